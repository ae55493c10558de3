/*
 * Takes a wallet top-up amount, creates the order on the server and hands it to Alipay or WeChat
 * Pay. initView binds the views and pre-fills and locks the amount when a positive "difference" is
 * passed. It also registers a local receiver for WeChat results and selects Alipay, with the
 * WeChat option hidden. A tap on the button checks agreement, amount and channel, then
 * wallerRechargeRequest posts to /wallet/recharge and launches the chosen SDK with the returned
 * value. Both payment outcomes reach mHandler as messages, Alipay's from a worker thread and
 * WeChat's from the receiver, and a success shows a toast and closes the screen.
 */
package com.velmerio.keeprunning.aboveMine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.sdk.app.PayTask;
import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveFind.NewsActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.PayChannelEnum;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.requestModule.JsonRequest;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值
 */
public class RechargeActivity extends BaseTitleActivity {
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Message codes that tell mHandler which SDK a result came from; the two values only need to
     * differ.
     */
    private static final int ALI_PAY_FLAG = 111;
    private static final int WX_PAY_FLAG = 222;
    /**
     * Used both to register with WeChat in initData and as the appId of every PayReq.
     */
    private static final String WXAPPID = "YOUR_WX_APP_ID";

    private EditText et_recharge_amount;
    private TextView tv_recharge_button;
    private ConstraintLayout cl_recharge_type_alipay, cl_recharge_type_wxpay;
    private ImageView iv_recharge_wxpay_selected, iv_recharge_alipay_selected;
    private RadioButton radioButton_recharge_agreement;
    private TextView tv_recharge_agreement;

    /**
     * Created without an app id in initView and again with WXAPPID in initData; whichever
     * assignment runs last is the instance used to check installation and send requests.
     */
    private IWXAPI iwxapi;

    /**
     * Mirrors the agreement radio button. It is seeded in initView and updated by the change
     * listener, so the pay handler reads this flag instead of the view.
     */
    private boolean agreementIsChecked;
    /**
     * Name string of a PayChannelEnum constant; compared with those names to pick the SDK once the
     * order comes back.
     */
    private String channel;
    /**
     * Trimmed text of the amount field, captured when the button is tapped and sent to the server
     * as a string.
     */
    private String amount;
    /**
     * Optional; sent with the order only when it is non-empty.
     */
    private String runningGroupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View setContView() {
        return View.inflate(this, R.layout.activity_recharge,null);
    }

    @Override
    protected void initView() {
        super.initView();
        isShowBack(true);
        setTitle("充值");

        et_recharge_amount = (EditText) findView(R.id.et_recharge_amount);
        tv_recharge_button = (TextView) findView(R.id.tv_recharge_button);
        cl_recharge_type_alipay = (ConstraintLayout) findView(R.id.cl_recharge_type_alipay);
        cl_recharge_type_wxpay = (ConstraintLayout) findView(R.id.cl_recharge_type_wxpay);
        iv_recharge_wxpay_selected = (ImageView) findView(R.id.iv_recharge_wxpay_selected);
        iv_recharge_alipay_selected = (ImageView) findView(R.id.iv_recharge_alipay_selected);
        radioButton_recharge_agreement = (RadioButton) findView(R.id.radioButton_recharge_agreement);
        agreementIsChecked = radioButton_recharge_agreement.isChecked();
        tv_recharge_agreement = (TextView) findView(R.id.tv_recharge_agreement);
        iwxapi = WXAPIFactory.createWXAPI(this, null);

        // Attached before the prefill below, so a passed-in difference also goes through the
        // watcher's leading-dot and 10000 cap rules.
        et_recharge_amount.addTextChangedListener(mTextWatcher);

        runningGroupId = getIntent().getStringExtra("runningGroupId");
        // A difference of 12.5 shows "12.5" and makes the field unfocusable so it cannot be
        // edited; 0 or a missing extra leaves the field empty and editable.
        double difference = getIntent().getDoubleExtra("difference", 0);
        if (difference > 0) {
            et_recharge_amount.setText(String.valueOf(difference));
            et_recharge_amount.setFocusable(false);
        } else {
            et_recharge_amount.setText("");
            et_recharge_amount.setFocusable(true);
        }

        // The flag keeps the receiver from being registered twice and tells onDestroy whether
        // there is anything to unregister.
        if (!wxPayResultReceiverTag) {
            wxPayResultReceiverTag = true;
            // Only local broadcasts with exactly this action reach wxPayResultReceiver.
            IntentFilter intentFilter = new IntentFilter("com.velmerio.keeprunning.WXPayEntryActivity.wxPayResultAction");
            LocalBroadcastManager.getInstance(this).registerReceiver(wxPayResultReceiver, intentFilter);
        }

        // 默认支付宝，隐藏微信支付
        cl_recharge_type_wxpay.setVisibility(View.GONE);
        // Matches the visible Alipay tick, so the first tap on the button can pay without choosing
        // a method.
        channel = PayChannelEnum.ALIPAY.getNameStr();
        iv_recharge_alipay_selected.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters only what initView registered.
        if (wxPayResultReceiverTag) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(wxPayResultReceiver);
        }
    }

    @Override
    protected void initData() {
        // Replaces the instance from initView with one bound to WXAPPID and registers the app with
        // WeChat before any PayReq is sent.
        iwxapi = WXAPIFactory.createWXAPI(this, WXAPPID, true);
        // 将该app注册到微信
        iwxapi.registerApp(WXAPPID);
    }

    @Override
    protected void initListener() {
        setOnClick(tv_recharge_button);
        setOnClick(cl_recharge_type_alipay);
        setOnClick(cl_recharge_type_wxpay);
        setOnClick(tv_recharge_agreement);

        radioButton_recharge_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreementIsChecked = isChecked;
            }
        });
    }

    @Override
    public void processClick(View v) {
        // Choosing a channel swaps which tick is visible. The pay button checks, in order,
        // agreement, a non-empty non-zero amount, an amount of at most 10000, and a channel, and
        // stops at the first check that fails.
        switch (v.getId()) {
            case R.id.cl_recharge_type_alipay:
                channel = PayChannelEnum.ALIPAY.getNameStr();
                iv_recharge_alipay_selected.setVisibility(View.VISIBLE);
                iv_recharge_wxpay_selected.setVisibility(View.GONE);
                break;
            case R.id.cl_recharge_type_wxpay:
                channel = PayChannelEnum.WECHAT.getNameStr();
                iv_recharge_alipay_selected.setVisibility(View.GONE);
                iv_recharge_wxpay_selected.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_recharge_button:
                if (!agreementIsChecked) {
                    Utils.toastMessage(this, "请阅读并同意"+this.getResources().getString(R.string.app_name)+"钱包充值协议");
                    return;
                }
                amount = et_recharge_amount.getText().toString().trim();
                // For example, "" or "0.00" asks for an amount, "10000" passes, and "10000.01" is
                // refused by the next check.
                if (TextUtils.isEmpty(amount) || Double.parseDouble(amount) == 0) {
                    Utils.toastMessage(this, "请输入充值金额");
                    return;
                }
                if (!TextUtils.isEmpty(amount) && Double.parseDouble(amount) > 10000) {
                    Utils.toastMessage(this,"单次充值限定最大金额10000元");
                    return;
                }
                if (channel == null || "".equals(channel)) {
                    Utils.toastMessage(this, "请选择充值方式");
                    return;
                }
                wallerRechargeRequest();
                break;
            case R.id.tv_recharge_agreement:
                Intent intent = new Intent(this, NewsActivity.class);
                // Opens the news page with an action key that names the recharge agreement text.
                intent.putExtra(AppConfig.ACTION_KEY, "RechargeAgreement");
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds the order JSON on top of the base object, posts it, and on success passes the
     * returned value to the chosen SDK.
     */
    private void wallerRechargeRequest() {
        JSONObject requestJson = new JSONObject();
        try {
            // Replaces the empty object created above. If a JSONException is thrown here or below,
            // whatever was built so far is still sent.
            requestJson = Utils.getBaseJsonObj();
            requestJson.put("amount", amount);
            requestJson.put("channel", channel);
            if (runningGroupId != null && !runningGroupId.equals("")) {
                requestJson.put("runningGroupId", runningGroupId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "wallerRechargeRequest-requestJson:"+requestJson);
        String urlStr = ServerUrl.BASE_URL + "/wallet/recharge";
        new JsonRequest(1, urlStr, requestJson, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData responseData) {
                LogUtils.d(TAG, "wallerRechargeRequest--response:" + responseData.toString());
                // A non-successful response, or success=false, ends here without any message to
                // the user.
                if (responseData.isSuccessful()) {
                    JSONObject resultJson = null;
                    try {
                        resultJson = new JSONObject(responseData.getResponseBody());
                        boolean success = resultJson.optBoolean("success");
                        if (success) {
                            // For Alipay this is the order string passed to payV2; for WeChat it
                            // is a JSON object holding the PayReq fields.
                            final String valueJson = resultJson.optString("value");
                            if (channel.equals(PayChannelEnum.ALIPAY.getNameStr())) {
                                // 调用支付
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        // payV2 blocks until the user leaves the Alipay flow, so
                                        // it runs on its own thread and posts the result map to
                                        // mHandler instead of touching views.
                                        PayTask alipay = new PayTask(RechargeActivity.this);
                                        Map<String,String> result = alipay.payV2(valueJson,true);
                                        LogUtils.i(TAG, "wallerRechargeRequest"+ result.toString());
                                        Message msg = new Message();
                                        msg.what = ALI_PAY_FLAG;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            } else if(channel.equals(PayChannelEnum.WECHAT.getNameStr())) {
                                // Without WeChat installed, nothing is handed to the SDK and the
                                // user is asked to install it.
                                if (!iwxapi.isWXAppInstalled()) {
                                    Utils.toastMessage(RechargeActivity.this, "请先安装微信");
                                    return;
                                } else {
                                    PayReq request = new PayReq();
                                    Map<String, Object> resultMap = new HashMap<>();
                                    Gson gson = new Gson();
                                    // Gson reads the value into a map and each field below is
                                    // taken by key; a missing key becomes the text "null" through
                                    // String.valueOf.
                                    resultMap = gson.fromJson(valueJson, resultMap.getClass());
                                    request.appId = WXAPPID;
                                    request.sign = String.valueOf(resultMap.get("sign"));
                                    request.prepayId = String.valueOf(resultMap.get("prepayId"));
                                    request.packageValue = String.valueOf(resultMap.get("packageValue"));
                                    request.nonceStr = String.valueOf(resultMap.get("nonceStr"));
                                    request.partnerId = String.valueOf(resultMap.get("partnerId"));
                                    request.timeStamp = String.valueOf(resultMap.get("timeStamp"));
                                    // sendReq only reports whether the request reached WeChat; the
                                    // payment outcome arrives later through wxPayResultReceiver.
                                    boolean result = iwxapi.sendReq(request);
                                    if (!result) {
                                        Utils.toastMessage(RechargeActivity.this, "无法唤起微信支付");
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException e) {
                LogUtils.d(TAG, "wallerRechargeRequest--error:" + e.getMessage());
                Utils.toastMessage(RechargeActivity.this, "当前网络不给力，请稍后再试");
            }
        });
    }

    /**
     * Set by its initializer when the activity object is built, so it is false before initView
     * runs even though it is declared below.
     */
    private boolean wxPayResultReceiverTag = false;
    /**
     * Turns a WeChat result broadcast into a WX_PAY_FLAG message, so all outcome handling happens
     * in mHandler.
     */
    private BroadcastReceiver wxPayResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // -555 is only the fallback when the extra is missing; it matches none of the
                // handled codes and so ends in the failure toast.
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
     * Created with no Looper argument while the activity is built, so it runs on the main thread
     * and can update the UI for results posted from the Alipay worker thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALI_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Utils.toastMessage(RechargeActivity.this, "支付成功，具体到账时间可能会有延迟！");
                        // -1 is Activity.RESULT_OK, telling the caller the top-up succeeded before
                        // this screen closes.
                        setResult(-1);
                        finish();
                    } else {
                        Utils.toastMessage(RechargeActivity.this, "支付失败");
                    }
                    break;
                case WX_PAY_FLAG:
                    int payResult_WX = msg.arg1;
                    // 0 shows a success toast and closes the screen, -1 is only logged, -2 reports
                    // cancellation, and any other code, including the -555 fallback, shows a
                    // failure toast.
                    switch (payResult_WX) {
                        case 0:
                            Utils.toastMessage(RechargeActivity.this, "支付成功，具体到账时间可能会有延迟！");
                            finish();
                            break;
                        case -1:
                            LogUtils.e(TAG, "签名或App配置异常！");
                            break;
                        case -2:
                            Utils.toastMessage(RechargeActivity.this, "支付取消！");
                            break;
                        default:
                            Utils.toastMessage(RechargeActivity.this, "支付失败！");
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * Normalizes typed amounts: a leading dot gets a zero in front, and anything over 10000 is
     * replaced by 10000.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            LogUtils.d(TAG, "onTextChanged:"+s);
            if (s.toString().startsWith(".")) {
                // ".5" becomes "0.5" with the cursor at its end. setText calls this watcher again,
                // but "0.5" no longer starts with a dot, so the nested call stops.
                s = "0" + s;
                et_recharge_amount.setText(s);
                et_recharge_amount.setSelection(s.length());
            }
            // Typing "10001" resets the text to "10000" with the cursor at index 5, its end. The
            // nested call sees exactly 10000, which is not greater, so it does not repeat.
            if (!TextUtils.isEmpty(s) && Double.parseDouble(s.toString().trim()) > 10000) {
                et_recharge_amount.setText(String.valueOf(10000));
                et_recharge_amount.setSelection(5);
                Utils.toastMessage(RechargeActivity.this,"单次充值限定最大金额10000元");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {}
    };
}
