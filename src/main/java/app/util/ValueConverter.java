/*
 * Converts arbitrary objects to primitives and strings by parsing their toString text, catching
 * every exception so that null, blank or malformed input yields a default, zero or false unless
 * one is given. toByte and toShort do not trim, so " 5" gives 0 there.
 */
package app.util;

/**
 * 数据转换
 */
public class ValueConverter {

    // region 布尔型

    public static boolean toBoolean(Object value) {
        return toBoolean(value, false);
    }

    public static boolean toBoolean(Object value, boolean defaultValue) {

        try {
            // Boolean.valueOf is true only for "true" in any case and false for any other string,
            // so defaultValue survives only for null: toBoolean("yes", true) returns false.
            defaultValue = Boolean.valueOf(value.toString().trim());
        } catch (Exception ignored) {

        }
        return defaultValue;
    }

    // endregion

    // region Byte型

    public static byte toByte(Object value) {
        byte result = 0;
        try {
            // Values outside -128..127, such as "200", throw and give 0.
            result = Byte.valueOf(value.toString());
        } catch (Exception ignored) {

        }
        return result;
    }

    // endregion

    // region Double型

    public static double toDouble(Object value) {
        double result = 0.0;
        try {
            result = Double.valueOf(value.toString());
        } catch (Exception ignored) {

        }
        return result;
    }

    // endregion

    // region float型

    public static float toFloat(Object value) {
        float result = 0.0f;
        try {
            result = Float.valueOf(value.toString());

        } catch (Exception ignored) {

        }
        return result;
    }

    public static Float toFloat(Object value, float defaultValue) {

        try {
            defaultValue = Float.valueOf(value.toString());
        } catch (Exception ignored) {

        }
        return defaultValue;
    }
    // endregion

    // region int型

    public static int toInt(Object value) {
        return toInt(value, 0);
    }

    public static int toInt(Object value, int defaultValue) {
        if(value == null) {
            return defaultValue;
        }
        try {
            String temp = value.toString().trim();
            // Everything from the last '.' is cut off, truncating toward zero: "12.9" gives 12,
            // "-3.5" gives -3, while "1.2.3" leaves "1.2", fails and returns defaultValue.
            if (temp.contains(".")) {
                defaultValue = Integer.valueOf(temp.substring(0, temp.lastIndexOf(".")));
            } else {
                // Numbers beyond int range, such as "3000000000", throw and give defaultValue.
                defaultValue = Integer.valueOf(temp);
            }
        } catch (Exception ignored) {

        }
        return defaultValue;
    }
    // endregion

    // region Long型

    public static long toLong(Object value) {
        return toLong(value, 0);
    }

    public static long toLong(Object value, long defaultValue) {

        try {
            // With no null check, a null value throws on toString and is caught, giving
            // defaultValue.
            String temp = value.toString().trim();
            if (temp.contains(".")) {
                defaultValue = Long.valueOf(temp.substring(0, temp.lastIndexOf(".")));
            } else {
                defaultValue = Long.valueOf(temp);
            }
        } catch (Exception ignored) {

        }
        return defaultValue;
    }
    // endregion

    // region Short型

    public static short toShort(Object value) {
        short result = 0;
        try {
            result = Short.valueOf(value.toString());
        } catch (Exception ignored) {

        }
        return result;
    }
    // endregion

    // region 字符串

    public static String toText(Object value) {
        String result = "";
        try {
            // A null value becomes the text "null"; an exception from the object's own toString
            // leaves the empty string.
            result = String.valueOf(value);
        } catch (Exception ignored) {

        }
        return result;
    }

    // endregion
}
