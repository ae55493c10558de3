package io.realm;

/**
 * Declares accessors for a RealmList of strings, xhsList, and a single string onlyKey.
 */
public interface com_velmerio_keeprunning_bean_XiaoHuiShuoBeanRealmProxyInterface {
    RealmList<String> realmGet$xhsList();

    void realmSet$xhsList(RealmList<String> value);

    String realmGet$onlyKey();

    void realmSet$onlyKey(String value);
}
