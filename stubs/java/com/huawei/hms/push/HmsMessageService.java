// Stand-in for Huawei HMS Push's HmsMessageService (com.huawei.hms.push): the base of an app's push service.
// HMS Core binds it to hand it a push token (the HmsInstanceId stand-in does, when the app asks for one); the
// token arrives through onNewToken.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

public class HmsMessageService extends Service {
    public static final String TOKEN = "push_token";

    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            Bundle data = message.getData();
            onNewToken(data.getString(TOKEN), data);
        }
    });

    public void onNewToken(String token, Bundle bundle) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }
}
