/*
 * Single-method interface, so a lambda can serve as a sink.
 */
package events;

import android.os.Bundle;

/** Where analytics events are sent. */
@FunctionalInterface
public interface EventSink {
    void send(String name, Bundle params);
}
