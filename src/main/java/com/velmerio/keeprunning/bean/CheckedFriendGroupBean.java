package com.velmerio.keeprunning.bean;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm model; its fields are the ones its generated proxy interface declares. Keyed by groupTag.
 */
public class CheckedFriendGroupBean extends RealmObject {
    @PrimaryKey
    private int groupTag;
    private RealmList<String> checkedGroup;
}
