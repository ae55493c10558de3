/*
 * Persists one section of a training task as a Realm object: name, brief, opening and closing
 * hints, a target Statistics and an achieved Statistics, a completion rate and an integer status.
 * The public getters and setters never touch the fields directly; they go through the
 * realmGet$/realmSet$ methods of the proxy interface, so a RealmObjectProxy subclass that
 * overrides those methods handles every read and write. toDict and fromDict turn a section into a
 * sparse string-keyed map and back, nesting each Statistics as its own map through
 * Statistics.toDict and Statistics.fromDict.
 */
package com.velmerio.keeprunning.runModel.taskModels;

import com.velmerio.keeprunning.runModel.Statistics;
import com.velmerio.keeprunning.utils.Utils;

import io.realm.RealmObject;
import io.realm.com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.HashMap;
import java.util.Map;

public class Section extends RealmObject
        implements com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxyInterface {
    private String name;
    private String brief;
    private String beginHint;
    private String endHint;
    private Statistics target;
    private Statistics completionValue;
    private double completionRate;
    private int status;

    /**
     * When the instance is a RealmObjectProxy, its object context is injected first, before the
     * defaults are assigned through the realmSet$ setters. Each Statistics default is a new
     * instance, so two sections never share a target or completion object at creation.
     */
    public Section() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$name("");
        realmSet$brief("");
        realmSet$beginHint("");
        realmSet$endHint("");
        realmSet$target(new Statistics());
        realmSet$completionValue(new Statistics());
        realmSet$completionRate(0.0);
        realmSet$status(0);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getBrief() {
        return realmGet$brief();
    }

    public void setBrief(String brief) {
        realmSet$brief(brief);
    }

    public String getBeginHint() {
        return realmGet$beginHint();
    }

    public void setBeginHint(String beginHint) {
        realmSet$beginHint(beginHint);
    }

    public String getEndHint() {
        return realmGet$endHint();
    }

    public void setEndHint(String endHint) {
        realmSet$endHint(endHint);
    }

    public Statistics getTarget() {
        return realmGet$target();
    }

    public void setTarget(Statistics target) {
        realmSet$target(target);
    }

    public Statistics getCompletionValue() {
        return realmGet$completionValue();
    }

    public void setCompletionValue(Statistics completionValue) {
        realmSet$completionValue(completionValue);
    }

    public double getCompletionRate() {
        return realmGet$completionRate();
    }

    public void setCompletionRate(double completionRate) {
        realmSet$completionRate(completionRate);
    }

    public int getStatus() {
        return realmGet$status();
    }

    public void setStatus(int status) {
        realmSet$status(status);
    }

    /**
     * Empty strings, a zero completion rate and a zero status are left out, as is any Statistics
     * whose own toDict is empty. For example, with name "Warm-up", status 2 and rate 0.0, the map
     * holds name and status but no completionRate key.
     */
    public Map<String, Object> toDict() {
        Map<String, Object> dict = new HashMap<>();
        if (!"".equals(realmGet$name())) {
            dict.put("name", realmGet$name());
        }
        if (!"".equals(realmGet$brief())) {
            dict.put("brief", realmGet$brief());
        }
        if (!"".equals(realmGet$beginHint())) {
            dict.put("beginHint", realmGet$beginHint());
        }
        if (!"".equals(realmGet$endHint())) {
            dict.put("endHint", realmGet$endHint());
        }
        // Statistics.toDict is called once for the emptiness test and again for the stored value,
        // so the map that is saved is a second, separate result.
        if (!realmGet$target().toDict().isEmpty()) {
            dict.put("target", realmGet$target().toDict());
        }
        if (!realmGet$completionValue().toDict().isEmpty()) {
            dict.put("completionValue", realmGet$completionValue().toDict());
        }
        if (realmGet$completionRate() != 0.0) {
            dict.put("completionRate", realmGet$completionRate());
        }
        if (realmGet$status() != 0) {
            dict.put("status", realmGet$status());
        }
        return dict;
    }

    /**
     * Absent keys keep the constructor defaults, which mirrors toDict leaving defaults out. Nested
     * target and completionValue entries must be maps that Statistics.fromDict accepts.
     * completionRate must be a boxed Double or the cast throws ClassCastException, while status
     * goes through Utils.getIntFromObject instead of a cast.
     */
    public static Section fromDict(Map<String, Object> dict) {
        Section section = new Section();
        if (dict.containsKey("name")) {
            section.setName((String) dict.get("name"));
        }
        if (dict.containsKey("brief")) {
            section.setBrief((String) dict.get("brief"));
        }
        if (dict.containsKey("beginHint")) {
            section.setBeginHint((String) dict.get("beginHint"));
        }
        if (dict.containsKey("endHint")) {
            section.setEndHint((String) dict.get("endHint"));
        }
        if (dict.containsKey("target")) {
            section.setTarget(Statistics.fromDict((Map<String, Object>) dict.get("target")));
        }
        if (dict.containsKey("completionValue")) {
            section.setCompletionValue(Statistics.fromDict((Map<String, Object>) dict.get("completionValue")));
        }
        if (dict.containsKey("completionRate")) {
            section.setCompletionRate((double) dict.get("completionRate"));
        }
        if (dict.containsKey("status")) {
            section.setStatus(Utils.getIntFromObject(dict.get("status")));
        }

        return section;
    }

    /**
     * Each realmGet$/realmSet$ pair below is the plain field access behind the public accessors;
     * routing every read and write through them is what lets a proxy override take effect.
     */
    @Override
    public String realmGet$beginHint() {
        return beginHint;
    }

    @Override
    public String realmGet$brief() {
        return brief;
    }

    @Override
    public double realmGet$completionRate() {
        return completionRate;
    }

    @Override
    public Statistics realmGet$completionValue() {
        return completionValue;
    }

    @Override
    public String realmGet$endHint() {
        return endHint;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public int realmGet$status() {
        return status;
    }

    @Override
    public Statistics realmGet$target() {
        return target;
    }

    @Override
    public void realmSet$beginHint(String beginHint) {
        this.beginHint = beginHint;
    }

    @Override
    public void realmSet$brief(String brief) {
        this.brief = brief;
    }

    @Override
    public void realmSet$completionRate(double completionRate) {
        this.completionRate = completionRate;
    }

    @Override
    public void realmSet$completionValue(Statistics completionValue) {
        this.completionValue = completionValue;
    }

    @Override
    public void realmSet$endHint(String endHint) {
        this.endHint = endHint;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$status(int status) {
        this.status = status;
    }

    @Override
    public void realmSet$target(Statistics target) {
        this.target = target;
    }
}
