/*
 * Walks the user through two setup steps for the keyboard before moving on to MainActivity_New:
 * first enabling its input method in system settings, then choosing it as the default. onResume
 * and a delayed check in onWindowFocusChanged read the system state from the enabled input method
 * list and the secure default-input-method setting. They show the panel for the current step and
 * start a bounce animation on the view to tap. onClick opens the system settings screen or the
 * input method picker and sets the keyboardEnabled and defaultSelected flags, and the proceed
 * button only advances when both are true. The saved language preference chooses the locale while
 * setup runs.
 */
package com.jalverix.Arabic_Keyboard.New_Acts;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.jalverix.arabic.english.fast.keyboard.typing.R;

import java.util.Locale;

public class Enable_Keyboard extends AppCompatActivity implements View.OnClickListener {
    SharedPreferences prefs;
    /**
     * These two flags gate the proceed button in onClick, and onResume and the focus check rewrite
     * them from the system state, so they reflect the last check rather than only the user's taps.
     */
    boolean keyboardEnabled, defaultSelected;

    LinearLayout setLayoutMain;
    LinearLayout enableLayoutMain;
    LinearLayout settingLayout;
    RelativeLayout buttonLayout;
    RelativeLayout buttonSetLayout;
    ImageView topMobileImage;
    RelativeLayout enableLayout;

    public static class AnimationHolder {
        Animation bounceAnimation;
    }

    /**
     * Holds the one bounce animation that each highlighted step reuses.
     */
    AnimationHolder animations;

    /**
     * Must run after setContentView, because every lookup reads from the inflated layout; onCreate
     * keeps that order.
     */
    private void initViews() {

        topMobileImage = findViewById(R.id.top_mobile);
        enableLayoutMain = findViewById(R.id.enable_layout_main);
        setLayoutMain = findViewById(R.id.set_layout_main);
        settingLayout = findViewById(R.id.setting_layout_main);
        enableLayout = findViewById(R.id.enable_layout);
        buttonSetLayout = findViewById(R.id.button_set);
        buttonLayout = findViewById(R.id.button);

        buttonLayout.setOnClickListener(this);
        buttonSetLayout.setOnClickListener(this);
        enableLayout.setOnClickListener(this);

        animations = new AnimationHolder();
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        animations.bounceAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);

        prefs.getBoolean(getResources().getString(R.string.language_en), false);


        // The preference under the language_en key is false for English and true for Arabic, as
        // Language_selecter writes it, so a missing key means English. The locale affects
        // resources resolved afterwards; text already inflated by setContentView keeps its
        // strings.
        if(!prefs.getBoolean(getResources().getString(R.string.language_en),false))
        {
            setLocale("en");
        }
        else
        {
            setLocale("ar");
        }
    }

    private void showInputMethodPicker() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .showInputMethodPicker();
    }
    /**
     * Compares the system default input method, stored as a flattened "package/class" component
     * string, with this package's ArabicKeyboardService component; a different package, a
     * different class or a string that does not parse all give false.
     */
    public boolean isKeyboardDefault() {
        String defaultInputMethod = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        ComponentName cn=ComponentName.unflattenFromString(defaultInputMethod);
        final ComponentName keyboardName = new ComponentName(this, "com.jalverix.Arabic_Keyboard.ArabicKeyboardService");
        return keyboardName.equals(cn);
    }

    /**
     * Writes the locale and its layout direction into the app's live resource configuration, so
     * "ar" gives right-to-left layout to views built afterwards.
     */
    public void setLocale(String lang) {

        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        conf.setLayoutDirection(myLocale);
        res.updateConfiguration(conf, dm);
    }

    @Override
    public void onClick(View view) {

        // The three targets are the setup steps: enable_layout handles enabling, button opens the
        // picker for choosing the default, and button_set proceeds.
        switch (view.getId()) {
            case R.id.button:
                Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
                showInputMethodPicker();
                // Set as soon as the picker opens, whether or not the user picks this keyboard;
                // the focus check after the dialog closes uses it to keep the select step showing.
                defaultSelected=true;
                break;
            case R.id.button_set:
                // Proceeds only once both steps are recorded; otherwise the tap does nothing.
                if(defaultSelected && keyboardEnabled) {
                    Intent i = new Intent(Enable_Keyboard.this, MainActivity_New.class);
                    startActivity(i);
                    finish();
                }
                break;
            case R.id.enable_layout:
                // Enablement is judged by searching the text of the whole enabled list for the
                // package name, so any entry whose text contains it counts.
                if (!((InputMethodManager)getSystemService(Service.INPUT_METHOD_SERVICE)).getEnabledInputMethodList().toString().contains(getPackageName())) {

                    // The result is never read; returning from settings runs onResume, which
                    // checks the state again.
                    startActivityForResult(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), 0);
                }else{
                    keyboardEnabled=true;

                }
                    break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enable__keyboard);
        initViews();
    }

    /**
     * Both try blocks first hide panels and set both flags true, and the checks below then clear
     * the flag of the unfinished step. For example, a keyboard that is enabled but not the default
     * leaves defaultSelected true and keyboardEnabled false, with the select panel showing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            setLayoutMain.setVisibility(View.GONE);
            settingLayout.setVisibility(View.GONE);
            buttonLayout.clearAnimation();
            keyboardEnabled = true;
        } catch (Exception e) {
        }

        try {
            setLayoutMain.setVisibility(View.GONE);
            enableLayoutMain.setVisibility(View.GONE);
            enableLayout.clearAnimation();
            defaultSelected = true;
        } catch (Exception e) {
        }
        String enabledKeyboards = ((InputMethodManager)getSystemService(Service.INPUT_METHOD_SERVICE)).getEnabledInputMethodList().toString();
        if (!enabledKeyboards.contains(getPackageName())) {
            enableLayoutMain.setVisibility(View.VISIBLE);
            topMobileImage.setImageResource(R.mipmap.enable);
            setLayoutMain.setVisibility(View.GONE);
            enableLayout.startAnimation(animations.bounceAnimation);
            defaultSelected = false;
        } else if (!this.isKeyboardDefault()) {
            setLayoutMain.setVisibility(View.GONE);
            settingLayout.setVisibility(View.VISIBLE);
            topMobileImage.setImageResource(R.mipmap.select);

            buttonLayout.startAnimation(animations.bounceAnimation);
            keyboardEnabled = false;
        } else if (enabledKeyboards.contains(getPackageName())) {
            enableLayoutMain.setVisibility(View.GONE);
            setLayoutMain.setVisibility(View.GONE);
            enableLayout.clearAnimation();
            defaultSelected = true;
            startActivity(new Intent(this, MainActivity_New.class));
            finish();

        }
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs the check 500 ms after focus returns, for example when the input method picker
        // dialog closes.
        if (hasFocus) {
            // Re-check the keyboard state shortly after the window regains focus
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    String enabledKeyboards = ((InputMethodManager)getSystemService(Service.INPUT_METHOD_SERVICE)).getEnabledInputMethodList().toString();
                    if (enabledKeyboards.contains(getPackageName())) {
                        String defaultInputMethod = Settings.Secure.getString( getContentResolver(),Settings.Secure.DEFAULT_INPUT_METHOD    );
                        final ComponentName keyboardName = new ComponentName(getApplicationContext(), "com.jalverix.Arabic_Keyboard.ArabicKeyboardService");

                        // Enabled and default: shows the proceed panel and animates button_set, so
                        // one tap on it now leaves setup.
                        if(keyboardName.equals(ComponentName.unflattenFromString(defaultInputMethod))) {

                            settingLayout.setVisibility(View.GONE);
                            enableLayoutMain.setVisibility(View.GONE);
                            setLayoutMain.setVisibility(View.VISIBLE);
                            topMobileImage.setImageResource(R.mipmap.proceed);

                            buttonSetLayout.startAnimation(animations.bounceAnimation);
                            buttonLayout.clearAnimation();
                            keyboardEnabled = true;
                        }else if(defaultSelected){
                            setLayoutMain.setVisibility(View.GONE);
                            settingLayout.setVisibility(View.VISIBLE);
                            topMobileImage.setImageResource(R.mipmap.select);

                            buttonLayout.startAnimation(animations.bounceAnimation);
                            keyboardEnabled = false;
                            ActivityFlags.active=false;
                        } else {
                            setLayoutMain.setVisibility(View.GONE);
                            topMobileImage.setImageResource(R.mipmap.enable);
                            enableLayoutMain.setVisibility(View.VISIBLE);
                            enableLayout.startAnimation(animations.bounceAnimation);
                            defaultSelected = false;
                            settingLayout.setVisibility(View.GONE);
                            buttonLayout.clearAnimation();
                            keyboardEnabled = true;
                        }
                    } else {
                        // Not enabled: returns to the enable step, and defaultSelected is cleared
                        // so the picker has to be used again later.
                        topMobileImage.setImageResource(R.mipmap.enable);
                        setLayoutMain.setVisibility(View.GONE);
                        enableLayoutMain.setVisibility(View.VISIBLE);
                        enableLayout.startAnimation(animations.bounceAnimation);
                        defaultSelected = false;
                    }

                }
            }, 500);
        }
    }


}
