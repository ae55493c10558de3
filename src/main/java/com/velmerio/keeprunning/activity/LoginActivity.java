/*
 * Signs a user in by phone and password, phone and SMS code, visitor login, or QQ, WeChat or Weibo
 * through ShareSDK, then stores the session and opens HomeActivity. initView first wipes any
 * previous session with clearUserCache and binds the views. processClick and the keyboard "Go"
 * actions route to captchaLogin, phoneLogin, initVisitorLogin, or login followed by
 * thirdAccountLogin, and every successful server reply goes through saveUserInfo. saveUserInfo
 * fills SharedPreferences, the AppConfig statics and Realm, starts HomeActivity and finishes this
 * screen. The shared mHandler closes the loading dialog on message 200 and resets the static
 * double-back flag, while launch extras captured in onCreate and onNewIntent are forwarded to
 * HomeActivity.
 */
package com.velmerio.keeprunning.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveFind.NewsActivity;
import com.velmerio.keeprunning.aboveMine.AuthorizedLoginActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.app.application.VelmerioApplication;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.im.HpIm;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.JsonRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.runModel.ControlSettings.ControlSetting;
import com.velmerio.keeprunning.runModel.userModels.SelfInfo;
import com.velmerio.keeprunning.runModel.userModels.UserBasicInfo;
import com.velmerio.keeprunning.utils.Analytics;
import com.velmerio.keeprunning.utils.BuildTypeUtils;
import com.velmerio.keeprunning.utils.InputMethodUtils;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.NullableJSONObjectUtils;
import com.velmerio.keeprunning.utils.RealmUtils;
import com.velmerio.keeprunning.utils.SPUtils;
import com.velmerio.keeprunning.utils.SkinUtils;
import com.velmerio.keeprunning.utils.StatusBarUtil;
import com.velmerio.keeprunning.utils.Utils;
import com.google.gson.Gson;
import com.mob.MobSDK;
import com.mob.OperationCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面类
 */
public class LoginActivity extends BaseTitleActivity implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Log tag taken from the runtime class name, so a subclass would log under its own name.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Static handle to the live screen: assigned in onCreate and set back to null at the end of
     * onDestroy, so it is null whenever no login screen exists.
     */
    protected static LoginActivity instance;

    private ConstraintLayout cl_login_root;
    private RelativeLayout rl_login_back_btn;
    private RelativeLayout rl_login_pwd_item, rl_login_verification_code_item, rl_quick_login_group;
    private ImageView iv_quick_login_qq, iv_quick_login_weixin, iv_quick_login_weibo;
    private ImageView iv_login_pwd_eye, iv_login_logo;

    private EditText et_phone_num, et_login_pwd, et_login_verification_code_value;
    private TextView tv_skip_login, tv_get_verification_code, tv_quick_login_title;
    private TextView tv_privacy_first, tv_privacy_second, tv_pwd_code_change;
    private TextView tv_forget_pwd, tv_fast_register, tv_account_login_button;

    private TextView tv_login_agreement, tv_login_privacy;

    /**
     * Launch extras read in onCreate and again in onNewIntent; saveUserInfo copies them unchanged
     * into the HomeActivity intent, and any of them may be null when the caller did not supply it.
     */
    private String sourceUserId, action_type, action_id, upload_fitfile_uri;
    /**
     * false means password mode, which is the layout's starting state; tv_pwd_code_change flips
     * it, and both pwdAndCodeChange and the login button read it.
     */
    private boolean isVerificationCodeType = false;
    /**
     * processClick sets this together with mPlatform immediately before calling login(), because
     * thirdAccountLogin reads both later, when ShareSDK reports completion.
     */
    private int loginType = 0;            // 2 QQ第三方登录   3 微信第三方登录  4 微博第三方登录
    private String mPlatform = "";      // weixin(微信登录)   qq(QQ登录)    weibo(微博登录)
    /**
     * Drives the eye toggle in processClick; it starts as true, matching the closed-eye icon and
     * the masked input.
     */
    private boolean isCipherText = true;        // 记录密码输入是否明文  true密文  false明文

    private CheckBox privacy_checkBox;
    /**
     * Created in initView with a 60 s span and 1 s steps, started by sendCaptcha and cancelled in
     * onDestroy.
     */
    private TimeCount timeCount;        // TimeCount用于计时器

    /**
     * Static, so it is shared by every instance: the first back press in exit() sets it, and any
     * message handled by mHandler clears it, including the one exit() schedules 2000 ms later.
     */
    private static boolean isExit; //是否退出的标志，true为退出程序
    /**
     * Views whose area counts as the input region in dispatchTouchEvent; a finger lifted over one
     * of them does not hide the keyboard.
     */
    private List<View> motionEventViewList;

    /**
     * Only the exact value "backAuthorized" makes saveUserInfo open AuthorizedLoginActivity; null
     * or any other value is ignored.
     */
    String isBackToAuthorized;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        // Published before the extras are read so other code can reach this screen through
        // instance as soon as it is created.
        instance = this;
        // getStringExtra returns null for a missing key, and null values are passed on to
        // HomeActivity as they are.
        action_type = getIntent().getStringExtra("Action_Type");
        action_id = getIntent().getStringExtra("Action_Id");
        sourceUserId = getIntent().getStringExtra("SourceUserId");
        upload_fitfile_uri = getIntent().getStringExtra("Upload_FitFile_Uri");
        isBackToAuthorized = getIntent().getStringExtra("toFreeGo");
        LogUtils.d(TAG, "onCreate--action_type:" + action_type + "--action_id:" + action_id + "--sourceUserId:" + sourceUserId + "--upload_fitfile_uri:" + upload_fitfile_uri);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch that reuses this instance arrives here instead of onCreate, so the forwarded
        // extras are refreshed; getIntent() is not replaced, so saveUserInfo still reads ssUserId
        // and ssCode from the creating intent.
        action_type = intent.getStringExtra("Action_Type");
        action_id = intent.getStringExtra("Action_Id");
        sourceUserId = intent.getStringExtra("SourceUserId");
        upload_fitfile_uri = intent.getStringExtra("Upload_FitFile_Uri");
        isBackToAuthorized = intent.getStringExtra("toFreeGo");
        LogUtils.d(TAG, "onNewIntent--action_type:" + action_type + "--action_id:" + action_id + "--sourceUserId:" + sourceUserId + "--upload_fitfile_uri:" + upload_fitfile_uri);
    }

    @Override
    protected View setContView() {
        // Registering this activity as the global layout listener makes onGlobalLayout run after
        // every layout pass, including the window resize when the soft keyboard opens or closes.
        View rootView = View.inflate(this, R.layout.activity_login, null);
        // 获取View树,对view树进行监听
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        return rootView;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        super.initView();
        // Runs before the first-run check below; clearUserCache writes sp_is_first_run back after
        // clearing preferences, so the check sees the value from before the wipe.
        clearUserCache();
        VelmerioApplication.getInstance().exitOther(this, LoginActivity.class);
        // 首次运行：登录页之上先显示欢迎引导页（sp_is_first_run 退出登录时保留）
        if ((boolean) SPUtils.get(this, "sp_is_first_run", true)) {
            // The flag is written as false before the guide starts, so the guide appears only on
            // the first launch; a later logout keeps the false value.
            SPUtils.put(this, "sp_is_first_run", false);
            startActivity(new Intent(this, WelcomeGuideActivity.class));
        }
        isShowIncludeHead(false);    //隐藏title头布局
        // Counts down 60000 ms in 1000 ms steps, which gives about sixty ticks that relabel the
        // code button.
        timeCount = new TimeCount(60000, 1000);
        rl_login_back_btn = findView(R.id.rl_login_back_btn);
        tv_skip_login = findView(R.id.tv_skip_login);
        iv_login_logo = findView(R.id.iv_login_logo);
        tv_privacy_first = findView(R.id.tv_privacy_first);
        tv_privacy_second = findView(R.id.tv_privacy_second);
        tv_pwd_code_change = findView(R.id.tv_pwd_code_change);
        et_phone_num = findView(R.id.et_phone_num);
        rl_login_pwd_item = findView(R.id.rl_login_pwd_item);
        et_login_pwd = findView(R.id.et_login_pwd);
        rl_login_verification_code_item = findView(R.id.rl_login_verification_code_item);
        et_login_verification_code_value = findView(R.id.et_login_verification_code_value);
        tv_get_verification_code = findView(R.id.tv_get_verification_code);
        tv_forget_pwd = findView(R.id.tv_forget_pwd);
        tv_fast_register = findView(R.id.tv_fast_register);
        tv_account_login_button = findView(R.id.tv_account_login_button);
        iv_quick_login_qq = findView(R.id.iv_quick_login_qq);
        iv_quick_login_weixin = findView(R.id.iv_quick_login_weixin);
        iv_quick_login_weibo = findView(R.id.iv_quick_login_weibo);
        iv_login_pwd_eye = findViewById(R.id.iv_login_pwd_eye);
        privacy_checkBox = findView(R.id.privacy_checkBox);
        tv_login_agreement = findView(R.id.tv_login_agreement);
        tv_login_privacy = findView(R.id.tv_login_privacy);
        cl_login_root = findView(R.id.cl_login_root);
        rl_quick_login_group = findViewById(R.id.rl_quick_login_group);
        tv_quick_login_title = (TextView) findViewById(R.id.tv_quick_login_title);
        // When BuildTypeUtils.isPeak() is true, the background and privacy text colours come from
        // SkinUtils and the quick-login row and its title become INVISIBLE, which hides them but
        // keeps their layout space.
        if (BuildTypeUtils.isPeak()) {
            cl_login_root.setBackgroundColor(SkinUtils.getColor(this, R.color.background));
            rl_quick_login_group.setVisibility(View.INVISIBLE);
            tv_quick_login_title.setVisibility(View.INVISIBLE);
            tv_privacy_first.setTextColor(SkinUtils.getColor(this, R.color.titleColor));
            tv_privacy_second.setTextColor(SkinUtils.getColor(this, R.color.titleColor));
        }

        // Holds the mode switch and the three input fields, so a tap that moves between them keeps
        // the keyboard open.
        motionEventViewList = new ArrayList<>();
        motionEventViewList.add(tv_pwd_code_change);
        motionEventViewList.add(et_phone_num);
        motionEventViewList.add(et_login_pwd);
        motionEventViewList.add(et_login_verification_code_value);
    }

    /**
     * Resets every in-memory session value in AppConfig, records a sign-off with Analytics, wipes
     * SharedPreferences and logs out of HpIm. Only two preferences survive: the first-run flag and
     * the privacy consent flag are read before SPUtils.clear and written back after it.
     * saveUserInfo later refills the same AppConfig fields and preference keys on a successful
     * login.
     */
    private void clearUserCache() {
        AppConfig.RECOMMEND_USERS_ARRAY = new ArrayList<>();
        AppConfig.GUIDE_FRIEND_ARRAY = new ArrayList<>();
        AppConfig.SELFINFO = new SelfInfo();
        AppConfig.CTLSETTING = new ControlSetting();
        AppConfig.IS_LOGIN = false;
        AppConfig.IS_UPDATE_RECOMMEND = false;
        AppConfig.USER_ID = "";
        //统计，用户登出
        Analytics.onProfileSignOff();
        AppConfig.USER_TOKEN = "";
        AppConfig.UNREADNEWS_RUNCIRCLE_ARRAY = new JSONArray();

        // These reads must happen before SPUtils.clear, otherwise both flags fall back to their
        // defaults (true and false) on the next read.
        boolean is_first_run = (boolean) SPUtils.get(this, "sp_is_first_run", true);
        Boolean isAgreePrivacy = (Boolean) SPUtils.get(this, "sp_isAgreePrivacy", false);
        SPUtils.clear(this);
        SPUtils.put(this, "sp_is_first_run", is_first_run);
        SPUtils.put(this, "sp_isAgreePrivacy", isAgreePrivacy);
        HpIm.logout();
    }

    @Override
    protected void initListener() {
        // The three views that start a request or the countdown are registered through
        // setNoDoubleClick; all the others use setOnClick.
        setNoDoubleClick(tv_skip_login);
        setNoDoubleClick(tv_account_login_button);
        setNoDoubleClick(tv_get_verification_code);
        setOnClick(rl_login_back_btn);
        setOnClick(tv_pwd_code_change);
        setOnClick(tv_forget_pwd);
        setOnClick(tv_fast_register);
        setOnClick(iv_quick_login_qq);
        setOnClick(iv_quick_login_weixin);
        setOnClick(iv_quick_login_weibo);
        setOnClick(iv_login_pwd_eye);
        setOnClick(tv_login_agreement);
        setOnClick(tv_login_privacy);

        // The keyboard Go action on the password field always calls phoneLogin, and on the code
        // field always calls captchaLogin, regardless of isVerificationCodeType; returning true
        // consumes the action, while other actions fall through to the default handling.
        et_login_pwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {//监听软件盘的前往按钮
                    phoneLogin();
                    return true;
                }
                return false;
            }
        });
        et_login_verification_code_value.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {//监听软件盘的前往按钮
                    captchaLogin();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.rl_login_back_btn:
                exit();
                break;
            case R.id.tv_pwd_code_change:
                // The flag flips before pwdAndCodeChange runs because that method shows the row
                // for the new mode.
                isVerificationCodeType = !isVerificationCodeType;
                pwdAndCodeChange();
                break;
            case R.id.iv_login_pwd_eye:
                // true selects the masked password variation and the closed-eye icon, while false
                // selects the visible-password variation and the open-eye icon.
                isCipherText = !isCipherText;
                if (isCipherText) {
                    et_login_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    iv_login_pwd_eye.setImageResource(R.drawable.eye_close_48);
                } else {
                    et_login_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    iv_login_pwd_eye.setImageResource(R.drawable.eye_open_48);
                }
                // Changing the input type can move the caret, so this puts it back after the last
                // character; for an 8-character password the selection becomes 8.
                et_login_pwd.setSelection(et_login_pwd.getText().length());
                break;
            case R.id.tv_skip_login:
                initVisitorLogin();
                break;
            case R.id.tv_account_login_button:
                // The button follows the current mode: code mode sends phone and code, while
                // password mode sends phone and password.
                if (isVerificationCodeType) {
                    captchaLogin();
                } else {
                    phoneLogin();
                }
                break;
            case R.id.tv_get_verification_code:
                sendCaptcha();
                break;
            case R.id.tv_forget_pwd:
                // Forgot-password and fast-register both open RegisterActivity and differ only in
                // register_type, which is 2 here and 1 below.
                Intent intent2 = new Intent(this, RegisterActivity.class);
                intent2.putExtra("register_type", 2);
                startActivity(intent2);
                break;
            case R.id.tv_fast_register:
                Intent intent1 = new Intent(this, RegisterActivity.class);
                intent1.putExtra("register_type", 1);
                startActivity(intent1);
                break;
            case R.id.iv_quick_login_qq:
                // loginType and mPlatform must be set before login(), because thirdAccountLogin
                // reads them later. mobPolicyResult reports the consent box before login() checks
                // it, so an unchecked box still sends a refusal to MobSDK before login returns
                // early.
                loginType = 2;
                mPlatform = "qq";
                mobPolicyResult();
                login(QQ.NAME);
                break;
            case R.id.iv_quick_login_weixin:
                loginType = 3;
                mPlatform = "weixin";
                mobPolicyResult();
                login(Wechat.NAME);
                break;
            case R.id.iv_quick_login_weibo:
                loginType = 4;
                mPlatform = "weibo";
                mobPolicyResult();
                login(SinaWeibo.NAME);
                break;
            case R.id.tv_login_agreement:
                // Both document links open NewsActivity, with ACTION_KEY set to ServiceAgreement
                // or PrivacyPolicy to choose the page.
                Intent agreementIntent = new Intent(this, NewsActivity.class);
                agreementIntent.putExtra(AppConfig.ACTION_KEY, "ServiceAgreement");
                startActivity(agreementIntent);
                break;
            case R.id.tv_login_privacy:
                Intent privacyIntent = new Intent(this, NewsActivity.class);
                privacyIntent.putExtra(AppConfig.ACTION_KEY, "PrivacyPolicy");
                startActivity(privacyIntent);
                break;
        }
    }

    /**
     * @description 验证码登录
     */
    private void captchaLogin() {
        // The checks run in order: phone format, non-empty code, then consent; the first failure
        // focuses the field if there is one, shows a toast and returns without a request.
        String phone = et_phone_num.getText().toString().trim();
        if (!Utils.regexMobile(phone)) {
            Utils.editRequestFocus(et_phone_num);
            Utils.toastMessage(this, "请输入格式正确的手机号");
            return;
        }
        String captcha = et_login_verification_code_value.getText().toString().trim();
        if (captcha.equals("")) {
            Utils.editRequestFocus(et_login_verification_code_value);
            Utils.toastMessage(this, "请输入验证码");
            return;
        }

        if (!privacy_checkBox.isChecked()) {
            Utils.toastMessage(this, "请先勾选协议");
            return;
        }

        try {
            // The loading dialog is shown only after the body is built, so a JSONException from
            // put leaves no dialog open; it is caught at the bottom and only printed.
            final JSONObject requestJson = Utils.getBaseJsonObj();
            requestJson.put("phone", phone);
            requestJson.put("captcha", captcha);
            LogUtils.d(TAG, "captchaLogin-requestJson:" + requestJson);

            LoadingDialogUtils.showLoadingDialog(this);

            // On success saveUserInfo closes the dialog and finishes the screen; on a failure
            // reply the message from the server is toasted and the dialog is closed here.
            JsonRequest loginRequest = new JsonRequest(Request.Method.POST, ServerUrl.BASE_URL + "/user/captchaLogin", requestJson, new Response.Listener<ResponseData>() {
                @Override
                public void onResponse(ResponseData response) {
                    LogUtils.d(TAG, "captchaLogin--response:" + response.toString());
                    try {
                        // A body that is not JSON, and a JSONException thrown inside saveUserInfo,
                        // both land in this catch and show the generic network toast.
                        JSONObject resultJsonObj = new JSONObject(response.getResponseBody());
                        boolean success = NullableJSONObjectUtils.getBoolean(resultJsonObj, "success");
                        String message = NullableJSONObjectUtils.getString(resultJsonObj, "message");
                        if (success) {
                            JSONObject valueJsonObj = NullableJSONObjectUtils.getJSONObject(resultJsonObj, "value");
                            saveUserInfo(valueJsonObj);
                        } else {
                            LogUtils.d(TAG, "captchaLogin-onResponse:" + message);
                            LoadingDialogUtils.closeLoadingDialog();
                            Utils.toastMessage(LoginActivity.this, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtils.e(TAG, "captchaLogin--e:" + e.getMessage());
                        LoadingDialogUtils.closeLoadingDialog();
                        Utils.toastMessage(LoginActivity.this, "网络异常，请稍后再试");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(IOException error) {
                    LogUtils.d(TAG, "captchaLogin--error:" + error.getMessage());
                    LoadingDialogUtils.closeLoadingDialog();
                    Utils.toastMessage(LoginActivity.this, "网络异常，请稍后再试");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 验证码点击事件，倒时器设置
     */
    class TimeCount extends CountDownTimer {
        /**
         * The arguments pass straight to CountDownTimer; initView uses 60000 and 1000.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction: 59400 ms left shows as 59. Each tick also keeps
            // the button unclickable.
            long s = millisUntilFinished / 1000;
            tv_get_verification_code.setText(s + "秒后重新获取");
            tv_get_verification_code.setClickable(false);//设置不能点击
        }

        @Override
        public void onFinish() {
            // At the end the label and clickability are restored, so a new code can be requested.
            tv_get_verification_code.setText("获取验证码");
            tv_get_verification_code.setClickable(true);
        }
    }

    /**
     * The 60 s countdown starts as soon as the phone number passes the format check, before the
     * request is built, so the button stays locked even when the request fails. An invalid number
     * focuses the field, shows a toast and sends nothing.
     */
    private void sendCaptcha() {
        String phone = et_phone_num.getText().toString().trim();
        if (Utils.regexMobile(phone)) {
            //倒计时显示
            timeCount.start();
        } else {
            Utils.editRequestFocus(et_phone_num);
            Utils.toastMessage(this, "请输入格式正确的手机号");
            return;
        }

        // Sent as form fields: the base parameters plus phoneNumber. A successful reply shows
        // nothing, and only failures produce a toast.
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("phoneNumber", phone);
        LogUtils.i(TAG, "sendCaptcha--requestParams：" + requestParams.toString());
        FormRequest captchaRequest = new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/user/sendCaptcha", requestParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "sendCaptcha--response:" + response.toString());
                if (response.isSuccessful()) {
                    try {
                        JSONObject resultJsonObj = new JSONObject(response.getResponseBody());
                        boolean isSuccess = resultJsonObj.optBoolean("success");
                        if (!isSuccess) {
                            String message = resultJsonObj.optString("message");
                            // An empty or missing message turns into the generic network text, so
                            // the user never sees a blank toast.
                            message = message.equals("") ? "网络异常，请稍后再试" : message;
                            Utils.toastMessage(LoginActivity.this, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Utils.toastMessage(LoginActivity.this, "网络异常，请稍后再试");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "sendCaptcha--error:" + error.getMessage());
                Utils.toastMessage(LoginActivity.this, "网络异常，请稍后再试");
            }
        });
    }

    /**
     * 监听用户的全局点击事件，点击输入框外回让当前输入框失去焦点,并自动隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When a finger lifts outside the listed views, the keyboard is hidden first; a lift
        // inside them takes the normal Activity dispatch. All other actions, and lifts outside, go
        // straight to the window, and fall back to onTouchEvent only when no view consumes the
        // event.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (Utils.isMotionEventInRegion(motionEventViewList, ev)) {
                return super.dispatchTouchEvent(ev);
            }
            InputMethodUtils.hideKeyboard(this);        //隐藏键盘
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            // 用户的touch事件可以下发
            return true;
        }
        // 如果没有任何View处理触摸事件, 交由自己的onTouchEvent()去处理
        return onTouchEvent(ev);
    }

    /**
     * Double press to quit: the first press sets isExit, shows a hint and schedules message 0 for
     * 2000 ms later to clear the flag. A second press before then cancels the toast and calls
     * VelmerioApplication exit. For example, presses at 0 ms and 1500 ms quit, while presses at 0
     * ms and 2500 ms only show the hint again.
     */
    private void exit() {
        if (!isExit) {
            isExit = true;
            Utils.toastMessage(this, "再按一次退出程序");
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            Utils.toastCancel();
            VelmerioApplication.getInstance().exit();
        }
    }

    /**
     * Created while the activity is constructed, so it runs on the main thread's looper. Every
     * message clears isExit, and what == 200 also closes the loading dialog. The ShareSDK
     * callbacks and thirdAccountLogin send 200 so that closing the dialog happens on this looper.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            isExit = false;
            if (msg.what == 200) {
                LoadingDialogUtils.closeLoadingDialog();
            }
            return false;
        }
    });

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops further ticks from updating the code button after the screen
        // is destroyed.
        LoadingDialogUtils.closeLoadingDialog();
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
        // instance is cleared only after super.onDestroy has run.
        instance = null;
    }

    /**
     * Exactly one of the password row and the code row is visible; the switch label names the mode
     * the user would switch to.
     */
    private void pwdAndCodeChange() {
        if (isVerificationCodeType) {
            tv_pwd_code_change.setText("切换密码登录");
            rl_login_pwd_item.setVisibility(View.GONE);
            rl_login_verification_code_item.setVisibility(View.VISIBLE);
        } else {
            tv_pwd_code_change.setText("切换验证码登录");
            rl_login_pwd_item.setVisibility(View.VISIBLE);
            rl_login_verification_code_item.setVisibility(View.GONE);
        }
    }

    /**
     * @description 游客登录
     **/
    private void initVisitorLogin() {
        // Visitor login needs only consent: there is no phone or password check, and the dialog is
        // shown before the body is built.
        if (!privacy_checkBox.isChecked()) {
            Utils.toastMessage(this, "请先勾选协议");
            return;
        }

        LoadingDialogUtils.showLoadingDialog(LoginActivity.this);
        // If getBaseJsonObj throws, requestJson stays the empty object created here and the
        // request is still built with it; if put throws, the base object without totalToken is
        // used.
        JSONObject requestJson = new JSONObject();
        try {
            requestJson = Utils.getBaseJsonObj();
            requestJson.put("totalToken", "YOUR_TOTAL_TOKEN");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "initVisitorLogin-requestJson:" + requestJson);
        JsonRequest jsonRequest = new JsonRequest(Request.Method.POST, ServerUrl.BASE_URL + "/login/visitorLogin", requestJson, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "initVisitorLogin--response:" + response.toString());
                try {
                    JSONObject resultJsonObj = new JSONObject(response.getResponseBody());
                    // This reply handling matches phoneLogin and captchaLogin: success goes to
                    // saveUserInfo, and a failure reply or parse error closes the dialog and shows
                    // a toast.
                    boolean success = NullableJSONObjectUtils.getBoolean(resultJsonObj, "success");
                    String message = NullableJSONObjectUtils.getString(resultJsonObj, "message");
                    if (success) {
                        JSONObject valueJsonObj = NullableJSONObjectUtils.getJSONObject(resultJsonObj, "value");
                        saveUserInfo(valueJsonObj);
                    } else {
                        LogUtils.d(TAG, "initVisitorLogin-onResponse:" + message);
                        LoadingDialogUtils.closeLoadingDialog();
                        Utils.toastMessage(LoginActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.e(TAG, "initVisitorLogin--e:" + e.getMessage());
                    LoadingDialogUtils.closeLoadingDialog();
                    Utils.toastMessage(LoginActivity.this, "当前网络不给力，请稍后再试");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "initVisitorLogin--error:" + error.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
                // Network failures are also reported as an Analytics event that carries the error
                // text.
                Analytics.onEvent(LoginActivity.this, "initVisitorLogin", Utils.getBaiduEventLabel() + "&LoginActivity游客注册失败&error:" + error.toString());
                Utils.toastMessage(LoginActivity.this, "当前网络不给力，请稍后再试");
            }
        });
    }

    private void phoneLogin() {
        // Both values are trimmed before validation, so leading or trailing spaces never reach the
        // server.
        String phoneNum = et_phone_num.getText().toString().trim();
        String password = et_login_pwd.getText().toString().trim();
        if (!Utils.regexMobile(phoneNum)) {
            Utils.editRequestFocus(et_phone_num);
            Utils.toastMessage(this, "请输入格式正确的手机号");
            return;
        }
        // Utils.regexPassword decides validity; a rejected password focuses its field, and the
        // toast describes the expected format.
        if (!Utils.regexPassword(password)) {
            Utils.editRequestFocus(et_login_pwd);
            Utils.toastMessage(this, "请输入格式正确的密码(6到20位字母/数字)");
            return;
        }
        if (!privacy_checkBox.isChecked()) {
            Utils.toastMessage(this, "请先勾选协议");
            return;
        }

        // Unlike captchaLogin, the dialog opens before the body is built; a JSONException here
        // only prints, and the request still goes out with the partial object.
        LoadingDialogUtils.showLoadingDialog(LoginActivity.this);
        JSONObject requestJson = new JSONObject();
        try {
            requestJson = Utils.getBaseJsonObj();
            requestJson.put("phone", phoneNum);
            requestJson.put("loginPassword", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 不记录密码
        LogUtils.d(TAG, "phoneLogin-requestJson: phone=" + phoneNum);
        JsonRequest jsonRequest = new JsonRequest(Request.Method.POST, ServerUrl.BASE_URL + "/user/login", requestJson, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "xxx--response:" + response.toString());
                try {
                    JSONObject resultJsonObj = new JSONObject(response.getResponseBody());
                    boolean success = NullableJSONObjectUtils.getBoolean(resultJsonObj, "success");
                    String message = NullableJSONObjectUtils.getString(resultJsonObj, "message");
                    if (success) {
                        JSONObject valueJsonObj = NullableJSONObjectUtils.getJSONObject(resultJsonObj, "value");
                        saveUserInfo(valueJsonObj);
                    } else {
                        LogUtils.d(TAG, "phoneLogin-onResponse:" + message);
                        LoadingDialogUtils.closeLoadingDialog();
                        Utils.toastMessage(LoginActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.e(TAG, "phoneLogin--e:" + e.getMessage());
                    LoadingDialogUtils.closeLoadingDialog();
                    Utils.toastMessage(LoginActivity.this, "当前网络不给力，请稍后再试");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "xxx--error:" + error.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
                // A network failure closes the dialog, records an Analytics event with the error
                // and shows the network toast.
                Analytics.onEvent(LoginActivity.this, "phoneLogin", Utils.getBaiduEventLabel() + "&LoginActivity手机号登录失败&error:" + error.toString());
                Utils.toastMessage(LoginActivity.this, "当前网络不给力，请稍后再试");
            }
        });
    }

    //关于第三方登录的调用方法
    private void login(final String platformName) {
        // Consent is checked first; a null name or a platform that ShareSDK does not return makes
        // the method return quietly, before any dialog is shown.
        if (!privacy_checkBox.isChecked()) {
            Utils.toastMessage(this, "请先勾选协议");
            return;
        }

        if (platformName == null) {
            return;
        }

        final Platform platform = ShareSDK.getPlatform(platformName);
        if (platform == null) {
            return;
        }

        // A missing client is only logged, and the authorisation attempt continues.
        if (!platform.isClientValid()) {
            LogUtils.d(TAG, "不存在授权凭条的客户端");
        }

        // true不使用SSO授权，false使用SSO授权
        platform.SSOSetting(false);
        // Removing an existing authorisation makes showUser go through a fresh authorisation each
        // time, rather than reusing a stored one.
        if (platform.isAuthValid()) {
            // true移除授权
            platform.removeAccount(true);
        }

        // The dialog opens before the listener is set; error and cancel close it through message
        // 200, and the success path closes it through thirdAccountLogin.
        LoadingDialogUtils.showLoadingDialog(this);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // On completion the platform database is filled, and thirdAccountLogin reads the
                // account from it.
                if (platform != null) {
                    thirdAccountLogin(platform);
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // The dialog is closed through mHandler rather than directly, so the close runs on
                // the handler's looper whichever thread delivers this callback.
                mHandler.sendEmptyMessage(200);
                Analytics.onEvent(LoginActivity.this, "login", platformName + "&" + Utils.getBaiduEventLabel() + "&LoginActivity第三方登录失败&error:" + throwable.toString());
                throwable.printStackTrace();
                LogUtils.d(TAG, "error：" + throwable.getMessage());
                Utils.toastMessage(LoginActivity.this, "第三方登录失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                mHandler.sendEmptyMessage(200);
                LogUtils.d(TAG, "用户取消第三方登录");
                Utils.toastMessage(LoginActivity.this, "用户取消第三方登录");
            }
        });
        // 获取账号信息
        platform.showUser(null);
    }

    /**
     * 第三方登录
     *
     * @param platform
     */
    private void thirdAccountLogin(final Platform platform) {
        // Builds the server request from the authorised platform account; the unionid field is
        // read as a raw database value, beside the standard id, name, icon and gender.
        String unionId = platform.getDb().get("unionid");
        LogUtils.d(TAG, "unionId:" + unionId);
        String userId = platform.getDb().getUserId();
        String nickname = platform.getDb().getUserName();
        String userIcon = platform.getDb().getUserIcon();
        String userGender = platform.getDb().getUserGender();
        // Gender mapping: "f" becomes "1", "m" becomes "0", and anything else, including null,
        // stays "2".
        String gender = "2";
        if ("f".equals(userGender)) {
            // 女性
            gender = "1";
        } else if ("m".equals(userGender)) {
            // 男性
            gender = "0";
        }
        String exportData = platform.getDb().exportData();
        LogUtils.d(TAG, "exportData:" + exportData);

        JSONObject requestJson = new JSONObject();
        try {
            requestJson = Utils.getBaseJsonObj();
            requestJson.put("loginType", loginType);
            requestJson.put("nickName", nickname);
            requestJson.put("portrait", userIcon);
            requestJson.put("gender", gender);
            // unionId is sent only when it is not the empty string.
            if (!"".equals(unionId)) {
                requestJson.put("unionId", unionId);
            }
            // The key is the platform tag chosen in processClick; for QQ this adds "qq": userId
            // next to the common fields.
            requestJson.put(mPlatform, userId);
            requestJson.put("totalToken", "YOUR_TOTAL_TOKEN");
        } catch (JSONException e) {
            e.printStackTrace();
            // A build failure closes the dialog through the handler, but the request below is
            // still created with whatever requestJson holds.
            mHandler.sendEmptyMessage(200);
        }

        LogUtils.d(TAG, "thirdRegister-requestJson:" + requestJson);
        JsonRequest jsonRequest = new JsonRequest(Request.Method.POST, ServerUrl.BASE_URL + "/user/thirdAccountLogin", requestJson, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "xxx--response:" + response.toString());
                try {
                    JSONObject resultJsonObj = new JSONObject(response.getResponseBody());
                    boolean success = NullableJSONObjectUtils.getBoolean(resultJsonObj, "success");
                    String message = NullableJSONObjectUtils.getString(resultJsonObj, "message");
                    // On success saveUserInfo starts HomeActivity and finishes. The finally block
                    // still sends 200 afterwards, so the dialog is closed on every path.
                    if (success) {
                        JSONObject valueJsonObj = NullableJSONObjectUtils.getJSONObject(resultJsonObj, "value");
                        saveUserInfo(valueJsonObj);
                    } else {
                        LogUtils.d(TAG, "phoneLogin-onResponse:" + message);
                        Utils.toastMessage(LoginActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.e(TAG, "phoneLogin--e:" + e.getMessage());
                    Utils.toastMessage(LoginActivity.this, "当前网络不给力，请稍后再试");
                } finally {
                    mHandler.sendEmptyMessage(200);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "xxx--error:" + error.getMessage());
                // The dialog closes before the Analytics event and toast; the event label starts
                // with the platform name.
                mHandler.sendEmptyMessage(200);
                Analytics.onEvent(LoginActivity.this, "login", platform.getName() + "&" + Utils.getBaiduEventLabel() + "&LoginActivity第三方登录失败&error:" + error.toString());
                Utils.toastMessage(LoginActivity.this, "当前网络不给力，请稍后再试");
            }
        });
    }

    /**
     * Takes the value object from any login reply, which must hold userModel and token. A
     * JSONException from here goes back to the caller's catch, which shows the network toast.
     */
    private void saveUserInfo(JSONObject valueJsonObj) throws JSONException {
        JSONObject userJsonObj = NullableJSONObjectUtils.getJSONObject(valueJsonObj, "userModel");
        String token = NullableJSONObjectUtils.getString(valueJsonObj, "token");
        Gson gson = new Gson();
        // The same userModel JSON is parsed twice, into SelfInfo and UserBasicInfo, and each
        // result is written to Realm through RealmUtils.
        SelfInfo selfInfo = gson.fromJson(String.valueOf(userJsonObj), SelfInfo.class);
        RealmUtils.copyOrUpdateSelfInfo(selfInfo);
        RealmUtils.copyOrUpdateUserBasicInfo(gson.fromJson(String.valueOf(userJsonObj), UserBasicInfo.class));

        long lastUpdateTime = selfInfo.getLastUpdateTime();
        String userId = selfInfo.getUserId();
        // The stored token is not the server token itself but Utils.stringToMD5 of server token,
        // fixed salt and userId joined; preferences and AppConfig both hold this derived value.
        String userToken = Utils.stringToMD5(token + "YOUR_TOKEN_SALT" + userId);
        //使用SharedPreferences保存用户登录状态
        SPUtils.put(this, "sp_isLogin", true);
        // These preference keys are the ones SPUtils.clear removes in clearUserCache on the next
        // visit to this screen.
        SPUtils.put(this, "sp_userId", userId);
        SPUtils.put(this, "sp_user_token", userToken);
        SPUtils.put(this, "sp_user_lastUpdateTime", lastUpdateTime);

        AppConfig.IS_LOGIN = true;
        AppConfig.USER_ID = userId;
        // Analytics sign-in pairs with the onProfileSignOff call in clearUserCache.
        Analytics.onProfileSignIn(userId);
        AppConfig.USER_TOKEN = userToken;
        AppConfig.USER_LASTUPDATETIME = lastUpdateTime;

        EMLogin(userId);

        Utils.toastMessage(this, "登录成功");

        // Both extras must be present to bind; the bind request's reply arrives after this screen
        // has finished.
        String ssUserId = getIntent().getStringExtra("ssUserId");
        String ssCode = getIntent().getStringExtra("ssCode");
        if (ssUserId != null && ssCode != null) {
            bindSsUser(ssUserId, ssCode);
        }

        // Carries the forwarded extras, and StartActivity_From marks that the user came from login
        // or registration.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("Action_Type", action_type);
        intent.putExtra("Action_Id", action_id);
        intent.putExtra("SourceUserId", sourceUserId);
        intent.putExtra("StartActivity_From", "LoginOrRegister");
        intent.putExtra("Upload_FitFile_Uri", upload_fitfile_uri);
        startActivity(intent);

        LogUtils.d(TAG, "toFreeGo:" + isBackToAuthorized);
        // Started after HomeActivity, so AuthorizedLoginActivity ends up on top of it.
        if (isBackToAuthorized != null) {
            if (isBackToAuthorized.equals("backAuthorized")) {
                Intent intent1 = new Intent(this, AuthorizedLoginActivity.class);
                startActivity(intent1);
                LogUtils.d(TAG, "执行了");
            }
        }

        // The dialog is closed before finish so it does not outlive the screen.
        LoadingDialogUtils.closeLoadingDialog();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyId, KeyEvent event) {
        // The back key always goes to exit() and returns false, so the key never finishes the
        // activity directly.
        if (keyId == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyId, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the keyboard whenever the screen leaves view, for example when RegisterActivity or
        // HomeActivity opens.
        InputMethodUtils.hideKeyboard(this);
    }

    private void EMLogin(String userId) {
        // Starts HpIm after a login, pairing with HpIm.logout in clearUserCache.
        HpIm.start();
    }

    @Override
    public void onGlobalLayout() {
        // Detects the keyboard from the gap between the root height and the visible frame bottom.
        // With density 3, a 2400 px root and a 1500 px bottom, the gap is 900 > 300, so the logo
        // and skip link hide. A 126 px navigation bar gap stays under 300, so they remain visible.
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = getWindow().getDecorView().getRootView().getHeight();
        int keypadHeight = screenHeight - r.bottom;
        if (keypadHeight > getResources().getDisplayMetrics().density * 100) {
            // 软键盘弹起
            iv_login_logo.setVisibility(View.GONE);
            tv_skip_login.setVisibility(View.GONE);
        } else {
            iv_login_logo.setVisibility(View.VISIBLE);
            tv_skip_login.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @description mob中policyResult是与第三方登录相关的隐私协议回调接口
     * 应用方将用户授权隐私协议情况通过该方法告知MobSDK
     **/
    public void mobPolicyResult() {
        // The grant reports the consent box state; the outcome is only logged.
        MobSDK.submitPolicyGrantResult(privacy_checkBox.isChecked(), new OperationCallback<Void>() {
            // Both callbacks only log, and processClick calls login() right after submitting,
            // without waiting for the result.
            @Override
            public void onComplete(Void data) {
                Log.d(TAG, "隐私协议授权结果提交：成功");
            }

            @Override
            public void onFailure(Throwable t) {
                Log.d(TAG, "隐私协议授权结果提交：失败");
            }
        });
    }

    /**
     * Posts ssUserId and the code as form fields and shows a toast for success or failure; a body
     * that is not JSON is only printed.
     */
    private void bindSsUser(String ssUserId, String ssCode) {
        Map<String, String> params = Utils.getBaseParams();
        params.put("ssUserId", ssUserId);
        params.put("code", ssCode);

        FormRequest bindRequest = new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/sslogin/bindSsWithHp", params, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "bindSsUser--response:" + response.toString());
                try {
                    JSONObject resultJsonObj = new JSONObject(response.getResponseBody());
                    // optBoolean gives false when success is missing, so that case shows the
                    // failure toast.
                    boolean success = resultJsonObj.optBoolean("success");
                    if (success) {
                        Utils.toastMessage(LoginActivity.this, "绑定神思账户成功！");
                    } else {
                        Utils.toastMessage(LoginActivity.this, "绑定失败，请稍后重试！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                // A network failure is only logged, and the user sees no message.
                LogUtils.d(TAG, "bindSsUser--error:" + error.getMessage());
            }
        });
    }
}
