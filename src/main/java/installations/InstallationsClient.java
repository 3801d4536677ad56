package installations;

import tasks.PendingTask;

/**
 * Both accessors return PendingTask-wrapped results rather than plain values.
 */
public interface InstallationsClient {
  PendingTask<String> getId();

  PendingTask<com.google.firebase.installations.g_2> getToken(boolean forceRefresh);
}
