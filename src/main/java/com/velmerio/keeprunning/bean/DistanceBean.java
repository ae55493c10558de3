/*
 * Pairs a display string with a numeric value and an index for a picker. getPickerViewText shows
 * the string, while getDistance carries the number.
 */
package com.velmerio.keeprunning.bean;

/**
 * 距离、时间、组数等选择器的一项：序号、显示文字和数值（米、秒或个数）。
 */
public class DistanceBean {

    private int id;
    private String distanceStr;
    private double distance;

    /**
     * Leaves id at 0, the text null and the value 0.0; the setters fill them afterwards.
     */
    public DistanceBean() {
    }

    public DistanceBean(int id, String distanceStr, double distance) {
        this.id = id;
        this.distanceStr = distanceStr;
        this.distance = distance;
    }

    /**
     * Kotlin callers pass an Int value, which Kotlin does not widen to double.
     */
    public DistanceBean(int id, String distanceStr, int distance) {
        // Delegates to the double constructor, so an int such as 400 is stored as 400.0.
        this(id, distanceStr, (double) distance);
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDistanceStr() {
        return distanceStr;
    }

    public void setDistanceStr(String distanceStr) {
        this.distanceStr = distanceStr;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getPickerViewText() {
        return distanceStr;
    }

}
