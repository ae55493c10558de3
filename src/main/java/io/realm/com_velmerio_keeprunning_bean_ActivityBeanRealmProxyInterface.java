/*
 * Declares the get and set pairs that Realm's generated proxy uses for each persisted field of an
 * activity record, named with Realm's realmGet$ and realmSet$ convention. A managed object's field
 * reads and writes pass through these methods rather than through plain fields.
 */
package io.realm;

public interface com_velmerio_keeprunning_bean_ActivityBeanRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$activityType();
    public void realmSet$activityType(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public double realmGet$fee();
    public void realmSet$fee(double value);
    public double realmGet$cost();
    public void realmSet$cost(double value);
    public double realmGet$latitude();
    public void realmSet$latitude(double value);
    public double realmGet$longitude();
    public void realmSet$longitude(double value);
    public String realmGet$address();
    public void realmSet$address(String value);
    /**
     * Both head counts are longs, and nothing here requires personAmount to stay at or below
     * maxPersonAmount.
     */
    public long realmGet$maxPersonAmount();
    public void realmSet$maxPersonAmount(long value);
    public long realmGet$personAmount();
    public void realmSet$personAmount(long value);
    /**
     * The four activity and sign-in times are longs, unlike updateTime, which is kept as a String.
     */
    public long realmGet$startTime();
    public void realmSet$startTime(long value);
    public long realmGet$endTime();
    public void realmSet$endTime(long value);
    public long realmGet$signInStartTime();
    public void realmSet$signInStartTime(long value);
    public long realmGet$signInEndTime();
    public void realmSet$signInEndTime(long value);
    public String realmGet$introduction();
    public void realmSet$introduction(String value);
    public boolean realmGet$reckoned();
    public void realmSet$reckoned(boolean value);
    public boolean realmGet$mentorCreator();
    public void realmSet$mentorCreator(boolean value);
    public boolean realmGet$official();
    public void realmSet$official(boolean value);
    public String realmGet$state();
    public void realmSet$state(String value);
    /**
     * postDays is kept as a single String instead of a list or a number.
     */
    public String realmGet$postDays();
    public void realmSet$postDays(String value);
    public String realmGet$postImg();
    public void realmSet$postImg(String value);
    public String realmGet$createUser();
    public void realmSet$createUser(String value);
    public String realmGet$updateTime();
    public void realmSet$updateTime(String value);
    /**
     * Named isMember, so the generated accessors keep the "is" prefix in realmGet$isMember, unlike
     * the other boolean fields.
     */
    public boolean realmGet$isMember();
    public void realmSet$isMember(boolean value);
}
