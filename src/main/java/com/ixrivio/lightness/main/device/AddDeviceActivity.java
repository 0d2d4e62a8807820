/*
 * Runs the screen that searches for a nearby Bluetooth scale and binds it to the current user.
 * initView registers this activity for Bluetooth state and scan callbacks, and then startScan
 * checks Bluetooth, permissions and, before Android 12, GPS. Anything missing is requested through
 * result launchers whose callbacks call startScan again. A 30 s main-thread timeout switches to
 * the no-scale view unless onDeviceFound cancels it first. A found unbound scale shows its weight,
 * and confirming the bind dialog saves the device and returns it to the caller under result code
 * 102.
 */
package com.ixrivio.lightness.main.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.syvevio.ui.BleDevice;
import app.db.UserManager;
import app.device.BleScanContract;
import app.device.BleScanPresenter;

import dialog.BindDeviceDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.api.bean.DeviceBean;
import com.ixrivio.lightness.api.bean.UseRecord;
import com.ixrivio.lightness.api.bean.UserBean;
import com.ixrivio.lightness.base.BaseMvpActivity;
import com.ixrivio.lightness.bluetooth.BluetoothBroadcastReceiver;
import com.ixrivio.lightness.main.set.HelpActivity;
import com.ixrivio.lightness.util.ClickUtil;
import com.ixrivio.lightness.util.GpsUtil;
import com.ixrivio.lightness.util.PermissionUtil;
import com.ixrivio.lightness.util.SharePreferenceUtil;
import com.ixrivio.lightness.util.StringUtil;

import java.util.List;
import java.util.Map;

import yoda.ble.ScaleBleManager;

@SuppressLint("NonConstantResourceId,MissingPermission")
public class AddDeviceActivity extends BaseMvpActivity<BleScanPresenter> implements BleScanContract.BleScanResultView, BluetoothBroadcastReceiver.BluetoothStateListener, ScaleBleManager.ScaleBleListener {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.view1)
    public ConstraintLayout view1;
    @BindView(R.id.view2)
    public ConstraintLayout view2;
    @BindView(R.id.group1)
    public Group group1;
    @BindView(R.id.group2)
    public Group group2;
    @BindView(R.id.tv_weigh)
    public TextView tvWeigh;
    @BindView(R.id.tv_weigh_unit)
    public TextView tvWeighUnit;
    @BindView(R.id.tv_on_bluetooth)
    public TextView tvOnBluetooth;
    @BindView(R.id.iv_wifi)
    public ImageView ivWifi;
    private AnimationDrawable wifiAnimation; // 蓝牙搜索动画
    /**
     * Read from the "type" extra and 0 when absent; only the value 1 makes onDeviceFound store the
     * scale's decimal count.
     */
    private int type;
    private int attrId;
    private UserBean.SubUserBean subUser;
    /**
     * Addresses already bound locally, loaded once in initView; scan results from these addresses
     * are ignored.
     */
    private List<String> boundAddresses;
    /**
     * Serial number of the last accepted scan result; it starts at 0, so until one is accepted a
     * packet whose serial number is 0 counts as a repeat and is dropped.
     */
    private int lastSerialNumber;
    /**
     * Address of the latest unbound scale reported, used by bindDevice as the new device's
     * address.
     */
    private String currentAddress;
    private DeviceBean deviceBean;

    /**
     * Set when startScan sends the user to the GPS settings, so onResume retries the scan once on
     * return.
     */
    private boolean waitingForGps = false;
    private final Handler handler = new Handler(Looper.getMainLooper());


    @Override
    public BleScanPresenter createPresenter() {
        return new BleScanPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_device;
    }


    /**
     * 30秒后停止扫描
     */
    private void onScanTimeout() {
        // Fires from the handler post; showNoScaleFoundView swaps the searching view for view2 and
        // also stops the scan.
        runOnUiThread(this::showNoScaleFoundView);
    }

    private void showNoScaleFoundView() {
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.VISIBLE);
        ScaleBleManager.getInstance().stopScan();
    }


    /**
     * Scanning starts only when both Android 12 Bluetooth permissions were granted; any denial
     * leaves the search view with no scan and no timeout posted.
     */
    private void onBluetoothPermissionResult(Map<String, Boolean> result) {
        if (Boolean.TRUE.equals(result.get(Manifest.permission.BLUETOOTH_SCAN)) &&
                Boolean.TRUE.equals(result.get(Manifest.permission.BLUETOOTH_CONNECT))) {
            startScan();
        }
    }


    /**
     * Same rule for the two location permissions used before Android 12.
     */
    private void onLocationPermissionResult(Map<String, Boolean> result) {
        if (Boolean.TRUE.equals(result.get(Manifest.permission.ACCESS_COARSE_LOCATION)) &&
                Boolean.TRUE.equals(result.get(Manifest.permission.ACCESS_FINE_LOCATION))) {
            startScan();
        }
    }

    /**
     * The result is ignored; a restart relies on onBluetoothReady once the state listener reports
     * Bluetooth on.
     */
    private static void onEnableBluetoothResult(ActivityResult result) {
    }

    /**
     * 显示扫描结果
     */
    private void showScanResult(BleDevice bleDevice) {
        group1.setVisibility(View.GONE);
        group2.setVisibility(View.VISIBLE);
        // Multiplier for the shown weight: 1 for kg, 2 for any other stored unit. For example, a
        // reading of 60.5 with a non-kg unit becomes 121.0 and is passed with 1 as the decimal
        // count instead of the scale's own.
        int multiple = 1;
        // The unit is stored per sub-user under "weightUnit" followed by the attribute id.
        String unit = SharePreferenceUtil.getWeightUnit("weightUnit" + subUser.getAttrId());
        if (!unit.equals("kg")) {
            multiple = 2;
        }
        tvWeigh.setText(StringUtil.setDecimal(bleDevice.getWeight() * multiple, (multiple == 1) ? bleDevice.getDecimals() : 1));
        tvWeighUnit.setText(unit);
    }


    @Override
    public void initView() {
        tvTitle.setText(getString(R.string.words_bound_device));

        type = getIntent().getIntExtra("type", 0);
        UseRecord useRecord = UserManager.getInstance().getUseRecord();
        attrId = useRecord.getAttrId();
        // The sub-user's attribute id keys the unit and decimal preferences used later.
        subUser = UserManager.getInstance().getSubUserById(useRecord.getUserId());

        BluetoothBroadcastReceiver.getInstance().setListener(this); // 监听蓝牙开关状态
        ScaleBleManager.getInstance().setListener(this);
        boundAddresses = UserManager.getInstance().getDeviceAddresses();
        // The presenter starts the search animation and returns it so onDestroy can stop it.
        wifiAnimation = presenter.startAnimation(ivWifi);
        startScan();
    }

    /**
     * One runnable instance, so handler.removeCallbacks in onDeviceFound and onDestroy can cancel
     * the posted timeout.
     */
    private final Runnable timeoutRunnable = this::onScanTimeout;

    private void startScan() {
        // Re-registered on every attempt because onDeviceFound clears the scan listener after an
        // accepted result.
        ScaleBleManager.getInstance().setListener(this);
        if (!PermissionUtil.isOpenBluetooth()) {
            // With Bluetooth off, this asks to enable it and stops here; the scan restarts from
            // onBluetoothReady.
            PermissionUtil.enableBluetoothMethod(enableBluetoothLauncher, bluetoothPermissionLauncher);
            return;
        }
        if (PermissionUtil.isAndroid12()) {
            // Scanning starts here only when this call returns true; otherwise the permission
            // callback calls startScan again.
            if (PermissionUtil.requestBluetoothPermission(bluetoothPermissionLauncher)) {
                // Each successful call posts another copy of the same runnable; removeCallbacks
                // with it cancels every pending copy at once.
                handler.postDelayed(timeoutRunnable, 30_000);
                // The scan is started on a new background thread, not on the UI thread.
                new Thread(AddDeviceActivity::startBluetoothScanTask).start();
            }
            return;
        }
        if (GpsUtil.isOpen(this)) {
            if (PermissionUtil.getLocationPermission(locationPermissionLauncher)) {
                handler.postDelayed(timeoutRunnable, 30_000);
                new Thread(AddDeviceActivity::startLocationScanTask).start();
            }
        } else {
            // With GPS off, the flag is remembered and the settings opened; onResume sees the flag
            // and retries.
            waitingForGps = true;
            GpsUtil.openGPS(this);
        }
    }

    private static void startLocationScanTask() {
        ScaleBleManager.getInstance().startScan();
    }

    private static void startBluetoothScanTask() {
        ScaleBleManager.getInstance().startScan();
    }

    @Override
    public void onBluetoothDisconnected() {
        // The turn-on-Bluetooth prompt appears only while the search view (group1) is visible.
        if (group1.getVisibility() == View.VISIBLE) {
            tvOnBluetooth.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBluetoothReady() {
        tvOnBluetooth.setVisibility(View.GONE);
        if (group1.getVisibility() == View.VISIBLE) {
            // Waits 1000 ms before rescanning, and only while the search view is showing; this
            // post goes to a new handler, so onDestroy's removeCallbacks does not cancel it.
            new Handler(Looper.getMainLooper()).postDelayed(this::startScan, 1_000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending timeout before the listeners are cleared and the animation stopped.
        handler.removeCallbacks(timeoutRunnable);
        ScaleBleManager.getInstance().clearListener(this);
        BluetoothBroadcastReceiver.getInstance().clearListener(this);
        if (wifiAnimation != null) {
            wifiAnimation.stop();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        /*
         * 处理设置界面返回到应用
         */
        if (waitingForGps) {
            startScan();
            waitingForGps = false;
        }
    }


    @OnClick({R.id.iv_back, R.id.bt_research, R.id.bt_bound, R.id.bt_not_bound, R.id.tv_on_bluetooth, R.id.tv_help, R.id.tv_reScan})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_help:
                jumpTo(HelpActivity.class);
                break;
            case R.id.iv_back:
            case R.id.bt_not_bound:
                finish();
                break;
            case R.id.tv_reScan:
                // Returns from the no-scale view to the search view before rescanning.
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.GONE);
                startScan();
                break;
            case R.id.tv_on_bluetooth:
                if (!PermissionUtil.isOpenBluetooth()) {
                    PermissionUtil.enableBluetoothMethod(enableBluetoothLauncher, bluetoothPermissionLauncher);
                }
                break;
            case R.id.bt_bound:
                // Returns early when ClickUtil reports a fast repeat tap, so a quick double tap
                // does not open two dialogs.
                if (ClickUtil.isFastClick()) return;
                BindDeviceDialog dialog = new BindDeviceDialog();
                // The name confirmed in the dialog is passed to bindDevice.
                dialog.setConfirmListener(this::bindDevice);
                dialog.show(getSupportFragmentManager(), "");
                break;
            case R.id.bt_research:
                if (ClickUtil.isFastClick()) return;
                // Returns from the result view to the search view before rescanning.
                group1.setVisibility(View.VISIBLE);
                group2.setVisibility(View.GONE);
                startScan();
                break;
        }
    }

    private void bindDevice(String name) {
        // attrId comes from initView and currentAddress from the last onDeviceFound; the device is
        // saved locally before being returned.
        deviceBean = presenter.createDevice(attrId, name, currentAddress);
        UserManager.getInstance().saveDevice(deviceBean, 0);
        // DeviceFragment reads the "deviceBean" extra from this result and registers the device
        // with the server.
        setResult(102, new Intent().putExtra("deviceBean", deviceBean));
        finish();
    }


    @Override
    public void onDeviceFound(ScanResult result) {
        byte[] data = result.getScanRecord().getBytes();
        // The serial number read from the raw advertisement bytes filters repeats: a packet
        // matching lastSerialNumber is dropped before any other work.
        int serialNumber = presenter.getSerialNumber(data);
        if (lastSerialNumber == serialNumber) return;

        BluetoothDevice device = result.getDevice();
        // Bound scales are skipped without cancelling the timeout, so when only bound scales are
        // nearby the screen still ends in the no-scale view.
        if (boundAddresses.contains(device.getAddress())) {
            return;
        }
        // An unbound scale was seen, so the 30 s timeout is cancelled.
        handler.removeCallbacks(timeoutRunnable);
        currentAddress = result.getDevice().getAddress();

        BleDevice bleDevice = presenter.parseScanData(data);
        // Only a packet that passes isBleScanResult updates lastSerialNumber and clears the listener;
        // other packets still refresh the displayed weight.
        if (presenter.isBleScanResult(data)) {
            lastSerialNumber = bleDevice.getSerialNumber();
            ScaleBleManager.getInstance().clearListener();
        }
        // Views change only through runOnUiThread, so this callback need not arrive on the UI
        // thread.
        runOnUiThread(() -> showScanResult(bleDevice));
        // With type 1, each non-advertisement packet stores the scale's decimal count under
        // "digits" followed by the attribute id.
        if (type == 1 && !presenter.isAdvertisement(data)) {
            SharePreferenceUtil.put("digits" + subUser.getAttrId(), bleDevice.getDecimals()); // 位数
        }
    }


    /**
     * Left empty: this screen reacts only to scan results, not to data or connection events.
     */
    @Override
    public void onDataReceived(byte[] data) {

    }

    @Override
    public void onConnectionChanged(boolean connected) {

    }


    /**
     * The launchers are registered as field initializers, at construction, because the Activity
     * Result API requires registration before the activity is started.
     */
    private final ActivityResultLauncher<Intent> enableBluetoothLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    AddDeviceActivity::onEnableBluetoothResult);

    private final ActivityResultLauncher<String[]> bluetoothPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                    this::onBluetoothPermissionResult);

    private final ActivityResultLauncher<String[]> locationPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                    this::onLocationPermissionResult);

}
