package installations;

import com.google.android.gms.tasks.Task;

/**
 * Both accessors return Task-wrapped results rather than plain values.
 */
public interface InstallationsClient {
  Task<String> getId();

  Task<com.google.firebase.installations.InstallationTokenResult> getToken(boolean forceRefresh);
}
