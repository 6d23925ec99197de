/*
 * Settings screen for a keyboard app that keeps five on/off options (vibrate, sound, key preview,
 * prediction, autocompletion) in the default SharedPreferences and offers a popup menu for
 * feedback, rating, sharing, privacy policy, help and more apps. onCreate picks the Arabic or
 * English locale and layout from a stored flag, then bindViews finds the views and attaches
 * listeners, and loadSwitchStates copies the stored values onto the switches. Each switch change
 * goes through onCheckedChanged, which writes its key at once. Row taps in onClick only flip
 * switches, so every write still happens in onCheckedChanged. Autocompletion can stay on only
 * while prediction is on.
 */
package com.jalverix.Arabic_Keyboard;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SwitchCompat;

import com.jalverix.Arabic_Keyboard.New_Acts.Language_selecter;
import com.jalverix.arabic.english.fast.keyboard.typing.BuildConfig;
import com.jalverix.arabic.english.fast.keyboard.typing.R;

import java.util.Locale;

public class Settings_Act extends AppCompatActivity
    implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Static flags shared at class level; nothing in this class reads or writes them.
     */
    public static boolean restartRequired;
    public static boolean languageChanged;
    /**
     * Reused for each write: every branch of onCheckedChanged takes a fresh editor from
     * preferences and commits it before the next write.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;
    /**
     * True when the stored language flag selects Arabic; onClick uses it to choose the language of
     * the autocompletion error toast.
     */
    boolean isArabic;
    ImageView menuButton;
    SwitchCompat autocompletionCheckbox;
    LinearLayout autocompletionLayout;
    ImageView backButton;
    SharedPreferences defaultPreferences;
    SwitchCompat keyPreviewCheckbox;
    LinearLayout keyPreviewLayout;
    LinearLayout languageLayout;
    SwitchCompat predictionCheckbox;
    LinearLayout predictionLayout;
    SwitchCompat soundCheckbox;
    LinearLayout soundLayout;
    SwitchCompat vibrateCheckbox;
    LinearLayout vibrateLayout;



    /**
     * Shows the privacy_policy layout in a cancelable dialog whose single Close button dismisses
     * it.
     */
    private void showPrivacyPolicy(){
   AlertDialog alertDialog = new AlertDialog.Builder(this).create();
     alertDialog.setCancelable(true);
     LayoutInflater inflater = getLayoutInflater();

      //Inflate the layout for the Alertdialog
     @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.privacy_policy,null);
     alertDialog.setView(view);
     alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Close", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }});
      alertDialog.show();
    }

    /**
     * Must run after bindViews, because it calls setChecked on the switches bindViews found.
     * preferences is assigned before any setChecked call because those calls can fire
     * onCheckedChanged, which writes through preferences. The defaults used when a key is missing
     * are vibrate off, sound on, key preview on, prediction on and autocompletion off.
     */
    private void loadSwitchStates() {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferences.registerOnSharedPreferenceChangeListener(this);
        vibrateCheckbox.setChecked(this.preferences.getBoolean("prefVibrate", false));
        soundCheckbox.setChecked(this.preferences.getBoolean("prefSound", true));
        keyPreviewCheckbox.setChecked(this.preferences.getBoolean("prefKeyPreview", true));
        predictionCheckbox.setChecked(this.preferences.getBoolean("prefPrediction", true));
        autocompletionCheckbox.setChecked(this.preferences.getBoolean("prefAutoComplate", false));
    }

    /**
     * Each row layout gets a click listener so the whole row acts as the toggle. Each switch gets
     * a checked-change listener, and that listener is the only place where values are saved.
     */
    private void bindViews()
    {
        keyPreviewLayout = findViewById(R.id.key_preview_layout);
        vibrateLayout = findViewById(R.id.vibrate_layout);
        predictionLayout = findViewById(R.id.prediction_layout);
        languageLayout= findViewById(R.id.language);
        soundLayout = findViewById(R.id.sound_layout);
        autocompletionLayout = findViewById(R.id.autocompletion_layout);

        backButton = findViewById(R.id.back_btn);

        vibrateCheckbox = findViewById(R.id.vibrate_checkbox);
        keyPreviewCheckbox = findViewById(R.id.key_preview_checkbox);
        predictionCheckbox = findViewById(R.id.prediction_checkbox);
        autocompletionCheckbox =findViewById(R.id.autocompletion_checkbox);
        soundCheckbox = findViewById(R.id.sound_checkbox);

        keyPreviewLayout.setOnClickListener(this);
        vibrateLayout.setOnClickListener(this);
        predictionLayout.setOnClickListener(this);
        languageLayout.setOnClickListener(this);
        soundLayout.setOnClickListener(this);
        autocompletionLayout.setOnClickListener(this);

        backButton.setOnClickListener(this);

        vibrateCheckbox.setOnCheckedChangeListener(this);
        soundCheckbox.setOnCheckedChangeListener(this);
        keyPreviewCheckbox.setOnCheckedChangeListener(this);
        predictionCheckbox.setOnCheckedChangeListener(this);
        autocompletionCheckbox.setOnCheckedChangeListener(this);

    }

    /**
     * Reads the vibrate value with a default of true into a local that nothing uses, so the call
     * has no effect beyond the read.
     */
    private void readVibratePreference(SharedPreferences preferences)
    {
        boolean vibrate = preferences.getBoolean("prefVibrate", true);
    }

    /**
     * Builds an ACTION_SEND intent addressed to the account_email resource with the subject "<app
     * name> FeedBack". It shows a toast instead of failing when no app can handle it.
     */
    private void sendFeedbackEmail()
    {

        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
       emailIntent.setData(Uri.parse("mailto:"));
        Intent selectorIntent = new Intent( Intent.ACTION_SEND);
        selectorIntent.putExtra(Intent.EXTRA_EMAIL,new String[]{getResources().getString(R.string.account_email)});
        selectorIntent.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.app_name) +" FeedBack" );
        selectorIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // the mailto intent restricts the send intent to e-mail apps
        selectorIntent.setSelector(emailIntent);
        try {
            startActivity(selectorIntent );
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No e-mail app found", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     *
     * show rating dialog; low ratings send feedback by e-mail, others open the app on playstore
     */
    private void showRatingDialog()
    {
        // requestWindowFeature below must come before setContentView, which Android requires for
        // window features.
        final Dialog d = new Dialog(this);
        try {
            // A transparent window, so only the custom layout's own background shows. Any
            // failure here is ignored and the dialog keeps its default background.
            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
        }
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.rating_dialoug);
        final Button submit = d.findViewById(R.id.submit);
        final RatingBar ratingBar =d.findViewById(R.id.rating_bar);
        ratingBar.setNumStars(5);
        submit.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Three outcomes by star value: below 0.5 (no stars) only shows a toast and keeps
                // the dialog open, 0.5 to 2.5 sends feedback by e-mail, and 3.0 or more opens the
                // store page. For example, 2.5 sends e-mail and 3.0 opens the store.
                if (ratingBar.getRating() < 0.5)
                {
                    Toast.makeText(Settings_Act.this, "Please Give Rating First", Toast.LENGTH_SHORT).show();
                }
                else if (ratingBar.getRating() < 3.0f){
                    // Same e-mail intent as sendFeedbackEmail, built again inline. The dialog is
                    // dismissed whether or not an e-mail app was found.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);

                    emailIntent.setData(Uri.parse("mailto:"));
                    Intent selectorIntent = new Intent( Intent.ACTION_SEND);
                    selectorIntent.putExtra(Intent.EXTRA_EMAIL,new String[]{getResources().getString(R.string.account_email)});
                    selectorIntent.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.app_name) +" FeedBack" );
                    selectorIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    selectorIntent.setSelector(emailIntent);
                    try {
                        startActivity(selectorIntent );
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(Settings_Act.this, "No e-mail app found", Toast.LENGTH_SHORT).show();
                    }
                    d.dismiss();
                }
                else
                {
                    final String appName=getPackageName();
                    //the market URL for the requested app
                    //this URL tries to open Google Play natively first
                    //if not possible, it is opened in a web browser
                    try{
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
                    }
                    catch (android.content.ActivityNotFoundException anf){
                        // The web fallback is not wrapped in its own catch, so it relies on some
                        // app handling http links.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+appName)));
                    }
                    d.dismiss();
                }
            }
        });
        d.show();
    }



    /**
     * Builds a Locale from a language code and writes it, along with its layout direction, into
     * the activity's resource configuration. For "ar" the direction is right-to-left. It must run
     * before setContentView so the layout inflates with these strings and this direction.
     */
    public void setLocale(String lang)
    {
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        conf.setLayoutDirection(myLocale);
        res.updateConfiguration(conf, dm);
    }

    @Override
    public void onBackPressed() {
       // Closes only this activity and does nothing else first; the back_btn row routes here as
       // well.
       finish();
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // All five switches share this handler and are told apart by view id. Each write uses
        // commit, which saves synchronously before the next statement runs.
        switch (buttonView.getId()) {

            case R.id.vibrate_checkbox:
                editor = preferences.edit();
                editor.putBoolean("prefVibrate",isChecked);
                editor.commit();
                break;
            case R.id.sound_checkbox:
                editor = preferences.edit();
                editor.putBoolean("prefSound",isChecked);
                editor.commit();
                break;
            case R.id.key_preview_checkbox:
                editor = preferences.edit();
                editor.putBoolean("prefKeyPreview",isChecked);
                editor.commit();
                break;
            case R.id.prediction_checkbox:
                // Turning prediction either way while autocompletion is on also turns
                // autocompletion off and stores false for it. Unchecking autocompletion here
                // re-enters this method for the autocompletion case. With prediction now off, that
                // case calls setChecked(false) again, which changes nothing, so it ends without
                // writing.
                if(autocompletionCheckbox.isChecked()){

                    editor = preferences.edit();
                    editor.putBoolean("prefPrediction", isChecked);
                    editor.commit();

                    autocompletionCheckbox.setChecked(false);
                    editor = preferences.edit();
                    editor.putBoolean("prefAutoComplate", false);
                    editor.commit();
                }
                else{
                    editor = preferences.edit();
                    editor.putBoolean("prefPrediction", isChecked);
                    editor.commit();
                }
                break;
            case R.id.autocompletion_checkbox:
                // Refuses autocompletion while prediction is off by unchecking it again without
                // saving anything. This keeps the stored rule that autocompletion implies
                // prediction.
                if(!predictionCheckbox.isChecked()){
                    autocompletionCheckbox.setChecked(false);

                }
                else{
                    editor = preferences.edit();
                    editor.putBoolean("prefAutoComplate",isChecked);
                    editor.commit();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.language:
                // The language screen replaces this one, and finish means the next visit recreates
                // the activity with the layout for the newly chosen language.
                startActivity(new Intent(this, Language_selecter.class));
                finish();
                break;

            case R.id.vibrate_layout:
                vibrateCheckbox.setChecked(!vibrateCheckbox.isChecked());
                break;
            case R.id.sound_layout:
                soundCheckbox.setChecked(!soundCheckbox.isChecked());
                break;
            case R.id.key_preview_layout:
                keyPreviewCheckbox.setChecked(!keyPreviewCheckbox.isChecked());
                break;
            case R.id.prediction_layout:
                // Both branches flip prediction. Trace with both switches on: flipping prediction
                // off already unchecks autocompletion through onCheckedChanged. The following flip
                // then sets autocompletion back on, and onCheckedChanged immediately unchecks it
                // because prediction is off. Both switches end off, with both stored as false.
                if(!autocompletionCheckbox.isChecked()){
                    predictionCheckbox.setChecked(!predictionCheckbox.isChecked());
                }
                else{
                    predictionCheckbox.setChecked(!predictionCheckbox.isChecked());
                    autocompletionCheckbox.setChecked(!autocompletionCheckbox.isChecked());
                }
                break;
            case R.id.autocompletion_layout:
                // With prediction off, tapping the autocompletion row only explains why it is
                // refused, in the language picked by isArabic, and leaves the switch unchanged.
                if(!predictionCheckbox.isChecked()){
                    if(isArabic)
                        Toast.makeText(this, R.string.autocompletion_erro_oth, Toast.LENGTH_SHORT).show();
                    else{
                        Toast.makeText(this, R.string.autocompletion_erro, Toast.LENGTH_SHORT).show();
                    }
                }
                else{
                    autocompletionCheckbox.setChecked(!autocompletionCheckbox.isChecked());
                }
                break;
            case R.id.back_btn:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies to this window.
        // requestWindowFeature is then called before setContentView, as Android requires.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent i = getIntent();
        // Assumes the launching intent carries extras; getExtras returns null otherwise and
        // getBoolean would then throw.
        Bundle data = i.getExtras();
        boolean isMainActivity = data.getBoolean(getResources().getString(R.string.mainAct));

        defaultPreferences=PreferenceManager.getDefaultSharedPreferences(this);
        // A stored value of true under this key selects Arabic. It also picks the layout variant,
        // so the two branches inflate different layout files.
        isArabic= defaultPreferences.getBoolean(getResources().getString(R.string.language_en), false);
        if(isArabic ){
            setLocale("ar");
            setContentView(R.layout.activity_settings_fa);
        }
        else{
            setLocale("en");
            setContentView(R.layout.activity_settings_);
        }

        // Order matters: views must be bound, and their listeners attached, before
        // loadSwitchStates sets the switch states.
        init();
        bindViews();
        loadSwitchStates();

        menuButton = findViewById(R.id.menuid);
        menuButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The theme wrapper gives the popup menu the YOURSTYLE appearance instead of the
                // activity theme.
                final   Context wrapper = new ContextThemeWrapper( Settings_Act.this, R.style.YOURSTYLE);
                PopupMenu popup = new PopupMenu(wrapper,menuButton );
                popup.getMenuInflater().inflate(R.menu.main_activity__new, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @SuppressLint("NonConstantResourceId")
                    public boolean onMenuItemClick(MenuItem item)
                    {
                        switch(item.getItemId())
                        {
                            case R.id.Feedback:
                                sendFeedbackEmail();
                                return true;
                            case R.id.rateus:
                                showRatingDialog();
                                return true;
                            case R.id.shareapp:
                                // Shares a plain-text message that contains the store link built
                                // from this build's application id. Any exception here is caught
                                // and the menu click still counts as handled.
                                try {
                                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                    shareIntent.setType("text/plain");
                                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name)+ " App");
                                    String shareMessage = "\nLet me recommend you this application\n\n";
                                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID + "\n\n";
                                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                                } catch (Exception e) {
                                    e.toString();
                                }
                                return true;
                            case R.id.privacy:
                                showPrivacyPolicy();
                                return true;
                            case R.id.instruction:
                                Intent intent = new Intent(Settings_Act.this, Help_uz.class);
                                startActivity(intent);
                                return true;
                            case R.id.moreapp1:
                                try{
                                    // Tries a store search by the account_name publisher first,
                                    // then falls back to the web developer page if no app handles
                                    // the market scheme.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:"+ getResources().getString(R.string.account_name))));
                                }
                                catch (ActivityNotFoundException anf){
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id="+ getResources().getString(R.string.account_name))));
                                }
                                return true;
                            default:
                                // Returning false tells PopupMenu the item was not handled here.
                                return false;
                        }
                    }
                });
                popup.show();
            }
        });
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        readVibratePreference(preferences);
    }

    private void init() {}
}
