package com.velmerio.keeprunning.bean;

import io.realm.RealmObject;

/**
 * One cached advertisement text, kept in AdvertisementsBean's list.
 */
public class AdvertisementBean extends RealmObject {
    private String title;

    public String getTitle() {
        return title;
    }
}
