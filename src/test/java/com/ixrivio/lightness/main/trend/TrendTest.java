/*
 * Tests TrendFragment and its metric tabs, SelectDateActivity's calendar, HistoryActivity and
 * IngredientActivity. The data is a week of measurements saved both in UserManager and on a
 * StubServer. showTrend hosts the fragment and subscribes to RxBus so that type 2 date events
 * reach onDateEvent; the subscription is dropped in tearDown. Curves are checked by drawing
 * CurveView onto a legacy-graphics canvas and reading the text history ShadowCanvas keeps.
 * Asynchronous work is driven by idling the main looper, and waitFor polls it.
 */
package com.ixrivio.lightness.main.trend;

import com.ixrivio.lightness.ClickGuard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.api.bean.BodyBean;
import com.ixrivio.lightness.api.bean.DateBean;
import com.ixrivio.lightness.api.bean.SelectDateBean;
import com.ixrivio.lightness.api.bean.UserBean;
import com.ixrivio.lightness.util.SharePreferenceUtil;
import com.ixrivio.lightness.util.StringUtil;
import com.ixrivio.lightness.widget.CurveView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import api.RxBus;
import app.db.UserManager;
import event.BusEvent;
import rx.Subscription;
import server.StubServer;

/**
 * The trend tab, date range, history and body composition screens over a week of stored
 * measurements of a family member (one a day, two today), kept both locally and on the stand-in
 * server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class TrendTest {

    private StubServer server;
    private int attrId;
    private int userId;
    /**
     * In insertion order: index 0 is six days back, index 6 is today at 08:00, index 7 is today at
     * 20:00.
     */
    private final List<Long> weightIds = new ArrayList<>();
    /**
     * Kept so tearDown can unsubscribe from the shared RxBus.
     */
    private Subscription bus;

    @Before
    public void setUp() throws Exception {
        ClickGuard.reset();
        server = new StubServer();
        server.start();
        System.setProperty("lightness.baseUrl", server.url());
        SharePreferenceUtil.put("token", server.seedAccount("ann@example.com", "secret1"));
        attrId = server.accountId("ann@example.com");
        // The member's id differs from the account id attrId, and the bodies are stored under the
        // member.
        userId = server.seedMember("ann@example.com", "Ann");

        UserBean.SubUserBean member = new UserBean.SubUserBean();
        member.setId(userId);
        member.setNickName("Ann");
        member.setSex(1);
        member.setHeight(170);
        member.setAge(30);
        UserBean account = new UserBean();
        account.setId(attrId);
        account.setSubUsers(Collections.singletonList(member));
        UserManager.getInstance().saveUser(account);
        // Current user is the member; the account is passed alongside it.
        UserManager.getInstance().saveCurrentUser(userId, attrId);

        List<BodyBean> week = new ArrayList<>();
        for (int i = 6; i >= 0; i--) {
            // Day i back gets weight 70 - i and fat 20 + i, so six days back is 64 kg at 26% and
            // today 70 kg at 20%.
            week.add(body(StringUtil.sumDay(i) + " 08:00:00", 70 - i, 20 + i));
        }
        // A later second reading today, 71 kg at 21%, is the newest of the week.
        week.add(body(StringUtil.sumDay(0) + " 20:00:00", 71, 21));
        UserManager.getInstance().saveBodyList(attrId, week);
    }

    private BodyBean body(String createTime, double weight, double fat) {
        BodyBean b = new BodyBean();
        // seedBody returns the server's id, so the local row and the server row share a weight id,
        // which lets a local delete be checked on the server.
        b.setWeightId(server.seedBody(userId, createTime, weight));
        weightIds.add(b.getWeightId());
        b.setUserId(userId);
        b.setCreateTime(createTime);
        // The date is the yyyy-MM-dd prefix of the create time.
        b.setCreateDate(createTime.substring(0, 10));
        b.setScaleType("2");
        b.setWeight(weight);
        // 2.89 is 1.7 squared, the member's 170 cm.
        b.setBmi(weight / 2.89);
        b.setFatPercentage(fat);
        // The other metrics follow fat, so each tab has its own first value. For fat 26: muscle
        // 66, water 76, bone 5.2, bmr 1426.
        b.setMusclePercentage(40 + fat);
        b.setWaterPercentage(50 + fat);
        b.setBonePercentage(fat / 5);
        b.setBmr(1400 + fat);
        return b;
    }

    @After
    public void tearDown() {
        if (bus != null) {
            bus.unsubscribe();
        }
        UserManager.getInstance().close();
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 250 times with 20 ms sleeps, about five seconds, idling the main looper each
        // round so posted results get delivered. A timeout does not fail by itself; the caller's
        // asserts do.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle after the loop runs work posted by the last state change.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The value texts the curve draws, one per point. */
    private static List<String> drawnValues(CurveView curve) {
        // Width is left unspecified so the curve picks its own; height is fixed at 600 to match
        // the bitmap.
        curve.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        curve.layout(0, 0, curve.getMeasuredWidth(), 600);
        Canvas canvas = new Canvas(Bitmap.createBitmap(curve.getMeasuredWidth(), 600, Bitmap.Config.ARGB_8888));
        curve.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        List<String> values = new ArrayList<>();
        // After the unit come the value and date label of each point.
        for (int i = 1; i < shadow.getTextHistoryCount(); i += 2) {
            values.add(shadow.getDrawnTextEvent(i).text);
        }
        // One circle is drawn per point, which cross-checks the number of values read.
        assertEquals(values.size(), shadow.getCirclePaintHistoryCount());
        return values;
    }

    private TrendFragment showTrend() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TrendFragment trend = TrendFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, trend).commitNow();
        // Lets the initial load posted to the main looper finish before the tests read the
        // fragment.
        shadowOf(Looper.getMainLooper()).idle();
        // MainActivity's part: date events reach the trend tab.
        bus = RxBus.getInstance().toObservable(BusEvent.class).subscribe(e -> {
            // Only type 2 events are forwarded.
            if (e.type == 2) trend.onDateEvent(e.data);
        });
        return trend;
    }

    private static CurveView curve(TrendFragment trend) {
        // The cast assumes a TabFragment currently fills frameLayout.
        return ((TabFragment) trend.getChildFragmentManager().findFragmentById(R.id.frameLayout)).lineChartView;
    }

    @Test
    public void eachMetricTabDrawsTheWeekAndItsSummary() {
        // The unit is stored per account under "weightUnit" plus the account id, and it is set
        // before the fragment is shown.
        SharePreferenceUtil.put("weightUnit" + attrId, "lb");
        TrendFragment trend = showTrend();
        // First point per tab, from six days back: 64 kg shown as 141.1 lb, then fat 26.0, muscle
        // 66.0, water 76.0, bone 5.2, bmr 1426.0.
        String[] first = {"141.1", "26.0", "66.0", "76.0", "5.2", "1426.0"};
        for (int tab = 0; tab < 6; tab++) {
            trend.tabLayout.getTabAt(tab).select();
            shadowOf(Looper.getMainLooper()).idle();
            List<String> values = drawnValues(curve(trend));
            // Seven points, one per day, although today has two readings.
            assertEquals(7, values.size());
            assertEquals(first[tab], values.get(0));
            // One measurement a day is counted.
            assertEquals("7", trend.tvWeighCount.getText().toString());
        }
        trend.tabLayout.getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns to the weight tab to check its unit label; the change from 64 to 71 kg, 7 kg, is
        // 15.43 lb.
        assertTrue(trend.tvWeightDay.getText().toString().contains("lb"));
        // the change is given in lb too: 64 kg to 71 kg
        assertEquals("+15.43", trend.tvWeigh.getText().toString());
    }

    @Test
    public void aChosenRangeRedrawsTheCurveAndSummary() {
        TrendFragment trend = showTrend();
        // a preset checked first gives way to the chosen range
        trend.radioGroup.findViewById(R.id.rb_week).performClick();
        // The idle runs what the preset's click posted before the range is chosen.
        shadowOf(Looper.getMainLooper()).idle();
        // Built on its own, without an intent. Its OK is still expected to update the trend
        // fragment already shown.
        SelectDateActivity select = Robolectric.buildActivity(SelectDateActivity.class).setup().get();
        RecyclerView days = select.calendarList.recyclerView;
        // The later day first, then the earlier one.
        tapDay(days, StringUtil.sumDay(1));
        // sumDay counts days back, so day 4 is the earlier end and day 1 the later one.
        tapDay(days, StringUtil.sumDay(4));
        // Two taps make a complete range, so OK is enabled.
        assertTrue(select.btOk.isEnabled());
        assertEquals(View.VISIBLE, dayView(days, StringUtil.sumDay(1)).findViewById(R.id.tv_check_in_check_out).getVisibility());
        assertEquals(View.VISIBLE, dayView(days, StringUtil.sumDay(4)).findViewById(R.id.tv_check_in_check_out).getVisibility());
        // a chosen day's holder reused for a blank cell keeps none of the range's background
        RecyclerView.ViewHolder holder = days.getChildViewHolder(dayView(days, StringUtil.sumDay(2)));
        // The adapter's item list, used to find a blank padding cell.
        List<DateBean> items = ((com.ixrivio.lightness.widget.CalendarList.CalendarAdapter) days.getAdapter()).items;
        int blank = 0;
        while (items.get(blank).getItemType() != DateBean.item_type_day || !StringUtil.isEmpty(items.get(blank).getDay())) blank++;
        // Binds the holder of day 2, which lies inside the range, to that blank cell.
        days.getAdapter().onBindViewHolder(holder, blank);
        assertNull(holder.itemView.getBackground());
        // Rebinds the holder to its own day, so the list is as it was before OK is pressed.
        days.getAdapter().onBindViewHolder(holder, dayPosition(days, StringUtil.sumDay(2)));
        select.btOk.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The earlier end is stored as the start date.
        assertEquals(StringUtil.sumDay(4), SharePreferenceUtil.get("startDate"));
        // Days 4 to 1 back hold 66 to 69 kg, shown in kg with two decimals because no unit was
        // set. The change is 69 - 66 = +3.00.
        assertEquals(java.util.Arrays.asList("66.00", "67.00", "68.00", "69.00"), drawnValues(curve(trend)));
        assertEquals("4", trend.tvWeighCount.getText().toString());
        assertEquals("+3.00", trend.tvWeigh.getText().toString());
        // -1 means no preset is checked any more.
        assertEquals(-1, trend.radioGroup.getCheckedRadioButtonId());
        String range = label(StringUtil.sumDay(4), StringUtil.sumDay(1));
        // The label spans from the start day to the end day.
        assertEquals(range, trend.tvDate.getText().toString());

        // another metric keeps the range, in its label too
        trend.tabLayout.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4", trend.tvWeighCount.getText().toString());
        assertEquals(range, trend.tvDate.getText().toString());

        // a range whose one measurement has no fat hides the fat curve, not keeping the last one
        UserManager.getInstance().saveBodyList(attrId, Collections.singletonList(body(StringUtil.sumDay(20) + " 08:00:00", 72, 0)));
        // Posts a range straight onto the bus: 21 to 19 days back. Only the 72 kg reading with fat
        // 0 falls inside it.
        RxBus.getInstance().post(new BusEvent(2, new SelectDateBean(StringUtil.sumDay(21), StringUtil.sumDay(19), 1)));
        shadowOf(Looper.getMainLooper()).idle();
        // The fat curve is made invisible rather than showing the earlier range's points.
        assertEquals(View.INVISIBLE, curve(trend).getVisibility());
    }

    private static String label(String start, String end) {
        // Turns two yyyy-MM-dd dates into yyyy/MM/dd and joins them with " - ".
        return start.replace("-", "/") + " - " + end.replace("-", "/");
    }

    private static int dayPosition(RecyclerView days, String date) {
        // English locale keeps the formatted digits ASCII, as in the sumDay strings.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        List<DateBean> items = ((com.ixrivio.lightness.widget.CalendarList.CalendarAdapter) days.getAdapter()).items;
        for (int i = 0; i < items.size(); i++) {
            DateBean item = items.get(i);
            // Blank cells are skipped before their date is formatted. A date absent from the
            // calendar fails with an AssertionError naming it.
            if (!StringUtil.isEmpty(item.getDay()) && format.format(item.getDate()).equals(date)) {
                return i;
            }
        }
        throw new AssertionError(date);
    }

    private static View dayView(RecyclerView days, String date) {
        int position = dayPosition(days, date);
        // Scrolling first makes sure the position is bound; findViewHolderForAdapterPosition gives
        // null for positions off screen.
        days.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return days.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tapDay(RecyclerView days, String date) {
        View day = dayView(days, date);
        day.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private HistoryActivity showHistory() throws InterruptedException {
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // The list's adapter is set only after the history loads, so its presence marks the load
        // as done.
        waitFor(() -> history.expandableListView.getExpandableListAdapter() != null);
        return history;
    }

    private static View child(ExpandableListView list, int group, int child) {
        // Converts group and child into a flat list position, then into an index among the views
        // on screen.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        return list.getChildAt(flat - list.getFirstVisiblePosition());
    }

    @Test
    public void historyListsByDayAndOpensTheDetail() throws InterruptedException {
        // the trend tab's history button opens it
        TrendFragment trend = showTrend();
        trend.requireView().findViewById(R.id.iv_history).performClick();
        // Checks the history button's launch before building HistoryActivity separately.
        assertEquals(HistoryActivity.class.getName(), shadowOf(trend.requireActivity()).getNextStartedActivity().getComponent().getClassName());
        HistoryActivity history = showHistory();
        ExpandableListView list = history.expandableListView;
        // Seven day groups. Group 0 is today, with its two readings, and its first child is the
        // 20:00 one.
        assertEquals(7, list.getExpandableListAdapter().getGroupCount());
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
        assertEquals(StringUtil.sumDay(0), ((TextView) list.getChildAt(0).findViewById(R.id.tv_date)).getText().toString());
        assertEquals("20:00", ((TextView) child(list, 0, 0).findViewById(R.id.tv_time)).getText().toString());

        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
        // The click opens the detail of today's 20:00 reading.
        list.performItemClick(child(list, 0, 0), flat, 0);
        Intent detail = shadowOf(history).getNextStartedActivity();
        assertEquals(IngredientActivity.class.getName(), detail.getComponent().getClassName());

        IngredientActivity ingredient = Robolectric.buildActivity(IngredientActivity.class, detail).setup().get();
        // The detail is titled with the reading's full create time.
        assertEquals(StringUtil.sumDay(0) + " 20:00:00", ingredient.tvTitle.getText().toString());
        RecyclerView rows = ingredient.recyclerView;
        // 27 rows; the first three must each show a status.
        assertEquals(27, rows.getAdapter().getItemCount());
        for (int row = 0; row < 3; row++) {
            TextView status = rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_status);
            assertFalse(StringUtil.isEmpty(status.getText().toString()));
        }
    }

    @Test
    public void aLongPressDeletesTheMeasurementHereAndOnTheServer() throws InterruptedException {
        TrendFragment trend = showTrend();
        // A preset is chosen first so the test can show that the delete replaces it.
        trend.radioGroup.findViewById(R.id.rb_month).performClick();
        HistoryActivity history = showHistory();
        ExpandableListView list = history.expandableListView;
        long weightId = weightIds.get(6); // today 08:00, the second row of today
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1));
        // Calls the long-click listener directly. It is expected to add a confirm dialog fragment
        // to the history screen.
        list.getOnItemLongClickListener().onItemLongClick(list, child(list, 0, 1), flat, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm dialog is taken as the first fragment of the history screen.
        DialogFragment dialog = (DialogFragment) history.getSupportFragmentManager().getFragments().get(0);
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Today's group now holds only the 20:00 reading.
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
        // Eight rows were stored; one is gone locally.
        assertEquals(7, UserManager.getInstance().getBodies(userId).size());
        // the trend shows the range the delete posts, the last 7 days, and no preset
        assertEquals(label(StringUtil.sumDay(7), StringUtil.sumDay(0)), trend.tvDate.getText().toString());
        assertEquals(-1, trend.radioGroup.getCheckedRadioButtonId());
        // Once the server has deleted it, the row is no longer kept as a pending delete either.
        waitFor(() -> server.body(weightId) == null && UserManager.getInstance().getPendingBodyList().isEmpty());
        // The row was removed on the server, using the shared weight id.
        assertNull(server.body(weightId));
        assertTrue(UserManager.getInstance().getPendingBodyList().isEmpty());

        // with the server gone the delete stays pending, and the failure is shown
        server.stop();
        // Deletes today's remaining row, the 20:00 reading, with the server already stopped.
        flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
        list.getOnItemLongClickListener().onItemLongClick(list, child(list, 0, 0), flat, 0);
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (DialogFragment) history.getSupportFragmentManager().getFragments().get(0);
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The failure toast comes asynchronously, so the test waits for any toast before checking
        // its text.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(history.getString(R.string.words_http_error3), ShadowToast.getTextOfLatestToast());
        // The failed delete is kept as the only pending one.
        assertEquals(1, UserManager.getInstance().getPendingBodyList().size());
    }
}
