/*
 * Holds one run for the local run cache: its summary values as separate fields, plus the whole run
 * as gzip-compressed UTF-8 JSON. setWithRun copies the summary values from a Run and compresses
 * run.toDict() after fastjson has written it as JSON. paraseToRun works the other way: it
 * decompresses, parses with Gson into a map, puts this bean's runId and taskId in place of the
 * stored ones, then rebuilds the Run with Run.fromDict. Both directions stop with a printed stack
 * trace on an IOException rather than throwing.
 */
package com.velmerio.keeprunning.jetpack.database.entity;

import com.alibaba.fastjson.JSON;
import com.velmerio.keeprunning.runModel.Run;
import com.velmerio.keeprunning.utils.GzipUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 跑步数据的实体类（存储跑步的数据到本地的跑步缓存表中）
 */
public class RunDataBean {
    /**
     * runId is written into the map as "id" when the run is restored, so it wins over any id
     * inside the compressed JSON.
     */
    private String runId = "";

    private static final String TAG = "RunDataBean";
    private String taskId = "";
    private long date = 0;
    private double distance = 0;
    private double time = 0;

    public int getInModel() {
        return inModel;
    }

    public void setInModel(int inModel) {
        this.inModel = inModel;
    }

    private int inModel = 0;

    public int getOpenLevel() {
        return openLevel;
    }

    public void setOpenLevel(int openLevel) {
        this.openLevel = openLevel;
    }

    private int openLevel = 0;

    private double averagePace = 0;
    private double type = 0;
    /**
     * Holds the gzip output from setWithRun, and cacheLength records its length in bytes.
     */
    private byte[] compressData;
    private int cacheLength = 0;

    /**
     * setWithRun never changes needUpload, so it keeps its earlier value or false until
     * setNeedUpload is called.
     */
    private boolean needUpload = false;

    public String getRunId() {
        return runId;
    }

    public void setRunId(String runId) {
        this.runId = runId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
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

    public double getAveragePace() {
        return averagePace;
    }

    public void setAveragePace(double averagePace) {
        this.averagePace = averagePace;
    }

    public double getType() {
        return type;
    }

    public void setType(double type) {
        this.type = type;
    }


    public byte[] getCompressData() {
        return compressData;
    }

    public void setCompressData(byte[] compressData) {
        this.compressData = compressData;
    }


    public int getCacheLength() {
        return cacheLength;
    }

    public void setCacheLength(int cacheLength) {
        this.cacheLength = cacheLength;
    }

    /**
     * 将传递过来的跑步数据以json的格式封装到runDataBean中
     */
    public RunDataBean setWithRun(Run run) {
        this.runId = run.getId();
        this.taskId = run.getTaskId();
        // The cast drops any fractional part of the start time, so a value of 1.7 becomes 1.
        this.date = (long) run.getStartTime();
        this.distance = run.getStatistics().getDistance();
        this.time = run.getStatistics().getTime();
        this.averagePace = run.getStatistics().getAveragePace();
        this.type = run.getType();
        try {
            //压缩使用gzip
            compressData = GzipUtils.compress(JSON.toJSONString(run.toDict()), "UTF-8");
            cacheLength = compressData.length;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns this, so the call can be chained right after the constructor.
        return this;
    }

    /**
     * 把 runDataBean还原成Run
     */
    public Run paraseToRun() {
        Run run = null;
        // An empty compressData array leads straight to a null result.
        if (compressData.length != 0) {
            String s = "";
            try {
                //解压
                s = new String(GzipUtils.decompressFromByte(compressData), "UTF-8");
                LogUtils.i(TAG, "paraseToRun__s:" + s);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (!s.equals("")) {
                Gson gson = new Gson();
                // Because the map's value type is Object, Gson reads every JSON number as a
                // Double, so Run.fromDict gets Doubles where the JSON held integers.
                Map<String, Object> data = gson.fromJson(s, new TypeToken<HashMap<String, Object>>() {
                }.getType());

                LogUtils.i(TAG, "paraseToRun__getdata:" + data.toString());
                // These puts replace any id and taskId entries from the compressed JSON, so the
                // restored Run carries this bean's identifiers.
                data.put("id", this.runId);
                data.put("taskId", this.taskId);
                run = Run.fromDict(data);
            }
        }

        return run;
    }

    public boolean isNeedUpload() {
        return needUpload;
    }

    public void setNeedUpload(boolean needUpload) {
        this.needUpload = needUpload;
    }

    @Override
    public String toString() {
        // The whole compressed array is printed byte by byte, so the string grows with the size of
        // the run.
        return "RunDataBean{" +
                "runId='" + runId + '\'' +
                ", taskId='" + taskId + '\'' +
                ", date=" + date +
                ", distance=" + distance +
                ", time=" + time +
                ", averagePace=" + averagePace +
                ", type=" + type +
                ", compressData=" + Arrays.toString(compressData) +
                ", cacheLength=" + cacheLength +
                '}';
    }
}
