/*
 * Reports whether the active network is connected, reading the service through the application
 * instance so any caller can use it.
 */
package com.ixrivio.lightness.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixrivio.lightness.main.MyApplication;

/**
 * Tells whether the device has a connected network.
 */
public class NetUtil
{
    public static boolean isNet()
    {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both give false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
