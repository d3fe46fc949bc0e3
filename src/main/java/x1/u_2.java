package x1;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Shrunk immutable-map helpers: c builds one from n key-value pairs, h is the empty map. */
public final class u_2 {
    public static final Map h = Collections.emptyMap();

    private u_2() {
    }

    public static Map c(int n, Object[] keysAndValues, Object unused) {
        Map map = new LinkedHashMap(n);
        for (int i = 0; i < n; i++) {
            map.put(keysAndValues[2 * i], keysAndValues[2 * i + 1]);
        }
        return Collections.unmodifiableMap(map);
    }
}
