/* Stand-in for the measurement SDK's OnEventListener: told of every event the measurement client logs. */
package d6;

import android.os.Bundle;

public interface t_2 {
    void onEvent(String origin, String name, Bundle params, long timestampMillis);
}
