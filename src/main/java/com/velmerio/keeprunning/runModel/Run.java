/*
 * Aggregates one recorded run and moves it between object form and a string-keyed map. The run
 * holds identity and timing, raw segments, several lists of derived fragments, summary and
 * half-run statistics, a task, weather, pace analysis, best efforts and user operations. The
 * constructor gives the fields non-null defaults, and toDict relies on this when it calls equals,
 * isEmpty or toDict on them. toDict writes mostly non-default values, and fromDict rebuilds a Run
 * by overwriting defaults key by key. toRunDataBean flattens the summary into a RunDataBean and
 * attaches the gzipped JSON of toDict.
 */
package com.velmerio.keeprunning.runModel;

import com.alibaba.fastjson.JSON;
import com.velmerio.keeprunning.bean.RunDataBean;
import com.velmerio.keeprunning.bean.RunWeather;
import com.velmerio.keeprunning.runModel.runModels.PaceAnalysis;
import com.velmerio.keeprunning.runModel.taskModels.Task;
import com.velmerio.keeprunning.utils.GzipUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Run {
    private String userId;
    private String name;
    private String id;
    /**
     * Serialized unless it equals exactly -1, so the default 0.0 is still written.
     */
    private double type;
    private String city;
    private double startTime;
    private double stopTime;

    /**
     * Raw segments, serialized in list order as a list of each Segment's own map.
     */
    private List<Segment> segments;
    /**
     * This and the other Fragment lists below each hold Fragments with their own statistics and
     * start and stop positions; an empty list leaves its key out of the map.
     */
    private List<Fragment> kilometerSegments;

    private Statistics statistics;
    private String taskId;
    /**
     * Starts as a default Task and is written only when its own map has entries.
     */
    private Task runTask;

    private List<Fragment> taskSegments;
    private List<Fragment> typeSegments;
    private List<Fragment> lapSegments;
    private List<Fragment> marathonSegments;

    /**
     * The two halves are separate Statistics objects, each written only when its own map is
     * non-empty.
     */
    private Statistics firstHalf;
    private Statistics lastHalf;

    private PaceAnalysis paceAnalysis;
    private String runMode;
    private String runAnalysis;
    /**
     * Defaults to a non-empty tag, so toDict writes it unless it has been set to an empty string.
     */
    private String dataVersion;
    private String distanceStyle;

    /**
     * Best-effort fragments are serialized only when their distance is positive, so the
     * zero-distance defaults never appear in the map.
     */
    private Fragment best3;
    private Fragment best5;
    private Fragment best10;
    private Fragment bestHalfMarathon;
    private Fragment bestMarathon;

    private String runRouteId;

    private String source;
    /**
     * Stored as int and written only when non-zero; fromDict truncates whatever numeric form
     * arrives.
     */
    private int invalid;
    private String portraitSmall;
    private String portrait;
    /**
     * Defaults to ten zeros, and toDict writes any non-null, non-empty array, so a fresh Run still
     * emits this key.
     */
    private double[] runTypes;

    /**
     * Ordered list of operations, written as one map per operation.
     */
    private List<RunOperation> operations;
    private RunWeather runWeather;

    public Statistics getFirstHalf() {
        return firstHalf;
    }

    public void setFirstHalf(Statistics firstHalf) {
        this.firstHalf = firstHalf;
    }

    public Statistics getLastHalf() {
        return lastHalf;
    }

    public void setLastHalf(Statistics lastHalf) {
        this.lastHalf = lastHalf;
    }

    public String getRunRouteId() {
        return runRouteId;
    }

    public void setRunRouteId(String runRouteId) {
        this.runRouteId = runRouteId;
    }

    public String getDistanceStyle() {
        return distanceStyle;
    }

    public Fragment getBest3() {
        return best3;
    }

    public void setBest3(Fragment best3) {
        this.best3 = best3;
    }

    public Fragment getBest5() {
        return best5;
    }

    public void setBest5(Fragment best5) {
        this.best5 = best5;
    }

    public Fragment getBest10() {
        return best10;
    }

    public void setBest10(Fragment best10) {
        this.best10 = best10;
    }

    public Fragment getBestHalfMarathon() {
        return bestHalfMarathon;
    }

    public void setBestHalfMarathon(Fragment bestHalfMarathon) {
        this.bestHalfMarathon = bestHalfMarathon;
    }

    public Fragment getBestMarathon() {
        return bestMarathon;
    }

    public void setBestMarathon(Fragment bestMarathon) {
        this.bestMarathon = bestMarathon;
    }

    public void setDistanceStyle(String distanceStyle) {
        this.distanceStyle = distanceStyle;
    }

    public int getInvalid() {
        return invalid;
    }

    public void setInvalid(int invalid) {
        this.invalid = invalid;
    }

    public List<RunOperation> getOperations() {
        return operations;
    }

    public void setOperations(List<RunOperation> operations) {
        this.operations = operations;
    }

    /**
     * Null is accepted here because toDict checks runTypes for null before using it, unlike the
     * other reference fields.
     */
    public void setRunTypes(double[] runTypes) {
        this.runTypes = runTypes;
    }

    public double[] getRunTypes() {
        return runTypes;
    }

    public double getType() {
        return type;
    }

    public void setType(double type) {
        this.type = type;
    }

    public PaceAnalysis getPaceAnalysis() {
        return paceAnalysis;
    }

    public void setPaceAnalysis(PaceAnalysis paceAnalysis) {
        this.paceAnalysis = paceAnalysis;
    }

    public Task getRunTask() {
        return runTask;
    }

    public void setRunTask(Task runTask) {
        this.runTask = runTask;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getStartTime() {
        return startTime;
    }

    public void setStartTime(double startTime) {
        this.startTime = startTime;
    }

    public double getStopTime() {
        return stopTime;
    }

    public void setStopTime(double stopTime) {
        this.stopTime = stopTime;
    }

    public RunWeather getRunWeather() {
        return runWeather;
    }

    public void setRunWeather(RunWeather runWeather) {
        this.runWeather = runWeather;
    }

    public List<Segment> getSegments() {
        return segments;
    }

    /**
     * The list passed in is stored as given, and fromDict and toDict both work directly on it.
     */
    public void setSegments(List<Segment> segments) {
        this.segments = segments;
    }

    public List<Fragment> getKilometerSegments() {
        return kilometerSegments;
    }

    public void setKilometerSegments(List<Fragment> kilometerSegments) {
        this.kilometerSegments = kilometerSegments;
    }

    public Statistics getStatistics() {
        return statistics;
    }

    public void setStatistics(Statistics statistics) {
        this.statistics = statistics;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public List<Fragment> getTaskSegments() {
        return taskSegments;
    }

    public void setTaskSegments(List<Fragment> taskSegments) {
        this.taskSegments = taskSegments;
    }

    public List<Fragment> getTypeSegments() {
        return typeSegments;
    }

    public void setTypeSegments(List<Fragment> typeSegments) {
        this.typeSegments = typeSegments;
    }

    public List<Fragment> getLapSegments() {
        return lapSegments;
    }

    public void setLapSegments(List<Fragment> lapSegments) {
        this.lapSegments = lapSegments;
    }

    public List<Fragment> getMarathonSegments() {
        return marathonSegments;
    }

    public void setMarathonSegments(List<Fragment> marathonSegments) {
        this.marathonSegments = marathonSegments;
    }

    public String getRunMode() {
        return runMode;
    }

    public void setRunMode(String runMode) {
        this.runMode = runMode;
    }

    public String getRunAnalysis() {
        return runAnalysis;
    }

    public void setRunAnalysis(String runAnalysis) {
        this.runAnalysis = runAnalysis;
    }

    public String getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPortraitSmall() {
        return portraitSmall;
    }

    public void setPortraitSmall(String portraitSmall) {
        this.portraitSmall = portraitSmall;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    /**
     * All reference fields except runTypes must stay non-null for toDict, which uses them without
     * null checks. A setter given null would make the next toDict throw NullPointerException. The
     * lists start empty and mutable because fromDict appends parsed items to them through the
     * getters.
     */
    public Run() {
        this.userId = "";
        this.name = "";
        this.id = "";
        this.type = 0.0;
        this.city = "";
        this.startTime = 0.0;
        this.stopTime = 0.0;
        this.runWeather = new RunWeather();
        this.segments = new ArrayList<>();
        this.kilometerSegments = new ArrayList<>();
        this.statistics = new Statistics();
        this.taskId = "";
        this.runTask = new Task();
        this.taskSegments = new ArrayList<>();
        this.typeSegments = new ArrayList<>();
        this.lapSegments = new ArrayList<>();
        this.marathonSegments = new ArrayList<>();
        this.firstHalf = new Statistics();
        this.lastHalf = new Statistics();
        this.paceAnalysis = new PaceAnalysis();
        this.runMode = "";
        this.runAnalysis = "";
        // toDict skips only an empty dataVersion, so a Run built here serializes with this tag
        // unless fromDict or a setter replaces it.
        this.dataVersion = "Android:1.0";
        this.distanceStyle = "";
        this.best3 = new Fragment();
        this.best5 = new Fragment();
        this.best10 = new Fragment();
        this.bestHalfMarathon = new Fragment();
        this.bestMarathon = new Fragment();
        this.runRouteId = "";
        this.source = "";
        this.invalid = 0;
        this.portraitSmall = "";
        this.portrait = "";
        // A fresh Run carries ten zero entries, which toDict writes as they are.
        this.runTypes = new double[10];
        this.operations = new ArrayList<>();

    }

    /**
     * Builds the map key by key, mostly skipping empty strings, zero numbers, empty lists and
     * nested objects whose own map is empty. type, dataVersion, runTypes and the best-effort
     * fragments follow their own tests. Nested objects become maps and lists become lists of maps,
     * so the result can go straight to JSON.toJSONString, as toRunDataBean does.
     */
    public Map<String, Object> toDict() {
        Map<String, Object> dict = new HashMap<String, Object>();
        if (!userId.equals("")) {
            dict.put("userId", userId);
        }
        if (!name.equals("")) {
            dict.put("name", name);
        }
        if (!id.equals("")) {
            dict.put("id", id);
        }
        // Unlike the other numbers, type is skipped only at -1; a type of 0 is written as 0.0.
        if (type != -1) {
            dict.put("type", type);
        }
        if (!city.equals("")) {
            dict.put("city", city);
        }
        if (startTime != 0) {
            dict.put("startTime", startTime);
        }
        if (stopTime != 0) {
            dict.put("stopTime", stopTime);
        }
        if (!distanceStyle.equals("")) {
            dict.put("distanceStyle", distanceStyle);
        }
        // Each item is converted in list order, so positions in the output list match positions in
        // the field.
        if (!segments.isEmpty()) {
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (Segment segment : segments) {
                items.add(segment.toDict());
            }
            dict.put("segments", items);
        }
        if (!kilometerSegments.isEmpty()) {
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (Fragment fragment : kilometerSegments) {
                items.add(fragment.toDict());
            }
            dict.put("kilometerSegments", items);
        }

        // Each nested map is built twice, once for the emptiness test and once as the stored
        // value.
        if (!statistics.toDict().isEmpty()) {
            dict.put("statistics", statistics.toDict());
        }
        if (!firstHalf.toDict().isEmpty()) {
            dict.put("firstHalf", firstHalf.toDict());
        }
        if (!lastHalf.toDict().isEmpty()) {
            dict.put("lastHalf", lastHalf.toDict());
        }
        if (!taskId.equals("")) {
            dict.put("taskId", taskId);
        }
        if (!runTask.toDict().isEmpty()) {
            dict.put("runTask", runTask.toDict());
        }
        if (!runWeather.toDict().isEmpty()) {
            dict.put("runWeather", runWeather.toDict());
        }
        if (!taskSegments.isEmpty()) {
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (Fragment fragment : taskSegments) {
                items.add(fragment.toDict());
            }
            dict.put("taskSegments", items);
        }
        if (!typeSegments.isEmpty()) {
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (Fragment fragment : typeSegments) {
                items.add(fragment.toDict());
            }
            dict.put("typeSegments", items);
        }
        if (!lapSegments.isEmpty()) {
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (Fragment fragment : lapSegments) {
                items.add(fragment.toDict());
            }
            dict.put("lapSegments", items);
        }
        if (!marathonSegments.isEmpty()) {
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (Fragment fragment : marathonSegments) {
                items.add(fragment.toDict());
            }
            dict.put("marathonSegments", items);
        }
        // An operation with zero time and an empty label becomes an empty map but still takes a
        // slot in this list.
        if (!operations.isEmpty()) {
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (RunOperation operation : operations) {
                items.add(operation.toDict());
            }
            dict.put("operations", items);
        }
        if (!paceAnalysis.toDict().isEmpty()) {
            dict.put("paceAnalysis", paceAnalysis.toDict());
        }
        if (!runMode.equals("")) {
            dict.put("runMode", runMode);
        }
        if (!runAnalysis.equals("")) {
            dict.put("runAnalysis", runAnalysis);
        }
        if (!dataVersion.equals("")) {
            dict.put("dataVersion", dataVersion);
        }
        if (!source.equals("")) {
            dict.put("source", source);
        }
        if (invalid != 0) {
            dict.put("invalid", invalid);
        }
        if (!portraitSmall.equals("")) {
            dict.put("portraitSmall", portraitSmall);
        }
        if (!portrait.equals("")) {
            dict.put("portrait", portrait);
        }
        // The array itself is stored, not a list or a copy, so a later change to runTypes is
        // visible through a map still being held.
        if (runTypes != null && runTypes.length != 0) {
            dict.put("runTypes", runTypes);
        }

        // Only a positive distance qualifies a best-effort fragment; a fragment with time or
        // positions but zero distance is left out.
        if (best3.getDistance() > 0) {
            dict.put("best3", best3.toDict());
        }
        if (best5.getDistance() > 0) {
            dict.put("best5", best5.toDict());
        }
        if (best10.getDistance() > 0) {
            dict.put("best10", best10.toDict());
        }
        if (bestHalfMarathon.getDistance() > 0) {
            dict.put("bestHalfMarathon", bestHalfMarathon.toDict());
        }
        if (bestMarathon.getDistance() > 0) {
            dict.put("bestMarathon", bestMarathon.toDict());
        }
        if (!runRouteId.equals("")) {
            dict.put("runRouteId", runRouteId);
        }

        return dict;
    }

    /**
     * Starts from a default Run and copies each key that is present, so missing keys keep the
     * constructor defaults. Most scalars are cast directly, and a number stored as anything but
     * Double throws ClassCastException. invalid and runTypes convert more loosely.
     */
    public static Run fromDict(Map<String, Object> dict) {
        // Logs the whole incoming map under the tag Run before any parsing.
        LogUtils.d("Run", dict.toString());
        Run run = new Run();
        if (dict.containsKey("userId")) {
            run.setUserId((String) dict.get("userId"));
        }
        if (dict.containsKey("name")) {
            run.setName((String) dict.get("name"));
        }
        // Accepts either id or runId, and id wins when both exist: {runId: a} gives a, {id: b,
        // runId: a} gives b.
        if (dict.containsKey("id") || dict.containsKey("runId")) {
            run.setId((String) (dict.containsKey("id") ? dict.get("id") : dict.get("runId")));
        }
        if (dict.containsKey("type")) {
            run.setType((Double) dict.get("type"));
        }
        if (dict.containsKey("city")) {
            run.setCity((String) dict.get("city"));
        }
        if (dict.containsKey("startTime")) {
            run.setStartTime((Double) dict.get("startTime"));
        }
        if (dict.containsKey("stopTime")) {
            run.setStopTime((Double) dict.get("stopTime"));
        }

        // Each entry is parsed and appended to the constructor's empty list, keeping input order;
        // a second call on the same Run is never made, so nothing accumulates.
        if (dict.containsKey("segments")) {
            List<Map<String, Object>> segmentItems = (List<Map<String, Object>>) dict.get("segments");
            for(Map<String,Object> segmentItem : segmentItems) {
                Segment segment = new Segment();
                segment = segment.fromDict(segmentItem);
                run.getSegments().add(segment);
            }
        }

        if (dict.containsKey("kilometerSegments")) {
            List<Map<String, Object>> kilometerSegmentItems = (List<Map<String, Object>>) dict.get("kilometerSegments");
            for (Map<String, Object> kilometerSegmentItem : kilometerSegmentItems) {
                Fragment fragment = new Fragment();
                fragment = fragment.fromDict(kilometerSegmentItem);
                run.getKilometerSegments().add(fragment);
            }
        }

        // The parsed Statistics replaces the default object outright rather than being merged into
        // it.
        if (dict.containsKey("statistics")) {
            Statistics statistics = new Statistics();
            statistics = Statistics.fromDict((Map<String, Object>) dict.get("statistics"));
            run.setStatistics(statistics);
        }
        if (dict.containsKey("firstHalf")) {
            Statistics statistics = new Statistics();
            statistics = Statistics.fromDict((Map<String, Object>) dict.get("firstHalf"));
            run.setFirstHalf(statistics);
        }
        if (dict.containsKey("lastHalf")) {
            Statistics statistics = new Statistics();
            statistics = Statistics.fromDict((Map<String, Object>) dict.get("lastHalf"));
            run.setLastHalf(statistics);
        }
        if (dict.containsKey("taskId")) {
            run.setTaskId((String) dict.get("taskId"));
        }
        // The parsed Task replaces the default Task, so taskId and runTask are set independently
        // and may disagree.
        if (dict.containsKey("runTask")) {
            Task task = Task.fromDict((Map<String, Object>) dict.get("runTask"));
            run.setRunTask(task);
        }
        // RunWeather is parsed through its Companion; the cast to Map<String, String> is
        // unchecked, so value types are not verified at this point.
        if (dict.containsKey("runWeather")) {
            RunWeather runWeatherItem = RunWeather.Companion.fromDict((Map<String, String>) dict.get("runWeather"));
            run.setRunWeather(runWeatherItem);
        }

        // Task, type, lap and marathon fragment lists all parse the same way through
        // Fragment.fromDict, appending in input order.
        if (dict.containsKey("taskSegments")) {
            List<Map<String, Object>> taskSegmentItems = (List<Map<String, Object>>) dict.get("taskSegments");
            for (Map<String, Object> taskSegmentItem : taskSegmentItems) {
                Fragment taskSegment = new Fragment();
                taskSegment = Fragment.fromDict(taskSegmentItem);
                run.getTaskSegments().add(taskSegment);
            }
        }
        if (dict.containsKey("typeSegments")) {
            List<Map<String, Object>> typeSegmentItems = (List<Map<String, Object>>) dict.get("typeSegments");
            for (Map<String, Object> typeSegmentItem : typeSegmentItems) {
                Fragment typeSegment = new Fragment();
                typeSegment = typeSegment.fromDict(typeSegmentItem);
                run.getTypeSegments().add(typeSegment);
            }
        }
        if (dict.containsKey("lapSegments")) {
            List<Map<String, Object>> lapSegmentItems = (List<Map<String, Object>>) dict.get("lapSegments");
            for (Map<String, Object> lapSegmentItem : lapSegmentItems) {
                Fragment lapSegment = new Fragment();
                lapSegment = Fragment.fromDict(lapSegmentItem);
                run.getLapSegments().add(lapSegment);
            }
        }

        if (dict.containsKey("marathonSegments")) {
            List<Map<String, Object>> marathonSegmentItems = (List<Map<String, Object>>) dict.get("marathonSegments");
            for (Map<String, Object> marathonSegmentItem : marathonSegmentItems) {
                Fragment marathonSegment = new Fragment();
                marathonSegment = Fragment.fromDict(marathonSegmentItem);
                run.getMarathonSegments().add(marathonSegment);
            }
        }

        // Each operation map becomes a fresh RunOperation, which needs time as a Double if
        // present.
        if (dict.containsKey("operations")) {
            List<Map<String, Object>> operationItems = (List<Map<String, Object>>) dict.get("operations");
            for (Map<String, Object> operationItem : operationItems) {
                RunOperation operation = RunOperation.fromDict(operationItem);
                run.getOperations().add(operation);
            }
        }

        if (dict.containsKey("paceAnalysis")) {
            PaceAnalysis paceAnalysis = PaceAnalysis.fromDict((Map<String, Object>) dict.get("paceAnalysis"));
            run.setPaceAnalysis(paceAnalysis);
        }

        if (dict.containsKey("runMode")) {
            run.setRunMode((String) dict.get("runMode"));
        }

        if (dict.containsKey("runAnalysis")) {
            run.setRunAnalysis((String) dict.get("runAnalysis"));
        }

        if (dict.containsKey("dataVersion")) {
            run.setDataVersion((String) dict.get("dataVersion"));
        }
        if (dict.containsKey("source")) {
            run.setSource((String) dict.get("source"));
        }
        if (dict.containsKey("invalid")) {
            // Going through toString and Double.parseDouble accepts Integer, Double or numeric
            // strings and truncates the fraction: 1.0 gives 1 and "2.7" gives 2. A non-numeric
            // value throws NumberFormatException.
            run.setInvalid((int) Double.parseDouble(dict.get("invalid").toString()));
        }
        if (dict.containsKey("distanceStyle")) {
            run.setDistanceStyle((String) dict.get("distanceStyle"));
        }
        if (dict.containsKey("portraitSmall")) {
            run.setPortraitSmall((String) dict.get("portraitSmall"));
        }
        if (dict.containsKey("portrait")) {
            run.setPortrait((String) dict.get("portrait"));
        }
        // runTypes may be a double array, stored as is, or an int array, widened element by
        // element ({1, 2} becomes {1.0, 2.0}). A List, as parsed JSON gives, is converted through
        // Utils.getDoubleFromObject. Any other form leaves the ten-zero default.
        if (dict.containsKey("runTypes")) {
            if (dict.get("runTypes") instanceof double[]) {
                run.setRunTypes((double[]) dict.get("runTypes"));
            } else if (dict.get("runTypes") instanceof int[]) {
                int[] array = (int[]) dict.get("runTypes");
                double temp[] = new double[array.length];
                for (int i = 0; i < temp.length; i++) {
                    temp[i] = array[i];
                }
                run.setRunTypes(temp);
            } else if (dict.get("runTypes") instanceof List) {
                List<Object> list = (List<Object>) dict.get("runTypes");
                double temp[] = new double[list.size()];
                for (int i = 0; i < temp.length; i++) {
                    temp[i] = Utils.getDoubleFromObject(list.get(i));
                }
                run.setRunTypes(temp);
            }
        }
        // Each best-effort fragment replaces its zero-distance default only when its key exists;
        // an absent key keeps it unwritten on the next toDict.
        if (dict.containsKey("best3")) {
            Fragment best3 = Fragment.fromDict((Map<String, Object>) dict.get("best3"));
            run.setBest3(best3);
        }
        if (dict.containsKey("best5")) {
            Fragment best5 = Fragment.fromDict((Map<String, Object>) dict.get("best5"));
            run.setBest5(best5);
        }
        if (dict.containsKey("best10")) {
            Fragment best10 = Fragment.fromDict((Map<String, Object>) dict.get("best10"));
            run.setBest10(best10);
        }
        if (dict.containsKey("bestHalfMarathon")) {
            Fragment bestHalfMarathon = Fragment.fromDict((Map<String, Object>) dict.get("bestHalfMarathon"));
            run.setBestHalfMarathon(bestHalfMarathon);
        }
        if (dict.containsKey("bestMarathon")) {
            Fragment bestMarathon = Fragment.fromDict((Map<String, Object>) dict.get("bestMarathon"));
            run.setBestMarathon(bestMarathon);
        }
        if (dict.containsKey("runRouteId")) {
            String runRouteId = (String) dict.get("runRouteId");
            run.setRunRouteId(runRouteId);
        }
        return run;
    }

    /**
     * Lists only part of the state: the halves, best efforts, operations, weather, distanceStyle,
     * invalid and runRouteId are left out.
     */
    @Override
    public String toString() {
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

    /**
     * Copies the id, task id, start time, type and summary distance, time and average pace into a
     * RunDataBean. It then attaches the whole run as compressed JSON of toDict.
     */
    public RunDataBean toRunDataBean() {
        RunDataBean runDataBean = new RunDataBean();
        runDataBean.setRunId(this.getId());
        runDataBean.setTaskId(this.getTaskId());
        // The cast drops any fractional part of startTime.
        runDataBean.setDate((long) this.getStartTime());
        runDataBean.setDistance(this.getStatistics().getDistance());
        runDataBean.setTime(this.getStatistics().getTime());
        runDataBean.setAveragePace(this.getStatistics().getAveragePace());
        runDataBean.setType(this.getType());
        //压缩数据
        try {
            // Compresses the UTF-8 JSON text; cacheLength records the byte count of the compressed
            // data, not of the JSON.
            runDataBean.setCompressData(GzipUtils.compress(JSON.toJSONString(this.toDict()), "UTF-8"));
            runDataBean.setCacheLength(runDataBean.getCompressData().length);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return runDataBean;
    }
}
