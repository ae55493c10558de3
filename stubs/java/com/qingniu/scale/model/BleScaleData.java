// Stand-in for the QN scale SDK's BleScaleData (com.qingniu.scale.model): one raw reading.
package com.qingniu.scale.model;

import com.yolanda.health.qnblesdk.measure.MeasureMethod;

public class BleScaleData {
    private double weight;
    private double bodyFat;
    private int trueResistance50;
    private int trueResistance500;
    private int resistance50;
    private int resistance500;
    private MeasureMethod method;

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getBodyFat() {
        return bodyFat;
    }

    public void setBodyFat(double bodyFat) {
        this.bodyFat = bodyFat;
    }

    public void setTrueResistance50(int trueResistance50) {
        this.trueResistance50 = trueResistance50;
    }

    public void setTrueResistance500(int trueResistance500) {
        this.trueResistance500 = trueResistance500;
    }

    public void setResistance50(int resistance50) {
        this.resistance50 = resistance50;
    }

    public void setResistance500(int resistance500) {
        this.resistance500 = resistance500;
    }

    public void setMethod(MeasureMethod method) {
        this.method = method;
    }
}
