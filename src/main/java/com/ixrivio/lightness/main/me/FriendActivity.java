/*
 * Lets the user add a member under the current account or edit an existing one, depending on the
 * intent extra "type": 1 edits a SubUserBean passed as "userBean", and any other value adds a new
 * member. initView fills in the form when editing. Taps on the fields hand the text views to
 * presenter pickers, which write the chosen values back into them. On finish the form text is
 * checked, turned into a SubUserBean by the presenter and sent with saveSubUser or submitSubUser.
 * The callbacks showSubUser and showResult then write to the UserManager store, post RxBus events
 * and close the screen.
 */
package com.ixrivio.lightness.main.me;

import android.annotation.SuppressLint;
import android.view.View;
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
import com.ixrivio.lightness.util.NetUtil;
import com.ixrivio.lightness.util.StringUtil;

import app.userinfo.UserContract;
import app.userinfo.UserInfoEditor;

import app.db.UserManager;

import api.RxBus;

import event.BusEvent;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 新增或修改用户
 */
@SuppressLint("NonConstantResourceId")
public class FriendActivity extends BaseMvpActivity<UserInfoEditor> implements UserContract.SubUserResultView {
    @BindView(R.id.iv_avatar) public ImageView ivAvatar;
    @BindView(R.id.tv_nickname) public TextView tvNickname;
    @BindView(R.id.tv_sex) public TextView tvSex;
    @BindView(R.id.tv_age) public TextView tvAge;
    @BindView(R.id.tv_height) public TextView tvHeight;
    @BindView(R.id.tv_unit) public TextView tvUnit;
    @BindView(R.id.tv_title) public TextView tvTitle;
    @BindView(R.id.sex) public TextView sex;
    /**
     * Assigned only in edit mode; when adding it stays null and is passed to fillSubUser as null.
     */
    private SubUserBean userBean;
    /**
     * Avatar ids are 1-based. It starts as "0" when adding, or as the member's own avatar when
     * editing, until the user picks one from the avatar dialog.
     */
    private String avatarId = "0";
    /**
     * Value of the "type" extra, or 0 when it is absent; 1 selects edit mode, and 2 makes
     * showSubUser also post event code 1.
     */
    private int type;

    @Override
    public UserInfoEditor createPresenter() {
        return new UserInfoEditor();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_friend;
    }

    @Override
    public void initView() {
        tvTitle.setText(getString(R.string.words_friends));
        userRecord = UserManager.getInstance().getUseRecord();
        type = getIntent().getIntExtra("type", 0);
        tvSex.setEnabled(true);
        if (type == 1) {//编辑
            userBean = (SubUserBean) getIntent().getSerializableExtra("userBean");
            // Without the extra the form stays blank and none of the edit-mode view changes below
            // are applied.
            if (userBean == null)return;
            GlideUtil.setLocalAvatar(userBean.getAvatar(), ivAvatar);
            // Keeps the member's current avatar, so an edit with no new pick resubmits the same
            // id.
            avatarId = userBean.getAvatar();
            tvNickname.setText(userBean.getNickName());
            // In edit mode gender cannot be changed: the field is disabled and both its label and
            // its value are greyed out.
            tvSex.setEnabled(false);
            sex.setTextColor(getResources().getColor(R.color.content3_color));
            tvSex.setTextColor(getResources().getColor(R.color.content3_color));
            tvSex.setText(getString(userBean.getSex() == 1 ? R.string.words_male : R.string.words_female));
            tvAge.setText(userBean.getBirthDay());
            tvHeight.setText(String.valueOf(userBean.getHeight()));
            tvUnit.setText("cm");
        }
    }

    @OnClick({R.id.iv_back, R.id.bt_finish, R.id.iv_avatar, R.id.tv_nickname,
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
                // Returns without validating or submitting while ClickUtil.isFastClick() is true.
                if (ClickUtil.isFastClick())return;
                if (checkInput()) {
                    if (type == 1) {
                        submitEdit();
                    } else {
                        submitAdd();
                    }
                }
                break;
            case R.id.tv_nickname:
                presenter.showNameInput(tvNickname, getSupportFragmentManager());
                break;
            case R.id.tv_sex:
                presenter.showGenderPicker(this, tvSex);
                break;
            case R.id.iv_avatar:
                presenter.showAvatarPicker(this, avatarSelectListener);
                break;
        }
    }

    private final OnItemClickListener avatarSelectListener = this::onAvatarSelected;
    //头像选择回调
    private void onAvatarSelected(BaseQuickAdapter adapter, View view, int position) {
        // Position 0 stores "1" and shows GlideUtil.avatars[0]; position 3 stores "4" and shows
        // avatars[3].
        avatarId = String.valueOf(position + 1);
        ivAvatar.setImageResource(GlideUtil.avatars[position]);
        presenter.dismissAvatarDialog();
    }

    //新增
    private void submitAdd() {
        // The owner id is the current account's attrId; in add mode userBean is null at this
        // point.
        SubUserBean bean = presenter.fillSubUser(userBean, userRecord.getAttrId(),
                avatarId, getTextString(tvNickname),getTextString(tvHeight),
                getTextString(tvAge), getTextString(tvSex));
        presenter.saveSubUser(bean);
    }

    //编辑保存
    private void submitEdit() {
        // The result is kept in updatedBean because showResult later writes that same object to
        // the local store, so showResult depends on this having run first; the id passed is the
        // member's own id, not the account's attrId.
        updatedBean = presenter.fillSubUser(userBean, userBean.getId(),
                avatarId, getTextString(tvNickname),getTextString(tvHeight),
                getTextString(tvAge), getTextString(tvSex));
        presenter.submitSubUser(updatedBean);
    }

    //校验输入
    private boolean checkInput() {
        // Checks run in the order nickname, gender, birthday, height, then network; the first
        // failure shows its toast and returns false, so an empty nickname hides every later
        // message.
        if (StringUtil.isEmpty(getTextString(tvNickname))) {
            showToast(getString(R.string.words_input_nickname));
            return false;
        } else if (StringUtil.isEmpty(getTextString(tvSex))) {
            showToast(getString(R.string.words_input_gender));
            return false;
        } else if (StringUtil.isEmpty(getTextString(tvAge))) {
            showToast(getString(R.string.words_input_age));
            return false;
        } else if (StringUtil.isEmpty(getTextString(tvHeight))) {
            showToast(getString(R.string.words_input_height));
            return false;
        } else if (!NetUtil.isNet()) {
            showToast(getString(R.string.words_network_wrong));
            return false;
        }
        return true;
    }

    @Override
    public void showSubUser(SubUserBean userBean) {
        // Adds the member returned by the presenter to the local store under the current account
        // and posts event code 4 with no payload; when type is 2 it also posts code 1 carrying the
        // member, then closes.
        UserManager.getInstance().addSubUser(userBean, userRecord.getAttrId());
        RxBus.getInstance().post(new BusEvent(4, null));
        if (type == 2) RxBus.getInstance().post(new BusEvent(1, userBean));
        finish();
    }


    /**
     * Loaded in initView; its attrId is the owner used both when building a new member and when
     * storing it locally.
     */
    private UseRecord userRecord;
    private SubUserBean updatedBean;
    @Override
    public void showResult(String result) {
        // Stores updatedBean rather than anything parsed from result, so the local copy matches
        // exactly what submitEdit sent.
        UserManager.getInstance().updateSubUser(updatedBean);
        RxBus.getInstance().post(new BusEvent(4, null));
        finish();
    }
}
