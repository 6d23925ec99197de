/*
 * Runs the keyboard's home screen, which walks the user through enabling the input method, making
 * it the default and then testing it, and links to themes, settings, help and store pages. Taps on
 * the seven option layouts all arrive in onClick, which is guarded by isNavigating so a second tap
 * cannot start another navigation until an open* callback or onResume clears the flag. The
 * keyboardEnabled and keyboardSelected flags and the two tick icons are recomputed from the
 * system's enabled input-method list and default input method, in onResume and again half a second
 * after focus returns. onCreate applies the saved language before inflating the layout, wires the
 * back and popup-menu buttons, and asks Play Core for an immediate in-app update.
 */
package com.jalverix.Arabic_Keyboard.New_Acts;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import com.jalverix.Arabic_Keyboard.Help_uz;
import com.jalverix.Arabic_Keyboard.Settings_Act;
import com.jalverix.Arabic_Keyboard.ThemeActivty;
import com.jalverix.Arabic_Keyboard.ads.AdManager;
import com.jalverix.arabic.english.fast.keyboard.typing.BuildConfig;
import com.jalverix.arabic.english.fast.keyboard.typing.R;

import java.util.Locale;

public class MainActivity_New extends AppCompatActivity implements View.OnClickListener {
    ImageView menuButton;
    ImageView backButton;
    ImageView enableTick;
    ImageView selectTick;
    LinearLayout enableKeyLayout;
    LinearLayout selectKeyLayout;
    RelativeLayout testKeyLayout;
    LinearLayout themeLayout;
    LinearLayout settingsLayout;
    LinearLayout howToUseLayout;
    LinearLayout moreAppsLayout;
    /**
     * Set from the system default input method, so the test screen opens only when both this flag
     * and keyboardEnabled are true.
     */
    boolean keyboardSelected;
    /**
     * True when this package appears in the system's enabled input-method list; select_key refuses
     * to open the picker until it is set.
     */
    boolean keyboardEnabled;
    SharedPreferences preferences;
    /**
     * Mirrors the boolean saved under R.string.language_en; when true, onCreate uses the "ar"
     * locale and every toast uses the paired _fa string instead of the default one.
     */
    boolean isArabic;
    private AppUpdateManager updateManager;
    /**
     * Tap guard: set before a navigation starts and cleared by the open* callbacks, by onResume,
     * or at once when no screen is launched, so taps arriving in between are ignored.
     */
    private boolean isNavigating = false;

    /**
     * Builds a cancellable AlertDialog around the privacy_policy layout, whose only button
     * dismisses it.
     */
    private void showPrivacyPolicy() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(true);

        View view = getLayoutInflater().inflate(R.layout.privacy_policy, null);

        dialog.setView(view);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Close", (dialogInterface, i) -> dialogInterface.dismiss());

        dialog.show();
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated layout. The seven
     * option layouts share this activity as their click listener, while the back and menu buttons
     * get their own listeners in onCreate.
     */
    private void bindViews() {
        menuButton = findViewById(R.id.menuid);
        backButton = findViewById(R.id.back_btn);
        selectTick = findViewById(R.id.select_tick);
        enableTick = findViewById(R.id.enable_tick);
        moreAppsLayout = findViewById(R.id.more_apps_layout);
        howToUseLayout = findViewById(R.id.how_to_use);
        enableKeyLayout = findViewById(R.id.enable_key);
        selectKeyLayout = findViewById(R.id.select_key);
        themeLayout = findViewById(R.id.theme);
        settingsLayout = findViewById(R.id.settings);
        testKeyLayout = findViewById(R.id.test_key);


        enableKeyLayout.setOnClickListener(this);
        selectKeyLayout.setOnClickListener(this);
        themeLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
        howToUseLayout.setOnClickListener(this);
        moreAppsLayout.setOnClickListener(this);
        testKeyLayout.setOnClickListener(this);
    }

    /**
     * Passed to AdManager.show as its completion callback; it clears isNavigating before
     * launching, so the home screen takes taps again when the user returns.
     */
    private void openTheme(boolean isAdLoaded) {
        isNavigating = false;
        startActivity(new Intent(this, ThemeActivty.class));
    }

    private void openTyping(boolean isAdLoaded) {
        isNavigating = false;
        startActivity(new Intent(this, TypingActivity.class));
    }

    /**
     * Launches Settings_Act in a new task and stores false under the extra key read from
     * R.string.mainAct.
     */
    private void openSettings(boolean isAdLoaded) {
        isNavigating = false;
        Intent settings = new Intent(this, Settings_Act.class);
        settings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        settings.putExtra(getResources().getString(R.string.mainAct), false);
        startActivity(settings);
    }

    /**
     * Clears the static flag before relaunching; otherwise the new instance's onResume would see
     * it still set and restart again. The same intent is reused, and NO_ANIMATION hides the swap
     * between instances.
     */
    private void restartActivity() {
        Settings_Act.restartRequired = false;
        Intent intent = getIntent();
        finish();
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    /**
     * Sends ACTION_SEND with a mailto: selector, so only e-mail apps can handle it. The recipient
     * comes from account_email and the subject is the app name plus " FeedBack"; a toast reports
     * it when no app resolves.
     */
    private void sendFeedback() {
        Intent selectorIntent = new Intent(Intent.ACTION_SENDTO);
        selectorIntent.setData(Uri.parse("mailto:"));
        final Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.account_email)});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " FeedBack");
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        emailIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        emailIntent.setSelector(selectorIntent);
        try {
            startActivity(emailIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No e-mail app found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Routes by star value: below 0.5 (no stars) a toast appears and the dialog stays open; 0.5 to
     * 2.5 opens the same feedback e-mail as sendFeedback; 3 or more opens the store page. For
     * example, 2.5 leads to e-mail and 3.0 leads to the store.
     */
    private void showRatingDialog() {

        final Dialog ratingDialog = new Dialog(this);
        try {
            // Any exception while making the window background transparent is swallowed, and the
            // dialog is still built and shown.
            ratingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        } catch (Exception e1) {
        }
        // requestWindowFeature has to come before setContentView, since Android refuses feature
        // requests once content has been added.
        ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ratingDialog.setContentView(R.layout.rating_dialoug);
        Button dialogButton = ratingDialog.findViewById(R.id.submit);
        final RatingBar ratingBar = ratingDialog.findViewById(R.id.rating_bar);
        ratingBar.setNumStars(5);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ratingBar.getRating() < 0.5) {
                    Toast.makeText(MainActivity_New.this, "Please Give Rating First", Toast.LENGTH_SHORT).show();
                } else if (ratingBar.getRating() < 3) {

                    Intent selectorIntent = new Intent(Intent.ACTION_SENDTO);
                    selectorIntent.setData(Uri.parse("mailto:"));

                    final Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.account_email)});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " FeedBack");
                    emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    emailIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    emailIntent.setSelector(selectorIntent);
                    try {
                        startActivity(emailIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(MainActivity_New.this, "No e-mail app found", Toast.LENGTH_SHORT).show();
                    }
                    ratingDialog.dismiss();
                } else {
                    String link = getPackageName();
                    try {
                        // Tries the market: scheme first and falls back to the web store URL when
                        // no app handles it.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + link)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + link)));
                    }
                    ratingDialog.dismiss();
                }
            }
        });
        ratingDialog.show();
    }


    /**
     * Settings.Secure.DEFAULT_INPUT_METHOD holds a flattened "package/class" name. It is parsed
     * and compared with this package's ArabicKeyboardService component; when the text cannot be
     * parsed, cn is null and equals returns false.
     */
    public boolean isKeyboardDefault() {
        ComponentName cn = ComponentName.unflattenFromString(Settings.Secure.getString(
                getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD));
        return new ComponentName(this, "com.jalverix.Arabic_Keyboard.ArabicKeyboardService").equals(cn);

    }

    /**
     * Changes the locale and layout direction of the shared Resources, so "ar" gives right-to-left
     * layouts. It only affects views inflated afterwards, which is why onCreate calls it before
     * setContentView.
     */
    public void setAppLocale(String lang) {
        Locale locale = new Locale(lang);

        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        configuration.setLayoutDirection(locale);
        resources.updateConfiguration(configuration, displayMetrics);
    }

    /**
     * Back opens Exit_Act rather than finishing this activity; the on-screen back button takes the
     * same path.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Exit_Act.class));
    }

    @Override
    public void onClick(View view) {
        // Drops the tap while an earlier navigation is still pending.
        if (isNavigating) return;
        switch (view.getId()) {

            case R.id.theme:
                isNavigating = true;
                // AdManager decides when openTheme runs; isNavigating stays true until it does or
                // until onResume.
                AdManager.getInstance().show(this, this::openTheme);
                break;
            case R.id.test_key:
                isNavigating = true;
                // When the keyboard is not both enabled and selected, nothing is launched, so the
                // guard is released straight away and a toast explains why.
                if (keyboardSelected && keyboardEnabled) {
                    AdManager.getInstance().show(this, this::openTyping);
                } else {
                    if (!isArabic) {
                        isNavigating = false;
                        Toast.makeText(this, R.string.enable_error, Toast.LENGTH_SHORT).show();
                    } else {
                        isNavigating = false;
                        Toast.makeText(this, R.string.enable_error_fa, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.more_apps_layout:
                isNavigating = true;
                // Store search by publisher name from account_name. Only the web fallback clears
                // the flag here; after the market launch, onResume clears it.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://search?q=pub:" + getResources().getString(R.string.account_name))));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id=" + getResources().getString(R.string.account_name))));
                    isNavigating = false;
                }
                break;
            case R.id.how_to_use:
                isNavigating = true;
                // startActivity returns immediately, so the flag is set and cleared in the same
                // pass and never blocks later taps.
                startActivity(new Intent(this, Help_uz.class));
                isNavigating = false;
                break;
            case R.id.settings:
                isNavigating = true;
                AdManager.getInstance().show(this, this::openSettings);

                break;
            case R.id.enable_key: {
                InputMethodManager inputMethodManager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);

                // The list's toString is searched for the package name, a plain substring check.
                // When it is absent, the system input-method settings open; otherwise the step is
                // marked done.
                String enabledKeyboards = inputMethodManager
                        .getEnabledInputMethodList().toString();
                if (!enabledKeyboards.contains(getPackageName())) {

                    startActivityForResult(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), 0);
                } else {
                    if (!isArabic) {
                        Toast.makeText(this, R.string.enable_mesage, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, R.string.enable_mesage_fa, Toast.LENGTH_SHORT).show();
                    }
                    keyboardEnabled = true;
                }
                break;
            }
            case R.id.select_key: {
                // Selecting requires the enabled step first. When this keyboard is not yet the
                // default, the system picker opens; the tick is updated later by
                // onWindowFocusChanged once the picker closes.
                if (keyboardEnabled) {
                    ComponentName cn = ComponentName.unflattenFromString(Settings.Secure.getString(
                            getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD));
                    ComponentName keyboardName
                            = new ComponentName(getApplicationContext(), "com.jalverix.Arabic_Keyboard.ArabicKeyboardService");
                    if (!keyboardName.equals(cn)) {
                        InputMethodManager imeManager = (InputMethodManager)
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                        imeManager.showInputMethodPicker();
                    } else {

                        if (!isArabic) {
                            Toast.makeText(this, R.string.set_mesage, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(this, R.string.set_error_fa, Toast.LENGTH_SHORT).show();
                        }
                        keyboardSelected = true;
                    }
                } else {
                    if (!isArabic) {
                        Toast.makeText(this, R.string.enable_mesage_farst, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, R.string.enable_error_fa_first, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so it applies to the window, and the
        // no-title request must come before setContentView.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Intent intent = getIntent();
        // finish() only schedules teardown, so the rest of onCreate still runs for an EXIT launch.
        if (intent.getBooleanExtra("EXIT", false)) {
            finish();
        }
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The same preference drives both isArabic and the locale: false or missing gives "en",
        // true gives "ar".
        isArabic = preferences.getBoolean(getResources().getString(R.string.language_en), false);
        if (!preferences.getBoolean(getResources().getString(R.string.language_en), false)) {
            setAppLocale("en");
        } else {
            setAppLocale("ar");
        }
        setContentView(R.layout.activity_main__new);
        bindViews();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses onBackPressed, so the button also opens Exit_Act.
                MainActivity_New.this.onBackPressed();
            }
        });
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is themed through a ContextThemeWrapper and anchored to the menu
                // button; each handled item returns true, and unknown ids return false.
                Context wrapper = new ContextThemeWrapper(MainActivity_New.this, R.style.YOURSTYLE);
                PopupMenu popupMenu = new PopupMenu(wrapper, menuButton);
                popupMenu.getMenuInflater().inflate(R.menu.settings_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.change_lamg:  //Language
                                Intent intent = new Intent(MainActivity_New.this, Language_selecter.class);
                                startActivity(intent);
                                return true;
                            case R.id.Feedback: {//Feedback
                                sendFeedback();
                                return true;
                            }
                            case R.id.instruction:   //Instruction
                                startActivity(new Intent(MainActivity_New.this, Help_uz.class));
                                return true;
                            case R.id.rateus:  //Rateus
                                showRatingDialog();
                                return true;
                            case R.id.shareapp:  //Shareapp
                                try {
                                    // Shares plain text whose body holds a store link built from
                                    // BuildConfig.APPLICATION_ID; any exception from the chooser
                                    // is caught and the item still counts as handled.
                                    Intent sendIntent = new Intent();
                                    sendIntent.setAction(Intent.ACTION_SEND);
                                    sendIntent.setType("text/plain");
                                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " App");
                                    String message = "\n" + "Let me recommend you this application" + "\n\n";
                                    message += "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID + "\n\n";
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, message);
                                    startActivity(Intent.createChooser(sendIntent, "choose one"));
                                } catch (Exception e) {
                                    e.toString();
                                }
                                return true;
                            case R.id.moreapp1:  //More_Apps
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://search?q=pub:" + getResources().getString(R.string.account_name))));
                                } catch (ActivityNotFoundException e) {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/developer?id=" + getResources().getString(R.string.account_name))));
                                }
                                return true;
                            case R.id.privacy:
                                showPrivacyPolicy();
                                return true;
                            default:
                                return false;
                        }
                    }
                });

                popupMenu.show();

            }
        });


        // Creates instance of the manager.
        updateManager = AppUpdateManagerFactory.create(getApplicationContext());

        // The update check runs asynchronously. Only when an update is available and the IMMEDIATE
        // type is allowed does the blocking update flow start, with request code 222, the same
        // code used when onResume resumes a flow.
        Task<AppUpdateInfo> appUpdateInfo = updateManager.getAppUpdateInfo();

// Checks that the platform will allow the specified type of update.
        appUpdateInfo.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        // For a flexible update, use AppUpdateType.FLEXIBLE
                        && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    // Request the update.
                    try {
                        updateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE,
                                // The current activity making the update request.
                                MainActivity_New.this,
                                222);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_activity__new, menu);
        return true;
    }

    /**
     * The item id is read but not used; every selection falls through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen, for example after an ad or another activity, releases the
        // tap guard.
        isNavigating = false;
        if (Settings_Act.restartRequired) {
            restartActivity();
        }
        try {
            // Both flags start as true and are then cleared by the checks below. Not enabled
            // clears both flags and hides both ticks; enabled but not default clears only
            // selection. This method never shows a tick, which is left to onWindowFocusChanged.
            keyboardEnabled = true;
        } catch (Exception e) {
        }
        try {
            keyboardSelected = true;
        } catch (Exception e) {
        }

        InputMethodManager inputMethodManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);

        String enabledKeyboards = inputMethodManager
                .getEnabledInputMethodList().toString();
        if (!enabledKeyboards.contains(getPackageName())) {
            enableTick.setVisibility(View.GONE);
            selectTick.setVisibility(View.GONE);
            keyboardEnabled = false;
            keyboardSelected = false;
        } else if (!isKeyboardDefault()) {
            selectTick.setVisibility(View.GONE);
            keyboardSelected = false;
        }

        // If a developer-triggered update is already in progress, for example one left running in
        // the background, the immediate flow is reopened so it can finish.
        updateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    // If an in-app update is already running, resume the update.
                    try {
                        updateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE,
                                // The current activity making the update request.
                                MainActivity_New.this,
                                222);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Waits 500 ms after focus returns, for instance when the input-method picker closes,
            // before re-reading the system state. Unlike onResume, this path can make the ticks
            // visible, so enabling and selecting the keyboard show up without leaving the screen.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager inputMethodManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);

                    String enabledKeyboards = inputMethodManager
                            .getEnabledInputMethodList().toString();
                    if (enabledKeyboards.contains(getPackageName())) {
                        enableTick.setVisibility(View.VISIBLE);
                        keyboardEnabled = true;
                        ComponentName cn = ComponentName.unflattenFromString(Settings.Secure.getString(
                                getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD));
                        ComponentName keyboardName = new ComponentName(getApplicationContext(),
                                "com.jalverix.Arabic_Keyboard.ArabicKeyboardService");
                        // The select tick is only turned on here, never hidden; a keyboard that is
                        // enabled but not the default keeps whatever the tick showed before.
                        if (keyboardName.equals(cn)) {
                            selectTick.setVisibility(View.VISIBLE);
                            keyboardSelected = true;
                        }

                    } else {
                        enableTick.setVisibility(View.GONE);
                        selectTick.setVisibility(View.GONE);
                        keyboardEnabled = false;
                        keyboardSelected = false;
                    }
                }
            }, 500);
        }
    }

}
