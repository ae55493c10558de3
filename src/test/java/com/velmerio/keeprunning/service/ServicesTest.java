/*
 * Drives NotificationService and ScreenRecordService under Robolectric without any real binding.
 * Services are built, created and handed their bind intent directly. Local broadcasts are
 * collected in arrival order, and the main looper is idled by hand after each step so posted work
 * runs before the assertions. One test covers the sensor broadcasts, one covers the recorder
 * refusing to start without a capture grant, and one covers the immutable content intents of both
 * foreground notifications.
 */
package com.velmerio.keeprunning.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import com.velmerio.keeprunning.start.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The two background services: sensors to local broadcasts (bound by nothing) and the screen recorder. */
@RunWith(AppRunner.class)
public class ServicesTest {

    /** The service says which sensors exist, then turns a pressure drop into an altitude broadcast (1000 hPa ≈ 111 m). */
    @Test
    public void notificationServiceBroadcastsSensorsAndAltitude() {
        Application app = ApplicationProvider.getApplicationContext();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Only a pressure sensor is registered and no accelerometer, which is what the
        // availability broadcast is expected to report.
        Sensor pressure = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);
        shadowOf(sensors).addSensor(pressure);
        List<Intent> got = new ArrayList<>();
        IntentFilter filter = new IntentFilter(NotificationService.sensorAvailableAction);
        filter.addAction(NotificationService.altitudeAction);
        // The receiver keeps intents in arrival order, so index 0 is the availability broadcast
        // and index 1 the altitude one.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, filter);

        Intent bind = new Intent(app, NotificationService.class).putExtra("runMode", "Default");
        // buildService does not bind, so onBind is called by hand with the same intent.
        NotificationService service = Robolectric.buildService(NotificationService.class, bind).create().get();
        service.onBind(bind);
        // Two seconds of virtual time let work posted during create and bind run, delayed or not,
        // before the first check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(NotificationService.sensorAvailableAction, got.get(0).getAction());
        assertFalse(got.get(0).getBooleanExtra("NotificationService_AccelerometerAvailable", true));
        assertTrue(got.get(0).getBooleanExtra("NotificationService_PressAvailable", false));

        // Two readings, 1013.25 hPa and then 1000 hPa, are sent straight to the registered
        // listeners.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(pressure, new float[]{1013.25f}).build(), pressure);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(pressure, new float[]{1000f}).build(), pressure);
        shadowOf(Looper.getMainLooper()).idle();
        // Two intents in all: the availability one plus a single altitude broadcast from the two
        // readings.
        assertEquals(2, got.size());
        assertEquals(NotificationService.altitudeAction, got.get(1).getAction());
        // 111 m with a 1 m tolerance matches the standard barometric formula 44330 × (1 −
        // (1000/1013.25)^(1/5.255)), which gives about 110.9 m.
        assertEquals(111, got.get(1).getDoubleExtra("NotificationService_Altitude", 0), 1);
    }

    /** Bound as the route animation binds it; without the screen-capture grant recording does not start and stopping gives no file. */
    @Test
    public void screenRecorderNeedsTheCaptureGrant() {
        Application app = ApplicationProvider.getApplicationContext();
        Intent bind = new Intent(app, ScreenRecordService.class);
        // onBind returns the service's RecordBinder, and getRecordService hands back the service
        // instance behind it.
        ScreenRecordService service = ((ScreenRecordService.RecordBinder) Robolectric.buildService(ScreenRecordService.class, bind)
                .create().get().onBind(bind)).getRecordService();
        service.setConfig(1080, 1920, 440);
        // The test grants no screen capture, so startRecord must refuse.
        assertFalse(service.startRecord());
        assertEquals("", service.stopRecord());
    }

    /** Both foreground notifications open their screen through an immutable intent, which Android 12 and later require (targetSdk 34). */
    @Test
    public void foregroundNotificationsUseImmutableIntents() {
        Application app = ApplicationProvider.getApplicationContext();
        Intent bind = new Intent(app, ScreenRecordService.class);
        ScreenRecordService recorder = Robolectric.buildService(ScreenRecordService.class, bind).create().get();
        recorder.onBind(bind);
        // The service shadow gives the last foreground notification, and the shadow of its
        // PendingIntent reports whether it was made immutable.
        assertTrue(shadowOf(shadowOf(recorder).getLastForegroundNotification().contentIntent).isImmutable());
        // The sensor service is only created, not bound, so its foreground notification must
        // already be posted by then.
        NotificationService sensors = Robolectric.buildService(NotificationService.class).create().get();
        assertTrue(shadowOf(shadowOf(sensors).getLastForegroundNotification().contentIntent).isImmutable());
    }
}
