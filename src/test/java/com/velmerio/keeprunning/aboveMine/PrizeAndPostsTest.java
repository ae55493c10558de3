/*
 * Tests of the Mine screens that show prize money and the user's own posts, each run after a
 * shared log in. Two tests open a screen with extras and read its text views and lists. The third
 * sends a form GET straight through FormRequest and reads the raw answer body, using the
 * run-activity id 9701 that the first test also opens.
 */
package com.velmerio.keeprunning.aboveMine;

import static com.velmerio.keeprunning.start.AppTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.start.AppRunner;
import com.velmerio.keeprunning.start.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** Mine: an online race's and a running activity's prize money, and my posts' dates. */
@RunWith(AppRunner.class)
public class PrizeAndPostsTest {

    /**
     * Runs before each test, so every screen here sees the same logged-in user.
     */
    @Before
    public void logIn() {
        AppTest.logIn();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void prizeMoneyOfAnOnlineRaceAndOfARunningActivity() {
        // The action extra tells which kind of event the id belongs to: "OnlineGameDetail" for
        // race 9801 here, "RunActivity" for activity 9701 below. Each title is "来自" followed by
        // the event name, and each detail list has two rows.
        Activity race = open(RedBaoDetailActivity.class, new Intent().putExtra("action", "OnlineGameDetail").putExtra("id", "9801"));
        assertEquals("来自十二月线上5公里赛", text(race, R.id.tv_redbao_title));
        assertEquals("8.80", text(race, R.id.tv_redbao_mine_money));
        assertEquals(2, ((RecyclerView) race.findViewById(R.id.rv_redbao_detail_list)).getAdapter().getItemCount());

        Activity activity = open(RedBaoDetailActivity.class, new Intent().putExtra("action", "RunActivity").putExtra("id", "9701"));
        assertEquals("来自周末环湖跑", text(activity, R.id.tv_redbao_title));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_redbao_detail_list)).getAdapter().getItemCount());
    }

    /** A GET whose parameter value holds &, = and # still sends the parameters after it. */
    @Test
    public void prizeMoneyAskedWithAValueHoldingAmpersandEqualsAndHash() {
        // A LinkedHashMap keeps insertion order, so the value holding &, = and # is sent first,
        // and faulty escaping of it would lose the id and userId after it. The answer only names
        // "周末环湖跑" if id 9701 arrives intact.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("remark", "5km&10km=#1");
        params.put("id", "9701");
        params.put("userId", "10001");
        AtomicReference<ResponseData> answer = new AtomicReference<>();
        // No call follows the constructor, and no error listener is given. The test expects
        // answer::set to have stored the response once the request settles.
        new FormRequest(Request.Method.GET, ServerUrl.BASE_URL + "/contest/participant/getContestUserMoney", params, answer::set, null);
        AppTest.settle(500);
        assertTrue(answer.get().getResponseBody(), answer.get().getResponseBody().contains("周末环湖跑"));
    }

    @Test
    public void myPostFromAnEarlierDayShowsItsDate() {
        Activity posts = open(OnlyRunCircleListActivity.class, new Intent());
        RecyclerView list = posts.findViewById(R.id.recycler_only_run_circle);
        // Adapter position 1 is the second post in the list.
        TextView date = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_only_runcircle_date);
        assertEquals("0212月", date.getText().toString()); // the seeded post of 2 December
    }
}
