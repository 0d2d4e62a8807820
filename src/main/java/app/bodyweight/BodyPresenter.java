/*
 * Fills the body-weight dashboard and sends the two body-weight requests. bindBodyData and
 * bindBodyDataWithBmr share one flow: read the unit and conversion factor stored for the sub-user,
 * fill or blank the composition and weight texts, derive three boundary weights from the height,
 * then colour the thumb and animate the arc gauge through progressForWeight, angleForWeight and
 * animateArc. The looping alpha animators are kept in fields, so each bind cancels the ones it
 * replaces. updateTarget and queryRecords build a request body and send it through the
 * BodyRemoteSource made by createManager, passing replies on to the view only while it is
 * attached.
 */
package app.bodyweight;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.presenter.BasePresenter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixrivio.lightness.R;
import com.ixrivio.lightness.api.bean.BodyBean;
import com.ixrivio.lightness.api.bean.UserBean;
import com.ixrivio.lightness.main.MyApplication;
import com.ixrivio.lightness.util.SharePreferenceUtil;
import com.ixrivio.lightness.util.StringUtil;
import com.ixrivio.lightness.widget.ArcSeekBar;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import api.BaseSubscriber;

public class BodyPresenter extends BasePresenter<BodyContracts.BodyView, BodyContracts.BodyDataSource> implements BodyContracts.BodyActions {

    /**
     * The looping animators last started, cancelled before a later bind starts new ones.
     */
    private ObjectAnimator blinkAnimator;
    /**
     * Set and cancelled only as a pair, so pulseImages checks just the left one for null.
     */
    private ObjectAnimator pulseLeftAnimator;
    private ObjectAnimator pulseRightAnimator;

    /**
     * 清空用户数据
     */
    public void clearUserData() {
        // Also resets the visitor flag to false, so a later bind shows the target text again.
        SharePreferenceUtil.put("isVisitor", false);
        SharePreferenceUtil.clearUserBean();
        SharePreferenceUtil.clearBodyBean();
    }

    public void bindBodyData(UserBean.SubUserBean subUserBean, BodyBean bodyBean,
                             TextView tvWeightValue, TextView tvWeightUnit,
                             TextView tvRecordTime, TextView tvMinWeight,
                             TextView tvNormalWeight, TextView tvMaxWeight,
                             ArcSeekBar arcSeekBar, TextView tvTarget, TextView bmiValue,
                             TextView fatValue, TextView waterValue, TextView tvFatTips,
                             RelativeLayout rlArc, ImageView imgWaveLeft, ImageView imgWaveRight) {
        // Unit and decimal settings are stored per sub-user, under the key prefix plus
        // getAttrId(); multiple converts the stored weight into that unit for every weight
        // displayed below.
        String weightUnit = SharePreferenceUtil.getWeightUnit("weightUnit" + subUserBean.getAttrId());
        float multiple = StringUtil.getMultiple(weightUnit);
        // A positive fat percentage means composition data exists: the tip is hidden and the wave
        // images pulse. Otherwise the tip shows only when a weight exists, it blinks, and fat and
        // water show as --.
        if (bodyBean.getFatPercentage() > 0) {
            tvFatTips.setVisibility(View.INVISIBLE);
            fatValue.setText(StringUtil.formatRate(bodyBean.getFatPercentage()));
            waterValue.setText(StringUtil.formatRate(bodyBean.getWaterPercentage()));
            pulseImages(imgWaveLeft, imgWaveRight);
        } else {
            if (bodyBean.getWeight() > 0) {
                tvFatTips.setVisibility(View.VISIBLE);
            } else {
                tvFatTips.setVisibility(View.INVISIBLE);
            }
            fatValue.setText("--");
            waterValue.setText("--");
            blinkText(tvFatTips);
        }
        // A positive weight decides whether the gauge is shown at all; with no weight the arc is
        // GONE and every weight text is blanked.
        if (bodyBean.getWeight() > 0) {
            rlArc.setVisibility(View.VISIBLE);
            int digits = SharePreferenceUtil.getDigits("digits" + subUserBean.getAttrId());
            // A converted unit always gets one decimal; only the unit whose factor is 1 uses the
            // stored digits count.
            tvWeightValue.setText(StringUtil.setDecimal(bodyBean.getWeight() * multiple, multiple != 1.0f ? 1 : digits));
            tvWeightUnit.setText(weightUnit);
            bmiValue.setText(StringUtil.format1(bodyBean.getBmi()));
            tvRecordTime.setText(bodyBean.getCreateTime());
        } else {
            rlArc.setVisibility(View.GONE);
            tvWeightValue.setText("- -");
            tvWeightUnit.setText("");
            bmiValue.setText("--");
            tvRecordTime.setText("");
        }
        // Runs after the fat branch, so visitors have the tip hidden whatever that branch set.
        if (SharePreferenceUtil.getBoolean("isVisitor")) {
            tvFatTips.setVisibility(View.INVISIBLE);
            tvTarget.setVisibility(View.INVISIBLE);
        } else {
            tvTarget.setVisibility(View.VISIBLE);
        }
        // BMI界限(18.5/24/27)对应的体重:体重=bmi*身高*身高
        double minBmi = subUserBean.getHeight() * 18.5f / 100 * subUserBean.getHeight() / 100;
        double normalBmi = subUserBean.getHeight() * 24f / 100 * subUserBean.getHeight() / 100;
        double maxBmi = subUserBean.getHeight() * 27f / 100 * subUserBean.getHeight() / 100;
        // The cast truncates after conversion, so 53.465 with factor 1 shows as 53 followed by the
        // unit.
        tvMinWeight.setText(String.format(Locale.ENGLISH,"%d%s",(int) (minBmi * multiple),weightUnit));
        tvNormalWeight.setText(String.format(Locale.ENGLISH,"%d%s",(int) (normalBmi * multiple),weightUnit));
        tvMaxWeight.setText(String.format(Locale.ENGLISH,"%d%s",(int) (maxBmi * multiple),weightUnit));
        // A zero height makes all three bounds zero, so the labels are hidden, and any weight of
        // zero or more then falls into the last band of every comparison below.
        if (minBmi == 0) {
            tvMinWeight.setVisibility(View.INVISIBLE);
            tvNormalWeight.setVisibility(View.INVISIBLE);
            tvMaxWeight.setVisibility(View.INVISIBLE);
        } else {
            tvMinWeight.setVisibility(View.VISIBLE);
            tvNormalWeight.setVisibility(View.VISIBLE);
            tvMaxWeight.setVisibility(View.VISIBLE);
        }
        int thumbColor;
        // The colour bands compare against the exact bounds, while progressForWeight and
        // angleForWeight truncate them first: a weight of 53.2 against a lower bound of 53.465
        // takes the first colour but the second gauge band.
        if (bodyBean.getWeight() < minBmi) {
            thumbColor = R.color.body_status1;
        } else if (bodyBean.getWeight() >= minBmi && bodyBean.getWeight() < normalBmi) {
            thumbColor = R.color.body_status2;
        } else if (bodyBean.getWeight() >= normalBmi && bodyBean.getWeight() < maxBmi) {
            thumbColor = R.color.body_status3;
        } else {
            thumbColor = R.color.body_status4;
        }
        arcSeekBar.setProgressColorResource(R.color.style_color);
        arcSeekBar.setThumbColorResource(thumbColor);
        // Progress is set here without animation and then again with animation in animateArc.
        int progress = progressForWeight(bodyBean.getWeight(), minBmi, normalBmi, maxBmi);
        arcSeekBar.setProgress(progress);
        // The stored target is converted with the same factor; with no target, the second format
        // string receives - - instead.
        if (subUserBean.getTargetWeight() > 0) {
            tvTarget.setText(String.format(Locale.ENGLISH,MyApplication.getInstance().getResources().getString(R.string.words_target),subUserBean.getTargetWeight() * multiple,weightUnit));
        } else {
            tvTarget.setText(String.format(Locale.ENGLISH,MyApplication.getInstance().getResources().getString(R.string.words_targets),"- -"));
        }
        int toAngle = angleForWeight(bodyBean.getWeight(), minBmi, normalBmi, maxBmi);
        animateArc(arcSeekBar, rlArc, progress, toAngle);
    }

    /**
     * Maps a weight to the degrees added to the -40 start in animateArc, over bands of 40, 90, 90
     * and 40. With bounds 53/69/78, a weight of 60 gives 40 + 7/16 × 90 = 79.375, returned as 79.
     */
    private int angleForWeight(double weight, double minWeight, double normalWeight, double maxWeight) {
        /*
         rotation added to the -40deg start of the weight line:
         weight < min weight: 0 to 40
         min weight -> normal weight: 40 to 130
         normal weight -> max weight: 130 to 220
         weight > max weight: 220 plus weight / 250 of 40
 */
        int weightGaugeRange1 = 40;
        int weightGaugeRange2 = 90;
        int weightGaugeRange3 = 40;
        // The bounds are truncated to whole numbers before use, so with factor 1 the bands start
        // at the same integers the labels show.
        minWeight = (int) minWeight;
        normalWeight = (int) normalWeight;
        maxWeight = (int) maxWeight;

        // Below the lower bound the angle is a share of 40: 50/53 × 40 = 37.7 gives 37, and weight
        // 0 gives 0.
        if (weight < minWeight) {
            return (int) ((weight / minWeight) * weightGaugeRange1);
        } else if (weight >= minWeight && weight < normalWeight) {
            // These two branches are entered only when the lower bound is below the upper one, so
            // interpolate never divides by zero here.
            return weightGaugeRange1 + (int) (interpolate(weight, minWeight, normalWeight, weightGaugeRange2));
        } else if (weight >= normalWeight && weight < maxWeight) {
            return weightGaugeRange1 + weightGaugeRange2 + (int) (interpolate(weight, normalWeight, maxWeight, weightGaugeRange2));
        } else {
            // extrapolate
            double range = 250;//weight end
            // Past the upper bound the added part grows with the weight itself, not with the
            // distance past the bound: weight 80 gives 220 + 12.8, returned as 232, and the part
            // exceeds 40 once weight passes 250.
            return weightGaugeRange1 + weightGaugeRange2 + weightGaugeRange2 + (int) ((weight / range) * weightGaugeRange3);
        }
    }

    /**
     * Same bands as angleForWeight but in progress units, 27.692308 + 62.307693 + 62.307693 +
     * 27.692308 = 180 in all. With bounds 53/69/78, a weight of 60 gives 27.692308 + 7/16 ×
     * 62.307693 ≈ 54.95, returned as 54.
     */
    private int progressForWeight(double weight, double minWeight, double normalWeight, double maxWeight) {
        /*
        arc progress for the weight:
        weight < min weight: 0 to 27.69
        min weight -> normal weight: 27.69 to 90
        normal weight -> max weight: 90 to 152.31
        weight > max weight: 152.31 plus max weight / weight of 27.69
*/
        float weightGaugeRange1 = 27.692308f;
        float weightGaugeRange2 = 62.307693f;
        float weightGaugeRange3 = 27.692308f;

        minWeight = (int) minWeight;
        normalWeight = (int) normalWeight;
        maxWeight = (int) maxWeight;

        if (weight < minWeight) {
            return (int) ((weight / minWeight) * weightGaugeRange1);
        } else if (weight >= minWeight && weight < normalWeight) {
            return (int) (weightGaugeRange1 + interpolate(weight, minWeight, normalWeight, weightGaugeRange2));
        } else if (weight >= normalWeight && weight < maxWeight) {
            return (int) (weightGaugeRange1 + weightGaugeRange2 + interpolate(weight, normalWeight, maxWeight, weightGaugeRange2));
        } else {
            // In this band the added part is maxWeight / weight of 27.69: a weight equal to the
            // truncated upper bound gives 180, and a weight twice that gives about 166.
            return (int) (weightGaugeRange1 + weightGaugeRange2 + weightGaugeRange2 + maxWeight / weight * weightGaugeRange3);
        }
    }

    private void animateArc(ArcSeekBar arcSeekBar, RelativeLayout rlArc, int progress, int toAngle) {
        arcSeekBar.setProgressWithAnimation(progress, 500);
        // Each call starts the rotation again from -40 rather than from the current angle, so a
        // rebind replays the whole sweep once, over the same 500 ms as the progress animation.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rlArc, "rotation", -40, -40 + toAngle);
        objectAnimator.setDuration(500);
        objectAnimator.setRepeatCount(0);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.start();
    }

    private double interpolate(double weight, double minWeight, double normalWeight, float gaugeRange) {
        // Fraction of the way from the lower bound to the upper one, scaled to gaugeRange: (60 -
        // 53) / (69 - 53) × 90 = 39.375.
        return (((weight - minWeight) / (normalWeight - minWeight)) * gaugeRange);
    }

    /**
     * Repeats forever. The animator of the previous call is cancelled first, so they do not pile
     * up.
     */
    private void blinkText(TextView tvFatTip) {
        // 闪烁效果
        if (blinkAnimator != null) {
            blinkAnimator.cancel();
        }
        // Alpha runs from 1 to 0.2 over 1.5 s; with the default restart repeat mode, each cycle
        // jumps back to full opacity.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(tvFatTip, "alpha", 1f, 0.2f);
        objectAnimator.setDuration(1500);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.start();
        blinkAnimator = objectAnimator;
    }

    private void pulseImages(ImageView imgLeft, ImageView imgRight) {
        // The alpha keyframes fade in, hold through the middle and fade out over 4 s. Both images
        // loop together, and the pair of the previous call is cancelled first.
        if (pulseLeftAnimator != null) {
            pulseLeftAnimator.cancel();
            pulseRightAnimator.cancel();
        }
        ObjectAnimator objectAnimatorLeft = ObjectAnimator.ofFloat(imgLeft, "alpha", 0.1f, 1f, 1f, 1f, 0.1f);
        objectAnimatorLeft.setDuration(4000);//闪烁时间间隔
        objectAnimatorLeft.setRepeatCount(ValueAnimator.INFINITE);//设置动画循环播放
        objectAnimatorLeft.start();//启动动画。
        ObjectAnimator objectAnimatorRight = ObjectAnimator.ofFloat(imgRight, "alpha", 0.1f, 1f, 1f, 1f, 0.1f);
        objectAnimatorRight.setDuration(4000);//闪烁时间间隔
        objectAnimatorRight.setRepeatCount(ValueAnimator.INFINITE);//设置动画循环播放
        objectAnimatorRight.start();//启动动画。
        pulseLeftAnimator = objectAnimatorLeft;
        pulseRightAnimator = objectAnimatorRight;
    }

    /**
     * Same flow as bindBodyData, with muscle, bone and BMR texts added; it takes no wave images,
     * so it starts no pulse, and it starts the blink before setting the placeholder texts.
     */
    public void bindBodyDataWithBmr(UserBean.SubUserBean subUserBean, BodyBean bodyBean,
                                    TextView tvWeightValue, TextView tvWeightUnit, TextView tvRecordTime,
                                    TextView tvMinWeight, TextView tvNormalWeight, TextView tvMaxWeight,
                                    ArcSeekBar arcSeekBar, TextView tvTarget, TextView bmiValue,
                                    TextView fatValue, TextView waterValue, TextView muscleValue,
                                    TextView boneValue, TextView bmrValue, TextView tvFatTips,
                                    RelativeLayout rlArc) {
        String weightUnit = SharePreferenceUtil.getWeightUnit("weightUnit" + subUserBean.getAttrId());
        float multiple = StringUtil.getMultiple(weightUnit);
        if (bodyBean.getFatPercentage() > 0) {
            tvFatTips.setVisibility(View.INVISIBLE);
            fatValue.setText(StringUtil.formatRate(bodyBean.getFatPercentage()));
            waterValue.setText(StringUtil.formatRate(bodyBean.getWaterPercentage()));
            muscleValue.setText(StringUtil.formatRate(bodyBean.getMusclePercentage()));
            boneValue.setText(StringUtil.formatRate(bodyBean.getBonePercentage()));
            // BMR goes through format1, while the percentages go through formatRate.
            bmrValue.setText(StringUtil.format1(bodyBean.getBmr()));
        } else {
            if (bodyBean.getWeight() > 0) {
                tvFatTips.setVisibility(View.VISIBLE);
            } else {
                tvFatTips.setVisibility(View.INVISIBLE);
            }
            blinkText(tvFatTips);
            fatValue.setText("--");
            waterValue.setText("--");
            muscleValue.setText("--");
            boneValue.setText("--");
            bmrValue.setText("--");
        }
        if (bodyBean.getWeight() > 0) {
            rlArc.setVisibility(View.VISIBLE);
            int digits = SharePreferenceUtil.getDigits("digits" + subUserBean.getAttrId());
            tvWeightValue.setText(StringUtil.setDecimal(bodyBean.getWeight() * multiple, multiple != 1.0f ? 1 : digits));
            tvWeightUnit.setText(weightUnit);
            bmiValue.setText(StringUtil.format1(bodyBean.getBmi()));
            tvRecordTime.setText(bodyBean.getCreateTime());
        } else {
            rlArc.setVisibility(View.GONE);
            tvWeightValue.setText("- -");
            tvWeightUnit.setText("");
            bmiValue.setText("--");
            tvRecordTime.setText("");
        }
        if (SharePreferenceUtil.getBoolean("isVisitor")) {
            tvFatTips.setVisibility(View.INVISIBLE);
            tvTarget.setVisibility(View.INVISIBLE);
        } else {
            tvTarget.setVisibility(View.VISIBLE);
        }
        // BMI界限(18.5/24/27)对应的体重:体重=bmi*身高*身高
        double minBmi = subUserBean.getHeight() * 18.5f / 100 * subUserBean.getHeight() / 100;
        double normalBmi = subUserBean.getHeight() * 24f / 100 * subUserBean.getHeight() / 100;
        double maxBmi = subUserBean.getHeight() * 27f / 100 * subUserBean.getHeight() / 100;
        tvMinWeight.setText(String.format(Locale.ENGLISH,"%d%s",(int) (minBmi * multiple),weightUnit));
        tvNormalWeight.setText(String.format(Locale.ENGLISH,"%d%s",(int) (normalBmi * multiple),weightUnit));
        tvMaxWeight.setText(String.format(Locale.ENGLISH,"%d%s",(int) (maxBmi * multiple),weightUnit));
        if (minBmi == 0) {
            tvMinWeight.setVisibility(View.INVISIBLE);
            tvNormalWeight.setVisibility(View.INVISIBLE);
            tvMaxWeight.setVisibility(View.INVISIBLE);
        } else {
            tvMinWeight.setVisibility(View.VISIBLE);
            tvNormalWeight.setVisibility(View.VISIBLE);
            tvMaxWeight.setVisibility(View.VISIBLE);
        }
        int thumbColor;
        if (bodyBean.getWeight() < minBmi) {
            thumbColor = R.color.body_status1;
        } else if (bodyBean.getWeight() >= minBmi && bodyBean.getWeight() < normalBmi) {
            thumbColor = R.color.body_status2;
        } else if (bodyBean.getWeight() >= normalBmi && bodyBean.getWeight() < maxBmi) {
            thumbColor = R.color.body_status3;
        } else {
            thumbColor = R.color.body_status4;
        }
        arcSeekBar.setProgressColorResource(R.color.style_color);
        arcSeekBar.setThumbColorResource(thumbColor);
        int progress = progressForWeight(bodyBean.getWeight(), minBmi, normalBmi, maxBmi);
        arcSeekBar.setProgress(progress);
        if (subUserBean.getTargetWeight() > 0) {
            tvTarget.setText(String.format(Locale.ENGLISH,MyApplication.getInstance().getResources().getString(R.string.words_target),subUserBean.getTargetWeight() * multiple,weightUnit));
        } else {
            tvTarget.setText(String.format(Locale.ENGLISH,MyApplication.getInstance().getResources().getString(R.string.words_targets),"- -"));
        }
        int toAngle = angleForWeight(bodyBean.getWeight(), minBmi, normalBmi, maxBmi);
        animateArc(arcSeekBar, rlArc, progress, toAngle);
    }


    /**
     * The request methods below use this new BodyRemoteSource as manager.
     */
    @Override
    public BodyContracts.BodyDataSource createManager() { return new BodyRemoteSource(); }

    @Override
    public void updateTarget(int userId, double targetWeight) {
        // Both values go into a map that toRequestBody turns into the body; targetWeight is sent
        // as given, with no unit conversion.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("targetWeight", targetWeight);
        RequestBody body = toRequestBody(params);
        manager.updateTargetWeight(body, new BaseSubscriber<String>() {
            @Override
            public void onCompleted() {
                hideLoadingView();
            }

            // A failure is only logged; the loading view is hidden from onCompleted and onSuccess.
            @Override
            public void onFailure(Throwable e, int code, String message) {
                Log.e("TAG", "更新目标体重：" + message);
            }

            @Override
            public void onSuccess(String data) {
                // hideLoadingView runs even after the view detaches; only the view callback is
                // guarded.
                hideLoadingView();
                if (isViewAttached()) {
                    getView().showUpdateResult(data);
                }
            }
        });
    }

    @Override
    public void queryRecords(int userId, String startTime, int page) {
        Map<String, Object> params = new HashMap<>();
        // userId is left out unless it is positive, so a zero or negative id sends the query
        // without it.
        if (userId > 0) {
            params.put("userId", userId);
        }
        params.put("startTime", startTime);
        params.put("page", page);
        // The page size is fixed at 100 records.
        params.put("size", 100);
        // Serialised with Gson directly instead of through toRequestBody; a HashMap gives no fixed
        // key order in the JSON.
        String json = new Gson().toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        manager.fetchRecords(body, new BaseSubscriber<List<BodyBean>>() {
            @Override
            public void onCompleted() {
                hideLoadingView();
            }

            @Override
            public void onFailure(Throwable e, int code, String message) {
                Log.e("TAG", "获取测量数据：" + message);
            }

            @Override
            public void onSuccess(List<BodyBean> data) {
                if (isViewAttached()) {
                    getView().showRecords(data);
                }
            }
        });
    }
}
