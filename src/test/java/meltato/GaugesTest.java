/*
 * Robolectric test that feeds readings into the BodyIndicators gauge methods and reads the results
 * back from a shared array of nine TextViews and from a MyProgressBar's progress. One BodyBean and
 * one SubUserBean serve every call in the test, so each step changes only the fields it sets and
 * earlier values carry over. The views and bar are rebuilt before each test.
 */
package meltato;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.ixrivio.lightness.api.bean.BodyBean;
import com.ixrivio.lightness.api.bean.UserBean;
import com.ixrivio.lightness.widget.MyProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GaugesTest {
    private Activity activity;
    private MyProgressBar bar;
    private TextView[] views;
    private final BodyBean body = new BodyBean();
    private final UserBean.SubUserBean user = new UserBean.SubUserBean();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        bar = new MyProgressBar(activity);
        views = new TextView[9];
        for (int i = 0; i < views.length; i++) {
            views[i] = new TextView(activity);
        }
    }

    @Test
    public void gaugesPlaceTheReadingInsideItsBand() {
        body.setBmi(21);
        BodyIndicators.showBmiGauge(activity, body, views, bar);
        assertEquals("24.0", views[1].getText().toString());
        assertEquals(36, bar.getProgress());
        // A BMI of 120 lies far beyond any band, and the bar is expected to stop at 100.
        body.setBmi(120);
        BodyIndicators.showBmiGauge(activity, body, views, bar);
        assertEquals(100, bar.getProgress());

        // Visceral fat level 5 is standard (getVisceralFatColor), whatever the visceral area.
        body.setVisceralFat(5);
        body.setVisceralFatSquer(150);
        BodyIndicators.showVisceralFatGauge(activity, body, views, bar);
        assertEquals(18, bar.getProgress());

        // A woman under 150 cm with 25 % muscle is below 29.1, as setMusclePercentageStatus rates her.
        user.setSex(2);
        user.setHeight(145);
        body.setMusclePercentage(25);
        BodyIndicators.showMusclePercentageGauge(activity, user, body, views, bar);
        assertEquals("29.1", views[0].getText().toString());
        assertEquals(28, bar.getProgress());

        // In pounds only the labels change: 10 kg of a man's 70 kg stays in the standard band.
        user.setSex(1);
        body.setWeight(70);
        body.setSubFatKg(10);
        // 6.02 kg × 2.2046 ≈ 13.27, so the same boundary label appears in pounds while the bar
        // stays at 42.
        BodyIndicators.showSubFatKgGauge(activity, user, body, views, bar, 2.2046f);
        assertEquals("13.27", views[0].getText().toString());
        assertEquals(42, bar.getProgress());
        BodyIndicators.showSubFatKgGauge(activity, user, body, views, bar, 1f);
        assertEquals("6.02", views[0].getText().toString());
        assertEquals(42, bar.getProgress());
    }
}
