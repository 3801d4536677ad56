/* Stand-in for Play Core's AppUpdateManager: offers no update unless a test's own call sets one
   (setTestUpdate). Starting a flow for an offered update downloads it at once and reports
   DOWNLOADED to the registered listeners; completing it installs it (INSTALLED, no update left). */
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.util.ArrayList;
import java.util.List;

public final class AppUpdateManager {
    private static final AppUpdateInfo NO_UPDATE =
            new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE, InstallStatus.UNKNOWN);

    private final List<InstallStateUpdatedListener> listeners = new ArrayList<>();
    private AppUpdateInfo update = NO_UPDATE;

    AppUpdateManager() {
    }

    /** Test hook: the update the store offers from now on; null for none. */
    public synchronized void setTestUpdate(AppUpdateInfo offered) {
        update = offered == null ? NO_UPDATE : offered;
    }

    public synchronized Task<AppUpdateInfo> getAppUpdateInfo() {
        Task<AppUpdateInfo> task = new Task<>();
        task.setResult(update);
        return task;
    }

    public synchronized void registerListener(InstallStateUpdatedListener listener) {
        listeners.add(listener);
    }

    public synchronized void unregisterListener(InstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }

    public synchronized int getListenerCount() {
        return listeners.size();
    }

    /** Returns whether a flow started: only for an offered update that allows this type. */
    public synchronized boolean startUpdateFlowForResult(AppUpdateInfo info, int type, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        // activity and requestCode are ignored, so no onActivityResult ever arrives; Play Core
        // opens the store's update screen and reports its outcome to that activity.
        if (!info.isUpdateTypeAllowed(type)) return false;
        update = new AppUpdateInfo(info.updateAvailability(), InstallStatus.DOWNLOADED, type);
        report(InstallStatus.DOWNLOADED);
        return true;
    }

    public synchronized void completeUpdate() {
        // Play Core installs the update and restarts the app; here only INSTALLED is reported and
        // the process keeps running.
        if (update.installStatus() != InstallStatus.DOWNLOADED) return;
        update = NO_UPDATE;
        report(InstallStatus.INSTALLED);
    }

    private void report(int status) {
        List<InstallStateUpdatedListener> told = new ArrayList<>(listeners);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (InstallStateUpdatedListener listener : told) {
                listener.onStateUpdate(new InstallState(status));
            }
        });
    }
}
