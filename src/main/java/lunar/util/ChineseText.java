/*
 * Provides string helpers for the lunar calendar: an emptiness test, a splitter that cuts arrays
 * into fixed-length rows, and a converter that turns a one- or two-digit day into Chinese text
 * built from two lookup tables.
 */
package lunar.util;

public class ChineseText {

    private static final String[] lunarMonthNames = {"初", "十", "廿", "卅", "正", "腊", "冬", "闰"};
    private static final String[] chineseDigits = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /**
     * Splits the array into rows of len elements; trailing elements that do not fill a whole row are dropped.
     */
    static String[][] splitArray(String[] array, int len) {
        // array.length must be at least len, and len must be above zero; otherwise a division by
        // zero throws ArithmeticException. For 10 elements and len 3, x is 3 and element index 9
        // is dropped.
        int x = array.length / len;
        String[][] newArray = new String[x][array.length / x];
        for (int i = 0; i < x; i++) {
            newArray[i] = new String[len];
            System.arraycopy(array, i * len, newArray[i], 0, len);
        }
        return newArray;
    }

    public static boolean isNotEmpty(String s) {
        return !(s == null || s.length() == 0);
    }

    /**
     * Reads only the first two characters, and a lone '0' or a non-digit yields the empty string.
     * For example, "15" takes the num[0] == '1' branch and joins lunarMonthNames[1] with
     * chineseDigits[5], while "30" falls to the last branch and joins chineseDigits[3] with
     * lunarMonthNames[1].
     */
    public static String toChineseNumber(char[] num) {
        String s = "";
        if (num.length == 1) {
            for (int x = 1; x < 10; x++) {
                if (num[0] == String.valueOf(x).charAt(0)) {
                    s = lunarMonthNames[0] + chineseDigits[x];
                }
            }
        } else if (num[0] == '1') {
            if (num[1] != '0') {
                for (int x = 1; x < 10; x++) {
                    if (num[1] == String.valueOf(x).charAt(0)) {
                        s = lunarMonthNames[1] + chineseDigits[x];
                    }
                }
            } else {
                s = lunarMonthNames[0] + lunarMonthNames[1];
            }
        } else if (num[0] == '2') {
            if (num[1] != '0') {
                for (int x = 1; x < 10; x++) {
                    if (num[1] == String.valueOf(x).charAt(0)) {
                        s = lunarMonthNames[2] + chineseDigits[x];
                    }
                }
            } else {
                s = chineseDigits[2] + lunarMonthNames[1];
            }
        } else {
            if (num[1] != '0') {
                for (int x = 1; x < 10; x++) {
                    if (num[1] == String.valueOf(x).charAt(0)) {
                        s = lunarMonthNames[3] + chineseDigits[x];
                    }
                }
            } else {
                s = chineseDigits[3] + lunarMonthNames[1];
            }
        }
        return s;
    }
}
