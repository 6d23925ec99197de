/*
 * Callback with separate no-argument methods for a failed or a successful ad load.
 */
package com.jalverix.Arabic_Keyboard.ads;

public interface AdLoadCallback {
    void onFailed();
    void onLoaded();
}
