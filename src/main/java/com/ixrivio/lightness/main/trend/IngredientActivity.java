/*
 * Shows the detail rows of one body record. onCreate sets the layout, binds the views, sets up the
 * recycler view and then fills it from the "bodyBean" and "userBean" extras that HistoryActivity
 * puts in the intent. The title shows the record's creation time. The row labels come from one of
 * two string arrays, chosen by fat percentage. SyveVioAdapter draws the rows from the labels, the
 * record and the sub-user.
 */
package com.ixrivio.lightness.main.trend;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.api.bean.BodyBean;
import com.ixrivio.lightness.api.bean.UserBean;
import com.ixrivio.lightness.base.BaseActivity;
import com.ixrivio.lightness.util.ViewUtil;

import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.List;

import app.syvevio.ui.SyveVioAdapter;

//身体成分
public class IngredientActivity extends BaseActivity {

	//布局
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The views exist only after setContentView, so binding and both helpers follow it. The
		// recycler is set up before showBodyInfo attaches its adapter.
		setContentView(R.layout.activity_ingredient);
		//绑定初始化控件
		ButterKnife.bind(this);
		//初始化列表
		setupRecyclerView();
		//显示体脂数据
		showBodyInfo();
	}

	//标题
	@BindView(R.id.tv_title)
	public TextView tvTitle;

	//列表
	@BindView(R.id.recyclerView)
	public RecyclerView recyclerView;

	//返回
	@OnClick(R.id.iv_back)
	public void onViewClick() {
		finish();
	}

	//显示体脂数据
	private void showBodyInfo() {
		//获取体脂数据
		BodyBean bodyBean = (BodyBean) getIntent().getSerializableExtra("bodyBean");
		UserBean.SubUserBean subUser = (UserBean.SubUserBean) getIntent().getSerializableExtra("userBean");
		// If either extra is missing, the screen keeps an empty title and no adapter.
		if (bodyBean != null && subUser != null) {

			tvTitle.setText(bodyBean.getCreateTime());
			List<String> itemNames;
			// A fat percentage above zero selects body_info_list. Zero or below selects
			// body_info_list1.
			if (bodyBean.getFatPercentage() > 0) {
				itemNames = Arrays.asList(getResources().getStringArray(R.array.body_info_list));
			} else {
				itemNames = Arrays.asList(getResources().getStringArray(R.array.body_info_list1));
			}

			SyveVioAdapter adapter = new SyveVioAdapter(R.layout.item_history_info, itemNames, bodyBean, subUser);
			recyclerView.setAdapter(adapter);
		}
	}

	/**
	 * 列表
	 */
	private void setupRecyclerView() {
		//初始化列表
		ViewUtil.initRecyclerView(this, recyclerView, 1, 0);
	}
}
