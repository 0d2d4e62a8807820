package yoda.ble;

import com.ixrivio.bodyfatlib.BodyFatSDK;
import com.ixrivio.lightness.api.bean.BodyBean;
import com.ixrivio.lightness.api.bean.UserBean;
import com.ixrivio.lightness.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Byte helpers for scale frames and scan records, and the parser that turns a measurement into a
 * BodyBean. Flag byte: bit0 = final reading, bits [3,5) = unit code, bits [5,7) = decimal count.
 */
public class BleFrameCodec {

    private static final String[] UNITS = {"kg", "jin", "lb", "st"};
    // Raw reading in each unit, times this, is the raw reading in kg.
    private static final double[] TO_KG = {1, 0.5, 1 / 2.2046, 6.35029};

    /**
     * Byte positions {serial, flag, weight high byte, impedance high byte}. The notification frame
     * (device name "Yoda-1207") is the layout-B manufacturer data without its 4 leading bytes:
     * [0] 0x88 sync, [1] sequence, [2] flag, [3,4] weight, [17,18] impedance, both big-endian.
     */
    private static final int[] NOTIFY = {1, 2, 3, 17};
    private static final int[] LAYOUT_A = {19, 18, 20, 22};   // 02 01 04 04 09
    private static final int[] LAYOUT_B = {5, 6, 7, 21};      // 02 01 06 19 FF
    private static final int[] LAYOUT_C = {3, 10, 4, 6};      // anything else, e.g. 10 FF C0

    public static String toHexString(byte[] bytes) {
        return StringUtil.bytes2HexString(bytes);
    }

    public static int getBit(byte b, int bit) {
        return StringUtil.getBit(b, bit);
    }

    public static int toWord(byte hi, byte lo) {
        return ((hi & 0xFF) << 8) | (lo & 0xFF);
    }

    /**
     * Bits [from, to) of the flag as an int.
     */
    public static int bits(byte flag, int from, int to) {
        return ((flag & 0xFF) >> from) & ((1 << (to - from)) - 1);
    }

    public static double scale(byte flag, int from, int to) {
        return Math.pow(10, bits(flag, from, to));
    }

    public static String unit(byte flag, int from, int to) {
        return UNITS[bits(flag, from, to)];
    }

    /**
     * The raw reading, given in the unit of bits [from, to), converted to raw kg.
     */
    public static double value(byte flag, int from, int to, double raw) {
        return raw * TO_KG[bits(flag, from, to)];
    }

    /**
     * Low byte of the sum of all bytes.
     */
    public static byte checksum(byte[] bytes) {
        int sum = 0;
        for (byte b : bytes) {
            sum += b & 0xFF;
        }
        return (byte) sum;
    }

    /**
     * Reads a notification frame (deviceName "Yoda-1207") or a scan record, and computes the body
     * composition for the user. A device named in keyList is a segmental scale (scaleType "2").
     */
    public static BodyBean parseBodyBean(UserBean.SubUserBean user, byte[] frame, List<String> keyList, String deviceName) {
        String hex = toHexString(frame);
        int[] at = BleConstants.DEVICE_NAME_1207.equals(deviceName) ? NOTIFY : hex.startsWith(BleConstants.ADV_PREFIX_A) ? LAYOUT_A
                : hex.startsWith(BleConstants.ADV_PREFIX_B) ? LAYOUT_B : LAYOUT_C;
        byte flag = frame[at[1]];
        double raw = value(flag, 3, 5, toWord(frame[at[2]], frame[at[2] + 1]));
        double weight = Double.parseDouble(StringUtil.setDecimal(raw / scale(flag, 5, 7), bits(flag, 5, 7)));
        int impedance = toWord(frame[at[3]], frame[at[3] + 1]);
        long now = System.currentTimeMillis();

        BodyBean bean = new BodyBean();
        bean.setWeightId(now);
        bean.setNumber(frame[at[0]] & 0xFF);
        bean.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(now)));
        bean.setCreateDate(bean.getCreateTime().substring(0, 10));
        bean.setUserId(user.getId());
        bean.setAttrId(user.getAttrId());
        bean.setSex(user.getSex());
        bean.setAge(user.getAge());
        bean.setHeight(user.getHeight());
        bean.setWeight(weight);
        bean.setImpedance(impedance);
        bean.setScaleType(keyList != null && keyList.contains(deviceName) ? "2" : "1");

        // The SDK's gender is 1 male / 0 female; the app's sex is 1 male / 2 female.
        int gender = user.getSex() == 1 ? 1 : 0;
        int age = user.getAge();
        double height = user.getHeight();
        double bmi = BodyFatSDK.getBMI(height, weight);
        double standard = BodyFatSDK.getStandardWeight(height, gender, age);
        bean.setBmi(bmi);
        bean.setHealthLevel(String.valueOf(BodyFatSDK.getHealthLevel(bmi)));
        bean.setObsLevel(String.valueOf(BodyFatSDK.getObesityLevel(bmi)));
        bean.setStandardWeight(standard);
        bean.setControlWeight(BodyFatSDK.getControlWeight(weight, standard));
        bean.setBmr(BodyFatSDK.getBmr(height, weight));
        if (BodyFatSDK.getImpedanceStatus(impedance) != 1) {
            return bean;
        }

        double fat = BodyFatSDK.getFatRate(weight, impedance, user.getHeight(), age, gender);
        double water = BodyFatSDK.getWaterRate(height, age, gender, (int) weight, impedance);
        double muscle = BodyFatSDK.getMuscleRate(height, age, gender, (int) weight, impedance);
        double subFat = BodyFatSDK.getSubcutaneousFatRate(height, weight, gender);
        int score = BodyFatSDK.getBodyScore(bmi, fat, muscle);
        // With a usable impedance the BMR comes from the fat-free mass instead.
        bean.setBmr(BodyFatSDK.getBodyBmr(impedance, height, gender, age));
        bean.setFatPercentage(fat);
        bean.setFatKg(BodyFatSDK.getFatKg(weight, fat));
        bean.setWaterPercentage(water);
        bean.setWaterKg(BodyFatSDK.getWaterKg(weight, water));
        bean.setMusclePercentage(muscle);
        bean.setMuscle(BodyFatSDK.getMuscleKg(weight, muscle));
        bean.setBone(BodyFatSDK.getBoneKg(weight, height, gender, fat, muscle, water));
        bean.setBonePercentage(BodyFatSDK.getBoneRate(weight, height, gender, fat, muscle, water));
        bean.setProteinPercentage(BodyFatSDK.getProteinPercentageRate(height, fat));
        bean.setProteinKg(BodyFatSDK.getProteinPercentageKg(weight, fat));
        bean.setLoseFatWeight(BodyFatSDK.getNotFatWeight(weight, fat));
        bean.setSubFatPercentage(subFat);
        bean.setSubFatKg(BodyFatSDK.getSubcutaneousFatKg(weight, subFat));
        bean.setVisceralFat(BodyFatSDK.getVisceralFat(gender, age, bmi));
        bean.setBodyScore(score);
        bean.setBodyAge((int) BodyFatSDK.getBodyAge(weight, bmi, age, gender, fat));
        bean.setFatControlWeight(BodyFatSDK.getControlFatKg(gender, age, weight, fat, score));
        bean.setMuscleControlWeight(BodyFatSDK.getControlMuscleKg(weight, standard));
        // getBodyType alone takes 0 for male and 1 for female.
        bean.setBodyType(String.valueOf(BodyFatSDK.getBodyType(1 - gender, user.getWaist() / height, bmi, fat)));
        if (bean.getScaleType().equals("2")) {
            bean.setUpperarmFatPercentage(BodyFatSDK.getUpFat(weight, gender, user.getHeight(), age, (int) fat, 0));
            bean.setUpperarmMusclePercentage(BodyFatSDK.getUpMuscle(weight, gender, user.getHeight(), age, (int) fat, 0));
            bean.setUpperarmWaterPercentage(BodyFatSDK.getUpWater(weight, gender, user.getHeight(), age, (int) fat, 0));
            bean.setLowerarmFatPercentage(BodyFatSDK.getDownFat(weight, gender, user.getHeight(), age, (int) fat, 0));
            bean.setLowerarmMusclePercentage(BodyFatSDK.getDownMuscle(weight, gender, user.getHeight(), age, (int) fat, 0));
            bean.setLowerarmWaterPercentage(BodyFatSDK.getDownWater(weight, gender, user.getHeight(), age, (int) fat, 0));
        }
        return bean;
    }
}
