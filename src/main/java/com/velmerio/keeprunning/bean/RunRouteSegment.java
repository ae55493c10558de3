/*
 * Mutable holder for one stretch of a route: its start and stop positions, every position passed
 * on the way, the positions of four kinds of facilities inside the stretch, an int type and a
 * statistics object. The constructor creates every member, so a fresh segment has empty lists and
 * default objects rather than nulls. The setters replace references without copying them.
 */
package com.velmerio.keeprunning.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 路径段
 */
public class RunRouteSegment {

    /**
     * 段起点
     */
    private RunRoutePosition startPosition;
    /**
     * 段终点
     */
    private RunRoutePosition stopPosition;
    /**
     * 段范围内所有经过的点
     */
    private List<RunRoutePosition> routePositions;
    /**
     * 段范围内所有厕所的坐标
     */
    private List<RunRoutePosition> restRooms;
    /**
     * 段范围内所有补给站的坐标
     */
    private List<RunRoutePosition> supplyStations;
    /**
     * 段范围内所有储物点的坐标
     */
    private List<RunRoutePosition> depositStations;
    /**
     * 段范围内所有医疗站的坐标
     */
    private List<RunRoutePosition> medicalStations;
    /**
     * 该段路径属性，默认为0
     */
    private int type;
    /**
     * 路径段统计信息
     */
    private RunRouteStatistics statistics;

    /**
     * Every list starts empty and every object starts as a default instance, so callers can add to
     * them at once. Passing null to a setter undoes this.
     */
    public RunRouteSegment() {
        this.startPosition = new RunRoutePosition();
        this.stopPosition = new RunRoutePosition();
        this.routePositions = new ArrayList<>();
        this.restRooms = new ArrayList<>();
        this.supplyStations = new ArrayList<>();
        this.depositStations = new ArrayList<>();
        this.medicalStations = new ArrayList<>();
        this.type = 0;
        this.statistics = new RunRouteStatistics();
    }

    public RunRoutePosition getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(RunRoutePosition startPosition) {
        this.startPosition = startPosition;
    }

    public RunRoutePosition getStopPosition() {
        return stopPosition;
    }

    public void setStopPosition(RunRoutePosition stopPosition) {
        this.stopPosition = stopPosition;
    }

    /**
     * Returns the segment's own list, so adding to or removing from it changes the segment.
     */
    public List<RunRoutePosition> getRoutePositions() {
        return routePositions;
    }

    /**
     * Keeps the caller's list itself, so later changes the caller makes to that list show up here.
     */
    public void setRoutePositions(List<RunRoutePosition> routePositions) {
        this.routePositions = routePositions;
    }

    public List<RunRoutePosition> getRestRooms() {
        return restRooms;
    }

    public void setRestRooms(List<RunRoutePosition> restRooms) {
        this.restRooms = restRooms;
    }

    public List<RunRoutePosition> getSupplyStations() {
        return supplyStations;
    }

    public void setSupplyStations(List<RunRoutePosition> supplyStations) {
        this.supplyStations = supplyStations;
    }

    public List<RunRoutePosition> getDepositStations() {
        return depositStations;
    }

    public void setDepositStations(List<RunRoutePosition> depositStations) {
        this.depositStations = depositStations;
    }

    public List<RunRoutePosition> getMedicalStations() {
        return medicalStations;
    }

    public void setMedicalStations(List<RunRoutePosition> medicalStations) {
        this.medicalStations = medicalStations;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public RunRouteStatistics getStatistics() {
        return statistics;
    }

    public void setStatistics(RunRouteStatistics statistics) {
        this.statistics = statistics;
    }
}
