/* Stand-in for Firebase's Deferred: a value that arrives later; handlers run now or once it is provided. */
package deferred;

import java.util.ArrayList;
import java.util.List;

public class DeferredProvider<T> implements DeferredValue<T> {
    @FunctionalInterface
    public interface Handler<T> {
        void handle(DeferredValue<T> value);
    }

    private final List<Handler<T>> queued = new ArrayList<>();
    private boolean available;
    private T value;

    /** Runs the handler now if the value is there, else when it is provided. */
    public void whenAvailable(Handler<T> handler) {
        synchronized (this) {
            if (!available) {
                queued.add(handler);
                return;
            }
        }
        handler.handle(this);
    }

    public void a(Handler<T> handler) { whenAvailable(handler); }

    /** Makes the value available and runs the queued handlers in order. */
    public void provide(T value) {
        List<Handler<T>> toRun;
        synchronized (this) {
            this.value = value;
            available = true;
            toRun = new ArrayList<>(queued);
            queued.clear();
        }
        for (Handler<T> handler : toRun) {
            handler.handle(this);
        }
    }

    @Override
    public synchronized T get() {
        return value;
    }
}
