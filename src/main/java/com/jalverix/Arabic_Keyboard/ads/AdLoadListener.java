/*
 * Callback that reports, with one boolean, whether SDK startup or an ad load succeeded.
 */
package com.jalverix.Arabic_Keyboard.ads;

public interface AdLoadListener {
    void onResult(boolean loaded);
}
