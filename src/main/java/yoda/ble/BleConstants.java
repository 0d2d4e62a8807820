/*
 * Holds the GATT service and characteristic UUIDs, device names, advertising prefixes and a sync
 * mark that the BLE code compares against. CLIENT_CONFIG_UUID is the standard descriptor written
 * to turn notifications on.
 */
package yoda.ble;

import java.util.UUID;

public class BleConstants {
    public static UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static UUID NOTIFY_CHAR_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static UUID WRITE_CHAR_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public static final String DEVICE_NAME_208 = "Yoda-208";
    public static final String DEVICE_NAME_1207 = "Yoda-1207";
    /**
     * The prefixes are matched with startsWith against the scan record turned into hex text, so
     * they must keep that spacing and uppercase format.
     */
    public static final String ADV_PREFIX_C = "10 FF C0";
    public static final String ADV_PREFIX_A = "02 01 04 04 09";
    public static final String ADV_PREFIX_B = "02 01 06 19 FF";

    public static final String SYNC_MARK = "88";
}
