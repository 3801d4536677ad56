/*
 * EventSink that passes each event's name and params unchanged to AnalyticsConnector.logEvent; the
 * connector comes from the constructor and is never replaced.
 */
package events;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;

/** Logs events to the analytics connector under the Crashlytics origin "clx". */
public class ConnectorEventSink implements EventSink {
    private final AnalyticsConnector analytics;

    public ConnectorEventSink(AnalyticsConnector analytics) {
        this.analytics = analytics;
    }

    @Override
    public void send(String name, Bundle params) {
        analytics.logEvent("clx", name, params);
    }
}
