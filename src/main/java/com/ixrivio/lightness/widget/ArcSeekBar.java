/*
 * Draws a rounded arc gauge. onDraw paints the grey track over the full arc, then the progress arc
 * over the part set by progress, then the thumb circle at its end. setProgress clamps progress to
 * 0-180. The animated setter steps through that same method, so every frame is clamped and
 * redrawn. Colours are set from resource ids.
 */
package com.ixrivio.lightness.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Arc gauge of the home cards: a grey track, a coloured progress arc and a round thumb at its end.
 * Progress runs from 0 to 180 (the BMI bands of BodyPresenter add up to 180) over a 260 degree arc
 * opening downwards.
 */
public class ArcSeekBar extends View {

    private static final int MAX = 180;
    /**
     * Angles are in degrees, clockwise from three o'clock. The arc starts at 140 and ends at 400,
     * which is 40, leaving a 100-degree gap centred at the bottom.
     */
    private static final float START_ANGLE = 140;
    private static final float SWEEP_ANGLE = 260;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private float strokeWidth;
    private int progress;
    private ValueAnimator animator;

    public ArcSeekBar(Context context) {
        this(context, null);
    }

    public ArcSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is 6 dp in pixels; onDraw also uses it for the arc inset and the thumb radius.
        strokeWidth = 6 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(Color.LTGRAY);
        // set copies the style, cap and width, so only the colour differs from the track.
        progressPaint.set(trackPaint);
        progressPaint.setColor(Color.GRAY);
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(Color.DKGRAY);
    }

    public void setProgressColorResource(int colorRes) {
        progressPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    public void setThumbColorResource(int colorRes) {
        thumbPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    public void setProgress(int progress) {
        // Values outside 0-180 are clamped, e.g. 200 gives 180 and -5 gives 0.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    /**
     * Sweeps the arc from 0 to the given progress in durationMs, so each bind replays the move as
     * the pointer rotation beside it does.
     */
    public void setProgressWithAnimation(int progress, int durationMs) {
        // Cancelling the previous animator stops its updates from overwriting the new run's
        // values.
        if (animator != null) {
            animator.cancel();
        }
        // The target is not clamped here; setProgress clamps each step, so a target of 250 stays
        // at 180 for the rest of the run.
        animator = ValueAnimator.ofInt(0, progress);
        animator.setDuration(durationMs);
        animator.addUpdateListener(a -> setProgress((int) a.getAnimatedValue()));
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius leaves 1.5 stroke widths of room on each side, which fits the thumb, whose
        // radius is 1.5 stroke widths.
        float radius = (Math.min(getWidth(), getHeight()) - strokeWidth * 3) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // For example, progress 90 sweeps 130 degrees, half the arc.
        float sweep = SWEEP_ANGLE * progress / MAX;
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        canvas.drawArc(arcRect, START_ANGLE, sweep, false, progressPaint);
        // The thumb sits on the circle at the arc's end angle; at progress 0 that is 140 degrees,
        // lower left.
        double end = Math.toRadians(START_ANGLE + sweep);
        canvas.drawCircle(cx + (float) (radius * Math.cos(end)), cy + (float) (radius * Math.sin(end)),
                strokeWidth * 1.5f, thumbPaint);
    }
}
