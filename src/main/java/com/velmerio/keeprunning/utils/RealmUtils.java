package com.velmerio.keeprunning.utils;

import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo;
import com.velmerio.keeprunning.runModel.userModels.SelfInfo;
import com.velmerio.keeprunning.runModel.userModels.UserBasicInfo;

import io.realm.Realm;
import io.realm.RealmModel;

/**
 * 将用户、群信息存入默认Realm: each call writes (or replaces, by primary key) one object in its own
 * transaction. The user's own info saved here is also the app's current one (AppConfig.SELFINFO).
 */
public class RealmUtils {

    public static void copyOrUpdateSelfInfo(SelfInfo selfInfo) {
        copyOrUpdate(selfInfo);
        AppConfig.SELFINFO = selfInfo;
    }

    public static void copyOrUpdateUserBasicInfo(UserBasicInfo userBasicInfo) {
        copyOrUpdate(userBasicInfo);
    }

    public static void copyOrUpdateGroupBasicInfo(GroupBasicInfo groupBasicInfo) {
        copyOrUpdate(groupBasicInfo);
    }

    private static void copyOrUpdate(final RealmModel model) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(r -> r.copyToRealmOrUpdate(model));
        } finally {
            realm.close();
        }
    }
}
