/* Stand-in for Play Core's AppUpdateManagerFactory: one manager for the process, as the store
   service behind it is one. */
package updates;

import android.content.Context;

public final class UpdateManagerFactory {
    private static final UpdateManager MANAGER = new UpdateManager();

    public static UpdateManager create(Context context) {
        return MANAGER;
    }
}
