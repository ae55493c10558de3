/*
 * Robolectric tests of the run record screens under Mine: the history list grouped by month or
 * week, opening, deleting and retyping a run, manual runs, device-only runs and their upload, and
 * the share cards. Each test logs in with AppTest, then checks both the screen and the in-process
 * BackendServer store, where runs are found by id such as 511, 512 and 513. Compose screens are
 * driven by text through texts, click, longClick and settle, and RunHistoryChartTest shares these
 * helpers. View screens are driven by view id and dialogOption. The @Before step empties the
 * device's Realm runs so local counts start from zero.
 */
package com.velmerio.keeprunning.aboveMine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsPropertyKey;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.velmerio.keeprunning.runModel.Position;
import com.velmerio.keeprunning.runModel.Run;
import com.velmerio.keeprunning.runModel.Segment;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.bean.RunDataBean;
import com.velmerio.keeprunning.start.Screen;
import com.velmerio.keeprunning.utils.CurrentBeanUtils;
import com.velmerio.keeprunning.aboveRun.session.RunRecordStore;

import io.realm.Realm;
import com.velmerio.keeprunning.aboveRun.ResultActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.server.BackendServer;
import com.velmerio.keeprunning.start.AppRunner;
import com.velmerio.keeprunning.start.AppTest;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import kotlin.jvm.functions.Function0;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Mine, run records: history list, local data, manual add, type correction, share cards. */
@RunWith(AppRunner.class)
public class RunRecordsTest {

    /** Runs kept on the device by an earlier test in this process. */
    @Before
    public void noLocalRuns() {
        // Deletes every RunDataBean in one transaction; try-with-resources closes this Realm
        // instance afterwards.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> r.delete(RunDataBean.class));
        }
    }

    @Test
    public void historyListsOwnRunsByMonthOrWeekOpensAndDeletesOne() {
        AppTest.logIn();
        Intent intent = new Intent().putExtra("HistoryRecord_Type", 0);
        Activity history = Robolectric.buildActivity(RunHistoryActivity.class, intent).setup().get();
        settle(history);
        List<String> shown = texts(history);
        // Grouping starts by month: this month holds runs 3.20 and 8.05, and last month's header
        // totals 21.15 km.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("本月", "3.20", "8.05", "上月", "21.15 公里")));

        click(history, "按周");
        settle(history);
        assertTrue(texts(history).contains("本周"));

        // 8.05 is run 512: tapping it opens ResultActivity with that id, and type 1 is stored as a
        // double, so it is read with getDoubleExtra.
        click(history, "8.05");
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("512", open.getStringExtra(AppConfig.ID_KEY));
        assertEquals(1.0, open.getDoubleExtra("type", -1), 0);

        // 3.20 is run 511. A long press opens the option dialog, and deleting removes the record
        // from the server, shows the success toast and drops the row.
        longClick(history, "3.20");
        dialogOption("删除");
        settle(history);
        assertNull(BackendServer.shared().store.find("runs", "id", "511"));
        assertEquals("跑步记录删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(texts(history).contains("3.20"));
    }

    @Test
    public void historyGroupTimeCarriesRoundedMinutesIntoHours() {
        AppTest.logIn();
        // Run 512 gets 5080 s, so with run 511 the month sums to 7180 s, or 1:59:40. That is
        // 119.67 minutes, which round to 120, and the label must carry them into 2小时 rather than
        // show 60 minutes.
        BackendServer.shared().store.find("runs", "id", "512").addProperty("time", 5080); // with 511: 1:59:40
        Intent intent = new Intent().putExtra("HistoryRecord_Type", 0);
        Activity history = Robolectric.buildActivity(RunHistoryActivity.class, intent).setup().get();
        settle(history);
        List<String> shown = texts(history);
        assertTrue(shown.toString(), shown.contains("2 次　用时 2小时"));
    }

    @Test
    public void correctRunTypeSendsTheChosenTypeAndRefusesAnotherUsersRun() {
        AppTest.logIn();
        // Opens run 512 of the logged-in user with current type 1 at row position 1. Choosing 骑行
        // makes the server store runType 4, and the result intent hands 4 back to the caller.
        Intent intent = new Intent().putExtra("RunId", "512").putExtra("RunType", 1).putExtra("ItemPosition", 1);
        CorrectRunType correct = Robolectric.buildActivity(CorrectRunType.class, intent).setup().get();
        correct.findViewById(R.id.tv_correct_btn).performClick();
        dialogOption("骑行");
        AppTest.settle(500);
        assertEquals(4, BackendServer.shared().store.find("runs", "id", "512").get("runType").getAsInt());
        assertEquals(Activity.RESULT_OK, shadowOf(correct).getResultCode());
        assertEquals(4, shadowOf(correct).getResultIntent().getIntExtra("RunType", -1));

        // The same intent is reused, so only RunId changes. Run 501 belongs to another user, so
        // the server refuses, a failure toast shows and the screen stays open.
        intent.putExtra("RunId", "501");
        CorrectRunType other = Robolectric.buildActivity(CorrectRunType.class, intent).setup().get();
        other.findViewById(R.id.tv_correct_btn).performClick();
        dialogOption("室外跑步");
        AppTest.settle(500);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("纠正失败"));
        assertFalse(other.isFinishing());
    }

    @Test
    public void manualRunNeedsAPhotoThenUploadsAndOpensAsARecord() {
        AppTest.logIn();
        ManuallyAddActivity add = Robolectric.buildActivity(ManuallyAddActivity.class).setup().get();
        // Uploading without a photo is refused with a toast.
        add.findViewById(R.id.btn_manually_add_upload).performClick();
        assertEquals("请选择跑步图片", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.tv_upload_history_sport_image).performClick();
        Intent album = shadowOf(add).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        // Returns the album result with small and big image paths, which the form needs before it
        // uploads.
        shadowOf(add).receiveResult(album, Activity.RESULT_OK,
                new Intent().putExtra("imageSmall", "/upload/s1.jpg").putExtra("imageBig", "/upload/b1.jpg"));
        AppTest.clickAgain(add.findViewById(R.id.btn_manually_add_upload));
        AppTest.settle(500);
        // Finds the new manual record: source SelfEditing, user 10001, and an id other than 513,
        // which is already on the server. get(0) fails the test if no record was added. Its 3000 m
        // and 1080 s come from the form, since the test entered no values.
        com.google.gson.JsonObject run = BackendServer.shared().store.where("runs",
                r -> "SelfEditing".equals(r.get("source").getAsString()) && "10001".equals(r.get("userId").getAsString())
                        && !"513".equals(r.get("id").getAsString())).get(0);
        assertEquals(3000.0, run.get("distance").getAsDouble(), 0);
        assertEquals(1080, run.get("time").getAsInt());
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // Given an id, the same activity shows server record 513: type 骑行 and 25.30 km.
        Intent detail = new Intent().putExtra(AppConfig.ID_KEY, "513");
        ManuallyAddActivity shown = Robolectric.buildActivity(ManuallyAddActivity.class, detail).setup().get();
        AppTest.settle(500);
        assertEquals("骑行", ((TextView) shown.findViewById(R.id.tv_upload_history_sport_type)).getText().toString());
        assertEquals("25.30公里", ((TextView) shown.findViewById(R.id.tv_upload_history_sport_distance)).getText().toString());
    }

    @Test
    public void localRunsListPendingOnesAndUploadThem() {
        AppTest.logIn();
        Run run = new Run();
        run.setUserId("10001");
        run.setStartTime(1797300000);
        run.getStatistics().setDistance(4200);
        run.getStatistics().setTime(1500);
        // Saves the run only on the device. Its start time is how the uploaded copy is found on
        // the server below.
        RunRecordStore.persist(Realm.getDefaultConfiguration(), run, false);

        // FROM_KEY 1 opens the list of device-only runs, and the pending run shows with its upload
        // button.
        Intent intent = new Intent().putExtra(AppConfig.FROM_KEY, 1);
        LocalDataActivity local = Robolectric.buildActivity(LocalDataActivity.class, intent).setup().get();
        RecyclerView list = local.findViewById(R.id.rv_local_data);
        assertEquals(1, list.getAdapter().getItemCount());
        View upload = local.findViewById(R.id.btn_local_data_upload);
        assertEquals(View.VISIBLE, upload.getVisibility());
        upload.performClick();
        AppTest.settle(500);
        // Exactly one server run carries this start time in rawData, so the upload sent it once.
        // Afterwards the row offers delete in place of upload.
        assertEquals(1, BackendServer.shared().store.where("runs",
                r -> r.getAsJsonObject("rawData").get("startTime").getAsDouble() == 1797300000).size());
        assertEquals(View.VISIBLE, local.findViewById(R.id.btn_local_data_delete).getVisibility());
        assertEquals(View.GONE, upload.getVisibility());
    }

    @Test
    public void shareRunShowsFourCardsAndTheDailyQuoteTwo() {
        AppTest.logIn();
        Run run = new Run();
        run.setUserId("10001");
        run.setStartTime(1797300000);
        run.getStatistics().setDistance(5230);
        run.getStatistics().setTime(1800);
        // One segment with a single point marked GPS-good gives the track card a position to draw.
        Segment segment = new Segment();
        Position point = new Position();
        point.setLatitude(30.0);
        point.setLongitude(120.0);
        point.setGPSGood(1);
        segment.getPositions().add(point);
        run.getSegments().add(segment);
        // No run is passed in the intent, so the run is set here before the activity is built.
        CurrentBeanUtils.currentRun = run;
        Activity share = Robolectric.buildActivity(ShareBeautyImageActivity.class,
                new Intent().putExtra("type", "ShareRun")).setup().get();
        AppTest.settle(500);
        ViewPager2 pager = share.findViewById(R.id.vp2_share_beauty_image);
        // ShareRun gives four card pages, with the share button shown.
        assertEquals(4, pager.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, share.findViewById(R.id.cv_share_beauty_image_share).getVisibility());
        // The track page opens first: its card, with the map, is saved to the gallery.
        shadowOf(share.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        share.findViewById(R.id.cv_share_beauty_image_download).performClick();
        AppTest.settle(500);
        assertEquals("保存到相册成功！", ShadowToast.getTextOfLatestToast());
        // Page 3 shows the run's 5230 m as 5.23.
        pager.setCurrentItem(3, false);
        AppTest.settle(500);
        assertEquals("5.23", ((TextView) share.findViewById(R.id.tv_share_run_total_distance)).getText().toString());

        // XiaoHuiShuo with a detail text gives two pages, hides the tab row and shows its own
        // bottom bar.
        Activity quote = Robolectric.buildActivity(ShareBeautyImageActivity.class,
                new Intent().putExtra("type", "XiaoHuiShuo").putExtra("detail", "今天也要跑起来")).setup().get();
        AppTest.settle(500);
        assertEquals(2, ((ViewPager2) quote.findViewById(R.id.vp2_share_beauty_image)).getAdapter().getItemCount());
        assertEquals(View.GONE, quote.findViewById(R.id.tl_share_beauty_image).getVisibility());
        assertEquals(View.VISIBLE, quote.findViewById(R.id.ll_share_beauty_image_xiaohuishuo_bottom).getVisibility());
    }

    // ---- dialogs ----

    static void dialogOption(String text) {
        // Searches only the most recent dialog for a view with this text, then clicks it.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        View v = Screen.withText(dialog.getWindow().getDecorView(), text);
        assertNotNull("no option " + text, v);
        v.performClick();
    }

    // ---- Compose nodes by text ----

    static List<String> texts(Activity a) {
        // Collects the text of each semantics node under the decor view in Screen.nodes order,
        // dropping nodes that have no text.
        return Screen.nodes(a.getWindow().getDecorView()).stream().map(Screen::text).filter(Objects::nonNull).collect(Collectors.toList());
    }

    /**
     * Settles, then measures and lays out the Compose roots: under Robolectric no draw pass runs, and Compose
     * lays out changed content only when drawn.
     */
    static void settle(Activity a) {
        // AppTest.settle runs first, so changes queued by a tap are applied before the layout pass
        // picks them up.
        AppTest.settle(1000);
        Screen.layout(a.getWindow().getDecorView());
    }

    static void longClick(Activity a, String text) {
        perform(a, text, SemanticsActions.INSTANCE.getOnLongClick());
    }

    static void click(Activity a, String text) {
        perform(a, text, SemanticsActions.INSTANCE.getOnClick());
    }

    private static void perform(Activity a, String text,
            SemanticsPropertyKey<AccessibilityAction<Function0<Boolean>>> key) {
        // The failure lists the texts on screen at that moment, showing what the search had to
        // choose from.
        if (!Screen.perform(a.getWindow().getDecorView(), text, key)) throw new AssertionError("no node " + text + " in " + texts(a));
    }

    @Test
    public void manualRunDetailIgnoresAnUploadFinishedBeforeItLoads() {
        AppTest.logIn();
        Intent detail = new Intent().putExtra(AppConfig.ID_KEY, "513");
        // Only onCreate runs here, so the record has not loaded when the broadcast below arrives.
        ActivityController<ManuallyAddActivity> controller = Robolectric.buildActivity(ManuallyAddActivity.class, detail).create();
        ManuallyAddActivity shown = controller.get();
        // another run's upload finishes before this record has loaded
        LocalBroadcastManager.getInstance(shown).sendBroadcastSync(new Intent("com.velmerio.uploadRunRecord.success")
                .putExtra("upload", true).putExtra("startTime", 1797300000.0));
        // Then the rest of the lifecycle runs and record 513 loads. The early upload signal, which
        // carries another run's start time, must not have closed the screen.
        controller.start().postCreate(null).resume().visible();
        AppTest.settle(500);
        assertFalse(shown.isFinishing());
        assertEquals("骑行", ((TextView) shown.findViewById(R.id.tv_upload_history_sport_type)).getText().toString());
    }

    @Test
    public void localRunsDeletedOneAfterAnotherLeaveTheOtherOne() {
        AppTest.logIn();
        // Three device-only runs with distinct start times; the list shows the newest first.
        for (long start : new long[]{1797100000, 1797200000, 1797300000}) {
            Run run = new Run();
            run.setUserId("10001");
            run.setStartTime(start);
            run.getStatistics().setDistance(4200);
            run.getStatistics().setTime(1500);
            RunRecordStore.persist(Realm.getDefaultConfiguration(), run, false);
        }
        try (Realm realm = Realm.getDefaultInstance()) {
            // Gives each stored run its own run id, "r" followed by its date.
            realm.executeTransaction(r -> r.where(RunDataBean.class).findAll().forEach(b -> b.setRunId("r" + b.getDate())));
        }
        Intent intent = new Intent().putExtra(AppConfig.FROM_KEY, 1);
        LocalDataActivity local = Robolectric.buildActivity(LocalDataActivity.class, intent).setup().get();
        RecyclerView list = local.findViewById(R.id.rv_local_data);
        // Without a draw pass no layout runs by itself, and RecyclerView creates view holders only
        // during layout. Measuring and laying out here lets findViewHolderForAdapterPosition
        // return the rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        // newest first: the two newer runs are deleted before the first delete has finished
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_local_left_slide_delete).performClick();
        // Position 1 is still the middle run, 1797200000, because the first delete has not
        // finished when this one is clicked.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_local_left_slide_delete).performClick();
        AppTest.settle(500);
        // Laid out again so the holders match the adapter after both deletes.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_local_main).performClick();
        // Only the oldest run, 1797100000, is left, and tapping it opens its detail with that
        // start time.
        assertEquals(1797100000L, shadowOf(local).getNextStartedActivity().getLongExtra("RunStartTime", 0));
    }
}
