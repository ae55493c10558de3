/*
 * Holds one stretch of a run (its statistics, start and stop positions, type, time and distance)
 * and converts it to and from a string-keyed map. toDict leaves out zero numbers and an empty
 * statistics map but always writes both positions. fromDict starts from the zeroed constructor
 * defaults and overwrites only the keys that are present. A map written by toDict therefore reads
 * back with the left-out values restored as zero.
 */
package com.velmerio.keeprunning.runModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Fragment {
    private Statistics statistics;
    private Position startPosition;
    private Position stopPosition;

    private double type;
    private double time;
    private double distance;

    /**
     * Every reference field starts non-null because toDict calls methods on statistics and both
     * positions without null checks.
     */
    public Fragment() {
        this.statistics = new Statistics();
        this.startPosition = new Position();
        this.stopPosition = new Position();
        this.type = 0;
        this.time = 0;
        this.distance = 0;
    }

    public double getTime() {
        return time;
    }

    public void setTime(double time) {
        this.time = time;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public Statistics getStatistics() {
        return statistics;
    }

    public void setStatistics(Statistics statistics) {
        this.statistics = statistics;
    }

    public Position getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(Position startPosition) {
        this.startPosition = startPosition;
    }

    public Position getStopPosition() {
        return stopPosition;
    }

    public void setStopPosition(Position stopPosition) {
        this.stopPosition = stopPosition;
    }

    public double getType() {
        return type;
    }

    public void setType(double type) {
        this.type = type;
    }

    /**
     * Zero type, time and distance are left out, so a reader must treat a missing key as 0.
     */
    public Map<String, Object> toDict() {
        Map<String, Object> dict = new HashMap<String, Object>();
        // The statistics map is built once for the emptiness test and again for the stored value.
        if (!statistics.toDict().isEmpty()) {
            dict.put("statistics", statistics.toDict());
        }
        // Positions are always written, even when they are still the constructor's defaults.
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
     * A key that is present replaces the default, and a missing key keeps it.
     */
    public static Fragment fromDict(Map<String, Object> dict) {
        Fragment fragment = new Fragment();
        if (dict.containsKey("statistics")) {
            fragment.setStatistics(Statistics.fromDict((Map<String, Object>) dict.get("statistics")));
        }
        if (dict.containsKey("startPosition")) {
            fragment.setStartPosition(Position.fromAarray((List<Double>) dict.get("startPosition")));
        }
        if (dict.containsKey("stopPosition")) {
            fragment.setStopPosition(Position.fromAarray((List<Double>) dict.get("stopPosition")));
        }
        if (dict.containsKey("type")) {
            // Numbers must arrive as Double; an Integer value makes these casts throw
            // ClassCastException.
            fragment.setType((Double) dict.get("type"));
        }
        if (dict.containsKey("time")) {
            fragment.setTime((Double) dict.get("time"));
        }
        if (dict.containsKey("distance")) {
            fragment.setDistance((Double) dict.get("distance"));
        }
        return fragment;
    }
}
