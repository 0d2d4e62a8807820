/*
 * Shows the current user's body records, grouped by presenter.buildHistory, in an expandable list.
 * initData reads the user id and sub-user from UserManager, then loadHistory reads the records on
 * a one-off background thread and builds the groups. It hands the groups to the UI thread, where
 * showHistory creates or refreshes the adapter and expands every group. Tapping a child opens
 * IngredientActivity for that record. Long-pressing a child stores its position and record for the
 * delete dialog: showResult deletes the stored record locally, and removeRecord drops it from the
 * shown list and posts bus events so the trend views redraw.
 */
package com.ixrivio.lightness.main.trend;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.api.bean.BodyBean;
import com.ixrivio.lightness.api.bean.HistoryBean;
import com.ixrivio.lightness.api.bean.SelectDateBean;
import com.ixrivio.lightness.api.bean.UserBean;
import com.ixrivio.lightness.base.BaseMvpActivity;
import com.ixrivio.lightness.util.StringUtil;

import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.syvevio.ui.HistoryAdapter;
import api.RxBus;
import app.db.UserManager;
import event.BusEvent;
import app.trend.TrendContracts;
import app.trend.WeightHistoryPresenter;

/**
 * 历史界面
 */
public class HistoryActivity extends BaseMvpActivity<WeightHistoryPresenter> implements TrendContracts.DeleteView, ExpandableListView.OnChildClickListener, ExpandableListView.OnItemLongClickListener {

    //布局编号
    @Override
    public int getLayoutId() {
        return R.layout.activity_history;
    }

    //标题
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    //列表
    @BindView(R.id.expandableListView)
    public ExpandableListView expandableListView;
    private HistoryAdapter historyAdapter;//适配器
    private List<HistoryBean> historyList;//历史记录

    //创建P层
    @Override
    public WeightHistoryPresenter createPresenter() {
        return new WeightHistoryPresenter();
    }

    /**
     * Wraps loadHistory so that initData can hand it to an executor and keep the database read off
     * the main thread.
     */
    private final Runnable refreshTask = () -> loadHistory();

    /**
     * TrendContracts.DeleteView callback. It deletes by the weight id of selectedBody, which only
     * onItemLongClick sets, so a long-press on a child row must come first.
     */
    @Override
    public void showResult(String result) {
        //删除本地记录
        UserManager.getInstance().deleteBody(selectedBody.getWeightId());
    }

    /**
     * Set once in initData and read by loadHistory on the background thread.
     */
    private int userId;
    private UserBean.SubUserBean subUser;

    @Override
    public void initData() {
        //初始化数据
        userId = UserManager.getInstance().getUseRecord().getUserId();
        subUser = UserManager.getInstance().getSubUserById(userId);

        // shutdown stops the executor from taking new tasks but still runs the task already
        // queued.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(refreshTask);
        // The thread ends once the task has run.
        executor.shutdown();
    }

    //显示历史记录
    private void showHistory(List<HistoryBean> historyBeans) {
        // The adapter is built on the first load only. Later loads swap its data, so the list
        // keeps one adapter and its listeners.
        if (historyAdapter == null) {
            //适配器为空
            //重新创建一个
            historyAdapter = new HistoryAdapter(this, subUser, historyBeans);
            //设置到列表
            expandableListView.setAdapter(historyAdapter);
        } else {
            //设置新数据
            historyAdapter.setHistoryList(historyBeans);
        }
        //展开所有
        presenter.expandAll(historyAdapter, expandableListView);
    }

    private void refreshHistory() {
        //显示历史记录
        showHistory(historyList);
    }

    /**
     * Runs on the executor thread. Only the view update is posted back with runOnUiThread, because
     * views may be touched only on the main thread.
     */
    private void loadHistory() {
        //后台读取历史记录
        List<BodyBean> listBody = UserManager.getInstance().getBodies(userId);

        historyList = presenter.buildHistory(listBody);

        runOnUiThread(this::refreshHistory);
    }

    /**
     * Posts a type 1 event with no data, then a type 2 event whose SelectDateBean has type 1.
     * TabFragment redraws its curve on type 2, and TrendFragment.onDateEvent treats a type 1 bean
     * as not coming from a preset. The range matches TrendFragment's week preset: start from
     * sumDay(7), end today.
     */
    private void postDateRangeEvents() {
        //发送刷新事件
        String startDate = StringUtil.sumDay(7);
        String endDate = StringUtil.dateToString(new Date());

        RxBus.getInstance().post(new BusEvent(1, null));
        RxBus.getInstance().post(new BusEvent(2, new SelectDateBean(startDate, endDate, 1)));
    }

    @Override
    public void initView() {
        //初始化界面
        tvTitle.setText(getString(R.string.words_history_data));
        // The footer is inflated without a parent and then added below the list rows.
        View footView = View.inflate(this, R.layout.item_histroy_foot, null);
        //展开点击
        expandableListView.setOnChildClickListener(this);
        //长安事件
        expandableListView.setOnItemLongClickListener(this);
        expandableListView.addFooterView(footView);
    }

    @OnClick(R.id.iv_back)
    public void onViewClick() {
        finish();
    }

    //点击
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        //获取数据
        BodyBean bodyBean = historyList.get(groupPosition).getBodyList().get(childPosition);
        // groupPosition indexes a day in historyList and childPosition a row within it. The record
        // and sub-user go out under the keys "bodyBean" and "userBean", which IngredientActivity
        // reads back. Returning true marks the tap as handled.
        Intent intent = new Intent(this, IngredientActivity.class);
        //传递数据
        intent.putExtra("bodyBean", bodyBean);
        intent.putExtra("userBean", subUser);
        startActivity(intent);
        return true;
    }

    //要删除的id
    public int groupPosition;
    public int childPosition;
    private BodyBean selectedBody;

    //长安事件
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The listener gets a flat list position. getExpandableListPosition packs it into group
        // and child, which are then unpacked. A group header unpacks to child -1, so no dialog
        // opens. Returning true consumes the long-press in both cases.
        long packedPosition = expandableListView.getExpandableListPosition(position);
        //获取下标
        groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
        childPosition = ExpandableListView.getPackedPositionChild(packedPosition);
        if (childPosition != -1) {
            //选中孩子
            selectedBody = historyList.get(groupPosition).getBodyList().get(childPosition);
            //弹出删除提示框
            presenter.showDeleteDialog(this, selectedBody, getSupportFragmentManager());
        }
        return true;
    }

    //删除显示数据
    public void removeRecord() {
        // Examples: one group with one row clears the list. One group with three rows loses the
        // row at childPosition, and the group stays because it still has two. With two groups,
        // removing the only row of group 1 removes that group as well, leaving one group.
        if (historyList.size() == 1) {
            if (historyList.get(0).getBodyList().size() == 1) {
                historyList.clear();
            } else {
                historyList.get(groupPosition).getBodyList().remove(childPosition);
            }
        } else {
            historyList.get(groupPosition).getBodyList().remove(childPosition);
            // A day left without rows goes too, so no header stays without rows.
            if (historyList.get(groupPosition).getBodyList().isEmpty()) {
                historyList.remove(groupPosition);
            }
        }
        //更新适配器
        historyAdapter.setHistoryList(historyList);
        //更新显示的数据
        postDateRangeEvents();
    }
}
