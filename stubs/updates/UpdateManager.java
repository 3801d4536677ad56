/* Stand-in for Play Core's AppUpdateManager: offers no update unless a test's own call sets one
   (setTestUpdate). Starting a flow for an offered update downloads it at once and reports
   DOWNLOADED to the registered listeners; completing it installs it (INSTALLED, no update left). */
package updates;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.util.ArrayList;
import java.util.List;

import installs.InstallStateListener;
import tasks.PendingTask;

public final class UpdateManager {
    private static final UpdateInfo NO_UPDATE =
            new UpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE, InstallStatus.UNKNOWN);

    private final List<InstallStateListener> listeners = new ArrayList<>();
    private UpdateInfo update = NO_UPDATE;

    UpdateManager() {
    }

    /** Test hook: the update the store offers from now on; null for none. */
    public synchronized void setTestUpdate(UpdateInfo offered) {
        update = offered == null ? NO_UPDATE : offered;
    }

    public synchronized PendingTask<UpdateInfo> requestUpdateInfo() {
        PendingTask<UpdateInfo> task = new PendingTask<>();
        task.setResult(update);
        return task;
    }

    public synchronized void registerListener(InstallStateListener listener) {
        listeners.add(listener);
    }

    public synchronized void unregisterListener(InstallStateListener listener) {
        listeners.remove(listener);
    }

    public synchronized int getListenerCount() {
        return listeners.size();
    }

    /** Returns whether a flow started: only for an offered update that allows this type. */
    public synchronized boolean startUpdateFlow(UpdateInfo info, int type, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        if (!info.isTypeAllowed(type)) return false;
        update = new UpdateInfo(info.availability(), InstallStatus.DOWNLOADED, type);
        report(InstallStatus.DOWNLOADED);
        return true;
    }

    public synchronized void completeUpdate() {
        if (update.installStatus() != InstallStatus.DOWNLOADED) return;
        update = NO_UPDATE;
        report(InstallStatus.INSTALLED);
    }

    private void report(int status) {
        List<InstallStateListener> told = new ArrayList<>(listeners);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (InstallStateListener listener : told) {
                listener.onStateUpdate(new InstallState(status));
            }
        });
    }
}
