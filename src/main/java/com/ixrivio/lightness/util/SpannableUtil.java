/*
 * Turns a display string into a SpannableString whose trailing or given range is tappable and
 * drawn without an underline. clickableSpan chooses how many trailing characters to link based on
 * the system language and sends taps to JumpPermissionManagement.goToSetting. getClickableSpan
 * takes explicit offsets into a string resource and opens PrivacyPolicyActivity. Both apply the
 * ClickableSpan and a NoUnderlineSpan over the same range, and the host TextView needs a link
 * movement method for the taps to register.
 */
package com.ixrivio.lightness.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ixrivio.lightness.privacy.PrivacyPolicyActivity;

public class SpannableUtil {
    public static SpannableString clickableSpan(Activity activity, String string) {
        // The length of the linked tail depends on the language. The checks run in order against
        // the combined tag from StringUtil.getSystemLanguage, so the first code it contains wins.
        // For example, a 40-character English string falls to the default branch and links
        // characters 26 to 39. A string shorter than its tail gives a negative start, and setSpan
        // throws.
        int startLength;
        if (StringUtil.getSystemLanguage().contains("zh")) {
            startLength = string.length() - 5;
        } else if (StringUtil.getSystemLanguage().contains("de")) {
            startLength = string.length() - 29;
        } else if (StringUtil.getSystemLanguage().contains("es")) {
            startLength = string.length() - 21;
        } else if (StringUtil.getSystemLanguage().contains("fr")) {
            startLength = string.length() - 20;
        } else if (StringUtil.getSystemLanguage().contains("it")) {
            startLength = string.length() - 22;
        } else if (StringUtil.getSystemLanguage().contains("ko")) {
            startLength = string.length() - 12;
        } else if (StringUtil.getSystemLanguage().contains("tr")) {
            startLength = string.length() - 22;
        } else if (StringUtil.getSystemLanguage().contains("ja")) {
            startLength = string.length() - 11;
        } else {
            startLength = string.length() - 14;
        }

        SpannableString spannableString = new SpannableString(string);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                JumpPermissionManagement.goToSetting(activity);
            }
        };
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
        spannableString.setSpan(clickableSpan, startLength, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new NoUnderlineSpan(), startLength, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * start and end are character offsets into the resolved string resource. They must lie
     * within its length, with start not after end. A tap opens the privacy policy.
     */
    public static SpannableString getClickableSpan(Context context, int stringID, int start, int end) {
        SpannableString spannableString = new SpannableString(context.getString(stringID));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                context.startActivity(new Intent(context, PrivacyPolicyActivity.class));
            }
        };
        // end is exclusive, so the span covers start through end minus one.
        spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new NoUnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }
}
