/*
 * Tests WeighActivity against StubScale, which plays a scale at MAC on Robolectric's Bluetooth
 * shadows. setUp resets BLE state, reopens UserManager, saves user 7 and binds a device with that
 * address to them. Each test arms a reading with scale.weigh, builds the screen, has the scale
 * advertise or broadcast, then idles the main looper. A saved reading shows as result code 101
 * with the screen finishing, and the tests check the body stored in UserManager, or in
 * SharePreferenceUtil for a visitor. tearDown disconnects ScaleBleManager so the screen's later
 * timer finds no link.
 */
package com.ixrivio.lightness.main.weight;

import com.ixrivio.lightness.BleReset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.ixrivio.bodyfatlib.BodyFatSDK;
import com.ixrivio.lightness.api.bean.BodyBean;
import com.ixrivio.lightness.api.bean.DeviceBean;
import com.ixrivio.lightness.api.bean.UserBean;
import com.ixrivio.lightness.base.ApplicationObserver;
import com.ixrivio.lightness.util.SharePreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import app.db.UserManager;
import scale.StubScale;
import yoda.ble.ScaleBleManager;

/**
 * Weighing as MainActivity starts it for a member with a bound scale, the scale played by StubScale.
 */
@RunWith(RobolectricTestRunner.class)
public class WeighActivityTest
{
    /**
     * The address bound to the user in setUp and played by StubScale.
     */
    private static final String MAC = "C0:11:22:33:44:55";
    private static final int USER = 7;
    private StubScale scale;

    @Before
    public void setUp()
    {
        // BLE state is reset first, then the store is closed before the saves below.
        BleReset.reset();
        UserManager.getInstance().close();

        UserBean user = new UserBean();
        user.setId(USER);
        user.setSex(1);
        user.setAge(30);
        user.setHeight(175);
        user.setSubUsers(new ArrayList<>());
        UserManager.getInstance().saveUser(user);
        UserManager.getInstance().saveCurrentUser(USER, USER);
        DeviceBean device = new DeviceBean();
        device.setUserId(USER);
        device.setDeviceName("Yoda");
        device.setProductBleAddress(MAC);
        UserManager.getInstance().saveDevice(device, 1);
        // The scale is created after the device is bound, with the same address.
        scale = new StubScale(MAC);
    }

    @After
    public void tearDown()
    {
        // the screen's profile timer outlives the test: no connection is left for it to use
        ScaleBleManager.getInstance().disconnect();
    }

    @Test
    public void theReadingOfAConnectedScaleIsSavedWithItsComposition()
    {
        // Arms 62.35 kg with 500 as the second value. The fat check below passes the same 500 to
        // BodyFatSDK.
        scale.weigh(62.35, 500);
        WeighActivity activity = Robolectric.buildActivity(WeighActivity.class).setup().get();
        // Advertises only after the screen is set up, so its scan is already running.
        scale.advertise();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(101, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // Byte 2 of the first profile sent holds the height, masked to read as unsigned: 175.
        assertEquals(175, scale.getProfiles().get(0)[2] & 0xFF);
        BodyBean body = UserManager.getInstance().getLatestBody(USER);
        assertEquals(62.35, body.getWeight(), 0.001);
        // The expected fat rate comes from the same SDK call with this user's 175 cm, age 30 and
        // sex 1.
        assertEquals(BodyFatSDK.getFatRate(62.35, 500, 175, 30, 1), body.getFatPercentage(), 0.001);
        assertTrue(body.getWaterPercentage() > 0 && body.getMusclePercentage() > 0 && body.getBmi() > 0);
    }

    @Test
    public void aBroadcastReadingIsSavedOnceAndItsRepeatIgnored()
    {
        scale.weigh(80.2, 480);
        WeighActivity first = Robolectric.buildActivity(WeighActivity.class).setup().get();
        // Broadcast readings arrive without a connection.
        scale.broadcast();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isFinishing());

        // A second screen hears the same broadcast; it must not finish or save it again.
        ActivityController<WeighActivity> again = Robolectric.buildActivity(WeighActivity.class).setup();
        scale.broadcast();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(again.get().isFinishing());
        assertEquals(1, UserManager.getInstance().getBodies(USER).size());
        assertEquals(80.2, UserManager.getInstance().getLatestBody(USER).getWeight(), 0.001);
        // The second screen is torn down by hand because the test holds its controller.
        again.pause().stop().destroy();
    }

    /**
     * A reading more than 2 kg below the stored 70 kg: the screen asks first.
     */
    private ActivityController<WeighActivity> askAboutAJumpOfMoreThanTwoKg()
    {
        // A stored 70 kg reading; 62.35 kg is 7.65 kg below it, past the 2 kg limit, so a dialog
        // is shown.
        BodyBean last = new BodyBean();
        last.setWeightId(1);
        last.setUserId(USER);
        last.setCreateTime("2024-01-01 08:00:00");
        last.setWeight(70);
        UserManager.getInstance().saveBody(last);
        scale.weigh(62.35, 500);
        ActivityController<WeighActivity> controller = Robolectric.buildActivity(WeighActivity.class).setup();
        scale.advertise();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static void answer(int button)
    {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Runs what the button click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aJumpOfMoreThanTwoKgAsksFirstAndCancelSavesNothing()
    {
        ActivityController<WeighActivity> controller = askAboutAJumpOfMoreThanTwoKg();
        answer(DialogInterface.BUTTON_NEGATIVE);

        // Cancelling keeps the screen open, and only the earlier 70 kg reading is stored.
        assertFalse(controller.get().isFinishing());
        assertEquals(1, UserManager.getInstance().getBodies(USER).size());
        controller.pause().stop().destroy();
        // the scan timeout that cancelling posted goes with the screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
    }

    @Test
    public void aNewReadingWhileAskingIsTheOneConfirmed() throws Exception
    {
        WeighActivity activity = askAboutAJumpOfMoreThanTwoKg().get();

        // stepping on again while asked: the profile sends bring the new reading
        scale.weigh(62.5, 500);
        // Real time passes while the dialog stays open, so the scale's next reading arrives before
        // the answer; the idle then delivers it.
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idle();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(101, shadowOf(activity).getResultCode());
        // The confirmed and saved weight is the newer 62.5 kg, not the 62.35 kg first asked about.
        assertEquals(62.5, UserManager.getInstance().getLatestBody(USER).getWeight(), 0.001);
    }

    @Test
    public void aScaleThatReconnectsIsSentTheProfileAgainAndAgain() throws Exception
    {
        ActivityController<WeighActivity> controller = askAboutAJumpOfMoreThanTwoKg();
        answer(DialogInterface.BUTTON_NEGATIVE);

        // the link drops and the scale comes back with another reading
        ScaleBleManager.getInstance().disconnect();
        scale.weigh(62.4, 500);
        scale.advertise();
        shadowOf(Looper.getMainLooper()).idle();
        // Counts the profiles sent so far, then checks that more are sent two seconds later.
        int sent = scale.getProfiles().size();
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scale.getProfiles().size() > sent);
        controller.pause().stop().destroy();
    }

    @Test
    public void aScanThatFailsForGoodIsNotRestartedAtOnce() throws Exception
    {
        Robolectric.buildActivity(WeighActivity.class).setup();
        BluetoothLeScanner scanner = ScaleBleManager.getInstance().bluetoothAdapter.getBluetoothLeScanner();
        // Waits up to about five seconds for the screen's scan to register a callback.
        for (int i = 0; i < 250 && shadowOf(scanner).getScanCallbacks().isEmpty(); i++) Thread.sleep(20);
        // Reports a permanent failure through the registered callback.
        shadowOf(scanner).getScanCallbacks().iterator().next().onScanFailed(ScanCallback.SCAN_FAILED_FEATURE_UNSUPPORTED);
        // Right after the failure no callback is registered and scanning is false, so no new scan
        // has started.
        assertTrue(shadowOf(scanner).getScanCallbacks().isEmpty());
        assertFalse(ScaleBleManager.getInstance().scanning);
    }

    @Test
    public void bluetoothOffWhileInTheBackgroundStillLetsTheScaleBeFound()
    {
        // a scan runs; Bluetooth goes off, ending it, and the app goes to the back, with no
        // screen listening
        ScaleBleManager.getInstance().startScan();
        BluetoothAdapter adapter = ScaleBleManager.getInstance().bluetoothAdapter;
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        shadowOf(adapter).setEnabled(false);
        // Stops each callback over a copy, since stopScan changes the shadow's set while it is
        // walked.
        for (ScanCallback callback : new ArrayList<>(shadowOf(scanner).getScanCallbacks())) scanner.stopScan(callback);
        // onStop is called directly to mimic the app going to the background.
        new ApplicationObserver().onStop();
        shadowOf(adapter).setEnabled(true);

        scale.weigh(62.35, 500);
        WeighActivity activity = Robolectric.buildActivity(WeighActivity.class).setup().get();
        scale.advertise();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(101, shadowOf(activity).getResultCode());
    }

    @Test
    public void aVisitorIsWeighedWithTheVisitorsProfile()
    {
        // The visitor profile is sex 0, age 40 and 158 cm, stored apart from the member's.
        SharePreferenceUtil.put("isVisitor", true);
        UserBean.SubUserBean visitor = new UserBean.SubUserBean();
        visitor.setSex(0);
        visitor.setAge(40);
        visitor.setHeight(158);
        SharePreferenceUtil.putUserBean(visitor);
        scale.weigh(60, 500);
        WeighActivity activity = Robolectric.buildActivity(WeighActivity.class).setup().get();
        scale.advertise();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(101, shadowOf(activity).getResultCode());
        // BMI 60 / 1.58² is about 24.03. It is read from the visitor's stored body, and nothing is
        // saved under user 7.
        assertEquals(60 / (1.58 * 1.58), SharePreferenceUtil.getBodyBean().getBmi(), 0.05);
        assertTrue(UserManager.getInstance().getBodies(USER).isEmpty());
    }

    @Test
    public void afterBluetoothOffAndOnTheScaleIsFoundAgain() throws Exception
    {
        scale.weigh(62.35, 500);
        WeighActivity activity = Robolectric.buildActivity(WeighActivity.class).setup().get();
        // Bluetooth goes off and on after the screen has started scanning.
        BleReset.bluetoothOffAndOn();
        scale.advertise();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(101, shadowOf(activity).getResultCode());
    }
}
