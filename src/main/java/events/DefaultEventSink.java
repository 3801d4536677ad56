/*
 * No-op EventSink: params are ignored and only the dropped event's name is logged at debug level
 * through CrashlyticsLogger.
 */
package events;

import android.os.Bundle;

import crashlytics.CrashlyticsLogger;

/** The sink used before analytics connects: events are dropped. */
public class DefaultEventSink implements EventSink {
    @Override
    public void send(String name, Bundle params) {
        CrashlyticsLogger.getLogger().debug("Analytics not connected; dropping event " + name);
    }
}
