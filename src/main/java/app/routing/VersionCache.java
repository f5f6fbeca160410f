/*
 * Process-wide static key-value map behind static get and put, shared by every caller;
 * outdatedVersionKey is one predefined key, and put returns the previous value or null.
 */
package app.routing;

import java.util.HashMap;
import java.util.Map;

public abstract class VersionCache {
    public static final Object outdatedVersionKey = "outdated_version_found";

    private static Map cache = new HashMap<String, String>();

    public static Object get(Object key) {
        return cache.get(key);
    }

    public static Object put(Object key, Object value) {
        return cache.put(key, value);
    }
}
