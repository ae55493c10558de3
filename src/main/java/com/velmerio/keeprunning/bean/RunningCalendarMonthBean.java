/*
 * Holds one calendar month for display: an int type, the year and month, a count of leading empty
 * cells, the month's total distance and the list of day entries. It only stores values; whoever
 * builds it computes them.
 */
package com.velmerio.keeprunning.bean;

import java.util.List;

/**
 * 单月日历数据Bean
 */

public class RunningCalendarMonthBean {

    /**
     * 日历的类型
     */
    private int type;
    // 年
    private int year;
    // 月
    private int month;
    //空视图的数量
    private int emptyDateNum;
    //当月总跑量
    private double distanceSum=0;
    // 日期列表
    private List<RunningCalendarDateBean> calendarDateList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getEmptyDateNum() {
        return emptyDateNum;
    }

    public void setEmptyDateNum(int emptyDateNum) {
        this.emptyDateNum = emptyDateNum;
    }

    public double getDistanceSum() {
        return distanceSum;
    }

    public void setDistanceSum(double distanceSum) {
        this.distanceSum = distanceSum;
    }

    /**
     * The accessor name differs from the field it returns, and it can return null for a bean whose
     * list was never set.
     */
    public List<RunningCalendarDateBean> getDateList() {
        return calendarDateList;
    }

    public void setDateList(List<RunningCalendarDateBean> dates) {
        this.calendarDateList = dates;
    }

    @Override
    public String toString() {
        return "RunningCalendarMonthBean{" +
                "type=" + type +
                ", year=" + year +
                ", month=" + month +
                ", emptyDateNum=" + emptyDateNum +
                ", distanceSum=" + distanceSum +
                ", calendarDateList=" + calendarDateList +
                '}';
    }
}
