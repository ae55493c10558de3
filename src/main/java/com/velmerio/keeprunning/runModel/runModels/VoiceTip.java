/*
 * Describes one spoken prompt: a type string, a start value and a stop value, the text to speak,
 * and a flag for whether it has already been played.
 */
package com.velmerio.keeprunning.runModel.runModels;

public class VoiceTip {
    private boolean isTask;
    private String tipsType;
    private double startValue;
    private double stopValue;
    private String tips;
    private boolean isPlayed;

    /**
     * A new tip starts with empty strings and with start and stop at 0.0. It also starts unplayed,
     * and isPlayed changes only through setPlayed.
     */
    public VoiceTip() {
        isTask = false;
        tipsType = "";
        startValue = 0.0;
        stopValue = 0.0;
        tips = "";
        isPlayed = false;
    }

    public String getTipsType() {
        return tipsType;
    }

    public void setTipsType(String tipsType) {
        this.tipsType = tipsType;
    }

    public double getStartValue() {
        return startValue;
    }

    public void setStartValue(double startValue) {
        this.startValue = startValue;
    }

    public double getStopValue() {
        return stopValue;
    }

    public void setStopValue(double stopValue) {
        this.stopValue = stopValue;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public boolean isPlayed() {
        return isPlayed;
    }

    public void setPlayed(boolean played) {
        isPlayed = played;
    }
}
