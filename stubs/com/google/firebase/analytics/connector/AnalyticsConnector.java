/* Stand-in for Firebase's AnalyticsConnector: logs events under an origin and registers listeners per origin. */
package com.google.firebase.analytics.connector;

import android.os.Bundle;

public interface AnalyticsConnector {
    void logEvent(String origin, String name, Bundle params);

    /** Returns null when a listener cannot be registered for that origin. */
    AnalyticsConnectorHandle registerAnalyticsConnectorListener(String origin, AnalyticsConnectorListener listener);

    interface AnalyticsConnectorListener {
        void onMessageTriggered(int code, Bundle extras);
    }

    interface AnalyticsConnectorHandle {
        void unregister();
    }
}
