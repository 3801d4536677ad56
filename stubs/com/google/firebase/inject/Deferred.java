/* Stand-in for Firebase's Deferred: a value that arrives later; handlers run now or once it is provided. */
package com.google.firebase.inject;

import java.util.ArrayList;
import java.util.List;

public class Deferred<T> implements Provider<T> {
    @FunctionalInterface
    public interface DeferredHandler<T> {
        void handle(Provider<T> value);
    }

    private final List<DeferredHandler<T>> queued = new ArrayList<>();
    private boolean available;
    private T value;

    /** Runs the handler now if the value is there, else when it is provided. */
    public void whenAvailable(DeferredHandler<T> handler) {
        synchronized (this) {
            if (!available) {
                queued.add(handler);
                return;
            }
        }
        handler.handle(this);
    }

    /** Makes the value available and runs the queued handlers in order. */
    public void provide(T value) {
        List<DeferredHandler<T>> toRun;
        // A second provide just replaces the value; Firebase's deferred provider throws
        // IllegalStateException instead.
        synchronized (this) {
            this.value = value;
            available = true;
            toRun = new ArrayList<>(queued);
            queued.clear();
        }
        for (DeferredHandler<T> handler : toRun) {
            handler.handle(this);
        }
    }

    @Override
    public synchronized T get() {
        return value;
    }
}
