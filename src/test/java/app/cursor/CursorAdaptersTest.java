/*
 * Robolectric test of BindingCursorAdapter, which maps cursor columns by name onto view ids in
 * each row. It covers default text binding, a view binder that can take over single views, string
 * conversion by column or by converter, and swapping in a cursor whose columns are in another
 * order, together with a separate drop-down layout.
 */
package app.cursor;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.database.MatrixCursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CursorAdaptersTest {

    @Test
    public void bindsEachRowsColumnsToTheNamedViews() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "name", "mac"});
        cursor.addRow(new Object[]{1, "Scale A", "AA:BB"});
        // The null mac in the second row is bound as empty text.
        cursor.addRow(new Object[]{2, "Scale B", null});
        BindingCursorAdapter adapter = new BindingCursorAdapter(activity, android.R.layout.simple_list_item_2,
                cursor, new String[]{"name", "mac"}, new int[]{android.R.id.text1, android.R.id.text2}, 0);
        ListView parent = new ListView(activity);

        // getView positions the cursor itself, so row 1 can be read without moving the cursor
        // first.
        View second = adapter.getView(1, null, parent);
        assertEquals("Scale B", text(second, android.R.id.text1));
        assertEquals("", text(second, android.R.id.text2));

        // A binder that handles the view replaces the default text; one that declines falls through.
        adapter.setViewBinder((view, c, column) -> {
            if (view.getId() != android.R.id.text2) return false;
            ((TextView) view).setText("mac " + c.getString(column));
            return true;
        });
        // Passing the earlier row as convertView reuses it, so both of its views are rebound from
        // row 0.
        View first = adapter.getView(0, second, parent);
        assertEquals("Scale A", text(first, android.R.id.text1));
        assertEquals("mac AA:BB", text(first, android.R.id.text2));

        // convertToString reads the cursor's current row, so the cursor is moved to row 0 first.
        // setTextColumn(2) picks the mac column.
        cursor.moveToPosition(0);
        adapter.setTextColumn(2);
        assertEquals("AA:BB", adapter.convertToString(cursor));
        // Once a converter is set, it is used instead of the text column.
        adapter.setStringConverter(c -> "#" + c.getInt(0));
        assertEquals("#1", adapter.convertToString(cursor));

        // New columns and views apply to the next cursor; the drop-down row uses its own layout.
        MatrixCursor other = new MatrixCursor(new String[]{"mac", "_id", "name"});
        other.addRow(new Object[]{"CC:DD", 3, "Scale C"});
        adapter.setViewBinder(null);
        adapter.changeCursorAndColumns(other, new String[]{"mac"}, new int[]{android.R.id.text1});
        adapter.setDropDownLayoutId(android.R.layout.simple_list_item_1);
        // The drop-down view uses the simple_list_item_1 layout set just before it, and still
        // binds mac to text1.
        View drop = adapter.getDropDownView(0, null, parent);
        assertEquals("CC:DD", text(drop, android.R.id.text1));
        assertEquals(1, adapter.getCount());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
