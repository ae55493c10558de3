package io.realm;

/**
 * Declares get/set accessors for an int groupTag and a RealmList of strings, checkedGroup, through
 * which Realm reads and writes both fields.
 */
public interface com_velmerio_keeprunning_bean_CheckedFriendGroupBeanRealmProxyInterface {
    int realmGet$groupTag();

    void realmSet$groupTag(int value);

    RealmList<String> realmGet$checkedGroup();

    void realmSet$checkedGroup(RealmList<String> value);
}
