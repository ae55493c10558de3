/*
 * Robolectric tests that drive the app's community screens against the in-process backend and
 * check both what the screens show and what the backend's store holds afterwards. Each test starts
 * logged in, opens activities with hand-built intents, taps classic views or Compose semantics
 * nodes, lets queued work run with AppTest.settle, and then queries store collections such as
 * feeds, feedComments, feedSupports and reports. The follow helper pops the next launched
 * activity, opens it with that same intent and remembers the intent in lastStarted. Tests use that
 * intent later to send a result back to the parent screen. Some tests also edit seeded store
 * records before a screen opens, so the screen reads the changed data.
 */
package com.velmerio.keeprunning.aboveMine;

import static com.velmerio.keeprunning.start.AppTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.activity.HomeActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.start.Screen;
import com.velmerio.keeprunning.server.BackendServer;
import com.velmerio.keeprunning.server.Store;
import com.velmerio.keeprunning.start.AppRunner;
import com.velmerio.keeprunning.start.AppTest;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Mine, community: the feed, one person's posts, a post with its comments, messages to me, event and org feeds, reports. */
@RunWith(AppRunner.class)
public class CommunityTest {
    /**
     * The shared backend's store, read after login; tests query it for server-side effects and
     * also change seeded rows before opening a screen.
     */
    private Store store;
    /**
     * The intent of the last activity opened through follow; Robolectric's receiveResult needs the
     * intent that launched the child to route a result back to the parent.
     */
    private Intent lastStarted;

    /**
     * Runs before each test with the default account, which the assertions identify as user 10001.
     */
    @Before
    public void logIn() {
        AppTest.logIn();
        store = BackendServer.shared().store;
    }

    /**
     * Takes the next activity launched from the given one, so each launch can be followed only
     * once; a second call for the same launch finds no new intent. It checks the target class and
     * then opens that exact intent, so the extras the screen put on it reach the new activity.
     */
    private <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = lastStarted = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    /**
     * The view carrying the text is often a label inside a clickable row, so it climbs parents
     * until one has a click listener; if none has one, the climb stops at the root, which is then
     * clicked.
     */
    private static void tap(View root, String text) {
        View v = Screen.withText(root, text);
        assertNotNull(text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /**
     * Joins the node's text and content description with String.valueOf, so an absent value shows
     * up as "null" in the result; callers only test the result with contains, never for equality.
     */
    private static String text(SemanticsNode node) {
        Object t = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        Object d = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getContentDescription(), () -> null);
        return String.valueOf(t) + d;
    }

    /**
     * Returns one string for each semantics node found under the activity's decor view, in the
     * order Screen.nodes gives them.
     */
    private static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        for (SemanticsNode n : Screen.nodes(a.getWindow().getDecorView())) {
            out.add(text(n));
        }
        return out;
    }

    /**
     * Substring match, so a label such as "3条新消息" is also found inside a longer text.
     */
    private static boolean shows(Activity a, String text) {
        for (String t : texts(a)) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Acts on the first node whose text contains the given string, walks up to the nearest
     * ancestor with an OnClick action and invokes that action directly; if no node matches, it
     * returns without clicking anything.
     */
    private static void click(Activity a, String text) {
        for (SemanticsNode n : Screen.nodes(a.getWindow().getDecorView())) {
            if (text(n).contains(text)) {
                while (!n.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                    n = n.getParent();
                }
                n.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
                return;
            }
        }
    }

    @Test
    public void feedListsPostsAndDeletesMyOwn() throws Exception {
        // 10002 comments on my post; back home, the unread poll brings it (with 10002's seeded comment and like)
        AppTest.logIn("13800000002", "runner456");
        // Logged in as 10002, who leaves a comment on post 102 so that the default user later has
        // one more unread message.
        Activity post = open(RunCircleDetailActivity.class, new Intent().putExtra("items_feedId", "102"));
        ((EditText) post.findViewById(R.id.et_input_content)).setText("几点集合？");
        post.findViewById(R.id.tv_comment_send).performClick();
        AppTest.settle(500);
        // Switches back to the default user before the home screen runs its unread poll.
        AppTest.logIn();
        open(HomeActivity.class, new Intent());
        Activity feed = open(NewRunCircleListActivity.class, new Intent());
        AppTest.settle(1000);
        // Three unread items: the new comment plus 10002's seeded comment and like.
        assertTrue(shows(feed, "3条新消息"));
        click(feed, "3条新消息");
        RecyclerView unread = follow(feed, AllCommentsActivity.class).findViewById(R.id.recycler_view_all_comments);
        assertEquals(3, unread.getAdapter().getItemCount());
        // Opening home again polls once more; with everything read, the unread array comes back
        // empty.
        open(HomeActivity.class, new Intent()); // read: the poll brings none
        assertEquals(0, AppConfig.UNREADNEWS_RUNCIRCLE_ARRAY.length());
        assertTrue(shows(feed, "周末一起去江边跑步吗？"));
        click(feed, "删除这条动态");
        // Deleting first asks for confirmation, and only the positive button sends the delete.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTest.settle(500);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The post is gone from the server as well as from the list.
        assertTrue(store.where("feeds", "feedId", "102").isEmpty());
        assertFalse(shows(feed, "周末一起去江边跑步吗？"));
        assertTrue(shows(feed, "今天晨跑 5 公里，天气不错。")); // below the banner until the newer one went

        // 更换主题封面: the photo picked (request 100) is uploaded as my cover
        File photo = new File(feed.getCacheDir(), "cover.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Delivers the photo as the result of request 100 with a file Uri, the same way a picker
        // would return it.
        shadowOf(feed).callOnActivityResult(100, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppTest.settle(500);
        // The upload is stored as a background record tagged with this purpose and owned by the
        // current user.
        JsonObject cover = store.find("userBackgrounds", "purpose", "MineHpCircleDiyBackground");
        assertEquals("10001", Store.str(cover, "userId"));
        assertTrue(Store.str(cover, "path").startsWith("/upload/image/"));
        NewRunCircleListActivity again = open(NewRunCircleListActivity.class, new Intent()); // opened again
        // A freshly opened feed loads the stored cover into the header bitmap.
        assertNotNull(again.getRunCircleViewModel().getRunCircleHeaderShowBean().getHeaderBitmap());
    }

    // The peak build's feed tab; this build's home doesn't host it
    @Test
    public void peakFeedTabListsThePosts() throws Exception {
        // A plain FragmentActivity hosts the fragment; commitNow attaches it at once, so its views
        // exist before the settle.
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        PeakRunCircleListFragment peak = new PeakRunCircleListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, peak).commitNow();
        AppTest.settle(1000);
        RecyclerView list = host.findViewById(R.id.recycler_view_run_circle);
        // Three rows: the header and two public posts.
        assertEquals(3, list.getAdapter().getItemCount()); // header + the two public posts

        // 更换主题封面: the photo picked (request 100) is uploaded as my cover
        File photo = new File(host.getCacheDir(), "cover.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result goes straight to the fragment's onActivityResult because no activity routes
        // it there.
        peak.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppTest.settle(500);
        JsonObject cover = store.find("userBackgrounds", "purpose", "MineHpCircleDiyBackground");
        assertTrue(Store.str(cover, "path").startsWith("/upload/image/"));
    }

    @Test
    public void myPostsOnly() {
        Activity only = open(OnlyRunCircleListActivity.class, new Intent());
        RecyclerView list = only.findViewById(R.id.recycler_only_run_circle);
        // Two rows: the header and the single public post of 10001.
        assertEquals(2, list.getAdapter().getItemCount()); // header + the one public post of 10001
    }

    @Test
    public void postDetailCommentsAndReports() {
        Activity detail = open(RunCircleDetailActivity.class, new Intent().putExtra("items_feedId", "101"));
        // Sending with an empty input only shows a toast.
        detail.findViewById(R.id.tv_comment_send).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.et_input_content)).setText("跑得真快");
        detail.findViewById(R.id.tv_comment_send).performClick();
        AppTest.settle(500);
        // Exactly one stored comment with this text, so the one send produced one record.
        assertEquals(1, store.where("feedComments", c -> "跑得真快".equals(Store.str(c, "content"))).size());

        // The more button opens a menu dialog; "举报" then opens a second dialog of reasons, which
        // becomes the latest dialog.
        detail.findViewById(R.id.rl_more_choose_btn).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报");
        Dialog reasons = ShadowDialog.getLatestDialog();
        tap(reasons.getWindow().getDecorView(), "其他");
        AppTest.settle(500);
        // Picking a reason files a report against post 101 as a RunCircle item, owned by the user
        // who reported it.
        JsonObject report = store.find("reports", "targetId", "101");
        assertEquals("RunCircle", Store.str(report, "targetType"));
        assertEquals("10001", Store.str(report, "userId"));
    }

    @Test
    public void messagesToMeAndClearUnread() {
        // The "allNews" extra makes the list show messages addressed to the user.
        Activity all = open(AllCommentsActivity.class, new Intent().putExtra("comments_from", "allNews"));
        RecyclerView list = all.findViewById(R.id.recycler_view_all_comments);
        assertEquals(2, list.getAdapter().getItemCount()); // 10002's comment and like on 10001's post
        // Opening the list leaves a read record for the user on the server.
        assertNotNull(store.find("feedReads", "userId", "10001"));
    }

    @Test
    public void eventFeedAndPostToIt() {
        // posting closes at endTime; a near one keeps the countdown ring's laps few
        store.find("recreationActivities", "id", "9711").addProperty("endTime", System.currentTimeMillis() + 90_000);
        Activity circle = open(ActivityCircleActivity.class, new Intent().putExtra("activityId", "9711"));
        circle.findViewById(R.id.iv_activity_circle_edit).performClick();
        Activity edit = follow(circle, ActivityCircleEditActivity.class);
        // An empty submit only shows a toast, and the page stays open.
        edit.findViewById(R.id.tv_submit).performClick();
        assertEquals("您还没有输入内容哦！", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_context)).setText("训练会见");
        AppTest.clickAgain(edit.findViewById(R.id.tv_submit));
        AppTest.settle(500);
        assertEquals("发贴成功!", ShadowToast.getTextOfLatestToast());
        // Two feeds now belong to event 9711, one more than before the submit.
        assertEquals(2, store.where("feeds", "activityId", "9711").size());
        // After a successful post the edit page closes itself.
        assertTrue(edit.isFinishing());
    }

    @Test
    public void orgFeedFromTheOrgPageAndPostToIt() {
        Activity org = open(OrgDetailActivity.class, new Intent().putExtra(AppConfig.ID_KEY, "20001"));
        org.findViewById(R.id.rl_to_orgCircle).performClick();
        Activity circle = follow(org, OrganizationCircleActivity.class);
        RecyclerView list = circle.findViewById(R.id.recycler_view_run_circle);
        // Row count before the new post, used as the baseline for the final check.
        int before = list.getAdapter().getItemCount();
        // a finger on a post's heart: the nearest view taking taps has it
        View heart = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_favoriteNumber);
        while (!heart.isClickable() && heart.getParent() instanceof View) {
            heart = (View) heart.getParent();
        }
        // Tapping the heart on the first post row, which comes after the header, sends a like.
        heart.performClick();
        AppTest.settle(500);
        // Two likes by 10001: the new one and the seeded like on 101.
        assertEquals(2, store.where("feedSupports", "userId", "10001").size()); // and 101's, seeded
        circle.findViewById(R.id.iv_run_circle_edit).performClick();
        Activity edit = follow(circle, OrganizationCircleEditActivity.class);
        ((EditText) edit.findViewById(R.id.et_context)).setText("周六早上江边见");
        edit.findViewById(R.id.tv_submit).performClick();
        AppTest.settle(500);
        assertEquals(2, store.where("feeds", "groupId", "20001").size());
        // Sends RESULT_OK back for the edit launch, and the circle reloads with the new post.
        shadowOf(circle).receiveResult(lastStarted, Activity.RESULT_OK, null);
        AppTest.settle(500);
        // One more row than before, the post just published.
        assertEquals(before + 1, list.getAdapter().getItemCount());
    }

    @Test
    public void feedbackNeedsFiveCharactersThenReachesTheServer() {
        Activity report = open(ReportDetailActivity.class, new Intent().putExtra("targetType", "App"));
        ((EditText) report.findViewById(R.id.et_report_detail)).setText("太慢");
        report.findViewById(R.id.tv_submit).performClick();
        // "太慢" has two characters, below the five-character minimum, so only a toast appears.
        assertEquals("详情内容至少五个字以上哦:)", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.et_report_detail)).setText("跑步轨迹有时会漂移");
        AppTest.clickAgain(report.findViewById(R.id.tv_submit));
        AppTest.settle(500);
        // The longer text is sent and stored as the report's reason content.
        JsonObject saved = store.find("reports", "targetType", "App");
        assertEquals("跑步轨迹有时会漂移", Store.str(saved, "reasonContent"));
    }

    @Test
    public void orgPostWithTwoPicturesIsPublished() throws Exception {
        Activity org = open(OrgDetailActivity.class, new Intent().putExtra(AppConfig.ID_KEY, "20001"));
        org.findViewById(R.id.rl_to_orgCircle).performClick();
        Activity circle = follow(org, OrganizationCircleActivity.class);
        circle.findViewById(R.id.iv_run_circle_edit).performClick();
        OrganizationCircleEditActivity edit = follow(circle, OrganizationCircleEditActivity.class);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (String name : new String[]{"river1.jpg", "river2.jpg"}) {
            File photo = new File(edit.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            LocalMedia media = new LocalMedia();
            // Only the real path is set here; the edit page reads the picked files from that path.
            media.setRealPath(photo.getAbsolutePath());
            picked.add(media);
        }
        // Request 188 carries the picked media list under the library's selection extra.
        edit.onActivityResult(188, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        ((EditText) edit.findViewById(R.id.et_context)).setText("江边的两张照片");
        edit.findViewById(R.id.tv_submit).performClick();
        AppTest.settle(500);
        assertEquals("发贴成功!", ShadowToast.getTextOfLatestToast());
        // Two posts in group 20001 after the submit, one more than before it.
        assertEquals(2, store.where("feeds", "groupId", "20001").size());
    }

    @Test
    public void orgFeedKeepsALikeMadeInThePostsDetail() {
        Activity org = open(OrgDetailActivity.class, new Intent().putExtra(AppConfig.ID_KEY, "20001"));
        org.findViewById(R.id.rl_to_orgCircle).performClick();
        Activity circle = follow(org, OrganizationCircleActivity.class);
        RecyclerView list = circle.findViewById(R.id.recycler_view_run_circle);
        // Tapping the comment area of the first post row opens that post's detail page.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_comment_layout).performClick();
        RunCircleDetailActivity detail = follow(circle, RunCircleDetailActivity.class);
        // Kept because sending the detail's result back to the circle needs the exact launching
        // intent.
        Intent toDetail = lastStarted;
        RecyclerView comments = detail.findViewById(R.id.recycler_view_comment_detail);
        // A RecyclerView creates no view holders until it is measured and laid out, and without
        // them findViewHolderForAdapterPosition returns null.
        comments.measure(0, 0);
        comments.layout(0, 0, 1000, 4000);
        comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_favoriteNumber).performClick();
        AppTest.settle(500);
        // Leaving the detail sets a result intent, which is then passed to the circle as the
        // answer to the detail launch.
        detail.onBack();
        shadowOf(circle).receiveResult(toDetail, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        // the like is on the server and on the row: tapping the heart again takes it back
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_favorite_layout).performClick();
        AppTest.settle(500);
        // No like by 10001 remains on post 121, which shows the row had picked up the like made in
        // the detail page.
        assertEquals(0, store.where("feedSupports", s -> "121".equals(Store.str(s, "feedId"))
                && "10001".equals(Store.str(s, "userId"))).size());
    }

    @Test
    public void eventFeedCountdownShowsTheEndWhenItRunsOut() {
        // The event ends 30 seconds from now.
        store.find("recreationActivities", "id", "9711").addProperty("endTime", System.currentTimeMillis() + 30_000);
        Activity circle = open(ActivityCircleActivity.class, new Intent().putExtra("activityId", "9711"));
        // Moving the main looper's clock 40 seconds forward runs the countdown past the end time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        RecyclerView list = circle.findViewById(R.id.rl_activity_run_circle);
        TextView hours = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_activity_circle_hours);
        assertEquals("已结束", hours.getText().toString());
    }

    @Test
    public void eventPostWithTwoPicturesIsPublished() throws Exception {
        store.find("recreationActivities", "id", "9711").addProperty("endTime", System.currentTimeMillis() + 90_000);
        Activity circle = open(ActivityCircleActivity.class, new Intent().putExtra("activityId", "9711"));
        circle.findViewById(R.id.iv_activity_circle_edit).performClick();
        Activity edit = follow(circle, ActivityCircleEditActivity.class);
        // two pictures come back from the gallery
        List<LocalMedia> picked = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File photo = new File(edit.getCacheDir(), "pick" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            LocalMedia media = new LocalMedia();
            // Both path and real path point to the same file.
            media.setPath(photo.getPath());
            media.setRealPath(photo.getPath());
            picked.add(media);
        }
        // PictureSelector.putIntentResult packs the media list into a result intent for request
        // 188.
        shadowOf(edit).callOnActivityResult(188, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        ((EditText) edit.findViewById(R.id.et_context)).setText("两张图");
        edit.findViewById(R.id.tv_submit).performClick();
        AppTest.settle(1000);
        assertEquals("发贴成功!", ShadowToast.getTextOfLatestToast());
        JsonObject post = store.find("feeds", "postContent", "两张图");
        // The stored post keeps both pictures.
        assertEquals(2, post.getAsJsonArray("pictures").size());
    }

    @Test
    public void commentRefusedByTheServerAddsNoRow() {
        Activity detail = open(RunCircleDetailActivity.class, new Intent().putExtra("items_feedId", "101"));
        RecyclerView comments = detail.findViewById(R.id.recycler_view_comment_detail);
        // Row count before the send, which the failed send must leave unchanged.
        int rows = comments.getAdapter().getItemCount();
        // Removing post 101 on the server makes it refuse the comment even though the page is
        // still open.
        store.remove("feeds", f -> "101".equals(Store.str(f, "feedId"))); // its author deleted it meanwhile
        ((EditText) detail.findViewById(R.id.et_input_content)).setText("跑得真快");
        detail.findViewById(R.id.tv_comment_send).performClick();
        AppTest.settle(500);
        // A refused comment adds no row to the list.
        assertEquals(rows, comments.getAdapter().getItemCount());
    }

    @Test
    public void reportPhotoTakenWhileThePageWasRecreatedIsAdded() throws Exception {
        // External storage is marked mounted so the page can use its external pictures directory.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.android.controller.ActivityController<ReportDetailActivity> controller = Robolectric.buildActivity(
                ReportDetailActivity.class, new Intent().putExtra("targetType", "App")).setup();
        ReportDetailActivity report = controller.get();
        // The camera permission is granted, so choosing to take a photo goes ahead without asking.
        shadowOf(report.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        RecyclerView added = report.findViewById(R.id.rv_report_detail_add);
        // The first cell of the picture list opens the dialog for choosing a source.
        added.findViewHolderForAdapterPosition(0).itemView.performClick();
        Screen.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照上传").performClick();
        // the system recreates the page while the camera app is in front
        controller.recreate();
        ReportDetailActivity again = controller.get();
        File photo = new File(again.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), "camera1.jpg");
        // The image is written before the result arrives, as a camera app would have saved it.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The capture result for request 101 has no data intent, so the new instance has only what
        // it kept across the recreation to find the photo.
        shadowOf(again).callOnActivityResult(101, Activity.RESULT_OK, null);
        // The list now holds two cells, one more than the single cell tapped before.
        assertEquals(2, ((RecyclerView) again.findViewById(R.id.rv_report_detail_add)).getAdapter().getItemCount());
    }
}
