package crashlytics;

import kotlin.jvm.internal.Intrinsics;
import g8.m_2;
import l9.a_2;

/**
 * A {@link l9.a_2} implementation that is registered as a rollouts subscriber and holds the user
 * metadata.
 */
public final class UserMetadataRolloutsSubscriber implements a_2 {
  private final m_2 userMetadata;

  /**
   * The given metadata is kept for the subscriber's lifetime.
   */
  public UserMetadataRolloutsSubscriber(m_2 userMetadata) {
    Intrinsics.checkNotNullParameter(userMetadata, "userMetadata");
    this.userMetadata = userMetadata;
  }
}
