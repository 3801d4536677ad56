/* Stand-in for AndroidX MutableLiveData: holds a value and hands it to every observer (no lifecycle gating). */
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class MutableLiveData<T> {
    private final List<Observer<? super T>> observers = new ArrayList<>();
    private T value;
    private boolean hasValue;

    /** The owner (the activity) is not tracked: observers stay for the data's lifetime. */
    public void observe(Object owner, Observer<? super T> observer) {
        observers.add(observer);
        if (hasValue) observer.onChanged(value);
    }

    /**
     * No main-thread check here; AndroidX throws IllegalStateException off the main thread.
     */
    public void setValue(T value) {
        this.value = value;
        hasValue = true;
        for (Observer<? super T> observer : new ArrayList<>(observers)) observer.onChanged(value);
    }
}
