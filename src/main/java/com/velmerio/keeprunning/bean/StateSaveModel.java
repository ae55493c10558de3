/*
 * Stores one state with its cities as a Realm object. primaryKey identifies the row, so an
 * insert-or-update with the same key overwrites the stored state instead of adding a second one.
 * stateName and the city list are plain fields behind Realm's generated accessors.
 */
package com.velmerio.keeprunning.bean;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm model; its fields are the ones its generated proxy interface declares. Keyed by primaryKey.
 */
public class StateSaveModel extends RealmObject {
    private String stateName;
    /**
     * On a managed object this list is live and linked to stored CitySaveModel rows. Changing it
     * requires an open write transaction.
     */
    private RealmList<CitySaveModel> cityList;
    @PrimaryKey
    private String primaryKey;

    public RealmList<CitySaveModel> getCityList() {
        return cityList;
    }

    public String getStateName() {
        return stateName;
    }

    public void setCityList(RealmList<CitySaveModel> cityList) {
        this.cityList = cityList;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }
}
