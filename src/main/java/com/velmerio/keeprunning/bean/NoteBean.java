/*
 * Mutable note record with a getter and setter for each of its seventeen fields, and a toString
 * that lists them all. It groups identity (noteId, userId, creator), a date, content (type, title,
 * detail), workload (distance, time, groups, times), a status, a distance style and a linked
 * action given by action, actionId, actionTitle and actionImage.
 */
package com.velmerio.keeprunning.bean;

/**
 * 一条日程（笔记）。date 为秒；distance 为米，time 为秒；status 0 未完成，1 已完成。
 * 字符串默认为空串，调用方直接对它们调用 equals。Gson 读入，fastjson 按 getter 写出。
 */
public class NoteBean {

    /**
     * The empty-string defaults last only until something writes null. The setters accept null, so
     * a null passed in replaces the default, and a later equals call on that field throws
     * NullPointerException.
     */
    private String noteId = "";
    private String userId = "";
    private String creator = "";
    /**
     * Stored as a double, so fractions are kept. toString prints large values in exponent form;
     * for example, 2000000000 appears as date=2.0E9.
     */
    private double date;
    private String type = "";
    private String title = "";
    private String detail = "";
    /**
     * Unlike the counts groups and times, distance and time are doubles; both default to 0.0.
     */
    private double distance;
    private double time;
    /**
     * Primitive ints default to 0, so an unset count and an explicit zero look the same.
     */
    private int groups;
    private int times;
    /**
     * Defaults to 0, which the class comment lists as not completed, so a new NoteBean starts
     * unfinished.
     */
    private int status;
    private String distanceStyle = "";
    private String action = "";
    private String actionId = "";
    private String actionTitle = "";
    private String actionImage = "";

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public double getDate() {
        return date;
    }

    public void setDate(double date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getTime() {
        return time;
    }

    public void setTime(double time) {
        this.time = time;
    }

    public int getGroups() {
        return groups;
    }

    public void setGroups(int groups) {
        this.groups = groups;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDistanceStyle() {
        return distanceStyle;
    }

    public void setDistanceStyle(String distanceStyle) {
        this.distanceStyle = distanceStyle;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getActionTitle() {
        return actionTitle;
    }

    public void setActionTitle(String actionTitle) {
        this.actionTitle = actionTitle;
    }

    public String getActionImage() {
        return actionImage;
    }

    public void setActionImage(String actionImage) {
        this.actionImage = actionImage;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not. A title "Run" with
        // distance 5000 appears as title='Run' and distance=5000.0, and a null string prints as
        // 'null'.
        return "NoteBean{noteId='" + noteId + "', userId='" + userId + "', creator='" + creator + "', date=" + date
                + ", type='" + type + "', title='" + title + "', detail='" + detail + "', distance=" + distance
                + ", time=" + time + ", groups=" + groups + ", times=" + times + ", status=" + status
                + ", distanceStyle='" + distanceStyle + "', action='" + action + "', actionId='" + actionId
                + "', actionTitle='" + actionTitle + "', actionImage='" + actionImage + "'}";
    }

}
