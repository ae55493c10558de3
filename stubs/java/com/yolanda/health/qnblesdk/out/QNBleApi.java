// Stand-in for the QN Bluetooth body-scale SDK's QNBleApi (com.yolanda.health.qnblesdk.out). No
// Bluetooth here: the scan finds the scale named by a setting, and its measurement comes from
// settings.
//   keeprunning.qn.scale    MAC address of the scale the scan finds; unset means none is near.
//   keeprunning.qn.weight   weight in kg the scale measures; unset means nobody steps on it.
//   keeprunning.qn.bodyfat  body fat in %; unset means it is estimated from weight, height, age
//                           and sex (ScaleMeasuredBean.generate).
// initSdk looks for the key file and never passes: missing, it reports ERROR_KEY_FILE_MISSING;
// present, it can't be verified here (ERROR_KEY_FILE_REFUSED).
package com.yolanda.health.qnblesdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qingniu.scale.model.BleScaleData;
import com.qingniu.scale.model.BleUser;
import com.qingniu.scale.model.ScaleMeasuredBean;
import com.yolanda.health.qnblesdk.constant.CheckStatus;
import com.yolanda.health.qnblesdk.listener.QNBleDeviceDiscoveryListener;
import com.yolanda.health.qnblesdk.listener.QNDataListener;
import com.yolanda.health.qnblesdk.listener.QNResultCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

public class QNBleApi {
    private static final String ASSET_PREFIX = "file:///android_asset/";
    private static final long MEASURE_MILLIS = 500;

    static boolean isInit = false;
    static CheckStatus initErrorStatus = CheckStatus.ERROR_NOT_INIT;

    private static QNBleApi instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private QNBleDeviceDiscoveryListener discoveryListener;
    private QNDataListener dataListener;
    private QNBleDevice connected;
    private Runnable scan;

    private QNBleApi(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized QNBleApi getInstance(Context context) {
        if (instance == null) {
            instance = new QNBleApi(context);
        }
        return instance;
    }

    /**
     * appId is never read in this stub and only the key file's presence decides the result, unlike
     * the real SDK, which checks the app id against the key file.
     */
    public void initSdk(String appId, String keyFilePath, QNResultCallback callback) {
        isInit = false;
        initErrorStatus = keyFileExists(keyFilePath) ? CheckStatus.ERROR_KEY_FILE_REFUSED : CheckStatus.ERROR_KEY_FILE_MISSING;
        callback.onResult(initErrorStatus.getCode(), initErrorStatus.getMsg());
    }

    private boolean keyFileExists(String path) {
        if (path == null) {
            return false;
        }
        if (!path.startsWith(ASSET_PREFIX)) {
            return new java.io.File(path).isFile();
        }
        try (InputStream in = context.getAssets().open(path.substring(ASSET_PREFIX.length()))) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public QNUser buildUser(String userId, int height, String gender, Date birthday, int athleteType, QNResultCallback callback) {
        QNUser user = new QNUser(userId, height, gender, birthday, athleteType);
        CheckStatus status = user.isComplete() ? CheckStatus.OK : CheckStatus.ERROR_ILLEGAL_ARGUMENT;
        callback.onResult(status.getCode(), status.getMsg());
        return user;
    }

    public void setBleDeviceDiscoveryListener(QNBleDeviceDiscoveryListener listener) {
        discoveryListener = listener;
    }

    public void setDataListener(QNDataListener listener) {
        dataListener = listener;
    }

    /**
     * Discovery answers OK here without checking isInit, so it runs even though initSdk never
     * succeeds; the real SDK refuses its calls until initSdk has passed.
     */
    public void startBleDeviceDiscovery(QNResultCallback callback) {
        callback.onResult(CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
        final QNBleDeviceDiscoveryListener listener = discoveryListener;
        if (listener == null) {
            return;
        }
        final String mac = setting("keeprunning.qn.scale");
        scan = new Runnable() {
            @Override
            public void run() {
                scan = null;
                listener.onStartScan();
                if (mac != null) {
                    listener.onDeviceDiscover(new QNBleDevice(mac));
                }
            }
        };
        main.post(scan);
    }

    public void stopBleDeviceDiscovery(QNResultCallback callback) {
        if (scan != null) {
            main.removeCallbacks(scan);
            scan = null;
        }
        callback.onResult(CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
    }

    public void connectDevice(final QNBleDevice device, QNUser user, QNResultCallback callback) {
        final BleUser bleUser = user == null ? null : user.toBleUser(user);
        if (device == null || bleUser == null || !device.getMac().equals(setting("keeprunning.qn.scale"))) {
            callback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
            return;
        }
        connected = device;
        callback.onResult(CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
        String weightText = setting("keeprunning.qn.weight");
        final QNDataListener listener = dataListener;
        if (weightText == null || listener == null) {
            return;
        }
        final double weight = Double.parseDouble(weightText);
        final String bodyFat = setting("keeprunning.qn.bodyfat");
        final QNUser measured = user;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (connected == device) {
                    listener.onGetUnsteadyWeight(device, weight);
                }
            }
        });
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (connected != device) {
                    return;
                }
                BleScaleData data = new BleScaleData();
                data.setWeight(weight);
                if (bodyFat != null) {
                    data.setBodyFat(Double.parseDouble(bodyFat));
                } else {
                    ScaleMeasuredBean bean = new ScaleMeasuredBean();
                    bean.setData(data);
                    bean.setUser(bleUser);
                    bean.generate();
                }
                QNScaleData scaleData = new QNScaleData();
                scaleData.convertData(device, data, measured);
                listener.onGetScaleData(device, scaleData);
            }
        }, MEASURE_MILLIS);
    }

    public void disconnectDevice(QNBleDevice device, QNResultCallback callback) {
        if (connected == device) {
            connected = null;
        }
        callback.onResult(CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
    }

    private static String setting(String name) {
        String value = System.getProperty(name);
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }
}
