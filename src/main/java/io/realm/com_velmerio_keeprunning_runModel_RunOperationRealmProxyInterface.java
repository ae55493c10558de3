/*
 * Accessors a Realm proxy implements to read and write the time and operation columns.
 */
package io.realm;

public interface com_velmerio_keeprunning_runModel_RunOperationRealmProxyInterface {
    public double realmGet$time();
    public void realmSet$time(double value);
    public String realmGet$operation();
    public void realmSet$operation(String value);
}
