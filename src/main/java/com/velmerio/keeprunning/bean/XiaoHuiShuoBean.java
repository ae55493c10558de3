package com.velmerio.keeprunning.bean;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm model; its fields are the ones its generated proxy interface declares. Keyed by onlyKey.
 */
public class XiaoHuiShuoBean extends RealmObject {
    private RealmList<String> xhsList;
    @PrimaryKey
    private String onlyKey;
}
