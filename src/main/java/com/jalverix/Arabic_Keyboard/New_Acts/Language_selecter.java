/*
 * Lets the user choose English or Arabic, saves the choice in the default shared preferences under
 * the language_en key (false for English, true for Arabic) and applies the matching locale at
 * once. onCreate and onResume both redraw the tick marks and reapply the locale from the saved
 * value, so the screen matches the stored choice each time it comes back. The back button only
 * shows a toast, which leaves the done button as the way out. Done opens MainActivity_New when the
 * launching intent carried the splash extra, and otherwise just finishes.
 */
package com.jalverix.Arabic_Keyboard.New_Acts;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jalverix.Arabic_Keyboard.Settings_Act;
import com.jalverix.arabic.english.fast.keyboard.typing.R;

import java.util.Locale;

public class Language_selecter extends AppCompatActivity {
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    RelativeLayout farRadio;
    RelativeLayout engRadio;
    ImageView engCheck;
    ImageView farCheck;
    Button doneButton;
    /**
     * Read from the "splash" extra; it stays false when the intent has no extras or lacks that
     * key.
     */
    boolean fromSplash;

    /**
     * commit writes synchronously, so the next read of the preference, as in onResume, sees the
     * new value.
     */
    private void selectEnglish() {

        farCheck.setImageResource(R.mipmap.unselected);
        engCheck.setImageResource(R.mipmap.tick_ic);
        prefsEditor.putBoolean(getResources().getString(R.string.language_en),false);
        prefsEditor.commit();
        setLocale("en");

    }

    private void selectArabic() {

        farCheck.setImageResource(R.mipmap.tick_ic);
        engCheck.setImageResource(R.mipmap.unselected);
        prefsEditor.putBoolean(getResources().getString(R.string.language_en),true);
        prefsEditor.commit();
        setLocale("ar");

    }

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
    public void onBackPressed() {
        Toast.makeText(this, "Please select an option to proceed", Toast.LENGTH_SHORT).show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loadg_gif_en);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {

             fromSplash = extras.getBoolean("splash");
        }

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();

        LinearLayout lang = findViewById(R.id.lang);
        engRadio = findViewById(R.id.eng_radio);
        engCheck = findViewById(R.id.eng_check);
        farCheck = findViewById(R.id.far_check);
        farRadio = findViewById(R.id.far_radio);
        TextView far = findViewById(R.id.far_text);
        TextView eng = findViewById(R.id.eng_text);
        LinearLayout langLayout = findViewById(R.id.lang);
        // Rewrites the key with its current value, which stores false when the key was absent, so
        // English becomes the explicit default.
        prefsEditor.putBoolean(getResources().getString(R.string.language_en),prefs.getBoolean(getResources().getString(R.string.language_en),false));
        prefsEditor.commit();

        doneButton = findViewById(R.id.done);

        if (prefs.getBoolean(getResources().getString(R.string.language_en),false)) {
            selectArabic();
        }
        else{
            selectEnglish();
        }

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both static flags are set before either exit path, so Settings_Act sees them
                // whether or not this screen was opened from the splash.
                Settings_Act.restartRequired=true;
                Settings_Act.languageChanged=true;
                if(fromSplash){
                Intent i = new Intent(Language_selecter.this, MainActivity_New.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(i);
                finish();}else{
                    finish();
                }
            }
        });
        farRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectArabic();

            }
        });
        engRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectEnglish();

            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the saved choice on every resume, so the locale is set again after returning
        // from another screen.
        if (!prefs.getBoolean(getResources().getString(R.string.language_en),false)) {
            selectEnglish();
        }
        else{
            selectArabic();
        }
    }
}
