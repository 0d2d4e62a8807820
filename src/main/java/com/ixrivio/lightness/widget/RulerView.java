/*
 * Draws a tick ruler centred on a selected value and lets the user change it by dragging. setValue
 * fixes the range, step and decimal scale, round clamps and rounds every value that touch
 * produces, and onDraw turns the value back into a tick index to lay out the ticks. The listener
 * hears only of changes made by touch, not by setValue.
 */
package com.ixrivio.lightness.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Horizontal ruler: the selected value sits under the fixed centre line, and dragging the ruler
 * sideways moves it one step per tick. Every tenth tick is long and labelled.
 */
public class RulerView extends View {

    public interface OnValueChangeListener {
        void updateWeight(float value);
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels between neighbouring ticks, 8 dp (16 px at density 2), and also the drag distance of
     * one step.
     */
    private final float tickSpacing;
    private float min;
    private float max;
    private float step = 1;
    /**
     * Decimal places of step; it is negative for steps such as 10, which round treats as 0.
     */
    private int scale;
    private float value;
    // X at which the last whole step was taken while dragging.
    private float lastX;
    private OnValueChangeListener listener;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        tickSpacing = 8 * density;
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(density);
        indicatorPaint.setColor(Color.rgb(0x2E, 0x7D, 0x32));
        indicatorPaint.setStrokeWidth(3 * density);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The value is kept inside [min, max] and rounded to the decimals of step.
     */
    public void setValue(float selected, float min, float max, float step) {
        this.min = min;
        this.max = max;
        this.step = step;
        // Step 0.5 gives scale 1, step 1 ("1.0") gives 0 after stripping zeros, and step 10 gives
        // -1.
        this.scale = new BigDecimal(String.valueOf(step)).stripTrailingZeros().scale();
        this.value = round(selected);
        invalidate();
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    private float round(float v) {
        v = Math.max(min, Math.min(max, v));
        // Rounds the float's decimal string with HALF_UP, so with step 0.1 the value 65.349
        // becomes 65.3 and 65.35 becomes 65.4.
        return new BigDecimal(String.valueOf(v)).setScale(Math.max(scale, 0), BigDecimal.ROUND_HALF_UP).floatValue();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Dragging to the left brings higher values under the centre line.
                int steps = (int) ((lastX - event.getX()) / tickSpacing);
                if (steps != 0) {
                    // Only the whole steps taken are removed from lastX, so the remainder carries
                    // over: at 16 px per tick a drag from 100 to 60 gives 2 steps and leaves lastX
                    // at 68.
                    lastX -= steps * tickSpacing;
                    float newValue = round(value + steps * step);
                    // Once the value is clamped at min or max it stops changing, so there is
                    // neither a redraw nor a listener call.
                    if (newValue != value) {
                        value = newValue;
                        invalidate();
                        if (listener != null) {
                            listener.updateWeight(value);
                        }
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centre = getWidth() / 2f;
        int height = getHeight();
        // Index of the selected tick counted from min; visible is the number of ticks that fit
        // between the centre and the edge, plus one for a partly shown tick.
        long selected = Math.round((value - min) / step);
        long visible = (long) (centre / tickSpacing) + 1;
        for (long i = selected - visible; i <= selected + visible; i++) {
            float tick = min + i * step;
            // Skips indices before min and past max; the half-step allowance keeps the tick at max
            // despite float error.
            if (i < 0 || tick > max + step / 2) {
                continue;
            }
            float x = centre + (i - selected) * tickSpacing;
            // Long ticks fall on every tenth index from min, not on every tenth unit, and their
            // labels drop the decimals.
            boolean big = i % 10 == 0;
            canvas.drawLine(x, 0, x, big ? height / 2f : height / 4f, linePaint);
            if (big) {
                canvas.drawText(String.format(Locale.ENGLISH, "%.0f", tick), x, height * 0.8f, textPaint);
            }
        }
        canvas.drawLine(centre, 0, centre, height * 0.6f, indicatorPaint);
    }
}
