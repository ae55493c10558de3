/*
 * Drives the phone sign-up and forgot-password screen: it checks the phone, password, confirmation
 * and SMS code, verifies the code through SMSSDK, then posts to a register or password-update
 * endpoint chosen by the "register_type" extra. SDK results come in on eventHandler, are repacked
 * as Messages and handled on the main thread by mHandler, which calls phoneRegister or
 * updatePassWord. On success both reach saveUserInfo, which stores the user, starts IM and opens
 * the home page. The loading dialog is opened in register() and closed on each outcome path after
 * it. A global layout listener hides the logo while the keyboard is up.
 */
package com.velmerio.keeprunning.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveFind.NewsActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.im.HpIm;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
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
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing OnGlobalLayoutListener lets setContView register this same instance, so
 * onGlobalLayout runs on the activity's own fields.
 */
public class RegisterActivity extends BaseTitleActivity implements ViewTreeObserver.OnGlobalLayoutListener{

    /**
     * Built from the runtime class name and used as the tag for every log call in this page.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Kept so anonymous listeners and the Handler callback can pass a Context without qualifying
     * RegisterActivity.this.
     */
    private Context mContext = this;

    private ImageView iv_register_logo;
    private ConstraintLayout cl_register_root;
    private RelativeLayout rl_register_back_btn;//返回按钮
    private EditText et_phone_num;//输入手机号码
    private EditText et_pwd;//输入密码
    private EditText et_pwd_confirm;//重复输入密码
    private EditText et_input_verification_code;//输入验证码
    private TextView tv_get_verification_code;//获取验证码
    private TextView tv_register_button;//注册/重置密码按钮，文字根据跳转类型变化
    private LinearLayout ll_agreement;//注册协议栏禁用和显示布局
    private CheckBox privacy_checkBox;//隐私协议勾选
    private TextView tv_agreement,tv_privacy;//用户协议-隐私政策

    /**
     * Created in initView with a 60 s span and a 1 s step, started on each valid code request and
     * cancelled in onDestroy.
     */
    private TimeCount timeCount;
    /**
     * inputPhone is rewritten both when a code is requested and when register() runs, so the value
     * from the later of the two is what mHandler compares with the SDK's phone and what the server
     * requests send.
     */
    private String inputPhone,inputPWD,inputPWDConfrim;//输入的手机号、密码、确认密码

    /*标识是从注册类型跳转过来的：1.注册、2.修改密码*/
    private int type;
    /**
     * type comes from the "register_type" extra with default 0; a value matching neither constant
     * leaves the layout's default texts and, after a verified code, only closes the loading
     * dialog.
     */
    private final int REGISTER = 1;
    private final int FORGER_PWD  = 2;

    //可见的密码和重复密码的开关和小眼睛
    private ImageView pwdEye;
    private ImageView pwdConfirmEye;
    /**
     * Each flag records whether its field currently shows plain text; an eye click flips the flag
     * together with the input type and the icon.
     */
    private boolean pwdEyeClick = false;
    private boolean pwdConfirmEyeClick = false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        // 隐私协议授权结果提交
        MobSDK.submitPolicyGrantResult(true, new OperationCallback<Void>() {
            @Override
            public void onComplete(Void data) {
                LogUtils.d(TAG,"隐私协议授权结果提交："+"成功");
            }

            @Override
            public void onFailure(Throwable t) {
                LogUtils.d(TAG,"隐私协议授权结果提交："+"失败");
            }
        });

        /*注册短信的事件通知*/
        SMSSDK.registerEventHandler(eventHandler);
    }

    @Override
    protected View setContView() {
        // The listener goes on the inflated root, so onGlobalLayout runs after each layout pass,
        // including when the visible frame changes as the keyboard opens or closes.
        View view = View.inflate(this,R.layout.activity_register,null);
        //Android上移布局注册布局变化监听，并在后续监听处作出相应逻辑调整
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
        return view;
    }

    @Override
    protected void initView() {
        super.initView();
        isShowIncludeHead(false);

        //初始化获取验证码的计时器
        timeCount = new TimeCount(60*1000,1000);

        //接收跳转类型：1.注册，2，修改密码
        type = getIntent().getIntExtra("register_type",0);

        //初始化布局控件
        iv_register_logo = (ImageView)findView(R.id.iv_register_logo);
        cl_register_root = (ConstraintLayout)findViewById(R.id.cl_register_root);
        pwdEye = (ImageView)findView(R.id.iv_pwd_eye);
        pwdConfirmEye = (ImageView)findView(R.id.iv_pwd_confirm_eye);
        rl_register_back_btn = (RelativeLayout)findView(R.id.rl_register_back_btn);
        et_phone_num = (EditText)findView(R.id.et_phone_num);
        et_pwd = (EditText)findView(R.id.et_pwd);
        et_pwd_confirm = (EditText)findView(R.id.et_pwd_confirm);
        et_input_verification_code = (EditText)findView(R.id.et_input_verification_code);
        tv_get_verification_code = (TextView)findView(R.id.tv_get_verification_code);
        tv_register_button = (TextView)findView(R.id.tv_register_button);
        ll_agreement = (LinearLayout)findView(R.id.ll_agreement);
        privacy_checkBox = (CheckBox)findView(R.id.privacy_checkBox);
        tv_agreement = (TextView)findView(R.id.tv_agreement);
        tv_privacy = (TextView)findView(R.id.tv_privacy);

        //根据从登录页面传过来的标识动态调整界面（1、注册 2、修改密码）
        if (type == REGISTER){
            // The agreement row is shown only in register mode because phoneRegister refuses to
            // call the server unless its checkbox is ticked.
            ll_agreement.setVisibility(View.VISIBLE);
            et_pwd.setHint("请输入密码(6到20位字母/数字)");
            et_pwd_confirm.setHint("请确认上方输入的密码");
            tv_register_button.setText("注册");
        }else if(type == FORGER_PWD){
            //注册协议不占用，使用隐藏而非消失——隐藏时空间还存在
            ll_agreement.setVisibility(View.INVISIBLE);
            et_pwd.setHint("请输入新密码(6到20位字母/数字)");
            et_pwd_confirm.setHint("请确认上方修改的密码");
            tv_register_button.setText("修改密码");
        }

        /*如果是巅峰版本，使用皮肤背景色*/
        if (BuildTypeUtils.isPeak()){
            // Only the peak build type recolors the root from the skin; other builds keep the
            // layout's own background.
            cl_register_root.setBackgroundColor(SkinUtils.getColor(RegisterActivity.this,R.color.background));
        }
    }

    @Override
    protected void initListener() {
        //get /reget 验证码，防重复点击；注册/重置密码按钮防重复点击
        setNoDoubleClick(tv_get_verification_code);
        setNoDoubleClick(tv_register_button);

        //其他按钮正常点击事件
        setOnClick(rl_register_back_btn);
        // These ids, like the two guarded buttons, are handled in processClick.
        setOnClick(tv_agreement);
        setOnClick(tv_privacy);
        setOnClick(pwdEye);
        setOnClick(pwdConfirmEye);

        //输入密码最后一位回车按钮事件监听-执行按钮点击事件
        et_pwd_confirm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //判断是否是“GO”键
                if(actionId == EditorInfo.IME_ACTION_GO){
                    // The same GO handling is attached to the password, confirmation and code
                    // fields, so GO from any of them runs the full validation in register();
                    // returning true consumes the action, other actions return false and keep the
                    // keyboard's default behavior.
                    register();
                    return true;
                }
                return false;
            }
        });

        //输入密码最后一位回车按钮事件监听-执行按钮点击事件
        et_pwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //判断是否是“GO”键
                if(actionId == EditorInfo.IME_ACTION_GO){
                    register();
                    return true;
                }
                return false;
            }
        });

        //输入验证码最后一位回车按钮事件监听-执行按钮点击事件
        et_input_verification_code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //判断是否是“GO”键
                if(actionId == EditorInfo.IME_ACTION_GO){
                    register();
                    return true;
                }
                return false;
            }
        });

        //密码输入框聚焦处理
        et_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){//获取焦点
                    // The eye icon is visible only while its own field has focus, so only the
                    // focused password field can be toggled.
                    pwdEye.setVisibility(View.VISIBLE);
                }else{//失去焦点
                    pwdEye.setVisibility(View.GONE);
                }
            }
        });

        //密码输入框聚焦处理
        et_pwd_confirm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){//获取焦点
                    pwdConfirmEye.setVisibility(View.VISIBLE);
                }else{//失去焦点
                    pwdConfirmEye.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Nothing is loaded up front; all data arrives through the SMS and server callbacks.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void processClick(View view) {
        switch (view.getId()){
            case R.id.rl_register_back_btn:
                onBack();
                break;
            case R.id.tv_get_verification_code:
                // Trimming before the regex check keeps leading or trailing spaces from rejecting
                // an otherwise valid number.
                inputPhone = et_phone_num.getText().toString().trim();
                // With a valid number, focus moves to the code field, the countdown starts and
                // makes the button unclickable, and SMSSDK is asked to send a code under the +86
                // country code; the result arrives later through eventHandler.
                if (Utils.regexMobile(inputPhone)){
                    //“输入验证码”文本框请求聚焦
                    Utils.editRequestFocus(et_input_verification_code);
                    //开始计时
                    timeCount.start();
                    //请求短信接口获取验证码：国际区号，手机号
                    SMSSDK.getVerificationCode("+86",inputPhone);
                }else{
                    //“输入手机号”文本框请求聚焦
                    Utils.editRequestFocus(et_phone_num);
                    Utils.toastMessage(this,"请输入格式正确的手机号！");
                }
                break;
            case R.id.tv_register_button:
                register();
                break;
            case R.id.tv_agreement://用户协议
                // Both links open NewsActivity with an action key naming the document; the
                // resolveActivity check starts the intent only when something can handle it.
                Intent agreement = new Intent(mContext, NewsActivity.class);
                agreement.putExtra(AppConfig.ACTION_KEY,"ServiceAgreement");
                if (getPackageManager().resolveActivity(agreement, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    startActivity(agreement);
                }
                break;
            case R.id.tv_privacy://隐私政策
                Intent privacy = new Intent(mContext, NewsActivity.class);
                privacy.putExtra(AppConfig.ACTION_KEY,"PrivacyPolicy");
                if (getPackageManager().resolveActivity(privacy, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    startActivity(privacy);
                }
                break;
            case R.id.iv_pwd_eye://密码输入框内容可见不可见切换
                if (!pwdEyeClick){
                    //切换为明文显示
                    et_pwd.setInputType(EditorInfo.TYPE_CLASS_TEXT|EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    pwdEye.setImageResource(R.drawable.eye_open_48);
                    // Putting the selection at the text length keeps the cursor at the end after
                    // the input type changes.
                    et_pwd.setSelection(et_pwd.getText().length());
                    pwdEyeClick = true;
                }else if(pwdEyeClick){
                    //切换为密文显示
                    et_pwd.setInputType(EditorInfo.TYPE_CLASS_TEXT|EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
                    pwdEye.setImageResource(R.drawable.eye_close_48);
                    et_pwd.setSelection(et_pwd.getText().length());
                    pwdEyeClick = false;
                }
                break;
            case R.id.iv_pwd_confirm_eye://密码输入框内容可见不可见切换
                // Mirrors the password-field toggle, using its own flag and icon for the
                // confirmation field.
                if (!pwdConfirmEyeClick){
                    //切换为明文显示
                    et_pwd_confirm.setInputType(EditorInfo.TYPE_CLASS_TEXT|EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    pwdConfirmEye.setImageResource(R.drawable.eye_open_48);
                    et_pwd_confirm.setSelection(et_pwd_confirm.getText().length());
                    pwdConfirmEyeClick = true;
                }else if(pwdConfirmEyeClick){
                    //切换为密文显示
                    et_pwd_confirm.setInputType(EditorInfo.TYPE_CLASS_TEXT|EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
                    pwdConfirmEye.setImageResource(R.drawable.eye_close_48);
                    et_pwd_confirm.setSelection(et_pwd_confirm.getText().length());
                    pwdConfirmEyeClick = false;
                }
                break;
        }
    }

    /**
     * Checks fields in a fixed order (phone, password format, confirmation match, non-empty code)
     * and stops at the first failure, focusing that field and showing a toast. Only when all pass
     * does it open the loading dialog and submit the code; the dialog then stays open until
     * mHandler or a request callback closes it.
     */
    private void register() {
        //1.取出输入的手机号、密码、确认密码、验证码的值，并进行正则校验，结果为空的话弹窗提示
        inputPhone = et_phone_num.getText().toString().trim();
        // Passwords are not trimmed, so leading or trailing spaces count in both the format check
        // and the match check; only the phone and code are trimmed.
        inputPWD = et_pwd.getText().toString();
        inputPWDConfrim = et_pwd_confirm.getText().toString();
        String verificationCode = et_input_verification_code.getText().toString().trim();

        if (Utils.regexMobile(inputPhone)){
            if(Utils.regexPassword(inputPWD)){
                // The match is exact and case-sensitive: "abc123" against "ABC123" fails here and
                // focuses the confirmation field.
                if (inputPWDConfrim.equals(inputPWD)){
                    if (!TextUtils.isEmpty(verificationCode)){
                        //校验是否和发送的验证码一致
                        LoadingDialogUtils.showLoadingDialog(this);
                        SMSSDK.submitVerificationCode("+86",inputPhone,verificationCode);
                    }else{
                        //验证码文本框聚焦请求
                        Utils.editRequestFocus(et_input_verification_code);
                        Utils.toastMessage(this,"请输入验证码！");
                    }
                }else{
                    Utils.editRequestFocus(et_pwd_confirm);
                    Utils.toastMessage(this,"请确认输入的密码是否与上方密码一致");
                }
            }else{
                Utils.editRequestFocus(et_pwd);
                Utils.toastMessage(this,"请输入格式正确的密码(6到20位字母/数字)");
            }
        }else{
            Utils.editRequestFocus(et_phone_num);
            Utils.toastMessage(this,"请输入格式正确的手机号");
        }
    }

    /**
     * On ACTION_UP the keyboard is hidden when the touch lies outside the area isShouldHideInput
     * checks, then default dispatch runs. Every other action is routed by hand to the window first
     * and to onTouchEvent only if the window did not consume it; the debug log in that branch
     * fires for every non-up event whatever its position.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP){
            // The checked rectangle spans the phone field's width and runs from its top down to
            // the code field's bottom; lifts inside it leave the keyboard up.
            if(isShouldHideInput(et_phone_num,et_input_verification_code,ev)){
                LogUtils.d(TAG,"true--在外部，账号/密码两个输入框");
                InputMethodUtils.hideKeyboard(this);
            }
            return super.dispatchTouchEvent(ev);
        }else {//Activity处理触摸事件
            LogUtils.d(TAG,"false--在内部，账号/密码两个输入框");
            if (getWindow().superDispatchTouchEvent(ev)) {
                return true;
            }
            return onTouchEvent(ev);
        }
    }

    // 判断点击范围是否应该作隐藏输入法动作
    public  boolean isShouldHideInput(View v1, View v2,MotionEvent event) {
        if (v1 != null && (v1 instanceof EditText) && (v2 != null && v2 instanceof EditText)) {
            int[] l1 = {0, 0}, l2 = {0, 0};
            v1.getLocationInWindow(l1);
            int left1 = l1[0], top1 = l1[1],
                    right1 = left1 + v1.getWidth();
            v2.getLocationInWindow(l2);
            int top2 = l2[1],
                    bottom2 = top2 + v2.getHeight();
            //横向取第一个输入框范围，纵向从第一个输入框顶部到第二个输入框底部
            return !(event.getX() > left1 && event.getX() < right1 &&
                    event.getY() > top1 && event.getY() < bottom2);
        }
        return false;
    }

    /**
     * 计时器-获取验证码的计时类
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            long tick = millisUntilFinished / 1000;
            String time = tick + "秒后重新获取";
            tv_get_verification_code.setText(time);
            tv_get_verification_code.setClickable(false);
        }

        @Override
        public void onFinish() {
            tv_get_verification_code.setText("获取验证码");
            tv_get_verification_code.setClickable(true);
        }
    }

    /*
     * 事件监听-处理mob.com返回来的信息（注册结果）
     * 注意：监听回调事件返回值属于子线程，进行UI操作时需要切换到主线程
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            int event = message.arg1;
            int result = message.arg2;
            Object data = message.obj;
            if (result == SMSSDK.RESULT_COMPLETE) {
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    //校验验证码回调成功.
                    LogUtils.d(TAG, "提交验证码成功:" + data.toString());
                    // On a successful submit the SDK data is a map with the verified phone; it
                    // must equal inputPhone, the latest number entered, before any server call, so
                    // a code checked for another number is rejected.
                    String phone = (String) ((HashMap) data).get("phone");
                    if (phone.equals(inputPhone)) {
                        LogUtils.d(TAG, "验证成功");
                        //验证成功区分类型：1、注册 2、重置密码
                        if (type ==REGISTER){
                            phoneRegister();
                        }else if(type==FORGER_PWD){
                            updatePassWord();
                        }else{
                            LoadingDialogUtils.closeLoadingDialog();
                        }
                    } else {
                        LogUtils.d(TAG, "与手机号不匹配");
                        Utils.toastMessage(mContext, "验证码输入错误！或与手机号不匹配！");
                        LoadingDialogUtils.closeLoadingDialog();
                    }

                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    //获取验证码成功
                    LogUtils.d(TAG, "获取验证码成功");
                    LoadingDialogUtils.closeLoadingDialog();

                } else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {
                    //返回支持发送验证码的国家列表
                    LogUtils.d(TAG, "返回支持发送验证码的国家列表");
                    LoadingDialogUtils.closeLoadingDialog();

                }else {
                    LoadingDialogUtils.closeLoadingDialog();

                }
            } else {
                if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    LogUtils.d(TAG, "获取验证码失败");
                    Utils.toastMessage(mContext, "获取验证码失败，请稍后重试！");
                } else {
                    LogUtils.d(TAG, "验证码错误或已过期！请重新获取！");
                    Utils.toastMessage(mContext, "验证码错误或已过期！请重新获取！");
                }
                LoadingDialogUtils.closeLoadingDialog();

                Analytics.onEvent(mContext,"submitVerificationCode", Utils.getBaiduEventLabel() +
                        "&RegisterActivity验证码检验失败&"+data);
            }
            // Returning false lets the Handler go on to its own handleMessage, which is not
            // overridden here and so does nothing more.
            return false;
        }
    });

    /**
     * 事件监听-处理mob.com返回来的事件类型
     */
    private EventHandler eventHandler = new EventHandler(){
        @Override
        public void afterEvent(int event, int result, Object data) {
            LogUtils.d(TAG,"afterEvent--event:"+event+"--result:"+result+"--data:"+data);
            //Handler发消息需要Message对象，封装一个Message对象
            Message message = new Message();
            message.arg1 = event;
            message.arg2 = result;
            message.obj = data;
            //发消息给到上方Handler二次处理
            mHandler.sendMessage(message);
        }
    };

//验证成功后请求注册接口
    private void phoneRegister() {
        //判断隐私协议是否有勾选
        if (privacy_checkBox.isChecked()){
            // Reached only if the agreement box is ticked, which is checked here after the SMS
            // code has already passed; when it is unticked, the dialog closes and nothing is sent.
            Map<String, String> requestParams = Utils.getBaseParams();
            requestParams.put("phone",inputPhone);
            requestParams.put("loginPassword",inputPWD);

            //日志中不输出密码
            Map<String, String> logParams = new HashMap<>(requestParams);
            // The copy without the password is what gets logged; the original map, password
            // included, is the one posted.
            logParams.remove("loginPassword");
            LogUtils.d(TAG, "phoneRegister--requestParams:" + logParams.toString());

            // Posts base params plus phone and password to /user/register. A true "success" passes
            // the "value" object to saveUserInfo; false shows the server's message. A
            // JSONException from parsing the body or from saveUserInfo, and a transport
            // IOException, both close the dialog and show the same network message.
            new FormRequest(Request.Method.POST,
                    ServerUrl.BASE_URL + "/user/register",
                    requestParams,
                    new Response.Listener<ResponseData>() {
                        @Override
                        public void onResponse(ResponseData response) {
                            LogUtils.d(TAG, "phoneRegister--response:" + response.toString());
                            try {
                                JSONObject jsonObject = new JSONObject(response.getResponseBody());
                                boolean success = NullableJSONObjectUtils.getBoolean(jsonObject, "success");
                                String message = NullableJSONObjectUtils.getString(jsonObject, "message");
                                if (success) {
                                    JSONObject valueJSONObj = NullableJSONObjectUtils.getJSONObject(jsonObject, "value");
                                    saveUserInfo(valueJSONObj,"注册成功");
                                } else {
                                    LogUtils.d(TAG, "phoneRegister-onResponse:" + message);
                                    LoadingDialogUtils.closeLoadingDialog();
                                    Utils.toastMessage(RegisterActivity.this, message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                LogUtils.e(TAG, "phoneRegister--e:" + e.getMessage());
                                LoadingDialogUtils.closeLoadingDialog();
                                Utils.toastMessage(RegisterActivity.this, "当前网络不给力，请稍后再试");
                            }
                        }
                    }, new Response.ErrorListener(){
                @Override
                public void onErrorResponse(IOException error) {
                    LogUtils.d(TAG, "phoneRegister--error:" + error.getMessage());
                    LoadingDialogUtils.closeLoadingDialog();
                    LogUtils.d(TAG, "phoneRegister--error:" + error.toString());
                    Utils.toastMessage(RegisterActivity.this, "当前网络不给力，请稍后再试");
                }
            });
        }else{
            LoadingDialogUtils.closeLoadingDialog();
            Utils.toastMessage(this,"请先勾选协议");
        }
    }

//修改密码，成功后直接登录
    private void updatePassWord() {
        // Unlike registration there is no agreement check; the same phone and password keys go to
        // the password-update endpoint, and success logs the user straight in through
        // saveUserInfo.
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("phone",inputPhone);
        requestParams.put("loginPassword",inputPWD);

        //日志中不输出密码
        Map<String, String> logParams = new HashMap<>(requestParams);
        logParams.remove("loginPassword");
        LogUtils.d(TAG, "updatePassWord--requestParams:" + logParams);

        new FormRequest(Request.Method.POST,
                ServerUrl.BASE_URL + "/user/updateLoginPasswordBySelector",
                requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "updatePassWord--response:" + response.toString());
                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseBody());
                            boolean success = NullableJSONObjectUtils.getBoolean(jsonObject, "success");
                            String message = NullableJSONObjectUtils.getString(jsonObject, "message");
                            if (success) {
                                JSONObject valueJSONObj = NullableJSONObjectUtils.getJSONObject(jsonObject, "value");
                                saveUserInfo(valueJSONObj,"密码重置成功");
                            } else {
                                LogUtils.d(TAG, "initVisitorLogin-onResponse:" + message);
                                LoadingDialogUtils.closeLoadingDialog();
                                Utils.toastMessage(RegisterActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtils.e(TAG, "updatePassWord--e:" + e.getMessage());
                            LoadingDialogUtils.closeLoadingDialog();
                            Utils.toastMessage(RegisterActivity.this, "当前网络不给力，请稍后再试");
                        }
                    }
                }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "updatePassWord--error:" + error.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
                Utils.toastMessage(RegisterActivity.this, "当前网络不给力，请稍后再试");
            }
        });
    }

//保存用户信息（注册、修改密码）
    private void saveUserInfo(JSONObject valueJsonObj,String messages) throws JSONException {
        // Expects "value" to hold a "userModel" object and a "token" string. The same user JSON is
        // parsed by Gson into SelfInfo and into UserBasicInfo, and each is written to Realm; the
        // user id and last-update time are then read from SelfInfo.
        JSONObject userModelJSONObj = NullableJSONObjectUtils.getJSONObject(valueJsonObj, "userModel");
        String userTokenOrigin = NullableJSONObjectUtils.getString(valueJsonObj, "token");

        Gson gson = new Gson();
        SelfInfo selfInfo = gson.fromJson(String.valueOf(userModelJSONObj), SelfInfo.class);
        RealmUtils.copyOrUpdateSelfInfo(selfInfo);

        UserBasicInfo userBasicInfo = gson.fromJson(String.valueOf(userModelJSONObj), UserBasicInfo.class);
        RealmUtils.copyOrUpdateUserBasicInfo(userBasicInfo);


        long userLastUpdateTime = selfInfo.getLastUpdateTime();
        // The stored token is not the server token as received but Utils.stringToMD5 of the server
        // token, a fixed string and the user id joined in that order; this derived value is what
        // SharedPreferences and AppConfig get.
        String userId = selfInfo.getUserId();
        /*生成token：
         *1.与用户ID拼接
         *2.MD5加密
         */
        String userToken = Utils.stringToMD5(userTokenOrigin+"YOUR_TOKEN_SALT"+userId);

        /*保存信息：
         *1.sp(是否登录,用户id,用户token,最后更新Time)
         *2.application(是否登录,用户id,用户token,最后更新Time)
         */
        SPUtils.put(this, "sp_isLogin", true);
        // The four login values are persisted in SharedPreferences, which outlive the process, and
        // mirrored into AppConfig statics for the running process.
        SPUtils.put(this, "sp_userId", userId);
        SPUtils.put(this, "sp_user_token", userToken);
        SPUtils.put(this, "sp_user_lastUpdateTime", userLastUpdateTime);
        AppConfig.IS_LOGIN = true;
        AppConfig.USER_ID = userId;
        // The analytics profile sign-in is keyed by the same user id just saved.
        Analytics.onProfileSignIn(userId);
        AppConfig.USER_TOKEN = userToken;
        AppConfig.USER_LASTUPDATETIME = userLastUpdateTime;

        /*登录IM*/
        EMLogin(userId);

        // messages is the caller's success text, "注册成功" from registration or "密码重置成功" from a
        // reset.
        Utils.toastMessage(this,messages);

        //进入首页
        Intent intent = new Intent(this,HomeActivity.class);
        // HomeActivity gets "StartActivity_From" = "LoginOrRegister". Closing the dialog,
        // finishing this page and finishing a still-open LoginActivity all happen only when the
        // intent resolves; otherwise the page stays with the login data already saved.
        intent.putExtra("StartActivity_From","LoginOrRegister");
        if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            startActivity(intent);
            LoadingDialogUtils.closeLoadingDialog();
            finish();
            //关闭登陆界面
            if (LoginActivity.instance != null && !LoginActivity.instance.isFinishing()){
                LoginActivity.instance.finish();
            }
        }
    }

    /**
     * 登录IM
     * @param userId 用户ID
     */
    private void EMLogin(final String userId) {
        HpIm.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from writing to the button after the page is gone.
        if (timeCount != null) {
            timeCount.cancel();
        }
        //用完回调要注销，注销所有事件
        SMSSDK.unregisterAllEventHandler();
        super.onDestroy();
    }

    /**
     * Takes the gap between the root view's height and the bottom of the visible frame as the
     * keyboard height and compares it with 100 dp in pixels. Example: at density 3 the threshold
     * is 300 px; a 2400 px root with a visible bottom at 1500 gives 900, so the logo is hidden,
     * while a 120 px gap leaves it shown.
     */
    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        //获取当前界面可视部分
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        //获取屏幕的高度
        int screenHeight = this.getWindow().getDecorView().getRootView().getHeight();
        //获取键盘高度
        int keyboardHeight = screenHeight - r.bottom;

        //计算键盘高度标准值
        int heightKeyboard = (int) (100 * getResources().getDisplayMetrics().density);
        if(keyboardHeight>heightKeyboard){ //键盘被呼出
            iv_register_logo.setVisibility(View.GONE);
        }else {
            iv_register_logo.setVisibility(View.VISIBLE);
        }
    }
}
