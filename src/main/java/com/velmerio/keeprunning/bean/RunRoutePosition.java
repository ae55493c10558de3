/*
 * Holds a read-only point on a route. It has no setters and no constructor arguments, so an
 * instance built in code keeps latitude, longitude and distance at 0.
 */
package com.velmerio.keeprunning.bean;

/**
 * 路线上的一点（WGS-84）和它离起点的距离（米）。
 */
public class RunRoutePosition {

    private double latitude;
    private double longitude;
    private double distance;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getDistance() {
        return distance;
    }

}
