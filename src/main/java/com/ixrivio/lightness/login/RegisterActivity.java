/*
 * Shows the sign-up form with email, password and confirmation fields, a privacy text with
 * tappable links, and two checkboxes that each reveal or mask one password field. A register press
 * must pass a fast-click guard, the presenter's check of the three fields plus the third checkbox,
 * and a network check before the presenter registers the account. On success the account, user and
 * current-user id are stored just as after login, and the screen is replaced by the
 * profile-completion screen.
 */
package com.ixrivio.lightness.login;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.api.bean.UserBean;
import com.ixrivio.lightness.base.BaseMvpActivity;
import com.ixrivio.lightness.util.ClickUtil;
import com.ixrivio.lightness.util.SharePreferenceUtil;

import auth.RegisterPresenter;
import contract.RegisterContract;
import app.db.UserManager;

public class RegisterActivity extends BaseMvpActivity<RegisterPresenter> implements RegisterContract.RegisterView, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.et_email)
    public EditText etEmail;

    @BindView(R.id.et_password)
    public EditText etPassword;

    @BindView(R.id.et_confirm_password)
    public EditText etConfirm;

    @BindView(R.id.checkbox1)
    public CheckBox checkbox1;

    @BindView(R.id.checkbox2)
    public CheckBox checkbox2;

    @BindView(R.id.checkbox)
    public CheckBox checkbox;

    @BindView(R.id.privacy)
    public TextView tvPrivacyAgreement;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    public void initView() {
        // The presenter builds the privacy text; without the LinkMovementMethod set below, taps on
        // links in it would do nothing, and the transparent highlight keeps a tapped link from
        // being tinted.
        tvPrivacyAgreement.setText(presenter.getPrivacyText(this));
        checkbox1.setOnCheckedChangeListener(this);
        // Only checkbox1 and checkbox2 get this listener; checkbox is left alone and is only read
        // by checkInput.
        checkbox2.setOnCheckedChangeListener(this);
        // 设置文本的可点击
        tvPrivacyAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // 高亮颜色
        tvPrivacyAgreement.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Any button other than checkbox1 lands in the else branch, which is checkbox2 since only
        // those two have this listener; each branch puts the cursor back at the end because a new
        // transformation method can move it.
        if (buttonView.equals(checkbox1)) {
            if (isChecked) {
                // 显示密码
                etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                // 隐藏密码
                etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // 设置光标位置（在编辑框中）
            etPassword.setSelection(etPassword.getText().length());
        } else {
            if (isChecked) {
                // 显示密码
                etConfirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                // 隐藏密码
                etConfirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // 设置光标位置（在编辑框中）
            etConfirm.setSelection(etConfirm.getText().length());
        }
    }

    @Override
    public void onRegisterSuccess(UserBean userBean) {
        // As in LoginActivity, the typed email is stored as "account", so the login screen later
        // opens with it filled in.
        SharePreferenceUtil.put("account", getTextString(etEmail));
        // 保存用户信息至数据库
        UserManager.getInstance().saveUser(userBean);
        // 切换当前用户id
        UserManager.getInstance().saveCurrentUser(userBean.getId(), userBean.getId());
        // 注册成功后，跳转完善信息页
        jumpTo(CompleteInfoActivity.class);
        // Finishing here keeps Back on the profile screen from returning to the sign-up form.
        finish();
    }

    @OnClick({R.id.iv_back, R.id.bt_register})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.bt_register:
                if (ClickUtil.isFastClick()) return;
                // The presenter must accept checkbox along with the three fields; the network
                // check runs only after that passes, and register only after both.
                if (presenter.checkInput(etEmail, etPassword, etConfirm, checkbox) && checkNetwork()) {
                    presenter.register(getTextString(etEmail), getTextString(etPassword));
                }
                break;
            // Back closes this screen and returns to whatever started it.
            case R.id.iv_back:
                finish();
                break;
        }
    }

}
