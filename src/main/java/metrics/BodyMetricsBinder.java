package metrics;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixrivio.lightness.api.bean.BodyBean;
import com.ixrivio.lightness.api.bean.UserBean;
import com.ixrivio.lightness.util.StringUtil;

import meltato.BodyIndicators;

/**
 * Binds the segment card of a segmental scale (scale type "2"): "up" is the upper limbs, "down"
 * the lower limbs and "mid" the trunk.
 */
public class BodyMetricsBinder {

    /**
     * Texts show each segment's percentage, "--" when the reading has none. Each path image is
     * tinted with the status colour of its segment's fat, judged by the whole-body fat bands of
     * BodyIndicators for the reading's sex and age. The body images show only with segment data.
     */
    public static void bindMeltaTo(BodyBean body,
                                   TextView upFat, TextView upMuscle, TextView upWater, TextView upBone,
                                   TextView downFat, TextView downMuscle, TextView downWater, TextView downBone,
                                   TextView midFat, TextView midMuscle,
                                   ImageView upPathLeft, ImageView midPath,
                                   ImageView upPathRight, ImageView downPathLeft, ImageView downPathRight,
                                   ImageView bodyTop, ImageView bodyBottom) {
        setRate(upFat, body.getUpperarmFatPercentage());
        setRate(upMuscle, body.getUpperarmMusclePercentage());
        setRate(upWater, body.getUpperarmWaterPercentage());
        setRate(upBone, body.getUpperarmBonePercentage());
        setRate(downFat, body.getLowerarmFatPercentage());
        setRate(downMuscle, body.getLowerarmMusclePercentage());
        setRate(downWater, body.getLowerarmWaterPercentage());
        setRate(downBone, body.getLowerarmBonePercentage());
        setRate(midFat, body.getTrunkFatPercentage());
        setRate(midMuscle, body.getTrunkMusclePercentage());

        tint(body, upPathLeft, body.getUpperarmFatPercentage());
        tint(body, upPathRight, body.getUpperarmFatPercentage());
        tint(body, midPath, body.getTrunkFatPercentage());
        tint(body, downPathLeft, body.getLowerarmFatPercentage());
        tint(body, downPathRight, body.getLowerarmFatPercentage());

        boolean segmented = body.getUpperarmFatPercentage() > 0 || body.getLowerarmFatPercentage() > 0
                || body.getTrunkFatPercentage() > 0;
        bodyTop.setVisibility(segmented ? View.VISIBLE : View.INVISIBLE);
        bodyBottom.setVisibility(segmented ? View.VISIBLE : View.INVISIBLE);
    }

    private static void setRate(TextView view, double rate) {
        view.setText(rate > 0 ? StringUtil.formatRate(rate) : "--");
    }

    private static void tint(BodyBean body, ImageView path, double fatPercentage) {
        if (fatPercentage <= 0) {
            path.clearColorFilter();
            return;
        }
        UserBean.SubUserBean user = new UserBean.SubUserBean();
        user.setSex(body.getSex());
        user.setAge(body.getAge());
        BodyBean segment = new BodyBean();
        segment.setFatPercentage(fatPercentage);
        int color = BodyIndicators.getFatPercentageColor(user, segment);
        path.setColorFilter(ContextCompat.getColor(path.getContext(), color));
    }
}
