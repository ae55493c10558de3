package com.velmerio.keeprunning.bean;

import io.realm.RealmObject;

/**
 * Realm model; its fields are the ones its generated proxy interface declares.
 */
public class CitySaveModel extends RealmObject {
    private String cityName;
    private String primaryKey;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }
}
