/*
 * Sets up process-wide services once at process start and keeps a static registry of open
 * activities. onCreate publishes the instance, attaches a process lifecycle observer, then
 * initialises preferences, the scale Bluetooth manager and the user store. Screens register and
 * unregister through addActivity and removeActivity, so finishAllActivities can close the ones
 * still listed.
 */
package com.ixrivio.lightness.main;

import yoda.ble.ScaleBleManager;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.ProcessLifecycleOwner;

import app.db.UserManager;

import com.ixrivio.lightness.base.ApplicationObserver;
import com.ixrivio.lightness.util.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {


    public static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the other setup steps; getInstance returns null until this line runs.
        instance = this;
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new ApplicationObserver());
        SharePreferenceUtil.init(this);
        ScaleBleManager.getInstance().init(this);
        UserManager.getInstance();
    }


    private final static List<Activity> activities = new ArrayList<>();

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }


    public static void finishAllActivities() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
