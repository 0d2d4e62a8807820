/*
 * Robolectric tests for a countdown that locks a code button and later restores it, for a
 * ClearEditTextView whose right-hand clear icon comes and goes with its text, and for StringUtil's
 * unit conversions and input checks. The view tests build a bare Activity only to have a Context.
 * Robolectric runs queued main-looper work only when the test idles the looper, so the countdown
 * assertions each follow an idle call. The tap helper sends a down and up pair straight to a view,
 * so the clear icon's touch handling can be hit at chosen coordinates.
 */
package com.ixrivio.lightness.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.widget.ClearEditTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UnusedUtilsTest {

    @Test
    public void countdownLocksTheCodeButtonUntilItEnds() {
        // setup() takes the activity through to resumed; only its Context is used.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView button = new TextView(activity);
        // 60 000 ms in all with 1 000 ms steps, so the first text the test expects is 60s.
        TimeCount count = new TimeCount(button, 60000, 1000);
        count.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60s", button.getText().toString());
        assertFalse(count.getClick());
        assertFalse(button.isClickable());

        // 61 s is one second past the 60 s total, enough for the countdown to end and give the
        // button back its label and clickability.
        shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);
        assertEquals(activity.getString(R.string.words_get_code), button.getText().toString());
        assertTrue(count.getClick());
        assertTrue(button.isClickable());
    }

    @Test
    public void clearIconShowsWithTextAndATapOnItEmptiesTheField() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ClearEditTextView input = new ClearEditTextView(activity);
        activity.setContentView(input);
        // A manual layout gives the view its 600 px width, which the tap position below depends
        // on.
        input.layout(0, 0, 600, 100);
        // Index 2 of getCompoundDrawables is the right-hand drawable; with no text there is none.
        assertNull(input.getCompoundDrawables()[2]);

        input.setText("ann@example.com");
        assertNotNull(input.getCompoundDrawables()[2]);
        // Losing focus is expected to hide the icon even though text remains; regaining focus
        // brings it back so its width can be read.
        input.onFocusChange(input, false);
        assertNull(input.getCompoundDrawables()[2]);
        input.onFocusChange(input, true);
        int iconWidth = input.getCompoundDrawables()[2].getIntrinsicWidth();

        // x = 10 lies far to the left of the icon, so the text must survive this tap.
        tap(input, 10, 50);
        assertEquals("ann@example.com", input.getText().toString());
        // Centre of the icon: 600 minus the right padding minus half the icon width.
        tap(input, input.getWidth() - input.getPaddingRight() - iconWidth / 2f, 50);
        assertEquals("", input.getText().toString());
        assertNull(input.getCompoundDrawables()[2]);
    }

    @Test
    public void unitConversionsAndInputRules() {
        // 100 × 2.2046 ≈ 220.46 lb, and 220.46 lb is 15 st (210 lb) plus 10.46 lb, which the next
        // check expects as 15:10.5.
        assertEquals("220.46", StringUtil.kgTolb(100f));
        assertEquals("0.00", StringUtil.kgTolb(0f));
        assertEquals("15:10.5", StringUtil.kgToStLb(100f));
        // 180 cm is 70.87 in, that is 5 ft 10.87 in, shown as 5'11"; 182.8 cm is 71.97 in, which
        // rounds to 72 and so carries into 6'0".
        assertEquals("5'11\"", StringUtil.cmToFtIn(180f));
        assertEquals("6'0\"", StringUtil.cmToFtIn(182.8f));

        // Expected: 11 digits starting 13 pass; a 12 prefix or only 10 digits fail.
        assertTrue(StringUtil.isPhone("13812345678"));
        assertFalse(StringUtil.isPhone("12812345678"));
        assertFalse(StringUtil.isPhone("1381234567"));
        assertTrue(StringUtil.isEmail("ann@example.com"));
        assertFalse(StringUtil.isEmail("null"));
        // Expected: abc123 passes, while a leading digit, letters only, or only 4 characters fail.
        assertTrue(StringUtil.passwordMatcher("abc123"));
        assertFalse(StringUtil.passwordMatcher("1abc23"));
        assertFalse(StringUtil.passwordMatcher("abcdef"));
        assertFalse(StringUtil.passwordMatcher("ab12"));
    }

    /**
     * ACTION_DOWN and then ACTION_UP 10 ms later at the same point, so the view sees one complete
     * tap.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }
}
