package io.realm;

/**
 * Declares get/set pairs for an int index, a double date and a byte array runData, each read and
 * written whole through its own accessor.
 */
public interface com_velmerio_keeprunning_bean_TempoRunBeanRealmProxyInterface {
    int realmGet$index();

    void realmSet$index(int value);

    double realmGet$date();

    void realmSet$date(double value);

    byte[] realmGet$runData();

    void realmSet$runData(byte[] value);
}
