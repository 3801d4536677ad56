/*
 * Blocking wrapper around another EventSink: send forwards the event and waits on a latch that
 * onEvent releases when an event of the same name comes back. Returning events must be routed into
 * onEvent, or every send waits the full timeout.
 */
package events;

import android.os.Bundle;

import crashlytics.CrashlyticsLogger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Sends through the inner sink, then waits up to the timeout for the event to come back. */
public class TimeoutEventSink implements EventSink, EventReceiver {
    private final EventSink sink;
    private final int timeout;
    private final TimeUnit unit;
    private final Object sendLock = new Object();
    /**
     * Volatile because onEvent may run on another thread and reads these fields without the lock.
     */
    private volatile String awaitedName;
    private volatile CountDownLatch latch;

    public TimeoutEventSink(EventSink sink, int timeout, TimeUnit unit) {
        this.sink = sink;
        this.timeout = timeout;
        this.unit = unit;
    }

    @Override
    public void send(String name, Bundle params) {
        // One send at a time; the latch is set before forwarding so an immediate echo is caught.
        synchronized (sendLock) {
            CountDownLatch sent = new CountDownLatch(1);
            awaitedName = name;
            latch = sent;
            sink.send(name, params);
            try {
                // A zero timeout returns false at once unless the inner sink already echoed the
                // name during its send.
                if (sent.await(timeout, unit)) {
                    CrashlyticsLogger.getLogger().verbose("Event " + name + " came back from analytics.");
                } else {
                    CrashlyticsLogger.getLogger().warning("Timed out waiting for event " + name + " from analytics.");
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag that await cleared, so the caller can still see it.
                Thread.currentThread().interrupt();
                CrashlyticsLogger.getLogger().warning("Interrupted waiting for event " + name + " from analytics.");
            }
            // Cleared so an echo arriving after the wait has ended is ignored.
            latch = null;
        }
    }

    @Override
    public void onEvent(String name, Bundle params) {
        CountDownLatch waiting = latch;
        // Only the awaited name counts; other events, or any event while no send is waiting, do
        // nothing.
        if (waiting != null && name.equals(awaitedName)) {
            waiting.countDown();
        }
    }
}
