// Stand-in for Play Core in-app update, which no registry here serves: the store answers "no update available".
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {

    private final int availability;

    AppUpdateInfo(int availability) {
        this.availability = availability;
    }

    public int updateAvailability() {
        return availability;
    }

    public boolean isUpdateTypeAllowed(int updateType) {
        // It returns false for every update type here, unlike Play Core.
        return false;
    }
}
