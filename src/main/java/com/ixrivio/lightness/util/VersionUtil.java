package com.ixrivio.lightness.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed app's version code, sent with the update check.
 */
public class VersionUtil
{
    public static int getCode(Context context)
    {
        try
        {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e)
        {
            return 0;
        }
    }
}
