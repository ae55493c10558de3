/*
 * Realm record of one user's metronome settings: two int selections, a sound choice, a rate number
 * and an on/off switch. Every field, including the userId key, has a setter.
 */
package com.velmerio.keeprunning.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm model; its fields are the ones its generated proxy interface declares. Keyed by userId.
 */
public class MetronomeSettingBean extends RealmObject {
    /**
     * Has a setter but no getter. Realm rejects changing a primary key value once the object is
     * managed, so set it before the object is copied into the realm.
     */
    @PrimaryKey
    private String userId;
    private int select1;
    private int select2;
    private int acousticsSelect;
    private int rateNum;
    /**
     * Exposed as getIsOpen and setIsOpen rather than isOpen, so bean-style tools see a property
     * named isOpen.
     */
    private boolean isOpen;

    public int getAcousticsSelect() {
        return acousticsSelect;
    }

    public boolean getIsOpen() {
        return isOpen;
    }

    public int getRateNum() {
        return rateNum;
    }

    public int getSelect1() {
        return select1;
    }

    public int getSelect2() {
        return select2;
    }

    public void setAcousticsSelect(int acousticsSelect) {
        this.acousticsSelect = acousticsSelect;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public void setRateNum(int rateNum) {
        this.rateNum = rateNum;
    }

    public void setSelect1(int select1) {
        this.select1 = select1;
    }

    public void setSelect2(int select2) {
        this.select2 = select2;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
