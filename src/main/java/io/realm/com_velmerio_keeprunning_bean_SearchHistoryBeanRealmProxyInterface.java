package io.realm;

/**
 * Declares get/set pairs for a search history entry: a string records and a long time.
 */
public interface com_velmerio_keeprunning_bean_SearchHistoryBeanRealmProxyInterface {
    String realmGet$records();

    void realmSet$records(String value);

    long realmGet$time();

    void realmSet$time(long value);
}
