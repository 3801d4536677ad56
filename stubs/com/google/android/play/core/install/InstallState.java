/* Stand-in for Play Core's InstallState: the status of an update's download and install. */
package com.google.android.play.core.install;

public final class InstallState {
    private final int installStatus;

    public InstallState(int installStatus) {
        this.installStatus = installStatus;
    }

    // an InstallStatus value
    public int installStatus() {
        return installStatus;
    }
}
