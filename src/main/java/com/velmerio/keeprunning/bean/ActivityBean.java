/*
 * Stores one activity as a Realm object with location, fee and cost, head counts, start and end
 * times, sign-in window and status flags. Only the id, end time, creator, post days, post image
 * and update time can be read here, and update time is the only field with a setter.
 */
package com.velmerio.keeprunning.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm model; its fields are the ones its generated proxy interface declares. Keyed by id.
 */
public class ActivityBean extends RealmObject {
    @PrimaryKey
    private String id;
    private String activityType;
    private String name;
    private double fee;
    private double cost;
    private double latitude;
    private double longitude;
    private String address;
    private long maxPersonAmount;
    private long personAmount;
    private long startTime;
    private long endTime;
    private long signInStartTime;
    private long signInEndTime;
    private String introduction;
    private boolean reckoned;
    private boolean mentorCreator;
    private boolean official;
    private String state;
    private String postDays;
    private String postImg;
    private String createUser;
    private String updateTime;
    private boolean isMember;

    public String getCreateUser() {
        return createUser;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getPostDays() {
        return postDays;
    }

    public String getPostImg() {
        return postImg;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * On an object managed by Realm, this setter must run inside a write transaction, as with any
     * managed field.
     */
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
