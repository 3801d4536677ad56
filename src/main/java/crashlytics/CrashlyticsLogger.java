/*
 * One shared instance from getLogger(); each method forwards its message to android.util.Log at
 * one level (debug, verbose or warning) with no filtering of its own.
 */
package crashlytics;

import android.util.Log;

/** Crashlytics' log channel: writes through android.util.Log under the tag "FirebaseCrashlytics". */
public class CrashlyticsLogger {
    public static final String TAG = "FirebaseCrashlytics";
    private static final CrashlyticsLogger LOGGER = new CrashlyticsLogger();

    public static CrashlyticsLogger getLogger() {
        return LOGGER;
    }

    public void debug(String message) {
        Log.d(TAG, message);
    }

    public void verbose(String message) {
        Log.v(TAG, message);
    }

    public void warning(String message) {
        Log.w(TAG, message);
    }
}
