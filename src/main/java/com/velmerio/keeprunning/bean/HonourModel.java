/*
 * Read-only race record: it has getters and no setters, and it is Serializable, so it can go into
 * an Intent extra or a Bundle.
 */
package com.velmerio.keeprunning.bean;

import java.io.Serializable;

/**
 * 一条赛事荣誉（Gson 解析）。raceFile 和 smallFile 是逗号分隔的图片路径；totalTime 为秒。
 */
public class HonourModel implements Serializable {

    private String id;
    private String raceName;
    private String raceType;
    private String raceTime;
    private double totalTime;
    /**
     * The empty-string initialisers run in the default constructor, so both paths stay non-null
     * when the input omits them.
     */
    private String raceFile = "";
    private String smallFile = "";

    public String getId() {
        return id;
    }

    public String getRaceName() {
        return raceName;
    }

    public String getRaceType() {
        return raceType;
    }

    public String getRaceTime() {
        return raceTime;
    }

    public double getTotalTime() {
        return totalTime;
    }

    public String getRaceFile() {
        return raceFile;
    }

    public String getSmallFile() {
        return smallFile;
    }

}
