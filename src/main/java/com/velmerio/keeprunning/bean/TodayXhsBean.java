package com.velmerio.keeprunning.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm model; its fields are the ones its generated proxy interface declares. Keyed by onlyKey.
 */
public class TodayXhsBean extends RealmObject {
    private String xhs;
    private String imgUrl;
    @PrimaryKey
    private String onlyKey;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getXhs() {
        return xhs;
    }
}
