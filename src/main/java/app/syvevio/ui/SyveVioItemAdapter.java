/*
 * Fills each row of a metric list from one body measurement, using a quick-adapter base class that
 * supplies holders and calls convert for each row. The data list gives only the row labels. Each
 * row's value, icon, colour and status come from its position, which indexes a fixed sequence of
 * 27 metrics read from the shared BodyBean. Mass values are multiplied by a factor derived from
 * the user's saved weight unit, and the unit is printed after them; both are read once in the
 * constructor from preferences keyed by the user's attribute id. One row is highlighted, and
 * setSelectedPosition moves the highlight and rebinds every row.
 */
package app.syvevio.ui;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrivio.lightness.R;
import com.ixrivio.lightness.api.bean.BodyBean;
import com.ixrivio.lightness.api.bean.UserBean;
import com.ixrivio.lightness.util.BodyFatUtil;
import com.ixrivio.lightness.util.SharePreferenceUtil;
import com.ixrivio.lightness.util.StringUtil;

import meltato.BodyIndicators;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * The metric is chosen by position, so the string list must follow the order of the switch in
 * convert: row 3 always shows fat mass, whatever label sits at index 3. The body and user fields
 * are final, so showing another record needs a new adapter instance.
 */
public class SyveVioItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * The measurement read on every bind. It must be non-null, because every case of convert
     * dereferences it.
     */
    private final BodyBean body;
    /**
     * Passed to the indicator helpers that take a user argument. The constructor also reads its
     * attribute id, so it must be non-null.
     */
    private final UserBean.SubUserBean user;
    /**
     * Unit suffix that formats2 adds to mass values. It is read once from preferences, so a later
     * change to the saved unit only shows in a new adapter.
     */
    private final String weightUnit;
    /**
     * Factor applied to each mass value before formatting, derived from weightUnit. Percentages,
     * BMI, indices, scores, levels and ages are printed without it.
     */
    private final float multiple;
    /**
     * Row drawn with the highlight colour. As an int field it starts at 0, so the first row is
     * highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;
    /**
     * Decimal places for the main weight row, used only when multiple is exactly 1.
     */
    private int digits;

    // Binds the metric name, the selection highlight and the metric value of one row
    @Override
    public void convert(@NonNull BaseViewHolder helper, String s) {
        // The holder's layout position decides both the highlight and which metric the row shows;
        // the label s plays no part in that choice.
        int  position = helper.getLayoutPosition();

        helper.setText(R.id.tv_name, s);
        // Both branches set a background, because a recycled row view may still carry the
        // highlight from its previous position.
        if (position == selectedPosition) {
            helper.itemView.setBackgroundResource(R.color.line_color);
        } else {
            helper.itemView.setBackgroundResource(R.color.white);
        }

        // Default text colour for the rows whose case sets none: rows 21 to 26 and any position
        // above 26.
        int color = R.color.style_color;


        TextView textView = helper.getView(R.id.tv_status);
        // Reset to visible on each bind, because rows 21 to 26 hide the status view and holders
        // are reused across positions.
        textView.setVisibility(View.VISIBLE);

        // Positions above 26 match no case, so such a row keeps the data text, icon and status
        // text that its recycled holder last showed, and gets the default colour.
        switch (position) {
            // Weight is scaled by multiple and no unit is passed to the formatter. Decimals come
            // from digits when multiple is 1 and are fixed at one place otherwise. For example,
            // with multiple 2 and a weight of 60.25, the text is 120.5 to one place.
            case 0:
                //体重
                helper.setText(R.id.tv_data, StringUtil.setDecimal(body.getWeight() *multiple, multiple==1?digits:1));
                color = BodyIndicators.getIdealWeightColor(user, body);
                helper.setImageResource(R.id.image, R.drawable.icon_weight_kg);
                // The status TextView itself is handed to the helper, so the helper, not this
                // adapter, fills in the status label.
                BodyIndicators.setWeightCategoryStatus(getContext(), user, body, textView);
                break;
            case 1:
                //BMI
                color = BodyIndicators.getBmiColor(body);
                // BMI is printed through format1 without scaling or suffix, so a change of weight
                // unit leaves it as it is.
                helper.setText(R.id.tv_data, StringUtil.format1(body.getBmi()));
                helper.setImageResource(R.id.image, R.drawable.icon_bmi_rate);
                BodyIndicators.setBmiStatus(getContext(),body, textView);
                break;
            case 2:
                //脂肪率
                color = BodyIndicators.getFatPercentageColor(user, body);
                helper.setText(R.id.tv_data, StringUtil.formats1(body.getFatPercentage(), "%"));
                helper.setImageResource(R.id.image, R.drawable.icon_fat_rate);
                BodyIndicators.setFatPercentageStatus(getContext(),user, body, textView);
                break;
            // Fat mass uses the same colour and status helpers as fat percentage in row 2, so both
            // rows always show the same rating and only the number differs. The same pairing holds
            // for rows 4 and 5, 6 and 7, 8 and 9, 10 and 11, 12 and 13, and 15 and 16.
            case 3:
                //脂肪量
                color = BodyIndicators.getFatPercentageColor(user, body);
                // formats2 receives the scaled number and the unit text. With multiple 2, a fat
                // mass of 12 is passed as 24.
                helper.setText(R.id.tv_data, StringUtil.formats2(body.getFatKg()*multiple, weightUnit));
                helper.setImageResource(R.id.image, R.drawable.icon_fat_mass);
                BodyIndicators.setFatPercentageStatus(getContext(),user, body, textView);
                break;
            case 4:
                //皮下脂肪率
                color = BodyIndicators.getSubFatPercentageColor(body);
                helper.setText(R.id.tv_data, StringUtil.formats1(body.getSubFatPercentage(), "%"));
                helper.setImageResource(R.id.image, R.drawable.icon_sfat_rate);
                BodyIndicators.setSubFatPercentageStatus(getContext(),body, textView);
                break;
            case 5:
                //皮下脂肪量
                color = BodyIndicators.getSubFatPercentageColor(body);
                helper.setText(R.id.tv_data, StringUtil.formats2(body.getSubFatKg()*multiple, weightUnit));
                helper.setImageResource(R.id.image, R.drawable.icon_sfat_mass);
                BodyIndicators.setSubFatPercentageStatus(getContext(),body, textView);
                break;
            case 6:
                //肌肉率
                color = BodyIndicators.getMusclePercentageColor(user, body);
                helper.setText(R.id.tv_data, StringUtil.formats1(body.getMusclePercentage(), "%"));
                helper.setImageResource(R.id.image, R.drawable.icon_muscle_rate);
                BodyIndicators.setMusclePercentageStatus(getContext(),user, body, textView);
                break;
            case 7:
                //肌肉量
                color = BodyIndicators.getMusclePercentageColor(user, body);
                helper.setText(R.id.tv_data, StringUtil.formats2(body.getMuscle()*multiple, weightUnit));
                helper.setImageResource(R.id.image, R.drawable.icon_muscle_mass);
                BodyIndicators.setMusclePercentageStatus(getContext(),user, body, textView);
                break;
            case 8:
                //身体水率
                color = BodyIndicators.getWaterPercentageColor(user, body);
                helper.setText(R.id.tv_data, StringUtil.formats1(body.getWaterPercentage(), "%"));
                helper.setImageResource(R.id.image, R.drawable.icon_water_mass);
                BodyIndicators.setWaterPercentageStatus(getContext(),user, body, textView);
                break;
            case 9:
                //身体水量
                color = BodyIndicators.getWaterPercentageColor(user, body);
                helper.setText(R.id.tv_data, StringUtil.formats2(body.getWaterKg()*multiple, weightUnit));
                helper.setImageResource(R.id.image, R.drawable.icon_water_kg);
                BodyIndicators.setWaterPercentageStatus(getContext(),user, body, textView);
                break;
            case 10:
                //内臓脂指数
                color = BodyIndicators.getVisceralFatColor(body);
                helper.setText(R.id.tv_data, StringUtil.format1(body.getVisceralFat()));
                helper.setImageResource(R.id.image, R.drawable.icon_vfat);
                BodyIndicators.setVisceralFatSquareStatus(getContext(),body, textView);
                break;
            case 11:
                //内臓脂肪面积
                color = BodyIndicators.getVisceralFatColor(body);
                // The area has a fixed cm² suffix and is not multiplied by multiple.
                helper.setText(R.id.tv_data, StringUtil.formats1(body.getVisceralFatSquer(), "cm²"));
                helper.setImageResource(R.id.image, R.drawable.icon_vfat_cm);
                BodyIndicators.setVisceralFatSquareStatus(getContext(),body, textView);
                break;
            case 12:
                //骨量
                color = BodyIndicators.getBoneColor(user, body);
                helper.setText(R.id.tv_data, StringUtil.formats2(body.getBone()*multiple, weightUnit));
                helper.setImageResource(R.id.image, R.drawable.icon_bone_mass);
                BodyIndicators.setBoneStatus(getContext(),user, body, textView);
                break;
            case 13:
                //骨率
                color = BodyIndicators.getBoneColor(user, body);
                helper.setText(R.id.tv_data, StringUtil.formats1(body.getBonePercentage(), "%"));
                helper.setImageResource(R.id.image, R.drawable.icon_bone_rate);
                BodyIndicators.setBoneStatus(getContext(),user, body, textView);
                break;
            case 14:
                //基础代谢率
                color = BodyIndicators.getBmrColor(user, body);
                // BMR goes through format1 without scaling, so the saved weight unit does not
                // change it.
                helper.setText(R.id.tv_data, StringUtil.format1(body.getBmr()));
                helper.setImageResource(R.id.image, R.drawable.icon_bmr_rate);
                BodyIndicators.setBmrStatus(getContext(),user, body, textView);
                break;
            case 15:
                //蛋白率
                color = BodyIndicators.getProteinPercentageColor(body);
                helper.setText(R.id.tv_data, StringUtil.formats1(body.getProteinPercentage(), "%"));
                helper.setImageResource(R.id.image, R.drawable.icon_protein_rate);
                BodyIndicators.setProteinPercentageStatus(getContext(),body, textView);
                break;
            case 16:
                //蛋白量
                color = BodyIndicators.getProteinPercentageColor(body);
                helper.setText(R.id.tv_data, StringUtil.formats2(body.getProteinKg()*multiple, weightUnit));
                helper.setImageResource(R.id.image, R.drawable.icon_protein_mass);
                BodyIndicators.setProteinPercentageStatus(getContext(),body, textView);
                break;
            case 17:
                //标准体重
                color = BodyIndicators.getWeightColor(user, body);
                helper.setText(R.id.tv_data, StringUtil.formats2(body.getStandardWeight()*multiple, weightUnit));
                helper.setImageResource(R.id.image, R.drawable.icon_sweight);
                BodyIndicators.setWeightStatus(getContext(),user, body, textView);
                break;
            case 18:
                //身体评分
                color = BodyIndicators.getBodyScoreColor(body);
                // String.valueOf prints the score as stored, with no rounding and no suffix.
                helper.setText(R.id.tv_data, String.valueOf(body.getBodyScore()));
                helper.setImageResource(R.id.image, R.drawable.icon_body_score);
                BodyIndicators.setBodyScoreStatus(getContext(),body, textView);
                break;
            case 19:
                //肥胖等级
                color = BodyIndicators.getBmiDetailedColor(body);
                // BodyFatUtil turns the stored level code into display text. The colour and status
                // come from getBmiDetailedColor and setBmiSeverityStatus, which take only body,
                // not from the level itself.
                helper.setText(R.id.tv_data, BodyFatUtil.getObesityLevel(body.getObsLevel()));
                helper.setImageResource(R.id.image, R.drawable.icon_obesity_level);
                BodyIndicators.setBmiSeverityStatus(getContext(),body, textView);
                break;
            case 20:
                //健康等级
                color = BodyIndicators.getBmiOverweightColor(body);
                helper.setText(R.id.tv_data, BodyFatUtil.getHealthLevel(body.getHealthLevel()));
                helper.setImageResource(R.id.image, R.drawable.icon_healthy_);
                BodyIndicators.setBmiOverweightStatus(getContext(),body, textView);
                break;
            // Rows 21 to 26 have no rating: each hides the status view and leaves the colour at
            // style_color.
            case 21:
                //体型
                helper.setText(R.id.tv_data, BodyFatUtil.getBodyType(body.getBodyType()));
                helper.setImageResource(R.id.image, R.drawable.icon_body_type);
                textView.setVisibility(View.GONE);
                break;
            case 22:
                //控制体重
                helper.setText(R.id.tv_data, StringUtil.formats2(body.getControlWeight()*multiple, weightUnit));
                helper.setImageResource(R.id.image, R.drawable.icon_cweight);
                textView.setVisibility(View.GONE);
                break;
            case 23:
                //控制脂肪量
                helper.setText(R.id.tv_data, StringUtil.formats2(body.getFatControlWeight()*multiple, weightUnit));
                helper.setImageResource(R.id.image, R.drawable.icon_cfat_kg);
                textView.setVisibility(View.GONE);
                break;
            case 24:
                //控制肌肉量
                helper.setText(R.id.tv_data, StringUtil.formats2(body.getMuscleControlWeight()*multiple, weightUnit));
                helper.setImageResource(R.id.image, R.drawable.icon_cmuscle_mass);
                textView.setVisibility(View.GONE);
                break;
            case 25:
                //减脂量
                helper.setText(R.id.tv_data, StringUtil.formats2(body.getLoseFatWeight()*multiple, weightUnit));
                helper.setImageResource(R.id.image, R.drawable.icon_nfat_kg);
                textView.setVisibility(View.GONE);
                break;
            case 26:
                //身体年龄
                helper.setText(R.id.tv_data, String.valueOf(body.getBodyAge()));
                helper.setImageResource(R.id.image, R.drawable.icon_body_age);
                textView.setVisibility(View.GONE);
                break;
        }
        // color holds a colour resource id, which setTextColorRes resolves. Every branch must
        // therefore leave a resource id here, not an ARGB value.
        helper.setTextColorRes(R.id.tv_data, color);
    }

    /**
     * Reads the unit and digit preferences under keys built from the user's attribute id, so each
     * sub-user keeps separate display settings. multiple is derived from the unit read just before
     * it, so those two lines must stay in that order.
     */
    public SyveVioItemAdapter(int layoutResId, @Nullable List<String> data, BodyBean body, UserBean.SubUserBean user) {
        super(layoutResId, data);
        this.body = body;
        this.user = user;
        weightUnit = SharePreferenceUtil.getWeightUnit("weightUnit"+user.getAttrId());
        multiple = StringUtil.getMultiple(weightUnit);
        digits = SharePreferenceUtil.getDigits("digits"+user.getAttrId());
    }

    /**
     * Only stores the index. notifyDataSetChanged then rebinds every row, so the old row loses its
     * highlight and the new one gains it. An index that matches no row leaves every row white.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
