/*
 * Callback that reports, with one boolean, whether an interstitial ad was shown.
 */
package com.jalverix.Arabic_Keyboard.ads;

public interface AdDismissListener {
    void onResult(boolean shown);
}
