package cn.velmerio.common.utils;

import java.util.Collection;
import java.util.List;

public class ListUtil {

    private ListUtil() {

    }

    /**
     * Last element, or null for a null or empty list.
     */
    public static <T> T last(List<T> list) {
        return notEmpty(list) ? list.get(list.size() - 1) : null;
    }

    public static boolean notEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
