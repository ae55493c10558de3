package io.realm;

/**
 * Declares get/set pairs for one stored run. It holds a string runId and a long date, and its
 * time, distance, averagePace and type are doubles. It also holds two ints (openLevel, inModel), a
 * string taskId, a compressed byte array and an int cacheLength.
 */
public interface com_velmerio_keeprunning_bean_RunDataBeanRealmProxyInterface {
    String realmGet$runId();

    void realmSet$runId(String value);

    /**
     * date is a long here, while TempoRunBean keeps its date as a double, so values moved between
     * the two need conversion.
     */
    long realmGet$date();

    void realmSet$date(long value);

    double realmGet$time();

    void realmSet$time(double value);

    double realmGet$distance();

    void realmSet$distance(double value);

    double realmGet$averagePace();

    void realmSet$averagePace(double value);

    /**
     * type is a double, not an int or enum, so exact comparisons rely on the stored value being a
     * whole number a double represents exactly.
     */
    double realmGet$type();

    void realmSet$type(double value);

    int realmGet$openLevel();

    void realmSet$openLevel(int value);

    String realmGet$taskId();

    void realmSet$taskId(String value);

    int realmGet$inModel();

    void realmSet$inModel(int value);

    /**
     * The whole compressed payload is read and written as one byte array; cacheLength is a
     * separate int, and nothing in these accessors keeps it equal to the array's length.
     */
    byte[] realmGet$compressData();

    void realmSet$compressData(byte[] value);

    int realmGet$cacheLength();

    void realmSet$cacheLength(int value);
}
