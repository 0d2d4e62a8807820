/*
 * Draws the trend curve of one label over a date range. newInstance stores the label in the
 * arguments. initView reads it, turns off smooth scrolling and subscribes to BusEvents on RxBus.
 * loadData draws with the saved range, or with a fallback range ending today. Each later type 2
 * event that carries a SelectDateBean replaces the range and redraws. The subscription is released
 * in onDestroy.
 */
package com.ixrivio.lightness.main.trend;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.HorizontalScrollView;

import butterknife.BindView;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.api.bean.SelectDateBean;
import com.ixrivio.lightness.util.SharePreferenceUtil;
import com.ixrivio.lightness.util.StringUtil;
import com.ixrivio.lightness.widget.CurveView;

import java.util.Date;

import api.RxBus;
import event.BusEvent;
import base.BaseFragment;
import rx.Subscription;
import app.trend.TrendPresenter;
import app.trend.TrendViewContracts;

//趋势曲线页
@SuppressLint("NonConstantResourceId")
public class TabFragment extends BaseFragment<TrendPresenter> implements TrendViewContracts.TrendView {

	//布局编号
	@Override
	public int getLayoutId() {
		return R.layout.fragment_tab;
	}

	//曲线
	@BindView(R.id.lineChartView)
	public CurveView lineChartView;

	//横向滚动容器
	@BindView(R.id.horizontalScrollView)
	public HorizontalScrollView horizontalScrollView;

	//创建P层
	@Override
	public TrendPresenter createPresenter() {
		return new TrendPresenter();
	}

	//标签
	private String label;
	private String startDate;
	private String endDate;

	//newInstance
	public static TabFragment newInstance(String label) {
		Bundle bundle = new Bundle();
		bundle.putString("label", label);
		TabFragment fragment = new TabFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	//加载数据
	@Override
	public void loadData() {
		//加载数据
		startDate = SharePreferenceUtil.get("startDate");
		endDate = SharePreferenceUtil.get("endDate");
		// If either saved date is empty, both are replaced, so start and end always come from the
		// same source.
		if (StringUtil.isEmpty(startDate) || StringUtil.isEmpty(endDate)) {
			startDate = StringUtil.sumDay(7);
			endDate = StringUtil.dateToString(new Date());
		}
		//显示曲线
		presenter.drawCurve(getActivity(), horizontalScrollView, lineChartView, label, startDate, endDate);
	}

	//初始化界面
	@Override
	public void initView() {
		//读取标签并订阅事件
		label = getArguments().getString("label");
		horizontalScrollView.setSmoothScrollingEnabled(false);
		// Kept in a field so that onDestroy can release this exact subscription.
		subscription = subscribeEvents();
	}

	@Override
	public void onDestroy() {
		//取消订阅
		super.onDestroy();
		// Without this, events posted after the fragment is gone would still reach onMessageEvent
		// and redraw.
		RxBus.getInstance().unsubscribe(subscription);
	}

	private Subscription subscription;

	private Subscription subscribeEvents() {
		return RxBus.getInstance().toObservable(BusEvent.class).subscribe(this::onMessageEvent);
	}

	//收到消息
	private void onMessageEvent(BusEvent event) {
		// Only type 2 events redraw. Others, such as HistoryActivity's type 1 event with null
		// data, are ignored, as is any event arriving before the presenter exists.
		if (event.type != 2 || presenter == null) {
			return;
		}

		// Checks the data type before the cast below, so a type 2 event with other data is ignored
		// instead of throwing.
		if (!(event.data instanceof SelectDateBean)) {
			return;
		}

		SelectDateBean selectDateBean = (SelectDateBean) event.data;
		startDate = selectDateBean.startDate;
		endDate = selectDateBean.endDate;
		presenter.drawCurve(getActivity(), horizontalScrollView, lineChartView, label, startDate, endDate);
	}
}
