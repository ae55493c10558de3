/*
 * Lets the user withdraw wallet balance to an Alipay account, taking the balance from the
 * "balance" intent extra. Each edit of the amount is clamped to that balance and posted to a
 * fee-calculation endpoint, whose fee and actual amount fill two text views. The withdraw button
 * needs that actual amount plus name, account and verification code before it posts the
 * withdrawal. The code button sends a captcha to the bound phone and locks itself for 30 seconds
 * through TimeCount. SMS SDK callbacks reach the UI through eventHandler and uiHandler, taps
 * outside the inputs hide the keyboard, and layout changes scroll the focused field above the
 * keyboard.
 */
package com.velmerio.keeprunning.aboveMine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.PayChannelEnum;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.JsonRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.utils.Analytics;
import com.velmerio.keeprunning.utils.InputMethodUtils;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 余额提现-提现到支付宝账号
 */
public class WithdrawalsActivity extends BaseTitleActivity implements ViewTreeObserver.OnGlobalLayoutListener{

    /**
     * Log tag for every LogUtils call here, taken from the runtime simple class name.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Activity context used for dialogs, toasts, requests and the loading dialog.
     */
    private Context mContext = this;
    private EditText et_input_amount, et_name, et_account, et_verification_code;
    private TextView tv_fee, tv_actual_amount, tv_cash_all,
            tv_get_verification_code, tv_withdrawals_btn, //获取验证码
            tv_success_withdrawals_amount, tv_success_withdrawals_fee,
            tv_success_actual_amount, tv_success_payee_account; // 显示提现成功，提现金额、手续费、实际提现金额
    /**
     * Success overlay, hidden in initView and initData and made visible only by showSuccessLayout.
     */
    private RelativeLayout rl_success_layout; // 提现成功
    /**
     * Created in initData, started on each verification-code click and cancelled in onDestroy,
     * which null-checks it first.
     */
    private TimeCount timeCount;

    /**
     * Read when the activity is constructed and read again on every code click, so a phone bound
     * in BindingMobileActivity counts after returning; uiHandler compares SMS SDK results against
     * it.
     */
    private String payeeRealPhone = AppConfig.SELFINFO.getPhone(); //持久化的手机号码
    /**
     * Set only by showSuccessLayout; onBack turns it into RESULT_OK for the caller.
     */
    private boolean isChanged = false; //数据是否有修改

    @Override
    protected View setContView() {
        // Inflated without a parent; the activity itself is the global-layout listener, so
        // onGlobalLayout runs on every layout pass of this root, including when the soft keyboard
        // resizes the window.
        View v = View.inflate(this, R.layout.activity_withdrawals, null);
        //监听软键盘的隐藏与显示
        v.getViewTreeObserver().addOnGlobalLayoutListener(this);
        return v;
    }

    //ScrollView的布局改变监听（包括soft keyboard的隐藏与显示）
    private ScrollView sv_scroll_content;

    @Override
    protected void initView() {
        // Registers eventHandler, which is already assigned because field initializers run before
        // this method; onDestroy removes it again.
        super.initView();

        //注册一个事件回调，用于处理发送验证码操作的结果
        SMSSDK.registerEventHandler(eventHandler);

        isShowBack(true);
        setTitle("提现到支付宝");
        // Every view used later is looked up here; initData, the listeners and the watcher all
        // rely on these fields being set first.
        sv_scroll_content = (ScrollView)findView(R.id.sv_scroll_content);
        et_input_amount = (EditText) findView(R.id.et_input_amount);
        tv_fee = (TextView) findView(R.id.tv_fee);
        tv_actual_amount = (TextView) findView(R.id.tv_actual_amount);
        tv_cash_all = (TextView) findView(R.id.tv_cash_all);
        et_name = (EditText) findView(R.id.et_name);
        et_account = (EditText) findView(R.id.et_account);
        et_verification_code = (EditText) findView(R.id.et_verification_code);
        tv_get_verification_code = (TextView) findView(R.id.tv_get_verification_code);
        tv_withdrawals_btn = (TextView) findView(R.id.tv_withdrawals_btn);
        rl_success_layout = (RelativeLayout) findView(R.id.rl_success_layout);
        tv_success_withdrawals_amount = (TextView) findView(R.id.tv_success_withdrawals_amount);
        tv_success_withdrawals_fee = (TextView) findView(R.id.tv_success_withdrawals_fee);
        tv_success_actual_amount = (TextView) findView(R.id.tv_success_actual_amount);
        tv_success_payee_account = (TextView) findView(R.id.tv_success_payee_account);

        rl_success_layout.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        rl_success_layout.setVisibility(View.GONE); //提现成功
        //总时间为30秒的倒计时,每隔1000ms即1秒执行一次onTick()
        timeCount = new TimeCount(30000, 1000);
        // An empty extra gives a generic hint; any other value, e.g. "88.50", is shown as the
        // maximum, "最高提现金额￥88.50".
        String balance = getIntent().getStringExtra("balance");
        if ("".equals(balance)) {
            et_input_amount.setHint("请求输入提现金额");
        } else {
            et_input_amount.setHint("最高提现金额￥" + balance);
        }
        // Left alignment keeps the hint at the left; inputAmountWatcher switches to right
        // alignment once text is entered.
        et_input_amount.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT); //设置默认左对齐
    }

    @Override
    protected void initListener() {
        // All three clicks reach processClick, which tells them apart by view id.
        setOnClick(tv_get_verification_code);
        setOnClick(tv_withdrawals_btn);
        setOnClick(tv_cash_all);
        et_input_amount.addTextChangedListener(inputAmountWatcher);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_verification_code: //获取验证码
                // Read again on each click so a newly bound phone counts; an empty phone opens a
                // dialog leading to BindingMobileActivity instead of sending anything.
                payeeRealPhone = AppConfig.SELFINFO.getPhone();
                if ("".equals(payeeRealPhone)) {
                    new AlertDialog.Builder(mContext).setTitle("安全提示").setMessage("您还没有绑定手机号！").setPositiveButton("去绑定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(mContext, BindingMobileActivity.class);
                            startActivity(intent);
                        }
                    }).setNegativeButton("取消", null).show();
                    return;
                } else {
                    // Focus moves to the code field and the 30-second lock starts before the
                    // request is sent, so the button stays locked even if sending fails.
                    Utils.editRequestFocus(et_verification_code);
                    timeCount.start();
                    // 向用户的手机号发送验证码，提现时由服务器核对
                    Map<String, String> captchaParams = Utils.getBaseParams();
                    captchaParams.put("phoneNumber", payeeRealPhone);
                    // The reply is only checked for failure: a false or missing "success" flag, an
                    // unparseable body or an IO error all give the same retry toast, while success
                    // shows nothing.
                    new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + ServerUrl.SEND_CAPTCHA, captchaParams, new Response.Listener<ResponseData>() {
                        @Override
                        public void onResponse(ResponseData response) {
                            LogUtils.d(TAG, "sendCaptcha--response:" + response.toString());
                            try {
                                if (!new JSONObject(response.getResponseBody()).optBoolean("success")) {
                                    Utils.toastMessage(mContext, "获取验证码失败，请稍后重试！");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Utils.toastMessage(mContext, "获取验证码失败，请稍后重试！");
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(IOException error) {
                            LogUtils.d(TAG, "sendCaptcha--error:" + error.getMessage());
                            Utils.toastMessage(mContext, "获取验证码失败，请稍后重试！");
                        }
                    });
                }
                break;
            case R.id.tv_withdrawals_btn: //提现
                // The amount check reads tv_actual_amount, which holds text only after a
                // successful fee calculation, so the button is refused until the server has priced
                // the current amount; applyForTransferOut itself sends et_input_amount.
                String amount = tv_actual_amount.getText().toString().trim();
                String payeeName = et_name.getText().toString().trim();
                String payeeAccount = et_account.getText().toString().trim();
                String verificationCode = et_verification_code.getText().toString().trim();
                // Fields are checked in this order and only the first empty one is reported.
                if ("".equals(amount)) {
                    Utils.toastMessage(mContext, "请输入正确的提现金额");
                    return;
                } else if ("".equals(payeeName)) {
                    Utils.toastMessage(mContext, "请输入支付宝认证姓名");
                    return;
                } else if ("".equals(payeeAccount)) {
                    Utils.toastMessage(mContext, "请输入支付宝账号");
                    return;
                } else if ("".equals(verificationCode)) {
                    Utils.toastMessage(mContext, "请输入验证码");
                    return;
                }
                // This loading dialog is closed by the response or error callback in
                // applyForTransferOut.
                LoadingDialogUtils.showLoadingDialog(mContext);
                // 提交提现申请，验证码随申请交给服务器核对
                applyForTransferOut();
                break;
            case R.id.tv_cash_all: //全部提现
                // An empty or missing balance does nothing; otherwise the parsed value is written
                // back in Double form, e.g. "100" becomes "100.0", which fires inputAmountWatcher
                // and so the fee request.
                String balanceStr = getIntent().getStringExtra("balance");
                if (TextUtils.isEmpty(balanceStr)) {
                    break;
                }
                Double balance = Double.parseDouble(balanceStr);
                et_input_amount.setText(String.valueOf(balance));
                if (!et_input_amount.isFocused()) {
                    et_input_amount.requestFocus();
                }
                // Puts the cursor after the last character, e.g. at 5 for "100.0".
                et_input_amount.setSelection(String.valueOf(balance).length());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onBack() {
        // RESULT_OK is set only after a successful withdrawal; otherwise the result is left as it
        // was.
        if (isChanged) {
            setResult(Activity.RESULT_OK);
        }
        super.onBack();
    }

    @Override
    protected void onDestroy() {
        if (timeCount != null) {
            // Stops pending ticks from touching tv_get_verification_code after the activity is
            // gone.
            timeCount.cancel();
        }
        // Removes every SMS SDK handler, including the eventHandler registered in initView.
        SMSSDK.unregisterAllEventHandler();
        super.onDestroy();
    }

    /**
     * 获取验证码倒计时
     */
    class TimeCount extends CountDownTimer {

        /**
         * initData passes 30000 ms and 1000 ms, giving about thirty ticks.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division truncates, e.g. 29985 ms left shows "29秒后重新获取"; the button stays
            // unclickable while ticks continue.
            long second = millisUntilFinished / 1000;
            tv_get_verification_code.setText(second + "秒后重新获取");
            tv_get_verification_code.setClickable(false);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the label and clickability so another code can be requested.
            tv_get_verification_code.setText("获取验证码");
            tv_get_verification_code.setClickable(true);
        }
    }

    /**
     * Built without a Looper argument, so it binds to the thread constructing the activity, the
     * main thread, which is what lets eventHandler hand UI work over here; returning false lets
     * Handler still call its own handleMessage.
     */
    private Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int event = msg.arg1;
            int result = msg.arg2;
            Object data = msg.obj;

            if (result == SMSSDK.RESULT_COMPLETE) {

                // 如果请求成功
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    // 调用了验证验证码的接口
                    LogUtils.d(TAG, "验证成功");
                    // For a completed code submission the SDK data is read as a map whose "phone"
                    // must equal payeeRealPhone before applyForTransferOut is called; a mismatch
                    // toasts and closes the loading dialog.
                    String phone = (String) ((HashMap<String, Object>) data).get("phone");
                    if (phone.equals(payeeRealPhone)) {
                        LogUtils.d(TAG, "与手机号匹配");
                        //验证码验证成功
                        applyForTransferOut();
                    } else {
                        LogUtils.d(TAG, "与手机号不匹配");
                        Utils.toastMessage(mContext, "验证码输入错误！或与手机号不匹配！");
                        LoadingDialogUtils.closeLoadingDialog();
                    }
                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    // 调用了请求验证码的接口
                    LogUtils.d(TAG, "获取验证码成功");
                    LoadingDialogUtils.closeLoadingDialog();
                } else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {
                    // 调用了获取支持的国家列表
                    LogUtils.d(TAG, "返回支持发送验证码的国家列表");
                    LoadingDialogUtils.closeLoadingDialog();
                } else {
                    // Every other completed event only closes the loading dialog.
                    LoadingDialogUtils.closeLoadingDialog();
                }
            } else {
                // Any non-complete result closes the loading dialog; only a failed code request
                // gets the request-failure toast, every other event is treated as a wrong or
                // expired code, and the raw data is also reported through Analytics.
                if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    LogUtils.d(TAG, "获取验证码失败");
                    Utils.toastMessage(mContext, "获取验证码失败，请稍后重试！");
                } else {
                    LogUtils.d(TAG, "验证码错误或已过期！请重新获取！");
                    Utils.toastMessage(mContext, "验证码错误或已过期！请重新获取！");
                }
                LoadingDialogUtils.closeLoadingDialog();
                Analytics.onEvent(mContext, "submitVerificationCode", Utils.getBaiduEventLabel() + "&WithdrawalsActivity验证码检验失败&" + data);
            }
            return false;
        }
    });

    private EventHandler eventHandler = new EventHandler(){
        @Override
        public void afterEvent(int event, int result, Object data) {
            LogUtils.d(TAG, "afterEvent--event:" + event
                    + "--result:" + result
                    + "--data:" + data);
            // 此回调在子线程运行，想操作UI，用Handler切换到UI Thread
            Message msg = new Message();
            // arg1 carries the event and arg2 the result, matching how uiHandler unpacks them.
            msg.arg1 = event;
            msg.arg2 = result;
            msg.obj = data;
            uiHandler.sendMessage(msg);
        }
    };

    /**
     * Drives the fee preview: onTextChanged clamps the amount to the balance, and afterTextChanged
     * asks the server for the fee and actual amount.
     */
    private TextWatcher inputAmountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            LogUtils.d(TAG, "onTextChanged:" + s);
            // Nothing is clamped when the balance extra or the text is empty, or when either fails
            // to parse, e.g. a lone ".".
            String balanceStr = getIntent().getStringExtra("balance");
            if (TextUtils.isEmpty(balanceStr) || TextUtils.isEmpty(s)) {
                return;
            }
            Double balance;
            double input;
            try {
                balance = Double.parseDouble(balanceStr);
                input = Double.parseDouble(s.toString().trim());
            } catch (NumberFormatException e) {
                return;
            }
            LogUtils.d(TAG, "balance" + balance);
            // Setting the text inside the watcher re-enters it; with balance 50 and input "60" the
            // field becomes "50.0", and the nested pass sees 50.0, not above 50, so it stops after
            // one level.
            if (input > balance) {
                //超过最大余额，自动生成最大余额数值
                et_input_amount.setText(String.valueOf(balance));
                //移动光标至数值末端
                et_input_amount.setSelection(String.valueOf(balance).length());
            }
        }

        @Override
        public void afterTextChanged(final Editable s) {
            LogUtils.d(TAG, "afterTextChanged--s:" + s);
            // Clearing the fee and actual amount here also makes the withdraw button's amount
            // check fail until a new amount is priced.
            if (TextUtils.isEmpty(s)) {
                //如果输出框为空，恢复默认提示语（靠左）
                et_input_amount.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                tv_fee.setText("");
                tv_actual_amount.setText("");
            } else {
                //如果输出框有数字，变成靠右
                et_input_amount.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

                // If getBaseJsonObj or put throws JSONException, the request still goes out with
                // whatever object was built so far.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject = Utils.getBaseJsonObj();
                    jsonObject.put("amount", s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtils.d(TAG, "afterTextChanged-requestJson:" + jsonObject);
                // Snapshot of the amount sent; replies are applied only while the field still
                // holds exactly this text, so a reply for an amount typed over before it arrives
                // is dropped.
                final String requestAmount = s.toString();
                new JsonRequest(Request.Method.POST,
                        ServerUrl.BASE_URL + "/wallet/calculateWithdrawAmountAlipay",
                        jsonObject, new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "afterTextChanged--response:" + response.toString());
                        try {
                            JSONObject object = new JSONObject(response.getResponseBody());
                            boolean success = object.optBoolean("success");
                            if (success) {
                                JSONObject valueObject = object.optJSONObject("value");
                                // On success value.taxMoney and value.overMoney fill the fee and
                                // actual-amount views with a "￥" prefix, which showSuccessLayout
                                // strips again.
                                String taxMoney = valueObject.optString("taxMoney"); //手续费
                                String overMoney = valueObject.optString("overMoney"); //提现金额
                                if (!TextUtils.isEmpty(s) && requestAmount.equals(et_input_amount.getText().toString())) {
                                    tv_fee.setText("￥" + taxMoney);
                                    tv_actual_amount.setText("￥" + overMoney);
                                }
                            } else {
                                // On failure the server message takes the fee slot and the actual
                                // amount is cleared, which blocks the withdraw button.
                                String message = object.optString("message");
                                if (!TextUtils.isEmpty(s) && requestAmount.equals(et_input_amount.getText().toString())) {
                                    tv_fee.setText(message);
                                    tv_actual_amount.setText("");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(IOException error) {
                        // Network errors are only logged; the fee and actual-amount views keep
                        // their previous text.
                        LogUtils.d(TAG, "afterTextChanged--error:" + error.getMessage());
                    }
                });
            }
        }
    };

    /**
     * Posts the withdrawal with amount, name and account as typed, untrimmed, and the trimmed
     * captcha, with the channel fixed to Alipay; the server checks the captcha, and both callbacks
     * close the loading dialog the caller opened.
     */
    private void applyForTransferOut() {
        JSONObject jsonObject = new JSONObject();
        String amount = et_input_amount.getText().toString();
        String payeeRealName = et_name.getText().toString();
        String payeeAccount = et_account.getText().toString();
        try {
            jsonObject = Utils.getBaseJsonObj();
            jsonObject.put("amount", amount);
            jsonObject.put("channel", PayChannelEnum.ALIPAY.getNameStr());
            jsonObject.put("payeeRealName", payeeRealName);
            jsonObject.put("payeeAccount", payeeAccount);
            jsonObject.put("captcha", et_verification_code.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "applyForTransferOut-requestJson:" + jsonObject);
        new JsonRequest(Request.Method.POST,
                ServerUrl.BASE_URL + "/wallet/withdraw",
                jsonObject, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "applyForTransferOut--response:" + response.toString());
                LoadingDialogUtils.closeLoadingDialog();
                try {
                    // A false success shows the server message; success switches to the success
                    // overlay.
                    JSONObject object = new JSONObject(response.getResponseBody());
                    LogUtils.d(TAG, "applyForTransferOut-onResponse:" + response.toString());
                    boolean success = object.optBoolean("success");
                    if (success) {
                        showSuccessLayout();
                    } else {
                        String message = object.optString("message");
                        Utils.toastMessage(mContext, "提取失败！" + message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // An unparseable reply leaves the outcome unknown, so the user is told to
                    // check the balance rather than told it failed.
                    Utils.toastMessage(mContext, "提现结果未知，请稍后查看余额！");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "applyForTransferOut--error:" + error.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
                Utils.toastMessage(mContext, "网络异常，提现结果未知，请稍后查看余额！");
            }
        });
    }

    private void showSuccessLayout() {
        // Marks the result for onBack before the overlay is filled.
        isChanged = true;
        rl_success_layout.setVisibility(View.VISIBLE);
        // Values are read from the form after the request; fee and actual amount carry the "￥"
        // prefix from the watcher, e.g. "￥2.00" becomes "2.00".
        String amount = et_input_amount.getText().toString().trim();
        String fee = tv_fee.getText().toString().trim();
        String actualAmount = tv_actual_amount.getText().toString().trim();
        String payeeName = et_name.getText().toString().trim();
        String payeeAccount = et_account.getText().toString().trim();
        amount = amount.replace("￥", "");
        fee = fee.replace("￥", "");
        actualAmount = actualAmount.replace("￥", "");
        tv_success_withdrawals_amount.setText("提取金额：" + amount);
        tv_success_withdrawals_fee.setText("扣除手续费：" + fee);
        tv_success_actual_amount.setText("实际提现：" + actualAmount);
        tv_success_payee_account.setText("支付宝账号：" + payeeName + " (" + payeeAccount + ")");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_UP is checked: when the lift point lies outside all four inputs the keyboard
        // is hidden, and the event is then dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            //需要判断点击位置的输入框
            List<EditText> focusList = new ArrayList<>();
            focusList.add(et_input_amount);
            focusList.add(et_name);
            focusList.add(et_account);
            focusList.add(et_verification_code);
            if (isShouldHideInput(focusList, ev)) {
                LogUtils.d(TAG, "true--在输入框外部");
                InputMethodUtils.hideKeyboard(this);
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        LogUtils.d(TAG, "false--在输入框内部");
        // Other actions go straight to the window and fall back to onTouchEvent when no view
        // consumes them, the same order as Activity's default dispatch.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 判断点击处是否为EditText的位置范围
     */
    public boolean isShouldHideInput(List<EditText> focusList, MotionEvent ev) {
        // Stays true only while every field reports the point outside; once any field contains it
        // the result is false for the rest of the loop. Bounds are strict: a field at left 40, top
        // 300, 600 wide and 100 high holds points strictly between 40 and 640 across and 300 and
        // 400 down, so a tap at (100, 350) keeps the keyboard.
        boolean hideInput = true;
        int[] leftTop = {0, 0};
        for (EditText editText : focusList) {
            // The same array is overwritten for each field; window coordinates are compared with
            // the event's x and y, which at activity dispatch are relative to the window.
            editText.getLocationInWindow(leftTop);
            int left = leftTop[0],
                    top = leftTop[1],
                    right = left + editText.getWidth(),
                    bottom = top + editText.getHeight();
            boolean itemIsShouldHide = !(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom);
            LogUtils.d(TAG, "isShouldHideInput--itemIsShouldHide:" + itemIsShouldHide);
            if (hideInput && itemIsShouldHide) {
                hideInput = true;
            } else {
                hideInput = false;
            }
        }

        return hideInput;
    }

    /**
     * 软键盘的隐藏与显示的监听
     */
    @Override
    public void onGlobalLayout() {
        LogUtils.d(TAG, "onGlobalLayout");
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = getWindow().getDecorView().getRootView().getHeight();
        // A visible frame more than 200 px short of the root height is taken as the keyboard being
        // open, e.g. root 1920 and visible bottom 1100 give 820.
        int heightDifference = screenHeight - r.bottom;
        if (heightDifference > 200) {
            int[] location = new int[2];
            View currentFocusView = getCurrentFocus();
            currentFocusView.getLocationInWindow(location);
            // How far the focused view's bottom passes the visible bottom, e.g. top 1000 plus
            // height 120 minus 1100 gives a 20 px scroll.
            int diff = location[1] + currentFocusView.getHeight() - r.bottom;
            if (diff > 0) {
                // Runs on each layout pass, but once the field is visible diff is not positive and
                // no further scrolling happens.
                sv_scroll_content.scrollBy(0 , diff);
                LogUtils.d(TAG, "onGlobalLayout-et_run_group_name-offset：" + diff);
            }
        }
    }
}
