package crashlytics;

import kotlin.jvm.internal.Intrinsics;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

/**
 * A {@link RolloutsStateSubscriber} implementation that is registered as a rollouts subscriber and holds the user
 * metadata.
 */
public final class UserMetadataRolloutsSubscriber implements RolloutsStateSubscriber {
  private final UserMetadata userMetadata;

  /**
   * The given metadata is kept for the subscriber's lifetime.
   */
  public UserMetadataRolloutsSubscriber(UserMetadata userMetadata) {
    Intrinsics.checkNotNullParameter(userMetadata, "userMetadata");
    this.userMetadata = userMetadata;
  }
}
