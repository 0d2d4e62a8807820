package com.ixrivio.lightness.main.home;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.api.bean.BodyBean;
import com.ixrivio.lightness.api.bean.UseRecord;
import com.ixrivio.lightness.api.bean.UserBean;
import com.ixrivio.lightness.base.BaseActivity;
import com.ixrivio.lightness.util.SharePreferenceUtil;
import com.ixrivio.lightness.util.ShareUtil;
import com.ixrivio.lightness.util.StringUtil;
import com.ixrivio.lightness.util.ViewUtil;

import app.db.UserManager;
import app.syvevio.ui.SyveVioAdapter;
import meltato.BodyIndicators;

/**
 * Report of the measurement the home card shows: the current member's latest one, or the
 * visitor's in visitor mode. A card with weight and time above the list of values, each with its
 * BodyIndicators status; the share button sends the card and list as one image.
 */
public class WeightReportActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        BodyBean bodyBean;
        UserBean.SubUserBean subUser;
        if (SharePreferenceUtil.getBoolean("isVisitor")) {
            bodyBean = SharePreferenceUtil.getBodyBean();
            subUser = SharePreferenceUtil.getUserBean();
        } else {
            UseRecord useRecord = UserManager.getInstance().getUseRecord();
            subUser = UserManager.getInstance().getSubUserById(useRecord.getUserId());
            bodyBean = UserManager.getInstance().getLatestBody(useRecord.getUserId());
        }
        showReport(bodyBean, subUser);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        ViewUtil.initRecyclerView(this, recyclerView, 1, 0);
        recyclerView.setAdapter(new SyveVioAdapter(R.layout.item_history_info,
                BodyIndicators.getBodyInfoList(this, bodyBean), bodyBean, subUser));

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.iv_share).setOnClickListener(v ->
                ShareUtil.initBottomSheetView(this, findViewById(R.id.layout_report_card), recyclerView, null));
    }

    public int getLayoutId() {
        return R.layout.activity_weight_report;
    }

    /**
     * The weight is shown in the member's unit, as on the home card.
     */
    public void showReport(BodyBean bodyBean, UserBean.SubUserBean subUser) {
        String weightUnit = SharePreferenceUtil.getWeightUnit("weightUnit" + subUser.getAttrId());
        float multiple = StringUtil.getMultiple(weightUnit);
        int digits = SharePreferenceUtil.getDigits("digits" + subUser.getAttrId());
        TextView tvWeight = findViewById(R.id.tv_report_weight);
        tvWeight.setText(StringUtil.setDecimal(bodyBean.getWeight() * multiple, multiple != 1.0f ? 1 : digits) + weightUnit);
        TextView tvTime = findViewById(R.id.tv_report_time);
        tvTime.setText(bodyBean.getCreateTime());
    }
}
