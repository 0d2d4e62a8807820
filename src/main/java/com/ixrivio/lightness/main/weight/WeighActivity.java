/*
 * Runs one weighing session with a Bluetooth scale. It scans for the addresses UserManager lists
 * and shows a "no scale found" view if nothing matches within 30 seconds. A reading is either
 * parsed straight from a scan record or read from data frames after connecting. Meanwhile a timer
 * keeps sending the user profile to the scale every 300 ms. Each reading is checked against
 * counters kept in shared preferences so a repeat is skipped, then saved for the member (with a
 * confirm dialog on a jump of more than 2) or stored for a visitor, and the activity finishes with
 * result code 101.
 */
package com.ixrivio.lightness.main.weight;

import yoda.ble.BleConstants;
import yoda.ble.BleFrameCodec;
import yoda.ble.ScaleBleManager;

import app.db.UserManager;
import app.device.BleScanContract;
import app.device.BleScanPresenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;

import dialog.WeightConfirmDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.api.bean.BodyBean;
import com.ixrivio.lightness.api.bean.UserBean;
import com.ixrivio.lightness.base.BaseMvpActivity;
import com.ixrivio.lightness.bluetooth.BluetoothBroadcastReceiver;
import com.ixrivio.lightness.main.set.HelpActivity;
import com.ixrivio.lightness.util.GpsUtil;
import com.ixrivio.lightness.util.PermissionUtil;
import com.ixrivio.lightness.util.SharePreferenceUtil;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 称重时页面
 */
@SuppressLint("NonConstantResourceId,MissingPermission")
public class WeighActivity extends BaseMvpActivity<BleScanPresenter> implements BleScanContract.BleScanResultView, BluetoothBroadcastReceiver.BluetoothStateListener, ScaleBleManager.ScaleBleListener {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.view1)
    public ConstraintLayout view1;
    @BindView(R.id.view2)
    public ConstraintLayout view2;
    @BindView(R.id.tv_on_bluetooth)
    public TextView tvOnBluetooth;
    @BindView(R.id.iv_wifi)
    public ImageView ivWifi;

    /**
     * Latest parsed reading, set by onDeviceFound or onDataReceived just before handleBodyBean
     * reads it.
     */
    private BodyBean bodyBean;
    /**
     * Only scan results whose address is in this list are acted on.
     */
    private List<String> deviceAddresses;
    private List<String> keyList;
    private UserBean.SubUserBean subUser;
    private WeightConfirmDialog confirmDialog;
    /**
     * Last accepted scan serial and data-frame counter. Both start at -1 and are persisted in
     * handleBodyBean so the same reading is skipped later, even in a new session.
     */
    private int serialNumber = -1, receiveNumber = -1;
    private String deviceAddress;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one Runnable instance so removeCallbacks cancels every pending copy that
     * startScanning posted.
     */
    private final Runnable scanTimeoutTask = this::onScanTimeout;
    private AnimationDrawable wifiAnimation;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Set once by releaseTimers. It makes that method run only once and stops a reconnect from
     * restarting the profile timer.
     */
    private boolean finished = false;

    private final ActivityResultLauncher<Intent> enableBluetoothLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            WeighActivity::onEnableBluetoothResult
    );

    private final ActivityResultLauncher<String[]> bluetoothPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            this::onBluetoothPermissionResult
    );

    private final ActivityResultLauncher<String[]> locationPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            this::onLocationPermissionResult
    );

    @Override
    public int getLayoutId() {
        return R.layout.activity_weigh;
    }

    @Override
    public BleScanPresenter createPresenter() {
        return new BleScanPresenter();
    }

    /**
     * The profile is the visitor's in visitor mode, else the current member's, as the profile frame
     * sent to the scale. The listeners are registered before scanning starts so that early
     * callbacks reach this activity.
     */
    @Override
    public void initView() {
        subUser = ScaleBleManager.getInstance().getCurrentUser();
        BluetoothBroadcastReceiver.getInstance().setListener(this);
        ScaleBleManager.getInstance().setListener(this);
        deviceAddresses = UserManager.getInstance().getDeviceAddresses();
        keyList = UserManager.getInstance().getKeyList();

        wifiAnimation = presenter.startAnimation(ivWifi);
        startScanning();
        // Profile sending starts at once, before any connection; each tick runs on the Timer's own
        // thread, not the UI thread.
        startTimers();
    }

    /**
     * 停止定时任务和动画
     */
    private void releaseTimers() {
        // Both onPause (when finishing) and onDestroy call this, and the flag turns the second
        // call into a no-op.
        if (!finished) {
            finished = true;
            stopTimers();
            if (wifiAnimation != null) {
                wifiAnimation.stop();
            }
        }
    }

    private void showNoScaleFoundView() {
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.VISIBLE);
        // Scanning stops too, so after a timeout only the rescan button (tv_reScan) starts a new
        // search.
        ScaleBleManager.getInstance().stopScan();
    }

    private void onScanTimeout() {
        runOnUiThread(this::showNoScaleFoundView);
    }

    private void onBluetoothPermissionResult(Map<String, Boolean> result) {
        // Scanning restarts only if both permissions were granted; if either is denied, nothing
        // further happens.
        if (Boolean.TRUE.equals(result.get(Manifest.permission.BLUETOOTH_SCAN))
                && Boolean.TRUE.equals(result.get(Manifest.permission.BLUETOOTH_CONNECT))) {
            startScanning();
        }
    }

    private void onLocationPermissionResult(Map<String, Boolean> result) {
        if (Boolean.TRUE.equals(result.get(Manifest.permission.ACCESS_COARSE_LOCATION))
                && Boolean.TRUE.equals(result.get(Manifest.permission.ACCESS_FINE_LOCATION))) {
            startScanning();
        }
    }

    private static void onEnableBluetoothResult(ActivityResult result) {
    }

    private void saveResultAndFinish(BodyBean bodyBean) {
        UserManager.getInstance().saveBody(bodyBean);
        // Result code 101 is also set in the visitor branch of handleBodyBean, so the caller gets
        // it for either kind of user.
        setResult(101);
        finish();
    }

    private void onWeighConfirmed(BodyBean bodyBean) {
        returnBodyOnUi(bodyBean);
    }

    private static void startBluetoothScan() {
        ScaleBleManager.getInstance().startScan();
    }

    private static void startLocationScan() {
        ScaleBleManager.getInstance().startScan();
    }

    /**
     * 返回体重测量结果
     */
    private void returnBodyOnUi(BodyBean bodyBean) {
        runOnUiThread(() -> saveResultAndFinish(bodyBean));
    }

    /**
     * 显示体重变化提示dialog
     */
    private void showConfirmDialog(BodyBean bodyBean) {
        if (confirmDialog == null) {
            confirmDialog = new WeightConfirmDialog();
        }
        // Listeners are replaced on each call so confirming saves the reading passed in now, not
        // one from an earlier dialog. Cancelling drops the reading and scans again.
        confirmDialog.setOnConfirmListener(() -> onWeighConfirmed(bodyBean));
        confirmDialog.setOnCancelListener(this::startScanning);
        // Once finish() has been called, the dialog is not shown; while it is open, it now
        // answers for this reading.
        if (!isFinishing() && !confirmDialog.isAdded()) {
            confirmDialog.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * 扫描称重
     */
    private void startScanning() {
        if (PermissionUtil.isOpenBluetooth()) {
            if (PermissionUtil.isAndroid12()) {
                // Only when this returns true is the 30-second timeout armed and the scan started
                // on a new thread. Otherwise the permission callback calls startScanning again
                // after a grant.
                if (PermissionUtil.requestBluetoothPermission(bluetoothPermissionLauncher)) {
                    handler.postDelayed(scanTimeoutTask, 30000L);
                    new Thread(WeighActivity::startBluetoothScan).start();
                }
            } else {
                // Before Android 12, scanning also needs location service on. If it is off,
                // resumeScan makes onResume retry once the activity comes back after
                // GpsUtil.openGPS.
                if (GpsUtil.isOpen(this)) {
                    if (PermissionUtil.getLocationPermission(locationPermissionLauncher)) {
                        handler.postDelayed(scanTimeoutTask, 30000L);
                        new Thread(WeighActivity::startLocationScan).start();
                    }
                } else {
                    resumeScan = true;
                    GpsUtil.openGPS(this);
                }
            }
        } else {
            // With Bluetooth off, neither a scan nor a timeout is started; onBluetoothReady
            // restarts scanning when it is called.
            PermissionUtil.enableBluetoothMethod(enableBluetoothLauncher, bluetoothPermissionLauncher);
        }
    }

    private boolean resumeScan = false;

    /**
     * 启动定时任务
     */
    private void startTimers() {
        if (timer == null) {
            timer = new Timer();
        }
        // A task is created only when none exists, so repeated calls never schedule a second one.
        // The first send comes after 1300 ms, then one every 300 ms.
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    ScaleBleManager.getInstance().sendUserProfileOnce();
                }
            };
            timer.schedule(timerTask, 1300, 300);
        }
    }

    /**
     * 停止定时任务
     */
    private void stopTimers() {
        if (timer != null) {
            // A cancelled Timer cannot be scheduled again, so both references are nulled and
            // startTimers builds fresh ones.
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * 处理体重数据
     */
    private void handleBodyBean() {
        // Saved before branching, so both paths record which reading was used: the scan serial per
        // device address and the frame counter under a single key.
        SharePreferenceUtil.put("serialNumber" + deviceAddress, serialNumber);
        SharePreferenceUtil.put("receiveNumber", receiveNumber);
        if (!SharePreferenceUtil.getBoolean("isVisitor")) {
            //获得用户上次的体重数据
            double lastWeight = UserManager.getInstance().getLastWeight(subUser.getId(), bodyBean.getCreateTime());
            //与上次体重相差超过2时弹出提示dialog
            if (lastWeight > 0 && Math.abs(bodyBean.getWeight() - lastWeight) > 2) {
                // Example: last 60.0 and new 62.5 differ by 2.5, so the dialog asks. A new 61.9
                // differs by 1.9 and is saved directly. A lastWeight of 0 or less skips the check.
                showConfirmDialog(bodyBean);
            } else {
                // Any dialog still open from an earlier reading is closed, since this reading is
                // saved without asking.
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
                returnBodyOnUi(bodyBean);
            }
        } else {
            // A visitor's reading goes to preferences instead of UserManager.
            SharePreferenceUtil.putBodyBean(bodyBean);
            setResult(101);
            finish();
        }
    }

    @Override
    public void onConnectionChanged(boolean connected) {
        if (connected) {
            // One profile send happens right away, then the periodic sends resume.
            ScaleBleManager.getInstance().sendUserProfile();
            // The profile sends restart after a reconnect, unless the screen is already closing.
            if (!finished) {
                startTimers();
            }
        } else {
            //断开连接时停止定时任务并重新扫描
            stopTimers();
            startScanning();
        }
    }

    @Override
    public void onBluetoothReady() {
        if (tvOnBluetooth != null) {
            tvOnBluetooth.setVisibility(View.GONE);
        }
        // Resetting the stored serial to -1 makes the next scan result for this address compare
        // against -1 instead of the last accepted serial.
        SharePreferenceUtil.put("serialNumber" + deviceAddress, -1);
        SharePreferenceUtil.put("receiveNumber", receiveNumber);
        // Scanning restarts after a 1-second delay on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(this::startScanning, 1000);
    }

    @Override
    public void onBluetoothDisconnected() {
        if (tvOnBluetooth != null) {
            tvOnBluetooth.setVisibility(View.VISIBLE);
        }
        SharePreferenceUtil.put("serialNumber" + deviceAddress, -1);
        SharePreferenceUtil.put("receiveNumber", receiveNumber);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any pending timeout so showNoScaleFoundView cannot run after destruction. The
        // listeners are cleared next so the scale and Bluetooth singletons stop calling back into
        // this activity.
        handler.removeCallbacks(scanTimeoutTask);
        ScaleBleManager.getInstance().clearListener(this);
        BluetoothBroadcastReceiver.getInstance().clearListener(this);
        releaseTimers();
    }

    @Override
    public void onPause() {
        super.onPause();
        // When the screen is closing, timers stop here without waiting for onDestroy.
        if (isFinishing()) {
            releaseTimers();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This flag is set only in startScanning, when location service was off.
        if (resumeScan) {
            startScanning();
            resumeScan = false;
        }
    }

    @OnClick({R.id.tv_help,R.id.tv_on_bluetooth,R.id.tv_reScan,R.id.iv_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_help:
                jumpTo(HelpActivity.class);
                break;
            case R.id.tv_on_bluetooth:
                if (!PermissionUtil.isOpenBluetooth()) {
                    PermissionUtil.enableBluetoothMethod(enableBluetoothLauncher, bluetoothPermissionLauncher);
                }
                break;
            case R.id.tv_reScan:
                // Switches back to the searching view before scanning again.
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.GONE);
                startScanning();
                break;
            case R.id.iv_back:
                // Resetting both counters to -1 means the next session accepts the next reading
                // even if its serial or counter equals the last one.
                SharePreferenceUtil.put("serialNumber" + deviceAddress, -1);
                SharePreferenceUtil.put("receiveNumber", -1);
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    public void onDataReceived(byte[] data) {
        Log.e("WLog", "data=" + BleFrameCodec.toHexString(data));
        // The last accepted counter is reread from preferences (default 0) because handleBodyBean
        // and the reset paths write it there.
        receiveNumber = SharePreferenceUtil.getInt("receiveNumber", 0);
        //处理蓝牙返回的称重数据
        if (receiveNumber != (data[1] & 0xff)) {
            // Only frames with bit 0 of byte 2 set are parsed. Other frames leave receiveNumber
            // unchanged, so a later frame with the same counter can still be accepted.
            if (BleFrameCodec.getBit(data[2], 0) == 1) {
                receiveNumber = data[1] & 0xff;
                bodyBean = BleFrameCodec.parseBodyBean(subUser, data, keyList, BleConstants.DEVICE_NAME_1207);
                handleBodyBean();
            }
        }
    }

    @Override
    public void onDeviceFound(ScanResult result) {
        byte[] scanRecord = result.getScanRecord().getBytes();
        deviceAddress = result.getDevice().getAddress();
        // Stored serial for this address, default 0. A result carrying the same serial was already
        // handled: with 7 stored, an advertised 7 returns here and an 8 continues.
        serialNumber = SharePreferenceUtil.getInt("serialNumber" + deviceAddress, 0);
        if (serialNumber == presenter.getSerialNumber(scanRecord)) {
            return;
        }
        // Only listed addresses with records the presenter recognises go further, and such a match
        // cancels the 30-second timeout.
        if (deviceAddresses.contains(result.getDevice().getAddress()) && presenter.isBleScanResult(scanRecord)) {
            handler.removeCallbacks(scanTimeoutTask);
            // For advertisement records, byte 5 is kept as the serial and a connection is opened,
            // so the reading arrives through onDataReceived. Any other matching record is parsed
            // into a reading right here, using the device's name.
            if (presenter.isAdvertisement(scanRecord)) {
                serialNumber = scanRecord[5] & 0xff;
                ScaleBleManager.getInstance().connect(deviceAddress);
            } else {
                bodyBean = BleFrameCodec.parseBodyBean(subUser, scanRecord, keyList, result.getDevice().getName());
                serialNumber = bodyBean.getNumber();
                handleBodyBean();
            }
        }
    }
}
