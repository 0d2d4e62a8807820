package com.ixrivio.lightness.util;

/**
 * Guards buttons against double taps: a second click within MIN_DELAY of the last one counts as
 * fast.
 */
public class ClickUtil
{
    private static final int MIN_DELAY = 1000;

    public static long lastClickTime;

    public static boolean isFastClick()
    {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < MIN_DELAY;
        if (!fast)
            lastClickTime = now;
        return fast;
    }
}
