// Stand-in for Huawei HMS Push's HmsMessageService (com.huawei.hms.push): a plain Service base
// class. No push service exists here, so nothing ever calls onNewToken.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class HmsMessageService extends Service {

    public void onNewToken(String token, Bundle bundle) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
