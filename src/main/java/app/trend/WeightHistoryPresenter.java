/*
 * Handles deletion and day grouping of measurement history. Confirming the dialog from
 * showDeleteDialog leads to deleteAndRefresh. That method marks the record deleted locally, calls
 * deleteWeight only when a network is available, and then tells HistoryActivity to remove the
 * record. deleteWeight posts JSON through the RecordModel and passes a successful result to the
 * DeleteView if one is attached.
 */
package app.trend;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import android.content.Context;
import android.util.Log;
import android.widget.ExpandableListView;

import androidx.fragment.app.FragmentManager;

import app.syvevio.ui.HistoryAdapter;
import app.db.UserManager;
import dialog.UpdateDialog;
import app.presenter.BasePresenter;
import api.BaseSubscriber;

import com.google.gson.Gson;
import com.ixrivio.lightness.R;
import com.ixrivio.lightness.api.bean.BodyBean;
import com.ixrivio.lightness.api.bean.HistoryBean;
import com.ixrivio.lightness.main.trend.HistoryActivity;
import com.ixrivio.lightness.util.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeightHistoryPresenter extends BasePresenter<TrendContracts.DeleteView, TrendContracts.RecordModel>
        implements TrendContracts.WeightHistory {
    @Override
    public TrendContracts.RecordModel createManager() {
        return new RecordModelImpl();
    }

    /**
     * Marks the record deleted locally whether or not a network is available, but only sends the
     * server delete when NetUtil.isNet() is true. context must be a HistoryActivity, or the cast
     * throws ClassCastException.
     */
    private void deleteAndRefresh(UpdateDialog dialog, BodyBean bodyBean, Context context) {
        dialog.dismiss();
        UserManager.getInstance().markBodyDeleted(bodyBean.getWeightId());
        if (NetUtil.isNet()) {
            deleteWeight(bodyBean.getUserId(), bodyBean.getWeightId());
        }
        ((HistoryActivity) context).removeRecord();
    }
    public  void showDeleteDialog(Context context, BodyBean bodyBean, FragmentManager fragmentManager) {
        UpdateDialog deleteDialog = new UpdateDialog();
        deleteDialog.setTitle(context.getString(R.string.words_delete));
        deleteDialog.setMessage(context.getString(R.string.words_delete_tips));
        deleteDialog.setOnConfirmListener(() -> {
            deleteAndRefresh(deleteDialog, bodyBean, context);
        });
        deleteDialog.show(fragmentManager, "");
    }

    /**
     * Expands every group, then installs a click listener that returns true; this consumes group
     * clicks, so the groups cannot be collapsed.
     */
    public void expandAll(HistoryAdapter historyAdapter, ExpandableListView history_expandableListView) {
        for (int i = 0, count = historyAdapter.getGroupCount(); i < count; i++) {
            history_expandableListView.expandGroup(i);
        }
        history_expandableListView.setOnGroupClickListener((parent, v, groupPosition, id) -> true);
    }

    /**
     * Serializes userId and weightId into a JSON object with Gson and posts it as an
     * application/json body through the record model.
     */
    @Override
    public void deleteWeight(int mUserId, long mWeightId) {
        final Map<String, Object> map = new HashMap<>();
        map.put("userId", mUserId);
        map.put("weightId", mWeightId);
        String json = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        manager.deleteWeight(body, new BaseSubscriber<String>() {
            @Override
            public void onStart() {
                // The loading view is hidden when the request starts.
                hideLoadingView();
            }
            @Override
            public void onFailure(Throwable e, int code, String msg) {
                Log.e("TAG", "删除测量数据：" + msg);
                showError(e, code, msg);
            }

            @Override
            public void onSuccess(String result) {
                // The response can arrive after the view has detached, so showResult is only
                // called while a view is attached.
                if (isViewAttached()) {
                    getView().showResult(result);
                }
            }
        });
    }
    @Override
    public List<HistoryBean> buildHistory(List<BodyBean> list){
        List<String> dateList = new ArrayList<>();
        List<HistoryBean> historyList = new ArrayList<>();
        for (BodyBean bodyBean : list) {
            if (!dateList.contains(bodyBean.getCreateTime().substring(0, 10))) {
                dateList.add(bodyBean.getCreateTime().substring(0, 10));
            }
        }
        for (String date : dateList) {
            HistoryBean bean = new HistoryBean();
            bean.setDate(date);
            List<BodyBean> listBody = new ArrayList<>();
            for (BodyBean bodyBean : list) {
                if (date.equals(bodyBean.getCreateTime().substring(0, 10))) {
                    listBody.add(bodyBean);
                }
            }
            bean.setBodyList(listBody);
            historyList.add(bean);
        }
        return historyList;
    }

}
