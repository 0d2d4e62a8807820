/*
 * Edits a sub user with a remark field and saves it through SubUserSaveRequester. The picker and
 * input methods share one pattern: read a TextView's text to preselect a value, then write the
 * picked value back into the same TextView. submitSubUser collects the bean's fields, including
 * "remark", into a body built by RequestBodyUtil. It sends that body through createUser and passes
 * the string result to showSaveResult. There is no update call here; this presenter only creates.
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
import com.ixrivio.lightness.R;
import com.ixrivio.lightness.api.bean.UserBean;
import com.ixrivio.lightness.util.GlideUtil;
import com.ixrivio.lightness.util.RequestBodyUtil;
import com.ixrivio.lightness.util.StringUtil;

import dialog.InputDialog;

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

public class UserRemarkEditor extends BasePresenter<SubUserSaveContract.SubUserSaveResultView, SubUserSaveContract.SubUserSaveModel> implements SubUserSaveContract.SubUserSaveAction {
    /**
     * Holds the latest bottom sheet from showAvatarPicker so dismissAvatarDialog can close it; it
     * stays null before the first call.
     */
    private BottomSheetDialog avatarDialog;

    /**
     * Empty dialog input keeps the old text and shows the words_not_empty status.
     */
    private void setTextOrWarn(TextView input, String result) {
        if (!StringUtil.isEmpty(result)) {
            input.setText(result);
        } else {
            showStatus(R.string.words_not_empty);
        }
    }

    /**
     * The written text is what showBirthdayPicker later splits on "-" into year, month and day.
     */
    private static void setDateText(TextView birthDayView, Date date, View view) {
        birthDayView.setText(StringUtil.dateToString(date));
    }

    /**
     * Shows the string at the picked index of options; for example, index 1 of the gender list is
     * the male label.
     */
    private static void setSelectedItem(TextView view, List options, int index, int option2, int option3, View vi) {
        view.setText((CharSequence) options.get(index));
    }

    /**
     * Shows the picked option, then writes the unit text into the separate unit view.
     */
    private static void setSelectedItemAndUnit(TextView view, List options, TextView unitView, String unit, int index, int option2, int option3, View vi) {
        view.setText((CharSequence) options.get(index));
        unitView.setText(unit);
    }

    @Override
    public SubUserSaveContract.SubUserSaveModel createManager() {
        // The createUser requester used by submitSubUser.
        return new SubUserSaveRequester();
    }

    /**
     * Closes the sheet opened by showAvatarPicker, for example from the item-click listener passed
     * to it.
     */
    public void dismissAvatarDialog() {
        if (avatarDialog != null) {
            avatarDialog.dismiss();
        }
    }


    /**
     * The dialog opens prefilled with the current text and reports back through setTextOrWarn.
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
        // Falls back to 1991-01-01 when the view holds no date.
        selectedData.set(1991, Calendar.JANUARY, 1);
        if (!StringUtil.isEmpty(dateStr)) {
            String[] splitDate = dateStr.split("-");
            // Month text is one-based and Calendar months are zero-based, so "2001-12-03" selects
            // month index 11.
            selectedData.set(Integer.parseInt(splitDate[0]), Integer.parseInt(splitDate[1]) - 1, Integer.parseInt(splitDate[2]));
        }
        Calendar startData = Calendar.getInstance();
        // The range runs from 1900-01-01 up to today's month and day ten years ago, so no date
        // within the last ten years can be chosen.
        startData.set(1900, Calendar.JANUARY, 1);
        Calendar endData = Calendar.getInstance();
        int year = endData.get(Calendar.YEAR);
        int month = endData.get(Calendar.MONTH);
        int day = endData.get(Calendar.DATE);
        endData.set(year - 10, month, day);
        // Only the year, month and day wheels are shown, and the remaining three labels are empty;
        // confirming calls setDateText.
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
        // Each call builds a fresh dialog and overwrites avatarDialog; the grid lists
        // GlideUtil.avatars in four columns and forwards item clicks to the given listener.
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
        // In sexList, index 0 is female and 1 is male, so any text other than the male label,
        // including empty text, starts on female.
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

        // A single wheel: the second and third lists are null.
        pvNoLinkOptions.setNPicker(sexList, null, null);
        pvNoLinkOptions.show();
    }

    public void showHeightPicker(Context context, TextView height, TextView heightUnitView) {
        String oldHeight = height.getText().toString();

        List heightList = new ArrayList();
        // Heights 100 to 220 as strings, 121 items, so a height h sits at index h − 100.
        for (int h = 100; h <= 220; h++) {
            heightList.add(String.valueOf(h));
        }
        // Index 70 is "170", used when the view is empty or "0"; otherwise the stored text is
        // looked up, so "165" gives 65.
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
    public void submitSubUser(UserBean.SubUserBean bean) {
        showLoadingView();
        // Besides the shared fields, the body carries "userId" from the bean id and "remark";
        // unlike in UserInfoEditor, it is built by RequestBodyUtil rather than Gson.
        Map<String, Object> params = new HashMap<>();
        params.put("avatar", bean.getAvatar());
        params.put("birthDay", bean.getBirthDay());
        params.put("height", bean.getHeight());
        params.put("nickName", bean.getNickName());
        params.put("sex", bean.getSex());
        params.put("userId", bean.getId());
        params.put("remark", bean.getRemark());
        RequestBody requestBody = RequestBodyUtil.getRequestBody(params);
        // Loading is hidden on both outcomes, and the view is only touched while attached; success
        // goes to showSaveResult.
        manager.createUser(requestBody, new BaseSubscriber<String>() {
            @Override
            public void onStart() {
                UserRemarkEditor.this.showLoadingView();
            }

            @Override
            public void onFailure(Throwable e, int errorType, String message) {
                UserRemarkEditor.this.hideLoadingView();
                if (UserRemarkEditor.this.isViewAttached()) {
                    UserRemarkEditor.this.getView().showError(e, errorType, message);
                }
            }

            @Override
            public void onSuccess(String s) {
                UserRemarkEditor.this.hideLoadingView();
                if (UserRemarkEditor.this.isViewAttached()) {
                    UserRemarkEditor.this.getView().showSaveResult(s);
                }
            }
        });
    }
}
