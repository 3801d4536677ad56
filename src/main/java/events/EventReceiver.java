/*
 * Single-method callback implemented by TimeoutEventSink and EventBroadcaster.
 */
package events;

import android.os.Bundle;

/** Receives events coming back from analytics. */
public interface EventReceiver {
    void onEvent(String name, Bundle params);
}
