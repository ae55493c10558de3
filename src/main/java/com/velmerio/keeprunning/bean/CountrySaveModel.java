package com.velmerio.keeprunning.bean;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm model; its fields are the ones its generated proxy interface declares. Keyed by countryName.
 */
public class CountrySaveModel extends RealmObject {
    @PrimaryKey
    private String countryName;
    private RealmList<StateSaveModel> stateList;

    public String getCountryName() {
        return countryName;
    }

    public RealmList<StateSaveModel> getStateList() {
        return stateList;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setStateList(RealmList<StateSaveModel> stateList) {
        this.stateList = stateList;
    }
}
