package io.realm;

import com.velmerio.keeprunning.bean.HotActionModel;

/**
 * Declares the same two accessor pairs as the GoActionListBean interface: a RealmList of
 * HotActionModel entries and a string myPrimaryKey.
 */
public interface com_velmerio_keeprunning_bean_HotActionListBeanRealmProxyInterface {
    RealmList<HotActionModel> realmGet$value();

    void realmSet$value(RealmList<HotActionModel> value);

    String realmGet$myPrimaryKey();

    void realmSet$myPrimaryKey(String value);
}
