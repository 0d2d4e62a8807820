/*
 * Covers the app's start and the local store without a server. It checks the splash's choice of
 * next screen, the welcome flow, the scan that ApplicationObserver starts, and UserManager saving
 * and reading users, readings, devices and the current-user record. splashThenNext() builds a
 * SplashActivity, advances the main looper two seconds and returns the intent the splash started.
 * tearDown closes the store and stops any scan, since both are singletons that outlive the test.
 */
package com.ixrivio.lightness.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.api.bean.BodyBean;
import com.ixrivio.lightness.api.bean.DeviceBean;
import com.ixrivio.lightness.api.bean.UserBean;
import com.ixrivio.lightness.base.ApplicationObserver;
import com.ixrivio.lightness.login.LoginActivity;
import com.ixrivio.lightness.util.SharePreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.db.UserManager;
import yoda.ble.ScaleBleManager;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void tearDown() {
        UserManager.getInstance().close();
        ScaleBleManager.getInstance().stopScan();
    }

    private Intent splashThenNext() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the looper's clock two seconds so the splash's delayed start runs; the intent
        // is then read from the splash's shadow.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsWelcomeThenLoginAndLaterStartsScan() {
        // Nothing is stored yet in this test, so the first start goes to WelcomeActivity.
        Intent next = splashThenNext();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
        welcome.findViewById(R.id.bt_start).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());

        // a later start without a token goes straight to the login screen
        assertEquals(LoginActivity.class.getName(), splashThenNext().getComponent().getClassName());

        // and the app-start scan runs once the Bluetooth permissions are there
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        // ApplicationObserver is called directly rather than through the process lifecycle. With
        // the permissions granted, its onStart is expected to set the manager scanning.
        new ApplicationObserver().onStart();
        assertTrue(ScaleBleManager.getInstance().scanning);
    }

    @Test
    public void localStoreKeepsUserMeasurementDeviceAndSwitchesUser() {
        UserBean user = new UserBean();
        user.setId(7);
        user.setNickName("Ann");
        user.setIfPerfect(1);
        user.setSubUsers(new java.util.ArrayList<>());
        UserManager store = UserManager.getInstance();
        store.saveUser(user);
        store.saveCurrentUser(7, 7);
        assertEquals("Ann", store.getSubUserById(7).getNickName());

        BodyBean body = new BodyBean();
        body.setWeightId(1001L);
        body.setUserId(7);
        body.setWeight(70.5);
        body.setCreateTime("2026-12-01 08:00:00");
        body.setCreateDate("2026-12-01");
        store.saveBody(body);
        assertEquals(70.5, store.getLatestBody(7).getWeight(), 0.001);

        DeviceBean device = new DeviceBean();
        device.setUserId(7);
        device.setDeviceName("Yoda-1207");
        device.setProductBleAddress("AA:BB:CC:DD:EE:FF");
        store.saveDevice(device, 0);
        assertEquals("AA:BB:CC:DD:EE:FF", store.getDevices().get(0).getProductBleAddress());

        // User 8 was never saved, yet the use record takes the id as given.
        store.saveCurrentUser(8, 7);
        assertEquals(8, store.getUseRecord().getUserId());

        // with a token and a complete profile the splash opens the main screen
        SharePreferenceUtil.put("token", "t");
        store.saveCurrentUser(7, 7);
        assertEquals(MainActivity.class.getName(), splashThenNext().getComponent().getClassName());
    }
}
