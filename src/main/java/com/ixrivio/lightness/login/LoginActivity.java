/*
 * Shows the sign-in form, fills the email field with the account saved at the last successful
 * sign-in, and lets a checkbox reveal or mask the password. A login press must pass a fast-click
 * guard, the presenter's input check and a network check before the presenter logs in. On success
 * the account and user are stored, the user becomes current, and the screen is replaced by the
 * main screen or the profile-completion screen.
 */
package com.ixrivio.lightness.login;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.api.bean.UserBean;
import com.ixrivio.lightness.base.BaseMvpActivity;
import com.ixrivio.lightness.main.MainActivity;
import com.ixrivio.lightness.util.ClickUtil;
import com.ixrivio.lightness.util.SharePreferenceUtil;

import auth.LoginPresenter;
import contract.LoginContract;
import app.db.UserManager;

public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginContract.LoginView, CompoundButton.OnCheckedChangeListener {

    /**
     * Bound fields stay non-private so the binding class can assign them directly.
     */
    @BindView(R.id.et_email)
    public EditText etEmail;

    @BindView(R.id.et_password)
    public EditText etPassword;

    @BindView(R.id.checkbox)
    public CheckBox checkbox;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void initView() {
        String account = SharePreferenceUtil.get("account");
        etEmail.setText(account);
        checkbox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Swapping the transformation method can move the cursor, so after either branch the
        // selection is put back at the end of the text.
        if (isChecked) {
            // 显示密码
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            // 隐藏密码
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // 设置光标位置（在编辑框中）
        etPassword.setSelection(etPassword.getText().length());
    }

    @Override
    public void onLoginSuccess(UserBean userBean) {
        // The typed email, not a field of userBean, is saved as "account"; initView reads it back
        // on the next visit.
        SharePreferenceUtil.put("account", getTextString(etEmail));
        UserManager.getInstance().saveUser(userBean);
        // 切换当前用户id
        UserManager.getInstance().saveCurrentUser(userBean.getId(), userBean.getId());
        // An ifPerfect of 1 goes straight to MainActivity; any other value, such as 0, sends the
        // user to CompleteInfoActivity first.
        if (userBean.getIfPerfect() == 1) {
            jumpTo(MainActivity.class);
        } else {
            jumpTo(CompleteInfoActivity.class);
        }
        // Finishing here keeps Back on the next screen from returning to the login form.
        finish();
    }

    @OnClick({R.id.bt_login, R.id.register, R.id.tv_register, R.id.tv_forget})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.bt_login:
                if (ClickUtil.isFastClick()) return;
                // && short-circuits, so the network is checked only once the presenter accepts
                // both fields, and login runs only when both checks pass.
                if (presenter.checkInput(etEmail, etPassword) && checkNetwork()) {
                    presenter.login(getTextString(etEmail), getTextString(etPassword));
                }
                break;
            // register and tv_register fall through to the same screen.
            case R.id.register:
            case R.id.tv_register:
                jumpTo(RegisterActivity.class);
                break;
            case R.id.tv_forget:
                jumpTo(ForgetActivity.class);
                break;
        }
    }

}
