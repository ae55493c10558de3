/*
 * Binds a phone number to the current user's account in two stages: an SMS code that is sent and
 * checked through SMSSDK, then a form POST to the server. The click handler checks the phone,
 * password and code before calling SMSSDK. SMSSDK's afterEvent results are forwarded as Messages
 * to mHandler, which starts requestBindingMobile once a submitted code comes back complete for the
 * same phone as inputPhone. If the server reports the account as not yet bound, the new phone is
 * written to the local SelfInfo record in Realm and to AppConfig.SELFINFO, and the activity
 * finishes with RESULT_OK. A global layout listener hides the logo while the soft keyboard is up,
 * and taps outside the input fields hide the keyboard.
 */
package com.velmerio.keeprunning.aboveMine;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.runModel.userModels.SelfInfo;
import com.velmerio.keeprunning.utils.Analytics;
import com.velmerio.keeprunning.utils.InputMethodUtils;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.Utils;

import io.realm.Realm;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BindingMobileActivity extends BaseTitleActivity implements ViewTreeObserver.OnGlobalLayoutListener {

    private final String TAG = getClass().getSimpleName();
    private Context mContext = this;
    private Realm mRealm;
    /**
     * Set on both button clicks. mHandler compares it with the phone that SMSSDK returns, and it
     * is the number sent to the server and saved locally.
     */
    private String inputPhone;
    /**
     * Read only on the bind click and sent later as loginPassword, so it holds the text that was
     * in the field when the bind button was pressed.
     */
    private String inputPWD;
    private RelativeLayout rl_binding_mobile_back;
    private ImageView iv_binding_logo;
    private EditText et_phone_num, et_pwd, et_input_verification_code;
    private TextView tv_get_verification_code, tv_binding_button;
    private TimeCount timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The eventHandler field is initialized during construction, before onCreate runs, so it
        // is non-null here. It is unregistered in onDestroy.
        SMSSDK.registerEventHandler(eventHandler);
    }

    /**
     * Locks the get-code button for a fixed period and shows the seconds remaining. onTick makes
     * it unclickable again on every tick, and onFinish restores the label and makes it clickable.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            tv_get_verification_code.setText("获取验证码");
            tv_get_verification_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division truncates, so 59,400 ms left shows as 59.
            long seconds = millisUntilFinished / 1000;
            tv_get_verification_code.setText(seconds + "秒后重新获取");
            tv_get_verification_code.setClickable(false);
        }
    }

    @Override
    protected View setContView() {
        View view = View.inflate(this, R.layout.activity_binding_mobile, null);
        // Registering on the inflated root makes onGlobalLayout run after every layout pass, which
        // is how keyboard show and hide is detected.
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
        return view;
    }

    @Override
    protected void initView() {
        super.initView();
        mRealm = Realm.getDefaultInstance();
        //是否加载头部布局
        isShowIncludeHead(false);
        // 60,000 ms in total with a tick every 1,000 ms, so the button stays locked for about a
        // minute after each request.
        timeCount = new TimeCount(60000, 1000);
        rl_binding_mobile_back = (RelativeLayout) findView(R.id.rl_binding_mobile_back);
        iv_binding_logo = (ImageView) findView(R.id.iv_binding_logo);
        et_phone_num = (EditText) findView(R.id.et_phone_num);
        et_pwd = (EditText) findView(R.id.et_pwd);
        et_input_verification_code = (EditText) findView(R.id.et_input_verification_code);
        tv_get_verification_code = (TextView) findView(R.id.tv_get_verification_code);
        tv_binding_button = (TextView) findView(R.id.tv_binding_button);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        setOnClick(rl_binding_mobile_back);
        setOnClick(tv_get_verification_code);
        setOnClick(tv_binding_button);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.rl_binding_mobile_back:
                onBack();
                break;
            // The timer starts before the SMS request is sent. A failed get-code result only shows
            // a toast, so the button stays locked until the countdown ends.
            case R.id.tv_get_verification_code://获取验证码
                inputPhone = et_phone_num.getText().toString().trim();
                if (Utils.regexMobile(inputPhone)) {//手机号码合法
                    Utils.editRequestFocus(et_input_verification_code);
                    timeCount.start();
                    // The country code is fixed to "+86", so only numbers that pass
                    // Utils.regexMobile are sent.
                    SMSSDK.getVerificationCode("+86", inputPhone);
                } else {
                    Utils.editRequestFocus(et_phone_num);
                    Utils.toastMessage(this, "请输入格式正确的手机号！");
                }
                break;
            // The checks run in a fixed order: phone, then password, then a non-empty code. Focus
            // goes to the first field that fails, and only one toast is shown.
            case R.id.tv_binding_button://绑定
                inputPhone = et_phone_num.getText().toString().trim();
                inputPWD = et_pwd.getText().toString().trim();
                String input_verification_code = et_input_verification_code.getText().toString().trim();
                if (Utils.regexMobile(inputPhone)) {//号码合法
                    if (Utils.regexPassword(inputPWD)) {//密码合法
                        if (!TextUtils.isEmpty(input_verification_code)) {//有验证码输入
                            // The loading dialog opened here is closed later by mHandler or by the
                            // callbacks of requestBindingMobile.
                            LoadingDialogUtils.showLoadingDialog(mContext);
                            SMSSDK.submitVerificationCode("+86", inputPhone, input_verification_code);
                        } else {//没有验证码输入
                            Utils.editRequestFocus(et_input_verification_code);
                            Utils.toastMessage(this, "请输入验证码！");
                        }
                    } else {//密码不合法
                        Utils.editRequestFocus(et_pwd);
                        Utils.toastMessage(this, "请输入格式正确的密码！");
                    }
                } else {//号码不合法
                    Utils.editRequestFocus(et_phone_num);
                    Utils.toastMessage(this, "请输入格式正确的手机号！");
                }
                break;
        }
    }

    /**
     * 注意事件回调在子线程中运行，因此需要用Handler进行处理。
     * int event 1：返回支持发送验证码的国家列表  2：获取验证码成功  3：提交验证码成功
     */
    private EventHandler eventHandler = new EventHandler() {
        //操作完成后的回调，在子线程中运行
        @Override
        public void afterEvent(int event, int result, Object data) {
            LogUtils.d(TAG, "afterEvent--event:" + event + "--result:" + result + "--data:" + data);
            //跳转到对应主线程进行UI的更新操作
            Message msg = new Message();
            // arg1, arg2 and obj carry event, result and data unchanged, and handleMessage reads
            // them back from the same fields.
            msg.arg1 = event;
            msg.arg2 = result;
            msg.obj = data;
            mHandler.sendMessage(msg);
        }
    };

    /**
     * Built with the no-Looper constructor, so it uses the looper of the thread that creates the
     * activity, which is the main thread. This is what lets afterEvent, which runs on a worker
     * thread, reach the UI.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int event = msg.arg1;
            int result = msg.arg2;
            Object data = msg.obj;
            // A failed get-code request is reported as such; any other result than RESULT_COMPLETE
            // is reported as a wrong or expired code.
            if (result == SMSSDK.RESULT_COMPLETE) {//回调成功
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    // data is cast to a HashMap and its "phone" entry must equal inputPhone. If
                    // the user edited the phone field after requesting the code, the binding is
                    // not sent.
                    LogUtils.d(TAG, "提交验证码成功" + data.toString());
                    //验证码验证成功，向服务器发送绑定消息
                    if (((String) ((HashMap) data).get("phone")).equals(inputPhone)) {
                        LogUtils.d(TAG, "验证成功");
                        // handleMessage already runs on the main thread, so runOnUiThread runs the
                        // Runnable at once.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                requestBindingMobile(inputPhone);
                            }
                        });
                    } else {
                        LogUtils.d(TAG, "验证失败");
                        LoadingDialogUtils.closeLoadingDialog();
                    }
                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    LogUtils.d(TAG, "获取验证码成功" + data.toString());
                    LoadingDialogUtils.closeLoadingDialog();
                } else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {
                    //返回支持发送验证码的国家列表
                    LogUtils.d(TAG, "返回支持发送验证码的国家列表" + data.toString());
                    LoadingDialogUtils.closeLoadingDialog();
                } else {
                    LoadingDialogUtils.closeLoadingDialog();
                }
            } else {//验证码错误
                if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    LogUtils.d(TAG, "获取验证码失败");
                    Utils.toastMessage(mContext, "获取验证码失败，请稍后重试！");
                } else {
                    LogUtils.d(TAG, "验证码错误或已过期！请重新获取！");
                    Utils.toastMessage(mContext, "验证码错误或已过期！请重新获取！");
                }
                LoadingDialogUtils.closeLoadingDialog();
                Analytics.onEvent(mContext, "submitVerificationCode", Utils.getBaiduEventLabel() +
                        "&BindingMobileActivity验证码检验失败&" + data);
            }
            // Returning false lets the Handler also call its own handleMessage, which does nothing
            // by default.
            return false;
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This removes every handler registered with SMSSDK, not only eventHandler.
        SMSSDK.unregisterAllEventHandler();
        if (timeCount != null) {
            // Cancelling stops ticks from updating the button after the activity is gone.
            timeCount.cancel();
        }
        if (mRealm != null) {
            mRealm.close();
        }
    }

    /**
     * 绑定手机号码请求
     *
     * @param inputPhone 输入的手机号码
     */
    private void requestBindingMobile(final String inputPhone) {
        // Utils.getBaseParams supplies the common fields, and the binding fields are added on top.
        // loginType "1" marks a phone account.
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("id", AppConfig.USER_ID);
        requestParams.put("loginType", "1");//绑定的账号类型：1 手机
        requestParams.put("phone", inputPhone);//手机号码.
        LogUtils.d(TAG, "requestBindingMobile--requestParams:" + requestParams.toString());
        // The password is added after the log line, so it does not appear in the logged
        // parameters.
        requestParams.put("loginPassword", inputPWD);//手机号登录密码
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/user/updateBindingsAccount",
                requestParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData responseData) {
                LogUtils.d(TAG, "xxx--response:" + responseData.toString());
                try {
                    JSONObject jsonObject = new JSONObject(responseData.getResponseBody());
                    boolean success = jsonObject.optBoolean("success");
                    String message = jsonObject.optString("message");
                    if (success) {//true
                        Utils.toastMessage(BindingMobileActivity.this, message);
                        JSONObject jsonValue = jsonObject.optJSONObject("value");
                        boolean isBind = jsonValue.optBoolean("isBind");
                        // When the server reports isBind as true, only the dialog is closed. No
                        // local data changes, and the activity stays open.
                        if (isBind) {//是绑定
                            LoadingDialogUtils.closeLoadingDialog();
                        } else {//否，更新绑定
                            // A separate Realm instance is opened for this write and closed in
                            // each of the three branches below.
                            final Realm tempRealm = Realm.getDefaultInstance();
                            SelfInfo tempSelfInfo = tempRealm.where(SelfInfo.class).equalTo("userId", AppConfig.USER_ID).findFirst();
                            if (tempSelfInfo != null) {//本地有用户信息
                                //绑定成功，修改数据库中手机号信息
                                final SelfInfo selfInfo = tempRealm.copyFromRealm(tempSelfInfo);
                                selfInfo.setPhone(inputPhone);
                                // The write runs asynchronously. The success and error callbacks
                                // come back on this thread and each one closes tempRealm and
                                // finishes the activity.
                                tempRealm.executeTransactionAsync(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        realm.copyToRealmOrUpdate(selfInfo);
                                    }
                                }, new Realm.Transaction.OnSuccess() {
                                    @Override
                                    public void onSuccess() {
                                        LoadingDialogUtils.closeLoadingDialog();
                                        LogUtils.d(TAG, "requestBindingMobile--copyOrUpdateSelfInfo--Realm--onSuccess:");
                                        tempRealm.close();
                                        AppConfig.SELFINFO = selfInfo;
                                        // The only path that returns RESULT_OK: the server
                                        // accepted the binding and the local record was updated.
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                }, new Realm.Transaction.OnError() {
                                    @Override
                                    public void onError(Throwable error) {
                                        LoadingDialogUtils.closeLoadingDialog();
                                        LogUtils.d(TAG, "requestBindingMobile--copyOrUpdateSelfInfo--Realm--onError:" + error.getMessage());
                                        tempRealm.close();
                                        finish();
                                    }
                                });
                            } else {
                                LoadingDialogUtils.closeLoadingDialog();
                                tempRealm.close();
                                finish();
                            }
                        }
                    } else {//false
                        LoadingDialogUtils.closeLoadingDialog();
                        Utils.toastMessage(BindingMobileActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.d(TAG, "requestBindingMobile-JSONException:" + e.toString());
                } finally {
                    // Runs after every parsed or failed response, so the dialog is closed even if
                    // a JSONException skipped the branches above.
                    LoadingDialogUtils.closeLoadingDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException e) {
                LogUtils.d(TAG, "xxx--error:" + e.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
                Utils.toastMessage(BindingMobileActivity.this, "当前网络不给力，请稍后再试");
            }
        });
    }

    /**
     * 获取全局View树的LayoutListener
     */
    @Override
    public void onGlobalLayout() {
        // The visible frame shrinks while the keyboard is up. For example, with density 3.0 the
        // threshold is 300 px; with a root height of 2400 and r.bottom of 1500 the difference is
        // 900, so the keyboard counts as shown and the logo is hidden.
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = getWindow().getDecorView().getRootView().getHeight();
        int heightDifference = screenHeight - r.bottom;
        boolean isKeyboardShow = heightDifference > 100 * getResources().getDisplayMetrics().density;
        if (isKeyboardShow) {//显示了
            iv_binding_logo.setVisibility(View.GONE);
        } else {
            iv_binding_logo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击EditText空白区域隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_UP the keyboard check runs and then normal dispatch follows. Other actions
        // take the same path as Activity.dispatchTouchEvent (window first, then onTouchEvent),
        // except that onUserInteraction is not called.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // The test area runs from the phone field's top to the verification-code field's
            // bottom, so taps in the password field between them do not hide the keyboard.
            if (isShouldHideInput(et_phone_num, et_input_verification_code, ev)) {
                LogUtils.d(TAG, "true--在外部");
                InputMethodUtils.hideKeyboard(this);
            }
            return super.dispatchTouchEvent(ev);
        }
        LogUtils.d(TAG, "false--在内部");
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘
     *
     * @param view             当前view
     * @param et_pwd           当前输入框view
     * @param ev               触摸事件
     * @return                 是否隐藏键盘
     */
    public boolean isShouldHideInput(View view, View et_pwd, MotionEvent ev) {
        // Returns false unless both views are EditTexts. The hit area uses the first view's left
        // and right edges and runs from the first view's top to the second view's bottom, with
        // strict comparisons, so a touch exactly on an edge counts as outside. For example, with
        // the first view's top at 400 and the second view's bottom at 900, a tap at y 1000 returns
        // true and the keyboard is hidden.
        if (view != null && (view instanceof EditText) && et_pwd != null && (et_pwd instanceof EditText)) {
            int[] leftTop = {0, 0};
            view.getLocationInWindow(leftTop);//获取输入框当前的location位置
            int pwdLeft = leftTop[0];
            int pwdTop = leftTop[1];
            int pwdRight = pwdLeft + view.getWidth();
            int pwdBottom = pwdTop + view.getHeight();

            int[] leftTop2 = {0, 0};
            et_pwd.getLocationInWindow(leftTop2);//获取输入框当前的location位置
            int retrieveLeft = leftTop2[0];
            int retrieveRight = retrieveLeft + et_pwd.getWidth();
            int retrieveBottom = leftTop2[1] + et_pwd.getHeight();

            if (ev.getX() > pwdLeft && ev.getX() < pwdRight
                    && ev.getY() > pwdTop && ev.getY() < retrieveBottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
