/*
 * Waits for the deferred Remote Config interop and, once it is available, registers a subscriber
 * holding the given user metadata under the namespace "firebase"; null metadata is only logged as
 * a warning and nothing is registered.
 */
package crashlytics;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import com.google.firebase.crashlytics.internal.metadata.UserMetadata;
import com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop;

/** Registers the rollouts subscriber with the rollouts component once it is available. */
public class RolloutsRegistrar {

  private final Deferred<FirebaseRemoteConfigInterop> deferredRollouts;

  public RolloutsRegistrar(Deferred<FirebaseRemoteConfigInterop> rolloutsClient) {
    this.deferredRollouts = rolloutsClient;
  }

  /**
   * Registers a new rollouts subscriber for the provided userMetadata once the rollouts component
   * is available
   */
  public void registerUserMetadata(UserMetadata userMetadata) {
    if (userMetadata == null) {
      CrashlyticsLogger.getLogger()
          .warning("Didn't successfully register with UserMetadata for rollouts listener");
      return;
    }

    UserMetadataRolloutsSubscriber rolloutsSubscriber =
        new UserMetadataRolloutsSubscriber(userMetadata);

    // The subscriber is built now and captured, so the metadata is fixed at call time even if
    // registration happens later.
    deferredRollouts.whenAvailable(rollouts -> subscribeRollouts(rolloutsSubscriber, rollouts));
  }

  private static void subscribeRollouts(
      UserMetadataRolloutsSubscriber userMetadataRolloutsSubscriber,
      Provider<FirebaseRemoteConfigInterop> rolloutsClientComponent) {
    FirebaseRemoteConfigInterop rolloutsClient = rolloutsClientComponent.get();
    // The debug message is logged only after registration returns.
    rolloutsClient.registerRolloutsStateSubscriber("firebase", userMetadataRolloutsSubscriber);

    CrashlyticsLogger.getLogger().debug("Registering RemoteConfig Rollouts subscriber");
  }
}
