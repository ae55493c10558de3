/*
 * Holds display data for one target row: the name, target, achieved value and evaluation as
 * ready-made strings, plus a completion rate, a cell height, a progress colour and a status code.
 * Fields are set and read through plain accessors, with no checks and no derived values.
 */
package com.velmerio.keeprunning.runModel.taskModels;

import android.graphics.Color;

public class TargetViewModel {
    private String name;
    private String target;
    private String completeValue;
    private String evaluate;
    private double completeRate;
    private double cellHeight;
    private int progressColor;
    private int status;

    /**
     * Text fields start empty and numbers at zero, while progressColor defaults to
     * android.graphics.Color.RED, a packed ARGB int. The colour value therefore stays red until
     * setProgressColor is called.
     */
    public TargetViewModel() {
        name = "";
        target = "";
        completeValue = "";
        evaluate = "";
        completeRate = 0.0;
        cellHeight = 0.0;
        progressColor = Color.RED;
        status = 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getCompleteValue() {
        return completeValue;
    }

    public void setCompleteValue(String completeValue) {
        this.completeValue = completeValue;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
    }

    public double getCompleteRate() {
        return completeRate;
    }

    public void setCompleteRate(double completeRate) {
        this.completeRate = completeRate;
    }

    public double getCellHeight() {
        return cellHeight;
    }

    public void setCellHeight(double cellHeight) {
        this.cellHeight = cellHeight;
    }

    public int getProgressColor() {
        return progressColor;
    }

    /**
     * Takes an int colour in the same packed ARGB form as the Color constants, for example
     * Color.GREEN; the value is stored without any check.
     */
    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "TargetViewModel{" +
                "name='" + name + '\'' +
                ", target='" + target + '\'' +
                ", completeValue='" + completeValue + '\'' +
                ", evaluate='" + evaluate + '\'' +
                ", completeRate=" + completeRate +
                ", cellHeight=" + cellHeight +
                ", progressColor=" + progressColor +
                ", status=" + status +
                '}';
    }
}
