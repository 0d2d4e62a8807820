/*
 * Drives the home tab through its main flows: picking a member or the visitor, taking readings
 * from a simulated scale, setting a weight target on the ruler and opening both reports. setUp
 * seeds the server with the account and one member, mirrors them into the local store with the
 * server's ids, a measurement each and a bound device at the scale's address. Only then are the
 * host and fragment built, so the fragment finds all of it on creation. Screens the tab starts are
 * picked out with started, built by hand from their intents, and their results forwarded with
 * receiveResult; server effects are polled with await.
 */
package com.ixrivio.lightness.main.home;

import com.ixrivio.lightness.BleReset;
import com.ixrivio.lightness.ClickGuard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.api.bean.BodyBean;
import com.ixrivio.lightness.api.bean.DeviceBean;
import com.ixrivio.lightness.api.bean.UserBean;
import com.ixrivio.lightness.util.ClickUtil;
import com.ixrivio.lightness.util.SharePreferenceUtil;
import com.ixrivio.lightness.widget.RulerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import app.db.UserManager;
import scale.StubScale;
import server.StubServer;
import yoda.ble.ScaleBleManager;

/**
 * The home tab hosted as MainActivity hosts it, over a local store holding an account (Ann) with
 * one member (Kid), each with a measurement.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private static final String EMAIL = "ann@example.com";
    private static final String MAC = "C0:11:22:33:44:66";
    /**
     * Simulated scale at the same address as the bound device saved in setUp.
     */
    private StubScale scale;
    private StubServer server;
    /**
     * Id the server gave the account; it is also the local user id and the key for its
     * measurements, device and target preference.
     */
    private int annId;
    private AppCompatActivity host;
    private HomeFragment home;

    @Before
    public void setUp() throws Exception {
        ClickGuard.reset();
        server = new StubServer();
        server.start();
        System.setProperty("lightness.baseUrl", server.url());
        SharePreferenceUtil.put("token", server.seedAccount(EMAIL, "secret"));
        // The local user and member take the server's ids, so server.member(annId) and the local
        // rows describe the same account.
        annId = server.accountId(EMAIL);
        int kidId = server.seedMember(EMAIL, "Kid");

        UserBean ann = new UserBean();
        ann.setId(annId);
        ann.setNickName("Ann");
        ann.setSex(2);
        ann.setAge(30);
        ann.setHeight(170);
        ann.setMainUser(1);
        UserBean.SubUserBean kid = new UserBean.SubUserBean();
        kid.setId(kidId);
        kid.setAttrId(annId);
        kid.setNickName("Kid");
        kid.setSex(1);
        kid.setAge(10);
        kid.setHeight(150);
        ann.setSubUsers(Collections.singletonList(kid));
        UserManager.getInstance().saveUser(ann);
        UserManager.getInstance().saveCurrentUser(annId, annId);
        // Weights 65.0 and 40.2 are shown on the card to two decimals, hence the expected "65.00"
        // and "40.20".
        UserManager.getInstance().saveBody(body(1, annId, 65.0, 22.5, 20.5, "2026-01-05 08:00:00"));
        UserManager.getInstance().saveBody(body(2, kidId, 40.2, 17.9, 15.1, "2026-01-05 09:00:00"));

        // Reset after the store is seeded but before the bound device is saved and the fragment
        // added, so the tab starts from fresh BLE state.
        BleReset.reset();
        DeviceBean device = new DeviceBean();
        device.setUserId(annId);
        device.setProductBleAddress(MAC);
        // The saved address is MAC, the one StubScale advertises below.
        UserManager.getInstance().saveDevice(device, 1);
        scale = new StubScale(MAC);
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        home = HomeFragment.newInstance();
        // commitNow attaches the fragment at once, so each test starts with its view built.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
    }

    @After
    public void tearDown() {
        // the fragment's profile timer outlives the test: no connection is left for it to use
        ScaleBleManager.getInstance().disconnect();
        // The store is closed only after the link is dropped, then the server stops.
        UserManager.getInstance().close();
        server.stop();
        System.clearProperty("lightness.baseUrl");
    }

    @Test
    public void switchingMemberShowsTheirs() {
        // The member's card shows BMI to one decimal and fat with a percent sign, from the stored
        // 17.9 and 15.1.
        pickMember("Kid");
        assertEquals("Kid", text(R.id.tv_nickname));
        assertEquals("40.20", text(R.id.tv_weight));
        assertEquals("17.9", text(R.id.tv_bmi_data));
        assertEquals("15.1%", text(R.id.tv_fat_data));
    }

    @Test
    public void visitorSeesOnlyTheVisitorsMeasurement() {
        // The avatar opens the member dialog; its visitor entry switches the card to a visitor
        // with no reading, shown as "- -".
        home.requireView().findViewById(R.id.iv_avatar).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_visitor).performClick();
        assertEquals(host.getString(R.string.words_visitor), text(R.id.tv_nickname));
        assertEquals("- -", text(R.id.tv_weight));

        // A visitor's reading shows on the card but is not stored for the account: its latest
        // weight stays 65.0.
        weighOnScale(58.4);
        assertEquals("58.40", text(R.id.tv_weight));
        assertEquals(65.0, UserManager.getInstance().getLatestBody(annId).getWeight(), 0.001);

        // leaving visitor mode brings the member's card back, target label included
        pickMember("Ann");
        assertEquals("65.00", text(R.id.tv_weight));
        assertEquals(View.VISIBLE, home.requireView().findViewById(R.id.tv_weight_target).getVisibility());
    }

    @Test
    public void aReadingFromTheScaleArrivesOnHome() throws Exception {
        // The reading is both shown to two decimals and stored as the account's latest.
        weighOnScale(65.8);
        assertEquals("65.80", text(R.id.tv_weight));
        assertEquals(65.8, UserManager.getInstance().getLatestBody(annId).getWeight(), 0.001);

        // Bluetooth off and on: home scans and connects to the scale again
        BleReset.bluetoothOffAndOn();
        // Right after Bluetooth returns the indicator is hidden; it shows again once the next
        // reading arrives over a new connection.
        assertEquals(View.GONE, home.bluetoothImage.getVisibility());
        weighOnScale(66.1);
        assertEquals(View.VISIBLE, home.bluetoothImage.getVisibility());

        // once the tab is gone, the link dropping reaches it no more
        host.getSupportFragmentManager().beginTransaction().remove(home).commitNow();
        // Dropping the link and running two seconds of delayed work must not reach the removed
        // fragment; with no assertion after, only an exception fails the test.
        ScaleBleManager.getInstance().disconnect();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void aNewReadingWhileAskingIsTheOneConfirmed() throws Exception {
        // 70 kg after 65 kg asks first; stepping on again brings the next reading with the
        // profile sends
        weighOnScale(70);
        // The next reading is queued while the confirm dialog is open; Thread.sleep waits in real
        // time, unlike idleFor, giving work off the main thread 2.5 s before idle() runs what it
        // posted.
        scale.weigh(70.2, 500);
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The stored value is the newer 70.2, not the 70 that raised the dialog.
        assertEquals(70.2, UserManager.getInstance().getLatestBody(annId).getWeight(), 0.001);
    }

    @Test
    public void targetSetOnTheRulerReachesCardAndServer() throws Exception {
        home.requireView().findViewById(R.id.tv_weight_target).performClick();
        // started skips other intents the tab fired, such as a request to enable Bluetooth.
        Intent request = started(TargetActivity.class);
        TargetActivity target = Robolectric.buildActivity(TargetActivity.class, request).setup().get();
        RulerView ruler = target.findViewById(R.id.rulerView);
        // Tick spacing is in dp, so the drag distance is converted to pixels with the display
        // density.
        float density = target.getResources().getDisplayMetrics().density;
        // 61.4 (the middle of the BMI range at 170 cm), dragged ten 8 dp ticks to the left
        drag(ruler, 200, 200 - 10 * 8 * density);
        // Ten ticks to the left add 1.0 kg, 61.4 to 62.4, so each tick is 0.1 kg.
        assertEquals("62.4", ((TextView) target.findViewById(R.id.tv_weigh)).getText().toString());
        // Cleared so the OK press is not taken as a repeat of an earlier tap.
        ClickUtil.lastClickTime = 0;
        target.findViewById(R.id.bt_ok).performClick();
        // Forwards the target screen's result to the host by hand, as the host does not get it on
        // its own here.
        shadowOf(host).receiveResult(request, shadowOf(target).getResultCode(), shadowOf(target).getResultIntent());

        assertTrue(text(R.id.tv_weight_target).contains("62.4"));
        // Waits until the server holds exactly 62.4 as the account's target weight.
        await(() -> server.member(annId).has("targetWeight")
                && server.member(annId).get("targetWeight").getAsDouble() == 62.4);
        assertEquals(62.4, server.member(annId).get("targetWeight").getAsDouble(), 0.001);
        // The per-user preference key is targetWeight followed by the id; it is expected empty
        // once the server has the value.
        await(() -> "".equals(SharePreferenceUtil.getString("targetWeight" + annId)));
        assertEquals("", SharePreferenceUtil.getString("targetWeight" + annId));
        // the request ended without a no-network toast
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bothReportsOpenForTheStoredMeasurement() throws Exception {
        home.requireView().findViewById(R.id.bt_weight_report).performClick();
        WeightReportActivity weightReport = Robolectric.buildActivity(WeightReportActivity.class,
                started(WeightReportActivity.class)).setup().get();
        RecyclerView rows = weightReport.findViewById(R.id.recyclerView);
        assertTrue(rows.getChildCount() > 0);
        // The first row's value is the stored 65.0 shown to two decimals.
        assertEquals("65.00", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        // the shared image's list, below the report card, shows the rows' icons (left) and values
        // and status (right), not only their names
        weightReport.findViewById(R.id.iv_share).performClick();
        // The share dialog's iv_wechat entry writes share.png into the cache dir, read back and
        // decoded below.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_wechat).performClick();
        byte[] png = Files.readAllBytes(new File(weightReport.getCacheDir(), "share.png").toPath());
        Bitmap shared = BitmapFactory.decodeByteArray(png, 0, png.length);
        // Rectangles start below the report card and run to the image's bottom: the left eighth
        // and the right quarter, e.g. x 0 to 135 and 810 to 1080 for a 1080-pixel width.
        int top = weightReport.findViewById(R.id.layout_report_card).getHeight();
        int width = shared.getWidth();
        assertTrue(inked(shared, 0, top, width / 8, shared.getHeight()));
        assertTrue(inked(shared, width * 3 / 4, top, width, shared.getHeight()));

        home.requireView().findViewById(R.id.bt_body_report).performClick();
        BodyReportActivity bodyReport = Robolectric.buildActivity(BodyReportActivity.class,
                started(BodyReportActivity.class)).setup().get();
        // The body report's weight text begins with the same 65.00.
        assertTrue(((TextView) bodyReport.findViewById(R.id.tv_report_weight)).getText().toString().startsWith("65.00"));
        assertTrue(((RecyclerView) bodyReport.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
    }

    /** Whether anything but white is drawn in the rectangle. */
    private static boolean inked(Bitmap bitmap, int left, int top, int right, int bottom) {
        // Scans row by row and stops at the first non-white pixel; an empty rectangle returns
        // false.
        for (int y = top; y < bottom; y++)
            for (int x = left; x < right; x++)
                if (bitmap.getPixel(x, y) != Color.WHITE) return true;
        return false;
    }

    private void pickMember(String name) {
        home.requireView().findViewById(R.id.iv_avatar).performClick();
        RecyclerView members = ShadowDialog.getLatestDialog().findViewById(R.id.rv_members);
        // Laid out at 480 by 800 so the rows exist as children; only rows that fit are searched,
        // and a missing name throws an AssertionError.
        members.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        members.layout(0, 0, 480, 800);
        for (int i = 0; i < members.getChildCount(); i++) {
            View row = members.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    private String text(int id) {
        return ((TextView) home.requireView().findViewById(id)).getText().toString();
    }

    /** The next activity the host started of the given class, skipping others (e.g. enable Bluetooth). */
    private Intent started(Class<?> cls) {
        // Consumes started intents in order, dropping those of other classes; an empty queue ends
        // in an AssertionError.
        Intent intent;
        while ((intent = shadowOf(host).getNextStartedActivity()) != null) {
            // Intents with no component are skipped.
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                return intent;
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not started");
    }

    private static void drag(View view, float fromX, float toX) {
        // Down, move and up share down time t, with event times 50 and 60 ms later; y stays at 10,
        // so only the horizontal position changes.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, 10, 0));
    }

    /** A notification frame as the scale sends it: sequence, final-reading flag with one decimal in kg, weight, impedance 500. */
    /** A reading from the bound stand-in scale, which the home screen connects to and weighs on. */
    private void weighOnScale(double kg) {
        // Idling after the advertisement lets the tab handle what the scale sends, since callers
        // read the card right after.
        scale.weigh(kg, 500);
        scale.advertise();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a stored measurement with water 55 and scale type "1"; createDate is the first ten
     * characters of time, the part before the clock time.
     */
    private static BodyBean body(long weightId, int userId, double weight, double bmi, double fat, String time) {
        BodyBean body = new BodyBean();
        body.setWeightId(weightId);
        body.setUserId(userId);
        body.setWeight(weight);
        body.setBmi(bmi);
        body.setFatPercentage(fat);
        body.setWaterPercentage(55);
        body.setScaleType("1");
        body.setCreateTime(time);
        body.setCreateDate(time.substring(0, 10));
        return body;
    }

    /**
     * Same polling as elsewhere: up to 250 rounds of idle and a 20 ms sleep, returning silently on
     * timeout.
     */
    private static void await(BooleanSupplier arrived) throws InterruptedException {
        for (int i = 0; i < 250 && !arrived.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
