/* Stand-in for Play's OnSuccessListener: told a task's result. */
package tasks;

public interface SuccessListener<T> {
    void onSuccess(T result);
}
