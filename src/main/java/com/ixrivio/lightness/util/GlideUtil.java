package com.ixrivio.lightness.util;

import android.widget.ImageView;

import com.ixrivio.lightness.R;

/**
 * Local avatars. A user's avatar is stored as the 1-based position in avatars ("1" is
 * avatars[0]); "0", empty or unknown ids show the default avatar.
 */
public class GlideUtil {

    public static final Integer[] avatars = {
            R.drawable.icon_avatar1, R.drawable.icon_avatar2, R.drawable.icon_avatar3,
            R.drawable.icon_avatar4, R.drawable.icon_avatar5, R.drawable.icon_avatar6};

    public static void setLocalAvatar(String avatarId, ImageView imageView) {
        int index = -1;
        try {
            index = Integer.parseInt(avatarId) - 1;
        } catch (NumberFormatException ignored) {
            // null, empty or not a number: default avatar
        }
        if (index >= 0 && index < avatars.length) {
            imageView.setImageResource(avatars[index]);
        } else {
            imageView.setImageResource(R.drawable.icon_default_male);
        }
    }
}
