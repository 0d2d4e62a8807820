package com.ixrivio.lightness.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrivio.lightness.main.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Lays screens out under a transparent status bar, and takes the screenshots the share sheet
 * sends.
 */
public class FullScreenUtil
{
    private static final FullScreenUtil instance = new FullScreenUtil();

    public static FullScreenUtil getInstance()
    {
        return instance;
    }

    /**
     * The content is drawn under a transparent status bar; darkIcons keeps the bar's icons
     * readable on a light screen.
     */
    public void fullScreen(Activity activity, boolean darkIcons)
    {
        Window window = activity.getWindow();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkIcons)
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static Bitmap takeScreenShotOfView(View view)
    {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * The whole list, not only its visible part: each row is bound and drawn below the last.
     */
    public static Bitmap shotRecyclerView(RecyclerView view)
    {
        RecyclerView.Adapter adapter = view.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0)
            return takeScreenShotOfView(view);
        int width = Math.max(1, view.getWidth());
        Bitmap[] rows = new Bitmap[adapter.getItemCount()];
        int height = 0;
        for (int i = 0; i < rows.length; i++)
        {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(view, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            View row = holder.itemView;
            row.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            row.layout(0, 0, width, row.getMeasuredHeight());
            rows[i] = takeScreenShotOfView(row);
            height += rows[i].getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int top = 0;
        for (Bitmap row : rows)
        {
            canvas.drawBitmap(row, 0, top, null);
            top += row.getHeight();
        }
        return bitmap;
    }

    /**
     * The scroll view's whole content, including what is scrolled out of sight.
     */
    public static Bitmap shotScrollView(NestedScrollView view)
    {
        int height = 0;
        for (int i = 0; i < view.getChildCount(); i++)
            height += view.getChildAt(i).getHeight();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * One image of the two: side by side when horizontal, else the second below the first.
     */
    public static Bitmap mergeBitmap(Bitmap first, Bitmap second, boolean horizontal)
    {
        int width = horizontal ? first.getWidth() + second.getWidth() : Math.max(first.getWidth(), second.getWidth());
        int height = horizontal ? Math.max(first.getHeight(), second.getHeight()) : first.getHeight() + second.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(first, 0, 0, null);
        canvas.drawBitmap(second, horizontal ? first.getWidth() : 0, horizontal ? 0 : first.getHeight(), null);
        return bitmap;
    }

    /**
     * Writes the image as a PNG into the app's cache, where the file provider shares it from.
     * Gives null when it can't be written.
     */
    public static File saveBitmap(Bitmap bitmap)
    {
        File file = new File(MyApplication.getInstance().getCacheDir(), "share.png");
        try (FileOutputStream out = new FileOutputStream(file))
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e)
        {
            return null;
        }
    }
}
