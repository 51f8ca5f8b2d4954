/*
 * Emptiness checks for collections and maps that tolerate null; null counts as empty.
 */
package com.bradavia.dianyungou.utils.text;

import java.util.Collection;
import java.util.Map;

/**
 * 集合判空
 */
public class ArrayUtil {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    //有数据
    public static boolean isHaveData(Collection<?> list) {
        // Plain negation of isEmpty, so null gives false.
        return !isEmpty(list);
    }
}
