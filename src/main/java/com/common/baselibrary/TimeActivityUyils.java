package com.common.baselibrary;

/**
 * Guard against repeated taps that would open the same screen twice.
 */
public class TimeActivityUyils {

    private static final long MIN_CLICK_DELAY_TIME = 1000;

    private static long lastClickTime;

    /**
     * @return true when at least one second has passed since the previous call that returned
     * true, i.e. the tap may go ahead; false for a tap that follows too quickly.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
