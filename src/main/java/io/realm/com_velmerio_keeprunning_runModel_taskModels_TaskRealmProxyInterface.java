/*
 * Lists the accessor pairs a Realm proxy for a task implements, with one realmGet$ and one
 * realmSet$ for each stored field. Scalar fields map to strings, doubles and ints. The target and
 * completionValue fields link to Statistics objects, and sections holds an ordered list of Section
 * objects. Callers reach stored values only through these methods, so each field added to the
 * model needs a matching pair here.
 */
package io.realm;

import com.velmerio.keeprunning.runModel.Statistics;
import com.velmerio.keeprunning.runModel.taskModels.Section;

public interface com_velmerio_keeprunning_runModel_taskModels_TaskRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public Statistics realmGet$target();
    public void realmSet$target(Statistics value);
    public double realmGet$time();
    public void realmSet$time(double value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$creator();
    public void realmSet$creator(String value);
    public Statistics realmGet$completionValue();
    public void realmSet$completionValue(Statistics value);
    public double realmGet$completionRate();
    public void realmSet$completionRate(double value);
    public String realmGet$dataVersion();
    public void realmSet$dataVersion(String value);
    /**
     * Dates are held as doubles, so their unit and epoch come from the code that writes them.
     */
    public double realmGet$beginDate();
    public void realmSet$beginDate(double value);
    public double realmGet$endDate();
    public void realmSet$endDate(double value);
    public int realmGet$status();
    public void realmSet$status(int value);
    public String realmGet$taskType();
    public void realmSet$taskType(String value);
    public String realmGet$brief();
    public void realmSet$brief(String value);
    public String realmGet$userId();
    public void realmSet$userId(String value);
    public double realmGet$distance();
    public void realmSet$distance(double value);
    public String realmGet$beginHint();
    public void realmSet$beginHint(String value);
    public String realmGet$endHint();
    public void realmSet$endHint(String value);
    /**
     * The returned RealmList keeps its order, and the setter receives a whole list rather than
     * single elements.
     */
    public RealmList<Section> realmGet$sections();
    public void realmSet$sections(RealmList<Section> value);
    public String realmGet$originalCreator();
    public void realmSet$originalCreator(String value);
    public double realmGet$paceMax();
    public void realmSet$paceMax(double value);
    public double realmGet$paceMin();
    public void realmSet$paceMin(double value);
    public int realmGet$acceptStatus();
    public void realmSet$acceptStatus(int value);
    public String realmGet$distanceStyle();
    public void realmSet$distanceStyle(String value);
    public double realmGet$breakTime();
    public void realmSet$breakTime(double value);
    public int realmGet$planType();
    public void realmSet$planType(int value);
    public int realmGet$repeats();
    public void realmSet$repeats(int value);
    /**
     * Run ids are a list of plain strings rather than links to other objects.
     */
    public RealmList<String> realmGet$runIds();
    public void realmSet$runIds(RealmList<String> value);
    public double realmGet$creationDate();
    public void realmSet$creationDate(double value);
    /**
     * Both flags are ints, not booleans, so readers must decide which values count as set.
     */
    public int realmGet$isWholeDay();
    public void realmSet$isWholeDay(int value);
    public int realmGet$isSpecial();
    public void realmSet$isSpecial(int value);
}
