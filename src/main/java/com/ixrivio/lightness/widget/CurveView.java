/*
 * Draws a polyline through values scaled between the smallest and the largest. Each point has its
 * value text above it and its label at the bottom edge, and the unit sits in the top left corner.
 * setContentWidth sets how wide onMeasure makes the view, and setData sets what onDraw plots. The
 * two are independent, so a count that differs from the data size changes the spacing of the
 * points.
 */
package com.ixrivio.lightness.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Line chart of one metric for the trend tab, placed in a HorizontalScrollView: one point per
 * value, its value above it and its date label below. setContentWidth takes the number of points;
 * the view is as wide as the screen or, with many points, wider so that it scrolls.
 */
public class CurveView extends View {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private List<String> labels = new ArrayList<>();
    private List<String> values = new ArrayList<>();
    private String unit = "";
    private int pointCount;

    public CurveView(Context context) {
        this(context, null);
    }

    public CurveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CurveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setColor(Color.parseColor("#69CDD1"));
        linePaint.setStrokeWidth(dp(2));
        pointPaint.setColor(Color.parseColor("#69CDD1"));
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(dp(11));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setContentWidth(int count) {
        pointCount = count;
        requestLayout();
    }

    public void setData(List<String> labels, List<String> values, String unit) {
        this.labels = labels;
        this.values = values;
        this.unit = unit;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view gets 60 dp per point plus 20 dp of padding on each side, but is never narrower
        // than the screen. For example, 10 points on a 1080 px screen at density 3 need 1920 px,
        // so the view is wider than the screen and scrolls.
        int width = Math.max(getResources().getDisplayMetrics().widthPixels, (int) (pointCount * dp(60) + dp(40)));
        // Inside a scroll container the height can come in unspecified; 220 dp is used then.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) dp(220) : MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Labels or values past the end of the shorter list are not drawn.
        int count = Math.min(labels.size(), values.size());
        if (count == 0) {
            return;
        }
        float max = Float.NEGATIVE_INFINITY;
        float min = Float.POSITIVE_INFINITY;
        for (int i = 0; i < count; i++) {
            // Every plotted value is parsed as a float; the min and max found here scale each y
            // below.
            float v = Float.parseFloat(values.get(i));
            max = Math.max(max, v);
            min = Math.min(min, v);
        }
        // Margins of 30 dp at top and bottom keep the value texts and the date labels clear of the
        // curve.
        float top = dp(30);
        float bottom = getHeight() - dp(30);
        // The width minus the two 20 dp paddings is split into equal slots, and each point sits
        // mid-slot. With 400 dp usable and 4 points, x falls at 70, 170, 270 and 370 dp.
        float step = (getWidth() - dp(40)) / count;
        float range = max - min;
        canvas.drawText(unit, dp(20), dp(14), textPaint);
        float lastX = 0;
        float lastY = 0;
        for (int i = 0; i < count; i++) {
            float x = dp(20) + step * (i + 0.5f);
            // Equal values sit in the middle; otherwise the lowest value is at the bottom.
            float y = range == 0 ? (top + bottom) / 2
                    : bottom - (Float.parseFloat(values.get(i)) - min) / range * (bottom - top);
            // The first point has no earlier point to join, so no line is drawn for it.
            if (i > 0) {
                canvas.drawLine(lastX, lastY, x, y, linePaint);
            }
            canvas.drawCircle(x, y, dp(4), pointPaint);
            canvas.drawText(values.get(i), x, y - dp(8), textPaint);
            // Labels sit 8 dp above the bottom edge, inside the 30 dp margin.
            canvas.drawText(labels.get(i), x, getHeight() - dp(8), textPaint);
            lastX = x;
            lastY = y;
        }
    }
}
