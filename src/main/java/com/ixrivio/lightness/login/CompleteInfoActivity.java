/*
 * initView reads the use record and the main user. The presenter's pickers are handed the gender,
 * birthday and height TextViews. On finish, the view texts are copied into the bean and submitted
 * through the presenter. The local store is written only in showSaveResult, which then opens
 * MainActivity and closes this screen. initView must run before any click, since the handler uses
 * userRecord and userBean.
 */
package com.ixrivio.lightness.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.api.bean.UseRecord;
import com.ixrivio.lightness.api.bean.UserBean.SubUserBean;
import com.ixrivio.lightness.base.BaseMvpActivity;
import com.ixrivio.lightness.main.MainActivity;
import com.ixrivio.lightness.util.ClickUtil;
import com.ixrivio.lightness.util.StringUtil;

import app.db.UserManager;
import app.userinfo.SubUserSaveContract;
import app.userinfo.UserRemarkEditor;

/**
 * The profile a new account fills in (nickname, gender, birthday, height) before the main screen.
 * The server then marks the account's main user complete, and so does the local copy.
 */
public class CompleteInfoActivity extends BaseMvpActivity<UserRemarkEditor> implements SubUserSaveContract.SubUserSaveResultView {
    @BindView(R.id.et_nickname) public EditText etNickname;
    @BindView(R.id.tv_sex) public TextView tvSex;
    @BindView(R.id.tv_age) public TextView tvAge;
    @BindView(R.id.tv_height) public TextView tvHeight;
    @BindView(R.id.tv_unit) public TextView tvUnit;

    /**
     * Read once in initView. Its attrId both selects userBean and becomes the id that is
     * submitted.
     */
    private UseRecord userRecord;
    /**
     * The account's main user, filled in place and stored only after the server accepts it.
     */
    private SubUserBean userBean;

    @Override
    public UserRemarkEditor createPresenter() {
        return new UserRemarkEditor();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_complete_info;
    }

    @Override
    public void initView() {
        userRecord = UserManager.getInstance().getUseRecord();
        // The lookup uses attrId, the account's main user, and not userId, the member being shown.
        userBean = UserManager.getInstance().getSubUserById(userRecord.getAttrId());
        // Only the nickname is prefilled from the stored user. The other fields show whatever the
        // layout gives them.
        etNickname.setText(userBean.getNickName());
    }

    @OnClick({R.id.tv_sex, R.id.tv_age, R.id.tv_height, R.id.bt_finish})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sex:
                // Each picker gets the TextView to show its choice. The finish branch reads the
                // choices back from those views' text, so the views are the only place they are
                // held.
                presenter.showGenderPicker(this, tvSex);
                break;
            case R.id.tv_age:
                presenter.showBirthdayPicker(this, tvAge);
                break;
            case R.id.tv_height:
                presenter.showHeightPicker(this, tvHeight, tvUnit);
                break;
            case R.id.bt_finish:
                // Drops a repeated tap, so a double tap does not submit twice.
                if (ClickUtil.isFastClick()) return;
                // Because of &&, the network is checked only after every field passes, and the
                // empty-field message comes first.
                if (checkInput() && checkNetwork()) {
                    // The id is set from attrId, so the request names the main user whatever id
                    // the stored bean held.
                    userBean.setId(userRecord.getAttrId());
                    userBean.setNickName(getTextString(etNickname));
                    // Gender is stored twice: as the code from StringUtil.getSex and as the shown
                    // text in sexDesc.
                    userBean.setSex(StringUtil.getSex(getTextString(tvSex)));
                    userBean.setSexDesc(getTextString(tvSex));
                    userBean.setHeight(getTextInt(tvHeight));
                    // tvAge holds the birthday text. The age is derived from it, and the text
                    // itself becomes birthDay.
                    userBean.setAge(StringUtil.getAge(getTextString(tvAge)));
                    userBean.setBirthDay(getTextString(tvAge));
                    // The outcome comes back through showSaveResult, and userBean is kept in this
                    // field until then.
                    presenter.submitSubUser(userBean);
                }
                break;
        }
    }

    /**
     * Stops at the first empty field and shows its message.
     */
    private boolean checkInput() {
        // Example: with the nickname and gender filled but the birthday empty, it shows
        // words_input_age and returns false, and height is never checked.
        if (StringUtil.isEmpty(getTextString(etNickname))) {
            showStatus(R.string.words_input_nickname);
            return false;
        }
        if (StringUtil.isEmpty(getTextString(tvSex))) {
            showStatus(R.string.words_input_gender);
            return false;
        }
        if (StringUtil.isEmpty(getTextString(tvAge))) {
            showStatus(R.string.words_input_age);
            return false;
        }
        if (StringUtil.isEmpty(getTextString(tvHeight))) {
            showStatus(R.string.words_input_height);
            return false;
        }
        return true;
    }

    @Override
    public void showSaveResult(String result) {
        // updateSubUser marks the user complete, so the splash opens the main screen from now on.
        UserManager.getInstance().updateSubUser(userBean);
        // The activity finishes after the jump, so Back does not return to this form.
        jumpTo(MainActivity.class);
        finish();
    }
}
