/*
 * Checks schedule notes, note types, running tasks and running with a friend, all against the
 * shared in-process backend store after a login that runs before each test. Screens that open a
 * list for a result are driven by hand: the pending request is taken from the caller's shadow, the
 * list is opened and tapped, and its result code and intent are handed back to the caller. Each
 * test asserts either on toasts, on views and finishing state, or on rows of the store collections
 * notes, missions and diaryComments. Some tests set static fields in AppConfig and
 * CurrentBeanUtils before opening a screen, because that is where those screens take their friend
 * list and current note from.
 */
package com.velmerio.keeprunning.aboveSchedule;

import static com.velmerio.keeprunning.start.AppTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveRun.ChooseTaskListActivity;
import com.velmerio.keeprunning.aboveRun.RunStandardModeActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.start.Screen;
import com.velmerio.keeprunning.server.BackendServer;
import com.velmerio.keeprunning.server.Store;
import com.velmerio.keeprunning.aboveRun.ConcernedFriendActivity;
import com.velmerio.keeprunning.bean.NoteBean;
import com.velmerio.keeprunning.runModel.userModels.UserBasicInfo;
import com.velmerio.keeprunning.utils.CurrentBeanUtils;
import com.velmerio.keeprunning.start.AppRunner;
import com.velmerio.keeprunning.start.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Schedule notes, their type lists, running tasks and a friend's task to run with. */
@RunWith(AppRunner.class)
public class ScheduleTest {

    @Before
    public void logIn() {
        // The logged-in user is 10001, which is the userId and creator the store assertions below
        // expect.
        AppTest.logIn();
    }

    /** Starts the list the activity asked for, taps the row, and hands the list's answer back. */
    private static Activity pick(Activity from, String row) {
        // The activity must already have asked for a result, for example after its type view was
        // clicked; otherwise there is no request to take.
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        Activity list = open(classOf(asked.intent), asked.intent);
        // The row's text doubles as the assertion message, so a failed tap names the row that was
        // missing.
        assertTrue(row, Screen.tap(list.getWindow().getDecorView(), row));
        // The settle lets the list finish and set its result before that result is read.
        AppTest.settle(100);
        // Handing the list's result code and intent back to the caller plays the part of
        // onActivityResult, which Robolectric does not deliver by itself.
        shadowOf(from).receiveResult(asked.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        return list;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The started intent only carries a class name, so the class is loaded by name in
            // order to open it.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A class that cannot be loaded fails the test as an assertion rather than as a
            // checked exception.
            throw new AssertionError(e);
        }
    }

    private static List<JsonObject> notes(String title) {
        // Notes are looked up by exact title in the store's notes collection, so each test uses
        // its own title to avoid matching other tests' notes.
        return BackendServer.shared().store.where("notes", "title", title);
    }

    @Test
    public void noteIsAddedWithAPickedTypeThenOpenedAndDeleted() {
        Intent add = new Intent().putExtra(AppConfig.ACTION_KEY, "Note").putExtra(AppConfig.ID_KEY, "");
        NoteActivity note = open(NoteActivity.class, add);
        // An empty ID_KEY opens a new note; saving before a type is picked only shows a toast.
        note.findViewById(R.id.tv_note_save).performClick();
        assertEquals("请选择类型", ShadowToast.getTextOfLatestToast());

        note.findViewById(R.id.tv_note_type).performClick();
        pick(note, "日记");
        assertEquals("日记", ((TextView) note.findViewById(R.id.tv_note_type)).getText().toString());
        ((EditText) note.findViewById(R.id.et_note_title)).setText("晨读半小时");
        // After the type and title are set, the save goes to the backend, and the settle waits for
        // its reply.
        note.findViewById(R.id.tv_note_save).performClick();
        AppTest.settle(300);
        assertEquals(1, notes("晨读半小时").size());
        JsonObject saved = notes("晨读半小时").get(0);
        assertEquals("10001", saved.get("userId").getAsString());
        assertEquals("日记", saved.get("type").getAsString());
        // A successful save closes the screen.
        assertTrue(note.isFinishing());

        // Opening with the saved noteId loads that note; the save button then reads 修改, which is
        // the edit state rather than the add state.
        Intent view = new Intent().putExtra(AppConfig.ACTION_KEY, "Note").putExtra(AppConfig.ID_KEY, saved.get("noteId").getAsString());
        NoteActivity shown = open(NoteActivity.class, view);
        assertEquals("晨读半小时", ((EditText) shown.findViewById(R.id.et_note_title)).getText().toString());
        assertEquals("修改", ((TextView) shown.findViewById(R.id.tv_note_save)).getText().toString());
        shown.findViewById(R.id.tv_note_delete).performClick();
        AppTest.settle(300);
        // Deleting the note removes it from the store, which leaves zero notes with that title.
        assertEquals(0, notes("晨读半小时").size());
    }

    @Test
    public void aFriendsNoteTheServerRefusesToChangeStaysOpen() {
        // Note 601 under FriendNote is one the server refuses to change, so the save fails with a
        // toast and the screen does not finish.
        Intent view = new Intent().putExtra(AppConfig.ACTION_KEY, "FriendNote").putExtra(AppConfig.ID_KEY, "601");
        NoteActivity note = open(NoteActivity.class, view);
        note.findViewById(R.id.tv_note_save).performClick();
        AppTest.settle(300);
        assertEquals("日程保存失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertFalse(note.isFinishing());
    }

    @Test
    public void aDeletedNotesMoreButtonDoesNothing() {
        // Id 999 matches no stored note; tapping the more button must not close the screen.
        Intent view = new Intent().putExtra(AppConfig.ACTION_KEY, "Note").putExtra(AppConfig.ID_KEY, "999");
        NoteActivity note = open(NoteActivity.class, view);
        note.findViewById(R.id.rl_more_choose_btn).performClick();
        AppTest.settle(100);
        assertFalse(note.isFinishing());
    }

    @Test
    public void noteTypesArePickedLevelByLevel() {
        Intent add = new Intent().putExtra(AppConfig.ACTION_KEY, "Note").putExtra(AppConfig.ID_KEY, "");
        NoteActivity note = open(NoteActivity.class, add);
        note.findViewById(R.id.tv_note_type).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(note).getNextStartedActivityForResult();
        // Tapping a level-one type opens a level-two list for a result, and a level-two pick opens
        // a level-three list in the same way.
        NoteType1ListActivity level1 = (NoteType1ListActivity) open(classOf(asked.intent), asked.intent);
        assertTrue(Screen.tap(level1.getWindow().getDecorView(), "力量训练"));
        ShadowActivity.IntentForResult asked2 = shadowOf(level1).getNextStartedActivityForResult();
        Activity level2 = open(classOf(asked2.intent), asked2.intent);
        assertTrue(Screen.tap(level2.getWindow().getDecorView(), "下肢力量"));
        // pick hands the level-three answer back to level two, and the next line hands level two's
        // answer back to level one.
        pick(level2, "深蹲");
        shadowOf(level1).receiveResult(asked2.intent, shadowOf(level2).getResultCode(), shadowOf(level2).getResultIntent());
        // Level one's result carries all three chosen levels as Level1, Level2 and Level3 extras.
        Intent answer = shadowOf(level1).getResultIntent();
        assertEquals("力量训练", answer.getStringExtra("Level1"));
        assertEquals("深蹲", answer.getStringExtra("Level3"));
        assertEquals("下肢力量", answer.getStringExtra("Level2"));
    }

    @Test
    public void restTaskIsSavedAndRefusesToRun() {
        Intent add = new Intent().putExtra(AppConfig.ACTION_KEY, "Task").putExtra(AppConfig.ID_KEY, "");
        TaskActivity task = open(TaskActivity.class, add);
        task.findViewById(R.id.tv_task_save).performClick();
        // A save before a task type is chosen is refused with a toast.
        assertEquals("任务类型未选择", ShadowToast.getTextOfLatestToast());
        task.findViewById(R.id.tv_click_to_choose).performClick();
        assertTrue(Screen.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "休息"));
        // The button that would start running only shows a toast for a rest task.
        task.findViewById(R.id.tv_task_todo).performClick();
        assertEquals("好好休息吧:)", ShadowToast.getTextOfLatestToast());
        // The mission count is taken before the save, so the check is +1 whatever missions earlier
        // tests left behind.
        int before = BackendServer.shared().store.where("missions", "userId", "10001").size();
        task.findViewById(R.id.tv_task_save).performClick();
        AppTest.settle(300);
        assertEquals(before + 1, BackendServer.shared().store.where("missions", "userId", "10001").size());
        assertEquals("任务保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aHillTaskKeepsTheTypedClimb() {
        TaskActivity task = open(TaskActivity.class, new Intent().putExtra(AppConfig.ACTION_KEY, "Task").putExtra(AppConfig.ID_KEY, ""));
        task.findViewById(R.id.tv_click_to_choose).performClick();
        assertTrue(Screen.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "爬坡跑"));
        ((EditText) task.findViewById(R.id.et_task_climb)).setText("450");
        task.findViewById(R.id.tv_task_save).performClick();
        AppTest.settle(300);
        List<JsonObject> missions = BackendServer.shared().store.where("missions", "userId", "10001");
        // The newest mission is taken as the last one in the list; the typed 450 must arrive as
        // target.ascent, compared within 0.01.
        assertEquals(450.0, missions.get(missions.size() - 1).getAsJsonObject("target").get("ascent").getAsDouble(), 0.01);
    }

    @Test
    public void friendsTaskIsChosenAndRunWith() {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        ChooseTaskListActivity choose = open(ChooseTaskListActivity.class, new Intent().putExtra("targetUserId", "10002"));
        AppTest.settle(500);
        // All visible texts are used as the failure message, so a missing row shows what was
        // listed instead.
        assertTrue(Screen.texts(choose.getWindow().getDecorView()).toString(),
                Screen.texts(choose.getWindow().getDecorView()).contains("Tempo:轻松跑 6 公里"));
        assertTrue(Screen.tap(choose.getWindow().getDecorView(), "陪伴任务跑"));
        // Starting before any task is selected is refused with a toast.
        assertEquals("您还没有选择任务:)", ShadowToast.getTextOfLatestToast());
        assertTrue(Screen.tap(choose.getWindow().getDecorView(), "Tempo:轻松跑 6 公里"));
        AppTest.settle(100);
        assertTrue(Screen.tap(choose.getWindow().getDecorView(), "陪伴任务跑"));
        // The started run screen gets the friend's id as runWithUserId and the chosen task as text
        // in the task extra.
        Intent run = shadowOf(choose).getNextStartedActivity();
        assertEquals(RunStandardModeActivity.class.getName(), run.getComponent().getClassName());
        assertEquals("10002", run.getStringExtra("runWithUserId"));
        assertTrue(run.getStringExtra("task").contains("轻松跑 6 公里"));
    }

    @Test
    public void friendsTasksAreListedOnceAfterThePhoneIsTurned() {
        ActivityController<ChooseTaskListActivity> choose = Robolectric.buildActivity(ChooseTaskListActivity.class,
                new Intent().putExtra("targetUserId", "10002")).setup();
        AppTest.settle(500);
        // The first settle lets the list load once before the recreate, so the count below covers
        // both fetches.
        choose.recreate(); // a turn keeps the view model and fetches the list again
        AppTest.settle(500);
        View screen = choose.get().getWindow().getDecorView();
        Screen.layout(screen);
        // Exactly one row with this task after both fetches means the second fetch did not add its
        // rows twice.
        assertEquals(Screen.texts(screen).toString(), 1, Collections.frequency(Screen.texts(screen), "Tempo:轻松跑 6 公里"));
    }

    @Test
    public void friendsDayIsLikedUnlikedAndANoteCopiedToIt() {
        UserBasicInfo friend = new UserBasicInfo();
        friend.setUserId("10002");
        friend.setNickName("Runner Two");
        // The friend screen reads its friends from this static list, so it is set before the
        // screen opens.
        AppConfig.GUIDE_FRIEND_ARRAY = new ArrayList<>(Collections.singletonList(friend));
        ConcernedFriendActivity days = open(ConcernedFriendActivity.class, new Intent().putExtra("type", "friend"));
        AppTest.settle(500);
        int before = likesOfTheFriend();
        days.findViewById(R.id.iv_run_friends_praise).performClick();
        AppTest.settle(300);
        assertEquals(before + 1, likesOfTheFriend());
        // A second click on the same button takes the like back, which returns the count to its
        // earlier value.
        AppTest.clickAgain(days.findViewById(R.id.iv_run_friends_praise));
        AppTest.settle(300);
        assertEquals(before, likesOfTheFriend());

        NoteBean note = new NoteBean();
        note.setUserId("10002");
        note.setType("日记");
        note.setTitle("赛前放松");
        // The note to copy is taken from this static field, not from the intent.
        CurrentBeanUtils.currentNoteBean = note;
        ConcernedFriendActivity copy = open(ConcernedFriendActivity.class, new Intent().putExtra("type", "addNoteToDay"));
        copy.findViewById(R.id.tv_concerned_friend_addtasktoday_add).performClick();
        AppTest.settle(300);
        assertEquals(1, notes("赛前放松").size());
        // The copy belongs to the friend's day, yet its creator is the logged-in user 10001.
        assertEquals("10001", notes("赛前放松").get(0).get("creator").getAsString());
    }

    private static int likesOfTheFriend() {
        // Counts Like comments on user 10002's day written by user 10001; the tests compare this
        // count before and after a click, so likes left by other tests do not matter.
        return BackendServer.shared().store.where("diaryComments", c -> "Like".equals(Store.str(c, "type"))
                && "10002".equals(Store.str(c, "userId")) && "10001".equals(Store.str(c, "fromUser"))).size();
    }

    @Test
    public void aNoteCopiedToTheSecondFriendsDayKeepsThatFriend() {
        UserBasicInfo me = new UserBasicInfo();
        me.setUserId("10001");
        UserBasicInfo friend = new UserBasicInfo();
        friend.setUserId("10002");
        friend.setNickName("Runner Two");
        // With the logged-in user first, the friend sits at position 1 of the friend list.
        AppConfig.GUIDE_FRIEND_ARRAY = new ArrayList<>(Arrays.asList(me, friend));
        NoteBean note = new NoteBean();
        note.setUserId("10002");
        note.setType("日记");
        note.setTitle("赛后拉伸");
        CurrentBeanUtils.currentNoteBean = note;
        ConcernedFriendActivity copy = open(ConcernedFriendActivity.class, new Intent().putExtra("type", "addNoteToDay"));
        AppTest.settle(500);
        assertTrue(Screen.tap(copy.getWindow().getDecorView(), "关注好友"));
        AppTest.settle(100);
        RecyclerView friends = copy.findViewById(R.id.rv_concerned_friend_list);
        friends.scrollToPosition(1);
        // RecyclerView only makes view holders after measure and layout, so it is sized to 1080 by
        // 1920 before the holder at position 1 is asked for.
        friends.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        friends.layout(0, 0, 1080, 1920);
        // Clicking the second row selects that friend as the day the note is copied to.
        friends.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppTest.settle(500);
        copy.findViewById(R.id.tv_concerned_friend_addtasktoday_add).performClick();
        AppTest.settle(500);
        assertEquals(1, notes("赛后拉伸").size());

        // After the save the screen still shows the second friend, so a like goes to that friend.
        int before = likesOfTheFriend();
        copy.findViewById(R.id.iv_run_friends_praise).performClick();
        AppTest.settle(300);
        assertEquals(before + 1, likesOfTheFriend());
    }
}
