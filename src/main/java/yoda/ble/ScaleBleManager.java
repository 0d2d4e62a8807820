/*
 * Runs the phone's side of a Bluetooth LE link to a scale through one shared instance. startScan
 * reports advertisements whose raw bytes begin with one of the configured prefixes. After connect
 * opens GATT, the callbacks move step by step: link up, service discovery, an MTU request of 50,
 * enabling notifications, and, when the listener is a WeighActivity, sending a user profile frame
 * to the write characteristic. Any failed step calls disconnect. The scanning, connecting and
 * notifying flags keep scans and connects from overlapping and hold profile sends back until
 * notifications are on, while one listener receives devices, link status and notification bytes.
 */
package yoda.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import app.db.UserManager;
import com.ixrivio.lightness.api.bean.UseRecord;
import com.ixrivio.lightness.api.bean.UserBean;
import com.ixrivio.lightness.main.MyApplication;
import com.ixrivio.lightness.main.weight.WeighActivity;
import com.ixrivio.lightness.util.SharePreferenceUtil;

/**
 * Lint's permission check is silenced for the whole class, so the Bluetooth permissions must
 * already be granted before scanning or connecting.
 */
@SuppressLint("MissingPermission")
public class ScaleBleManager {

    /**
     * Set by startScan to refuse a second start; cleared by stopScan and onScanFailed.
     */
    public boolean scanning;
    /**
     * Set by connect to refuse a second attempt; cleared only by disconnect and closeGatt.
     */
    public boolean connecting;
    /**
     * Holds the result of setCharacteristicNotification; both profile send methods do nothing
     * while it is false.
     */
    private boolean notifying;
    public BluetoothManager bluetoothManager;
    public BluetoothAdapter bluetoothAdapter;
    private BluetoothLeScanner leScanner;
    /**
     * Created by connect and closed and nulled by disconnect and closeGatt.
     */
    public BluetoothGatt bluetoothGatt;
    /**
     * Compared in disconnectIfAddress; it is not cleared on disconnect, so the last address still
     * matches afterwards.
     */
    private String deviceAddress;//蓝牙设备地址
    /**
     * Only one listener is held; setListener replaces any earlier one.
     */
    private ScaleBleListener listener;//监听器
    private static ScaleBleManager instance;//实例
    /**
     * Written by getCurrentUser as a side effect and read right after it when a profile frame is
     * built, so getCurrentUser must run first.
     */
    private int userType;//用户类型

    /**
     * onDeviceFound can fire many times for the same device. onConnectionChanged(true) comes once
     * notifications are being enabled, not at link-up, and false comes from every disconnect.
     */
    public interface ScaleBleListener {
        void onDeviceFound(ScanResult scanResult);

        void onConnectionChanged(boolean isConnected);

        void onDataReceived(byte[] frame);
    }

    /**
     * Lazily creates the shared instance; connect relies on bluetoothAdapter having been set by
     * init or by startScan.
     */
    public static ScaleBleManager getInstance() {
        if (instance == null) instance = new ScaleBleManager();
        return instance;
    }

    //断开连接
    public void disconnect() {
        // Flags are cleared first so connect is accepted again, and the listener hears false even
        // when no GATT was open.
        connecting = false;
        notifying = false;
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
        if (listener != null) {
            listener.onConnectionChanged(false);
        }
    }

    //连接设备
    public void connect(String address) {
        Log.e("TAG", "connectDevice");
        // Further connect calls are ignored until disconnect or closeGatt clears the flag.
        if (connecting) return;
        connecting = true;
        // Reset so profile sends wait until this connection has enabled notifications again.
        notifying = false;
        deviceAddress = address;
        Log.e("TAG", "开始连接");
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        // From API 23 the LE transport is forced; autoConnect is false, so this is one direct
        // attempt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            bluetoothGatt = device.connectGatt(MyApplication.getInstance(), false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        } else {
            bluetoothGatt = device.connectGatt(MyApplication.getInstance(), false, gattCallback);
        }
    }

    /**
     * Like disconnect it clears connecting and notifying, so a later connect goes ahead, but it
     * does not notify the listener.
     */
    public void closeGatt() {
        connecting = false;
        notifying = false;
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
    }

    //获取当前用户（访客时类型为1）
    public UserBean.SubUserBean getCurrentUser() {
        // A visitor is sent with userType 1 using the saved user bean; otherwise userType is 0 and
        // the sub-user from the current use record is looked up.
        if (SharePreferenceUtil.getBoolean("isVisitor")) {
            userType = 1;
            return SharePreferenceUtil.getUserBean();
        }
        userType = 0;
        UseRecord useRecord = UserManager.getInstance().getUseRecord();
        return UserManager.getInstance().getSubUserById(useRecord.getUserId());
    }

    //初始化蓝牙管理器
    public void init(Context context) {
        // Only missing fields are filled, so repeated calls keep the existing manager and adapter.
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        }
        if (bluetoothAdapter == null) {
            bluetoothAdapter = bluetoothManager.getAdapter();
        }
    }

    //设置监听器
    public void setListener(ScaleBleListener listener) {
        this.listener = listener;
    }

    //开始扫描
    public void startScan() {
        Log.e("TAG", "searchDevice");
        // The flag is set before the scanner is looked up and stays set until stopScan or
        // onScanFailed clears it.
        if (scanning) return;
        scanning = true;
        Log.e("TAG", "开始搜索");
        if (bluetoothManager == null || bluetoothAdapter == null) {
            init(MyApplication.getInstance());
        }
        leScanner = bluetoothAdapter.getBluetoothLeScanner();
        ScanSettings.Builder scanSetting = new ScanSettings.Builder();
        // With no filters passed below, every advertisement reaches scanCallback, which does the
        // filtering.
        scanSetting.setScanMode(ScanSettings.SCAN_MODE_BALANCED);
        if (leScanner != null) {
            leScanner.startScan(null, scanSetting.build(), scanCallback);
        }
    }

    //发送用户配置（连续发送三次）
    public void sendUserProfile() {
        // The frame is seven bytes: 0x66, age, height, gender, userType, 0x00, then a checksum
        // over the first six. Each int keeps only its low eight bits, so a height of 180 is sent
        // as 0xB4.
        if (!notifying || bluetoothGatt == null) return;
        UserBean.SubUserBean user = getCurrentUser();
        byte height = (byte) user.getHeight();
        byte age = (byte) user.getAge();
        byte gender = (byte) user.getSex();
        byte checksum = BleFrameCodec.checksum(new byte[]{0x66, age, height, gender, (byte) userType, (byte) 0x00});
        byte[] frame = new byte[]{0x66, age, height, gender, (byte) userType, (byte) 0x00, checksum};
        final BluetoothGattService service = bluetoothGatt.getService(BleConstants.SERVICE_UUID);
        if (service != null) {
            final BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleConstants.WRITE_CHAR_UUID);
            // Three writes without response, separated by 50 ms sleeps, block the calling thread
            // for about 100 ms. When called from onDescriptorWrite, that blocking happens inside
            // the GATT callback.
            characteristic.setValue(frame);
            characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            bluetoothGatt.writeCharacteristic(characteristic);
            Log.e("BLELOG", "发送数据1：" + BleFrameCodec.toHexString(frame));
            SystemClock.sleep(50);
            characteristic.setValue(frame);
            characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            bluetoothGatt.writeCharacteristic(characteristic);
            Log.e("BLELOG", "发送数据2：" + BleFrameCodec.toHexString(frame));
            SystemClock.sleep(50);
            characteristic.setValue(frame);
            characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            bluetoothGatt.writeCharacteristic(characteristic);
            Log.e("BLELOG", "发送数据3：" + BleFrameCodec.toHexString(frame));
        }
    }

    //发送单次用户配置
    public void sendUserProfileOnce() {
        // Builds the same frame as sendUserProfile but writes it once, with no sleep.
        if (!notifying || bluetoothGatt == null) return;
        UserBean.SubUserBean user = getCurrentUser();
        byte height = (byte) user.getHeight();
        byte age = (byte) user.getAge();
        byte gender = (byte) user.getSex();
        byte checksum = BleFrameCodec.checksum(new byte[]{0x66, age, height, gender, (byte) userType, (byte) 0x00});
        byte[] frame = new byte[]{0x66, age, height, gender, (byte) userType, (byte) 0x00, checksum};
        if (bluetoothGatt != null) {
            final BluetoothGattService service = bluetoothGatt.getService(BleConstants.SERVICE_UUID);
            if (service != null) {
                final BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleConstants.WRITE_CHAR_UUID);
                characteristic.setValue(frame);
                characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                bluetoothGatt.writeCharacteristic(characteristic);
            }
        }
    }

    //打开通知
    public void enableNotification(BluetoothGatt gatt) {
        // Enables local notification delivery, then writes the client config descriptor so the
        // scale starts sending. onConnectionChanged(true) fires before that write completes; its
        // result arrives in onDescriptorWrite.
        BluetoothGattService service = gatt.getService(BleConstants.SERVICE_UUID);
        if (service != null) {
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleConstants.NOTIFY_CHAR_UUID);
            if (characteristic != null) {
                notifying = gatt.setCharacteristicNotification(characteristic, true);
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(BleConstants.CLIENT_CONFIG_UUID);
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                gatt.writeDescriptor(descriptor);
                if (listener != null) {
                    listener.onConnectionChanged(true);
                }
                Log.e("TAG", "notifyStatus=" + notifying);
            }
        }
    }

    //停止扫描
    public void stopScan() {
        // With the adapter off the system has ended the scans, so only the flag is cleared, as
        // BluetoothBroadcastReceiver does when Bluetooth goes off.
        if (!bluetoothAdapter.isEnabled()) {
            scanning = false;
            return;
        }
        // scanning is cleared here only if startScan obtained a scanner.
        if (leScanner != null) {
            scanning = false;
            leScanner.stopScan(scanCallback);
            Log.e("TAG", "停止搜索");
        }
    }

    //清除监听器
    public void clearListener() {
        // Drops the listener whichever object registered it.
        listener = null;
    }

    //清除监听器（仅当仍是该监听器时）
    public void clearListener(ScaleBleListener listener) {
        // Compares identity, so a screen that was replaced cannot remove the listener of the
        // screen that followed it.
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    //扫描回调
    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            byte[] bytes = result.getScanRecord().getBytes();
            //按广播数据前缀过滤设备
            if (bytes != null && (BleFrameCodec.toHexString(bytes).startsWith(BleConstants.ADV_PREFIX_C) || BleFrameCodec.toHexString(bytes).startsWith(BleConstants.ADV_PREFIX_A) || BleFrameCodec.toHexString(bytes).startsWith(BleConstants.ADV_PREFIX_B))) {
                if (listener != null) listener.onDeviceFound(result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            Log.e("TAG", "搜索失败->" + errorCode);
            // Cleared before the restart below so startScan's own guard does not turn it away.
            scanning = false;
            // Only a scan already started is stopped and restarted; other failures would repeat,
            // so the next startScan is left to the screens.
            leScanner.stopScan(scanCallback);
            if (errorCode == SCAN_FAILED_ALREADY_STARTED) {
                startScan();
            }
        }
    };
    //gatt回调
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            // Link-up starts service discovery; any other state, including a failed connect, ends
            // in disconnect, which reports false.
            if (newState == BluetoothGatt.STATE_CONNECTED) {
                gatt.discoverServices();
            } else {
                disconnect();
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // MTU 更新后再打开通知
                enableNotification(gatt);
            } else {
                disconnect();
            }

        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Success leads to the MTU request of 50, whose callback enables notification; a
                // failed discovery ends the connection.
                gatt.requestMtu(50);
            } else {
                disconnect();
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // The profile is sent automatically only while a WeighActivity is the listener;
                // other listeners get no frame here.
                if (listener != null&& listener instanceof WeighActivity) {
                    sendUserProfile();
                }
            } else {
                disconnect();
            }

        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            // The raw notification bytes are passed on unparsed, with no checksum check at this
            // point.
            byte[] value = characteristic.getValue();
            if (listener != null) {
                listener.onDataReceived(value);
            }
        }
    };

    //地址相同时断开连接
    public void disconnectIfAddress(String deviceAddress) {
        // The argument must be non-null; before any connect the stored address is null, so nothing
        // matches and no disconnect happens.
        if (deviceAddress.equals(this.deviceAddress)) {
            disconnect();
        }
    }
}
