package com.velmerio.keeprunning.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.activity.LoginActivity;
import com.velmerio.keeprunning.activity.SplashActivity;
import com.velmerio.keeprunning.server.BackendServer;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Test helpers: let the app work as the start does (main looper, clock and backend until all is quiet). */
public final class AppTest {
    private AppTest() {
    }

    /**
     * The process's first screen is the splash: only it marks the app as started (AppConfig.APP_STATUS); any other
     * screen that comes first takes the process for a killed one and restarts the app. Opens and closes it.
     */
    public static void startProcess() {
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();
    }

    /** Starts the process, then logs in by password through LoginActivity as the given seeded user. */
    public static void logIn(String phone, String password) {
        startProcess();
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        ((EditText) login.findViewById(R.id.et_phone_num)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText(password);
        ((CheckBox) login.findViewById(R.id.privacy_checkBox)).setChecked(true);
        login.findViewById(R.id.tv_account_login_button).performClick();
        settle(500);
        controller.pause().stop().destroy();
    }

    /** Opens a screen with the intent the app builds and lets it load. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle(500);
        return activity;
    }

    /** Logs in as the first seeded user, 10001. */
    public static void logIn() {
        logIn("13800000001", "runner123");
    }

    /**
     * Guarded buttons (AvoidDoubleClickListener) drop a click within a second of the last one by the wall clock:
     * waits that long, then clicks.
     */
    public static void clickAgain(View view) {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        view.performClick();
    }

    /** Runs the main looper and advances the clock by up to virtualMillis until the backend has been quiet a while. */
    public static void settle(long virtualMillis) {
        long deadline = System.currentTimeMillis() + 15000;
        long advanced = 0;
        int quiet = 0;
        while (System.currentTimeMillis() < deadline && quiet < 4) {
            shadowOf(Looper.getMainLooper()).idle();
            if (advanced < virtualMillis) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                advanced += 100;
            }
            quiet = BackendServer.shared().isQuiet(150) && advanced >= virtualMillis ? quiet + 1 : 0;
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
