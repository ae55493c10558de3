package io.realm;

import com.velmerio.keeprunning.bean.StateSaveModel;

/**
 * Declares the accessors that tie a country name to a RealmList of StateSaveModel objects, the top
 * level of the country, state and city models.
 */
public interface com_velmerio_keeprunning_bean_CountrySaveModelRealmProxyInterface {
    String realmGet$countryName();

    void realmSet$countryName(String value);

    RealmList<StateSaveModel> realmGet$stateList();

    void realmSet$stateList(RealmList<StateSaveModel> value);
}
