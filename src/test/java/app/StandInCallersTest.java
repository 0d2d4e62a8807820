/*
 * Robolectric tests that build the app's device list adapter, avatar picker and height picker
 * inside a real Activity, lay the views out and drive them with clicks and wheel values. Each test
 * then reads back the bound text, the drawable or the field contents, and what the click listener
 * received. The shared helpers idle the main looper before measuring, match a dialog button by its
 * label, and walk the view tree depth first to find the first view of a type.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.api.bean.DeviceBean;
import com.ixrivio.lightness.util.GlideUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.syvevio.ui.DeviceListAdapter;
import app.userinfo.UserInfoEditor;

/**
 * The app's own adapters and pickers on the BaseRecyclerViewAdapterHelper and PickerView stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class StandInCallersTest {
    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so views attached to it can
        // be measured and laid out. setUp builds a new activity before each test.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void deviceRowsShowNameAndAddressAndReportTheirClicks() {
        DeviceListAdapter adapter = new DeviceListAdapter(R.layout.item_device,
                new ArrayList<>(Arrays.asList(device("Scale A", "AA:BB"), device("Scale B", "CC:DD"))));
        List<DeviceBean> clicked = new ArrayList<>();
        // The listener records the bean at the clicked position, so the test checks which row the
        // adapter reported and not only that a click happened.
        adapter.setOnItemClickListener((a, v, position) -> clicked.add(adapter.getItem(position)));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Without an explicit measure and layout, the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition returns null.
        layout(list);

        // Position 1 is the second bean, so this row must show Scale B and CC:DD.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Scale B", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("CC:DD", ((TextView) row.findViewById(R.id.tv_mac)).getText().toString());
        row.performClick();
        assertEquals("CC:DD", clicked.get(0).getProductBleAddress());
    }

    @Test
    public void avatarPickerHandsBackTheTappedAvatar() {
        List<Integer> chosen = new ArrayList<>();
        // The listener casts each item to Integer, so the picker's items are expected to be
        // resource ids. The recorded id is compared with GlideUtil.avatars.
        new UserInfoEditor().showAvatarPicker(activity,
                (adapter, view, position) -> chosen.add((Integer) adapter.getItem(position)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView grid = dialog.findViewById(R.id.recyclerView);
        layout(grid);

        View third = grid.findViewHolderForAdapterPosition(2).itemView;
        ImageView image = third.findViewById(R.id.iv_avatar);
        // Adapter position 2 must show a drawable created from avatars[2].
        assertEquals((int) GlideUtil.avatars[2], shadowOf(image.getDrawable()).getCreatedFromResId());
        third.performClick();
        assertEquals(GlideUtil.avatars[2], chosen.get(0));
    }

    @Test
    public void heightPickerStartsAtTheShownHeightAndWritesTheChoice() {
        TextView height = new TextView(activity);
        TextView unit = new TextView(activity);
        // The wheel and the text differ by 100: a height of 180 opens the wheel at 80, and
        // choosing 75 writes 175.
        height.setText("180");
        UserInfoEditor editor = new UserInfoEditor();

        editor.showHeightPicker(activity, height, unit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker wheel = find(dialog.getWindow().getDecorView(), NumberPicker.class);
        assertEquals(80, wheel.getValue());
        wheel.setValue(75);
        // OK writes the choice, sets the unit text to cm and dismisses the dialog.
        press(dialog, activity.getString(R.string.words_ok));
        assertEquals("175", height.getText().toString());
        assertEquals("cm", unit.getText().toString());
        assertFalse(dialog.isShowing());

        // An empty height opens at 170; cancel leaves the fields as they were.
        height.setText("");
        // The same editor is reused. An empty height opens the wheel at 70, which stands for 170.
        editor.showHeightPicker(activity, height, unit);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(70, find(dialog.getWindow().getDecorView(), NumberPicker.class).getValue());
        press(dialog, activity.getString(R.string.words_cancel));
        assertEquals("", height.getText().toString());
    }

    /**
     * Only the name and the address are set, because those are the two fields the row shows and
     * the click check reads.
     */
    private static DeviceBean device(String name, String mac) {
        DeviceBean bean = new DeviceBean();
        bean.setDeviceName(name);
        bean.setProductBleAddress(mac);
        return bean;
    }

    /**
     * Idling the main looper first runs any posted work. A 1080 by 1920 measure and layout, both
     * exact, then makes the RecyclerView bind holders for the visible rows.
     */
    private static void layout(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /**
     * A button is found by its visible label instead of by id. Matching views that are not
     * Buttons, such as a title with the same text, are skipped. The first matching Button is
     * clicked, and a label with no Button fails the test.
     */
    private static void press(Dialog dialog, String label) {
        View root = dialog.getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof Button) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    /**
     * Searches depth first and returns the first view of the type, including the root itself, or
     * null if there is none. Callers use the result directly, so a missing view shows up as a
     * NullPointerException.
     */
    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
