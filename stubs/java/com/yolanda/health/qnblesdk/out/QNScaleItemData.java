// Stand-in for the QN scale SDK's item of a measurement (com.yolanda.health.qnblesdk.out).
package com.yolanda.health.qnblesdk.out;

public class QNScaleItemData {
    private final double value;

    QNScaleItemData(double value) {
        this.value = value;
    }

    public double getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
