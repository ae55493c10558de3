/*
 * Converts an unfinished run to a Realm row and back. setTempoRunData turns run.toDict() into JSON
 * with fastjson, gzips it as UTF-8 bytes and records the start time. parseToRun reverses this,
 * using Gson to read the JSON into a map for Run.fromDict. Gson reads every JSON number in such a
 * map as a Double, so fromDict receives doubles even for values written as integers. Compression
 * failures either way surface as IllegalStateException.
 */
package com.velmerio.keeprunning.bean;

import com.alibaba.fastjson.JSON;
import com.velmerio.keeprunning.runModel.Run;
import com.velmerio.keeprunning.utils.GzipUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 未完成跑步的头记录: the running workout, gzip-compressed JSON in runData. The key index stays 0,
 * so saving again replaces the one header.
 */
public class TempoRunBean extends RealmObject {
    @PrimaryKey
    private int index;
    private double date;
    private byte[] runData;

    /**
     * 将run存入本实体
     */
    public TempoRunBean setTempoRunData(Run run) {
        // Copied out so rows can be compared by start time without unpacking runData. On a managed
        // object this assignment needs an open write transaction.
        this.date = run.getStartTime();
        try {
            // The charset must match the one parseToRun uses to decode, or the JSON will not read
            // back.
            this.runData = GzipUtils.compress(JSON.toJSONString(run.toDict()), "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    /**
     * 解压runData得到run，没有数据时为null
     */
    public Run parseToRun() {
        // Covers both a row that was never filled and an empty byte array, and returns null
        // without touching the gzip code.
        if (runData == null || runData.length == 0) {
            return null;
        }
        try {
            String s = new String(GzipUtils.decompressFromByte(runData), "UTF-8");
            Map<String, Object> dict = new Gson().fromJson(s, new TypeToken<HashMap<String, Object>>() {
            }.getType());
            // Gson returns null when the decompressed text is empty or the JSON literal null. That
            // case becomes a null run instead of a call to fromDict.
            return dict == null ? null : Run.fromDict(dict);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
