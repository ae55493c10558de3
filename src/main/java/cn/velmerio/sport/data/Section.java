/*
 * Holds one section's text fields, target and completion Statistics, completion rate and status,
 * and converts it to and from a String-keyed map. fromDict starts from a default instance and
 * overwrites only the keys that are present, passing nested maps to Statistics.fromDict. toDict
 * skips every field still at its default, so an untouched Section becomes an empty map, and
 * reading that map back gives the same defaults.
 */
package cn.velmerio.sport.data;

import cn.velmerio.common.utils.NumericUtil;
import cn.velmerio.common.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class Section {
    private String name = "";
    private String brief = "";
    private String beginHint = "";
    private String endHint = "";
    private Statistics target = new Statistics();
    private Statistics completionValue = new Statistics();
    private double completionRate = 0;
    private int status = 0;

    public Section() { }

    /**
     * Absent keys keep the defaults of empty strings, fresh Statistics and zero. completionRate is
     * unboxed by a direct cast, so it must arrive as a Double, while status goes through
     * NumericUtil.getIntFromObject.
     */
    static public Section fromDict(final Map<String, Object> data) {
        Section s = new Section();

        if (data.containsKey("name")) {
            s.setName((String) data.get("name"));
        }
        if (data.containsKey("brief")) {
            s.setBrief((String) data.get("brief"));
        }
        if (data.containsKey("beginHint")) {
            s.setBeginHint((String) data.get("beginHint"));
        }
        if (data.containsKey("endHint")) {
            s.setEndHint((String) data.get("endHint"));
        }
        if (data.containsKey("target")) {
            s.setTarget(Statistics.fromDict((Map<String, Object>) data.get("target")));
        }
        if (data.containsKey("completionValue")) {
            s.setCompletionValue(Statistics.fromDict((Map<String, Object>) data.get("completionValue")));
        }
        if (data.containsKey("completionRate")) {
            s.setCompletionRate((double) data.get("completionRate"));
        }
        if (data.containsKey("status")) {
            s.setStatus(NumericUtil.getIntFromObject(data.get("status")));
        }

        return s;
    }

    public Map<String, Object> toDict() {
        Map<String, Object> data = new HashMap<>();

        if (StringUtil.isNotBlank(name)) {
            data.put("name", this.name);
        }
        if (StringUtil.isNotBlank(brief)) {
            data.put("brief", this.brief);
        }
        if (StringUtil.isNotBlank(beginHint)) {
            data.put("beginHint", this.beginHint);
        }
        if (StringUtil.isNotBlank(endHint)) {
            data.put("endHint", this.endHint);
        }
        // Statistics.toDict runs once for the emptiness check and again for the stored value. A
        // Statistics whose map is empty is omitted, which matches fromDict's default.
        if (!target.toDict().isEmpty()) {
            data.put("target", target.toDict());
        }
        if (!completionValue.toDict().isEmpty()) {
            data.put("completionValue", completionValue.toDict());
        }
        if (completionRate != 0) {
            data.put("completionRate", completionRate);
        }
        if (status != 0) {
            data.put("status", status);
        }

        return data;
    }
}
