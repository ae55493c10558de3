/*
 * Walks the app on a 360 by 740 dp screen with native graphics, using real touch events: splash
 * consent, password login, the four Home tabs and Settings. Each activity is built from the intent
 * the previous one started, and every screen along the way is checked by seen(). touch() sends a
 * down and an up through the root view at the target's centre. A control that is covered or off
 * screen therefore does not get the tap, as it would with performClick.
 */
package com.velmerio.keeprunning.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveMine.SettingAppActivity;
import com.velmerio.keeprunning.start.Screen;
import com.velmerio.keeprunning.start.AppRunner;
import com.velmerio.keeprunning.start.AppTest;
import com.velmerio.keeprunning.start.ScreenCheck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The way in by touch on a phone of 360 by 740 dp: each screen's views are seen, and each control takes its touch. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneWalkTest {

    @Test
    public void fromTheSplashThroughSignInToEachTabAndTheSettings() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppTest.settle(500);
        Dialog privacy = ShadowDialog.getLatestDialog();
        seen(privacy.getWindow().getDecorView());
        touch(privacy.findViewById(R.id.tv_agree));
        // A longer settle than elsewhere, taken before the login intent is read.
        AppTest.settle(3000);
        // Splash's start of Login is read from the application's shadow, not the activity's.
        Intent toLogin = shadowOf(splash.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        AppTest.settle(500);
        seen(login.getWindow().getDecorView());
        type(login.findViewById(R.id.et_phone_num), "13800000001");
        type(login.findViewById(R.id.et_login_pwd), "runner123");
        // The box is ticked by touch and then checked, so the touch must land on the box itself.
        touch(login.findViewById(R.id.privacy_checkBox));
        assertTrue(((CheckBox) login.findViewById(R.id.privacy_checkBox)).isChecked());
        touch(login.findViewById(R.id.tv_account_login_button));
        AppTest.settle(500);
        Intent toHome = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();
        AppTest.settle(1000);
        seen(home.getWindow().getDecorView());
        // Visits Message, Hoss, Mine and then Home again. Each touched tab must become selected,
        // and a failure names the tab's resource entry.
        for (int tab : new int[] {R.id.tv_tab_message, R.id.tv_tab_hoss, R.id.tv_tab_mine, R.id.tv_tab_home}) {
            touch(home.findViewById(tab));
            AppTest.settle(1000);
            assertTrue(home.getResources().getResourceEntryName(tab), home.findViewById(tab).isSelected());
            seen(home.getWindow().getDecorView());
        }

        touch(home.findViewById(R.id.tv_tab_mine));
        AppTest.settle(1000);
        // Drains intents queued on the application before the tap, so the next read is the
        // Settings one.
        while (shadowOf(home.getApplication()).getNextStartedActivity() != null) {
            // the splash's guide and the like, opened before
        }
        // The 设置 row is found by its text and touched like any other control.
        touch(Screen.withText(home.getWindow().getDecorView(), "设置"));
        Intent toSettings = shadowOf(home.getApplication()).getNextStartedActivity();
        assertEquals(SettingAppActivity.class.getName(), toSettings.getComponent().getClassName());
        Activity settings = Robolectric.buildActivity(SettingAppActivity.class, toSettings).setup().get();
        AppTest.settle(500);
        seen(settings.getWindow().getDecorView());
    }

    /** Each view of the window that shows a word, a picture or takes a touch is on the screen, seen whole. */
    private static void seen(View root) {
        // faults returns a list whose string must be the empty list, so any fault is printed in
        // the failure message.
        assertEquals("[]", ScreenCheck.faults(root).toString());
    }

    /** A finger down and up at the middle of the view, as the window hands it on. */
    private static void touch(View view) {
        // getLocationInWindow gives window coordinates, which is what the root view's
        // dispatchTouchEvent takes, so the event is hit-tested from the top of the window as a
        // real tap would be.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre of the view: a view at (20, 600) sized 320 by 48 is touched at (180, 624).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        // Down and up share one down time, and the up comes 50 ms later.
        long down = SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppTest.settle(100);
    }

    private static void type(View field, String text) {
        // The touch must give the field focus before the text is set, so a field a finger cannot
        // reach fails here, not at the later login.
        touch(field);
        assertTrue(field.hasFocus());
        ((EditText) field).setText(text);
    }
}
