/*
 * Turns body-composition readings into on-screen feedback by sorting each reading into bands
 * between thresholds. The thresholds are constants, come from the profile's sex, age or height, or
 * are derived from the measured weight. Each method rebuilds its own thresholds, so the same table
 * appears in several places and has to be edited in all of them. Gauge methods write threshold
 * numbers and band names into a caller-supplied TextView array, pick a thumb drawable for the
 * matched band, and place the bar so that every band gets an equal share. The top band is usually
 * scaled against a cap that also pins the bar at 100. Status methods set one TextView's text,
 * background and text color for the same bands, color methods return only the color resource id,
 * and two private helpers compute a reading's position inside a band.
 */
package meltato;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.api.bean.BodyBean;
import com.ixrivio.lightness.api.bean.UserBean;
import com.ixrivio.lightness.util.StringUtil;
import com.ixrivio.lightness.widget.MyProgressBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Every method is static and the class keeps no state between calls, so the order in which callers
 * use these methods does not matter. The lint suppression covers the context.getDrawable calls
 * that set the gauge thumbs throughout the class.
 */
@SuppressLint("UseCompatLoadingForDrawables")
public class BodyIndicators {
    // 获取内脏脂肪颜色
    public static int getVisceralFatColor(BodyBean body) {
        // Each band includes its upper cut point: 9 and below gives body_status2, above 9 up to 14
        // gives body_status3, and anything above 14 gives body_status4. showVisceralFatGauge tests
        // with < instead, so a reading of exactly 9 gets this method's first color but that
        // gauge's second thumb.
        if (body.getVisceralFat() <= 9) return R.color.body_status2;
        else if (body.getVisceralFat() > 9 && body.getVisceralFat() <= 14)
            return R.color.body_status3;
        else return R.color.body_status4;

    }

    // 获取水含量颜色
    public static int getWaterPercentageColor(UserBean.SubUserBean user, BodyBean body) {
        // The starting values equal the row used for age 32 and over, and every branch below
        // assigns both variables again, so sex and age alone decide the range.
        float left = 52.3f;
        float right = 55.6f;
        // Sex 1 takes the first row, and any other code, including 0 or an unset value, takes the
        // second. Only the under-32 rows differ by sex: a 25-year-old gets 53.6 to 57 with sex 1
        // and 49.5 to 52.9 otherwise. showWaterPercentageGauge, showWaterKgGauge and
        // setWaterPercentageStatus carry the same table.
        if (user.getSex() == 1) {
            if (user.getAge() >= 32) {
                left = 52.3f;
                right = 55.6f;
            } else {
                left = 53.6f;
                right = 57f;
            }
        } else {
            if (user.getAge() >= 32) {
                left = 52.3f;
                right = 55.6f;
            } else {
                left = 49.5f;
                right = 52.9f;
            }
        }
        // A reading equal to left counts as low and one equal to right counts as standard, so with
        // 52.3 to 55.6 the value 52.3 returns body_status1 and 55.6 returns body_status2. Above
        // right the result is body_status21, not body_status3.
        if (body.getWaterPercentage() <= left) //低
            return R.color.body_status1;
        else if (body.getWaterPercentage() > left && body.getWaterPercentage() <= right) //标准
            return R.color.body_status2;
        else return R.color.body_status21;


    }

    // 获取理想体重颜色
    public static int getIdealWeightColor(UserBean.SubUserBean user, BodyBean body) {
        // These are the weights at BMI 18.5, 24 and 27 for the stored height in centimetres, each
        // computed as factor × (height/100)². For 170 cm: 18.5 × 1.7 × 1.7 ≈ 53.47 kg, the factor
        // 24 gives ≈ 69.36 kg and 27 gives ≈ 78.03 kg. A height of 0 makes all three limits 0.
        double w1 = 18.5f * user.getHeight() / 100f * user.getHeight() / 100f;
        double w2 = 24f * user.getHeight() / 100f * user.getHeight() / 100f;
        double w3 = 27f * user.getHeight() / 100f * user.getHeight() / 100f;
        double weight = body.getWeight();
        // Each lower bound is inclusive, so a weight equal to w1 lands in the second band. With
        // the 170 cm limits, 60 kg returns body_status2, 75 kg returns body_status3 and 80 kg
        // returns body_status4.
        if (weight < w1) return R.color.body_status1;
        else if (weight >= w1 && weight < w2) return R.color.body_status2;
        else if (weight >= w2 && weight < w3) return R.color.body_status3;
        else return R.color.body_status4;
    }

    //显示bmi
    public static void showBmiGauge(Context context, BodyBean body, TextView[] view, MyProgressBar progressBar) {
        // Fixed BMI cut points split the bar into four equal quarters: below 18.5, 18.5 to 24, 24
        // to 27, and 27 up. They do not depend on the user, and setBmiStatus and getBmiColor use
        // the same three values.
        float numStandard1 = 18.5f;
        float numStandard2 = 24.0f;
        float numStandard3 = 27.0f;

        // The caller's array needs at least seven views: indices 0 to 2 receive the threshold
        // numbers and 3 to 6 the four band names. A shorter array throws
        // ArrayIndexOutOfBoundsException. String.valueOf prints a float with at least one decimal,
        // so 24.0f shows as 24.0.
        view[0].setText(String.valueOf(numStandard1));   //设置显示的标准值
        view[1].setText(String.valueOf(numStandard2));
        view[2].setText(String.valueOf(numStandard3));

        view[3].setText(context.getResources().getString(R.string.words_thinner)); //low
        view[4].setText(context.getResources().getString(R.string.words_standard)); //standard
        view[5].setText(context.getResources().getString(R.string.words_too_fat)); //too fat
        view[6].setText(context.getResources().getString(R.string.words_obesity)); //obesity

        double progress;

        // Each branch sets the thumb drawable for its band and a progress fraction from 0 to 1. A
        // band starts at its index times 0.25, and the reading's place inside it adds up to
        // another 0.25. Example: BMI 21 lands in the second band, giving 0.25 + 0.25 × (21 −
        // 18.5)/5.5 ≈ 0.364.
        if (body.getBmi() < numStandard1) {
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb1));
            // Below 18.5 the position is the reading as a share of 18.5, so BMI 15 gives 0.25 ×
            // 15/18.5 ≈ 0.203 and BMI 0 sits at the left edge.
            progress = 0.25f * (body.getBmi() / numStandard1);
        } else if (body.getBmi() >= numStandard1 && body.getBmi() < numStandard2) {
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb2));
            progress = 0.25f + (0.25f * (body.getBmi() - numStandard1) / (numStandard2 - numStandard1));
        } else if (body.getBmi() >= numStandard2 && body.getBmi() < numStandard3) {
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb3));
            progress = 0.5f + (0.25f * (body.getBmi() - numStandard2) / (numStandard3 - numStandard2));
        } else {
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb4));
            // The top band has no upper threshold. Its position is BMI/100 inside the last
            // quarter, so BMI 30 gives 0.75 + 0.25 × 0.30 = 0.825 and BMI 27 gives 0.8175.
            progress = 0.75f + (0.25f * (body.getBmi() / 100));
        }

        //大于100
        if(body.getBmi() >= 100){
            progressBar.setProgress(100);
        }else {
            // The int cast drops the decimals instead of rounding: 0.364 × 100 = 36.4 becomes 36,
            // and 0.825 becomes 82.
            progressBar.setProgress((int) (progress * 100));
        }

        // The count is 3 here, equal to the number of thresholds written into view[0..2]. Every
        // gauge in this class passes its own threshold count: two, three or four.
        progressBar.setMulticlourCount(3);      //重要，设置进度总数量
        // Five color values are resolved from resources and passed in order. The first four use
        // the same status numbers as the four thumbs chosen above, from body_status1 for the
        // lowest band to body_status4 for the highest.
        progressBar.setSectionColors(context.getResources().getColor(R.color.body_status1), context.getResources().getColor(R.color.body_status2),
                context.getResources().getColor(R.color.body_status3),
                context.getResources().getColor(R.color.body_status4), context.getResources().getColor(R.color.body_status5));

    }


    //显示bmr
    public static void showBmrGauge(Context context, UserBean.SubUserBean user, BodyBean body, TextView[] view, MyProgressBar progressBar) {
        // bmr
        float numStandard1 = 1425.0f;
        float numStandard2 = 1575.0f;
        // The table has eight rows: sex 1 or any other code, crossed with ages under 30, 30 to 49,
        // 50 to 69 and 70 up. Each row gives the low and high end of the standard range, so a
        // 45-year-old with sex 2 gets 1111.5 to 1228.5. setBmrStatus and getBmrColor repeat this
        // exact table, so a change here has to be made in all three.
        if (user.getSex() == 1) {
            if (user.getAge() < 30) {
                numStandard1 = 1472.5f;
                numStandard2 = 1627.5f;
            } else if (user.getAge() >= 30 && user.getAge() < 50) {
                numStandard1 = 1425.0f;
                numStandard2 = 1575.0f;
            } else if (user.getAge() >= 50 && user.getAge() < 70) {
                numStandard1 = 1282.5f;
                numStandard2 = 1417.5f;
            } else {
                numStandard1 = 1159.0f;
                numStandard2 = 1281.0f;
            }
        } else {
            if (user.getAge() < 30) {
                numStandard1 = 1149.5f;
                numStandard2 = 1270.5f;
            } else if (user.getAge() >= 30 && user.getAge() < 50) {
                numStandard1 = 1111.5f;
                numStandard2 = 1228.5f;
            } else if (user.getAge() >= 50 && user.getAge() < 70) {
                numStandard1 = 1054.5f;
                numStandard2 = 1165.5f;
            } else {
                numStandard1 = 959.5f;
                numStandard2 = 1060.5f;
            }
        }

        // Five views are needed: the two threshold labels formatted by StringUtil.format1, then
        // three band names at indices 2 to 4.
        view[0].setText(StringUtil.format1(numStandard1));   //设置显示的标准值
        view[1].setText(StringUtil.format1(numStandard2));
        view[2].setText(context.getResources().getString(R.string.words_low)); //low
        view[3].setText(context.getResources().getString(R.string.words_standard)); //standard
        view[4].setText(context.getResources().getString(R.string.words_too_high)); //too high

        double progress;

        if (body.getBmr() < numStandard1) {  //如果bmr小于最小标准值
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb1));
            // Three bands share the bar in thirds. A BMR of 1000 against a 1472.5 threshold gives
            // (1/3) × 1000/1472.5 ≈ 0.226.
            progress = (1f / 3f) * (body.getBmr() / numStandard1);
        } else if (body.getBmr() >= numStandard1 && body.getBmr() < numStandard2) {
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb21));
            // The middle band is one third plus the reading's share of the standard range. For a
            // male under 30, BMR 1500 gives 1/3 + (1/3) × 27.5/155 ≈ 0.392, which the bar shows as
            // 39.
            progress = (1f / 3f) + (((1f / 3f) * (body.getBmr() - numStandard1)) / (numStandard2 - numStandard1));
        } else {
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb3));
            // The top band scales the raw BMR against 5000, the same value that pins the bar
            // below, so BMR 1700 gives 2/3 + (1/3) × 0.34 ≈ 0.780.
            progress = (2f / 3f) + ((1f / 3f) * (body.getBmr() / 5000));

        }

        /*
        当bmr大于最大标准值5000时，就应该让进度条锁死在100位置上，不要继续往前动。
         */
        if (body.getBmr() >= 5000) {
            progressBar.setProgress(100);
        } else {
            progressBar.setProgress((int) (progress * 100));
        }

        progressBar.setMulticlourCount(2);      //重要，设置进度总数量
        // The second color is body_status21, the same id getBmrColor returns for the standard
        // band, in line with the shape_thumb21 thumb chosen for that band.
        progressBar.setSectionColors(context.getResources().getColor(R.color.body_status1), context.getResources().getColor(R.color.body_status21),
                context.getResources().getColor(R.color.body_status3),
                context.getResources().getColor(R.color.body_status4)
                , context.getResources().getColor(R.color.body_status5));
    }

    //身体得分
    public static void showBodyScoreGauge(Context context, BodyBean body, TextView[] view, MyProgressBar progressBar) {
        // Four thresholds make five equal bands of 0.2 each: below 60, 60 to 70, 70 to 80, 80 to
        // 90, and 90 up. Unlike the other gauges, no check pins the bar at a maximum, so the last
        // band runs through interpolate up to 100.
        float numStandard1 = 60.0f;
        float numStandard2 = 70.0f;
        float numStandard3 = 80.0f;
        float numStandard4 = 90.0f;

        // Nine views are needed: indices 0 to 3 take the thresholds and 4 to 8 take the five band
        // names, from the lowest score to the highest.
        view[0].setText(String.valueOf(numStandard1));   //设置显示的标准值
        view[1].setText(String.valueOf(numStandard2));
        view[2].setText(String.valueOf(numStandard3));
        view[3].setText(String.valueOf(numStandard4));

        view[4].setText(context.getResources().getString(R.string.words_health_risks)); //health_risks
        view[5].setText(context.getResources().getString(R.string.words_sub_health)); //sub health
        view[6].setText(context.getResources().getString(R.string.words_general)); //general
        view[7].setText(context.getResources().getString(R.string.words_good)); // good
        view[8].setText(context.getResources().getString(R.string.words_fine)); //fine

        double progress;

        // The thumbs run in the reverse of the usual order here: the lowest score gets
        // shape_thumb4 and the highest gets shape_thumb21. setBodyScoreStatus and
        // getBodyScoreColor follow the same order and map low scores to body_status4.
        if (body.getBodyScore() < numStandard1) {
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb4));
            // A score of 50 gives 0.2 × 50/60 ≈ 0.167, which the bar shows as 16.
            progress = 0.2f * (body.getBodyScore() / numStandard1);
        } else if (body.getBodyScore() >= numStandard1 && body.getBodyScore() < numStandard2) {
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb3));
            // interpolate returns the distance through the band times its 0.2 width, and the
            // constant adds the band's start. A score of 65 gives (5/10) × 0.2 + 0.2 = 0.3.
            progress = interpolate(body.getBodyScore(), numStandard1, numStandard2, 0.2f) + 0.2;

        } else if (body.getBodyScore() >= numStandard2 && body.getBodyScore() < numStandard3) {
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb1));
            progress = interpolate(body.getBodyScore(), numStandard2, numStandard3, 0.2f) + 0.4;
        } else if (body.getBodyScore() >= numStandard3 && body.getBodyScore() < numStandard4) {
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb2));
            // A score of 85 gives 0.1 + 0.6 = 0.7, which the bar shows as 70.
            progress = interpolate(body.getBodyScore(), numStandard3, numStandard4, 0.2f) + 0.6;
        } else {
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb21));
            // The last band interpolates between 90 and 100, so 95 gives 0.9 and 100 gives exactly
            // 1.0. A score of 110 gives 1.2 and passes 120 to setProgress.
            progress = interpolate(body.getBodyScore(), numStandard4, 100, 0.2f) + 0.8;
        }

        progressBar.setProgress((int) (progress * 100));

        progressBar.setMulticlourCount(4);      //重要，设置进度总数量
        // The section colors follow the same reversed order as the thumbs, from body_status4 for
        // the lowest band to body_status21 for the highest.
        progressBar.setSectionColors(context.getResources().getColor(R.color.body_status4), context.getResources().getColor(R.color.body_status3),
                context.getResources().getColor(R.color.body_status1),
                context.getResources().getColor(R.color.body_status2),
                context.getResources().getColor(R.color.body_status21));

    }

    //显示骨量
    public static void showBoneMassGauge(Context context, UserBean.SubUserBean user, BodyBean body, TextView[] view, MyProgressBar progressBar, float multiple) {
        // These rows are chosen from body.getAge(), the age stored with the measurement, not
        // user.getAge(). The male row changes at 55 and over. The female rows are over 60, 40 to 60
        // inclusive, and under 40. setBoneStatus, getBoneColor and showBonePercentageGauge repeat
        // this table.
        float numStandard1 = 2.4f;
        float numStandard2 = 3.1f;
        if (user.getSex() == 1) {   //男
            if (body.getAge() >= 55) {
                numStandard1 = 2.8f;
                numStandard2 = 3.6f;
            } else {
                numStandard1 = 2.4f;
                numStandard2 = 3.1f;
            }
        } else {
            if (body.getAge() > 60) {
                numStandard1 = 2.4f;
                numStandard2 = 3.1f;
            } else if (body.getAge() <= 60 && body.getAge() >= 40) {
                numStandard1 = 2.1f;
                numStandard2 = 2.7f;
            } else {
                numStandard1 = 1.7f;
                numStandard2 = 2.2f;
            }
        }


        // The unit multiple scales only the text shown. Every comparison below uses the unscaled
        // thresholds against getBone(), so the bands do not depend on multiple.
        view[0].setText(StringUtil.format1(numStandard1 * multiple));   //设置显示的标准值
        view[1].setText(StringUtil.format1(numStandard2 * multiple));

        // Views 2 to 4 get the band names in rising order, so the array needs at least five
        // entries.
        view[2].setText(context.getResources().getString(R.string.words_insufficient)); //不足
        view[3].setText(context.getResources().getString(R.string.words_standard)); //标准
        view[4].setText(context.getResources().getString(R.string.words_excellent)); //优秀

        double progress;

        if (body.getBone() < numStandard1)  //显示低
        {
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb1));

            // With the male under-55 row, 1.2 kg of bone gives (1/3) × 1.2/2.4 ≈ 0.167.
            progress = (1f / 3f) * (body.getBone() / numStandard1);
        } else if (body.getBone() >= numStandard1 && body.getBone() < numStandard2) {//显示标准

            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb2));
            // A reading equal to numStandard1 starts this band, while setBoneStatus and
            // getBoneColor put that value in their lower band. 2.8 kg gives 1/3 + (1/3) × 0.4/0.7
            // ≈ 0.524.
            progress = (1f / 3f) + (((1f / 3f) * (body.getBone() - numStandard1)) / (numStandard2 - numStandard1));
        } else   //显示优
        {
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb21));
            // The top band's scale is one fifth of body weight, the same limit that pins the bar
            // below. At 70 kg that limit is 14 kg, so 3.5 kg gives 2/3 + (1/3) × 3.5/14 = 0.75. A
            // weight of 0 makes this divisor zero, and the pin check then passes for any bone
            // value of 0 or more.
            progress = (2f / 3f) + ((1f / 3f) * (body.getBone() / (body.getWeight() * 0.2)));
        }

        /*
        当骨量大于最大标准值body.getWeight()*0.2时，就应该让进度条锁死在100位置上，不要继续往前动。
         */
        if (body.getBone() >= body.getWeight() * 0.2) {
            progressBar.setProgress(100);
        } else {
            progressBar.setProgress((int) (progress * 100));
        }

        progressBar.setMulticlourCount(2);      //重要，设置进度总数量
        // The colors mirror the thumbs: body_status1, body_status2 and body_status21 for the three
        // bands, followed by two more values.
        progressBar.setSectionColors(context.getResources().getColor(R.color.body_status1), context.getResources().getColor(R.color.body_status2),
                context.getResources().getColor(R.color.body_status21),
                context.getResources().getColor(R.color.body_status4)
                , context.getResources().getColor(R.color.body_status5));

    }

    //骨骼百分比
    public static void showBonePercentageGauge(Context context, UserBean.SubUserBean user, BodyBean body, TextView[] view, MyProgressBar progressBar) {
        // This is the kilogram table from showBoneMassGauge, chosen again from the measured age in
        // body.getAge(). Below it is turned into percentages of body weight.
        float numStandard1 = 2.4f;
        float numStandard2 = 3.1f;
        if (user.getSex() == 1) {   //男
            if (body.getAge() >= 55) {
                numStandard1 = 2.8f;
                numStandard2 = 3.6f;
            } else {
                numStandard1 = 2.4f;
                numStandard2 = 3.1f;
            }
        } else {
            if (body.getAge() > 60) {
                numStandard1 = 2.4f;
                numStandard2 = 3.1f;
            } else if (body.getAge() <= 60 && body.getAge() >= 40) {
                numStandard1 = 2.1f;
                numStandard2 = 2.7f;
            } else {
                numStandard1 = 1.7f;
                numStandard2 = 2.2f;
            }
        }
        //kg/weight* 100
        double bonePer1 = numStandard1 / body.getWeight() * 100;
        // At 70 kg the male under-55 row gives 2.4/70 × 100 ≈ 3.43 and 3.1/70 × 100 ≈ 4.43, shown
        // as 3.4 and 4.4. Heavier users therefore get lower percentage thresholds. A zero weight
        // makes both values infinite.
        double bonePer2 = numStandard2 / body.getWeight() * 100;

        // Locale.ENGLISH keeps the decimal separator a dot whatever the device locale, and %.1f
        // rounds to one decimal.
        view[0].setText(String.format(Locale.ENGLISH, "%.1f", bonePer1));
        view[1].setText(String.format(Locale.ENGLISH, "%.1f", bonePer2));   //设置显示的标准值

        view[2].setText(context.getResources().getString(R.string.words_insufficient)); //不足
        view[3].setText(context.getResources().getString(R.string.words_standard)); //标准
        view[4].setText(context.getResources().getString(R.string.words_excellent)); //优秀

        double progress;
        // getBonePercentage is compared against the derived percentages, not the kilogram limits,
        // so the band depends on both the bone percentage and the current weight.
        if (body.getBonePercentage() < bonePer1)  //显示低
        {
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb1));

            progress = (1f / 3f) * (body.getBonePercentage() / bonePer1);
        } else if (body.getBonePercentage() >= bonePer1 && body.getBonePercentage() < bonePer2) {//显示标准

            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb2));
            // With thresholds 3.43 and 4.43, a reading of 4.0 gives 1/3 + (1/3) × 0.57/1.0 ≈
            // 0.524.
            progress = (1f / 3f) + (((1f / 3f) * (body.getBonePercentage() - bonePer1)) / (bonePer2 - bonePer1));
        } else   //显示优
        {
            // The top band divides by a fixed 20, which is also the pin threshold below, so a
            // reading of 5 gives 2/3 + (1/3) × 0.25 = 0.75.
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb21));
            //标准值是20
            progress = (2f / 3f) + ((1f / 3f) * (body.getBonePercentage() / 20));
        }

        /*
        当骨骼百分比大于最大标准值20时，就应该让进度条锁死在100位置上，不要继续往前动。
         */
        if (body.getBonePercentage() >= 20) {
            progressBar.setProgress(100);
        } else {
            progressBar.setProgress((int) (progress * 100));
        }

        progressBar.setMulticlourCount(2);      //重要，设置进度总数量
        progressBar.setSectionColors(context.getResources().getColor(R.color.body_status1), context.getResources().getColor(R.color.body_status2),
                context.getResources().getColor(R.color.body_status21),
                context.getResources().getColor(R.color.body_status4)
                , context.getResources().getColor(R.color.body_status5));
    }


    //显示脂肪率
    public static void showFatPercentageGauge(Context context, UserBean.SubUserBean user, BodyBean body, TextView[] view, MyProgressBar progressBar) {

        // These defaults match the sex 1, under-40 row, and one of the six branches below always
        // replaces them.
        float numStandard1 = 11.0f;
        float numStandard2 = 17.0f;
        float numStandard3 = 27.0f;

        // The rows are sex 1 or another code, crossed with under 40, 40 to 59, and 60 up. Each
        // step in age raises all three thresholds, so a 45-year-old with sex 2 gets 22, 29 and 41.
        // showFatKgGauge, setFatPercentageStatus and getFatPercentageColor carry the same table.
        if (user.getSex() == 1) {
            if (user.getAge() < 40) {
                numStandard1 = 11.0f;
                numStandard2 = 17.0f;
                numStandard3 = 27.0f;
            } else if (user.getAge() >= 40 && user.getAge() < 60) {
                numStandard1 = 12.0f;
                numStandard2 = 18.0f;
                numStandard3 = 28.0f;
            } else {
                numStandard1 = 14.0f;
                numStandard2 = 20.0f;
                numStandard3 = 30.0f;
            }

        } else {
            if (user.getAge() < 40) {
                numStandard1 = 21.0f;
                numStandard2 = 28.0f;
                numStandard3 = 40.0f;
            } else if (user.getAge() >= 40 && user.getAge() < 60) {
                numStandard1 = 22.0f;
                numStandard2 = 29.0f;
                numStandard3 = 41.0f;
            } else {
                numStandard1 = 23.0f;
                numStandard2 = 30.0f;
                numStandard3 = 42.0f;
            }
        }

        // Seven views are needed: three threshold numbers at indices 0 to 2, then four band names
        // at 3 to 6.
        view[0].setText(String.valueOf(numStandard1));   //设置显示的标准值
        view[1].setText(String.valueOf(numStandard2));
        view[2].setText(String.valueOf(numStandard3));

        view[3].setText(context.getResources().getString(R.string.words_thinner)); //low
        view[4].setText(context.getResources().getString(R.string.words_standard)); //standard
        view[5].setText(context.getResources().getString(R.string.words_too_fat)); //too fat
        view[6].setText(context.getResources().getString(R.string.words_obesity)); //obesity

        double progress;

        if (body.getFatPercentage() < numStandard1) { //低
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb1));
            // A fat percentage of 8 against a threshold of 11 gives 0.25 × 8/11 ≈ 0.182.
            progress = 0.25f * (body.getFatPercentage() / numStandard1);
        } else if (body.getFatPercentage() >= numStandard1 && body.getFatPercentage() < numStandard2) {//标准
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb2));
            // With the sex 1, under-40 row, a reading of 14 gives 0.25 + 0.25 × 3/6 = 0.375.
            progress = 0.25f + (0.25f * (body.getFatPercentage() - numStandard1) / (numStandard2 - numStandard1));
        } else if (body.getFatPercentage() >= numStandard2 && body.getFatPercentage() < numStandard3) {//超标
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb3));
            // A reading of 20 gives 0.5 + 0.25 × 3/10 = 0.575, which the bar shows as 57.
            progress = 0.5f + (0.25f * (body.getFatPercentage() - numStandard2) / (numStandard3 - numStandard2));
        } else {//肥胖
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb4));
            // The top band measures the distance from numStandard3 to the cap of 100, so it starts
            // at exactly 0.75. A reading of 35 gives 0.75 + 0.25 × 8/73 ≈ 0.777.
            progress = 0.75f + (0.25f * normalizeRatio(body.getFatPercentage(), numStandard3, 100));
        }

        /*
        当脂肪率大于最大标准值100时，就应该让进度条锁死在100位置上，不要继续往前动。
         */
        if (body.getFatPercentage() >= 100) {
            progressBar.setProgress(100);
        } else {
            progressBar.setProgress((int) (progress * 100));
        }

        progressBar.setMulticlourCount(3);      //重要，设置进度总数量
        progressBar.setSectionColors(context.getResources().getColor(R.color.body_status1), context.getResources().getColor(R.color.body_status2),
                context.getResources().getColor(R.color.body_status3),
                context.getResources().getColor(R.color.body_status4), context.getResources().getColor(R.color.body_status5));
    }

    //脂肪公斤
    public static void showFatKgGauge(Context context, UserBean.SubUserBean user, BodyBean body, TextView[] view, MyProgressBar progressBar, float multiple) {
        // This is the same age-and-sex percentage table as showFatPercentageGauge. Here it is
        // turned into kilograms of the current weight.
        float numStandard1 = 11.0f;
        float numStandard2 = 17.0f;
        float numStandard3 = 27.0f;

        if (user.getSex() == 1) {
            if (user.getAge() < 40) {
                numStandard1 = 11.0f;
                numStandard2 = 17.0f;
                numStandard3 = 27.0f;
            } else if (user.getAge() >= 40 && user.getAge() < 60) {
                numStandard1 = 12.0f;
                numStandard2 = 18.0f;
                numStandard3 = 28.0f;
            } else {
                numStandard1 = 14.0f;
                numStandard2 = 20.0f;
                numStandard3 = 30.0f;
            }

        } else {
            if (user.getAge() < 40) {
                numStandard1 = 21.0f;
                numStandard2 = 28.0f;
                numStandard3 = 40.0f;
            } else if (user.getAge() >= 40 && user.getAge() < 60) {
                numStandard1 = 22.0f;
                numStandard2 = 29.0f;
                numStandard3 = 41.0f;
            } else {
                numStandard1 = 23.0f;
                numStandard2 = 30.0f;
                numStandard3 = 42.0f;
            }
        }
        //当前体重的多少
        double fat1 = body.getWeight() * numStandard1 / 100;
        // At 80 kg with the sex 1, under-40 row, the limits are 8.8, 13.6 and 21.6 kg. A zero
        // weight makes all three 0, so any reading of 0 or more reaches the final branch and the
        // pin below.
        double fat2 = body.getWeight() * numStandard2 / 100;
        double fat3 = body.getWeight() * numStandard3 / 100;

        // Only the labels are multiplied by multiple. The comparisons below use the unscaled kilograms.
        view[0].setText(String.format(Locale.ENGLISH, "%.2f", fat1 * multiple));   //设置显示的标准值
        // %.2f with Locale.ENGLISH prints two decimals, so with a multiple of 1 the labels read
        // 8.80, 13.60 and 21.60.
        view[1].setText(String.format(Locale.ENGLISH, "%.2f", fat2 * multiple));
        view[2].setText(String.format(Locale.ENGLISH, "%.2f", fat3 * multiple));

        view[3].setText(context.getResources().getString(R.string.words_thinner)); //low
        view[4].setText(context.getResources().getString(R.string.words_standard)); //standard
        view[5].setText(context.getResources().getString(R.string.words_too_fat)); //too fat
        view[6].setText(context.getResources().getString(R.string.words_obesity)); //obesity

        double progress;

        if (body.getFatKg() < fat1) { //低
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb1));
            progress = 0.25f * (body.getFatKg() / fat1);
        } else if (body.getFatKg() >= fat1 && body.getFatKg() < fat2) {//标准
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb2));
            // At 80 kg, 11 kg of fat gives 0.25 + 0.25 × 2.2/4.8 ≈ 0.365.
            progress = 0.25f + (0.25f * (body.getFatKg() - fat1) / (fat2 - fat1));
        } else if (body.getFatKg() >= fat2 && body.getFatKg() < fat3) {//超标
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb3));
            progress = 0.5f + (0.25f * (body.getFatKg() - fat2) / (fat3 - fat2));
        } else {//肥胖
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb4));
            // The last band runs from fat3 up to the total body weight, which is also the pin
            // limit. 30 kg of fat at 80 kg gives 0.75 + 0.25 × 8.4/58.4 ≈ 0.786.
            progress = 0.75f + (0.25f * normalizeRatio(body.getFatKg(), fat3, body.getWeight()));
        }

        /*
        当脂肪量大于体重时，就应该让进度条锁死在100位置上，不要继续往前动。
         */
        if (body.getFatKg() >= body.getWeight()) {
            progressBar.setProgress(100);
        } else {
            progressBar.setProgress((int) (progress * 100));
        }

        progressBar.setMulticlourCount(3);      //重要，设置进度总数量
        progressBar.setSectionColors(context.getResources().getColor(R.color.body_status1), context.getResources().getColor(R.color.body_status2),
                context.getResources().getColor(R.color.body_status3),
                context.getResources().getColor(R.color.body_status4), context.getResources().getColor(R.color.body_status5));
    }


    //BMI超重
    public static void showBmiOverweightGauge(Context context, BodyBean body, TextView[] view, MyProgressBar progressBar) {
        // The cut points 18.5, 25 and 30 split the bar into quarters, where showBmiGauge uses 24
        // and 27 instead of 25 and 30. setBmiOverweightStatus and getBmiOverweightColor use the
        // same three values.
        float numStandard1 = 18.5f;
        float numStandard2 = 25.0f;
        float numStandard3 = 30.0f;

        // Seven views are needed. Compared with showBmiGauge, the last two band names are
        // overweight and severe obesity.
        view[0].setText(String.valueOf(numStandard1));   //设置显示的标准值
        view[1].setText(String.valueOf(numStandard2));
        view[2].setText(String.valueOf(numStandard3));

        view[3].setText(context.getResources().getString(R.string.words_thinner)); //low
        view[4].setText(context.getResources().getString(R.string.words_standard)); //standard
        view[5].setText(context.getResources().getString(R.string.words_overweight)); //overweight
        view[6].setText(context.getResources().getString(R.string.words_severe_obesity)); //severe obesity

        double progress;

        if (body.getBmi() < numStandard1) {
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb1));
            progress = 0.25f * (body.getBmi() / numStandard1);
        } else if (body.getBmi() >= numStandard1 && body.getBmi() < numStandard2) {
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb2));
            // BMI 22 gives 0.25 + 0.25 × 3.5/6.5 ≈ 0.385.
            progress = 0.25f + (0.25f * (body.getBmi() - numStandard1) / (numStandard2 - numStandard1));
        } else if (body.getBmi() >= numStandard2 && body.getBmi() < numStandard3) {
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb3));
            // BMI 27 gives 0.5 + 0.25 × 2/5 = 0.6.
            progress = 0.5f + (0.25f * (body.getBmi() - numStandard2) / (numStandard3 - numStandard2));
        } else {
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb4));
            // As in showBmiGauge, the top band uses BMI/100, so BMI 35 gives 0.75 + 0.0875 =
            // 0.8375, which the bar shows as 83.
            progress = 0.75f + (0.25f * (body.getBmi() / 100));
        }

        /*     * 当体指数大于最大标准值100时，就应该让进度条锁死在100位置上，不要继续往前动。*/

        if (body.getBmi() >= 100)
        {
            progressBar.setProgress(100);
        } else
        {
            progressBar.setProgress((int) (progress * 100));
        }

        progressBar.setMulticlourCount(3);      //重要，设置进度总数量
        progressBar.setSectionColors(context.getResources().getColor(R.color.body_status1), context.getResources().getColor(R.color.body_status2),
                context.getResources().getColor(R.color.body_status3),
                context.getResources().getColor(R.color.body_status4), context.getResources().getColor(R.color.body_status5));
    }

    //肌肉百分比
    public static void showMusclePercentageGauge(Context context, UserBean.SubUserBean user, BodyBean body, TextView[] view, MyProgressBar progressBar) {
        // The muscle thresholds depend on sex and on height in centimetres, not on age. The sex 1
        // rows split at 160 and 170, and the other rows split at 150 and 160.
        // setMusclePercentageStatus, getMusclePercentageColor and showMuscleKgGauge repeat this
        // table.
        float numStandard1 = 38.5f;
        float numStandard2 = 46.5f;
        if (user.getSex() == 1)   // 1男  2女
        {
            if (user.getHeight() < 160) {   //小于 1.6米
                numStandard1 = 38.5f;
                numStandard2 = 46.5f;
            } else if (user.getHeight() >= 160 && user.getHeight() < 170) { // 1.6米-170
                numStandard1 = 44.0f;
                numStandard2 = 52.4f;
            } else {  //大于 1.70
                numStandard1 = 49.4f;
                numStandard2 = 59.4f;
            }

        } else  //女生
        {
            if (user.getHeight() < 150) {
                numStandard1 = 29.1f;
                numStandard2 = 34.7f;
            } else if (user.getHeight() >= 150 && user.getHeight() < 160) {
                numStandard1 = 32.9f;
                numStandard2 = 37.5f;
            } else {
                numStandard1 = 36.5f;
                numStandard2 = 42.5f;
            }
        }

        // String.valueOf prints the float thresholds as they are, so 44.0f shows as 44.0 and 52.4f
        // as 52.4.
        view[0].setText(String.valueOf(numStandard1));   //设置显示的标准值
        view[1].setText(String.valueOf(numStandard2));

        view[2].setText(context.getResources().getString(R.string.words_insufficient)); //不足
        view[3].setText(context.getResources().getString(R.string.words_standard)); //标准
        view[4].setText(context.getResources().getString(R.string.words_excellent)); //优秀

        double progress;

        if (body.getMusclePercentage() < numStandard1) {  //显示低
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb1));
            // With the sex 1, 170-and-over row (49.4 to 59.4), a reading of 30 gives (1/3) ×
            // 30/49.4 ≈ 0.202.
            progress = (1f / 3f) * (body.getMusclePercentage() / numStandard1);
        } else if (body.getMusclePercentage() >= numStandard1 && body.getMusclePercentage() < numStandard2) {  //显示标准
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb2));
            // A reading of 55 gives 1/3 + (1/3) × 5.6/10 ≈ 0.52.
            progress = (1f / 3f) + (((1f / 3f) * (body.getMusclePercentage() - numStandard1)) / (numStandard2 - numStandard1));
        } else  //显示优
        {
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb21));
            // The top band runs from numStandard2 to the cap of 100, so a reading of 65 gives 2/3
            // + (1/3) × 5.6/40.6 ≈ 0.713.
            progress = (2f / 3f) + ((1f / 3f) * normalizeRatio(body.getMusclePercentage(), numStandard2, 100));
        }

        /*                 当肌肉百分比大于最大标准值100时，就应该让进度条锁死在100位置上，不要继续往前动。*/
        if (body.getMusclePercentage() >= 100) {
            progressBar.setProgress(100);
        } else
            progressBar.setProgress((int) (progress * 100));

        progressBar.setMulticlourCount(2);      //重要，设置进度总数量
        progressBar.setSectionColors(context.getResources().getColor(R.color.body_status1), context.getResources().getColor(R.color.body_status2),
                context.getResources().getColor(R.color.body_status21),
                context.getResources().getColor(R.color.body_status4)
                , context.getResources().getColor(R.color.body_status5));
    }

    //肌肉公斤
    public static void showMuscleKgGauge(Context context, UserBean.SubUserBean user, BodyBean body, TextView[] view, MyProgressBar progressBar, float multiple) {
        // Muscle kilograms reuse the height-based percentage table and convert it with the current
        // weight, so the limits move with every weighing.
        float numStandard1 = 38.5f;
        float numStandard2 = 46.5f;
        if (user.getSex() == 1)   // 1男  2女
        {
            if (user.getHeight() < 160) {   //小于 1.6米
                numStandard1 = 38.5f;
                numStandard2 = 46.5f;
            } else if (user.getHeight() >= 160 && user.getHeight() < 170) { // 1.6米-170
                numStandard1 = 44.0f;
                numStandard2 = 52.4f;
            } else {  //大于 1.70
                numStandard1 = 49.4f;
                numStandard2 = 59.4f;
            }
        } else  //女生
        {
            if (user.getHeight() < 150) {
                numStandard1 = 29.1f;
                numStandard2 = 34.7f;
            } else if (user.getHeight() >= 150 && user.getHeight() < 160) {
                numStandard1 = 32.9f;
                numStandard2 = 37.5f;
            } else {
                numStandard1 = 36.5f;
                numStandard2 = 42.5f;
            }
        }

        // At 70 kg with the 49.4 to 59.4 row, the limits are 34.58 and 41.58 kg. The labels show
        // them times multiple, while the comparisons use them unscaled.
        double muscle1 = body.getWeight() * numStandard1 / 100;
        double muscle2 = body.getWeight() * numStandard2 / 100;

        view[0].setText(String.format(Locale.ENGLISH, "%.2f", muscle1 * multiple));   //设置显示的标准值
        view[1].setText(String.format(Locale.ENGLISH, "%.2f", muscle2 * multiple));

        view[2].setText(context.getResources().getString(R.string.words_insufficient)); //不足
        view[3].setText(context.getResources().getString(R.string.words_standard)); //标准
        view[4].setText(context.getResources().getString(R.string.words_excellent)); //优秀

        double progress;

        // getMuscle is compared in the same unscaled kilograms as the limits, so 40 kg at 70 kg
        // falls in the standard band.
        if (body.getMuscle() < muscle1) {  //显示低
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb1));
            progress = (1f / 3f) * (body.getMuscle() / muscle1);
        } else if (body.getMuscle() >= muscle1 && body.getMuscle() < muscle2) {  //显示标准
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb2));
            progress = (1f / 3f) + (((1f / 3f) * (body.getMuscle() - muscle1)) / (muscle2 - muscle1));
        } else  //显示优
        {
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb21));
            // The top band runs from muscle2 up to the whole body weight, which is also the pin
            // limit. 50 kg at 70 kg gives 2/3 + (1/3) × 8.42/28.42 ≈ 0.765.
            progress = (2f / 3f) + ((1f / 3f) * normalizeRatio(body.getMuscle(), muscle2, body.getWeight()));
        }

        /*
        当肌肉量大于体重时，就应该让进度条锁死在100位置上，不要继续往前动。
         */
        if (body.getMuscle() >= body.getWeight()) {
            progressBar.setProgress(100);
        } else
            progressBar.setProgress((int) (progress * 100));

        progressBar.setMulticlourCount(2);      //重要，设置进度总数量
        progressBar.setSectionColors(context.getResources().getColor(R.color.body_status1), context.getResources().getColor(R.color.body_status2),
                context.getResources().getColor(R.color.body_status21),
                context.getResources().getColor(R.color.body_status4)
                , context.getResources().getColor(R.color.body_status5));
    }

    //bmi详细
    public static void showBmiDetailedGauge(Context context, BodyBean body, TextView[] view, MyProgressBar progressBar) {
        // Four cut points make five bands of 0.2 each: below 24, 24 to 27, 27 to 30, 30 to 40, and
        // 40 up. setBmiSeverityStatus and getBmiDetailedColor use the same cut points.
        float numStandard1 = 24.0f;
        float numStandard2 = 27.0f;
        float numStandard3 = 30.0f;
        float numStandard4 = 40.0f;

        // Nine views are needed: the thresholds at indices 0 to 3 and the band names at 4 to 8.
        view[0].setText(String.valueOf(numStandard1));   //设置显示的标准值
        view[1].setText(String.valueOf(numStandard2));
        view[2].setText(String.valueOf(numStandard3));
        view[3].setText(String.valueOf(numStandard4));

        view[4].setText(context.getResources().getString(R.string.words_standard)); //standard
        view[5].setText(context.getResources().getString(R.string.words_overweight)); //overweight
        view[6].setText(context.getResources().getString(R.string.words_mild)); //mild
        view[7].setText(context.getResources().getString(R.string.words_moderate)); //moderate
        view[8].setText(context.getResources().getString(R.string.words_severe)); //severe

        double progress;

        if (body.getBmi() < numStandard1) {  //标准
            // The lowest band on this scale is the standard one, so it takes shape_thumb2 and the
            // 24 to 27 band takes shape_thumb1. The status and color methods for this scale use
            // the same swap.
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb2));
            // BMI 20 gives 0.2 × 20/24 ≈ 0.167.
            progress = 0.2f * (body.getBmi() / numStandard1);
        } else if (body.getBmi() >= numStandard1 && body.getBmi() < numStandard2) {  //超标
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb1));
            progress = 0.2 + (0.2f * (body.getBmi() - numStandard1) / (numStandard2 - numStandard1));
        } else if (body.getBmi() >= numStandard2 && body.getBmi() < numStandard3) {    //轻度肥胖
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb3));
            progress = 0.4 + (0.2f * (body.getBmi() - numStandard2) / (numStandard3 - numStandard2));
        } else if (body.getBmi() >= numStandard3 && body.getBmi() < numStandard4) {  //中度肥胖
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb4));
            // BMI 35 gives 0.6 + 0.2 × 5/10 = 0.7.
            progress = 0.6 + (0.2f * (body.getBmi() - numStandard3) / (numStandard4 - numStandard3));
        } else   //重度肥胖
        {
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb5));
            // Above 40 the position is 0.8 plus a fifth of BMI/100. BMI 45 gives 0.89, and BMI 99
            // gives 0.998 before the pin at 100 takes over.
            progress = 0.8 + (0.2 * (body.getBmi() / 100));
        }

        /*
        当BMI大于最大标准值100时，就应该让进度条锁死在100位置上，不要继续往前动。
         */
        if (body.getBmi() >= 100) {
            progressBar.setProgress(100);
        } else
            progressBar.setProgress((int) (progress * 100));

        progressBar.setMulticlourCount(4);      //重要，设置进度总数量
        // The colors start with body_status2 and then body_status1, following the swapped first
        // two thumbs.
        progressBar.setSectionColors(context.getResources().getColor(R.color.body_status2), context.getResources().getColor(R.color.body_status1),
                context.getResources().getColor(R.color.body_status3),
                context.getResources().getColor(R.color.body_status4), context.getResources().getColor(R.color.body_status5));

    }


    //蛋白质公斤量
    public static void showProteinKgGauge(Context context, BodyBean body, TextView[] view, MyProgressBar progressBar, float multiple) {
        // The protein limits are a fixed 16 and 20 percent of body weight, the same for every
        // user.
        float numStandard1 = 16.0f;
        float numStandard2 = 20.0f;

        double proteinKg1 = body.getWeight() * numStandard1 / 100;
        // At 60 kg these limits are 9.6 and 12 kg, and the labels show them times multiple with
        // two decimals.
        double proteinKg2 = body.getWeight() * numStandard2 / 100;

        view[0].setText(String.format(Locale.ENGLISH, "%.2f", proteinKg1 * multiple));   //设置显示的标准值
        view[1].setText(String.format(Locale.ENGLISH, "%.2f", proteinKg2 * multiple));

        view[2].setText(context.getResources().getString(R.string.words_insufficient)); //不足
        view[3].setText(context.getResources().getString(R.string.words_standard)); //标准
        // This gauge names its top band with words_excellents, not words_excellent as the other
        // gauges do. The protein percentage gauge and its status method use the same string.
        view[4].setText(context.getResources().getString(R.string.words_excellents)); //优秀

        double progress;

        if (body.getProteinKg() < proteinKg1) {  //显示低
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb1));
            progress = (1f / 3f) * (body.getProteinKg() / proteinKg1);
        } else if (body.getProteinKg() >= proteinKg1 && body.getProteinKg() < proteinKg2) {  //显示标准
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb2));
            // 11 kg at 60 kg gives 1/3 + (1/3) × 1.4/2.4 ≈ 0.528.
            progress = (1f / 3f) + (((1f / 3f) * (body.getProteinKg() - proteinKg1)) / (proteinKg2 - proteinKg1));
        } else  //显示优
        {
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb21));
            // The top band divides the reading by body weight, the same limit as the pin, so 15 kg
            // at 60 kg gives 2/3 + (1/3) × 0.25 ≈ 0.75.
            progress = (2f / 3f) + ((1f / 3f) * (body.getProteinKg() / body.getWeight()));
        }

        /*
        当蛋白质大于最大标准值100%时，就应该让进度条锁死在100位置上，不要继续往前动。
         */
        if (body.getProteinKg() >= body.getWeight()) {
            progressBar.setProgress(100);
        } else
            progressBar.setProgress((int) (progress * 100));

        progressBar.setMulticlourCount(2);      //重要，设置进度总数量
        progressBar.setSectionColors(context.getResources().getColor(R.color.body_status1), context.getResources().getColor(R.color.body_status2),
                context.getResources().getColor(R.color.body_status21),
                context.getResources().getColor(R.color.body_status4)
                , context.getResources().getColor(R.color.body_status5));
    }


    //蛋白质百分比
    public static void showProteinPercentageGauge(Context context, BodyBean body, TextView[] view, MyProgressBar progressBar) {
        // These thresholds are ints, so String.valueOf prints them as 16 and 20 with no decimal
        // part, unlike the float labels in the other gauges.
        int numStandard1 = 16;
        int numStandard2 = 20;

        view[0].setText(String.valueOf(numStandard1));   //设置显示的标准值
        view[1].setText(String.valueOf(numStandard2));

        view[2].setText(context.getResources().getString(R.string.words_insufficient)); //不足
        view[3].setText(context.getResources().getString(R.string.words_standard)); //标准
        view[4].setText(context.getResources().getString(R.string.words_excellents)); //优秀

        double progress;

        if (body.getProteinPercentage() < numStandard1) {  //显示低
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb1));
            progress = (1f / 3f) * (body.getProteinPercentage() / numStandard1);
        } else if (body.getProteinPercentage() >= numStandard1 && body.getProteinPercentage() < numStandard2) {  //显示标准
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb2));
            // A reading of 18 gives 1/3 + (1/3) × 2/4 = 0.5.
            progress = (1f / 3f) + (((1f / 3f) * (body.getProteinPercentage() - numStandard1)) / (numStandard2 - numStandard1));
        } else  //显示优
        {
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb21));
            progress = (2f / 3f) + ((1f / 3f) * (body.getProteinPercentage() / 100));
        }

        /*
        当蛋白质百分比大于最大标准值100时，就应该让进度条锁死在100位置上，不要继续往前动。
         */
        if (body.getProteinPercentage() >= 100) {
            progressBar.setProgress(100);
        } else {
            progressBar.setProgress((int) (progress * 100));
        }
        progressBar.setMulticlourCount(2);      //重要，设置进度总数量
        progressBar.setSectionColors(context.getResources().getColor(R.color.body_status1), context.getResources().getColor(R.color.body_status2),
                context.getResources().getColor(R.color.body_status21),
                context.getResources().getColor(R.color.body_status4)
                , context.getResources().getColor(R.color.body_status5));
    }

    //理想体重
    public static void showIdealWeightGauge(Context context, UserBean.SubUserBean user, BodyBean body, TextView[] view, MyProgressBar progressBar, float multiple) {
        // These are the same BMI-based weights as in getIdealWeightColor. For 170 cm they are
        // about 53.47, 69.36 and 78.03 kg.
        double w1 = 18.5f * user.getHeight() / 100f * user.getHeight() / 100f;
        double w2 = 24f * user.getHeight() / 100f * user.getHeight() / 100f;
        double w3 = 27f * user.getHeight() / 100f * user.getHeight() / 100f;

        // The gauge shows two limits and three bands. The labels are the weights times multiple,
        // printed with two decimals.
        view[0].setText(String.format(Locale.ENGLISH, "%.2f", w1 * multiple));   //设置显示的标准值
        view[1].setText(String.format(Locale.ENGLISH, "%.2f", w2 * multiple));

        view[2].setText(context.getResources().getString(R.string.words_thinner)); //low
        view[3].setText(context.getResources().getString(R.string.words_standard)); //standard
        view[4].setText(context.getResources().getString(R.string.words_too_fat)); //too fat

        double progress;

        if (body.getWeight() < w1) {
            // 50 kg at 170 cm gives (1/3) × 50/53.47 ≈ 0.312.
            progress = (1f / 3f) * (body.getWeight() / w1);
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb1));
        } else if (body.getWeight() >= w1 && body.getWeight() < w2) {    //标准
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb2));
            // 60 kg at 170 cm gives 1/3 + (1/3) × 6.53/15.9 ≈ 0.47.
            progress = (1f / 3f) + (((1f / 3f) * (body.getWeight() - w1)) / (w2 - w1));
        } else   //偏胖
        {
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb3));
            // The top band divides by a fixed 250 kg, the pin limit below, so 80 kg gives 2/3 +
            // (1/3) × 0.32 ≈ 0.773.
            progress = (2f / 3f) + ((1f / 3f) * (body.getWeight() / 250));//标准值是250
        }

        /*
         * 当体重大于最大标准值250kg时，就应该让进度条锁死在100位置上，不要继续往前动。
         */
        if (body.getWeight() >= 250) {
            progressBar.setProgress(100);
        } else {
            progressBar.setProgress((int) (progress * 100));
        }
        progressBar.setMulticlourCount(2);      //重要，设置进度总数量
        progressBar.setSectionColors(context.getResources().getColor(R.color.body_status1), context.getResources().getColor(R.color.body_status2),
                context.getResources().getColor(R.color.body_status3),
                context.getResources().getColor(R.color.body_status4), context.getResources().getColor(R.color.body_status5));
    }

    //皮下脂肪公斤
    public static void showSubFatKgGauge(Context context, UserBean.SubUserBean user, BodyBean body, TextView[] view, MyProgressBar progressBar, float multiple) {
        // The thresholds depend only on sex. Sex 1 gets 8.6, 16.7 and 20.7 percent, and any other
        // code gets 18.5, 26.7 and 30.8, the same values as showSubFatPercentageGauge.
        float numStandard1 = user.getSex() == 1 ? 8.6f : 18.5f;
        float numStandard2 = user.getSex() == 1 ? 16.7f : 26.7f;
        float numStandard3 = user.getSex() == 1 ? 20.7f : 30.8f;

        // Only the labels are multiplied by multiple. The comparisons below use the unscaled kilograms.
        double subFat1 = numStandard1 * body.getWeight() / 100;
        // At 80 kg with sex 1, the limits are 6.88, 13.36 and 16.56 kg.
        double subFat2 = numStandard2 * body.getWeight() / 100;
        double subFat3 = numStandard3 * body.getWeight() / 100;

        view[0].setText(String.format(Locale.ENGLISH, "%.2f", subFat1 * multiple));   //设置显示的标准值
        view[1].setText(String.format(Locale.ENGLISH, "%.2f", subFat2 * multiple));
        view[2].setText(String.format(Locale.ENGLISH, "%.2f", subFat3 * multiple));

        view[3].setText(context.getResources().getString(R.string.words_thinner)); //low
        view[4].setText(context.getResources().getString(R.string.words_standard)); //standard
        view[5].setText(context.getResources().getString(R.string.words_too_fat)); //too fat
        view[6].setText(context.getResources().getString(R.string.words_obesity)); //obesity

        double progress;

        if (body.getSubFatKg() < subFat1) {
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb1));
            // 5 kg at 80 kg with sex 1 gives 0.25 × 5/6.88 ≈ 0.182.
            progress = 0.25f * (body.getSubFatKg() / subFat1);
        } else if (body.getSubFatKg() >= subFat1 && body.getSubFatKg() < subFat2) {
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb2));
            progress = 0.25f + (0.25f * (body.getSubFatKg() - subFat1) / (subFat2 - subFat1));
        } else if (body.getSubFatKg() >= subFat2 && body.getSubFatKg() < subFat3) {
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb3));
            progress = 0.5f + (0.25f * (body.getSubFatKg() - subFat2) / (subFat3 - subFat2));
        } else {
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb4));
            // The top band runs from subFat3 to the whole body weight, which is also the pin
            // limit. 20 kg at 80 kg gives 0.75 + 0.25 × 3.44/63.44 ≈ 0.764.
            progress = 0.75f + (0.25f * normalizeRatio(body.getSubFatKg(), subFat3, body.getWeight()));
        }

        /*
        当皮下脂肪量大于体重时，就应该让进度条锁死在100位置上，不要继续往前动。
         */
        if (body.getSubFatKg() >= body.getWeight()) {
            progressBar.setProgress(100);
        } else {
            progressBar.setProgress((int) (progress * 100));
        }
        progressBar.setMulticlourCount(3);      //重要，设置进度总数量
        progressBar.setSectionColors(context.getResources().getColor(R.color.body_status1), context.getResources().getColor(R.color.body_status2),
                context.getResources().getColor(R.color.body_status3),
                context.getResources().getColor(R.color.body_status4), context.getResources().getColor(R.color.body_status5));
    }

    //血管内脂肪
    public static void showSubFatPercentageGauge(Context context, UserBean.SubUserBean user, BodyBean body, TextView[] view, MyProgressBar progressBar) {
        // The initial values are the row for codes other than 1, and the sex checks below assign
        // all three again, so sex alone picks the thresholds. Age and height play no part.
        float numStandard1 = 18.5f;
        float numStandard2 = 26.7f;
        float numStandard3 = 30.8f;

        // Sex is read from the user profile here, while setSubFatPercentageStatus and
        // getSubFatPercentageColor read it from the measurement with body.getSex().
        if (user.getSex() == 1)   //男
            numStandard1 = 8.6f;
        else
            numStandard1 = 18.5f;

        if (user.getSex() == 1)   //男
            numStandard2 = 16.7f;
        else
            numStandard2 = 26.7f;

        if (user.getSex() == 1)   //男
            numStandard3 = 20.7f;
        else
            numStandard3 = 30.8f;

        view[0].setText(String.valueOf(numStandard1));   //设置显示的标准值
        view[1].setText(String.valueOf(numStandard2));
        view[2].setText(String.valueOf(numStandard3));

        view[3].setText(context.getResources().getString(R.string.words_thinner)); //low
        view[4].setText(context.getResources().getString(R.string.words_standard)); //standard
        view[5].setText(context.getResources().getString(R.string.words_too_fat)); //too fat
        view[6].setText(context.getResources().getString(R.string.words_obesity)); //obesity

        double progress;

        if (body.getSubFatPercentage() < numStandard1) {
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb1));
            progress = 0.25f * (body.getSubFatPercentage() / numStandard1);
        } else if (body.getSubFatPercentage() >= numStandard1 && body.getSubFatPercentage() < numStandard2) {
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb2));
            // For sex 2, a reading of 22 gives 0.25 + 0.25 × 3.5/8.2 ≈ 0.357.
            progress = 0.25f + (0.25f * (body.getSubFatPercentage() - numStandard1) / (numStandard2 - numStandard1));
        } else if (body.getSubFatPercentage() >= numStandard2 && body.getSubFatPercentage() < numStandard3) {
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb3));
            progress = 0.5f + (0.25f * (body.getSubFatPercentage() - numStandard2) / (numStandard3 - numStandard2));
        } else {
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb4));
            // The top band spans numStandard3 to the cap of 100, so 40 for sex 2 gives 0.75 + 0.25
            // × 9.2/69.2 ≈ 0.783.
            progress = 0.75f + (0.25f * normalizeRatio(body.getSubFatPercentage(), numStandard3, 100));
        }

        /*
        当脂肪率大于最大标准值100时，就应该让进度条锁死在100位置上，不要继续往前动。
         */
        if (body.getSubFatPercentage() >= 100) {
            progressBar.setProgress(100);
        } else {
            progressBar.setProgress((int) (progress * 100));
        }
        progressBar.setMulticlourCount(3);      //重要，设置进度总数量
        progressBar.setSectionColors(context.getResources().getColor(R.color.body_status1), context.getResources().getColor(R.color.body_status2),
                context.getResources().getColor(R.color.body_status3),
                context.getResources().getColor(R.color.body_status4), context.getResources().getColor(R.color.body_status5));
    }

    //内脏脂肪
    public static void showVisceralFatGauge(Context context, BodyBean body, TextView[] view, MyProgressBar progressBar) {
        // The integer cut points 9 and 14 come with a cap of 30. getVisceralFatColor uses the same
        // numbers but puts each cut point in its lower band.
        int numStandard1 = 9;
        int numStandard2 = 14;

        view[0].setText(String.valueOf(numStandard1));   //设置显示的标准值
        view[1].setText(String.valueOf(numStandard2));

        // The first band on this scale is standard, so the labels run standard, alert, danger, and
        // the lowest band takes shape_thumb2.
        view[2].setText(context.getResources().getString(R.string.words_standard)); //standard
        view[3].setText(context.getResources().getString(R.string.words_alert)); //alert
        view[4].setText(context.getResources().getString(R.string.words_danger)); //danger

        double progress;

        if (body.getVisceralFat() < numStandard1) {
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb2));
            progress = (1f / 3f) * (body.getVisceralFat() / numStandard1);
        } else if (body.getVisceralFat() >= numStandard1 && body.getVisceralFat() < numStandard2) {
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb3));
            // A reading of 11 gives 1/3 + (1/3) × 2/5 ≈ 0.467.
            progress = (1f / 3f) + (((1f / 3f) * (body.getVisceralFat() - numStandard1)) / (numStandard2 - numStandard1));
        } else
        {
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb4));
            progress = (2f / 3f) + ((1f / 3f) * (body.getVisceralFat() / 30));
        }

        /*
        当 内脉脂肪大于最大标准值30时，就应该让进度条锁死在100位置上，不要继续往前动。
         */
        if (body.getVisceralFat() >= 30) {
            progressBar.setProgress(100);
        } else {
            progressBar.setProgress((int) (progress * 100));
        }

        progressBar.setMulticlourCount(2);      //重要，设置进度总数量
        // The colors start at body_status2, and body_status4 appears twice, keeping five values as
        // in the other gauges.
        progressBar.setSectionColors(context.getResources().getColor(R.color.body_status2), context.getResources().getColor(R.color.body_status3),
                context.getResources().getColor(R.color.body_status4),
                context.getResources().getColor(R.color.body_status4), context.getResources().getColor(R.color.body_status5));
    }

    //内脏脂肪指数
    public static void showVisceralFatSquareGauge(Context context, BodyBean body, TextView[] view, MyProgressBar progressBar) {
        // The cut points 80 and 140 come with a cap of 300. The band is chosen by the literals 80
        // and 140 in the comparisons below, while these variables supply the labels and the
        // interpolation, so both places change together.
        int numStandard1 = 80;
        int numStandard2 = 140;

        view[0].setText(String.valueOf(numStandard1));   //设置显示的标准值
        view[1].setText(String.valueOf(numStandard2));

        view[2].setText(context.getResources().getString(R.string.words_standard)); //standard
        view[3].setText(context.getResources().getString(R.string.words_alert)); //alert
        view[4].setText(context.getResources().getString(R.string.words_danger)); //danger

        double progress;

        if (body.getVisceralFatSquer() < 80) {
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb2));
            progress = (1f / 3f) * (body.getVisceralFatSquer() / numStandard1);
        } else if (body.getVisceralFatSquer() >= 80 && body.getVisceralFatSquer() < 140) {
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb3));
            // A reading of 100 gives 1/3 + (1/3) × 20/60 ≈ 0.444, which the bar shows as 44.
            progress = (1f / 3f) + (((1f / 3f) * (body.getVisceralFatSquer() - numStandard1)) / (numStandard2 - numStandard1));
        } else
        {
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb4));
            progress = (2f / 3f) + ((1f / 3f) * (body.getVisceralFatSquer() / 300));//标准值是300
        }

        /*
        当 内脉脂肪指数大于最大标准值300时，就应该让进度条锁死在100位置上，不要继续往前动。
         */
        if (body.getVisceralFatSquer() >= 300) {
            progressBar.setProgress(100);
        } else {
            progressBar.setProgress((int) (progress * 100));
        }

        progressBar.setMulticlourCount(2);      //重要，设置进度总数量
        progressBar.setSectionColors(context.getResources().getColor(R.color.body_status2), context.getResources().getColor(R.color.body_status3),
                context.getResources().getColor(R.color.body_status4),
                context.getResources().getColor(R.color.body_status4), context.getResources().getColor(R.color.body_status5));
    }


    //水含量显示
    public static void showWaterPercentageGauge(Context context, UserBean.SubUserBean user, BodyBean body, TextView[] view, MyProgressBar progressBar) {
        float numStandard1 = 52.3f;
        float numStandard2 = 55.6f;
        // This is the same sex-and-age table as getWaterPercentageColor and
        // setWaterPercentageStatus. Only users under 32 get a row that depends on sex.
        if (user.getSex() == 1) {
            //男
            if (user.getAge() >= 32) {
                numStandard1 = 52.3f;
                numStandard2 = 55.6f;
            } else {
                numStandard1 = 53.6f;
                numStandard2 = 57f;
            }
        } else {
            //女
            if (user.getAge() >= 32) {
                numStandard1 = 52.3f;
                numStandard2 = 55.6f;
            } else {
                numStandard1 = 49.5f;
                numStandard2 = 52.9f;
            }
        }

        view[0].setText(StringUtil.format1(numStandard1));   //设置显示的标准值
        view[1].setText(StringUtil.format1(numStandard2));

        view[2].setText(context.getResources().getString(R.string.words_insufficient)); //不足
        view[3].setText(context.getResources().getString(R.string.words_standard)); //标准
        view[4].setText(context.getResources().getString(R.string.words_excellent)); //优秀

        double progress;

        if (body.getWaterPercentage() < numStandard1) //显示低
        {
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb1));

            progress = (1f / 3f) * (body.getWaterPercentage() / numStandard1);
        } else if (body.getWaterPercentage() >= numStandard1 && body.getWaterPercentage() < numStandard2) {//显示标准
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb2));
            // For sex 1 under 32 (53.6 to 57), a reading of 55 gives 1/3 + (1/3) × 1.4/3.4 ≈
            // 0.471. This gauge puts a reading equal to numStandard1 in the middle band, while the
            // status and color methods count it as insufficient.
            progress = (1f / 3f) + (((1f / 3f) * (body.getWaterPercentage() - numStandard1)) / (numStandard2 - numStandard1));
        } else   //显示优
        {
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb21));
            // The top band spans numStandard2 to 100, which is also the pin limit, so 60 gives 2/3
            // + (1/3) × 3/43 ≈ 0.690.
            progress = (2f / 3f) + ((1f / 3f) * normalizeRatio(body.getWaterPercentage(), numStandard2, 100));
        }

        /*
        当水含量大于最大标准值100%时，就应该让进度条锁死在100位置上，不要继续往前动。
         */
        if (body.getWaterPercentage() >= 100) {
            progressBar.setProgress(100);
        } else
            progressBar.setProgress((int) (progress * 100));

        progressBar.setMulticlourCount(2);      //重要，设置进度总数量
        progressBar.setSectionColors(context.getResources().getColor(R.color.body_status1), context.getResources().getColor(R.color.body_status2),
                context.getResources().getColor(R.color.body_status21),
                context.getResources().getColor(R.color.body_status4)
                , context.getResources().getColor(R.color.body_status5));
    }

    //水kg显示
    public static void showWaterKgGauge(Context context, UserBean.SubUserBean user, BodyBean body, TextView[] view, MyProgressBar progressBar, float multiple) {
        float numStandard1 = 52.3f;
        float numStandard2 = 55.6f;
        // The water-percentage table is applied to body weight below to get kilogram limits.
        if (user.getSex() == 1) {
            //男
            if (user.getAge() >= 32) {
                numStandard1 = 52.3f;
                numStandard2 = 55.6f;
            } else {
                numStandard1 = 53.6f;
                numStandard2 = 57f;
            }
        } else {
            //女
            if (user.getAge() >= 32) {
                numStandard1 = 52.3f;
                numStandard2 = 55.6f;
            } else {
                numStandard1 = 49.5f;
                numStandard2 = 52.9f;
            }
        }

        //当前含量的多少
        double water1 = body.getWeight() * numStandard1 / 100;
        // At 70 kg with the row for age 32 and over, the limits are 36.61 and 38.92 kg.
        double water2 = body.getWeight() * numStandard2 / 100;

        view[0].setText(String.format(Locale.ENGLISH, "%.2f", water1 * multiple));   //设置显示的标准值
        view[1].setText(String.format(Locale.ENGLISH, "%.2f", water2 * multiple));

        view[2].setText(context.getResources().getString(R.string.words_insufficient)); //不足
        view[3].setText(context.getResources().getString(R.string.words_standard)); //标准
        view[4].setText(context.getResources().getString(R.string.words_excellent)); //优秀

        double progress;

        if (body.getWaterKg() < water1) //显示低
        {
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb1));

            progress = (1f / 3f) * (body.getWaterKg() / water1);
        } else if (body.getWaterKg() < water2) //显示标准
        {
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb2));
            // This branch tests only the upper limit because readings below water1 already left
            // through the first branch. 37.5 kg at 70 kg gives 1/3 + (1/3) × 0.89/2.31 ≈ 0.462.
            progress = (1f / 3f) + (((1f / 3f) * (body.getWaterKg() - water1)) / (water2 - water1));

        } else   //显示优
        {
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb21));
            // The top band spans water2 to body weight, which is the pin limit. 45 kg at 70 kg
            // gives 2/3 + (1/3) × 6.08/31.08 ≈ 0.732.
            progress = (2f / 3f) + ((1f / 3f) * normalizeRatio(body.getWaterKg(), water2, body.getWeight()));
        }

        /*
        当水含量大于最大标准值100%时，就应该让进度条锁死在100位置上，不要继续往前动。
         */
        if (body.getWaterKg() >= body.getWeight()) {
            progressBar.setProgress(100);
        } else
            progressBar.setProgress((int) (progress * 100));

        progressBar.setMulticlourCount(2);      //重要，设置进度总数量
        progressBar.setSectionColors(context.getResources().getColor(R.color.body_status1), context.getResources().getColor(R.color.body_status2),
                context.getResources().getColor(R.color.body_status21),
                context.getResources().getColor(R.color.body_status4)
                , context.getResources().getColor(R.color.body_status5));
    }

    //体重
    public static void showWeightGauge(Context context, UserBean.SubUserBean user, BodyBean body, TextView[] view, MyProgressBar progressBar, float multiple) {
        // All three BMI-based limits for the stored height are shown. For 170 cm they are about
        // 53.47, 69.36 and 78.03 kg before multiple is applied.
        double w1 = 18.5f * user.getHeight() / 100f * user.getHeight() / 100f;
        double w2 = 24f * user.getHeight() / 100f * user.getHeight() / 100f;
        double w3 = 27f * user.getHeight() / 100f * user.getHeight() / 100f;

        view[0].setText(String.format(Locale.ENGLISH, "%.2f", w1 * multiple));   //设置显示的标准值
        view[1].setText(String.format(Locale.ENGLISH, "%.2f", w2 * multiple));
        view[2].setText(String.format(Locale.ENGLISH, "%.2f", w3 * multiple));

        view[3].setText(context.getResources().getString(R.string.words_thinner)); //low
        view[4].setText(context.getResources().getString(R.string.words_standard)); //standard
        view[5].setText(context.getResources().getString(R.string.words_too_fat)); //too fat
        view[6].setText(context.getResources().getString(R.string.words_obesity)); //obesity

        double progress;

        if (body.getWeight() < w1) {   //低
            progress = 0.25f * (body.getWeight() / w1);
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb1));
        } else if (body.getWeight() >= w1 && body.getWeight() < w2) {    //标准
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb2));
            // 65 kg at 170 cm gives 0.25 + 0.25 × 11.53/15.9 ≈ 0.431.
            progress = 0.25f + (0.25f * (body.getWeight() - w1) / (w2 - w1));
        } else if (body.getWeight() >= w2 && body.getWeight() < w3) {    //超标
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb3));
            // 75 kg at 170 cm gives 0.5 + 0.25 × 5.64/8.67 ≈ 0.663.
            progress = 0.5f + (0.25f * (body.getWeight() - w2) / (w3 - w2));
        } else   //肥胖
        {
            progressBar.setThumb(context.getDrawable(R.drawable.shape_thumb4));
            // The top band uses the raw weight over 250 kg, so 90 kg gives 0.75 + 0.25 × 0.36 =
            // 0.84.
            progress = 0.75f + (0.25f * (body.getWeight() / 250));
        }

        /*
         * 当体重大于最大标准值250kg时，就应该让进度条锁死在100位置上，不要继续往前动。
         */
        if (body.getWeight() >= 250) {
            progressBar.setProgress(100);
        } else {
            progressBar.setProgress((int) (progress * 100));
        }

        progressBar.setMulticlourCount(3);      //重要，设置进度总数量
        progressBar.setSectionColors(context.getResources().getColor(R.color.body_status1), context.getResources().getColor(R.color.body_status2),
                context.getResources().getColor(R.color.body_status3),
                context.getResources().getColor(R.color.body_status4), context.getResources().getColor(R.color.body_status5));
    }


    //BMI判断
    public static void setBmiStatus(Context context, BodyBean body, TextView status) {
        // Each branch sets three things together, the label, the background drawable and the text
        // color, all with the same status number. A BMI of exactly 24 falls in the too-fat band
        // because the lower bounds are inclusive, and getBmiColor returns the matching color id
        // for the same bands.
        if (body.getBmi() < 18.5) {
            status.setText(context.getResources().getString(R.string.words_thinner));
            status.setBackgroundResource(R.drawable.shape_status1);
            status.setTextColor(context.getResources().getColor(R.color.body_status1));

        } else if (body.getBmi() >= 18.5 && body.getBmi() < 24) {
            status.setText(context.getResources().getString(R.string.words_standard));
            status.setBackgroundResource(R.drawable.shape_status2);
            status.setTextColor(context.getResources().getColor(R.color.body_status2));
        } else if (body.getBmi() >= 24 && body.getBmi() < 27) {
            status.setText(context.getResources().getString(R.string.words_too_fat));
            status.setBackgroundResource(R.drawable.shape_status3);
            status.setTextColor(context.getResources().getColor(R.color.body_status3));
        } else {
            status.setText(context.getResources().getString(R.string.words_obesity));
            status.setBackgroundResource(R.drawable.shape_status4);
            status.setTextColor(context.getResources().getColor(R.color.body_status4));
        }
    }

    //获取BMI颜色
    public static int getBmiColor(BodyBean body) {
        // Returns a color resource id, not a resolved color value. The bands match setBmiStatus
        // and showBmiGauge, so BMI 26 returns body_status3.
        if (body.getBmi() < 18.5) {
            return R.color.body_status1;
        } else if (body.getBmi() >= 18.5 && body.getBmi() < 24) {
            return R.color.body_status2;
        } else if (body.getBmi() >= 24 && body.getBmi() < 27) {
            return R.color.body_status3;
        } else {
            return R.color.body_status4;
        }
    }


    //bmr判断
    public static void setBmrStatus(Context context, UserBean.SubUserBean user, BodyBean body, TextView status) {
        // This is the same eight-row table as showBmrGauge and getBmrColor.
        float numStandard1 = 1425.0f;
        float numStandard2 = 1575.0f;
        if (user.getSex() == 1) {
            if (user.getAge() < 30) {
                numStandard1 = 1472.5f;
                numStandard2 = 1627.5f;
            } else if (user.getAge() >= 30 && user.getAge() < 50) {
                numStandard1 = 1425.0f;
                numStandard2 = 1575.0f;
            } else if (user.getAge() >= 50 && user.getAge() < 70) {
                numStandard1 = 1282.5f;
                numStandard2 = 1417.5f;
            } else {
                numStandard1 = 1159.0f;
                numStandard2 = 1281.0f;
            }
        } else {
            if (user.getAge() < 30) {
                numStandard1 = 1149.5f;
                numStandard2 = 1270.5f;
            } else if (user.getAge() >= 30 && user.getAge() < 50) {
                numStandard1 = 1111.5f;
                numStandard2 = 1228.5f;
            } else if (user.getAge() >= 50 && user.getAge() < 70) {
                numStandard1 = 1054.5f;
                numStandard2 = 1165.5f;
            } else {
                numStandard1 = 959.5f;
                numStandard2 = 1060.5f;
            }
        }

        //bmr
        if (body.getBmr() < numStandard1) {
            status.setText(context.getResources().getString(R.string.words_low));
            status.setBackgroundResource(R.drawable.shape_status1);
            status.setTextColor(context.getResources().getColor(R.color.body_status1));

        } else if (body.getBmr() < numStandard2) {
            // This branch is reached only when the BMR is at least numStandard1, so it tests just
            // the upper limit. The standard band uses shape_status21 and body_status21 rather than
            // status 2.
            status.setText(context.getResources().getString(R.string.words_standard));
            status.setBackgroundResource(R.drawable.shape_status21);
            status.setTextColor(context.getResources().getColor(R.color.body_status21));
        } else {//偏高
            status.setText(context.getResources().getString(R.string.words_too_high));
            status.setBackgroundResource(R.drawable.shape_status3);
            status.setTextColor(context.getResources().getColor(R.color.body_status3));
        }
    }


    /**
     * Returns the color id for the BMR band, using the same table and cut points as setBmrStatus:
     * body_status1 below the range, body_status21 inside it, and body_status3 at or above its top.
     * A male aged 25 with BMR 1627.5 gets body_status3.
     */
    public static int getBmrColor(UserBean.SubUserBean user, BodyBean body) {
        float numStandard1 = 1425.0f;
        float numStandard2 = 1575.0f;
        if (user.getSex() == 1) {
            if (user.getAge() < 30) {
                numStandard1 = 1472.5f;
                numStandard2 = 1627.5f;
            } else if (user.getAge() >= 30 && user.getAge() < 50) {
                numStandard1 = 1425.0f;
                numStandard2 = 1575.0f;
            } else if (user.getAge() >= 50 && user.getAge() < 70) {
                numStandard1 = 1282.5f;
                numStandard2 = 1417.5f;
            } else {
                numStandard1 = 1159.0f;
                numStandard2 = 1281.0f;
            }

        } else {
            if (user.getAge() < 30) {
                numStandard1 = 1149.5f;
                numStandard2 = 1270.5f;
            } else if (user.getAge() >= 30 && user.getAge() < 50) {
                numStandard1 = 1111.5f;
                numStandard2 = 1228.5f;
            } else if (user.getAge() >= 50 && user.getAge() < 70) {
                numStandard1 = 1054.5f;
                numStandard2 = 1165.5f;

            } else {
                numStandard1 = 959.5f;
                numStandard2 = 1060.5f;
            }
        }


        if (body.getBmr() < numStandard1) {
            return R.color.body_status1;
        } else if (body.getBmr() < numStandard2) {
            return R.color.body_status21;
        } else {
            return R.color.body_status3;
        }
    }

    //健康评分
    public static void setBodyScoreStatus(Context context, BodyBean body, TextView status) {
        // The score bands match showBodyScoreGauge: below 60, 60 up to 70, 70 up to 80, 80 up to
        // 90, and 90 or more. Low scores get status 4 and the highest gets status21, the reverse
        // of the low-to-high order used for the measurement statuses.
        if (body.getBodyScore() < 60) {
            status.setText(context.getResources().getString(R.string.words_health_risks));
            status.setBackgroundResource(R.drawable.shape_status4);
            status.setTextColor(context.getResources().getColor(R.color.body_status4));
        } else if (body.getBodyScore() >= 60 && body.getBodyScore() < 70) {
            status.setText(context.getResources().getString(R.string.words_sub_health));
            status.setBackgroundResource(R.drawable.shape_status3);
            status.setTextColor(context.getResources().getColor(R.color.body_status3));
        } else if (body.getBodyScore() >= 70 && body.getBodyScore() < 80) {
            status.setText(context.getResources().getString(R.string.words_general));
            status.setBackgroundResource(R.drawable.shape_status1);
            status.setTextColor(context.getResources().getColor(R.color.body_status1));
        } else if (body.getBodyScore() >= 80 && body.getBodyScore() < 90) {
            status.setText(context.getResources().getString(R.string.words_good));
            status.setBackgroundResource(R.drawable.shape_status2);
            status.setTextColor(context.getResources().getColor(R.color.body_status2));
        } else {
            status.setText(context.getResources().getString(R.string.words_fine));
            status.setBackgroundResource(R.drawable.shape_status21);
            status.setTextColor(context.getResources().getColor(R.color.body_status21));
        }
    }

    /**
     * Returns the color id for the body score band, in the same order as setBodyScoreStatus, so a
     * score of 75 gives body_status1.
     */
    public static int getBodyScoreColor(BodyBean body) {

        if (body.getBodyScore() < 60) {
            return R.color.body_status4;
        } else if (body.getBodyScore() >= 60 && body.getBodyScore() < 70) {
            return R.color.body_status3;
        } else if (body.getBodyScore() >= 70 && body.getBodyScore() < 80) {
            return R.color.body_status1;
        } else if (body.getBodyScore() >= 80 && body.getBodyScore() < 90) {
            return R.color.body_status2;
        } else {
            return R.color.body_status21;
        }
    }

    //骨量判断
    public static void setBoneStatus(Context context, UserBean.SubUserBean user, BodyBean body, TextView status) {
        // This is the same measured-age table as showBoneMassGauge.
        float numStandard1 = 2.4f;
        float numStandard2 = 3.1f;
        if (user.getSex() == 1) {
            if (body.getAge() >= 55) {
                numStandard1 = 2.8f;
                numStandard2 = 3.6f;
            } else {
                numStandard1 = 2.4f;
                numStandard2 = 3.1f;
            }
        } else {
            if (body.getAge() > 60) {
                numStandard1 = 2.4f;
                numStandard2 = 3.1f;
            } else if (body.getAge() <= 60 && body.getAge() >= 40) {
                numStandard1 = 2.1f;
                numStandard2 = 2.7f;
            } else {
                numStandard1 = 1.7f;
                numStandard2 = 2.2f;
            }
        }
        // Here each cut point belongs to the lower band. Bone equal to 2.4 under the male under-55
        // row reads insufficient, while showBoneMassGauge places that value in its standard band.
        if (body.getBone() <= numStandard1) {
            status.setText(context.getResources().getString(R.string.words_insufficient));
            status.setBackgroundResource(R.drawable.shape_status1);

            status.setTextColor(context.getResources().getColor(R.color.body_status1));
        } else if (body.getBone() > numStandard1 && body.getBone() <= numStandard2) {

            status.setText(context.getResources().getString(R.string.words_standard));
            status.setBackgroundResource(R.drawable.shape_status2);

            status.setTextColor(context.getResources().getColor(R.color.body_status2));
        } else {
            status.setText(context.getResources().getString(R.string.words_excellent));
            status.setBackgroundResource(R.drawable.shape_status21);
            status.setTextColor(context.getResources().getColor(R.color.body_status21));
        }
    }

    /**
     * Returns the color id for bone mass, using the table of setBoneStatus and the same inclusive
     * upper limits. 3.1 kg for a male under 55 returns body_status2.
     */
    public static int getBoneColor(UserBean.SubUserBean user, BodyBean body) {
        float numStandard1 = 2.4f;
        float numStandard2 = 3.1f;
        if (user.getSex() == 1) {
            if (body.getAge() >= 55) {
                numStandard1 = 2.8f;
                numStandard2 = 3.6f;
            } else {
                numStandard1 = 2.4f;
                numStandard2 = 3.1f;
            }
        } else {
            if (body.getAge() > 60) {
                numStandard1 = 2.4f;
                numStandard2 = 3.1f;
            } else if (body.getAge() <= 60 && body.getAge() >= 40) {
                numStandard1 = 2.1f;
                numStandard2 = 2.7f;
            } else {
                numStandard1 = 1.7f;
                numStandard2 = 2.2f;
            }
        }

        if (body.getBone() <= numStandard1) {
            return R.color.body_status1;
        } else if (body.getBone() > numStandard1 && body.getBone() <= numStandard2) {
            return R.color.body_status2;
        } else {
            return R.color.body_status21;
        }
    }

    //脂肪率判断
    public static void setFatPercentageStatus(Context context, UserBean.SubUserBean user, BodyBean body, TextView status) {

        // This is the same table as showFatPercentageGauge.
        float numStandard1 = 11.0f;
        float numStandard2 = 17.0f;
        float numStandard3 = 27.0f;

        if (user.getSex() == 1) {
            if (user.getAge() < 40) {
                numStandard1 = 11.0f;
                numStandard2 = 17.0f;
                numStandard3 = 27.0f;
            } else if (user.getAge() >= 40 && user.getAge() < 60) {
                numStandard1 = 12.0f;
                numStandard2 = 18.0f;
                numStandard3 = 28.0f;
            } else {
                numStandard1 = 14.0f;
                numStandard2 = 20.0f;
                numStandard3 = 30.0f;
            }

        } else {
            if (user.getAge() < 40) {
                numStandard1 = 21.0f;
                numStandard2 = 28.0f;
                numStandard3 = 40.0f;
            } else if (user.getAge() >= 40 && user.getAge() < 60) {
                numStandard1 = 22.0f;
                numStandard2 = 29.0f;
                numStandard3 = 41.0f;
            } else {
                numStandard1 = 23.0f;
                numStandard2 = 30.0f;
                numStandard3 = 42.0f;
            }
        }


        //fat
        if (body.getFatPercentage() <= numStandard1) {
            // Cut points are included in the lower band. With the sex 1, under-40 row, exactly 17
            // reads standard here, while the gauge puts 17 in its third band.
            status.setText(context.getResources().getString(R.string.words_thinner)); //偏瘦
            status.setBackgroundResource(R.drawable.shape_status1);
            status.setTextColor(context.getResources().getColor(R.color.body_status1));
        } else if (body.getFatPercentage() > numStandard1 && body.getFatPercentage() <= numStandard2) {
            status.setText(context.getResources().getString(R.string.words_standard));
            status.setBackgroundResource(R.drawable.shape_status2);
            status.setTextColor(context.getResources().getColor(R.color.body_status2));

        } else if (body.getFatPercentage() > numStandard2 && body.getFatPercentage() <= numStandard3) {
            status.setText(context.getResources().getString(R.string.words_too_fat));
            status.setBackgroundResource(R.drawable.shape_status3);
            status.setTextColor(context.getResources().getColor(R.color.body_status3));
        } else {
            status.setText(context.getResources().getString(R.string.words_obesity));
            status.setBackgroundResource(R.drawable.shape_status4);
            status.setTextColor(context.getResources().getColor(R.color.body_status4));
        }
    }


    /**
     * Returns the color id for fat percentage, with the same table and inclusive cut points as
     * setFatPercentageStatus. A reading of 28 for a woman under 40 returns body_status2.
     */
    public static int getFatPercentageColor(UserBean.SubUserBean user, BodyBean body) {
        float numStandard1 = 11.0f;
        float numStandard2 = 17.0f;
        float numStandard3 = 27.0f;

        if (user.getSex() == 1) {
            if (user.getAge() < 40) {
                numStandard1 = 11.0f;
                numStandard2 = 17.0f;
                numStandard3 = 27.0f;
            } else if (user.getAge() >= 40 && user.getAge() < 60) {
                numStandard1 = 12.0f;
                numStandard2 = 18.0f;
                numStandard3 = 28.0f;
            } else {
                numStandard1 = 14.0f;
                numStandard2 = 20.0f;
                numStandard3 = 30.0f;
            }

        } else {
            if (user.getAge() < 40) {
                numStandard1 = 21.0f;
                numStandard2 = 28.0f;
                numStandard3 = 40.0f;
            } else if (user.getAge() >= 40 && user.getAge() < 60) {
                numStandard1 = 22.0f;
                numStandard2 = 29.0f;
                numStandard3 = 41.0f;
            } else {
                numStandard1 = 23.0f;
                numStandard2 = 30.0f;
                numStandard3 = 42.0f;
            }
        }


        //fat
        if (body.getFatPercentage() <= numStandard1) {
            return R.color.body_status1;
        } else if (body.getFatPercentage() > numStandard1 && body.getFatPercentage() <= numStandard2) {
            return R.color.body_status2;
        } else if (body.getFatPercentage() > numStandard2 && body.getFatPercentage() <= numStandard3) {
            return R.color.body_status3;
        } else {
            return R.color.body_status4;
        }

    }


    //BMI超重判断
    public static void setBmiOverweightStatus(Context context, BodyBean body, TextView status) {
        // A BMI of 18.5 itself reads thinner here, while 25 and 30 start the higher bands. The
        // last test is an else if, so a reading that fails every comparison, such as NaN, leaves
        // the TextView as it was.
        if (body.getBmi() <= 18.5) {
            status.setText(context.getResources().getString(R.string.words_thinner)); //偏瘦
            status.setBackgroundResource(R.drawable.shape_status1);
            status.setTextColor(context.getResources().getColor(R.color.body_status1));
        } else if (body.getBmi() > 18.5 && body.getBmi() < 25) {
            status.setText(context.getResources().getString(R.string.words_standard));
            status.setBackgroundResource(R.drawable.shape_status2);
            status.setTextColor(context.getResources().getColor(R.color.body_status2));
        } else if (body.getBmi() >= 25 && body.getBmi() < 30) {
            status.setText(context.getResources().getString(R.string.words_overweight));
            status.setBackgroundResource(R.drawable.shape_status3);
            status.setTextColor(context.getResources().getColor(R.color.body_status3));
        } else if (body.getBmi() >= 30) {
            status.setText(context.getResources().getString(R.string.words_severe_obesity));
            status.setBackgroundResource(R.drawable.shape_status4);
            status.setTextColor(context.getResources().getColor(R.color.body_status4));
        }
    }


    /**
     * Returns the color id for the 18.5/25/30 scale. Unlike setBmiOverweightStatus, the last case
     * is a plain else, so any reading not caught above, NaN included, returns body_status4.
     */
    public static int getBmiOverweightColor(BodyBean body) {

        if (body.getBmi() <= 18.5) {
            return R.color.body_status1;
        } else if (body.getBmi() > 18.5 && body.getBmi() < 25) {
            return R.color.body_status2;
        } else if (body.getBmi() >= 25 && body.getBmi() < 30) {
            return R.color.body_status3;
        } else {
            return R.color.body_status4;
        }
    }

    /**
     * Chooses which string-array resource lists the body items: body_info_list when weight and fat
     * percentage are both positive, body_info_list1 when only weight is positive, and an empty
     * ArrayList when weight is zero or less. Arrays.asList gives a fixed-size list backed by the
     * resource array, so the first two results reject add and remove, while the empty list can
     * grow.
     */
    public static List<String> getBodyInfoList(Context context, BodyBean body) {
        //有体重，有脂肪
        if (body.getWeight() > 0) {
            if (body.getFatPercentage() > 0) {
                String[] arr = context.getResources().getStringArray(R.array.body_info_list);
                return Arrays.asList(arr);
            } else {
                String[] arr = context.getResources().getStringArray(R.array.body_info_list1);
                return Arrays.asList(arr);
            }
        }
        return new ArrayList<>();
    }


    //体重判断
    public static void setWeightStatus(Context context, UserBean.SubUserBean user, BodyBean body, TextView status) {
        // There are three outcomes: below the BMI 18.5 weight reads thinner, below the BMI 24
        // weight reads standard, and any heavier weight reads too fat. setWeightCategoryStatus
        // adds a fourth, obesity band on the same limits.
        double w1 = 18.5f * user.getHeight() / 100f * user.getHeight() / 100f;
        double w2 = 24f * user.getHeight() / 100f * user.getHeight() / 100f;
        double w3 = 27f * user.getHeight() / 100f * user.getHeight() / 100f;

        if (body.getWeight() < w1) {
            status.setText(context.getResources().getString(R.string.words_thinner));
            status.setBackgroundResource(R.drawable.shape_status1);
            status.setTextColor(context.getResources().getColor(R.color.body_status1));
        } else if (body.getWeight() >= w1 && body.getWeight() < w2) {
            status.setText(context.getResources().getString(R.string.words_standard));
            status.setBackgroundResource(R.drawable.shape_status2);
            status.setTextColor(context.getResources().getColor(R.color.body_status2));
        } else {
            status.setText(context.getResources().getString(R.string.words_too_fat));//偏胖
            status.setBackgroundResource(R.drawable.shape_status3);
            status.setTextColor(context.getResources().getColor(R.color.body_status3));
        }
    }


    //获取体重颜色
    public static int getWeightColor(UserBean.SubUserBean user, BodyBean body) {
        // The three color ids mirror setWeightStatus, while getIdealWeightColor splits the top
        // band again at the BMI 27 weight.
        double w1 = 18.5f * user.getHeight() / 100f * user.getHeight() / 100f;
        double w2 = 24f * user.getHeight() / 100f * user.getHeight() / 100f;
        double w3 = 27f * user.getHeight() / 100f * user.getHeight() / 100f;

        if (body.getWeight() < w1) return R.color.body_status1;
        else if (body.getWeight() >= w1 && body.getWeight() < w2) return R.color.body_status2;
        else return R.color.body_status3;
    }

    //肌肉率判断
    public static void setMusclePercentageStatus(Context context, UserBean.SubUserBean user, BodyBean body, TextView status) {
        // This is the same height table as showMusclePercentageGauge.
        float numStandard1 = 38.5f;
        float numStandard2 = 46.5f;

        if (user.getSex() == 1)   // 1男  2女
        {
            if (user.getHeight() < 160) {   //小于 1.6米
                numStandard1 = 38.5f;
                numStandard2 = 46.5f;
            } else if (user.getHeight() >= 160 && user.getHeight() < 170) { // 1.6米-170
                numStandard1 = 44.0f;
                numStandard2 = 52.4f;
            } else {  //大于 1.70
                numStandard1 = 49.4f;
                numStandard2 = 59.4f;
            }

        } else  //女生
        {
            if (user.getHeight() < 150) {
                numStandard1 = 29.1f;
                numStandard2 = 34.7f;
            } else if (user.getHeight() >= 150 && user.getHeight() < 160) {
                numStandard1 = 32.9f;
                numStandard2 = 37.5f;
            } else {
                numStandard1 = 36.5f;
                numStandard2 = 42.5f;
            }
        }

        //肌肉率
        if (body.getMusclePercentage() <= numStandard1) {
            // Cut points sit in the lower band here, so a reading equal to numStandard2 reads
            // standard and only values above it read excellent.
            status.setText(context.getResources().getString(R.string.words_insufficient));
            status.setBackgroundResource(R.drawable.shape_status1);
            status.setTextColor(context.getResources().getColor(R.color.body_status1));
        } else if (body.getMusclePercentage() > numStandard1 && body.getMusclePercentage() <= numStandard2) {
            status.setText(context.getResources().getString(R.string.words_standard));
            status.setBackgroundResource(R.drawable.shape_status2);
            status.setTextColor(context.getResources().getColor(R.color.body_status2));
        } else {
            status.setText(context.getResources().getString(R.string.words_excellent));
            status.setBackgroundResource(R.drawable.shape_status21);
            status.setTextColor(context.getResources().getColor(R.color.body_status21));
        }
    }


    /**
     * Returns the color id for muscle percentage, with the same table and inclusive cut points as
     * setMusclePercentageStatus. A reading of 50 for sex 2 at 165 cm returns body_status21.
     */
    public static int getMusclePercentageColor(UserBean.SubUserBean user, BodyBean body) {
        float numStandard1 = 38.5f;
        float numStandard2 = 46.5f;

        if (user.getSex() == 1)   // 1男  2女
        {
            if (user.getHeight() < 160) {   //小于 1.6米
                numStandard1 = 38.5f;
                numStandard2 = 46.5f;
            } else if (user.getHeight() >= 160 && user.getHeight() < 170) { // 1.6米-170
                numStandard1 = 44.0f;
                numStandard2 = 52.4f;
            } else {  //大于 1.70
                numStandard1 = 49.4f;
                numStandard2 = 59.4f;
            }

        } else  //女生
        {
            if (user.getHeight() < 150) {
                numStandard1 = 29.1f;
                numStandard2 = 34.7f;
            } else if (user.getHeight() >= 150 && user.getHeight() < 160) {
                numStandard1 = 32.9f;
                numStandard2 = 37.5f;
            } else {
                numStandard1 = 36.5f;
                numStandard2 = 42.5f;
            }
        }


        //肌肉率
        if (body.getMusclePercentage() <= numStandard1) {
            return R.color.body_status1;
        } else if (body.getMusclePercentage() > numStandard1 && body.getMusclePercentage() <= numStandard2) {
            return R.color.body_status2;
        } else {
            return R.color.body_status21;
        }
    }

    //bmi详细判断
    public static void setBmiSeverityStatus(Context context, BodyBean body, TextView status) {
        // There are five outcomes on the 24/27/30/40 scale of showBmiDetailedGauge. The standard
        // band uses status 2, overweight uses status 1, and the severe band is the only status in
        // this class that uses shape_status5 and body_status5.
        if (body.getBmi() < 24) {
            status.setText(context.getResources().getString(R.string.words_standard)); //standard
            status.setBackgroundResource(R.drawable.shape_status2);
            status.setTextColor(context.getResources().getColor(R.color.body_status2));
        } else if (body.getBmi() >= 24 && body.getBmi() < 27) {
            status.setText(context.getResources().getString(R.string.words_overweight)); //overweight
            status.setBackgroundResource(R.drawable.shape_status1);
            status.setTextColor(context.getResources().getColor(R.color.body_status1));
        } else if (body.getBmi() >= 27 && body.getBmi() < 30) {
            status.setText(context.getResources().getString(R.string.words_mild)); //mild
            status.setBackgroundResource(R.drawable.shape_status3);
            status.setTextColor(context.getResources().getColor(R.color.body_status3));
        } else if (body.getBmi() >= 30 && body.getBmi() < 40) {
            status.setText(context.getResources().getString(R.string.words_moderate)); //moderate
            status.setBackgroundResource(R.drawable.shape_status4);
            status.setTextColor(context.getResources().getColor(R.color.body_status4));
        } else {
            status.setText(context.getResources().getString(R.string.words_severe)); //severe
            status.setBackgroundResource(R.drawable.shape_status5);
            status.setTextColor(context.getResources().getColor(R.color.body_status5));
        }
    }


    /**
     * Returns the color id for the same five bands, so BMI 28 returns body_status3.
     */
    public static int getBmiDetailedColor(BodyBean body) {
        if (body.getBmi() < 24) {
            return R.color.body_status2;
        } else if (body.getBmi() >= 24 && body.getBmi() < 27) {
            return R.color.body_status1;
        } else if (body.getBmi() >= 27 && body.getBmi() < 30) {
            return R.color.body_status3;
        } else if (body.getBmi() >= 30 && body.getBmi() < 40) {
            return R.color.body_status4;
        } else {
            return R.color.body_status5;
        }
    }


    //蛋白质百分比判断
    public static void setProteinPercentageStatus(Context context, BodyBean body, TextView status) {
        // 16 and 20 both count as standard because the upper test is <=, and 20.5 reads excellent.
        // The gauge starts its top band at 20 itself.
        if (body.getProteinPercentage() < 16.0) {
            status.setText(context.getResources().getString(R.string.words_insufficient)); //不足
            status.setBackgroundResource(R.drawable.shape_status1);
            status.setTextColor(context.getResources().getColor(R.color.body_status1));

        } else if (body.getProteinPercentage() >= 16.0 && body.getProteinPercentage() <= 20.0) {
            status.setText(context.getResources().getString(R.string.words_standard)); //标准
            status.setBackgroundResource(R.drawable.shape_status2);
            status.setTextColor(context.getResources().getColor(R.color.body_status2));
        } else //完美
        {
            status.setText(context.getResources().getString(R.string.words_excellents));
            status.setBackgroundResource(R.drawable.shape_status21);
            status.setTextColor(context.getResources().getColor(R.color.body_status21));
        }
    }

    /**
     * Returns the color id on the same closed 16 to 20 range as setProteinPercentageStatus.
     */
    public static int getProteinPercentageColor(BodyBean body) {
        if (body.getProteinPercentage() < 16.0) {
            return R.color.body_status1;

        } else if (body.getProteinPercentage() >= 16.0 && body.getProteinPercentage() <= 20.0) {
            return R.color.body_status2;
        } else //完美
        {
            return R.color.body_status21;
        }
    }

    //根据 体重的出来所属分类
    public static void setWeightCategoryStatus(Context context, UserBean.SubUserBean user, BodyBean body, TextView status) {
        double w1 = 18.5f * user.getHeight() / 100f * user.getHeight() / 100f;  //拿到当前身高最小的体重标准
        double w2 = 24f * user.getHeight() / 100f * user.getHeight() / 100f; //拿到当前身高最标准的体重标准
        double w3 = 27f * user.getHeight() / 100f * user.getHeight() / 100f;  //   拿到当前身高最大的体重标准
        // There are four outcomes on the BMI 18.5, 24 and 27 weights for the stored height. At 170
        // cm, 75 kg reads too fat and 80 kg reads obesity.
        if (body.getWeight() < w1) {
            status.setText(context.getResources().getString(R.string.words_thinner));
            status.setBackgroundResource(R.drawable.shape_status1);
            status.setTextColor(context.getResources().getColor(R.color.body_status1));
        } else if (body.getWeight() >= w1 && body.getWeight() < w2) { //大于最小的，而且小于最大的
            status.setText(context.getResources().getString(R.string.words_standard));
            status.setBackgroundResource(R.drawable.shape_status2);
            status.setTextColor(context.getResources().getColor(R.color.body_status2));
        } else if (body.getWeight() >= w2 && body.getWeight() < w3) {
            status.setText(context.getResources().getString(R.string.words_too_fat));
            status.setBackgroundResource(R.drawable.shape_status3);
            status.setTextColor(context.getResources().getColor(R.color.body_status3));
        } else {
            status.setText(context.getResources().getString(R.string.words_obesity));
            status.setBackgroundResource(R.drawable.shape_status4);
            status.setTextColor(context.getResources().getColor(R.color.body_status4));
        }
    }

    //血管内脂肪判断
    public static void setSubFatPercentageStatus(Context context, BodyBean body, TextView status) {
        // The thresholds come from body.getSex(), the sex stored with the measurement, not from
        // the profile. The values match showSubFatPercentageGauge, but each cut point belongs to
        // its lower band.
        double numStandard1 = 18.5;
        double numStandard2 = 26.7;
        double numStandard3 = 30.8;
        if (body.getSex() == 1)   //男
            numStandard1 = 8.6;
        else
            numStandard1 = 18.5;

        if (body.getSex() == 1)   //男
            numStandard2 = 16.7;
        else
            numStandard2 = 26.7;

        if (body.getSex() == 1)   //男
            numStandard3 = 20.7;
        else
            numStandard3 = 30.8;


        //血管内脂肪
        if (body.getSubFatPercentage() <= numStandard1) {
            status.setText(context.getResources().getString(R.string.words_thinner)); //偏瘦
            status.setBackgroundResource(R.drawable.shape_status1);
            status.setTextColor(context.getResources().getColor(R.color.body_status1));
        } else if (body.getSubFatPercentage() > numStandard1 && body.getSubFatPercentage() <= numStandard2) {
            status.setText(context.getResources().getString(R.string.words_standard));
            status.setBackgroundResource(R.drawable.shape_status2);
            status.setTextColor(context.getResources().getColor(R.color.body_status2));

        } else if (body.getSubFatPercentage() > numStandard2 && body.getSubFatPercentage() <= numStandard3) {
            // The two upper bands read too high and severely high here, while the gauge labels
            // them too fat and obesity.
            status.setText(context.getResources().getString(R.string.words_too_high));
            status.setBackgroundResource(R.drawable.shape_status3);
            status.setTextColor(context.getResources().getColor(R.color.body_status3));
        } else {
            status.setText(context.getResources().getString(R.string.words_severely_high));
            status.setBackgroundResource(R.drawable.shape_status4);
            status.setTextColor(context.getResources().getColor(R.color.body_status4));
        }
    }

    /**
     * Returns the color id on the same scale, with sex taken from the measurement, so 27 for sex 2
     * returns body_status3.
     */
    public static int getSubFatPercentageColor(BodyBean body) {
        double numStandard1 = 18.5;
        double numStandard2 = 26.7;
        double numStandard3 = 30.8;
        if (body.getSex() == 1)   //男
            numStandard1 = 8.6;
        else
            numStandard1 = 18.5;

        if (body.getSex() == 1)   //男
            numStandard2 = 16.7;
        else
            numStandard2 = 26.7;

        if (body.getSex() == 1)   //男
            numStandard3 = 20.7;
        else
            numStandard3 = 30.8;

        //血管内脂肪
        if (body.getSubFatPercentage() <= numStandard1) {
            return R.color.body_status1;
        } else if (body.getSubFatPercentage() > numStandard1 && body.getSubFatPercentage() <= numStandard2) {
            return R.color.body_status2;
        } else if (body.getSubFatPercentage() > numStandard2 && body.getSubFatPercentage() <= numStandard3) {
            return R.color.body_status3;
        } else {
            return R.color.body_status4;
        }
    }

    //内脏脂肪判断
    public static void setVisceralFatSquareStatus(Context context, BodyBean body, TextView status) {
        // Uses the same literals 80 and 140 as the comparisons in showVisceralFatSquareGauge, so
        // 80 itself reads alert and 140 reads danger.
        if (body.getVisceralFatSquer() < 80) {
            status.setText(context.getResources().getString(R.string.words_standard));
            status.setBackgroundResource(R.drawable.shape_status2);
            status.setTextColor(context.getResources().getColor(R.color.body_status2));

        } else if (body.getVisceralFatSquer() >= 80 && body.getVisceralFatSquer() < 140) {
            status.setText(context.getResources().getString(R.string.words_alert));
            status.setBackgroundResource(R.drawable.shape_status3);
            status.setTextColor(context.getResources().getColor(R.color.body_status3));
        } else {
            status.setText(context.getResources().getString(R.string.words_danger));
            status.setBackgroundResource(R.drawable.shape_status4);

            status.setTextColor(context.getResources().getColor(R.color.body_status4));
        }
    }

    //水含量判断
    public static void setWaterPercentageStatus(Context context, UserBean.SubUserBean user, BodyBean body, TextView status) {

        // This is the same table as showWaterPercentageGauge.
        float numStandard1 = 52.3f;
        float numStandard2 = 55.6f;
        if (user.getSex() == 1) {
            //男
            if (user.getAge() >= 32) {
                numStandard1 = 52.3f;
                numStandard2 = 55.6f;
            } else {
                numStandard1 = 53.6f;
                numStandard2 = 57f;
            }


        } else {
            //女
            if (user.getAge() >= 32) {
                numStandard1 = 52.3f;
                numStandard2 = 55.6f;
            } else {
                numStandard1 = 49.5f;
                numStandard2 = 52.9f;
            }
        }
        // Cut points belong to the lower band, so for sex 1 under 32, exactly 53.6 reads
        // insufficient and exactly 57 reads standard.
        if (body.getWaterPercentage() <= numStandard1) {
            status.setText(context.getResources().getString(R.string.words_insufficient));
            status.setBackgroundResource(R.drawable.shape_status1);
            status.setTextColor(context.getResources().getColor(R.color.body_status1));
        } else if (body.getWaterPercentage() > numStandard1 && body.getWaterPercentage() <= numStandard2) {
            status.setText(context.getResources().getString(R.string.words_standard));
            status.setBackgroundResource(R.drawable.shape_status2);
            status.setTextColor(context.getResources().getColor(R.color.body_status2));
        } else {
            status.setText(context.getResources().getString(R.string.words_excellent));
            status.setBackgroundResource(R.drawable.shape_status21);
            status.setTextColor(context.getResources().getColor(R.color.body_status21));
        }
    }


    // 数值在 numStandard1 ~ numStandard2 范围内的比例，再乘以 end
    private static double interpolate(double value, double numStandard1, double numStandard2, float end) {
        // Returns the reading's fractional position inside [numStandard1, numStandard2],
        // multiplied by the band width end. The first argument takes any reading;
        // showBodyScoreGauge passes the body score. Example: 64 between 60 and 70 with end 0.2
        // gives 0.4 × 0.2 = 0.08. Equal bounds divide by zero in double arithmetic, giving an
        // infinite or NaN result rather than an exception.
        return ((value - numStandard1) / (numStandard2 - numStandard1) * end);

    }

    // 数值在 value2 ~ value3 范围内的比例
    private static double normalizeRatio(double value1, double value2, double value3) {
        // Gives the position of value1 between value2 and value3 as a fraction, without clamping.
        // The gauges call it only in their top band, where value1 is at least value2, so the
        // result starts at 0. Fat 35 between 27 and 100 gives 8/73 ≈ 0.110, and a value past
        // value3 gives more than 1.
        return (value1 - value2) / (value3 - value2);
    }
}
