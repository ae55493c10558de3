/*
 * Hosts a web page in a WebView under a native header with back, close, title, search box and
 * submit bar, and exposes a JavaScript bridge named Android through which the page asks the app
 * for data, opens screens, starts payments, shares or saves images. Each bridge method runs on the
 * WebView's background thread, first checks the page host recorded in onPageStarted, and posts UI
 * work to the main thread; answers go back to the page by loading javascript: URLs that call page
 * functions. Payments first request signing data from the server and then call the Alipay or
 * WeChat SDK, and both outcomes meet in one Handler that picks a page callback or a reload by the
 * shared rechargeType. mWebViewParam carries the page's last parameter string between the bridge,
 * the submit bar and image saving, and subclasses supply submit and choose which header parts
 * show.
 */
package com.velmerio.keeprunning.framework;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.sdk.app.PayTask;
import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveMine.BindingMobileActivity;
import com.velmerio.keeprunning.aboveMine.PayResult;
import com.velmerio.keeprunning.aboveMine.RechargeActivity;
import com.velmerio.keeprunning.aboveMine.WithdrawalsActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.PayChannelEnum;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.app.application.VelmerioApplication;
import com.velmerio.keeprunning.jetpack.database.entity.HuiPaoSkinEnum;
import com.velmerio.keeprunning.jetpack.database.entity.SkinSetting;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.JsonRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.utils.ActionSolveUtils;
import com.velmerio.keeprunning.utils.BitmapUtils;
import com.velmerio.keeprunning.utils.InputMethodUtils;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.NullableJSONObjectUtils;
import com.velmerio.keeprunning.utils.OpenPowerPermissionUtils;
import com.velmerio.keeprunning.utils.ShareSDKUtils;
import com.velmerio.keeprunning.utils.SkinUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract so each subclass decides what the submit bar does; the activity itself handles header
 * clicks and the keyboard search action.
 */
public abstract class BaseWebViewActivity extends BasePermissionActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Request codes for the two file-chooser paths; onActivityResult uses them to route the picked
     * file to mUploadMessage, which takes one URI, or to mUploadMessage5, which takes a URI array.
     */
    public static final int FILECHOOSER_RESULTCODE = 5173;
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 5174;
    /**
     * Codes for the recharge and withdrawal screens; a RESULT_OK return from either one reloads
     * the page in onActivityResult.
     */
    public static final int REQUEST_CODE_RECHARGE = 111;
    public static final int REQUEST_CODE_WITHDRAWAL = 222;

    /**
     * Intent extra key; when true, page loads show the inline progress bar instead of the modal
     * loading dialog.
     */
    public static final String EXTRA_INLINE_WEB_LOADING = "inline_web_loading";

    /**
     * Becomes null after the close button or onBack tears it down, after which onBack only calls
     * finish.
     */
    protected WebView mWebView;
    private RelativeLayout rl_webView_back_btn;
    private RelativeLayout rl_webView_close_btn;
    private TextView tv_webView_title;
    private RelativeLayout rl_webView_search_layout;
    private ImageView iv_search_btn;
    private ImageView iv_input_clear;
    private EditText et_search_input;
    private ConstraintLayout cl_submit_layout;
    private TextView tv_webView_submit;
    private RelativeLayout rl_more_choose_btn;
    /**
     * Bound only when EXTRA_INLINE_WEB_LOADING is true; the loading code tests it for null to
     * choose between this bar and the loading dialog.
     */
    private ProgressBar inlineWebLoading;
    /**
     * Posted on the bar with a 200 ms delay by onPageStarted and removed by stopInlineWebLoading,
     * so a page that finishes within the delay never flashes the bar; it is only ever posted on
     * the bar, so the bar is non-null when it runs.
     */
    private final Runnable showInlineWebLoading = () -> inlineWebLoading.setVisibility(View.VISIBLE);

    /**
     * Evaluated per instance with getClass, so log lines carry the concrete subclass name rather
     * than this base class.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Pending file-chooser callbacks; onActivityResult answers the matching one and clears it, and
     * a new onShowFileChooser answers a stale mUploadMessage5 with null first.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessage5;
    private Context mContext = BaseWebViewActivity.this;
    /**
     * Set by the page through keepRunBack; while true, onBack closes the screen instead of
     * stepping back through WebView history.
     */
    private boolean webViewGoBack = false;
    /**
     * Holds mallRecharge, walletPayOrder or walletRecharge as set by the bridge; the WeChat branch
     * of mHandler reads it to decide between a page callback and a reload, and does nothing while
     * it is null.
     */
    private String rechargeType;
    /**
     * Set by keepRunRefresh; when true, leaving through back or the close button returns RESULT_OK
     * to the caller.
     */
    private boolean isBackRefresh = false;
    /**
     * Gains lng and lat keys once a location is known, seeded in onCreate from
     * AppConfig.USER_LOCATION and refreshed by mLocationListener; keepRunGetData sends it to the
     * page, as {} if neither has filled it.
     */
    private JSONObject latLngJsonObj = new JSONObject();
    // 当前页面的主机，在主线程的onPageStarted中记下，供JavaBridge线程上的桥接方法判断
    private volatile String pageHost;

    /**
     * 主题皮肤字段标识
     */
    private String skinType;

    private String action_type;
    private String action_id;
    private String action_param;
    /**
     * Last parameter string from the page; keepRunSaveBitmap, the submit bar and getNewsInfo read
     * it, while onBack and loadUrlBySearchInfo reset it to empty.
     */
    private String mWebViewParam;

    /**
     * App id registered with the WeChat SDK in onCreate and copied into every PayReq that both
     * WeChat paths build.
     */
    private static final String WXAPPID = "YOUR_WECHAT_APP_ID";
    private IWXAPI iwxapi;
    /**
     * Records whether the local receiver was registered, so onDestroy only unregisters what
     * onCreate registered.
     */
    private boolean wxPayResultReceiverTag = false;

    /**
     * Binds the views, then sets up skin tracking, the WeChat API, the payment-result receiver,
     * the WebView and the listeners; setWebView runs here, so a subclass that loads its URL after
     * super.onCreate already has the bridge and both clients attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_webview);
        action_type = getIntent().getStringExtra(AppConfig.ACTION_KEY);
        action_id = getIntent().getStringExtra(AppConfig.ID_KEY);
        action_param = getIntent().getStringExtra("Param");

        rl_webView_back_btn = findViewById(R.id.rl_webView_back_btn);
        rl_webView_close_btn = findViewById(R.id.rl_webView_close_btn);
        tv_webView_title = findViewById(R.id.tv_webView_title);
        rl_webView_search_layout = findViewById(R.id.rl_webView_search_layout);
        iv_search_btn = findViewById(R.id.iv_search_btn);
        iv_input_clear = findViewById(R.id.iv_input_clear);
        et_search_input = findViewById(R.id.et_search_input);
        cl_submit_layout = findViewById(R.id.cl_submit_layout);
        tv_webView_submit = findViewById(R.id.tv_webView_submit);
        rl_more_choose_btn = findViewById(R.id.rl_more_choose_btn);
        mWebView = findViewById(R.id.WebView);

        // With the extra set, loading uses the inline bar, and the WebView background takes the
        // skin's background colour so the empty view matches the theme before content draws.
        if (getIntent().getBooleanExtra(EXTRA_INLINE_WEB_LOADING, false)) {
            inlineWebLoading = findViewById(R.id.inline_web_loading);
            mWebView.setBackgroundColor(SkinUtils.getColor(this, R.color.background));
        }
        //主题皮肤设置
        VelmerioApplication.appDatabase.skinSettingDao().getSkinSetting(AppConfig.USER_ID).observe(this, new Observer<SkinSetting>() {
            @Override
            public void onChanged(SkinSetting skinSetting) {
                LogUtils.d(TAG, "获取SkinSetting:" + skinSetting);
                // LiveData delivers this on the main thread while the activity is active; until
                // the first value arrives skinType stays null. A null setting and NIGHT_MODE both
                // map to DARK_MODE, and every other skin maps to SUN_MODE.
                if (skinSetting != null) {
                    //开始设置主题皮肤
                    if (skinSetting.getSelectSkin().equals(HuiPaoSkinEnum.NIGHT_MODE)) {
                        skinType = "DARK_MODE";
                    } else {
                        skinType = "SUN_MODE";
                    }
                } else {
                    skinType = "DARK_MODE";
                }
            }
        });

        // Registering the app id lets the later sendReq calls in both WeChat payment paths open
        // the payment app.
        iwxapi = WXAPIFactory.createWXAPI(this, WXAPPID, true);
        // 将该app注册到微信
        iwxapi.registerApp(WXAPPID);

        //本地广播，微信支付结果接受
        if (!wxPayResultReceiverTag) {
            // The flag starts false on each new instance, so this block registers once per
            // activity; the receiver turns each WeChat result broadcast into a WX_PAY_FLAG message
            // for mHandler.
            wxPayResultReceiverTag = true;
            IntentFilter intentFilter = new IntentFilter("com.velmerio.keeprunning.WXPayEntryActivity.wxPayResultAction");
            LocalBroadcastManager.getInstance(mContext).registerReceiver(wxPayResultReceiver, intentFilter);
        }

        // Configures settings, the Android bridge and the two clients before the click and text
        // listeners below are attached.
        setWebView();

        rl_webView_back_btn.setOnClickListener(BaseWebViewActivity.this);
        rl_webView_close_btn.setOnClickListener(BaseWebViewActivity.this);
        iv_search_btn.setOnClickListener(BaseWebViewActivity.this);
        iv_input_clear.setOnClickListener(BaseWebViewActivity.this);
        cl_submit_layout.setOnClickListener(BaseWebViewActivity.this);
        et_search_input.setOnEditorActionListener(BaseWebViewActivity.this);
        et_search_input.addTextChangedListener(mTextWatcher);


        // Asks once for a fresh location with callbacks on the main looper, so mLocationListener
        // writes latLngJsonObj and AppConfig.USER_LOCATION on the main thread.
        TencentLocationManager manager = TencentLocationManager.getInstance(this);
        manager.requestSingleFreshLocation(null, mLocationListener, Looper.getMainLooper());

        // Seeds the coordinates from a location stored earlier, so the page can receive them
        // before the fresh fix arrives.
        if (AppConfig.USER_LOCATION != null) {
            try {
                latLngJsonObj.put("lng", AppConfig.USER_LOCATION.getLongitude());
                latLngJsonObj.put("lat", AppConfig.USER_LOCATION.getLatitude());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Routes header and submit-bar taps. The close button differs from back: it ignores WebView
     * history and webViewGoBack, destroying the view and finishing at once.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_webView_back_btn://关闭当前activity后返回到主页activity
                onBack();
                break;
            case R.id.rl_webView_close_btn://关闭webView，刷新主页面
                // Reports RESULT_OK only when the page asked for a refresh through keepRunRefresh.
                if (isBackRefresh) {
                    setResult(RESULT_OK);
                }
                // Detaches the WebView before destroy and nulls the field, so a later onBack just
                // finishes instead of touching a destroyed view.
                if (null != mWebView) {
                    mWebView.clearHistory();
                    ((ViewGroup) mWebView.getParent()).removeView(mWebView);
                    mWebView.destroy();
                    mWebView = null;
                }
                finish();
                break;
            case R.id.iv_search_btn:
                // The search icon and the keyboard search action both pass the current text to
                // loadUrlBySearchInfo.
                loadUrlBySearchInfo(et_search_input.getText().toString());
                break;
            case R.id.iv_input_clear:
                et_search_input.setText("");
                break;
            case R.id.cl_submit_layout:
                // Hands the page's last parameter string to the subclass; it is empty after a back
                // step or a new search.
                LogUtils.d(TAG, "mWebViewParam:" + mWebViewParam);
                submit(mWebViewParam);
                break;
        }
    }


    /**
     * 桥接方法只回应会跑自己的页面：BASE_URL、搜索服务（含loadUrlBySearchInfo的搜索页）和问卷趋势页的主机；
     * 从页面里跳转到的第三方页面调用时不做任何事
     */
    private boolean isOwnPage() {
        // Reads the volatile field once so every comparison sees the same host; a URL without a
        // host leaves it null and the check fails. Example: a page served from the BASE_URL host
        // passes, while after following a link to another host every bridge method returns without
        // effect.
        String host = pageHost;
        return host != null && (host.equals(Uri.parse(ServerUrl.BASE_URL).getHost()) || host.equals(Uri.parse(ServerUrl.BASE_URL_SEARCH).getHost())
                || host.equals("search.sportsapp.example") || host.equals("app.example"));
    }

    /**
     * @ClassName WebAppInterface
     * @Description H5与原生交互接口实现
     */
    public class WebAppInterface {

        //H5获取客户端皮肤类型
        @JavascriptInterface
        public void hpGetSkinType(String param) {
            // The javascript: call back to the page is posted to the main thread because bridge
            // methods run on the WebView's own thread; the skin string lands inside single quotes
            // as the argument of hpSetSkinTypeCallback.
            if (!isOwnPage()) return;
            LogUtils.d(TAG, "WebAppInterface--hpGetSkinType");
            BaseWebViewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String method = "javascript:hpSetSkinTypeCallback('" + skinType + "')";
                    mWebView.loadUrl(method);
                }
            });
        }

        //分享到社交平台
        @JavascriptInterface
        public void keepRunShareSDK(String param) {
            // Expects JSON with action, title, detail and image, where optString turns a missing
            // key into an empty string. A relative image path gets BASE_URL prepended, so /a.jpg
            // becomes BASE_URL followed by /a.jpg; a path starting with http is kept as is.
            if (!isOwnPage()) return;
            LogUtils.d(TAG, "WebAppInterface--keepRunShareSDK--param:" + param);
            try {
                JSONObject jsonObject = new JSONObject(param);
                String action = jsonObject.optString("action");
                String title = jsonObject.optString("title");
                String detail = jsonObject.optString("detail");

                String imagePath = jsonObject.optString("image");
                if (!imagePath.startsWith("http")) {
                    imagePath = ServerUrl.BASE_URL + imagePath;
                }
                // Effectively final copy so the anonymous Glide target can capture it.
                String finalImageUrl = imagePath;

                // Skips the download when the activity is finishing or destroyed, since both the
                // loading dialog and the Glide request are tied to this activity.
                if (!isDestroyed() && !isFinishing()) {
                    LoadingDialogUtils.showLoadingDialog(mContext);
                    BaseWebViewActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Loads at original size with memory and disk caches skipped, so every
                            // share fetches the image from the network again.
                            RequestOptions requestOptions = new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
                            Glide.with(mContext).load(finalImageUrl).apply(requestOptions).into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    // The drawable is read as a BitmapDrawable to reach its
                                    // bitmap, which is written as a jpg named from action plus the
                                    // current millis under the app's external pictures folder and
                                    // then shared; the dialog closes on both success and load
                                    // failure.
                                    Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                                    String path = VelmerioApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + action + System.currentTimeMillis() + ".jpg";
                                    BitmapUtils.saveBitmapFile(bitmap, path);
                                    ShareSDKUtils.share(mContext, action, "", title, detail, path, 999);
                                    LoadingDialogUtils.closeLoadingDialog();
                                }

                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    LoadingDialogUtils.closeLoadingDialog();
                                }
                            });
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //保存图片到本地
        @JavascriptInterface
        public void keepRunSaveBitmap(String param) {
            // Stores the parameter before the permission check because downloadImage reads
            // mWebViewParam, possibly much later, after the bottom sheet and
            // onRequestPermissionsResult.
            if (!isOwnPage()) return;
            LogUtils.d(TAG, "WebAppInterface--keepRunSaveBitmap--param:" + param);
            mWebViewParam = param;
            checkAppPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        //执行设置webView canGoBack
        @JavascriptInterface
        public void keepRunBack(String param) {
            // A missing back key sets false; unparseable JSON leaves the previous value in place.
            if (!isOwnPage()) return;
            LogUtils.d(TAG, "WebAppInterface--keepRunBack--param:" + param);
            try {
                JSONObject jsonObject = new JSONObject(param);
                webViewGoBack = jsonObject.optBoolean("back", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //执行获取会跑商城token
        @JavascriptInterface
        public void keepRunGetUserTicket(String param) {
            // The page's parameter is passed through and comes back to the page with a ticket
            // field added by getMallTicket.
            if (!isOwnPage()) return;
            LogUtils.d(TAG, "WebAppInterface--keepRunGetUserTicket--param:" + param);
            getMallTicket(param);
        }

        //执行获取会跑商城会跑君微信支付宝充值
        @JavascriptInterface
        public void keepRunMallRecharge(String param) {
            // Sets rechargeType before the request so a later WeChat result is answered with
            // paySuccess or payError; type ali or wx picks the signing request, and any other type
            // sends nothing.
            if (!isOwnPage()) return;
            LogUtils.d(TAG, "WebAppInterface--keepRunMallRecharge--param:" + param);
            try {
                rechargeType = "mallRecharge";
                JSONObject jsonObject = new JSONObject(param);
                String type = jsonObject.optString("type");
                String amount = jsonObject.optString("money");
                String weChatTradeFrom = jsonObject.optString("weChatTradeFrom");
                String channel = jsonObject.optString("channel");
                boolean limitPay = jsonObject.optBoolean("limitPay", false);
                if (type.equals("ali")) {//支付宝
                    getSignByAlipayTradeAppPay(amount, weChatTradeFrom, channel, limitPay);
                } else if (type.equals("wx")) {//微信
                    getSignByWeChatPayTradeAppPay(amount, weChatTradeFrom, channel, limitPay);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtils.d(TAG, "WebAppInterface--keepRunMallRecharge error:" + e.getMessage());
            }
        }

        //执获取调APP信息
        @JavascriptInterface
        public void keepRunGetData() {
            // Sends the coordinates object, serialized inside single quotes, to the page's
            // setAppData on the main thread.
            if (!isOwnPage()) return;
            LogUtils.d(TAG, "WebAppInterface--keepRunGetData");
            BaseWebViewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String method = "javascript:setAppData('" + latLngJsonObj.toString() + "')";
                    mWebView.loadUrl(method);
                }
            });
        }

        //向H5传递用户ID
        @JavascriptInterface
        public void getUser() {
            // Passes the global AppConfig.USER_ID to the page's setUserId on the main thread.
            if (!isOwnPage()) return;
            LogUtils.d(TAG, "WebAppInterface--getUser");
            BaseWebViewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String method = "javascript:setUserId('" + AppConfig.USER_ID + "')";
                    mWebView.loadUrl(method);
                }
            });
        }

        //执行返回到会跑
        @JavascriptInterface
        public void keepRunUpdataView() {
            // Raises the global recommend-update flag for other screens and closes this one
            // without setting a result.
            if (!isOwnPage()) return;
            LogUtils.d(TAG, "WebAppInterface--keepRunUpdataView");
            AppConfig.IS_UPDATE_RECOMMEND = true;
            finish();
        }

        //执行告诉会跑需要刷新
        @JavascriptInterface
        public void keepRunRefresh(String param) {
            // Only records the request; the result itself is set when the user leaves through back
            // or close.
            if (!isOwnPage()) return;
            LogUtils.d(TAG, "WebAppInterface--keepRunRefresh param:" + param);
            isBackRefresh = true;
        }

        //实现跳转功能
        @JavascriptInterface
        public void keepRunGo(String param) {
            // Dispatches the page's action and id through ActionSolveUtils, the same path
            // keepRunSearch uses.
            if (!isOwnPage()) return;
            LogUtils.d(TAG, "WebAppInterface--keepRunGo--param:" + param);
            try {
                JSONObject jsonObject = new JSONObject(param);
                String action = jsonObject.optString("action");
                String id = jsonObject.optString("id");
                ActionSolveUtils actionSolveUtils = new ActionSolveUtils(BaseWebViewActivity.this);
                actionSolveUtils.onClickRecommendItem(action, id);
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtils.d(TAG, "WebAppInterface--keepRunGo error:" + e.getMessage());
            }
        }

        //用户详情动态
        @JavascriptInterface
        public void keepRunYPDDActivity(String userId) {
            // The argument is JSON despite its name; its id field is opened with the fixed
            // ViewUser action.
            if (!isOwnPage()) return;
            LogUtils.d(TAG, "WebAppInterface--keepRunYPDDActivity--userId:" + userId);
            try {
                JSONObject jsonObject = new JSONObject(userId);
                String userId1 = jsonObject.optString("id");
                ActionSolveUtils actionSolveUtils = new ActionSolveUtils(BaseWebViewActivity.this);
                actionSolveUtils.onClickRecommendItem("ViewUser", userId1);
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtils.d(TAG, "WebAppInterface--keepRunYPDDActivity error:" + e.getMessage());
            }
        }

        //跳转绑跑团详情页面
        @JavascriptInterface
        public void keepRunOrgMember(String param) {
            // Same as keepRunYPDDActivity but also forwards the groupId field to ActionSolveUtils.
            if (!isOwnPage()) return;
            LogUtils.d(TAG, "WebAppInterface--keepRunOrgMember--param:" + param);
            try {
                JSONObject jsonObject = new JSONObject(param);
                String userId = jsonObject.optString("id");
                String runningGroupId = jsonObject.optString("groupId");
                ActionSolveUtils actionSolveUtils = new ActionSolveUtils(BaseWebViewActivity.this);
                actionSolveUtils.onClickRecommendItem("ViewUser", userId, runningGroupId);
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtils.d(TAG, "WebAppInterface--keepRunOrgMember error:" + e.getMessage());
            }
        }

        //支付订单
        @JavascriptInterface
        public void keepRunPayOrder(String param) {
            // Sets rechargeType to walletPayOrder so a WeChat result comes back to the page as
            // paySuccess or payError; payType becomes the channel for walletPayOrderRequest.
            if (!isOwnPage()) return;
            LogUtils.d(TAG, "WebAppInterface--keepRunPayOrder--param:" + param);
            try {
                rechargeType = "walletPayOrder";
                JSONObject jsonObject = new JSONObject(param);
                String type = jsonObject.optString("payType");
                String orderId = jsonObject.optString("orderId");
                walletPayOrderRequest(type, orderId);
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtils.d(TAG, "WebAppInterface--keepRunPayOrder error:" + e.getMessage());
            }
        }

        //充值
        @JavascriptInterface
        public void keepRunRecharge() {
            // The recharge screen's RESULT_OK reloads the page in onActivityResult; walletRecharge
            // also makes a WeChat success reload the page through mHandler.
            if (!isOwnPage()) return;
            LogUtils.d(TAG, "WebAppInterface--keepRunRecharge");
            rechargeType = "walletRecharge";
            Intent intent = new Intent(mContext, RechargeActivity.class);
            BaseWebViewActivity.this.startActivityForResult(intent, REQUEST_CODE_RECHARGE);
        }

        //充值
        @JavascriptInterface
        public void keepRunGroupRecharge(String param) {
            // The page's weChatTradeFrom field is forwarded to the recharge screen under the
            // runningGroupId extra.
            if (!isOwnPage()) return;
            LogUtils.d(TAG, "WebAppInterface--keepRunGroupRecharge--param:" + param);
            try {
                JSONObject jsonObject = new JSONObject(param);
                String runningGroupId = jsonObject.optString("weChatTradeFrom");
                rechargeType = "walletRecharge";
                Intent intent = new Intent(mContext, RechargeActivity.class);
                intent.putExtra("runningGroupId", runningGroupId);
                BaseWebViewActivity.this.startActivityForResult(intent, REQUEST_CODE_RECHARGE);
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtils.d(TAG, "WebAppInterface--keepRunMallRecharge error:" + e.getMessage());
            }
        }

        //体现
        @JavascriptInterface
        public void keepRunWithdraw(String param) {
            // Unparseable JSON leaves amount empty and the method continues. An empty phone on the
            // stored profile leads to a dialog offering the binding screen; otherwise the
            // withdrawal screen opens with the amount as balance and REQUEST_CODE_WITHDRAWAL,
            // whose RESULT_OK reloads the page.
            if (!isOwnPage()) return;
            LogUtils.d(TAG, "WebAppInterface--keepRunWithdraw--param:" + param);
            String amount = "";
            try {
                JSONObject jsonObject = new JSONObject(param);
                amount = jsonObject.optString("amount");
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtils.d(TAG, "keepRunWithdraw error:" + e.getMessage());
            }
            String phone = AppConfig.SELFINFO.getPhone();
            LogUtils.d(TAG, "phone:" + phone);
            if ("".equals(phone)) {
                new AlertDialog.Builder(mContext).setTitle("安全提示").setMessage("您还没有绑定手机号！").setPositiveButton("去绑定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(mContext, BindingMobileActivity.class);
                        BaseWebViewActivity.this.startActivity(intent);
                    }
                }).setNegativeButton("取消", null).show();
            } else {
                Intent intent = new Intent(mContext, WithdrawalsActivity.class);
                intent.putExtra("balance", amount);
                BaseWebViewActivity.this.startActivityForResult(intent, REQUEST_CODE_WITHDRAWAL);
            }
        }

        //实现跳转振知检测
        @JavascriptInterface
        public void toZnziGetToken(String param) {
            // getPackageInfo throws NameNotFoundException when the package is not installed, which
            // is what routes control to the catch; when it is present, an authorization action
            // intent is sent and this screen closes.
            if (!isOwnPage()) return;
            LogUtils.d(TAG, "WebAppInterface--toZnziGetToken--param:" + param);
            try {
                PackageManager packageManager = mContext.getPackageManager();
                String packageName = "com.znitech.znzi";
                packageManager.getPackageInfo(packageName, 0);
                Intent intent = new Intent();
                intent.setAction("com.znzi.Authorization");
                intent.putExtra("appId", "com.velmerio.keeprunning");
                intent.putExtra("apkName", "会跑");
                BaseWebViewActivity.this.startActivity(intent);
                finish();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                Utils.toastMessageLong(mContext, "您还没有安装振知APP，请前往下载安装");
                // Opens a download page through ACTION_VIEW, handled by whichever app the system
                // picks for the link.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname=com.znitech.znzi"));
                BaseWebViewActivity.this.startActivity(intent);
            }
        }

        // 跳往各个品牌的系统自启动界面
        @JavascriptInterface
        public void goStartBySelf(String param) {
            // The action field picks one of three settings routes, and any other value does
            // nothing. For startBySelf, the manufacturer string must match a case exactly,
            // including letter case.
            if (!isOwnPage()) return;
            LogUtils.d(TAG, "WebAppInterface--goStartBySelf--param:" + param);
            try {
                JSONObject jsonObject = new JSONObject(param);
                String action = jsonObject.optString("action");
                if (action.equals("startBySelf")) {
                    // Each manufacturer case tries candidate screens in a fixed order; an
                    // exception from one attempt moves to the next candidate, and when the last
                    // one fails a toast asks the user to follow the guide manually.
                    switch (OpenPowerPermissionUtils.getPhoneManufacturer()) {
                        case "Xiaomi":
                            try {
                                Intent intent = new Intent();
                                ComponentName comp = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setComponent(comp);
                                BaseWebViewActivity.this.startActivity(intent);
                            } catch (Exception e) {
                                Utils.toastMessage(Utils.getContext(), "该机型暂不支持跳转，请您依照图文教程手动设置");
                            }
                            break;
                        // This case tries an explicit permission-manager component first, then the
                        // launcher intent of a second package.
                        case "vivo":
                            Intent intent = new Intent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ComponentName comp = new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity");
                            intent.setComponent(comp);
                            try {
                                BaseWebViewActivity.this.startActivity(intent);
                            } catch (Exception e) {
                                try {
                                    Intent intent1 = getPackageManager().getLaunchIntentForPackage("com.iqoo.secure");
                                    BaseWebViewActivity.this.startActivity(intent1);
                                } catch (Exception e1) {
                                    Utils.toastMessage(Utils.getContext(), "该机型暂不支持跳转，请您依照图文教程手动设置");
                                }
                            }
                            break;
                        // This case tries the helper's settings intent first, then an explicit
                        // boot-start component.
                        case "HUAWEI":
                            try {
                                BaseWebViewActivity.this.startActivity(OpenPowerPermissionUtils.intentSettings());
                            } catch (Exception e) {
                                try {
                                    Intent intent1 = new Intent();
                                    ComponentName comp1 = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.bootstart.BootStartActivity");
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent1.setComponent(comp1);
                                    BaseWebViewActivity.this.startActivity(intent1);
                                } catch (Exception e1) {
                                    Utils.toastMessage(Utils.getContext(), "该机型暂不支持跳转，请您依照图文教程手动设置");
                                }
                            }
                            break;
                        case "samsung":
                            try {
                                Intent launcher = getPackageManager().getLaunchIntentForPackage("com.samsung.android.sm_cn");
                                BaseWebViewActivity.this.startActivity(launcher);
                            } catch (Exception e) {
                                try {
                                    Intent launcher = getPackageManager().getLaunchIntentForPackage("com.samsung.android.sm");
                                    BaseWebViewActivity.this.startActivity(launcher);
                                } catch (Exception e1) {
                                    Utils.toastMessage(Utils.getContext(), "该机型暂不支持跳转，请您依照图文教程手动设置");
                                }
                            }
                            break;
                        case "smartisan":
                            try {
                                Intent launcher = getPackageManager().getLaunchIntentForPackage("com.smartisanos.security");
                                BaseWebViewActivity.this.startActivity(launcher);
                            } catch (Exception e) {
                                Utils.toastMessage(Utils.getContext(), "该机型暂不支持跳转，请您依照图文教程手动设置");
                            }
                            break;
                        // Four launcher packages are tried in turn before the toast is shown.
                        case "OPPO":
                            try {
                                Intent launcher = getPackageManager().getLaunchIntentForPackage("com.coloros.phonemanager");
                                BaseWebViewActivity.this.startActivity(launcher);
                            } catch (Exception e) {
                                try {
                                    Intent launcher = getPackageManager().getLaunchIntentForPackage("com.oppo.safe");
                                    BaseWebViewActivity.this.startActivity(launcher);
                                } catch (Exception e1) {
                                    try {
                                        Intent launcher = getPackageManager().getLaunchIntentForPackage("com.coloros.oppoguardelf");
                                        BaseWebViewActivity.this.startActivity(launcher);
                                    } catch (Exception e2) {
                                        try {
                                            Intent launcher = getPackageManager().getLaunchIntentForPackage("com.coloros.safecenter");
                                            BaseWebViewActivity.this.startActivity(launcher);
                                        } catch (Exception e3) {
                                            Utils.toastMessage(Utils.getContext(), "该机型暂不支持跳转，请您依照图文教程手动设置");
                                        }
                                    }
                                }
                            }
                            break;
                        case "Meizu":
                            try {
                                Intent launcher = getPackageManager().getLaunchIntentForPackage("com.meizu.safe");
                                BaseWebViewActivity.this.startActivity(launcher);
                            } catch (Exception e) {
                                Utils.toastMessage(Utils.getContext(), "该机型暂不支持跳转，请您依照图文教程手动设置");
                            }
                            break;
                        // Manufacturers without a case get a shorter toast and no navigation.
                        default:
                            Utils.toastMessage(mContext, "该机型暂不支持跳转，请您手动设置");
                            break;
                    }
                } else if (action.equals("powerManager")) {
                    BaseWebViewActivity.this.startActivity(OpenPowerPermissionUtils.intentSettings());
                } else if (action.equals("doze")) {
                    // Opens the ignore-battery-optimization request, which itself checks whether
                    // the app is already exempt.
                    gotoSettingIgnoringBatteryOptimizations();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtils.d(TAG, "WebAppInterface--goStartBySelf error:" + e.getMessage());
            }
        }


        @JavascriptInterface
        public void keepRunSearch(String param) {
            // Same dispatch as keepRunGo: the page's action and id go to ActionSolveUtils.
            if (!isOwnPage()) return;
            LogUtils.d(TAG, "WebAppInterface--keepRunSearch--param:" + param);
            try {
                JSONObject jsonObject = new JSONObject(param);
                String action = jsonObject.optString("action");
                String id = jsonObject.optString("id");
                ActionSolveUtils actionSolveUtils = new ActionSolveUtils(BaseWebViewActivity.this);
                actionSolveUtils.onClickRecommendItem(action, id);
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtils.d(TAG, "WebAppInterface--keepRunSearch error:" + e.getMessage());
            }
        }

        @JavascriptInterface
        public void keepGetQuestionnairId(String param) {
            // Like the share-style methods below, stores the parameter and calls getNewsInfo,
            // which shows the submit bar when the JSON has success true; the subclass's submit
            // later receives this same string.
            if (!isOwnPage()) return;
            LogUtils.d(TAG, "WebAppInterface--keepGetQuestionnairId--param:" + param);
            mWebViewParam = param;
            getNewsInfo();
        }

        @JavascriptInterface
        public void keepRunShare(String param) {
            // Stores the share parameter for the submit bar and re-evaluates its visibility
            // through getNewsInfo.
            if (!isOwnPage()) return;
            LogUtils.d(TAG, "WebAppInterface--keepRunShare--param:" + param);
            mWebViewParam = param;
            getNewsInfo();
        }

        @JavascriptInterface
        public void keepRunKnowledge(String param) {
            // Same store-then-getNewsInfo path; a later page load also calls getNewsInfo, so the
            // bar shows even if this runs before the load finishes.
            if (!isOwnPage()) return;
            LogUtils.d(TAG, "WebAppInterface--keepRunKnowledge--param:" + param);
            mWebViewParam = param;
            getNewsInfo();
        }

        @JavascriptInterface
        public void KeepRunNews(String param) {
            // Stores the news parameter; the name's capital K is the name the page must call.
            if (!isOwnPage()) return;
            LogUtils.d(TAG, "WebAppInterface--KeepRunNews--param:" + param);
            mWebViewParam = param;
            getNewsInfo();
        }

        @JavascriptInterface
        public void keepRunPersonalIntroduction(String param) {
            // Same path as keepGetQuestionnairId for the personal introduction page.
            if (!isOwnPage()) return;
            LogUtils.d(TAG, "WebAppInterface--keepRunPersonalIntroduction--param:" + param);
            mWebViewParam = param;
            getNewsInfo();
        }

        @JavascriptInterface
        public void keepRunRunActivity(String param) {
            // Same path as keepGetQuestionnairId for a running activity page.
            if (!isOwnPage()) return;
            LogUtils.d(TAG, "WebAppInterface--keepRunRunActivity--param:" + param);
            mWebViewParam = param;
            getNewsInfo();
        }

        @JavascriptInterface
        public void keepRunOtherActivity(String param) {
            // Same path as keepGetQuestionnairId for other activity pages.
            if (!isOwnPage()) return;
            LogUtils.d(TAG, "WebAppInterface--keepRunOtherActivity--param:" + param);
            mWebViewParam = param;
            getNewsInfo();
        }

        @JavascriptInterface
        public void keepRunYPDDActivityDeletion(String userId) {
            // Returns RESULT_OK and closes regardless of the argument, which is only logged.
            if (!isOwnPage()) return;
            LogUtils.d(TAG, "WebAppInterface--keepRunYPDDActivityDeletion--param:" + userId);
            setResult(RESULT_OK);
            finish();
        }

        @JavascriptInterface
        public void keepRunOnlineGame(String param) {
            // Same store-then-getNewsInfo path for the online game page.
            if (!isOwnPage()) return;
            LogUtils.d(TAG, "WebAppInterface--keepRunOnlineGame--param:" + param);
            mWebViewParam = param;
            getNewsInfo();
        }

        @JavascriptInterface
        public void JumpCertificatePage() {
            // Only logs; no navigation follows this call.
            if (!isOwnPage()) return;
            LogUtils.d(TAG, "WebAppInterface--JumpCertificatePage");
        }

        @JavascriptInterface
        public void KeepRunGarminBind(String response) {
            // The success flag picks the toast text, with a missing flag counting as failure, and
            // the screen closes either way; unparseable JSON leaves it open.
            if (!isOwnPage()) return;
            LogUtils.d(TAG, "keepRunGarminBind--response:" + response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                Boolean isSuccess = jsonObject.optBoolean("success");
                String bindingInfo = "";
                if (isSuccess) {
                    bindingInfo = "绑定成功！";
                } else {
                    bindingInfo = "绑定失败！";
                }
                Utils.toastMessageLong(mContext, bindingInfo);
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Enables JavaScript and DOM storage, turns off caching so loads go to the network, registers
     * the bridge under the name Android, and installs a chrome client for console logging and file
     * picking plus a view client for loading indicators, host tracking and URL interception.
     */
    private void setWebView() {
        WebSettings webSetting = mWebView.getSettings();
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        // 缓存模式设置
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置HTML5 localStorage
        webSetting.setDomStorageEnabled(true);
        // 多窗口
        webSetting.supportMultipleWindows();
        // 允许网页访问content content URL
        webSetting.setAllowContentAccess(true);
        // Narrow columns with a wide viewport and overview mode fit the page to the screen width.
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 设置可以被显示的屏幕控制
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        // 保存表单数据
        webSetting.setSaveFormData(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);

        webSetting.setLoadsImagesAutomatically(true);
        // 设置网页混合模式
        webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        //Android和JS进行交互
        mWebView.addJavascriptInterface(new WebAppInterface(), "Android");

        // Console messages are copied to the app log, and returning true keeps WebView from
        // logging them itself.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                LogUtils.d(TAG, "WebView日志:" + consoleMessage.message());
                return true;
            }

            // 旧版WebView的隐藏文件选择回调
            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                // Older WebView builds call these hidden overloads by name; the one- and
                // two-argument forms fill defaults and funnel into the three-argument form.
                openFileChooser(uploadMsg, "*/*");
            }

            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooser(uploadMsg, acceptType, null);
            }

            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                // Keeps the callback for onActivityResult; accept type and capture are not used,
                // and any file type is offered.
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                BaseWebViewActivity.this.startActivityForResult(
                        Intent.createChooser(i, "File Browser"),
                        FILECHOOSER_RESULTCODE);
            }

            // 处理图片选择
            @Override
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Callback used to notify the WebView that the file chooser has been dismissed.
                if (mUploadMessage5 != null) {
                    // A chooser still pending is answered with null before being replaced, since
                    // WebView waits for a reply to each callback it hands out.
                    mUploadMessage5.onReceiveValue(null);
                    mUploadMessage5 = null;
                }
                mUploadMessage5 = filePathCallback;
                // Builds the chooser intent from the page's accept types and options.
                Intent intent = fileChooserParams.createIntent();
                try {
                    BaseWebViewActivity.this.startActivityForResult(intent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
                } catch (ActivityNotFoundException e) {
                    // With no activity to handle the intent, the callback is dropped and false
                    // tells WebView no chooser was shown.
                    mUploadMessage5 = null;
                    return false;
                }
                return true;
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // 开始加载网页时要做的工作
                super.onPageStarted(view, url, favicon);
                LogUtils.d(TAG, "onPageStarted--url：" + url);
                // Recorded on the main thread at the start of each main-frame load; bridge calls
                // from the new page are judged against this host.
                pageHost = Uri.parse(url).getHost();
                // Without the inline bar a modal loading dialog opens; with it, a bar already
                // showing is left alone, otherwise any pending show is cancelled and rescheduled
                // 200 ms out.
                if (inlineWebLoading == null) {
                    LoadingDialogUtils.showLoadingDialog(BaseWebViewActivity.this.mContext);
                } else {
                    if (!inlineWebLoading.isShown()) {
                        inlineWebLoading.removeCallbacks(showInlineWebLoading);
                        inlineWebLoading.postDelayed(showInlineWebLoading, 200);
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                //网页加载完成时要做的工作
                super.onPageFinished(view, url);
                LogUtils.d(TAG, "onPageFinished--url：" + url);
                // Mirrors onPageStarted: closes the dialog, or cancels the pending show and hides
                // the inline bar.
                if (inlineWebLoading == null) {
                    LoadingDialogUtils.closeLoadingDialog();
                } else {
                    stopInlineWebLoading();
                }

                // Finishes without setting a result when the page reaches this fixed callback URL
                // prefix.
                if (url.startsWith("https://app.sportsapp.example/v5/userDevice/bindCoros?code=")) {
                    finish();
                }
                // Re-checks mWebViewParam after every load, so a success parameter stored before
                // or during the load shows the submit bar.
                getNewsInfo();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame failures stop the inline bar; a failed image or script does not,
                // and the loading dialog is not closed here.
                super.onReceivedError(view, request, error);
                //加载出错时不要忘记了把菊花关掉
                if (request.isForMainFrame()) stopInlineWebLoading();
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                /* 网页加载的每一个资源都是先调用这里，比如网页里面有图片、js、css这些文件，
                 * 都会被调用到，但是这里不能修改url地址，不然会造成加载出错
                 */
                super.onLoadResource(view, url);
            }

            // Three fixed callback prefixes carry a code after code=; each copies it into a result
            // intent with its own result code, 2333, 2334 or 2335, and finishes. These branches do
            // not return, so for http URLs the method still returns false and WebView keeps
            // loading while the activity finishes.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.d(TAG, "shouldOverrideUrlLoading--url:" + url);
                if (url == null) return false;
                if (url.startsWith("http://www.sportsapp.example/?code")) {
                    String code = url.replace("http://www.sportsapp.example/?code=", "");
                    Intent i = new Intent();
                    i.putExtra("code", code);
                    LogUtils.d(TAG, "code:" + code);
                    setResult(2333, i);
                    BaseWebViewActivity.this.finish();
                }
                if (url.startsWith("http://www.sportsapp.example/polarAuthorization?code=")) {
                    String code = url.replace("http://www.sportsapp.example/polarAuthorization?code=", "");
                    Intent i = new Intent();
                    i.putExtra("code", code);
                    setResult(2334, i);
                    BaseWebViewActivity.this.finish();
                }
                if (url.startsWith("https://app.sportsapp.example/v5/userDevice/bindHealthKit")) {
                    // The code is the text after code= up to the first &; a tail of abc&state=1
                    // splits to abc, and a tail without & is used whole.
                    String code = url.replace("https://app.sportsapp.example/v5/userDevice/bindHealthKit?code=", "");
                    Intent i = new Intent();
                    String[] splittingCode = code.split("&");
                    LogUtils.d(TAG, "code被截断等于:" + splittingCode[0]);
                    i.putExtra("code", splittingCode[0]);
                    setResult(2335, i);
                    BaseWebViewActivity.this.finish();
                }
                // 非http/ftp链接交给系统处理，例如打开第三方应用
                if (!url.startsWith("http") && !url.startsWith("https") && !url.startsWith("ftp")) {
                    // A scheme not starting with http or ftp, the http test also matching https,
                    // is parsed as an intent URI and given to the system; returning true keeps
                    // WebView from loading it, and failures to parse or launch are only logged.
                    try {
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        // 只允许隐式跳转，防止网页直接指定组件启动应用内部页面
                        intent.setComponent(null);
                        // Clearing component and selector leaves only implicit resolution by
                        // action, data and category.
                        intent.setSelector(null);
                        BaseWebViewActivity.this.startActivity(intent);

                    } catch (Exception e) {
                        LogUtils.e(TAG, "shouldOverrideUrlLoading--Exception: " + e.getLocalizedMessage());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Both chooser branches return early when no callback is pending. A cancelled pick or null
     * intent sends null to the one-URI callback, while parseResult maps the newer path to a URI
     * array or null. Recharge and withdrawal reload only on RESULT_OK; other codes, such as 1001
     * from the battery request, take no branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage) return;
            Uri result = intent == null || resultCode != BaseWebViewActivity.RESULT_OK ? null
                    : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessage5) return;
            mUploadMessage5.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            mUploadMessage5 = null;
        } else if (requestCode == REQUEST_CODE_RECHARGE && resultCode == RESULT_OK) {
            mWebView.reload();
        } else if (requestCode == REQUEST_CODE_WITHDRAWAL && resultCode == RESULT_OK) {
            mWebView.reload();
        }
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search IME action starts a search; returning false leaves the event to the
        // default editor handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            loadUrlBySearchInfo(et_search_input.getText().toString());
        }
        return false;
    }

    /**
     * Error 0 is the only case treated as a fix; then the location is published to
     * AppConfig.USER_LOCATION and written into latLngJsonObj, replacing earlier lng and lat
     * values. Other codes are only logged.
     */
    private final TencentLocationListener mLocationListener = new TencentLocationListener() {
        @Override
        public void onLocationChanged(TencentLocation location, int error, String reason) {
            LogUtils.i(TAG, "onLocationChanged error:" + error + " reason:" + reason);
            if (error == 0) {
                LogUtils.i(TAG, "onLocationChanged nation:" + location.getNation() + "--coordinateType:" + location.getCoordinateType() + "--latitude:" + location.getLatitude() + "--longitude:" + location.getLongitude());
                AppConfig.USER_LOCATION = location;
                try {
                    latLngJsonObj.put("lng", location.getLongitude());
                    latLngJsonObj.put("lat", location.getLatitude());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Provider status updates are not used.
        @Override
        public void onStatusUpdate(String name, int status, String desc) {
        }
    };


    /**
     * Only WRITE_EXTERNAL_STORAGE leads anywhere: if granted, downloadImage starts at once;
     * otherwise a bottom sheet explains the need and its confirm button requests the permission
     * with code 100, which onRequestPermissionsResult matches. Other permissions get the generic
     * text and buttons that only dismiss.
     */
    private void checkAppPermissions(String permission) {
        if (ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                downloadImage();
            }
        } else {
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
            bottomSheetDialog.setContentView(R.layout.bottom_sheet_dialog_request_permissions);
            bottomSheetDialog.show();
            TextView tv_request_permissions_title = bottomSheetDialog.findViewById(R.id.tv_request_permissions_title);
            TextView tv_request_permissions_detail = bottomSheetDialog.findViewById(R.id.tv_request_permissions_detail);
            String title = "开启权限";
            String detail = "此功能需要授权相应的权限才可正常使用";
            if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                title = "开启存储权限";
                detail = "保存图片到相册，需授权设备[存储权限]";
            }
            tv_request_permissions_title.setText(title);
            tv_request_permissions_detail.setText(detail);
            TextView tv_permissions_not_set = bottomSheetDialog.findViewById(R.id.tv_permissions_not_set);
            TextView tv_permissions_set = bottomSheetDialog.findViewById(R.id.tv_permissions_set);
            tv_permissions_not_set.setText("暂不授权");
            // Declining only dismisses; mWebViewParam stays set until back or a new search resets
            // it.
            tv_permissions_not_set.setOnClickListener(v -> {
                bottomSheetDialog.dismiss();
            });
            tv_permissions_set.setOnClickListener(v -> {
                bottomSheetDialog.dismiss();
                if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(this, new String[]{permission}, 100);
                }
            });
        }
    }

    /**
     * Checks each permission and stops at the first one still denied; when the system will no
     * longer show a rationale, the app's details settings page opens so the user can grant it
     * there. Example: one granted permission leaves state GRANTED and, with code 100, starts
     * downloadImage; a cancelled request with an empty array keeps state DENIED and nothing
     * happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.d(TAG, "onRequestPermissionsResult--requestCode:" + requestCode + "--permissions:" + Arrays.toString(permissions) + "--grantResults:" + Arrays.toString(grantResults));
        int state = PackageManager.PERMISSION_DENIED;
        for (String currenPermission : permissions) {
            state = ActivityCompat.checkSelfPermission(this, currenPermission);
            LogUtils.d(TAG, "onRequestPermissionsResult--currentPermission:" + currenPermission + "--state:" + state);
            if (state != PackageManager.PERMISSION_DENIED) {
                continue;
            } else {
                boolean result = ActivityCompat.shouldShowRequestPermissionRationale(this, currenPermission);
                LogUtils.d(TAG, "onRequestPermissionsResult--shouldShowRequestPermissionRationale:" + result);
                if (!result) {
                    Uri packageURI = Uri.parse("package:" + getPackageName());
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    // Starts the settings page only if some activity resolves the intent.
                    if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        startActivity(intent);
                    }
                }
                break;
            }
        }
        if (state == PackageManager.PERMISSION_GRANTED && requestCode == 100) {
            // 如果有权限
            downloadImage();
        }
    }

    /**
     * Posted to the main thread because Glide's into is called from the UI thread; reads image
     * from mWebViewParam, prefixes a relative path with BASE_URL, loads the original-size bitmap
     * without caches and saves it to the gallery with a toast. Invalid JSON is only printed.
     */
    private void downloadImage() {
        BaseWebViewActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(mWebViewParam);
                    String imagePath = jsonObject.optString("image");
                    if (!imagePath.startsWith("http")) {
                        imagePath = ServerUrl.BASE_URL + imagePath;
                    }

                    RequestOptions requestOptions = new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
                    // asBitmap delivers a Bitmap directly, so no drawable cast is needed here,
                    // unlike the share path.
                    Glide.with(mContext).asBitmap().load(imagePath).apply(requestOptions).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            LogUtils.d(TAG, "onResourceReady--resource:" + resource);
                            if (resource != null) {
                                BitmapUtils.saveBmp2Gallery(resource, "honour");
                                Utils.toastMessage(mContext, "保存到相册成功！");
                            } else {
                                Utils.toastMessage(mContext, "保存到相册失败！");
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Posts the base parameters as a form; on a response the page's own JSON gains a ticket field
     * from the response value and goes back to reLogin inside single quotes. Example: param
     * {"a":1} with value T becomes reLogin('{"a":1,"ticket":"T"}'). Unparseable JSON on either
     * side or a network error calls reLoginError.
     */
    private void getMallTicket(String param) {
        Map map = Utils.getBaseParams();
        LogUtils.i(TAG, "getMallTicket--requestParams:" + map);
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/user/getMallTicket", map, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "getMallTicket--response:" + response.toString());
                try {
                    JSONObject paramObject = new JSONObject(param);
                    JSONObject responseObj = new JSONObject(response.getResponseBody());
                    String value = responseObj.optString("value");
                    paramObject.put("ticket", value);
                    LogUtils.d(TAG, "paramObject:" + param);
                    String method = "javascript:reLogin('" + paramObject + "')";
                    mWebView.loadUrl(method);
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.d(TAG, "getMallTicke--JSONException:" + e.getMessage());
                    mWebView.loadUrl("javascript:reLoginError()");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "getMallTicket--error:" + error.getMessage());
                mWebView.loadUrl("javascript:reLoginError()");
            }
        });
    }


    private void walletPayOrderRequest(final String channel, String orderId) {
        JSONObject requestJson = new JSONObject();
        try {
            // Replaces the empty object with the base payload; if a put throws, the request still
            // goes out with whatever fields were filled.
            requestJson = Utils.getBaseJsonObj();
            requestJson.put("channel", channel);
            requestJson.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "walletPayOrderRequest-requestJson:" + requestJson);
        new JsonRequest(Request.Method.POST, ServerUrl.BASE_URL + "/wallet/payOrder", requestJson, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "walletPayOrderRequest--response:" + response.toString());
                // Responses that are not successful, or whose success flag is false, end here
                // without telling the page.
                if (response.isSuccessful()) {
                    try {
                        JSONObject responseJson = new JSONObject(response.getResponseBody());
                        Boolean isSuccess = responseJson.optBoolean("success");
                        if (isSuccess) {
                            String valueJson = responseJson.optString("value");

                            // The value is the signed order string; payV2 blocks until the payment
                            // UI returns, so it runs on a new thread and hands the result map to
                            // mHandler as an ALI_PAY_FLAG message.
                            if (channel.equals(PayChannelEnum.ALIPAY.getNameStr())) {
                                // 支付宝支付
                                Runnable ALiPayRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(BaseWebViewActivity.this);
                                        // 调用支付接口
                                        Map<String, String> result = alipay.payV2(valueJson, true);
                                        LogUtils.i(TAG, "wallerRechargeRequest" + result.toString());

                                        Message msg = new Message();
                                        msg.what = ALI_PAY_FLAG;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);

                                    }
                                };
                                // 必须异步调用
                                Thread payThread = new Thread(ALiPayRunnable);
                                payThread.start();
                            } else if (channel.equals(PayChannelEnum.WECHAT.getNameStr())) {
                                // 微信支付
                                PayReq payReq = new PayReq();
                                // This endpoint's value uses camelCase keys, prepayId,
                                // packageValue, nonceStr, partnerId and timeStamp, unlike the
                                // lowercase keys read in getSignByWeChatPayTradeAppPay;
                                // String.valueOf turns a missing key into the text null. The
                                // outcome arrives later through wxPayResultReceiver.
                                HashMap<String, String> map = new HashMap<String, String>();
                                Gson gson = new Gson();
                                Map<String, String> maps = gson.fromJson(valueJson, map.getClass());
                                payReq.appId = WXAPPID;
                                payReq.sign = String.valueOf(maps.get("sign"));
                                payReq.prepayId = String.valueOf(maps.get("prepayId"));
                                payReq.packageValue = String.valueOf(maps.get("packageValue"));
                                payReq.nonceStr = String.valueOf(maps.get("nonceStr"));
                                payReq.partnerId = String.valueOf(maps.get("partnerId"));
                                payReq.timeStamp = String.valueOf(maps.get("timeStamp"));
                                iwxapi.sendReq(payReq);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                // Network failures only show a toast; the page receives neither paySuccess nor
                // payError.
                LogUtils.d(TAG, "walletPayOrderRequest--error:" + error.getMessage());
                Utils.toastMessage(mContext, "当前网络不给力，请稍后再试");
            }
        });
    }


    //接收支付宝支付返回信息
    private static final int ALI_PAY_FLAG = 111; //支付宝支付
    /**
     * Message.what values for mHandler; they are unrelated to the request codes that share the
     * same numbers.
     */
    private static final int WX_PAY_FLAG = 222; //微信支付

    /**
     * Built with the no-argument constructor while the activity is created on the main thread, so
     * it is bound to the main looper and handleMessage runs there; the Alipay payment threads and
     * the WeChat receiver both route their results through it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALI_PAY_FLAG:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();
                    // Status 9000 leads to paySuccess on the page and any other status, including
                    // null, to payError; runOnUiThread runs these at once since this is already
                    // the main thread.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mWebView.loadUrl("javascript:paySuccess()");
                            }
                        });
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mWebView.loadUrl("javascript:payError()");
                            }
                        });
                    }
                    break;
                case WX_PAY_FLAG:
                    // For walletRecharge only code 0 reloads the page and failures stay silent;
                    // for mallRecharge and walletPayOrder, code 0 calls paySuccess and any other
                    // code, including the receiver's default -555, calls payError.
                    int payResultCode = msg.arg1;
                    if ("walletRecharge".equals(rechargeType)) {
                        if (payResultCode == 0) {
                            //支付成功
                            mWebView.reload();
                        }
                    } else if ("mallRecharge".equals(rechargeType) || "walletPayOrder".equals(rechargeType)) {
                        String method;
                        if (payResultCode == 0) {
                            //支付成功
                            method = "javascript:paySuccess()";
                        } else {
                            //支付失败
                            method = "javascript:payError()";
                        }
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        mWebView.loadUrl(method);
                    }
                default:
                    break;
            }
        }

    };

    /**
     * Registered in onCreate for the WXPayEntryActivity result action; a broadcast without the
     * result extra yields -555, which the handler treats as a failure code.
     */
    private BroadcastReceiver wxPayResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                int payResultCode = intent.getIntExtra("WXPayEntryActivity_ResultCode", -555);
                LogUtils.d(TAG, "initReceiver--payResultCode:" + payResultCode);
                Message msg = new Message();
                msg.what = WX_PAY_FLAG;
                msg.arg1 = payResultCode;
                mHandler.sendMessage(msg);
            }
        }
    };

    /**
     * Builds the recharge request from the base payload with amount and limitPay, adding
     * weChatTradeFrom and channel only when non-empty. On success the value is the signed order
     * string run by PayTask on its own thread, with the result going to mHandler; success false
     * does nothing and a network error shows a toast.
     */
    private void getSignByAlipayTradeAppPay(final String rechargeAmount, String weChatTradeFrom, String channel, boolean limitPay) {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson = Utils.getBaseJsonObj();
            requestJson.put("body", "会跑充值");
            requestJson.put("total_amount", rechargeAmount);
            requestJson.put("limitPay", limitPay);
            if (weChatTradeFrom != null && !"".equals(weChatTradeFrom)) {
                requestJson.put("weChatTradeFrom", weChatTradeFrom);
            }
            if (channel != null && !"".equals(channel)) {
                requestJson.put("channel", channel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "getSignByAlipayTradeAppPay-requestJson:" + requestJson);

        new JsonRequest(Request.Method.POST, ServerUrl.BASE_URL + "/alipay/getSignByAlipayTradeAppPay", requestJson, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "getSignByAlipayTradeAppPay--response:" + response.toString());
                try {
                    JSONObject responseJson = new JSONObject(response.getResponseBody());
                    Boolean isSuccess = NullableJSONObjectUtils.getBoolean(responseJson, "success");
                    if (isSuccess) {

                        final String orderInfo = NullableJSONObjectUtils.getString(responseJson, "value");
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(BaseWebViewActivity.this);
                                // 调用支付接口
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                LogUtils.i(TAG, "getSignByAlipayTradeAppPay" + result.toString());

                                Message msg = new Message();
                                msg.what = ALI_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "getSignByAlipayTradeAppPay--error:" + error.getMessage());
                Utils.toastMessage(mContext, "当前网络不给力，请稍后再试");
            }
        });
    }

    /**
     * Sends the same payload as the Alipay variant to the WeChat endpoint. On success the value
     * JSON uses lowercase keys prepayid, noncestr, partnerid and timestamp, packageValue is the
     * fixed Sign=WXPay, and the PayReq goes to the SDK, with the outcome returning through
     * wxPayResultReceiver; success false shows a retry toast.
     */
    private void getSignByWeChatPayTradeAppPay(String rechargeAmount, String weChatTradeFrom, String channel, boolean limitPay) {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson = Utils.getBaseJsonObj();
            requestJson.put("body", "会跑充值");
            requestJson.put("total_amount", rechargeAmount);
            requestJson.put("limitPay", limitPay);
            if (weChatTradeFrom != null && !"".equals(weChatTradeFrom)) {
                requestJson.put("weChatTradeFrom", weChatTradeFrom);
            }
            if (channel != null && !"".equals(channel)) {
                requestJson.put("channel", channel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "getSignByWeChatPayTradeAppPay-requestJson:" + requestJson);
        new JsonRequest(Request.Method.POST, ServerUrl.BASE_URL + "/WeChatPay/getSignByWeChatPayTradeAppPay", requestJson, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "getSignByWeChatPayTradeAppPay--response:" + response.toString());
                try {
                    JSONObject responseJson = new JSONObject(response.getResponseBody());
                    Boolean isSuccess = NullableJSONObjectUtils.getBoolean(responseJson, "success");
                    if (isSuccess) {
                        String valueString = NullableJSONObjectUtils.getString(responseJson, "value");

                        PayReq payReq = new PayReq();
                        HashMap<String, String> map = new HashMap<String, String>();
                        Gson gson = new Gson();
                        Map<String, String> maps = gson.fromJson(valueString, map.getClass());
                        payReq.appId = WXAPPID;
                        payReq.sign = String.valueOf(maps.get("sign"));
                        payReq.prepayId = String.valueOf(maps.get("prepayid"));
                        payReq.packageValue = "Sign=WXPay";
                        payReq.nonceStr = String.valueOf(maps.get("noncestr"));
                        payReq.partnerId = String.valueOf(maps.get("partnerid"));
                        payReq.timeStamp = String.valueOf(maps.get("timestamp"));
                        iwxapi.sendReq(payReq);
                        LogUtils.d(TAG, "微信支付发起:" + "--appId:" + payReq.appId + "--sign:" + payReq.sign + "--prepayId:" + payReq.prepayId + "--packageValue:" + payReq.packageValue
                                + "--payReq.nonceStr:" + payReq.nonceStr + "--partnerId:" + payReq.partnerId + "--timeStamp:" + payReq.timeStamp);
                    } else {
                        Utils.toastMessage(mContext, "请求失败，请稍后再试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "getSignByWeChatPayTradeAppPay--error:" + error.getMessage());
                Utils.toastMessage(mContext, "当前网络不给力，请稍后再试");
            }
        });
    }


    /**
     * 开启"设置->电池->电池优化"
     */
    private void gotoSettingIgnoringBatteryOptimizations() {
        // When already exempt, a toast says so; otherwise the system request screen opens with
        // code 1001, and an exception from starting it is only printed.
        if (!OpenPowerPermissionUtils.isIgnoringBatteryOptimizations(this)) {
            try {
                Intent intent = new Intent();
                String packageName = getPackageName();
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + packageName));
                startActivityForResult(intent, 1001);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Utils.toastMessage(mContext, "您已成功开启:)");
        }
    }

    /**
     * Keeps the clear icon in step with the text: INVISIBLE, so the layout keeps its space, when
     * the box is empty, and visible otherwise.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(final CharSequence s, int start, int before, int count) {
            if (TextUtils.isEmpty(s)) {
                iv_input_clear.setVisibility(View.INVISIBLE);
            } else {
                iv_input_clear.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Posted to the main thread because bridge methods call it from the WebView thread. A null or
     * empty parameter, invalid JSON or a success flag other than true leave the submit bar as it
     * is; this method only ever shows it, while onBack and loadUrlBySearchInfo hide it.
     */
    private void getNewsInfo() {
        BaseWebViewActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mWebViewParam == null || "".equals(mWebViewParam)) return;
                try {
                    JSONObject jsonObject = new JSONObject(mWebViewParam);
                    boolean isSuccess = jsonObject.optBoolean("success", false);
                    if (isSuccess) {
                        cl_submit_layout.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.d(TAG, "getEventInfo--JSONException:" + e.getMessage());
                }
            }
        });
    }

    /**
     * Showing the search box hides the title, since both share the header slot; hiding it leaves
     * the title unchanged.
     */
    protected void isShowSearchLayout(boolean isShow) {
        if (isShow) {
            rl_webView_search_layout.setVisibility(View.VISIBLE);
            tv_webView_title.setVisibility(View.GONE);
        } else {
            rl_webView_search_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Showing the title hides the search box; hiding it leaves the search box unchanged.
     */
    protected void isShowTitle(boolean isShow) {
        if (isShow) {
            tv_webView_title.setVisibility(View.VISIBLE);
            rl_webView_search_layout.setVisibility(View.GONE);
        } else {
            tv_webView_title.setVisibility(View.GONE);
        }
    }

    /**
     * The more button and the submit text share a slot: showing one hides the other with
     * INVISIBLE, and hiding one leaves the other unchanged.
     */
    protected void isShowMoreChoose(boolean isShow) {
        if (isShow) {
            rl_more_choose_btn.setVisibility(View.VISIBLE);
            tv_webView_submit.setVisibility(View.INVISIBLE);
        } else {
            rl_more_choose_btn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Mirror of isShowMoreChoose for the submit text.
     */
    protected void isShowSubmit(boolean isShow) {
        if (isShow) {
            tv_webView_submit.setVisibility(View.VISIBLE);
            rl_more_choose_btn.setVisibility(View.INVISIBLE);
        } else {
            tv_webView_submit.setVisibility(View.INVISIBLE);
        }
    }

    protected void setTitle(String title) {
        tv_webView_title.setText(title);
    }

    protected void setSubmitTitle(String title) {
        tv_webView_submit.setText(title);
    }

    /**
     * Called from the submit bar with mWebViewParam as it stands when the bar is tapped.
     */
    protected abstract void submit(String param);

    /**
     * Clears the stored parameter and hides the submit bar, then steps back in history unless
     * webViewGoBack is set or there is no history. Otherwise it reports RESULT_OK if a refresh was
     * requested, tears down the WebView and finishes. Example: after keepRunBack with back true, a
     * back press closes the screen even three pages deep.
     */
    protected void onBack() {
        LogUtils.d(TAG, "onBack");
        // The WebView is already null after the close button; this avoids touching it again.
        if (mWebView == null) {
            finish();
            return;
        }
        mWebViewParam = "";
        if (cl_submit_layout != null) {
            cl_submit_layout.setVisibility(View.INVISIBLE);
        }
        if (!webViewGoBack && mWebView.canGoBack()) {
            // 返回上一页
            mWebView.goBack();
        } else {
            if (isBackRefresh) {
                setResult(RESULT_OK);
            }
            mWebView.clearHistory();
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
            finish();
        }
    }

    /**
     * Resets the submit state, echoes the keyword into the box and hides the keyboard before
     * loading. Uri.encode escapes the keyword, so 5 km becomes 5%20km. The search host is among
     * those isOwnPage accepts, so the results page can use the bridge.
     */
    protected void loadUrlBySearchInfo(String keyword) {
        mWebViewParam = "";
        cl_submit_layout.setVisibility(View.INVISIBLE);
        et_search_input.setText(keyword);
        InputMethodUtils.hideKeyboard(this);
        String encodeString = Uri.encode(keyword);

        String loadUrl = "http://search.sportsapp.example:4100/app/page/hpList.do?keyword=" + encodeString;
        LogUtils.d(TAG, "loadUrlBySearchInfo--loadUrl:" + loadUrl);
        mWebView.loadUrl(loadUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to onBack without calling super for it; other keys keep the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Cancels a pending delayed show of the inline bar before teardown, then unregisters the
     * receiver only if onCreate registered it.
     */
    @Override
    protected void onDestroy() {
        stopInlineWebLoading();
        super.onDestroy();
        if (wxPayResultReceiverTag) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(wxPayResultReceiver);
        }
    }

    /**
     * Does nothing without the inline bar; otherwise cancels a pending delayed show and hides the
     * bar, so a stop always overrides an earlier start.
     */
    private void stopInlineWebLoading() {
        if (inlineWebLoading == null) {
            return;
        }
        inlineWebLoading.removeCallbacks(showInlineWebLoading);
        inlineWebLoading.setVisibility(View.GONE);
    }
}
