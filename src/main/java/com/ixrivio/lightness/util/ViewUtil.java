package com.ixrivio.lightness.util;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ViewUtil
{
    /**
     * Gives the list a vertical layout manager: one column is a plain list, more make a grid.
     * A non-zero reverse lays the items out from the bottom up.
     */
    public static void initRecyclerView(Context context, RecyclerView recyclerView, int spanCount, int reverse)
    {
        if (spanCount > 1)
            recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, reverse != 0));
        else
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, reverse != 0));
    }
}
