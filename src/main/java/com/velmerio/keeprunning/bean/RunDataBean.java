/*
 * Realm record that stores one run for offline keeping. setWithRun copies the run's ids, start
 * time and summary statistics into columns and gzips the run's dictionary, encoded as UTF-8 JSON,
 * into compressData. paraseToRun reverses this: it unzips, parses the JSON with Gson into a map,
 * replaces id and taskId with the stored ones, and rebuilds the run. paraseToRun returns null on a
 * bean that has not been through setWithRun, because compressData is still null.
 */
package com.velmerio.keeprunning.bean;

import com.alibaba.fastjson.JSON;
import com.velmerio.keeprunning.runModel.Run;
import com.velmerio.keeprunning.utils.GzipUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 用于本地存放离线跑步数据的实体
 */
public class RunDataBean extends RealmObject{
    /**
     * Log tag used by paraseToRun.
     */
    private static final String TAG = "RunDataBean";
    /**
     * Primary key, taken in setWithRun from the run's start time truncated to a long. Two runs
     * whose start times truncate to the same value map to one record.
     */
    @PrimaryKey
    private long date;                   //存放数据的唯一标识
    private String runId;               //当前的跑步id
    private String taskId;              //当前的跑步的任务id
    /**
     * inModel and openLevel are not filled by setWithRun, so they change only through their
     * setters.
     */
    private int inModel;
    private int openLevel;
    private double distance;            //距离
    private double time;                //跑步时间
    private double averagePace;         //平均配速
    private double type;
    /**
     * Gzip-compressed UTF-8 JSON of run.toDict(). It is not set by the constructor, so it stays
     * null until setWithRun succeeds.
     */
    private byte[] compressData;      //数据经过压缩后
    /**
     * Length of the compressed bytes, not of the JSON text.
     */
    private int cacheLength;            //缓存的长度

    public RunDataBean() {
        this.date = 0;
        this.runId="";
        this.inModel=0;
        this.openLevel=0;
        this.taskId="";
        this.distance=0;
        this.time=0;
        this.averagePace=0;
        this.type=0;
        this.cacheLength=0;
    }

    public int getInModel() {
        return inModel;
    }

    public void setInModel(int inModel) {
        this.inModel = inModel;
    }

    public int getOpenLevel() {
        return openLevel;
    }

    public void setOpenLevel(int openLevel) {
        this.openLevel = openLevel;
    }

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
     * 将run相关数据转入该实体内
     * @param run 跑步数据
     * @return this
     */
    public RunDataBean setWithRun(Run run){
        this.runId=  run.getId();
        this.taskId=  run.getTaskId();
        // The cast drops any fraction, so a start time of 1500.9 is stored as 1500.
        this.date = (long) run.getStartTime();
        this.distance= run.getStatistics().getDistance();
        this.time= run.getStatistics().getTime();
        this.averagePace= run.getStatistics().getAveragePace();
        this.type= run.getType();
        // If compression throws, compressData and cacheLength keep their earlier values (null and
        // 0 on a fresh bean). The method still returns this, and the columns above are already
        // updated.
        try {
            this.compressData= GzipUtils.compress(JSON.toJSONString(run.toDict()), "UTF-8");
            this.cacheLength= this.compressData.length;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns this so the call can be chained.
        return this;
    }

    /**
     * 根据压缩的 byte【】 拿到run数据,用本实体的runId和taskId覆盖run的id和taskId
     * @return 解析出的run，没有数据时为null
     */
    public Run paraseToRun(){
        // Guards against a bean that was never filled or whose compression failed.
        if(this.compressData == null || this.compressData.length==0){
            return null;
        }
        // s stays "" if decompression throws, and that falls through to the final return null.
        String s="";
        try {
            s = new String(GzipUtils.decompressFromByte(this.compressData), "UTF-8");
            LogUtils.i(TAG, "paraseToRun__s:" + s);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(!s.equals("")){
            Gson gson = new Gson();
            // Gson turns JSON numbers into Double when the target type is Object, so Run.fromDict
            // receives doubles for every numeric entry.
            Map<String,Object> getdata =gson.fromJson(s, new TypeToken<HashMap<String, Object>>(){}.getType());
            LogUtils.i(TAG, "paraseToRun__getdata:" + getdata.toString());
            // The stored runId and taskId take the place of whatever id and taskId the JSON held.
            getdata.put("id",this.runId);
            getdata.put("taskId",this.taskId);
            return Run.fromDict(getdata);
        }
        return null;
    }

    @Override
    public String toString() {
        // Prints every compressed byte, so the output grows with cacheLength.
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
