// Stand-in for Tencent location's TencentLocation: one fix, as the location stand-in reports it (no address lookup).
package com.tencent.map.geolocation;

public interface TencentLocation {
    int ERROR_OK = 0;
    int COORDINATE_TYPE_GCJ02 = 1;

    String getProvider();

    double getLatitude();

    double getLongitude();

    double getAltitude();

    float getAccuracy();

    float getSpeed();

    float getBearing();

    long getTime();

    String getNation();

    String getCity();

    String getName();

    int getCoordinateType();
}
