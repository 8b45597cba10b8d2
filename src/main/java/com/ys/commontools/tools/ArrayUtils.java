package com.ys.commontools.tools;

import com.ys.commontools.tools.interfaces.ContentConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * List helpers.
 */
public class ArrayUtils {

    /**
     * Tells whether an item matches a value.
     */
    public interface Condition<T, V> {
        boolean match(T item, V value);
    }

    /**
     * A new modifiable list holding the given items in order.
     */
    @SafeVarargs
    public static <T> ArrayList<T> arrayListOf(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /**
     * The first item of list for which condition matches value, or null when none does (or the
     * list is null).
     */
    public static <T, V> T findByCondition(List<T> list, V value, Condition<T, V> condition) {
        if (list == null) {
            return null;
        }
        for (T item : list) {
            if (condition.match(item, value)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Converts every item of source, keeping the order. A null source gives an empty list.
     */
    public static <R, T> List<R> listToList(List<T> source, ContentConverter<R, T> converter) {
        List<R> result = new ArrayList<>();
        if (source != null) {
            for (T item : source) {
                result.add(converter.convert(item));
            }
        }
        return result;
    }
}
