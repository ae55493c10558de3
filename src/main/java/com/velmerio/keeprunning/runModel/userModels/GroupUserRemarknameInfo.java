package com.velmerio.keeprunning.runModel.userModels;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm model; its fields are the ones its generated proxy interface declares. Keyed by groupAndUserId.
 */
public class GroupUserRemarknameInfo extends RealmObject {
    @PrimaryKey
    private String groupAndUserId;
    private String remarkName;

    public void setGroupAndUserId(String groupAndUserId) {
        this.groupAndUserId = groupAndUserId;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }
}
