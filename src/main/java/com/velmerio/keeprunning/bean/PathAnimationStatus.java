/*
 * Option set for the route playback animation. It has five show flags (icon, pace, time,
 * kilometres, label), a night-mode string and a default duration, each with a getter and a setter.
 * Being Serializable lets the whole set travel as one extra, and toString lists every option.
 */
package com.velmerio.keeprunning.bean;

import java.io.Serializable;

/**
 * 轨迹动画的选项，由设置页经 Intent 传给录制页。
 */
public class PathAnimationStatus implements Serializable {

    /**
     * Flags default to false, so a freshly built object shows none of the five items until they
     * are set.
     */
    private boolean showIcon;
    private boolean showPace;
    private boolean showTime;
    private boolean showKilometers;
    private boolean showLabel;
    /**
     * A free-form string that is null until set. In toString, null prints as nightMode='null'.
     */
    private String nightMode;
    /**
     * Primitive int that defaults to 0 when setDefaultDuration is never called.
     */
    private int defaultDuration;

    public boolean isShowIcon() {
        return showIcon;
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    public boolean isShowPace() {
        return showPace;
    }

    public void setShowPace(boolean showPace) {
        this.showPace = showPace;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public boolean isShowKilometers() {
        return showKilometers;
    }

    public void setShowKilometers(boolean showKilometers) {
        this.showKilometers = showKilometers;
    }

    public boolean isShowLabel() {
        return showLabel;
    }

    public void setShowLabel(boolean showLabel) {
        this.showLabel = showLabel;
    }

    public String getNightMode() {
        return nightMode;
    }

    public void setNightMode(String nightMode) {
        this.nightMode = nightMode;
    }

    public int getDefaultDuration() {
        return defaultDuration;
    }

    public void setDefaultDuration(int defaultDuration) {
        this.defaultDuration = defaultDuration;
    }

    @Override
    public String toString() {
        // With only showPace set and defaultDuration 3000, this gives
        // PathAnimationStatus{showIcon=false, showPace=true, showTime=false, showKilometers=false,
        // showLabel=false, nightMode='null', defaultDuration=3000}.
        return "PathAnimationStatus{showIcon=" + showIcon + ", showPace=" + showPace + ", showTime=" + showTime
                + ", showKilometers=" + showKilometers + ", showLabel=" + showLabel + ", nightMode='" + nightMode
                + "', defaultDuration=" + defaultDuration + '}';
    }

}
