/*
 * Runs the launch screen: plays an entrance animation, gates first use behind a privacy-consent
 * dialog, asks the server for the latest app version, then routes the user to the home, login or
 * authorized-login screen. Control flows onCreate → setupSplashScene → checkedPrivacyPolicyAgreed
 * → checkLatestVersion → checkUpdateApp → initData, and initData may detour through queryKey
 * before executeJump. Intent data, deep-link query parameters and server lookups are collected
 * into the action_type, action_id, sourceUserId and upload_fitfile_uri fields, which the jump
 * methods forward as extras. Version results, login state and the device machine code are written
 * into the static AppConfig and ServerUrl fields, which later screens read.
 */
package com.velmerio.keeprunning.activity;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveFind.NewsActivity;
import com.velmerio.keeprunning.aboveMessage.ChatActivity;
import com.velmerio.keeprunning.aboveMine.AuthorizedLoginActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.app.application.VelmerioApplication;
import com.velmerio.keeprunning.framework.BasePermissionActivity;
import com.velmerio.keeprunning.im.HpIm;
import com.velmerio.keeprunning.jetpack.database.entity.WearSetting;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.utils.ActionSolveUtils;
import com.velmerio.keeprunning.utils.Analytics;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.SPUtils;
import com.velmerio.keeprunning.utils.UpdateAppUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.velmerio.keeprunning.utils.VersionUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry activity whose every path ends in executeJump, except a forced update or a refused privacy
 * policy; the jump then waits until the entrance animation has had MIN_SPLASH_DURATION_MS to play.
 */
public class SplashActivity extends BasePermissionActivity {

    private final String TAG = "SplashActivity";

    /**
     * The activity itself as a Context, used inside anonymous listeners where plain "this" would
     * refer to the listener.
     */
    private final Context mContext = SplashActivity.this;

    /**
     * Minimum time the splash stays up, measured from splashSceneStartMs; the last stroke starts
     * at 150 + 5 * 70 = 500 ms and ends at 1120 ms, so it finishes well inside this window.
     */
    private static final long MIN_SPLASH_DURATION_MS = 1600L;
    private static final int[] SPLASH_STROKE_IDS = {
            R.id.iv_splash_stroke_0, R.id.iv_splash_stroke_1, R.id.iv_splash_stroke_2,
            R.id.iv_splash_stroke_3, R.id.iv_splash_stroke_4, R.id.iv_splash_stroke_5
    };
    /**
     * Launch rank for each entry of SPLASH_STROKE_IDS at the same index, for example
     * iv_splash_stroke_4 has rank 0 and starts first, and iv_splash_stroke_3 has rank 5 and starts
     * last; the two arrays must stay the same length.
     */
    private static final int[] SPLASH_STROKE_ORDER = {1, 4, 5, 2, 0, 3};
    /**
     * Elapsed-realtime stamp taken once the scene is built; executeJump subtracts it from the
     * current time to find how long the splash has been visible.
     */
    private long splashSceneStartMs;
    /**
     * Kept so onDestroy can cancel these infinitely repeating animators.
     */
    private ObjectAnimator speedLineSweep1;
    private ObjectAnimator speedLineSweep2;
    /**
     * Stays empty if the package name lookup fails, and is then sent to the server as an empty
     * appVersion.
     */
    private String versionName = "";
    /**
     * Empty by default; filled from deep-link query parameters, a queryKey lookup or the
     * Action_Type extra, and forwarded to the next screen.
     */
    private String action_type = "";
    private String action_id = "";
    /**
     * Null unless an ACTION_VIEW intent carries data that matches neither share scheme; the data
     * string is then kept as a file URI to upload.
     */
    private String upload_fitfile_uri;
    /**
     * Empty by default, so the equals("") checks in the jump methods never see null; only queryKey
     * fills it.
     */
    private String sourceUserId = "";
    /**
     * Set by the first executeJump call; any later call returns at once, so the next screen is
     * started only once.
     */
    private boolean jumpScheduled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class finishes a launcher start that is not the task root; nothing is set up then.
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.activity_splash);

        // Must run before the consent check, because that check can reach executeJump, which
        // relies on splashSceneStartMs being set.
        setupSplashScene();
        checkedPrivacyPolicyAgreed();
    }

    @Override
    protected void onDestroy() {
        // Both sweeps repeat forever, so they are stopped here rather than left running on views
        // that are being torn down.
        if (speedLineSweep1 != null) {
            speedLineSweep1.cancel();
        }
        if (speedLineSweep2 != null) {
            speedLineSweep2.cancel();
        }
        super.onDestroy();
    }

    /**
     * Builds the title and starts the stroke and speed-line animations; it only starts work on the
     * UI thread and never blocks the launch flow.
     */
    private void setupSplashScene() {
        applySplashSystemBars();

        TextView tvSplashTitle = findViewById(R.id.tv_splash_title);
        SpannableStringBuilder titleBuilder = new SpannableStringBuilder();
        titleBuilder.append(getString(R.string.splash_title_prefix));
        // Records where the dot text starts so the color span covers exactly the dot and not the
        // prefix or the suffix appended after it.
        int markStart = titleBuilder.length();
        titleBuilder.append(getString(R.string.splash_title_dot));
        titleBuilder.setSpan(
                new ForegroundColorSpan(getColor(R.color.splash_mark)),
                markStart,
                titleBuilder.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        );
        titleBuilder.append(getString(R.string.splash_title_suffix));
        tvSplashTitle.setText(titleBuilder);

        /* 6 条跑道从斜后方沿直线拖入，减速落到终点位置。
         * PathInterpolator(0.24, 0.9, 0.32, 1) 等价于 CSS cubic-bezier(.24,.9,.32,1)，快起缓停。 */
        PathInterpolator enter = new PathInterpolator(0.24f, 0.9f, 0.32f, 1f);
        // Start offset converted to pixels, 60 dp left and 92 dp down, so on a density-3 screen
        // each stroke starts 180 px left and 276 px below its place.
        float enterX = -dp(60f);
        float enterY = dp(92f);
        // Each stroke is hidden and offset first, then animated back to its layout position; delay
        // is 150 + rank * 70 ms, giving 150, 220, 290, 360, 430, 500 ms for ranks 0 to 5.
        for (int i = 0; i < SPLASH_STROKE_IDS.length; i++) {
            View stroke = findViewById(SPLASH_STROKE_IDS[i]);
            stroke.setAlpha(0f);
            stroke.setTranslationX(enterX);
            stroke.setTranslationY(enterY);
            stroke.animate()
                    .alpha(1f)
                    .translationX(0f)
                    .translationY(0f)
                    .setDuration(620)
                    .setStartDelay(150 + SPLASH_STROKE_ORDER[i] * 70L)
                    .setInterpolator(enter)
                    .start();
        }

        /* 两条速度线各自循环扫过，错峰启动避免同步 */
        speedLineSweep1 = startSpeedLineSweep(findViewById(R.id.v_splash_speed_line_1), 1600, 750);
        // Same 1600 ms period as the first line but started 800 ms later, so the second line
        // sweeps in half a period behind the first.
        speedLineSweep2 = startSpeedLineSweep(findViewById(R.id.v_splash_speed_line_2), 1600, 1550);

        // Stamped after the animations are queued, so the minimum display time counts from when
        // the scene starts.
        splashSceneStartMs = SystemClock.elapsedRealtime();
    }

    /**
     * Makes the navigation bar opaque in the splash background color and switches both bars to
     * dark icons for a light background.
     */
    private void applySplashSystemBars() {
        Window window = getWindow();
        // Translucent navigation has to be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, or
        // setNavigationBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(getColor(R.color.splash_bg));

        View decor = window.getDecorView();
        // ORs into the current flags so the two light-bar flags are added without dropping flags
        // already set on the decor view.
        int flags = decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        decor.setSystemUiVisibility(flags);
    }

    /**
     * Builds and starts an endlessly repeating sweep that moves the view 560 dp to the right while
     * fading it; the caller keeps the returned animator so it can be cancelled.
     */
    private ObjectAnimator startSpeedLineSweep(View line, long duration, long startDelay) {
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(
                line,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f, dp(560f)),
                PropertyValuesHolder.ofKeyframe(
                        View.ALPHA,
                        Keyframe.ofFloat(0f, 0f),
                        Keyframe.ofFloat(0.22f, 0.5f),
                        Keyframe.ofFloat(0.78f, 0.5f),
                        Keyframe.ofFloat(1f, 0f)
                )
        );
        anim.setDuration(duration);
        anim.setStartDelay(startDelay);
        // Linear timing keeps the sweep speed constant, matching the alpha keyframes, which are
        // spaced in time fractions.
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(ObjectAnimator.INFINITE);
        anim.start();
        return anim;
    }

    /**
     * Converts dp to pixels with the screen density, for example 60 dp at density 2.75 gives 165
     * px; it goes through the overridden getResources, so each call also reapplies the default
     * configuration.
     */
    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /**
     *
     * 获取本地隐私协议同意情况
     */
    private void checkedPrivacyPolicyAgreed() {
        // A missing preference reads as false, so a first launch always shows the consent dialog;
        // with consent stored, the version check starts right away.
        Boolean isAgreePrivacy = (Boolean) SPUtils.get(this, "sp_isAgreePrivacy", false);
        LogUtils.i(TAG, "checkedPrivacyPolicyAgreed isAgreePrivacy:" + isAgreePrivacy);
        if (null != isAgreePrivacy && isAgreePrivacy) {
            checkLatestVersion();
        } else {
            showPrivacyPolicySettingDialog();
        }
    }


    private void showPrivacyPolicySettingDialog() {
        // Inflated with a null parent because the dialog supplies its own container through
        // setView.
        View privacyPolicyView = LayoutInflater.from(mContext).inflate(R.layout.dialog_privacy_policy_setting, null);
        TextView tvSettingDetail = (TextView) privacyPolicyView.findViewById(R.id.tv_setting_detail);
        TextView tvAgree = (TextView) privacyPolicyView.findViewById(R.id.tv_agree);
        TextView tvRefuse = (TextView) privacyPolicyView.findViewById(R.id.tv_refuse);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("我们非常重视您的个人信息和隐私保护，为了更好的保障您的个人权益，在您使用前，请务必阅读我们的《用户协议》和《隐私政策》。");
        // The offsets are hard-coded character positions into the sentence above: 46 to 52 is
        // "《用户协议》" and 53 to 59 is "《隐私政策》", so any change to the wording must move these indices
        // too.
        builder.setSpan(new ForegroundColorSpan(getColor(R.color.mainColor)), 46, 52, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getColor(R.color.mainColor)), 53, 59, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Opens the in-app page for the service agreement; NewsActivity picks the page from the
        // ACTION_KEY extra value.
        ClickableSpan clickableSpanServiceAgreement = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //启动页面--服务协议
                Intent newsIntent = new Intent(mContext, NewsActivity.class);
                newsIntent.putExtra(AppConfig.ACTION_KEY, "ServiceAgreement");
                startActivity(newsIntent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false); //不显示下划线
            }
        };
        ClickableSpan clickableSpanPrivacyPolicy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //启动页面--隐私政策
                Intent newsIntent = new Intent(mContext, NewsActivity.class);
                newsIntent.putExtra(AppConfig.ACTION_KEY, "PrivacyPolicy");
                startActivity(newsIntent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false); //不显示下划线
            }
        };
        // The clickable spans reuse the same ranges as the color spans, so the tappable text is
        // exactly the highlighted text.
        builder.setSpan(clickableSpanServiceAgreement, 46, 52, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(clickableSpanPrivacyPolicy, 53, 59, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvSettingDetail.setText(builder);
        tvSettingDetail.setMovementMethod(LinkMovementMethod.getInstance()); //一定要这样设置才能点击
        tvSettingDetail.setHighlightColor(Color.TRANSPARENT); //修改颜色

        // Not cancelable, so back presses and outside taps cannot dismiss it; the only ways out
        // are the agree and refuse buttons.
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext, R.style.MyDialog);
        mBuilder.setView(privacyPolicyView);
        mBuilder.setCancelable(false);
        AlertDialog settingDialog = mBuilder.create();

        settingDialog.show();
        // The window size is set after show(), when the dialog window exists, to 80% of screen
        // width, for example 864 px on a 1080 px wide display.
        int displayWidth = Utils.getDisplayWidth(mContext);
        settingDialog.getWindow().setGravity(Gravity.CENTER);
        settingDialog.getWindow().setLayout(displayWidth * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);

        tvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingDialog.dismiss();
                // Refusing dismisses the dialog and ends the process, so without consent the app
                // never reaches the version check or any later screen.
                System.exit(0);
            }
        });
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //保存用户的隐私政策选择情况
                SPUtils.put(mContext, "sp_isAgreePrivacy", true);
                //初始化数据
                VelmerioApplication.getInstance().initSDK();
                settingDialog.dismiss();
                // The consent flag is saved and the SDK is set up before continuing, so this path
                // joins the same version check a returning user takes.
                checkLatestVersion();
            }
        });
    }


    /**
     * 获取版本信息
     */
    private void checkLatestVersion() {
        // Posts the installed version to the server and hands a successful body to checkUpdateApp;
        // a failed response or an I/O error goes straight to initData, so the app still starts
        // when the server cannot be reached.
        try {
            versionName = VersionUtils.getVersionName();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        LogUtils.i(TAG, "BasePermissionActivity--checkLatestVersion:" + ServerUrl.BASE_URL);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("platform", "Android");
        requestParams.put("appVersion", versionName);
        LogUtils.d(TAG, "BasePermissionActivity--checkLatestVersion--requestParams:" + requestParams.toString());
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/appVersion/checkLatestVersion", requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "checkLatestVersion--response:" + response.toString());
                        if (response.isSuccessful()) {
                            checkUpdateApp(response.getResponseBody());
                        } else {
                            initData();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "checkLatestVersion--error:" + error.getMessage());
                initData();
            }
        });
    }

    /**
     * 检查更新
     */
    private void checkUpdateApp(String responseBody) {
        // Parses the version reply, sets the update state and overrides server base URLs; it calls
        // initData on every path except state 1, where it starts the updater and leaves the splash
        // in place.
        try {
            JSONObject  resultObject = new JSONObject(responseBody);
            if (resultObject.optBoolean("success")) {
                JSONObject resultObject1 = resultObject.optJSONObject("value");
                JSONObject appVersionObject = resultObject1 == null ? null : resultObject1.optJSONObject("appVersion");
                JSONObject appUrlObject = resultObject1 == null ? null : resultObject1.optJSONObject("appUrl");
                // A missing or empty appVersion object sets state 0 and skips the version fields.
                if (appVersionObject == null || appVersionObject.length() == 0) {
                    AppConfig.UPDATE_APP_STATE = 0; //最新版本
                } else {
                    String version = appVersionObject.optString("version");
                    String content = appVersionObject.optString("content");
                    String importance = appVersionObject.optString("importance");
                    AppConfig.APP_DOWNLOAD_URL = appVersionObject.optString("downloadUrl");
                    AppConfig.LATEST_VERSION = version;
                    AppConfig.VERSION_UPDATE_INFO = content;
                    // importance "1" maps to state 3, "2" to 2 and "3" to 1; any other value
                    // leaves UPDATE_APP_STATE at whatever it held before.
                    if ("1".equals(importance)) {
                        AppConfig.UPDATE_APP_STATE = 3;
                    }
                    if ("2".equals(importance)) {
                        AppConfig.UPDATE_APP_STATE = 2;
                    }
                    if ("3".equals(importance)) {
                        AppConfig.UPDATE_APP_STATE = 1;
                    }
                }
                // If a version object came back but no appUrl object did, the state becomes 1
                // whatever the importance was, which takes the forced-update branch below.
                if (appUrlObject == null || appUrlObject.length() == 0) {
                    if (appVersionObject != null && appVersionObject.length() > 0) {
                        AppConfig.UPDATE_APP_STATE = 1;//强制更新
                    }
                } else {
                    String search = appUrlObject.optString("search");
                    String ws = appUrlObject.optString("ws");
                    String api = appUrlObject.optString("api");
                    // Each URL is replaced only when the server sends a non-empty value; optString
                    // returns "" for a missing key, so absent keys keep the built-in URLs.
                    if (!"".equals(search)) {
                        ServerUrl.BASE_URL_SEARCH = search;
                    }
                    if (!"".equals(ws)) {
                        ServerUrl.BASE_URL_WS = ws;
                    }
                    if (!"".equals(api)) {
                        ServerUrl.BASE_URL = api;
                    }
                }
                LogUtils.d(TAG, "BasePermissionActivity--UPDATE_APP_STATE:" + AppConfig.UPDATE_APP_STATE);
                // State 1 stops the launch here: the ignored-version preference is cleared first,
                // so an earlier "ignore this version" choice cannot suppress the prompt.
                if (AppConfig.UPDATE_APP_STATE == 1) {
                    //停在当前页面，APP不允许使用，只能去更新
                    LogUtils.d(TAG, "强制更新，停在当前页面，APP不允许使用");
                    SPUtils.remove(mContext, "sp_ignore_appVersion");
                    UpdateAppUtils updateAppUtils = new UpdateAppUtils(mContext);
                    updateAppUtils.autoUpdateApp();
                } else {
                    //初始化数据
                    initData();
                }
            } else {
                //初始化数据
                initData();
            }
        } catch (JSONException e) {
            e.printStackTrace();

            LogUtils.d(TAG, "BasePermissionActivity--checkLatestVersion--JSONException:"+e.getMessage());
            //初始化数据
            initData();
        }
    }


    /**
     * Runs after the version check: starts analytics only with consent, clears stored event
     * actions, loads login state into AppConfig, then reads the launch intent to choose the target
     * data before jumping.
     */
    private void initData() {
        //获取统计用户隐私政策选择情况
        Boolean isAgreePrivacy = (Boolean) SPUtils.get(this, "sp_isAgreePrivacy", false);
        if (null != isAgreePrivacy && isAgreePrivacy) {
            Analytics.start(this);
        }

        //清空消息列表
        VelmerioApplication.appDatabase.eventActionDao().deleteAllEventAction();

        //初始化基础数据
        initHuiPaoBaseData();

        //接收外部数据
        Intent intent = getIntent();
        //Action可以是ACTION_VIEW或者ACTION_MAIN
        String action = intent.getAction();
        LogUtils.d(TAG, "action:" + action);

        // Only ACTION_VIEW intents carry data to parse; ACTION_MAIN and any other action jump
        // directly with the fields still at their defaults.
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri appLinkData = intent.getData();
            String dataString = intent.getDataString();
            if (appLinkData == null || dataString == null) {
                executeJump();
            } else {
                LogUtils.d(TAG, "ACTION_VIEW--appLinkData:" + appLinkData + "--dataString:" + dataString + "--authority:" + appLinkData.getAuthority() + "--path:" + appLinkData.getPath());
                // Matched as a substring of the whole data string; an action parameter wins over a
                // key, and a key alone goes through queryKey, which calls executeJump when its
                // request finishes.
                if (dataString.contains("app.runshare.example")) {
                    String queryParameter_action = appLinkData.getQueryParameter("action");
                    String queryParameter_id = appLinkData.getQueryParameter("id");
                    String queryParameter_key = appLinkData.getQueryParameter("k");

                    LogUtils.d(TAG, "ACTION_VIEW--action:" + queryParameter_action + "--id:" + queryParameter_id + "--key:" + queryParameter_key);

                    if (queryParameter_action == null) {
                        if (queryParameter_key == null) {
                            executeJump();
                        } else {
                            queryKey(queryParameter_key);
                        }
                    } else {
                        this.action_type = queryParameter_action;
                        this.action_id = queryParameter_id;
                        executeJump();
                    }
                } else if (dataString.contains("keeprunshare://share")) { //朋友APP唤醒
                    String queryParameter_action = appLinkData.getQueryParameter("action");
                    String queryParameter_id = appLinkData.getQueryParameter("id");
                    String queryParameter_k = appLinkData.getLastPathSegment();

                    LogUtils.d(TAG, "ACTION_VIEW--action:" + queryParameter_action + "--id:" + queryParameter_id + "--lastPathSegment:" + queryParameter_k);

                    if (queryParameter_action == null) {
                        if (queryParameter_k == null) {
                            executeJump();
                        } else {
                            queryKey(queryParameter_k);
                        }
                    } else {
                        this.action_type = queryParameter_action;
                        this.action_id = queryParameter_id;
                        executeJump();
                    }
                } else {
                    //保存文件Uri，供上传FitFile使用
                    upload_fitfile_uri = dataString;
                    executeJump();
                }
            }
        } else if (Intent.ACTION_MAIN.equals(action)) {
            executeJump();
        } else {
            executeJump();
        }
    }

    /**
     *
     * 初始化基础数据
     */
    private void initHuiPaoBaseData() {
        // Copies persisted login state into the AppConfig globals used by later screens; SPUtils
        // defaults mean a fresh install reads as logged out with an empty user id.
        Boolean   userIsLogin = (Boolean) SPUtils.get(this, "sp_isLogin", false);
        String    userId = (String) SPUtils.get(this, "sp_userId", "");
        String    userToken = (String) SPUtils.get(this, "sp_user_token", "");
        String    machineCode = (String) SPUtils.get(this, "sp_user_machineCode", "");
        long      post_user_lastUpdateTime = (long) SPUtils.get(this, "sp_user_lastUpdateTime", 0L);
        long      get_ctlSetting_lastUpdateTime = (long) SPUtils.get(this, "sp_ctlSetting_lastUpdateTime", 0L);
        LogUtils.d(TAG, "isLogin:" + userIsLogin + "--userId:" + userId);
        AppConfig.IS_LOGIN = userIsLogin;
        AppConfig.USER_ID = userId;
        Analytics.onProfileSignIn(userId);
        AppConfig.USER_TOKEN = userToken;
        AppConfig.USER_LASTUPDATETIME = post_user_lastUpdateTime;
        AppConfig.CTLSETTING_LASTUPDATETIME = get_ctlSetting_lastUpdateTime;
        //设备机器码
        String deviceUUID = machineCode;
        // A machine code is generated only when none is stored, and it is written back every time,
        // so the same value is reused on later launches.
        if (deviceUUID == null || deviceUUID.equals("")) {
            deviceUUID = getDeviceUUID();
        }
        SPUtils.put(this, "sp_user_machineCode", deviceUUID);
        //上传文件FitFile时机器码
        AppConfig.USER_MACHINECODE = deviceUUID;
        LogUtils.d(TAG, "deviceUUID:" + deviceUUID);
        // Logged-in users get a default WearSetting row the first time; an existing row is left
        // unchanged.
        if (userIsLogin) {
            //手表相关设置
            WearSetting wearSetting = VelmerioApplication.appDatabase.wearSettingDao().getWearSettingFromUserId(AppConfig.USER_ID);
            if (wearSetting == null) {
                LogUtils.d(TAG, "手表相关设置存储类初始化--userId:" + AppConfig.USER_ID);
                WearSetting wearSettingAdd = new WearSetting(AppConfig.USER_ID, false, true);
                VelmerioApplication.appDatabase.wearSettingDao().saveOrUpdateWearSetting(wearSettingAdd);
            }
        }
    }

    /**
     *
     * 获取设备的唯一标识
     */
    private String getDeviceUUID() {
        // Builds a UUID whose high 64 bits come from the hash of a digit string made from the
        // Build fields and whose low 64 bits come from the hash of the serial.
        LogUtils.d(TAG, "getDeviceUUID重新获取");
        // "35" followed by each field's length modulo 10, one digit per field, so a 5-character
        // BOARD adds 5 and a 12-character MODEL adds 2.
        String m_szDevIDShort = "35" +
                (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) +
                (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +
                (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) +
                (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) +
                (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) +
                (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) +
                (Build.USER.length() % 10); //13 位
        String serial = "";
        try {
            // On success the UUID is returned right here; if the reflective read throws, the
            // serial falls back to the literal "serial" and the UUID is built after the catch.
            serial = android.os.Build.class.getField("SERIAL").get(null).toString();
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception exception) {
            serial = "serial";
        }
        return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
    }


    /**
     *
     * 根据key查询key_id、key_type、user_id
     */
    private void queryKey(final String key) {
        // Starts from the shared base parameters and adds the share key; every outcome ends in
        // executeJump, so the splash never stalls waiting for this request.
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("k", key); //必传
        LogUtils.d(TAG, "queryKey--requestParams:" + requestParams.toString());
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/queryKey", requestParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData responseData) {
                LogUtils.d(TAG, "queryKey--response:" + responseData.toString());
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(responseData.getResponseBody());
                    if (jsonObject.optBoolean("success")) {
                        JSONObject valueJSONObject = jsonObject.optJSONObject("value");
                        // Only a successful reply with a value object overwrites the action
                        // fields; otherwise they keep their defaults, and optString turns missing
                        // keys into "".
                        if (valueJSONObject != null) {
                            action_type = valueJSONObject.optString("shareType");
                            action_id = valueJSONObject.optString("param");
                            sourceUserId = valueJSONObject.optString("userId");
                        }
                    }
                    executeJump();
                } catch (JSONException e) {
                    e.printStackTrace();
                    //数据格式错误
                    Analytics.onEvent(mContext, "queryKey", Utils.getBaiduEventLabel() + "&SplashActivity页面解析JSON异常@catch:" + e.getMessage());
                    LogUtils.d(TAG, "onReturnSceneData--JSONException:" + e.getMessage());
                    executeJump();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "queryKey--error:" + error.getMessage());

                //请求错误
                Analytics.onEvent(mContext, "queryKey", Utils.getBaiduEventLabel() + "&SplashActivity页面请求失败@error:" + error.toString());
                executeJump();
            }
        });
    }

    /**
     * 只跳转一次，并保证封面至少停留 MIN_SPLASH_DURATION_MS。
     */
    private void executeJump() {
        // queryKey callbacks and direct calls can both arrive here; the flag makes only the first
        // one count.
        if (jumpScheduled) {
            return;
        }
        jumpScheduled = true;

        // Time left in the minimum display window; for example, if data is ready 400 ms after the
        // scene started, remainingMs is 1200 and the jump is posted for then.
        long remainingMs = MIN_SPLASH_DURATION_MS - (SystemClock.elapsedRealtime() - splashSceneStartMs);
        if (remainingMs <= 0) {
            performJump();
            return;
        }

        LogUtils.d(TAG, "executeJump--再停留 " + remainingMs + "ms 让入场动画播完");
        // Posted to the decor view so the delayed jump runs on the UI thread.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                performJump();
            }
        }, remainingMs);
    }

    private void performJump() {
        // The delayed runnable can fire after the user left or the activity was destroyed, so
        // nothing is started in that case.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Logged in means the IS_LOGIN flag plus a non-empty user id; otherwise the login screen
        // opens with the collected action extras.
        if (AppConfig.IS_LOGIN && AppConfig.USER_ID != null && !"".equals(AppConfig.USER_ID)) {
            String actionType = getIntent().getStringExtra("authorized");
            // An "authorized" extra of "login" opens the authorization screen in place of home;
            // the splash finishes even if that screen cannot be resolved.
            if ((actionType != null) && (actionType.equals("login"))) {
                //新页面
                Intent intentLogin = new Intent(this, AuthorizedLoginActivity.class);
                if (getPackageManager().resolveActivity(intentLogin, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    startActivity(intentLogin);
                }
                finish();
            } else {
                //首页
                enterHomeActivity();
            }
        } else {
            //登录页
            enterLoginActivity();
        }
    }

    /**
     * 进入首页
     */
    private void enterHomeActivity() {
        LogUtils.d(TAG, "enterHomeActivity");

        //启动IM
        HpIm.start();

        // Shortcut launches from addShortCuts carry Action_Id and Action_Type extras, which
        // replace any deep-link values only when both are present.
        String shortCut = getIntent().getStringExtra("shortCut");
        String zhenZhiToken = getIntent().getStringExtra("zhenZhiToken");
        LogUtils.d(TAG, "shortCut:" + shortCut);
        LogUtils.d(TAG, "zhenZhiToken:" + zhenZhiToken);

        if ((getIntent().getStringExtra("Action_Id") != null) && (getIntent().getStringExtra("Action_Type") != null)) {
            action_id = getIntent().getStringExtra("Action_Id");
            action_type = getIntent().getStringExtra("Action_Type");
        }

        //如果Activity还存在栈里则复用Activity
        if (HomeActivity.instance == null || !VelmerioApplication.getInstance().isActivityExist(HomeActivity.class)) {
            Intent intent = new Intent(this, HomeActivity.class);

            intent.putExtra("Action_Type", action_type);
            intent.putExtra("Action_Id", action_id);
            if (!sourceUserId.equals("")) {
                intent.putExtra("SourceUserId", sourceUserId);
            }
            intent.putExtra("Upload_FitFile_Uri", upload_fitfile_uri);
            if (shortCut != null) {
                intent.putExtra("shortCut", shortCut);
            }
            if (zhenZhiToken != null) {
                intent.putExtra("zhenZhiToken", zhenZhiToken);
            }

            if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                startActivity(intent);
            }
        } else {
            // On the reuse path a zhenZhiToken turns into a GetSleepDate action with the token as
            // its id, overriding other action values.
            if (zhenZhiToken != null) {
                action_type = "GetSleepDate";
                action_id = zhenZhiToken;
            }
            // A pending action takes priority; a FIT file URI is sent to the running home screen
            // only when there is no action.
            if (action_type != null && !"".equals(action_type)) {
                ActionSolveUtils actionSolveUtils = new ActionSolveUtils(this);
                actionSolveUtils.onClickRecommendItem(action_type, action_id, sourceUserId);
            } else {
                if (upload_fitfile_uri != null && !"".equals(upload_fitfile_uri)) {
                    HomeActivity.instance.uploadRunFitFile(upload_fitfile_uri);
                }
            }
        }

        /**
         * 点击推送消息通知去打开IM对话
         */
        if (AppConfig.USER_ID.equals(getIntent().getStringExtra("imRecipient"))) {
            String id = getIntent().getStringExtra(AppConfig.ID_KEY);
            String actionType = getIntent().getStringExtra(AppConfig.ACTION_KEY);
            if (id != null && id.matches("[0-9]{1,19}")
                    && ("ChatRoomJumpIn".equals(actionType) || "ChatGroupJumpIn".equals(actionType))) {
                startActivity(new Intent(this, ChatActivity.class)
                        .putExtra(AppConfig.ACTION_KEY, actionType)
                        .putExtra(AppConfig.ID_KEY, id));
            }
        }

        //适用于Android7.1 及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            addShortCuts();
        }
        // The splash always finishes at the end of the home path, after shortcuts are registered.
        finish();
    }

    /**
     * 进入登录页
     */
    private void enterLoginActivity() {
        LogUtils.d(TAG, "enterLoginActivity");

        // Passes the same action, source user and upload URI extras as the home path, so they
        // survive the login detour.
        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
        intent.putExtra("Action_Type", action_type);
        intent.putExtra("Action_Id", action_id);
        if (!sourceUserId.equals("")) {
            intent.putExtra("SourceUserId", sourceUserId);
        }
        intent.putExtra("Upload_FitFile_Uri", upload_fitfile_uri);
        // finish() happens only when LoginActivity resolves, so the splash stays on screen if it
        // does not.
        if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            startActivity(intent);
            finish();
        }
    }

    /**
     * 还原字体大小、屏幕比例对应的setting（手机“显示”里的“字体大小、屏幕缩放”）
     */
    @Override
    public Resources getResources() {
        // Resets the shared Resources to a default Configuration on every call, so layout and dp()
        // ignore the system font size and display zoom settings.
        Resources resources = super.getResources();
        Configuration newConfig = new Configuration();
        newConfig.setToDefaults();//设置默认
        resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports every key as unhandled and skips the superclass's key-down handling.
        return false;
    }

    /**
     *
     * 添加快捷方式
     */
    @RequiresApi(api = Build.VERSION_CODES.N_MR1)
    public void addShortCuts() {
        // Registers three dynamic launcher shortcuts, each reopening this activity with
        // Action_Type, Action_Id and shortCut extras, so shortcut launches go through the same
        // splash and routing flow.
        ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
        //first shortcut
        Intent intentGo = new Intent("Sport", null, this, SplashActivity.class);
        intentGo.putExtra("Action_Type", "Sport");
        intentGo.putExtra("Action_Id", "Auto");
        intentGo.putExtra("shortCut", "Go");
        ShortcutInfo shortcut = new ShortcutInfo.Builder(this, "go")
                .setIcon(Icon.createWithResource(this, R.drawable.go))
                .setShortLabel("开始跑步!")
                .setLongLabel("开始跑步!")
                .setIntent(intentGo)
                .setDisabledMessage("服务被禁用，请谅解:)")
                .setRank(0)//排名
                .build();

        //second shortcut
        Intent intentSmallTool = new Intent("SmallTool", null, this, SplashActivity.class);
        intentSmallTool.putExtra("Action_Type", "SmallTool");
        intentSmallTool.putExtra("Action_Id", "1");
        intentSmallTool.putExtra("shortCut", "SmallTool");
        ShortcutInfo shortcutScan = new ShortcutInfo.Builder(this, "tool")
                .setIcon(Icon.createWithResource(this, R.drawable.tools))
                .setShortLabel("小工具")
                .setLongLabel("小工具")
                .setIntent(intentSmallTool)
                .setDisabledMessage("服务被禁用，请谅解:)")
                .setRank(1)
                .build();

        //third shortcut
        Intent intentTagList = new Intent("TagList", null, this, SplashActivity.class);
        intentTagList.putExtra("Action_Type", "TagList");
        intentTagList.putExtra("Action_Id", "你应该知道的会跑使用系列指南");
        intentTagList.putExtra("shortCut", "TagList");
        ShortcutInfo shortCutQuestion = new ShortcutInfo.Builder(this, "question")
                .setIcon(Icon.createWithResource(this, R.drawable.ic_normal_question))
                .setShortLabel("常见问题")
                .setLongLabel("常见问题")
                .setIntent(intentTagList)
                .setDisabledMessage("服务被禁用，请谅解:)")
                .setRank(2)
                .build();

        // Replaces any previous dynamic shortcuts with these three; display order follows setRank,
        // not list order.
        shortcutManager.setDynamicShortcuts(Arrays.asList(shortcut, shortCutQuestion, shortcutScan));
    }

}
