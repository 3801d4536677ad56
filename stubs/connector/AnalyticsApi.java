/* Stand-in for Firebase's AnalyticsConnector: logs events under an origin and registers listeners per origin. */
package connector;

import android.os.Bundle;

public interface AnalyticsApi {
    void logEvent(String origin, String name, Bundle params);

    /** Returns null when a listener cannot be registered for that origin. */
    ListenerHandle registerListener(String origin, Listener listener);

    interface Listener {
        void onMessage(int code, Bundle extras);
    }

    interface ListenerHandle {
        void unregister();
    }
}
