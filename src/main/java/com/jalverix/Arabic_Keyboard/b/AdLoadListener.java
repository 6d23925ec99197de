package com.jalverix.Arabic_Keyboard.b;

/**
 * Shared listener told whether SDK setup or any interstitial load succeeded.
 */
public interface AdLoadListener {
    void onResult(boolean loaded);
}
