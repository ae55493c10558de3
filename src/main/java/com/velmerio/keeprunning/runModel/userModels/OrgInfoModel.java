/*
 * Stores an org record in Realm. It holds profile data (name, logo, watermark, introduction URL,
 * page background), membership data (member count, memberType, userStatus, role flags) and
 * position (latitude, longitude, distance). Getters expose only part of the fields, and only name
 * and type can be changed here. Fields such as level, expr, creatorId and treePath are stored
 * without any accessor in this class.
 */
package com.velmerio.keeprunning.runModel.userModels;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm model; its fields are the ones its generated proxy interface declares. Keyed by id.
 */
public class OrgInfoModel extends RealmObject {
    @PrimaryKey
    private String id;
    private String name;
    private String logo;
    private String vipOrgIcon;
    private String vipOrgFlag;
    private String watermark;
    /**
     * isVip and vip are two separate stored columns, as are isDeleted and deleted. No method in
     * this class reads any of the four.
     */
    private boolean isVip;
    private int level;
    private int expr;
    private int memberAmount;
    private String creatorId;
    private String logoBigScale;
    private String treePath;
    /**
     * distance is kept as stored. Nothing here derives it from latitude and longitude.
     */
    private double distance;
    private int userStatus;
    private String introductionUrl;
    private String chatGroupId;
    private boolean isDeleted;
    private boolean deleted;
    private boolean notAttendingActivities;
    private String type;
    private long createTime;
    private long modifyTime;
    /**
     * points is kept as text, not as a number.
     */
    private String points;
    private double latitude;
    private double longitude;
    private String rootGroup;
    private boolean owner;
    private int memberType;
    private boolean vip;
    private String action;
    private boolean teamVolunteer;
    private boolean teamMentor;
    private boolean standalone;
    private boolean top;
    private String groupPageBackground;
    private String typeName;
    private String detail;
    private boolean parentManager;
    private int status;

    /** The label the option pickers show (member group choice). */
    public String getPickerViewText() {
        // Returns the same field as getName, so a setName call also changes what the picker shows.
        // A null name gives a null label.
        return name;
    }

    public String getAction() {
        return action;
    }

    public String getChatGroupId() {
        return chatGroupId;
    }

    public String getDetail() {
        return detail;
    }

    public String getGroupPageBackground() {
        return groupPageBackground;
    }

    public String getId() {
        return id;
    }

    public String getIntroductionUrl() {
        return introductionUrl;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLogo() {
        return logo;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getMemberAmount() {
        return memberAmount;
    }

    public int getMemberType() {
        return memberType;
    }

    public String getName() {
        return name;
    }

    public String getPoints() {
        return points;
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public String getVipOrgIcon() {
        return vipOrgIcon;
    }

    public String getWatermark() {
        return watermark;
    }

    public boolean isParentManager() {
        return parentManager;
    }

    public boolean isTeamMentor() {
        return teamMentor;
    }

    public boolean isTeamVolunteer() {
        return teamVolunteer;
    }

    /**
     * On a Realm-managed instance this must run inside a write transaction.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }
}
