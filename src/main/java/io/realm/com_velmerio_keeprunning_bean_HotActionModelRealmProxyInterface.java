package io.realm;

/**
 * Declares get/set pairs for the fields of one hot action: five strings (title, url, actionId,
 * detail, actionType) and two longs (id and clicks). The two action-list interfaces hold their
 * entries as RealmLists of this model.
 */
public interface com_velmerio_keeprunning_bean_HotActionModelRealmProxyInterface {
    String realmGet$title();

    void realmSet$title(String value);

    String realmGet$url();

    void realmSet$url(String value);

    String realmGet$actionId();

    void realmSet$actionId(String value);

    String realmGet$detail();

    void realmSet$detail(String value);

    /**
     * The id here is a long, while the action id a caller is most likely to pass around is the
     * separate String actionId.
     */
    long realmGet$id();

    void realmSet$id(long value);

    long realmGet$clicks();

    void realmSet$clicks(long value);

    String realmGet$actionType();

    void realmSet$actionType(String value);
}
