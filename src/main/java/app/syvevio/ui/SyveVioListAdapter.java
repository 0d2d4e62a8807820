/*
 * Shows the same 27-metric breakdown of one body measurement as a plain RecyclerView adapter, with
 * its own holder and click handling. Row labels come from the items list. bindMetric picks each
 * row's value, icon, colour and status by position from the shared BodyBean. Mass values are
 * scaled and given a suffix using unit settings read once from per-user preferences. Each bind
 * stores the row's position as the view's tag, and the single click handler reads that tag back
 * and passes it to the registered listener. A caller can then give that position to
 * setSelectedPosition to move the highlight.
 */
package app.syvevio.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import java.util.Locale;

/**
 * The adapter is the click listener of every row it inflates, so one onClick serves the whole
 * list.
 */
public class SyveVioListAdapter extends RecyclerView.Adapter<SyveVioListAdapter.MetricViewHolder> implements
        View.OnClickListener {

    /**
     * Built once from the constructor's context and reused for every new holder.
     */
    private final LayoutInflater inflater;
    /**
     * Row labels. Its size is the row count, and its order must match the switch in bindMetric.
     */
    private final List<String> items;
    /**
     * Measurement read on every bind. It must be non-null.
     */
    private final BodyBean body;
    private final UserBean.SubUserBean user;
    /**
     * Used to resolve colour resources and passed to the status helpers.
     */
    private final Context context;
    /**
     * Optional. While it is null, clicks are ignored.
     */
    private OnItemClickListener listener;
    /**
     * Suffix for mass values, fixed at construction.
     */
    private final String weightUnit;
    /**
     * Scale factor for mass values. Non-mass metrics are printed without it.
     */
    private final float multiple;
    /**
     * Highlighted row. It is 0 until setSelectedPosition is called.
     */
    private int selectedPosition;
    /**
     * Decimal places for the weight row, used when multiple equals 1.
     */
    private final int digits;

    /**
     * user is dereferenced for its attribute id, so it must be non-null. multiple depends on
     * weightUnit, which has to be read first. items must be non-null by the time the RecyclerView
     * asks for the item count.
     */
    public SyveVioListAdapter(Context context, @Nullable List<String> items, BodyBean body, UserBean.SubUserBean user) {
        this.items = items;
        this.body = body;
        this.user = user;
        this.context = context;
        weightUnit = SharePreferenceUtil.getWeightUnit("weightUnit"+user.getAttrId());
        multiple = StringUtil.getMultiple(weightUnit);
        inflater = LayoutInflater.from(context);
        digits = SharePreferenceUtil.getDigits("digits"+user.getAttrId());
    }

    @NonNull
    @Override
    public MetricViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                               int viewType) {
        // Inflates with attachToRoot false, so the RecyclerView adds the view itself. The parent
        // is still passed so the layout parameters are applied.
        View v = inflater.inflate(R.layout.item_wieght_data, parent, false);
        // This single adapter instance listens on every row. The clicked row's position reaches
        // onClick only through the tag set in onBindViewHolder.
        v.setOnClickListener(this);
        return new MetricViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MetricViewHolder holder, int position) {
        // The label comes from items, but bindMetric picks the metric by position. Label and value
        // therefore match only if items follows the switch order.
        MetricViewHolder.getNameView(holder).setText(items.get(position));
        // The tag is set again on each bind because holders move between positions. onClick casts
        // it back to int, so it must hold the boxed Integer stored here.
        holder.itemView.setTag(position);
        // Both branches set a background, because a recycled holder keeps the one it had before.
        if (position == selectedPosition) {
            holder.itemView.setBackgroundResource(R.color.line_color);
        } else {
            holder.itemView.setBackgroundResource(R.color.white);
        }

        bindMetric(holder, position);
    }

    /**
     * Sets value, icon, colour and status for one metric. A position outside 0 to 26 keeps the
     * default colour and whatever icon and status text the recycled holder last showed.
     */
    private void bindMetric(MetricViewHolder holder, int position) {
        // Rows 21 to 26 hide the status view, so a recycled holder gets it back here.
        MetricViewHolder.getStatusView(holder).setVisibility(View.VISIBLE);

        // Text colour for rows 21 to 26, which skip the rating helpers, and for any position above
        // 26.
        int color = R.color.style_color;

        // Positions 0 to 20 set a rating colour and a status. Each rate row and its mass row share
        // the same helpers, so they always show the same rating.
        switch (position) {
            case 0:
                //体重
                color = BodyIndicators.getIdealWeightColor(user,body);
                // Here the unit is appended: %s%s joins the formatted value and weightUnit with no
                // space between them. Decimals come from digits when multiple is 1 and are one
                // place otherwise. With multiple 2 and a weight of 60.25, the number part is
                // 120.5.
                MetricViewHolder.getDataView(holder)
                        .setText(String.format(Locale.ENGLISH,"%s%s",StringUtil.setDecimal(body.getWeight() *multiple, multiple==1?digits:1),weightUnit));

                MetricViewHolder.getImageView(holder).setImageResource(R.drawable.icon_weight_kg);

                //状态显示
                BodyIndicators.setWeightCategoryStatus(context, user, body, MetricViewHolder.getStatusView(holder));
                break;
            case 1:
                //BMI
                color = BodyIndicators.getBmiColor(body);
                // BMI is printed through format1 without scaling or suffix.
                MetricViewHolder.getDataView(holder).setText(StringUtil.format1(body.getBmi()));
                MetricViewHolder.getImageView(holder).setImageResource(R.drawable.icon_bmi_rate);
                BodyIndicators.setBmiStatus(context, body, MetricViewHolder.getStatusView(holder));
                break;
            case 2:
                //脂肪率
                color = BodyIndicators.getFatPercentageColor(user, body);
                MetricViewHolder.getDataView(holder).setText(StringUtil.formats1(body.getFatPercentage(), "%"));
                MetricViewHolder.getImageView(holder).setImageResource(R.drawable.icon_fat_rate);
                BodyIndicators.setFatPercentageStatus(context, user, body, MetricViewHolder.getStatusView(holder));
                break;
            case 3:
                //脂肪量
                color = BodyIndicators.getFatPercentageColor(user, body);
                // Mass rows multiply by multiple before formats2 adds weightUnit. A fat mass of 12
                // with multiple 2 is passed as 24.
                MetricViewHolder.getDataView(holder).setText(StringUtil.formats2(body.getFatKg()*multiple, weightUnit));
                MetricViewHolder.getImageView(holder).setImageResource(R.drawable.icon_fat_mass);
                BodyIndicators.setFatPercentageStatus(context, user, body, MetricViewHolder.getStatusView(holder));
                break;
            case 4:
                //皮下脂肪率
                color = BodyIndicators.getSubFatPercentageColor(body);
                MetricViewHolder.getDataView(holder).setText(StringUtil.formats1(body.getSubFatPercentage(), "%"));
                MetricViewHolder.getImageView(holder).setImageResource(R.drawable.icon_sfat_rate);
                BodyIndicators.setSubFatPercentageStatus(context, body, MetricViewHolder.getStatusView(holder));
                break;
            case 5:
                //皮下脂肪量
                color = BodyIndicators.getSubFatPercentageColor(body);
                MetricViewHolder.getDataView(holder).setText(StringUtil.formats2(body.getSubFatKg()*multiple, weightUnit));
                MetricViewHolder.getImageView(holder).setImageResource(R.drawable.icon_sfat_mass);
                BodyIndicators.setSubFatPercentageStatus(context, body, MetricViewHolder.getStatusView(holder));
                break;
            case 6:
                //肌肉率
                color = BodyIndicators.getMusclePercentageColor(user, body);
                MetricViewHolder.getDataView(holder).setText(StringUtil.formats1(body.getMusclePercentage(), "%"));
                MetricViewHolder.getImageView(holder).setImageResource(R.drawable.icon_muscle_rate);
                BodyIndicators.setMusclePercentageStatus(context, user, body, MetricViewHolder.getStatusView(holder));
                break;
            case 7:
                //肌肉量
                color = BodyIndicators.getMusclePercentageColor(user, body);
                MetricViewHolder.getDataView(holder).setText(StringUtil.formats2(body.getMuscle()*multiple, weightUnit));
                MetricViewHolder.getImageView(holder).setImageResource(R.drawable.icon_muscle_mass);
                BodyIndicators.setMusclePercentageStatus(context, user, body, MetricViewHolder.getStatusView(holder));
                break;
            case 8:
                //身体水率
                color = BodyIndicators.getWaterPercentageColor(user, body);
                MetricViewHolder.getDataView(holder).setText(StringUtil.formats1(body.getWaterPercentage(), "%"));
                MetricViewHolder.getImageView(holder).setImageResource(R.drawable.icon_water_mass);
                BodyIndicators.setWaterPercentageStatus(context, user, body, MetricViewHolder.getStatusView(holder));
                break;
            case 9:
                //身体水量
                color = BodyIndicators.getWaterPercentageColor(user, body);
                MetricViewHolder.getDataView(holder).setText(StringUtil.formats2(body.getWaterKg()*multiple, weightUnit));
                MetricViewHolder.getImageView(holder).setImageResource(R.drawable.icon_water_kg);
                BodyIndicators.setWaterPercentageStatus(context, user, body, MetricViewHolder.getStatusView(holder));
                break;
            case 10:
                //内臓脂指数
                color = BodyIndicators.getVisceralFatColor(body);
                MetricViewHolder.getDataView(holder).setText(StringUtil.format1(body.getVisceralFat()));
                MetricViewHolder.getImageView(holder).setImageResource(R.drawable.icon_vfat);
                BodyIndicators.setVisceralFatSquareStatus(context, body, MetricViewHolder.getStatusView(holder));
                break;
            case 11:
                //内臓脂肪面积
                color = BodyIndicators.getVisceralFatColor(body);
                // The area has a fixed cm² suffix and is not multiplied by multiple.
                MetricViewHolder.getDataView(holder).setText(StringUtil.formats1(body.getVisceralFatSquer(), "cm²"));
                MetricViewHolder.getImageView(holder).setImageResource(R.drawable.icon_vfat_cm);
                BodyIndicators.setVisceralFatSquareStatus(context, body, MetricViewHolder.getStatusView(holder));
                break;
            case 12:
                //骨量
                color = BodyIndicators.getBoneColor(user, body);
                MetricViewHolder.getDataView(holder).setText(StringUtil.formats2(body.getBone()*multiple, weightUnit));
                MetricViewHolder.getImageView(holder).setImageResource(R.drawable.icon_bone_mass);
                BodyIndicators.setBoneStatus(context, user, body, MetricViewHolder.getStatusView(holder));
                break;
            case 13:
                //骨率
                color = BodyIndicators.getBoneColor(user, body);
                MetricViewHolder.getDataView(holder).setText(StringUtil.formats1(body.getBonePercentage(), "%"));
                MetricViewHolder.getImageView(holder).setImageResource(R.drawable.icon_bone_rate);
                BodyIndicators.setBoneStatus(context, user, body, MetricViewHolder.getStatusView(holder));
                break;
            case 14:
                //基础代谢率
                color = BodyIndicators.getBmrColor(user, body);
                // BMR goes through format1 without scaling, so the saved weight unit does not
                // change it.
                MetricViewHolder.getDataView(holder).setText(StringUtil.format1(body.getBmr()));
                MetricViewHolder.getImageView(holder).setImageResource(R.drawable.icon_bmr_rate);
                BodyIndicators.setBmrStatus(context, user, body, MetricViewHolder.getStatusView(holder));
                break;
            case 15:
                //蛋白率
                color = BodyIndicators.getProteinPercentageColor(body);
                MetricViewHolder.getDataView(holder).setText(StringUtil.formats1(body.getProteinPercentage(), "%"));
                MetricViewHolder.getImageView(holder).setImageResource(R.drawable.icon_protein_rate);
                BodyIndicators.setProteinPercentageStatus(context, body, MetricViewHolder.getStatusView(holder));
                break;
            case 16:
                //蛋白量
                color = BodyIndicators.getProteinPercentageColor(body);
                MetricViewHolder.getDataView(holder).setText(StringUtil.formats2(body.getProteinKg()*multiple, weightUnit));
                MetricViewHolder.getImageView(holder).setImageResource(R.drawable.icon_protein_mass);
                BodyIndicators.setProteinPercentageStatus(context, body, MetricViewHolder.getStatusView(holder));
                break;
            case 17:
                //标准体重
                color = BodyIndicators.getWeightColor(user, body);
                MetricViewHolder.getDataView(holder).setText(StringUtil.formats2(body.getStandardWeight()*multiple, weightUnit));
                MetricViewHolder.getImageView(holder).setImageResource(R.drawable.icon_sweight);
                BodyIndicators.setWeightStatus(context, user, body, MetricViewHolder.getStatusView(holder));
                break;
            case 18:
                //身体评分
                color = BodyIndicators.getBodyScoreColor(body);
                // String.valueOf prints the score as stored, with no rounding and no suffix.
                MetricViewHolder.getDataView(holder).setText(String.valueOf(body.getBodyScore()));
                MetricViewHolder.getImageView(holder).setImageResource(R.drawable.icon_body_score);
                BodyIndicators.setBodyScoreStatus(context, body, MetricViewHolder.getStatusView(holder));
                break;
            case 19:
                //肥胖等级
                color = BodyIndicators.getBmiDetailedColor(body);
                // BodyFatUtil maps the stored level code to display text. The colour and status
                // come from helpers that take only body.
                MetricViewHolder.getDataView(holder).setText(BodyFatUtil.getObesityLevel(body.getObsLevel()));
                MetricViewHolder.getImageView(holder).setImageResource(R.drawable.icon_obesity_level);
                BodyIndicators.setBmiSeverityStatus(context, body, MetricViewHolder.getStatusView(holder));
                break;
            case 20:
                //健康等级
                color = BodyIndicators.getBmiOverweightColor(body);
                MetricViewHolder.getDataView(holder).setText(BodyFatUtil.getHealthLevel(body.getHealthLevel()));
                MetricViewHolder.getImageView(holder).setImageResource(R.drawable.icon_healthy_);
                BodyIndicators.setBmiOverweightStatus(context, body, MetricViewHolder.getStatusView(holder));
                break;
            case 21:
                //体型
                MetricViewHolder.getDataView(holder).setText(BodyFatUtil.getBodyType(body.getBodyType()));
                MetricViewHolder.getImageView(holder).setImageResource(R.drawable.icon_body_type);
                // Rows 21 to 26 hide the status view. The reset at the top of bindMetric shows it
                // again when this holder is reused for a rated row.
                MetricViewHolder.getStatusView(holder).setVisibility(View.GONE);
                break;
            case 22:
                //控制体重
                MetricViewHolder.getDataView(holder).setText(StringUtil.formats2(body.getControlWeight()*multiple, weightUnit));
                MetricViewHolder.getImageView(holder).setImageResource(R.drawable.icon_cweight);
                MetricViewHolder.getStatusView(holder).setVisibility(View.GONE);
                break;
            case 23:
                //控制脂肪量
                MetricViewHolder.getDataView(holder).setText(StringUtil.formats2(body.getFatControlWeight()*multiple, weightUnit));
                MetricViewHolder.getImageView(holder).setImageResource(R.drawable.icon_cfat_kg);
                MetricViewHolder.getStatusView(holder).setVisibility(View.GONE);
                break;
            case 24:
                //控制肌肉量
                MetricViewHolder.getDataView(holder).setText(StringUtil.formats2(body.getMuscleControlWeight()*multiple, weightUnit));
                MetricViewHolder.getImageView(holder).setImageResource(R.drawable.icon_cmuscle_mass);
                MetricViewHolder.getStatusView(holder).setVisibility(View.GONE);
                break;
            case 25:
                //减脂量
                MetricViewHolder.getDataView(holder).setText(StringUtil.formats2(body.getLoseFatWeight()*multiple, weightUnit));
                MetricViewHolder.getImageView(holder).setImageResource(R.drawable.icon_nfat_kg);
                MetricViewHolder.getStatusView(holder).setVisibility(View.GONE);
                break;
            case 26:
                //身体年龄
                MetricViewHolder.getDataView(holder).setText(String.valueOf(body.getBodyAge()));
                MetricViewHolder.getImageView(holder).setImageResource(R.drawable.icon_body_age);
                MetricViewHolder.getStatusView(holder).setVisibility(View.GONE);
                break;
        }
        // getColor turns the colour resource id into a colour value, because setTextColor takes a
        // colour value rather than an id.
        MetricViewHolder.getDataView(holder).setTextColor(context.getResources().getColor(color));

    }

    /**
     * Reads items on every call, so the list must be non-null whenever the RecyclerView lays out.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View view) {
        // A click that comes before any listener is set is dropped. The position reported is the
        // one stored in the tag at this row's latest bind.
        if (listener != null) {
            listener.onItemClick(view, (int) view.getTag());
        }
    }


    /**
     * Receives the clicked row view and the position bound to it.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Stores the new highlight and rebinds all rows, so the old row turns white and the new one
     * gets line_color. An index with no matching row leaves no row highlighted.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Replaces any earlier listener. Passing null stops clicks from being delivered.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the four row views once per holder, so binding does no view search. The inflated
     * layout must contain tv_name, tv_data, tv_status and image.
     */
    public static class MetricViewHolder extends
            RecyclerView.ViewHolder {
        /**
         * Value text, which bindMetric colours by rating.
         */
        private final TextView dataView;
        private final ImageView imageView;
        private final TextView statusView;
        private final TextView nameView;

        /**
         * findViewById runs once per holder here. A missing id gives null, and the first bind that
         * uses that view throws.
         */
        public MetricViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            dataView = itemView.findViewById(R.id.tv_data);
            statusView = itemView.findViewById(R.id.tv_status);
            imageView = itemView.findViewById(R.id.image);
        }

        /**
         * Static accessors take the holder as an argument. Each returns the view cached in the
         * constructor.
         */
        public static TextView getDataView(MetricViewHolder holder) {
            return holder.dataView;
        }

        public static ImageView getImageView(MetricViewHolder holder) {
            return holder.imageView;
        }

        public static TextView getStatusView(MetricViewHolder holder) {
            return holder.statusView;
        }

        public static TextView getNameView(MetricViewHolder holder) {
            return holder.nameView;
        }

    }
}
