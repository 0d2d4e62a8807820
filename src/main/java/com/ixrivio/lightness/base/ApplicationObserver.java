/*
 * Starts the scale's BLE scan when the observed lifecycle reaches ON_START and stops it on
 * ON_STOP. Of the other events, only ON_DESTROY does anything, and it just logs.
 */
package com.ixrivio.lightness.base;

import yoda.ble.ScaleBleManager;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.ixrivio.lightness.util.PermissionUtil;
import com.ixrivio.lightness.util.SharePreferenceUtil;

import androidx.lifecycle.LifecycleObserver;

/**
 * APP 后台监听
 */

public class ApplicationObserver implements LifecycleObserver
{

    private final String tag = getClass().getName();

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate()
    {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop()
    {
        // Stops scanning no matter what the first-enter flag or permission checks decided in
        // onStart.
        ScaleBleManager.getInstance().stopScan();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart()
    {
        // "firstEnter" is read with a default of true, so no scan starts until that flag has been
        // stored as false. On Android 12 and later, the Bluetooth permission check must also pass.
        if(!SharePreferenceUtil.getBoolean("firstEnter",true))
        {
            if(PermissionUtil.isAndroid12()) {
                //android 12及以上设备
                if(PermissionUtil.isBluetoothPermission())
                {
                    ScaleBleManager.getInstance().startScan();
                }
            }else{
                //12以下
                ScaleBleManager.getInstance().startScan();
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause()
    {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume()
    {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy()
    {
        Log.e(tag, "Lifecycle.Event.ON_DESTROY");
    }
}
