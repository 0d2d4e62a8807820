package com.ixrivio.lightness.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import yoda.ble.ScaleBleManager;

/**
 * The one receiver of BluetoothAdapter.ACTION_STATE_CHANGED (registered by MainActivity). It tells
 * the screen last set as listener when Bluetooth goes off and when it is on again.
 */
public class BluetoothBroadcastReceiver extends BroadcastReceiver {

    public interface BluetoothStateListener {
        void onBluetoothDisconnected();

        void onBluetoothReady();
    }

    private static BluetoothBroadcastReceiver instance;

    private BluetoothStateListener listener;

    public static synchronized BluetoothBroadcastReceiver getInstance() {
        if (instance == null) {
            instance = new BluetoothBroadcastReceiver();
        }
        return instance;
    }

    public void setListener(BluetoothStateListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the listener only while it is still the given one, so a screen that goes does not
     * drop the screen that took over.
     */
    public void clearListener(BluetoothStateListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null || !BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
            case BluetoothAdapter.STATE_OFF:
                // The system ends the running scans with the adapter, so a scan can start again
                // once Bluetooth is back on.
                ScaleBleManager.getInstance().scanning = false;
                listener.onBluetoothDisconnected();
                break;
            case BluetoothAdapter.STATE_ON:
                listener.onBluetoothReady();
                break;
        }
    }
}
