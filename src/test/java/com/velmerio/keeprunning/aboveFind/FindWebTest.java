/*
 * Opens the find area's WebView screens with Robolectric and plays the part of the page. The
 * loaded helper fires the WebViewClient's page-started and page-finished callbacks, and js calls
 * the JavaScript bridge named Android by reflection. Each test then checks the URL the screen
 * loaded, what it loads back into the page as javascript: URLs, and the screens, dialogs or
 * results the bridge calls lead to. A user is logged in before each test, and the asserted URLs
 * carry that user's id, 10001.
 */
package com.velmerio.keeprunning.aboveFind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveMine.RechargeActivity;
import com.velmerio.keeprunning.aboveRun.SearchInfoActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.start.AppRunner;
import com.velmerio.keeprunning.start.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

/** Web pages of the find area: the page each action opens, and the bridge methods the pages call. */
@RunWith(AppRunner.class)
public class FindWebTest {

    @Before
    public void logIn() {
        AppTest.logIn();
    }

    /**
     * Sends the action and id under the app's extra keys, then reports the first page as loaded.
     */
    private static <T extends Activity> T open(Class<T> type, String action, String id) {
        Intent intent = new Intent().putExtra(AppConfig.ACTION_KEY, action).putExtra(AppConfig.ID_KEY, id);
        return loaded(Robolectric.buildActivity(type, intent).setup().get(), null);
    }

    /** The page at url (else the one the screen loaded) has loaded, as the WebView reports it on a phone. */
    private static <T extends Activity> T loaded(T page, String url) {
        // Robolectric's WebView loads nothing and calls no client callbacks by itself, so they are
        // called here with the URL; the screen learns which page is showing only from these calls.
        WebView web = page.findViewById(R.id.WebView);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // With a null url, the URL the screen itself last loaded is reported.
        String at = url == null ? lastUrl(page) : url;
        client.onPageStarted(web, at, null);
        client.onPageFinished(web, at);
        return page;
    }

    private static String lastUrl(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.WebView)).getLastLoadedUrl();
    }

    /** Calls a page's bridge method (object "Android") as the page's script would. */
    private static void js(Activity page, String method, String param) throws Exception {
        Object bridge = shadowOf((WebView) page.findViewById(R.id.WebView)).getJavascriptInterface("Android");
        // A null param selects the no-argument method; otherwise the method taking one String is
        // looked up, so a bridge method with any other parameters cannot be reached from here.
        if (param == null) {
            bridge.getClass().getMethod(method).invoke(bridge);
        } else {
            Method m = bridge.getClass().getMethod(method, String.class);
            m.invoke(bridge, param);
        }
        // Bridge calls may post their work to the main thread, and settling runs that work before
        // the test looks.
        AppTest.settle(300);
    }

    @Test
    public void newsPageSharesOrIsSentToTheChat() throws Exception {
        NewsActivity news = open(NewsActivity.class, "News", "1");
        // The news id and the logged-in user's id both go into the detail URL's query.
        assertEquals(ServerUrl.BASE_URL + "/page/newsDetail?id=1&userId=10001", lastUrl(news));
        View submit = news.findViewById(R.id.cl_submit_layout);
        // The KeepRunNews answer is what makes the submit bar visible.
        js(news, "KeepRunNews", "{\"success\":true,\"action\":\"News\",\"id\":\"1\",\"title\":\"间歇跑\",\"detail\":\"d\",\"image\":\"/a.png\"}");
        assertEquals(View.VISIBLE, submit.getVisibility());
        submit.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the share sheet

        // With From set to ChatActivity, the submit bar sends the news to the chat: after
        // confirming, the screen finishes with RESULT_OK and the title as FileName.
        Intent fromChat = new Intent().putExtra(AppConfig.ACTION_KEY, "News").putExtra(AppConfig.ID_KEY, "1").putExtra("From", "ChatActivity");
        NewsActivity card = loaded(Robolectric.buildActivity(NewsActivity.class, fromChat).setup().get(), null);
        js(card, "KeepRunNews", "{\"success\":true,\"action\":\"News\",\"id\":\"1\",\"title\":\"间歇跑\",\"detail\":\"d\",\"image\":\"/a.png\"}");
        card.findViewById(R.id.cl_submit_layout).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.tv_dialog_normal_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
        assertEquals("间歇跑", shadowOf(card).getResultIntent().getStringExtra("FileName"));
        assertTrue(card.isFinishing());
    }

    @Test
    public void shareWhoseImageFailsClosesTheLoadingDialog() throws Exception {
        NewsActivity news = open(NewsActivity.class, "News", "1");
        js(news, "keepRunShareSDK", "{\"action\":\"Wechat\",\"title\":\"间歇跑\",\"detail\":\"d\",\"image\":\"/no-such.png\"}");
        // Even though the share's image fails, the loading dialog must not still be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void walletPagePaysAnOrderUnpaidAndOpensRechargeAndOtherPages() throws Exception {
        NewsActivity wallet = open(NewsActivity.class, "Wallet", "");
        assertEquals(ServerUrl.BASE_URL + "/page/wallet?userId=10001&page=wallet", lastUrl(wallet));
        // An ALIPAY payment of order M9001 ends with the screen calling the page's payError().
        js(wallet, "keepRunPayOrder", "{\"payType\":\"ALIPAY\",\"orderId\":\"M9001\"}");
        AppTest.settle(500);
        assertEquals("javascript:payError()", lastUrl(wallet)); // the pay stand-in never pays
        js(wallet, "keepRunRecharge", null);
        assertEquals(RechargeActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        // keepRunGo with action OtherActivity starts the screen that creates such activities.
        js(wallet, "keepRunGo", "{\"action\":\"OtherActivity\",\"id\":\"\"}");
        assertEquals(CreateOtherTypesEventsActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        js(wallet, "getUser", null);
        assertEquals("javascript:setUserId('10001')", lastUrl(wallet));
    }

    @Test
    public void thirdPartyPageReachedByALinkGetsNoAnswerFromTheBridge() throws Exception {
        // A link has taken the WebView to a page outside the app's server; the bridge calls below
        // must leave the last URL and the started intents as they were.
        NewsActivity wallet = loaded(open(NewsActivity.class, "Wallet", ""), "https://www.other.example/article");
        shadowOf(wallet).clearNextStartedActivities(); // Home, from the login
        js(wallet, "getUser", null);
        js(wallet, "keepRunGetUserTicket", "{}");
        js(wallet, "keepRunRecharge", null);
        assertEquals(ServerUrl.BASE_URL + "/page/wallet?userId=10001&page=wallet", lastUrl(wallet));
        assertNull(shadowOf(wallet).getNextStartedActivity());

        // Reporting the wallet URL as loaded again brings the answers back, so the bridge follows
        // the page showing, not the screen.
        loaded(wallet, ServerUrl.BASE_URL + "/page/wallet?userId=10001&page=wallet"); // back on the wallet page
        js(wallet, "getUser", null);
        assertEquals("javascript:setUserId('10001')", lastUrl(wallet));
    }

    @Test
    public void eventPageSharesTheRunActivity() throws Exception {
        EventInfoActivity event = open(EventInfoActivity.class, "RunActivity", "77");
        assertEquals(ServerUrl.BASE_URL + "/page/ypddDetail?id=77&userId=10001", lastUrl(event));
        // The run activity's info, id 77, is given to the screen, which the share on submit then
        // uses.
        js(event, "keepRunRunActivity", "{\"success\":true,\"value\":{\"info\":{\"id\":77,\"sportsType\":0,\"sportsName\":\"周末约跑\","
                + "\"distance\":5000,\"cost\":\"10\",\"type\":\"PRIVATE\",\"urlSmall\":\"\"}}}");
        event.findViewById(R.id.cl_submit_layout).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void searchResultPageGivesThePickedResultToTheNote() throws Exception {
        Intent intent = new Intent().putExtra("From", "NoteActivity").putExtra("key", "晨跑");
        SearchInfoActivity result = loaded(Robolectric.buildActivity(SearchInfoActivity.class, intent).setup().get(), null);
        // The key extra goes into the search URL's query, UTF-8 percent-encoded.
        assertEquals("http://search.sportsapp.example:4100/app/page/hpList.do?keyword=%E6%99%A8%E8%B7%91", lastUrl(result));
        js(result, "keepRunKnowledge", "{\"success\":true,\"action\":\"Knowledge\",\"id\":\"k1\",\"title\":\"晨跑要点\",\"image\":\"/k.png\"}");
        // With From set to NoteActivity, the submit bar returns the picked result's title and id
        // to the caller.
        result.findViewById(R.id.cl_submit_layout).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());
        assertEquals("晨跑要点", shadowOf(result).getResultIntent().getStringExtra("ActionTitle"));
        assertEquals("k1", shadowOf(result).getResultIntent().getStringExtra("ActionId"));
    }
}
