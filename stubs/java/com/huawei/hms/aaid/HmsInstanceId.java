// Stand-in for Huawei HMS's HmsInstanceId (com.huawei.hms.aaid). HMS Core can't be reached here,
// so it issues no push token: getToken answers null.
package com.huawei.hms.aaid;

import android.content.Context;

public class HmsInstanceId {
    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) {
        return null;
    }
}
