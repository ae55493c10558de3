/*
 * Drives Home's Mine and HOSS tabs, the scanner and the pages the Mine menu starts under
 * Robolectric, and checks each screen against the rows in BackendServer.shared().store. Most tests
 * log in through AppTest, build Home with home(), switch tabs by clicking, and then assert on view
 * text, on the next started Intent or on the store rows the action wrote. The scanner tests pass
 * the scanned text in the keeprunning.qrcode system property. The menu cache lives in Realm.
 * Because both outlive a single test, cleanUp clears them after each one so no test sees the
 * previous one's code or menu.
 */
package com.velmerio.keeprunning.aboveMine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ListView;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveMessage.ContactsDetailsActivity;
import com.velmerio.keeprunning.activity.HomeActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.framework.BaseWebViewActivity;
import com.velmerio.keeprunning.server.BackendServer;
import com.velmerio.keeprunning.server.Store;
import com.velmerio.keeprunning.start.AppRunner;
import com.velmerio.keeprunning.start.AppTest;
import com.velmerio.keeprunning.utils.Utils;

import com.velmerio.keeprunning.bean.HotActionListBean;

import io.realm.Realm;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** The Mine and HOSS tabs of Home, the scanner and the pages the Mine menu opens. */
@RunWith(AppRunner.class)
public class MineTabTest {

    /** The scanner's code and the device's stored menus (Realm lives on between tests) go with each test. */
    @After
    public void cleanUp() {
        // clearProperty does nothing when no test set the property, so running it after every test
        // is harmless.
        System.clearProperty("keeprunning.qrcode");
        // try-with-resources closes the Realm instance opened here, and the delete inside
        // executeTransaction removes every HotActionListBean row, so the next test's Home starts
        // with no cached menu.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> r.delete(HotActionListBean.class));
        }
    }

    private static HomeActivity home() {
        // Login has to come first because Home is built on the next line; setup() takes the
        // activity through create, start and resume, and the settle lets Home's start-up loading
        // finish before callers look at it.
        AppTest.logIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppTest.settle(500);
        return home;
    }

    private static View row(ViewGroup list, String title) {
        // Only the direct children of the list are scanned, and children without a tv_title are
        // skipped; contentEquals compares any CharSequence, styled text included, with the title.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_title);
            if (t != null && title.contentEquals(t.getText())) {
                return list.getChildAt(i);
            }
        }
        // A missing row fails the test here instead of returning null, so callers can click the
        // result straight away.
        throw new AssertionError("no row " + title);
    }

    private static String loaded(android.app.Activity activity, int webViewId) {
        // Returns the URL last passed to loadUrl on that WebView, as Robolectric's shadow records
        // it; the cast fails if the id names some other kind of view.
        return shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadedUrl();
    }

    /**
     * The header shows the signed-in user, the totals and last run of their runs in the store (which it opens); the
     * menu is the server's "me" list (once, also after switching back) and a row reports its click.
     */
    @Test
    public void mineTabShowsTheUserAndTheServersMenu() {
        HomeActivity home = home();
        home.findViewById(R.id.tv_tab_mine).performClick();
        AppTest.settle(500);
        assertEquals("Runner One", ((TextView) home.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("账号:runner1", ((TextView) home.findViewById(R.id.tv_huiPaoNum)).getText().toString());
        // The expected header values are computed from the same store rows the server answers
        // from, rather than hard-coded.
        List<JsonObject> runs = BackendServer.shared().store.where("runs", "userId", "10001");
        // Distances are in metres, and the header shows whole kilometres: the sum is divided by
        // 1000 and rounded by Math.round, so runs of 5000 and 7600 give 12.6, which shows as "13".
        String km = String.valueOf(Math.round(runs.stream().mapToDouble(r -> r.get("distance").getAsDouble()).sum() / 1000));
        assertEquals(km, ((TextView) home.findViewById(R.id.tv_huiPao_distance_num)).getText().toString());
        // The distance counter and the code counter are both expected to show the same kilometre
        // figure.
        assertEquals(km, ((TextView) home.findViewById(R.id.tv_huiPao_code_num)).getText().toString());
        // The last run is the one with the largest date; Collections.max throws on an empty list,
        // so the seeded store must hold at least one run for user 10001.
        JsonObject last = Collections.max(runs, Comparator.comparingLong(r -> r.get("date").getAsLong()));
        assertEquals(Utils.getHistoryLength(last.get("distance").getAsDouble()), ((TextView) home.findViewById(R.id.tv_last_num)).getText().toString());
        home.findViewById(R.id.ll_last).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so the id extra must
        // name the last run the header showed.
        assertEquals(Store.str(last, "id"), shadowOf(home).getNextStartedActivity().getStringExtra(AppConfig.ID_KEY));
        ViewGroup menu = home.findViewById(R.id.ll_function_list);
        // The menu holds one child more than there are "me" rows in the store.
        int rows = BackendServer.shared().store.where("hotActions", "menuType", "me").size();
        assertEquals(1 + rows, menu.getChildCount());
        // After switching to another tab and back, the same ViewGroup is counted again, so the
        // rows must not have been appended a second time.
        home.findViewById(R.id.tv_tab_home).performClick();
        home.findViewById(R.id.tv_tab_mine).performClick();
        AppTest.settle(300);
        assertEquals(1 + rows, menu.getChildCount());

        // row() throws if no row carries the QR code title, so this also checks that the title
        // came from the server's menu.
        row(menu, "我的二维码").performClick();
        AppTest.settle(300);
        assertEquals(QRCodeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The click is counted on the server; hotActions row 206 must end with clicks at "1", so
        // the seed has to start it with none.
        assertEquals("1", Store.str(BackendServer.shared().store.find("hotActions", "id", "206"), "clicks"));
    }

    /** A picture picked for the cover is uploaded and saved as my background; "恢复默认" removes it again. */
    @Test
    public void pickedCoverIsSavedAndDefaultRestored() throws Exception {
        HomeActivity home = home();
        // The storage permission is granted up front so that no runtime permission request comes
        // between the click and the picker.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent pick = new Intent(Intent.ACTION_PICK).setType("image/*");
        android.content.pm.ResolveInfo gallery = new android.content.pm.ResolveInfo();
        gallery.activityInfo = new android.content.pm.ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "Gallery";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(pick, gallery);
        home.findViewById(R.id.tv_tab_mine).performClick();
        AppTest.settle(300);
        home.findViewById(R.id.iv_mine_diy_photo).performClick();
        // The cover click shows an AppCompat AlertDialog with a list: position 0 picks a picture
        // and position 1 restores the default.
        ListView choices = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(null, 0, 0);
        AppTest.settle(200);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, started.getAction());
        // An 8x8 bitmap compressed to JPEG in the cache directory gives the app real image bytes
        // to read and upload.
        File photo = new File(home.getCacheDir(), "cover.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // receiveResult delivers RESULT_OK to Home's onActivityResult with the request code that
        // the pick intent was started with.
        shadowOf(home).receiveResult(started, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppTest.settle(500);
        JsonObject cover = BackendServer.shared().store.find("userBackgrounds", "userId", "10001");
        assertEquals("HomeDiyBackground", Store.str(cover, "purpose"));
        assertTrue(Store.str(cover, "path").startsWith("/upload/image/"));

        // Reopening the dialog and choosing position 1 must delete the background row, so find
        // then returns null.
        home.findViewById(R.id.iv_mine_diy_photo).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        AppTest.settle(300);
        assertNull(BackendServer.shared().store.find("userBackgrounds", "userId", "10001"));
    }

    /** Peak build only (this build is hp): hosted by Home it lists the "wild" menu and a row opens its page. */
    @Test
    public void peakMineListsTheWildMenu() {
        HomeActivity home = home();
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> r.delete(HotActionListBean.class)); // the hp Home's own menu cache
        }
        // The fragment is added straight into Home's container with commitNow, so its view exists
        // when the method returns and before the settle.
        PeakMineFragment peak = new PeakMineFragment();
        home.getSupportFragmentManager().beginTransaction().add(R.id.fl_home_container, peak).commitNow();
        AppTest.settle(500);
        ViewGroup menu = peak.requireView().findViewById(R.id.ll_recommend_menu);
        // The wild menu must produce exactly three rows, one of which has the questionnaire title.
        assertEquals(3, menu.getChildCount());
        View questionnaire = null;
        // The loop keeps the last row whose tv_recommend_title matches; the assertNotNull below
        // catches a menu without that row.
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView t = menu.getChildAt(i).findViewById(R.id.tv_recommend_title);
            if ("问卷".contentEquals(t.getText())) questionnaire = menu.getChildAt(i);
        }
        assertNotNull(questionnaire);
        questionnaire.performClick();
        AppTest.settle(300);
        assertEquals(QuestionnaireActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Home fetches the HOSS token and the HOSS tab then loads the task site. */
    @Test
    public void hossTabLoadsTheTaskSiteOnceTheTokenCame() {
        HomeActivity home = home();
        home.findViewById(R.id.tv_tab_hoss).performClick();
        AppTest.settle(500);
        // The token row and the task-site URL are both checked after the same settle that follows
        // the tab click.
        assertNotNull(BackendServer.shared().store.find("hossTokens", "userId", "10001"));
        assertTrue(loaded(home, R.id.wv_hoss).endsWith("/hoss/my-task"));
    }

    /** The Mine tab's scan button opens the scanner; a web-login code is confirmed once, a second time it has expired. */
    @Test
    public void scannedWebLoginCodeIsConfirmedOnce() {
        HomeActivity home = home();
        // The camera permission is granted so the scanner can open from the scan button.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home.findViewById(R.id.tv_tab_mine).performClick();
        home.findViewById(R.id.rl_scan_btn).performClick();
        AppTest.settle(300);
        Intent scan = shadowOf(home).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

        // The scanner reads its code from this property, so it is set before CaptureActivity is
        // built from the scan intent.
        System.setProperty("keeprunning.qrcode", "webLogin-8f3a21c7");
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        AppTest.settle(500);
        Intent confirm = shadowOf(capture).getNextStartedActivity();
        assertEquals(LoginWebActivity.class.getName(), confirm.getComponent().getClassName());
        // Each round builds a new LoginWebActivity from the same confirm intent, so only server
        // state differs between rounds: round 0 expects the success toast and round 1 the failure
        // toast.
        for (int round = 0; round < 2; round++) {
            LoginWebActivity web = Robolectric.buildActivity(LoginWebActivity.class, confirm).setup().get();
            web.findViewById(R.id.tv_login_confirm).performClick();
            AppTest.settle(300);
            assertEquals(round == 0 ? "PC端登录成功" : "PC端登录失败", ShadowToast.getTextOfLatestToast());
        }
        // The server records on the web-login row which user confirmed the code.
        assertEquals("10001", Store.str(BackendServer.shared().store.find("webLogins", "code", "webLogin-8f3a21c7"), "userId"));
    }

    /** A scanned share link is looked up by its key and opens the key's action; an unknown key only says so. */
    @Test
    public void scannedShareKeyOpensItsAction() {
        // No Home is involved: CaptureActivity is built without an intent, right after login.
        AppTest.logIn();
        System.setProperty("keeprunning.qrcode", "https://app.wecanrun.cn/v5/s?k=mtRunnerTwo1");
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        AppTest.settle(500);
        // The known key resolves to a contact's details page, and the scanner finishes itself
        // after starting it.
        Intent friend = shadowOf(capture).getNextStartedActivity();
        assertEquals(ContactsDetailsActivity.class.getName(), friend.getComponent().getClassName());
        assertTrue(capture.isFinishing());

        System.setProperty("keeprunning.qrcode", "https://app.wecanrun.cn/v5/s?k=nosuchkey");
        CaptureActivity again = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        AppTest.settle(500);
        // For the unknown key the only thing checked is the latest toast text.
        assertEquals("网络连接异常，请检测网络后再重试！", ShadowToast.getTextOfLatestToast());
    }

    /** My QR code page asks for a share key for me and shows the code page of that key. */
    @Test
    public void myQrCodePageShowsTheKeyMadeForMe() {
        AppTest.logIn();
        // The intent carries the AddFriend action and the user id along with the card title,
        // detail text, an empty portrait URL and the cyclem extra.
        Intent intent = new Intent().putExtra(AppConfig.ACTION_KEY, "AddFriend").putExtra(AppConfig.ID_KEY, "10001")
                .putExtra("title", "Runner One的二维码名片").putExtra("detail", "扫一扫加我为好友吧！").putExtra("portraitUrl", "")
                .putExtra("cyclem", "999");
        QRCodeActivity page = Robolectric.buildActivity(QRCodeActivity.class, intent).setup().get();
        AppTest.settle(500);
        // The key is read back from shareKeys, so the expected URL uses whatever k value the
        // server generated.
        JsonObject key = BackendServer.shared().store.find("shareKeys", "userId", "10001");
        assertEquals("AddFriend", Store.str(key, "shareType"));
        assertTrue(loaded(page, R.id.WebView).endsWith("/page/shareQRCode?key=" + Store.str(key, "k")));
    }

    /** The offered list loads for me; a questionnaire the page picks opens its trendline, none opens the finished list. */
    @Test
    public void questionnairePageOpensTheTrendlineOfThePickedOne() throws Exception {
        AppTest.logIn();
        QuestionnaireActivity offered = Robolectric.buildActivity(QuestionnaireActivity.class).setup().get();
        assertTrue(loaded(offered, R.id.WebView).endsWith("/page/questionnaireOffered?userId=10001"));
        WebView web = offered.findViewById(R.id.WebView);
        // Robolectric's WebView loads no pages, so the client's callbacks are fired by hand,
        // started before finished.
        shadowOf(web).getWebViewClient().onPageStarted(web, loaded(offered, R.id.WebView), null); // the page loads, as on a phone
        shadowOf(web).getWebViewClient().onPageFinished(web, loaded(offered, R.id.WebView));
        // The JavaScript bridge registered under the name Android is fetched from the shadow and
        // called directly, in place of the page's script.
        BaseWebViewActivity.WebAppInterface page = (BaseWebViewActivity.WebAppInterface)
                shadowOf((WebView) offered.findViewById(R.id.WebView)).getJavascriptInterface("Android");
        // A JSON object with an id selects q7, and the submit click then starts the situation page
        // with Questionnaire_Id set to q7.
        page.keepGetQuestionnairId("{\"id\":\"q7\"}");
        AppTest.settle(300);
        offered.findViewById(R.id.cl_submit_layout).performClick();
        Intent trend = shadowOf(offered).getNextStartedActivity();
        assertEquals("q7", trend.getStringExtra("Questionnaire_Id"));
        QuestionnaireSituationActivity situation = Robolectric.buildActivity(QuestionnaireSituationActivity.class, trend).setup().get();
        assertTrue(loaded(situation, R.id.WebView).endsWith("/page/questionnaireTrendline?userId=10001&id=q7"));

        // An empty JSON object carries no id, so the same submit click must now start the finished
        // list instead.
        page.keepGetQuestionnairId("{}");
        AppTest.settle(300);
        offered.findViewById(R.id.cl_submit_layout).performClick();
        assertEquals(QuestionnaireFinishedActivity.class.getName(),
                shadowOf(offered).getNextStartedActivity().getComponent().getClassName());
    }

    /** The Mine menu's finished-questionnaire row opens the finished list for me. */
    @Test
    public void finishedQuestionnairesFromTheMineMenu() {
        HomeActivity home = home();
        home.findViewById(R.id.tv_tab_mine).performClick();
        AppTest.settle(300);
        // The row is found by its finished-questionnaire title among the server's "me" menu rows.
        row(home.findViewById(R.id.ll_function_list), "已完成的问卷").performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(QuestionnaireFinishedActivity.class.getName(), intent.getComponent().getClassName());
        QuestionnaireFinishedActivity done = Robolectric.buildActivity(QuestionnaireFinishedActivity.class, intent).setup().get();
        // The finished list's URL must carry the logged-in user's id, 10001.
        assertTrue(loaded(done, R.id.WebView).endsWith("/page/questionnaireFinished?userId=10001"));
    }
}
