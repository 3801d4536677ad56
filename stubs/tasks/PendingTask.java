/* Stand-in for Play's Task: a result that is set once; success listeners run on the main looper
   when it is set (at once, posted, if it already is). */
package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class PendingTask<T> {
    private final List<SuccessListener<T>> waiting = new ArrayList<>();
    private boolean complete;
    private T result;

    public synchronized void setResult(T result) {
        this.result = result;
        complete = true;
        for (SuccessListener<T> listener : waiting) {
            deliver(listener);
        }
        waiting.clear();
    }

    public synchronized PendingTask<T> addOnSuccessListener(SuccessListener<T> listener) {
        if (complete) {
            deliver(listener);
        } else {
            waiting.add(listener);
        }
        return this;
    }

    private void deliver(SuccessListener<T> listener) {
        T value = result;
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(value));
    }
}
