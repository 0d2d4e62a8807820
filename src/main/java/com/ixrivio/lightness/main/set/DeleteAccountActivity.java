/*
 * Runs the last step of account deletion. The presenter builds the agreement text, and it is made
 * tappable here. A submit tap passes the double-tap guard, the agreement tick and a network check,
 * in that order, before the presenter confirms. The presenter's answer comes back through
 * onResult, which ends the session.
 */
package com.ixrivio.lightness.main.set;

import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.base.BaseMvpActivity;
import com.ixrivio.lightness.login.LoginActivity;
import com.ixrivio.lightness.main.MyApplication;
import com.ixrivio.lightness.util.ClickUtil;
import com.ixrivio.lightness.util.SharePreferenceUtil;

import app.ui.settings.DeleteAccountContract;
import app.ui.settings.DeleteAccountPresenter;

/**
 * 注销账号: after the verify code, the agreement (its link opens the privacy policy) must be
 * ticked before the account is deleted. Then the session ends as on an expired token: token and
 * visitor data cleared, every screen closed, login opened.
 */
public class DeleteAccountActivity extends BaseMvpActivity<DeleteAccountPresenter> implements DeleteAccountContract.DeleteAccountView {
    private CheckBox cbAgree;

    @Override
    public int getLayoutId() {
        return R.layout.activity_delete_account;
    }

    @Override
    public DeleteAccountPresenter createPresenter() {
        return new DeleteAccountPresenter();
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.set_delete_account));
        cbAgree = findViewById(R.id.cb_agree);
        TextView tvAgreement = findViewById(R.id.tv_agreement);
        tvAgreement.setText(presenter.buildAgreementText(this));
        // Without LinkMovementMethod the clickable spans in the agreement text would not react to
        // taps.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.bt_submit).setOnClickListener(v -> {
            // ClickUtil keeps one static last-click time, so a tap on any other guarded button
            // within the last second also blocks this one.
            if (ClickUtil.isFastClick()) return;
            if (!cbAgree.isChecked()) {
                showToast(getString(R.string.set_agree_first));
                return;
            }
            if (checkNetwork()) presenter.onConfirm();
        });
    }

    @Override
    public void onResult(Boolean result) {
        // A null or false result leaves the session as it is; only TRUE clears it.
        if (!Boolean.TRUE.equals(result)) return;
        // The stored token, user and body data are cleared before any screen closes or login
        // starts.
        SharePreferenceUtil.put("token", "");
        SharePreferenceUtil.clearUserBean();
        SharePreferenceUtil.clearBodyBean();
        SharePreferenceUtil.put("isVisitor", false);
        MyApplication.finishAllActivities();
        startActivity(new Intent(this, LoginActivity.class));
    }
}
