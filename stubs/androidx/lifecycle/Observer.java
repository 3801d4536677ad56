/* Stand-in for AndroidX Observer: receives each value of a MutableLiveData. */
package androidx.lifecycle;

public interface Observer<T> {
    void onChanged(T value);
}
