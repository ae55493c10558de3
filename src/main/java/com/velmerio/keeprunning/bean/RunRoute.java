/*
 * Describes one route: its name, where it is, how many laps it has, its totals and an ordered list
 * of segments. city, provider and laps can only be written; name, statistics and segments can only
 * be read.
 */
package com.velmerio.keeprunning.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条跑步路线（/route/getAppRouteInfoById 的 value）。
 */
public class RunRoute {

    private String routeName = "";
    private String city;
    private String provider;
    private int laps;
    /**
     * Starts as a real object, so getStatistics is non-null until setStatistics stores null.
     */
    private RunRouteStatistics statistics = new RunRouteStatistics();
    /**
     * Starts as an empty list, and the getter hands out the live list.
     */
    private List<RunRouteSegment> segments = new ArrayList<>();

    public String getRouteName() {
        return routeName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setLaps(int laps) {
        this.laps = laps;
    }

    public RunRouteStatistics getStatistics() {
        return statistics;
    }

    public void setStatistics(RunRouteStatistics statistics) {
        this.statistics = statistics;
    }

    public List<RunRouteSegment> getSegments() {
        return segments;
    }

}
