package com.ixrivio.lightness;

import com.ixrivio.lightness.util.ClickUtil;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

/**
 * Click guards are process-wide statics that outlive a test: ButterKnife lets clicks through again
 * from a main-looper post, which Robolectric drops when a test ends right after a click, and
 * ClickUtil keeps the last click's time from an earlier test's clock. Tests that click reset both.
 */
public class ClickGuard {

    public static void reset() throws ReflectiveOperationException {
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        ClickUtil.lastClickTime = 0;
    }
}
