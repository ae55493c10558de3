/*
 * Holds one cell of the running calendar. It records the cell's day and month position, an offset
 * relative to now, the day's distance, and text fields for tasks, notes and races. Every field is
 * filled through setters. monthPos can be set but has no getter, so only toString exposes it.
 */
package com.velmerio.keeprunning.bean;

/**
 * 跑步日历的一格：type 0 为月初空格，1 为日期；date 为秒。
 */
public class RunningCalendarDateBean {

    private int type;
    private int dayPos;
    private int monthPos;
    private int offsetNow;
    /**
     * A double, so the seconds value can carry a fraction.
     */
    private double date;
    private double distance;
    /**
     * tasks, notes and races are kept as single strings, and this class does not parse them.
     */
    private String tasks;
    private String notes;
    private String races;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDayPos() {
        return dayPos;
    }

    public void setDayPos(int dayPos) {
        this.dayPos = dayPos;
    }

    public void setMonthPos(int monthPos) {
        this.monthPos = monthPos;
    }

    public int getOffsetNow() {
        return offsetNow;
    }

    public void setOffsetNow(int offsetNow) {
        this.offsetNow = offsetNow;
    }

    public double getDate() {
        return date;
    }

    public void setDate(double date) {
        this.date = date;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getTasks() {
        return tasks;
    }

    public void setTasks(String tasks) {
        this.tasks = tasks;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getRaces() {
        return races;
    }

    public void setRaces(String races) {
        this.races = races;
    }

    @Override
    public String toString() {
        // Each string field is wrapped in single quotes, so a null field prints as 'null'. For
        // example, tasks = null gives tasks='null', which looks the same as the literal text
        // "null".
        return "RunningCalendarDateBean{type=" + type + ", dayPos=" + dayPos + ", monthPos=" + monthPos
                + ", offsetNow=" + offsetNow + ", date=" + date + ", distance=" + distance
                + ", tasks='" + tasks + "', notes='" + notes + "', races='" + races + "'}";
    }

}
