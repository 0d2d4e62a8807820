/*
 * Robolectric tests of the metric screens. SyveVioItemAdapter rows show a metric in the stored
 * weight unit and highlight the selected row. SyveVioListAdapter rows set status visibility and
 * report clicks. MetricPagerAdapter holds fragment pages in a ViewPager. setUp fills one BodyBean
 * with 65 kg and BMI 22.5, and a user with attrId 1 and height 170; the first two tests share
 * these.
 */
package app.syvevio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.api.bean.BodyBean;
import com.ixrivio.lightness.api.bean.UserBean;
import com.ixrivio.lightness.main.trend.TabFragment;
import com.ixrivio.lightness.util.SharePreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MetricAdaptersTest {
    private FragmentActivity activity;
    /**
     * These fields are final, but JUnit 4 creates a new test instance for each test method, so
     * every test starts from fresh beans.
     */
    private final BodyBean body = new BodyBean();
    private final UserBean.SubUserBean user = new UserBean.SubUserBean();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The unit key weightUnit1, written in the first test, ends in this attrId of 1.
        user.setAttrId(1);
        user.setHeight(170);
        body.setWeight(65);
        body.setBmi(22.5);
    }

    @Test
    public void itemAdapterShowsEachRowsMetricInTheUsersUnit() {
        // With lb stored, 65 kg times about 2.2046 is 143.299, which is shown with one decimal as
        // 143.3.
        SharePreferenceUtil.put("weightUnit1", "lb");
        SyveVioItemAdapter adapter = new SyveVioItemAdapter(R.layout.item_wieght_data,
                Arrays.asList("Weight", "BMI"), body, user);
        RecyclerView list = host(adapter);

        assertEquals("143.3", text(list, 0, R.id.tv_data));
        // Weight 65 kg at a height of 170 cm gets the standard status text.
        assertEquals(activity.getString(R.string.words_standard), text(list, 0, R.id.tv_status));
        assertEquals("22.5", text(list, 1, R.id.tv_data));
        // Before any selection is made, row 0 has the line_color background, which is the selected
        // look.
        assertEquals(color(R.color.line_color), background(list, 0));

        // Moving the selection needs another layout pass so the rows rebind. After it, row 0 turns
        // white and row 1 takes line_color.
        adapter.setSelectedPosition(1);
        layout(list);
        assertEquals(color(R.color.white), background(list, 0));
        assertEquals(color(R.color.line_color), background(list, 1));
    }

    @Test
    public void listAdapterRowsReportClicksAndGetTheirStatusBack() {
        // The 27 labels give positions 0 to 26, so positions 21 and 0 can both be bound.
        List<String> labels = new ArrayList<>(Collections.nCopies(27, "metric"));
        SyveVioListAdapter adapter = new SyveVioListAdapter(activity, labels, body, user);
        // The holder is created and bound directly, without a RecyclerView, so one holder can be
        // checked against two positions.
        SyveVioListAdapter.MetricViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        List<Integer> clicks = new ArrayList<>();
        adapter.setOnItemClickListener((view, position) -> clicks.add(position));

        // Position 21 hides the status view. Binding the same holder to 0 afterwards must make it
        // visible again, so each bind sets the visibility.
        adapter.onBindViewHolder(holder, 21);
        assertEquals(View.GONE, SyveVioListAdapter.MetricViewHolder.getStatusView(holder).getVisibility());
        adapter.onBindViewHolder(holder, 0);
        // The weight is shown in kg with two decimals and the unit appended.
        assertEquals("65.00kg", SyveVioListAdapter.MetricViewHolder.getDataView(holder).getText().toString());
        assertEquals(View.VISIBLE, SyveVioListAdapter.MetricViewHolder.getStatusView(holder).getVisibility());
        // A click on the holder last bound to position 0 reports position 0.
        holder.itemView.performClick();
        assertEquals(Collections.singletonList(0), clicks);
    }

    @Test
    public void pagerKeepsEveryMetricPage() {
        ViewPager pager = new ViewPager(activity);
        // The ViewPager needs an id for the fragment manager to add pages into it.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        List<TabFragment> pages = Arrays.asList(TabFragment.newInstance("weight"),
                TabFragment.newInstance("bmi"), TabFragment.newInstance("fat"));
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the current page is resumed.
        MetricPagerAdapter adapter = new MetricPagerAdapter(activity.getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, new String[]{"Weight", "BMI", "Fat"}, pages);
        pager.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();

        // The pager jumps to page 2 without animation. Page 0 is still added and still has a view,
        // so the adapter kept it.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Fat", adapter.getPageTitle(pager.getCurrentItem()));
        assertTrue(pages.get(2).isResumed());
        assertTrue(pages.get(0).isAdded());
        assertTrue(pages.get(0).getView() != null);
    }

    /**
     * Attaches the adapter to a vertical list that is the activity's content view, then lays it
     * out so the holders exist.
     */
    private RecyclerView host(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        layout(list);
        return list;
    }

    /**
     * Idles the main looper and then lays the list out at an exact 1080 by 2000, which is tall
     * enough to bind the rows under test.
     */
    private static void layout(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
    }

    private static String text(RecyclerView list, int position, int id) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The cast requires each row background to be a plain ColorDrawable.
     */
    private static int background(RecyclerView list, int position) {
        return ((ColorDrawable) list.findViewHolderForAdapterPosition(position).itemView.getBackground()).getColor();
    }

    private int color(int res) {
        // Resources.getColor without a theme still returns the resource's color value for
        // comparison.
        return activity.getResources().getColor(res);
    }
}
