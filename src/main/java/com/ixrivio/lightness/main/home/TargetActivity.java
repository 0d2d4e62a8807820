/*
 * Lets the user pick a target weight on a ruler and saves it. initView takes the user from the
 * "userInfo" intent extra and registers the ruler listener. initData, which relies on that user,
 * reads the weight unit, derives a weight range from height, and fills the text, ruler and status
 * label; stored values are multiplied by unitScale for display. Pressing OK converts the shown
 * value back, stores it in preferences and the user store, posts a bus event and returns it as an
 * activity result.
 */
package com.ixrivio.lightness.main.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.api.bean.UserBean;
import com.ixrivio.lightness.base.BaseMvpActivity;
import com.ixrivio.lightness.util.ClickUtil;
import com.ixrivio.lightness.util.SharePreferenceUtil;
import com.ixrivio.lightness.util.StringUtil;
import com.ixrivio.lightness.widget.RulerView;

import app.bodyweight.TargetContracts;
import app.bodyweight.TargetPresenter;
import api.RxBus;
import app.db.UserManager;
import event.BusEvent;

import java.math.BigDecimal;
import java.util.Locale;

@SuppressLint("NonConstantResourceId")
public class TargetActivity extends BaseMvpActivity<TargetPresenter> implements TargetContracts.TargetView, RulerView.OnValueChangeListener {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.rulerView)
    public RulerView rulerView;
    @BindView(R.id.tv_weigh)
    public TextView tvWeigh;
    @BindView(R.id.tv_weigh_unit)
    public TextView tvWeighUnit;
    @BindView(R.id.tv_weigh1)
    public TextView tvWeigh1;
    @BindView(R.id.tv_weigh2)
    public TextView tvWeigh2;
    @BindView(R.id.weigh_status)
    public TextView weighStatus;

    /**
     * Null when the intent has no "userInfo". initView and initData then return early, and
     * unitScale, minWeight and maxWeight stay 0.
     */
    private UserBean.SubUserBean user;
    private float unitScale;
    private float minWeight;
    private float maxWeight;

    /**
     * Reads the shown value, divides by unitScale to get back to the stored unit, and rounds
     * half-up to one decimal. For example, with unitScale 2 a shown 123.5 becomes 61.75 and is
     * saved as 61.8. Rapid repeat taps return before anything is saved.
     */
    private void saveTarget() {
        if (ClickUtil.isFastClick()) {
            return;
        }
        double target = new BigDecimal(getTextDouble(tvWeigh) / unitScale).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        user.setTargetWeight(target);
        SharePreferenceUtil.put("targetWeight" + user.getId(), String.valueOf(user.getTargetWeight()));
        UserManager.getInstance().updateTargetWeight(user.getId(), user.getTargetWeight());
        RxBus.getInstance().post(new BusEvent(1, null));
        setResult(102, new Intent().putExtra("targetWeight", user.getTargetWeight()));
        finish();
    }

    /**
     * w is in the displayed unit, so each bound is scaled before comparing. The middle band
     * includes the lower bound and excludes the upper. With height 170 and unitScale 1, the bounds
     * are 53.465 and 69.36, so 53.4 is thinner, 53.5 is standard and 69.4 is too fat.
     */
    private void updateStatus(float w) {
        if (w < minWeight * unitScale) {
            weighStatus.setText(getString(R.string.words_thinner));
            weighStatus.setBackgroundColor(getResources().getColor(R.color.body_status1));
        } else if (w >= minWeight * unitScale && w < maxWeight * unitScale) {
            weighStatus.setText(getString(R.string.words_standard));
            weighStatus.setBackgroundColor(getResources().getColor(R.color.body_status2));
        } else {
            weighStatus.setText(getString(R.string.words_too_fat));
            weighStatus.setBackgroundColor(getResources().getColor(R.color.body_status4));
        }
    }

    @Override
    public void showUpdateResult(String result) {

    }

    @Override
    public TargetPresenter createPresenter() {
        return new TargetPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_target;
    }

    /**
     * Writes w to tvWeigh unchanged, so w must already be in the displayed unit. It then bands the
     * status exactly as updateStatus does.
     */
    @Override
    public void updateWeight(float w) {
        tvWeigh.setText(String.valueOf(w));
        if (w < minWeight * unitScale) {
            weighStatus.setText(getString(R.string.words_thinner));
            weighStatus.setBackgroundColor(getResources().getColor(R.color.body_status1));
        } else if (w >= minWeight * unitScale && w < maxWeight * unitScale) {
            weighStatus.setText(getString(R.string.words_standard));
            weighStatus.setBackgroundColor(getResources().getColor(R.color.body_status2));
        } else {
            weighStatus.setText(getString(R.string.words_too_fat));
            weighStatus.setBackgroundColor(getResources().getColor(R.color.body_status4));
        }

    }

    @Override
    public void initData() {
        if (user == null) {
            return;
        }
        String unit = SharePreferenceUtil.getWeightUnit("weightUnit" + user.getAttrId());
        unitScale = StringUtil.getMultiple(unit);
        tvWeighUnit.setText(unit);
        // weight range for a BMI between 18.5 and 24 at the user's height
        minWeight = user.getHeight() * 18.5f / 100f * user.getHeight() / 100f;
        maxWeight = user.getHeight() * 24.0f / 100f * user.getHeight() / 100f;
        // A stored target above 0 takes precedence. Otherwise the range midpoint is used: (53.465
        // + 69.36) / 2 = 61.4125, shown as 61.4 when unitScale is 1.
        double target;
        if (user.getTargetWeight() > 0) {
            target = user.getTargetWeight();
        } else {
            target = (minWeight + maxWeight) / 2;
        }
        tvWeigh.setText(String.format(Locale.ENGLISH, "%.1f", target * unitScale));
        String min = String.format(Locale.ENGLISH, "%.1f", minWeight * unitScale) + unit;
        String max = String.format(Locale.ENGLISH, "%.1f", maxWeight * unitScale) + unit;
        tvWeigh1.setText(min);
        tvWeigh2.setText(max);
        // The ruler starts from the value parsed back from tvWeigh, so it matches the one-decimal
        // text rather than the unrounded target. 250 is multiplied by unitScale so it is in the
        // same unit as that value.
        rulerView.setValue((float) getTextDouble(tvWeigh), 0, 250 * unitScale, 0.1f);
        updateStatus((float) getTextDouble(tvWeigh));
    }

    @Override
    public void initView() {
        user = (UserBean.SubUserBean) getIntent().getSerializableExtra("userInfo");
        if (user == null) {
            return;
        }
        tvTitle.setText(R.string.words_target_weight);
        rulerView.setOnValueChangeListener(this);
    }

    /**
     * OK saves and closes; back closes without saving or setting a result here.
     */
    @OnClick({R.id.iv_back, R.id.bt_ok})
    public void onViewClick(View view) {
        if (view.getId() == R.id.bt_ok) {
            saveTarget();
        } else if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
