package crashlytics;

import com.google.firebase.crashlytics.internal.model.StaticSessionData;

/** The native crash-reporting component. */
public interface CrashlyticsNativeComponent {
    /** The session files of the given native session. */
    NativeSessionFileProvider getSessionFileProvider(String sessionId);

    /** Opens a native session. */
    void prepareNativeSession(String sessionId, String generator, long startedAtSeconds, StaticSessionData staticSessionData);

    /** Whether a crashed native session is waiting to be reported. */
    boolean hasCrashDataForCurrentSession();

    /** Whether the given session has crash data to report. */
    boolean hasCrashDataForSession(String sessionId);
}
