/*
 * Turns raw BLE advertisement bytes into BleDevice readings and builds DeviceBean records for
 * devices found in a scan. Each parsing method first hex-encodes the record with
 * BleFrameCodec.toHexString and picks one of three byte layouts by prefix, testing ADV_PREFIX_A
 * first, then ADV_PREFIX_B, then the third layout. isBleScanResult, getSerialNumber and
 * parseScanData all make that same choice, so a new layout has to be added to each of them in the
 * same order. No state is kept between calls.
 */
package app.device;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import yoda.ble.BleConstants;
import yoda.ble.BleFrameCodec;

import app.syvevio.ui.BleDevice;

import com.ixrivio.lightness.api.bean.DeviceBean;
import com.ixrivio.lightness.util.DateUtil;
import com.ixrivio.lightness.util.StringUtil;

import app.presenter.BasePresenter;

public class BleScanPresenter extends BasePresenter<BleScanContract.BleScanResultView, BleScanContract.BleScanModel> implements BleScanContract.BleScanAction
{
    @Override
    public BleScanContract.BleScanModel createManager()
    {
        // Returns a new BleScanModelImpl as this presenter's model.
        return new BleScanModelImpl();
    }

    /**
     * 创建设备
     * @param userId 用户 id
     * @param deviceName 设备名称
     * @param productBleAddress 设备蓝牙地址
     * @return DeviceBean
     */
    public DeviceBean createDevice(int userId, String deviceName, String productBleAddress)
    {
        DeviceBean device = new DeviceBean();
        device.setUserId(userId);
        device.setDeviceName(deviceName);
        device.setProductBleAddress(productBleAddress);
        // The creation time is read from the device clock at call time and formatted by
        // DateUtil.stampToTime; the bean is only built here, not stored or sent.
        device.setCreateTime(DateUtil.stampToTime(System.currentTimeMillis()));
        return device;
    }

    /**
     * Returns false when the record is too short for its layout; otherwise the result is bit 0 of
     * that layout's flag byte. The prefixes are compared against toHexString output, so they must match
     * its separator and letter case exactly.
     */
    public boolean isBleScanResult(byte[] result)
    {
        // Each branch rejects records below a fixed length before reading that layout's flag byte
        // (index 18, 6 or 10); for example, a 15-byte record with the first prefix returns false
        // without reading any byte.
        String scanRecord = BleFrameCodec.toHexString(result);
        boolean scale;
        if (scanRecord.startsWith(BleConstants.ADV_PREFIX_A))
        {
            if (result.length < 23)
                return false;
            scale = BleFrameCodec.getBit(result[18], 0) == 1;
        } else if (scanRecord.startsWith(BleConstants.ADV_PREFIX_B))
        {
            if (result.length < 12)
                return false;
            scale = BleFrameCodec.getBit(result[6], 0) == 1;
        } else
        {
            if (result.length < 11)
                return false;
            scale = BleFrameCodec.getBit(result[10], 0) == 1;
        }
        return scale;
    }

    public int getSerialNumber(byte[] scanRecord)
    {
        String hex = BleFrameCodec.toHexString(scanRecord);
        // Returns the unsigned serial byte at the layout's position (19, 5 or 3); masking with
        // 0xFF turns a signed byte such as -2 into 254. A record that matches no prefix, or fails
        // its branch's length test, yields 0.
        if (scanRecord.length > 19 && hex.startsWith(BleConstants.ADV_PREFIX_A))
            return scanRecord[19] & 0xFF;
        else if (scanRecord.length > 19 && hex.startsWith(BleConstants.ADV_PREFIX_B))
            return scanRecord[5] & 0xFF;
        else if (scanRecord.length > 3 && hex.startsWith(BleConstants.ADV_PREFIX_C))
            return scanRecord[3] & 0xFF;
        return 0;
    }

    public boolean isAdvertisement(byte[] scanRecord)
    {
        String hex = BleFrameCodec.toHexString(scanRecord);
        // True only for the second layout; records with either of the other two prefixes give
        // false.
        return hex.startsWith(BleConstants.ADV_PREFIX_B);
    }

    public BleDevice parseScanData(byte[] scanRecord)
    {
        String hex = BleFrameCodec.toHexString(scanRecord);
        // Unlike getSerialNumber, any record that has neither the first nor the second prefix goes
        // to the third layout, even without ADV_PREFIX_C. None of the three parsers checks the
        // length, so a short array ends in ArrayIndexOutOfBoundsException.
        if (hex.startsWith(BleConstants.ADV_PREFIX_A))
            return parseTypeA(scanRecord);
        else if (hex.startsWith(BleConstants.ADV_PREFIX_B))
            return parseTypeB(scanRecord);
        else
            return parseTypeC(scanRecord);
    }

    /**
     * 02 01 06 19 FF
     */
    public BleDevice parseTypeB(byte[] scanRecord)
    {
        // Second layout: serial at index 5, flag byte at 6, raw reading at 7 and 8, resistance
        // word at 21 and 22.
        int res = BleFrameCodec.toWord(scanRecord[21], scanRecord[22]);
        // One flag byte feeds both scale and decimal count (arguments 5 and 7) and unit and value
        // (arguments 3 and 5), so all four come from the same record.
        double scale = BleFrameCodec.scale(scanRecord[6], 5, 7);
        int decimal = BleFrameCodec.bits(scanRecord[6], 5, 7);
        String unit = BleFrameCodec.unit(scanRecord[6], 3, 5);
        double adc = BleFrameCodec.toWord(scanRecord[7], scanRecord[8]);
        double value = BleFrameCodec.value(scanRecord[6], 3, 5, adc);
        BleDevice device = new BleDevice();
        // Weight is value / scale, formatted by StringUtil.setDecimal with the decimal count and
        // parsed back to a double; for example, value 1234 with scale 10 gives a quotient of 123.4
        // before formatting.
        device.setWeight(Double.parseDouble(StringUtil.setDecimal(value / scale, decimal)));
        device.setUnit(unit);
        device.setDecimals(decimal);
        device.setResistance(res);
        device.setSerialNumber(scanRecord[5] & 0xFF);
        return device;
    }

    /**
     * Any other scan record
     */
    public BleDevice parseTypeC(byte[] scanRecord)
    {
        // Third layout: serial at index 3, raw reading at 4 and 5, resistance word at 6 and 7,
        // flag byte at 10.
        int r = BleFrameCodec.toWord(scanRecord[6], scanRecord[7]);
        // Resistance words above 5500 are replaced by 5000, so 6000 becomes 5000, while 5500
        // itself is kept as is.
        int res = r > 5500 ? 5000 : r;
        double scale = BleFrameCodec.scale(scanRecord[10], 5, 7);
        int decimal = BleFrameCodec.bits(scanRecord[10], 5, 7);
        String unit = BleFrameCodec.unit(scanRecord[10], 3, 5);
        double adc = BleFrameCodec.toWord(scanRecord[4], scanRecord[5]);
        double value = BleFrameCodec.value(scanRecord[10], 3, 5, adc);
        BleDevice device = new BleDevice();
        device.setWeight(Double.parseDouble(StringUtil.setDecimal(value / scale, decimal)));
        device.setUnit(unit);
        device.setDecimals(decimal);
        device.setResistance(res);
        device.setSerialNumber(scanRecord[3] & 0xFF);
        return device;
    }

    /**
     * 02 01 04 04 09
     */
    public BleDevice parseTypeA(byte[] scanRecord)
    {
        // First layout: flag byte at index 18, serial at 19, raw reading at 20 and 21, resistance
        // word at 22 and 23. The highest index read is 23, so this method needs at least 24 bytes.
        int res = BleFrameCodec.toWord(scanRecord[22], scanRecord[23]);
        double scale = BleFrameCodec.scale(scanRecord[18], 5, 7);
        int decimal = BleFrameCodec.bits(scanRecord[18], 5, 7);
        String unit = BleFrameCodec.unit(scanRecord[18], 3, 5);
        double adc = BleFrameCodec.toWord(scanRecord[20], scanRecord[21]);
        double value = BleFrameCodec.value(scanRecord[18], 3, 5, adc);
        BleDevice device = new BleDevice();
        device.setWeight(Double.parseDouble(StringUtil.setDecimal(value / scale, decimal)));
        device.setUnit(unit);
        device.setDecimals(decimal);
        device.setResistance(res);
        device.setSerialNumber(scanRecord[19] & 0xFF);
        return device;
    }

    public AnimationDrawable startAnimation(ImageView iv)
    {
        // The cast throws ClassCastException unless the ImageView's drawable is an
        // AnimationDrawable; the started drawable is returned, so the caller keeps a reference to
        // the running animation.
        AnimationDrawable ad = (AnimationDrawable) iv.getDrawable();
        ad.start();
        return ad;
    }
}
