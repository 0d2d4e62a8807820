/*
 * Counts down on a TextView used as a get-code button, showing the remaining whole seconds and
 * keeping the view unclickable until the timer ends, then restoring the localized get-code label
 * and clickability. isClick mirrors the clickable state so callers can ask getClick before
 * restarting the timer, and it stays true until the first tick.
 */
package com.ixrivio.lightness.util;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.main.MyApplication;

public class TimeCount extends CountDownTimer {
    private TextView textView;
    private boolean isClick = true;

    public TimeCount(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onFinish() {
        setButtonInfo(MyApplication.getInstance().getString(R.string.words_get_code), true);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59400 ms left shows as 59s.
        setButtonInfo(millisUntilFinished / 1000 + "s", false);

    }

    public boolean getClick() {
        return isClick;
    }

    private void setButtonInfo(String info, boolean clickable) {
        textView.setText(info);
        isClick = clickable;
        if (clickable) {
            textView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.style_color));
        } else {
            textView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.style_color));
        }
        // Toggling clickable blocks taps on the view while the countdown runs.
        textView.setClickable(clickable);
    }
}
