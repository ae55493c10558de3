package io.realm;

import com.velmerio.keeprunning.bean.HotActionModel;

/**
 * Declares accessors for a RealmList of HotActionModel entries and a string field named
 * myPrimaryKey, each reached through its realmGet$/realmSet$ pair.
 */
public interface com_velmerio_keeprunning_bean_GoActionListBeanRealmProxyInterface {
    RealmList<HotActionModel> realmGet$value();

    void realmSet$value(RealmList<HotActionModel> value);

    String realmGet$myPrimaryKey();

    void realmSet$myPrimaryKey(String value);
}
