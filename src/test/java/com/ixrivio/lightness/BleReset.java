package com.ixrivio.lightness;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import yoda.ble.ScaleBleManager;

/**
 * The BLE manager is a process singleton that outlives a test: tests that weigh point it at this
 * test's app, with Bluetooth on and its permissions granted.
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
}
