/*
 * Supplies a wheel view with its item count, item text and maximum length.
 */
package com.ys.ysm.tool;

public interface WheelAdapter
{
    // Adapter interface
    public int getItemsCount();

    public String getItem(int index);
    public int getMaximumLength();
}
