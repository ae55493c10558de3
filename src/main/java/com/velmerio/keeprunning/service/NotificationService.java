/*
 * Keeps a run's sensors alive as a foreground service and reports results to the UI through local
 * broadcasts. Creating the service takes a partial wake lock, registers accelerometer and pressure
 * listeners, broadcasts which of the two exist, then posts the ongoing notification. Accelerometer
 * samples are queued into the step container, whose callback adds one step per call and broadcasts
 * the running total. Pressure readings are turned into an altitude value that is broadcast only
 * after a change passes a rate and size filter. Binding records the run mode and returns the
 * service itself, and destruction releases the wake lock, listeners and container.
 */
package com.velmerio.keeprunning.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveRun.RunStandardModeActivity;
import com.velmerio.keeprunning.bean.AccelerometerCalcBean;
import com.velmerio.keeprunning.bean.RunCalcStepSolveContainer;
import com.velmerio.keeprunning.utils.LogUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Timer;

public class NotificationService extends Service {
    /**
     * Resolved from the runtime class when the instance is built, and used both as the log tag and
     * as the wake lock tag.
     */
    private String TAG = getClass().getSimpleName();


    //传感器回调action
    public static final String stepCountAction = "com.velmerio.keeprunning.NotificationService.stepCount";
    /**
     * Sent once during onCreate, so a receiver registered after the service starts misses it.
     */
    public static final String sensorAvailableAction = "com.velmerio.keeprunning.NotificationService.sensorAvailable";
    /**
     * Carries the filtered altitude as a double extra named NotificationService_Altitude.
     */
    public static final String altitudeAction = "com.velmerio.keeprunning.NotificationService.altitude";
    //默认方式记步相关属性
    private int stepCounter_init = 0;
    // 海拔计算相关属性
    private double lastTempPressureValue = 0.00000;
    /**
     * Last altitude that passed the filter; a new value must differ from it by more than 1 before
     * it is kept.
     */
    private double lastPressureValue = 0.00000;
    /**
     * Time of the last altitude seen, whether kept or not; it is the base for the rate test.
     */
    private long lastTempPressureTime = 0L;
    /**
     * Time of the last kept altitude; a broadcast needs more than 1000 ms since it.
     */
    private long lastPressureTime = 0L;
    // 高级记步法属性
    private float peakSensorValue = 0;//峰值
    private boolean isCurrentUp = false;//判断基数是否在上升阶段
    private int upCount = 0;//上升次数
    private int downCount = 0;//下降次数
    private float lastValue = 0;//上一个波动的数值
    private float minValue = 10.5f;//最小波动值（当前阈值）
    private long currentPeakMillis = 0;//当前波动值出现的时间戳
    private long lastPeakMillis = 0;//上一个波谷出现的时间
    private boolean isPeak = false;//是否是波谷
    private int CountTimeState;
    private long duration = 3500;
    public static int TEMP_STEP = 0; // 临时步数

    /**
     * Steps counted from accelerometer data; only the container callback raises it.
     */
    int CURRENT_STEP = 0;// 记步数
    /**
     * Steps from a hardware step counter, relative to the first counter reading.
     */
    int MOBILE_STEP = 0;// 记步数

    private Timer stepTimer;
    private Timer ringTimer;

    public static float average = 0f;
    private int lastStep = -1;

    private SensorManager mSensorManager;

    //运动方式
    private String runMode = "Default";

    /**
     * The callback ignores its integer argument and adds exactly one per call, so three callbacks
     * after start broadcast 1, 2 and 3.
     */
    private RunCalcStepSolveContainer runCalcStepSolveContainer =
            new RunCalcStepSolveContainer(null, integer -> {
                CURRENT_STEP ++;
                com.velmerio.keeprunning.utils.LogUtils.i(TAG, "preStep--CURRENT_STEP1:" + CURRENT_STEP);
                Intent intent = new Intent(stepCountAction);
                intent.putExtra("NotificationService_StepCount", CURRENT_STEP);
                // Tags the count as accelerometer-derived so receivers can tell it apart from a
                // step-counter total.
                intent.putExtra("NotificationService_SensorEventType", Sensor.TYPE_ACCELEROMETER);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                return null;
            });

    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.e(TAG, "onBind");
        // A missing extra is stored as an empty string, so runMode is non-null after any bind.
        runMode = intent.getStringExtra("runMode");
        if (runMode == null) {
            runMode = "";
        }
        // Each bind gets a fresh binder, but every binder hands back this same service instance.
        return new NotificationBinder();
    }
    //绑定Service
    public class NotificationBinder extends Binder {
        public NotificationService getNotificationService(){
            return NotificationService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.d(TAG, "onCreate");
        // Sensors are set up before the notification, so the availability broadcast goes out
        // before startForeground is called.
        initStepSensor();
        initForegroundService();
    }

    //前台服务通知
    @TargetApi(Build.VERSION_CODES.O)
    private void initForegroundService() {
        Intent notificationIntent = new Intent(this, RunStandardModeActivity.class);
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later, and
        // FLAG_UPDATE_CURRENT lets a later call with request code 100 replace the extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 100, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Notification channels exist only from API 26; below it the builder takes no channel, and
        // the light and badge settings are not applied.
        if (Build.VERSION.SDK_INT >= 26) {
            String CHANNEL_ONE_ID = "running_notification";
            String CHANNEL_ONE_NAME = "运动数据通知";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("跑步时展示运动数据的通知");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.setShowBadge(true);
            notificationManager.createNotificationChannel(notificationChannel);
            builder = new Notification.Builder(getApplicationContext(),CHANNEL_ONE_ID);
        }else {
            builder = new Notification.Builder(getApplicationContext());
        }
        Notification notification = builder
                .setSmallIcon(R.mipmap.ic_app)
                .setContentIntent(pendingIntent)
                .setContentTitle("“" + getResources().getString(R.string.app_name) + "”正在运行")
                .setOnlyAlertOnce(true)
                .setWhen(System.currentTimeMillis())
                .build();
        // Id 2110 identifies this notification; stopForeground(true) in onDestroy removes it.
        startForeground(2110, notification);
    }

    /**
     * 計步初始化
     */
    private PowerManager.WakeLock mWakeLock;
    private void initStepSensor() {
        // A new lock is taken only when none is held, so repeated setup does not stack locks.
        if (mWakeLock == null || !mWakeLock.isHeld()) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
            // The timeout is 1000*60*60*10 = 36,000,000 ms, so the lock lapses after ten hours
            // even if onDestroy never runs.
            mWakeLock.acquire(1000 * 60 * 60 * 10L);
            LogUtils.d("initWakeLock");
        }
        mSensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometerSensor = mSensorManager
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor pressureSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);

        boolean accelerometerAvailable = true;
        boolean pressAvailable = true;
        if (accelerometerSensor != null) {
            mSensorManager.registerListener(mSensorEventListener,
                    accelerometerSensor, SensorManager.SENSOR_DELAY_FASTEST);
            // The container is started only when an accelerometer exists; without one no samples
            // are ever queued.
            runCalcStepSolveContainer.startRun();
        }else {
            LogUtils.e(TAG, "您的手机不支持加速度传感器");
            accelerometerAvailable = false;
        }
        if (pressureSensor != null) {
            // Pressure uses the normal rate, much slower than the fastest rate given to the
            // accelerometer.
            mSensorManager.registerListener(mSensorPressureEventListener,
                    pressureSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }else {
            LogUtils.e(TAG, "您的手机不支持气压传感器");
            pressAvailable = false;
        }

        // Both flags start as true and turn false only when the matching default sensor is absent.
        Intent intent = new Intent(sensorAvailableAction);
        intent.putExtra("NotificationService_AccelerometerAvailable", accelerometerAvailable);
        intent.putExtra("NotificationService_PressAvailable", pressAvailable);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Wall-clock time of the latest accelerometer sample; it is 0 until the first sample arrives,
     * which disables the gap check.
     */
    private long lastAcceTimeMillis = 0L;
    /**
     * 监听加速度传感器
     */
    private SensorEventListener mSensorEventListener = new SensorEventListener() {

        // A gap is only noticed when the next event arrives, so -2 is sent as samples resume,
        // before the timestamp is refreshed; samples at 10,000 and 16,000 ms send -2 with the
        // second one.
        public void onSensorChanged(SensorEvent event) {
            //距上次收到加速度数据超过5秒时，通知跑步界面
            if (lastAcceTimeMillis > 0 && System.currentTimeMillis() - lastAcceTimeMillis > 5000) {
                //发送步数给界面更新UI
                Intent intent = new Intent(stepCountAction);
                // -2 is a marker, not a count, and carries no sensor type extra.
                intent.putExtra("NotificationService_StepCount", -2);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
            }
            float[] values = event.values;
            int sensorType = event.sensor.getType();
            if (sensorType == Sensor.TYPE_STEP_COUNTER) {
                //使用手机内置的计步传感器
                if (stepCounter_init == 0) {
                    // The first reading becomes the baseline: first values of 5230 and then 5250
                    // give 0 and then 20 steps. A first reading of 0 leaves the baseline at 0, so
                    // the next event sets it again.
                    stepCounter_init = (int) values[0];
                }
                MOBILE_STEP = (int) (values[0] - stepCounter_init);
                //发送步数给界面更新UI
                Intent intent = new Intent(stepCountAction);
                intent.putExtra("NotificationService_StepCount", MOBILE_STEP);
                intent.putExtra("NotificationService_SensorEventType", sensorType);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

            } else if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                // Taken after the gap check above, and also used as the sample time stored in the
                // bean.
                lastAcceTimeMillis = System.currentTimeMillis();
                AccelerometerCalcBean accelerometerCalcBean = new AccelerometerCalcBean(lastAcceTimeMillis, event.values[0], event.values[1], event.values[2]);
                runCalcStepSolveContainer.addAccelerometerCalcBean(accelerometerCalcBean);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * 监听气压传感器
     */
    private SensorEventListener mSensorPressureEventListener = new SensorEventListener() {

        public void onSensorChanged(SensorEvent event) {
            double tempAltitude;
            float value = event.values[0];
            // Locale.US fixes the decimal separator to '.', so parseDouble can read the formatted
            // text; 1001.236 becomes 1001.24.
            DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));//构造方法的字符格式这里如果小数不足位数会以0补足.
            decimalFormat.getRoundingMode();
            double pressure = Double.parseDouble(decimalFormat.format(value));//format 返回的是字符串
            // At 1013.25 the ratio is 1 and the result is 0; lower pressure gives a positive value
            // that grows as pressure falls.
            tempAltitude = 44330000 * (1 - Math.pow(pressure / 1013.25, 1 / 5255.0));
            // A reading is kept only if it changes by more than 0.001 per ms against the previous
            // reading and by more than 1 against the last kept value: 100 then 101.2 after 500 ms
            // gives 0.0024 and 1.2, so it passes. On the first reading lastTempPressureTime is 0,
            // so the elapsed time is the whole epoch-millisecond clock and the rate test fails,
            // which only seeds the baseline.
            if (!(Math.abs(tempAltitude - lastTempPressureValue) / (System.currentTimeMillis() - lastTempPressureTime) > 0.001 && Math.abs(tempAltitude - lastPressureValue) > 1)) {
                lastTempPressureTime = System.currentTimeMillis();
                // Rejected readings still move the rate baseline, so a slow drift keeps failing
                // the rate test even after it adds up to more than 1.
                lastTempPressureValue = tempAltitude;
                return;
            }
            // A reading kept within 1000 ms of the previous kept one is stored below but not
            // broadcast.
            if ((System.currentTimeMillis() - lastPressureTime > 1000)) {
                LogUtils.d(TAG, "记录1米");
                Intent intent = new Intent(altitudeAction);
                intent.putExtra("NotificationService_Altitude", tempAltitude);
                LocalBroadcastManager.getInstance(NotificationService.this).sendBroadcast(intent);
            }
            // Updated on every kept reading, broadcast or not, so kept readings that arrive less
            // than 1000 ms apart keep holding the broadcast back.
            lastPressureTime = System.currentTimeMillis();
            lastPressureValue = tempAltitude;
            lastTempPressureTime = System.currentTimeMillis();
            lastTempPressureValue = tempAltitude;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * 关闭Service前的收尾工作
     */
    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
        LogUtils.d(TAG, "service onDestroy");
        if (mWakeLock != null) {
            if (mWakeLock.isHeld()) {
                mWakeLock.release();
            }
            mWakeLock = null;
        }
        //取消服务前，移除掉传感器监听
        mSensorManager.unregisterListener(mSensorEventListener);
        mSensorManager.unregisterListener(mSensorPressureEventListener);
        stopTimer();
        // The container stops after both listeners are unregistered, so no new samples reach it
        // afterwards.
        runCalcStepSolveContainer.stopRun();
    }

    /**
     * 停止计时器
     */
    private void stopTimer() {
        if (ringTimer != null) {
            ringTimer.cancel();
            ringTimer = null;
        }
        if (stepTimer != null) {
            stepTimer.cancel();
            stepTimer = null;
        }
    }
}
