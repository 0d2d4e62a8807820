package com.ixrivio.lightness.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil
{
    /**
     * A time stamp in ms as "yyyy-MM-dd HH:mm:ss", the form the app stores times in.
     */
    public static String stampToTime(long stamp)
    {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(stamp));
    }
}
