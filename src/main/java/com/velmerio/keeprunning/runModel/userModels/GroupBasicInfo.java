/*
 * Stores a group's profile in Realm: portrait, nickname, remark name, huipaoName, location and a
 * runningGroupId link. Only nickName and remarkName have setters. groupType and doNotDisturb are
 * stored but have no accessor in this class.
 */
package com.velmerio.keeprunning.runModel.userModels;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm model; its fields are the ones its generated proxy interface declares. Keyed by groupId.
 */
public class GroupBasicInfo extends RealmObject {
    @PrimaryKey
    private String groupId;
    private int groupType;
    private String portraitSmall;
    private String nickName;
    private String remarkName;
    private boolean doNotDisturb;
    private String huipaoName;
    private String location;
    private String runningGroupId;

    public String getGroupId() {
        return groupId;
    }

    public String getHuipaoName() {
        return huipaoName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPortraitSmall() {
        return portraitSmall;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public String getRunningGroupId() {
        return runningGroupId;
    }

    /**
     * Setting a field on a Realm-managed instance needs an open write transaction. On an unmanaged
     * copy it only changes the Java field.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getLocation() {
        return location;
    }
}
