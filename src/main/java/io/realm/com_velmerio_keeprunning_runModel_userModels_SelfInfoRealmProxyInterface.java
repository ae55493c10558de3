/*
 * Declares the Realm accessor contract for a single user record: profile text, social handles,
 * running statistics, personal bests, per-zone heart rate, pace, cadence and stride ranges, body
 * measurements and app settings. Each persisted field gets a realmGet$ and realmSet$ pair, and
 * Realm implements these in its proxy class so that reads and writes go to the managed object's
 * columns rather than to plain Java fields. The interface holds no logic and no state. No member
 * relates one column to another, so every value is kept exactly as it was written.
 */
package io.realm;

/**
 * The text after realmGet$ or realmSet$ is matched to the model field of the same name, case
 * included, which is why names such as LastId, AutoPause and PB_5KM keep their exact form here.
 * Renaming a suffix, or changing its Java type, breaks the pairing with the model and the stored
 * schema, and changing a field's type in Realm calls for a schema migration.
 */
public interface com_velmerio_keeprunning_runModel_userModels_SelfInfoRealmProxyInterface {
    /**
     * String accessors can carry null. The int, double, long and boolean accessors below cannot,
     * so an absent value can never come back from them as null.
     */
    public void realmSet$userId(String value);
    public String realmGet$userId();
    public void realmSet$phone(String value);
    public String realmGet$phone();
    public void realmSet$nickName(String value);
    public String realmGet$nickName();
    public void realmSet$portrait(String value);
    public String realmGet$portrait();
    public void realmSet$portraitSmall(String value);
    public String realmGet$portraitSmall();
    public void realmSet$sex(String value);
    public String realmGet$sex();
    /**
     * birthday is held as a double rather than a Date, like the other date-like values in this
     * record, so any conversion to or from a calendar type is up to the caller.
     */
    public void realmSet$birthday(double value);
    public double realmGet$birthday();
    public void realmSet$remarkName(String value);
    public String realmGet$remarkName();
    /**
     * role and status are bare int codes. Their allowed values are not fixed anywhere in this
     * interface.
     */
    public void realmSet$role(int value);
    public int realmGet$role();
    public void realmSet$status(int value);
    public int realmGet$status();
    public void realmSet$ssUserId(String value);
    public String realmGet$ssUserId();
    public void realmSet$openLevel(int value);
    public int realmGet$openLevel();
    public void realmSet$isMentor(int value);
    public int realmGet$isMentor();
    public void realmSet$powerFactor(double value);
    public double realmGet$powerFactor();
    public void realmSet$iPaceAttenuation(double value);
    public double realmGet$iPaceAttenuation();
    public void realmSet$huipaoName(String value);
    public String realmGet$huipaoName();
    public void realmSet$huipaoRunValue(double value);
    public double realmGet$huipaoRunValue();
    /**
     * The distance totals and averages from here to longestDistanceLast12Weeks are all doubles
     * with no unit given. Each is its own column, so updating one figure does not recompute any of
     * the others.
     */
    public void realmSet$distanceTotal(double value);
    public double realmGet$distanceTotal();
    public void realmSet$location(String value);
    public String realmGet$location();
    public void realmSet$language(String value);
    public String realmGet$language();
    public void realmSet$brief(String value);
    public String realmGet$brief();
    public void realmSet$relationship(int value);
    public int realmGet$relationship();
    public void realmSet$helpRelationship(int value);
    public int realmGet$helpRelationship();
    /**
     * In this pair the getter is declared before the setter; the order of members in an interface
     * has no effect on callers or on Realm.
     */
    public int realmGet$numberOfStudents();
    public void realmSet$numberOfStudents(int value);
    public void realmSet$mentorLevel(double value);
    public double realmGet$mentorLevel();
    public void realmSet$partnerLevel(int value);
    public int realmGet$partnerLevel();
    public void realmSet$partner(int value);
    public int realmGet$partner();
    public void realmSet$distanceStyle(String value);
    public String realmGet$distanceStyle();
    public void realmSet$averageWeekDistance(double value);
    public double realmGet$averageWeekDistance();
    public void realmSet$userRank(int value);
    public int realmGet$userRank();
    public void realmSet$lastBeginDate(double value);
    public double realmGet$lastBeginDate();
    public void realmSet$lastEndDate(double value);
    public double realmGet$lastEndDate();
    public void realmSet$lastWeekDistance(double value);
    public double realmGet$lastWeekDistance();
    public void realmSet$thisWeekDistance(double value);
    public double realmGet$thisWeekDistance();
    public void realmSet$last3WeeksDistance(double value);
    public double realmGet$last3WeeksDistance();
    public void realmSet$averageMonthDistance(double value);
    public double realmGet$averageMonthDistance();
    public void realmSet$lastMonthDistance(double value);
    public double realmGet$lastMonthDistance();
    public void realmSet$last12WeeksDistance(double value);
    public double realmGet$last12WeeksDistance();
    public void realmSet$longestDistanceLastWeek(double value);
    public double realmGet$longestDistanceLastWeek();
    public void realmSet$longestDistanceLast3Weeks(double value);
    public double realmGet$longestDistanceLast3Weeks();
    public void realmSet$longestDistanceLast12Weeks(double value);
    public double realmGet$longestDistanceLast12Weeks();
    /**
     * These Times fields are declared double, while other counters in the record such as
     * numberOfStudents are int. Any code that treats them as whole numbers must round them itself,
     * and switching them to int would change the column type.
     */
    public void realmSet$last3WeeksTimes(double value);
    public double realmGet$last3WeeksTimes();
    public void realmSet$thisWeekTimes(double value);
    public double realmGet$thisWeekTimes();
    public void realmSet$last3WeeksEasyTimes(double value);
    public double realmGet$last3WeeksEasyTimes();
    public void realmSet$thisWeekEasyTimes(double value);
    public double realmGet$thisWeekEasyTimes();
    public void realmSet$last3WeeksTempoTimes(double value);
    public double realmGet$last3WeeksTempoTimes();
    public void realmSet$thisWeekTempoTimes(double value);
    public double realmGet$thisWeekTempoTimes();
    public void realmSet$last3WeeksLSDTimes(double value);
    public double realmGet$last3WeeksLSDTimes();
    public void realmSet$thisWeekLSDTimes(double value);
    public double realmGet$thisWeekLSDTimes();
    public void realmSet$last3WeeksIntervalTimes(double value);
    public double realmGet$last3WeeksIntervalTimes();
    public void realmSet$thisWeekIntervalTimes(double value);
    public double realmGet$thisWeekIntervalTimes();
    public void realmSet$last3WeeksTaskTimes(double value);
    public double realmGet$last3WeeksTaskTimes();
    public void realmSet$thisWeekTaskTimes(double value);
    public double realmGet$thisWeekTaskTimes();
    public void realmSet$distanceLongest(double value);
    public double realmGet$distanceLongest();
    /**
     * Each boolean flag here is stored apart from its double grade, so setting anxiety to false
     * leaves anxietyGrade at whatever value it last held. The same holds for unHappy and
     * unHappyGrade.
     */
    public void realmSet$anxiety(boolean value);
    public boolean realmGet$anxiety();
    public void realmSet$anxietyGrade(double value);
    public double realmGet$anxietyGrade();
    public void realmSet$unHappy(boolean value);
    public boolean realmGet$unHappy();
    public void realmSet$unHappyGrade(double value);
    public double realmGet$unHappyGrade();
    public void realmSet$cyclePeriod(int value);
    public int realmGet$cyclePeriod();
    public void realmSet$shoesBinding(String value);
    public String realmGet$shoesBinding();
    public void realmSet$starLevel(double value);
    public double realmGet$starLevel();
    public void realmSet$lastRunningTime(double value);
    public double realmGet$lastRunningTime();
    public void realmSet$lastRunningPace(double value);
    public double realmGet$lastRunningPace();
    public void realmSet$lastRunningDistance(double value);
    public double realmGet$lastRunningDistance();
    public void realmSet$lastRunningDate(double value);
    public double realmGet$lastRunningDate();
    public void realmSet$timeZoneOffset(double value);
    public double realmGet$timeZoneOffset();
    public void realmSet$achieveMent(String value);
    public String realmGet$achieveMent();
    public void realmSet$creationDate(double value);
    public double realmGet$creationDate();
    /**
     * Both picture-list fields are single String columns, so any splitting into items or joining
     * back is left to the callers.
     */
    public void realmSet$userProfilePicList(String value);
    public String realmGet$userProfilePicList();
    public void realmSet$userProfilePicListSmall(String value);
    public String realmGet$userProfilePicListSmall();
    public void realmSet$LastId(String value);
    public String realmGet$LastId();
    /**
     * The lastUserRunRaw date and time are doubles, but the type is an int code.
     */
    public void realmSet$lastUserRunRawDate(double value);
    public double realmGet$lastUserRunRawDate();
    public void realmSet$lastUserRunRawTime(double value);
    public double realmGet$lastUserRunRawTime();
    public int realmGet$lastUserRunRawType();
    public void realmSet$lastUserRunRawType(int value);
    /**
     * lastUpdateTime is the only long column in this record. Every other time-like value is a
     * double, so the two kinds cannot be compared without a conversion.
     */
    public long realmGet$lastUpdateTime();
    public void realmSet$lastUpdateTime(long value);
    public int realmGet$userGrade();
    public void realmSet$userGrade(int value);
    public String realmGet$currentTarget();
    public void realmSet$currentTarget(String value);
    /**
     * AutoPause, SafeMessage and ShakePause are plain booleans whose names start with a capital
     * letter. The accessor suffix must keep that exact case to stay matched to its field.
     */
    public boolean realmGet$AutoPause();
    public void realmSet$AutoPause(boolean value);
    public boolean realmGet$SafeMessage();
    public void realmSet$SafeMessage(boolean value);
    public boolean realmGet$ShakePause();
    public void realmSet$ShakePause(boolean value);
    /**
     * Each activity has a min and max pace pair. Nothing here checks that min is at most max, so a
     * caller that sets them out of order stores them out of order.
     */
    public double realmGet$runPaceMin();
    public void realmSet$runPaceMin(double value);
    public double realmGet$runPaceMax();
    public void realmSet$runPaceMax(double value);
    public double realmGet$walkPaceMin();
    public void realmSet$walkPaceMin(double value);
    public double realmGet$walkPaceMax();
    public void realmSet$walkPaceMax(double value);
    public double realmGet$bikePaceMin();
    public void realmSet$bikePaceMin(double value);
    public double realmGet$bikePaceMax();
    public void realmSet$bikePaceMax(double value);

    /**
     * Setter parameter names such as basicInfoBestSlope play no part in the mapping; only the
     * method name after the $ links the accessor to its field.
     */
    public double realmGet$bestSlope();

    public void realmSet$bestSlope(double basicInfoBestSlope);

    /**
     * weibo, weixin and qq are independent String columns with no format checked here.
     */
    public String realmGet$weibo();

    public void realmSet$weibo(String basicInfoWeibo);

    public String realmGet$weixin();

    public void realmSet$weixin(String basicInfoWeixin);

    public String realmGet$qq();

    public void realmSet$qq(String basicInfoQq);

    public int realmGet$volunteerGrade();

    public void realmSet$volunteerGrade(int basicInfoVolunteerGrade);

    public double realmGet$volunteerStarLevel();

    public void realmSet$volunteerStarLevel(double basicInfoVolunteerStarLevel);

    public String realmGet$introductionUrl();

    public void realmSet$introductionUrl(String basicInfoIntroductionUrl);

    public String realmGet$qrCode();

    public void realmSet$qrCode(String basicInfoQrCode);

    public int realmGet$volunteerFlag();

    public void realmSet$volunteerFlag(int basicInfoVolunteerFlag);

    public String realmGet$userGradeUrl();

    public void realmSet$userGradeUrl(String basicInfoUserGradeUrl);

    /**
     * relationshipString is a column of its own beside the int relationship, and writing either
     * one leaves the other unchanged.
     */
    public String realmGet$relationshipString();

    public void realmSet$relationshipString(String basicInfoRelationshipString);

    /**
     * groupRemarkName is stored separately from remarkName, so the record can hold a different
     * value for each.
     */
    public String realmGet$groupRemarkName();

    public void realmSet$groupRemarkName(String basicInfoGroupRemarkName);

    public boolean realmGet$doNotDisturb();

    public void realmSet$doNotDisturb(boolean basicInfoDoNotDisturb);

    /**
     * The Broadcast flags are booleans with capitalised names. As with AutoPause, the suffix case
     * must match the field exactly.
     */
    public boolean realmGet$BroadcastCadence();

    public void realmSet$BroadcastCadence(boolean BroadcastCadence);

    public boolean realmGet$BroadcastAvgPace();

    public void realmSet$BroadcastAvgPace(boolean BroadcastAvgPace);

    /**
     * Each PB_ distance can have up to three columns, such as PB_5KM, PB_5KM_YEAR and
     * PB_5KM_SEASON. Nothing here keeps them in step: setting PB_5KM to a value smaller than
     * PB_5KM_YEAR is stored as given.
     */
    public double realmGet$PB_Distance();

    public void realmSet$PB_Distance(double PB_Distance);

    public double realmGet$PB_5KM();

    public void realmSet$PB_5KM(double PB_5KM);

    public double realmGet$PB_10KM();

    public void realmSet$PB_10KM(double PB_10KM);

    public double realmGet$PB_HalfMarathon();

    public void realmSet$PB_HalfMarathon(double PB_HalfMarathon);

    public double realmGet$PB_Marathon();

    public void realmSet$PB_Marathon(double PB_Marathon);

    public double realmGet$PB_Distance_YEAR();

    public void realmSet$PB_Distance_YEAR(double PB_Distance_YEAR);

    public double realmGet$PB_3KM();

    public void realmSet$PB_3KM(double PB_3KM);

    public double realmGet$PB_5KM_YEAR();

    public void realmSet$PB_5KM_YEAR(double PB_5KM_YEAR);

    public double realmGet$PB_5KM_SEASON();

    public void realmSet$PB_5KM_SEASON(double PB_5KM_SEASON);

    public double realmGet$PB_10KM_YEAR();

    public void realmSet$PB_10KM_YEAR(double PB_10KM_YEAR);

    public double realmGet$PB_10KM_SEASON();

    public void realmSet$PB_10KM_SEASON(double PB_10KM_SEASON);

    public double realmGet$PB_HalfMarathon_YEAR();

    public void realmSet$PB_HalfMarathon_YEAR(double PB_HalfMarathon_YEAR);

    public double realmGet$PB_HalfMarathon_SEASON();

    public void realmSet$PB_HalfMarathon_SEASON(double PB_HalfMarathon_SEASON);

    public double realmGet$PB_Marathon_SEASON();

    public void realmSet$PB_Marathon_SEASON(double PB_Marathon_SEASON);

    public double realmGet$PB_Distance_SEASON();

    public void realmSet$PB_Distance_SEASON(double PB_Distance_SEASON);

    public double realmGet$PB_3KM_SEASON();

    public void realmSet$PB_3KM_SEASON(double PB_3KM_SEASON);

    public double realmGet$PB_3KM_YEAR();

    public void realmSet$PB_3KM_YEAR(double PB_3KM_YEAR);

    public double realmGet$PB_Marathon_YEAR();

    public void realmSet$PB_Marathon_YEAR(double PB_Marathon_YEAR);

    public double realmGet$vdot();

    public void realmSet$vdot(double vdot);

    /**
     * The M, E, T and LSD groups that follow each declare min and max pairs for HeartRate, Pace,
     * Cadence and Stride, which is eight double accessor pairs per prefix. Nothing here checks
     * that min is at most max.
     */
    public double realmGet$MHeartRateMin();

    public void realmSet$MHeartRateMin(double MHeartRateMin);

    public double realmGet$MHeartRateMax();

    public void realmSet$MHeartRateMax(double MHeartRateMax);

    public double realmGet$MPaceMin();

    public void realmSet$MPaceMin(double MPaceMin);

    public double realmGet$MPaceMax();

    public void realmSet$MPaceMax(double MPaceMax);

    public double realmGet$MCadenceMin();

    public void realmSet$MCadenceMin(double MCadenceMin);

    public double realmGet$MCadenceMax();

    public void realmSet$MCadenceMax(double MCadenceMax);

    public double realmGet$MStrideMin();

    public void realmSet$MStrideMin(double MStrideMin);

    public double realmGet$MStrideMax();

    public void realmSet$MStrideMax(double MStrideMax);

    public double realmGet$EHeartRateMin();

    public void realmSet$EHeartRateMin(double EHeartRateMin);

    public double realmGet$EHeartRateMax();

    public void realmSet$EHeartRateMax(double EHeartRateMax);

    public double realmGet$EPaceMin();

    public void realmSet$EPaceMin(double EPaceMin);

    public double realmGet$EPaceMax();

    public void realmSet$EPaceMax(double EPaceMax);

    public double realmGet$ECadenceMin();

    public void realmSet$ECadenceMin(double ECadenceMin);

    public double realmGet$ECadenceMax();

    public void realmSet$ECadenceMax(double ECadenceMax);

    public double realmGet$EStrideMin();

    public void realmSet$EStrideMin(double EStrideMin);

    public double realmGet$EStrideMax();

    public void realmSet$EStrideMax(double EStrideMax);

    public double realmGet$THeartRateMin();

    public void realmSet$THeartRateMin(double THeartRateMin);

    public double realmGet$THeartRateMax();

    public void realmSet$THeartRateMax(double THeartRateMax);

    public double realmGet$TPaceMin();

    public void realmSet$TPaceMin(double TPaceMin);

    public double realmGet$TPaceMax();

    public void realmSet$TPaceMax(double TPaceMax);

    public double realmGet$TCadenceMin();

    public void realmSet$TCadenceMin(double TCadenceMin);

    public double realmGet$TCadenceMax();

    public void realmSet$TCadenceMax(double TCadenceMax);

    public double realmGet$TStrideMin();

    public void realmSet$TStrideMin(double TStrideMin);

    public double realmGet$TStrideMax();

    public void realmSet$TStrideMax(double TStrideMax);

    public double realmGet$LSDHeartRateMin();

    public void realmSet$LSDHeartRateMin(double LSDHeartRateMin);

    public double realmGet$LSDHeartRateMax();

    public void realmSet$LSDHeartRateMax(double LSDHeartRateMax);

    public double realmGet$LSDPaceMin();

    public void realmSet$LSDPaceMin(double LSDPaceMin);

    public double realmGet$LSDPaceMax();

    public void realmSet$LSDPaceMax(double LSDPaceMax);

    public double realmGet$LSDCadenceMin();

    public void realmSet$LSDCadenceMin(double LSDCadenceMin);

    public double realmGet$LSDCadenceMax();

    public void realmSet$LSDCadenceMax(double LSDCadenceMax);

    public double realmGet$LSDStrideMin();

    public void realmSet$LSDStrideMin(double LSDStrideMin);

    public double realmGet$LSDStrideMax();

    public void realmSet$LSDStrideMax(double LSDStrideMax);

    /**
     * The QuickWalk group declares min and max pairs for heart rate, cadence and stride. As
     * elsewhere in this record, each bound is a separate double column.
     */
    public double realmGet$QuickWalkHeartRateMin();

    public void realmSet$QuickWalkHeartRateMin(double QuickWalkHeartRateMin);

    public double realmGet$QuickWalkHeartRateMax();

    public void realmSet$QuickWalkHeartRateMax(double QuickWalkHeartRateMax);

    public double realmGet$QuickWalkCadenceMin();

    public void realmSet$QuickWalkCadenceMin(double QuickWalkCadenceMin);

    public double realmGet$QuickWalkCadenceMax();

    public void realmSet$QuickWalkCadenceMax(double QuickWalkCadenceMax);

    public double realmGet$QuickWalkStrideMin();

    public void realmSet$QuickWalkStrideMin(double QuickWalkStrideMin);

    public double realmGet$QuickWalkStrideMax();

    public void realmSet$QuickWalkStrideMax(double QuickWalkStrideMax);

    /**
     * The I100 to I1600 groups hold single values rather than ranges, one double per measure for
     * each prefix.
     */
    public double realmGet$I100HeartRate();

    public void realmSet$I100HeartRate(double I100HeartRate);

    public double realmGet$I100Cadence();

    public void realmSet$I100Cadence(double I100Cadence);

    public double realmGet$I100Stride();

    public void realmSet$I100Stride(double I100Stride);

    public double realmGet$I100Pace();

    public void realmSet$I100Pace(double I100Pace);

    public double realmGet$I200HeartRate();

    public void realmSet$I200HeartRate(double I200HeartRate);

    public double realmGet$I200Cadence();

    public void realmSet$I200Cadence(double I200Cadence);

    public double realmGet$I200Stride();

    public void realmSet$I200Stride(double I200Stride);

    public double realmGet$I200Pace();

    public void realmSet$I200Pace(double I200Pace);

    public double realmGet$I400HeartRate();

    public void realmSet$I400HeartRate(double I400HeartRate);

    public double realmGet$I400Cadence();

    public void realmSet$I400Cadence(double I400Cadence);

    public double realmGet$I400Stride();

    public void realmSet$I400Stride(double I400Stride);

    public double realmGet$I400Pace();

    public void realmSet$I400Pace(double I400Pace);

    public double realmGet$I800HeartRate();

    public void realmSet$I800HeartRate(double I800HeartRate);

    public double realmGet$I800Cadence();

    public void realmSet$I800Cadence(double I800Cadence);

    public double realmGet$I800Stride();

    public void realmSet$I800Stride(double I800Stride);

    public double realmGet$I800Pace();

    public void realmSet$I800Pace(double I800Pace);

    public double realmGet$I1000HeartRate();

    public void realmSet$I1000HeartRate(double I1000HeartRate);

    public double realmGet$I1000Cadence();

    public void realmSet$I1000Cadence(double I1000Cadence);

    public double realmGet$I1000Pace();

    public void realmSet$I1000Pace(double I1000Pace);

    public double realmGet$I1600HeartRate();

    public void realmSet$I1600HeartRate(double I1600HeartRate);

    public double realmGet$I1600Cadence();

    public void realmSet$I1600Cadence(double I1600Cadence);

    public double realmGet$I1600Stride();

    public void realmSet$I1600Stride(double I1600Stride);

    public double realmGet$I1600Pace();

    public void realmSet$I1600Pace(double I1600Pace);

    /**
     * The Walk bounds are separate double columns that follow the same min and max pattern as the
     * zone groups above.
     */
    public double realmGet$WalkHeartRateMin();

    public void realmSet$WalkHeartRateMin(double WalkHeartRateMin);

    public double realmGet$WalkHeartRateMax();

    public void realmSet$WalkHeartRateMax(double WalkHeartRateMax);

    public double realmGet$WalkCadenceMax();

    public void realmSet$WalkCadenceMax(double basicInfoWalkCadenceMax);

    public double realmGet$WalkStrideMin();

    public void realmSet$WalkStrideMin(double basicInfoWalkStrideMin);

    public double realmGet$WalkStrideMax();

    public void realmSet$WalkStrideMax(double basicInfoWalkStrideMax);

    /**
     * CountDown and AudioInterval are ints and FemaleSpeaker is a boolean. These setting values
     * are stored without any range check in this interface.
     */
    public int realmGet$CountDown();

    public void realmSet$CountDown(int CountDown);

    public int realmGet$AudioInterval();

    public void realmSet$AudioInterval(int AudioInterval);

    public boolean realmGet$FemaleSpeaker();

    public void realmSet$FemaleSpeaker(boolean FemaleSpeaker);

    /**
     * BMI is a column of its own. Nothing in this interface derives it from height or weight, so
     * updating those values leaves BMI unchanged until BMI is set itself.
     */
    public double realmGet$BMI();

    public void realmSet$BMI(double BMI);

    /**
     * MAF180Pace, HR120Pace and VO2max are stored doubles. They are not computed from the
     * heart-rate columns further down.
     */
    public double realmGet$MAF180Pace();

    public void realmSet$MAF180Pace(double MAF180Pace);

    public double realmGet$HR120Pace();

    public void realmSet$HR120Pace(double HR120Pace);

    public double realmGet$VO2max();

    public void realmSet$VO2max(double VO2max);

    /**
     * The resting, highest and daily heart-rate values are independent doubles, and no ordering
     * between the min and max columns is checked here.
     */
    public double realmGet$RestHeartRateMin();

    public void realmSet$RestHeartRateMin(double RestHeartRateMin);

    public double realmGet$RestHeartRateMax();

    public void realmSet$RestHeartRateMax(double RestHeartRateMax);

    public double realmGet$HighestHeartRate();

    public void realmSet$HighestHeartRate(double HighestHeartRate);

    public double realmGet$HeartRate120();

    public void realmSet$HeartRate120(double HeartRate120);

    public double realmGet$MAF180HeartRate();

    public void realmSet$MAF180HeartRate(double MAF180HeartRate);

    public double realmGet$DailyHeartRateMin();

    public void realmSet$DailyHeartRateMin(double DailyHeartRateMin);

    public double realmGet$DaiylyHeartRateMax();

    public void realmSet$DaiylyHeartRateMax(double DaiylyHeartRateMax);

    /**
     * height, weight, bodyFatRate, bodyMuscleRate and basalMetabolism are separate double columns
     * with no unit fixed in this interface.
     */
    public double realmGet$height();

    public void realmSet$height(double height);

    public double realmGet$weight();

    public void realmSet$weight(double weight);

    public double realmGet$bodyFatRate();

    public void realmSet$bodyFatRate(double bodyFatRate);

    public double realmGet$bodyMuscleRate();

    public void realmSet$bodyMuscleRate(double bodyMuscleRate);

    public double realmGet$basalMetabolism();

    public void realmSet$basalMetabolism(double basalMetabolism);

    /**
     * tend closes the record as one more stored double with no derivation attached.
     */
    public double realmGet$tend();

    public void realmSet$tend(double tend);
}
