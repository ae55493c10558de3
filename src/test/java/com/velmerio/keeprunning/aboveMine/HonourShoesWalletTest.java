/*
 * Exercises the Mine screens for race results, medals, the honour wall, shoes, the wallet and my
 * events, each opened through AppTest.open after a fresh login. Most tests rely on records already
 * seeded in the BackendServer store, such as race cup 401 and a wallet of 58.5 for user 10001.
 * Some tests add or change records before opening a screen. Assertions read the screen, the latest
 * toast or dialog, and the store afterwards. Small helpers tap by visible text, count list rows
 * and read text views.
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
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;
import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.server.BackendServer;
import com.velmerio.keeprunning.server.Store;
import com.velmerio.keeprunning.start.AppRunner;
import com.velmerio.keeprunning.start.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Mine: race results and medals, the honour wall, shoes, the wallet, my events. */
@RunWith(AppRunner.class)
public class HonourShoesWalletTest {
    /**
     * The shared BackendServer store, fetched after each login so tests seed and read it directly.
     */
    private Store store;

    @Before
    public void logIn() {
        AppTest.logIn();
        store = BackendServer.shared().store;
    }

    /**
     * Walks the view tree depth first and clicks every TextView whose text equals the given text;
     * since a label is often not clickable itself, it climbs to the nearest ancestor that has a
     * click listener.
     */
    private static void tap(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            while (!v.hasOnClickListeners()) {
                v = (View) v.getParent();
            }
            v.performClick();
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                tap(((android.view.ViewGroup) v).getChildAt(i), text);
            }
        }
    }

    /**
     * Counts the adapter's items, not laid-out views, so rows off screen count too.
     */
    private static int rows(Activity a, int listId) {
        return ((RecyclerView) a.findViewById(listId)).getAdapter().getItemCount();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void raceResultsListedAndDeleted() {
        Activity honours = open(MineHonourActivity.class, new Intent());
        RecyclerView list = honours.findViewById(R.id.rl_honour_list);
        assertEquals(1, list.getAdapter().getItemCount());
        // The remove control sits in the row header, and deleting waits for the confirm dialog.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_honour_header_remove).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTest.settle(500);
        assertEquals("删除荣誉成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(store.where("raceCups", "userId", "10001").isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void raceResultEditedAndSaved() {
        // raceFile holds the certificate and the medal photo as comma-separated paths; both are
        // set so the revise form starts with both pictures.
        store.find("raceCups", "id", "401").addProperty("raceFile", "/upload/image/c401.jpg,/upload/image/p401.jpg");
        Activity add = open(AddHonourActivity.class, new Intent().putExtra("type", "revise").putExtra("id", "401"));
        assertEquals("城市马拉松", text(add, R.id.tv_add_honour_race_editName));
        ((TextView) add.findViewById(R.id.tv_add_honour_race_editName)).setText("城市马拉松2023");
        // Saving in revise mode updates record 401 in place, as the stored raceName shows.
        add.findViewById(R.id.rl_add_honour_add).performClick();
        AppTest.settle(500);
        assertEquals("上传成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("城市马拉松2023", Store.str(store.find("raceCups", "id", "401"), "raceName"));
    }

    // A save the server refuses keeps the form open and says why
    @Test
    public void raceResultSaveRefusedKeepsTheForm() {
        store.find("raceCups", "id", "401").addProperty("raceFile", "/upload/image/c401.jpg,/upload/image/p401.jpg");
        Activity add = open(AddHonourActivity.class, new Intent().putExtra("type", "revise").putExtra("id", "401"));
        // The record is removed after the form has loaded, so the save reaches the server and is
        // refused there.
        store.remove("raceCups", c -> "401".equals(Store.str(c, "id")));
        add.findViewById(R.id.rl_add_honour_add).performClick();
        AppTest.settle(500);
        assertEquals("记录不存在", ShadowToast.getTextOfLatestToast());
        // A refused save must leave the form open.
        assertFalse(add.isFinishing());
    }

    // A new result with nothing chosen
    @Test
    public void newRaceResultNeedsAPlace() {
        Activity add = open(AddHonourActivity.class, new Intent());
        add.findViewById(R.id.rl_add_honour_add).performClick();
        // Checked without settling: the missing place is caught before any request.
        assertEquals("地区信息尚未选择！", ShadowToast.getTextOfLatestToast());
    }

    // The server takes no empty picture: saving then asks for it again instead of waiting for ever
    @Test
    public void raceResultSavedAfterAFailedUploadAsksForThePicture() throws Exception {
        AddHonourActivity add = open(AddHonourActivity.class, new Intent());
        ((TextView) add.findViewById(R.id.tv_add_honour_place)).setText("中国.北京.海淀区");
        ((TextView) add.findViewById(R.id.tv_add_honour_date)).setText("2026-10-18");
        ((TextView) add.findViewById(R.id.tv_add_honour_race_editName)).setText("北京马拉松");
        ((TextView) add.findViewById(R.id.tv_add_honour_netscore)).setText("03:30:00");
        ((TextView) add.findViewById(R.id.tv_add_honour_average_pace)).setText("4'58\"");
        // Both pictures are uploaded directly, bypassing the picker: the certificate file has
        // content and the medal photo file is empty.
        java.io.File image = java.io.File.createTempFile("race", ".jpg");
        java.nio.file.Files.write(image.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8});
        add.uploadCertificate(image);
        add.uploadPhoto(java.io.File.createTempFile("empty", ".jpg"));
        add.findViewById(R.id.rl_add_honour_add).performClick();
        AppTest.settle(3000);
        // The save reports the missing photo, and the latest dialog is no longer showing.
        assertEquals("您的奖牌照片尚未上传！", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void honourWallShowsMyHonours() {
        Activity wall = open(NewHonourActivity.class, new Intent());
        RecyclerView list = wall.findViewById(R.id.rv_new_honour);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("年度跑量之星", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_new_honour_title)).getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppTest.settle(500);
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // once its picture has loaded
    }

    @Test
    public void medalAddedFromAllCupTypes() {
        Activity medals = open(AllMedalListActivity.class, new Intent());
        RecyclerView list = medals.findViewById(R.id.recycler_medal_list);
        // Three cup types in the catalogue; tapping the first opens a dialog that is confirmed
        // through its 确定 label.
        assertEquals(3, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppTest.settle(500);
        assertEquals(1, store.where("userCups", "userId", "10001").size());
        // A medal added leaves RESULT_FIRST_USER as the list screen's result code.
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(medals).getResultCode());
    }

    @Test
    public void shoeAddedFromTheCatalogue() {
        Activity shoes = open(ShoeManageActivity.class, new Intent());
        ViewPager2 pages = shoes.findViewById(R.id.vp2_shoe_manage);
        // The catalogue is on the second page; switching without animation and then settling lets
        // it bind its list.
        pages.setCurrentItem(1, false);
        AppTest.settle(500);
        RecyclerView catalogue = shoes.findViewById(R.id.rv_shoe_manage_add);
        assertEquals(3, catalogue.getAdapter().getItemCount());
        // Counted first because seeded data may already bind shoes to this user, and the add must
        // raise the count by exactly one.
        int before = store.where("shoeBindings", "userId", "10001").size();
        View add = catalogue.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_shoemanage_addlist_addshoe);
        add.performClick();
        AppTest.settle(500);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, store.where("shoeBindings", "userId", "10001").size());
    }

    @Test
    public void shoeWearOfFourHundredKilometres() {
        Activity shoe = open(ShoeDetailActivity.class, new Intent().putExtra("shoeId", "611"));
        assertEquals("缓震训练跑鞋", text(shoe, R.id.tv_shoe_detail_shoename));
        // The used distance is only checked to contain 125.
        assertTrue(text(shoe, R.id.tv_shoe_detail_used_distance).contains("125"));
    }

    @Test
    public void walletBalanceAndBills() {
        Activity wallet = open(WalletActivity.class, new Intent());
        // The balance is shown with two decimals: 58.5 in the store reads 58.50.
        assertEquals("58.50", text(wallet, R.id.tv_balance));
        Activity bills = open(RechargeListActivity.class, new Intent());
        assertEquals(2, rows(bills, R.id.rv_recharge_list));
    }

    @Test
    public void rechargeByAlipayIsLeftUnpaid() {
        Activity recharge = open(RechargeActivity.class, new Intent());
        // Without the agreement ticked, the button only shows a warning toast.
        recharge.findViewById(R.id.tv_recharge_button).performClick();
        assertEquals("请阅读并同意" + recharge.getString(R.string.app_name) + "钱包充值协议", ShadowToast.getTextOfLatestToast());
        ((RadioButton) recharge.findViewById(R.id.radioButton_recharge_agreement)).setChecked(true);
        ((EditText) recharge.findViewById(R.id.et_recharge_amount)).setText("20");
        recharge.findViewById(R.id.cl_recharge_type_alipay).performClick();
        AppTest.clickAgain(recharge.findViewById(R.id.tv_recharge_button));
        AppTest.settle(1000);
        // The Alipay payment reports failure; the order it created stays unpaid and the wallet
        // keeps 58.5.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        JsonObject order = store.find("walletOrders", "userId", "10001");
        assertEquals("unpaid", Store.str(order, "tradeStatus"));
        assertEquals(58.5, store.find("wallets", "userId", "10001").get("amount").getAsDouble(), 0.001);
    }

    @Test
    public void withdrawToAlipayWithTheSmsCode() {
        Activity out = open(WithdrawalsActivity.class, new Intent().putExtra("balance", "58.50"));
        // An empty amount is rejected before anything else.
        out.findViewById(R.id.tv_withdrawals_btn).performClick();
        assertEquals("请输入正确的提现金额", ShadowToast.getTextOfLatestToast());
        ((EditText) out.findViewById(R.id.et_input_amount)).setText("20");
        AppTest.settle(500);
        // After settling, the actual amount follows the typed 20, formatted with two decimals.
        assertEquals("￥20.00", text(out, R.id.tv_actual_amount));
        ((EditText) out.findViewById(R.id.et_name)).setText("张三");
        ((EditText) out.findViewById(R.id.et_account)).setText("runner@example.com");
        // the code is sent by the server, which checks it with the request: a wrong one pays nothing
        java.io.ByteArrayOutputStream log = new java.io.ByteArrayOutputStream();
        java.io.PrintStream console = System.out;
        // The server prints the captcha to standard output, so output is captured while the code
        // is requested and restored in finally.
        System.setOut(new java.io.PrintStream(log, true));
        try {
            out.findViewById(R.id.tv_get_verification_code).performClick();
            AppTest.settle(500);
        } finally {
            System.setOut(console);
        }
        // (?s) lets .* span lines, so the whole log collapses to the digits after the phone
        // 13800000001. The wrong code below always differs from it: 000001 if the real code is
        // 000000, otherwise 000000.
        String code = log.toString().replaceAll("(?s).*captcha for 13800000001: (\\d+).*", "$1");
        ((EditText) out.findViewById(R.id.et_verification_code)).setText("000000".equals(code) ? "000001" : "000000");
        AppTest.clickAgain(out.findViewById(R.id.tv_withdrawals_btn));
        AppTest.settle(500);
        assertEquals("提取失败！验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(58.5, store.find("wallets", "userId", "10001").get("amount").getAsDouble(), 0.001);
        ((EditText) out.findViewById(R.id.et_verification_code)).setText(code);
        AppTest.clickAgain(out.findViewById(R.id.tv_withdrawals_btn));
        AppTest.settle(500);
        // The right code pays out: 58.5 minus 20 leaves 38.5, and the success layout is shown.
        assertEquals(38.5, store.find("wallets", "userId", "10001").get("amount").getAsDouble(), 0.001);
        assertEquals(View.VISIBLE, out.findViewById(R.id.rl_success_layout).getVisibility());
    }

    // Nothing in the tree starts it
    @Test
    public void favouriteNewsOpensTheArticle() {
        JsonObject favourite = new JsonObject();
        favourite.addProperty("userId", "10001");
        favourite.addProperty("newsId", "777");
        favourite.addProperty("newsName", "冬季跑步指南");
        store.insert("newsFavorites", favourite);
        // declared (opening it below would add it to the package manager if not)
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(
                new Intent(RuntimeEnvironment.getApplication(), MyCollection.class), 0));
        Activity favourites = open(MyCollection.class, new Intent());
        RecyclerView list = favourites.findViewById(R.id.rv_my_collection_list);
        assertEquals(1, list.getAdapter().getItemCount());
        // Tapping the favourite starts NewsActivity with the news id 777 under ID_KEY.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent news = shadowOf(favourites).getNextStartedActivity();
        assertEquals(com.velmerio.keeprunning.aboveFind.NewsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("777", news.getStringExtra(AppConfig.ID_KEY));
    }

    // Nothing in the tree starts it
    @Test
    public void racePrizeMoneyOfMeAndTheOthers() {
        Activity prize = open(RedBaoDetailActivity.class, new Intent().putExtra("action", "RunContest").putExtra("id", "9701"));
        assertEquals("来自周末环湖跑", text(prize, R.id.tv_redbao_title));
        assertEquals("0.00", text(prize, R.id.tv_redbao_mine_money));
        assertEquals(2, rows(prize, R.id.rv_redbao_detail_list));
    }

    @Test
    public void myEventsListed() {
        Activity events = open(MineEventsActivity.class, new Intent().putExtra(AppConfig.ACTION_KEY, "MyActivityList"));
        assertEquals(1, rows(events, R.id.rv_mine_events_list));
    }

    @Test
    public void withdrawAmountTypedFromTheDecimalPoint() {
        Activity out = open(WithdrawalsActivity.class, new Intent().putExtra("balance", "58.50"));
        EditText amount = out.findViewById(R.id.et_input_amount);
        // '.' then '5' leaves '.5' in the field, which the screen reads as 0.5 and shows as ￥0.50.
        amount.setText(".");
        AppTest.settle(500);
        amount.append("5");
        AppTest.settle(500);
        assertEquals("￥0.50", text(out, R.id.tv_actual_amount));
    }

    // A result saved with only the certificate picture is stored as "url," (AddHonourActivity).
    @Test
    public void raceResultWithOnlyTheCertificateListed() {
        JsonObject cup = store.find("raceCups", "id", "401");
        // Both file fields end in a comma with nothing after it, and the list must still show its
        // single row.
        cup.addProperty("raceFile", "/upload/image/c401.jpg,");
        cup.addProperty("smallFile", "/upload/image/c401_small.jpg,");
        Activity honours = open(MineHonourActivity.class, new Intent());
        assertEquals(1, rows(honours, R.id.rl_honour_list));
    }
}
