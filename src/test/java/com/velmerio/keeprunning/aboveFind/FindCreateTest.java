/*
 * Robolectric tests that open find-area screens against the in-process backend, tap and type as a
 * person would, then check what the screen shows or starts and what the backend's store holds
 * afterwards. Every test first logs in through AppTest. The open helper builds a screen and
 * empties its queue of started intents, so each later getNextStartedActivity call sees only
 * intents that the test's own taps produced. Dialog answers, picker rows and the results of other
 * apps (editor, gallery, crop) are fed back through ShadowDialog and receiveResult. AppTest.settle
 * lets the screen's delayed and asynchronous work finish before anything is checked.
 */
package com.velmerio.keeprunning.aboveFind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveMine.MineEventsActivity;
import com.velmerio.keeprunning.aboveMine.OrgDetailActivity;
import com.velmerio.keeprunning.aboveMine.RechargeActivity;
import com.velmerio.keeprunning.aboveRun.ChallengeActivity;
import com.velmerio.keeprunning.aboveRun.SearchActivity;
import com.velmerio.keeprunning.aboveRun.SearchInfoActivity;
import com.velmerio.keeprunning.start.Screen;
import com.velmerio.keeprunning.server.BackendServer;
import com.velmerio.keeprunning.start.AppRunner;
import com.velmerio.keeprunning.start.AppTest;
import com.google.gson.JsonObject;
import com.soundcloud.android.crop.Crop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Calendar;

/** Info-flow cards, creating an event, an activity and a challenge, the HOSS/CRM page and search. */
@RunWith(AppRunner.class)
public class FindCreateTest {

    /**
     * Runs before each test, so every screen opens with a logged-in user; the wallet, token and
     * stored-record checks below read user 10001's entries.
     */
    @Before
    public void logIn() {
        AppTest.logIn();
    }

    /**
     * getNextStartedActivity removes the intent it returns from the shadow's queue, so the empty
     * loop drains every intent started while the screen opened; a later read cannot then pick one
     * of those up by mistake.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T a = AppTest.open(type, intent);
        while (shadowOf(a).getNextStartedActivity() != null) {
            // only what the test's taps start is looked at
        }
        return a;
    }

    /**
     * Screen.texts and Screen.tap search from this root; dialogs are searched from their own
     * window's decor view instead.
     */
    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    @Test
    public void infoFlowShowsTheStoredCardsAndOpensOne() {
        Intent intent = new Intent().putExtra("action", "APPDiscover").putExtra("actionId", "").putExtra("personId", "");
        RecommendActivity page = open(RecommendActivity.class, intent);
        AppTest.settle(1500); // the page loads 1.2 s after it opens
        RecyclerView list = page.findViewById(R.id.rv_recommend_list);
        // The store holds two discover cards before this test starts, so the adapter has exactly
        // two rows once loading is done.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(Screen.texts(root(page)).toString(), Screen.texts(root(page)).contains("江边晨跑团"));
        // Screen.tap returns false when no view shows the text, so a missing card fails here
        // rather than at the intent check.
        assertTrue(Screen.tap(root(page), "江边晨跑团"));
        Intent org = shadowOf(page).getNextStartedActivity();
        assertEquals(OrgDetailActivity.class.getName(), org.getComponent().getClassName());
        // The org card carries id 20001, and the detail screen receives it under the Id extra.
        assertEquals("20001", org.getStringExtra("Id"));
    }

    @Test
    public void runEventIsCreatedAndAShortBalanceLeadsToRecharge() {
        CreateEventsActivity create = open(CreateEventsActivity.class, new Intent().putExtra("Type", "PRIVATE"));
        create.findViewById(R.id.tv_submit).performClick();
        // The first submit, with no name typed, is refused with this toast.
        assertEquals("请设置活动名称", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.et_event_title)).setText("周末约跑");
        // Confirming the distance picker without scrolling keeps the row it opened on; the stored
        // distance is later checked against the label this leaves, not against a fixed value.
        create.findViewById(R.id.rl_event_distance).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.picker_submit).performClick();
        create.findViewById(R.id.rl_event_type).performClick();
        // The event type is chosen by tapping its text inside the dialog's own window.
        assertTrue(Screen.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "周跑"));
        ((EditText) create.findViewById(R.id.et_event_cost)).setText("100");
        AppTest.clickAgain(create.findViewById(R.id.tv_submit));
        // With a cost set, submit shows a confirmation AlertDialog; the latest toast is used as
        // the assertion message, so a refusal shows its reason.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTest.settle(300);
        Intent recharge = shadowOf(create).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        // The wallet holds 58.5, so a cost of 100 leaves 100 − 58.5 = 41.5 to recharge, sent as
        // the difference extra; the size-one check below shows that no event was stored on this
        // path.
        assertEquals(41.5, recharge.getDoubleExtra("difference", 0), 0.001); // balance 58.5

        ((EditText) create.findViewById(R.id.et_event_cost)).setText("8");
        AppTest.clickAgain(create.findViewById(R.id.tv_submit));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTest.settle(300);
        // Exactly one event with this name shows that the first, unpaid attempt stored nothing.
        assertEquals(1, BackendServer.shared().store.where("sportsEvents", "sportsName", "周末约跑").size());
        // The distance label is in kilometres with the 公里 suffix. Stripping the suffix and
        // multiplying by 1000 gives the stored metres; for example, a label of 5公里 must be stored
        // as "5000". The int cast drops any fraction of a metre.
        String shown = ((android.widget.TextView) create.findViewById(R.id.tv_event_distance)).getText().toString().replace("公里", "");
        assertEquals(String.valueOf((int) (Double.parseDouble(shown) * 1000)),
                BackendServer.shared().store.find("sportsEvents", "sportsName", "周末约跑").get("distance").getAsString());
        assertEquals(50.5, BackendServer.shared().store.find("wallets", "userId", "10001").get("amount").getAsDouble(), 0.001);
        assertTrue(create.isFinishing());
    }

    @Test
    public void otherActivityIsCreatedWithPictureAndTimesAndListedAsMine() throws Exception {
        // The create flow starts from the user's own activity list: its submit opens a type
        // dialog, and picking 聚餐 starts the create screen.
        MineEventsActivity mine = open(MineEventsActivity.class, new Intent().putExtra("Action", "MyActivityList"));
        mine.findViewById(R.id.tv_submit).performClick();
        assertTrue(Screen.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "聚餐"));
        // The create screen is built from the very intent that the list started, so it gets the
        // chosen type.
        CreateOtherTypesEventsActivity create = open(CreateOtherTypesEventsActivity.class, shadowOf(mine).getNextStartedActivity());
        create.findViewById(R.id.tv_submit).performClick();
        assertEquals("请填写活动名称", ShadowToast.getTextOfLatestToast());
        // The title and the places limit come back from the text editor screen, answered by
        // edit().
        edit(create, R.id.rl_event_title, "周五聚餐");
        edit(create, R.id.rl_entries_places_limit, "20");
        // The year comes from the device clock, so the dates stay current whatever day the test
        // runs.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int[] ids = {R.id.rl_opening_date_for_entries, R.id.rl_closing_date_for_entries, R.id.rl_opening_date_for_event, R.id.rl_closing_date_for_event};
        for (int i = 0; i < 4; i++) {
            create.findViewById(ids[i]).performClick();
            View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            // Integer division spreads the four dates over three years. i = 0 gives year, i = 1
            // and i = 2 give year + 1, and i = 3 gives year + 2, so each date falls no earlier
            // than the one before it.
            yearPicker(picker).setValue(year + (i + 1) / 2); // a person scrolls the year
            assertTrue(Screen.tap(picker, "确定"));
        }
        // The gallery is another app: it is made to answer ACTION_PICK with a picture file.
        Application app = ApplicationProvider.getApplicationContext();
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "gallery.Pick";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PICK).setType("image/*"), gallery);
        // An 8×8 PNG in the cache dir is the file that both picture rows get back.
        File picture = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pick(create, R.id.rl_event_bill, picture);
        pick(create, R.id.rl_event_head, picture);
        // After the head row's pick, the next queued request-for-result must be the crop, carrying
        // Crop.REQUEST_CROP.
        ShadowActivity.IntentForResult crop = shadowOf(create).getNextStartedActivityForResult();
        assertEquals(Crop.REQUEST_CROP, crop.requestCode);
        // The crop screen writes the square picture where it was told to, then answers OK.
        Files.copy(picture.toPath(), new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "crop.jpg").toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The crop intent is handed back as the request, so onActivityResult sees REQUEST_CROP
        // with RESULT_OK and reads the file copied above.
        shadowOf(create).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        AppTest.settle(300);
        AppTest.clickAgain(create.findViewById(R.id.tv_submit));
        // The long settle lets the pictures upload and the activity be stored before the screen
        // finishes.
        AppTest.settle(1500);
        JsonObject stored = BackendServer.shared().store.find("recreationActivities", "name", "周五聚餐");
        assertEquals("聚餐", stored.get("activityType").getAsString());
        // Both picture fields hold the path the upload returned, which starts with /upload/image/.
        assertTrue(stored.get("post").getAsString().startsWith("/upload/image/"));
        assertTrue(stored.get("postImgSmall").getAsString().startsWith("/upload/image/"));
        assertTrue(create.isFinishing());
        // Reopening the list in MyCreatedActivityList mode reads the new activity back from the
        // backend, not from the closed create screen.
        MineEventsActivity created = open(MineEventsActivity.class, new Intent().putExtra("Action", "MyCreatedActivityList"));
        assertTrue(Screen.texts(root(created)).toString(), Screen.texts(root(created)).contains("周五聚餐"));
    }

    /**
     * Depth-first search for the first NumberPicker in child order, returning null if there is
     * none. The date dialog's first picker found this way is taken as the year wheel.
     */
    private static NumberPicker yearPicker(View v) {
        if (v instanceof NumberPicker) return (NumberPicker) v;
        // The instanceof test sits in the loop condition, so a leaf view runs zero iterations and
        // is never cast to ViewGroup.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            NumberPicker p = yearPicker(((ViewGroup) v).getChildAt(i));
            if (p != null) return p;
        }
        return null;
    }

    /** Opens the text editor for a row and hands back what a person typed there. */
    private static void edit(Activity create, int row, String text) {
        // The row starts the editor for a result. Answering that queued request with RESULT_OK and
        // an edit_text extra is what the screen reads as the typed text.
        create.findViewById(row).performClick();
        ShadowActivity.IntentForResult editor = shadowOf(create).getNextStartedActivityForResult();
        shadowOf(create).receiveResult(editor.intent, Activity.RESULT_OK, new Intent().putExtra("edit_text", text));
    }

    /** Taps a picture row, chooses the local gallery and hands back the picked file. */
    private static void pick(Activity create, int row, File picture) {
        create.findViewById(row).performClick();
        // The row opens a dialog of picture sources; tapping 本地图库 sends the ACTION_PICK request
        // that is answered below.
        assertTrue(Screen.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "本地图库"));
        ShadowActivity.IntentForResult gallery = shadowOf(create).getNextStartedActivityForResult();
        // The result's data is the file Uri, as a gallery returns a chosen picture.
        shadowOf(create).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Lets the screen load the picked file before the next row is tapped.
        AppTest.settle(300);
    }

    @Test
    public void challengeIsCreatedAndItsRoomOpened() {
        Application app = ApplicationProvider.getApplicationContext();
        // Fine and background location are granted and the GPS provider is turned on before the
        // screen opens.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        CreateChallengeActivity create = open(CreateChallengeActivity.class, new Intent());
        create.findViewById(R.id.tv_submit).performClick();
        // An empty title is refused with this toast before anything is stored.
        assertEquals("标题为空，请检查后再发起挑战:)", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.et_challenge_title)).setText("五公里挑战");
        create.findViewById(R.id.tv_challenge_distance).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.picker_submit).performClick();
        AppTest.clickAgain(create.findViewById(R.id.tv_submit));
        AppTest.settle(300);
        // Once the challenge is stored, the screen starts the challenge room, and its roomId extra
        // must match the id the store gave the challenge.
        Intent room = shadowOf(create).getNextStartedActivity();
        assertEquals(ChallengeActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(BackendServer.shared().store.find("challenges", "title", "五公里挑战").get("id").getAsString(),
                room.getStringExtra("roomId"));
    }

    @Test
    public void crmPageGetsTheHossTokenThroughItsBridge() throws Exception {
        // HUIPAO_CRM_DIY_URL makes the screen load the path from WebDiyUrl; the endsWith check
        // shows the path is appended unchanged, query string included.
        Intent intent = new Intent().putExtra("WebType", HossWebType.HUIPAO_CRM_DIY_URL.name()).putExtra("WebDiyUrl", "/crm/clueList?type=self");
        HossTokenWebActivity crm = open(HossTokenWebActivity.class, intent);
        WebView web = crm.findViewById(R.id.wv_hoss);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("/crm/clueList?type=self"));
        // The bridge is the object the screen registered under the name Android; its method is
        // found and called by reflection, as page script would reach it.
        Object bridge = shadowOf(web).getJavascriptInterface("Android");
        Method getToken = bridge.getClass().getMethod("getHossToken", String.class);
        // The argument is JSON naming the callback; the answer comes back as a loaded javascript:
        // URL that calls onToken.
        getToken.invoke(bridge, "{\"callbackName\":\"onToken\"}");
        AppTest.settle(300);
        // The token is read from the store's hossTokens entry for 10001 after the call, which ties
        // the loaded URL to what the backend issued.
        String token = BackendServer.shared().store.find("hossTokens", "userId", "10001").get("token").getAsString();
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("javascript:onToken("));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains(token));
    }

    @Test
    public void searchShowsHotWordsAndSuggestionsAndKeepsHistory() {
        SearchActivity search = open(SearchActivity.class, new Intent());
        // Hot words are shown as soon as the screen opens.
        assertTrue(Screen.texts(root(search)).contains("半程马拉松"));
        EditText input = search.findViewById(R.id.input_search_content_et);
        // One character is enough to fetch suggestions; the settle lets the fetch finish before
        // the drop-down list's visibility is checked.
        input.setText("晨");
        AppTest.settle(300);
        RecyclerView suggestions = search.findViewById(R.id.rv_search_drop_down_list);
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        assertTrue(suggestions.getAdapter().getItemCount() >= 1);
        input.setText("江边夜跑");
        // The search icon starts the result screen with the typed term in the key extra.
        search.findViewById(R.id.iv_search_search).performClick();
        Intent result = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchInfoActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("江边夜跑", result.getStringExtra("key"));
        // back on the screen, which opened with no history, the cleared field shows the stored term
        AppTest.settle(300);
        search.findViewById(R.id.iv_search_all_clear).performClick();
        AppTest.settle(100);
        assertTrue(Screen.texts(root(search)).contains("江边夜跑"));
        // A fresh search screen also lists the term, so the history outlives the screen that
        // stored it.
        SearchActivity again = open(SearchActivity.class, new Intent());
        assertTrue(Screen.texts(root(again)).contains("江边夜跑")); // history
    }

    @Test
    public void challengeDistanceShownIsTheDistanceStored() {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        CreateChallengeActivity create = open(CreateChallengeActivity.class, new Intent());
        ((EditText) create.findViewById(R.id.et_challenge_title)).setText("一公里挑战");
        create.findViewById(R.id.tv_challenge_distance).performClick();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        ((android.widget.ListView) picker.findViewById(R.id.picker_options2)).performItemClick(null, 5, 5); // the 50 m row
        picker.findViewById(R.id.picker_submit).performClick();
        String shown = ((android.widget.TextView) create.findViewById(R.id.tv_challenge_distance)).getText().toString();
        AppTest.clickAgain(create.findViewById(R.id.tv_submit));
        AppTest.settle(300);
        // The label reads like "0.05 km". Spaces and "km" are removed, and the number times 1000
        // must equal the stored metres within 0.001; for example, 0.05 gives 50. The label itself
        // is the assertion message.
        assertEquals(shown, Double.parseDouble(shown.replace(" ", "").replace("km", "")) * 1000,
                BackendServer.shared().store.find("challenges", "title", "一公里挑战").get("distance").getAsDouble(), 0.001);
    }

    /**
     * Builds one info-flow group in the shape the page parses: every field present, mostly blank,
     * with one info model whose id is the order as text. Title and action are pasted into the JSON
     * text as written, so they must contain no quote or backslash.
     */
    private static JsonObject infoCard(int order, String title, String action) {
        return com.google.gson.JsonParser.parseString("{\"action\": \"APPDiscoverMore\", \"order\": " + order + ", \"groupDisplayMode\": \"\","
                + " \"header\": \"\", \"headerAction\": \"\", \"headerActionId\": \"\", \"more\": \"\", \"moreAction\": \"\", \"moreActionId\": \"\","
                + " \"foot\": \"\", \"footerAction\": \"\", \"footerActionId\": \"\", \"footerIcon\": \"\", \"background\": \"\", \"infoModels\": [{\"id\": \"" + order
                + "\", \"title\": \"" + title + "\", \"subTitle\": \"\", \"image\": \"\", \"action\": \"" + action + "\", \"displayMode\": \"\", \"detail\": \"\","
                + " \"icon\": \"\", \"iconTitle\": \"\", \"iconAction\": \"\", \"iconActionId\": \"\", \"tag\": \"\"}]}").getAsJsonObject();
    }

    /** Texts of the list's row at position; each row of the info flow fills the list's height. */
    private static java.util.List<String> rowTexts(RecyclerView list, int position) {
        // scrollToPosition only takes effect on the next layout pass, so the list is measured and
        // laid out at a fixed 1080×1920 right after, which binds the row at that position before
        // its texts are read.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return Screen.texts(list);
    }

    @Test
    public void infoFlowMoreRowShowsTheNextCards() {
        // Three groups are inserted in order; the middle one's model has the ClickMore action and
        // is the more row.
        BackendServer.shared().store.insert("infoFlow", infoCard(1, "卡片一", "NewsDetail"));
        BackendServer.shared().store.insert("infoFlow", infoCard(2, "查看更多", "ClickMore"));
        BackendServer.shared().store.insert("infoFlow", infoCard(3, "卡片三", "NewsDetail"));
        Intent intent = new Intent().putExtra("action", "APPDiscoverMore").putExtra("actionId", "").putExtra("personId", "");
        RecommendActivity page = open(RecommendActivity.class, intent);
        AppTest.settle(1500); // the page loads 1.2 s after it opens
        RecyclerView list = page.findViewById(R.id.rv_recommend_list);
        // With no item animator, rows removed by the change leave the list at once instead of
        // staying laid out while they animate out.
        list.setItemAnimator(null);
        // Binds the second row so that its text is on screen to be tapped.
        rowTexts(list, 1);
        assertTrue(Screen.tap(list, "查看更多"));
        AppTest.settle(300);
        // After the tap the more row is gone and the list holds two rows, the first and third
        // cards.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(rowTexts(list, 0).toString(), rowTexts(list, 0).contains("卡片一"));
        assertTrue(rowTexts(list, 1).toString(), rowTexts(list, 1).contains("卡片三"));
    }
}
