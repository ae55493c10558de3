package cn.velmerio.sport.data;

import cn.velmerio.sport.RunCalculator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * Holds a typed span between two positions together with its statistics, converts to and from a
 * string-keyed map, and computes statistics from its current start and stop.
 */
public class Fragment {
    @Getter
    @Setter
    private double type = 0D;
    @Getter
    @Setter
    private Position startPosition;
    @Setter
    @Getter
    private Position stopPosition;
    @Getter
    @Setter
    private Statistics statistics;
    @Getter
    @Setter
    private double time = 0D;
    @Getter
    @Setter
    private double distance = 0D;

    /**
     * Needs statistics, startPosition and stopPosition to be set. Zero type, time and distance and
     * empty statistics are left out of the map, and fromDict restores them as zero or unset.
     */
    public Map<String, Object> toDict() {
        Map<String, Object> dict = new HashMap<>();
        if (!statistics.toDict().isEmpty()) {
            dict.put("statistics", statistics.toDict());
        }
        dict.put("startPosition", startPosition.toArray());
        dict.put("stopPosition", stopPosition.toArray());
        if (type != 0) {
            dict.put("type", type);
        }
        if (time != 0) {
            dict.put("time", time);
        }
        if (distance != 0) {
            dict.put("distance", distance);
        }
        return dict;
    }

    /**
     * Missing keys keep the defaults; type, time and distance must be stored as Double, because an
     * Integer there fails the cast.
     */
    public static Fragment fromDict(Map<String, Object> dict) {
        Fragment fragment = new Fragment();
        if (dict.containsKey("statistics")) {
            fragment.setStatistics(Statistics.fromDict((Map<String, Object>) dict.get("statistics")));
        }
        if (dict.containsKey("startPosition")) {
            fragment.setStartPosition(Position.fromArray((List) dict.get("startPosition")));
        }
        if (dict.containsKey("stopPosition")) {
            fragment.setStopPosition(Position.fromArray((List) dict.get("stopPosition")));
        }
        if (dict.containsKey("type")) {
            fragment.setType((Double) (dict.get("type")));
        }
        if (dict.containsKey("time")) {
            fragment.setTime((Double) (dict.get("time")));
        }
        if (dict.containsKey("distance")) {
            fragment.setDistance((Double) (dict.get("distance")));
        }
        return fragment;
    }

    /**
     * Replaces statistics with values computed from the current start and stop, so it has to
     * follow any change to them; the type is left untouched.
     */
    public void generateStatistics(boolean useMile, boolean isRun) {
        statistics = RunCalculator.calculateStatistics(startPosition, stopPosition, useMile, isRun);
    }

    /**
     * Works like generateStatistics but uses RunCalculator's simplified calculation.
     */
    public void generateStatisticsSimplified(boolean useMile, boolean isRun) {
        statistics = RunCalculator.calculateStatisticsSimplified(startPosition, stopPosition, useMile, isRun);
    }

}
