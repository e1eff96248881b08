/*
 * Turns a conversion-option string into bit flags and tests single bits. str2value sets TO_COIN
 * when the text contains "2" and TO_GIFT when it contains "3", and each canTo overload checks one
 * bit.
 */
package cn.obmelix.cranemachine.utils.helper;

public class ConvertHelper {
    public static final int NO_CONVERT = 0x00;
    public static final int TO_COIN = 0x01;
    public static final int TO_GIFT = 0x02;

    public static final String STR_NO_CONVERT = "1";
    public static final String STR_TO_COIN = "2";
    public static final String STR_TO_GIFT = "3";

    /**
     * Matching is by substring, not whole value: "23" or "2,3" gives 0x03, "12" gives TO_COIN, and
     * "1", "" or null give NO_CONVERT (0).
     */
    public static int str2value(String str) {
        int value = 0;
        if (str != null) {
            if (str.contains(STR_TO_COIN)) {
                value |= TO_COIN;
            }
            if (str.contains(STR_TO_GIFT)) {
                value |= TO_GIFT;
            }
        }
        return value;
    }

    public static boolean canToCoin(int convert) {
        return (convert & TO_COIN) > 0;
    }

    public static boolean canToCoin(String convert) {
        return canToCoin(str2value(convert));
    }

    public static boolean canToGift(int convert) {
        return (convert & TO_GIFT) > 0;
    }

    public static boolean canToGift(String convert) {
        return canToGift(str2value(convert));
    }
}
