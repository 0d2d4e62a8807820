/*
 * Robolectric tests for three small helpers. DisplayHelper looks up displays by id and by
 * category. ErrorCodeProvider picks its error code from isActive. FrameHolder wraps a new
 * FrameLayout created for a parent.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplayManager;

import app.display.DisplayHelper;
import app.error.ErrorCodeProvider;
import app.ui.holder.FrameHolder;

@RunWith(RobolectricTestRunner.class)
public class UnusedHelpersTest {

    @Test
    public void displayHelperFindsDisplaysById() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DisplayHelper helper = DisplayHelper.getInstance(activity);
        // getInstance returns the same object when called again with the same context.
        assertSame(helper, DisplayHelper.getInstance(activity));

        // addDisplay registers a second display with the given size qualifiers and returns its id.
        // The next id has no display, so getDisplay returns null for it.
        int second = ShadowDisplayManager.addDisplay("w480dp-h320dp");
        assertEquals(second, helper.getDisplay(second).getDisplayId());
        assertEquals(Display.DEFAULT_DISPLAY, helper.getDisplay(Display.DEFAULT_DISPLAY).getDisplayId());
        assertNull(helper.getDisplay(second + 1));
        // There are two displays, the default one and the added one. A null category returns both
        // of them.
        assertEquals(2, helper.getDisplays().length);
        // neither is a presentation display
        assertEquals(0, helper.getDisplaysWithCategory(DisplayHelper.PRESENTATION_CATEGORY).length);
        assertEquals(2, helper.getDisplaysWithCategory(null).length);
    }

    @Test
    public void errorCodeFollowsTheActiveState() {
        // The one-element array lets the anonymous class read a value that the test changes later.
        boolean[] active = {true};
        ErrorCodeProvider provider = new ErrorCodeProvider() {
            @Override
            public boolean isActive() {
                return active[0];
            }
        };
        // The provider gives -99 while active and -100 after it becomes inactive, so isActive is
        // read on each call.
        assertEquals(-99, provider.getErrorCode());
        active[0] = false;
        assertEquals(-100, provider.getErrorCode());
    }

    @Test
    public void frameHolderWrapsAFullSizeFrameThatSavesNoState() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        FrameHolder first = FrameHolder.create(parent);
        // A second holder from the same parent checks that each frame gets its own id.
        FrameHolder second = FrameHolder.create(parent);

        FrameLayout frame = first.getLayout();
        assertSame(first.itemView, frame);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, frame.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, frame.getLayoutParams().height);
        // Saving is disabled on the frame, so it keeps no view state.
        assertFalse(frame.isSaveEnabled());
        assertNotEquals(frame.getId(), second.getLayout().getId());
    }
}
