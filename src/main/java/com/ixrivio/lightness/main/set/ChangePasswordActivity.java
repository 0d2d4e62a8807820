/*
 * BaseMvpActivity drives this screen through createPresenter, getLayoutId and initView. initView
 * finds the three fields and connects back and submit. The presenter reports success through
 * onChangeSuccess, which shows a toast and closes the screen.
 */
package com.ixrivio.lightness.main.set;

import android.widget.EditText;
import android.widget.TextView;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.base.BaseMvpActivity;
import com.ixrivio.lightness.util.ClickUtil;

import app.ui.settings.ChangePasswordContract;
import app.ui.settings.ChangePasswordPresenter;

/**
 * 修改密码: old password, new password twice. Only emptiness is checked here; the server refuses a
 * wrong old password or differing new ones, and its message is shown.
 */
public class ChangePasswordActivity extends BaseMvpActivity<ChangePasswordPresenter> implements ChangePasswordContract.ChangePasswordView {
    private EditText etOldPassword;
    private EditText etNewPassword;
    private EditText etAgainPassword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    public ChangePasswordPresenter createPresenter() {
        return new ChangePasswordPresenter();
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.set_change_password));
        etOldPassword = findViewById(R.id.et_old_password);
        etNewPassword = findViewById(R.id.et_new_password);
        etAgainPassword = findViewById(R.id.et_again_password);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.bt_submit).setOnClickListener(v -> {
            // Drops a repeated tap so the change is not sent twice.
            if (ClickUtil.isFastClick()) return;
            // The presenter is handed the EditText views themselves for checking. Because of &&,
            // the network is checked only after the inputs pass, and nothing is sent unless both
            // pass.
            if (presenter.validateInputs(etOldPassword, etNewPassword, etAgainPassword) && checkNetwork()) {
                // The repeated password is sent too, so the server can compare it with the new
                // one.
                presenter.submitPasswordChange(getTextString(etOldPassword), getTextString(etNewPassword),
                        getTextString(etAgainPassword));
            }
        });
    }

    @Override
    public void onChangeSuccess(String result) {
        showToast(getString(R.string.set_password_changed));
        // Closing returns to the previous screen once the toast is shown.
        finish();
    }
}
