/*
 * Holds a track segment: an ordered list of Position points plus pauseTime and a numeric type,
 * converted to and from a String-keyed map. Positions travel as a list of Double lists, with each
 * inner list becoming one Position through Position.fromArray and turning back through toArray.
 */
package cn.velmerio.sport.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class Segment {
    private List<Position> positions = new ArrayList<>();
    private double pauseTime = 0;
    private double type = 0;

    public Segment() { }

    /**
     * Parsed positions are appended to the default empty list in input order. pauseTime and type
     * are unboxed by cast, so they must arrive as Double values.
     */
    static public Segment fromDict(final Map<String, Object> data) {
        Segment s = new Segment();

        if (data.containsKey("pauseTime")) {
            s.setPauseTime((double) data.get("pauseTime"));
        }
        if (data.containsKey("type")) {
            s.setType((double) data.get("type"));
        }

        if (data.containsKey("positions")) {
            List<List<Double>> la = (List<List<Double>>) data.get("positions");
            for (List<Double> dl : la) {
                Position p = Position.fromArray(dl);
                s.getPositions().add(p);
            }
        }

        return s;
    }

    public Map<String, Object> toDict() {
        Map<String, Object> data = new HashMap<>();

        if (pauseTime != 0) {
            data.put("pauseTime", this.pauseTime);
        }
        if (type != 0) {
            data.put("type", this.type);
        }

        // Positions are written as one List<Double> per Position. Zero pauseTime or type and an empty
        // list are omitted.
        if (!positions.isEmpty()) {
            List<List<Double>> l = new ArrayList<>();
            for (Position p : positions) {
                l.add(p.toArray());
            }

            data.put("positions", l);
        }

        return data;
    }
}
