/*
 * Tests of the profile screen MineActivity and the screens it starts: the text editor, the address
 * picker, the album picker and the camera path. Each test logs in and drives a screen through
 * clicks and delivered activity results. It then checks the store row of user 10001 read through
 * me(), the cached AppConfig.SELFINFO, and the text shown. Results from started screens are handed
 * back with Robolectric's receiveResult or callOnActivityResult rather than by running those
 * screens to completion.
 */
package com.velmerio.keeprunning.aboveMine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.server.BackendServer;
import com.velmerio.keeprunning.server.Store;
import com.velmerio.keeprunning.start.AppRunner;
import com.velmerio.keeprunning.start.AppTest;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile page and its pickers. */
@RunWith(AppRunner.class)
public class ProfileTest {

    /**
     * Looks the row up on each call, so a check made after a save reads the store as it is at that
     * moment.
     */
    private static com.google.gson.JsonObject me() {
        return BackendServer.shared().store.find("users", "userId", "10001");
    }

    /** A new nickname from the editor and a sex from the choice dialog go to the server and show on the page. */
    @Test
    public void nicknameAndSexAreSavedAndShown() {
        AppTest.logIn();
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        mine.findViewById(R.id.rl_nick_name).performClick();
        Intent edit = shadowOf(mine).getNextStartedActivity();
        // The nickname row starts the editor with Edit_Type 10001 and the current nickname as
        // ExistContent.
        assertEquals(10001, edit.getIntExtra("Edit_Type", 0));
        assertEquals("Runner One", edit.getStringExtra("ExistContent"));
        // The editor's answer is delivered as if it had finished, with the new text under
        // edit_text, the extra ContentEditActivity sets on submit.
        shadowOf(mine).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("edit_text", "晨跑者"));
        AppTest.settle(300);
        assertEquals("晨跑者", Store.str(me(), "nickName"));
        assertEquals("晨跑者", ((TextView) mine.findViewById(R.id.tv_nickname)).getText().toString());

        mine.findViewById(R.id.rl_sex).performClick();
        AlertDialog sex = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item index 1 of the sex dialog is stored as sex "2" and shown as "女".
        shadowOf(sex).clickOnItem(1);
        AppTest.settle(300);
        assertEquals("2", Store.str(me(), "sex"));
        assertEquals("女", ((TextView) mine.findViewById(R.id.tv_sex)).getText().toString());
        // The saved nickname must also reach the cached AppConfig.SELFINFO, not only the store and
        // the page.
        assertEquals("晨跑者", AppConfig.SELFINFO.getNickName());
    }

    /** The editor refuses blank text and hands back what was typed. */
    @Test
    public void contentEditRefusesBlankAndReturnsTheText() {
        AppTest.logIn();
        // An empty ExistContent starts the field blank. MaxLength 30 caps the input.
        Intent intent = new Intent().putExtra("Edit_Type", 10002).putExtra("MaxLength", 30).putExtra("ExistContent", "");
        ContentEditActivity edit = Robolectric.buildActivity(ContentEditActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.et_context)).setText("   ");
        edit.findViewById(R.id.tv_submit).performClick();
        assertEquals("您还没有输入内容哦！", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        ((EditText) edit.findViewById(R.id.et_context)).setText("每天跑五公里");
        AppTest.clickAgain(edit.findViewById(R.id.tv_submit));
        // A non-blank submit finishes with RESULT_OK and returns the text as typed under
        // edit_text.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("每天跑五公里", shadowOf(edit).getResultIntent().getStringExtra("edit_text"));
    }

    /** The province chosen fills the city list; the pair comes back as one text. */
    @Test
    public void addressPickerReturnsProvinceAndCity() {
        AppTest.logIn();
        // visible() attaches the views, so the province list is laid out and its view holders
        // exist.
        ChoiceAddressActivity pick = Robolectric.buildActivity(ChoiceAddressActivity.class).setup().visible().get();
        RecyclerView provinces = pick.findViewById(R.id.recycler_view_province);
        RecyclerView cities = pick.findViewById(R.id.recycler_view_city);
        // Choosing province index 2 fills the city list, which is why the city list is measured
        // and laid out only after this click.
        provinces.findViewHolderForAdapterPosition(2).itemView.performClick();
        AppTest.settle(100);
        cities.measure(0, 0);
        cities.layout(0, 0, 1000, 4000);
        cities.findViewHolderForAdapterPosition(1).itemView.performClick();
        pick.findViewById(R.id.tv_submit).performClick();
        // Province index 2, then city index 1, must come back as "广东省  深圳市", the two names joined
        // by two spaces.
        assertEquals("广东省  深圳市", shadowOf(pick).getResultIntent().getStringExtra("edit_text"));
    }

    /** Photos picked for the profile album are uploaded and become the user's album. */
    @Test
    public void pickedPhotosBecomeTheProfileAlbum() throws Exception {
        AppTest.logIn();
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        album.findViewById(R.id.tv_submit).performClick();
        // The submit button starts the picker instead of uploading. This intent is later named as
        // the request the picker's result answers.
        Intent gallery = shadowOf(album).getNextStartedActivity();
        // The picker it opens lists the pictures of the phone's media store (its camera folder holds four).
        shadowOf(album.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        // The picker is opened with the very intent the album screen started, after the
        // permissions granted above.
        Activity picker = AppTest.open(com.luck.picture.lib.PictureSelectorActivity.class, gallery);
        RecyclerView grid = picker.findViewById(com.luck.picture.lib.R.id.picture_recycler);
        assertEquals(4, grid.getAdapter().getItemCount());
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 4000);
        // Two are ticked and handed back through the picker's own result.
        for (int i = 0; i < 2; i++) {
            // The check button inside each of the first two cells is clicked, selecting two
            // pictures.
            grid.findViewHolderForAdapterPosition(i).itemView.findViewById(com.luck.picture.lib.R.id.btnCheck).performClick();
        }
        picker.findViewById(com.luck.picture.lib.R.id.picture_tv_ok).performClick();
        AppTest.settle(500);
        Intent result = shadowOf(picker).getResultIntent();
        // The picker's own result code and data go back to the album screen as the answer to the
        // gallery intent.
        shadowOf(album).receiveResult(gallery, shadowOf(picker).getResultCode(), result);
        AppTest.settle(500);
        assertEquals("图片上传完成", ShadowToast.getTextOfLatestToast());
        String album2 = Store.str(me(), "userProfilePicList");
        // The album is one comma-separated text of paths, so two picks give two entries, and
        // SELFINFO must hold the same text.
        assertEquals(2, album2.split(",").length);
        assertEquals(album2, AppConfig.SELFINFO.getUserProfilePicList());
        // The server holds the picked picture itself.
        File first = new File(PictureSelector.obtainMultipleResult(result).get(0).getRealPath());
        try (InputStream sent = new URL(ServerUrl.BASE_URL + album2.split(",")[0]).openStream()) {
            assertArrayEquals(Files.readAllBytes(first.toPath()), sent.readAllBytes());
        }
    }

    @Test
    public void photoTakenWhileThePageWasRecreatedGoesToTheCropper() {
        AppTest.logIn();
        // External storage is marked mounted and the camera permission granted before the head
        // image is clicked.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        ActivityController<MineActivity> controller = Robolectric.buildActivity(MineActivity.class).setup();
        MineActivity mine = controller.get();
        shadowOf(mine.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        mine.findViewById(R.id.iv_mine_activity_user_head).performClick();
        android.view.View option = com.velmerio.keeprunning.start.Screen.withText(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照上传");
        option.performClick();
        // the system recreates the page while the camera app is in front
        controller.recreate();
        MineActivity again = controller.get();
        // Takes every queued started intent off, so the next one read after the result is the one
        // the result starts.
        while (shadowOf(again).getNextStartedActivity() != null) {
            // screens started before the photo came back
        }
        // Request code 101 with null data stands for the camera answer, and the page must start
        // CropImageActivity next.
        shadowOf(again).callOnActivityResult(101, Activity.RESULT_OK, null);
        assertEquals(com.soundcloud.android.crop.CropImageActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
