/*
 * Asks the server for a code and checks the typed one through the presenter. A countdown bound to
 * the get-code text gates new requests. The presenter's callbacks either start that countdown or
 * move on to DeleteAccountActivity. The countdown is cancelled when the screen is destroyed.
 */
package com.ixrivio.lightness.main.set;

import android.widget.EditText;
import android.widget.TextView;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.base.BaseMvpActivity;
import com.ixrivio.lightness.util.ClickUtil;
import com.ixrivio.lightness.util.TimeCount;

import app.db.UserManager;
import app.ui.settings.VerifyCodeContract;
import app.ui.settings.VerifyCodePresenter;

/**
 * 验证码: the first step of account deletion. The server sends a code to the account; once it
 * accepts the code typed here, DeleteAccountActivity opens. A wrong code is refused by the server
 * and its message shown.
 */
public class VerifyCodeActivity extends BaseMvpActivity<VerifyCodePresenter> implements VerifyCodeContract.VerifyCodeView {
    private TextView tvGetCode;
    private EditText etCode;
    private TimeCount timeCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_code;
    }

    @Override
    public VerifyCodePresenter createPresenter() {
        return new VerifyCodePresenter();
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.set_delete_account));
        tvGetCode = findViewById(R.id.tv_get_code);
        etCode = findViewById(R.id.et_code);
        // The countdown is built on tvGetCode and must exist before the click listener below reads
        // it.
        timeCount = createTimeCount(tvGetCode);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tvGetCode.setOnClickListener(v -> {
            // A request needs both TimeCount.getClick() and a connected network; getClick is asked
            // first.
            if (timeCount.getClick() && checkNetwork()) presenter.requestCode();
        });
        findViewById(R.id.bt_submit).setOnClickListener(v -> {
            if (ClickUtil.isFastClick() || !checkNetwork()) return;
            // The code is sent exactly as typed, along with the attrId of the current use record
            // from UserManager.
            presenter.submitCode(UserManager.getInstance().getUseRecord().getAttrId(), getTextString(etCode));
        });
    }

    @Override
    public void onCodeSent(String result) {
        showToast(getString(R.string.set_code_sent));
        // The countdown starts only once the presenter reports the code sent, not on the tap
        // itself.
        timeCount.start();
    }

    @Override
    public void onVerifySuccess(String result) {
        jumpTo(DeleteAccountActivity.class);
        // Finishing here puts DeleteAccountActivity in this screen's place, so going back does not
        // return to the code step.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelled after super, so a running countdown stops updating tvGetCode once the screen
        // is gone.
        timeCount.cancel();
    }
}
