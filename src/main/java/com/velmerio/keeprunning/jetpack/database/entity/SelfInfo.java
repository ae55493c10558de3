/*
 * A mutable data holder for one user's profile, app settings, body data, training zones for pace,
 * heart rate, cadence and stride, and running statistics and personal bests. Fields are exposed
 * through plain getters and setters that read or assign a single field, with no validation, no
 * cross-field updates and no derived values. The initializers act as the defaults, so a new object
 * is already usable without any call order. Values that depend on each other, such as BMI against
 * height and weight, stay consistent only if callers set them together.
 */
package com.velmerio.keeprunning.jetpack.database.entity;

/**
 * No constructor is declared, so the implicit no-argument constructor produces an object holding
 * exactly the field initializers below. There is no synchronization and no field is volatile, so
 * an instance written on one thread and read on another needs outside coordination.
 */
public class SelfInfo {

    /**
     * Most String fields start as "" so getters return a non-null value until a setter runs. The
     * setters assign whatever they receive, so passing null makes the matching getter return null
     * afterwards.
     */
    private String userId="";
    private String nickName="";
    private String remarkName="";
    private String groupRemarkName="";//分组昵称
    private String huipaoName="";
    private String portraitSmall="";
    /**
     * Sex is kept as a String whose default is "0", not as an int, so comparisons must use equals
     * on the text rather than numeric tests.
     */
    private String sex="0";

    /**
     * Role is a bare int with no range check in its setter, so any value a caller supplies is
     * stored and returned unchanged.
     */
    private int role = 0;   //角色

    private String brief="";
    private String portrait="";
    private String qrCode="";
    private String location="";
    /**
     * Dates and times in this class are doubles defaulting to 0. A zero therefore cannot be told
     * apart from an unset value by this class alone.
     */
    private double birthday=0;

    //用户照片 json 数组
    private String userProfilePicList = "";
    /**
     * Both picture-list fields hold raw text that this class never parses. The default is "", not
     * an empty array literal, so any code that parses them has to handle an empty string as well
     * as well-formed JSON.
     */
    private String userProfilePicListSmall = "";
    //用户状态
    private int status=0;
    /**
     * Like birthday, creationDate defaults to 0 and is stored as a double, so whole and fractional
     * values both pass through the setter untouched.
     */
    private double creationDate=0;
    /**
     * Relationship starts at 8 rather than 0, so a freshly built object does not report the zero
     * value here even before any data is loaded.
     */
    private int relationship=8;
    private String shoesBinding = "";
    private String userGradeUrl = "";
    /**
     * The text form of the relationship is a separate field, and setRelationship never updates it,
     * so callers that change one must set the other themselves to keep them matched.
     */
    private String relationshipString = "";
    private String language = "";
    private String distanceStyle = "";

    /**
     * The mentor and volunteer flags are ints, not booleans, and their setters accept any int.
     * Code that tests them should decide whether a value other than 0 or 1 counts as set.
     */
    private int isMentor = 0;           //1：是教练  0：不是教练
    private String achieveMent = "";
    /**
     * The star levels and mentorLevel are doubles while volunteerGrade and numberOfStudents are
     * ints, so fractional levels survive but grades and counts do not.
     */
    private double starLevel = 0;       //总星级
    private int volunteerFlag = 0;      //1：是志愿者   0：不是志愿者
    private double volunteerStarLevel = 0;//志愿者星级
    private int volunteerGrade = 0;        //志愿者等级
    private int numberOfStudents = 0;   //学生数量
    private double mentorLevel = 0;     //教练等级
    private String introductionUrl = "";
    private String qq="";
    private String weixin="";
    private String weibo="";
    private String phone="";


    /**
     * These setting fields start with a capital letter while their setter parameters start
     * lower-case. That is why the setters can assign them without this. If a parameter were
     * renamed to match a field exactly, the plain assignment would only write to the parameter.
     */
    private boolean AutoPause=false; //默认false 不自动暂停
    private boolean ShakePause=false;
    private boolean SafeMessage=false; //默认false，不播报安全信息
    private boolean FemaleSpeaker=true; //女声播报，默认为true
    /**
     * The countdown defaults to 3 and the audio interval to 200. Neither setter checks its value,
     * so zero or negative numbers are stored as given.
     */
    private int CountDown=3;
    private int AudioInterval=200;
    private boolean BroadcastCadence=false; //播报步频
    private boolean BroadcastAvgPace=false; //播报平均配速


    /**
     * openLevel is a plain int with default 0. Its setter stores any value, with no mapping or
     * clamping.
     */
    private int openLevel=0;    //平台开放等级

    //体重管理
    private double height=182; //cm
    /**
     * Weight defaults to 73 alongside a height of 182 cm. These feed nothing automatically,
     * because no method here reads one field to compute another.
     */
    private double weight=73;
    /**
     * BMI is stored, not computed. The defaults agree with each other: 73 / (1.82 × 1.82) = 73 /
     * 3.3124 ≈ 22.04, which is about the stored 22. After setHeight or setWeight, BMI keeps its
     * old value until setBMI is called.
     */
    private double BMI=22;
    /**
     * The body-fat and muscle rates are fractions, 0.12 and 0.35, not percentages like 12 and 35,
     * so displays must multiply by 100.
     */
    private double bodyFatRate= 0.12;
    private double bodyMuscleRate= 0.35;
    /**
     * The basal metabolism default of 1870 is a stored constant. Like BMI, it is not recomputed
     * when height, weight or the rates change.
     */
    private double basalMetabolism= 1870;


    //生理期周期管理
    private int cyclePeriod=0;
    /**
     * The period fields default to 0, and the cycle length is an int while the two dates are
     * doubles. Nothing checks that the end date follows the begin date.
     */
    private double lastBeginDate=0; //上次生理期的开始日期
    private double lastEndDate=0; //上次生理期的结束日期

    /**
     * currentTarget is free text defaulting to "". This class does not parse it or restrict it to
     * any format.
     */
    private String currentTarget=""; //当前目标

    //默认 坡度 ＝ 2.2
    private double tend=2.2; //倾斜坡度
    /**
     * bestSlope defaults to 0 while tend defaults to 2.2. The two are independent, and setting one
     * does not change the other.
     */
    private double bestSlope=0; //最佳坡度

    /**
     * Each mood flag and its grade are separate fields. Setting a grade does not set the flag, and
     * clearing the flag does not reset the grade, so readers should check both.
     */
    private boolean unHappy=false;
    private double unHappyGrade=0;

    /**
     * Anxiety follows the same pattern as unHappy: a boolean defaulting to false plus an
     * independent double grade defaulting to 0.
     */
    private boolean anxiety=false;
    private double anxietyGrade=0;



    //配速设置
    private double walkPaceMax=1200;
    /**
     * The walking range defaults to 720–1200 and the running range to 160–720, so the two meet
     * exactly at 720. A value of 720 sits on the edge of both defaults.
     */
    private double walkPaceMin=720;

    /**
     * None of the pace setters checks Min against Max, so a caller can store a Min above its Max
     * and this class will return both unchanged.
     */
    private double runPaceMax=720;
    private double runPaceMin=160;

    /**
     * The bike range of 90–270 is kept apart from the walk and run ranges. Its defaults overlap
     * neither of the others' ends in any linked way.
     */
    private double bikePaceMax=270;
    private double bikePaceMin=90;

    /**
     * MAF180Pace and HR120Pace are single values rather than ranges. They sit beside
     * MAF180HeartRate (140) and HeartRate120 (120) further down, but nothing ties a pace to its
     * heart rate.
     */
    private double MAF180Pace=360;
    private double HR120Pace=480;
    /**
     * The default LSD range of 420–540 overlaps the E range of 480–600 between 480 and 540. A pace
     * there matches both zones, so any classifier must pick an order of checks.
     */
    private double LSDPaceMax=540;
    private double LSDPaceMin=420;
    private double EPaceMax=600;
    private double EPaceMin=480;
    /**
     * The M range of 270–420 and the T range of 210–360 also overlap, between 270 and 360.
     */
    private double MPaceMax=420;
    private double MPaceMin=270;
    private double TPaceMax=360;
    private double TPaceMin=210;
    /**
     * The interval paces are single values per distance, with no Min or Max pair. Their defaults
     * fall as the distance shortens: 270, 240, 210, 100, 45, 21.
     */
    private double I1600Pace=270;
    private double I1000Pace=240;
    private double I800Pace=210;
    private double I400Pace=100;
    private double I200Pace=45;
    private double I100Pace=21;

    //心率
    private double HighestHeartRate=200;
    /**
     * In the heart-rate defaults, each ...Min field holds the larger number and each ...Max the
     * smaller. For example, THeartRateMin is 180 and THeartRateMax is 160, so code reading these
     * pairs should not assume Min < Max.
     */
    private double I1600HeartRate=190;
    private double I1000HeartRate=190;
    private double I800HeartRate=190;
    private double I400HeartRate=190;
    private double I200HeartRate=200;
    private double I100HeartRate=200;
    private double THeartRateMin=180;
    private double THeartRateMax=160;

    /**
     * With the defaults, adjacent heart-rate zones share their edges: T 160–180, M 140–160, LSD
     * 120–140, E 110–120, quick walk 100–110, walk 90–100, daily 65–90 and rest 45–65. A boundary
     * value such as 140 lies in two zones.
     */
    private double MAF180HeartRate=140;
    private double HeartRate120=120;
    private double MHeartRateMin=160;
    private double MHeartRateMax=140;
    private double LSDHeartRateMin=140;
    private double LSDHeartRateMax=120;
    private double EHeartRateMin=120;
    private double EHeartRateMax=110;
    private double QuickWalkHeartRateMin=110;
    private double QuickWalkHeartRateMax=100;
    private double WalkHeartRateMin=100;
    private double WalkHeartRateMax=90;
    private double DailyHeartRateMin=90;
    /**
     * The field name and its accessors use the same spelling, so any rename has to change the
     * field, getter, setter and every caller together.
     */
    private double DaiylyHeartRateMax=65;
    private double RestHeartRateMin=65;
    private double RestHeartRateMax=45;

    //步频
    private double WalkCadenceMax=100;
    /**
     * WalkCadenceMax has no Min partner, while quick walk spans 100–160. The walking cap of 100
     * equals the quick-walk floor of 100 by default.
     */
    private double QuickWalkCadenceMax=160;
    private double QuickWalkCadenceMin=100;
    /**
     * The E cadence default is 130–180 and LSD is 150–180, so every default LSD cadence also lies
     * inside the E range.
     */
    private double ECadenceMax=180;
    private double ECadenceMin=130;
    private double LSDCadenceMax=180;
    private double LSDCadenceMin=150;
    /**
     * The M and T cadence ranges both default to Min = Max = 180, so each range is a single value
     * until one end is changed.
     */
    private double MCadenceMax=180;
    private double MCadenceMin=180;
    private double TCadenceMax=180;
    private double TCadenceMin=180;
    /**
     * The interval cadences are single values per distance, defaulting to 200 for 1600, 1000 and
     * 800, 220 for 400 and 200, and 250 for 100.
     */
    private double I1600Cadence=200;
    private double I1000Cadence=200;
    private double I800Cadence=200;
    private double I400Cadence=220;
    private double I200Cadence=220;
    private double I100Cadence=250;

    //步幅
    private double WalkStrideMax=100;
    /**
     * Walking stride defaults to 60–100 and quick walk to 70–120. Unlike the heart-rate fields,
     * these stride defaults put the smaller number in ...Min.
     */
    private double WalkStrideMin=60;
    private double QuickWalkStrideMax=120;
    private double QuickWalkStrideMin=70;
    private double EStrideMax=100;
    private double EStrideMin=80;
    private double LSDStrideMax=100;
    private double LSDStrideMin=80;
    private double MStrideMax=110;
    private double MStrideMin=90;
    private double TStrideMax=120;
    private double TStrideMin=100;
    /**
     * The interval strides are single values per distance, rising as the distance shortens: 120,
     * 130, 140, 150, 200.
     */
    private double I1600Stride=120;
    private double I800Stride=130;
    private double I400Stride=140;
    private double I200Stride=150;
    private double I100Stride=200;

    private double huipaoRunValue=0;  // 个人最佳跑力值 默认为0
    /**
     * iPaceAttenuation is a coefficient stored as 0.95. This class never applies it to any pace
     * field, so any scaling happens in the code that reads it.
     */
    private double iPaceAttenuation=0.95; //iPace环境系数，默认0.95
    /**
     * Both vdot and VO2max default to 40 but are independent fields. Setting one leaves the other
     * at its old value.
     */
    private double vdot=40;        // vdot , 默认为40
    private double powerFactor=0;   // 续航系数 默认为0
    private double distanceLongest=0;   //历史最长距离
    private double VO2max=40;   //VO2max
    private double distanceTotal=0;   //总跑步距离
    /**
     * LastId is a capitalized field, and its setter assigns it without this, the same way as the
     * settings fields above.
     */
    private String LastId=""; 		 //上次训练id
    /**
     * The last raw run is described by three separate fields: a date and a time as doubles and a
     * type as an int. They are set one by one, so a reader may see a mix of old and new values
     * between calls.
     */
    private double lastUserRunRawDate=0; //上次训练日期
    private double lastUserRunRawTime=0;
    private int lastUserRunRawType=0;

    /**
     * The weekly and monthly distance totals and averages are stored figures, all defaulting to 0.
     * None is recomputed from another.
     */
    private double lastWeekDistance=0; //上周跑步距离 默认为0
    private double lastMonthDistance=0; //上月跑步距离 默认为0
    private double averageWeekDistance=0; //周平均跑步距离 默认为0
    private double averageMonthDistance=0; //月平均跑步距离 默认为0

    private double thisWeekDistance=0;     //本周跑步距离 默认为0
    /**
     * Run counts such as thisWeekTimes are doubles even though they count runs, so callers
     * comparing them to whole numbers should allow for the double type.
     */
    private double thisWeekTimes=0;        //本周跑步次数 默认为0
    private double last3WeeksDistance=0;   //最近三周跑步距离 默认为0
    private double last12WeeksDistance=0;   //最近12周跑步距离 默认为0
    private double last3WeeksTimes=0;      //最近三周跑步次数 默认为0
    private double thisWeekIntervalTimes=0;     //本周间歇跑次数 默认为0
    private double last3WeeksIntervalTimes=0;   //最近三周间歇跑次数 默认为0
    private double thisWeekTempoTimes=0;        //本周节奏跑次数 默认为0
    private double last3WeeksTempoTimes=0;      //最近三周节奏跑次数 默认为0
    private double thisWeekLSDTimes=0;          //本周LSD跑次数 默认为0
    private double last3WeeksLSDTimes=0;        //最近三周LSD跑次数 默认为0
    private double thisWeekEasyTimes=0;         //本周轻松跑次数 默认为0
    private double last3WeeksEasyTimes=0;       //最近三周轻松跑次数 默认为0
    private double thisWeekTaskTimes=0;     //本周任务次数 默认为0
    private double last3WeeksTaskTimes=0;   //最近三周任务次数 默认为0

    /**
     * partner and partnerLevel are plain ints defaulting to 0, and their setters store any value.
     */
    private int partner=0;
    private int partnerLevel=0;
    private double longestDistanceLastWeek=0;
    private double longestDistanceLast3Weeks=0;
    private double longestDistanceLast12Weeks=0;
    /**
     * The last-running fields are separate from the lastUserRunRaw fields above. Nothing here
     * copies one group into the other.
     */
    private double lastRunningDate=0;
    private double lastRunningDistance=0;
    private double lastRunningTime=0;
    private double lastRunningPace=0;

    /**
     * A personal best of 0 is the default, so readers should treat 0 as "none recorded" rather
     * than a real result. Otherwise the all-time best would look like an impossibly fast time.
     */
    private double PB_3KM=0;  //最好3K
    private double PB_5KM=0;  //最好5K
    private double PB_10KM=0;  //最好10K
    private double PB_HalfMarathon=0;  //最好半马
    private double PB_Marathon=0;  //最好全马

    private double PB_Distance=0;
    /**
     * Personal bests are kept in three independent scopes: all-time, _YEAR and _SEASON. No setter
     * checks that a season best is no better than the year or all-time best.
     */
    private double PB_3KM_YEAR=0;
    private double PB_5KM_YEAR=0;
    private double PB_10KM_YEAR=0;
    private double PB_HalfMarathon_YEAR=0;
    private double PB_Marathon_YEAR=0;
    private double PB_Distance_YEAR=0;
    private double PB_3KM_SEASON=0;
    private double PB_5KM_SEASON=0;
    private double PB_10KM_SEASON=0;
    private double PB_HalfMarathon_SEASON=0;
    private double PB_Marathon_SEASON=0;
    private double PB_Distance_SEASON=0;
    /**
     * lastUpdateTime is the only time kept as a long. The other dates and times in this class are
     * doubles.
     */
    private long lastUpdateTime=0;
    /**
     * ssUserId has no initializer, unlike the other String fields, so it is null until setSsUserId
     * runs.
     */
    private String ssUserId;

    /**
     * userRank and userGrade are two separate ints with the same existing comment, and
     * userGradeUrl is a third independent field. Setting one never changes the others.
     */
    private int userRank=0;  //用户等级
    private boolean doNotDisturb=false;
    private int userGrade=0; //用户等级

    /**
     * The offset is stored in seconds. For example, 28800 / 3600 = 8 hours, which matches the
     * +0800 in the existing comment.
     */
    private double timeZoneOffset=28800.00;	//时区偏移，默认+0800
    private int helpRelationship=0;	//客服关系
    /**
     * usePhoneTTS and FemaleSpeaker are the only booleans here that default to true. Every other
     * flag starts false.
     */
    private boolean usePhoneTTS=true; //是否使用手机TTS



    /**
     * Returns "" until setLanguage is called, and returns whatever was last stored, including
     * null.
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


    /**
     * Returns the double as stored. No unit conversion happens here, so the caller must know which
     * unit the writer used.
     */
    public double getLastUserRunRawTime() {
        return lastUserRunRawTime;
    }

    public void setLastUserRunRawTime(double lastUserRunRawTime) {
        this.lastUserRunRawTime = lastUserRunRawTime;
    }

    public int getLastUserRunRawType() {
        return lastUserRunRawType;
    }

    public void setLastUserRunRawType(int lastUserRunRawType) {
        this.lastUserRunRawType = lastUserRunRawType;
    }


    /**
     * Boolean fields use is-prefixed getters and set-prefixed setters, the pattern that
     * JavaBeans-style tools expect for boolean properties.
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
     * The returned count is a double, so a value set as 3 comes back as 3.0.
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
     * Returns the stored int, which is 0 until set.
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
     * The accessors keep the field's capitalization, so the property name they expose is VO2max.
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

    /**
     * Defaults to true, so the phone's text-to-speech is treated as on until setUsePhoneTTS(false)
     * is called.
     */
    public boolean isUsePhoneTTS() {
        return usePhoneTTS;
    }

    public void setUsePhoneTTS(boolean usePhoneTTS) {
        this.usePhoneTTS = usePhoneTTS;
    }

    public double getLastRunningPace() {
        return lastRunningPace;
    }

    public void setLastRunningPace(double lastRunningPace) {
        this.lastRunningPace = lastRunningPace;
    }

    /**
     * To get hours, divide by 3600: the default 28800 gives 8.
     */
    public double getTimeZoneOffset() {
        return timeZoneOffset;
    }

    /**
     * Accepts any double with no range check. For example, a +05:30 zone is 5.5 × 3600 = 19800.
     */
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

    /**
     * The accessor capitalizes the field's leading letter. The java.beans Introspector keeps a
     * name whose first two letters are upper case as is, so it reports this property as
     * IPaceAttenuation, not iPaceAttenuation.
     */
    public double getIPaceAttenuation() {
        return iPaceAttenuation;
    }

    public void setIPaceAttenuation(double iPaceAttenuation) {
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

    public boolean isFemaleSpeaker() {
        return FemaleSpeaker;
    }

    /**
     * Assigns to the capitalized field directly. The lower-case parameter name is what keeps this
     * from being a self-assignment.
     */
    public void setFemaleSpeaker(boolean femaleSpeaker) {
        FemaleSpeaker = femaleSpeaker;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Stores the id as given. Nothing here trims it or checks for empty or null.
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

    /**
     * Stores the text as given. Any value other than the default "0" is the caller's choice of
     * encoding.
     */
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

    public double getBirthday() {
        return birthday;
    }

    public void setBirthday(double birthday) {
        this.birthday = birthday;
    }

    public String getUserProfilePicList() {
        return userProfilePicList;
    }

    /**
     * Stores the raw text without parsing or validating it. Malformed JSON is accepted and only
     * fails where it is parsed.
     */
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

    public int getRelationship() {
        return relationship;
    }

    /**
     * Only changes the int field. relationshipString keeps its previous text.
     */
    public void setRelationship(int relationship) {
        this.relationship = relationship;
    }

    /**
     * The getter is named by adding get to the field name isMentor, and it returns an int, not a
     * boolean.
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


    public boolean isAutoPause() {
        return AutoPause;
    }

    /**
     * Changes only this flag. No other setting, such as ShakePause, is cleared or set along with
     * it.
     */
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
     * Stores any int, including 0 or negatives. The default is 3.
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
     * Updates only height. BMI and basal metabolism keep their stored values until set separately.
     */
    public void setHeight(double height) {
        this.height = height;
    }

    public double getWeight() {
        return weight;
    }

    /**
     * Updates only weight. With the default height of 182 cm, a weight of 80 would give a BMI near
     * 80 / 3.3124 ≈ 24.2, but the stored BMI stays 22 until setBMI is called.
     */
    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getBMI() {
        return BMI;
    }

    /**
     * The parameter is named bMI, so the assignment to the upper-case field needs no this.
     */
    public void setBMI(double bMI) {
        BMI = bMI;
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

    /**
     * Replaces the 2.2 default. bestSlope is untouched.
     */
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
     * Stores the value without comparing it to walkPaceMin. Keeping the two ends ordered is up to
     * the caller.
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

    /**
     * Updates the pace only. MAF180HeartRate is a separate field.
     */
    public void setMAF180Pace(double mAF180Pace) {
        MAF180Pace = mAF180Pace;
    }

    public double getHR120Pace() {
        return HR120Pace;
    }

    public void setHR120Pace(double hR120Pace) {
        HR120Pace = hR120Pace;
    }

    public double getLSDPaceMax() {
        return LSDPaceMax;
    }

    public void setLSDPaceMax(double lSDPaceMax) {
        LSDPaceMax = lSDPaceMax;
    }

    public double getLSDPaceMin() {
        return LSDPaceMin;
    }

    public void setLSDPaceMin(double lSDPaceMin) {
        LSDPaceMin = lSDPaceMin;
    }

    public double getEPaceMax() {
        return EPaceMax;
    }

    public void setEPaceMax(double ePaceMax) {
        EPaceMax = ePaceMax;
    }

    public double getEPaceMin() {
        return EPaceMin;
    }

    public void setEPaceMin(double ePaceMin) {
        EPaceMin = ePaceMin;
    }

    public double getMPaceMax() {
        return MPaceMax;
    }

    public void setMPaceMax(double mPaceMax) {
        MPaceMax = mPaceMax;
    }

    public double getMPaceMin() {
        return MPaceMin;
    }

    public void setMPaceMin(double mPaceMin) {
        MPaceMin = mPaceMin;
    }

    public double getTPaceMax() {
        return TPaceMax;
    }

    public void setTPaceMax(double tPaceMax) {
        TPaceMax = tPaceMax;
    }

    public double getTPaceMin() {
        return TPaceMin;
    }

    public void setTPaceMin(double tPaceMin) {
        TPaceMin = tPaceMin;
    }

    /**
     * Returns a single value for the 1600 interval, since this distance has no Min or Max pair.
     */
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

    public double getTHeartRateMin() {
        return THeartRateMin;
    }

    /**
     * Accepts any value. With the defaults, Min (180) is above Max (160), so no ordering is
     * enforced either way.
     */
    public void setTHeartRateMin(double tHeartRateMin) {
        THeartRateMin = tHeartRateMin;
    }

    public double getTHeartRateMax() {
        return THeartRateMax;
    }

    public void setTHeartRateMax(double tHeartRateMax) {
        THeartRateMax = tHeartRateMax;
    }

    public double getMAF180HeartRate() {
        return MAF180HeartRate;
    }

    public void setMAF180HeartRate(double mAF180HeartRate) {
        MAF180HeartRate = mAF180HeartRate;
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

    public void setMHeartRateMin(double mHeartRateMin) {
        MHeartRateMin = mHeartRateMin;
    }

    public double getMHeartRateMax() {
        return MHeartRateMax;
    }

    public void setMHeartRateMax(double mHeartRateMax) {
        MHeartRateMax = mHeartRateMax;
    }

    public double getLSDHeartRateMin() {
        return LSDHeartRateMin;
    }

    public void setLSDHeartRateMin(double lSDHeartRateMin) {
        LSDHeartRateMin = lSDHeartRateMin;
    }

    public double getLSDHeartRateMax() {
        return LSDHeartRateMax;
    }

    public void setLSDHeartRateMax(double lSDHeartRateMax) {
        LSDHeartRateMax = lSDHeartRateMax;
    }

    public double getEHeartRateMin() {
        return EHeartRateMin;
    }

    public void setEHeartRateMin(double eHeartRateMin) {
        EHeartRateMin = eHeartRateMin;
    }

    public double getEHeartRateMax() {
        return EHeartRateMax;
    }

    public void setEHeartRateMax(double eHeartRateMax) {
        EHeartRateMax = eHeartRateMax;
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
     * Returns the daily upper field, which defaults to 65, the same as RestHeartRateMin.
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

    public void setECadenceMax(double eCadenceMax) {
        ECadenceMax = eCadenceMax;
    }

    public double getECadenceMin() {
        return ECadenceMin;
    }

    public void setECadenceMin(double eCadenceMin) {
        ECadenceMin = eCadenceMin;
    }

    public double getLSDCadenceMax() {
        return LSDCadenceMax;
    }

    public void setLSDCadenceMax(double lSDCadenceMax) {
        LSDCadenceMax = lSDCadenceMax;
    }

    public double getLSDCadenceMin() {
        return LSDCadenceMin;
    }

    public void setLSDCadenceMin(double lSDCadenceMin) {
        LSDCadenceMin = lSDCadenceMin;
    }

    public double getMCadenceMax() {
        return MCadenceMax;
    }

    public void setMCadenceMax(double mCadenceMax) {
        MCadenceMax = mCadenceMax;
    }

    public double getMCadenceMin() {
        return MCadenceMin;
    }

    /**
     * With the default Max also at 180, any change here turns the single-value M cadence range
     * into a real range.
     */
    public void setMCadenceMin(double mCadenceMin) {
        MCadenceMin = mCadenceMin;
    }

    public double getTCadenceMax() {
        return TCadenceMax;
    }

    public void setTCadenceMax(double tCadenceMax) {
        TCadenceMax = tCadenceMax;
    }

    public double getTCadenceMin() {
        return TCadenceMin;
    }

    public void setTCadenceMin(double tCadenceMin) {
        TCadenceMin = tCadenceMin;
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

    public void setEStrideMax(double eStrideMax) {
        EStrideMax = eStrideMax;
    }

    public double getEStrideMin() {
        return EStrideMin;
    }

    public void setEStrideMin(double eStrideMin) {
        EStrideMin = eStrideMin;
    }

    public double getLSDStrideMax() {
        return LSDStrideMax;
    }

    public void setLSDStrideMax(double lSDStrideMax) {
        LSDStrideMax = lSDStrideMax;
    }

    public double getLSDStrideMin() {
        return LSDStrideMin;
    }

    public void setLSDStrideMin(double lSDStrideMin) {
        LSDStrideMin = lSDStrideMin;
    }

    public double getMStrideMax() {
        return MStrideMax;
    }

    public void setMStrideMax(double mStrideMax) {
        MStrideMax = mStrideMax;
    }

    public double getMStrideMin() {
        return MStrideMin;
    }

    public void setMStrideMin(double mStrideMin) {
        MStrideMin = mStrideMin;
    }

    public double getTStrideMax() {
        return TStrideMax;
    }

    public void setTStrideMax(double tStrideMax) {
        TStrideMax = tStrideMax;
    }

    public double getTStrideMin() {
        return TStrideMin;
    }

    public void setTStrideMin(double tStrideMin) {
        TStrideMin = tStrideMin;
    }

    public double getI1600Stride() {
        return I1600Stride;
    }

    /**
     * Stores the stride for the 1600 interval as a single value.
     */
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

    public double getVdot() {
        return vdot;
    }

    /**
     * Changes only vdot. VO2max and huipaoRunValue keep their own values.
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

    public double getDistanceTotal() {
        return distanceTotal;
    }

    public void setDistanceTotal(double distanceTotal) {
        this.distanceTotal = distanceTotal;
    }

    public String getLastId() {
        return LastId;
    }

    /**
     * Assigns to the capitalized field LastId. The lower-case parameter avoids needing this.
     */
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
     * Returns 0 when no 3 km best has been stored.
     */
    public double getPB_3KM() {
        return PB_3KM;
    }

    public void setPB_3KM(double pB_3KM) {
        PB_3KM = pB_3KM;
    }

    public double getPB_5KM() {
        return PB_5KM;
    }

    public void setPB_5KM(double pB_5KM) {
        PB_5KM = pB_5KM;
    }

    public double getPB_10KM() {
        return PB_10KM;
    }

    public void setPB_10KM(double pB_10KM) {
        PB_10KM = pB_10KM;
    }

    public double getPB_HalfMarathon() {
        return PB_HalfMarathon;
    }

    public void setPB_HalfMarathon(double pB_HalfMarathon) {
        PB_HalfMarathon = pB_HalfMarathon;
    }

    public double getPB_Marathon() {
        return PB_Marathon;
    }

    public void setPB_Marathon(double pB_Marathon) {
        PB_Marathon = pB_Marathon;
    }

    public double getPB_Distance() {
        return PB_Distance;
    }

    public void setPB_Distance(double pB_Distance) {
        PB_Distance = pB_Distance;
    }

    /**
     * Returns the year-scoped 3 km best, which is independent of the all-time and season values.
     */
    public double getPB_3KM_YEAR() {
        return PB_3KM_YEAR;
    }

    public void setPB_3KM_YEAR(double pB_3KM_YEAR) {
        PB_3KM_YEAR = pB_3KM_YEAR;
    }

    public double getPB_5KM_YEAR() {
        return PB_5KM_YEAR;
    }

    public void setPB_5KM_YEAR(double pB_5KM_YEAR) {
        PB_5KM_YEAR = pB_5KM_YEAR;
    }

    public double getPB_10KM_YEAR() {
        return PB_10KM_YEAR;
    }

    public void setPB_10KM_YEAR(double pB_10KM_YEAR) {
        PB_10KM_YEAR = pB_10KM_YEAR;
    }

    public double getPB_HalfMarathon_YEAR() {
        return PB_HalfMarathon_YEAR;
    }

    public void setPB_HalfMarathon_YEAR(double pB_HalfMarathon_YEAR) {
        PB_HalfMarathon_YEAR = pB_HalfMarathon_YEAR;
    }

    public double getPB_Marathon_YEAR() {
        return PB_Marathon_YEAR;
    }

    public void setPB_Marathon_YEAR(double pB_Marathon_YEAR) {
        PB_Marathon_YEAR = pB_Marathon_YEAR;
    }

    public double getPB_Distance_YEAR() {
        return PB_Distance_YEAR;
    }

    public void setPB_Distance_YEAR(double pB_Distance_YEAR) {
        PB_Distance_YEAR = pB_Distance_YEAR;
    }

    public double getPB_3KM_SEASON() {
        return PB_3KM_SEASON;
    }

    public void setPB_3KM_SEASON(double pB_3KM_SEASON) {
        PB_3KM_SEASON = pB_3KM_SEASON;
    }

    public double getPB_5KM_SEASON() {
        return PB_5KM_SEASON;
    }

    public void setPB_5KM_SEASON(double pB_5KM_SEASON) {
        PB_5KM_SEASON = pB_5KM_SEASON;
    }

    public double getPB_10KM_SEASON() {
        return PB_10KM_SEASON;
    }

    public void setPB_10KM_SEASON(double pB_10KM_SEASON) {
        PB_10KM_SEASON = pB_10KM_SEASON;
    }

    public double getPB_HalfMarathon_SEASON() {
        return PB_HalfMarathon_SEASON;
    }

    public void setPB_HalfMarathon_SEASON(double pB_HalfMarathon_SEASON) {
        PB_HalfMarathon_SEASON = pB_HalfMarathon_SEASON;
    }

    public double getPB_Marathon_SEASON() {
        return PB_Marathon_SEASON;
    }

    public void setPB_Marathon_SEASON(double pB_Marathon_SEASON) {
        PB_Marathon_SEASON = pB_Marathon_SEASON;
    }

    public double getPB_Distance_SEASON() {
        return PB_Distance_SEASON;
    }

    public void setPB_Distance_SEASON(double pB_Distance_SEASON) {
        PB_Distance_SEASON = pB_Distance_SEASON;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * Takes a long, unlike the double setters used for other times, so a fractional value must be
     * converted before the call.
     */
    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public boolean isUnHappy() {
        return unHappy;
    }

    /**
     * Sets only the flag. unHappyGrade is left as it was.
     */
    public void setUnHappy(boolean unHappy) {
        this.unHappy = unHappy;
    }

    public double getUnHappyGrade() {
        return unHappyGrade;
    }

    public void setUnHappyGrade(double unHappyGrade) {
        this.unHappyGrade = unHappyGrade;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    /**
     * May return null, because the field has no initializer. Callers should check before
     * dereferencing it.
     */
    public String getSsUserId() {
        return ssUserId;
    }

    /**
     * Stores the value as given, and null is allowed, which puts the field back to its default
     * state.
     */
    public void setSsUserId(String ssUserId) {
        this.ssUserId = ssUserId;
    }
}
