/*
 * Drives LoginActivity and RegisterActivity through the ways in other than the password, and
 * checks the toasts, started intents and store rows they leave. Each test calls
 * AppTest.startProcess() before building the activity. It then fills fields and clicks controls by
 * id, and reads results from ShadowToast, the shadow's started-intent queue, the SMSSDK log and
 * BackendServer's store.
 */
package com.velmerio.keeprunning.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.server.BackendServer;
import com.velmerio.keeprunning.start.AppRunner;
import com.velmerio.keeprunning.start.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The other ways in on the login screen: SMS code, QQ and visitor. */
@RunWith(AppRunner.class)
public class LoginPathsTest {

    /** The SMS mode wants a code and refuses one the server did not issue; QQ ends cancelled; the visitor gets a new account and Home. */
    @Test
    public void codeQqAndVisitorLogin() {
        AppTest.startProcess();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.privacy_checkBox)).setChecked(true);
        // Switches the form from password to code mode, where the verification code field used
        // below is read.
        login.findViewById(R.id.tv_pwd_code_change).performClick();
        ((EditText) login.findViewById(R.id.et_phone_num)).setText("13800000001");
        // Asks for a code for this number, so the server has an issued code to compare the typed
        // one against.
        login.findViewById(R.id.tv_get_verification_code).performClick();
        AppTest.settle(500);
        AppTest.clickAgain(login.findViewById(R.id.tv_account_login_button));
        // With the code field still empty, the login stops at the empty-code check.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_login_verification_code_value)).setText("abcd");
        AppTest.clickAgain(login.findViewById(R.id.tv_account_login_button));
        AppTest.settle(500);
        // abcd is not the code that was issued, so the login is refused.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.iv_quick_login_qq).performClick();
        AppTest.settle(300);
        // In this run, QQ login ends in the cancel toast rather than a login.
        assertEquals("用户取消第三方登录", ShadowToast.getTextOfLatestToast());

        // Clears earlier started intents, so the next read is the one the visitor login started.
        shadowOf(login).clearNextStartedActivities();
        AppTest.clickAgain(login.findViewById(R.id.tv_skip_login));
        AppTest.settle(500);
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The visitor's new USER_ID must exist as a row in the store's users table.
        assertNotNull(BackendServer.shared().store.find("users", "userId", AppConfig.USER_ID));
    }

    /** Password reset: "forgot password" opens the reset form; with the SMS code the new password replaces the old one. */
    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        AppTest.startProcess();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(login).clearNextStartedActivities();
        login.findViewById(R.id.tv_forget_pwd).performClick();
        Intent reset = shadowOf(login).getNextStartedActivity();
        // The reset form is RegisterActivity opened with register_type 2, where registration uses
        // 1.
        assertEquals(2, reset.getIntExtra("register_type", 0));
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, reset).setup().get();
        ((EditText) register.findViewById(R.id.et_phone_num)).setText("13800000002");
        register.findViewById(R.id.tv_get_verification_code).performClick();
        // The code is taken from the last SMSSDK log line, as the text after its last space. No
        // settle comes before this read, so the code must be logged during the click itself.
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("SMSSDK");
        String line = sms.get(sms.size() - 1).msg;
        ((EditText) register.findViewById(R.id.et_input_verification_code)).setText(line.substring(line.lastIndexOf(' ') + 1));
        ((EditText) register.findViewById(R.id.et_pwd)).setText("fresh789");
        ((EditText) register.findViewById(R.id.et_pwd_confirm)).setText("fresh789");
        AppTest.clickAgain(register.findViewById(R.id.tv_register_button));
        AppTest.settle(500);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        // The stored password for the number must now be the new one.
        assertEquals("fresh789", BackendServer.shared().store.find("users", "phone", "13800000002").get("password").getAsString());
        // After the reset, AppConfig.USER_ID holds the account of 13800000002, which is 10002.
        assertEquals("10002", AppConfig.USER_ID);
    }
}
