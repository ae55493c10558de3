/*
 * Holds one running-training task as a mutable record and converts it to and from a string-keyed
 * map. toDict writes only non-empty strings and non-zero numbers, and always writes target and
 * dataVersion; fromDict reads the same keys and leaves absent ones at their field defaults, so a
 * round trip restores the values. fillSections turns taskType and the goal values into an ordered
 * list of Section objects, each with its own target and Chinese begin and end hints. It splits by
 * mile when distanceStyle matches AppConfig.STYLE_MILE and by 1000 m otherwise. Interval, Pyramid,
 * Pickup and Yasso read the top-level distance, paceMin, breakTime and repeats fields; the other
 * types read the nested target Statistics.
 */
package com.velmerio.keeprunning.jetpack.database.entity;

import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.runModel.Statistics;
import com.velmerio.keeprunning.runModel.taskModels.Section;
import com.velmerio.keeprunning.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every field starts as an empty string, zero, a fresh Statistics or an empty list, never null.
 * That lets toDict compare against "" and 0 and call methods on target, completionValue, runIds
 * and sections without null checks. A setter given null removes that guarantee, and toDict or
 * fillSections can then throw.
 */
public class Task  {
    /**
     * Overwritten by fillSections when taskType is "Rest"; no other case touches it.
     */
    private String name = "";
    private String brief = "";
    /**
     * Task-level hint that fillSections rewrites for every handled type, Custom excepted. Stride
     * writes it even when it then returns false.
     */
    private String beginHint = "";
    /**
     * Set only by its setter and by fromDict. fillSections writes begin and end hints on the
     * sections but never on this field.
     */
    private String endHint = "";
    private String id = "";
    private String userId = "";
    /**
     * Selects the branch in fillSections by exact, case-sensitive match. "Custom" is tested first
     * with equals. Any value matching no case clears sections and still returns true.
     */
    private String taskType = "";
    private String creator = "";
    /**
     * Serialized under its own key like the other strings, but toString leaves it out.
     */
    private String originalCreator = "";

    public String getOriginalCreator() {
        return originalCreator;
    }

    public void setOriginalCreator(String originalCreator) {
        this.originalCreator = originalCreator;
    }

    /**
     * Integer flag kept for storage only; toDict writes it only when it is non-zero, and
     * fillSections never reads it.
     */
    private int isWholeDay = 0;
    /**
     * The three date fields are stored and serialized as plain doubles. Nothing in this class
     * interprets them, and a value of exactly 0 counts as unset and is left out of toDict.
     */
    private double beginDate = 0.0;
    private double endDate = 0.0;
    private double creationDate = 0.0;
    /**
     * Interval, Pyramid, Pickup and Yasso read this distance together with paceMin, breakTime and
     * repeats, and each of the four must be non-zero or fillSections returns false. For Pyramid it
     * is the longest stage, which later levels halve.
     */
    private double distance  = 0.0;
    /**
     * Serialized only. fillSections takes time goals from target.getTime(), not from this field.
     */
    private double time = 0.0;
    /**
     * Minimum pace copied onto each run section of the interval-style types; Pyramid instead uses
     * it as the base for Utils.getPace.
     */
    private double paceMin = 0.0;
    /**
     * Not read by fillSections; it exists only for storage and serialization.
     */
    private double paceMax = 0.0;
    /**
     * Rest length between run sections for Interval, Pickup and Yasso. Pyramid scales it by each
     * level's distance.
     */
    private double breakTime = 0.0;
    /**
     * Interval, Pickup and Yasso produce one run section and one rest section per repeat, so
     * sections ends with 2 × repeats entries. For Pyramid this counts halving levels. A negative
     * count passes the zero check, runs no loop and returns true with no sections.
     */
    private int repeats = 0;//训练次数
    /**
     * Goal used by every non-interval type. fillSections can write into it: Achievement fills
     * averagePace when it is 0, so a Statistics passed through setTarget is changed in place.
     */
    private Statistics target = new Statistics();
    /**
     * Both status integers are only stored and serialized, and each is written to the map only
     * when it is non-zero.
     */
    private int acceptStatus = 0;
    private int status = 0;
    /**
     * toDict writes this only when its distance is non-zero, so a completion with time but zero
     * distance is dropped and reads back as a fresh Statistics.
     */
    private Statistics completionValue = new Statistics();
    /**
     * Stored and serialized as given; no code here derives it from completionValue and target.
     */
    private double completionRate = 0.0;
    /**
     * Serialized as a copied list and read back as a copy, so the maps never share this list with
     * the task.
     */
    private ArrayList<String> runIds = new ArrayList<>();
    /**
     * Output of fillSections, which clears it and then refills it in order. fromDict appends to
     * it, which works because every new Task starts with its own empty list.
     */
    private ArrayList<Section> sections = new ArrayList<>();
    /**
     * Defaults to "3" and is always written by toDict. fromDict replaces it only when the key is
     * present.
     */
    private String dataVersion = "3";

    /**
     * Compared to AppConfig.STYLE_MILE ignoring case. Every other value, including the empty
     * default, takes the metric branch that splits by 1000 m.
     */
    private String distanceStyle = "";

    /**
     * Stored and serialized only; fillSections does not branch on it.
     */
    private int planType = 0;
    /**
     * Read by the Achievement case: below 1 builds a graded pace profile, 1 or more gives every
     * section the same average pace.
     */
    private int isSpecial = 0;



    public int getPlanType() {
        return planType;
    }

    public void setPlanType(int planType) {
        this.planType = planType;
    }

    public int getIsSpecial() {
        return isSpecial;
    }

    public void setIsSpecial(int isSpecial) {
        this.isSpecial = isSpecial;
    }

    public String getDistanceStyle() {
        return distanceStyle;
    }

    public void setDistanceStyle(String distanceStyle) {
        this.distanceStyle = distanceStyle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getBeginHint() {
        return beginHint;
    }

    public void setBeginHint(String beginHint) {
        this.beginHint = beginHint;
    }

    public String getEndHint() {
        return endHint;
    }

    public void setEndHint(String endHint) {
        this.endHint = endHint;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public int getIsWholeDay() {
        return isWholeDay;
    }

    public void setIsWholeDay(int isWholeDay) {
        this.isWholeDay = isWholeDay;
    }

    public double getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(double beginDate) {
        this.beginDate = beginDate;
    }

    public double getEndDate() {
        return endDate;
    }

    public void setEndDate(double endDate) {
        this.endDate = endDate;
    }

    public double getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(double creationDate) {
        this.creationDate = creationDate;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getTime() {
        return time;
    }

    public void setTime(double time) {
        this.time = time;
    }

    public double getPaceMin() {
        return paceMin;
    }

    public void setPaceMin(double paceMin) {
        this.paceMin = paceMin;
    }

    public double getPaceMax() {
        return paceMax;
    }

    public void setPaceMax(double paceMax) {
        this.paceMax = paceMax;
    }

    public double getBreakTime() {
        return breakTime;
    }

    public void setBreakTime(double breakTime) {
        this.breakTime = breakTime;
    }

    public int getRepeats() {
        return repeats;
    }

    public void setRepeats(int repeats) {
        this.repeats = repeats;
    }

    public Statistics getTarget() {
        return target;
    }

    /**
     * Stores the caller's reference, not a copy. Later fillSections writes such as averagePace
     * land in the caller's object too.
     */
    public void setTarget(Statistics target) {
        this.target = target;
    }

    public int getAcceptStatus() {
        return acceptStatus;
    }

    public void setAcceptStatus(int acceptStatus) {
        this.acceptStatus = acceptStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Statistics getCompletionValue() {
        return completionValue;
    }

    public void setCompletionValue(Statistics completionValue) {
        this.completionValue = completionValue;
    }

    public double getCompletionRate() {
        return completionRate;
    }

    public void setCompletionRate(double completionRate) {
        this.completionRate = completionRate;
    }

    /**
     * Returns the live list. Changes made through it show up in toDict and toString.
     */
    public ArrayList<String> getRunIds() {
        return runIds;
    }

    public void setRunIds(ArrayList<String> runIds) {
        this.runIds = runIds;
    }

    /**
     * Returns the live list, which fillSections clears and refills and fromDict appends to. A
     * reference kept by a caller sees those changes.
     */
    public ArrayList<Section> getSections() {
        return sections;
    }

    /**
     * The list is kept as given. A later fillSections call clears it in place, and that also
     * empties the caller's own list.
     */
    public void setSections(ArrayList<Section> sections) {
        this.sections = sections;
    }

    public String getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
    }

    /**
     * Builds a new HashMap on each call and never changes the task. The "" and 0 tests drop
     * default values, which fromDict then restores from the field initialisers. A null string
     * fails the "".equals test and is written as a null value.
     */
    public Map<String, Object> toDict() {
        Map<String, Object> hashMap = new HashMap<String, Object>();
        if(!"".equals(this.name))
           hashMap.put("name", this.name);
        if(!"".equals(this.brief))
             hashMap.put("brief", this.brief);
        if(!"".equals(this.beginHint))
            hashMap.put("beginHint", this.beginHint);
        if(!"".equals(this.endHint))
            hashMap.put("endHint", this.endHint);
        if(!"".equals(this.id))
            hashMap.put("id", this.id);
        if(!"".equals(this.userId))
            hashMap.put("userId", this.userId);
        if(!"".equals(this.taskType))
            hashMap.put("taskType", this.taskType);
        if(!"".equals(this.creator))
            hashMap.put("creator", this.creator);
        if(!"".equals(this.originalCreator))
            hashMap.put("originalCreator", this.originalCreator);
        if(!"".equals(this.distanceStyle))
            hashMap.put("distanceStyle", this.distanceStyle);
        // Each numeric field is written only when it is non-zero. A value truly set to zero is
        // therefore indistinguishable from unset after a round trip.
        if(this.isWholeDay!= 0)
            hashMap.put("isWholeDay", this.isWholeDay);
        if(this.beginDate != 0)
            hashMap.put("beginDate", this.beginDate);
        if(this.endDate != 0)
            hashMap.put("endDate", this.endDate);
        if(this.creationDate != 0)
            hashMap.put("creationDate", this.creationDate);
        if(this.distance != 0)
            hashMap.put("distance", this.distance);
        if(this.time != 0)
            hashMap.put("time", this.time);
        if(this.paceMin  != 0)
            hashMap.put("paceMin", this.paceMin);
        if(this.paceMax != 0)
            hashMap.put("paceMax", this.paceMax);
        if(this.breakTime != 0)
            hashMap.put("breakTime", this.breakTime);
        if(this.repeats != 0)
            hashMap.put("repeats", this.repeats);
        // Written even when it holds only defaults, so the map always has a "target" entry
        // produced by Statistics.toDict.
        hashMap.put("target", this.target.toDict());
        if(this.acceptStatus != 0)
            hashMap.put("acceptStatus", this.acceptStatus);
        if(this.status != 0)
            hashMap.put("status", this.status);
        // The presence test looks only at distance. A completion with time or pace but zero
        // distance is omitted.
        if(this.completionValue.getDistance() != 0)
            hashMap.put("completionValue", this.completionValue.toDict());
        if(this.completionRate != 0)
            hashMap.put("completionRate", this.completionRate);
        if(this.isSpecial != 0)
            hashMap.put("isSpecial", this.isSpecial);
        if(this.planType != 0)
            hashMap.put("planType", this.planType);
        // Copies the ids into a new list, so later changes to the map's list do not reach runIds,
        // and the other way round.
        if(!this.runIds.isEmpty()){
            ArrayList<String> mRunIds = new ArrayList<>();
            for(String str : this.runIds){
                mRunIds.add(str);
            }
            hashMap.put("runIds", mRunIds);
        }
        // Each Section is converted by its own toDict, in list order. An empty list leaves the key
        // out, and fromDict then keeps the new task's empty list.
        if(!this.sections.isEmpty()){
            List<Map<String, Object>> list = new ArrayList();
            for(Section section : this.sections) {
                list.add(section.toDict());
            }
            hashMap.put("sections", list);
        }
        // Written without a check, so even an empty string ends up in the map.
        hashMap.put("dataVersion", this.dataVersion);
        return hashMap;
    }

    /**
     * Starts from a default Task and applies only the keys present. Strings are cast directly, so
     * a non-String value throws ClassCastException. Numbers pass through Utils.getIntFromObject or
     * getDoubleFromObject, so several numeric representations can be accepted. A key present with
     * a null value becomes a null field for the string casts.
     */
    public static Task fromDict(Map<String, Object> dict) {
        Task task = new Task();
        if (dict.containsKey("name")) {
            task.setName((String) dict.get("name"));
        }
        if (dict.containsKey("brief")) {
            task.setBrief((String) dict.get("brief"));
        }
        if (dict.containsKey("distanceStyle")) {
            task.setDistanceStyle((String) dict.get("distanceStyle"));
        }
        if (dict.containsKey("beginHint")) {
            task.setBeginHint((String) dict.get("beginHint"));
        }
        if (dict.containsKey("endHint")) {
            task.setEndHint((String) dict.get("endHint"));
        }
        if (dict.containsKey("id")) {
            task.setId((String) dict.get("id"));
        }
        if (dict.containsKey("userId")) {
            task.setUserId((String) dict.get("userId"));
        }
        if (dict.containsKey("taskType")) {
            task.setTaskType((String) dict.get("taskType"));
        }
        if (dict.containsKey("creator")) {
            task.setCreator((String) dict.get("creator"));
        }
        if (dict.containsKey("originalCreator")) {
            task.setOriginalCreator((String) dict.get("originalCreator"));
        }
        if (dict.containsKey("isWholeDay")) {
            // Integer fields go through Utils.getIntFromObject and double fields through
            // Utils.getDoubleFromObject. Both accept the raw Object, so values parsed into
            // different boxed types can be read.
            task.setIsWholeDay(Utils.getIntFromObject(dict.get("isWholeDay")));
        }
        if (dict.containsKey("beginDate")) {
            task.setBeginDate(Utils.getDoubleFromObject(dict.get("beginDate")));
        }
        if (dict.containsKey("creationDate")) {
            task.setCreationDate(Utils.getDoubleFromObject(dict.get("creationDate")));
        }
        if (dict.containsKey("endDate")) {
            task.setEndDate(Utils.getDoubleFromObject(dict.get("endDate")));
        }
        if (dict.containsKey("distance")) {
            task.setDistance(Utils.getDoubleFromObject(dict.get("distance")));
        }
        if (dict.containsKey("time")) {
            task.setTime(Utils.getDoubleFromObject(dict.get("time")));
        }
        if (dict.containsKey("paceMin")) {
            task.setPaceMin(Utils.getDoubleFromObject(dict.get("paceMin")));
        }
        if (dict.containsKey("paceMax")) {
            task.setPaceMax(Utils.getDoubleFromObject(dict.get("paceMax")));
        }
        if (dict.containsKey("breakTime")) {
            task.setBreakTime(Utils.getDoubleFromObject(dict.get("breakTime")));
        }
        if (dict.containsKey("repeats")) {
            task.setRepeats(Utils.getIntFromObject(dict.get("repeats")));
        }
        if (dict.containsKey("target")) {
            // The value must be a Map; it is rebuilt through Statistics.fromDict, so the task does
            // not keep the incoming map.
            task.setTarget(Statistics.fromDict((Map<String, Object>) dict.get("target")));
        }
        if (dict.containsKey("acceptStatus")) {
            task.setAcceptStatus(Utils.getIntFromObject(dict.get("acceptStatus")));
        }
        if (dict.containsKey("status")) {
            task.setStatus(Utils.getIntFromObject(dict.get("status")));
        }

        if (dict.containsKey("completionValue")) {
            task.setCompletionValue(Statistics.fromDict((Map<String, Object>) dict.get("completionValue")));
        }
        if (dict.containsKey("completionRate")) {
            task.setCompletionRate(Utils.getDoubleFromObject(dict.get("completionRate")));
        }
        if (dict.containsKey("runIds")) {
            // Wrapped in a new ArrayList. A null value under this key makes the ArrayList
            // constructor throw NullPointerException.
            task.setRunIds(new ArrayList<>((List<String>) dict.get("runIds")));
        }
        if (dict.containsKey("sections")) {
            // Each element must be a map. The Sections are appended to the new task's empty list
            // in source order, so order survives toDict then fromDict.
            for (Map<String,Object> map : (List<Map<String,Object>>)dict.get("sections")) {
                Section section = Section.fromDict(map);
                task.getSections().add(section);
            }

        }
        // When the key is absent the default "3" stays, so older maps without a version read as
        // version 3.
        if(dict.containsKey("dataVersion")){
            task.setDataVersion((String) dict.get("dataVersion"));
        }
        if(dict.containsKey("isSpecial")){
            task.setIsSpecial(Utils.getIntFromObject(dict.get("isSpecial")));
        }
        if(dict.containsKey("planType")){
            task.setPlanType(Utils.getIntFromObject(dict.get("planType")));
        }
        return task;
    }

    /**
     * Rebuilds sections from taskType and the goal values, returning false when a needed goal is
     * zero. The list is cleared before any check, so a false result leaves no sections, except for
     * Custom. Rest sets name and beginHint but adds no sections. The mile and metric branches
     * mirror each other; they differ in split length, remainder computation and the distance
     * formatting helpers.
     */
    public boolean fillSections(){
       // Custom tasks keep whatever sections they already have, and this check comes before the
       // clear, so their list is never touched here.
       if(this.taskType.equals("Custom")){
           return true;
       }
        // The clear runs before the type checks, so a later false return still leaves sections
        // empty rather than holding the earlier content.
        if(this.sections.size() > 0)
            this.sections.clear();
        // Mile branch: full sections cover 1609.344 m each. Distance uses (int)(distance/1609.344)
        // for the count, while Achievement, LSD and Tempo take it from Utils.getMiles;
        // Utils.getMmeters supplies the remainder.
        if(this.distanceStyle.equalsIgnoreCase(AppConfig.STYLE_MILE)){
            switch(this.taskType){
                // Rest has no goal to check and adds no sections, so it always returns true with
                // an empty list.
                case "Rest":
                    this.name = "休息，是为了更好的跑步" ;
                    this.beginHint = "休息，休息是为了更好的跑步";
                    break;
                case "Easy":{ //放松跑任务
                    // Only target time is required; pace fields play no part in Easy.
                    if(this.target.getTime() == 0)
                        return false;
                    this.beginHint = "这是一个放松跑的任务，目标时间"+Utils.secondsToStringCn(this.target.getTime());
                    // Splits the goal into 300-second blocks. For a target of 1000 s, max = 3,
                    // giving three 300 s sections; the remainder 1000 % 300 = 100 is handled next.
                    int max = (int)(this.target.getTime()/(double)(60*5));
                    for (int i =0; i<max; i++){
                        Section section = new Section();
                        section.setBeginHint("第"+(i+1)+"个5分钟，控制配速要慢。");
                        section.setEndHint("完成放松跑"+(i+1)*5+"分钟");
                        section.getTarget().setTime(60.0*5);
                        this.sections.add(section);

                    }
                    // A leftover above half a second becomes one final shorter section: 1000 s
                    // adds a 100 s section, while 900 s leaves 0 and adds none. A target under 300
                    // s yields only this section.
                    if(this.target.getTime()%(60*5) > 0.5){
                        Section section = new Section();
                        section.setBeginHint("最后"+Utils.secondsToStringCn(this.target.getTime()%(60*5)));
                        section.getTarget().setTime(this.target.getTime()%(60*5));
                        section.setEndHint("完成放松跑"+Utils.secondsToStringCn(this.target.getTime()));
                        this.sections.add(section);
                    }
                    break;
                }
                // Splits time the same way as Easy, with different hint wording, then marks the
                // first and last sections.
                case "Time":{
                    if(this.target.getTime() == 0)
                        return false;
                    this.beginHint = "这是一个时间跑的任务，目标时间"+Utils.secondsToStringCn(this.target.getTime());
                    int max = (int)(this.target.getTime()/(double)(60*5));
                    for (int i =0; i<max; i++){
                        Section section = new Section();
                        section.setBeginHint("第"+(i+1)+"个5分钟，控制配速稳定。");
                        section.setEndHint("完成运动"+(i+1)*5+"分钟");
                        section.getTarget().setTime(60.0*5);
                        this.sections.add(section);

                    }
                    if(this.target.getTime()%(60*5) > 0.5){
                        Section section = new Section();
                        section.setBeginHint("最后"+Utils.secondsToStringCn(this.target.getTime()%(60*5)));
                        section.getTarget().setTime(this.target.getTime()%(60*5));
                        section.setEndHint("完成运动"+Utils.secondsToStringCn(this.target.getTime()));
                        this.sections.add(section);
                    }
                    // Needs at least two sections so the slow-start and sprint texts go on
                    // different sections. A target of 200 s yields one section and gets neither.
                    if(this.sections.size() >= 2){
                        this.sections.get(0).setBeginHint(this.sections.get(0).getBeginHint()+",一开始速度一定要慢。");
                        this.sections.get(this.sections.size()-1).setBeginHint(this.sections.get(this.sections.size()-1).getBeginHint()+"，可以适度冲刺");
                    }
                    break;
                }
                // The target distance is in metres; each full mile section gets exactly 1609.344
                // m.
                case "Distance":{
                    if(this.target.getDistance() == 0)
                        return false;
                    this.beginHint = "这是一个距离跑的任务，目标距离"+Utils.getMileString(target.getDistance());
                    // Truncates to whole miles. For 5000 m that is 3, since 3 × 1609.344 =
                    // 4828.032 and 4 miles exceed the goal.
                    int max = (int)(this.target.getDistance()/1609.344);
                    for (int i =0; i<max; i++){
                        Section section = new Section();
                        section.setBeginHint("第"+(i+1)+"英里");
                        // The last whole mile is labelled as the final mile even when a remainder
                        // section follows it.
                        if(i == max-1){
                            section.setBeginHint("最后一英里");
                        }
                        section.getTarget().setDistance(1609.344);
                        section.setEndHint((i+1)+"英里");
                        this.sections.add(section);
                    }
                    // The remainder comes from Utils.getMmeters, not from a modulo here, and a
                    // value up to 0.5 adds no section. Its endHint shows the whole target
                    // distance.
                    if(Utils.getMmeters(this.target.getDistance())> 0.5){
                        Section section = new Section();
                        section.setBeginHint("最后："+Utils.getMileString(Utils.getMmeters(this.target.getDistance())));
                        section.getTarget().setDistance(Utils.getMmeters(this.target.getDistance()));
                        section.setEndHint(Utils.getMileString(this.target.getDistance()));
                        this.sections.add(section);
                    }
                    // With two or three sections only the first and last hints are extended. From
                    // four on, the second and second-to-last are extended too; the remainder
                    // section, when present, counts as the last.
                    if(this.sections.size() >= 2){ //至少两段
                        this.sections.get(0).setBeginHint(this.sections.get(0).getBeginHint()+"一开始速度一定要慢。");
                        this.sections.get(this.sections.size()-1).setBeginHint(this.sections.get(this.sections.size()-1).getBeginHint()+"可以适度冲刺");
                        if(this.sections.size() >= 4){//至少四段
                            this.sections.get(1).setBeginHint(this.sections.get(1).getBeginHint()+"一开始速度一定要慢。");
                            this.sections.get(this.sections.size()-2).setBeginHint(this.sections.get(this.sections.size()-2).getBeginHint()+"可以逐渐提速");
                        }
                    }
                    break;
                }
                // Needs both distance and time, because the average pace is derived from them when
                // it was not given.
                case "Achievement":{
                    if(this.target.getDistance() == 0 || this.target.getTime() == 0 )
                        return false;
                    // The computed pace is written into target, so a second fillSections call sees
                    // it as non-zero and keeps it even after distance or time change.
                    if(this.target.getAveragePace() == 0){
                        this.target.setAveragePace(Utils.milePace(Utils.paceCal(this.target.getDistance(), this.target.getTime())));
                    }
                    // The graded profile starts slower and finishes faster around the average
                    // pace.
                    if(isSpecial < 1){ //普通成绩跑
                        this.beginHint = "这是一个成绩跑的任务，目标距离"+Utils.getMileString(target.getDistance())+",目标成绩"+Utils.secondsToStringCn(this.target.getTime());
                        int max = Utils.getMiles(target.getDistance());
                        for (int i =0; i<max; i++){
                            Section section = new Section();
                            // (max/2)/2 uses integer division before i/2.0 is subtracted. For max
                            // = 10 and average pace P: 5/2 = 2, giving P+2 for the first mile,
                            // P+1.5 for the second, down to P-2.5 for the tenth.
                            double paceMin = this.target.getAveragePace()+(max/2)/2-i/2.0;
                            section.setBeginHint("第"+(i+1)+"英里,目标配速："+Utils.secondsToPaceCn(paceMin));
                            if(i == max-1){
                                section.setBeginHint("最后一英里，目标配速："+Utils.secondsToPaceCn(paceMin)+"，可以适度冲刺");
                            }
                            section.getTarget().setDistance(1609.344);
                            section.setEndHint((i+1)+"英里");
                            // Sections up to index max/4 get the value as paceMax, later ones as
                            // paceMin. For max = 10, max/4 = 2, so the first three miles are
                            // capped and the rest have a floor.
                            if(i<=max/4){
                                section.getTarget().setPaceMax(paceMin);
                            }else {
                                section.getTarget().setPaceMin(paceMin);
                            }
                            this.sections.add(section);
                        }
                        // The leftover beyond whole miles becomes one more section with only a
                        // pace floor.
                        if(Utils.getMmeters(target.getDistance()) > 0.5){
                            Section section = new Section();
                            // Integer max/2 minus max gives a pace below every full section. For
                            // max = 10 it is P + 5 - 10 = P - 5.
                            double paceMin = this.target.getAveragePace()+(max/2)-max;
                            section.setBeginHint("最后："+Utils.getMileString(Utils.getMmeters(target.getDistance()))+"，目标配速"+Utils.secondsToPaceCn(paceMin)+"，可以适度冲刺");
                            section.getTarget().setDistance(Utils.getMmeters(target.getDistance()));
                            section.setEndHint(Utils.getMileString(target.getDistance()));
                            section.getTarget().setPaceMin(paceMin);
                            this.sections.add(section);
                        }
                    }else{ //特殊成绩跑
                        this.beginHint = "这是一个特定成绩跑的任务，目标距离"+Utils.getMileString(target.getDistance())+",目标成绩"+Utils.secondsToStringCn(this.target.getTime());
                        int max = Utils.getMiles(target.getDistance());
                        for (int i =0; i<max; i++){
                            Section section = new Section();
                            double paceMin = this.target.getAveragePace();
                            section.setBeginHint("第"+(i+1)+"英里,目标配速："+Utils.secondsToPaceCn(paceMin));
                            if(i == max-1){
                                section.setBeginHint("最后一英里，目标配速："+Utils.secondsToPaceCn(paceMin));
                            }
                            section.getTarget().setDistance(1609.344);
                            section.setEndHint((i+1)+"英里");
                            section.getTarget().setAveragePace(paceMin);
                            this.sections.add(section);
                        }
                        if(Utils.getMmeters(target.getDistance()) > 0.5){
                            Section section = new Section();
                            double paceMin = this.target.getAveragePace();
                            section.setBeginHint("最后："+Utils.getMileString(Utils.getMmeters(target.getDistance()))+"，目标配速"+Utils.secondsToPaceCn(paceMin));
                            section.getTarget().setDistance(Utils.getMmeters(target.getDistance()));
                            section.setEndHint(Utils.getMileString(target.getDistance()));
                            section.getTarget().setAveragePace(paceMin);
                            this.sections.add(section);
                        }
                    }
                    break;
                }
                // The top-level fields are used here, not target. All four must be non-zero, but
                // negative values pass this check.
                case "Interval":{
                    if(this.distance == 0 || this.breakTime == 0 || this.paceMin == 0|| this.repeats == 0)
                        return false;
                    // The mile branch formats the interval distance with
                    // Utils.getMileIntervalString; the metric branch prints plain metres with
                    // keepZero.
                    this.beginHint = "这是一个变速跑任务，变速距离"+Utils.getMileIntervalString(distance)+"，最低配速"+Utils.secondsToPaceCn(paceMin)+"，休息"+Utils.secondsToStringCn(breakTime)+"，循环"+repeats+"次";
                    // Each repeat adds a run section with distance and pace floor, then a rest
                    // section whose only target is time. The two go into the list before their
                    // hints are changed below, which works because the list holds the same
                    // objects.
                    for(int i=0; i<this.repeats; i++){
                        Section section = new Section();
                        section.setBeginHint("第"+(i+1)+"段变速跑开始，距离"+Utils.getMileIntervalString(distance)+"，最低配速"+Utils.secondsToPaceCn(paceMin));
                        section.setEndHint("第"+(i+1)+"段变速跑结束。");
                        section.getTarget().setDistance(distance);
                        section.getTarget().setPaceMin(paceMin);
                        Section section1 = new Section();
                        section1.getTarget().setTime(breakTime);
                        section1.setBeginHint("休息开始，休息"+Utils.secondsToStringCn(breakTime));
                        this.sections.add(section);
                        this.sections.add(section1);
                        // The last-repeat test comes first, so with repeats = 2 the second repeat
                        // takes the last-section wording and the i == 1 branch is reached only
                        // when repeats is 3 or more. With a single repeat none of these texts
                        // apply.
                        if(this.repeats >= 2){ //至少两段
                            if(i == this.repeats-1){ //最后一段
                                section.setBeginHint("最后一段变速跑开始，距离"+Utils.getMileIntervalString(distance)+"最低配速"+Utils.secondsToPaceCn(paceMin));
                                section.setEndHint("最后一段变速跑结束，太棒了！");
                                section1.setBeginHint("最后一段休息开始，休息"+Utils.secondsToStringCn(breakTime));
                            }else if(i == 0){ //第一段
                                section.setBeginHint("第"+(i+1)+"段变速跑开始，距离"+Utils.getMileIntervalString(distance)+"，最低配速"+Utils.secondsToPaceCn(paceMin)+"，第一段变速跑注意速度不要过快");
                                section1.setBeginHint("休息开始，休息"+Utils.secondsToStringCn(breakTime)+"，请降速慢走，为下一次间歇跑做准备");
                            }else if(i == 1){ //第二段
                                section1.setBeginHint(section1.getBeginHint()+"，请充分休息降低心率，如果时间不足，可以按暂停键");
                            }
                        }
                    }
                    break;
                }
                // Passes when either ascent or descent is set. Only ascent appears in the hints,
                // so a descent-only goal still builds one section showing an ascent of 0.
                case "Hill":{
                    if(this.target.getAscent() == 0 && this.target.getDescent() == 0)
                        return false;
                    this.beginHint = "这是爬坡跑任务，目标累计爬升高度:"+Utils.keepZero(this.target.getAscent())+"米";
                    Section section = new Section();
                    section.getTarget().setAscent(this.target.getAscent());
                    section.getTarget().setDescent(this.target.getDescent());
                    section.setBeginHint("目标累计爬升高度"+Utils.keepZero(this.target.getAscent())+"米");
                    section.setEndHint("目标爬升高度"+Utils.keepZero(this.target.getAscent())+"米达成。");
                    this.sections.add(section);
                    break;

                }
                // Only distance is checked. The pace bounds are used as stored, so zero bounds
                // still produce sections with shifted values.
                case "LSD":{
                    if(this.target.getDistance()== 0)
                        return false;
                    this.beginHint = "这是一个长距离慢跑任务，距离"+Utils.getMileString(this.target.getDistance())+"，配速区间:"+Utils.secondsToPaceCn(this.target.getPaceMin())+"到"+Utils.secondsToPaceCn(this.target.getPaceMax());
                    int max = Utils.getMiles(this.target.getDistance());
                    // Below five whole miles the task-level hint uses a gentler wording and the
                    // per-section offsets change.
                    if(max<5)
                        this.beginHint ="这是一个循序渐进的慢跑任务，距离"+Utils.getMileString(this.target.getDistance())+"，配速区间:"+Utils.secondsToPaceCn(this.target.getPaceMin())+"到"+Utils.secondsToPaceCn(this.target.getPaceMax());
                    for(int i=0; i<max; i++){
                        Section section = new Section();
                        // From five miles on the checks run last, first, second-to-last, second,
                        // then the rest. Paces shift by +30, +15, 0, -15 and -30 seconds. For max
                        // = 5: i0 +30, i1 +15, i2 unchanged, i3 -15, i4 -30.
                        if(max>=5) {
                            if (i == max - 1) {  //最后一英里
                                section.setBeginHint("最后一英里，配速继续提高:"+Utils.secondsToPaceCn(this.target.getPaceMin()-30)+"到"+Utils.secondsToPaceCn(this.target.getPaceMax()-30)+"，可以适度冲刺！");
                                section.getTarget().setDistance(1609.344);
                                section.getTarget().setPaceMax(this.target.getPaceMax() - 30);
                                section.getTarget().setPaceMin(this.target.getPaceMin() - 30);
                            } else if (i == 0) { //第一英里
                                section.setBeginHint("第一英里，配速:"+Utils.secondsToPaceCn(this.target.getPaceMin()+30)+"到"+Utils.secondsToPaceCn(this.target.getPaceMax()+30)+"，一开始一定要慢");
                                // This endHint is overwritten after the branches, where every full
                                // section gets its mile count.
                                section.setEndHint((i + 1) + "公里");
                                section.getTarget().setDistance(1609.344);
                                section.getTarget().setPaceMax(this.target.getPaceMax() + 30);
                                section.getTarget().setPaceMin(this.target.getPaceMin() + 30);
                            } else if (i == max - 2) {  //倒数第二英里
                                section.setBeginHint("倒数第二英里，配速加快:"+Utils.secondsToPaceCn(this.target.getPaceMin()-15)+"到"+Utils.secondsToPaceCn(this.target.getPaceMax()-15)+"，可以逐渐提速");
                                section.getTarget().setDistance(1609.344);
                                section.getTarget().setPaceMax(this.target.getPaceMax() - 15);
                                section.getTarget().setPaceMin(this.target.getPaceMin() - 15);
                            } else if (i == 1) {  //第二英里
                                section.setBeginHint("第二英里，配速区间:"+Utils.secondsToPaceCn(this.target.getPaceMin()+15)+"到"+Utils.secondsToPaceCn(this.target.getPaceMax()+15)+"，需要控制配速，不能快");
                                section.getTarget().setDistance(1609.344);
                                section.getTarget().setPaceMax(this.target.getPaceMax() + 15);
                                section.getTarget().setPaceMin(this.target.getPaceMin() + 15);
                            } else {
                                section.setBeginHint("第" + (i + 1) + "英里，配速：" + Utils.secondsToPaceCn(this.target.getPaceMin()) + "到" + Utils.secondsToPaceCn(this.target.getPaceMax()) + "，保持配速稳定，不要提速");
                                section.getTarget().setDistance(1609.344);
                                section.getTarget().setPaceMax(this.target.getPaceMax());
                                section.getTarget().setPaceMin(this.target.getPaceMin());
                            }
                        }else {
                            // Below five miles: a single mile keeps the base range, otherwise the
                            // last is 15 faster and the first 15 slower, and the middle sections
                            // keep the base range.
                            if(i == max-1){ //最后一段
                                if(max == 1){  //一英里
                                    section.setBeginHint("最初的一英里，配速:"+Utils.secondsToPaceCn(this.target.getPaceMin())+"到"+Utils.secondsToPaceCn(this.target.getPaceMax())+"，请注意要轻松完成");
                                    section.getTarget().setDistance(1609.344);
                                    section.getTarget().setPaceMax(this.target.getPaceMax());
                                    section.getTarget().setPaceMin(this.target.getPaceMin());
                                }else {
                                    section.setBeginHint("最后一英里，配速提高:"+Utils.secondsToPaceCn(this.target.getPaceMin()-15)+"到"+Utils.secondsToPaceCn(this.target.getPaceMax()-15)+"，可以适度冲刺");
                                    section.getTarget().setDistance(1609.344);
                                    section.getTarget().setPaceMax(this.target.getPaceMax() - 15);
                                    section.getTarget().setPaceMin(this.target.getPaceMin() - 15);
                                }
                            }else if(i==0){  //第一英里
                                section.setBeginHint("第一英里，配速:"+Utils.secondsToPaceCn(this.target.getPaceMin()+15)+"到"+Utils.secondsToPaceCn(this.target.getPaceMax()+15)+"，一开始一定要慢");
                                section.setEndHint((i+1)+"公里");
                                section.getTarget().setDistance(1609.344);
                                section.getTarget().setPaceMax(this.target.getPaceMax() + 15);
                                section.getTarget().setPaceMin(this.target.getPaceMin() + 15);
                            }else {
                                section.setBeginHint("第" + (i + 1) + "英里，配速：" + Utils.secondsToPaceCn(this.target.getPaceMin()) + "到" + Utils.secondsToPaceCn(this.target.getPaceMax()) + "，保持配速稳定，不要提速");
                                section.getTarget().setDistance(1609.344);
                                section.getTarget().setPaceMax(this.target.getPaceMax());
                                section.getTarget().setPaceMin(this.target.getPaceMin());
                            }
                        }
                        section.setEndHint((i+1)+"英里");
                        this.sections.add(section);
                    }
                    // The remainder section always gets the -30 range and counts as the final
                    // sprint, even after a full last section that already took -30 or -15.
                    if(Utils.getMmeters(this.target.getDistance()) > 0.5){
                        Section section = new Section();
                        section.setBeginHint("最后："+Utils.getMileString(Utils.getMmeters(this.target.getDistance()))+"，配速："+Utils.secondsToPaceCn(this.target.getPaceMin()-30)+"到"+ Utils.secondsToPaceCn(this.target.getPaceMax()-30)+"，可以适度冲刺");
                        section.getTarget().setDistance(Utils.getMmeters(this.target.getDistance()));
                        section.getTarget().setPaceMax(this.target.getPaceMax() - 30);
                        section.getTarget().setPaceMin(this.target.getPaceMin() - 30);
                        section.setEndHint(Utils.getMileString(this.target.getDistance()));
                        this.sections.add(section);
                    }
                    break;

                }
                // Needs distance and target.paceMin; target.paceMax is not used.
                case "Tempo":{
                    if(this.target.getDistance() == 0 || this.target.getPaceMin() == 0)
                        return false;
                    this.beginHint = "这是一个节奏跑任务，距离"+Utils.getMileString(this.target.getDistance())+",目标配速"+Utils.secondsToPaceCn(this.target.getPaceMin());
                    int max = Utils.getMiles(target.getDistance());
                    for (int i =0; i<max; i++) {
                        Section section = new Section();
                        // max/2 - i is integer arithmetic added to the base pace, so paces step by
                        // one per section. For max = 5 and base T: T+2, T+1, T, T-1, T-2.
                        double paceMin = this.target.getPaceMin()+(max/2-i);
                        section.setBeginHint("第"+(i+1)+"英里,目标配速："+Utils.secondsToPaceCn(paceMin));
                        section.setEndHint((i+1)+"英里");
                        section.getTarget().setDistance(1609.344);
                        section.getTarget().setPaceMin(paceMin);
                        // Separate ifs rather than else-if: with max = 2 both ends are marked,
                        // from four on the second and second-to-last are marked as well, and max =
                        // 3 marks only the ends.
                        if(max>=2) { //两英里
                            if (i == 0) {
                                section.setBeginHint("第" + (i + 1) + "英里,目标配速：" + Utils.secondsToPaceCn(paceMin) + "，一开始要控制速度，不能过快");
                            }
                            if (i == max - 1) {
                                section.setBeginHint("第" + (i + 1) + "英里,目标配速：" + Utils.secondsToPaceCn(paceMin) + "，最后一英里可以加速冲刺");
                            }
                            if (max >= 4) {  //四英里
                                if (i == 1) {
                                    section.setBeginHint("第" + (i + 1) + "英里,目标配速：" + Utils.secondsToPaceCn(paceMin) + "，要控制速度，不能过快");
                                }
                                if (i == max - 2) {
                                    section.setBeginHint("第" + (i + 1) + "英里,目标配速：" + Utils.secondsToPaceCn(paceMin) + "，倒数第二英里可以逐渐提速");
                                }
                            }
                        }
                        this.sections.add(section);

                    }
                    // The remainder gets base + (max/2 - max), one or more below the last full
                    // section. For max = 5 it is T + 2 - 5 = T - 3.
                    if(Utils.getMmeters(this.target.getDistance()) > 0.5){
                        Section section = new Section();
                        double paceMin = this.target.getPaceMin()+((double)(max/2)-max);
                        section.setBeginHint("最后："+Utils.getMileString(Utils.getMmeters(this.target.getDistance()))+"，目标配速"+Utils.secondsToPaceCn(paceMin)+"，可以全力冲刺");
                        section.setEndHint(Utils.getMileString(this.target.getDistance()));
                        section.getTarget().setDistance(Utils.getMmeters(this.target.getDistance()));
                        section.getTarget().setPaceMin(paceMin);
                        this.sections.add(section);
                    }
                    break;
                }
                // The top-level distance is the longest level and each later level is about half
                // the previous one. The repeats field sets how many levels are built.
                case "Pyramid":{
                    if(this.distance == 0 || this.breakTime == 0 || this.paceMin == 0|| this.repeats == 0)
                        return false;
                    this.beginHint = "这是一个倒金字塔跑任务，最远距离"+Utils.getKMU(this.distance)+"，最慢配速"+Utils.secondsToPaceCn(paceMin)+"，最长休息"+Utils.secondsToStringCn(breakTime)+"，塔级层数"+repeats+"层";
                    for(int i=0; i<repeats; i++){
                        Section section = new Section();
                        double mDistance=0;
                        double paceMin;
                        double breakTime100m;
                        double breakTime3000m;
                        // Halves per level and rounds to the nearest 100 m by adding 50 before
                        // truncating. For distance 3000: 3000, 1500, 800, 400, 200, 100, then
                        // 46.875 + 50 truncates to 0.
                        mDistance = (int)((distance/Math.pow(2, i)+50)/100)*100;  //100米的倍数
                        // The floor keeps deep levels at 100 m, so in the 3000 m example every
                        // level from the seventh on stays at 100 m.
                        if(mDistance < 100){
                            mDistance = 100;
                        }
                        // The loop-local paceMin shadows the field: each level's pace comes from
                        // Utils.getPace given that level's distance, the constant 0.954, the base
                        // pace and the longest distance. The base field itself is never changed.
                        paceMin= Utils.getPace(mDistance, 0.954, this.paceMin, distance);
                        // Only levels of 3000 m or more scale the rest by distance, with a floor
                        // of 180. For distance 5000 and breakTime 300: 300 / 5000 × 5000 = 300.
                        if(mDistance >= 3000){
                            breakTime100m = breakTime/this.distance* mDistance;  //按比例
                            if(breakTime100m <= 180){
                                breakTime100m = 180;
                            }
                        }else {
                            // Shorter levels share one value, breakTime scaled to 3000 m and
                            // raised to at least 180. With breakTime 120 and distance 3000 it
                            // comes to 120 and is raised to 180.
                            breakTime3000m = breakTime / this.distance * 3000.0;  //3000米的休息时间
                            if(breakTime3000m <= 180){ //最小三分钟
                                breakTime3000m = 180;
                            }
                            double temp = (paceMin*mDistance)/1000.0;   //按该配速跑完当前距离的用时
                            // Below 1000 m the rest becomes the level's running time when that is
                            // shorter. If getPace gave 240 for an 800 m level, temp = 240 × 800 /
                            // 1000 = 192, under 300, so the rest is 192.
                            if(mDistance < 1000 && temp< (breakTime3000m)){ //距离小于1000米且跑完用时短于休息时间时，休息时间取跑完用时
                                breakTime100m = paceMin*mDistance/1000.0;
                            }else {
                                breakTime100m = breakTime3000m;
                            }
                        }
                        section.getTarget().setDistance(mDistance);
                        section.getTarget().setPaceMin(paceMin);
                        // The hint reads distance and pace back from the section's target, so it
                        // shows exactly what was stored.
                        section.setBeginHint("第"+(i+1)+"段变速跑开始，距离"+Utils.getKMU(section.getTarget().getDistance())+"，最低配速"+Utils.secondsToPaceCn(section.getTarget().getPaceMin()));
                        section.setEndHint("第"+(i+1)+"段变速跑结束。");
                        Section section1 = new Section();
                        section1.getTarget().setTime(breakTime100m);
                        section1.setBeginHint("休息开始，休息"+Utils.secondsToStringCn(breakTime100m));
                        this.sections.add(section);
                        this.sections.add(section1);

                        // Same end-first ordering as Interval: with two levels the second takes
                        // the last-level text, and the i == 1 rest text appears only with three or
                        // more levels.
                        if(this.repeats >= 2){
                            if(i == this.repeats-1){ //最后一段
                                section.setBeginHint("最后一段变速跑开始，距离"+Utils.getKMU(mDistance)+",最低配速"+Utils.secondsToPaceCn(paceMin));
                                section.setEndHint("最后一段变速跑结束，太棒了！");
                                section1.setBeginHint("最后一段休息开始，休息"+Utils.secondsToStringCn(breakTime100m));
                            }else if(i == 0){
                                section.setBeginHint("第"+(i+1)+"段变速跑开始，距离"+Utils.keepZero(mDistance)+"米，最低配速"+Utils.secondsToPaceCn(paceMin)+"，倒金字塔跑强度较大，注意第一段变速跑速度不要过快。");
                                section1.setBeginHint(section1.getBeginHint()+"，请降速慢跑，为下一段间歇跑做准备");
                            }else if(i == 1){
                                section1.setBeginHint(section1.getBeginHint()+"，请充分休息降低心率，如果时间不足，可以按暂停键");
                            }
                        }

                    }
                    break;

                }
                // Builds the same run-plus-rest pairs as Interval, with its own hint wording, and
                // requires the same four top-level fields.
                case "Pickup":{
                    if(this.distance == 0 || this.breakTime == 0 || this.paceMin == 0|| this.repeats == 0)
                        return false;
                    this.beginHint = "这是一个提速跑任务，提速距离"+Utils.getMileIntervalString(distance)+"，最低配速"+Utils.secondsToPaceCn(paceMin)+"，休息"+Utils.secondsToStringCn(breakTime)+"，循环"+repeats+"次";
                    for(int i=0; i<this.repeats; i++){
                        Section section = new Section();
                        section.setBeginHint("第"+(i+1)+"段提速跑开始，距离"+Utils.getMileIntervalString(distance)+"，最低配速"+Utils.secondsToPaceCn(paceMin));
                        section.setEndHint("第"+(i+1)+"段提速跑结束。");
                        section.getTarget().setDistance(distance);
                        section.getTarget().setPaceMin(paceMin);
                        Section section1 = new Section();
                        section1.getTarget().setTime(breakTime);
                        section1.setBeginHint("休息开始，休息"+Utils.secondsToStringCn(breakTime));
                        this.sections.add(section);
                        this.sections.add(section1);
                        if(this.repeats >= 2){ //至少两段
                            if(i == this.repeats-1){ //最后一段
                                section.setBeginHint("最后一段提速跑开始，距离"+Utils.getMileIntervalString(distance)+"，最低配速"+Utils.secondsToPaceCn(paceMin));
                                section.setEndHint("最后一段提速跑结束，太棒了！");
                                section1.setBeginHint("最后一段休息开始，休息"+Utils.secondsToStringCn(breakTime));
                            }else if(i == 0){ //第一段
                                section.setBeginHint("第"+(i+1)+"段变速跑开始，距离"+Utils.getMileIntervalString(distance)+"，最低配速"+Utils.secondsToPaceCn(paceMin)+"，第一段变速跑注意速度不要过快");
                                section1.setBeginHint(section1.getBeginHint()+"，请降速慢跑，为下一段间歇跑做准备");
                            }else if(i == 1){ //第二段
                                section1.setBeginHint(section1.getBeginHint()+"，请充分休息降低心率，如果时间不足，可以按暂停键");
                            }
                        }
                    }
                    break;

                }
                // Also run-plus-rest pairs. Both unit branches print the distance in plain metres
                // with keepZero, even on the mile path.
                case "Yasso":{
                    if(this.distance == 0 || this.breakTime == 0 || this.paceMin == 0|| this.repeats == 0)
                        return false;
                    this.beginHint = "这是一个亚索"+Utils.keepZero(distance)+"任务，亚索距离"+Utils.keepZero(distance)+"米，最低配速"+Utils.secondsToPaceCn(paceMin)+"，休息"+Utils.secondsToStringCn(breakTime)+"，循环"+repeats+"次";
                    for(int i=0; i<this.repeats; i++){
                        Section section = new Section();
                        section.setBeginHint("第"+(i+1)+"段变速跑开始，距离"+Utils.keepZero(distance)+"米，最低配速"+Utils.secondsToPaceCn(paceMin));
                        section.setEndHint("第"+(i+1)+"段变速跑结束。");
                        section.getTarget().setDistance(distance);
                        section.getTarget().setPaceMin(paceMin);
                        Section section1 = new Section();
                        section1.getTarget().setTime(breakTime);
                        section1.setBeginHint("休息开始，休息"+Utils.secondsToStringCn(breakTime));
                        this.sections.add(section);
                        this.sections.add(section1);
                        if(this.repeats >= 2){ //至少两段
                            if(i == this.repeats-1){ //最后一段
                                section.setBeginHint("最后一段变速跑开始，距离"+Utils.keepZero(distance)+"米，最低配速"+Utils.secondsToPaceCn(paceMin));
                                section.setEndHint("最后一段变速跑结束，太棒了！");
                                section1.setBeginHint("最后一段休息开始，休息"+Utils.secondsToStringCn(breakTime));
                            }else if(i == 0){ //第一段
                                section.setBeginHint("第"+(i+1)+"段变速跑开始，距离"+Utils.keepZero(distance)+"米，最低配速"+Utils.secondsToPaceCn(paceMin)+"，第一段变速跑注意速度不要过快");
                                section1.setBeginHint(section1.getBeginHint()+"，请降速慢跑，为下一段间歇跑做准备");
                            }else if(i == 1){ //第二段
                                section1.setBeginHint(section1.getBeginHint()+"，请充分休息降低心率，如果时间不足，可以按暂停键");
                            }
                        }
                    }
                    break;
                }
                // beginHint is assigned before the check, so a false return still leaves it
                // changed. Either stride or cadence alone is enough to build the single section.
                case "Stride":{
                    this.beginHint = "这是一个步幅步频的训练任务";
                    if(this.target.getAverageStride() == 0 && this.target.getAverageCadence() == 0)
                        return false;
                    Section section = new Section();
                    section.getTarget().setAverageStride(this.target.getAverageStride());
                    section.getTarget().setAverageCadence(this.target.getAverageCadence());
                    section.setBeginHint("目标步频每分钟"+Utils.keepZero(this.target.getAverageCadence())+"，目标步幅"+Utils.keepZero(this.target.getAverageStride())+"厘米");
                    this.sections.add(section);
                    break;
                }
            }
        }else{ //中文单位
            switch(this.taskType){
                case "Rest":
                    this.name = "休息，是为了更好的跑步" ;
                    this.beginHint = "休息，休息是为了更好的跑步";
                    break;
                // Same 300-second splitting as the mile branch, since time does not depend on
                // distance units.
                case "Easy":{ //放松跑任务
                    if(this.target.getTime() == 0)
                        return false;
                    this.beginHint = "这是一个放松跑的任务，目标时间"+Utils.secondsToStringCn(this.target.getTime());
                    int max = (int)(this.target.getTime()/(double)(60*5));
                    for (int i =0; i<max; i++){
                        Section section = new Section();
                        section.setBeginHint("第"+(i+1)+"个5分钟，控制配速要慢。");
                        section.setEndHint("完成放松跑"+(i+1)*5+"分钟");
                        section.getTarget().setTime(60.0*5);
                        this.sections.add(section);

                    }
                    if(this.target.getTime()%(60*5) > 0.5){
                        Section section = new Section();
                        section.setBeginHint("最后"+Utils.secondsToStringCn(this.target.getTime()%(60*5)));
                        section.getTarget().setTime(this.target.getTime()%(60*5));
                        section.setEndHint("完成放松跑"+Utils.secondsToStringCn(this.target.getTime()));
                        this.sections.add(section);
                    }
                    break;
                }
                // Same time split and end markings as in the mile branch.
                case "Time":{
                    if(this.target.getTime() == 0)
                        return false;
                    this.beginHint = "这是一个时间跑的任务，目标时间"+Utils.secondsToStringCn(this.target.getTime());
                    int max = (int)(this.target.getTime()/(double)(60*5));
                    for (int i =0; i<max; i++){
                        Section section = new Section();
                        section.setBeginHint("第"+(i+1)+"个5分钟，控制配速稳定。");
                        section.setEndHint("完成运动"+(i+1)*5+"分钟");
                        section.getTarget().setTime(60.0*5);
                        this.sections.add(section);

                    }
                    if(this.target.getTime()%(60*5) > 0.5){
                        Section section = new Section();
                        section.setBeginHint("最后"+Utils.secondsToStringCn(this.target.getTime()%(60*5)));
                        section.getTarget().setTime(this.target.getTime()%(60*5));
                        section.setEndHint("完成运动"+Utils.secondsToStringCn(this.target.getTime()));
                        this.sections.add(section);
                    }
                    if(this.sections.size() >= 2){
                        this.sections.get(0).setBeginHint(this.sections.get(0).getBeginHint()+",一开始速度一定要慢。");
                        this.sections.get(this.sections.size()-1).setBeginHint(this.sections.get(this.sections.size()-1).getBeginHint()+"，可以适度冲刺");
                    }
                    break;
                }
                // Truncates to whole kilometres and puts the rest in a final section. For 5300 m:
                // five 1000 m sections plus 300 m, six in all, so all four markings apply.
                case "Distance":{
                    if(this.target.getDistance() == 0)
                        return false;
                    this.beginHint = "这是一个距离跑的任务，目标距离"+Utils.getKMU(this.target.getDistance());
                    int max = (int)(this.target.getDistance()/1000.0);
                    for (int i =0; i<max; i++){
                        Section section = new Section();
                        section.setBeginHint("第"+(i+1)+"公里");
                        if(i == max-1){
                            section.setBeginHint("最后一公里");
                        }
                        section.getTarget().setDistance(1000.0);
                        section.setEndHint((i+1)+"公里");
                        this.sections.add(section);
                    }
                    // The remainder is taken with % 1000.0 here instead of Utils.getMmeters; a
                    // leftover up to 0.5 m adds no section.
                    if(this.target.getDistance()%1000.0 > 0.5){
                        Section section = new Section();
                        section.setBeginHint("最后："+Utils.getKMU(this.target.getDistance()%1000.0));
                        section.getTarget().setDistance(this.target.getDistance()%1000);
                        section.setEndHint(Utils.getKMU(this.target.getDistance()));
                        this.sections.add(section);
                    }
                    // In the 5300 m example the second-to-last section is the fifth kilometre,
                    // already labelled as the last kilometre, and the 300 m remainder gets the
                    // sprint text.
                    if(this.sections.size() >= 2){ //至少两段
                        this.sections.get(0).setBeginHint(this.sections.get(0).getBeginHint()+"一开始速度一定要慢。");
                        this.sections.get(this.sections.size()-1).setBeginHint(this.sections.get(this.sections.size()-1).getBeginHint()+"可以适度冲刺");
                        if(this.sections.size() >= 4){//至少四段
                            this.sections.get(1).setBeginHint(this.sections.get(1).getBeginHint()+"一开始速度一定要慢。");
                            this.sections.get(this.sections.size()-2).setBeginHint(this.sections.get(this.sections.size()-2).getBeginHint()+"可以逐渐提速");
                        }
                    }
                    break;
                }
                // Metric Achievement: the same profile formulas as the mile branch, with 1000 m
                // sections.
                case "Achievement":{
                    if(this.target.getDistance() == 0 || this.target.getTime() == 0 )
                        return false;
                    // Unlike the mile branch, Utils.paceCal's result is stored directly, without
                    // passing through Utils.milePace.
                    if(this.target.getAveragePace() == 0){
                        this.target.setAveragePace(Utils.paceCal(this.target.getDistance(), this.target.getTime()));
                    }
                    if(isSpecial < 1){ //普通成绩跑
                        this.beginHint = "这是一个成绩跑的任务，目标距离"+Utils.getKMU(this.target.getDistance())+",目标成绩"+Utils.secondsToStringCn(this.target.getTime());
                        // For a 3000 m goal, max = 3: (3/2)/2 = 0, so paces run P, P-0.5, P-1, and
                        // max/4 = 0 caps only the first.
                        int max = (int)((this.target.getDistance())/1000.0);
                        for (int i =0; i<max; i++){
                            Section section = new Section();
                            double paceMin = this.target.getAveragePace()+(max/2)/2-i/2.0;
                            section.setBeginHint("第"+(i+1)+"公里,目标配速："+Utils.secondsToPaceCn(paceMin));
                            if(i == max-1){
                                section.setBeginHint("最后一公里，目标配速："+Utils.secondsToPaceCn(paceMin)+"，可以适度冲刺");
                            }
                            section.getTarget().setDistance(1000.0);
                            section.setEndHint((i+1)+"公里");
                            if(i<=max/4){
                                section.getTarget().setPaceMax(paceMin);
                            }else {
                                section.getTarget().setPaceMin(paceMin);
                            }
                            this.sections.add(section);
                        }
                        // For a 10500 m goal the leftover 500 m gets P + 5 - 10 = P - 5 as its
                        // floor, matching the mile branch's formula.
                        if(this.target.getDistance()%1000.0 > 0.5){
                            Section section = new Section();
                            double paceMin = this.target.getAveragePace()+(max/2)-max;
                            section.setBeginHint("最后："+Utils.getKMU(this.target.getDistance()%1000)+"，目标配速"+Utils.secondsToPaceCn(paceMin)+"，可以适度冲刺");
                            section.getTarget().setDistance(this.target.getDistance()%1000.0);
                            section.setEndHint(Utils.getKMU(this.target.getDistance()));
                            section.getTarget().setPaceMin(paceMin);
                            this.sections.add(section);
                        }
                    }else{ //特殊成绩跑
                        this.beginHint = "这是一个特定成绩跑的任务，目标距离"+Utils.getKMU(this.target.getDistance())+",目标成绩"+Utils.secondsToStringCn(this.target.getTime());
                        int max = (int)(this.target.getDistance()/1000.0);
                        for (int i =0; i<max; i++){
                            Section section = new Section();
                            double paceMin = this.target.getAveragePace();
                            section.setBeginHint("第"+(i+1)+"公里,目标配速："+Utils.secondsToPaceCn(paceMin));
                            if(i == max-1){
                                section.setBeginHint("最后一公里，目标配速："+Utils.secondsToPaceCn(paceMin));
                            }
                            section.getTarget().setDistance(1000.0);
                            section.setEndHint((i+1)+"公里");
                            section.getTarget().setAveragePace(paceMin);
                            this.sections.add(section);
                        }
                        if(this.target.getDistance()%1000.0 > 0.5){
                            Section section = new Section();
                            double paceMin = this.target.getAveragePace();
                            section.setBeginHint("最后："+Utils.getKMU(this.target.getDistance()%1000)+"，目标配速"+Utils.secondsToPaceCn(paceMin));
                            section.getTarget().setDistance(this.target.getDistance()%1000);
                            section.setEndHint(Utils.getKMU(this.target.getDistance()));
                            section.getTarget().setAveragePace(paceMin);
                            this.sections.add(section);
                        }
                    }
                    break;
                }
                // Same pairs and checks as the mile Interval; hints print metres through keepZero.
                case "Interval":{
                    if(this.distance == 0 || this.breakTime == 0 || this.paceMin == 0|| this.repeats == 0)
                        return false;
                    this.beginHint = "这是一个变速跑任务，变速距离"+Utils.keepZero(distance)+"米，最低配速"+Utils.secondsToPaceCn(paceMin)+"，休息"+Utils.secondsToStringCn(breakTime)+"，循环"+repeats+"次";
                    for(int i=0; i<this.repeats; i++){
                        Section section = new Section();
                        section.setBeginHint("第"+(i+1)+"段变速跑开始，距离"+Utils.keepZero(distance)+"米，最低配速"+Utils.secondsToPaceCn(paceMin));
                        section.setEndHint("第"+(i+1)+"段变速跑结束。");
                        section.getTarget().setDistance(distance);
                        section.getTarget().setPaceMin(paceMin);
                        Section section1 = new Section();
                        section1.getTarget().setTime(breakTime);
                        section1.setBeginHint("休息开始，休息"+Utils.secondsToStringCn(breakTime));
                        this.sections.add(section);
                        this.sections.add(section1);
                        if(this.repeats >= 2){ //至少两段
                            if(i == this.repeats-1){ //最后一段
                                section.setBeginHint("最后一段变速跑开始，距离"+Utils.keepZero(distance)+"米最低配速"+Utils.secondsToPaceCn(paceMin));
                                section.setEndHint("最后一段变速跑结束，太棒了！");
                                section1.setBeginHint("最后一段休息开始，休息"+Utils.secondsToStringCn(breakTime));
                            }else if(i == 0){ //第一段
                                section.setBeginHint("第"+(i+1)+"段变速跑开始，距离"+Utils.keepZero(distance)+"米，最低配速"+Utils.secondsToPaceCn(paceMin)+"，第一段变速跑注意速度不要过快");
                                section1.setBeginHint("休息开始，休息"+Utils.secondsToStringCn(breakTime)+"，请降速慢走，为下一次间歇跑做准备");
                            }else if(i == 1){ //第二段
                                // Sets the full text rather than appending, but it starts from the
                                // same base text, so the result equals the mile branch's appended
                                // form.
                                section1.setBeginHint("休息开始，休息"+Utils.secondsToStringCn(breakTime)+"，请充分休息降低心率，如果时间不足，可以按暂停键");
                            }
                        }
                    }
                    break;
                }
                // Same one-section climb goal as the mile branch; the metre heights do not depend
                // on distanceStyle.
                case "Hill":{
                    if(this.target.getAscent() == 0 && this.target.getDescent() == 0)
                        return false;
                    this.beginHint = "这是爬坡跑任务，目标累计爬升高度:"+Utils.keepZero(this.target.getAscent())+"米";
                    Section section = new Section();
                    section.getTarget().setAscent(this.target.getAscent());
                    section.getTarget().setDescent(this.target.getDescent());
                    section.setBeginHint("目标累计爬升高度"+Utils.keepZero(this.target.getAscent())+"米");
                    section.setEndHint("目标爬升高度"+Utils.keepZero(this.target.getAscent())+"米达成。");
                    this.sections.add(section);
                    break;

                }
                // Same pace offset scheme as the mile LSD with kilometre sections. The count is
                // taken with (int)(distance / 1000.0), so a goal under 1000 m leaves only the
                // remainder section.
                case "LSD":{
                    if(this.target.getDistance()== 0)
                        return false;
                    this.beginHint = "这是一个长距离慢跑任务，距离"+Utils.getKMU(this.target.getDistance())+"，配速区间:"+Utils.secondsToPaceCn(this.target.getPaceMin())+"到"+Utils.secondsToPaceCn(this.target.getPaceMax());
                    int max = (int)(this.target.getDistance()/1000.0);
                    if(max<5)
                        this.beginHint ="这是一个循序渐进的慢跑任务，距离"+Utils.getKMU(this.target.getDistance())+"，配速区间:"+Utils.secondsToPaceCn(this.target.getPaceMin())+"到"+Utils.secondsToPaceCn(this.target.getPaceMax());
                    for (int i=0; i<max; i++){
                        Section section = new Section();
                        if(max>=5) {
                            if (i == max - 1) {  //最后一公里
                                section.setBeginHint("最后一公里，配速继续提高:"+Utils.secondsToPaceCn(this.target.getPaceMin()-30)+"到"+Utils.secondsToPaceCn(this.target.getPaceMax()-30)+"，可以适度冲刺！");
                                section.getTarget().setDistance(1000.0);
                                section.getTarget().setPaceMax(this.target.getPaceMax() - 30);
                                section.getTarget().setPaceMin(this.target.getPaceMin() - 30);
                            } else if (i == 0) { //第一公里
                                section.setBeginHint("第一公里，配速:"+Utils.secondsToPaceCn(this.target.getPaceMin()+30)+"到"+Utils.secondsToPaceCn(this.target.getPaceMax()+30)+"，一开始一定要慢");
                                section.setEndHint((i + 1) + "公里");
                                section.getTarget().setDistance(1000.0);
                                section.getTarget().setPaceMax(this.target.getPaceMax() + 30);
                                section.getTarget().setPaceMin(this.target.getPaceMin() + 30);
                            } else if (i == max - 2) {  //倒数第二公里
                                section.setBeginHint("倒数第二公里，配速加快:"+Utils.secondsToPaceCn(this.target.getPaceMin()-15)+"到"+Utils.secondsToPaceCn(this.target.getPaceMax()-15)+"，可以逐渐提速");
                                section.getTarget().setDistance(1000);
                                section.getTarget().setPaceMax(this.target.getPaceMax() - 15);
                                section.getTarget().setPaceMin(this.target.getPaceMin() - 15);
                            } else if (i == 1) {  //第二公里
                                section.setBeginHint("第二公里，配速区间:"+Utils.secondsToPaceCn(this.target.getPaceMin()+15)+"到"+Utils.secondsToPaceCn(this.target.getPaceMax()+15)+"，需要控制配速，不能快");
                                section.getTarget().setDistance(1000);
                                section.getTarget().setPaceMax(this.target.getPaceMax() + 15);
                                section.getTarget().setPaceMin(this.target.getPaceMin() + 15);
                            } else {
                                section.setBeginHint("第" + (i + 1) + "公里，配速：" + Utils.secondsToPaceCn(this.target.getPaceMin()) + "到" + Utils.secondsToPaceCn(this.target.getPaceMax()) + "，保持配速稳定，不要提速");
                                section.getTarget().setDistance(1000);
                                section.getTarget().setPaceMax(this.target.getPaceMax());
                                section.getTarget().setPaceMin(this.target.getPaceMin());
                            }
                        }else {
                            if(i == max-1){ //最后一段
                                if(max == 1) { //一公里
                                    section.setBeginHint("最初的一公里，配速："+Utils.secondsToPaceCn(this.target.getPaceMin())+"到"+Utils.secondsToPaceCn(this.target.getPaceMax())+"，请注意要轻松完成");
                                    section.getTarget().setDistance(1000);
                                    section.getTarget().setPaceMax(this.target.getPaceMax());
                                    section.getTarget().setPaceMin(this.target.getPaceMin());
                                }else {
                                    section.setBeginHint("最后一公里，配速提高:"+Utils.secondsToPaceCn(this.target.getPaceMin()-15)+"到"+Utils.secondsToPaceCn(this.target.getPaceMax()-15)+"，可以适度冲刺");
                                    section.getTarget().setDistance(1000);
                                    section.getTarget().setPaceMax(this.target.getPaceMax() - 15);
                                    section.getTarget().setPaceMin(this.target.getPaceMin() - 15);
                                }
                            }else if(i==0){  //第一公里
                                section.setBeginHint("第一公里，配速:"+Utils.secondsToPaceCn(this.target.getPaceMin()+15)+"到"+Utils.secondsToPaceCn(this.target.getPaceMax()+15)+"，一开始一定要慢");
                                section.setEndHint((i+1)+"公里");
                                section.getTarget().setDistance(1000);
                                section.getTarget().setPaceMax(this.target.getPaceMax() + 15);
                                section.getTarget().setPaceMin(this.target.getPaceMin() + 15);
                            }else {
                                section.setBeginHint("第" + (i + 1) + "公里，配速：" + Utils.secondsToPaceCn(this.target.getPaceMin()) + "到" + Utils.secondsToPaceCn(this.target.getPaceMax()) + "，保持配速稳定，不要提速");
                                section.getTarget().setDistance(1000);
                                section.getTarget().setPaceMax(this.target.getPaceMax());
                                section.getTarget().setPaceMin(this.target.getPaceMin());
                            }
                        }
                        // Overwrites every endHint set inside the branches, so the first
                        // kilometre's earlier endHint has no effect.
                        section.setEndHint((i+1)+"公里");
                        this.sections.add(section);
                    }
                    // The remainder again takes the -30 range and counts as the final sprint
                    // section.
                    if(this.target.getDistance()%1000 > 0.5){
                        Section section = new Section();
                        section.setBeginHint("最后："+Utils.getKMU(this.target.getDistance()%1000)+"，配速："+Utils.secondsToPaceCn(this.target.getPaceMin()-30)+"到"+ Utils.secondsToPaceCn(this.target.getPaceMax()-30)+"，可以适度冲刺");
                        section.getTarget().setDistance(this.target.getDistance()%1000);
                        section.getTarget().setPaceMax(this.target.getPaceMax() - 30);
                        section.getTarget().setPaceMin(this.target.getPaceMin() - 30);
                        section.setEndHint(Utils.getKMU(this.target.getDistance()));
                        this.sections.add(section);
                    }
                    break;

                }
                // Metric Tempo: one-second steps per kilometre around target.paceMin, with the
                // same hint rules for two and four sections.
                case "Tempo":{
                    if(this.target.getDistance() == 0 || this.target.getPaceMin() == 0)
                        return false;
                    this.beginHint = "这是一个节奏跑任务，距离"+Utils.getKMU(this.target.getDistance())+",目标配速"+Utils.secondsToPaceCn(this.target.getPaceMin());
                    int max = (int)(this.target.getDistance()/1000.0);
                    for (int i =0; i<max; i++) {
                        Section section = new Section();
                        double paceMin = this.target.getPaceMin()+(max/2-i);
                        section.setBeginHint("第"+(i+1)+"公里,目标配速："+Utils.secondsToPaceCn(paceMin));
                        section.setEndHint((i+1)+"公里");
                        section.getTarget().setDistance(1000.0);
                        section.getTarget().setPaceMin(paceMin);
                        if(max>=2) { //两公里
                            if (i == 0) {
                                section.setBeginHint("第" + (i + 1) + "公里,目标配速：" + Utils.secondsToPaceCn(paceMin) + "，一开始要控制速度，不能过快");
                            }
                            if (i == max - 1) {
                                section.setBeginHint("第" + (i + 1) + "公里,目标配速：" + Utils.secondsToPaceCn(paceMin) + "，最后一公里可以加速冲刺");
                            }
                            if (max >= 4) {  //四公里
                                if (i == 1) {
                                    section.setBeginHint("第" + (i + 1) + "公里,目标配速：" + Utils.secondsToPaceCn(paceMin) + "，要控制速度，不能过快");
                                }
                                if (i == max - 2) {
                                    section.setBeginHint("第" + (i + 1) + "公里,目标配速：" + Utils.secondsToPaceCn(paceMin) + "，倒数第二公里可以逐渐提速");
                                }
                            }
                        }
                        this.sections.add(section);

                    }
                    // The remainder pace for 5400 m: max = 5, so T + (2 - 5) = T - 3.
                    if(this.target.getDistance()%1000.0 > 0.5){
                        Section section = new Section();
                        double paceMin = this.target.getPaceMin()+((double)(max/2)-max);
                        section.setBeginHint("最后："+Utils.getKMU(this.target.getDistance()%1000)+"，目标配速"+Utils.secondsToPaceCn(paceMin)+"，可以全力冲刺");
                        section.setEndHint(Utils.getKMU(this.target.getDistance()));
                        section.getTarget().setDistance(this.target.getDistance()%1000);
                        section.getTarget().setPaceMin(paceMin);
                        this.sections.add(section);
                    }
                    break;
                }
                // Same halving, 100 m rounding, 100 m floor and rest rules as the mile Pyramid,
                // since both work in metres.
                case "Pyramid":{
                    if(this.distance == 0 || this.breakTime == 0 || this.paceMin == 0|| this.repeats == 0)
                        return false;
                    this.beginHint = "这是一个倒金字塔跑任务，最远距离"+Utils.getKMU(this.distance)+"，最慢配速"+Utils.secondsToPaceCn(paceMin)+"，最长休息"+Utils.secondsToStringCn(breakTime)+"，塔级层数"+repeats+"层";
                    for(int i=0; i<repeats; i++){
                        Section section = new Section();
                        double mDistance=0;
                        double paceMin;
                        double breakTime100m;
                        double breakTime3000m;
                        // Level distances do not depend on distanceStyle: 3000 gives 3000, 1500,
                        // 800, 400, 200, 100, and so on.
                        mDistance = (int)((distance/Math.pow(2, i)+50)/100)*100;  //100米的倍数
                        if(mDistance < 100){
                            mDistance = 100;
                        }
                        // Same Utils.getPace call as the mile branch, with the same constant 0.954
                        // and base values.
                        paceMin= Utils.getPace(mDistance, 0.954, this.paceMin, distance);
                        if(mDistance >= 3000){
                            breakTime100m = breakTime/this.distance* mDistance;  //按比例
                            if(breakTime100m <= 180){
                                breakTime100m = 180;
                            }
                        }else {
                            breakTime3000m = breakTime / this.distance * 3000.0;  //3000米的休息时间
                            if(breakTime3000m <= 180){ //最小三分钟
                                breakTime3000m = 180;
                            }
                            double temp = (paceMin*mDistance)/1000.0;   //按该配速跑完当前距离的用时
                            // The same short-level rule: below 1000 m the rest is the level's own
                            // running time when that is less than the shared value.
                            if(mDistance < 1000 && temp< (breakTime3000m)){ //距离小于1000米且跑完用时短于休息时间时，休息时间取跑完用时
                                breakTime100m = paceMin*mDistance/1000.0;
                            }else {
                                breakTime100m = breakTime3000m;
                            }
                        }
                        section.getTarget().setDistance(mDistance);
                        section.getTarget().setPaceMin(paceMin);
                        section.setBeginHint("第"+(i+1)+"段变速跑开始，距离"+Utils.getKMU(section.getTarget().getDistance())+"，最低配速"+Utils.secondsToPaceCn(section.getTarget().getPaceMin()));
                        section.setEndHint("第"+(i+1)+"段变速跑结束。");
                        Section section1 = new Section();
                        section1.getTarget().setTime(breakTime100m);
                        section1.setBeginHint("休息开始，休息"+Utils.secondsToStringCn(breakTime100m));
                        this.sections.add(section);
                        this.sections.add(section1);

                        if(this.repeats >= 2){
                            if(i == this.repeats-1){ //最后一段
                                section.setBeginHint("最后一段变速跑开始，距离"+Utils.getKMU(mDistance)+",最低配速"+Utils.secondsToPaceCn(paceMin));
                                section.setEndHint("最后一段变速跑结束，太棒了！");
                                section1.setBeginHint("最后一段休息开始，休息"+Utils.secondsToStringCn(breakTime100m));
                            }else if(i == 0){
                                section.setBeginHint("第"+(i+1)+"段变速跑开始，距离"+Utils.keepZero(mDistance)+"米，最低配速"+Utils.secondsToPaceCn(paceMin)+"，倒金字塔跑强度较大，注意第一段变速跑速度不要过快。");
                                section1.setBeginHint(section1.getBeginHint()+"，请降速慢跑，为下一段间歇跑做准备");
                            }else if(i == 1){
                                section1.setBeginHint(section1.getBeginHint()+"，请充分休息降低心率，如果时间不足，可以按暂停键");
                            }
                        }

                    }
                    break;

                }
                // Metric Pickup: the same pairs as the mile version, printing plain metres.
                case "Pickup":{
                    if(this.distance == 0 || this.breakTime == 0 || this.paceMin == 0|| this.repeats == 0)
                        return false;
                    this.beginHint = "这是一个提速跑任务，提速距离"+Utils.keepZero(distance)+"米，最低配速"+Utils.secondsToPaceCn(paceMin)+"，休息"+Utils.secondsToStringCn(breakTime)+"，循环"+repeats+"次";
                    for(int i=0; i<this.repeats; i++){
                        Section section = new Section();
                        section.setBeginHint("第"+(i+1)+"段提速跑开始，距离"+Utils.keepZero(distance)+"米，最低配速"+Utils.secondsToPaceCn(paceMin));
                        section.setEndHint("第"+(i+1)+"段提速跑结束。");
                        section.getTarget().setDistance(distance);
                        section.getTarget().setPaceMin(paceMin);
                        Section section1 = new Section();
                        section1.getTarget().setTime(breakTime);
                        section1.setBeginHint("休息开始，休息"+Utils.secondsToStringCn(breakTime));
                        this.sections.add(section);
                        this.sections.add(section1);
                        if(this.repeats >= 2){ //至少两段
                            if(i == this.repeats-1){ //最后一段
                                section.setBeginHint("最后一段提速跑开始，距离"+Utils.keepZero(distance)+"米，最低配速"+Utils.secondsToPaceCn(paceMin));
                                section.setEndHint("最后一段提速跑结束，太棒了！");
                                section1.setBeginHint("最后一段休息开始，休息"+Utils.secondsToStringCn(breakTime));
                            }else if(i == 0){ //第一段
                                section.setBeginHint("第"+(i+1)+"段变速跑开始，距离"+Utils.keepZero(distance)+"米，最低配速"+Utils.secondsToPaceCn(paceMin)+"，第一段变速跑注意速度不要过快");
                                section1.setBeginHint(section1.getBeginHint()+"，请降速慢跑，为下一段间歇跑做准备");
                            }else if(i == 1){ //第二段
                                section1.setBeginHint(section1.getBeginHint()+"，请充分休息降低心率，如果时间不足，可以按暂停键");
                            }
                        }
                    }
                    break;

                }
                // Metric Yasso matches the mile version apart from where it sits; both print
                // metres.
                case "Yasso":{
                    if(this.distance == 0 || this.breakTime == 0 || this.paceMin == 0|| this.repeats == 0)
                        return false;
                    this.beginHint = "这是一个亚索"+Utils.keepZero(distance)+"任务，亚索距离"+Utils.keepZero(distance)+"米，最低配速"+Utils.secondsToPaceCn(paceMin)+"，休息"+Utils.secondsToStringCn(breakTime)+"，循环"+repeats+"次";
                    for(int i=0; i<this.repeats; i++){
                        Section section = new Section();
                        section.setBeginHint("第"+(i+1)+"段变速跑开始，距离"+Utils.keepZero(distance)+"米，最低配速"+Utils.secondsToPaceCn(paceMin));
                        section.setEndHint("第"+(i+1)+"段变速跑结束。");
                        section.getTarget().setDistance(distance);
                        section.getTarget().setPaceMin(paceMin);
                        Section section1 = new Section();
                        section1.getTarget().setTime(breakTime);
                        section1.setBeginHint("休息开始，休息"+Utils.secondsToStringCn(breakTime));
                        this.sections.add(section);
                        this.sections.add(section1);
                        if(this.repeats >= 2){ //至少两段
                            if(i == this.repeats-1){ //最后一段
                                section.setBeginHint("最后一段变速跑开始，距离"+Utils.keepZero(distance)+"米，最低配速"+Utils.secondsToPaceCn(paceMin));
                                section.setEndHint("最后一段变速跑结束，太棒了！");
                                section1.setBeginHint("最后一段休息开始，休息"+Utils.secondsToStringCn(breakTime));
                            }else if(i == 0){ //第一段
                                section.setBeginHint("第"+(i+1)+"段变速跑开始，距离"+Utils.keepZero(distance)+"米，最低配速"+Utils.secondsToPaceCn(paceMin)+"，第一段变速跑注意速度不要过快");
                                section1.setBeginHint(section1.getBeginHint()+"，请降速慢跑，为下一段间歇跑做准备");
                            }else if(i == 1){ //第二段
                                section1.setBeginHint(section1.getBeginHint()+"，请充分休息降低心率，如果时间不足，可以按暂停键");
                            }
                        }
                    }
                    break;
                }
                // Same stride-and-cadence section as the mile branch, and beginHint is again
                // written before the check.
                case "Stride":{
                    this.beginHint = "这是一个步幅步频的训练任务";
                    if(this.target.getAverageStride() == 0 && this.target.getAverageCadence() == 0)
                        return false;
                    Section section = new Section();
                    section.getTarget().setAverageStride(this.target.getAverageStride());
                    section.getTarget().setAverageCadence(this.target.getAverageCadence());
                    section.setBeginHint("目标步频每分钟"+Utils.keepZero(this.target.getAverageCadence())+"，目标步幅"+Utils.keepZero(this.target.getAverageStride())+"厘米");
                    this.sections.add(section);
                    break;
                }
            }
        }
        // Reached by Rest, every case that finished its sections, and any taskType that matched no
        // case, which leaves sections empty.
        return true;
    }

    /**
     * Lists most fields for logging but leaves out originalCreator, distanceStyle, planType and
     * isSpecial. target, completionValue and sections are shown through their own toString.
     */
    @Override
    public String toString() {
        return "Task{" +
                "name='" + name + '\'' +
                ", brief='" + brief + '\'' +
                ", beginHint='" + beginHint + '\'' +
                ", endHint='" + endHint + '\'' +
                ", id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", taskType='" + taskType + '\'' +
                ", creator='" + creator + '\'' +
                ", isWholeDay=" + isWholeDay +
                ", beginDate=" + beginDate +
                ", endDate=" + endDate +
                ", creationDate=" + creationDate +
                ", distance=" + distance +
                ", time=" + time +
                ", paceMin=" + paceMin +
                ", paceMax=" + paceMax +
                ", breakTime=" + breakTime +
                ", repeats=" + repeats +
                ", target=" + target +
                ", acceptStatus=" + acceptStatus +
                ", status=" + status +
                ", completionValue=" + completionValue +
                ", completionRate=" + completionRate +
                ", runIds=" + runIds +
                ", sections=" + sections +
                ", dataVersion='" + dataVersion + '\'' +
                '}';
    }
}
