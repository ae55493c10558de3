/*
 * Shows a web page chosen by an action type and id passed in the launching Intent, using the
 * WebView supplied by BaseWebViewActivity. onCreate reads the extras, builds a query-string suffix
 * from the shared base parameters and then calls initData. initData maps the action type to a page
 * title and a URL, which may be a bundled asset, a server page built on ServerUrl.BASE_URL with
 * the current user id, or an external authorization page, and loads it. The title-bar submit
 * button reads send or share depending on whether the launcher was ChatActivity. submit receives a
 * JSON description of the page and either returns it to the chat screen as an activity result
 * after a confirmation dialog, or hands it to ShareSDKUtils.
 */
package com.velmerio.keeprunning.aboveFind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.framework.BaseWebViewActivity;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.ShareSDKUtils;
import com.velmerio.keeprunning.utils.Utils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsActivity extends BaseWebViewActivity {
    /**
     * Log tag, resolved at runtime to the simple name of the running class.
     */
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Kept so that dialog inflation and sizing in submit use this activity as their Context.
     */
    private Context mContext = this;
    /**
     * Held in a field because the confirm and cancel listeners are created before the dialog is
     * built, and they dismiss it through this reference once it exists.
     */
    private AlertDialog sendDialog;
    /**
     * The action type selects the page in initData; the action id is the page-specific identifier
     * and, for some types, the path or the whole URL itself.
     */
    private String action_type, action_id;
    /**
     * The value "ChatActivity" switches both the submit label and submit's behaviour from sharing
     * to sending a result back.
     */
    private String from;
    /**
     * Starts empty and gains one "&key=value" pair per base parameter in onCreate, so once filled
     * it always begins with "&".
     */
    private String baseParameter = "";

    /**
     * Appended as shareUserId only when non-null, in the online race cases and the default case.
     */
    private String sourceUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Any extra that was not supplied leaves its field null.
        from = intent.getStringExtra("From");
        action_type = intent.getStringExtra(AppConfig.ACTION_KEY);
        action_id = intent.getStringExtra(AppConfig.ID_KEY);
        sourceUserId = intent.getStringExtra("SourceUserId");

        LogUtils.d(TAG, "onCreate--action_type:" + action_type + "--action_id:" + action_id + "--sourceUserId:" + sourceUserId);

        // The null check comes first, so a missing From extra falls through to the share label.
        if (from != null && from.equals("ChatActivity")) {
            setSubmitTitle("发送");
        } else {
            setSubmitTitle("分享");
        }
        isShowTitle(true);
        isShowSubmit(true);

        Map<String, String> map = Utils.getBaseParams();
        // For the friend insight view the friend's id joins the same map and so ends up in
        // baseParameter.
        if ("AllInsight_Friend".equals(action_type)) {
            map.put("friendId", action_id);
        }
        // Each entry is appended as "&key=value" in the map's iteration order; for example,
        // entries userId=42 and lang=zh give "&userId=42&lang=zh", ready to follow a URL that
        // already carries a query parameter.
        Set set=map.entrySet();
        Iterator entryIterator = set.iterator();
        while (entryIterator.hasNext()) {
            Map.Entry mapentry = (Map.Entry)entryIterator.next();
            String key = (String) mapentry.getKey();
            String value = (String) mapentry.getValue();
            baseParameter += "&" + key + "=" + value;
        }

        // Must run after baseParameter is built, because several cases in initData append it to
        // their URLs.
        initData();
    }

    protected void initData() {
        String html_url;
        String pageTitle;
        // Every case assigns both pageTitle and html_url before its break, so both are definitely
        // set when the switch ends.
        switch (action_type) {
            // The legal documents come from asset files bundled with the app rather than from the
            // server.
            case "ServiceAgreement":
                pageTitle = "用户协议";
                html_url = "file:///android_asset/ServiceAgreement.html";
                break;
            case "PrivacyPolicy":
                pageTitle = "隐私政策";
                html_url = "file:///android_asset/PrivacyPolicy.html";
                break;
            case "RechargeAgreement":
                pageTitle = getResources().getString(R.string.recharge_detail_title);
                html_url = "file:///android_asset/RechargeAgreement.html";
                break;
            case "contestCreation":
                pageTitle = "线上赛事";
                html_url = ServerUrl.BASE_URL + "/page/contestRaceOnlineCreate?userId=" + AppConfig.USER_ID +"&orgId=" + action_id;
                break;
            case "News":
                pageTitle = "新闻详情";
                html_url = ServerUrl.BASE_URL + "/page/newsDetail?id=" + action_id + "&userId=" + AppConfig.USER_ID;
                break;
            case "WeeklyReport":
                pageTitle = "周报月报年报";
                html_url = ServerUrl.BASE_URL + "/page/report?userId=" + AppConfig.USER_ID;
                break;
            // "Ability", "Best" and "Pace" produce the same pages whether they arrive directly as
            // the action type or as the action id under "Insights".
            case "Ability":
                pageTitle = "个人跑力";
                html_url = ServerUrl.BASE_URL + "/page/seeInto?type=runPersonal" + baseParameter;
                break;
            case "Best":
                pageTitle = "最好成绩";
                html_url = ServerUrl.BASE_URL + "/page/seeInto?type=bestResult" + baseParameter;
                break;
            case "Pace":
                pageTitle = "配速建议";
                html_url = ServerUrl.BASE_URL + "/page/seeInto?type=paceSection" + baseParameter;
                break;
            case "AllInsight_Friend":
                pageTitle = "跑力洞察";
                html_url = ServerUrl.BASE_URL + "/page/seeInto?" + baseParameter;
                break;
            case "Insights":
                // Set to empty strings first so that an action id matching none of the inner cases
                // still leaves both defined; the WebView is then handed an empty URL.
                html_url = "";
                pageTitle = "";
                // For this type the kind of insight is carried in the action id instead of the
                // action type.
                switch (action_id) {
                    case "Ability":
                        pageTitle = "个人跑力";
                        html_url = ServerUrl.BASE_URL + "/page/seeInto?type=runPersonal" + baseParameter;
                        break;
                    case "Best":
                        pageTitle = "最好成绩";
                        html_url = ServerUrl.BASE_URL + "/page/seeInto?type=bestResult" + baseParameter;
                        break;
                    case "Pace":
                        pageTitle = "配速建议";
                        html_url = ServerUrl.BASE_URL + "/page/seeInto?type=paceSection" + baseParameter;
                        break;
                    case "All":
                        pageTitle = "跑力洞察";
                        html_url = ServerUrl.BASE_URL + "/page/seeInto?" + baseParameter;
                        break;
                }
                break;
            // Device bindings open an account authorization page; several of them place the user
            // id in the state parameter alongside a redirect to the app's server.
            case "GarminBinding":
                pageTitle = "佳明绑定";
                html_url = ServerUrl.BASE_URL + "/garmin/requestToken?userId=" + AppConfig.USER_ID;
                break;
            case "SuuntoBinding":
                pageTitle = "颂拓绑定";
                html_url = "https://cloudapi-oauth.suunto.cn/oauth/authorize?response_type=code&client_id=YOUR_SUUNTO_CLIENT_ID&redirect_uri=http://www.sportsapp.example/";
                break;
            case "CorosBinding":
                pageTitle = "高驰绑定";
                html_url = "https://open.coros.com/oauth2/authorize?client_id=YOUR_COROS_CLIENT_ID&redirect_uri=https://app.sportsapp.example/v5/userDevice/bindCoros&state=" + AppConfig.USER_ID +"&response_type=code";
                break;
            case "PolarBinding":
                pageTitle = "Polar绑定";
                html_url = "https://flow.polar.com/oauth2/authorization?response_type=code&client_id=YOUR_POLAR_CLIENT_ID";
                break;
            case "HuaWeiBinding"://华为在线授权页
                pageTitle = "华为绑定";
                html_url = "https://oauth-login.cloud.huawei.com/oauth2/v3/authorize?response_type=code&access_type=offline&state=" + AppConfig.USER_ID +"&client_id=YOUR_HUAWEI_CLIENT_ID&redirect_uri=https://app.sportsapp.example/v5/userDevice/bindHealthKit&scope=openid+https://www.huawei.com/healthkit/heightweight.read%20https://www.huawei.com/healthkit/sleep.read%20https://www.huawei.com/healthkit/heartrate.read%20https://www.huawei.com/healthkit/step.read%20https://www.huawei.com/healthkit/distance.read%20https://www.huawei.com/healthkit/speed.read%20https://www.huawei.com/healthkit/activity.read%20https://www.huawei.com/healthkit/activityrecord.read%20https://www.huawei.com/healthkit/location.read";
                break;
            case "Knowledge":
                pageTitle = getResources().getString(R.string.ads_life);
                // Uses its own fixed host rather than ServerUrl.BASE_URL.
                html_url = "http://search.sportsapp.example/app/page/hpDetail?knowledgeVersionedId=" + action_id + "&userId=" + AppConfig.USER_ID;
                break;
            case "HuaWeiBindingOpenPrivacy":
                // The entire URL is taken from the launching Intent instead of being built here.
                html_url = getIntent().getStringExtra("HealthkitPrivacyHtml");
                pageTitle = "华为绑定";
                break;
            case "Wallet":
                pageTitle = "钱包";
                html_url = ServerUrl.BASE_URL + "/page/wallet?userId=" + AppConfig.USER_ID + "&page=wallet";
                break;
            case "HpStudioList":
                pageTitle = "工作室列表";
                // Studio, tag, wallet, dashboard, proposal and similar types reuse the generic
                // action endpoint of the default case, but with a fixed title and no shareUserId.
                html_url = ServerUrl.BASE_URL + "/action/?action=" + action_type + "&id=" + action_id + "&userId=" + AppConfig.USER_ID;
                break;
            case "HpStudioDetail":
                pageTitle = "工作室";
                html_url = ServerUrl.BASE_URL + "/action/?action=" + action_type + "&id=" + action_id + "&userId=" + AppConfig.USER_ID;
                break;
            case "RankList":
                pageTitle = "好友排行";
                html_url = ServerUrl.BASE_URL + "/page/rankList?userId=" + AppConfig.USER_ID;
                break;
            case "TagList":
                pageTitle = "常见问题";
                html_url = ServerUrl.BASE_URL + "/action/?action=" + action_type + "&id=" + action_id + "&userId=" + AppConfig.USER_ID;
                break;
            case "GroupWallet":
                pageTitle = "组织钱包";
                html_url = ServerUrl.BASE_URL + "/action/?action=" + action_type + "&id=" + action_id + "&userId=" + AppConfig.USER_ID;
                break;
            case "ExternalLink":
                pageTitle = "外部链接";
                // The action id is loaded unchanged as the complete URL.
                html_url = action_id;
                break;
            case "OPEN_WEB":
                pageTitle = getResources().getString(R.string.ads_life);
                // An id such as "/page/abc" is treated as a server path and becomes BASE_URL plus
                // "/page/abc"; one starting with "http" is used as given.
                if (!action_id.startsWith("http")) {//外部链接无前缀
                    html_url = ServerUrl.BASE_URL + action_id;
                } else {
                    html_url = action_id;
                }
                break;
            case "CouponList":
                pageTitle = "卡券";
                html_url = ServerUrl.BASE_URL + "/page/wallet?userId=" + AppConfig.USER_ID + "&page=tickets";
                break;
            case "OrgRunDashboard":
                pageTitle = "统计";
                html_url = ServerUrl.BASE_URL + "/action/?action=" + action_type + "&id=" + action_id + "&userId=" + AppConfig.USER_ID;
                break;
            case "OrgBulletin":
                pageTitle = "公告";
                html_url = ServerUrl.BASE_URL + "/page/intro4Group?id=" + action_id + "&userId=" + AppConfig.USER_ID;
                break;
            case "OrganizationPointShop":
                pageTitle = "积分商城";
                html_url = ServerUrl.BASE_URL + "/page/pointStore?userId=" + AppConfig.USER_ID + "&groupId="+ action_id;
                break;
            case "PointShop":
                pageTitle = "积分";
                html_url = ServerUrl.BASE_URL + "/page/wallet?userId=" + AppConfig.USER_ID + "&page=integral";
                break;
            case "Contest":
                String type = getIntent().getStringExtra("Param");
                // A missing, empty or literal "null" value all collapse to empty, so the URL then
                // ends with "&participantId=" and no value.
                if (type == null || type.equals("") || type.equals("null")) {
                    type = "";
                }
                pageTitle = "线上赛事";
                html_url = ServerUrl.BASE_URL + "/page/contest?userId=" + AppConfig.USER_ID + "&id=" + action_id + "&participantId=" + type;
                break;
            case "GameList":
                pageTitle = "赛事列表";
                html_url = ServerUrl.BASE_URL + "/page/raceList?" + baseParameter;
                break;
            case "Tournament":
                pageTitle = "报名信息";
                html_url = ServerUrl.BASE_URL + "/page/signInfo?userId=" + AppConfig.USER_ID;
                break;
            case "CreateEvents":
                String contestType = getIntent().getStringExtra("Param");
                // Codes "5", "7" and "8" pick a specific title and any other code uses the generic
                // string resource; in every case the code itself is passed in the query.
                if (contestType.equals("5")) {
                    pageTitle = "周跑";
                } else if (contestType.equals("7")) {
                    pageTitle = "月跑";
                } else if (contestType.equals("8")) {
                    pageTitle = "约定跑";
                } else {
                    pageTitle = getResources().getString(R.string.ads_life);
                }
                html_url = ServerUrl.BASE_URL + "/page/createEvents?userId=" + AppConfig.USER_ID + "&contestType=" + contestType +"&orgId=" + action_id;
                break;
            case "ShoeDetailWeb":
                pageTitle = "跑鞋详情";
                html_url = ServerUrl.BASE_URL + "/page/shoesDetail?userId=" + AppConfig.USER_ID + "&id=" + action_id;
                break;
            case "Proposal":
                pageTitle = "我的申请";
                html_url = ServerUrl.BASE_URL + "/action/?action=" + action_type + "&id=" + action_id + "&userId=" + AppConfig.USER_ID;
                break;
            case "OnlineGameCreation":
                pageTitle = "线上赛事";
                html_url = ServerUrl.BASE_URL + "/page/raceOnlineCreate?userId=" + AppConfig.USER_ID;
                break;
            // Both types open the same online race page; shareUserId is added only when the
            // launcher supplied SourceUserId.
            case "OnlineGameDetail":
            case "RaceOnlineOutside":
                pageTitle = "线上赛事";
                html_url = ServerUrl.BASE_URL + "/page/raceOnline?userId=" + AppConfig.USER_ID + "&id=" + action_id;
                if (sourceUserId != null)
                    html_url += "&shareUserId=" + sourceUserId;
                break;
            case "Menstrual":
                pageTitle = "生理周期";
                html_url = ServerUrl.BASE_URL + "/action/?action=" + action_type + "&id=" + action_id + "&userId=" + AppConfig.USER_ID;
                break;
            case "PersonalIntroduction":
                pageTitle = "个人简介";
                // The action id is a path that is joined directly onto the server base.
                html_url = ServerUrl.BASE_URL + action_id;
                break;
            case "Bookmark":
                pageTitle = "我的收藏";
                html_url = ServerUrl.BASE_URL + "/action/?action=" + action_type + "&id=" + action_id + "&userId=" + AppConfig.USER_ID;
                break;
            case "SmallTool":
                pageTitle = "小工具";
                html_url = ServerUrl.BASE_URL + "/page/tools/1?keyword=app&action=SmallTool&id=" + action_id;
                break;
            case "TEST_LOCALE_STORAGE":
                pageTitle = "测试WebView本地存储";
                html_url = "http://192.168.50.219:2245/";
                break;
            case "my_activities":
                pageTitle = "我的活动";
                html_url = ServerUrl.BASE_URL + "/page/ypddDetail?id=" + action_id + "&userId=" + AppConfig.USER_ID;
                break;
            case "SleepMode":
                pageTitle = "睡眠记录";
                html_url = ServerUrl.BASE_URL + "/action/?action=" + action_type + "&id=" + action_id + "&userId=" + AppConfig.USER_ID;
                break;
            // Any action type not listed falls back to the generic action endpoint, passing the
            // type and id through so the server decides which page to render.
            default:
                pageTitle = getResources().getString(R.string.ads_life);
                html_url = ServerUrl.BASE_URL + "/action/?action=" + action_type + "&id=" + action_id + "&userId=" + AppConfig.USER_ID;
                if (sourceUserId != null)
                    html_url += "&shareUserId=" + sourceUserId;
                break;
        }
        // The title is set before loading so it shows while the page is still fetching.
        setTitle(pageTitle);
        LogUtils.d(TAG, "initData--html_url:" + html_url);
        // mWebView is the WebView provided by BaseWebViewActivity.
        mWebView.loadUrl(html_url);
    }

    @Override
    protected void submit(String data) {
        LogUtils.d(TAG, "submit--params:" + data);
        String action, id, image, title, detail;
        try {
            JSONObject jsonObject = new JSONObject(data);
            // A missing action key defaults to "Knowledge"; other missing keys come back from
            // optString as empty strings, so the values sent or shared are never null.
            action = jsonObject.optString("action", "Knowledge");
            id = jsonObject.optString("id");
            image = jsonObject.optString("image");
            title = jsonObject.optString("title");
            detail = jsonObject.optString("detail");
            if (from != null && from.equals("ChatActivity")) {
                View dialogView = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_normal, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.MyDialog);
                // Back presses and taps outside cannot dismiss the dialog, so only the two buttons
                // close it.
                builder.setCancelable(false);
                builder.setView(dialogView);
                TextView confirm = dialogView.findViewById(R.id.tv_dialog_normal_confirm);
                TextView cancel = dialogView.findViewById(R.id.tv_dialog_normal_cancel);
                TextView msg = dialogView.findViewById(R.id.tv_dialog_normal_title);
                msg.setText("是否发送给好友?");

                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendDialog.dismiss();
                        // The page data is returned to the chat screen under these extra names,
                        // and finish closes this page so the caller receives RESULT_OK.
                        Intent intent = new Intent();
                        intent.putExtra("Action", action);
                        intent.putExtra("ActionId", id);
                        intent.putExtra("FileName", title);
                        intent.putExtra("detail", detail);
                        intent.putExtra("portraitUrl", image);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendDialog.dismiss();
                    }
                });
                sendDialog = builder.create();
                sendDialog.show();
                // The dialog is sized to two thirds of the screen width, with the multiplication
                // done before the integer division; for example, 1080 px gives 2160 / 3 = 720 px.
                int screenWidth = Utils.getDisplayWidth(mContext);
                sendDialog.getWindow().setGravity(Gravity.CENTER);
                sendDialog.getWindow().setLayout(screenWidth * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                // When not launched from the chat screen, the same fields go to the share helper
                // along with request code 999.
                ShareSDKUtils.share(this, action, id, title, detail, image, 999);
            }
        } catch (JSONException e) {
            // Malformed JSON only prints a stack trace; neither the dialog nor sharing happens.
            e.printStackTrace();
        }
    }

}
