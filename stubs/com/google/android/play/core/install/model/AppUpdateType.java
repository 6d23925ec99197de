// Stand-in for Play Core in-app update, which no registry here serves: the store answers "no update available".
package com.google.android.play.core.install.model;

public final class AppUpdateType {

    /**
     * Only IMMEDIATE is defined here; Play Core also has FLEXIBLE (0).
     */
    public static final int IMMEDIATE = 1;

    private AppUpdateType() {
    }
}
