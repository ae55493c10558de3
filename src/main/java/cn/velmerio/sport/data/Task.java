/*
 * Holds one planned sport task and converts it to and from a string-keyed map. toDict writes only
 * the fields that differ from their defaults (non-blank strings, nonzero numbers, a non-empty
 * section list), plus dataVersion, and nests the maps built by Statistics.toDict and
 * Section.toDict. fromDict starts from a fresh Task and overwrites a default only when its key is
 * present, handing nested maps to Statistics.fromDict and Section.fromDict. For scalar fields, the
 * omitted values equal the defaults, so a value that toDict leaves out comes back unchanged
 * through fromDict.
 */
package cn.velmerio.sport.data;

import cn.velmerio.common.utils.NumericUtil;
import cn.velmerio.common.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 计划任务类
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class Task {

  /**
   * Values for status. toDict skips zero, so a task at STATUS_UNEXECUTED produces no "status" key.
   */
  public static final int STATUS_UNEXECUTED = 0;
  public static final int STATUS_RUNNING = 1;
  public static final int STATUS_EXECUTED = 2;

  private String name = "";
  private String brief = "";
  private String beginHint = "";
  private String endHint = "";
  private String id = "";
  private Long userId;
  private String taskType = "";
  private String creator = "";
  private String originalCreator = "";
  private double beginDate = 0;
  private double endDate = 0;
  private double creationDate = 0;
  private double distance = 0;
  private double time = 0;
  private double paceMin = 0;
  private double paceMax = 0;
  private double breakTime = 0;
  private int repeats = 0;
  /**
   * toDict writes this only when its distance is nonzero. A target with distance 0 is therefore
   * dropped even if its other values are set, and fromDict then keeps the fresh Statistics.
   */
  private Statistics target = new Statistics();
  private int acceptStatus = 0;
  private int status = 0;
  private Statistics completionValue = new Statistics();
  private double completionRate = 0;
  private List<String> runIds = new ArrayList<>();
  private List<Section> sections = new ArrayList<>();
  /**
   * This is the only field toDict always writes. fromDict keeps "3" when the key is absent.
   */
  private String dataVersion = "3";
  private int isWholeDay = 0;
  private int planType = 0;
  private String distanceStyle = "";
  private int isSpecial = 0;

  /**
   * Example: with repeats 0 and status 2, the map gets "status" but no "repeats". After fromDict,
   * repeats is 0 again because that is its default.
   */
  public Map<String, Object> toDict() {
    Map<String, Object> dict = new HashMap<>();
    
    // Blank strings are left out, and fromDict then keeps "" for them.
    if (StringUtil.isNotBlank(name)) {
      dict.put("name", name);
    }
    if (StringUtil.isNotBlank(brief)) {
      dict.put("brief", brief);
    }
    if (StringUtil.isNotBlank(beginHint)) {
      dict.put("beginHint", beginHint);
    }
    if (StringUtil.isNotBlank(endHint)) {
      dict.put("endHint", endHint);
    }
    if (StringUtil.isNotBlank(id)) {
      dict.put("id", id);
    }
    if (this.userId!=null) {
      dict.put("userId", this.userId);
    }
    if (StringUtil.isNotBlank(taskType)) {
      dict.put("taskType", taskType);
    }
    if (StringUtil.isNotBlank(creator)) {
      dict.put("creator", creator);
    }
    if (StringUtil.isNotBlank(originalCreator)) {
      dict.put("originalCreator", originalCreator);
    }
    if (StringUtil.isNotBlank(distanceStyle)) {
      dict.put("distanceStyle", distanceStyle);
    }

    
    // The comparison with 0 is exact, so only a true zero is skipped. Values are boxed as Double
    // because fromDict casts them straight back to Double.
    if (beginDate != 0) {
      dict.put("beginDate", Double.valueOf(beginDate));
    }
    if (endDate != 0) {
      dict.put("endDate", Double.valueOf(endDate));
    }
    if (creationDate != 0) {
      dict.put("creationDate", Double.valueOf(creationDate));
    }
    if (distance != 0) {
      dict.put("distance", Double.valueOf(distance));
    }
    if (time != 0) {
      dict.put("time", Double.valueOf(time));
    }
    if (paceMin != 0) {
      dict.put("paceMin", Double.valueOf(paceMin));
    }
    if (paceMax != 0) {
      dict.put("paceMax", Double.valueOf(paceMax));
    }
    if (breakTime != 0) {
      dict.put("breakTime", Double.valueOf(breakTime));
    }

    if (repeats != 0) {
      dict.put("repeats", Integer.valueOf(repeats));
    }

    // The test looks only at the target's distance, not at its other values.
    if (this.target.getDistance() != 0) {
      dict.put("target", this.target.toDict());
    }

    if (acceptStatus != 0) {
      dict.put("acceptStatus", Integer.valueOf(acceptStatus));
    }
    if (status != 0) {
      dict.put("status", Integer.valueOf(status));
    }
    if (completionValue.getDistance() != 0) {
      dict.put("completionValue", completionValue.toDict());
    }

    if (completionRate != 0) {
      dict.put("completionRate", Double.valueOf(completionRate));
    }
    if (isSpecial != 0) {
      dict.put("isSpecial", Integer.valueOf(isSpecial));
    }
    if (planType != 0) {
      dict.put("planType", Integer.valueOf(planType));
    }
    if (isWholeDay != 0) {
      dict.put("isWholeDay", Integer.valueOf(isWholeDay));
    }

    // Sections keep their list order. An empty list writes no key, which fromDict treats the same
    // as an empty list.
    if (!sections.isEmpty()) {
      List<Map<String, Object>> sectionDicts = new ArrayList<>();
      for (Section section : sections) {
        sectionDicts.add(section.toDict());
      }
      dict.put("sections", sectionDicts);
    }
    
    
    // This is written unconditionally, even when dataVersion has been set to null.
    dict.put("dataVersion", dataVersion);
    return dict;
  }

  /**
   * Every field is optional in the input, but a present key must hold the expected type. String,
   * Long and Double fields are cast directly, so a mismatched value type throws
   * ClassCastException.
   */
  public static Task fromDict(Map<String, Object> dict) {
    Task task = new Task();
    if (dict.containsKey("name")) {
      task.setName(((String) dict.get("name")));
    }
    if (dict.containsKey("brief")) {
      task.setBrief(((String) dict.get("brief")));
    }
    if (dict.containsKey("beginHint")) {
      task.setBeginHint(((String) dict.get("beginHint")));
    }
    if (dict.containsKey("endHint")) {
      task.setEndHint(((String) dict.get("endHint")));
    }
    if (dict.containsKey("id")) {
      task.setId(((String) dict.get("id")));
    }
    if (dict.containsKey("userId")) {
      // The cast needs a Long. An Integer stored under "userId" throws ClassCastException.
      task.setUserId(((Long) dict.get("userId")));
    }
    if (dict.containsKey("taskType")) {
      task.setTaskType(((String) dict.get("taskType")));
    }
    if (dict.containsKey("creator")) {
      task.setCreator(((String) dict.get("creator")));
    }
    if (dict.containsKey("originalCreator")) {
      task.setOriginalCreator(((String) dict.get("originalCreator")));
    }
    if (dict.containsKey("distanceStyle")) {
      task.setDistanceStyle(((String) dict.get("distanceStyle")));
    }
    if (dict.containsKey("beginDate")) {
      // The Double is unboxed into the double setter. A present key mapped to null throws
      // NullPointerException, and an Integer value throws ClassCastException.
      task.setBeginDate(((Double) dict.get("beginDate")));
    }
    if (dict.containsKey("endDate")) {
      task.setEndDate(((Double) dict.get("endDate")));
    }
    if (dict.containsKey("creationDate")) {
      task.setCreationDate(((Double) dict.get("creationDate")));
    }
    if (dict.containsKey("distance")) {
      task.setDistance(((Double) dict.get("distance")));
    }
    if (dict.containsKey("time")) {
      task.setTime(((Double) dict.get("time")));
    }
    if (dict.containsKey("paceMin")) {
      task.setPaceMin(((Double) dict.get("paceMin")));
    }
    if (dict.containsKey("paceMax")) {
      task.setPaceMax(((Double) dict.get("paceMax")));
    }
    if (dict.containsKey("breakTime")) {
      task.setBreakTime(((Double) dict.get("breakTime")));
    }
    if (dict.containsKey("repeats")) {
      // The int fields, and completionRate further down, go through NumericUtil instead of a
      // direct cast.
      task.setRepeats(NumericUtil.getIntFromObject( dict.get("repeats")));
    }
    if (dict.containsKey("target")) {
      // The nested value must be a map. It is rebuilt by Statistics.fromDict and replaces the
      // default instance.
      task.setTarget(Statistics.fromDict((Map<String,Object>) dict.get("target")));
    }
    if (dict.containsKey("acceptStatus")) {
      task.setAcceptStatus(NumericUtil.getIntFromObject( dict.get("acceptStatus")));
    }
    if (dict.containsKey("status")) {
      task.setStatus(NumericUtil.getIntFromObject(dict.get("status")));
    }
    if (dict.containsKey("completionValue")) {
      task.setCompletionValue(Statistics.fromDict((Map<String,Object>) dict.get("completionValue")));
    }
    
    if (dict.containsKey("sections")) {
      // Parsed sections are appended in order to the new task's empty list. A null value for
      // "sections" throws NullPointerException in the loop.
      List<Map<String, Object>> sectionDicts = (List<Map<String, Object>>) dict.get("sections");
      for (Map<String, Object> sectionDict : sectionDicts) {
        Section section = Section.fromDict(sectionDict);
        task.getSections().add(section);
      }
    }
    
    if (dict.containsKey("dataVersion")) {
      // The key is overwritten only when present, so input without it is read as version "3".
      task.setDataVersion(((String) dict.get("dataVersion")));
    }
    if (dict.containsKey("isSpecial")) {
      task.setIsSpecial(NumericUtil.getIntFromObject(dict.get("isSpecial")));
    }
    if (dict.containsKey("planType")) {
      task.setPlanType(NumericUtil.getIntFromObject(dict.get("planType")));
    }
    if (dict.containsKey("isWholeDay")) {
      task.setIsWholeDay(NumericUtil.getIntFromObject(dict.get("isWholeDay")));
    }
    if (dict.containsKey("completionRate")) {
      task.setCompletionRate(NumericUtil.getDoubleFromObject(dict.get("completionRate")));
    }
    return task;
  }
}
