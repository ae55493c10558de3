/*
 * Shifts coordinates between WGS-84, GCJ-02 and BD-09 with closed-form formulas. delta builds the
 * GCJ-02 offset from two polynomial-plus-sine series; wgs84togcj02 adds it and gcj02towgs84
 * subtracts it. bd09togcj02 undoes BD-09's fixed offset and polar tweak. All methods are static
 * and keep no state.
 */
package com.velmerio.keeprunning.utils;

/**
 * 坐标系转换：WGS-84（GPS）、GCJ-02（国测局，高德/腾讯）、BD-09（百度）
 * 参数与返回值均为{经度, 纬度}；中国境外的坐标不做偏移
 */
public class CoordinateTransformUtil {
    /**
     * Scale applied to the coordinates in the sine and cosine terms of bd09togcj02.
     */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;
    // 克拉索夫斯基椭球长半轴与偏心率平方
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    private CoordinateTransformUtil() {
    }

    /**
     * 百度坐标系转火星坐标系
     */
    public static double[] bd09togcj02(double bdLon, double bdLat) {
        double x = bdLon - 0.0065;
        double y = bdLat - 0.006;
        // After the fixed offsets (0.0065, 0.006) are removed, the radius and angle corrections
        // are taken off in polar form and converted back. No outOfChina check applies here.
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.cos(theta), z * Math.sin(theta)};
    }

    /**
     * WGS84转火星坐标系
     */
    public static double[] wgs84togcj02(double lng, double lat) {
        if (outOfChina(lng, lat)) {
            return new double[]{lng, lat};
        }
        double[] d = delta(lng, lat);
        return new double[]{lng + d[0], lat + d[1]};
    }

    /**
     * 火星坐标系转WGS84（一次近似，误差约1-2米）
     */
    public static double[] gcj02towgs84(double lng, double lat) {
        if (outOfChina(lng, lat)) {
            return new double[]{lng, lat};
        }
        // The offset is evaluated at the GCJ-02 input instead of the unknown WGS-84 point, which
        // is why the result is approximate.
        double[] d = delta(lng, lat);
        return new double[]{lng - d[0], lat - d[1]};
    }

    private static double[] delta(double lng, double lat) {
        // Both series are evaluated relative to 105°E, 35°N.
        double dlat = transformLat(lng - 105.0, lat - 35.0);
        double dlng = transformLng(lng - 105.0, lat - 35.0);
        double radlat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radlat);
        magic = 1 - EE * magic * magic;
        double sqrtmagic = Math.sqrt(magic);
        // magic*sqrtmagic is (1-e²sin²φ)^1.5. The divisors are therefore the meridian arc per
        // radian, a(1-e²)/(1-e²sin²φ)^1.5, and the parallel arc, a·cosφ/√(1-e²sin²φ), which turn
        // the offsets into degrees.
        dlat = (dlat * 180.0) / ((A * (1 - EE)) / (magic * sqrtmagic) * Math.PI);
        dlng = (dlng * 180.0) / (A / sqrtmagic * Math.cos(radlat) * Math.PI);
        return new double[]{dlng, dlat};
    }

    private static double transformLat(double lng, double lat) {
        double ret = -100.0 + 2.0 * lng + 3.0 * lat + 0.2 * lat * lat + 0.1 * lng * lat + 0.2 * Math.sqrt(Math.abs(lng));
        ret += (20.0 * Math.sin(6.0 * lng * Math.PI) + 20.0 * Math.sin(2.0 * lng * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(lat * Math.PI) + 40.0 * Math.sin(lat / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(lat / 12.0 * Math.PI) + 320 * Math.sin(lat * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double lng, double lat) {
        double ret = 300.0 + lng + 2.0 * lat + 0.1 * lng * lng + 0.1 * lng * lat + 0.1 * Math.sqrt(Math.abs(lng));
        ret += (20.0 * Math.sin(6.0 * lng * Math.PI) + 20.0 * Math.sin(2.0 * lng * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(lng * Math.PI) + 40.0 * Math.sin(lng / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(lng / 12.0 * Math.PI) + 300.0 * Math.sin(lng / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * 判断是否在国内，不在国内不做偏移
     */
    private static boolean outOfChina(double lng, double lat) {
        // Example: (2.35, 48.85) has a longitude below 72.004, so the converters return it
        // unchanged.
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }
}
