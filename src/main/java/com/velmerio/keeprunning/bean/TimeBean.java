/*
 * Holds one entry for a time or pace picker: an id, the label that getPickerViewText shows, and
 * the value in seconds. The no-argument constructor leaves id and time at 0 and the label null
 * until the setters run.
 */
package com.velmerio.keeprunning.bean;

/**
 * 时间或配速选择器的一项，time 为秒。
 */
public class TimeBean {

    private int id;
    private String timeStr;
    /**
     * In seconds. For example, a pace of 5'30" is stored as 330.
     */
    private int time;

    public TimeBean() {
    }

    public TimeBean(int id, String timeStr, int time) {
        this.id = id;
        this.timeStr = timeStr;
        this.time = time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getPickerViewText() {
        return timeStr;
    }

}
