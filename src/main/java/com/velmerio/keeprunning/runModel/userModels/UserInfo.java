/*
 * Carries the full profile of a user as a Serializable bean. It has the same identity,
 * relationship, volunteer and preference fields as UserBasicInfo, plus QR code, brief, location,
 * birthday, profile pictures and mentor data. It also holds running metrics such as vdot, power
 * factor and longest distance, mood values, and personal bests in seconds. Every field gets its
 * default at declaration, so the implicit no-argument constructor yields a complete object with
 * empty strings and zeros except where noted. There is no logic besides getters and setters, none
 * of which check their input, so callers own the meaning and range of each code.
 */
package com.velmerio.keeprunning.runModel.userModels;

import java.io.Serializable;

/**
 * Default serialization covers the whole object because every field is a String or a primitive.
 * Adding a field of a non-serializable type would make serializing a UserInfo fail with
 * NotSerializableException.
 */
public class UserInfo implements Serializable {
    private String userId = ""; //用户userId
    private String nickName = ""; //用户昵称
    private String remarkName = ""; //用户备注昵称
    private String qrCode = ""; //二维码
    private String huipaoName = "";// 惠跑号
    private String portraitSmall = "";// 小头像
    private String sex = ""; //用户性别
    /**
     * userRank and userGrade are separate ints, both 0 by default, and setting one never changes
     * the other.
     */
    private int userRank = 0; //会员等级
    private int userGrade = 0; //会员登记
    private String brief = ""; // 个人简介
    private String portrait = ""; //原图头像
    private String location = ""; //用户位置
    /**
     * Milliseconds are held in a double, which represents whole numbers exactly up to 2^53, about
     * 9.0e15 ms, far beyond any real birth timestamp, so no precision is lost. The value stays 0
     * until a setter stores one.
     */
    private double birthday = 0; //用户生日（毫秒）
    private double timeZoneOffset = 0; //用户时区
    private int relationship = 0; //与当前用户的关系(0:没关系， 1:黑名单，2：关注， 3：互相关注)
    private int helpRelationship = 0; //与当前用户的助跑关系 (0:没关系或正常好友， 1:该用户是当前用户的助跑员，2：该用户是当前用户的学员)
    private String userProfilePicList =  ""; //用户简介图片
    private String userProfilePicListSmall = ""; //用户简介缩略图
    private int isMentor = 0; //是否为志愿者(0:普通用户, 1:志愿者)
    /**
     * Unlike the other int codes here, status starts at 1, the first of its two listed codes,
     * instead of 0.
     */
    private int status = 1;//导师背景颜色(1:绿色，2：橙色)
    private double creationDate = 0; //创建时间
    private double starLevel = 0; //导师星级
    private String achieveMent = ""; //导师成就
    private double mentorLevel = 0; //导师等级
    private String introductionUrl = ""; //明星导师H5地址
    private String userGradeUrl ="";// 用户等级图标地址
    private String relationshipString = "";// 用户关系  (已关注/互有关注 (参照关系))
    private String language = ""; //用户语言
    private String distanceStyle = ""; // 距离单位
    private String groupRemarkName = ""; //群备注姓名
    private int numberOfStudents = 0; //服务学员总数

    private double huipaoRunValue = 0; // 惠跑里程
    /**
     * vdot starts at 40 rather than 0, so a new object reports a mid-range fitness value before
     * any real one is set, and code cannot use 0 to tell that it was never set.
     */
    private double vdot = 40; //体能0-100
    private double powerFactor  = 0; //动力指数
    private double distanceLongest = 0; //最大单次里程

    private String currentTarget = ""; //当前目标

    private double tend = 0; //当前状态(最近4周跑量大于60公里为ascent)
    private double bestSlope = 0; //破纪录(最近4周最大单次跑量增量大于20%为recordBreak)
    private boolean unHappy = false; //幸福指数
    private double unHappyGrade = 0; //越不开心为越大

    private boolean doNotDisturb = false; //是否免打扰标记（true：是，false：否）

    /**
     * Personal bests are in seconds; for example, a 5 km best of 24 min 30 s is stored as 24 * 60
     * + 30 = 1470. Each one stays 0 until set.
     */
    private double PB_3KM = 0;  //3千米最好成绩(秒)
    private double PB_5KM = 0;  //5千米最好成绩(秒)
    private double PB_10KM = 0; //10千米最好成绩(秒)
    private double PB_HalfMarathon = 0; //半马最好成绩(秒)
    private double PB_Marathon = 0; //全马最好成绩(秒)
    private double PB_Distance = 0; //当前目标的个人最好成绩(秒)

    private int volunteerFlag = 0; //是否为志愿者标记（1:志愿者组织，2:志愿者）
    /**
     * These two have no initializer, so Java gives them 0.0 and 0, the same starting values the
     * other numeric fields get explicitly.
     */
    private double volunteerStarLevel; //志愿者星级
    private int volunteerGrade; //志愿者等级

    /**
     * The accessors below read and write fields directly with no checks. A null passed to a String
     * setter is stored as is, replacing the empty-string default.
     */
    public String getLanguage() {
        return language;
    }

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

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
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

    public int getUserRank() {
        return userRank;
    }

    public void setUserRank(int userRank) {
        this.userRank = userRank;
    }

    public int getUserGrade() {
        return userGrade;
    }

    public void setUserGrade(int userGrade) {
        this.userGrade = userGrade;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public double getBirthday() {
        return birthday;
    }

    /**
     * Expects milliseconds and converts nothing, so passing seconds would store a value 1000 times
     * too small.
     */
    public void setBirthday(double birthday) {
        this.birthday = birthday;
    }

    public double getTimeZoneOffset() {
        return timeZoneOffset;
    }

    public void setTimeZoneOffset(double timeZoneOffset) {
        this.timeZoneOffset = timeZoneOffset;
    }

    public int getRelationship() {
        return relationship;
    }

    /**
     * Any int is stored. Only the codes listed on the field (0 to 3) carry a documented meaning,
     * and this setter does not reject others.
     */
    public void setRelationship(int relationship) {
        this.relationship = relationship;
    }

    public int getHelpRelationship() {
        return helpRelationship;
    }

    public void setHelpRelationship(int helpRelationship) {
        this.helpRelationship = helpRelationship;
    }

    public String getUserProfilePicList() {
        return userProfilePicList;
    }

    public void setUserProfilePicList(String userProfilePicList) {
        this.userProfilePicList = userProfilePicList;
    }

    public String getUserProfilePicListSmall() {
        return userProfilePicListSmall;
    }

    public void setUserProfilePicListSmall(String userProfilePicListSmall) {
        this.userProfilePicListSmall = userProfilePicListSmall;
    }

    public int getIsMentor() {
        return isMentor;
    }

    /**
     * isMentor is an int flag rather than a boolean, so getIsMentor returns 0 or 1 per the field's
     * codes, not true or false.
     */
    public void setIsMentor(int isMentor) {
        this.isMentor = isMentor;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Held as a double like birthday; see the note there on exact whole-number values.
     */
    public double getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(double creationDate) {
        this.creationDate = creationDate;
    }

    public double getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(double starLevel) {
        this.starLevel = starLevel;
    }

    public String getAchieveMent() {
        return achieveMent;
    }

    public void setAchieveMent(String achieveMent) {
        this.achieveMent = achieveMent;
    }

    public double getMentorLevel() {
        return mentorLevel;
    }

    public void setMentorLevel(double mentorLevel) {
        this.mentorLevel = mentorLevel;
    }

    public String getIntroductionUrl() {
        return introductionUrl;
    }

    public void setIntroductionUrl(String introductionUrl) {
        this.introductionUrl = introductionUrl;
    }

    public String getGroupRemarkName() {
        return groupRemarkName;
    }

    public void setGroupRemarkName(String groupRemarkName) {
        this.groupRemarkName = groupRemarkName;
    }

    public int getNumberOfStudents() {
        return numberOfStudents;
    }

    public void setNumberOfStudents(int numberOfStudents) {
        this.numberOfStudents = numberOfStudents;
    }

    public double getHuipaoRunValue() {
        return huipaoRunValue;
    }

    public void setHuipaoRunValue(double huipaoRunValue) {
        this.huipaoRunValue = huipaoRunValue;
    }

    public double getVdot() {
        return vdot;
    }

    /**
     * The field comment gives a 0 to 100 range, but this setter stores any double, so callers must
     * keep the value within it.
     */
    public void setVdot(double vdot) {
        this.vdot = vdot;
    }

    public double getPowerFactor() {
        return powerFactor;
    }

    public void setPowerFactor(double powerFactor) {
        this.powerFactor = powerFactor;
    }

    public double getDistanceLongest() {
        return distanceLongest;
    }

    public void setDistanceLongest(double distanceLongest) {
        this.distanceLongest = distanceLongest;
    }

    public String getCurrentTarget() {
        return currentTarget;
    }

    public void setCurrentTarget(String currentTarget) {
        this.currentTarget = currentTarget;
    }

    public double getTend() {
        return tend;
    }

    public void setTend(double tend) {
        this.tend = tend;
    }

    public double getBestSlope() {
        return bestSlope;
    }

    public void setBestSlope(double bestSlope) {
        this.bestSlope = bestSlope;
    }

    public boolean isUnHappy() {
        return unHappy;
    }

    public void setUnHappy(boolean unHappy) {
        this.unHappy = unHappy;
    }

    /**
     * unHappy and unHappyGrade are set separately, and nothing here derives the flag from the
     * grade, so callers keep the two consistent.
     */
    public double getUnHappyGrade() {
        return unHappyGrade;
    }

    public void setUnHappyGrade(double unHappyGrade) {
        this.unHappyGrade = unHappyGrade;
    }

    public boolean isDoNotDisturb() {
        return doNotDisturb;
    }

    public void setDoNotDisturb(boolean doNotDisturb) {
        this.doNotDisturb = doNotDisturb;
    }

    public double getPB_3KM() {
        return PB_3KM;
    }

    public void setPB_3KM(double PB_3KM) {
        this.PB_3KM = PB_3KM;
    }

    public double getPB_5KM() {
        return PB_5KM;
    }

    public void setPB_5KM(double PB_5KM) {
        this.PB_5KM = PB_5KM;
    }

    public double getPB_10KM() {
        return PB_10KM;
    }

    public void setPB_10KM(double PB_10KM) {
        this.PB_10KM = PB_10KM;
    }

    public double getPB_HalfMarathon() {
        return PB_HalfMarathon;
    }

    public void setPB_HalfMarathon(double PB_HalfMarathon) {
        this.PB_HalfMarathon = PB_HalfMarathon;
    }

    public double getPB_Marathon() {
        return PB_Marathon;
    }

    public void setPB_Marathon(double PB_Marathon) {
        this.PB_Marathon = PB_Marathon;
    }

    public double getPB_Distance() {
        return PB_Distance;
    }

    /**
     * Setting a new currentTarget does not touch PB_Distance. A caller that changes the target
     * must also update this value for it to stay the best for that target.
     */
    public void setPB_Distance(double PB_Distance) {
        this.PB_Distance = PB_Distance;
    }
}
