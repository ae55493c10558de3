package io.realm;

/**
 * Declares get/set accessors for the only two fields here, cityName and primaryKey, both strings.
 */
public interface com_velmerio_keeprunning_bean_CitySaveModelRealmProxyInterface {
    String realmGet$cityName();

    void realmSet$cityName(String value);

    String realmGet$primaryKey();

    void realmSet$primaryKey(String value);
}
