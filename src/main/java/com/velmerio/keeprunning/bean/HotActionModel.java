/*
 * Realm-stored entry for one hot action, with a title, url, action id and type, detail, a numeric
 * id and a click count. Title is the only field with a setter.
 */
package com.velmerio.keeprunning.bean;

import io.realm.RealmObject;

/**
 * Realm model; its fields are the ones its generated proxy interface declares.
 */
public class HotActionModel extends RealmObject {
    private String title;
    private String url;
    private String actionId;
    private String detail;
    private long id;
    private long clicks;
    private String actionType;

    public String getActionId() {
        return actionId;
    }

    public String getActionType() {
        return actionType;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
