/*
 * Draws a horizontal bar of equal-width coloured sections across the middle third of the view's
 * height, with an optional thumb placed by progress along the same span. The setters only store
 * state and call invalidate, and onDraw works out all the geometry from the current size.
 */
package com.ixrivio.lightness.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A gauge bar cut into equal coloured sections, with a thumb drawn at the progress (0-100).
 * setMulticlourCount gives the number of thresholds, so the bar has one section more.
 */
public class MyProgressBar extends View
{
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Colours are used in order, one per section; colours beyond the section count are ignored.
     */
    private int[] sectionColors = new int[0];
    private int thresholdCount;
    private int progress;
    private Drawable thumb;

    public MyProgressBar(Context context)
    {
        super(context);
    }

    public MyProgressBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setThumb(Drawable thumb)
    {
        this.thumb = thumb;
        invalidate();
    }

    public void setProgress(int progress)
    {
        // Clamped to 0..100, so 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress()
    {
        return progress;
    }

    public void setMulticlourCount(int count)
    {
        this.thresholdCount = count;
        invalidate();
    }

    public void setSectionColors(int... colors)
    {
        this.sectionColors = colors;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // The section count is capped by the colours available: 3 thresholds with 5 colours give 4
        // sections, with 2 colours only 2, and zero sections draws no bar.
        int sections = Math.min(thresholdCount + 1, sectionColors.length);
        int thumbSize = getHeight();
        // The bar is inset by half the thumb size on each side so that a thumb at 0 or 100 stays
        // inside the view: on a 400x40 view the bar runs from x 20 to 380, and progress 50 puts
        // the thumb at 180..220.
        float left = thumbSize / 2f;
        float width = getWidth() - thumbSize;
        float barTop = getHeight() / 3f;
        float barBottom = getHeight() * 2 / 3f;
        for (int i = 0; i < sections; i++)
        {
            paint.setColor(sectionColors[i]);
            canvas.drawRect(left + width * i / sections, barTop, left + width * (i + 1) / sections, barBottom, paint);
        }
        if (thumb != null)
        {
            int x = (int) (left + width * progress / 100f);
            thumb.setBounds(x - thumbSize / 2, 0, x + thumbSize / 2, thumbSize);
            thumb.draw(canvas);
        }
    }
}
