/* Stand-in for Crashlytics' UserMetadata: a plain holder of custom keys. */
package g8;

import java.util.LinkedHashMap;
import java.util.Map;

public class m_2 {
    private final Map<String, String> customKeys = new LinkedHashMap<>();

    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    public synchronized Map<String, String> getCustomKeys() {
        return new LinkedHashMap<>(customKeys);
    }
}
