/*
 * Divides doubles through BigDecimal at a chosen scale and rounding mode, with wrappers that fix
 * half-even rounding and ten decimal places.
 */
package app.util;

import java.math.BigDecimal;

/**
 * 计算相关
 */
public class DecimalUtils {

    public static double divide3(double v1, double v2) {
        return divide2(v1, v2, 10);
    }

    public static double divide2(double v1, double v2, int scale) {
        // With half-even rounding, divideWithRounding(2.5, 1, 0, ...) gives 2 and
        // divideWithRounding(3.5, 1, 0, ...) gives 4.
        return divideWithRounding(v1, v2, scale, BigDecimal.ROUND_HALF_EVEN);
    }


    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指定精度，以后的数字按round指定的模式舍入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示需要精确到小数点以后几位。
     * @param round 保留小数的模式 {@link BigDecimal#ROUND_CEILING}
     * @return 两个参数的商
     */
    public static double divideWithRounding(double v1, double v2, int scale, int round) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // Going through Double.toString keeps 0.1 as 0.1 rather than its exact binary value. For
        // example, divide2(1, 3, 2) gives 0.33, and a zero divisor throws ArithmeticException.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, round).doubleValue();
    }


    public static double divideInts(int a, int b) {
        return DecimalUtils.divide2(ValueConverter.toDouble(a), ValueConverter.toDouble(b), 10);
    }

}
