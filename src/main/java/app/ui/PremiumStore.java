/*
 * Stores a single premium flag in the private "finderPrefDB" preferences file, behind a lazily
 * created singleton guarded by a lock; the flag reads false until it is set.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

public final class PremiumStore {
  private final SharedPreferences prefs;
  private static PremiumStore instance;

  public PremiumStore(Context context) {

    prefs = context.getSharedPreferences(
            "finderPrefDB",
            Context.MODE_PRIVATE
    );
  }

  public static final PremiumStore getInstance(Context context){
    synchronized (PremiumStore.class){
      if(instance==null){
        instance = new PremiumStore(context);
      }
    }
    return instance;
  }
  public final boolean isPremium() {

    return prefs.getBoolean(
            "premium",
            false
    );

  }
  public final void setPremium(boolean value) {

    // apply updates the in-memory value at once and writes it to disk in the background.
    prefs.edit()
            .putBoolean("premium", value)
            .apply();

  }

}
