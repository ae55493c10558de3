/*
 * A plain bean for one pace-list row. Every field starts at zero or null and the setters store
 * values as given, so keeping distance, time, averagePace and distanceString consistent is up to
 * the caller.
 */
package com.velmerio.keeprunning.runModel;

/**
 * 配速列表的一行：距离（米）、显示文字、用时与平均配速（秒）和说明。
 */
public class PaceModel {

    private double distance;
    /**
     * This is the shown text and is not computed from distance.
     */
    private String distanceString;
    private double time;
    private double averagePace;
    private String detailStr;

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getDistanceString() {
        return distanceString;
    }

    public void setDistanceString(String distanceString) {
        this.distanceString = distanceString;
    }

    public double getTime() {
        return time;
    }

    public void setTime(double time) {
        this.time = time;
    }

    public double getAveragePace() {
        return averagePace;
    }

    public void setAveragePace(double averagePace) {
        this.averagePace = averagePace;
    }

    public String getDetailStr() {
        return detailStr;
    }

    public void setDetailStr(String detailStr) {
        this.detailStr = detailStr;
    }

}
