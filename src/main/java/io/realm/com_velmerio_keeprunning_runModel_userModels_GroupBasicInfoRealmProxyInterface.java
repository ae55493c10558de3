/*
 * Declares the accessor pairs Realm proxies implement for a group's basic record: identifiers,
 * type, display names, portrait, location and a do-not-disturb flag. Each is stored as a string,
 * an int or a boolean.
 */
package io.realm;

public interface com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface {
    public String realmGet$groupId();
    public void realmSet$groupId(String value);
    public int realmGet$groupType();
    public void realmSet$groupType(int value);
    public String realmGet$portraitSmall();
    public void realmSet$portraitSmall(String value);
    public String realmGet$nickName();
    public void realmSet$nickName(String value);
    /**
     * Remark name has its own accessors, apart from nickName.
     */
    public String realmGet$remarkName();
    public void realmSet$remarkName(String value);
    public boolean realmGet$doNotDisturb();
    public void realmSet$doNotDisturb(boolean value);
    public String realmGet$huipaoName();
    public void realmSet$huipaoName(String value);
    public String realmGet$location();
    public void realmSet$location(String value);
    public String realmGet$runningGroupId();
    public void realmSet$runningGroupId(String value);
}
