/*
 * Stores one user's profile, app settings, training zones and running statistics as a single Realm
 * record keyed by userId. The constructor gives almost every field a starting value. Every other
 * member is a plain getter or setter that returns or assigns one field, with no checks, derived
 * values or cross-field updates. Keeping related fields in step is therefore left to the callers:
 * paired Min and Max bounds, BMI against height and weight, and weekly against three-week figures.
 * As a RealmObject, an instance is either a plain unmanaged object or a managed one whose
 * accessors Realm routes to the database, where writes need an open write transaction.
 */
package com.velmerio.keeprunning.runModel.userModels;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm builds managed instances through a generated subclass, so the class must stay non-final
 * and keep a public no-argument constructor. Each field's Java name and type become a stored
 * column, so renaming, retyping, adding or removing a field changes the Realm schema and needs a
 * migration for data already on disk.
 */
public class SelfInfo extends RealmObject {
    /**
     * userId is the record's identity, and a Realm holds at most one SelfInfo per key value.
     * Copy-or-update writes replace the stored record with the same userId, while a plain insert
     * of a key that already exists fails. The constructor sets it to "", so two objects whose id
     * was never set carry the same key and collide when both are stored.
     */
    @PrimaryKey
    private String userId;
    private String nickName;
    private String remarkName;
    private String groupRemarkName;
    private String huipaoName;
    /**
     * Kept as a String rather than a number. The constructor starts it at "0", the only String
     * field whose starting value is not empty, so code matching a fresh object's value must
     * compare with "0", not "".
     */
    private String sex;
    private String brief;
    private String portrait;
    private String qrCode;
    private String location;
    /**
     * This date is a double starting at 0, like creationDate, lastBeginDate, lastEndDate,
     * lastUserRunRawDate and lastRunningDate. lastUpdateTime is a long, so moving a value between
     * the two kinds needs an explicit cast and drops any fractional part.
     */
    private double birthday;
    /**
     * Held as one String, not a RealmList. Any packing of several entries into it, and the
     * matching split on read, is up to the code that sets and reads it. The Small variant below is
     * a separate column, and nothing here keeps the two in step.
     */
    private String userProfilePicList;
    private String userProfilePicListSmall;
    private String portraitSmall;
    private int status;
    private double creationDate;
    private int relationship;
    private String shoesBinding;
    private String userGradeUrl;
    private String relationshipString;
    private String language;
    private String distanceStyle;
    /**
     * An int rather than a boolean, as are status and volunteerFlag. getIsMentor returns the raw
     * number, starting at 0, so which values count as set is decided by the callers.
     */
    private int isMentor;
    private String achieveMent;
    private double starLevel;
    private int volunteerFlag;
    private double volunteerStarLevel;
    private int volunteerGrade;
    private int numberOfStudents;
    private double mentorLevel;
    private String introductionUrl;
    private String qq;
    private String weixin;
    private String weibo;
    private String phone;
    /**
     * These capitalised fields are assigned in their setters without "this.", because each
     * parameter name differs from its field only in the case of the first letter. The stored
     * column names follow the capitalised spelling.
     */
    private boolean AutoPause;
    private boolean ShakePause;
    private boolean SafeMessage;
    private boolean FemaleSpeaker;
    private int CountDown;
    private int AudioInterval;
    private boolean BroadcastCadence;
    private boolean BroadcastAvgPace;
    private int openLevel;
    private double height;
    private double weight;
    /**
     * BMI is stored, not computed. Neither setHeight nor setWeight touches it, so a caller
     * changing either must also set BMI if the three values should agree.
     */
    private double BMI;
    private double bodyFatRate;
    private double bodyMuscleRate;
    private double basalMetabolism;
    private int cyclePeriod;
    private double lastBeginDate;
    private double lastEndDate;
    private String currentTarget;
    private double tend;
    private double bestSlope;
    private boolean unHappy;
    private double unHappyGrade;
    private boolean anxiety;
    private double anxietyGrade;
    /**
     * Each pace pair stores its bounds as Max then Min, and in every default the Max number is the
     * larger one. For example, walkPaceMax is 1200 over walkPaceMin 720. The setters do not check
     * this order.
     */
    private double walkPaceMax;
    private double walkPaceMin;
    private double runPaceMax;
    private double runPaceMin;
    private double bikePaceMax;
    private double bikePaceMin;
    /**
     * MAF180Pace and HR120Pace are single values, not ranges. Nothing in this class ties them to
     * MAF180HeartRate or HeartRate120, so changing one leaves the other as it was.
     */
    private double MAF180Pace;
    private double HR120Pace;
    private double LSDPaceMax;
    private double LSDPaceMin;
    private double EPaceMax;
    private double EPaceMin;
    private double MPaceMax;
    private double MPaceMin;
    private double TPaceMax;
    private double TPaceMin;
    /**
     * The interval paces are one value per distance label rather than a Min and Max pair. Their
     * setters accept any double and keep no ordering between the labels.
     */
    private double I1600Pace;
    private double I1000Pace;
    private double I800Pace;
    private double I400Pace;
    private double I200Pace;
    private double I100Pace;
    /**
     * HighestHeartRate starts at 200, the same as I200HeartRate and I100HeartRate. The longer
     * intervals, I1600HeartRate through I400HeartRate, start at 190. Nothing checks that any
     * interval rate stays at or below this value.
     */
    private double HighestHeartRate;
    private double I1600HeartRate;
    private double I1000HeartRate;
    private double I800HeartRate;
    private double I400HeartRate;
    private double I200HeartRate;
    private double I100HeartRate;
    /**
     * In the heart-rate defaults every Min field holds the higher number and its Max the lower,
     * and each zone's Max equals the next zone's Min. The pairs run 180/160 for T, then 160/140
     * for M, 140/120 for LSD, 120/110 for E, 110/100 for quick walk, 100/90 for walk, 90/65 for
     * daily and 65/45 for rest. Code reading these as ranges must not assume Min ≤ Max.
     */
    private double THeartRateMin;
    private double THeartRateMax;
    private double MAF180HeartRate;
    private double HeartRate120;
    private double MHeartRateMin;
    private double MHeartRateMax;
    private double LSDHeartRateMin;
    private double LSDHeartRateMax;
    private double EHeartRateMin;
    private double EHeartRateMax;
    private double QuickWalkHeartRateMin;
    private double QuickWalkHeartRateMax;
    private double WalkHeartRateMin;
    private double WalkHeartRateMax;
    private double DailyHeartRateMin;
    /**
     * This is the upper field for the daily zone, stored and accessed under exactly this spelling
     * alongside DailyHeartRateMin. A search for the daily pair must cover both names.
     */
    private double DaiylyHeartRateMax;
    private double RestHeartRateMin;
    private double RestHeartRateMax;
    /**
     * Walking cadence has only this Max field. Quick walk, E, LSD, M and T each have both a Min
     * and a Max.
     */
    private double WalkCadenceMax;
    private double QuickWalkCadenceMax;
    private double QuickWalkCadenceMin;
    private double ECadenceMax;
    private double ECadenceMin;
    private double LSDCadenceMax;
    private double LSDCadenceMin;
    private double MCadenceMax;
    private double MCadenceMin;
    private double TCadenceMax;
    private double TCadenceMin;
    private double I1600Cadence;
    private double I1000Cadence;
    private double I800Cadence;
    private double I400Cadence;
    private double I200Cadence;
    private double I100Cadence;
    /**
     * Stride pairs follow the same Max-then-Min layout, and Max is the larger number in every
     * default; for example, WalkStrideMax is 100 over WalkStrideMin 60. The interval strides are
     * single values.
     */
    private double WalkStrideMax;
    private double WalkStrideMin;
    private double QuickWalkStrideMax;
    private double QuickWalkStrideMin;
    private double EStrideMax;
    private double EStrideMin;
    private double LSDStrideMax;
    private double LSDStrideMin;
    private double MStrideMax;
    private double MStrideMin;
    private double TStrideMax;
    private double TStrideMin;
    private double I1600Stride;
    private double I800Stride;
    private double I400Stride;
    private double I200Stride;
    private double I100Stride;
    /**
     * LastId, lastUserRunRawDate, lastUserRunRawTime and lastUserRunRawType start at "", 0, 0 and
     * 0, and each has its own setter. When they describe one event, writing them inside a single
     * Realm transaction keeps other readers from seeing only part of the change.
     */
    private String LastId;
    private double lastUserRunRawDate;
    private double lastUserRunRawTime;
    private int lastUserRunRawType;
    private double  lastWeekDistance;
    private double lastMonthDistance;
    private double averageWeekDistance;
    private double averageMonthDistance;
    /**
     * These counts are doubles, so they can hold fractions and must be rounded or cast before
     * being shown or compared as whole numbers. Each thisWeek count has a last3Weeks counterpart
     * that is stored on its own and never derived from it.
     */
    private double thisWeekTimes;
    private double last3WeeksTimes;
    private double thisWeekIntervalTimes;
    private double last3WeeksIntervalTimes;
    private double thisWeekTempoTimes;
    private double last3WeeksTempoTimes;
    private double last3WeeksLSDTimes;
    private double thisWeekLSDTimes;
    private double thisWeekEasyTimes;
    private double last3WeeksEasyTimes;
    private double thisWeekTaskTimes;
    private double last3WeeksTaskTimes;

    private int partner;
    private int partnerLevel;
    /**
     * The longest distances for one, three and twelve weeks are independent columns. Their setters
     * do not check that a wider window's value is at least the narrower one's.
     */
    private double longestDistanceLastWeek;
    private double longestDistanceLast3Weeks;
    private double longestDistanceLast12Weeks;
    private double huipaoRunValue;
    private double iPaceAttenuation;
    /**
     * vdot and VO2max both start at 40 but are separate columns. Setting one leaves the other
     * unchanged.
     */
    private double vdot;
    private double powerFactor;
    private double distanceLongest;
    private double distanceTotal;
    private double VO2max;
    private double thisWeekDistance;
    private double last3WeeksDistance;
    private double last12WeeksDistance;

    /**
     * The last-run date, distance, time and pace are separate columns starting at 0. Nothing
     * derives the pace from distance and time, so a caller recording a run must set all four.
     */
    private double lastRunningDate;
    private double lastRunningDistance;
    private double lastRunningTime;
    private double lastRunningPace;


    /**
     * There are eighteen personal-best fields: six distances, each in an overall, _YEAR and
     * _SEASON form. All start at 0, and their setters accept any double. Nothing keeps a season
     * value consistent with the year or overall one.
     */
    private double PB_3KM;
    private double PB_5KM;
    private double PB_10KM;
    private double PB_HalfMarathon;
    private double PB_Marathon;
    private double PB_Distance;
    private double PB_3KM_YEAR;
    private double PB_5KM_YEAR;
    private double PB_10KM_YEAR;
    private double PB_HalfMarathon_YEAR;
    private double PB_Marathon_YEAR;
    private double PB_Distance_YEAR;
    private double PB_3KM_SEASON;
    private double PB_5KM_SEASON;
    private double PB_10KM_SEASON;
    private double PB_HalfMarathon_SEASON;
    private double PB_Marathon_SEASON;
    private double PB_Distance_SEASON;
    /**
     * A double whose starting value, 28800, is the only non-zero default among the date and time
     * fields. The others, including lastUpdateTime, start at 0.
     */
    private double timeZoneOffset;
    private int helpRelationship;
    /**
     * A long, unlike the double timestamps above. A value copied from one of those needs a cast.
     */
    private long lastUpdateTime;
    private int userRank;
    private boolean doNotDisturb;
    private int userGrade;
    /**
     * ssUserId and role are the only fields the constructor leaves alone. A new object therefore
     * has ssUserId null and role 0 from Java's defaults, while every other String starts as "" or
     * "0".
     */
    private String ssUserId;
    private int role;
    /**
     * Fills in starting values for an object built with new, one field per line, in an order that
     * has no effect on the result. A field added to the class keeps Java's zero, false or null
     * unless a line for it is added here.
     */
    public SelfInfo(){
        this.userId= "";
        this.nickName= "";
        this.remarkName= "";
        this.groupRemarkName= "";
        this.huipaoName= "";
        // sex starts as the text "0", not a number, matching the String type of its field.
        this.sex= "0";
        this.portraitSmall = "";
        this.brief= "";
        this.portrait= "";
        this.qrCode= "";
        this.location= "";
        this.birthday= 0;
        this.userProfilePicList= "";
        this.userProfilePicListSmall= "";
        this.status= 0;
        this.creationDate= 0;
        // relationship starts at 8, not 0, while helpRelationship further down starts at 0. A test
        // for 0 on a fresh object's relationship does not match.
        this.relationship= 8;
        this.shoesBinding = "";
        this.userGradeUrl = "";
        this.relationshipString = "";
        this.language = "";
        this.distanceStyle = "";
        this.isMentor = 0;
        this.achieveMent = "";
        this.starLevel = 0;
        this.volunteerFlag = 0;
        this.volunteerStarLevel = 0;
        this.volunteerGrade = 0;
        this.numberOfStudents = 0;
        this.mentorLevel = 0;
        this.introductionUrl = "";
        this.qq = "";
        this.weixin = "";
        this.weibo = "";
        this.phone = "";
        // FemaleSpeaker, set below, is the only boolean that starts true. AutoPause, ShakePause,
        // SafeMessage, BroadcastCadence, BroadcastAvgPace, unHappy, anxiety and doNotDisturb all
        // start false.
        this.AutoPause = false;
        this.ShakePause = false;
        this.SafeMessage = false;
        this.FemaleSpeaker = true;
        // CountDown and AudioInterval are ints starting at 3 and 200. A fractional setting must be
        // rounded by the caller before it can be stored.
        this.CountDown = 3;
        this.AudioInterval = 200;
        this.BroadcastCadence = false;
        this.BroadcastAvgPace = false;
        this.openLevel = 0;
        // Unlike most numeric fields, the body values start non-zero: height 182, weight 73, BMI
        // 22.0, bodyFatRate 0.12, bodyMuscleRate 0.35 and basalMetabolism 1870. A zero check
        // cannot tell a fresh object from one whose values were set later.
        this.height = 182;
        this.weight = 73;
        this.BMI = 22.0;
        this.bodyFatRate = 0.12;
        this.bodyMuscleRate = 0.35;
        this.basalMetabolism = 1870;
        this.cyclePeriod = 0;
        this.lastBeginDate = 0;
        this.lastEndDate = 0;
        this.currentTarget = "";
        // tend starts at 2.2 while bestSlope starts at 0. Both are plain doubles with no range
        // check in their setters.
        this.tend = 2.2;
        this.bestSlope = 0;
        this.unHappy = false;
        this.unHappyGrade = 0;
        this.anxiety = false;
        this.anxietyGrade = 0;
        // Some neighbouring default ranges touch. walkPaceMin equals runPaceMax at 720, MPaceMax
        // equals LSDPaceMin at 420, and TPaceMax equals MAF180Pace at 360, so a reading of exactly
        // one of those values falls on two boundaries at once.
        this.walkPaceMax = 1200;
        this.walkPaceMin = 720;
        this.runPaceMax = 720;
        this.runPaceMin = 160;
        this.bikePaceMax = 270;
        this.bikePaceMin = 90;
        this.MAF180Pace = 360;
        this.HR120Pace = 480;
        this.LSDPaceMax = 540;
        this.LSDPaceMin = 420;
        this.EPaceMax = 600;
        this.EPaceMin = 480;
        this.MPaceMax = 420;
        this.MPaceMin = 270;
        this.TPaceMax = 360;
        this.TPaceMin = 210;
        // Interval pace defaults fall from 270 for I1600Pace through 240, 210, 100 and 45 to 21
        // for I100Pace.
        this.I1600Pace = 270;
        this.I1000Pace = 240;
        this.I800Pace = 210;
        this.I400Pace = 100;
        this.I200Pace = 45;
        this.I100Pace = 21;
        this.HighestHeartRate = 200;
        this.I1600HeartRate = 190;
        this.I1000HeartRate = 190;
        this.I800HeartRate = 190;
        this.I400HeartRate = 190;
        this.I200HeartRate = 200;
        this.I100HeartRate = 200;
        // THeartRateMin starts at 180, above THeartRateMax at 160. The same higher-Min pattern
        // holds for every heart-rate pair assigned below.
        this.THeartRateMin = 180;
        this.THeartRateMax = 160;
        this.MAF180HeartRate = 140;
        this.HeartRate120 = 120;
        this.MHeartRateMin = 160;
        this.MHeartRateMax = 140;
        this.LSDHeartRateMin = 140;
        this.LSDHeartRateMax = 120;
        this.EHeartRateMin = 120;
        this.EHeartRateMax = 110;
        this.QuickWalkHeartRateMin = 110;
        this.QuickWalkHeartRateMax = 100;
        this.WalkHeartRateMin = 100;
        this.WalkHeartRateMax = 90;
        this.DailyHeartRateMin = 90;
        // The upper daily value, 65, is also where the rest zone's Min starts on the next line,
        // continuing the chain of shared boundaries.
        this.DaiylyHeartRateMax = 65;
        this.RestHeartRateMin = 65;
        this.RestHeartRateMax = 45;
        this.WalkCadenceMax = 100;
        this.QuickWalkCadenceMax = 160;
        this.QuickWalkCadenceMin = 100;
        this.ECadenceMax = 180;
        this.ECadenceMin = 130;
        this.LSDCadenceMax = 180;
        this.LSDCadenceMin = 150;
        this.MCadenceMax = 180;
        // MCadenceMin and MCadenceMax both start at 180, as do TCadenceMin and TCadenceMax. On a
        // fresh object these two ranges have zero width, and only exactly 180 falls inside them.
        this.MCadenceMin = 180;
        this.TCadenceMax = 180;
        this.TCadenceMin = 180;
        this.I1600Cadence = 200;
        this.I1000Cadence = 200;
        this.I800Cadence = 200;
        // Interval cadences start at 200 for 1600, 1000 and 800, then 220 for 400 and 200, and 250
        // for 100.
        this.I400Cadence = 220;
        this.I200Cadence = 220;
        this.I100Cadence = 250;
        this.WalkStrideMax = 100;
        this.WalkStrideMin = 60;
        this.QuickWalkStrideMax = 120;
        this.QuickWalkStrideMin = 70;
        this.EStrideMax = 100;
        this.EStrideMin = 80;
        this.LSDStrideMax = 100;
        this.LSDStrideMin = 80;
        this.MStrideMax = 110;
        this.MStrideMin = 90;
        this.TStrideMax = 120;
        this.TStrideMin = 100;
        // Interval strides rise from 120 for I1600Stride through 130, 140 and 150 to 200 for
        // I100Stride.
        this.I1600Stride = 120;
        this.I800Stride = 130;
        this.I400Stride = 140;
        this.I200Stride = 150;
        this.I100Stride = 200;
        this.huipaoRunValue = 0;
        // iPaceAttenuation starts at 0.95. It is a plain double, and nothing in this class
        // multiplies it into any other field.
        this.iPaceAttenuation = 0.95;
        // vdot and VO2max, two lines down, both start at 40. They are set independently here and
        // by their setters.
        this.vdot = 40;
        this.powerFactor = 0;
        this.distanceLongest = 0;
        this.VO2max = 40;
        this.distanceTotal = 0;
        this.LastId = "";
        this.lastUserRunRawDate = 0;
        this.lastUserRunRawTime = 0;
        this.lastUserRunRawType = 0;
        this.lastWeekDistance = 0;
        this.lastMonthDistance = 0;
        this.averageWeekDistance = 0;
        this.averageMonthDistance = 0;
        this.thisWeekDistance = 0;
        this.thisWeekTimes = 0;
        this.last3WeeksDistance = 0;
        this.last12WeeksDistance = 0;
        this.last3WeeksTimes =0;
        this.thisWeekIntervalTimes =0;
        this.last3WeeksIntervalTimes=0;
        this.thisWeekTempoTimes = 0;
        this.last3WeeksTempoTimes = 0;
        this.thisWeekLSDTimes = 0;
        this.last3WeeksLSDTimes = 0;
        this.thisWeekEasyTimes = 0;
        this.last3WeeksEasyTimes = 0;
        this.thisWeekTaskTimes = 0;
        this.last3WeeksTaskTimes = 0;
        this.partner = 0;
        this.partnerLevel = 0;
        this.longestDistanceLastWeek = 0;
        this.longestDistanceLast3Weeks = 0;
        this.longestDistanceLast12Weeks = 0;
        this.lastRunningDate = 0;
        this.lastRunningDistance = 0;
        this.lastRunningTime = 0;
        this.lastRunningPace = 0;
        // Every personal-best field, in all three scopes, starts at 0.
        this.PB_3KM = 0 ;
        this.PB_5KM = 0 ;
        this.PB_10KM = 0 ;
        this.PB_HalfMarathon = 0 ;
        this.PB_Marathon = 0 ;
        this.PB_Distance = 0 ;
        this.PB_3KM_YEAR = 0 ;
        this.PB_5KM_YEAR = 0 ;
        this.PB_10KM_YEAR = 0 ;
        this.PB_HalfMarathon_YEAR = 0 ;
        this.PB_Marathon_YEAR = 0 ;
        this.PB_Distance_YEAR = 0 ;
        this.PB_3KM_SEASON = 0 ;
        this.PB_5KM_SEASON = 0 ;
        this.PB_10KM_SEASON = 0 ;
        this.PB_HalfMarathon_SEASON = 0 ;
        this.PB_Marathon_SEASON = 0 ;
        this.PB_Distance_SEASON = 0 ;
        this.lastUpdateTime = 0;
        this.userRank = 0;
        this.doNotDisturb = false;
        this.userGrade = 0;
        // The only date or time field given a non-zero start. The value is stored as a double.
        this.timeZoneOffset = 28800;
        // This is the last assignment, so role and ssUserId keep Java's defaults of 0 and null.
        this.helpRelationship=0;
    }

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

    /**
     * The time is a double while lastUserRunRawType is an int, so the two need different handling
     * when combined.
     */
    public double  getLastUserRunRawTime() {
        return lastUserRunRawTime;
    }

    public void setLastUserRunRawTime(double  lastUserRunRawTime) {
        this.lastUserRunRawTime = lastUserRunRawTime;
    }

    public int getLastUserRunRawType() {
        return lastUserRunRawType;
    }

    public void setLastUserRunRawType(int lastUserRunRawType) {
        this.lastUserRunRawType = lastUserRunRawType;
    }

    /**
     * Paired by name with getAnxietyGrade, but setting one never changes the other. A grade can
     * therefore be non-zero while this flag is false.
     */
    public boolean isAnxiety() {
        return anxiety;
    }

    public void setAnxiety(boolean anxiety) {
        this.anxiety = anxiety;
    }

    public double getAnxietyGrade() {
        return anxietyGrade;
    }

    public void setAnxietyGrade(double anxietyGrade) {
        this.anxietyGrade = anxietyGrade;
    }

    /**
     * Returns a double count that may hold a fraction; callers wanting a whole number must round
     * or cast it.
     */
    public double getLast3WeeksTimes() {
        return last3WeeksTimes;
    }

    public void setLast3WeeksTimes(double last3WeeksTimes) {
        this.last3WeeksTimes = last3WeeksTimes;
    }

    public double getThisWeekIntervalTimes() {
        return thisWeekIntervalTimes;
    }

    public void setThisWeekIntervalTimes(double thisWeekIntervalTimes) {
        this.thisWeekIntervalTimes = thisWeekIntervalTimes;
    }

    public double getLast3WeeksIntervalTimes() {
        return last3WeeksIntervalTimes;
    }

    public void setLast3WeeksIntervalTimes(double last3WeeksIntervalTimes) {
        this.last3WeeksIntervalTimes = last3WeeksIntervalTimes;
    }

    public double getThisWeekTempoTimes() {
        return thisWeekTempoTimes;
    }

    public void setThisWeekTempoTimes(double thisWeekTempoTimes) {
        this.thisWeekTempoTimes = thisWeekTempoTimes;
    }

    public double getLast3WeeksTempoTimes() {
        return last3WeeksTempoTimes;
    }

    public void setLast3WeeksTempoTimes(double last3WeeksTempoTimes) {
        this.last3WeeksTempoTimes = last3WeeksTempoTimes;
    }

    public double getThisWeekLSDTimes() {
        return thisWeekLSDTimes;
    }

    public void setThisWeekLSDTimes(double thisWeekLSDTimes) {
        this.thisWeekLSDTimes = thisWeekLSDTimes;
    }

    public double getLast3WeeksLSDTimes() {
        return last3WeeksLSDTimes;
    }

    public void setLast3WeeksLSDTimes(double last3WeeksLSDTimes) {
        this.last3WeeksLSDTimes = last3WeeksLSDTimes;
    }

    public double getThisWeekEasyTimes() {
        return thisWeekEasyTimes;
    }

    public void setThisWeekEasyTimes(double thisWeekEasyTimes) {
        this.thisWeekEasyTimes = thisWeekEasyTimes;
    }

    public double getLast3WeeksEasyTimes() {
        return last3WeeksEasyTimes;
    }

    public void setLast3WeeksEasyTimes(double last3WeeksEasyTimes) {
        this.last3WeeksEasyTimes = last3WeeksEasyTimes;
    }

    public double getThisWeekTaskTimes() {
        return thisWeekTaskTimes;
    }

    public void setThisWeekTaskTimes(double thisWeekTaskTimes) {
        this.thisWeekTaskTimes = thisWeekTaskTimes;
    }

    public double getLast3WeeksTaskTimes() {
        return last3WeeksTaskTimes;
    }

    public void setLast3WeeksTaskTimes(double last3WeeksTaskTimes) {
        this.last3WeeksTaskTimes = last3WeeksTaskTimes;
    }

    /**
     * openLevel is an int starting at 0, and setOpenLevel accepts any int with no range check.
     */
    public int getOpenLevel() {
        return openLevel;
    }

    public void setOpenLevel(int openLevel) {
        this.openLevel = openLevel;
    }

    public int getPartner() {
        return partner;
    }

    public void setPartner(int partner) {
        this.partner = partner;
    }

    public int getPartnerLevel() {
        return partnerLevel;
    }

    public void setPartnerLevel(int partnerLevel) {
        this.partnerLevel = partnerLevel;
    }

    public double getThisWeekTimes() {
        return thisWeekTimes;
    }

    public void setThisWeekTimes(double thisWeekTimes) {
        this.thisWeekTimes = thisWeekTimes;
    }

    /**
     * Reads only the VO2max column. getVdot is a separate value that also starts at 40.
     */
    public double getVO2max() {
        return VO2max;
    }

    public void setVO2max(double VO2max) {
        this.VO2max = VO2max;
    }

    public double getThisWeekDistance() {
        return thisWeekDistance;
    }

    public void setThisWeekDistance(double thisWeekDistance) {
        this.thisWeekDistance = thisWeekDistance;
    }

    public double getLast3WeeksDistance() {
        return last3WeeksDistance;
    }

    public void setLast3WeeksDistance(double last3WeeksDistance) {
        this.last3WeeksDistance = last3WeeksDistance;
    }

    public double getLast12WeeksDistance() {
        return last12WeeksDistance;
    }

    public void setLast12WeeksDistance(double last12WeeksDistance) {
        this.last12WeeksDistance = last12WeeksDistance;
    }

    /**
     * Each longest-distance getter returns its own column; none is computed from the weekly
     * distance totals.
     */
    public double getLongestDistanceLastWeek() {
        return longestDistanceLastWeek;
    }

    public void setLongestDistanceLastWeek(double longestDistanceLastWeek) {
        this.longestDistanceLastWeek = longestDistanceLastWeek;
    }

    public double getLongestDistanceLast3Weeks() {
        return longestDistanceLast3Weeks;
    }

    public void setLongestDistanceLast3Weeks(double longestDistanceLast3Weeks) {
        this.longestDistanceLast3Weeks = longestDistanceLast3Weeks;
    }

    public double getLongestDistanceLast12Weeks() {
        return longestDistanceLast12Weeks;
    }

    public void setLongestDistanceLast12Weeks(double longestDistanceLast12Weeks) {
        this.longestDistanceLast12Weeks = longestDistanceLast12Weeks;
    }

    public double getLastRunningDate() {
        return lastRunningDate;
    }

    public void setLastRunningDate(double lastRunningDate) {
        this.lastRunningDate = lastRunningDate;
    }

    public double getLastRunningDistance() {
        return lastRunningDistance;
    }

    public void setLastRunningDistance(double lastRunningDistance) {
        this.lastRunningDistance = lastRunningDistance;
    }

    public double getLastRunningTime() {
        return lastRunningTime;
    }

    public void setLastRunningTime(double lastRunningTime) {
        this.lastRunningTime = lastRunningTime;
    }

    public double getLastRunningPace() {
        return lastRunningPace;
    }

    public void setLastRunningPace(double lastRunningPace) {
        this.lastRunningPace = lastRunningPace;
    }

    /**
     * Returns a double starting at 28800. Callers that need an integer must cast it.
     */
    public double getTimeZoneOffset() {
        return timeZoneOffset;
    }

    public void setTimeZoneOffset(double timeZoneOffset) {
        this.timeZoneOffset = timeZoneOffset;
    }

    public int getHelpRelationship() {
        return helpRelationship;
    }

    public void setHelpRelationship(int helpRelationship) {
        this.helpRelationship = helpRelationship;
    }

    public String getGroupRemarkName() {
        return groupRemarkName;
    }

    public void setGroupRemarkName(String groupRemarkName) {
        this.groupRemarkName = groupRemarkName;
    }

    public String getShoesBinding() {
        return shoesBinding;
    }

    public void setShoesBinding(String shoesBinding) {
        this.shoesBinding = shoesBinding;
    }


    /**
     * Returns the raw int starting at 0, like getIsMentor and getStatus.
     */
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

    public double getiPaceAttenuation() {
        return iPaceAttenuation;
    }

    public void setiPaceAttenuation(double iPaceAttenuation) {
        this.iPaceAttenuation = iPaceAttenuation;
    }

    public int getUserGrade() {
        return userGrade;
    }

    public void setUserGrade(int userGrade) {
        this.userGrade = userGrade;
    }

    public boolean isDoNotDisturb() {
        return doNotDisturb;
    }

    public void setDoNotDisturb(boolean doNotDisturb) {
        this.doNotDisturb = doNotDisturb;
    }

    public int getUserRank() {
        return userRank;
    }

    public void setUserRank(int userRank) {
        this.userRank = userRank;
    }

    /**
     * Returns true on a fresh object, the only boolean getter here with that starting value.
     */
    public boolean isFemaleSpeaker() {
        return FemaleSpeaker;
    }

    public void setFemaleSpeaker(boolean femaleSpeaker) {
        FemaleSpeaker = femaleSpeaker;
    }

    /**
     * On a managed object every getter reads the current stored value through Realm. That works
     * only on the thread that obtained the object and throws once the object is deleted or its
     * Realm is closed.
     */
    public String getUserId() {
        return userId;
    }

    /**
     * On an unmanaged object this value decides which stored record a later copy-or-update
     * replaces. Leaving it at "" keeps the key that every new object shares.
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

    /**
     * Returns a String, "0" on a fresh object, rather than a number.
     */
    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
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

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Returns the double birthday, 0 until set. Conversion to a long timestamp must be done by the
     * caller.
     */
    public double getBirthday() {
        return birthday;
    }

    public void setBirthday(double birthday) {
        this.birthday = birthday;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(double creationDate) {
        this.creationDate = creationDate;
    }

    /**
     * Returns 8 on a fresh object, not 0.
     */
    public int getRelationship() {
        return relationship;
    }

    public void setRelationship(int relationship) {
        this.relationship = relationship;
    }

    /**
     * Returns an int, not a boolean. Callers compare it with the numbers the rest of the program
     * uses.
     */
    public int getIsMentor() {
        return isMentor;
    }

    public void setIsMentor(int isMentor) {
        this.isMentor = isMentor;
    }

    public String getAchieveMent() {
        return achieveMent;
    }

    public void setAchieveMent(String achieveMent) {
        this.achieveMent = achieveMent;
    }

    public double getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(double starLevel) {
        this.starLevel = starLevel;
    }

    public int getNumberOfStudents() {
        return numberOfStudents;
    }

    public void setNumberOfStudents(int numberOfStudents) {
        this.numberOfStudents = numberOfStudents;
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

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getWeibo() {
        return weibo;
    }

    public void setWeibo(String weibo) {
        this.weibo = weibo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Boolean getters such as this one use the "is" prefix and read the capitalised field
     * directly.
     */
    public boolean isAutoPause() {
        return AutoPause;
    }

    public void setAutoPause(boolean autoPause) {
        AutoPause = autoPause;
    }

    public boolean isShakePause() {
        return ShakePause;
    }

    public void setShakePause(boolean shakePause) {
        ShakePause = shakePause;
    }

    public boolean isSafeMessage() {
        return SafeMessage;
    }

    public void setSafeMessage(boolean safeMessage) {
        SafeMessage = safeMessage;
    }

    public int getCountDown() {
        return CountDown;
    }

    /**
     * Takes an int, so a fractional countdown must be rounded before the call.
     */
    public void setCountDown(int countDown) {
        CountDown = countDown;
    }

    public int getAudioInterval() {
        return AudioInterval;
    }

    public void setAudioInterval(int audioInterval) {
        AudioInterval = audioInterval;
    }

    public boolean isBroadcastCadence() {
        return BroadcastCadence;
    }

    public void setBroadcastCadence(boolean broadcastCadence) {
        BroadcastCadence = broadcastCadence;
    }

    public boolean isBroadcastAvgPace() {
        return BroadcastAvgPace;
    }

    public void setBroadcastAvgPace(boolean broadcastAvgPace) {
        BroadcastAvgPace = broadcastAvgPace;
    }

    public double getHeight() {
        return height;
    }

    /**
     * Changes height only; BMI keeps its old value until setBMI is called.
     */
    public void setHeight(double height) {
        this.height = height;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getBMI() {
        return BMI;
    }

    public void setBMI(double BMI) {
        this.BMI = BMI;
    }

    public double getBodyFatRate() {
        return bodyFatRate;
    }

    public void setBodyFatRate(double bodyFatRate) {
        this.bodyFatRate = bodyFatRate;
    }

    public double getBodyMuscleRate() {
        return bodyMuscleRate;
    }

    public void setBodyMuscleRate(double bodyMuscleRate) {
        this.bodyMuscleRate = bodyMuscleRate;
    }

    public double getBasalMetabolism() {
        return basalMetabolism;
    }

    public void setBasalMetabolism(double basalMetabolism) {
        this.basalMetabolism = basalMetabolism;
    }

    public int getCyclePeriod() {
        return cyclePeriod;
    }

    public void setCyclePeriod(int cyclePeriod) {
        this.cyclePeriod = cyclePeriod;
    }

    public double getLastBeginDate() {
        return lastBeginDate;
    }

    public void setLastBeginDate(double lastBeginDate) {
        this.lastBeginDate = lastBeginDate;
    }

    public double getLastEndDate() {
        return lastEndDate;
    }

    public void setLastEndDate(double lastEndDate) {
        this.lastEndDate = lastEndDate;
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

    public double getWalkPaceMax() {
        return walkPaceMax;
    }

    /**
     * Stores the new bound without comparing it to walkPaceMin. Order between the two depends on
     * the caller, as with every Min and Max setter here.
     */
    public void setWalkPaceMax(double walkPaceMax) {
        this.walkPaceMax = walkPaceMax;
    }

    public double getWalkPaceMin() {
        return walkPaceMin;
    }

    public void setWalkPaceMin(double walkPaceMin) {
        this.walkPaceMin = walkPaceMin;
    }

    public double getRunPaceMax() {
        return runPaceMax;
    }

    public void setRunPaceMax(double runPaceMax) {
        this.runPaceMax = runPaceMax;
    }

    public double getRunPaceMin() {
        return runPaceMin;
    }

    public void setRunPaceMin(double runPaceMin) {
        this.runPaceMin = runPaceMin;
    }

    public double getBikePaceMax() {
        return bikePaceMax;
    }

    public void setBikePaceMax(double bikePaceMax) {
        this.bikePaceMax = bikePaceMax;
    }

    public double getBikePaceMin() {
        return bikePaceMin;
    }

    public void setBikePaceMin(double bikePaceMin) {
        this.bikePaceMin = bikePaceMin;
    }

    public double getMAF180Pace() {
        return MAF180Pace;
    }

    public void setMAF180Pace(double MAF180Pace) {
        this.MAF180Pace = MAF180Pace;
    }

    public double getHR120Pace() {
        return HR120Pace;
    }

    public void setHR120Pace(double HR120Pace) {
        this.HR120Pace = HR120Pace;
    }

    public double getLSDPaceMax() {
        return LSDPaceMax;
    }

    public void setLSDPaceMax(double LSDPaceMax) {
        this.LSDPaceMax = LSDPaceMax;
    }

    public double getLSDPaceMin() {
        return LSDPaceMin;
    }

    public void setLSDPaceMin(double LSDPaceMin) {
        this.LSDPaceMin = LSDPaceMin;
    }

    public double getEPaceMax() {
        return EPaceMax;
    }

    public void setEPaceMax(double EPaceMax) {
        this.EPaceMax = EPaceMax;
    }

    public double getEPaceMin() {
        return EPaceMin;
    }

    public void setEPaceMin(double EPaceMin) {
        this.EPaceMin = EPaceMin;
    }

    public double getMPaceMax() {
        return MPaceMax;
    }

    public void setMPaceMax(double MPaceMax) {
        this.MPaceMax = MPaceMax;
    }

    public double getMPaceMin() {
        return MPaceMin;
    }

    public void setMPaceMin(double MPaceMin) {
        this.MPaceMin = MPaceMin;
    }

    public double getTPaceMax() {
        return TPaceMax;
    }

    public void setTPaceMax(double TPaceMax) {
        this.TPaceMax = TPaceMax;
    }

    public double getTPaceMin() {
        return TPaceMin;
    }

    public void setTPaceMin(double TPaceMin) {
        this.TPaceMin = TPaceMin;
    }

    public double getI1600Pace() {
        return I1600Pace;
    }

    public void setI1600Pace(double i1600Pace) {
        I1600Pace = i1600Pace;
    }

    public double getI1000Pace() {
        return I1000Pace;
    }

    public void setI1000Pace(double i1000Pace) {
        I1000Pace = i1000Pace;
    }

    public double getI800Pace() {
        return I800Pace;
    }

    public void setI800Pace(double i800Pace) {
        I800Pace = i800Pace;
    }

    public double getI400Pace() {
        return I400Pace;
    }

    public void setI400Pace(double i400Pace) {
        I400Pace = i400Pace;
    }

    public double getI200Pace() {
        return I200Pace;
    }

    public void setI200Pace(double i200Pace) {
        I200Pace = i200Pace;
    }

    public double getI100Pace() {
        return I100Pace;
    }

    public void setI100Pace(double i100Pace) {
        I100Pace = i100Pace;
    }

    public double getHighestHeartRate() {
        return HighestHeartRate;
    }

    public void setHighestHeartRate(double highestHeartRate) {
        HighestHeartRate = highestHeartRate;
    }

    public double getI1600HeartRate() {
        return I1600HeartRate;
    }

    public void setI1600HeartRate(double i1600HeartRate) {
        I1600HeartRate = i1600HeartRate;
    }

    public double getI1000HeartRate() {
        return I1000HeartRate;
    }

    public void setI1000HeartRate(double i1000HeartRate) {
        I1000HeartRate = i1000HeartRate;
    }

    public double getI800HeartRate() {
        return I800HeartRate;
    }

    public void setI800HeartRate(double i800HeartRate) {
        I800HeartRate = i800HeartRate;
    }

    public double getI400HeartRate() {
        return I400HeartRate;
    }

    public void setI400HeartRate(double i400HeartRate) {
        I400HeartRate = i400HeartRate;
    }

    public double getI200HeartRate() {
        return I200HeartRate;
    }

    public void setI200HeartRate(double i200HeartRate) {
        I200HeartRate = i200HeartRate;
    }

    public double getI100HeartRate() {
        return I100HeartRate;
    }

    public void setI100HeartRate(double i100HeartRate) {
        I100HeartRate = i100HeartRate;
    }

    /**
     * Returns 180 on a fresh object, larger than getTHeartRateMax's 160, so callers must not
     * assume this is the smaller bound.
     */
    public double getTHeartRateMin() {
        return THeartRateMin;
    }

    public void setTHeartRateMin(double THeartRateMin) {
        this.THeartRateMin = THeartRateMin;
    }

    public double getTHeartRateMax() {
        return THeartRateMax;
    }

    public void setTHeartRateMax(double THeartRateMax) {
        this.THeartRateMax = THeartRateMax;
    }

    public double getMAF180HeartRate() {
        return MAF180HeartRate;
    }

    public void setMAF180HeartRate(double MAF180HeartRate) {
        this.MAF180HeartRate = MAF180HeartRate;
    }

    public double getHeartRate120() {
        return HeartRate120;
    }

    public void setHeartRate120(double heartRate120) {
        HeartRate120 = heartRate120;
    }

    public double getMHeartRateMin() {
        return MHeartRateMin;
    }

    public void setMHeartRateMin(double MHeartRateMin) {
        this.MHeartRateMin = MHeartRateMin;
    }

    public double getMHeartRateMax() {
        return MHeartRateMax;
    }

    public void setMHeartRateMax(double MHeartRateMax) {
        this.MHeartRateMax = MHeartRateMax;
    }

    public double getLSDHeartRateMin() {
        return LSDHeartRateMin;
    }

    public void setLSDHeartRateMin(double LSDHeartRateMin) {
        this.LSDHeartRateMin = LSDHeartRateMin;
    }

    public double getLSDHeartRateMax() {
        return LSDHeartRateMax;
    }

    public void setLSDHeartRateMax(double LSDHeartRateMax) {
        this.LSDHeartRateMax = LSDHeartRateMax;
    }

    public double getEHeartRateMin() {
        return EHeartRateMin;
    }

    public void setEHeartRateMin(double EHeartRateMin) {
        this.EHeartRateMin = EHeartRateMin;
    }

    public double getEHeartRateMax() {
        return EHeartRateMax;
    }

    public void setEHeartRateMax(double EHeartRateMax) {
        this.EHeartRateMax = EHeartRateMax;
    }

    public double getQuickWalkHeartRateMin() {
        return QuickWalkHeartRateMin;
    }

    public void setQuickWalkHeartRateMin(double quickWalkHeartRateMin) {
        QuickWalkHeartRateMin = quickWalkHeartRateMin;
    }

    public double getQuickWalkHeartRateMax() {
        return QuickWalkHeartRateMax;
    }

    public void setQuickWalkHeartRateMax(double quickWalkHeartRateMax) {
        QuickWalkHeartRateMax = quickWalkHeartRateMax;
    }

    public double getWalkHeartRateMin() {
        return WalkHeartRateMin;
    }

    public void setWalkHeartRateMin(double walkHeartRateMin) {
        WalkHeartRateMin = walkHeartRateMin;
    }

    public double getWalkHeartRateMax() {
        return WalkHeartRateMax;
    }

    public void setWalkHeartRateMax(double walkHeartRateMax) {
        WalkHeartRateMax = walkHeartRateMax;
    }

    public double getDailyHeartRateMin() {
        return DailyHeartRateMin;
    }

    public void setDailyHeartRateMin(double dailyHeartRateMin) {
        DailyHeartRateMin = dailyHeartRateMin;
    }

    /**
     * The upper daily heart-rate getter; on a fresh object it returns 65 while
     * getDailyHeartRateMin returns 90.
     */
    public double getDaiylyHeartRateMax() {
        return DaiylyHeartRateMax;
    }

    public void setDaiylyHeartRateMax(double daiylyHeartRateMax) {
        DaiylyHeartRateMax = daiylyHeartRateMax;
    }

    public double getRestHeartRateMin() {
        return RestHeartRateMin;
    }

    public void setRestHeartRateMin(double restHeartRateMin) {
        RestHeartRateMin = restHeartRateMin;
    }

    public double getRestHeartRateMax() {
        return RestHeartRateMax;
    }

    public void setRestHeartRateMax(double restHeartRateMax) {
        RestHeartRateMax = restHeartRateMax;
    }

    public double getWalkCadenceMax() {
        return WalkCadenceMax;
    }

    public void setWalkCadenceMax(double walkCadenceMax) {
        WalkCadenceMax = walkCadenceMax;
    }

    public double getQuickWalkCadenceMax() {
        return QuickWalkCadenceMax;
    }

    public void setQuickWalkCadenceMax(double quickWalkCadenceMax) {
        QuickWalkCadenceMax = quickWalkCadenceMax;
    }

    public double getQuickWalkCadenceMin() {
        return QuickWalkCadenceMin;
    }

    public void setQuickWalkCadenceMin(double quickWalkCadenceMin) {
        QuickWalkCadenceMin = quickWalkCadenceMin;
    }

    public double getECadenceMax() {
        return ECadenceMax;
    }

    public void setECadenceMax(double ECadenceMax) {
        this.ECadenceMax = ECadenceMax;
    }

    public double getECadenceMin() {
        return ECadenceMin;
    }

    public void setECadenceMin(double ECadenceMin) {
        this.ECadenceMin = ECadenceMin;
    }

    public double getLSDCadenceMax() {
        return LSDCadenceMax;
    }

    public void setLSDCadenceMax(double LSDCadenceMax) {
        this.LSDCadenceMax = LSDCadenceMax;
    }

    public double getLSDCadenceMin() {
        return LSDCadenceMin;
    }

    public void setLSDCadenceMin(double LSDCadenceMin) {
        this.LSDCadenceMin = LSDCadenceMin;
    }

    public double getMCadenceMax() {
        return MCadenceMax;
    }

    public void setMCadenceMax(double MCadenceMax) {
        this.MCadenceMax = MCadenceMax;
    }

    /**
     * Returns 180 on a fresh object, equal to getMCadenceMax.
     */
    public double getMCadenceMin() {
        return MCadenceMin;
    }

    public void setMCadenceMin(double MCadenceMin) {
        this.MCadenceMin = MCadenceMin;
    }

    public double getTCadenceMax() {
        return TCadenceMax;
    }

    public void setTCadenceMax(double TCadenceMax) {
        this.TCadenceMax = TCadenceMax;
    }

    public double getTCadenceMin() {
        return TCadenceMin;
    }

    public void setTCadenceMin(double TCadenceMin) {
        this.TCadenceMin = TCadenceMin;
    }

    public double getI1600Cadence() {
        return I1600Cadence;
    }

    public void setI1600Cadence(double i1600Cadence) {
        I1600Cadence = i1600Cadence;
    }

    public double getI1000Cadence() {
        return I1000Cadence;
    }

    public void setI1000Cadence(double i1000Cadence) {
        I1000Cadence = i1000Cadence;
    }

    public double getI800Cadence() {
        return I800Cadence;
    }

    public void setI800Cadence(double i800Cadence) {
        I800Cadence = i800Cadence;
    }

    public double getI400Cadence() {
        return I400Cadence;
    }

    public void setI400Cadence(double i400Cadence) {
        I400Cadence = i400Cadence;
    }

    public double getI200Cadence() {
        return I200Cadence;
    }

    public void setI200Cadence(double i200Cadence) {
        I200Cadence = i200Cadence;
    }

    public double getI100Cadence() {
        return I100Cadence;
    }

    public void setI100Cadence(double i100Cadence) {
        I100Cadence = i100Cadence;
    }

    public double getWalkStrideMax() {
        return WalkStrideMax;
    }

    public void setWalkStrideMax(double walkStrideMax) {
        WalkStrideMax = walkStrideMax;
    }

    public double getWalkStrideMin() {
        return WalkStrideMin;
    }

    public void setWalkStrideMin(double walkStrideMin) {
        WalkStrideMin = walkStrideMin;
    }

    public double getQuickWalkStrideMax() {
        return QuickWalkStrideMax;
    }

    public void setQuickWalkStrideMax(double quickWalkStrideMax) {
        QuickWalkStrideMax = quickWalkStrideMax;
    }

    public double getQuickWalkStrideMin() {
        return QuickWalkStrideMin;
    }

    public void setQuickWalkStrideMin(double quickWalkStrideMin) {
        QuickWalkStrideMin = quickWalkStrideMin;
    }

    public double getEStrideMax() {
        return EStrideMax;
    }

    public void setEStrideMax(double EStrideMax) {
        this.EStrideMax = EStrideMax;
    }

    public double getEStrideMin() {
        return EStrideMin;
    }

    public void setEStrideMin(double EStrideMin) {
        this.EStrideMin = EStrideMin;
    }

    public double getLSDStrideMax() {
        return LSDStrideMax;
    }

    public void setLSDStrideMax(double LSDStrideMax) {
        this.LSDStrideMax = LSDStrideMax;
    }

    public double getLSDStrideMin() {
        return LSDStrideMin;
    }

    public void setLSDStrideMin(double LSDStrideMin) {
        this.LSDStrideMin = LSDStrideMin;
    }

    public double getMStrideMax() {
        return MStrideMax;
    }

    public void setMStrideMax(double MStrideMax) {
        this.MStrideMax = MStrideMax;
    }

    public double getMStrideMin() {
        return MStrideMin;
    }

    public void setMStrideMin(double MStrideMin) {
        this.MStrideMin = MStrideMin;
    }

    public double getTStrideMax() {
        return TStrideMax;
    }

    public void setTStrideMax(double TStrideMax) {
        this.TStrideMax = TStrideMax;
    }

    public double getTStrideMin() {
        return TStrideMin;
    }

    public void setTStrideMin(double TStrideMin) {
        this.TStrideMin = TStrideMin;
    }

    public double getI1600Stride() {
        return I1600Stride;
    }

    public void setI1600Stride(double i1600Stride) {
        I1600Stride = i1600Stride;
    }

    public double getI800Stride() {
        return I800Stride;
    }

    public void setI800Stride(double i800Stride) {
        I800Stride = i800Stride;
    }

    public double getI400Stride() {
        return I400Stride;
    }

    public void setI400Stride(double i400Stride) {
        I400Stride = i400Stride;
    }

    public double getI200Stride() {
        return I200Stride;
    }

    public void setI200Stride(double i200Stride) {
        I200Stride = i200Stride;
    }

    public double getI100Stride() {
        return I100Stride;
    }

    public void setI100Stride(double i100Stride) {
        I100Stride = i100Stride;
    }

    public double getHuipaoRunValue() {
        return huipaoRunValue;
    }

    public void setHuipaoRunValue(double huipaoRunValue) {
        this.huipaoRunValue = huipaoRunValue;
    }

    /**
     * Reads only the vdot column; setVO2max does not change it.
     */
    public double getVdot() {
        return vdot;
    }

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

    public double getDistanceTotal() {
        return distanceTotal;
    }

    public void setDistanceTotal(double distanceTotal) {
        this.distanceTotal = distanceTotal;
    }

    /**
     * Returns the capitalised LastId field, "" on a fresh object.
     */
    public String getLastId() {
        return LastId;
    }

    public void setLastId(String lastId) {
        LastId = lastId;
    }

    public double getLastUserRunRawDate() {
        return lastUserRunRawDate;
    }

    public void setLastUserRunRawDate(double lastUserRunRawDate) {
        this.lastUserRunRawDate = lastUserRunRawDate;
    }

    public double getLastWeekDistance() {
        return lastWeekDistance;
    }

    public void setLastWeekDistance(double lastWeekDistance) {
        this.lastWeekDistance = lastWeekDistance;
    }

    public double getLastMonthDistance() {
        return lastMonthDistance;
    }

    public void setLastMonthDistance(double lastMonthDistance) {
        this.lastMonthDistance = lastMonthDistance;
    }

    public double getAverageWeekDistance() {
        return averageWeekDistance;
    }

    public void setAverageWeekDistance(double averageWeekDistance) {
        this.averageWeekDistance = averageWeekDistance;
    }

    public double getAverageMonthDistance() {
        return averageMonthDistance;
    }

    public void setAverageMonthDistance(double averageMonthDistance) {
        this.averageMonthDistance = averageMonthDistance;
    }

    /**
     * Returns 0 until set, the same starting value as every other personal-best getter.
     */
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

    public void setPB_Distance(double PB_Distance) {
        this.PB_Distance = PB_Distance;
    }

    public double getPB_3KM_YEAR() {
        return PB_3KM_YEAR;
    }

    public void setPB_3KM_YEAR(double PB_3KM_YEAR) {
        this.PB_3KM_YEAR = PB_3KM_YEAR;
    }

    public double getPB_5KM_YEAR() {
        return PB_5KM_YEAR;
    }

    public void setPB_5KM_YEAR(double PB_5KM_YEAR) {
        this.PB_5KM_YEAR = PB_5KM_YEAR;
    }

    public double getPB_10KM_YEAR() {
        return PB_10KM_YEAR;
    }

    public void setPB_10KM_YEAR(double PB_10KM_YEAR) {
        this.PB_10KM_YEAR = PB_10KM_YEAR;
    }

    public double getPB_HalfMarathon_YEAR() {
        return PB_HalfMarathon_YEAR;
    }

    public void setPB_HalfMarathon_YEAR(double PB_HalfMarathon_YEAR) {
        this.PB_HalfMarathon_YEAR = PB_HalfMarathon_YEAR;
    }

    public double getPB_Marathon_YEAR() {
        return PB_Marathon_YEAR;
    }

    public void setPB_Marathon_YEAR(double PB_Marathon_YEAR) {
        this.PB_Marathon_YEAR = PB_Marathon_YEAR;
    }

    public double getPB_Distance_YEAR() {
        return PB_Distance_YEAR;
    }

    public void setPB_Distance_YEAR(double PB_Distance_YEAR) {
        this.PB_Distance_YEAR = PB_Distance_YEAR;
    }

    public double getPB_3KM_SEASON() {
        return PB_3KM_SEASON;
    }

    public void setPB_3KM_SEASON(double PB_3KM_SEASON) {
        this.PB_3KM_SEASON = PB_3KM_SEASON;
    }

    public double getPB_5KM_SEASON() {
        return PB_5KM_SEASON;
    }

    public void setPB_5KM_SEASON(double PB_5KM_SEASON) {
        this.PB_5KM_SEASON = PB_5KM_SEASON;
    }

    public double getPB_10KM_SEASON() {
        return PB_10KM_SEASON;
    }

    public void setPB_10KM_SEASON(double PB_10KM_SEASON) {
        this.PB_10KM_SEASON = PB_10KM_SEASON;
    }

    public double getPB_HalfMarathon_SEASON() {
        return PB_HalfMarathon_SEASON;
    }

    public void setPB_HalfMarathon_SEASON(double PB_HalfMarathon_SEASON) {
        this.PB_HalfMarathon_SEASON = PB_HalfMarathon_SEASON;
    }

    public double getPB_Marathon_SEASON() {
        return PB_Marathon_SEASON;
    }

    public void setPB_Marathon_SEASON(double PB_Marathon_SEASON) {
        this.PB_Marathon_SEASON = PB_Marathon_SEASON;
    }

    public double getPB_Distance_SEASON() {
        return PB_Distance_SEASON;
    }

    public void setPB_Distance_SEASON(double PB_Distance_SEASON) {
        this.PB_Distance_SEASON = PB_Distance_SEASON;
    }

    /**
     * Returns a long, 0 on a fresh object, unlike the double date getters.
     */
    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * Paired by name with getUnHappyGrade, and the two are stored and set independently.
     */
    public boolean isUnHappy() {
        return unHappy;
    }

    public void setUnHappy(boolean unHappy) {
        this.unHappy = unHappy;
    }

    public double getUnHappyGrade() {
        return unHappyGrade;
    }

    public void setUnHappyGrade(double unHappyGrade) {
        this.unHappyGrade = unHappyGrade;
    }

    /**
     * role is never assigned in the constructor, so this returns Java's default of 0 until setRole
     * is called.
     */
    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    /**
     * Returns null on a fresh object because the constructor never sets ssUserId. Callers that
     * treat the other Strings as never null must check this one.
     */
    public String getSsUserId() {
        return ssUserId;
    }

    /**
     * Stores the given String, null included. This is the only way ssUserId gets a value in the
     * shown code.
     */
    public void setSsUserId(String ssUserId) {
        this.ssUserId = ssUserId;
    }
}
