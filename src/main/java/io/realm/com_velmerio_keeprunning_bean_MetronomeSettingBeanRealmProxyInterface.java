package io.realm;

/**
 * Declares get/set pairs for a metronome setting: a string userId, four ints (select1, select2,
 * acousticsSelect, rateNum) and a boolean isOpen.
 */
public interface com_velmerio_keeprunning_bean_MetronomeSettingBeanRealmProxyInterface {
    String realmGet$userId();

    void realmSet$userId(String value);

    int realmGet$select1();

    void realmSet$select1(int value);

    int realmGet$select2();

    void realmSet$select2(int value);

    int realmGet$acousticsSelect();

    void realmSet$acousticsSelect(int value);

    int realmGet$rateNum();

    void realmSet$rateNum(int value);

    /**
     * The boolean getter keeps the field name as written, so it is realmGet$isOpen, not
     * realmGet$open.
     */
    boolean realmGet$isOpen();

    void realmSet$isOpen(boolean value);
}
