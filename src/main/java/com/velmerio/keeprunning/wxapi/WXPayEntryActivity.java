/*
 * Receives the result of a payment started elsewhere in the app, passes it on as a local broadcast
 * and closes. The SDK's handleIntent reads the launching intent and calls back onReq or onResp.
 * onResp sends the broadcast only for pay responses before finishing.
 */
package com.velmerio.keeprunning.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat returns the pay result here; its errCode (0 paid, -1 error, -2 cancelled) is broadcast to
 * RechargeActivity and BaseWebViewActivity.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per activity instance and reused by onNewIntent.
        iwxapi = WXAPIFactory.createWXAPI(this, null);
        iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so getIntent matches the intent being handled.
        setIntent(intent);
        iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Receivers must register for this exact action and read the code under the same extra
            // key. A local broadcast stays inside the app process.
            Intent intent = new Intent("com.velmerio.keeprunning.WXPayEntryActivity.wxPayResultAction");
            intent.putExtra("WXPayEntryActivity_ResultCode", resp.errCode);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        // Finishes for every response type, so the activity never stays on screen.
        finish();
    }
}
