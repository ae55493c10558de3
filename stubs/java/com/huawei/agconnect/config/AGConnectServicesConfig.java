// Stand-in for Huawei AppGallery Connect's AGConnectServicesConfig (com.huawei.agconnect.config).
// The app ships no agconnect-services.json: its one value the code reads, client/app_id, comes from the setting
// keeprunning.hms.appid (none without it); every other key has no value.
package com.huawei.agconnect.config;

import android.content.Context;

public class AGConnectServicesConfig {
    private AGConnectServicesConfig() {
    }

    public static AGConnectServicesConfig fromContext(Context context) {
        return new AGConnectServicesConfig();
    }

    public String getString(String path) {
        return "client/app_id".equals(path) ? System.getProperty("keeprunning.hms.appid") : null;
    }
}
