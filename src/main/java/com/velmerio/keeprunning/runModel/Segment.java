/*
 * Models one stretch of a run as an ordered list of positions plus a pause time and a numeric type
 * code. toDict turns it into a plain map and fromDict rebuilds it. Zero values and an empty
 * position list are left out of the map, and fromDict falls back to the same defaults when a key
 * is absent, so such values survive a round trip.
 */
package com.velmerio.keeprunning.runModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Segment {

    /**
     * Starts as an empty list so fromDict can append to it straight away; setPositions stores the
     * given list itself.
     */
    private List<Position> positions = new ArrayList<>();

    private double pauseTime = 0;
    private double type = 0; //0：有效
    public Segment() {
    }

    public List<Position> getPositions() {
        return positions;
    }

    public void setPositions(List<Position> positions) {
        this.positions = positions;
    }

    public double getPauseTime() {
        return pauseTime;
    }

    public void setPauseTime(double pauseTime) {
        this.pauseTime = pauseTime;
    }

    public double getType() {
        return type;
    }

    public void setType(double type) {
        this.type = type;
    }

    /**
     * A segment with pauseTime 0, type 0 and no positions yields an empty map, which fromDict
     * turns back into an equal default segment.
     */
    public Map<String, Object> toDict() {

        Map<String, Object> dic = new HashMap<>();
        if (this.pauseTime != 0) {
            dic.put("pauseTime", this.pauseTime);
        }
        if (this.type != 0) {
            dic.put("type", this.type);
        }
        if (this.positions.isEmpty() == false) {
            List<Object> positionsList = new ArrayList<>();
            for (Position position : this.positions
                    ) {
                Object arr = position.toArray();
                positionsList.add(arr);
            }
            dic.put("positions", positionsList);
        }
        return dic;
    }

    /**
     * Expects pauseTime and type as Double objects: a Long or Integer value throws
     * ClassCastException, and a present key with a null value throws NullPointerException when
     * unboxed into the double setter. "positions" must hold a list of lists, one list per
     * position.
     */
    @SuppressWarnings("unchecked")
    public static Segment fromDict(Map<String, Object> segmentDict) {
        Segment segment = new Segment();
        if (segmentDict.containsKey("pauseTime")) {
            segment.setPauseTime((Double) segmentDict.get("pauseTime"));
        }

        if (segmentDict.containsKey("type")) {
            segment.setType((Double) segmentDict.get("type"));
        }

        if (segmentDict.containsKey("positions")) {

            List<List> items = (List<List>) segmentDict.get("positions");
            for (List item:items) {
                Position position  = Position.fromAarray(item);
                segment.getPositions().add(position);
            }
        }

        return segment;
    }



    @Override
    public String toString() {
        return "Segment{" +
                "positions=" + positions +
                ", pauseTime=" + pauseTime +
                ", type=" + type +
                '}';
    }
}
