package events;

import android.os.Bundle;

import connector.AnalyticsApi;

/** Logs events to the analytics connector under the Crashlytics origin "clx". */
public class ConnectorEventSink implements EventSink {
    private final AnalyticsApi analytics;

    public ConnectorEventSink(AnalyticsApi analytics) {
        this.analytics = analytics;
    }

    @Override
    public void send(String name, Bundle params) {
        analytics.logEvent("clx", name, params);
    }
}
