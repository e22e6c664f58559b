package app.common.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** A set of the items, or null for null. */
    public static <T> Set<T> toSet(Collection<T> items) {
        return items == null ? null : new HashSet<>(items);
    }

    /** A list of the items, or null for null. */
    public static <T> List<T> toList(Collection<T> items) {
        return items == null ? null : new ArrayList<>(items);
    }
}
