/*
 * Holds a route's totals. distance, ascent and descent have setters. difficulty has only a getter,
 * so on an instance built in code it stays 0.
 */
package com.velmerio.keeprunning.bean;

/**
 * 路线统计：距离、爬升、下降（米）和难度。
 */
public class RunRouteStatistics {

    private double distance;
    private double ascent;
    private double descent;
    /**
     * The scale of difficulty is not defined by this class. Callers must not assume any range.
     */
    private int difficulty;

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getAscent() {
        return ascent;
    }

    public void setAscent(double ascent) {
        this.ascent = ascent;
    }

    public double getDescent() {
        return descent;
    }

    public void setDescent(double descent) {
        this.descent = descent;
    }

    public int getDifficulty() {
        return difficulty;
    }

}
