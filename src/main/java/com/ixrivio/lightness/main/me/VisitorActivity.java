/*
 * Collects a visitor's gender, birth date and height through picker dialogs, or skips entry with
 * preset values, then saves the resulting profile and moves on. onCreate binds the views and loads
 * the current use record, whose attrId every saved profile carries. onViewClick dispatches taps,
 * and the three field views open pickers that write the choice back into those same text views.
 * The finish and next paths build a SubUserBean and store it via SharePreferenceUtil. They then
 * open device pairing when no device address is stored, or the weighing screen otherwise, and
 * close with result 101. The text views are the only store of entered values between picker and
 * save.
 */
package com.ixrivio.lightness.main.me;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.api.bean.UseRecord;
import com.ixrivio.lightness.api.bean.UserBean;
import com.ixrivio.lightness.base.BaseActivity;
import com.ixrivio.lightness.main.device.AddDeviceActivity;
import com.ixrivio.lightness.main.weight.WeighActivity;
import com.ixrivio.lightness.util.SharePreferenceUtil;
import com.ixrivio.lightness.util.StringUtil;

import app.db.UserManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;

//游客信息

@SuppressLint("NonConstantResourceId")
public class VisitorActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.iv_avatar)
    public ImageView ivAvatar;

    @BindView(R.id.tv_sex)
    public TextView tvSex;

    @BindView(R.id.tv_age)
    public TextView tvAge;

    @BindView(R.id.tv_height)
    public TextView tvHeight;

    @BindView(R.id.tv_unit)
    public TextView tvUnit;

    private UseRecord useRecord;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor);
        // Binding must follow setContentView because the views are looked up in the window's
        // content.
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.words_edit_visitor));
        // Read once here; both save paths copy its attrId, so it is expected to be available
        // before the user taps next or finish.
        useRecord = UserManager.getInstance().getUseRecord();
    }

    @OnClick({R.id.iv_back, R.id.tv_next, R.id.tv_sex, R.id.tv_age, R.id.tv_height, R.id.bt_finish})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sex:
                showSexPicker(this, tvSex);
                break;
            case R.id.tv_age:
                showAgePicker(this, tvAge);
                break;
            case R.id.tv_height:
                showHeightPicker(this, tvHeight, tvUnit);
                break;
            // Skip path: saves fixed defaults of height 170, age 30 and sex code 1 without reading
            // the fields, and marks visitorPerfect false so the profile is recorded as not filled
            // in by the visitor.
            case R.id.tv_next:
                UserBean.SubUserBean userBean = new UserBean.SubUserBean();
                userBean.setAttrId(useRecord.getAttrId());
                userBean.setHeight(170);
                userBean.setAge(30);
                userBean.setSex(1);
                userBean.setVisitorPerfect(false);
                userBean.setSet(true);
                //保存设置信息
                SharePreferenceUtil.putUserBean(userBean);
                // No stored device address sends the user to add a device with type 1; otherwise
                // they go straight to weighing.
                if(UserManager.getInstance().getDeviceAddresses().size()==0) {
                    jumpToWithType(AddDeviceActivity.class,1);
                }else {
                    jumpTo(WeighActivity.class);
                }
                // Result code 101 is set before finish so the launching screen receives it on
                // return.
                setResult(101);
                finish();
                break;
            case R.id.bt_finish:
                // Nothing is saved or closed unless all three fields have text; validateInput has
                // already shown the reason.
                if (validateInput()) {
                    UserBean.SubUserBean enteredBean = new UserBean.SubUserBean();
                    enteredBean.setAttrId(useRecord.getAttrId());
                    // The fields hold display texts: a gender label, a birth date string and
                    // height digits, which StringUtil and parseInt convert to numbers here; the
                    // height picker writes digit strings from 100 to 220.
                    enteredBean.setSex(StringUtil.getSex(getTextString(tvSex)));
                    enteredBean.setAge(StringUtil.getAge(getTextString(tvAge)));
                    enteredBean.setHeight(Integer.parseInt(getTextString(tvHeight)));
                    enteredBean.setVisitorPerfect(true);
                    enteredBean.setSet(true);
                    //保存设置信息
                    SharePreferenceUtil.putUserBean(enteredBean);
                    if(UserManager.getInstance().getDeviceAddresses().size()==0) {
                        jumpToWithType(AddDeviceActivity.class,1);
                    }else {
                        jumpTo(WeighActivity.class);
                    }
                    setResult(101);
                    finish();
                }
                break;
        }
    }

    /**
     * Checks gender, then age, then height; the first empty field shows its toast and returns
     * false, so one tap yields at most one message.
     */
    private boolean validateInput() {

        if (StringUtil.isEmpty(getTextString(tvSex))) {
            showToast(getString(R.string.words_input_gender));
            return false;
        }

        if (StringUtil.isEmpty(getTextString(tvAge))) {
            showToast(getString(R.string.words_input_age));
            return false;
        }

        if (StringUtil.isEmpty(getTextString(tvHeight))) {
            showToast(getString(R.string.words_input_height));
            return false;
        }

        return true;
    }

    /**
     * StringUtil.dateToString renders the date, and showAgePicker and StringUtil.getAge later
     * parse this text back; the view argument is not used.
     */
    private static void setDateText(TextView tvView, Date date, View v) {
        // 格式化日期并设置到 tvAge
        String formattedDate = StringUtil.dateToString(date);
        tvView.setText(formattedDate);
    }

    private void showSexPicker(Context context, TextView tvSex) {

        String sex = tvSex.getText().toString();
        // Options are female at index 0 and male at index 1, so male is preselected only when the
        // text already equals the male label; an empty or female text selects index 0.
        int defaultValue = sex.equals(context.getResources().getString(R.string.words_male)) ? 1 : 0;
        List<String> sexList = Arrays.asList(context.getResources().getString(R.string.words_female),
                context.getResources().getString(R.string.words_male));
        com.bigkoo.pickerview.view.OptionsPickerView sexPicker = new OptionsPickerBuilder(context, (options1, options2, options3, v) -> {
            String selectedSex = sexList.get(options1);
            tvSex.setText(selectedSex);
            if (selectedSex.equals(context.getResources().getString(R.string.words_male))) {
                // The avatar follows the chosen gender, switching between the default male and
                // female icons.
                ivAvatar.setImageResource(R.drawable.icon_default_male);
            } else {
                ivAvatar.setImageResource(R.drawable.icon_default_female);
            }
        }).setLineSpacingMultiplier(3f)
                .setSelectOptions(defaultValue) // 默认选中项
                .isDialog(true)
                .setCancelText(context.getString(R.string.words_cancel)) // 取消按钮文本
                .setSubmitText(context.getString(R.string.words_ok)) // 确认按钮文本
                .setItemVisibleCount(6)
                .build();

        // Single column: the second and third option lists are null, so options1 is the only index
        // the callback reads.
        sexPicker.setNPicker(sexList, null, null);
        sexPicker.show(); // Display the sex picker
    }

    private void showAgePicker(Context context, TextView tvAge) {

        String birth = tvAge.getText().toString();
        // 初始化当前日期
        Calendar defaultDate = Calendar.getInstance();
        // Fallback shown when no birth date has been chosen yet; Calendar months start at 0, so 0
        // is January.
        defaultDate.set(1991, 0, 1);
        if (!StringUtil.isEmpty(birth)) {
            String[] split = birth.split("-");
            // Expects year, month and day separated by '-', as in the text from setDateText; a
            // month text of 6 becomes Calendar index 5.
            defaultDate.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));
        }

        Calendar earliestDate = Calendar.getInstance();
        // earliestDate holds the earliest selectable day and latestDate the latest; they are
        // passed in that order below.
        earliestDate.set(1900, 0, 1);
        // 选择范围为1900.1到十年前的今天
        Calendar latestDate = Calendar.getInstance();
        // The latest selectable day is today's month and day ten years back, so any chosen birth
        // date is at least ten years old.
        latestDate.set(latestDate.get(Calendar.YEAR) - 10, latestDate.get(Calendar.MONTH), latestDate.get(Calendar.DAY_OF_MONTH));
        // 构建并显示选择器
        new TimePickerBuilder(context, (date, v) -> {
            // 格式化日期并设置到 tvAge
            setDateText(tvAge, date, v);
        }).setType(new boolean[]{true, true, true, false, false, false}).setLabel(context.getResources().getString(R.string.words_year), context.getResources().getString(R.string.words_month), context.getResources().getString(R.string.words_day), "", "", "") // 年月日标签
                .setLineSpacingMultiplier(3f)
                .setItemVisibleCount(6)
                .setCancelText(context.getString(R.string.words_cancel)) // 取消按钮文本
                .setSubmitText(context.getString(R.string.words_ok)) // 确认按钮文本
                .isDialog(true)
                .setRangDate(earliestDate, latestDate) // 日期范围
                .setDate(defaultDate) // 默认显示日期
                .build().show(); // Display the date picker
    }

    private void showHeightPicker(Context context, TextView tvHeight, TextView tvUnit) {

        String height = tvHeight.getText().toString();
        List<String> heightList = new ArrayList<>();
        // 121 entries, "100" at index 0 through "220" at index 120, so index i shows height i +
        // 100.
        for (int i = 100; i <= 220; i++) {
            heightList.add(String.valueOf(i));
        }

        // Index 70 holds "170", the preselection when the field is empty or "0"; otherwise the
        // current text's position is looked up, and indexOf gives -1 for text not in the list.
        int defaultValue = 70;
        if (!StringUtil.isEmpty(height)) {
            if (!height.equals("0")) {
                defaultValue = heightList.indexOf(height);
            }
        }
        com.bigkoo.pickerview.view.OptionsPickerView heightPicker = new OptionsPickerBuilder(context, (options1, options2, options3, v) -> setHeightText(tvHeight, heightList, tvUnit, "cm", options1, options2, options3, v)).setLabels("cm", // 单位标签
                null, null).setLineSpacingMultiplier(3f)
                .setSelectOptions(defaultValue) // 默认选中项
                .isDialog(true)
                .setCancelText(context.getString(R.string.words_cancel)) // 取消按钮文本
                .setSubmitText(context.getString(R.string.words_ok)) // 确认按钮文本
                .setItemVisibleCount(6)
                .build();

        heightPicker.setNPicker(heightList, null, null);
        heightPicker.show(); // Display the height picker
    }

    /**
     * Only options1 matters for this one-column picker; the unit label is set alongside the value
     * so both appear together.
     */
    private static void setHeightText(TextView tvHeight, List<String> heightList, TextView tvUnit, String unit, int options1, int options2, int options3, View v) {
        tvHeight.setText(heightList.get(options1));
        tvUnit.setText(unit);
    }
}
