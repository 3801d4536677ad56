package crashlytics;

import deferred.DeferredProvider;
import deferred.DeferredValue;

import g8.m_2;

/** Registers the rollouts subscriber with the rollouts component once it is available. */
public class RolloutsRegistrar {

  private final DeferredProvider<k9.a_2> deferredRollouts;

  public RolloutsRegistrar(DeferredProvider<k9.a_2> rolloutsClient) {
    this.deferredRollouts = rolloutsClient;
  }

  /**
   * Registers a new rollouts subscriber for the provided userMetadata once the rollouts component
   * is available
   */
  public void registerUserMetadata(m_2 userMetadata) {
    // Null metadata is logged and skipped, and no subscriber is created.
    if (userMetadata == null) {
      CrashlyticsLogger.f()
          .k("Didn't successfully register with UserMetadata for rollouts listener");
      return;
    }

    UserMetadataRolloutsSubscriber rolloutsSubscriber =
        new UserMetadataRolloutsSubscriber(userMetadata);

    // Subscription happens when the rollouts component becomes available, which may be after this
    // method returns.
    deferredRollouts.a(rollouts -> subscribeRollouts(rolloutsSubscriber, rollouts));
  }

  private static void subscribeRollouts(
      UserMetadataRolloutsSubscriber userMetadataRolloutsSubscriber,
      DeferredValue<k9.a_2> rolloutsClientComponent) {
    k9.a_2 rolloutsClient = rolloutsClientComponent.get();
    // The subscriber is registered under the "firebase" key.
    rolloutsClient.a("firebase", userMetadataRolloutsSubscriber);

    CrashlyticsLogger.f().b("Registering RemoteConfig Rollouts subscriber");
  }
}
