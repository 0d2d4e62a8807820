package scale;

import static org.robolectric.Shadows.shadowOf;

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
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Yoda Bluetooth body-fat scale, played inside Robolectric's Bluetooth shadows.
 * It advertises to the running LE scans either a connectable layout-B record ("02 01 06 19 FF ...")
 * or a broadcast-only layout-C record ("10 FF C0 ...") that carries the reading itself. When the
 * app connects it answers each GATT step later on the main looper, as a real link does: connect,
 * service discovery (0xFFF0 with notify 0xFFF1 + descriptor 0x2902, write 0xFFF2), MTU and the
 * descriptor write. Each user-profile frame (0x66 ...) written to 0xFFF2 is answered with the
 * current reading as a notification on 0xFFF1. Byte layouts are those of yoda.ble.BleFrameCodec:
 * flag bit 0 = final reading, bits [3,5) = unit (0 = kg), bits [5,7) = decimals; weight and
 * impedance big-endian.
 */
public class StubScale
{
    private static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    // Final reading in kg with two decimals.
    private static final byte FLAG = (byte) (1 | (2 << 5));

    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<byte[]> profiles = new ArrayList<>();
    private int serial;
    private int weight;
    private int impedance;

    public StubScale(String address)
    {
        adapter = ((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setGattConnectionInterceptor(this::onNewGattConnection);
    }

    /**
     * A new reading; its serial number moves on, so the app can tell it from the last one.
     */
    public void weigh(double kg, int impedance)
    {
        this.weight = (int) Math.round(kg * 100);
        this.impedance = impedance;
        serial = serial % 255 + 1;
    }

    /**
     * The user-profile frames the app has written, oldest first.
     */
    public List<byte[]> getProfiles()
    {
        return profiles;
    }

    /**
     * Layout B: [5] serial, [6] flag, [7,8] weight, [21,22] impedance; the app connects for the
     * reading.
     */
    public void advertise()
    {
        byte[] r = new byte[29];
        put(r, 0, 0x02, 0x01, 0x06, 0x19, 0xFF);
        r[5] = (byte) serial;
        r[6] = FLAG;
        word(r, 7, weight);
        word(r, 21, impedance);
        emit(r);
    }

    /**
     * Layout C: [3] serial, [4,5] weight, [6,7] impedance, [10] flag; no connection needed.
     */
    public void broadcast()
    {
        byte[] r = new byte[17];
        put(r, 0, 0x10, 0xFF, 0xC0);
        r[3] = (byte) serial;
        word(r, 4, weight);
        word(r, 6, impedance);
        r[10] = FLAG;
        emit(r);
    }

    /**
     * The record reaches the scans running now; the scale waits up to 5 s for the app's scan (it
     * starts on a thread of its own).
     */
    private void emit(byte[] record)
    {
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(record), -60, SystemClock.elapsedRealtimeNanos());
        List<ScanCallback> callbacks = new ArrayList<>();
        long end = System.currentTimeMillis() + 5000;
        while (callbacks.isEmpty() && System.currentTimeMillis() < end)
        {
            BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
            if (scanner != null)
                callbacks.addAll(shadowOf(scanner).getScanCallbacks());
            if (callbacks.isEmpty())
                sleep();
        }
        for (ScanCallback callback : callbacks)
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
    }

    private void onNewGattConnection(BluetoothGatt gatt)
    {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        BluetoothGattCallback app = shadow.getGattCallback();
        shadow.setGattCallback(new BluetoothGattCallback()
        {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState)
            {
                // as on a phone, a closed GATT calls back no more
                main.post(() -> {
                    if (!shadow.isClosed())
                        app.onConnectionStateChange(g, status, newState);
                });
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status)
            {
                main.post(() -> app.onServicesDiscovered(g, status));
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int mtu, int status)
            {
                main.post(() -> app.onMtuChanged(g, mtu, status));
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status)
            {
                main.post(() -> app.onDescriptorWrite(g, descriptor, status));
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status)
            {
                byte[] frame = characteristic.getValue();
                if (frame == null || frame.length == 0 || frame[0] != 0x66)
                    return;
                profiles.add(frame.clone());
                byte[] data = new byte[20];
                data[0] = (byte) 0x88;
                data[1] = (byte) serial;
                data[2] = FLAG;
                word(data, 3, weight);
                word(data, 17, impedance);
                main.post(() -> {
                    notify.setValue(data);
                    app.onCharacteristicChanged(g, notify);
                });
            }
        });
        main.post(() -> shadow.notifyConnection(device.getAddress()));
    }

    private static void put(byte[] to, int at, int... bytes)
    {
        for (int i = 0; i < bytes.length; i++)
            to[at + i] = (byte) bytes[i];
    }

    private static void word(byte[] to, int at, int value)
    {
        to[at] = (byte) (value >> 8);
        to[at + 1] = (byte) value;
    }

    private static void sleep()
    {
        try
        {
            Thread.sleep(10);
        } catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
    }
}
