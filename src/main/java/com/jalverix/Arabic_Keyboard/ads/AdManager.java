/*
 * Shows one full-screen interstitial ad behind a non-cancelable loading dialog, through one shared
 * instance. init starts the Mobile Ads SDK and keeps a listener that later load results are also
 * reported to. show either displays an ad that is already loaded after a 600 ms delay, or opens
 * the dialog, loads an ad and shows it once it arrives. The interstitialAd, adReady and
 * loadingInProgress fields are shared by these paths and reset by the SDK callbacks in
 * fullScreenCallback, which report to the listener set by the latest show call.
 */
package com.jalverix.Arabic_Keyboard.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.jalverix.arabic.english.fast.keyboard.typing.R;

public class AdManager {

    /**
     * Held statically so every getInstance caller shares the same ad and flags until release
     * clears it.
     */
    private static AdManager instance;

    private InterstitialAd interstitialAd;
    /**
     * True from a successful load until the ad is dismissed or fails to show;
     * onAdShowedFullScreenContent clears interstitialAd but leaves this true.
     */
    private boolean adReady = false;
    /**
     * Set while InterstitialAd.load is pending, so show does not start a second load.
     */
    private boolean loadingInProgress = false;
    private AdLoadListener loadListener;
    /**
     * Overwritten by each show call and notified by fullScreenCallback.
     */
    private AdDismissListener completionListener;
    private Handler handler;
    /**
     * Pending delayed show of an already loaded ad, kept so dismissDialog can cancel it.
     */
    private Runnable timeoutRunnable;
    Dialog dialog;

    private AdManager() {
    }

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Initializes the Mobile Ads SDK.
     * @param context Application context.
     */
    public void init(Context context,final AdLoadListener listener) {
        // Stored before the SDK starts, so loadInterstitial also reports each load result to it.
        loadListener = listener;
        if (context != null) {
            MobileAds.initialize(context, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    // Reports true as soon as initialization completes, whatever the status says
                    // and without loading an ad.
                    listener.onResult(true);
                    if (interstitialAd == null) {
                        if (context != null) {
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows the interstitial ad behind a loading dialog, loading it first if none is loaded.
     * @param activity Activity context.
     * @param listener Listener to track if the ad was shown.
     */
    public void show(AppCompatActivity activity, final AdDismissListener listener) {

        // Set before the dialog check, so even a call that returns early replaces the listener
        // that fullScreenCallback will notify.
        completionListener = listener;
        if (dialog != null) {
            if (dialog.isShowing()) {
                // A dialog already on screen means a show is under way; this call returns without
                // reporting any result.
                return;
            }
        }
            if (interstitialAd == null) {
                showDialog(activity);
                if (!loadingInProgress) {
                    // The ad is shown only after the load succeeds; on failure loadInterstitial
                    // dismisses the dialog before onFailed reports false.
                    loadInterstitial(activity, new AdLoadCallback() {
                        @Override
                        public void onLoaded() {

                            if (interstitialAd != null) {

                                interstitialAd.show(activity);

                            }

                        }

                        @Override
                        public void onFailed() {
                            listener.onResult(false);
                        }
                    });
                }
                else {
                    // Another load is already running, so this call reports false at once.
                    listener.onResult(false);
                }
            }
        else {

                if (adReady) {
                    showDialog(activity);
                    handler = new Handler();
                    timeoutRunnable = new Runnable() {
                        @Override
                        public void run() {

                            if (interstitialAd != null) {

                                interstitialAd.show(activity);

                            }

                        }
                    };
                    // The ad appears 600 ms after the dialog opens; dismissDialog removes this
                    // runnable if it runs first.
                    handler.postDelayed(timeoutRunnable, 600L);

                } else {

                    listener.onResult(false);
                }
            }


    }

    /**
     * Marks a load in progress, then requests an ad with the unit id from the intrestitial_ad
     * string resource; whichever callback runs clears the flag.
     */
    private void loadInterstitial(Context context, final AdLoadCallback callback) {
        loadingInProgress = true;
        InterstitialAd.load(
                context,
                context.getString(R.string.intrestitial_ad),
                new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        interstitialAd = null;
                        loadingInProgress = false;
                        if (loadListener != null) {
                            loadListener.onResult(false);
                        }
                        dismissDialog();
                        callback.onFailed();
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        super.onAdLoaded(ad);
                        interstitialAd = ad;
                        adReady = true;
                        loadingInProgress = false;
                        // Attached before callback.onLoaded, so the events of the ad shown there
                        // reach fullScreenCallback.
                        interstitialAd.setFullScreenContentCallback(fullScreenCallback);
                        if (loadListener != null) {
                            loadListener.onResult(true);
                        }
                        callback.onLoaded();
                    }
                }
        );
    }

    /**
     * A field initializer, so it exists from construction and is ready before any load can attach
     * it.
     */
    private final FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            interstitialAd = null;
            adReady = false;
            if (completionListener != null) {
                completionListener.onResult(false);
            }
            dismissDialog();
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            // Clearing both sends the next show call down the load path.
            interstitialAd = null;
            adReady = false;
            if (completionListener != null) {
                completionListener.onResult(true);

            }

            // The dialog stays up 200 ms after the ad closes; the single tick does nothing and
            // onFinish dismisses it.
            new CountDownTimer(200, 200) {
                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {
                    dismissDialog();
                }
            }.start();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            interstitialAd = null;
        }
    };

    /**
     * Clears the singleton instance.
     */
    public void release() {
        if (instance != null) {
            // Only the static reference is dropped; the next getInstance builds a fresh manager
            // with all flags reset.
            instance = null;
        }
    }


    private void showDialog(AppCompatActivity activity) {
        // On API 21 and later the dialog uses the platform ThemeOverlay style; older versions get
        // the default dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            dialog = new Dialog(activity, android.R.style.ThemeOverlay);

        else {
            dialog = new Dialog(activity);
        }

        dialog.setContentView(R.layout.ad_dialog);

        // Neither back nor outside touches close it, so only dismissDialog removes it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    public void dismissDialog()
    {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (handler != null) {
            if (timeoutRunnable != null) {
                // Cancelling here keeps a pending delayed show from displaying the ad after the
                // dialog is gone.
                handler.removeCallbacks(timeoutRunnable);
            }
        }
    }
}
