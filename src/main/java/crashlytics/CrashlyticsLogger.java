package crashlytics;

import android.util.Log;

/** Crashlytics' log channel: writes through android.util.Log under the tag "FirebaseCrashlytics". */
public class CrashlyticsLogger {
    public static final String TAG = "FirebaseCrashlytics";
    private static final CrashlyticsLogger LOGGER = new CrashlyticsLogger();

    public static CrashlyticsLogger getLogger() {
        return LOGGER;
    }

    public static CrashlyticsLogger f() { return getLogger(); }

    public void debug(String message) {
        Log.d(TAG, message);
    }

    public void verbose(String message) {
        Log.v(TAG, message);
    }

    public void warning(String message) {
        Log.w(TAG, message);
    }

    public void b(String message) { debug(message); }

    public void i(String message) { verbose(message); }

    public void k(String message) { warning(message); }
}
