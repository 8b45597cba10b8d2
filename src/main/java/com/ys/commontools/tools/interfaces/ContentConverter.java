package com.ys.commontools.tools.interfaces;

/**
 * Turns one item of type T into a value of type R, e.g. a String into a menu entry.
 */
public interface ContentConverter<R, T> {

    R convert(T item);
}
