/*
 * Keeps a snapshot of a run in progress as its start time plus the run's dictionary, written as
 * JSON with fastjson, gzip-compressed in UTF-8. parseToRun decompresses, parses with Gson and
 * rebuilds the Run with Run.fromDict, using the stored id and taskId as they are.
 */
package com.velmerio.keeprunning.jetpack.database.entity;

import com.alibaba.fastjson.JSON;
import com.velmerio.keeprunning.runModel.Run;
import com.velmerio.keeprunning.utils.GzipUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 临时跑步数据（gzip压缩存储）
 */
public class TempoRun {
    /**
     * setTempoRunData leaves index unchanged, so only setIndex sets it.
     */
    private int index = 0;
    private double date = 0;
    private byte[] runData;

    public byte[] getRunData() {
        return runData;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setRunData(byte[] runData) {
        this.runData = runData;
    }

    public double getDate() {
        return date;
    }

    public void setDate(double date) {
        this.date = date;
    }

    /**
     * 转化为临时跑步数据
     */
    public void setTempoRunData(Run currentRun) {
        // The start time is kept as a double with no truncation.
        date = currentRun.getStartTime();
        try {
            runData = GzipUtils.compress(JSON.toJSONString(currentRun.toDict()), "UTF-8");

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 临时的跑步数据解析
     */
    public Run parseToRun(){
        Run run = null;
        // Empty runData returns null without trying to decompress.
        if(runData.length != 0){
            String s = "";
            try {
                //解压
                s = new String(GzipUtils.decompressFromByte(runData), "UTF-8");
            } catch (IOException e) {
                e.printStackTrace();
            }

            // An empty string means decompression threw, so null is returned.
            if (!"".equals(s)) {
                Gson gson = new Gson();
                Map<String, Object> data = gson.fromJson(s, new TypeToken<HashMap<String, Object>>() {
                }.getType());
                run = Run.fromDict(data);
            }
        }
        return run;
    }
}
