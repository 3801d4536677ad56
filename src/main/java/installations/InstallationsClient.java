package installations;

import h6.l_2;

/**
 * Both accessors return l_2-wrapped results rather than plain values.
 */
public interface InstallationsClient {
  l_2<String> getId();

  l_2<com.google.firebase.installations.g_2> getToken(boolean forceRefresh);
}
