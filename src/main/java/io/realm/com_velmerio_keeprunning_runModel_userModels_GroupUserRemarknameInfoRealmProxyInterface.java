/*
 * Declares Realm proxy accessors for a remark name stored against a single groupAndUserId string.
 */
package io.realm;

public interface com_velmerio_keeprunning_runModel_userModels_GroupUserRemarknameInfoRealmProxyInterface {
    public String realmGet$groupAndUserId();
    public void realmSet$groupAndUserId(String value);
    public String realmGet$remarkName();
    public void realmSet$remarkName(String value);
}
