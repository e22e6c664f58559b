/*
 * Null-tolerant emptiness check and random element choice for lists.
 */
package app.util;

import java.util.List;

public class ListUtils {

    public static <T> T randomItem(List<T> list) {
        // The bounds come from the size, so an empty list passes 0 and -1.
        return list.get(RandomUtils.randomInt(0, list.size() - 1));
    }

    public static boolean isEmpty(List<?> tList) {
        return tList == null || tList.isEmpty();
    }

}
