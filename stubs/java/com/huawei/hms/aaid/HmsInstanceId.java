// Stand-in for Huawei HMS's HmsInstanceId (com.huawei.hms.aaid). As HMS Core does, a token request hands the app's
// push service (the HmsMessageService subclass its manifest declares) a push token, by binding it: onNewToken
// gets the token, and getToken itself answers empty. The token is made here, one per process; nothing is sent.
package com.huawei.hms.aaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.huawei.hms.push.HmsMessageService;

import java.util.UUID;

public class HmsInstanceId {
    private static final String TOKEN = UUID.randomUUID().toString().replace("-", "");
    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context.getApplicationContext();
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public String getToken(String appId, String scope) throws PackageManager.NameNotFoundException, ClassNotFoundException {
        ServiceInfo[] services = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
        for (ServiceInfo service : services == null ? new ServiceInfo[0] : services) {
            if (HmsMessageService.class.isAssignableFrom(Class.forName(service.name))) {
                context.bindService(new Intent().setComponent(new ComponentName(context, service.name)), new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder binder) {
                        Message message = Message.obtain();
                        message.getData().putString(HmsMessageService.TOKEN, TOKEN);
                        try {
                            new Messenger(binder).send(message);
                        } catch (RemoteException e) {
                            // the push service is gone
                        }
                        context.unbindService(this);
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                    }
                }, Context.BIND_AUTO_CREATE);
            }
        }
        return "";
    }
}
