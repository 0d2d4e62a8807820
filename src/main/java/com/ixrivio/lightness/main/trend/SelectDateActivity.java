/*
 * Lets the user pick a start and end day on a CalendarList. onDateSelected stores each pair it
 * receives and enables OK only when both dates are non-empty. OK writes the range to preferences
 * under "startDate" and "endDate", which TabFragment and TrendFragment read. It then posts a type
 * 2 event with a SelectDateBean of type 1 and closes.
 */
package com.ixrivio.lightness.main.trend;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.api.bean.SelectDateBean;
import com.ixrivio.lightness.base.BaseActivity;
import com.ixrivio.lightness.util.SharePreferenceUtil;
import com.ixrivio.lightness.util.StringUtil;
import com.ixrivio.lightness.widget.CalendarList;

import java.util.Locale;

import api.RxBus;
import event.BusEvent;

//日期选择
@SuppressLint("NonConstantResourceId")
public class SelectDateActivity extends BaseActivity implements CalendarList.OnDateSelectedListener {
	//布局
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_date);
		ButterKnife.bind(this);
		initView();
	}

	@BindView(R.id.tv_title)
	public TextView tvTitle;

	//日历列表
	@BindView(R.id.calendarList)
	public CalendarList calendarList;

	//日期
	@BindView(R.id.tv_select_date)
	public TextView tvSelectDate;

	//完成
	@BindView(R.id.bt_ok)
	public Button btOk;

	//初始化界面
	private void initView() {
		//显示标题
		tvTitle.setText(getString(R.string.words_select_date_range));
		//日历选择监听
		calendarList.setOnDateSelected(this);
	}

	//点击事件
	@OnClick({R.id.iv_back, R.id.bt_ok})
	public void onViewClick(View view) {
		// The back arrow and OK share this handler, so the clicked view's id decides which branch
		// runs.
		switch (view.getId()) {
			case R.id.iv_back:
				//返回
				finish();
				break;
			// OK is enabled only after a callback in which both dates were non-empty, so the range
			// saved and posted here is complete. Saving before posting lets a TabFragment created
			// later read the same range.
			case R.id.bt_ok:
				//选择完成
				//添加最近一次日期
				SharePreferenceUtil.put("startDate", startDate);
				SharePreferenceUtil.put("endDate", endDate);
				//发送时间
				RxBus.getInstance().post(new BusEvent(2, new SelectDateBean(startDate, endDate, 1)));
				finish();
				break;
		}
	}

	private String startDate;
	private String endDate;

	//日期选中
	@Override
	public void onDateSelected(String startDate, String endDate) {
		// Example: with a start S and an empty end, the label shows "S~" and OK turns grey and
		// disabled. With both dates set it shows "S~E" and OK is enabled.
		if (!StringUtil.isEmpty(startDate) && !StringUtil.isEmpty(endDate)) {
			//选择完整的
			//完成按钮可以选择
			btOk.setEnabled(true);
			btOk.setBackgroundColor(getResources().getColor(R.color.style_color));
			tvSelectDate.setText(String.format(Locale.ENGLISH, "%s~%s", startDate, endDate));
		} else {
			//没有选中的日期
			//完成按钮置灰，不可用
			btOk.setEnabled(false);
			btOk.setBackgroundColor(getResources().getColor(R.color.button_false_color));
			tvSelectDate.setText(String.format(Locale.ENGLISH, "%s~", startDate));
		}
		// Stored even when the range is partial. OK stays disabled in that state, so a partial
		// range is never saved.
		this.startDate = startDate;
		this.endDate = endDate;
	}
}
