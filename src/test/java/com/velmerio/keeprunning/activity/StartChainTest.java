package com.velmerio.keeprunning.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.runModel.userModels.SelfInfo;
import com.velmerio.keeprunning.start.AppRunner;
import com.velmerio.keeprunning.start.AppTest;
import com.velmerio.keeprunning.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

/** The start chain: splash and consent, password login, registration with an SMS code. */
@RunWith(AppRunner.class)
public class StartChainTest {

    @Test
    public void splashAsksConsentThenOpensLoginWithTheGuide() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppTest.settle(500);
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.tv_agree).performClick();
        AppTest.settle(3000);
        assertEquals(true, SPUtils.get(splash, "sp_isAgreePrivacy", false));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(splash.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void passwordLoginRefusesAWrongPasswordAndSavesTheUser() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone_num)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("wrong123");
        login.findViewById(R.id.tv_account_login_button).performClick();
        assertEquals("请先勾选协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.privacy_checkBox)).setChecked(true);
        AppTest.clickAgain(login.findViewById(R.id.tv_account_login_button));
        AppTest.settle(500);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("runner123");
        AppTest.clickAgain(login.findViewById(R.id.tv_account_login_button));
        AppTest.settle(500);
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("10001", AppConfig.USER_ID);
        assertEquals(true, SPUtils.get(login, "sp_isLogin", false));
        try (Realm realm = Realm.getDefaultInstance()) {
            SelfInfo me = realm.where(SelfInfo.class).equalTo("userId", "10001").findFirst();
            assertNotNull(me);
            assertEquals("Runner One", me.getNickName());
        }
    }

    @Test
    public void registerWithTheSmsCodeThenLogIn() {
        Intent intent = new Intent().putExtra("register_type", 1);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        ((EditText) register.findViewById(R.id.et_phone_num)).setText("13800000099");
        register.findViewById(R.id.tv_get_verification_code).performClick();
        AppTest.settle(500);
        String line = ShadowLog.getLogsForTag("SMSSDK").get(ShadowLog.getLogsForTag("SMSSDK").size() - 1).msg;
        String code = line.substring(line.lastIndexOf(' ') + 1);
        ((EditText) register.findViewById(R.id.et_input_verification_code)).setText(code);
        ((EditText) register.findViewById(R.id.et_pwd)).setText("newrun123");
        ((EditText) register.findViewById(R.id.et_pwd_confirm)).setText("newrun123");
        ((CheckBox) register.findViewById(R.id.privacy_checkBox)).setChecked(true);
        AppTest.clickAgain(register.findViewById(R.id.tv_register_button));
        AppTest.settle(500);
        assertEquals(HomeActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone_num)).setText("13800000099");
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("newrun123");
        ((CheckBox) login.findViewById(R.id.privacy_checkBox)).setChecked(true);
        login.findViewById(R.id.tv_account_login_button).performClick();
        AppTest.settle(500);
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
