/*
 * Realm-stored note template with a title, three level strings, a linked action (action, id, title
 * and image), a detail text and boxed counts. level1 to level3 can only be read through this
 * class, and the other fields with accessors can be both read and written.
 */
package com.velmerio.keeprunning.bean;

import io.realm.RealmObject;

/**
 * Realm model; its fields are the ones its generated proxy interface declares.
 */
public class NoteModel extends RealmObject {
    private String title;
    /**
     * Getters exist but no setters, so code using this class cannot change the three levels.
     */
    private String level1;
    private String level2;
    private String level3;
    private String actionTitle;
    private String actionImage;
    /**
     * Boxed Integer, so Realm can store null here. Unboxing a null groups or times into int throws
     * NullPointerException.
     */
    private Integer groups;
    private Integer times;
    private Integer number;
    private String detail;
    private String actionId;
    private String action;

    public String getAction() {
        return action;
    }

    public String getActionId() {
        return actionId;
    }

    public String getActionImage() {
        return actionImage;
    }

    public String getActionTitle() {
        return actionTitle;
    }

    public String getDetail() {
        return detail;
    }

    public Integer getGroups() {
        return groups;
    }

    public String getLevel1() {
        return level1;
    }

    public String getLevel2() {
        return level2;
    }

    public String getLevel3() {
        return level3;
    }

    public Integer getTimes() {
        return times;
    }

    public String getTitle() {
        return title;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setActionImage(String actionImage) {
        this.actionImage = actionImage;
    }

    public void setActionTitle(String actionTitle) {
        this.actionTitle = actionTitle;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setGroups(Integer groups) {
        this.groups = groups;
    }

    public void setTimes(Integer times) {
        this.times = times;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
