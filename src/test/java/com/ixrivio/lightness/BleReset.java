package com.ixrivio.lightness;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ixrivio.lightness.bluetooth.BluetoothBroadcastReceiver;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

import yoda.ble.ScaleBleManager;

/**
 * The BLE manager is a process singleton that outlives a test: tests that weigh point it at this
 * test's app, with Bluetooth on and its permissions granted, and may turn Bluetooth off and on.
 */
public class BleReset {

    public static void reset() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        ScaleBleManager ble = ScaleBleManager.getInstance();
        ble.clearListener();
        ble.bluetoothGatt = null;
        ble.disconnect();
        ble.bluetoothManager = null;
        ble.bluetoothAdapter = null;
        ble.scanning = false;
        ble.init(app);
    }

    /**
     * Bluetooth goes off and on again, as MainActivity's receiver hears it, once a scan runs; the
     * system ends the running scans at off. The screens rescan 1 s after on.
     */
    public static void bluetoothOffAndOn() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        for (int i = 0; i < 250 && shadowOf(scanner).getScanCallbacks().isEmpty(); i++) Thread.sleep(20);
        shadowOf(adapter).setEnabled(false);
        BluetoothBroadcastReceiver.getInstance().onReceive(app, new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        for (ScanCallback callback : new ArrayList<>(shadowOf(scanner).getScanCallbacks())) scanner.stopScan(callback);
        shadowOf(adapter).setEnabled(true);
        BluetoothBroadcastReceiver.getInstance().onReceive(app, new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
