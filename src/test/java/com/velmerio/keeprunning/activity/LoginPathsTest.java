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
import org.robolectric.shadows.ShadowToast;

/** The other ways in on the login screen (ST3): SMS code, QQ and visitor. */
@RunWith(AppRunner.class)
public class LoginPathsTest {

    /** The SMS mode wants a code and refuses one the server did not issue; QQ ends cancelled; the visitor gets a new account and Home. */
    @Test
    public void codeQqAndVisitorLogin() {
        AppTest.startProcess();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.privacy_checkBox)).setChecked(true);
        login.findViewById(R.id.tv_pwd_code_change).performClick();
        ((EditText) login.findViewById(R.id.et_phone_num)).setText("13800000001");
        login.findViewById(R.id.tv_get_verification_code).performClick();
        AppTest.settle(500);
        AppTest.clickAgain(login.findViewById(R.id.tv_account_login_button));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_login_verification_code_value)).setText("abcd");
        AppTest.clickAgain(login.findViewById(R.id.tv_account_login_button));
        AppTest.settle(500);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.iv_quick_login_qq).performClick();
        AppTest.settle(300);
        assertEquals("用户取消第三方登录", ShadowToast.getTextOfLatestToast());

        shadowOf(login).clearNextStartedActivities();
        AppTest.clickAgain(login.findViewById(R.id.tv_skip_login));
        AppTest.settle(500);
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertNotNull(BackendServer.shared().store.find("users", "userId", AppConfig.USER_ID));
    }
}
