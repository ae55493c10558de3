/*
 * A GPS sample whose Gson keys are shortened through SerializedName, with Lombok generating
 * accessors, plus helpers for distance and for comparing horizontal accuracy against
 * ControlSettings thresholds.
 */
package cn.velmerio.sport.data;

import cn.velmerio.sport.RunCalculator;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * GPS点
 */
@Data
public class HpLocation {
    /**
     * [-180.0, 180.0]
     */
    @SerializedName("long")
    private double longitude;
    /**
     * [-90.0, 90.0]
     */
    @SerializedName("la")
    private double latitude;
    /**
     * 海拔
     */
    @SerializedName("alt")
    private double altitude;
    /**
     * 速度
     */
    @SerializedName("spd")
    private double speed;
    /**
     * 水平精度
     */
    @SerializedName("acc")
    private double accuracy;

    /**
     * Both overloads pass latitude before longitude for each end.
     */
    public float distanceTo(HpLocation to) {
        return RunCalculator.computeDistance(latitude, longitude, to.latitude, to.longitude);
    }

    public float distanceTo(Position to) {
        return RunCalculator.computeDistance(latitude, longitude, to.getLatitude(), to.getLongitude());
    }

    /**
     * A smaller accuracy value is better: each level holds when accuracy is at or below its
     * threshold, so accuracy 8 against a best threshold of 10 counts as high level.
     */
    public boolean isHighLevel(ControlSettings controlSettings) {
        return getAccuracy() <= controlSettings.getBestHorizontalAccuracy();
    }

    public boolean atLeastMiddleLevel(ControlSettings controlSettings) {
        return getAccuracy() <= controlSettings.getMiddleHorizontalAccuracy();
    }

    public boolean atLeastLowLevel(ControlSettings controlSettings) {
        return getAccuracy() <= controlSettings.getHorizontalAccuracy();
    }
}
