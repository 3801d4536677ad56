/*
 * Fan-out point: handlers registered through HandlerRegistrar get every event passed to onEvent,
 * in registration order; a handler registered twice is called twice, and one that throws stops the
 * rest.
 */
package events;

import android.os.Bundle;

import handlers.EventHandler;
import handlers.HandlerRegistrar;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands each received event to every registered handler. */
public class EventBroadcaster implements EventReceiver, HandlerRegistrar {
    /**
     * Copy-on-write, so a handler may be registered during dispatch; the running loop keeps its
     * snapshot.
     */
    private final List<EventHandler> handlers = new CopyOnWriteArrayList<>();

    @Override
    public void register(EventHandler handler) {
        handlers.add(handler);
    }

    @Override
    public void onEvent(String name, Bundle params) {
        for (EventHandler handler : handlers) {
            handler.onEvent(name, params);
        }
    }
}
