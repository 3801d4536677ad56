/* Stand-in for Play Core's AppUpdateManagerFactory: one manager for the process, as the store
   service behind it is one. */
package com.google.android.play.core.appupdate;

import android.content.Context;

public final class AppUpdateManagerFactory {
    private static final AppUpdateManager MANAGER = new AppUpdateManager();

    public static AppUpdateManager create(Context context) {
        return MANAGER;
    }
}
