/*
 * Builds a bottom-sheet share dialog whose image is a detail card screenshot merged with a full
 * capture of a list or scroll view, then sends that image through a share intent.
 * initBottomSheetView renders the bitmaps once, up front, and then wires the dialog's buttons.
 * share writes the bitmap to a file, exposes it through FileProvider, starts a chooser and
 * dismisses the dialog.
 */
package com.ixrivio.lightness.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixrivio.lightness.R;

import java.io.File;

public class ShareUtil {

    public static void initBottomSheetView(Activity activity, View detailCardView, RecyclerView recyclerView, NestedScrollView nestedScrollView) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialog);
        final View bottomSheetView = LayoutInflater.from(activity).inflate(R.layout.bottom_dialog_share, null);

        Bitmap longBitmap;

        // Capture happens while the dialog is built, so the image shows the views' content at that
        // moment. recyclerView takes priority, and nestedScrollView is used only when recyclerView
        // is null, so it must then be non-null.
        Bitmap cardBitmap = FullScreenUtil.takeScreenShotOfView(detailCardView);
        if (recyclerView != null) {
            longBitmap = FullScreenUtil.shotRecyclerView(recyclerView);
        } else {
            longBitmap = FullScreenUtil.shotScrollView(nestedScrollView);
        }
        Bitmap shareBitmap = FullScreenUtil.mergeBitmap(cardBitmap, longBitmap, false);

        TextView cancel = bottomSheetView.findViewById(R.id.tv_cancel);
        ImageView wechat = bottomSheetView.findViewById(R.id.iv_wechat);
        ImageView qq = bottomSheetView.findViewById(R.id.iv_qq);

        cancel.setOnClickListener(v -> bottomSheetDialog.dismiss());
        wechat.setOnClickListener(v -> share(activity, bottomSheetDialog, shareBitmap));

        bottomSheetDialog.setContentView(bottomSheetView);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.show();
    }

    public static void share(Activity activity, BottomSheetDialog bottomSheetDialog, Bitmap bitmap) {
        File bitmapFile = FullScreenUtil.saveBitmap(bitmap);
        // The authority is the package name plus .fileprovider and must match a FileProvider
        // declared for the app, otherwise getUriForFile throws IllegalArgumentException.
        Uri shareIntentUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", bitmapFile);

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // setPackage restricts the send to a single target application package instead of every
        // app that accepts images.
        shareIntent.setPackage("com.twitter.android");
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, shareIntentUri);
        // The chooser is started before the dialog is dismissed, so the sheet closes whether or
        // not the user picks a target.
        activity.startActivity(Intent.createChooser(shareIntent, "share"));

        bottomSheetDialog.dismiss();
    }
}
