package crashlytics;

import h8.g0_2;

/** The native crash-reporting component. */
public interface a_2 {
    /** The session files of the given native session. */
    h_2 a(String sessionId);

    /** Opens a native session. */
    void b(String sessionId, String generator, long startedAtSeconds, g0_2 staticSessionData);

    /** Whether a crashed native session is waiting to be reported. */
    boolean c();

    /** Whether the given session has crash data to report. */
    boolean d(String sessionId);
}
