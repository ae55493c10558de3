package io.realm;

/**
 * Declares get/set pairs for three string fields: xhs, imgUrl and onlyKey. The XiaoHuiShuoBean
 * accessors also have a string onlyKey.
 */
public interface com_velmerio_keeprunning_bean_TodayXhsBeanRealmProxyInterface {
    String realmGet$xhs();

    void realmSet$xhs(String value);

    String realmGet$imgUrl();

    void realmSet$imgUrl(String value);

    String realmGet$onlyKey();

    void realmSet$onlyKey(String value);
}
