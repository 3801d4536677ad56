/*
 * Callback that EventBroadcaster calls once per registration for each event.
 */
package handlers;

import android.os.Bundle;

/** Handles an analytics event. */
public interface EventHandler {
    void onEvent(String name, Bundle params);
}
