/* Stand-in for Firebase's Provider as handed to a Deferred's handler: gives the value. */
package deferred;

public interface DeferredValue<T> {
    T get();
}
