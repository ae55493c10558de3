/*
 * Declares the getter and setter pairs through which Realm proxies read and write each stored
 * field of a task section, including two linked Statistics objects for the target and the
 * completion value.
 */
package io.realm;

import com.velmerio.keeprunning.runModel.Statistics;

public interface com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxyInterface {
    public Statistics realmGet$target();
    public void realmSet$target(Statistics value);
    public String realmGet$brief();
    public void realmSet$brief(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public Statistics realmGet$completionValue();
    public void realmSet$completionValue(Statistics value);
    /**
     * Completion rate is a plain double, and nothing here ties it to the target or the completion
     * value.
     */
    public double realmGet$completionRate();
    public void realmSet$completionRate(double value);
    public int realmGet$status();
    public void realmSet$status(int value);
    public String realmGet$beginHint();
    public void realmSet$beginHint(String value);
    public String realmGet$endHint();
    public void realmSet$endHint(String value);
}
