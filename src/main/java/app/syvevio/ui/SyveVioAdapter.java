/*
 * Binds one body measurement to a fixed list of indicator rows, where a row's adapter position,
 * not its text, picks the icon, the value and the status rule. The constructor stores the
 * measurement and sub user and reads the decimal-digit preference once. Each bind reads the weight
 * unit preference again, turns it into a factor, and applies that factor only to mass values.
 * Status text is passed to BodyIndicators, which writes into the row's tv_status view. Rows 21 to
 * 26 hide that view instead.
 */
package app.syvevio.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrivio.lightness.R;
import com.ixrivio.lightness.api.bean.BodyBean;
import com.ixrivio.lightness.api.bean.UserBean;
import com.ixrivio.lightness.main.MyApplication;
import com.ixrivio.lightness.util.BodyFatUtil;
import com.ixrivio.lightness.util.SharePreferenceUtil;
import com.ixrivio.lightness.util.StringUtil;

import meltato.BodyIndicators;

import java.util.List;
import java.util.Locale;

/**
 * SyveVioAdapter
 *
 * 人体成分指标列表适配器，用于显示各种身体数据指标。
 * 根据用户的身体数据计算和显示27个不同的身体成分指标。
 *
 * 主要功能：
 * - 显示格式化的身体数据指标
 * - 应用用户设置的单位和精度
 * - 动态状态指示器（通过BodyIndicators）
 *
 * @see BaseQuickAdapter
 * @see BodyIndicators
 */
public class SyveVioAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * One measurement shared by every row; each case reads a different getter from it, so the
     * whole list shows a single record.
     */
    private final BodyBean body; // 身体数据对象
    /**
     * Its attribute id keys both preferences, and it is passed to the status rules that depend on
     * the person; it must be non-null because the constructor dereferences it.
     */
    private final UserBean.SubUserBean subUser; // 子用户信息
    /**
     * Assigned only in the constructor, so a digits preference changed later is seen only by a new
     * adapter.
     */
    private int digits; // 数值精度位数

    /**
     * 构造函数
     *
     * @param layoutResId 布局资源ID
     * @param data 数据列表
     * @param body 身体数据对象
     * @param subUser 子用户信息
     */
    public SyveVioAdapter(int layoutResId, @Nullable List<String> data, BodyBean body, UserBean.SubUserBean subUser) {
        super(layoutResId, data);
        this.body = body;
        this.subUser = subUser;
        // The key is the literal prefix plus the sub user's attribute id, so each sub user keeps
        // its own precision; the weight unit key in convert follows the same pattern.
        this.digits = SharePreferenceUtil.getDigits("digits" + subUser.getAttrId());
    }

    /**
     * 数据绑定方法（重写自基类）
     *
     * 根据位置索引设置对应的身体指标数据，包括：
     * - 绑定指标名称
     * - 设置对应的图标
     * - 计算并显示格式化的数值
     * - 应用状态指示器
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, String item) {
        // 获取用户偏好设置
        String weightUnit = SharePreferenceUtil.getWeightUnit("weightUnit" + subUser.getAttrId());
        // Read on every bind, unlike digits, so a unit change shows on the next rebind. The factor
        // multiplies only the mass values below; percentages, BMI, area, BMR, score and age are
        // shown unconverted.
        float multiple = StringUtil.getMultiple(weightUnit);  // 获取单位转换因子
        // The row's meaning comes from this position, so the data list must hold the names in the
        // same order as the cases; item only fills tv_name.
        int position = helper.getLayoutPosition();        // 获取当前位置

        // 设置指标名称
        helper.setText(R.id.tv_name, item);
        TextView tvStatus = helper.getView(R.id.tv_status);
        // Rows are recycled and cases 21 to 26 set INVISIBLE, so the status view is made visible
        // again on every bind; without this, a recycled row could lose its status.
        tvStatus.setVisibility(View.VISIBLE);

        // 根据位置设置对应指标的数据
        switch (position) {
            case 0: // 体重
                helper.setImageResource(R.id.iv_type, R.drawable.icon_weight_kg);

                int wDigits;
                // This is an exact float compare, so only a factor of exactly 1 counts as the base
                // unit. For example, a factor of 1 with digits 2 passes 2 to setDecimal, while any
                // other factor passes 1.
                if (multiple == 1) {
                    wDigits = digits;       // 公斤显示用户设置的精度
                } else {
                    wDigits = 1;            // 其他单位显示1位小数
                }
                helper.setText(R.id.tv_content, StringUtil.setDecimal(body.getWeight()*multiple, wDigits));
                BodyIndicators.setWeightCategoryStatus(MyApplication.getInstance(), subUser, body, tvStatus);
                break;

            case 1: // BMI
                helper.setImageResource(R.id.iv_type, R.drawable.icon_bmi_rate);
                helper.setText(R.id.tv_content, StringUtil.format1(body.getBmi()));
                // BMI is not multiplied by the factor and gets no unit suffix.
                BodyIndicators.setBmiStatus(MyApplication.getInstance(), body, tvStatus);
                break;

            case 2: // 体脂率
                helper.setImageResource(R.id.iv_type, R.drawable.icon_fat_rate);
                // formats1 gets a fixed suffix, here "%"; formats2 in the mass rows gets the
                // current weight unit label instead.
                helper.setText(R.id.tv_content, StringUtil.formats1(body.getFatPercentage(), "%"));
                BodyIndicators.setFatPercentageStatus(MyApplication.getInstance(),subUser, body, tvStatus);
                break;

            case 3: // 脂肪量
                helper.setImageResource(R.id.iv_type, R.drawable.icon_fat_mass);
                // The mass is multiplied by the factor before formatting and labelled with
                // weightUnit, so the number and its label always come from the same preference
                // read.
                helper.setText(R.id.tv_content, StringUtil.formats2(body.getFatKg()*multiple, weightUnit));
                // Fat mass reuses the fat percentage status, so rows 2 and 3 show the same status;
                // rows 5, 7, 9 and 16 do the same with their percentage rows.
                BodyIndicators.setFatPercentageStatus(MyApplication.getInstance(),subUser, body, tvStatus);
                break;

            case 4: // 皮下脂肪率
                helper.setImageResource(R.id.iv_type, R.drawable.icon_sfat_rate);
                helper.setText(R.id.tv_content, StringUtil.formats1(body.getSubFatPercentage(), "%"));
                BodyIndicators.setSubFatPercentageStatus(MyApplication.getInstance(), body, tvStatus);
                break;

            case 5: // 皮下脂肪量
                helper.setImageResource(R.id.iv_type, R.drawable.icon_sfat_mass);
                helper.setText(R.id.tv_content, StringUtil.formats2(body.getSubFatKg()*multiple, weightUnit));
                BodyIndicators.setSubFatPercentageStatus(MyApplication.getInstance(), body, tvStatus);
                break;

            case 6: // 肌肉率
                helper.setImageResource(R.id.iv_type, R.drawable.icon_muscle_rate);
                helper.setText(R.id.tv_content, StringUtil.formats1(body.getMusclePercentage(), "%"));
                BodyIndicators.setMusclePercentageStatus(MyApplication.getInstance(), subUser, body, tvStatus);
                break;

            case 7: // 肌肉量
                helper.setImageResource(R.id.iv_type, R.drawable.icon_muscle_mass);
                helper.setText(R.id.tv_content, StringUtil.formats2(body.getMuscle() * multiple, weightUnit));
                BodyIndicators.setMusclePercentageStatus(MyApplication.getInstance(), subUser, body, tvStatus);
                break;

            case 8: // 水分率
                helper.setImageResource(R.id.iv_type, R.drawable.icon_water_mass);
                helper.setText(R.id.tv_content, StringUtil.formats1(body.getWaterPercentage(), "%"));
                BodyIndicators.setWaterPercentageStatus(MyApplication.getInstance(), subUser, body, tvStatus);
                break;

            case 9: // 水分量
                helper.setImageResource(R.id.iv_type, R.drawable.icon_water_kg);
                helper.setText(R.id.tv_content, StringUtil.formats2(body.getWaterKg() * multiple, weightUnit));
                BodyIndicators.setWaterPercentageStatus(MyApplication.getInstance(), subUser,body, tvStatus);
                break;

            case 10: // 内脏脂肪等级
                helper.setImageResource(R.id.iv_type, R.drawable.icon_vfat);
                String vfg = String.format(Locale.ENGLISH, "%.1f", body.getVisceralFat());
                helper.setText(R.id.tv_content, vfg);
                helper.setText(R.id.tv_content, StringUtil.format1(body.getVisceralFat()));
                // Visceral fat level and visceral fat area (row 11) share one status call.
                BodyIndicators.setVisceralFatSquareStatus(MyApplication.getInstance(), body, tvStatus);
                break;

            case 11: // 内脏脂肪面积
                helper.setImageResource(R.id.iv_type, R.drawable.icon_vfat_cm);
                helper.setText(R.id.tv_content, StringUtil.formats1(body.getVisceralFatSquer(), "cm²"));
                BodyIndicators.setVisceralFatSquareStatus(MyApplication.getInstance(), body, tvStatus);
                break;

            case 12: // 骨骼量
                helper.setImageResource(R.id.iv_type, R.drawable.icon_bone_mass);
                helper.setText(R.id.tv_content, StringUtil.formats2(body.getBone()*multiple, weightUnit));
                // Bone mass and bone rate (row 13) share setBoneStatus, so both rows show the same
                // status.
                BodyIndicators.setBoneStatus(MyApplication.getInstance(), subUser, body, tvStatus);
                break;

            case 13: // 骨骼率
                helper.setImageResource(R.id.iv_type, R.drawable.icon_bone_rate);
                helper.setText(R.id.tv_content, StringUtil.formats1(body.getBonePercentage(), "%"));
                BodyIndicators.setBoneStatus(MyApplication.getInstance(), subUser, body, tvStatus);
                break;

            case 14: // BMR
                helper.setImageResource(R.id.iv_type, R.drawable.icon_bmr_rate);
                String bmrText = String.format(Locale.ENGLISH, "%.1f", body.getBmr());
                helper.setText(R.id.tv_content, bmrText);
                helper.setText(R.id.tv_content, StringUtil.format1(body.getBmr()));
                // BMR status takes the sub user as well as the record, while the value itself is
                // not converted by the factor.
                BodyIndicators.setBmrStatus(MyApplication.getInstance(), subUser, body, tvStatus);
                break;

            case 15: // 蛋白质率
                helper.setImageResource(R.id.iv_type, R.drawable.icon_protein_rate);
                helper.setText(R.id.tv_content, StringUtil.formats1(body.getProteinPercentage(), "%"));
                BodyIndicators.setProteinPercentageStatus(MyApplication.getInstance(), body, tvStatus);
                break;

            case 16: // 蛋白质量
                helper.setImageResource(R.id.iv_type, R.drawable.icon_protein_mass);
                helper.setText(R.id.tv_content, StringUtil.formats2(body.getProteinKg() * multiple, weightUnit));
                BodyIndicators.setProteinPercentageStatus(MyApplication.getInstance(), body, tvStatus);
                break;

            case 17: // 标准体重
                helper.setImageResource(R.id.iv_type, R.drawable.icon_sweight);
                // Standard weight is converted like the other masses, but its status comes from
                // setWeightStatus, not the setWeightCategoryStatus call that row 0 uses.
                helper.setText(R.id.tv_content, StringUtil.formats2(body.getStandardWeight()*multiple, weightUnit));
                BodyIndicators.setWeightStatus(MyApplication.getInstance(), subUser, body, tvStatus);
                break;

            case 18: // 身体评分
                helper.setImageResource(R.id.iv_type, R.drawable.icon_body_score);
                BodyIndicators.setBodyScoreStatus(MyApplication.getInstance(), body, tvStatus);
                // The score is printed with String.valueOf, so neither the unit factor nor the
                // digits preference applies.
                helper.setText(R.id.tv_content, String.valueOf(body.getBodyScore()));
                break;

            case 19: // 肥胖等级
                helper.setImageResource(R.id.iv_type, R.drawable.icon_obesity_level);
                BodyIndicators.setBmiSeverityStatus(MyApplication.getInstance(), body, tvStatus);
                // The content is cleared because this row shows only its status; a recycled view
                // would otherwise keep the previous row's value.
                helper.setText(R.id.tv_content, "");
                break;

            case 20: // 健康建议
                helper.setImageResource(R.id.iv_type, R.drawable.icon_healthy_);
                BodyIndicators.setBmiOverweightStatus(MyApplication.getInstance(), body, tvStatus);
                // As in row 19, only the status carries information, so the content is emptied for
                // recycled views.
                helper.setText(R.id.tv_content, "");
                break;

            case 21: // 身体类型
                helper.setImageResource(R.id.iv_type, R.drawable.icon_body_type);
                // BodyFatUtil turns the record's body type code into display text; this row has no
                // status.
                helper.setText(R.id.tv_content, BodyFatUtil.getBodyType(body.getBodyType()));
                // INVISIBLE rather than GONE keeps the status view's space, so these rows keep the
                // same layout as rows that show a status.
                tvStatus.setVisibility(View.INVISIBLE);
                break;

            case 22: // 控制体重
                helper.setImageResource(R.id.iv_type, R.drawable.icon_cweight);
                // Rows 22 to 25 convert and label their values like the other masses but show no
                // status.
                helper.setText(R.id.tv_content, StringUtil.formats2(body.getControlWeight()*multiple, weightUnit));
                tvStatus.setVisibility(View.INVISIBLE);
                break;

            case 23: // 控制脂肪量
                helper.setImageResource(R.id.iv_type, R.drawable.icon_cfat_kg);
                helper.setText(R.id.tv_content, StringUtil.formats2(body.getFatControlWeight()*multiple, weightUnit));
                tvStatus.setVisibility(View.INVISIBLE);
                break;

            case 24: // 控制肌肉量
                helper.setImageResource(R.id.iv_type, R.drawable.icon_cmuscle_mass);
                helper.setText(R.id.tv_content, StringUtil.formats2(body.getMuscleControlWeight()*multiple, weightUnit));
                tvStatus.setVisibility(View.INVISIBLE);
                break;

            case 25: // 控制脂肪量（减脂）
                helper.setImageResource(R.id.iv_type, R.drawable.icon_nfat_kg);
                helper.setText(R.id.tv_content, StringUtil.formats2(body.getLoseFatWeight()*multiple, weightUnit));
                tvStatus.setVisibility(View.INVISIBLE);
                break;

            case 26: // 体年龄
                helper.setImageResource(R.id.iv_type, R.drawable.icon_body_age);
                // Body age is printed as-is with String.valueOf, with no conversion or precision
                // setting.
                helper.setText(R.id.tv_content, String.valueOf(body.getBodyAge()));
                tvStatus.setVisibility(View.INVISIBLE);
                break;

            // Positions past 26 get only the name and a visible status view; icon, content and
            // status text are not set here.
            default:
                break;
        }
    }
}
