/*
 * Drives three device links of the Mine section through real activities under Robolectric, against
 * the in-process BackendServer store. Before any test runs, the class-level setup points the app
 * at a scripted watch through two system properties, and it clears them after all tests have run.
 * The wear test reads the scripted steps and looks for the schedule reply in the WatchLink log.
 * The heart-rate test plays the Bluetooth stack by hand through Robolectric shadows: discovery
 * broadcast, GATT connection, service list and notifications. The ShenSi tests build
 * ShenSiBindActivity from the shenSi intent and check the store, AppConfig and the next started
 * activity.
 */
package com.velmerio.keeprunning.aboveMine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.activity.HomeActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.aboveRun.HeartRateActivity;
import com.velmerio.keeprunning.utils.BleDefinedUUIDs;
import com.velmerio.keeprunning.server.BackendServer;
import com.velmerio.keeprunning.start.AppRunner;
import com.velmerio.keeprunning.start.AppTest;

import java.io.File;
import java.nio.file.Files;
import java.util.UUID;

import org.joda.time.LocalDate;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowLog;

/** Mine, devices: the KeepRun Wear link, the BLE heart-rate strap, the ShenSi account. */
@RunWith(AppRunner.class)
public class DeviceLinksTest {

    @BeforeClass
    public static void watchIsPaired() throws Exception {
        // Start of today in local time, in milliseconds; the daily sport entry carries it so the
        // scripted steps count as today's.
        long today = LocalDate.now().toDateTimeAtStartOfDay().getMillis();
        // One message per line: a number with a leading plus, a path and a JSON body. The daily
        // data's value is itself a JSON string inside JSON, hence the doubled escapes.
        String script = "+3000 /wearAndPhoneConnect {\"channel\":\"Wear\",\"isWearLogin\":true,\"wearVersion\":\"2.0\"}\n"
                + "+100 /phoneGetDailySportData {\"channel\":\"Wear\",\"value\":\"{\\\"time\\\":" + today
                + ",\\\"distance\\\":2500,\\\"cal\\\":130,\\\"steps\\\":4321}\"}\n"
                + "+8000 /wearGetSchedule {\"channel\":\"Wear\"}\n";
        // The app gets the script only by its path through keeprunning.watch.messages, so the
        // script is written to a temporary file in UTF-8.
        File file = File.createTempFile("watch", ".txt");
        Files.write(file.toPath(), script.getBytes("UTF-8"));
        System.setProperty("keeprunning.watch.node", "watch-1");
        System.setProperty("keeprunning.watch.messages", file.getPath());
    }

    @AfterClass
    public static void watchLeaves() {
        // Cleared once every test in this class has run, so later test classes in the same process
        // see no paired watch.
        System.clearProperty("keeprunning.watch.node");
        System.clearProperty("keeprunning.watch.messages");
    }

    @Test
    public void wearScreenShowsTheLinkAndTodaysStepsAndTheWatchGetsTodaysSchedule() {
        AppTest.logIn();
        // A run dated now for the logged-in user 10001; its name must turn up in the schedule the
        // app sends back on /wearGetSchedule.
        JsonObject run = new JsonObject();
        run.addProperty("userId", "10001");
        run.addProperty("date", System.currentTimeMillis());
        run.addProperty("distance", 5000.0);
        run.addProperty("name", "晨跑五公里");
        BackendServer.shared().store.insert("runs", run);
        // Gives the scripted watch messages time to arrive before the wear screen is built.
        AppTest.settle(9000);
        WearBindActivity wear = Robolectric.buildActivity(WearBindActivity.class).setup().get();
        AppTest.settle(500);
        assertEquals("已连接", ((TextView) wear.findViewById(R.id.tv_wear_connect_status)).getText().toString());
        assertEquals("4321", ((TextView) wear.findViewById(R.id.tvwp_wear_run_panel_step)).getText().toString());
        assertTrue(ShadowLog.getLogsForTag("WatchLink").stream()
                .anyMatch(l -> l.msg.contains("/wearGetSchedule") && l.msg.contains("晨跑五公里")));
    }

    @Test
    public void heartRateScreenFindsTheStrapConnectsAndShowsItsReadings() throws Exception {
        AppTest.logIn();
        // Permissions, the BLE feature and an enabled adapter are all set first, because the add
        // button is expected to start discovery, as the assertion after the click checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        DeviceBindActivity menu = Robolectric.buildActivity(DeviceBindActivity.class).setup().get();
        menu.findViewById(R.id.rl_device_bind_heart).performClick();
        // The heart-rate screen is built here from the intent the menu row started; the menu click
        // alone only queues that intent.
        HeartRateActivity screen = Robolectric.buildActivity(HeartRateActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        screen.findViewById(R.id.ll_add_btDevice).performClick();
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());

        BluetoothDevice strap = ShadowBluetoothDevice.newInstance("C0:FF:EE:00:00:01");
        shadowOf(strap).setName("HR Strap");
        // BluetoothClass has no public constructor, so it is made by reflection with the
        // pulse-rate device class.
        shadowOf(strap).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ReflectionHelpers.ClassParameter.from(int.class, BluetoothClass.Device.HEALTH_PULSE_RATE)));
        // Sent through the screen as a scan hit would be, so the strap lands at list position 0.
        screen.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, strap));
        AppTest.settle(200);
        RecyclerView list = screen.findViewById(R.id.rv_search_btList);
        // Without a measure and layout pass the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        // Clicking the row made the app open a GATT client on the strap; the first one is at index
        // 0.
        BluetoothGatt gatt = shadowOf(strap).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(BleDefinedUUIDs.Service.HEART_RATE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic rate = new BluetoothGattCharacteristic(BleDefinedUUIDs.Characteristic.HEART_RATE_MEASUREMENT,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        // The client-config descriptor gives the app something to write to switch notifications
        // on, and allowCharacteristicNotification lets the shadow accept that request.
        rate.addDescriptor(new BluetoothGattDescriptor(BleDefinedUUIDs.Descriptor.CHAR_CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(rate);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(rate);
        // Reporting the connection is what drives the app on to service discovery and notification
        // setup.
        shadowOf(strap).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        AppTest.settle(200);
        // The flags byte 0x16 has bit 0 clear, so the rate is the single byte that follows: 72.
        rate.setValue(new byte[]{0x16, 72});
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, rate);
        AppTest.settle(200);
        assertEquals("当前心率：72次/分钟", ((TextView) screen.findViewById(R.id.tv_current_heartRate)).getText().toString());
        // A strap that sends the rate as 16 bits (flag bit 0 set): 150 = 0x0096, low byte first, right after the flags.
        rate.setValue(new byte[]{0x17, (byte) 0x96, 0x00});
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, rate);
        AppTest.settle(200);
        assertEquals("当前心率：150次/分钟", ((TextView) screen.findViewById(R.id.tv_current_heartRate)).getText().toString());

        // Services found again without the heart-rate one; the stack calls back on its own thread.
        shadowOf(gatt).removeDiscoverableService(service);
        // A service with a random UUID, so discovery succeeds yet finds no heart-rate service.
        shadowOf(gatt).addDiscoverableService(new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY));
        // Holds anything thrown on the other thread, since an uncaught exception there would not
        // fail the test by itself.
        Throwable[] failed = new Throwable[1];
        Thread binder = new Thread(gatt::discoverServices);
        binder.setUncaughtExceptionHandler((t, e) -> failed[0] = e);
        binder.start();
        // join waits for the discovery callback to finish before the main looper is settled and
        // the row is read.
        binder.join();
        AppTest.settle(200);
        // The callback must not throw off the main thread, and the row then reports that no heart
        // rate could be got.
        assertEquals(null, failed[0]);
        assertEquals("获取心率失败", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_connect_status)).getText().toString());

        // Tapping the row again closes the first client; the strap going away closes the second.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(shadowOf(gatt).isClosed());
        // The second tap left another client at index 1, which the strap's disconnect must close.
        BluetoothGatt again = shadowOf(strap).getBluetoothGatts().get(1);
        shadowOf(strap).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        assertTrue(shadowOf(again).isClosed());
    }

    /**
     * Builds the intent a ShenSi authorisation delivers: the ShenSi user id under test plus a
     * fixed code and phone number.
     */
    private static Intent shenSi(String ssUserId) {
        return new Intent(RuntimeEnvironment.getApplication(), ShenSiBindActivity.class)
                .putExtra("userId", ssUserId).putExtra("code", "ss-code").putExtra("phoneNumber", "13800000002");
    }

    @Test
    public void shenSiAccountIsBoundToTheLoggedInAccount() {
        AppTest.logIn();
        ShenSiBindActivity bind = Robolectric.buildActivity(ShenSiBindActivity.class, shenSi("ss-77")).setup().get();
        AppTest.settle(500);
        bind.findViewById(R.id.cv_ssbind_bind).performClick();
        AppTest.settle(500);
        // The bind writes the ShenSi id onto the logged-in user's record, 10001.
        assertEquals("ss-77", BackendServer.shared().store.find("users", "userId", "10001").get("ssUserId").getAsString());
        assertEquals(HomeActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shenSiLogsInTheBoundAccountOrAsksForACaptcha() {
        AppTest.startProcess();
        // Nobody is logged in on this device (an earlier test in this process may have been).
        AppConfig.IS_LOGIN = false;
        AppConfig.USER_ID = "";
        // Marks user 10002 as already bound to ss-88, so the logged-out bind finds that account
        // and logs it in.
        BackendServer.shared().store.find("users", "userId", "10002").addProperty("ssUserId", "ss-88");
        ShenSiBindActivity login = Robolectric.buildActivity(ShenSiBindActivity.class, shenSi("ss-88")).setup().get();
        AppTest.settle(500);
        login.findViewById(R.id.cv_ssbind_bind).performClick();
        AppTest.settle(500);
        assertEquals("10002", AppConfig.USER_ID);
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // Reset so the second screen again takes the logged-out path; ss-99 is bound to no user,
        // so a captcha login dialog is expected instead.
        AppConfig.IS_LOGIN = false;
        ShenSiBindActivity captcha = Robolectric.buildActivity(ShenSiBindActivity.class, shenSi("ss-99")).setup().get();
        AppTest.settle(500);
        captcha.findViewById(R.id.cv_ssbind_bind).performClick();
        AppTest.settle(500);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.et_ssphonelogin_captcha) != null);
    }

    @Test
    public void shenSiAuthorisationWhileLoggedOutShowsTheMaskedPhone() {
        AppTest.startProcess();
        AppConfig.IS_LOGIN = false;
        AppConfig.USER_ID = "";
        ShenSiBindActivity bind = Robolectric.buildActivity(ShenSiBindActivity.class, shenSi("5f2c9a7e1b3d4c8a9e6f0b2d7c1a3e5f")).setup().get();
        AppTest.settle(500);
        // Logged out, the name line shows the phone passed by shenSi cut to its first five digits,
        // followed by asterisks.
        assertEquals("神思AI 13800*****", ((TextView) bind.findViewById(R.id.tv_ssbind_username)).getText().toString());
    }
}
