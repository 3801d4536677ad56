/* Stand-in for Play Core's AppUpdateInfo: whether an update is offered, which flows it allows and
   how far its install has got. */
package com.google.android.play.core.appupdate;

public final class AppUpdateInfo {
    private final int availability;
    private final int installStatus;
    private final int[] allowedTypes;

    /** allowedTypes: the AppUpdateType flows the offered update can use (none without an update). */
    public AppUpdateInfo(int availability, int installStatus, int... allowedTypes) {
        this.availability = availability;
        this.installStatus = installStatus;
        this.allowedTypes = allowedTypes;
    }

    public int updateAvailability() {
        return availability;
    }

    public int installStatus() {
        return installStatus;
    }

    public boolean isUpdateTypeAllowed(int type) {
        for (int allowed : allowedTypes) {
            if (allowed == type) return true;
        }
        return false;
    }
}
