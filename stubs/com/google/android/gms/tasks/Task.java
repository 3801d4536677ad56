/* Stand-in for Play's Task: a result that is set once; success listeners run on the main looper
   when it is set (at once, posted, if it already is). */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class Task<T> {
    private final List<OnSuccessListener<T>> waiting = new ArrayList<>();
    private boolean complete;
    private T result;

    public synchronized void setResult(T result) {
        // A second call silently replaces the result, where the real completion source throws.
        this.result = result;
        complete = true;
        for (OnSuccessListener<T> listener : waiting) {
            deliver(listener);
        }
        waiting.clear();
    }

    public synchronized Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        if (complete) {
            deliver(listener);
        } else {
            waiting.add(listener);
        }
        return this;
    }

    private void deliver(OnSuccessListener<T> listener) {
        T value = result;
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(value));
    }
}
