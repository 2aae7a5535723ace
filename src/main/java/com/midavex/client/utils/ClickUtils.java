package com.midavex.client.utils;

/**
 * Guards taps against double firing.
 */
public class ClickUtils {
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime;

    /**
     * Returns true when at least 500 ms passed since the last accepted tap, i.e. when the tap may
     * act; a quicker repeat returns false.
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
