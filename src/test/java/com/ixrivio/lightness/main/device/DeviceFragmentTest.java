/*
 * Drives the Device tab end to end: the fragment sits in a bare host activity, its add button
 * starts AddDeviceActivity, a simulated scale advertises a reading, the bind dialog takes a name,
 * and the result is handed back to the host. The scale is then unbound from its list row. setUp
 * clears shared BLE, store and click state, then seeds a local user and starts a local server
 * whose URL goes into the lightness.baseUrl system property. Server effects land off the main
 * thread, so they are polled with await while the main looper is pumped.
 */
package com.ixrivio.lightness.main.device;

import com.ixrivio.lightness.BleReset;

import com.ixrivio.lightness.ClickGuard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.api.bean.UserBean;
import com.ixrivio.lightness.util.SharePreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import app.db.UserManager;
import scale.StubScale;
import server.StubServer;
import yoda.ble.ScaleBleManager;

/**
 * The Device tab: a scale played by StubScale is found, bound under a typed name, listed, sent to
 * the stand-in server and unbound; once bound it is not offered again.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceFragmentTest
{
    /**
     * Address the simulated scale advertises under; the server's stored scale is looked up by the
     * same value.
     */
    private static final String MAC = "C0:11:22:33:44:66";
    /**
     * One id serves as the saved user, as both arguments of saveCurrentUser and as the key for
     * reading the stored device back.
     */
    private static final int USER = 9;
    private StubServer server;

    @Before
    public void setUp() throws Exception
    {
        // Static singletons keep their state between tests, so BLE, the user store and the click
        // guard are cleared before anything is seeded.
        BleReset.reset();
        UserManager.getInstance().close();
        ClickGuard.reset();

        UserBean user = new UserBean();
        user.setId(USER);
        // The user is saved with an empty member list.
        user.setSubUsers(new ArrayList<>());
        UserManager.getInstance().saveUser(user);
        UserManager.getInstance().saveCurrentUser(USER, USER);
        server = new StubServer();
        server.start();
        // Set before any activity or fragment is built, since the test body creates them only
        // after setUp.
        System.setProperty("lightness.baseUrl", server.url());
        // seedAccount creates the account on the server and returns its token, which is in
        // preferences before any request is made.
        SharePreferenceUtil.put("token", server.seedAccount("ann@example.com", "secret"));
    }

    @After
    public void tearDown()
    {
        // Any scale connection left by the test is dropped before the server goes away.
        ScaleBleManager.getInstance().disconnect();
        server.stop();
        // Cleared so a later test does not inherit this server's URL.
        System.clearProperty("lightness.baseUrl");
    }

    @Test
    public void aFoundScaleIsBoundListedSentAndUnbound() throws Exception
    {
        // setup() takes the host through create, start and resume, so commitNow can attach the
        // fragment and build its views at once.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DeviceFragment fragment = new DeviceFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        StubScale scale = new StubScale(MAC);
        // The reading is set before the first advertisement, so it already carries 62.35 kg.
        scale.weigh(62.35, 500);

        fragment.btAdd.performClick();
        // The captured intent is used twice below: to build AddDeviceActivity and to deliver its
        // result to the host.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        ActivityController<AddDeviceActivity> add = Robolectric.buildActivity(AddDeviceActivity.class, started.intent).setup();
        scale.advertise();
        // Checked before any looper idle: the reading is expected on screen as soon as the scale
        // advertises.
        assertEquals("62.35", add.get().tvWeigh.getText().toString());

        // Two seconds of main-looper time pass first, so delayed work the add screen posted runs
        // before the bind button is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        add.get().findViewById(R.id.bt_bound).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog bind = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) bind.findViewById(R.id.et_name)).setText("Bathroom");
        bind.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The host does not receive the result by itself here, so receiveResult forwards the code
        // and intent by hand.
        assertEquals(102, shadowOf(add.get()).getResultCode());
        shadowOf(host).receiveResult(started.intent, 102, shadowOf(add.get()).getResultIntent());
        add.pause().stop().destroy();

        // Returns once the stored device's BLE address reads null or after the five-second cap;
        // the assertion after it fails on timeout.
        await(() -> UserManager.getInstance().getDevice(USER).getProductBleAddress() == null);
        assertNull(UserManager.getInstance().getDevice(USER).getProductBleAddress());
        assertEquals("Bathroom", server.scale(MAC).get("deviceName").getAsString());
        // Measured and laid out by hand so the first row is bound and
        // findViewHolderForAdapterPosition(0) is not null.
        fragment.recyclerView.measure(0, 0);
        fragment.recyclerView.layout(0, 0, 1080, 1920);
        View row = fragment.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Bathroom", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        // A second add screen from the same intent: the already bound scale advertises again with
        // 63 kg, and group2 must stay hidden.
        ActivityController<AddDeviceActivity> again = Robolectric.buildActivity(AddDeviceActivity.class, started.intent).setup();
        scale.weigh(63, 500);
        scale.advertise();
        assertNotEquals(View.VISIBLE, again.get().group2.getVisibility());
        again.pause().stop().destroy();
        // left before a scale was found: its scan timeout goes with it, and a scale found later
        // reaches it no more
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // A scale at another address advertises after the destroyed screen's timeout window;
        // idling runs whatever that triggers while no add screen is open.
        StubScale other = new StubScale("C0:11:22:33:44:99");
        other.weigh(70, 500);
        other.advertise();
        shadowOf(Looper.getMainLooper()).idle();

        // row is the view captured earlier; unbinding goes through its tv_unbound control and then
        // the confirm dialog.
        row.findViewById(R.id.tv_unbound).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The local list empties and the add button returns at once, while the removal on the
        // server is awaited.
        assertTrue(UserManager.getInstance().getDevices().isEmpty());
        assertEquals(View.VISIBLE, fragment.btAdd.getVisibility());
        await(() -> server.scale(MAC) == null);
        assertNull(server.scale(MAC));
        // adding and removing on the server ended without an error or no-network toast
        assertNull(ShadowToast.getLatestToast());
    }

    /** Runs the main looper until the server's answer has arrived, for at most five seconds. */
    private static void await(BooleanSupplier arrived) throws InterruptedException
    {
        // 250 rounds of idle plus a 20 ms sleep; the loop stops as soon as arrived is true and
        // returns silently on timeout, leaving the failure to the caller's assertion.
        for (int i = 0; i < 250 && !arrived.getAsBoolean(); i++)
        {
            // Idle runs main-thread work posted since the last check; the sleep gives the
            // request's threads real time.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
