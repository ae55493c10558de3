/*
 * Declares the realmGet$ and realmSet$ pairs that Realm proxies implement for an organization
 * record. They cover identity, branding images, membership counts, location, flags and timestamps.
 * Every field is a flat string, number or boolean, with no links to other Realm objects or lists,
 * so the record can be read field by field without resolving relations.
 */
package io.realm;

public interface com_velmerio_keeprunning_runModel_userModels_OrgInfoModelRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$logo();
    public void realmSet$logo(String value);
    public String realmGet$vipOrgIcon();
    public void realmSet$vipOrgIcon(String value);
    public String realmGet$vipOrgFlag();
    public void realmSet$vipOrgFlag(String value);
    public String realmGet$watermark();
    public void realmSet$watermark(String value);
    /**
     * isVip and vip are declared as separate accessor pairs, so code must use the same pair on
     * read and on write.
     */
    public boolean realmGet$isVip();
    public void realmSet$isVip(boolean value);
    public int realmGet$level();
    public void realmSet$level(int value);
    public int realmGet$expr();
    public void realmSet$expr(int value);
    public int realmGet$memberAmount();
    public void realmSet$memberAmount(int value);
    public String realmGet$creatorId();
    public void realmSet$creatorId(String value);
    public String realmGet$logoBigScale();
    public void realmSet$logoBigScale(String value);
    public String realmGet$treePath();
    public void realmSet$treePath(String value);
    public double realmGet$distance();
    public void realmSet$distance(double value);
    public int realmGet$userStatus();
    public void realmSet$userStatus(int value);
    public String realmGet$introductionUrl();
    public void realmSet$introductionUrl(String value);
    public String realmGet$chatGroupId();
    public void realmSet$chatGroupId(String value);
    /**
     * The same split holds for isDeleted and deleted: there are two pairs, and no accessor links
     * them.
     */
    public boolean realmGet$isDeleted();
    public void realmSet$isDeleted(boolean value);
    public boolean realmGet$deleted();
    public void realmSet$deleted(boolean value);
    public boolean realmGet$notAttendingActivities();
    public void realmSet$notAttendingActivities(boolean value);
    public String realmGet$type();
    public void realmSet$type(String value);
    /**
     * Creation and modification times are longs, unlike the double-valued coordinates and
     * distance, so they keep whole-number precision.
     */
    public long realmGet$createTime();
    public void realmSet$createTime(long value);
    public long realmGet$modifyTime();
    public void realmSet$modifyTime(long value);
    /**
     * points is held as a String, not a number, so any arithmetic needs parsing by the caller.
     */
    public String realmGet$points();
    public void realmSet$points(String value);
    /**
     * Latitude and longitude are independent doubles, and nothing here keeps them paired or in
     * range.
     */
    public double realmGet$latitude();
    public void realmSet$latitude(double value);
    public double realmGet$longitude();
    public void realmSet$longitude(double value);
    public String realmGet$rootGroup();
    public void realmSet$rootGroup(String value);
    public boolean realmGet$owner();
    public void realmSet$owner(boolean value);
    public int realmGet$memberType();
    public void realmSet$memberType(int value);
    public boolean realmGet$vip();
    public void realmSet$vip(boolean value);
    public String realmGet$action();
    public void realmSet$action(String value);
    public boolean realmGet$teamVolunteer();
    public void realmSet$teamVolunteer(boolean value);
    public boolean realmGet$teamMentor();
    public void realmSet$teamMentor(boolean value);
    public boolean realmGet$standalone();
    public void realmSet$standalone(boolean value);
    public boolean realmGet$top();
    public void realmSet$top(boolean value);
    public String realmGet$groupPageBackground();
    public void realmSet$groupPageBackground(String value);
    public String realmGet$typeName();
    public void realmSet$typeName(String value);
    public String realmGet$detail();
    public void realmSet$detail(String value);
    public boolean realmGet$parentManager();
    public void realmSet$parentManager(boolean value);
    /**
     * status, userStatus and memberType are plain ints whose meanings this interface does not fix.
     */
    public int realmGet$status();
    public void realmSet$status(int value);
}
