/*
 * Null-tolerant emptiness check and removal of the first entry a map iterates to.
 */
package app.util;

import java.util.Map;
import java.util.Set;

public class MapUtils {

    public static boolean isEmpty(Map m) {
        return m == null || m.isEmpty();
    }

    public static <K, V> Map removeFirstEntry(Map<K, V> m) {
        if (isEmpty(m)) {
            return m;
        }
        Set<Map.Entry<K, V>> en = m.entrySet();
        for (Map.Entry<K, V> next : en) {
            m.remove(next.getKey());
            // Stopping right after the removal keeps the loop from advancing its iterator over the
            // modified map.
            break;
        }
        return m;
    }
}
