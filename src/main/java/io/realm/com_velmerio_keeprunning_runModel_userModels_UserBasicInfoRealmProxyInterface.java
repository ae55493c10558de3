/*
 * Declares the Realm accessor pairs for a smaller user record of twenty fields. Each field here
 * also appears, with the same name and Java type, in the SelfInfo accessor interface, so a value
 * read from that record can be set here without any conversion. Nothing in this interface copies
 * between the two records or links them, and like the larger interface it holds no logic or state.
 */
package io.realm;

public interface com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface {
    public void realmSet$userId(String value);
    public String realmGet$userId();
    public void realmSet$nickName(String value);
    public String realmGet$nickName();
    public void realmSet$portraitSmall(String value);
    public String realmGet$portraitSmall();
    public void realmSet$sex(String value);
    public String realmGet$sex();
    public void realmSet$remarkName(String value);
    public String realmGet$remarkName();
    public int realmGet$userGrade();
    public void realmSet$userGrade(int value);
    public int realmGet$volunteerGrade();
    public void realmSet$volunteerGrade(int value);
    public double realmGet$volunteerStarLevel();
    public void realmSet$volunteerStarLevel(double value);
    public String realmGet$userGradeUrl();
    public void realmSet$userGradeUrl(String value);
    /**
     * relationshipString and the int relationship are separate columns, so a write to one does not
     * touch the other.
     */
    public String realmGet$relationshipString();
    public void realmSet$relationshipString(String value);
    public String realmGet$huipaoName();
    public void realmSet$huipaoName(String value);
    public String realmGet$groupRemarkName();
    public void realmSet$groupRemarkName(String value);
    public int realmGet$userRank();
    public void realmSet$userRank(int value);
    public String realmGet$distanceStyle();
    public void realmSet$distanceStyle(String value);
    public String realmGet$language();
    public void realmSet$language(String value);
    /**
     * timeZoneOffset is a double here just as in the larger record, so fractional offsets pass
     * between the two records unchanged.
     */
    public double realmGet$timeZoneOffset();
    public void realmSet$timeZoneOffset(double value);
    public boolean realmGet$doNotDisturb();
    public void realmSet$doNotDisturb(boolean value);
    public int realmGet$relationship();
    public void realmSet$relationship(int value);
    public int realmGet$helpRelationship();
    public void realmSet$helpRelationship(int value);
    public int realmGet$volunteerFlag();
    public void realmSet$volunteerFlag(int value);
}
