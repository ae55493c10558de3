/*
 * Declares the accessor pairs Realm uses to read and write an advertisement record: a string key
 * and a RealmList of AdvertisementBean objects.
 */
package io.realm;

import com.velmerio.keeprunning.bean.AdvertisementBean;

public interface com_velmerio_keeprunning_bean_AdvertisementsBeanRealmProxyInterface {
    String realmGet$key();

    void realmSet$key(String value);

    RealmList<AdvertisementBean> realmGet$value();

    void realmSet$value(RealmList<AdvertisementBean> value);
}
