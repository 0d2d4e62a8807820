/*
 * Presents the sub-user edit screen's inputs and saves them. Each picker and dialog method reads a
 * TextView's current text to preselect a value, then writes the chosen value back into that
 * TextView; fillSubUser turns those texts into a SubUserBean. submitSubUser posts the bean as JSON
 * through createUser and shows a string result, while saveSubUser posts it through updateUser and
 * shows the returned bean. The avatar bottom sheet is kept in a field so dismissAvatarDialog can
 * close it after a pick.
 */
package app.userinfo;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.syvevio.ui.AvatarAdapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.ixrivio.lightness.R;
import com.ixrivio.lightness.api.bean.UserBean;
import com.ixrivio.lightness.util.GlideUtil;
import com.ixrivio.lightness.util.StringUtil;

import dialog.InputDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import api.BaseSubscriber;

import com.bigkoo.pickerview.view.OptionsPickerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import app.presenter.BasePresenter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfoEditor extends BasePresenter<UserContract.SubUserResultView, UserContract.UserModel> implements UserContract.SubUserAction {
    /**
     * Set by each showAvatarPicker call, replacing any earlier dialog; it is null until the first
     * call, so dismissAvatarDialog does nothing before then.
     */
    private BottomSheetDialog avatarDialog;

    /**
     * Used as the name dialog's callback: an empty result leaves the TextView unchanged and shows
     * the words_not_empty status instead.
     */
    private void setTextOrWarn(TextView input, String result) {
        if (!StringUtil.isEmpty(result)) {
            input.setText(result);
        } else {
            showStatus(R.string.words_not_empty);
        }
    }

    /**
     * Formats the picked date with StringUtil.dateToString; showBirthdayPicker later splits this
     * text on "-" into year, month and day, so both must agree on that layout.
     */
    private static void setDateText(TextView birthDayView, Date date, View view) {
        birthDayView.setText(StringUtil.dateToString(date));
    }

    /**
     * Writes the option at the picked index into the view; the options are Strings, so the cast to
     * CharSequence holds.
     */
    private static void setSelectedItem(TextView view, List options, int index, int option2, int option3, View vi) {
        view.setText((CharSequence) options.get(index));
    }

    /**
     * Works like setSelectedItem, then also writes the unit ("cm" for height) into its own view.
     */
    private static void setSelectedItemAndUnit(TextView view, List options, TextView unitView, String unit, int index, int option2, int option3, View vi) {
        view.setText((CharSequence) options.get(index));
        unitView.setText(unit);
    }

    @Override
    public UserContract.UserModel createManager() {
        return new UserModelImpl();
    }

    public void dismissAvatarDialog() {
        if (avatarDialog != null) {
            avatarDialog.dismiss();
        }
    }

    /**
     * Copies the edited values into bean, or into a new SubUserBean when bean is null, and returns
     * it. height must be a decimal integer string, because empty or non-numeric text throws
     * NumberFormatException. Age is derived from birthDay by StringUtil.getAge, and the sex text
     * is mapped by StringUtil.getSex.
     */
    public UserBean.SubUserBean fillSubUser(UserBean.SubUserBean bean, int userId, String avatarId, String name, String height, String birthDay, String sex) {
        if (bean == null) {
            bean = new UserBean.SubUserBean();
        }
        bean.setId(userId);
        bean.setAvatar(avatarId);
        bean.setNickName(name);
        bean.setHeight(Integer.parseInt(height));
        bean.setAge(StringUtil.getAge(birthDay));
        bean.setBirthDay(birthDay);
        bean.setSex(StringUtil.getSex(sex));

        return bean;
    }

    @Override
    public void submitSubUser(UserBean.SubUserBean bean) {
        showLoadingView();
        // The map holds the bean's fields plus its id under "userId"; Gson turns it into the JSON
        // text that is sent as an application/json body.
        Map params = new HashMap();
        params.put("birthDay", bean.getBirthDay());
        params.put("height", bean.getHeight());
        params.put("ipline", bean.getIpline());
        params.put("nickName", bean.getNickName());
        params.put("sex", bean.getSex());
        params.put("waist", bean.getWaist());
        params.put("userId", bean.getId());
        params.put("avatar", bean.getAvatar());
        String json = new Gson().toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);

        // The subscriber hides loading on both outcomes; the view is only called while attached,
        // so a closed screen gets no callback.
        manager.createUser(body, new BaseSubscriber<String>() {
            @Override
            public void onStart() {
                UserInfoEditor.this.showLoadingView();
            }

            @Override
            public void onFailure(Throwable e, int errorType, String message) {
                UserInfoEditor.this.hideLoadingView();
                if (UserInfoEditor.this.isViewAttached()) {
                    UserInfoEditor.this.getView().showError(e, errorType, message);
                }
            }

            @Override
            public void onSuccess(String s) {
                UserInfoEditor.this.hideLoadingView();
                if (UserInfoEditor.this.isViewAttached()) {
                    UserInfoEditor.this.getView().showResult(s);
                }
            }
        });
    }

    /**
     * Opens InputDialog prefilled with the view's current text, showing it with an empty tag; the
     * result comes back through setTextOrWarn.
     */
    public void showNameInput(TextView input, FragmentManager fg) {
        InputDialog inputDialog = new InputDialog();

        inputDialog.setInitialText(input.getText().toString());
        inputDialog.setOnInputListener(result -> {
            setTextOrWarn(input, result);
        });
        inputDialog.show(fg, "");
    }

    public void showBirthdayPicker(Context context, TextView birthDayView) {
        String dateStr = birthDayView.getText().toString();
        Calendar selectedData = Calendar.getInstance();
        // Default preselection of 1991-01-01 when the view is empty.
        selectedData.set(1991, Calendar.JANUARY, 1);
        if (!StringUtil.isEmpty(dateStr)) {
            String[] splitDate = dateStr.split("-");
            // Calendar months are zero-based, so "1988-07-15" gives year 1988, month index 6
            // (July) and day 15.
            selectedData.set(Integer.parseInt(splitDate[0]), Integer.parseInt(splitDate[1]) - 1, Integer.parseInt(splitDate[2]));
        }
        Calendar startData = Calendar.getInstance();
        startData.set(1900, Calendar.JANUARY, 1);
        Calendar endData = Calendar.getInstance();
        int year = endData.get(Calendar.YEAR);
        int month = endData.get(Calendar.MONTH);
        int day = endData.get(Calendar.DATE);
        // The latest pickable date keeps today's month and day but moves ten years earlier; the
        // earliest is 1900-01-01.
        endData.set(year - 10, month, day);
        // Only the year, month and day wheels are enabled, labelled from resources; the chosen
        // date goes to setDateText.
        new TimePickerBuilder(context, (Date date, View v) ->
                setDateText(birthDayView, date, v))
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel(context.getResources().getString(R.string.words_year),
                        context.getResources().getString(R.string.words_month),
                        context.getResources().getString(R.string.words_day),
                        "",
                        "",
                        "")
                .setLineSpacingMultiplier(3)
                .setItemVisibleCount(6)
                .setCancelText(context.getString(R.string.words_cancel))
                .setSubmitText(context.getString(R.string.words_ok))
                .isDialog(true)
                .setRangDate(startData, endData)
                .setDate(selectedData)
                .build()
                .show();

    }

    public void showAvatarPicker(Context context, OnItemClickListener onItemClickListener) {
        // A new bottom sheet is built on every call. Its grid shows GlideUtil.avatars four per
        // row, and item clicks go straight to the caller's listener, which can then call
        // dismissAvatarDialog.
        avatarDialog = new BottomSheetDialog(context);
        View rootView = View.inflate(context, R.layout.bottom_avatar_layout, null);
        avatarDialog.setContentView(rootView);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        final BaseQuickAdapter<Integer, BaseViewHolder> avatarAdapter = new AvatarAdapter(R.layout.item_select_avatar, Arrays.asList(GlideUtil.avatars));
        recyclerView.setAdapter(avatarAdapter);
        avatarAdapter.setOnItemClickListener(onItemClickListener);
        avatarDialog.show();

    }

    public void showGenderPicker(Context context, TextView sex) {
        // Preselects index 1 only when the text equals words_male, otherwise 0; this matches
        // sexList, where female is at 0 and male at 1, so empty text preselects female.
        int pos = sex.getText().toString().equals(context.getResources().getString(R.string.words_male)) ? 1 : 0;
        List sexList = Arrays.asList(new String[]{context.getResources().getString(R.string.words_female),
                context.getResources().getString(R.string.words_male)});
        OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(context, (index, option2, option3, v) -> {
            //返回的分别是三个级别的选中位置
            setSelectedItem(sex, sexList, index, option2, option3, v);
        })
                .setLineSpacingMultiplier(3)
                .setSelectOptions(pos)
                .isDialog(true)
                .setCancelText(context.getString(R.string.words_cancel))
                .setSubmitText(context.getString(R.string.words_ok))
                .setItemVisibleCount(6)
                .build();

        // One column only: the second and third option lists are null.
        pvNoLinkOptions.setNPicker(sexList, null, null);
        pvNoLinkOptions.show();
    }

    public void showHeightPicker(Context context, TextView height, TextView heightUnitView) {
        String oldHeight = height.getText().toString();

        List heightList = new ArrayList();
        // 121 entries, "100" to "220", so index = height − 100.
        for (int h = 100; h <= 220; h++) {
            heightList.add(String.valueOf(h));
        }
        // With no stored height, or "0", index 70 preselects "170"; a listed height such as "182"
        // gives index 82.
        int pos = 70;
        if (!StringUtil.isEmpty(oldHeight) && !oldHeight.equals("0")) {
            pos = heightList.indexOf(oldHeight);
        }
        OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(context, (index, option2, option3, v) -> {
            //返回的分别是三个级别的选中位置
            setSelectedItemAndUnit(height, heightList, heightUnitView, "cm", index, option2, option3, v);
        })
                .setLabels("cm", null, null)
                .setLineSpacingMultiplier(3)
                .setSelectOptions(pos)
                .isDialog(true)
                .setCancelText(context.getString(R.string.words_cancel))
                .setSubmitText(context.getString(R.string.words_ok))
                .setItemVisibleCount(6)
                .build();

        pvNoLinkOptions.setNPicker(heightList, null, null);
        pvNoLinkOptions.show();
    }

    @Override
    public void saveSubUser(UserBean.SubUserBean bean) {
        showLoadingView();
        // Unlike submitSubUser, this map has no "userId" but adds "targetWeight", and it goes to
        // updateUser.
        Map params = new HashMap();
        params.put("avatar", bean.getAvatar());
        params.put("birthDay", bean.getBirthDay());
        params.put("height", bean.getHeight());
        params.put("ipline", bean.getIpline());
        params.put("nickName", bean.getNickName());
        params.put("sex", bean.getSex());
        params.put("waist", bean.getWaist());
        params.put("targetWeight", bean.getTargetWeight());

        String json = new Gson().toJson(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        // The success value is a SubUserBean, passed to showSubUser rather than a string result.
        manager.updateUser(requestBody, new BaseSubscriber<UserBean.SubUserBean>() {
            @Override
            public void onStart() {
                UserInfoEditor.this.showLoadingView();
            }

            @Override
            public void onFailure(Throwable e, int errorType, String message) {
                UserInfoEditor.this.hideLoadingView();
                if (UserInfoEditor.this.isViewAttached()) {
                    UserInfoEditor.this.getView().showError(e, errorType, message);
                }
            }

            @Override
            public void onSuccess(UserBean.SubUserBean s) {
                UserInfoEditor.this.hideLoadingView();
                if (UserInfoEditor.this.isViewAttached()) {
                    UserInfoEditor.this.getView().showSubUser(s);
                }
            }
        });
    }
}
