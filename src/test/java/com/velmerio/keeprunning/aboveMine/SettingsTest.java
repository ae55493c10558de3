/*
 * Robolectric tests of the settings screens for a logged-in user: distance unit and sign-out, run
 * settings, metronome, permission tutorial, skin, developer unlock, account binding and unbinding,
 * and the partner-login gate. Each test drives a real activity by view id or by visible text. It
 * then checks the result in the in-process BackendServer store (read through user and Store.str),
 * the Room database on VelmerioApplication.appDatabase, or the Realm SelfInfo on the device.
 * Dialog buttons are reached through ShadowDialog.getLatestDialog, so they must be read right
 * after the tap that opens the dialog. AppTest.settle follows each step whose result arrives
 * later.
 */
package com.velmerio.keeprunning.aboveMine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.gson.JsonObject;
import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveFind.NewsActivity;
import com.velmerio.keeprunning.activity.LoginActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.application.VelmerioApplication;
import com.velmerio.keeprunning.bean.RunDataBean;
import com.velmerio.keeprunning.jetpack.database.entity.HuiPaoAbility;
import com.velmerio.keeprunning.jetpack.database.entity.HuiPaoSkinEnum;
import com.velmerio.keeprunning.jetpack.database.entity.MetronomeSettingEntity;
import com.velmerio.keeprunning.runModel.userModels.SelfInfo;
import com.velmerio.keeprunning.server.BackendServer;
import com.velmerio.keeprunning.server.Store;
import com.velmerio.keeprunning.skin.activity.HpSkinSettingActivity;
import com.velmerio.keeprunning.start.AppRunner;
import com.velmerio.keeprunning.start.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.realm.Realm;

/** The settings hub and its screens, account binding and the visitor gate. */
@RunWith(AppRunner.class)
public class SettingsTest {

    /**
     * Looks the user up in the server store on each call, so a read made after acting sees what
     * the app wrote.
     */
    private static JsonObject user(String id) {
        return BackendServer.shared().store.find("users", "userId", id);
    }

    private static void tapText(View root, String text) {
        // Fails with the missing text, so a changed label is reported by name and not as a null
        // pointer.
        View found = find(root, text);
        if (found == null) throw new AssertionError("no view with text " + text);
        found.performClick();
    }

    private static View find(View v, String text) {
        // Searches depth-first with children in order and returns the first TextView whose whole
        // text equals the string. contentEquals compares characters, so styled text matches too.
        // It returns null when nothing below matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The distance unit goes to the server; signing out clears the device and opens login. */
    @Test
    public void distanceUnitIsSavedAndSignOutClearsTheDevice() {
        AppTest.logIn();
        SettingAppActivity settings = Robolectric.buildActivity(SettingAppActivity.class).setup().get();
        settings.findViewById(R.id.rl_distance_style).performClick();
        // Choosing mile in the unit dialog makes the server store Mile, while the row shows mile.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "mile");
        AppTest.settle(300);
        assertEquals("Mile", Store.str(user("10001"), "distanceStyle"));
        assertEquals("mile", ((TextView) settings.findViewById(R.id.tv_checked_distance_style)).getText().toString());

        settings.findViewById(R.id.tv_sign_out).performClick();
        // Confirming the normal dialog signs out: login opens and the device's SelfInfo is gone.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_normal_confirm).performClick();
        AppTest.settle(500);
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        try (Realm realm = Realm.getDefaultInstance()) {
            assertNull(realm.where(SelfInfo.class).findFirst());
        }
    }

    /** A changed run setting is sent when leaving, also a new voice before any run screen made the speaker. */
    @Test
    public void changedRunSettingIsSentOnLeaving() throws InterruptedException {
        AppTest.logIn();
        VelmerioApplication.baiduTTSManager = null; // no run screen opened yet
        SettingRunActivity run = Robolectric.buildActivity(SettingRunActivity.class).setup().get();
        ((SwitchCompat) run.findViewById(R.id.switch_auto_pause)).setChecked(true);
        SwitchCompat female = run.findViewById(R.id.switch_speaker_female);
        // Flips the voice from whatever state it started in; the check below compares against its
        // final state.
        female.setChecked(!female.isChecked());
        run.findViewById(R.id.rl_back_btn).performClick();
        CountDownLatch modelLoaded = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(modelLoaded::countDown); // runs after the screen's LoadModelTask
        // Fails if the queued countdown has not run within 15 s.
        assertTrue(modelLoaded.await(15, TimeUnit.SECONDS));
        AppTest.settle(300);
        assertEquals("true", Store.str(user("10001"), "AutoPause"));
        assertEquals(String.valueOf(female.isChecked()), Store.str(user("10001"), "FemaleSpeaker"));
        // The device's copy of the user takes the new auto-pause too.
        assertTrue(AppConfig.SELFINFO.isAutoPause());
        assertTrue(run.isFinishing());
    }

    /** Switching the metronome on stores it (default 180 bpm) and tells the caller. */
    @Test
    public void metronomeSwitchedOnIsStored() {
        AppTest.logIn();
        SettingMetronomeActivity metronome = Robolectric.buildActivity(SettingMetronomeActivity.class).setup().get();
        ((SwitchCompat) metronome.findViewById(R.id.switch_metronome_pause)).setChecked(true);
        metronome.findViewById(R.id.rl_back_btn).performClick();
        AppTest.settle(300);
        // 180 bpm with 333 ms between beats: 60000 / 180 = 333.3, stored as 333.
        MetronomeSettingEntity saved = VelmerioApplication.appDatabase.metronomeSettingDao().getMetronomeSettingValue("10001");
        assertEquals(180, saved.getRateNum());
        assertEquals(333L, saved.getDelayMillis());
        assertTrue(shadowOf(metronome).getResultIntent().getBooleanExtra("isOpen", false));
    }

    /** The tutorial row opens the first tutorial the server lists. */
    @Test
    public void permissionTutorialOpensTheServersFirstEntry() {
        AppTest.logIn();
        SettingPermissionActivity permission = Robolectric.buildActivity(SettingPermissionActivity.class).setup().get();
        permission.findViewById(R.id.tv_setting_permission_img_article).performClick();
        AppTest.settle(300);
        Intent news = shadowOf(permission).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());
        // The server lists tutorial 401 first.
        assertEquals("401", news.getStringExtra(AppConfig.ID_KEY));
    }

    /** Choosing the night skin stores it and ticks it. */
    @Test
    public void nightSkinIsStoredAndTicked() {
        AppTest.logIn();
        HpSkinSettingActivity skin = Robolectric.buildActivity(HpSkinSettingActivity.class).setup().get();
        skin.findViewById(R.id.ll_skin_setting_night_mode).performClick();
        AppTest.settle(300);
        assertEquals(HuiPaoSkinEnum.NIGHT_MODE, VelmerioApplication.appDatabase.skinSettingDao().getSkinSettingValue("10001").getSelectSkin());
        assertEquals(View.VISIBLE, skin.findViewById(R.id.iv_skin_setting_night_selected).getVisibility());
        // Only the chosen skin's tick shows. The other is INVISIBLE, so it keeps its space.
        assertEquals(View.INVISIBLE, skin.findViewById(R.id.iv_skin_setting_sun_selected).getVisibility());
    }

    /** Quick taps on the version count down, the tenth unlocks the developer page. */
    @Test
    public void versionTapsUnlockTheDeveloperPage() {
        AppTest.logIn();
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        for (int i = 0; i < 7; i++) about.findViewById(R.id.tv_app_version).performClick();
        // After seven taps the toast counts three steps left, and three more make ten and unlock
        // the page.
        assertEquals("您当前只需要3步即可进入会跑开发者页面:)", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 3; i++) about.findViewById(R.id.tv_app_version).performClick();
        // The unlock is stored in the Room ability row and opens HuiPaoAbilityActivity.
        assertTrue(VelmerioApplication.appDatabase.huiPaoAbilityDao().getHuiPaoAbility().isOpenDev());
        assertEquals(HuiPaoAbilityActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    /** A bound phone opens its unbinding; cancelling the account (not a visitor) clears the device and opens login. */
    @Test
    public void boundPhoneOpensUnbindAndCancellingEndsTheSession() {
        AppTest.logIn();
        BindingAccountActivity binding = Robolectric.buildActivity(BindingAccountActivity.class).setup().get();
        // User 10001 is bound to this phone, so the row shows it, and a tap opens unbinding with
        // UnbindType 1.
        assertEquals("13800000001", ((TextView) binding.findViewById(R.id.tv_binding_phone)).getText().toString());
        binding.findViewById(R.id.rl_binding_phone).performClick();
        assertEquals("1", shadowOf(binding).getNextStartedActivity().getStringExtra("UnbindType"));

        binding.findViewById(R.id.rl_unsubscribe).performClick();
        // Confirming account cancellation clears the device's SelfInfo and returns to login, as
        // sign-out does.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_normal_confirm).performClick();
        AppTest.settle(500);
        assertEquals(LoginActivity.class.getName(), shadowOf(binding).getNextStartedActivity().getComponent().getClassName());
        try (Realm realm = Realm.getDefaultInstance()) {
            assertNull(realm.where(SelfInfo.class).findFirst());
        }
    }

    /** Binding a phone needs the SMS code; a wrong code is refused, the right one binds phone and password. */
    @Test
    public void phoneIsBoundWithTheSmsCode() {
        // Logs in as user 10002 with its own phone and password.
        AppTest.logIn("13800000002", "runner456");
        BindingMobileActivity bind = Robolectric.buildActivity(BindingMobileActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.et_phone_num)).setText("13800000077");
        ((EditText) bind.findViewById(R.id.et_pwd)).setText("newpass77");
        // Requests a code, and the settle lets the send finish before a code is typed.
        bind.findViewById(R.id.tv_get_verification_code).performClick();
        AppTest.settle(200);
        ((EditText) bind.findViewById(R.id.et_input_verification_code)).setText("99999");
        // 99999 is not the code just sent, so binding is refused with a toast.
        bind.findViewById(R.id.tv_binding_button).performClick();
        AppTest.settle(300);
        assertEquals("验证码错误或已过期！请重新获取！", ShadowToast.getTextOfLatestToast());

        bind.findViewById(R.id.tv_get_verification_code).performClick();
        AppTest.settle(200);
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
        // The second code is read from the last SMSSDK log line, taking the text after its last
        // space.
        String line = logs.get(logs.size() - 1).msg;
        ((EditText) bind.findViewById(R.id.et_input_verification_code)).setText(line.substring(line.lastIndexOf(' ') + 1));
        AppTest.clickAgain(bind.findViewById(R.id.tv_binding_button));
        AppTest.settle(500);
        // Both the new phone and the password typed with it reach the server record.
        assertEquals("13800000077", Store.str(user("10002"), "phone"));
        assertEquals("newpass77", Store.str(user("10002"), "password"));
    }

    /** Unbinding a bound QQ clears it on the server and on the device. */
    @Test
    public void boundQqIsUnbound() {
        // The QQ is set on the server before logging in, so the device's user also starts with it.
        user("10001").addProperty("qq", "qq-10001");
        AppTest.logIn();
        // UnbindType 2 opens the QQ unbinding, and pressing the button asks for confirmation.
        UnBindActivity unbind = Robolectric.buildActivity(UnBindActivity.class, new Intent().putExtra("UnbindType", "2")).setup().get();
        unbind.findViewById(R.id.tv_unbind_button).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm may be a platform or an AppCompat AlertDialog, and each branch presses its
        // positive button. If neither matches, nothing is pressed and the checks below fail.
        if (confirm instanceof AlertDialog) ((AlertDialog) confirm).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        else if (confirm instanceof androidx.appcompat.app.AlertDialog) ((androidx.appcompat.app.AlertDialog) confirm).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTest.settle(500);
        // Unbinding stores an empty QQ both on the server and on the device.
        assertEquals("", Store.str(user("10001"), "qq"));
        assertEquals("解绑成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("", AppConfig.SELFINFO.getQq());
    }

    /** A visitor is asked to bind first; a bound user is handed the partner token. */
    @Test
    public void visitorGateAsksToBindElseHandsTheToken() {
        AppTest.logIn();
        // Overwrites the device's user with empty phone, QQ, weixin and weibo, which the gate
        // treats as a visitor and answers with a dialog.
        SelfInfo visitor = new SelfInfo();
        visitor.setUserId("10001");
        visitor.setPhone("");
        visitor.setQq("");
        visitor.setWeixin("");
        visitor.setWeibo("");
        com.velmerio.keeprunning.utils.RealmUtils.copyOrUpdateSelfInfo(visitor);
        AuthorizedLoginActivity gate = Robolectric.buildActivity(AuthorizedLoginActivity.class).setup().get();
        gate.findViewById(R.id.tv_authorized_login_tologin).performClick();
        assertEquals("您当前尚为游客模式", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());

        // Logging in again restores the bound user on the device.
        AppTest.logIn();
        AuthorizedLoginActivity bound = Robolectric.buildActivity(AuthorizedLoginActivity.class).setup().get();
        bound.findViewById(R.id.tv_authorized_login_tologin).performClick();
        AppTest.settle(300);
        Intent partner = shadowOf(bound).getNextStartedActivity();
        // The gate starts the AUTHLOGINRESULT action, carrying the user's server authToken as
        // freeGoToken.
        assertEquals("android.intent.action.AUTHLOGINRESULT", partner.getAction());
        assertEquals(Store.str(user("10001"), "authToken"), partner.getStringExtra("freeGoToken"));
    }

    @Test
    public void metronomeSwitchedOffKeepsItsRate() {
        AppTest.logIn();
        // Switching on saves 180 bpm. A new screen then switches it off, and the stored rate and
        // delay stay the same.
        SettingMetronomeActivity on = Robolectric.buildActivity(SettingMetronomeActivity.class).setup().get();
        ((SwitchCompat) on.findViewById(R.id.switch_metronome_pause)).setChecked(true);
        on.findViewById(R.id.rl_back_btn).performClick();
        AppTest.settle(300);
        SettingMetronomeActivity off = Robolectric.buildActivity(SettingMetronomeActivity.class).setup().get();
        ((SwitchCompat) off.findViewById(R.id.switch_metronome_pause)).setChecked(false);
        off.findViewById(R.id.rl_back_btn).performClick();
        AppTest.settle(300);
        MetronomeSettingEntity saved = VelmerioApplication.appDatabase.metronomeSettingDao().getMetronomeSettingValue("10001");
        assertEquals(180, saved.getRateNum());
        assertEquals(333L, saved.getDelayMillis());
    }

    @Test
    public void signOutDeletingUnsyncedRunsKeepsTheDeveloperSettings() {
        AppTest.logIn();
        // Turns developer mode on in Room, and stores one local run with an empty run id in Realm,
        // before signing out.
        HuiPaoAbility ability = new HuiPaoAbility();
        ability.setOpenDev(true);
        VelmerioApplication.appDatabase.huiPaoAbilityDao().insertHuiPaoAbility(ability);
        RunDataBean unsynced = new RunDataBean();
        unsynced.setDate(System.currentTimeMillis());
        unsynced.setRunId("");
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> r.copyToRealmOrUpdate(unsynced));
        }
        SettingAppActivity settings = Robolectric.buildActivity(SettingAppActivity.class).setup().get();
        settings.findViewById(R.id.tv_sign_out).performClick();
        // Signs out through the delete option of the dialog rather than the normal confirm.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sign_out_delete).performClick();
        AppTest.settle(500);
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Login opens, and the developer setting in Room is still on.
        assertTrue(VelmerioApplication.appDatabase.huiPaoAbilityDao().getHuiPaoAbility().isOpenDev());
    }
}
