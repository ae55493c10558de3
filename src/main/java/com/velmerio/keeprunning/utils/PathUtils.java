/*
 * Converts single points between WGS-84 and GCJ-02 through CoordinateTransformUtil and wraps each
 * result in a Tencent map LatLng.
 */
package com.velmerio.keeprunning.utils;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * 轨迹坐标转换：记录的位置为WGS-84（GPS），地图显示用GCJ-02
 */
public class PathUtils {

    private PathUtils() {
    }

    /**
     * WGS-84坐标转为GCJ-02，得到腾讯地图的LatLng
     */
    public static LatLng fromWGS84ToGCJ02AndGetTencentLatLng(double latitude, double longitude) {
        // The arguments go in longitude first and the result is read as [lng, lat], which is why
        // the indices are swapped when building LatLng.
        double[] gcj02 = CoordinateTransformUtil.wgs84togcj02(longitude, latitude);
        return new LatLng(gcj02[1], gcj02[0]);
    }

    /**
     * 定位SDK给出的GCJ-02坐标转为GPS（WGS-84）坐标
     */
    public static LatLng toGPSPoint(double latitude, double longitude) {
        double[] wgs84 = CoordinateTransformUtil.gcj02towgs84(longitude, latitude);
        return new LatLng(wgs84[1], wgs84[0]);
    }
}
