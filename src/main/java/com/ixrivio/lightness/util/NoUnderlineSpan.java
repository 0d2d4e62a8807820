package com.ixrivio.lightness.util;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

/**
 * Removes the underline a clickable span draws over its text.
 */
public class NoUnderlineSpan extends UnderlineSpan
{
    @Override
    public void updateDrawState(TextPaint ds)
    {
        ds.setUnderlineText(false);
    }
}
