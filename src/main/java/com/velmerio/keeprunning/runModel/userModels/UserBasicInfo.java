/*
 * Holds the basic profile of one user as a Realm-persisted object: identity and display names,
 * avatar, sex, membership rank and grade, relationship codes toward the current user, volunteer
 * data, time zone offset, language and distance unit. Realm keys each stored record by userId, so
 * there is at most one stored object per userId. The class is a plain bean with no behavior beyond
 * its fields. Every field here also appears with the same name and type in UserInfo, so values can
 * be copied between the two one field at a time.
 */
package com.velmerio.keeprunning.runModel.userModels;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class UserBasicInfo extends RealmObject{
    /**
     * As the Realm primary key, userId must be unique among stored UserBasicInfo objects. It
     * should be set before the object is first saved, because Realm does not allow a managed
     * object's primary key to be changed afterwards.
     */
    @PrimaryKey
    private String userId;//用户ID
    private String nickName;//跑获昵称
    private String remarkName;//备注昵称
    private String huipaoName;//惠跑昵称
    private String portraitSmall;//头像
    private String sex;//用户性别
    private String groupRemarkName;//群备注姓名
    private int userRank;//会员等级
    private int relationship;//关系
    private int helpRelationship;//助跑员关系
    private boolean doNotDisturb;//消息免打扰
    private int userGrade;//身份-跑者、组织、志愿者
    private int volunteerFlag;//是否为志愿者标记（1:志愿者组织，2:志愿者）
    private double volunteerStarLevel;//志愿者星级
    private int volunteerGrade;//志愿者等级
    private double timeZoneOffset; //时区
    private String userGradeUrl; //用户等级icon URL..
    private String relationshipString; //好友关系话术
    private String language; //用户设置语言
    private String distanceStyle; //距离单位"公里",'miles'


    /**
     * Realm needs a public no-argument constructor to create instances. Every String starts as an
     * empty string and every number or flag as zero or false, so a freshly built unmanaged object
     * returns no nulls from its getters until a setter stores one.
     */
    public UserBasicInfo() {
        this.userId = "";//用户ID
        this.nickName = "";//跑获昵称
        this.remarkName = "";//备注昵称
        this.huipaoName = "";//惠跑昵称
        this.portraitSmall = "";//头像
        this.sex = "";//用户性别
        this.groupRemarkName = "";//群备注姓名
        this.userRank = 0;//会员等级
        this.relationship = 0;//关系
        this.helpRelationship = 0;//助跑员关系
        this.doNotDisturb = false;//消息免打扰
        this.userGrade = 0;//身份-跑者、组织、志愿者
        this.volunteerFlag = 0;//是否为志愿者标记（1:志愿者组织，2:志愿者）
        this.volunteerStarLevel = 0; //志愿者星级
        this.volunteerGrade = 0;//志愿者等级
        this.timeZoneOffset = 0;
        this.userGradeUrl = "";
        this.relationshipString = "";
        this.language = "";
        this.distanceStyle = "";
    }

    public String getLanguage() {
        return language;
    }

    /**
     * Each setter writes straight to its field. Once the object is managed by Realm, these calls
     * must run inside a write transaction or Realm throws; an unmanaged copy can be changed
     * freely.
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    public String getDistanceStyle() {
        return distanceStyle;
    }

    public void setDistanceStyle(String distanceStyle) {
        this.distanceStyle = distanceStyle;
    }

    public String getUserGradeUrl() {
        return userGradeUrl;
    }

    public void setUserGradeUrl(String userGradeUrl) {
        this.userGradeUrl = userGradeUrl;
    }

    public String getRelationshipString() {
        return relationshipString;
    }

    public void setRelationshipString(String relationshipString) {
        this.relationshipString = relationshipString;
    }

    public int getVolunteerFlag() {
        return volunteerFlag;
    }

    public void setVolunteerFlag(int volunteerFlag) {
        this.volunteerFlag = volunteerFlag;
    }

    public double getVolunteerStarLevel() {
        return volunteerStarLevel;
    }

    public void setVolunteerStarLevel(double volunteerStarLevel) {
        this.volunteerStarLevel = volunteerStarLevel;
    }

    public int getVolunteerGrade() {
        return volunteerGrade;
    }

    public void setVolunteerGrade(int volunteerGrade) {
        this.volunteerGrade = volunteerGrade;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Setting userId is only allowed on an unmanaged object; see the primary key note on the
     * field.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getHuipaoName() {
        return huipaoName;
    }

    public void setHuipaoName(String huipaoName) {
        this.huipaoName = huipaoName;
    }

    public String getPortraitSmall() {
        return portraitSmall;
    }

    public void setPortraitSmall(String portraitSmall) {
        this.portraitSmall = portraitSmall;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getGroupRemarkName() {
        return groupRemarkName;
    }

    public void setGroupRemarkName(String groupRemarkName) {
        this.groupRemarkName = groupRemarkName;
    }

    public int getUserRank() {
        return userRank;
    }

    public void setUserRank(int userRank) {
        this.userRank = userRank;
    }

    public int getRelationship() {
        return relationship;
    }

    public void setRelationship(int relationship) {
        this.relationship = relationship;
    }

    public int getHelpRelationship() {
        return helpRelationship;
    }

    public void setHelpRelationship(int helpRelationship) {
        this.helpRelationship = helpRelationship;
    }

    public boolean isDoNotDisturb() {
        return doNotDisturb;
    }

    public void setDoNotDisturb(boolean doNotDisturb) {
        this.doNotDisturb = doNotDisturb;
    }

    public int getUserGrade() {
        return userGrade;
    }

    public void setUserGrade(int userGrade) {
        this.userGrade = userGrade;
    }

    public double getTimeZoneOffset() {
        return timeZoneOffset;
    }

    /**
     * The offset is kept as a double, so non-whole offsets such as 5.5 fit without rounding.
     */
    public void setTimeZoneOffset(double timeZoneOffset) {
        this.timeZoneOffset = timeZoneOffset;
    }
}
