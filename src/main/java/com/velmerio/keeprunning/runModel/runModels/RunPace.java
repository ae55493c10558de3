/*
 * Holds one pace sample of a run, with its distance and a timestamp kept as a double. The
 * constructor starts every string empty and every number at 0.0, and only pace, distance and
 * timestamp have accessors.
 */
package com.velmerio.keeprunning.runModel.runModels;

public class RunPace {
    private String userId;      //用户
    private String runId;       //跑步ID
    private double pace;        //配速
    private double distance;    //距离
    private double timestamp;   //时间戳

    public RunPace() {
        userId = "";
        runId = "";
        pace = 0.0;
        distance = 0.0;
        timestamp = 0.0;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(double timestamp) {
        this.timestamp = timestamp;
    }

    public double getPace() {
        return pace;
    }

    public void setPace(double pace) {
        this.pace = pace;
    }
}
