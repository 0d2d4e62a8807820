/*
 * Edits the signed-in account's own member record: initView loads the member whose id is the
 * account's attrId and fills the form, including the remark text. Pickers from UserRemarkEditor
 * write the chosen values back into the text views, while an avatar pick goes straight into
 * userBean. On finish every field is copied into userBean and sent with submitSubUser.
 * showSaveResult then updates the local store, posts RxBus events 1 and 4, and closes the screen.
 */
package com.ixrivio.lightness.main.me;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.api.bean.UseRecord;
import com.ixrivio.lightness.api.bean.UserBean.SubUserBean;
import com.ixrivio.lightness.base.BaseMvpActivity;
import com.ixrivio.lightness.util.ClickUtil;
import com.ixrivio.lightness.util.GlideUtil;
import com.ixrivio.lightness.util.StringUtil;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.userinfo.SubUserSaveContract;
import app.userinfo.UserRemarkEditor;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.db.UserManager;

import api.RxBus;

import event.BusEvent;

/**
 * 用户信息
 */
@SuppressLint("NonConstantResourceId")
public class PersonalActivity extends BaseMvpActivity<UserRemarkEditor> implements SubUserSaveContract.SubUserSaveResultView {
    @BindView(R.id.iv_avatar) public ImageView ivAvatar;
    @BindView(R.id.tv_nickname) public TextView tvNickname;
    @BindView(R.id.tv_sex) public TextView tvSex;
    @BindView(R.id.tv_age) public TextView tvAge;
    @BindView(R.id.tv_height) public TextView tvHeight;
    @BindView(R.id.tv_unit) public TextView tvUnit;
    @BindView(R.id.tv_title) public TextView tvTitle;
    @BindView(R.id.et_content)public EditText etContent;
    /**
     * Loaded from UserManager in initView and changed in place by both the avatar callback and the
     * finish handler.
     */
    private SubUserBean userBean;

    @Override
    public UserRemarkEditor createPresenter() {
        return new UserRemarkEditor();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    public void initView() {
        tvTitle.setText(getString(R.string.words_edit_information));
        userRecord = UserManager.getInstance().getUseRecord();
        userBean = UserManager.getInstance().getSubUserById(userRecord.getAttrId());
        tvNickname.setText(userBean.getNickName());
        tvSex.setText(getString(userBean.getSex() == 1 ? R.string.words_male : R.string.words_female));
        tvHeight.setText(String.valueOf(userBean.getHeight()));
        // The unit appears only for a positive height, so a height of 0 shows as "0" without "cm".
        if (userBean.getHeight() > 0) tvUnit.setText("cm");
        tvAge.setText(userBean.getBirthDay());
        etContent.setText(userBean.getRemark());
        GlideUtil.setLocalAvatar(userBean.getAvatar(), ivAvatar);
    }

    @OnClick({R.id.iv_back, R.id.bt_finish, R.id.view_avatar, R.id.tv_nickname,
            R.id.tv_sex, R.id.tv_age, R.id.tv_height})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_age:
                presenter.showBirthdayPicker(this, tvAge);
                break;
            case R.id.tv_height:
                presenter.showHeightPicker(this, tvHeight, tvUnit);
                break;
            case R.id.bt_finish:
                if (ClickUtil.isFastClick())return;
                // Every field is copied into userBean before the network check, so when offline
                // the object in memory already holds the edits even though nothing is sent.
                userBean.setId(userRecord.getAttrId());
                userBean.setNickName(getTextString(tvNickname));
                // Gender is stored as 1 when the text equals the localized male string and as 0
                // otherwise, so any other text, including an empty one, becomes 0.
                userBean.setSex(getTextString(tvSex).equals(getString(R.string.words_male)) ? 1 : 0);
                userBean.setSexDesc(getTextString(tvSex));
                userBean.setHeight(getTextInt(tvHeight));
                // The age is derived from the birthday text by StringUtil.getAge, and the same
                // text is also kept as the birthday.
                userBean.setAge(StringUtil.getAge(getTextString(tvAge)));
                userBean.setBirthDay(getTextString(tvAge));
                userBean.setRemark(getTextString(etContent));
                // When checkNetwork() returns false, the handler stops before calling
                // submitSubUser.
                if (!checkNetwork()) return;
                presenter.submitSubUser(userBean);
                break;
            case R.id.tv_nickname:
                presenter.showNameInput(tvNickname, getSupportFragmentManager());
                break;
            case R.id.tv_sex:
                presenter.showGenderPicker(this, tvSex);
                break;
            case R.id.view_avatar:
                presenter.showAvatarPicker(this, avatarSelectListener);
                break;
        }
    }

    private final OnItemClickListener avatarSelectListener = this::onAvatarSelected;
    //头像选择回调
    private void onAvatarSelected(BaseQuickAdapter adapter, View view, int position) {
        ivAvatar.setImageResource(GlideUtil.avatars[position]);
        // The pick goes directly into userBean as a 1-based id: position 2 stores "3" and shows
        // GlideUtil.avatars[2].
        userBean.setAvatar(String.valueOf(position + 1));
        presenter.dismissAvatarDialog();
    }

    /**
     * Set in initView; its attrId is both the id used to look up the member and the id set on
     * userBean at submit.
     */
    private UseRecord userRecord;
    @Override
    public void showSaveResult(String result) {
        // Writes the same userBean instance that was submitted, so the local store matches the
        // request.
        UserManager.getInstance().updateSubUser(userBean);
        RxBus.getInstance().post(new BusEvent(1,null));
        RxBus.getInstance().post(new BusEvent(4,null));
        finish();
    }

}
