/*
 * Collects static helpers for the app's display and input handling: kilogram to pound and stone
 * conversion, centimetres to feet and inches, hex and byte conversion, fixed-decimal formatting,
 * date strings, age from a birth date and simple input checks. Most number formatting goes through
 * setDecimal, which uses '.' as the decimal separator whatever the locale. Several methods read
 * labels or format strings through MyApplication.getInstance, so the application must exist before
 * they are called.
 */
package com.ixrivio.lightness.util;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.main.MyApplication;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 文本处理工具类
 */

public class StringUtil {

    /**
     * kgTolb multiplies by this numerator, divides by 16 and 65536 and then doubles, which works
     * out to about 2.2046 pounds per kilogram, the same factor that getMultiple returns.
     */
    private final static BigDecimal lbFactorNumerator = new BigDecimal("1155845");
    private final static BigDecimal divisor16 = new BigDecimal("16");
    private final static BigDecimal divisor65536 = new BigDecimal("65536");
    private final static BigDecimal multiplier2 = new BigDecimal("2");


    //        kg to st
    public static String kgToStLb(float kg) {
        // Example: 100 kg gives 15.75 stones, so wholeStones is 15 and the fraction 0.75 becomes
        // 10.5 pounds, returned as "15:10.5".
        float stones = (float) (kg * 0.1575);
        int wholeStones = (int) (stones / 1.000f);
        float stoneFraction = stones - wholeStones;
        float pounds = 14.000f * stoneFraction;
        // Passing through String.valueOf gives BigDecimal the float's short decimal text rather
        // than its exact binary expansion, and ROUND_FLOOR then truncates the pounds to one
        // decimal.
        String poundsText = String.valueOf(pounds);
        BigDecimal bigDecimal = new BigDecimal(poundsText);
        bigDecimal = bigDecimal.setScale(1, BigDecimal.ROUND_FLOOR);
        return wholeStones + ":" + bigDecimal;
    }

    /**
     * Returns 1 for the localized kilogram label and 2.2046 for any other unit, so a kilogram
     * value can be multiplied straight into the chosen unit.
     */
    public static float getMultiple(String unit) {
        return unit.equals(MyApplication.getInstance().getString(R.string.words_kg)) ? 1.0f : 2.2046f;
    }

    public static String kgTolb(float kg) {
        // Zero skips the BigDecimal chain and returns the two-decimal zero directly.
        if (0F == kg) {
            return "0.00";
        }
        BigDecimal kgBigDecimal = new BigDecimal(String.valueOf(kg));

        // Example: kg = 1 gives 72240.31250 after dividing by 16, 1.10230 after dividing by 65536
        // at scale 5, 2.20460 after doubling, and "2.20" after the final HALF_UP rounding.
        BigDecimal divide = kgBigDecimal.multiply(lbFactorNumerator).divide(divisor16, 5, BigDecimal.ROUND_HALF_EVEN)
                .divide(divisor65536, 5, BigDecimal.ROUND_HALF_UP).multiply(multiplier2);

        return String.valueOf(divide.setScale(2, BigDecimal.ROUND_HALF_UP));
    }

    // 返回int，第一个字节低位
    public static int getBit(byte bb, int bit) {
        // Bit 0 is the least significant bit, and the mask drops the sign bits that shifting a
        // negative byte brings in. Example: bb = 0x05 and bit = 2 give 1.
        return ((bb >> bit) & 1);
    }

    public static String bytes2HexString(byte[] b) {
        StringBuilder ret = new StringBuilder();
        for (byte aB : b) {
            // Masking with 0xFF stops a negative byte from printing as a sign-extended ffffffxx.
            String hex = Integer.toHexString(aB & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }

            // A space goes before every byte after the first, so {0x0A, (byte) 0xFF} becomes "0A
            // FF".
            if (ret.length() > 1) {
                ret.append(" ");
            }

            ret.append(hex.toUpperCase());
        }
        return ret.toString();
    }

    /**
     * Expects contiguous hex digits with no separators, and returns null for null, empty or
     * odd-length input. Example: "0aff" is upper-cased and gives {0x0A, (byte) 0xFF}.
     */
    public static byte[] hexString2Bytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }

        if (hexString.length() % 2 != 0) {
            return null;
        }

        hexString = hexString.toUpperCase();
        int len = hexString.length() / 2;
        byte[] d = new byte[len];
        char[] hc = hexString.toCharArray();
        for (int i = 0; i < len; i++) {
            d[i] = (byte) (charToByte(hc[2 * i]) << 4 | charToByte(hc[2 * i + 1]));
        }

        return d;
    }

    private static byte charToByte(char c) {
        // A character outside 0-9 and A-F makes indexOf return -1.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    public static String format2(double num) {
        return String.format(Locale.ENGLISH, "%s", setDecimal(num, 2));
    }

    public static String format1(double num) {
        return String.format(Locale.ENGLISH, "%s", setDecimal(num, 1));
    }

    public static String formats2(double num, String unit) {
        return String.format(Locale.ENGLISH, "%s%s", setDecimal(num, 2), unit);
    }

    public static String formats1(double num, String unit) {
        return String.format(Locale.ENGLISH, "%s%s", setDecimal(num, 1), unit);
    }

    public static String formatRate(double num) {
        return String.format(Locale.ENGLISH, "%s%%", setDecimal(num, 1));
    }

    public static String formatCale(double score, String unit) {
        // Unlike formats2, this puts the unit before the number.
        return String.format(Locale.ENGLISH, "%s%s", unit, setDecimal(score, 2));
    }

    public static String formatWater(double score) {
        return String.format(Locale.ENGLISH, MyApplication.getInstance().getString(R.string.words_water_rate_unit), score);
    }

    public static String formatWaterFail() {
        // Each fail variant fills its resource's placeholder with a dash pair instead of a value.
        return String.format(Locale.ENGLISH, MyApplication.getInstance().getString(R.string.words_water_rate_fail), "- -");
    }

    public static String formatFat(double score) {
        return String.format(Locale.ENGLISH, MyApplication.getInstance().getString(R.string.words_fat_rate_unit), setDecimal(score, 1));
    }

    public static String formatFatFail() {
        return String.format(Locale.ENGLISH, MyApplication.getInstance().getString(R.string.words_fat_rate_fail), "- -");
    }

    public static String formatMuscle(double score) {
        return String.format(Locale.ENGLISH, MyApplication.getInstance().getString(R.string.words_muscle_rate_unit), setDecimal(score, 1));
    }

    public static String formatMuscleFail() {
        return String.format(Locale.ENGLISH, MyApplication.getInstance().getString(R.string.words_muscle_rate_fail), "- -");
    }

    public static String formatBone(double score) {
        return String.format(Locale.ENGLISH, MyApplication.getInstance().getString(R.string.words_bone_rate_unit), score);
    }

    public static String formatBoneFail() {
        return String.format(Locale.ENGLISH, MyApplication.getInstance().getString(R.string.words_bone_rate_fail), "- -");
    }

    /**
     * A digits value of 1 or 2 gives one or two fixed decimals, and any other value rounds to a
     * whole number. DecimalFormat rounds half-even by default, so 3.14159 with 2 digits gives
     * "3.14".
     */
    public static String setDecimal(double number, int digits) {
        String formatStr;
        switch (digits) {
            case 1:
                formatStr = "0.0";
                break;
            case 2:
                formatStr = "0.00";
                break;
            default:
                formatStr = "0";
                break;
        }

        DecimalFormat df = new DecimalFormat(formatStr);
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(symbols);

        return df.format(number);
    }

    //    获取用户年龄
    public static int getAge(String oldDate) {
        // Reads year, month and day from the fixed positions 0-3, 5-6 and 8-9, as in yyyy.MM.dd,
        // so the input needs at least 10 characters in that layout. Null input, or input shorter
        // than 4 characters, returns 0.
        if (oldDate != null && oldDate.length() >= 4) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH);

            String nowY = df.format(new Date()).substring(0, 4);
            String nowM = df.format(new Date()).substring(5, 7);
            String nowDay = df.format(new Date()).substring(8, 10);

            String endY = oldDate.substring(0, 4);
            String endM = oldDate.substring(5, 7);
            String endDay = oldDate.substring(8, 10);

            int age = Integer.parseInt(nowY) - Integer.parseInt(endY);
            int ageM = Integer.parseInt(nowM) - Integer.parseInt(endM);

            // A birth month later than the current month, or the same month with a later day,
            // means this year's birthday has not come yet, so one is subtracted.
            if (ageM < 0) {
                return age - 1;
            }
            if (ageM == 0) {
                int ageDay = Integer.parseInt(nowDay) - Integer.parseInt(endDay);
                if (ageDay < 0) {
                    return age - 1;
                } else {
                    return age;
                }
            }
            return age;
        }
        return 0;
    }

    //    获取用户性别
    public static int getSex(String sexStr) {
        // Any label other than the localized male word, including the female one, maps to 0.
        return sexStr.equals(MyApplication.getInstance().getString(R.string.words_male)) ? 1 : 0;
    }

    public static boolean passwordMatcher(String password) {
        // Accepts 6 to 16 ASCII letters and digits that don't start with a digit and are neither
        // all digits nor all letters, so the password must start with a letter and contain a
        // digit. For example, abc123 passes, while 123abc and abcdef fail.
        String regex = "^(?![0-9])(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";
        return Pattern.compile(regex).matcher(password).matches();
    }

    public static String cmToFtIn(float heightCm) {
        // Example: 180 cm is about 5.9055 ft, so feet is 5 and 0.9055 × 12 rounds to 11, giving
        // 5'11".
        float height = heightCm / 30.48f;//英尺
        int feet = (int) height;//英尺
        float fraction = height - feet;
        int inches = Math.round(12 * fraction);//英寸

        // Rounding can reach 12 inches, as with 182.5 cm (5.9875 ft, 11.85 in), and those inches
        // carry into the feet to give 6'0".
        if (inches >= 12) {
            int carry = inches / 12;
            int rest = inches % 12;
            feet += carry;
            inches = rest;
        }

        return feet + "'" + inches + "\"";
    }

    public static String getSystemLanguage() {
        Locale locale = MyApplication.getInstance().getResources().getConfiguration().locale;
        // Returns the language tag, an underscore and the country, such as en-US_US, and callers
        // match against it with contains.
        return locale.toLanguageTag() + "_" + locale.getCountry();
    }

    public static boolean isEmpty(String str) {
        if (str == null || str.length() == 0) {
            return true;
        } else {
            // Whitespace-only text and the literal word null also count as empty.
            return str.trim().length() == 0 || str.equals("null");
        }
    }

    //    正则匹配手机号
    public static boolean isPhone(String phone) {
        // Accepts exactly 11 digits: a three-digit prefix from the listed ranges followed by eight
        // more digits.
        String regex = "^((13[0-9])|(14[5,7,9])|(15([0-3]|[5-9]))|(166)|(17[0,1,3,5,6,7,8])|(18[0-9])|(19[8|9]))\\d{8}$";
        return Pattern.compile(regex)
                .matcher(phone)
                .matches();
    }

    public static String sumDay(int day) {
        // day counts back from now in 24-hour steps, and a negative day gives a future date.
        Date date = new Date(System.currentTimeMillis() - day * 24 * 60 * 60 * 1000L);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        return format.format(date);
    }

    public static String dateToString(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        return format.format(date);
    }

    public static String dateToMonth(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.ENGLISH);

        return format.format(date);
    }

    public static String dateToDay(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("dd", Locale.ENGLISH);

        return format.format(date);
    }

    /**
     * Checks only that the trimmed input has at least 4 characters, not that those characters are
     * digits.
     */
    public static boolean isCode(String input) {
        return input != null && input.length() >= 4 && input.trim().length() >= 4;
    }

    public static boolean isEmail(String email) {
        if (!isEmpty(email)) {
            // The only format rule is that the text contains an @.
            return email.contains("@");
        } else {
            return false;
        }
    }

    public static boolean isPassword(String password) {
        return password != null && password.length() >= 6 && password.trim().length() >= 6;
    }
}
