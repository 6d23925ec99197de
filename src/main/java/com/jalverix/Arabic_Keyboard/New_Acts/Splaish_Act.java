/*
 * Shows a splash screen with a progress bar, then opens the language picker on the very first run
 * or MainActivity_New on later runs. onCreate resets and re-initialises the AdManager singleton
 * and builds the navigation runnable. onResume posts that runnable after splashDelay and starts a
 * thread that fills the bar, and onStop removes the pending runnable so leaving the screen cancels
 * the jump. With no active network the wait drops from 5000 ms to 1000 ms and the bar starts at
 * 50.
 */
package com.jalverix.Arabic_Keyboard.New_Acts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.jalverix.Arabic_Keyboard.ads.AdManager;
import com.jalverix.arabic.english.fast.keyboard.typing.R;

public class Splaish_Act extends AppCompatActivity {
    /**
     * Static, so once shortened to 1000 ms it stays at that value for later splash instances in
     * the same process.
     */
    private static int splashDelay = 5000;
    ProgressBar progressBar;
    int progress = 0;
    Handler handler;
    Runnable navigateRunnable;

    /**
     * Check First Run
     */
    private boolean isFirstRun() {
        // Uses this activity's private preferences and writes with commit, which is synchronous,
        // so only the first call ever returns true and the flag is stored before navigation.
        SharedPreferences sp = getPreferences(Activity.MODE_PRIVATE);
        boolean ranBefore = sp.getBoolean("RanBefore", false);
        if (!ranBefore) {
            // first time
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("RanBefore", true);
            editor.commit();
        }
        return !ranBefore;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_act);
        // Any previous ad state is released before a fresh init, whose result callback does
        // nothing.
        if (AdManager.getInstance() != null) {
            AdManager.getInstance().release();
        }
        AdManager.getInstance().init(this, success -> {
        });
        String s1 = getResources().getString(R.string.uxi_device);
        String s2 = getResources().getString(R.string.uxi_device);
        progressBar = findViewById(R.id.progressbar);

        handler = new Handler();
        navigateRunnable = new Runnable() {
            @Override
            public void run() {
                if (isFirstRun()) {

                    // First launch goes to the language picker with splash=true; later launches go
                    // straight to the home screen.
                    Intent i = new Intent(Splaish_Act.this, Language_selecter.class);
                    i.putExtra("splash", true);
                    startActivity(i);
                    finish();
                } else {
                    startActivity(new Intent(Splaish_Act.this, MainActivity_New.class));
                    finish();
                }
            }
        };
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            ConnectivityManager conMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null active network counts as offline, which shortens the delay; any exception
            // keeps the 5000 ms default.
            if (conMgr.getActiveNetworkInfo() == null) {
                splashDelay = 1000;
                progress = 50;

            }
        } catch (Exception e) {
        }
        handler.postDelayed(navigateRunnable, splashDelay);

        // Adds 1 every 60 ms, so a bar starting at 0 reaches 100 in about 6 s and one starting at
        // 50 in about 3 s. Each step posts to the main-thread handler because views may only be
        // touched there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (progress < 100) {
                    progress += 1;
                    // Update the progress bar
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progress);

                        }
                    });
                    try {
                        //Just to display the progress slowly
                        Thread.sleep(60);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
        }).start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the pending navigation; onResume posts it again when the user comes back.
        handler.removeCallbacks(navigateRunnable);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored on the splash screen
    }

}
