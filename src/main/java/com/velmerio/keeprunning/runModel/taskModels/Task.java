/*
 * Holds one stored running task: its schedule, planned targets, completion figures and linked run
 * ids. It can also turn that plan into an ordered list of Section steps with hint text. toDict
 * writes only non-default values into a string-keyed map, and fromDict reads such a map back,
 * leaving constructor defaults for any key that is absent. fillSections reads taskType and
 * distanceStyle, clears the current sections and rebuilds them. Depending on the type, it uses
 * either the task-level repeat fields (distance, paceMin, breakTime, repeats) or the target
 * Statistics. buildDetail produces a one-line summary from the same fields and does not read
 * sections, so it can be called with or without fillSections having run.
 */
package com.velmerio.keeprunning.runModel.taskModels;

import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.runModel.Statistics;
import com.velmerio.keeprunning.utils.Utils;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extending RealmObject makes these fields stored properties, and Realm creates instances through
 * the public no-argument constructor below.
 */
public class Task extends RealmObject {
    private String name;            // 任务名称
    private String brief;			//任务介绍
    /**
     * Overall start hint; fillSections overwrites it for every handled type whose checks pass
     * (Stride even when they fail), so a value set earlier does not survive that call.
     */
    private String beginHint;
    /**
     * fillSections never writes this field; it only generates the per-section end hints.
     */
    private String endHint;
    /**
     * Realm primary key, so two stored tasks cannot share the same value; the constructor leaves
     * it empty, and a real id has to be set before the task is stored.
     */
    @PrimaryKey
    private String id;        // 任务id
    private String userId;
    /**
     * Matched exactly and case-sensitively by the switch in fillSections; a value outside the
     * listed cases produces no sections.
     */
    private String taskType;        // 任务类型
    private String creator;         // 创建者
    /**
     * Kept as an int flag; toDict writes it only when it is nonzero.
     */
    private int isWholeDay;         // 是否全天
    /**
     * Dates are doubles, and zero counts as unset: toDict leaves a zero date out of the map.
     */
    private double beginDate;        // 开始时间
    private double endDate;          // 结束时间
    private double creationDate;
    /**
     * Only the repeat-based types (Pickup, Interval, Yasso, Pyramid) read this task-level
     * distance, as the length of each fast segment or of the largest pyramid layer; other types
     * read target.getDistance() instead.
     */
    private double distance;         // 计划的跑步距离
    private double time;             // 计划的跑步时间
    /**
     * Pace values are seconds passed to Utils.secondsToPaceCn, so a smaller number is a faster
     * pace; fillSections adds seconds to slow a section and subtracts them to speed it up.
     */
    private double paceMin;         // 计划的配速最小值，最快配速
    private double paceMax;         // 计划配速最大值，最慢配速
    /**
     * Rest length in seconds for each repeat; Pyramid rescales it per layer instead of using it as
     * given.
     */
    private double breakTime;        // 每段冲刺结束后，休息时间
    /**
     * Each repeat becomes two sections, work then rest, so repeats=4 yields 8 sections.
     */
    private int repeats;             // 冲刺段次数
    /**
     * Per-type goal figures; fillSections can change this object, because Achievement stores a
     * computed averagePace back into it when that value is zero.
     */
    private Statistics target;              // 计划统计目标
    private int acceptStatus;           // 是否已接受请求
    private int status;
    /**
     * buildDetail falls back to these figures when the matching target figure is zero; toDict
     * writes the object only when its distance is nonzero.
     */
    private Statistics completionValue;            // 完成数据
    private double completionRate;       // 完成率
    /**
     * fromDict appends into the list the constructor created instead of replacing it.
     */
    private RealmList<String> runIds;
    /**
     * Rebuilt from scratch by fillSections for every type except Custom, whose sections are left
     * as they are.
     */
    private RealmList<Section> sections;        // 分段Section
    /**
     * toDict writes this value unconditionally, even when it is empty.
     */
    private  String dataVersion;
    /**
     * Only the Achievement case reads it: a value below 1 gives progressively faster splits, and
     * anything else gives every split the same average pace.
     */
    private int isSpecial;
    /**
     * Only stored and serialized here; no logic in this class reads it.
     */
    private int planType;
    private String originalCreator;
    /**
     * Compared case-insensitively with AppConfig.STYLE_MILE; any other value, including the empty
     * default, selects 1000 m splits and kilometre or metre formatting.
     */
    private String distanceStyle;

    /**
     * Every reference field starts non-null and every number starts at zero. toDict's "".equals
     * and != 0 checks, runIds.isEmpty(), target.toDict() and fillSections' getter chains all rely
     * on those starting values.
     */
    public Task() {
        name = "";
        brief = "";
        beginHint = "";
        endHint = "";
        id = "";
        userId = "";
        taskType = "";
        creator = "";
        originalCreator ="";
        isWholeDay = 0;
        beginDate = 0;
        endDate = 0;
        creationDate = 0;
        distance = 0;
        time = 0;
        paceMin = 0;
        paceMax = 0;
        breakTime = 0;
        repeats = 0;
        // Fresh Statistics objects let getTarget() and getCompletionValue() be chained without
        // null checks.
        target = new Statistics();
        acceptStatus = 0;
        status = 0;
        completionValue = new Statistics();
        completionRate = 0;
        runIds = new RealmList<String>();
        sections = new RealmList<Section>();
        // fromDict keeps this default unless the map carries its own dataVersion.
        dataVersion ="3";
        distanceStyle ="";
        planType =0;
        isSpecial=0;
    }

    public String getOriginalCreator() {
        return originalCreator;
    }

    public void setOriginalCreator(String originalCreator) {
        this.originalCreator = originalCreator;
    }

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

    /**
     * Returns the held object itself, so changes made through it, by callers or by fillSections,
     * land directly on this task's target.
     */
    public Statistics getTarget() {
        return target;
    }

    public void setTarget(Statistics target) {
        this.target = target;
    }

    public double getAcceptStatus() {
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
     * Returns the live list; fromDict adds ids through it one by one.
     */
    public RealmList<String> getRunIds() {
        return runIds;
    }

    public void setRunIds(RealmList<String> runIds) {
        this.runIds = runIds;
    }

    /**
     * Returns the live list that fillSections clears and refills.
     */
    public RealmList<Section> getSections() {
        return sections;
    }

    /**
     * Replaces the list object; a later fillSections clears and refills whichever list is held at
     * that moment.
     */
    public void setSections(RealmList<Section> sections) {
        this.sections = sections;
    }

    public String getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
    }

    /**
     * Omits every string equal to "" and every number equal to 0, so a key missing from the output
     * stands for the default, which fromDict restores. For example, a task with only name "A" set
     * yields name, target (as the target's own map) and dataVersion. Sections and runIds are
     * written only when non-empty.
     */
    public Map<String, Object> toDict()
    {
        Map<String, Object> map = new HashMap<String, Object>();
        // "".equals(x) is false for null, so a null string field would be written as a null value
        // instead of being skipped.
        if (!"".equals(name))
        {
            map.put("name", name);
        }
        if (!"".equals(brief))
        {
            map.put("brief", brief);
        }
        if (!"".equals(beginHint))
        {
            map.put("beginHint", beginHint);
        }
        if (!"".equals(endHint))
        {
            map.put("endHint", endHint);
        }
        if (!"".equals(id))
        {
            map.put("id", id);
        }
        if (!"".equals(userId))
        {
            map.put("userId", userId);
        }
        if (!"".equals(taskType))
        {
            map.put("taskType", taskType);
        }
        if (!"".equals(creator))
        {
            map.put("creator", creator);
        }
        if (!"".equals(originalCreator))
        {
            map.put("originalCreator", originalCreator);
        }
        if(!"".equals(distanceStyle)){
            map.put("distanceStyle",distanceStyle);
        }
        if (isWholeDay != 0)
        {
            map.put("isWholeDay", isWholeDay);
        }
        // Doubles are compared with 0 exactly, so a value of 0.0 cannot be told apart from unset
        // and is dropped.
        if (beginDate != 0)
        {
            map.put("beginDate", beginDate);
        }
        if (endDate != 0)
        {
            map.put("endDate", endDate);
        }
        if (creationDate != 0)
        {
            map.put("creationDate", creationDate);
        }
        if (distance != 0)
        {
            map.put("distance", distance);
        }
        if (time != 0)
        {
            map.put("time", time);
        }
        if (paceMin != 0)
        {
            map.put("paceMin", paceMin);
        }
        if (paceMax != 0)
        {
            map.put("paceMax", paceMax);
        }
        if (breakTime != 0)
        {
            map.put("breakTime", breakTime);
        }
        if (repeats != 0)
        {
            map.put("repeats", repeats);
        }
        // target is always written, even when every figure in it is zero, which requires target to
        // be non-null.
        map.put("target", target.toDict());
        if (acceptStatus != 0)
        {
            map.put("acceptStatus", acceptStatus);
        }
        if (status != 0)
        {
            map.put("status", status);
        }
        // Only the completion distance decides inclusion: a completion with a time but zero
        // distance is left out, and fromDict then keeps an empty Statistics.
        if (completionValue.getDistance() != 0)
        {
            map.put("completionValue", completionValue.toDict());
        }
        if (completionRate != 0)
        {
            map.put("completionRate", completionRate);
        }
        if(isSpecial != 0)
        {
            map.put("isSpecial", isSpecial);
        }
        if(planType != 0)
        {
            map.put("planType",planType);
        }
        if (!runIds.isEmpty())
        {
            // Copies into a plain ArrayList, so the map holds a standard List rather than the
            // RealmList itself.
            map.put("runIds", new ArrayList<String>(this.runIds));
        }
        if (!sections.isEmpty())
        {
            // Each Section is converted through its own toDict in list order, which is the order
            // fromDict rebuilds them in.
            List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
            for (Section s : sections) {
                Map<String, Object> tmp = s.toDict();
                mapList.add(tmp);
            }
            map.put("sections", mapList);
        }
        // Written even when the other fields are all default.
        map.put("dataVersion", dataVersion);

        return map;
    }

    /**
     * Starts from a default Task and copies only the keys that are present. String values are cast
     * directly and throw ClassCastException if the map holds another type there. Numeric values go
     * through Utils.getIntFromObject or Utils.getDoubleFromObject. Nested target, completionValue
     * and sections entries are rebuilt through the Statistics and Section fromDict methods.
     */
    public static Task fromDict(Map<String, Object> dict)
    {
        Task task = new Task();
        if (dict.containsKey("name"))
        {
            task.setName((String)dict.get("name"));
        }
        if (dict.containsKey("brief"))
        {
            task.setBrief((String)dict.get("brief"));
        }
        if(dict.containsKey("distanceStyle"))
        {
            task.setDistanceStyle((String)dict.get("distanceStyle"));
        }
        if (dict.containsKey("beginHint"))
        {
            task.setBeginHint((String)dict.get("beginHint"));
        }
        if (dict.containsKey("endHint"))
        {
            task.setEndHint((String)dict.get("endHint"));
        }
        if (dict.containsKey("id"))
        {
            task.setId((String)dict.get("id"));
        }
        if (dict.containsKey("userId"))
        {
            task.setUserId((String)dict.get("userId"));
        }
        if (dict.containsKey("taskType"))
        {
            task.setTaskType((String)dict.get("taskType"));
        }
        if (dict.containsKey("creator"))
        {
            task.setCreator((String)dict.get("creator"));
        }
        if (dict.containsKey("originalCreator"))
        {
            task.setOriginalCreator((String)dict.get("originalCreator"));
        }
        if (dict.containsKey("isWholeDay"))
        {
            int v = Utils.getIntFromObject(dict.get("isWholeDay"));
            task.setIsWholeDay(v);
        }
        if (dict.containsKey("beginDate"))
        {
            double v = Utils.getDoubleFromObject(dict.get("beginDate"));
            task.setBeginDate(v);
        }
        if (dict.containsKey("endDate"))
        {
            double v = Utils.getDoubleFromObject(dict.get("endDate"));
            task.setEndDate(v);
        }
        if (dict.containsKey("creationDate"))
        {
            double v = Utils.getDoubleFromObject(dict.get("creationDate"));
            task.setCreationDate(v);
        }
        if (dict.containsKey("distance"))
        {
            double v = Utils.getDoubleFromObject(dict.get("distance"));
            task.setDistance(v);
        }
        if (dict.containsKey("time"))
        {
            double v = Utils.getDoubleFromObject(dict.get("time"));
            task.setTime(v);
        }
        if (dict.containsKey("paceMin"))
        {
            double v = Utils.getDoubleFromObject(dict.get("paceMin"));
            task.setPaceMin(v);
        }
        if (dict.containsKey("paceMax"))
        {
            double v = Utils.getDoubleFromObject(dict.get("paceMax"));
            task.setPaceMax(v);
        }
        if (dict.containsKey("breakTime"))
        {
            double v = Utils.getDoubleFromObject(dict.get("breakTime"));
            task.setBreakTime(v);
        }
        if (dict.containsKey("repeats"))
        {

            int v = Utils.getIntFromObject(dict.get("repeats"));
            task.setRepeats(v);
        }
        if (dict.containsKey("target"))
        {
            // The value must be a Map or the cast throws; the generic key and value types are not
            // checked by the cast.
            Statistics v = Statistics.fromDict((Map<String, Object>)dict.get("target"));
            task.setTarget(v);
        }
        if (dict.containsKey("acceptStatus"))
        {
            int v = Utils.getIntFromObject(dict.get("acceptStatus"));
            task.setAcceptStatus(v);
        }
        if (dict.containsKey("status"))
        {
            int v = Utils.getIntFromObject(dict.get("status"));
            task.setStatus(v);
        }
        if (dict.containsKey("completionValue"))
        {
            Statistics v = Statistics.fromDict((Map<String, Object>)dict.get("completionValue"));
            task.setCompletionValue(v);
        }
        if (dict.containsKey("completionRate"))
        {
            double v = Utils.getDoubleFromObject(dict.get("completionRate"));
            task.setCompletionRate(v);
        }
        if (dict.containsKey("runIds"))
        {
            // Appends each id to the list the new Task already owns; the value must be a List, and
            // a null value would throw NullPointerException when the loop iterates it.
            List<String> ids = (List<String>)dict.get("runIds");
            for (String runId : ids)
            {
                task.getRunIds().add(runId);
            }
        }
        if (dict.containsKey("sections"))
        {
            // Each element must be a map; sections are appended in the list's order, so a toDict
            // then fromDict round trip keeps the section order.
            List<Map<String, Object>> mapList = (List<Map<String, Object>>)dict.get("sections");
            for (Map<String, Object> o : mapList)
            {
                Section s = Section.fromDict(o);
                task.getSections().add(s);
            }
        }

        // When the key is absent, dataVersion stays at the constructor default.
        if (dict.containsKey("dataVersion"))
        {
            task.setDataVersion((String)dict.get("dataVersion"));
        }
        if (dict.containsKey("isSpecial"))
        {
            int v = Utils.getIntFromObject(dict.get("isSpecial"));
            task.setIsSpecial(v);
        }
        if (dict.containsKey("planType"))
        {
            task.setPlanType(Utils.getIntFromObject(dict.get("planType")));
        }

        return task;
    }
    /**
     * Rebuilds sections for the current taskType and returns false when a field that type requires
     * is zero, true otherwise. Custom returns at once with its sections untouched. For every other
     * type the list is cleared before the checks, so a false return leaves the task with no
     * sections. Unrecognised types reach default and return true with an empty list. taskType and
     * distanceStyle must be non-null, since both are dereferenced directly.
     */
    public boolean fillSections(){
        // Custom sections are kept exactly as they were; nothing is cleared or validated.
        if(getTaskType().equals("Custom")){
            return true;
        }
        // Whole-unit counts shared by several cases; each case assigns the one it uses before
        // reading it.
        int mile=0;
        int kilometers=0;
        if(getSections().size()>0){
            getSections().clear();
        }
        // Mile branch: whole-mile splits of 1609.344 m and mile-formatted hints. The else branch
        // repeats every case with 1000 m splits and kilometre or metre formatting.
        if (getDistanceStyle().equalsIgnoreCase(AppConfig.STYLE_MILE)){
            // A switch on a String compares with equals, so the case labels are case-sensitive,
            // and a null taskType would throw NullPointerException here.
            switch (getTaskType()) {
                // Uses the task-level distance, breakTime, paceMin and repeats, not the target; if
                // any of the four is zero the method returns false before adding a section.
                case "Pickup":
                    if((getDistance()==0)||(getBreakTime()==0)||(getPaceMin()==0)||(getRepeats()==0))
                        return false;
                    setBeginHint("这是一个提速跑任务，提速距离"+Utils.getMileIntervalString(getDistance())+"，最低配速"+Utils.secondsToPaceCn(getPaceMin())+"，休息"+Utils.secondsToStringCn(getBreakTime())+"，循环"+getRepeats()+"次");
                    // Each pass appends a work section (segment distance plus paceMin) and then a
                    // rest section timed by breakTime, so repeats=3 gives work, rest, work, rest,
                    // work, rest.
                    for(int i=0;i<getRepeats();i++) {
                        Section s = new Section();
                        s.setBeginHint("第" + (i + 1) + "段提速跑开始，距离"+Utils.getMileIntervalString(getDistance())+"，最低配速"+Utils.secondsToPaceCn(getPaceMin()));
                        s.setEndHint("第" + (i + 1) + "段提速跑结束。");
                        s.getTarget().setDistance(getDistance());
                        s.getTarget().setPaceMin(getPaceMin());
                        Section s1 = new Section();
                        s1.getTarget().setTime(getBreakTime());
                        s1.setBeginHint("休息开始，休息"+Utils.secondsToStringCn(getBreakTime()));
                        getSections().add(s);
                        getSections().add(s1);
                        // Hint overrides apply only with two or more repeats; a single repeat
                        // keeps its numbered hints. The last repeat is tested first, so with
                        // repeats=2 the second pass (i=1) gets the last-segment text and never
                        // reaches the i==1 branch.
                        if(getRepeats()>=2) {
                            if (i==getRepeats()-1){
                                s.setBeginHint("最后一段提速跑开始，距离" + Utils.getMileIntervalString(getDistance())+"，最低配速"+Utils.secondsToPaceCn(getPaceMin()));
                                s.setEndHint("最后一段提速跑结束，太棒了！");
                                s1.setBeginHint("最后一段休息开始，休息"+Utils.secondsToStringCn(getBreakTime()));
                            }else if (i==0){
                                s.setBeginHint("第" + (i + 1) + "段变速跑开始，距离" + Utils.getMileIntervalString(getDistance())+"，最低配速"+Utils.secondsToPaceCn(getPaceMin())+"，第一段变速跑注意速度不要过快");
                                // Appends to the rest hint set above instead of replacing it.
                                s1.setBeginHint(s1.getBeginHint() +"，请降速慢跑，为下一段间歇跑做准备");
                            }else if (i==1){
                                s1.setBeginHint(s1.getBeginHint()+"，请充分休息降低心率"+"，如果时间不足，可以按暂停键");
                            }
                        }
                    }
                    break;
                // Needs both target distance and target time; if averagePace is missing it is
                // derived from them and stored back into target, so the derived value stays on the
                // task.
                case "Achievement":
                    if((getTarget().getDistance()==0)||(getTarget().getTime()==0))
                        return false;
                    if(getTarget().getAveragePace()==0)
                        getTarget().setAveragePace(Utils.milePace(Utils.paceCal(getTarget().getDistance(),getTarget().getTime())));
                    // An isSpecial value below 1 gives progressive splits; any other value gives
                    // every split the same average pace.
                    if(getIsSpecial()<1) {
                        setBeginHint("这是一个成绩跑的任务，目标距离"+Utils.getMileString(getTarget().getDistance())+",目标成绩"+Utils.secondsToStringCn(getTarget().getTime()));
                        // Utils.getMiles supplies the whole-mile loop count; after the loop,
                        // Utils.getMmeters of the same distance decides whether one extra section
                        // follows.
                        mile=Utils.getMiles(getTarget().getDistance());
                        for (int i=0;i<mile;i++){
                            Section s = new Section();
                            // 前段配速偏慢，逐段加快
                            double pace = getTarget().getAveragePace()+mile/2/2-i/2.0;
                            s.setBeginHint("第"+(i+1)+"英里,目标配速："+Utils.secondsToPaceCn(pace));
                            if(i==mile-1)
                                s.setBeginHint("最后一英里，目标配速："+Utils.secondsToPaceCn(pace)+"，可以适度冲刺");
                            // 1609.344 m is one international mile, the fixed length of every
                            // whole-mile split in this branch.
                            s.getTarget().setDistance(1609.344);
                            s.setEndHint((i+1)+"英里");
                            // Splits up to index mile/4 are capped with paceMax and later ones set
                            // paceMin; with mile=10, mile/4 is 2, so splits 0 to 2 get paceMax and
                            // 3 to 9 get paceMin.
                            if(i<=mile/4)
                                s.getTarget().setPaceMax(pace);
                            else
                                s.getTarget().setPaceMin(pace);
                            getSections().add(s);
                        }
                        // One more section is added only when Utils.getMmeters of the target
                        // distance exceeds 0.5; that same value becomes the section's distance.
                        if(Utils.getMmeters(getTarget().getDistance())>0.5){
                            Section s1 = new Section();
                            // mile/2-mile is integer arithmetic: mile=10 gives 5-10=-5, so the
                            // extra piece targets average-5, faster than any whole-mile split,
                            // while mile=0 gives 0.
                            double pace = getTarget().getAveragePace()+mile/2-mile;
                            s1.setBeginHint("最后："+Utils.getMileString(Utils.getMmeters(getTarget().getDistance()))+"，目标配速"+Utils.secondsToPaceCn(pace)+"，可以适度冲刺");
                            s1.getTarget().setDistance(Utils.getMmeters(getTarget().getDistance()));
                            s1.setEndHint(Utils.getMileString(getTarget().getDistance()));
                            s1.getTarget().setPaceMin(pace);
                            getSections().add(s1);
                        }
                    }else {
                        // Every mile and the extra piece use target.averagePace as the section's
                        // averagePace, with no pace minimum or maximum set.
                        setBeginHint("这是一个特定成绩跑的任务，目标距离"+Utils.getMileString(getTarget().getDistance())+",目标成绩"+Utils.secondsToStringCn(getTarget().getTime()));
                        mile=Utils.getMiles(getTarget().getDistance());
                        for (int i=0;i<mile;i++){
                            Section s = new Section();
                            double pace = getTarget().getAveragePace();
                            s.setBeginHint("第"+(i+1)+"英里,目标配速："+Utils.secondsToPaceCn(pace));
                            if(i==mile-1)
                                s.setBeginHint("最后一英里，目标配速："+Utils.secondsToPaceCn(pace));
                            s.getTarget().setDistance(1609.344);
                            s.setEndHint((i+1)+"英里");
                            s.getTarget().setAveragePace(pace);
                            getSections().add(s);
                        }
                        if(Utils.getMmeters(getTarget().getDistance())>0.5){
                            Section s1 = new Section();
                            double pace = getTarget().getAveragePace();
                            s1.setBeginHint("最后："+Utils.getMileString(Utils.getMmeters(getTarget().getDistance()))+"，目标配速"+Utils.secondsToPaceCn(pace));
                            s1.getTarget().setDistance(Utils.getMmeters(getTarget().getDistance()));
                            s1.setEndHint(Utils.getMileString(getTarget().getDistance()));
                            s1.getTarget().setAveragePace(pace);
                            getSections().add(s1);
                        }
                    }
                    break;
                // Splits the target time into 300-second blocks. With 1000 s, (int)(1000/300)=3
                // blocks, and 1000%300=100 s remain; that is above 0.5, so a fourth 100-second
                // section is added. 900 s leaves 0 and gives exactly three.
                case "Easy":
                    if(getTarget().getTime()==0)
                        return false;
                    setBeginHint("这是一个放松跑的任务，目标时间"+Utils.secondsToStringCn(getTarget().getTime()));
                    // The cast truncates, so 299 s gives no full block and only the remainder
                    // section.
                    int num = (int) (getTarget().getTime()/300);
                    for (int i=0;i<num;i++) {
                        Section s = new Section();
                        s.setBeginHint("第"+(i+1)+"个5分钟，控制配速要慢。");
                        s.setEndHint("完成放松跑"+(i+1)*5+"分钟");
                        s.getTarget().setTime(300);
                        getSections().add(s);
                    }
                    // A remainder of 0.5 s or less is dropped, so 900.4 s still yields three
                    // sections.
                    if((getTarget().getTime()%300)>0.5) {
                        Section s1 = new Section();
                        s1.setBeginHint("最后"+Utils.secondsToStringCn(getTarget().getTime()%300));
                        s1.getTarget().setTime(getTarget().getTime()%300);
                        s1.setEndHint("完成放松跑"+Utils.secondsToStringCn(getTarget().getTime()));
                        getSections().add(s1);
                    }
                    break;
                // Same 300-second split as Easy, with different hint text and position advice
                // added afterwards.
                case "Time":
                    if(getTarget().getTime()==0)
                        return false;
                    setBeginHint("这是一个时间跑的任务，目标时间"+Utils.secondsToStringCn(getTarget().getTime()));
                    int num1 = (int) (getTarget().getTime()/300);
                    for (int i=0;i<num1;i++) {
                        Section s = new Section();
                        s.setBeginHint("第"+(i+1)+"个5分钟，控制配速稳定。");
                        s.setEndHint("完成运动"+(i+1)*5+"分钟");
                        s.getTarget().setTime(300);
                        getSections().add(s);
                    }
                    if((getTarget().getTime()%300)>0.5) {
                        Section s1 = new Section();
                        s1.setBeginHint("最后"+Utils.secondsToStringCn(getTarget().getTime()%300));
                        s1.getTarget().setTime(getTarget().getTime()%300);
                        s1.setEndHint("完成运动"+Utils.secondsToStringCn(getTarget().getTime()));
                        getSections().add(s1);
                    }
                    // Advice is appended to the first and last hints only with two or more
                    // sections; a target of at most 300 s yields one section and keeps its plain
                    // hint.
                    if(getSections().size()>=2) {
                        getSections().get(0).setBeginHint(getSections().get(0).getBeginHint() + ",一开始速度一定要慢。");
                        getSections().get(getSections().size()-1).setBeginHint(getSections().get(getSections().size()-1).getBeginHint() + "，可以适度冲刺");
                    }
                    break;
                // mileNum truncates distance/1609.344, so 5000 m gives 3 whole miles (about 4828
                // m); whether an extra section follows is then decided by Utils.getMmeters.
                case "Distance":
                    if(getTarget().getDistance()==0)
                        return false;
                    setBeginHint("这是一个距离跑的任务，目标距离"+Utils.getMileString(getTarget().getDistance()));
                    int mileNum =(int) (getTarget().getDistance()/1609.344);
                    for(int i=0;i<mileNum;i++) {
                        Section s = new Section();
                        s.setBeginHint("第"+(i+1)+"英里");
                        // The last whole mile is labelled as final even when an extra piece
                        // follows it.
                        if(i== mileNum -1)
                            s.setBeginHint("最后一英里");
                        s.getTarget().setDistance(1609.344);
                        s.setEndHint((i+1)+"英里");
                        getSections().add(s);
                    }
                    if(Utils.getMmeters(getTarget().getDistance())>0.5){
                        Section s1 = new Section();
                        s1.setBeginHint("最后："+Utils.getMileString(Utils.getMmeters(getTarget().getDistance())));
                        s1.getTarget().setDistance( Utils.getMmeters(getTarget().getDistance()));
                        s1.setEndHint(Utils.getMileString(getTarget().getDistance()));
                        getSections().add(s1);
                    }
                    // Advice is appended by position once the list is complete: first and last
                    // with two or more sections, plus second and second-to-last with four or more.
                    // With three sections the middle one is untouched; with four, every section
                    // gets one addition.
                    if(getSections().size()>=2) {
                        getSections().get(0).setBeginHint(getSections().get(0).getBeginHint() + "一开始速度一定要慢。");
                        getSections().get(getSections().size()-1).setBeginHint(getSections().get(getSections().size()-1).getBeginHint() + "可以适度冲刺");
                        if(getSections().size()>=4){
                            getSections().get(1).setBeginHint(getSections().get(1).getBeginHint() + "一开始速度一定要慢。");
                            getSections().get(getSections().size()-2).setBeginHint(getSections().get(getSections().size()-2).getBeginHint() + "可以逐渐提速");
                        }
                    }
                    break;
                // Needs target distance and target paceMin; the whole-mile splits are centred on
                // paceMin.
                case "Tempo":
                    if((getTarget().getDistance()==0)||(getTarget().getPaceMin()==0))
                        return false;
                    setBeginHint("这是一个节奏跑任务，距离"+Utils.getMileString(getTarget().getDistance())+",目标配速"+Utils.secondsToPaceCn(getTarget().getPaceMin()));
                    mile=Utils.getMiles(getTarget().getDistance());
                    for (int i=0;i<mile;i++){
                        Section s = new Section();
                        // Integer mile/2 minus i: with mile=5 the offsets are +2, +1, 0, -1 and -2
                        // seconds, so the run starts slower than paceMin and finishes faster.
                        double pace = getTarget().getPaceMin()+(mile/2-i);
                        s.setBeginHint("第"+(i+1)+"英里,目标配速："+Utils.secondsToPaceCn(pace));
                        s.setEndHint((i+1)+"英里");
                        s.getTarget().setDistance(1609.344);
                        s.getTarget().setPaceMin(pace);

                        // Position hints replace the numbered one: the first and last need two or
                        // more miles, and the second and second-to-last need four or more.
                        if(mile>=2) {
                            if (i==0){
                                s.setBeginHint("第"+(i+1)+"英里,目标配速："+Utils.secondsToPaceCn(pace)+"，一开始要控制速度，不能过快");
                            }
                            if (i==mile-1){
                                s.setBeginHint("第"+(i+1)+"英里,目标配速："+Utils.secondsToPaceCn(pace)+"，最后一英里可以加速冲刺");
                            }
                            if (mile>=4) {
                                if (i==1){
                                    s.setBeginHint("第"+(i+1)+"英里,目标配速："+Utils.secondsToPaceCn(pace)+"，要控制速度，不能过快");
                                }
                                if (i==mile-2){
                                    s.setBeginHint("第"+(i+1)+"英里,目标配速："+Utils.secondsToPaceCn(pace)+"，倒数第二英里可以逐渐提速");
                                }
                            }
                        }
                        getSections().add(s);
                    }
                    if(Utils.getMmeters(getTarget().getDistance())>0.5){
                        Section s1 = new Section();
                        // Uses mile/2-mile; mile=5 gives 2-5=-3, one second faster than the last
                        // whole mile's -2.
                        double pace = getTarget().getPaceMin()+(mile/2-mile);
                        s1.setBeginHint("最后："+Utils.getMileString(Utils.getMmeters(getTarget().getDistance()))+"，目标配速"+Utils.secondsToPaceCn(pace)+"，可以全力冲刺");
                        s1.setEndHint(Utils.getMileString(getTarget().getDistance()));
                        s1.getTarget().setDistance( Utils.getMmeters(getTarget().getDistance()));
                        s1.getTarget().setPaceMin(pace);
                        getSections().add(s1);
                    }
                    break;
                // Same structure as Pickup, except that the i==0 branch replaces the rest hint
                // outright instead of appending to it.
                case "Interval":
                    if((getDistance()==0)||(getBreakTime()==0)||(getPaceMin()==0)||(getRepeats()==0))
                        return false;
                    setBeginHint("这是一个变速跑任务，变速距离"+Utils.getMileIntervalString(getDistance())+"，最低配速"+Utils.secondsToPaceCn(getPaceMin())+"，休息"+Utils.secondsToStringCn(getBreakTime())+"，循环"+getRepeats()+"次");
                    for(int i=0;i<getRepeats();i++) {
                        Section s = new Section();
                        s.setBeginHint("第" + (i + 1) + "段变速跑开始，距离"+Utils.getMileIntervalString(getDistance())+"，最低配速"+Utils.secondsToPaceCn(getPaceMin()));
                        s.setEndHint("第" + (i + 1) + "段变速跑结束。");
                        s.getTarget().setDistance(getDistance());
                        s.getTarget().setPaceMin(getPaceMin());
                        Section s1 = new Section();
                        s1.getTarget().setTime(getBreakTime());
                        s1.setBeginHint("休息开始，休息"+Utils.secondsToStringCn(getBreakTime()));
                        getSections().add(s);
                        getSections().add(s1);
                        if(getRepeats()>=2) {
                            if (i==getRepeats()-1){
                                s.setBeginHint("最后一段变速跑开始，距离" + Utils.getMileIntervalString(getDistance())+"最低配速"+Utils.secondsToPaceCn(getPaceMin()));
                                s.setEndHint("最后一段变速跑结束，太棒了！");
                                s1.setBeginHint("最后一段休息开始，休息"+Utils.secondsToStringCn(getBreakTime()));
                            }else if (i==0){
                                s.setBeginHint("第" + (i + 1) + "段变速跑开始，距离" + Utils.getMileIntervalString(getDistance())+"，最低配速"+Utils.secondsToPaceCn(getPaceMin())+"，第一段变速跑注意速度不要过快");
                                s1.setBeginHint("休息开始，休息"+Utils.secondsToStringCn(getBreakTime())+"，请降速慢走，为下一次间歇跑做准备");
                            }else if (i==1){
                                s1.setBeginHint(s1.getBeginHint()+"，请充分休息降低心率"+"，如果时间不足，可以按暂停键");
                            }
                        }
                    }
                    break;
                // Segment distances are shown in metres through Utils.keepZero even in this mile
                // branch.
                case "Yasso":
                    if((getDistance()==0)||(getBreakTime()==0)||(getPaceMin()==0)||(getRepeats()==0))
                        return false;
                    setBeginHint("这是一个亚索"+Utils.keepZero(getDistance())+"任务，亚索距离"+Utils.keepZero(getDistance())
                            +"米，最低配速"+Utils.secondsToPaceCn(getPaceMin())+"，休息"
                            +Utils.secondsToStringCn(getBreakTime())+"，循环"+getRepeats()+"次");
                    for(int i=0;i<getRepeats();i++) {
                        Section s = new Section();
                        s.setBeginHint("第" + (i + 1) + "段变速跑开始，距离"+ Utils.keepZero(getDistance()) +
                                "米，最低配速"+Utils.secondsToPaceCn(getPaceMin()));
                        s.setEndHint("第" + (i + 1) + "段变速跑结束。");
                        s.getTarget().setDistance(getDistance());
                        s.getTarget().setPaceMin(getPaceMin());
                        Section s1 = new Section();
                        s1.getTarget().setTime(getBreakTime());
                        s1.setBeginHint("休息开始，休息"+ Utils.secondsToStringCn(getBreakTime()));
                        getSections().add(s);
                        getSections().add(s1);
                        if(getRepeats()>=2) {
                            if (i==getRepeats()-1){
                                s.setBeginHint("最后一段变速跑开始，距离" + Utils.keepZero(getDistance())
                                        +"米，最低配速"+Utils.secondsToPaceCn(getPaceMin()));
                                s.setEndHint("最后一段变速跑结束，太棒了！");
                                s1.setBeginHint("最后一段休息开始，休息"+Utils.secondsToStringCn(getBreakTime()));
                            }else if (i==0){
                                s.setBeginHint("第" + (i + 1) + "段变速跑开始，距离" + Utils.keepZero(getDistance())+
                                        "米，最低配速"+Utils.secondsToPaceCn(getPaceMin())+"，第一段变速跑注意速度不要过快");
                                s1.setBeginHint(s1.getBeginHint() +"，请降速慢跑，为下一段间歇跑做准备");
                            }else if (i==1){
                                s1.setBeginHint(s1.getBeginHint()+"，请充分休息降低心率" +
                                        "，如果时间不足，可以按暂停键");

                            }
                        }
                    }
                    break;
                // The task's beginHint is set before the check, so it changes even when the method
                // then returns false. Only one of stride and cadence needs to be nonzero, and both
                // are copied into a single section.
                case "Stride":
                    setBeginHint("这是一个步幅步频的训练任务");
                    if((getTarget().getAverageStride()==0&&(getTarget().getAverageCadence()==0))){
                        return false;
                    }else {
                        Section s = new Section();
                        s.getTarget().setAverageStride(getTarget().getAverageStride());
                        s.getTarget().setAverageCadence(getTarget().getAverageCadence());
                        s.setBeginHint("目标步频每分钟"+Utils.keepZero(getTarget().getAverageCadence())+"，目标步幅"+Utils.keepZero(getTarget().getAverageStride())
                                +"厘米");
                        getSections().add(s);
                    }
                    break;
                // Each layer halves the task distance. Its pace comes from Utils.getPace, given
                // the layer distance, the fixed factor 0.954, paceMin and the full distance. Rest
                // is derived per layer from breakTime.
                case "Pyramid":
                    if ((getDistance()==0)||(getBreakTime()==0)||(getPaceMin()==0)||(getRepeats()==0))
                        return false;
                    setBeginHint("这是一个倒金字塔跑任务，最远距离"+Utils.getKMU(getDistance())+
                            "，最慢配速"+Utils.secondsToPaceCn(getPaceMin())+"，最长休息"+Utils.secondsToStringCn(getBreakTime())
                            +"，塔级层数"+getRepeats()+"层");
                    for (int i=0;i<getRepeats();i++){
                        Section s = new Section();
                        // 每层距离减半，取整到100米
                        double distance = (int)((getDistance()/Math.pow(2,i)+50)/100)*100;
                        if (distance<100){
                            distance=100;
                        }
                        double pace = Utils.getPace(distance,0.954,getPaceMin(),getDistance());
                        double time = 0;
                        // Layers of 3000 or more scale breakTime by layer length, while shorter
                        // layers all use the rest for 3000; both are raised to at least 180 s.
                        // With breakTime 300 and distance 5000, the 5000 layer rests 300 s and the
                        // 2500 layer rests 300/5000*3000=180 s.
                        if (distance>=3000){
                            time = getBreakTime()/getDistance()*distance;
                            if (time<=180){
                                time=180;
                            }
                        }else {
                            time = getBreakTime() / getDistance() * 3000;
                            if (time <= 180) {
                                time = 180;
                            }
                            // Layers under 1000 can rest less than 180 s: pace*distance/1000
                            // replaces the rest when it is smaller, so pace 300 on a 400 layer
                            // gives 120 s.
                            if (distance < 1000) {
                                double shortTime = pace * distance / 1000;
                                if (shortTime < time) {
                                    time = shortTime;
                                }
                            }
                        }
                        s.getTarget().setDistance(distance);
                        s.getTarget().setPaceMin(pace);
                        s.setBeginHint("第" + (i+1) + "段变速跑开始，距离" +Utils.getKMU(s.getTarget().getDistance())+
                                "，最低配速"+Utils.secondsToPaceCn(pace)
                        );
                        s.setEndHint("第" + (i + 1) + "段变速跑结束。");
                        Section s1 = new Section();
                        s1.getTarget().setTime(time);
                        s1.setBeginHint("休息开始，休息"+ Utils.secondsToStringCn(time));
                        getSections().add(s);
                        getSections().add(s1);
                        // The last and first layers get replaced hints; the first one formats
                        // distance with Utils.keepZero and a metre suffix, while the others use
                        // Utils.getKMU.
                        if(getRepeats()>=2) {
                            if (i==getRepeats()-1){
                                s.setBeginHint("最后一段变速跑开始，距离" + Utils.getKMU(distance)+",最低配速"+Utils.secondsToPaceCn(pace));
                                s.setEndHint("最后一段变速跑结束，太棒了！");
                                s1.setBeginHint("最后一段休息开始，休息"+ Utils.secondsToStringCn(time));
                            }else if (i==0){
                                s.setBeginHint("第" + (i + 1) + "段变速跑开始，距离" +Utils.keepZero(distance)+"米，最低配速"+Utils.secondsToPaceCn(pace)+
                                        "，倒金字塔跑强度较大，注意第一段变速跑速度不要过快。");
                                s1.setBeginHint(s1.getBeginHint() +"，请降速慢跑，为下一段间歇跑做准备");
                            }else if (i==1){
                                s1.setBeginHint(s1.getBeginHint()+"，请充分休息降低心率" +
                                        "，如果时间不足，可以按暂停键");
                            }
                        }
                    }
                    break;
                // Adds no sections and renames the task, overwriting any name it had.
                case "Rest":
                    setBeginHint("休息，休息是为了更好的跑步");
                    setName("休息，是为了更好的跑步");
                    break;
                // Needs only target distance; the pace range comes from target paceMin and
                // paceMax, which may be zero without the method returning false.
                case "LSD":
                    if(getTarget().getDistance()==0)
                        return false;
                    setBeginHint("这是一个长距离慢跑任务，距离"+Utils.getMileString(getTarget().getDistance())+"，配速区间:"+Utils.secondsToPaceCn(getTarget().getPaceMin())+"到"+Utils.secondsToPaceCn(getTarget().getPaceMax()));
                    mile=Utils.getMiles(getTarget().getDistance());
                    // Under five whole miles, the overall hint is replaced with the gradual-run
                    // text.
                    if (mile<5){
                        setBeginHint("这是一个循序渐进的慢跑任务，距离"+Utils.getMileString(getTarget().getDistance())+"，配速区间:"+Utils.secondsToPaceCn(getTarget().getPaceMin())+"到"+Utils.secondsToPaceCn(getTarget().getPaceMax()));
                    }
                    for(int i=0;i<mile;i++) {
                        Section s = new Section();
                        // With five or more miles, the first mile runs 30 s slower than the range
                        // and the second 15 s slower; the second-to-last runs 15 s faster and the
                        // last 30 s faster. With mile=5, i=2 is the only split at the base range.
                        if (mile>=5) {
                            if (i == mile-1) {
                                s.setBeginHint("最后一英里，配速继续提高:" + Utils.secondsToPaceCn(getTarget().getPaceMin()-30) + "到" + Utils.secondsToPaceCn(getTarget().getPaceMax()-30)+"，可以适度冲刺！");
                                s.getTarget().setDistance(1609.344);
                                s.getTarget().setPaceMax(getTarget().getPaceMax() - 30);
                                s.getTarget().setPaceMin(getTarget().getPaceMin() - 30);
                            } else if (i == 0) {
                                s.setBeginHint("第一英里，配速:" + Utils.secondsToPaceCn(getTarget().getPaceMin()+30) + "到" + Utils.secondsToPaceCn(getTarget().getPaceMax()+30)+"，一开始一定要慢");
                                s.setEndHint((i+1) + "公里");
                                s.getTarget().setDistance(1609.344);
                                s.getTarget().setPaceMax(getTarget().getPaceMax() + 30);
                                s.getTarget().setPaceMin(getTarget().getPaceMin() + 30);
                            } else if (i==mile-2){
                                s.setBeginHint("倒数第二英里，配速加快:" + Utils.secondsToPaceCn(getTarget().getPaceMin()-15) + "到" + Utils.secondsToPaceCn(getTarget().getPaceMax()-15)+"，可以逐渐提速");
                                s.getTarget().setDistance(1609.344);
                                s.getTarget().setPaceMax(getTarget().getPaceMax() - 15);
                                s.getTarget().setPaceMin(getTarget().getPaceMin() - 15);
                            } else if (i==1){
                                s.setBeginHint("第二英里，配速区间:" + Utils.secondsToPaceCn(getTarget().getPaceMin()+15) + "到" + Utils.secondsToPaceCn(getTarget().getPaceMax()+15)+"，需要控制配速，不能快");
                                s.getTarget().setDistance(1609.344);
                                s.getTarget().setPaceMax(getTarget().getPaceMax() + 15);
                                s.getTarget().setPaceMin(getTarget().getPaceMin() + 15);
                            } else {
                                s.setBeginHint("第" + (i + 1) + "英里，配速：" + Utils.secondsToPaceCn(getTarget().getPaceMin())+"到"+Utils.secondsToPaceCn(getTarget().getPaceMax())+"，保持配速稳定，不要提速");
                                s.getTarget().setDistance(1609.344);
                                s.getTarget().setPaceMax(getTarget().getPaceMax());
                                s.getTarget().setPaceMin(getTarget().getPaceMin());
                            }
                        }else {
                            // Under five miles, the first mile is 15 s slower, the last 15 s
                            // faster and the middle ones at the base range; a single mile keeps
                            // the base range, because i==mile-1 is tested first and then mile==1.
                            if (i==mile-1) {
                                if (mile==1) {
                                    s.setBeginHint("最初的一英里，配速:" + Utils.secondsToPaceCn(getTarget().getPaceMin()) + "到" + Utils.secondsToPaceCn(getTarget().getPaceMax())+"，请注意要轻松完成");
                                    s.getTarget().setDistance(1609.344);
                                    s.getTarget().setPaceMax(getTarget().getPaceMax());
                                    s.getTarget().setPaceMin(getTarget().getPaceMin());
                                }else {
                                    s.setBeginHint("最后一英里，配速提高:" + Utils.secondsToPaceCn(getTarget().getPaceMin() - 15) + "到" + Utils.secondsToPaceCn(getTarget().getPaceMax() - 15) + "，可以适度冲刺");
                                    s.getTarget().setDistance(1609.344);
                                    s.getTarget().setPaceMax(getTarget().getPaceMax() - 15);
                                    s.getTarget().setPaceMin(getTarget().getPaceMin() - 15);
                                }
                            }else if (i==0){
                                s.setBeginHint("第一英里，配速:" + Utils.secondsToPaceCn(getTarget().getPaceMin()+15) + "到" + Utils.secondsToPaceCn(getTarget().getPaceMax()+15)+"，一开始一定要慢");
                                s.setEndHint((i+1) + "公里");
                                s.getTarget().setDistance(1609.344);
                                s.getTarget().setPaceMax(getTarget().getPaceMax() + 15);
                                s.getTarget().setPaceMin(getTarget().getPaceMin() + 15);
                            }else {
                                s.setBeginHint("第" + (i + 1) + "英里，配速：" + Utils.secondsToPaceCn(getTarget().getPaceMin())+"到"+Utils.secondsToPaceCn(getTarget().getPaceMax())+"，保持配速稳定，不要提速");
                                s.getTarget().setDistance(1609.344);
                                s.getTarget().setPaceMax(getTarget().getPaceMax());
                                s.getTarget().setPaceMin(getTarget().getPaceMin());
                            }
                        }
                        // Runs after every branch, so each section's end hint ends up as its mile
                        // count.
                        s.setEndHint((i + 1) + "英里");
                        getSections().add(s);
                    }
                    // The extra piece runs 30 s faster than the base range; when the distance is
                    // under one whole mile, it can be the only section.
                    if(Utils.getMmeters(getTarget().getDistance())>0.5){
                        Section s1 = new Section();
                        s1.setBeginHint("最后："+Utils.getMileString(Utils.getMmeters(getTarget().getDistance()))+"，配速："+Utils.secondsToPaceCn(getTarget().getPaceMin()-30)+"到"+Utils.secondsToPaceCn(getTarget().getPaceMax()-30)+"，可以适度冲刺");
                        s1.getTarget().setDistance( Utils.getMmeters(getTarget().getDistance()));
                        s1.getTarget().setPaceMax(getTarget().getPaceMax() - 30);
                        s1.getTarget().setPaceMin(getTarget().getPaceMin() - 30);
                        s1.setEndHint(Utils.getMileString(getTarget().getDistance()));
                        getSections().add(s1);
                    }
                    break;
                // Needs ascent or descent; both are copied into one section, whose hints mention
                // only ascent.
                case "Hill":
                {
                    if(getTarget().getAscent()==0 && getTarget().getDescent()==0)
                        return false;
                    setBeginHint("这是爬坡跑任务，目标累计爬升高度:"+ Utils.keepZero(getTarget().getAscent())+"米");
                    Section s1 = new Section();
                    s1.getTarget().setAscent(getTarget().getAscent());
                    s1.getTarget().setDescent(getTarget().getDescent());
                    s1.setBeginHint("目标累计爬升高度"+Utils.keepZero(getTarget().getAscent())+"米");
                    s1.setEndHint("目标爬升高度"+Utils.keepZero(getTarget().getAscent())+"米达成。");
                    getSections().add(s1);
                }
                break;
                default:
                    break;
            }
        }else {
            // Kilometre branch with the same cases as above: whole units are 1000 m, and the
            // remainder is distance % 1000.
            switch (getTaskType()) {
                // Same logic as the mile Pickup case, with distances shown in metres through
                // Utils.keepZero.
                case "Pickup":
                    if((getDistance()==0)||(getBreakTime()==0)||(getPaceMin()==0)||(getRepeats()==0))
                        return false;
                    setBeginHint("这是一个提速跑任务，提速距离"+Utils.keepZero(getDistance())+"米，最低配速"+Utils.secondsToPaceCn(getPaceMin())+"，休息"+Utils.secondsToStringCn(getBreakTime())+"，循环"+getRepeats()+"次");
                    for(int i=0;i<getRepeats();i++) {
                        Section s = new Section();
                        s.setBeginHint("第" + (i + 1) + "段提速跑开始，距离"+Utils.keepZero(getDistance())+"米，最低配速"+Utils.secondsToPaceCn(getPaceMin()));
                        s.setEndHint("第" + (i + 1) + "段提速跑结束。");
                        s.getTarget().setDistance(getDistance());
                        s.getTarget().setPaceMin(getPaceMin());
                        Section s1 = new Section();
                        s1.getTarget().setTime(getBreakTime());
                        s1.setBeginHint("休息开始，休息"+Utils.secondsToStringCn(getBreakTime()));
                        getSections().add(s);
                        getSections().add(s1);
                        if(getRepeats()>=2) {
                            if (i==getRepeats()-1){
                                s.setBeginHint("最后一段提速跑开始，距离" + Utils.keepZero(getDistance())+"米，最低配速"+Utils.secondsToPaceCn(getPaceMin()));
                                s.setEndHint("最后一段提速跑结束，太棒了！");
                                s1.setBeginHint("最后一段休息开始，休息"+Utils.secondsToStringCn(getBreakTime()));
                            }else if (i==0){
                                s.setBeginHint("第" + (i + 1) + "段变速跑开始，距离" + Utils.keepZero(getDistance())+"米，最低配速"+Utils.secondsToPaceCn(getPaceMin())+"，第一段变速跑注意速度不要过快");
                                s1.setBeginHint(s1.getBeginHint() +"，请降速慢跑，为下一段间歇跑做准备");
                            }else if (i==1){
                                s1.setBeginHint(s1.getBeginHint()+"，请充分休息降低心率"+"，如果时间不足，可以按暂停键");
                            }
                        }
                    }
                    break;
                // A missing averagePace is stored as Utils.paceCal's result, without the milePace
                // step the mile branch applies.
                case "Achievement":
                    if((getTarget().getDistance()==0)||(getTarget().getTime()==0))
                        return false;
                    if(getTarget().getAveragePace()==0)
                        getTarget().setAveragePace(Utils.paceCal(getTarget().getDistance(),getTarget().getTime()));
                    if(getIsSpecial()<1) {
                        setBeginHint("这是一个成绩跑的任务，目标距离"+Utils.getKMU(getTarget().getDistance())+",目标成绩"+Utils.secondsToStringCn(getTarget().getTime()));
                        // The cast truncates the distance: 10500 m gives 10 whole kilometres and a
                        // 500 m remainder.
                        kilometers=(int)(getTarget().getDistance()/1000.0);
                        for (int i=0;i<kilometers;i++){
                            Section s = new Section();
                            // 前段配速偏慢，逐段加快
                            double pace = getTarget().getAveragePace()+kilometers/2/2-i/2.0;
                            s.setBeginHint("第"+(i+1)+"公里,目标配速："+Utils.secondsToPaceCn(pace));
                            if(i==kilometers-1)
                                s.setBeginHint("最后一公里，目标配速："+Utils.secondsToPaceCn(pace)+"，可以适度冲刺");
                            // Whole-kilometre splits are a fixed 1000 m.
                            s.getTarget().setDistance(1000.0);
                            s.setEndHint((i+1)+"公里");
                            if(i<=kilometers/4)
                                s.getTarget().setPaceMax(pace);
                            else
                                s.getTarget().setPaceMin(pace);
                            getSections().add(s);
                        }
                        // A remainder above 0.5 m becomes one more section; exactly 10000 m gives
                        // none.
                        if(getTarget().getDistance()%1000.0>0.5){
                            Section s1 = new Section();
                            // With kilometers=21, 21/2-21 = 10-21 = -11, so the 97.5 m remainder
                            // of 21097.5 m targets average-11.
                            double pace = getTarget().getAveragePace()+kilometers/2-kilometers;
                            s1.setBeginHint("最后："+Utils.getKMU(getTarget().getDistance()%1000.0)+"，目标配速"+Utils.secondsToPaceCn(pace)+"，可以适度冲刺");
                            s1.getTarget().setDistance(getTarget().getDistance()%1000.0);
                            s1.setEndHint(Utils.getKMU(getTarget().getDistance()));
                            s1.getTarget().setPaceMin(pace);
                            getSections().add(s1);
                        }
                    }else {
                        // Every split and the remainder use target.averagePace as their
                        // averagePace.
                        setBeginHint("这是一个特定成绩跑的任务，目标距离"+Utils.getKMU(getTarget().getDistance())+",目标成绩"+Utils.secondsToStringCn(getTarget().getTime()));
                        kilometers=(int)(getTarget().getDistance()/1000.0);
                        for (int i=0;i<kilometers;i++){
                            Section s = new Section();
                            double pace = getTarget().getAveragePace();
                            s.setBeginHint("第"+(i+1)+"公里,目标配速："+Utils.secondsToPaceCn(pace));
                            if(i==kilometers-1)
                                s.setBeginHint("最后一公里，目标配速："+Utils.secondsToPaceCn(pace));
                            s.getTarget().setDistance(1000.0);
                            s.setEndHint((i+1)+"公里");
                            s.getTarget().setAveragePace(pace);
                            getSections().add(s);
                        }
                        if(getTarget().getDistance()%1000.0>0.5){
                            Section s1 = new Section();
                            double pace = getTarget().getAveragePace();
                            s1.setBeginHint("最后："+Utils.getKMU(getTarget().getDistance()%1000.0)+"，目标配速"+Utils.secondsToPaceCn(pace));
                            s1.getTarget().setDistance(getTarget().getDistance()%1000.0);
                            s1.setEndHint(Utils.getKMU(getTarget().getDistance()));
                            s1.getTarget().setAveragePace(pace);
                            getSections().add(s1);
                        }
                    }
                    break;
                // Identical to the mile Easy case; the time-based types produce the same sections
                // regardless of distanceStyle.
                case "Easy":
                    if(getTarget().getTime()==0)
                        return false;
                    setBeginHint("这是一个放松跑的任务，目标时间"+Utils.secondsToStringCn(getTarget().getTime()));
                    int num = (int) (getTarget().getTime()/300);
                    for (int i=0;i<num;i++) {
                        Section s = new Section();
                        s.setBeginHint("第"+(i+1)+"个5分钟，控制配速要慢。");
                        s.setEndHint("完成放松跑"+(i+1)*5+"分钟");
                        s.getTarget().setTime(300);
                        getSections().add(s);
                    }
                    if((getTarget().getTime()%300)>0.5) {
                        Section s1 = new Section();
                        s1.setBeginHint("最后"+Utils.secondsToStringCn(getTarget().getTime()%300));
                        s1.getTarget().setTime(getTarget().getTime()%300);
                        s1.setEndHint("完成放松跑"+Utils.secondsToStringCn(getTarget().getTime()));
                        getSections().add(s1);
                    }
                    break;
                // Identical to the mile Time case, including the first and last advice when there
                // are two or more sections.
                case "Time":
                    if(getTarget().getTime()==0)
                        return false;
                    setBeginHint("这是一个时间跑的任务，目标时间"+Utils.secondsToStringCn(getTarget().getTime()));
                    int num1 = (int) (getTarget().getTime()/300);
                    for (int i=0;i<num1;i++) {
                        Section s = new Section();
                        s.setBeginHint("第"+(i+1)+"个5分钟，控制配速稳定。");
                        s.setEndHint("完成运动"+(i+1)*5+"分钟");
                        s.getTarget().setTime(300);
                        getSections().add(s);
                    }
                    if((getTarget().getTime()%300)>0.5) {
                        Section s1 = new Section();
                        s1.setBeginHint("最后"+Utils.secondsToStringCn(getTarget().getTime()%300));
                        s1.getTarget().setTime(getTarget().getTime()%300);
                        s1.setEndHint("完成运动"+Utils.secondsToStringCn(getTarget().getTime()));
                        getSections().add(s1);
                    }
                    if(getSections().size()>=2) {
                        getSections().get(0).setBeginHint(getSections().get(0).getBeginHint() + ",一开始速度一定要慢。");
                        getSections().get(getSections().size()-1).setBeginHint(getSections().get(getSections().size()-1).getBeginHint() + "，可以适度冲刺");
                    }
                    break;
                // 5300 m gives five 1000 m sections plus a 300 m one, six in all, so positions 0,
                // 1, 4 and 5 receive extra advice.
                case "Distance":
                {
                    if(getTarget().getDistance()==0)
                        return false;
                    setBeginHint("这是一个距离跑的任务，目标距离"+Utils.getKMU(getTarget().getDistance()));
                    // A truncating cast: 999 m gives no whole kilometre, only a 999 m remainder
                    // section.
                    int kilometer = (int) (getTarget().getDistance()/1000.0);
                    for (int i = 0; i < kilometer; i++) {
                        Section s = new Section();
                        s.setBeginHint("第" + (i + 1) + "公里");
                        if (i == kilometer - 1)
                            s.setBeginHint("最后一公里");
                        s.getTarget().setDistance(1000.0);
                        s.setEndHint((i + 1) + "公里");
                        getSections().add(s);
                    }
                    if (getTarget().getDistance()% 1000.0 > 0.5) {
                        Section s1 = new Section();
                        s1.setBeginHint("最后：" + Utils.getKMU(getTarget().getDistance() % 1000.0));
                        s1.getTarget().setDistance(getTarget().getDistance() % 1000.0);
                        s1.setEndHint(Utils.getKMU(getTarget().getDistance()));
                        getSections().add(s1);
                    }
                    if (getSections().size() >= 2) {
                        getSections().get(0).setBeginHint(getSections().get(0).getBeginHint() + "一开始速度一定要慢。");
                        getSections().get(getSections().size() - 1).setBeginHint(getSections().get(getSections().size() - 1).getBeginHint() + "可以适度冲刺");
                        if (getSections().size() >= 4) {
                            getSections().get(1).setBeginHint(getSections().get(1).getBeginHint() + "一开始速度一定要慢。");
                            getSections().get(getSections().size() - 2).setBeginHint(getSections().get(getSections().size() - 2).getBeginHint() + "可以逐渐提速");
                        }
                    }
                }
                break;
                // Needs target distance and target paceMin; whole-kilometre splits centre on
                // paceMin.
                case "Tempo":
                    if((getTarget().getDistance()==0)||(getTarget().getPaceMin()==0))
                        return false;
                    setBeginHint("这是一个节奏跑任务，距离"+Utils.getKMU(getTarget().getDistance())+",目标配速"+Utils.secondsToPaceCn(getTarget().getPaceMin()));
                    kilometers=(int)(getTarget().getDistance() /1000.0);
                    for (int i=0;i<kilometers;i++){
                        Section s = new Section();
                        // kilometers=10 gives offsets from +5 down to -4 seconds across the
                        // splits.
                        double pace = getTarget().getPaceMin()+(kilometers/2-i);
                        s.setBeginHint("第"+(i+1)+"公里,目标配速："+Utils.secondsToPaceCn(pace));
                        s.setEndHint((i+1)+"公里");
                        s.getTarget().setDistance(1000.0);
                        s.getTarget().setPaceMin(pace);

                        if(kilometers>=2) {
                            if (i==0){
                                s.setBeginHint("第"+(i+1)+"公里,目标配速："+Utils.secondsToPaceCn(pace)+"，一开始要控制速度，不能过快");
                            }
                            if (i==kilometers-1){
                                s.setBeginHint("第"+(i+1)+"公里,目标配速："+Utils.secondsToPaceCn(pace)+"，最后一公里可以加速冲刺");
                            }
                            if (kilometers>=4) {
                                if (i==1){
                                    s.setBeginHint("第"+(i+1)+"公里,目标配速："+Utils.secondsToPaceCn(pace)+"，要控制速度，不能过快");
                                }
                                if (i==kilometers-2){
                                    s.setBeginHint("第"+(i+1)+"公里,目标配速："+Utils.secondsToPaceCn(pace)+"，倒数第二公里可以逐渐提速");
                                }
                            }
                        }
                        getSections().add(s);
                    }
                    if(getTarget().getDistance()%1000.0>0.5){
                        Section s1 = new Section();
                        // With kilometers=10 this is 5-10=-5, one second faster than the last
                        // whole kilometre.
                        double pace = getTarget().getPaceMin()+(kilometers/2-kilometers);
                        s1.setBeginHint("最后："+Utils.getKMU(getTarget().getDistance()%1000.0)+"，目标配速"+Utils.secondsToPaceCn(pace)+"，可以全力冲刺");
                        s1.setEndHint(Utils.getKMU(getTarget().getDistance()));
                        s1.getTarget().setDistance(getTarget().getDistance()%1000.0);
                        s1.getTarget().setPaceMin(pace);
                        getSections().add(s1);
                    }
                    break;
                // Same structure as the mile Interval case; here the i==1 branch rebuilds the rest
                // hint from the break time and appends the advice, giving the same text as
                // appending to the existing hint.
                case "Interval":
                    if((getDistance()==0)||(getBreakTime()==0)||(getPaceMin()==0)||(getRepeats()==0))
                        return false;
                    setBeginHint("这是一个变速跑任务，变速距离"+Utils.keepZero(getDistance())+"米，最低配速"+Utils.secondsToPaceCn(getPaceMin())+"，休息"+Utils.secondsToStringCn(getBreakTime())+"，循环"+getRepeats()+"次");
                    for(int i=0;i<getRepeats();i++) {
                        Section s = new Section();
                        s.setBeginHint("第" + (i + 1) + "段变速跑开始，距离"+Utils.keepZero(getDistance())+"米，最低配速"+Utils.secondsToPaceCn(getPaceMin()));
                        s.setEndHint("第" + (i + 1) + "段变速跑结束。");
                        s.getTarget().setDistance(getDistance());
                        s.getTarget().setPaceMin(getPaceMin());
                        Section s1 = new Section();
                        s1.getTarget().setTime(getBreakTime());
                        s1.setBeginHint("休息开始，休息"+Utils.secondsToStringCn(getBreakTime()));
                        getSections().add(s);
                        getSections().add(s1);
                        if(getRepeats()>=2) {
                            if (i==getRepeats()-1){
                                s.setBeginHint("最后一段变速跑开始，距离" + Utils.keepZero(getDistance())+"米最低配速"+Utils.secondsToPaceCn(getPaceMin()));
                                s.setEndHint("最后一段变速跑结束，太棒了！");
                                s1.setBeginHint("最后一段休息开始，休息"+Utils.secondsToStringCn(getBreakTime()));
                            }else if (i==0){
                                s.setBeginHint("第" + (i + 1) + "段变速跑开始，距离" + Utils.keepZero(getDistance())+"米，最低配速"+Utils.secondsToPaceCn(getPaceMin())+"，第一段变速跑注意速度不要过快");
                                s1.setBeginHint("休息开始，休息"+Utils.secondsToStringCn(getBreakTime())+"，请降速慢走，为下一次间歇跑做准备");
                            }else if (i==1){
                                s1.setBeginHint("休息开始，休息"+Utils.secondsToStringCn(getBreakTime())+"，请充分休息降低心率" +
                                        "，如果时间不足，可以按暂停键");
                            }
                        }
                    }
                    break;
                // Identical to the mile Yasso case, which already shows distances in metres.
                case "Yasso":
                    if((getDistance()==0)||(getBreakTime()==0)||(getPaceMin()==0)||(getRepeats()==0))
                        return false;
                    setBeginHint("这是一个亚索"+Utils.keepZero(getDistance())+"任务，亚索距离"+Utils.keepZero(getDistance())
                            +"米，最低配速"+Utils.secondsToPaceCn(getPaceMin())+"，休息"
                            +Utils.secondsToStringCn(getBreakTime())+"，循环"+getRepeats()+"次");
                    for(int i=0;i<getRepeats();i++) {
                        Section s = new Section();
                        s.setBeginHint("第" + (i + 1) + "段变速跑开始，距离"+ Utils.keepZero(getDistance()) +
                                "米，最低配速"+Utils.secondsToPaceCn(getPaceMin()));
                        s.setEndHint("第" + (i + 1) + "段变速跑结束。");
                        s.getTarget().setDistance(getDistance());
                        s.getTarget().setPaceMin(getPaceMin());
                        Section s1 = new Section();
                        s1.getTarget().setTime(getBreakTime());
                        s1.setBeginHint("休息开始，休息"+ Utils.secondsToStringCn(getBreakTime()));
                        getSections().add(s);
                        getSections().add(s1);
                        if(getRepeats()>=2) {
                            if (i==getRepeats()-1){
                                s.setBeginHint("最后一段变速跑开始，距离" + Utils.keepZero(getDistance())
                                        +"米，最低配速"+Utils.secondsToPaceCn(getPaceMin()));
                                s.setEndHint("最后一段变速跑结束，太棒了！");
                                s1.setBeginHint("最后一段休息开始，休息"+Utils.secondsToStringCn(getBreakTime()));
                            }else if (i==0){
                                s.setBeginHint("第" + (i + 1) + "段变速跑开始，距离" + Utils.keepZero(getDistance())+
                                        "米，最低配速"+Utils.secondsToPaceCn(getPaceMin())+"，第一段变速跑注意速度不要过快");
                                s1.setBeginHint(s1.getBeginHint() +"，请降速慢跑，为下一段间歇跑做准备");
                            }else if (i==1){
                                s1.setBeginHint(s1.getBeginHint()+"，请充分休息降低心率" +
                                        "，如果时间不足，可以按暂停键");

                            }
                        }
                    }
                    break;
                // As in the mile branch, beginHint is set before the check, so it changes even
                // when false is returned.
                case "Stride":
                {
                    setBeginHint("这是一个步幅步频的训练任务");
                    if((getTarget().getAverageStride()==0&&(getTarget().getAverageCadence()==0))){
                        return false;
                    }
                    Section section = new Section();
                    section.getTarget().setAverageStride(getTarget().getAverageStride());
                    section.getTarget().setAverageCadence(getTarget().getAverageCadence());
                    section.setBeginHint("目标步频每分钟" + Utils.keepZero(getTarget().getAverageCadence()) + "，目标步幅" + Utils.keepZero(getTarget().getAverageStride())
                            + "厘米");
                    getSections().add(section);
                }
                break;
                // Same layer, pace and rest rules as the mile Pyramid case, including the 180 s
                // floor and the 3000 threshold.
                case "Pyramid":
                    if ((getDistance()==0)||(getBreakTime()==0)||(getPaceMin()==0)||(getRepeats()==0))
                        return false;
                    setBeginHint("这是一个倒金字塔跑任务，最远距离"+Utils.getKMU(getDistance())+
                            "，最慢配速"+Utils.secondsToPaceCn(getPaceMin())+"，最长休息"+Utils.secondsToStringCn(getBreakTime())
                            +"，塔级层数"+getRepeats()+"层");
                    for (int i=0;i<getRepeats();i++){
                        Section s = new Section();
                        // 每层距离减半，取整到100米
                        double distance = (int)((getDistance()/Math.pow(2,i)+50)/100)*100;
                        if (distance<100){
                            distance=100;
                        }
                        double pace = Utils.getPace(distance,0.954,getPaceMin(),getDistance());
                        double time = 0;
                        // With breakTime 600 and distance 6000, the 6000 layer rests 600 s and the
                        // 3000 layer 600/6000*3000=300 s; every shorter layer also rests 300 s
                        // unless the under-1000 rule lowers it.
                        if (distance>=3000){
                            time = getBreakTime()/getDistance()*distance;
                            if (time<=180){
                                time=180;
                            }
                        }else {
                            time = getBreakTime() / getDistance() * 3000;
                            if (time <= 180) {
                                time = 180;
                            }
                            if (distance < 1000) {
                                double shortTime = pace * distance / 1000;
                                if (shortTime < time) {
                                    time = shortTime;
                                }
                            }
                        }
                        s.getTarget().setDistance(distance);
                        s.getTarget().setPaceMin(pace);
                        s.setBeginHint("第" + (i+1) + "段变速跑开始，距离" +Utils.getKMU(s.getTarget().getDistance())+
                                "，最低配速"+Utils.secondsToPaceCn(pace)
                        );
                        s.setEndHint("第" + (i + 1) + "段变速跑结束。");
                        Section s1 = new Section();
                        s1.getTarget().setTime(time);
                        s1.setBeginHint("休息开始，休息"+ Utils.secondsToStringCn(time));
                        getSections().add(s);
                        getSections().add(s1);
                        if(getRepeats()>=2) {
                            if (i==getRepeats()-1){
                                s.setBeginHint("最后一段变速跑开始，距离" + Utils.getKMU(distance)+",最低配速"+Utils.secondsToPaceCn(pace));
                                s.setEndHint("最后一段变速跑结束，太棒了！");
                                s1.setBeginHint("最后一段休息开始，休息"+ Utils.secondsToStringCn(time));
                            }else if (i==0){
                                s.setBeginHint("第" + (i + 1) + "段变速跑开始，距离" +Utils.keepZero(distance)+"米，最低配速"+Utils.secondsToPaceCn(pace)+
                                        "，倒金字塔跑强度较大，注意第一段变速跑速度不要过快。");
                                s1.setBeginHint(s1.getBeginHint() +"，请降速慢跑，为下一段间歇跑做准备");
                            }else if (i==1){
                                s1.setBeginHint(s1.getBeginHint()+"，请充分休息降低心率" +
                                        "，如果时间不足，可以按暂停键");
                            }
                        }
                    }
                    break;
                // Same as the mile Rest case: no sections, and the name is overwritten.
                case "Rest":
                    setBeginHint("休息，休息是为了更好的跑步");
                    setName("休息，是为了更好的跑步");
                    break;
                // Needs only target distance. kilometers=3 takes the short-run path: the first
                // kilometre is +15 s, the second at the base range and the third -15 s.
                case "LSD":
                    if(getTarget().getDistance()==0)
                        return false;
                    setBeginHint("这是一个长距离慢跑任务，距离"+Utils.getKMU(getTarget().getDistance())+"，配速区间:"+Utils.secondsToPaceCn(getTarget().getPaceMin())+"到"+Utils.secondsToPaceCn(getTarget().getPaceMax()));
                    kilometers=(int) (getTarget().getDistance()/1000.0);
                    if (kilometers<5){
                        setBeginHint("这是一个循序渐进的慢跑任务，距离"+Utils.getKMU(getTarget().getDistance())+"，配速区间:"+Utils.secondsToPaceCn(getTarget().getPaceMin())+"到"+Utils.secondsToPaceCn(getTarget().getPaceMax()));
                    }
                    for(int i=0;i<kilometers;i++) {
                        Section s = new Section();
                        // kilometers=6 gives offsets of +30, +15, 0, 0, -15 and -30 seconds by
                        // position.
                        if (kilometers>=5) {
                            if (i == kilometers - 1) {
                                s.setBeginHint("最后一公里，配速继续提高:" + Utils.secondsToPaceCn(getTarget().getPaceMin()-30) + "到" + Utils.secondsToPaceCn(getTarget().getPaceMax()-30)+"，可以适度冲刺！");
                                s.getTarget().setDistance(1000.0);
                                s.getTarget().setPaceMax(getTarget().getPaceMax() - 30);
                                s.getTarget().setPaceMin(getTarget().getPaceMin() - 30);
                            } else if (i == 0) {
                                s.setBeginHint("第一公里，配速:" + Utils.secondsToPaceCn(getTarget().getPaceMin()+30) + "到" + Utils.secondsToPaceCn(getTarget().getPaceMax()+30)+"，一开始一定要慢");
                                s.setEndHint((i+1) + "公里");
                                s.getTarget().setDistance(1000.0);
                                s.getTarget().setPaceMax(getTarget().getPaceMax() + 30);
                                s.getTarget().setPaceMin(getTarget().getPaceMin() + 30);
                            } else if (i==kilometers-2){
                                s.setBeginHint("倒数第二公里，配速加快:" + Utils.secondsToPaceCn(getTarget().getPaceMin()-15) + "到" + Utils.secondsToPaceCn(getTarget().getPaceMax()-15)+"，可以逐渐提速");
                                s.getTarget().setDistance(1000.0);
                                s.getTarget().setPaceMax(getTarget().getPaceMax() - 15);
                                s.getTarget().setPaceMin(getTarget().getPaceMin() - 15);
                            } else if (i==1){
                                s.setBeginHint("第二公里，配速区间:" + Utils.secondsToPaceCn(getTarget().getPaceMin()+15) + "到" + Utils.secondsToPaceCn(getTarget().getPaceMax()+15)+"，需要控制配速，不能快");
                                s.getTarget().setDistance(1000.0);
                                s.getTarget().setPaceMax(getTarget().getPaceMax() + 15);
                                s.getTarget().setPaceMin(getTarget().getPaceMin() + 15);
                            } else {
                                s.setBeginHint("第" + (i + 1) + "公里，配速：" + Utils.secondsToPaceCn(getTarget().getPaceMin())+"到"+Utils.secondsToPaceCn(getTarget().getPaceMax())+"，保持配速稳定，不要提速");
                                s.getTarget().setDistance(1000.0);
                                s.getTarget().setPaceMax(getTarget().getPaceMax());
                                s.getTarget().setPaceMin(getTarget().getPaceMin());
                            }
                        }else {
                            // The last position is tested before the first, so a single kilometre
                            // keeps the base range.
                            if (i==kilometers-1) {
                                if (kilometers==1) {
                                    s.setBeginHint("最初的一公里，配速：" + Utils.secondsToPaceCn(getTarget().getPaceMin()) + "到" + Utils.secondsToPaceCn(getTarget().getPaceMax())+"，请注意要轻松完成");
                                    s.getTarget().setDistance(1000.0);
                                    s.getTarget().setPaceMax(getTarget().getPaceMax());
                                    s.getTarget().setPaceMin(getTarget().getPaceMin());
                                }else {
                                    s.setBeginHint("最后一公里，配速提高:" + Utils.secondsToPaceCn(getTarget().getPaceMin() - 15) + "到" + Utils.secondsToPaceCn(getTarget().getPaceMax() - 15) + "，可以适度冲刺");
                                    s.getTarget().setDistance(1000.0);
                                    s.getTarget().setPaceMax(getTarget().getPaceMax() - 15);
                                    s.getTarget().setPaceMin(getTarget().getPaceMin() - 15);
                                }
                            }else if (i==0){
                                s.setBeginHint("第一公里，配速:" + Utils.secondsToPaceCn(getTarget().getPaceMin()+15) + "到" + Utils.secondsToPaceCn(getTarget().getPaceMax()+15)+"，一开始一定要慢");
                                s.setEndHint((i+1) + "公里");
                                s.getTarget().setDistance(1000.0);
                                s.getTarget().setPaceMax(getTarget().getPaceMax() + 15);
                                s.getTarget().setPaceMin(getTarget().getPaceMin() + 15);
                            }else {
                                s.setBeginHint("第" + (i + 1) + "公里，配速：" + Utils.secondsToPaceCn(getTarget().getPaceMin())+"到"+Utils.secondsToPaceCn(getTarget().getPaceMax())+"，保持配速稳定，不要提速");
                                s.getTarget().setDistance(1000.0);
                                s.getTarget().setPaceMax(getTarget().getPaceMax());
                                s.getTarget().setPaceMin(getTarget().getPaceMin());
                            }
                        }
                        // Runs after every branch, so each section's end hint ends up as its
                        // kilometre count.
                        s.setEndHint((i + 1) + "公里");
                        getSections().add(s);
                    }
                    // The remainder section runs 30 s faster than the base range; under 1000 m it
                    // can be the only section.
                    if(getTarget().getDistance()%1000.0>0.5){
                        Section s1 = new Section();
                        s1.setBeginHint("最后："+Utils.getKMU(getTarget().getDistance()%1000.0)+"，配速："+Utils.secondsToPaceCn(getTarget().getPaceMin()-30)+"到"+Utils.secondsToPaceCn(getTarget().getPaceMax()-30)+"，可以适度冲刺");
                        s1.getTarget().setDistance(getTarget().getDistance()%1000.0);
                        s1.getTarget().setPaceMax(getTarget().getPaceMax() - 30);
                        s1.getTarget().setPaceMin(getTarget().getPaceMin() - 30);
                        s1.setEndHint(Utils.getKMU(getTarget().getDistance()));
                        getSections().add(s1);
                    }
                    break;
                // Same as the mile Hill case: one section carrying both ascent and descent.
                case "Hill":
                {
                    if(getTarget().getAscent()==0 && getTarget().getDescent()==0)
                        return false;
                    setBeginHint("这是爬坡跑任务，目标累计爬升高度:"+ Utils.keepZero(getTarget().getAscent())+"米");
                    Section s1 = new Section();
                    s1.getTarget().setAscent(getTarget().getAscent());
                    s1.getTarget().setDescent(getTarget().getDescent());
                    s1.setBeginHint("目标累计爬升高度"+Utils.keepZero(getTarget().getAscent())+"米");
                    s1.setEndHint("目标爬升高度"+Utils.keepZero(getTarget().getAscent())+"米达成。");
                    getSections().add(s1);
                }
                break;
                default:
                    break;
            }
        }
        // Reached by every type that passed its checks, including Rest and unrecognised types.
        return true;
    }

    /**
     * Builds a one-line summary that starts from the raw taskType; a type no branch matches
     * returns just that name, plus the brief if one is set. Classification is delegated to
     * Utils.isTaskInterval, isTaskDistance and isTaskTime, tested in that order, so a type that
     * satisfies more than one gets the first matching text.
     */
    public String buildDetail()
    {
        String desc = getTaskType();
        // The constant-first comparison means a null distanceStyle takes the kilometre branch here
        // instead of throwing.
        if(AppConfig.STYLE_MILE.equalsIgnoreCase(getDistanceStyle())) {
            if (Utils.isTaskInterval(this)) {
                desc = "距离" + Utils.getMileIntervalString(getDistance())
                        + "，配速" + Utils.secondsToPace(getPaceMin())
                        + "，休息" + Utils.secondsToMMSSCn(getBreakTime())
                        + "，循环" + Utils.keepZero(getRepeats()) + "次";
                // Pyramid replaces the generic interval text built just above with the
                // farthest-distance and layer-count wording.
                if ("Pyramid".equals(getTaskType())){
                    desc = "最远距离"+ Utils.getMileString(getDistance())+
                            "，最慢配速"+Utils.secondsToPace(getPaceMin())+"，休息"+Utils.secondsToMMSSCn(getBreakTime())
                            +"，层数"+getRepeats()+"层";
                }
            } else if (Utils.isTaskDistance(this)) {
                desc = "距离" + Utils.getMileString(getTarget().getDistance());
                // Distance-type tasks other than Tempo, LSD and Achievement, Distance included,
                // keep only the distance text.
                if ("Tempo".equals(getTaskType()))
                    desc += "，配速" + Utils.secondsToPace(getTarget().getPaceMin());
                else if ("LSD".equals(getTaskType()))
                    desc += "，配速" + Utils.secondsToPace(getTarget().getPaceMin()) + "～" + Utils.secondsToPace(getTarget().getPaceMax());
                else if ("Achievement".equals(getTaskType()))
                    desc += "，目标成绩" + Utils.secondsToMMSSCn(getTarget().getTime()) + "，平均配速" + Utils.secondsToPace(getTarget().getAveragePace());
                else if ("Distance".equals(getTaskType())) {

                }
            } else if (Utils.isTaskTime(this)) {
                // Falls back to the completion time when no target time is set, so a task with
                // only completion figures still shows a duration.
                if (getTarget().getTime() > 0)
                    desc = "时间" + Utils.secondsToMMSSCn(getTarget().getTime());
                else
                    desc = "时间" + Utils.secondsToMMSSCn(getCompletionValue().getTime());
            } else if ("Hill".equals(desc)) {
                // desc still holds taskType at this point, because none of the earlier branches
                // ran, so these comparisons test the type name itself.
                if (getTarget().getAscent() > 0)
                    desc = "爬升" + Utils.keepZero(getTarget().getAscent()) + "米";
                else
                    desc = "爬升" + Utils.keepZero(getCompletionValue().getAscent()) + "米";
            } else if ("Stride".equals(desc)) {
                // Cadence alone decides whether target or completion figures are shown; stride is
                // read from the same source.
                if (getTarget().getAverageCadence() > 0)
                    desc = "目标步频" + Utils.keepZero(getTarget().getAverageCadence()) + "次/分，目标步幅" + Utils.keepZero(getTarget().getAverageStride()) + "厘米";
                else
                    desc = "目标步频" + Utils.keepZero(getCompletionValue().getAverageCadence()) + "次/分，目标步幅" + Utils.keepZero(getCompletionValue().getAverageStride()) + "厘米";
            } else if ("Rest".equals(desc))
                desc = "充分的休息是为了更好的跑步";


            // brief must be non-null; an empty brief adds nothing.
            if (getBrief().length() > 0)
                desc += "，" + getBrief();
        }else {
            // Kilometre branch, the same as the mile one apart from the distance formatting
            // helpers.
            if (Utils.isTaskInterval(this)) {
                desc = "距离" + Utils.getKMU(getDistance())
                        + "，配速" + Utils.secondsToPace(getPaceMin())
                        + "，休息" + Utils.secondsToMMSSCn(getBreakTime())
                        + "，循环" + Utils.keepZero(getRepeats()) + "次";
                if ("Pyramid".equals(getTaskType())){
                    desc = "最远距离"+ Utils.getKMU(getDistance())+
                            "，最慢配速"+Utils.secondsToPace(getPaceMin())+"，休息"+Utils.secondsToMMSSCn(getBreakTime())
                            +"，层数"+getRepeats()+"层";
                }
            } else if (Utils.isTaskDistance(this)) {
                // Uses Utils.getKMString here, whereas the interval text above formats distance
                // with Utils.getKMU.
                desc = "距离" + Utils.getKMString(getTarget().getDistance());
                if ("Tempo".equals(getTaskType()))
                    desc += "，配速" + Utils.secondsToPace(getTarget().getPaceMin());
                else if ("LSD".equals(getTaskType()))
                    desc += "，配速" + Utils.secondsToPace(getTarget().getPaceMin()) + "～" + Utils.secondsToPace(getTarget().getPaceMax());
                else if ("Achievement".equals(getTaskType()))
                    desc += "，目标成绩" + Utils.secondsToMMSSCn(getTarget().getTime()) + "，平均配速" + Utils.secondsToPace(getTarget().getAveragePace());
                else if ("Distance".equals(getTaskType())) {

                }
            } else if (Utils.isTaskTime(this)) {
                if (getTarget().getTime() > 0)
                    desc = "时间" + Utils.secondsToMMSSCn(getTarget().getTime());
                else
                    desc = "时间" + Utils.secondsToMMSSCn(getCompletionValue().getTime());
            } else if ("Hill".equals(desc)) {
                if (getTarget().getAscent() > 0)
                    desc = "爬升" + Utils.keepZero(getTarget().getAscent()) + "米";
                else
                    desc = "爬升" + Utils.keepZero(getCompletionValue().getAscent()) + "米";
            } else if ("Stride".equals(desc)) {
                if (getTarget().getAverageCadence() > 0)
                    desc = "目标步频" + Utils.keepZero(getTarget().getAverageCadence()) + "次/分，目标步幅" + Utils.keepZero(getTarget().getAverageStride()) + "厘米";
                else
                    desc = "目标步频" + Utils.keepZero(getCompletionValue().getAverageCadence()) + "次/分，目标步幅" + Utils.keepZero(getCompletionValue().getAverageStride()) + "厘米";
            } else if ("Rest".equals(desc))
                desc = "充分的休息是为了更好的跑步";


            // brief must be non-null here as well; an empty brief adds nothing.
            if (getBrief().length() > 0)
                desc += "，" + getBrief();
        }

        return desc;
    }

    /**
     * Readable text of the main fields; originalCreator, isSpecial, planType and distanceStyle are
     * not included, and target, completionValue and the two lists print through their own
     * toString.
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
