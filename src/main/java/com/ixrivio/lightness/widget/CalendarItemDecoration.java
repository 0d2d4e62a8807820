package com.ixrivio.lightness.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * CalendarList's item decoration: a one-pixel gap around each cell so the cell frames stay apart.
 */
public class CalendarItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(1, 1, 1, 1);
    }
}
