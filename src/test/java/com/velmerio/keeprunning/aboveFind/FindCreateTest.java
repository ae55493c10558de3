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
import android.location.LocationManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveMine.OrgDetailActivity;
import com.velmerio.keeprunning.aboveMine.RechargeActivity;
import com.velmerio.keeprunning.aboveRun.ChallengeActivity;
import com.velmerio.keeprunning.aboveRun.SearchActivity;
import com.velmerio.keeprunning.aboveRun.SearchInfoActivity;
import com.velmerio.keeprunning.findsched.Screen;
import com.velmerio.keeprunning.server.BackendServer;
import com.velmerio.keeprunning.start.AppRunner;
import com.velmerio.keeprunning.start.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/** Info-flow cards, creating an event, an activity and a challenge, the HOSS/CRM page and search. */
@RunWith(AppRunner.class)
public class FindCreateTest {

    @Before
    public void logIn() {
        AppTest.logIn();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T a = Robolectric.buildActivity(type, intent).setup().get();
        AppTest.settle(300);
        while (shadowOf(a).getNextStartedActivity() != null) {
            // only what the test's taps start is looked at
        }
        return a;
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    @Test
    public void infoFlowShowsTheStoredCardsAndOpensOne() {
        Intent intent = new Intent().putExtra("action", "APPDiscover").putExtra("actionId", "").putExtra("personId", "");
        RecommendActivity page = open(RecommendActivity.class, intent);
        AppTest.settle(1500); // the page loads 1.2 s after it opens
        RecyclerView list = page.findViewById(R.id.rv_recommend_list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(Screen.texts(root(page)).toString(), Screen.texts(root(page)).contains("江边晨跑团"));
        assertTrue(Screen.tap(root(page), "江边晨跑团"));
        Intent org = shadowOf(page).getNextStartedActivity();
        assertEquals(OrgDetailActivity.class.getName(), org.getComponent().getClassName());
        assertEquals("20001", org.getStringExtra("Id"));
    }

    @Test
    public void runEventIsCreatedAndAShortBalanceLeadsToRecharge() {
        CreateEventsActivity create = open(CreateEventsActivity.class, new Intent().putExtra("Type", "PRIVATE"));
        create.findViewById(R.id.tv_submit).performClick();
        assertEquals("请设置活动名称", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.et_event_title)).setText("周末约跑");
        create.findViewById(R.id.rl_event_distance).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.picker_submit).performClick();
        create.findViewById(R.id.rl_event_type).performClick();
        assertTrue(Screen.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "周跑"));
        ((EditText) create.findViewById(R.id.et_event_cost)).setText("100");
        AppTest.clickAgain(create.findViewById(R.id.tv_submit));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTest.settle(300);
        Intent recharge = shadowOf(create).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals(41.5, recharge.getDoubleExtra("difference", 0), 0.001); // balance 58.5

        ((EditText) create.findViewById(R.id.et_event_cost)).setText("8");
        AppTest.clickAgain(create.findViewById(R.id.tv_submit));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTest.settle(300);
        assertEquals(1, BackendServer.shared().store.where("sportsEvents", "sportsName", "周末约跑").size());
        String shown = ((android.widget.TextView) create.findViewById(R.id.tv_event_distance)).getText().toString().replace("公里", "");
        assertEquals(String.valueOf((int) (Double.parseDouble(shown) * 1000)),
                BackendServer.shared().store.find("sportsEvents", "sportsName", "周末约跑").get("distance").getAsString());
        assertEquals(50.5, BackendServer.shared().store.find("wallets", "userId", "10001").get("amount").getAsDouble(), 0.001);
        assertTrue(create.isFinishing());
    }

    @Test
    public void otherActivityNeedsItsName() {
        CreateOtherTypesEventsActivity create = open(CreateOtherTypesEventsActivity.class, new Intent().putExtra("activityType", "训练"));
        create.findViewById(R.id.tv_submit).performClick();
        assertEquals("请填写活动名称", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void challengeIsCreatedAndItsRoomOpened() {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        CreateChallengeActivity create = open(CreateChallengeActivity.class, new Intent());
        create.findViewById(R.id.tv_submit).performClick();
        assertEquals("标题为空，请检查后再发起挑战:)", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.et_challenge_title)).setText("五公里挑战");
        create.findViewById(R.id.tv_challenge_distance).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.picker_submit).performClick();
        AppTest.clickAgain(create.findViewById(R.id.tv_submit));
        AppTest.settle(300);
        Intent room = shadowOf(create).getNextStartedActivity();
        assertEquals(ChallengeActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(BackendServer.shared().store.find("challenges", "title", "五公里挑战").get("id").getAsString(),
                room.getStringExtra("roomId"));
    }

    @Test
    public void crmPageGetsTheHossTokenThroughItsBridge() throws Exception {
        Intent intent = new Intent().putExtra("WebType", HossWebType.HUIPAO_CRM_DIY_URL.name()).putExtra("WebDiyUrl", "/crm/clueList?type=self");
        HossTokenWebActivity crm = open(HossTokenWebActivity.class, intent);
        WebView web = crm.findViewById(R.id.wv_hoss);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("/crm/clueList?type=self"));
        Object bridge = shadowOf(web).getJavascriptInterface("Android");
        Method getToken = bridge.getClass().getMethod("getHossToken", String.class);
        getToken.invoke(bridge, "{\"callbackName\":\"onToken\"}");
        AppTest.settle(300);
        String token = BackendServer.shared().store.find("hossTokens", "userId", "10001").get("token").getAsString();
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("javascript:onToken("));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains(token));
    }

    @Test
    public void searchShowsHotWordsAndSuggestionsAndKeepsHistory() {
        SearchActivity search = open(SearchActivity.class, new Intent());
        assertTrue(Screen.texts(root(search)).contains("半程马拉松"));
        EditText input = search.findViewById(R.id.input_search_content_et);
        input.setText("晨");
        AppTest.settle(300);
        RecyclerView suggestions = search.findViewById(R.id.rv_search_drop_down_list);
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        assertTrue(suggestions.getAdapter().getItemCount() >= 1);
        input.setText("江边夜跑");
        search.findViewById(R.id.iv_search_search).performClick();
        Intent result = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchInfoActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("江边夜跑", result.getStringExtra("key"));
        SearchActivity again = open(SearchActivity.class, new Intent());
        assertTrue(Screen.texts(root(again)).contains("江边夜跑")); // history
    }
}
