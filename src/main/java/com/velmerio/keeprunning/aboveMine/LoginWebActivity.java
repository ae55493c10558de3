/*
 * Confirms a login that was started on the PC web page. The code to confirm arrives in the
 * "result" extra, and pressing confirm posts it together with the base request parameters to
 * /twoDc/updateUserIdByCode. The response's JSON success flag picks a success or failure toast,
 * after which the screen closes. Back and cancel close the screen without sending anything.
 */
package com.velmerio.keeprunning.aboveMine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.Utils;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PC端网页版登录确认界面
 */

public class LoginWebActivity extends BaseTitleActivity {

    private final String TAG = "LoginWebActivity";

    private TextView tv_login_confirm;
    private TextView tv_login_cancel;
    private String resultString;
    private ImageView iv_login_web_back;


    @Override
    protected View setContView() {
        return View.inflate(this, R.layout.activity_login_web,null);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        super.initView();
        // The code is read once here and sent unchanged by loginWebRequest.
        resultString = getIntent().getStringExtra("result");
        // The shared title header is hidden; this layout provides its own back image instead.
        isShowIncludeHead(false);
        iv_login_web_back = (ImageView) findView(R.id.iv_login_web_back);
        tv_login_confirm = (TextView)findView(R.id.tv_login_confirm);
        tv_login_cancel = (TextView)findView(R.id.tv_login_cancel);
    }

    @Override
    protected void initListener() {
        setOnClick(iv_login_web_back);
        setOnClick(tv_login_confirm);
        setOnClick(tv_login_cancel);
    }

    @Override
    public void processClick(View v) {
        // Back and cancel both simply finish, so the only path that sends a request is confirm.
        switch (v.getId()) {
            case R.id.iv_login_web_back:
                finish();
                break;
            case R.id.tv_login_confirm:
                loginWebRequest();
                break;
            case R.id.tv_login_cancel:
                finish();
                break;
        }
    }

    private void loginWebRequest() {
        Map<String, String> requestParams = Utils.getBaseParams();
        // The scanned code travels under the "code" key, next to the shared base parameters.
        requestParams.put("code", resultString);
        LogUtils.d(TAG,"loginWebRequest--requestParams:"+requestParams.toString());

        new FormRequest(Request.Method.POST,
                ServerUrl.BASE_URL + "/twoDc/updateUserIdByCode", requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "loginWebRequest--response:" + response.toString());
                        try {
                            JSONObject responseJson = new JSONObject(response.getResponseBody());
                            // optBoolean yields false when the key is missing or is not a boolean,
                            // so a missing flag counts as a failed login.
                            boolean isSuccess = responseJson.optBoolean("success");
                            if (isSuccess){
                                Utils.toastMessage(LoginWebActivity.this,"PC端登录成功");
                            }else {
                                Utils.toastMessage(LoginWebActivity.this,"PC端登录失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // finish sits outside the try block, so the screen also closes when the
                        // body is not valid JSON, just with no toast.
                        finish();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException e) {
                // A network error is only logged and the activity stays open, so confirm can be
                // pressed again.
                LogUtils.d(TAG, "loginWebRequest--error:" + e.getMessage());
            }
        });
    }
}
