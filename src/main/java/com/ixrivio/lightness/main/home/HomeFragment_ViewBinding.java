/*
 * Binds the views of a home fragment's layout to that fragment's fields and sends clicks on five
 * of them to the fragment, then undoes both. The constructor looks up each view by resource id
 * inside the given source view and writes it into the matching HomeFragment field. For the five
 * clickable views it also installs a debouncing listener that calls the fragment's onViewClick. It
 * keeps those five views in its own fields so unbind can later detach their listeners. unbind may
 * run only once after construction: it clears every fragment field it filled, drops its reference
 * to the fragment and removes the listeners.
 */
package com.ixrivio.lightness.main.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.widget.ArcSeekBar;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; unbind treats a null here as a second call and
     * throws.
     */
    private HomeFragment target;

    /**
     * The clickable views are held here rather than read back from the fragment. unbind nulls the
     * fragment's fields before it removes listeners, and the two report buttons have no fragment
     * field at all.
     */
    private View viewAvatar;

    private View viewWeightReport;

    private View viewWeightTarget;

    private View viewBodyTarget;

    private View viewBodyReport;

    /**
     * Every lookup is required. Utils.findRequiredView throws IllegalStateException, with the
     * quoted field or method in its message, when the id is absent under source. The AsType and
     * castView variants also throw when the view is not of the stated class. A layout change that
     * drops or retypes one of these ids therefore fails here, not at first use. This must run on
     * the UI thread.
     */
    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        // The avatar is both a field and a click target, so the view is found once with a message
        // naming both uses and then cast separately for the field.
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClick'");
        target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        viewAvatar = view;
        // DebouncingOnClickListener drops a further click that arrives before the main thread runs
        // its next posted task, so a quick double tap reaches onViewClick once. All five listeners
        // call that same method and pass the clicked view, which is the only way it can tell the
        // sources apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // Display-only fields like this one get no listener and are bound with their exact class,
        // so the cast check guards the type the fragment declares.
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        // layoutWeight and layoutBody are looked up without a class argument, so any view type
        // under these ids is accepted and stored as a plain View.
        target.layoutWeight = Utils.findRequiredView(source, R.id.layout_weight_content, "field 'layoutWeight'");
        target.arcSeekBarWeight = Utils.findRequiredViewAsType(source, R.id.arcSeekBar_weight, "field 'arcSeekBarWeight'", ArcSeekBar.class);
        target.viewPoint = Utils.findRequiredViewAsType(source, R.id.view_point, "field 'viewPoint'", RelativeLayout.class);
        target.viewBodyPoint = Utils.findRequiredViewAsType(source, R.id.view_body_point, "field 'viewBodyPoint'", RelativeLayout.class);
        target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
        target.tvWeighUnit = Utils.findRequiredViewAsType(source, R.id.tv_weigh_unit, "field 'tvWeighUnit'", TextView.class);
        target.tvWeight1 = Utils.findRequiredViewAsType(source, R.id.tv_weight1, "field 'tvWeight1'", TextView.class);
        target.tvWeight2 = Utils.findRequiredViewAsType(source, R.id.tv_weight2, "field 'tvWeight2'", TextView.class);
        target.tvWeight3 = Utils.findRequiredViewAsType(source, R.id.tv_weight3, "field 'tvWeight3'", TextView.class);
        target.tvWeightTime = Utils.findRequiredViewAsType(source, R.id.tv_weight_time, "field 'tvWeightTime'", TextView.class);
        target.tvBmiData = Utils.findRequiredViewAsType(source, R.id.tv_bmi_data, "field 'tvBmiData'", TextView.class);
        target.tvFatData = Utils.findRequiredViewAsType(source, R.id.tv_fat_data, "field 'tvFatData'", TextView.class);
        target.tvWaterData = Utils.findRequiredViewAsType(source, R.id.tv_water_data, "field 'tvWaterData'", TextView.class);
        target.tvMuscleData = Utils.findRequiredViewAsType(source, R.id.tv_muscle_data, "field 'tvMuscleData'", TextView.class);
        target.tvBoneData = Utils.findRequiredViewAsType(source, R.id.tv_bone_data, "field 'tvBoneData'", TextView.class);
        target.tvBmrData = Utils.findRequiredViewAsType(source, R.id.tv_bmr_data, "field 'tvBmrData'", TextView.class);
        // The weight-target text follows the avatar's pattern: it is stored as a field and also
        // forwards its clicks.
        view = Utils.findRequiredView(source, R.id.tv_weight_target, "field 'tvWeightTarget' and method 'onViewClick'");
        target.tvWeightTarget = Utils.castView(view, R.id.tv_weight_target, "field 'tvWeightTarget'", TextView.class);
        viewWeightTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.layoutBody = Utils.findRequiredView(source, R.id.layout_body_content, "field 'layoutBody'");
        target.arcSeekBarBody = Utils.findRequiredViewAsType(source, R.id.arcSeekBar_body, "field 'arcSeekBarBody'", ArcSeekBar.class);
        target.tvBodyWeight = Utils.findRequiredViewAsType(source, R.id.tv_body_weight, "field 'tvBodyWeight'", TextView.class);
        target.tvBodyWeighUnit = Utils.findRequiredViewAsType(source, R.id.tv_body_weigh_unit, "field 'tvBodyWeighUnit'", TextView.class);
        target.tvBodyWeight1 = Utils.findRequiredViewAsType(source, R.id.tv_body_weight1, "field 'tvBodyWeight1'", TextView.class);
        target.tvBodyWeight2 = Utils.findRequiredViewAsType(source, R.id.tv_body_weight2, "field 'tvBodyWeight2'", TextView.class);
        target.tvBodyWeight3 = Utils.findRequiredViewAsType(source, R.id.tv_body_weight3, "field 'tvBodyWeight3'", TextView.class);
        target.tvBodyUpFat = Utils.findRequiredViewAsType(source, R.id.tv_body_up_fat, "field 'tvBodyUpFat'", TextView.class);
        target.tvBodyUpMuscle = Utils.findRequiredViewAsType(source, R.id.tv_body_up_muscle, "field 'tvBodyUpMuscle'", TextView.class);
        target.tvBodyUpWater = Utils.findRequiredViewAsType(source, R.id.tv_body_up_water, "field 'tvBodyUpWater'", TextView.class);
        target.tvBodyUpBone = Utils.findRequiredViewAsType(source, R.id.tv_body_up_bone, "field 'tvBodyUpBone'", TextView.class);
        target.tvBodyDownFat = Utils.findRequiredViewAsType(source, R.id.tv_body_down_fat, "field 'tvBodyDownFat'", TextView.class);
        target.tvBodyDownMuscle = Utils.findRequiredViewAsType(source, R.id.tv_body_down_muscle, "field 'tvBodyDownMuscle'", TextView.class);
        target.tvBodyDownWater = Utils.findRequiredViewAsType(source, R.id.tv_body_down_water, "field 'tvBodyDownWater'", TextView.class);
        target.tvBodyDownBone = Utils.findRequiredViewAsType(source, R.id.tv_body_down_bone, "field 'tvBodyDownBone'", TextView.class);
        target.tvBodyMidFat = Utils.findRequiredViewAsType(source, R.id.tv_body_mid_fat, "field 'tvBodyMidFat'", TextView.class);
        target.tvBodyMidMuscle = Utils.findRequiredViewAsType(source, R.id.tv_body_mid_muscle, "field 'tvBodyMidMuscle'", TextView.class);
        target.tvBodyMidWater = Utils.findRequiredViewAsType(source, R.id.tv_body_mid_water, "field 'tvBodyMidWater'", TextView.class);
        target.tvBodyMidBone = Utils.findRequiredViewAsType(source, R.id.tv_body_mid_bone, "field 'tvBodyMidBone'", TextView.class);
        target.tvBodyTime = Utils.findRequiredViewAsType(source, R.id.tv_body_time, "field 'tvBodyTime'", TextView.class);
        target.tvBodyBmiData = Utils.findRequiredViewAsType(source, R.id.tv_body_bmi_data, "field 'tvBodyBmiData'", TextView.class);
        target.tvBodyFatData = Utils.findRequiredViewAsType(source, R.id.tv_body_fat_data, "field 'tvBodyFatData'", TextView.class);
        target.tvBodyWaterData = Utils.findRequiredViewAsType(source, R.id.tv_body_water_data, "field 'tvBodyWaterData'", TextView.class);
        // The body-target text uses the same field-plus-listener pattern, with its view kept in
        // viewBodyTarget for unbind.
        view = Utils.findRequiredView(source, R.id.tv_body_target, "field 'tvBodyTarget' and method 'onViewClick'");
        target.tvBodyTarget = Utils.castView(view, R.id.tv_body_target, "field 'tvBodyTarget'", TextView.class);
        viewBodyTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // The fields from here through bluetoothImage are display-only, and each is type-checked
        // against its declared class as it is bound.
        target.tvFatFail1 = Utils.findRequiredViewAsType(source, R.id.tv_fat_fail1, "field 'tvFatFail1'", TextView.class);
        target.tvFatFail2 = Utils.findRequiredViewAsType(source, R.id.tv_fat_fail2, "field 'tvFatFail2'", TextView.class);
        target.ivBodyTop = Utils.findRequiredViewAsType(source, R.id.iv_body_top, "field 'ivBodyTop'", ImageView.class);
        target.ivBodyBottom = Utils.findRequiredViewAsType(source, R.id.iv_body_bottom, "field 'ivBodyBottom'", ImageView.class);
        target.layoutGroup = Utils.findRequiredViewAsType(source, R.id.layout_group, "field 'layoutGroup'", LinearLayout.class);
        target.tvScreenShot = Utils.findRequiredViewAsType(source, R.id.tv_screenShot, "field 'tvScreenShot'", TextView.class);
        target.ivPath1 = Utils.findRequiredViewAsType(source, R.id.iv_path1, "field 'ivPath1'", ImageView.class);
        target.ivPath2 = Utils.findRequiredViewAsType(source, R.id.iv_path2, "field 'ivPath2'", ImageView.class);
        target.ivPath11 = Utils.findRequiredViewAsType(source, R.id.iv_path11, "field 'ivPath11'", ImageView.class);
        target.ivPath3 = Utils.findRequiredViewAsType(source, R.id.iv_path3, "field 'ivPath3'", ImageView.class);
        target.ivPath4 = Utils.findRequiredViewAsType(source, R.id.iv_path4, "field 'ivPath4'", ImageView.class);
        target.bluetoothImage = Utils.findRequiredViewAsType(source, R.id.bluetoothImage, "field 'bluetoothImage'", ImageView.class);
        // The two report buttons are bound only for clicks. The fragment has no field for them, so
        // these views are held solely in viewWeightReport and viewBodyReport.
        view = Utils.findRequiredView(source, R.id.bt_weight_report, "method 'onViewClick'");
        viewWeightReport = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_body_report, "method 'onViewClick'");
        viewBodyReport = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // After this point, any fragment code that reads these fields will get null, so it must
        // not touch views once unbind has run.
        target.ivAvatar = null;
        target.tvNickname = null;
        target.layoutWeight = null;
        target.arcSeekBarWeight = null;
        target.viewPoint = null;
        target.viewBodyPoint = null;
        target.tvWeight = null;
        target.tvWeighUnit = null;
        target.tvWeight1 = null;
        target.tvWeight2 = null;
        target.tvWeight3 = null;
        target.tvWeightTime = null;
        target.tvBmiData = null;
        target.tvFatData = null;
        target.tvWaterData = null;
        target.tvMuscleData = null;
        target.tvBoneData = null;
        target.tvBmrData = null;
        target.tvWeightTarget = null;
        target.layoutBody = null;
        target.arcSeekBarBody = null;
        target.tvBodyWeight = null;
        target.tvBodyWeighUnit = null;
        target.tvBodyWeight1 = null;
        target.tvBodyWeight2 = null;
        target.tvBodyWeight3 = null;
        target.tvBodyUpFat = null;
        target.tvBodyUpMuscle = null;
        target.tvBodyUpWater = null;
        target.tvBodyUpBone = null;
        target.tvBodyDownFat = null;
        target.tvBodyDownMuscle = null;
        target.tvBodyDownWater = null;
        target.tvBodyDownBone = null;
        target.tvBodyMidFat = null;
        target.tvBodyMidMuscle = null;
        target.tvBodyMidWater = null;
        target.tvBodyMidBone = null;
        target.tvBodyTime = null;
        target.tvBodyBmiData = null;
        target.tvBodyFatData = null;
        target.tvBodyWaterData = null;
        target.tvBodyTarget = null;
        target.tvFatFail1 = null;
        target.tvFatFail2 = null;
        target.ivBodyTop = null;
        target.ivBodyBottom = null;
        target.layoutGroup = null;
        target.tvScreenShot = null;
        target.ivPath1 = null;
        target.ivPath2 = null;
        target.ivPath11 = null;
        target.ivPath3 = null;
        target.ivPath4 = null;
        target.bluetoothImage = null;

        // Clearing each listener cuts the path from the view back to the fragment, because each
        // anonymous listener captured target.
        viewAvatar.setOnClickListener(null);
        viewAvatar = null;
        viewWeightTarget.setOnClickListener(null);
        viewWeightTarget = null;
        viewBodyTarget.setOnClickListener(null);
        viewBodyTarget = null;
        viewWeightReport.setOnClickListener(null);
        viewWeightReport = null;
        viewBodyReport.setOnClickListener(null);
        viewBodyReport = null;
    }
}
