/*
 * Reuses WeightReportActivity's flow. The parent onCreate calls getLayoutId and showReport, so
 * these overrides choose the inflated layout and add three segment lines after the weight and time
 * are set.
 */
package com.ixrivio.lightness.main.home;

import android.widget.TextView;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.api.bean.BodyBean;
import com.ixrivio.lightness.api.bean.UserBean;
import com.ixrivio.lightness.util.StringUtil;

/**
 * The weight report of a segmental scale's measurement, with each segment's fat and muscle added
 * to the card.
 */
public class BodyReportActivity extends WeightReportActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_body_report;
    }

    @Override
    public void showReport(BodyBean bodyBean, UserBean.SubUserBean subUser) {
        super.showReport(bodyBean, subUser);
        setSegment(R.id.tv_report_upper, R.string.home_segment_upper,
                bodyBean.getUpperarmFatPercentage(), bodyBean.getUpperarmMusclePercentage());
        setSegment(R.id.tv_report_trunk, R.string.home_segment_trunk,
                bodyBean.getTrunkFatPercentage(), bodyBean.getTrunkMusclePercentage());
        // The lower row is filled from the lowerarm getters.
        setSegment(R.id.tv_report_lower, R.string.home_segment_lower,
                bodyBean.getLowerarmFatPercentage(), bodyBean.getLowerarmMusclePercentage());
    }

    /**
     * format is a string resource with two slots, for fat and then muscle. Any value of 0 or below
     * shows "--". Example: fat 0 and muscle 35.2 give "--" and StringUtil.formatRate(35.2).
     */
    private void setSegment(int viewId, int format, double fat, double muscle) {
        TextView view = findViewById(viewId);
        view.setText(getString(format, fat > 0 ? StringUtil.formatRate(fat) : "--",
                muscle > 0 ? StringUtil.formatRate(muscle) : "--"));
    }
}
