package com.velmerio.keeprunning.bean;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm model; its fields are the ones its generated proxy interface declares. Keyed by myPrimaryKey.
 */
public class GoActionListBean extends RealmObject {
    private RealmList<HotActionModel> value;
    @PrimaryKey
    private String myPrimaryKey;

    public RealmList<HotActionModel> getValue() {
        return value;
    }
}
