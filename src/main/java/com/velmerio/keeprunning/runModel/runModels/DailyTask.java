/*
 * Holds one scheduled training day as a mutable bean: target pace and distance, the increments
 * paceAdd, distanceAdd and iPaceAttenuationAdd, flags for race, hidden and rest, a hint and a type
 * string, and its place in a schedule through daysOffset, weekDay and weeksOffset. Every field is
 * private and has a plain getter and setter with no validation, so any range is whatever callers
 * write.
 */
package com.velmerio.keeprunning.runModel.runModels;

public class DailyTask {
    private String userId;
    private String Id;
    private double pace;
    private double distance;
    private double paceAdd;
    private double distanceAdd;
    private double iPaceAttenuationAdd;
    private String taskType;
    private String name;
    private boolean isRace;
    private boolean isHidden;
    private boolean isRest;
    private int daysOffset;
    private int weekDay;
    private int weeksOffset;
    private String taskHint;

    /**
     * Defaults leave no field null: strings start empty and numbers at zero, so callers can
     * compare or concatenate them before anything has been set.
     */
    public DailyTask() {
        userId = "";
        Id = "";
        pace = 0.0;
        distance = 0.0;
        paceAdd = 0.0;
        distanceAdd = 0.0;
        iPaceAttenuationAdd = 0.0;

        taskType = "";
        name = "";
        isRace = false;
        isHidden = false;
        // A fresh task counts as a rest day rather than a run; code building a running task has to
        // call setRest(false) or the task keeps reading as rest.
        isRest = true;
        daysOffset = 0;
        // weekDay starts at 1 while both offsets start at 0, so an untouched task does not have an
        // all-zero schedule position.
        weekDay = 1;
        weeksOffset = 0;
        taskHint = "";
    }

    public double getiPaceAttenuationAdd() {
        return iPaceAttenuationAdd;
    }

    public void setiPaceAttenuationAdd(double iPaceAttenuationAdd) {
        this.iPaceAttenuationAdd = iPaceAttenuationAdd;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isRest() {
        return isRest;
    }

    public void setRest(boolean rest) {
        isRest = rest;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getId() {
        return Id;
    }

    /**
     * The field keeps its capitalised name Id and the parameter is lower-case, so this assignment
     * needs no this qualifier.
     */
    public void setId(String id) {
        Id = id;
    }

    public double getPace() {
        return pace;
    }

    public void setPace(double pace) {
        this.pace = pace;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getPaceAdd() {
        return paceAdd;
    }

    public void setPaceAdd(double paceAdd) {
        this.paceAdd = paceAdd;
    }

    public double getDistanceAdd() {
        return distanceAdd;
    }

    public void setDistanceAdd(double distanceAdd) {
        this.distanceAdd = distanceAdd;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public boolean isRace() {
        return isRace;
    }

    public void setRace(boolean race) {
        isRace = race;
    }

    public int getDaysOffset() {
        return daysOffset;
    }

    public void setDaysOffset(int daysOffset) {
        this.daysOffset = daysOffset;
    }

    public int getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(int weekDay) {
        this.weekDay = weekDay;
    }

    public int getWeeksOffset() {
        return weeksOffset;
    }

    public void setWeeksOffset(int weeksOffset) {
        this.weeksOffset = weeksOffset;
    }

    public String getTaskHint() {
        return taskHint;
    }

    public void setTaskHint(String taskHint) {
        this.taskHint = taskHint;
    }
}
