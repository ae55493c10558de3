/*
 * Holds one recorded run and converts it to and from a map of plain values keyed by field name.
 * toDict walks the fields and writes only those that differ from their "unset" value, turning
 * nested objects and lists into maps and lists of maps through their own toDict methods. fromDict
 * starts from a default Run and copies in only the keys present in the map, passing nested maps to
 * the matching fromDict of each nested type. The two methods share no state; fromDict fills the
 * object through the setters and getters that Lombok generates.
 */
package cn.velmerio.sport.data;

import cn.velmerio.common.utils.NumericUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class Run {
    /**
     * String fields start as "" and toDict treats "" as "not set", so a string field still holding
     * "" never appears in the map.
     */
    private String userId = "";
    private String name = "";
    private String id = "";
    /**
     * The default is 0, but toDict drops type only when it equals -1, so a run whose type was
     * never set still writes "type" with the value 0.0.
     */
    private double type = 0; //跑步类型
    private String city = "";
    /**
     * Start and stop times use 0 as the unset value, and toDict omits each one when it is exactly
     * 0.
     */
    private double startTime = 0;
    private double stopTime = 0;
    /**
     * All lists are created up front so fromDict can append through the getters and toDict can
     * call isEmpty without checking for null.
     */
    private List<Segment> segments = new ArrayList<>();
    private List<Fragment> kilometerSegments = new ArrayList<>();
    /**
     * Nested objects are also created up front; toDict writes one only when its own toDict returns
     * a non-empty map.
     */
    private Statistics statistics = new Statistics();
    private String taskId = "";//距离训练任务ID
    private Task runTask = new Task();//距离训练任务Task类型
    private List<Fragment> taskSegments = new ArrayList<>();//距离训练任务片段
    private List<Fragment> typeSegments = new ArrayList<>();//训练类型片段
    private List<Fragment> lapSegments = new ArrayList<>();//圈数片段
    private List<Fragment> marathonSegments = new ArrayList<>();//马拉松片段
    private Statistics firstHalf = new Statistics();
    private Statistics lastHalf = new Statistics();
    private String source = "";//跑步消息来源
    /**
     * toDict omits this field while it is 0; fromDict reads it through toString and
     * Double.parseDouble and then truncates toward zero, so 2.9 or "2.9" becomes 2.
     */
    private int invalid = 0;//跑步消息状态
    private PaceAnalysis paceAnalysis = new PaceAnalysis();//配速分析

    private String runMode = "";//趣味跑步模式

    private String runAnalysis = "";//专项vo2max分析
    /**
     * This default is not empty, so toDict writes the key for every run unless a caller sets the
     * field to "".
     */
    private String dataVersion = "Android:1.0";//数据版本

    private String distanceStyle = "";//距离跑

    /**
     * toDict writes each best-result fragment only when its getDistance() is greater than 0;
     * fromDict reads it whenever the key is present.
     */
    private Fragment best3 = new Fragment();
    private Fragment best5 = new Fragment();
    private Fragment best10 = new Fragment();
    private Fragment bestHalfMarathon = new Fragment();
    private Fragment bestMarathon = new Fragment();
    private String runRouteId = "";//路线id
    private String portraitSmall = "";
    private String portrait = "";
    /**
     * The array starts with length 10, so toDict writes "runTypes" for every run unless the array
     * is replaced by null or an empty array; fromDict replaces it with an array sized to the
     * input.
     */
    private double[] runTypes = new double[10];//跑类型
    private List<RunOperation> operations = new ArrayList<>();//暂停恢复数据

    /**
     * Builds a new HashMap on every call, so the keys have no defined order and the caller owns
     * the result; nested values become maps and lists of maps rather than the model objects.
     */
    public Map<String, Object> toDict() {
        Map<String, Object> data = new HashMap<>();

        if (!"".equals(this.userId)) {
            data.put("userId", this.userId);
        }
        if (!"".equals(this.name)) {
            data.put("name", this.name);
        }
        if (!"".equals(this.id)) {
            data.put("id", this.id);
        }
        // -1 is the only value that suppresses this key; every other value, including the default
        // 0, is written.
        if (this.type != -1) {
            data.put("type", this.type);
        }
        if (!"".equals(this.city)) {
            data.put("city", this.city);
        }
        if (this.startTime != 0) {
            data.put("startTime", this.startTime);
        }
        if (this.stopTime != 0) {
            data.put("stopTime", this.stopTime);
        }
        if (!"".equals(this.distanceStyle)) {
            data.put("distanceStyle", this.distanceStyle);
        }
        // Each element is converted in list order, so the list in the map keeps the same order as
        // segments; the same applies to every list block below.
        if (!this.segments.isEmpty()) {
            List<Object> listSegments = new ArrayList<>();

            for (Segment iter : this.segments) {
                listSegments.add(iter.toDict());
            }
            data.put("segments", listSegments);
        }
        if (!this.kilometerSegments.isEmpty()) {
            List<Object> listedkilometerSegments = new ArrayList<>();

            for (Fragment iter : this.kilometerSegments) {
                listedkilometerSegments.add(iter.toDict());
            }
            data.put("kilometerSegments", listedkilometerSegments);
        }
        // statistics.toDict() runs once for the emptiness test and again for the value that is
        // stored, so the map placed in data comes from the second call.
        if (!this.statistics.toDict().isEmpty()) {
            data.put("statistics", this.statistics.toDict());
        }
        if (!this.firstHalf.toDict().isEmpty()) {
            data.put("firstHalf", this.firstHalf.toDict());
        }
        if (!this.lastHalf.toDict().isEmpty()) {
            data.put("lastHalf", this.lastHalf.toDict());
        }
        if (!"".equals(this.taskId)) {
            data.put("taskId", this.taskId);
        }
        if (!this.runTask.toDict().isEmpty()) {
            data.put("runTask", this.runTask.toDict());
        }
        if (!this.taskSegments.isEmpty()) {
            List<Object> listedTaskSegments = new ArrayList<>();
            for (Fragment iter : this.taskSegments) {
                listedTaskSegments.add(iter.toDict());
            }
            data.put("taskSegments", listedTaskSegments);
        }
        if (!this.typeSegments.isEmpty()) {
            List<Object> listedTypeSegments = new ArrayList<>();
            for (Fragment iter : this.typeSegments) {
                listedTypeSegments.add(iter.toDict());
            }
            data.put("typeSegments", listedTypeSegments);
        }

        if (!this.lapSegments.isEmpty()) {
            List<Object> listedlapSegments = new ArrayList<>();
            for (Fragment iter : this.lapSegments) {
                listedlapSegments.add(iter.toDict());
            }
            data.put("lapSegments", listedlapSegments);
        }

        if (!this.marathonSegments.isEmpty()) {
            List<Object> listedmarathonSegments = new ArrayList<>();
            for (Fragment iter : this.marathonSegments) {
                listedmarathonSegments.add(iter.toDict());
            }
            data.put("marathonSegments", listedmarathonSegments);
        }


        // Pause and resume operations are written only when at least one is recorded.
        if (!this.operations.isEmpty()) {
            List<Object> listedoperation = new ArrayList<>();
            for (RunOperation iter : this.operations) {
                listedoperation.add(iter.toDict());
            }
            data.put("operations", listedoperation);
        }


        if (!this.paceAnalysis.toDict().isEmpty()) {
            data.put("paceAnalysis", this.paceAnalysis.toDict());
        }

        if (!"".equals(this.runMode)) {
            data.put("runMode", this.runMode);
        }

        if (!"".equals(this.runAnalysis)) {
            data.put("runAnalysis", this.runAnalysis);
        }

        if (!"".equals(this.dataVersion)) {
            data.put("dataVersion", this.dataVersion);
        }

        if (!"".equals(this.source)) {
            data.put("source", this.source);
        }

        if (this.invalid != 0) {
            data.put("invalid", this.invalid);
        }

        if (!"".equals(this.portraitSmall)) {
            data.put("portraitSmall", this.portraitSmall);
        }
        if (!"".equals(this.portrait)) {
            data.put("portrait", this.portrait);
        }
        //跑类型
        if (this.runTypes != null && this.runTypes.length != 0) {
            // The array is stored without copying, so later writes to its elements also show in
            // any map already returned.
            data.put("runTypes", this.runTypes);
        }
        //最佳成绩
        if(best3.getDistance() > 0){
            data.put("best3", best3.toDict());
        }
        if(best5.getDistance() > 0){
            data.put("best5", best5.toDict());
        }
        if(best10.getDistance() > 0){
            data.put("best10", best10.toDict());
        }
        if(bestHalfMarathon.getDistance() > 0){
            data.put("bestHalfMarathon", bestHalfMarathon.toDict());
        }
        if(bestMarathon.getDistance() > 0){
            data.put("bestMarathon", bestMarathon.toDict());
        }
        if(!"".equals(runRouteId)){
            data.put("runRouteId", this.runRouteId);
        }
        return data;
    }

    /**
     * Keys are checked with containsKey, so missing keys leave the defaults in place. type,
     * startTime and stopTime are cast straight to double, so their values must be Double objects:
     * an Integer throws ClassCastException and a null value throws NullPointerException.
     */
    public static Run fromDict(Map<String, Object> data) {
        Run run = new Run();
        if (data.containsKey("userId")) {
            run.setUserId((String) data.get("userId"));
        }
        if (data.containsKey("name")) {
            run.setName((String) data.get("name"));
        }
        // "id" wins when both keys are present, and "runId" is used only as a fallback; for
        // example {"runId":"r1"} gives id "r1".
        if (data.containsKey("id") || data.containsKey("runId")) {
            run.setId((String) (data.containsKey("id") ? data.get("id") : data.get("runId")));
        }
        if (data.containsKey("type")) {
            run.setType((double) data.get("type"));
        }
        if (data.containsKey("city")) {
            run.setCity((String) data.get("city"));
        }
        if (data.containsKey("startTime")) {
            run.setStartTime((double) data.get("startTime"));
        }
        if (data.containsKey("stopTime")) {
            run.setStopTime((double) data.get("stopTime"));
        }
        if (data.containsKey("segments")) {
            // Each element must be a Map; it is rebuilt by Segment.fromDict and appended, so the
            // segments keep the order they had in the input list.
            for (Object iter : (List<Object>) data.get("segments")) {
                Segment segment = new Segment();
                segment = Segment.fromDict((Map<String, Object>) iter);
                run.getSegments().add(segment);
            }
        }
        if (data.containsKey("kilometerSegments")) {
            for (Object iter : (List<Object>) data.get("kilometerSegments")) {
                Fragment kilometerSegment = new Fragment();
                kilometerSegment = Fragment.fromDict((Map<String, Object>) iter);
                run.getKilometerSegments().add(kilometerSegment);
            }
        }
        if (data.containsKey("statistics")) {
            Statistics statistic = new Statistics();
            // This replaces the default Statistics completely with the one built from the nested
            // map; firstHalf and lastHalf below work the same way.
            run.setStatistics(Statistics.fromDict((Map<String, Object>) data.get("statistics")));
        }
        if (data.containsKey("firstHalf")) {
            Statistics firstHalf = new Statistics();
            run.setFirstHalf(Statistics.fromDict((Map<String, Object>) data.get("firstHalf")));
        }
        if (data.containsKey("lastHalf")) {
            Statistics lastHalf = new Statistics();
            run.setLastHalf(Statistics.fromDict((Map<String, Object>) data.get("lastHalf")));
        }
        if (data.containsKey("taskId")) {
            run.setTaskId((String) data.get("taskId"));
        }
        if (data.containsKey("runTask")) {
            // The task is rebuilt from its nested map and replaces the default Task; taskId is
            // read separately above, and the two are not checked against each other.
            Task task = Task.fromDict((Map<String, Object>) data.get("runTask"));
            run.setRunTask(task);
        }
        if (data.containsKey("taskSegments")) {
            // The list is cast to a list of maps, and each element goes straight to
            // Fragment.fromDict; an element that is not a Map throws ClassCastException when the
            // loop reaches it.
            for (Map<String, Object> iter : (List<Map<String, Object>>) data.get("taskSegments")) {
                Fragment tempFragment = Fragment.fromDict(iter);
                run.getTaskSegments().add(tempFragment);
            }
        }

        if (data.containsKey("typeSegments")) {
            for (Map<String, Object> iter : (List<Map<String, Object>>) data.get("typeSegments")) {
                Fragment tempFragment = Fragment.fromDict(iter);
                run.getTypeSegments().add(tempFragment);
            }
        }
        if (data.containsKey("lapSegments")) {
            for (Map<String, Object> iter : (List<Map<String, Object>>) data.get("lapSegments")) {
                Fragment tempFragment = Fragment.fromDict(iter);
                run.getLapSegments().add(tempFragment);
            }
        }
        if (data.containsKey("marathonSegments")) {
            for (Map<String, Object> iter : (List<Map<String, Object>>) data.get("marathonSegments")) {
                Fragment tempFragment = Fragment.fromDict(iter);
                run.getMarathonSegments().add(tempFragment);
            }
        }
        if (data.containsKey("operations")) {
            // Operations are appended in input order, which keeps the order of pause and resume
            // entries as they were serialized.
            for (Map<String, Object> iter : (List<Map<String, Object>>) data.get("operations")) {
                RunOperation temp = RunOperation.fromDict(iter);
                run.getOperations().add(temp);
            }
        }
        if (data.containsKey("paceAnalysis")) {
            // The nested map replaces the default PaceAnalysis; if the key is missing, the default
            // object stays and toDict will omit it when its map is empty.
            run.setPaceAnalysis(PaceAnalysis.fromDict((Map<String, Object>) data.get("paceAnalysis")));
        }
        if (data.containsKey("runMode")) {
            run.setRunMode((String) data.get("runMode"));
        }
        if (data.containsKey("runAnalysis")) {
            run.setRunAnalysis((String) data.get("runAnalysis"));
        }
        if (data.containsKey("dataVersion")) {
            run.setDataVersion((String) data.get("dataVersion"));
        }
        if (data.containsKey("source")) {
            run.setSource((String) data.get("source"));
        }
        if (data.containsKey("invalid")) {
            // Going through toString accepts Integer, Double or numeric strings alike; a value
            // that does not parse throws NumberFormatException.
            run.setInvalid((int) Double.parseDouble(data.get("invalid").toString()));
        }

        if (data.containsKey("distanceStyle")) {
            run.setDistanceStyle((String) data.get("distanceStyle"));
        }
        if (data.containsKey("portraitSmall")) {
            run.setPortraitSmall((String) data.get("portraitSmall"));
        }
        if (data.containsKey("portrait")) {
            run.setPortrait((String) data.get("portrait"));
        }
        if (data.containsKey("runTypes")) {
            // Three shapes are accepted: double[], int[] or a List. Any other value leaves the
            // default 10-element array unchanged, and a double[] is stored as the same array
            // object.
            if (data.get("runTypes") instanceof double[]) {
                run.setRunTypes((double[]) data.get("runTypes"));
            } else if (data.get("runTypes") instanceof int[]) {
                int[] runTypes = (int[]) data.get("runTypes");
                // The int array is widened element by element into a new array of the same length;
                // for example {1, 0, 2} becomes {1.0, 0.0, 2.0}.
                double[] doubleRunTypes = new double[runTypes.length];
                for (int i = 0; i < runTypes.length; i++) {
                    doubleRunTypes[i] = runTypes[i];
                }
                run.setRunTypes(doubleRunTypes);
            } else if (data.get("runTypes") instanceof List) {
                // Any List implementation is accepted here.
                List<Object> runTypes = (List<Object>) data.get("runTypes");
                // The new array has the list's size, and each element is converted by
                // NumericUtil.getDoubleFromObject, so boxed numbers of different types can be
                // mixed in one list.
                double[] doubleRunTypes = new double[runTypes.size()];
                for (int i = 0; i < runTypes.size(); i++) {
                    doubleRunTypes[i] = NumericUtil.getDoubleFromObject(runTypes.get(i));
                }
                run.setRunTypes(doubleRunTypes);
            }
        }
        //最佳成绩
        if (data.containsKey("best3")) {
            // Each best fragment is rebuilt whenever its key exists, but toDict writes it back
            // only when the rebuilt distance is above 0.
            run.setBest3(Fragment.fromDict((Map<String, Object>) data.get("best3")));
        }
        if (data.containsKey("best5")) {
            run.setBest5(Fragment.fromDict((Map<String, Object>) data.get("best5")));
        }
        if (data.containsKey("best10")) {
            run.setBest10(Fragment.fromDict((Map<String, Object>) data.get("best10")));
        }
        if (data.containsKey("bestHalfMarathon")) {
            run.setBestHalfMarathon(Fragment.fromDict((Map<String, Object>) data.get("bestHalfMarathon")));
        }
        if (data.containsKey("bestMarathon")) {
            run.setBestMarathon(Fragment.fromDict((Map<String, Object>) data.get("bestMarathon")));
        }
        if (data.containsKey("runRouteId")) {
            // The route id is copied as given; toDict writes it back only when it is not "".
            run.setRunRouteId((String) data.get("runRouteId"));
        }
        return run;
    }

    @Override
    public String toString() {
        // The text covers only part of the state: firstHalf, lastHalf, operations, invalid,
        // distanceStyle, runRouteId and the best fragments are left out. Arrays.toString prints
        // the runTypes values rather than the array reference.
        return "Run{" +
                "userId='" + userId + '\'' +
                ", name='" + name + '\'' +
                ", id='" + id + '\'' +
                ", type=" + type +
                ", city='" + city + '\'' +
                ", startTime=" + startTime +
                ", stopTime=" + stopTime +
                ", segments=" + segments +
                ", kilometerSegments=" + kilometerSegments +
                ", statistics=" + statistics +
                ", taskId='" + taskId + '\'' +
                ", runTask=" + runTask +
                ", taskSegments=" + taskSegments +
                ", typeSegments=" + typeSegments +
                ", lapSegments=" + lapSegments +
                ", marathonSegments=" + marathonSegments +
                ", paceAnalysis=" + paceAnalysis +
                ", runMode='" + runMode + '\'' +
                ", runAnalysis='" + runAnalysis + '\'' +
                ", dataVersion='" + dataVersion + '\'' +
                ", source='" + source + '\'' +
                ", portrait='" + portrait + '\'' +
                ", portraitSmall='" + portraitSmall + '\'' +
                ", runTypes=" + Arrays.toString(runTypes) +
                '}';
    }
}
