/*
 * Drives the app's share and update flows under AppRunner and checks the effects through
 * BackendServer's store, shadow dialogs, toasts, MediaStore and the DownloadManager shadow.
 * withText and tapInLatestDialog find a view by its exact text in the latest dialog and click it.
 * newVersion seeds an appVersions row, which the version check in Splash and About reads. Each
 * update test follows the same order: seed a version, start Splash, press tv_agree on its first
 * dialog, wait, then inspect the update dialog.
 */
package com.velmerio.keeprunning.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveMine.AboutAppActivity;
import com.velmerio.keeprunning.aboveMine.ShareBeautyImageActivity;
import com.velmerio.keeprunning.activity.LoginActivity;
import com.velmerio.keeprunning.activity.HomeActivity;
import com.velmerio.keeprunning.activity.SplashActivity;
import com.velmerio.keeprunning.server.BackendServer;
import com.velmerio.keeprunning.server.Store;
import com.velmerio.keeprunning.start.AppRunner;
import com.velmerio.keeprunning.start.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Sharing through the share sheet and the share picture, and the app update the version check asks for. */
@RunWith(AppRunner.class)
public class ShareAndUpdateTest {

    /**
     * Searches depth-first from root, children in index order, and returns the first TextView
     * whose text equals the given string, or null if none matches. contentEquals compares directly
     * against the CharSequence.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Throws NullPointerException if no dialog is showing or no view in it has exactly this text.
     * The click goes to the matched TextView itself.
     */
    private static void tapInLatestDialog(String text) {
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
    }

    /** The circle option posts the run with the text typed; a third-party platform gets a share link, then is cancelled. */
    @Test
    public void shareSheetPostsToTheCircleAndThirdPartyIsCancelled() {
        // The feed row below is expected to carry userId "10001", the account that AppTest.logIn
        // signs in.
        AppTest.logIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // share opens the share sheet as the latest dialog. After the circle option is tapped, the
        // post dialog is the latest one, and its input field and confirm button are used next.
        ShareSDKUtils.share(home, "RunDetail", "r42", "晨跑5公里", "配速6分", "", 1);
        tapInLatestDialog(home.getString(R.string.circle_name));
        Dialog post = ShadowDialog.getLatestDialog();
        ((EditText) post.findViewById(R.id.et_input_content)).setText("今天不错");
        post.findViewById(R.id.tv_button_confirm).performClick();
        // The wait gives the post time to reach the server before the feeds table is queried by
        // actionId "r42".
        AppTest.settle(500);
        List<JsonObject> feeds = BackendServer.shared().store.where("feeds", "actionId", "r42");
        assertEquals(1, feeds.size());
        assertEquals("10001", Store.str(feeds.get(0), "userId"));
        assertEquals("今天不错", Store.str(feeds.get(0), "postContent"));
        assertEquals("RunDetail", Store.str(feeds.get(0), "action"));

        // The second share taps a platform entry by its label. The server must then hold a
        // shareKeys row for the same param, and the latest toast must be the cancellation text.
        ShareSDKUtils.share(home, "RunDetail", "r42", "晨跑5公里", "配速6分", "", 1);
        tapInLatestDialog("微信");
        AppTest.settle(500);
        assertEquals("r42", Store.str(BackendServer.shared().store.where("shareKeys", "param", "r42").get(0), "param"));
        assertEquals("分享取消！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Inserts one Android appVersions row. The tests pass importance "3" for a forced update and
     * "2" for an optional one.
     */
    private static void newVersion(String version, String importance, String url) {
        JsonObject record = new JsonObject();
        record.addProperty("platform", "Android");
        record.addProperty("version", version);
        record.addProperty("content", "新版本说明");
        record.addProperty("importance", importance);
        record.addProperty("downloadUrl", url);
        BackendServer.shared().store.insert("appVersions", record);
    }

    /** A share picture (the daily quote's), saved to the album, lands in the phone's gallery. */
    @Test
    public void sharePictureIsSavedToTheGallery() {
        AppTest.logIn();
        Activity share = AppTest.open(ShareBeautyImageActivity.class,
                new Intent().putExtra("type", "XiaoHuiShuo").putExtra("detail", "今天也要跑起来"));
        // Write permission is granted before the download tap. The save is then checked twice: by
        // the toast, and by querying MediaStore for an image whose display name starts with "xhs".
        shadowOf(share.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        share.findViewById(R.id.iv_sharexiaohuishuo_download).performClick();
        AppTest.settle(500);
        assertEquals("保存到相册成功！", ShadowToast.getTextOfLatestToast());
        try (Cursor saved = share.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.RELATIVE_PATH, MediaStore.MediaColumns.SIZE},
                MediaStore.MediaColumns.DISPLAY_NAME + " LIKE ?", new String[]{"xhs%"}, null)) {
            assertTrue(saved.moveToFirst());
            // The saved image must sit under "DCIM/Camera/" and have a size above zero.
            assertEquals("DCIM/Camera/", saved.getString(0));
            assertTrue(saved.getLong(1) > 0);
        }
    }

    /** A newer version the server marks forced keeps Splash on the update dialog, with no cancel; confirming downloads the APK. */
    @Test
    public void forcedUpdateStaysOnSplashAndDownloadsTheApk() {
        // The APK URL is built on the test server's base URL, so the download request can be
        // matched against it exactly.
        String apk = BackendServer.shared().baseUrl() + "/download/keepRunning.apk";
        newVersion("9.0", "3", apk);

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppTest.settle(500);
        // The first 500 ms lets Splash show its first dialog. After tv_agree, 3000 ms lets the
        // version check finish and the update dialog appear.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        AppTest.settle(3000);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本9.0", ((TextView) update.findViewById(R.id.tv_update_title)).getText().toString());
        // A forced update hides the cancel group and holds Splash in place, so no next activity is
        // started and getNextStartedActivity returns null.
        assertEquals(View.GONE, update.findViewById(R.id.group_cancel_btn).getVisibility());
        Intent next = shadowOf(splash.getApplication()).getNextStartedActivity();
        assertNull(next);

        update.findViewById(R.id.tv_update_confirm).performClick();
        // If confirming opened another dialog, it is an AlertDialog whose positive button must be
        // pressed before the download starts. If the update dialog is still the latest, confirming
        // requested the download directly.
        Dialog latest = ShadowDialog.getLatestDialog();
        if (latest != update) {
            ((AlertDialog) latest).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            AppTest.settle(100);
        }
        // The download id comes from "sp_downloadApkId", with -1 if it is absent. The
        // DownloadManager shadow must hold a request under that id for the APK URL.
        long id = (long) SPUtils.get(splash, "sp_downloadApkId", -1L);
        DownloadManager dm = (DownloadManager) splash.getSystemService(Activity.DOWNLOAD_SERVICE);
        assertEquals(apk, shadowOf(shadowOf(dm).getRequest(id)).getUri().toString());
    }

    /** An optional update lets Splash go on; About's check offers it with a cancel that keeps it from asking again. */
    @Test
    public void optionalUpdateIsOfferedFromAboutAndCanBeIgnored() {
        newVersion("9.1", "2", BackendServer.shared().baseUrl() + "/download/keepRunning.apk");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppTest.settle(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        AppTest.settle(3000);
        // Importance "2" does not hold Splash, which starts LoginActivity next.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(splash.getApplication()).getNextStartedActivity().getComponent().getClassName());

        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        about.findViewById(R.id.rl_function_check_version).performClick();
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本9.1", ((TextView) update.findViewById(R.id.tv_update_title)).getText().toString());
        // Cancelling stores the offered version under "sp_ignore_appVersion".
        update.findViewById(R.id.tv_update_cancel).performClick();
        assertEquals("9.1", SPUtils.get(about, "sp_ignore_appVersion", ""));
    }

    /** An update with no download address gives its buttons back after confirming, so the dialog can be closed. */
    @Test
    public void updateWithoutDownloadAddressCanStillBeClosed() {
        // The empty downloadUrl gives an update with no download address. Splash is started only
        // to get past its first dialog and its version check before About's check is used.
        newVersion("9.2", "2", "");
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppTest.settle(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        AppTest.settle(3000);

        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        about.findViewById(R.id.rl_function_check_version).performClick();
        Dialog update = ShadowDialog.getLatestDialog();
        // After confirming with nothing to download, the cancel group is visible again, so the
        // dialog can still be closed.
        update.findViewById(R.id.tv_update_confirm).performClick();
        assertEquals(View.VISIBLE, update.findViewById(R.id.group_cancel_btn).getVisibility());
    }
}
