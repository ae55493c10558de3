package io.realm;

import com.velmerio.keeprunning.bean.CitySaveModel;

/**
 * Declares the accessors for the middle level of the country, state and city models: a state name,
 * a RealmList of CitySaveModel objects and a string primaryKey.
 */
public interface com_velmerio_keeprunning_bean_StateSaveModelRealmProxyInterface {
    String realmGet$stateName();

    void realmSet$stateName(String value);

    RealmList<CitySaveModel> realmGet$cityList();

    void realmSet$cityList(RealmList<CitySaveModel> value);

    String realmGet$primaryKey();

    void realmSet$primaryKey(String value);
}
