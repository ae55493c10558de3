/*
 * Holds one pace analysis result and moves it to and from a string-keyed map. The result covers
 * the extreme and average paces, the slope and intercept of a least-squares fit, a summed variance
 * and a text summary. toDict writes only fields that differ from their defaults, and fromDict
 * restores only the keys it finds. So a field left out on the way out comes back as its default 0
 * or empty string on the way in.
 */
package cn.velmerio.sport.data;

import cn.velmerio.common.utils.StringUtil;

import lombok.Data;

import java.util.HashMap;
import java.util.Map;

@Data
public class PaceAnalysis {
    //最大配速
    private double paceMin = 0;
    //最小配速
    private double paceMax = 0;
    //平均配速
    private double averagePace = 0;
    //最小二乘法斜率
    private double ax = 0;
    //最小二乘法截距
    private double by = 0;
    //方差的和
    private double varianceSum = 0;
    //分析总结
    private String analysisString = "";

    //　将对象转换成字典，非零或非空的属性放入到字典中
    public Map<String,Object> toDict()
    {
        // Zero is treated as unset here: a real value of 0.0 is dropped, and fromDict then reads
        // it back as the default 0.
        Map<String, Object> ret = new HashMap<>();
        if (paceMin != 0)
        {
            ret.put("paceMin", paceMin);
        }
        if (paceMax != 0)
        {
            ret.put("paceMax", paceMax);
        }
        if (averagePace != 0)
        {
            ret.put("averagePace", averagePace);
        }
        if (ax != 0)
        {
            ret.put("ax", ax);
        }
        if (by != 0)
        {
            ret.put("by", by);
        }
        if (varianceSum != 0)
        {
            ret.put("varianceSum", varianceSum);
        }
        // The summary is put only when StringUtil.isEmpty returns false for it.
        if (!StringUtil.isEmpty(analysisString))
        {
            ret.put("analysisString", analysisString);
        }

        return ret;
    }

    public static PaceAnalysis fromDict(Map<String, Object> dict)
    {
        PaceAnalysis analysis = new PaceAnalysis();
        if (dict.containsKey("paceMin"))
        {
            // Each value must be a Double. A boxed Integer such as 5 throws ClassCastException,
            // and a null value throws NullPointerException when it is unboxed for the double
            // setter.
            analysis.setPaceMin((Double) dict.get("paceMin"));
        }
        if (dict.containsKey("paceMax"))
        {
            analysis.setPaceMax((Double) dict.get("paceMax"));
        }
        if (dict.containsKey("averagePace"))
        {
            analysis.setAveragePace((Double) dict.get("averagePace"));
        }

        if (dict.containsKey("ax"))
        {
            analysis.setAx((Double) dict.get("ax"));
        }
        if (dict.containsKey("by"))
        {
            analysis.setBy((Double) dict.get("by"));
        }

        if (dict.containsKey("varianceSum"))
        {
            analysis.setVarianceSum((Double) dict.get("varianceSum"));
        }
        if (dict.containsKey("analysisString"))
        {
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
                ", ax=" + ax +
                ", by=" + by +
                ", varianceSum=" + varianceSum +
                ", analysisString='" + analysisString + '\'' +
                '}';
    }
}
