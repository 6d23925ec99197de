// Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad is ever shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {

    private MobileAds() {
    }

    /** Completes at once; the listener hears it on the main looper, as with the real SDK. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // The context is ignored here, so nothing is set up before the listener is posted.
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }
}
