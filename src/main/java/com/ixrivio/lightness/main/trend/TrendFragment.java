/*
 * Hosts the trend screen: a tab per label, summary text views, a date label, quick-range radio
 * buttons, and a child TabFragment for the selected label. loadData builds the tabs, shows the
 * first tab's curve and fills the summary. Ranges move through RxBus type 2 events with a
 * SelectDateBean. Presets and onHiddenChanged post type 0 beans after saving the range, while
 * SelectDateActivity and HistoryActivity post type 1 beans. onDateEvent updates the label and
 * summary, and a tab switch rereads the saved range and replaces the child fragment.
 */
package com.ixrivio.lightness.main.trend;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.ixrivio.lightness.R;
import com.ixrivio.lightness.api.bean.SelectDateBean;
import com.ixrivio.lightness.api.bean.UseRecord;
import com.ixrivio.lightness.util.SharePreferenceUtil;
import com.ixrivio.lightness.util.StringUtil;

import java.util.Date;
import java.util.Locale;

import api.RxBus;
import app.db.UserManager;
import event.BusEvent;
import base.BaseFragment;
import app.trend.TrendPresenter;
import app.trend.TrendViewContracts;

//趋势页
@SuppressLint("NonConstantResourceId")
public class TrendFragment extends BaseFragment<TrendPresenter> implements TrendViewContracts.TrendView, TabLayout.OnTabSelectedListener, RadioGroup.OnCheckedChangeListener {

	//布局编号
	@Override
	public int getLayoutId() {
		return R.layout.fragment_trend;
	}

	//标签栏
	@BindView(R.id.tabLayout)
	public TabLayout tabLayout;

	//标签
	private String[] labels;
	//选择的
	private int selectedTab = 0;

	//日期
	@BindView(R.id.tv_date)
	public TextView tvDate;

	//测量次数
	@BindView(R.id.tv_weigh_count)
	public TextView tvWeighCount;

	@BindView(R.id.tv_weigh)
	public TextView tvWeigh;

	@BindView(R.id.tv_weight_day)
	public TextView tvWeightDay;

	//快速选择日期
	@BindView(R.id.radioGroup)
	public RadioGroup radioGroup;

	//创建P层
	@Override
	public TrendPresenter createPresenter() {
		return new TrendPresenter();
	}

	//newInstance
	public static TrendFragment newInstance() {
		return new TrendFragment();
	}

	/**
	 * Mirror the range now shown. initDate, onDateEvent, onCheckedChanged and onTabSelected set
	 * them.
	 */
	private String startDate;
	private String endDate;
	private UseRecord useRecord;
	//加载数据
	@Override
	public void loadData() {
		//加载数据
		useRecord = UserManager.getInstance().getUseRecord();
		// labels must be filled before addTabs and showTabContent, which indexes
		// labels[selectedTab]. selectedTab starts at 0, so the first label is shown.
		labels = presenter.getTabNames(requireActivity());
		//添加标签
		presenter.addTabs(tabLayout, labels);
		//设置标签样式
		presenter.setTabViews(getActivity(), tabLayout, labels);
		//添加标签事件
		tabLayout.addOnTabSelectedListener(this);
		//添加第一个显示的页面
		showTabContent();
		//更新下显示结果
		presenter.bindStats(requireActivity(), useRecord, tvWeighCount, tvWeigh, tvWeightDay, labels, startDate, endDate, selectedTab);
	}

	/**
	 * 显示底部内容
	 */
	private void showTabContent() {
		// replace swaps out any earlier child in frameLayout. Each switch creates a new
		// TabFragment, which then loads the saved range itself.
		TabFragment fragment = TabFragment.newInstance(labels[selectedTab]);

		getChildFragmentManager()
				.beginTransaction()
				.replace(R.id.frameLayout, fragment)
				.commit();
	}

	//初始化界面
	@Override
	public void initView() {
		// openSelectDate is passed as a method reference. initDate fills the range fields that
		// bindStats reads.
		tvDate.setOnClickListener(this::openSelectDate);
		radioGroup.setOnCheckedChangeListener(this);
		initDate();
	}

	private void initDate() {
		//设置时间
		startDate = StringUtil.sumDay(7);
		endDate = StringUtil.dateToString(new Date());
		// Every "-" in each date becomes "/", and the two dates are joined with " - ".
		tvDate.setText(String.format(Locale.ENGLISH, "%s - %s", startDate.replace("-", "/"), endDate.replace("-", "/")));
	}

	/**
	 * Ignores data that is not a SelectDateBean, and does nothing when tvDate is null because the
	 * views are not bound.
	 */
	public void onDateEvent(Object data) {
		if (!(data instanceof SelectDateBean)) {
			return;
		}
		if (tvDate == null) {
			return;
		}

		SelectDateBean selectDateBean = (SelectDateBean) data;
		startDate = selectDateBean.startDate;
		endDate = selectDateBean.endDate;
		// The use record is read again so that the summary reflects the current record for the new
		// range.
		useRecord = UserManager.getInstance().getUseRecord();
		tvDate.setText(String.format(Locale.ENGLISH, "%s - %s", startDate.replace("-", "/"), endDate.replace("-", "/")));
		//更新下显示结果
		presenter.bindStats(requireActivity(), useRecord, tvWeighCount, tvWeigh, tvWeightDay, labels, startDate, endDate, selectedTab);
		// Type 1 ranges come from the date picker or history, so no preset should stay checked.
		// Radio changes post type 0, which leaves their own check in place. The check is cleared
		// with the listener off, so that no preset's range replaces the event's.
		if (selectDateBean.type == 1) {
			radioGroup.setOnCheckedChangeListener(null);
			radioGroup.clearCheck();
			radioGroup.setOnCheckedChangeListener(this);
		}
	}

	/**
	 * Example: checking rb_month sets the start from sumDay(30) and the end to today, saves both
	 * and posts them. TabFragment then redraws with that range.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each preset ends today and starts 7, 30 or 90 days back. No preset (-1) lands in default
		// and reuses the saved range.
		switch (checkedId) {
			case R.id.rb_week:
				// 周趋势
				startDate = StringUtil.sumDay(7);
				endDate = StringUtil.dateToString(new Date());
				break;
			case R.id.rb_month:
				// 月趋势
				startDate = StringUtil.sumDay(30);
				endDate = StringUtil.dateToString(new Date());
				break;
			case R.id.rb_90:
				// 90天
				startDate = StringUtil.sumDay(90);
				endDate = StringUtil.dateToString(new Date());
				break;
			default:
				startDate = SharePreferenceUtil.get("startDate");
				endDate = SharePreferenceUtil.get("endDate");
				break;
		}

		// Saved before posting so that TabFragments created later read the same range. In the
		// default case the values just read are written back unchanged.
		SharePreferenceUtil.put("startDate", startDate);
		SharePreferenceUtil.put("endDate", endDate);
		RxBus.getInstance().post(new BusEvent(2, new SelectDateBean(startDate, endDate, 0)));
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// When the fragment becomes visible again, it reposts the current range so the child curve
		// redraws. The bean type 0 leaves any checked preset as it is.
		if (!hidden) {
			RxBus.getInstance().post(new BusEvent(2, new SelectDateBean(startDate, endDate, 0)));
		}
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		//选中事件
		selectedTab = tab.getPosition();
		// The summary, the label and the new tab's curve use the saved range, the one the curve
		// last drew.
		startDate = SharePreferenceUtil.get("startDate");
		endDate = SharePreferenceUtil.get("endDate");
		presenter.bindStats(requireActivity(), useRecord, tvWeighCount, tvWeigh, tvWeightDay, labels, startDate, endDate, selectedTab);
		tvDate.setText(String.format(Locale.ENGLISH, "%s - %s", startDate.replace("-", "/"), endDate.replace("-", "/")));
		//切换显示的页面
		showTabContent();
		// The newly selected tab gets the selected style here, and onTabUnselected resets the
		// style of the tab that was left.
		presenter.updateTabStyle(getActivity(), tab, tab.getPosition(), true);
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {
		//去除选中事件
		presenter.updateTabStyle(getActivity(), tab, tab.getPosition(), false);
	}

	/**
	 * Reselecting the current tab changes nothing, so its curve and summary stay as they are.
	 */
	@Override
	public void onTabReselected(TabLayout.Tab tab) {

	}

	//打开历史记录
	@OnClick({R.id.iv_history})
	public void onViewClick() {
		// Opens the history list. Deleting a record there posts range events that redraw this
		// screen's curve.
		openActivity(HistoryActivity.class);
	}

	/**
	 * Its signature matches View.OnClickListener, which lets initView pass it as
	 * this::openSelectDate.
	 */
	private void openSelectDate(View view) {
		openActivity(SelectDateActivity.class);
	}
}
