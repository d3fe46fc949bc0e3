package app.di;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Unmodifiable maps in the form of Guava's RegularImmutableMap.create, which Guava keeps
 * package-private: a pair count, then keys and values alternating. The builder argument is unused.
 */
public final class ImmutableMaps {
    private ImmutableMaps() {
    }

    /** Rejects a map entry with a null key or value. */
    public static void checkEntryNotNull(Object key, Object value) {
        if (key == null) {
            throw new NullPointerException("null key in entry: null=" + value);
        } else if (value == null) {
            throw new NullPointerException("null value in entry: " + key + "=null");
        }
    }

    public static Map create(int n, Object[] alternatingKeysAndValues, Object builder) {
        Map map = new LinkedHashMap(n);
        for (int i = 0; i < n; i++) {
            map.put(alternatingKeysAndValues[2 * i], alternatingKeysAndValues[2 * i + 1]);
        }
        return Collections.unmodifiableMap(map);
    }
}
