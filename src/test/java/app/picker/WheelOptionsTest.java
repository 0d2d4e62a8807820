/*
 * Robolectric test of WheelOptions with linked items, where each entry on the first wheel has its
 * own list for the second wheel. Three WheelViews with the ids that WheelOptions looks up are
 * built by hand. Scrolling is simulated by calling the first wheel's value change listener
 * directly.
 */
package app.picker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.contrarywind.view.WheelView;
import com.ixrivio.lightness.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WheelOptionsTest {

    @Test
    public void turningTheFirstWheelRefillsAndClampsTheSecond() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        WheelView[] wheels = new WheelView[3];
        int[] ids = {R.id.options1, R.id.options2, R.id.options3};
        for (int i = 0; i < 3; i++) {
            wheels[i] = new WheelView(activity);
            wheels[i].setId(ids[i]);
            root.addView(wheels[i]);
        }
        List<int[]> changes = new ArrayList<>();
        WheelOptions<String> options = new WheelOptions<>(root, false);
        options.setListener((a, b, c) -> changes.add(new int[]{a, b, c}));
        // A null third list leaves the third wheel hidden. The cm entry has three heights and the
        // ft entry has one.
        options.setLinkedItems(Arrays.asList("cm", "ft"),
                Arrays.asList(Arrays.asList("150", "160", "170"), Arrays.asList("5")), null);

        assertEquals(View.GONE, wheels[2].getVisibility());
        options.setCurrentItems(0, 2, 0);
        assertArrayEquals(new int[]{0, 2, 0}, options.getCurrentItems());

        wheels[0].setValue(1);
        // The NumberPicker setValue does not notify listeners, so the test calls the listener
        // through the shadow, as a user scroll would.
        shadowOf(wheels[0]).getOnValueChangeListener().onValueChange(wheels[0], 0, 1);
        // Switching to ft resets the second wheel to 0, because index 2 does not exist in a
        // one-item list. The listener reports the new triple.
        assertArrayEquals(new int[]{1, 0, 0}, changes.get(0));
        assertArrayEquals(new int[]{1, 0, 0}, options.getCurrentItems());
        // The maximum value is the last index of the new list, so a single item gives 0.
        assertEquals(0, wheels[1].getMaxValue());

        wheels[0].setValue(0);
        shadowOf(wheels[0]).getOnValueChangeListener().onValueChange(wheels[0], 1, 0);
        // Going back to cm restores three items, so the maximum index is 2.
        assertEquals(2, wheels[1].getMaxValue());
    }
}
