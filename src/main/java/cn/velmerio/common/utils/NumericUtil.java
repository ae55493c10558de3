/*
 * Compares doubles within a tolerance, formats numbers with zero, one or two fixed decimals, and
 * converts any object to int or double, falling back to 0 when it is not a Number.
 */
package cn.velmerio.common.utils;

import java.text.DecimalFormat;

public class NumericUtil {
    public static final double DEFAULT_TOLERANCE = 1E-10;

    private NumericUtil() {

    }

    public static boolean equals(double value1, double value2) {
        return equals(value1, value2, DEFAULT_TOLERANCE);
    }

    /**
     * Strict less-than, so a difference exactly equal to tolerance is not equal, and any NaN input
     * makes the result false.
     */
    public static boolean equals(double value1, double value2,
                                 double tolerance) {
        return Math.abs(value1 - value2) < tolerance;
    }

    /**
     * DecimalFormat rounds HALF_EVEN by default, so 2.5 gives "2" and 3.5 gives "4"; the keepOne
     * and keepTwo patterns use the default locale's decimal separator.
     */
    public static String keepZero(double number) {
        DecimalFormat df = new DecimalFormat("#0");
        return df.format(number);
    }

    public static String keepOne(double number) {
        DecimalFormat df = new DecimalFormat("#0.0");
        return df.format(number);
    }

    public static String keepTwo(double number) {
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(number);
    }

    /**
     * null, numeric strings and any other non-Number give 0; intValue truncates, so 3.9 gives 3.
     */
    public static int getIntFromObject(Object obj) {
        int result = 0;
        if (obj instanceof Number) {
            Number num = (Number) obj;
            result = num.intValue();
        }
        return result;
    }

    public static double getDoubleFromObject(Object obj) {
        double result = 0;
        if (obj instanceof Number) {
            Number num = (Number) obj;
            result = num.doubleValue();
        }
        return result;
    }
}
