package com.ixrivio.lightness.util;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;

import com.ixrivio.lightness.main.MyApplication;

/**
 * The Bluetooth and location permissions BLE scanning needs: Android 12 and later ask for
 * BLUETOOTH_SCAN and BLUETOOTH_CONNECT, earlier versions for the location permissions.
 */
public class PermissionUtil
{
    private static final String[] BLUETOOTH_PERMISSIONS = {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
    private static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    public static boolean isAndroid12()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    public static boolean isBluetoothPermission()
    {
        return isGranted(BLUETOOTH_PERMISSIONS);
    }

    public static boolean isOpenBluetooth()
    {
        BluetoothManager manager = (BluetoothManager) MyApplication.getInstance().getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Asks the user to turn Bluetooth on; on Android 12 and later that needs BLUETOOTH_CONNECT,
     * which is asked for first when missing.
     */
    public static void enableBluetoothMethod(ActivityResultLauncher<Intent> enableLauncher, ActivityResultLauncher<String[]> permissionLauncher)
    {
        if (isAndroid12() && !isBluetoothPermission())
            permissionLauncher.launch(BLUETOOTH_PERMISSIONS);
        else
            enableLauncher.launch(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
    }

    /**
     * True when the Bluetooth permissions are already granted; otherwise asks for them and the
     * answer arrives at the launcher's callback.
     */
    public static boolean requestBluetoothPermission(ActivityResultLauncher<String[]> launcher)
    {
        return isGrantedOrLaunch(BLUETOOTH_PERMISSIONS, launcher);
    }

    public static boolean getLocationPermission(ActivityResultLauncher<String[]> launcher)
    {
        return isGrantedOrLaunch(LOCATION_PERMISSIONS, launcher);
    }

    private static boolean isGrantedOrLaunch(String[] permissions, ActivityResultLauncher<String[]> launcher)
    {
        if (isGranted(permissions))
            return true;
        launcher.launch(permissions);
        return false;
    }

    private static boolean isGranted(String[] permissions)
    {
        for (String permission : permissions)
        {
            if (ContextCompat.checkSelfPermission(MyApplication.getInstance(), permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }
}
