/*
 * Maps a stored numeric code to a localized label by using the code as an index into a table of
 * string resources. The three public getters differ only in the table they pass.
 */
package com.ixrivio.lightness.util;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.main.MyApplication;

/**
 * Labels for the codes BleFrameCodec stores from BodyFatSDK as strings: body type 0-6, health
 * level 0-4 and obesity level 0-2. An empty or unknown code gives "--".
 */
public class BodyFatUtil {

    private static final int[] BODY_TYPES = {R.string.body_type_0, R.string.body_type_1,
            R.string.body_type_2, R.string.body_type_3, R.string.body_type_4, R.string.body_type_5,
            R.string.body_type_6};
    private static final int[] HEALTH_LEVELS = {R.string.health_level_0, R.string.health_level_1,
            R.string.health_level_2, R.string.health_level_3, R.string.health_level_4};
    private static final int[] OBESITY_LEVELS = {R.string.obesity_level_0, R.string.obesity_level_1,
            R.string.obesity_level_2};

    public static String getBodyType(String code) {
        return label(BODY_TYPES, code);
    }

    public static String getHealthLevel(String code) {
        return label(HEALTH_LEVELS, code);
    }

    public static String getObesityLevel(String code) {
        return label(OBESITY_LEVELS, code);
    }

    private static String label(int[] labels, String code) {
        try {
            // Null, empty or non-numeric codes throw NumberFormatException here and fall through
            // to the dash.
            int index = Integer.parseInt(code);
            // The index is checked against the table length. For body type, "6" gives body_type_6,
            // while "7" or "-1" gives "--".
            if (index >= 0 && index < labels.length) {
                // The text is read through the application instance, so no Activity is needed to
                // call these getters.
                return MyApplication.getInstance().getString(labels[index]);
            }
        } catch (NumberFormatException ignored) {
            // no code stored
        }
        return "--";
    }
}
