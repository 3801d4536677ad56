/* Stand-in for Firebase Remote Config's rollouts component (RolloutsStateSubscriptionsHandler's registrar). */
package k9;

public interface a_2 {
    /** Registers the subscriber under the given key. */
    void a(String key, l9.a_2 subscriber);
}
