/*
 * Checks the device menu and the partner bind screens against the BackendServer store; each test
 * logs in first and then queries records of user 10001. A bound state is set up by inserting a
 * deviceBindings record before the activity is built, and the screen is expected to read it on
 * load. Web binds are played by taking the intent the screen started and handing a result with a
 * code back under that screen's request code. Unbinds go through a confirm dialog or a second tap,
 * and must leave no deviceBindings record for the user.
 */
package com.velmerio.keeprunning.aboveMine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveFind.NewsActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.server.BackendServer;
import com.velmerio.keeprunning.start.AppRunner;
import com.velmerio.keeprunning.start.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Mine, devices: the device menu and the partner bind screens. */
@RunWith(AppRunner.class)
public class DevicesTest {

    @Test
    public void deviceMenuOpensEachBindScreen() {
        AppTest.logIn();
        DeviceBindActivity menu = Robolectric.buildActivity(DeviceBindActivity.class).setup().get();
        // rows and screens are paired by index, so both arrays must keep the same length and
        // order.
        int[] rows = {R.id.rl_device_bind_suunto, R.id.rl_device_bind_balance, R.id.rl_device_bind_polar,
                R.id.rl_device_bind_huawei, R.id.rl_device_bind_garming, R.id.rl_device_bind_wecanrun, R.id.rl_device_bind_coros};
        Class<?>[] screens = {SuuntoBindActivity.class, QNBleActivity.class, PolarBindActivity.class, HuaWeiBindActivity.class,
                GarminBindActivity.class, WearBindActivity.class, CorosBindActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // getNextStartedActivity takes the intent off the queue, so each pass sees only the
            // screen its own row opened.
            AppTest.clickAgain(menu.findViewById(rows[i]));
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void garminShowsTheBoundAccountUnbindsItThenOffersTheWebBind() {
        AppTest.logIn();
        JsonObject bound = new JsonObject();
        bound.addProperty("userId", "10001");
        bound.addProperty("partner", "garmin");
        // Inserted before the screen is built, so its first load finds a Garmin binding and offers
        // to unbind.
        BackendServer.shared().store.insert("deviceBindings", bound);
        GarminBindActivity garmin = Robolectric.buildActivity(GarminBindActivity.class).setup().get();
        AppTest.settle(500);
        TextView label = garmin.findViewById(R.id.tv_garming_bind_upload);
        assertEquals("解绑佳明账号", label.getText().toString());

        // While bound, the button unbinds: the label flips back and the user's record is removed.
        garmin.findViewById(R.id.cv_garming_bind_update).performClick();
        AppTest.settle(500);
        assertEquals("绑定佳明账号", label.getText().toString());
        assertTrue(BackendServer.shared().store.where("deviceBindings", "userId", "10001").isEmpty());

        // Now unbound, the same button opens the web bind page instead.
        AppTest.clickAgain(garmin.findViewById(R.id.cv_garming_bind_update));
        Intent web = shadowOf(garmin).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("GarminBinding", web.getStringExtra(AppConfig.ACTION_KEY));
    }

    @Test
    public void polarBindsWithTheCodeTheWebPageReturnsAndUnbindsAfterConfirming() {
        AppTest.logIn();
        PolarBindActivity polar = Robolectric.buildActivity(PolarBindActivity.class).setup().get();
        AppTest.settle(500);
        TextView state = polar.findViewById(R.id.tv_polar_bind_state);
        assertEquals("未绑定", state.getText().toString());
        polar.findViewById(R.id.cv_polar_bind).performClick();
        Intent web = shadowOf(polar).getNextStartedActivity();
        assertEquals("PolarBinding", web.getStringExtra(AppConfig.ACTION_KEY));

        // 2334 is the request code the Polar screen answers to; the returned code is what it binds
        // with, stored as partner polar.
        shadowOf(polar).receiveResult(web, 2334, new Intent().putExtra("code", "auth-77"));
        AppTest.settle(500);
        assertEquals("已绑定", state.getText().toString());
        assertEquals("polar", BackendServer.shared().store.where("deviceBindings", "userId", "10001").get(0).get("partner").getAsString());

        AppTest.clickAgain(polar.findViewById(R.id.cv_polar_bind));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTest.settle(500);
        assertEquals("未绑定", state.getText().toString());
        assertTrue(BackendServer.shared().store.where("deviceBindings", "userId", "10001").isEmpty());
    }
    @Test
    public void suuntoBindsWithTheWebPageCodeAndUnbinds() {
        AppTest.logIn();
        SuuntoBindActivity suunto = Robolectric.buildActivity(SuuntoBindActivity.class).setup().get();
        AppTest.settle(500);
        TextView label = suunto.findViewById(R.id.tv_suunto_bind_upload);
        assertEquals("绑定颂拓账号", label.getText().toString());
        suunto.findViewById(R.id.cv_suunto_bind_update).performClick();
        Intent web = shadowOf(suunto).getNextStartedActivity();
        assertEquals("SuuntoBinding", web.getStringExtra(AppConfig.ACTION_KEY));

        // Suunto's result comes back under request code 2333 with a code extra.
        shadowOf(suunto).receiveResult(web, 2333, new Intent().putExtra("code", "s-1"));
        AppTest.settle(500);
        assertEquals("解绑颂拓账号", label.getText().toString());
        AppTest.clickAgain(suunto.findViewById(R.id.cv_suunto_bind_update));
        AppTest.settle(500);
        // A second tap while bound unbinds with no dialog and reports the result by toast.
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertTrue(BackendServer.shared().store.where("deviceBindings", "userId", "10001").isEmpty());
    }

    @Test
    public void huaweiBindsWithTheAuthorisationCodeAndRefusesAReplyWithoutOne() {
        AppTest.logIn();
        HuaWeiBindActivity huawei = Robolectric.buildActivity(HuaWeiBindActivity.class).setup().get();
        AppTest.settle(500);
        huawei.findViewById(R.id.cv_huawei_bind).performClick();
        Intent web = shadowOf(huawei).getNextStartedActivity();
        assertEquals("HuaWeiBinding", web.getStringExtra(AppConfig.ACTION_KEY));
        // A result with no code is refused at once: the toast is checked without settling, so no
        // server round trip is involved.
        shadowOf(huawei).receiveResult(web, 2335, new Intent());
        assertEquals("参数异常，请稍后重试:)", ShadowToast.getTextOfLatestToast());

        AppTest.clickAgain(huawei.findViewById(R.id.cv_huawei_bind));
        // The retry under the same request code 2335 carries a code, and the binding is stored
        // with partner healthKit.
        shadowOf(huawei).receiveResult(shadowOf(huawei).getNextStartedActivity(), 2335, new Intent().putExtra("code", "hw-5"));
        AppTest.settle(500);
        assertEquals("已绑定", ((TextView) huawei.findViewById(R.id.tv_huawei_bind_state)).getText().toString());
        assertEquals("healthKit", BackendServer.shared().store.where("deviceBindings", "userId", "10001").get(0).get("partner").getAsString());
    }
    @Test
    public void scaleMeasurementIsShownAndUploadedAsTheUsersWeight() {
        AppTest.logIn();
        // The scale, its weight and its body fat are supplied through system properties before the
        // screen is built.
        System.setProperty("keeprunning.qn.scale", "C4:7C:8D:6A:11:22");
        System.setProperty("keeprunning.qn.weight", "62.5");
        System.setProperty("keeprunning.qn.bodyfat", "18.2");
        try {
            Robolectric.buildActivity(QNBleActivity.class).setup();
            // Three seconds for the scale reading to arrive and the report dialog to open.
            AppTest.settle(3000);
            AlertDialog report = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertTrue(shadowOf(report).getMessage().toString().contains("62.5"));
            report.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppTest.settle(500);
            JsonObject me = BackendServer.shared().store.find("users", "userId", "10001");
            // Confirming the report uploads both readings onto user 10001; the doubles are
            // compared within 0.01.
            assertEquals(62.5, me.get("weight").getAsDouble(), 0.01);
            assertEquals(18.2, me.get("bodyFatRate").getAsDouble(), 0.01);
        } finally {
            // Cleared in finally so a failing assertion cannot leave a scale configured for later
            // tests.
            System.clearProperty("keeprunning.qn.scale");
            System.clearProperty("keeprunning.qn.weight");
            System.clearProperty("keeprunning.qn.bodyfat");
        }
    }

    @Test
    public void corosShowsTheBoundStateAndUnbindsAfterConfirming() {
        AppTest.logIn();
        JsonObject bound = new JsonObject();
        bound.addProperty("userId", "10001");
        bound.addProperty("partner", "coros");
        // The seeded binding makes the Coros screen open in the bound state.
        BackendServer.shared().store.insert("deviceBindings", bound);
        CorosBindActivity coros = Robolectric.buildActivity(CorosBindActivity.class).setup().get();
        AppTest.settle(500);
        TextView state = coros.findViewById(R.id.tv_coros_bind_state);
        assertEquals("已绑定", state.getText().toString());
        coros.findViewById(R.id.cv_coros_bind).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTest.settle(500);
        assertEquals("未绑定", state.getText().toString());
        assertTrue(BackendServer.shared().store.where("deviceBindings", "userId", "10001").isEmpty());
    }
}
