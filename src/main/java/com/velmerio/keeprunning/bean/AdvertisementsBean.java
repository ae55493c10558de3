package com.velmerio.keeprunning.bean;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm model; its fields are the ones its generated proxy interface declares. Keyed by key.
 */
public class AdvertisementsBean extends RealmObject {
    @PrimaryKey
    private String key;
    private RealmList<AdvertisementBean> value;

    public RealmList<AdvertisementBean> getValue() {
        return value;
    }
}
