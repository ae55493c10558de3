/*
 * Carries summary figures for a set of paces (minimum, maximum, average, a slope and intercept
 * pair, a variance sum) plus a text string, and converts them to and from a string-keyed map.
 * toDict writes only values that differ from the constructor defaults. fromDict starts from those
 * same defaults and overwrites only the keys present, so a map round trip restores the same field
 * values. The slope and intercept travel under the keys "ax" and "by", matching getAx/setAx and
 * getBy/setBy.
 */
package com.velmerio.keeprunning.runModel.runModels;

import java.util.HashMap;
import java.util.Map;

public class PaceAnalysis {
    private double paceMin;
    private double paceMax;
    private double averagePace;
    private double regressionSlope;
    private double regressionIntercept;
    private double varianceSum;
    private String analysisString;

    public PaceAnalysis() {
        paceMin = 0.0;
        paceMax = 0.0;
        averagePace = 0.0;
        regressionSlope = 0.0;
        regressionIntercept = 0.0;
        varianceSum = 0.0;
        analysisString = "";
    }

    public double getPaceMin() {
        return paceMin;
    }

    public void setPaceMin(double paceMin) {
        this.paceMin = paceMin;
    }

    public double getPaceMax() {
        return paceMax;
    }

    public void setPaceMax(double paceMax) {
        this.paceMax = paceMax;
    }

    public double getAveragePace() {
        return averagePace;
    }

    public void setAveragePace(double averagePace) {
        this.averagePace = averagePace;
    }

    /**
     * Returns regressionSlope; the accessor is named after the map key ax rather than the field.
     */
    public double getAx() {
        return regressionSlope;
    }

    public void setAx(double regressionSlope) {
        this.regressionSlope = regressionSlope;
    }

    /**
     * Returns regressionIntercept, which is exported under the key by.
     */
    public double getBy() {
        return regressionIntercept;
    }

    public void setBy(double regressionIntercept) {
        this.regressionIntercept = regressionIntercept;
    }

    public double getVarianceSum() {
        return varianceSum;
    }

    public void setVarianceSum(double varianceSum) {
        this.varianceSum = varianceSum;
    }

    public String getAnalysisString() {
        return analysisString;
    }

    public void setAnalysisString(String analysisString) {
        this.analysisString = analysisString;
    }

    /**
     * Zeros are left out to keep the map sparse: with averagePace 5.5 and every other field at its
     * default, the result is just {averagePace=5.5}. Because -0.0 == 0.0 in Java, a negative zero
     * is dropped as well.
     */
    public Map<String, Object> toDict() {
        Map<String, Object> dict = new HashMap<>();
        if (paceMin != 0.0) {
            dict.put("paceMin", paceMin);
        }
        if (paceMax != 0.0) {
            dict.put("paceMax", paceMax);
        }
        if (averagePace != 0.0) {
            dict.put("averagePace", averagePace);
        }
        if (regressionSlope != 0.0) {
            dict.put("ax", regressionSlope);
        }
        if (regressionIntercept != 0.0) {
            dict.put("by", regressionIntercept);
        }

        if (varianceSum != 0.0) {
            dict.put("varianceSum", varianceSum);
        }

        // The literal-first equals is false for a null analysisString, so a null is put into the
        // map as a value, while an empty string is skipped.
        if (!"".equals(analysisString))
            dict.put("analysisString", analysisString);

        return dict;
    }

    /**
     * Every numeric value must be a boxed Double, because the (double) cast unboxes through
     * Double: an Integer 5 raises ClassCastException while 5.0 works. Absent keys leave the
     * constructor's 0.0 or empty string in place.
     */
    public static PaceAnalysis fromDict(Map<String, Object> dict) {
        PaceAnalysis analysis = new PaceAnalysis();
        if (dict.containsKey("paceMin")) {
            analysis.setPaceMin((double) dict.get("paceMin"));
        }
        if (dict.containsKey("paceMax")) {
            analysis.setPaceMax((double) dict.get("paceMax"));
        }
        if (dict.containsKey("averagePace")) {
            analysis.setAveragePace((double) dict.get("averagePace"));
        }
        if (dict.containsKey("ax")) {
            analysis.setAx((double) dict.get("ax"));
        }
        if (dict.containsKey("by")) {
            analysis.setBy((double) dict.get("by"));
        }
        if (dict.containsKey("varianceSum")) {
            analysis.setVarianceSum((double) dict.get("varianceSum"));
        }
        if (dict.containsKey("analysisString")) {
            analysis.setAnalysisString((String) dict.get("analysisString"));
        }
        return analysis;
    }

    @Override
    public String toString() {
        return "PaceAnalysis{" +
                "paceMin=" + paceMin +
                ", paceMax=" + paceMax +
                ", averagePace=" + averagePace +
                ", ax=" + regressionSlope +
                ", by=" + regressionIntercept +
                ", varianceSum=" + varianceSum +
                ", analysisString='" + analysisString + '\'' +
                '}';
    }
}
