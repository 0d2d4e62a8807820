/*
 * Drives the body-trend screen: a six-tab metric selector (weight, fat, muscle, water, bone, BMR),
 * a curve of one metric over a date range, and summary figures for that range. Tab position is the
 * shared key. It indexes both icon arrays and the name array from getTabNames, and indexOfTabName
 * maps a displayed name back to it for drawCurve. Records come from UserManager for the current
 * user. addTabs must run before setTabViews, and updateTabStyle reads the custom views that
 * setTabViews installs.
 */
package app.trend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import app.db.UserManager;
import app.presenter.BasePresenter;

import com.google.android.material.tabs.TabLayout;
import com.ixrivio.lightness.R;
import com.ixrivio.lightness.api.bean.BodyBean;
import com.ixrivio.lightness.api.bean.UseRecord;
import com.ixrivio.lightness.api.bean.UserBean;
import com.ixrivio.lightness.util.SharePreferenceUtil;
import com.ixrivio.lightness.util.StringUtil;
import com.ixrivio.lightness.widget.CurveView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TrendPresenter extends BasePresenter<TrendViewContracts.TrendView, TrendViewContracts.TrendSubmitModel>
        implements  TrendViewContracts.DateRangeListener {
    // 激活态图标数组
    private final int[] tabIconsActive = {
            R.drawable.icon_tab_weight1,    // 对应"体重"
            R.drawable.icon_tab_fat1,       // 对应"脂肪率"
            R.drawable.icon_tab_muscle1,    // 对应"肌肉率"
            R.drawable.icon_tab_water1,     // 对应"水分率"
            R.drawable.icon_tab_bone1,      // 对应"骨率"
            R.drawable.icon_tab_bmr1        // 对应"BMR"
    };

    // 未激活态图标数组
    private final int[] tabIconsInactive = {
            R.drawable.icon_tab_weight2,    // 对应"体重"
            R.drawable.icon_tab_fat2,       // 对应"脂肪率"
            R.drawable.icon_tab_muscle2,    // 对应"肌肉率"
            R.drawable.icon_tab_water2,     // 对应"水分率"
            R.drawable.icon_tab_bone2,      // 对应"骨率"
            R.drawable.icon_tab_bmr2        // 对应"BMR"
    };

    @Override
    public TrendViewContracts.TrendSubmitModel createManager() {
        return new TrendSubmitModelImpl();
    }
    /**
     * No-op: the presenter keeps no range of its own, so drawCurve and bindStats must be given the
     * start and end dates directly.
     */
    @Override
    public void onDateRangeChanged(String startDate, String endDate) {
    }
    /**
     * Only position 0 starts in the selected look (white title, visible underline). Every other
     * position gets its inactive icon, the unselected colour and a gone underline, so tabNames and
     * the icon arrays need an entry at position.
     */
    public View createTabView(Context context, String[] tabNames,int position) {
        // 加载自定义布局
        View customView = LayoutInflater.from(context)
                .inflate(R.layout.item_tab, null);
        // 初始化控件
        ImageView icon = customView.findViewById(R.id.image);
        TextView title = customView.findViewById(R.id.tv_name);
        View line = customView.findViewById(R.id.line);
        title.setText(tabNames[position]);
        if (position == 0) {
            // This literal icon is the same one as tabIconsActive[0], the weight tab's active
            // icon.
            icon.setImageResource(R.drawable.icon_tab_weight1);
            title.setTextColor(context.getResources().getColor(R.color.white));
            line.setVisibility(View.VISIBLE);
        } else {
            icon.setImageResource(tabIconsInactive[position]);
            title.setTextColor(context.getResources().getColor(R.color.unselect_color));
            line.setVisibility(View.GONE);
        }
        return customView;
    }
    /**
     * The order here defines tab positions, so it must stay aligned with both icon arrays and with
     * the indexes indexOfTabName returns.
     */
    public String[] getTabNames(Context context){
        return new String[]{
            context.getString(R.string.words_body_weigh),
            context.getString(R.string.words_fat_rate),
            context.getString(R.string.words_muscle_rate),
            context.getString(R.string.words_water_percentage),
            context.getString(R.string.words_bone_rate),
            context.getString(R.string.words_bmr)
        };
    }
    /**
     * Compares the name with each localized string in turn. The weight name, and any name that
     * matches nothing, yields 0, so an unknown name is drawn as weight; a null tabName throws
     * NullPointerException at the first equals.
     */
    public int indexOfTabName(Context context,String tabName) {
        if (tabName.equals(context.getResources().getString(R.string.words_fat_rate))) {
            return 1;
        } else if (tabName.equals(context.getResources().getString(R.string.words_muscle_rate))) {
            return 2;
        } else if (tabName.equals(context.getResources().getString(R.string.words_water_percentage))) {
            return 3;
        } else if (tabName.equals(context.getResources().getString(R.string.words_bone_rate))) {
            return 4;
        } else if (tabName.equals(context.getResources().getString(R.string.words_bmr))) {
            return 5;
        }
        return 0;
    }
    /**
     * Saves the dates to preferences as startDate and endDate, then turns each fetched record into
     * a date label plus a formatted value. Weight keeps a point for every record. The other
     * metrics skip values that are zero or negative, and they add the date and the value together
     * so the two lists stay the same length.
     */
    public void drawCurve(Context context,HorizontalScrollView scrollView,CurveView curve_view,String tabName,String start_date,String end_date) {
        String unit = "";
        SharePreferenceUtil.put("startDate",start_date);
        SharePreferenceUtil.put("endDate",end_date);
        int typePos = indexOfTabName(context,tabName);
        UseRecord userRecord = UserManager.getInstance().getUseRecord();
        UserBean.SubUserBean userBean = UserManager.getInstance().getSubUserById(userRecord.getUserId());
        List<BodyBean> dataList = UserManager.getInstance().getBodyList(userBean.getId(), start_date, end_date);
        if (dataList.size() > 0) {
            List<String> dateList = new ArrayList<>();
            List<String> valueList = new ArrayList<>();
            for (BodyBean bodyBean : dataList) {
                // substring(5, 10) keeps five characters, which is the MM-dd part when createTime
                // begins with yyyy-MM-dd; a createTime shorter than ten characters throws
                // StringIndexOutOfBoundsException.
                String dateShow = bodyBean.getCreateTime().substring(5, 10);
                // A unit factor of exactly 1.0 means no conversion, so the user's saved digit
                // count is used; any other factor forces one decimal. For example, with a factor
                // of 2.0 a stored weight of 60.0 becomes 120.0, shown to one place.
                if (typePos == 0) {
                    unit = SharePreferenceUtil.getWeightUnit("weightUnit" + userBean.getAttrId());
                    int digit = SharePreferenceUtil.getDigits("digits" + userBean.getAttrId());
                    boolean isConvertedUnit = true;
                    float multiple = StringUtil.getMultiple(unit);
                    if (multiple == 1.0f) {
                        isConvertedUnit = false;
                    }
                    double currentBw = multiple * bodyBean.getWeight();
                    dateList.add(dateShow);
                    valueList.add(StringUtil.setDecimal(currentBw, isConvertedUnit ? 1 : digit));
                } else if (typePos == 1) {
                    // Percentage metrics share the % unit and are shown to one decimal in
                    // Locale.ENGLISH, so the separator is a dot whatever the device locale.
                    unit = "%";
                    if (bodyBean.getFatPercentage() > 0) {
                        dateList.add(dateShow);
                        valueList.add(String.format(Locale.ENGLISH, "%.1f", bodyBean.getFatPercentage()));
                    }
                } else if (typePos == 2) {
                    unit = "%";
                    if (bodyBean.getMusclePercentage() > 0) {
                        dateList.add(dateShow);
                        valueList.add(String.format(Locale.ENGLISH, "%.1f", bodyBean.getMusclePercentage()));
                    }
                } else if (typePos == 3) {
                    unit = "%";
                    if (bodyBean.getWaterPercentage() > 0) {
                        dateList.add(dateShow);
                        valueList.add(String.format(Locale.ENGLISH, "%.1f",bodyBean.getWaterPercentage()));
                    }
                } else if (typePos == 4) {
                    unit = "%";
                    if (bodyBean.getBonePercentage() > 0) {
                        dateList.add(dateShow);
                        valueList.add(String.format(Locale.ENGLISH, "%.1f", bodyBean.getBonePercentage()));
                    }
                } else if (typePos == 5) {
                    unit = "";
                    if (bodyBean.getBmr() > 0) {
                        dateList.add(dateShow);
                        valueList.add(String.format(Locale.ENGLISH, "%.1f", bodyBean.getBmr()));
                    }
                }
            }
            // If every value was filtered out, the view is hidden as with no records.
            curve_view.setVisibility(valueList.size() > 0 ? View.VISIBLE : View.INVISIBLE);
            if (valueList.size() > 0) {
                // The content width is set from the point count before setData supplies the
                // labels, values and unit.
                curve_view.setContentWidth(valueList.size());
                curve_view.setData(dateList, valueList, unit);
            }
            // Posting defers the scroll until after the pending layout pass, so fullScroll reaches
            // the right edge of the updated content.
            scrollView.post(() -> {
                scrollToEnd(scrollView);
            });
        } else {
            curve_view.setVisibility(View.INVISIBLE);
        }
    }
    private static void scrollToEnd(HorizontalScrollView scrollView) {
        scrollView.fullScroll(View.FOCUS_RIGHT);
    }
    /**
     * Only restyles tabs that already exist, so addTabs must have run first. tabNames needs at
     * least as many entries as the layout has tabs, and null tabs are skipped.
     */
    public void setTabViews(Context context,TabLayout tabLayout,String[] tabNames) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                // 加载自定义布局
                View customView = createTabView(context,tabNames,i);
                tab.setCustomView(customView);
            }
        }
    }
    /**
     * Adds one plain text tab per name, in array order; updateTabStyle later copies this text back
     * into the custom title.
     */
    public void addTabs(TabLayout tabLayout, String[] tabNames){
        for (String name : tabNames) {
            tabLayout.addTab(tabLayout.newTab().setText(name));
        }
    }
    /**
     * count_text shows how many records fall in the range. range_text shows the change from the
     * first to the last positive value of the chosen metric, in list order. Records are looked up
     * by use.getUserId() directly, whereas drawCurve first resolves the sub-user and uses that id.
     */
    public void bindStats(Context context,UseRecord use, TextView count_text, TextView range_text, TextView unit_desc,
                           String[] tabNames,String start_date, String end_date,int index){
            List<BodyBean> dataList = UserManager.getInstance().getBodyList(use.getUserId(), start_date, end_date);
            String unit = "";
            List<Double> valueList = new ArrayList<>();
            // any index other than 1..5 is treated as weight
            if (index < 1 || index > 5) {
                // Weight values are converted by the unit factor but not rounded here; only the
                // difference below is rounded.
                unit = SharePreferenceUtil.getWeightUnit("weightUnit" + use.getAttrId());
                for (BodyBean bodyBean : dataList) {
                    if (bodyBean.getWeight() > 0) {
                        valueList.add(bodyBean.getWeight() * StringUtil.getMultiple(unit));
                    }
                }
            } else if (index == 1) {
                unit = "%";
                for (BodyBean bodyBean : dataList) {
                    if (bodyBean.getFatPercentage() > 0) {
                        valueList.add(bodyBean.getFatPercentage());
                    }
                }
            } else if (index == 2) {
                unit = "%";
                for (BodyBean bodyBean : dataList) {
                    if (bodyBean.getMusclePercentage() > 0) {
                        valueList.add(bodyBean.getMusclePercentage());
                    }
                }
            } else if (index == 3) {
                unit = "%";
                for (BodyBean bodyBean : dataList) {
                    if (bodyBean.getWaterPercentage() > 0) {
                        valueList.add(bodyBean.getWaterPercentage());
                    }
                }
            } else if (index == 4) {
                unit = "%";
                for (BodyBean bodyBean : dataList) {
                    if (bodyBean.getBonePercentage() > 0) {
                        valueList.add(bodyBean.getBonePercentage());
                    }
                }
            } else if (index == 5) {
                unit = "";
                for (BodyBean bodyBean : dataList) {
                    if (bodyBean.getBmr() > 0) {
                        valueList.add(bodyBean.getBmr());
                    }
                }
            }
            // The count comes from all records, not from valueList, so it can exceed the number of
            // points used for the change.
            if (dataList.size() > 0) {
                count_text.setText(String.valueOf(dataList.size()));//在测记录
            } else {
                count_text.setText("- -");
            }
            if (valueList.size() > 0) {
                double begin = valueList.get(0);
                double end = valueList.get(valueList.size() - 1);
                // The difference is rounded to two places HALF_UP, and only a result above zero
                // gets a + prefix. For example, a first value of 60.0 and a last of 61.25 give
                // 1.25 with a +. A first of 70.5 and a last of 69.0 give -1.5 with no prefix, and
                // no change also passes an empty prefix.
                BigDecimal bd = BigDecimal.valueOf(end - begin).setScale(2, RoundingMode.HALF_UP);
                if (bd.doubleValue() > 0) {
                    range_text.setText(StringUtil.formatCale(bd.doubleValue(), "+"));//时间段内变化情况
                } else {
                    range_text.setText(StringUtil.formatCale(bd.doubleValue(), ""));
                }
            } else {
                range_text.setText("- -");
            }
            // BMR's empty unit uses the template that takes only the tab name; the other metrics
            // use the template that also takes the unit.
            if (StringUtil.isEmpty(unit)) {
                unit_desc.setText(String.format(Locale.ENGLISH, context.getString(R.string.words_variety), tabNames[index]));
            } else {
                unit_desc.setText(String.format(Locale.ENGLISH, context.getString(R.string.words_variety_s), tabNames[index], unit));
            }
    }
    /**
     * tab.getCustomView() is dereferenced, so setTabViews must have run first or a
     * NullPointerException follows. The title is refreshed from tab.getText(), and position picks
     * the icon from the matching array.
     */
    public void updateTabStyle(Context context,TabLayout.Tab tab, int position, boolean isSelected) {
        if (isSelected) {
            // 激活样式
            TextView title = tab.getCustomView().findViewById(R.id.tv_name);
            ImageView icon = tab.getCustomView().findViewById(R.id.image);
            View line = tab.getCustomView().findViewById(R.id.line);
            title.setTextColor(context.getResources().getColor(R.color.white));
            title.setText(tab.getText());
            icon.setImageResource(tabIconsActive[position]);
            line.setVisibility(View.VISIBLE);
        } else {
            // 未激活样式
            TextView title = tab.getCustomView().findViewById(R.id.tv_name);
            ImageView icon = tab.getCustomView().findViewById(R.id.image);
            View line = tab.getCustomView().findViewById(R.id.line);
            title.setTextColor(context.getResources().getColor(R.color.unselect_color));
            title.setText(tab.getText());
            icon.setImageResource(tabIconsInactive[position]);
            line.setVisibility(View.GONE);
        }
    }
}
