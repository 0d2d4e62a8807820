/*
 * Drives MainActivity under Robolectric with a StubServer, and in the Bluetooth tests a StubScale.
 * It checks tab switching, where the weigh button leads, the start-up sync, reconnection to a
 * scale, the forced update dialog and the Bluetooth state receiver. setUp seeds one account on the
 * server, stores its token, and saves a matching local main user with a complete profile as the
 * current user, so MainActivity starts as it would after login. tearDown closes the UserManager
 * store and stops the server. Server requests and Bluetooth callbacks finish asynchronously, so
 * most steps change state and then call await(), which runs the main looper in 20 ms rounds.
 */
package com.ixrivio.lightness.main;

import com.ixrivio.lightness.BleReset;
import com.ixrivio.lightness.ClickGuard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.api.bean.BodyBean;
import com.ixrivio.lightness.api.bean.DeviceBean;
import com.ixrivio.lightness.api.bean.UserBean;
import com.ixrivio.lightness.bluetooth.BluetoothBroadcastReceiver;
import com.ixrivio.lightness.main.device.AddDeviceActivity;
import com.ixrivio.lightness.main.device.DeviceFragment;
import com.ixrivio.lightness.main.home.HomeFragment;
import com.ixrivio.lightness.main.me.MeFragment;
import com.ixrivio.lightness.main.me.Ui;
import com.ixrivio.lightness.main.me.VisitorActivity;
import com.ixrivio.lightness.main.trend.TrendFragment;
import com.ixrivio.lightness.main.weight.WeighActivity;
import com.ixrivio.lightness.util.SharePreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import app.db.UserManager;
import dialog.UpdateDialog;
import scale.StubScale;
import server.StubServer;
import yoda.ble.ScaleBleManager;

/**
 * The main screen after login: its tabs, the start-up chain against the stand-in server, the
 * update offer and the Bluetooth state receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String EMAIL = "ann@example.com";
    private StubServer server;
    /**
     * The seeded account's id. It serves as both the user id and the attr id of the local main
     * user, and of every reading and device saved here.
     */
    private int attrId;

    @Before
    public void setUp() throws Exception {
        ClickGuard.reset();
        server = new StubServer();
        server.start();
        System.setProperty("lightness.baseUrl", server.url());
        // The value seedAccount returns is stored as the token, so requests from MainActivity are
        // made as this account.
        SharePreferenceUtil.put("token", server.seedAccount(EMAIL, "secret"));
        attrId = server.accountId(EMAIL);
        UserBean user = new UserBean();
        user.setId(attrId);
        user.setAttrId(attrId);
        user.setMainUser(1);
        // ifPerfect 1 marks the profile complete. With subUsers empty, the local store starts with
        // only the main user, which the member counts later rely on: one before a sync, two after.
        user.setIfPerfect(1);
        user.setOpenId("open-" + attrId);
        user.setSubUsers(new ArrayList<>());
        UserManager.getInstance().saveUser(user);
        UserManager.getInstance().saveCurrentUser(attrId, attrId);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().close();
        server.stop();
        System.clearProperty("lightness.baseUrl");
    }

    @Test
    public void tabsSwitch() throws Exception {
        int kid = server.seedMember(EMAIL, "Kid");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The kid exists only on the server, so a non-empty sub-user list shows the start-up sync
        // has run before any tab is clicked.
        await(() -> !UserManager.getInstance().getSubUsers(attrId, false).isEmpty(), 5000);
        assertEquals(HomeFragment.class, shownTab(activity));
        // the checked tab, Home from the start, has its own text colour
        RadioButton home = activity.findViewById(R.id.rb_home);
        RadioButton trend = activity.findViewById(R.id.rb_trend);
        assertTrue(home.isChecked());
        int checkedColour = home.getCurrentTextColor();
        assertNotEquals(checkedColour, trend.getCurrentTextColor());
        trend.performClick();
        // A condition that is never true makes await simply run the looper for 100 ms, so the
        // fragment transaction completes.
        await(() -> false, 100);
        assertEquals(TrendFragment.class, shownTab(activity));
        assertEquals(checkedColour, trend.getCurrentTextColor());
        assertNotEquals(checkedColour, home.getCurrentTextColor());
        activity.findViewById(R.id.rb_device).performClick();
        await(() -> false, 100);
        assertEquals(DeviceFragment.class, shownTab(activity));
        activity.findViewById(R.id.rb_me).performClick();
        await(() -> false, 100);
        assertEquals(MeFragment.class, shownTab(activity));
        activity.findViewById(R.id.rb_home).performClick();
        await(() -> false, 100);
        assertEquals(HomeFragment.class, shownTab(activity));

        // shown again, Me and Device show what changed meanwhile: a target set from Home (stored
        // as TargetActivity stores it) and a scale bound through the weigh button (as
        // AddDeviceActivity stores it)
        UserManager.getInstance().updateTargetWeight(kid, 30.5);
        DeviceBean scale = new DeviceBean();
        scale.setUserId(attrId);
        scale.setDeviceName("Bathroom");
        scale.setProductBleAddress("C0:11:22:33:44:88");
        UserManager.getInstance().saveDevice(scale, 0);
        activity.findViewById(R.id.rb_me).performClick();
        await(() -> false, 100);
        MeFragment me = (MeFragment) fragment(activity, MeFragment.class);
        assertEquals(EMAIL, me.tvAccount.getText().toString());
        // The first row is expected to show the kid's target, 30.5, formatted with two decimals as
        // "30.50kg".
        assertEquals("30.50kg", ((TextView) Ui.rows(me.recyclerView).get(0).findViewById(R.id.tv_weight)).getText().toString());
        activity.findViewById(R.id.rb_device).performClick();
        await(() -> false, 100);
        DeviceFragment device = (DeviceFragment) fragment(activity, DeviceFragment.class);
        assertEquals("Bathroom", ((TextView) Ui.rows(device.recyclerView).get(0).findViewById(R.id.tv_name)).getText().toString());
    }

    private static Fragment fragment(MainActivity activity, Class<?> cls) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) return fragment;
        }
        // Failing with the class name tells which tab's fragment was never added.
        throw new AssertionError(cls.getSimpleName());
    }

    @Test
    public void weighButtonOpensSetupVisitorProfileOrWeighing() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> false, 100);
        // With no device stored, the weigh button leads to AddDeviceActivity. Once a device is
        // saved with 1, it leads to WeighActivity instead.
        assertEquals(AddDeviceActivity.class.getName(), weighTap(activity).getComponent().getClassName());

        DeviceBean device = new DeviceBean();
        device.setUserId(attrId);
        device.setProductBleAddress("C0:11:22:33:44:77");
        UserManager.getInstance().saveDevice(device, 1);
        Intent weigh = weighTap(activity);
        assertEquals(WeighActivity.class.getName(), weigh.getComponent().getClassName());
        // a finished weighing brings the home tab back and uploads the pending reading; one that
        // arrives during the upload stays pending
        await(() -> !UserManager.getInstance().getKeyList().isEmpty(), 5000);
        UserManager.getInstance().saveBody(reading(2));
        // Delivers WeighActivity's result with code 101 and no data. Reading 3 is saved only after
        // this, while reading 2 is uploading, and is expected to stay pending.
        shadowOf(activity).receiveResult(weigh, 101, null);
        UserManager.getInstance().saveBody(reading(3));
        // The pending list drops below two once reading 2 is uploaded, leaving reading 3 as the
        // single pending reading.
        await(() -> UserManager.getInstance().getPendingBodyList().size() < 2, 5000);
        assertEquals(HomeFragment.class, shownTab(activity));
        assertNotNull(server.body(2));
        assertEquals(1, UserManager.getInstance().getPendingBodyList().size());
        assertEquals(3, UserManager.getInstance().getPendingBodyList().get(0).getWeightId());

        // a visitor whose profile is not set yet, as the home screen's visitor mode leaves it
        SharePreferenceUtil.put("isVisitor", true);
        // An empty SubUserBean is a visitor whose profile is not set, and the weigh button should
        // send it to VisitorActivity.
        SharePreferenceUtil.putUserBean(new UserBean.SubUserBean());
        assertEquals(VisitorActivity.class.getName(), weighTap(activity).getComponent().getClassName());
    }

    private Intent weighTap(MainActivity activity) throws Exception {
        // Without this reset, the debounce from the previous tap would swallow this one within the
        // same test.
        ClickGuard.reset();
        activity.findViewById(R.id.iv_weigh).performClick();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    private BodyBean reading(long weightId) {
        BodyBean body = new BodyBean();
        body.setWeightId(weightId);
        body.setUserId(attrId);
        body.setAttrId(attrId);
        // The id becomes the last digit of the minute, so id 2 reads 08:02 and id 3 reads 08:03;
        // the time stays valid only for ids below 10.
        body.setCreateTime("2024-02-01 08:0" + weightId + ":00");
        body.setCreateDate("2024-02-01");
        body.setWeight(70);
        return body;
    }

    @Test
    public void startupChainSyncsMembersTypesMeasurementsAndScales() throws Exception {
        // Born ten years and one day ago, the kid is 10 whatever today's date is; the scale
        // profile below is checked against that age.
        int kid = server.seedMember(EMAIL, "kid", LocalDate.now().minusYears(10).minusDays(1).toString());
        for (int i = 0; i < 150; i++) {
            // The 150 readings alternate between the main user (even i) and the kid (odd i), one
            // minute apart from midnight. For example, i = 149 gives 01:29 and a weight of 60 + 9
            // = 69.
            server.seedBody(i % 2 == 0 ? attrId : kid, String.format(Locale.ROOT, "2024-01-01 %02d:%02d:00", i / 60, i % 60), 60 + i % 10);
        }
        BodyBean pending = new BodyBean();
        pending.setWeightId(1);
        pending.setUserId(attrId);
        pending.setAttrId(attrId);
        pending.setCreateTime("2023-12-31 08:00:00");
        pending.setCreateDate("2023-12-31");
        pending.setWeight(70);
        // One local reading that the server lacks starts as pending. After the sync it is uploaded
        // as weightId 1 and still counted locally, making 150 + 1 = 151 readings.
        UserManager.getInstance().saveBody(pending);
        for (String mac : new String[]{"AA:BB:CC:DD:EE:01", "AA:BB:CC:DD:EE:02"}) {
            DeviceBean device = new DeviceBean();
            device.setUserId(attrId);
            device.setDeviceName("Yoda-1207");
            device.setProductBleAddress(mac);
            UserManager.getInstance().saveDevice(device, 0);
        }

        // BleReset must run before the StubScale and the activity exist, because the BLE manager
        // is a singleton left over from earlier tests.
        BleReset.reset();
        StubScale scale = new StubScale("AA:BB:CC:DD:EE:01");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The wait ends when the second device is registered on the server, with ten seconds
        // allowed for the whole chain.
        await(() -> server.scale("AA:BB:CC:DD:EE:02") != null, 10000);

        UserManager store = UserManager.getInstance();
        assertEquals(2, store.getSubUsers(attrId, true).size());
        assertTrue(store.getKeyList().contains("Yoda-1207"));
        assertNotNull(server.body(1));
        assertTrue(store.getPendingBodyList().isEmpty());
        assertEquals(151, store.getBodies(attrId).size() + store.getBodies(kid).size());
        assertNotNull(server.scale("AA:BB:CC:DD:EE:01"));
        // the synced member's age is the one its birthday gives, and the scale is sent it
        assertEquals(10, store.getSubUserById(kid).getAge());
        // Switching the current user to the kid makes the next profile sent to the scale the
        // kid's.
        store.saveCurrentUser(kid, attrId);
        scale.weigh(40, 500);
        scale.advertise();
        await(() -> !scale.getProfiles().isEmpty(), 5000);
        // Disconnecting releases the singleton's connection before the next test. The second entry
        // of the first profile sent is expected to be the age, 10.
        ScaleBleManager.getInstance().disconnect();
        assertEquals(10, scale.getProfiles().get(0)[1]);
    }

    @Test
    public void theMainScreenOpenedAgainConnectsToTheScaleAgain() throws Exception {
        DeviceBean device = new DeviceBean();
        device.setUserId(attrId);
        device.setProductBleAddress("C0:11:22:33:44:55");
        UserManager.getInstance().saveDevice(device, 1);
        BleReset.reset();
        StubScale scale = new StubScale("C0:11:22:33:44:55");
        scale.weigh(60, 500);
        // The first screen must connect and send a profile before it is destroyed. The second
        // screen must then connect again, which shows up as more profiles than the count taken
        // just before.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        scale.advertise();
        await(() -> !scale.getProfiles().isEmpty(), 5000);
        first.pause().stop().destroy();

        Robolectric.buildActivity(MainActivity.class).setup();
        // Taking the count here means profiles sent over the first connection cannot satisfy the
        // wait below.
        int sent = scale.getProfiles().size();
        scale.weigh(61, 500);
        scale.advertise();
        await(() -> scale.getProfiles().size() > sent, 5000);
        ScaleBleManager.getInstance().disconnect();
        assertTrue(scale.getProfiles().size() > sent);
    }

    @Test
    public void forcedUpdateCannotBeDismissed() throws Exception {
        server.seedMember(EMAIL, "kid");
        // A high latest version code with forceUpdate 1 makes the server offer a forced update.
        // The dialog is looked up by its tag, which is the update title.
        server.latestVersionCode = 1000;
        server.forceUpdate = 1;
        server.updateTitle = "v2";
        server.apkUrl = "https://example.com/app.apk";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("v2") != null, 5000);
        AlertDialog dialog = (AlertDialog) ((UpdateDialog) activity.getSupportFragmentManager().findFragmentByTag("v2")).getDialog();

        // A forced update hides the negative button, and neither back nor the positive button
        // closes the dialog. The positive button starts an intent for the APK URL.
        assertNotEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        dialog.onBackPressed();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> false, 500);
        assertTrue(dialog.isShowing());
        assertEquals("https://example.com/app.apk", shadowOf(activity).getNextStartedActivity().getDataString());
        // The chain waits for the update: the members are not saved.
        assertEquals(1, UserManager.getInstance().getSubUsers(attrId, true).size());
    }

    @Test
    public void bluetoothOffAndOnReachTheListener() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        List<String> heard = new ArrayList<>();
        BluetoothBroadcastReceiver.getInstance().setListener(new BluetoothBroadcastReceiver.BluetoothStateListener() {
            @Override
            public void onBluetoothDisconnected() {
                heard.add("off");
            }

            @Override
            public void onBluetoothReady() {
                heard.add("on");
            }
        });
        for (int state : new int[]{BluetoothAdapter.STATE_OFF, BluetoothAdapter.STATE_ON}) {
            // The broadcasts are sent through the application, so the listener hears them only via
            // the receiver registered during MainActivity's setup. Each broadcast gets 50 ms of
            // looper time, and the order heard must be off, then on.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state));
            await(() -> false, 50);
        }
        assertEquals(Arrays.asList("off", "on"), heard);
    }

    private static Class<?> shownTab(MainActivity activity) {
        Class<?> shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.frameLayout && !fragment.isHidden()) {
                // At most one fragment in the tab container may be visible; if none is, null is
                // returned.
                assertEquals(null, shown);
                shown = fragment.getClass();
            }
        }
        return shown;
    }

    /**
     * Runs the main looper until done or until millis have passed.
     */
    private static void await(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // The loop idles at least once even when done is already true, and the final idle runs
        // work posted during the last sleep.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
