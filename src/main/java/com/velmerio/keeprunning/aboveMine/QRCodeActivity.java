/*
 * Asks the server for a share link and shows the matching QR code page in the inherited web view.
 * onCreate reads the share details from the launching Intent, shows a loading dialog and posts
 * them with the base parameters to /getShareUrl. The response listener closes the dialog and, on
 * success, takes the key out of the returned value and loads /page/shareQRCode with it. Network
 * errors, success=false and unparsable JSON all end in the same toast. submit is left empty, so
 * nothing the page passes back is acted on.
 */
package com.velmerio.keeprunning.aboveMine;

import android.content.Context;
import android.os.Bundle;

import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.framework.BaseWebViewActivity;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.NullableJSONObjectUtils;
import com.velmerio.keeprunning.utils.Utils;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二维码
 */
public class QRCodeActivity extends BaseWebViewActivity {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Held as a Context so the loading dialog is shown against this activity.
     */
    private Context mContext = this;

    private String action;
    private String actionId;
    private String title;
    private String detail;
    private String portraitUrl;
    /**
     * Page address built from the server response; it is only set when the request succeeds.
     */
    private String cyclem;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("二维码");
        isShowTitle(true);

        // Extras the caller did not supply come back as null.
        action = getIntent().getStringExtra(AppConfig.ACTION_KEY);
        actionId = getIntent().getStringExtra(AppConfig.ID_KEY);
        title = getIntent().getStringExtra("title");
        detail = getIntent().getStringExtra("detail");
        portraitUrl = getIntent().getStringExtra("portraitUrl");
        cyclem = getIntent().getStringExtra("cyclem");

        // The dialog stays on screen until one of the two listeners below closes it.
        LoadingDialogUtils.showLoadingDialog(mContext);
        // Starts from the shared base parameters and adds the share fields under the names the
        // server reads.
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("shareType", action);
        requestParams.put("id", actionId);
        requestParams.put("title", title);
        requestParams.put("detail", detail);
        requestParams.put("portraitUrl", portraitUrl);
        requestParams.put("cyclem", cyclem);
        LogUtils.d(TAG, "getShareUrl--requestParams:"+requestParams.toString());
        String urlStr = ServerUrl.BASE_URL + "/getShareUrl";
        new FormRequest(Request.Method.POST, urlStr, requestParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData responseData) {
                LogUtils.d(TAG, "getShareUrl--response:" + responseData.toString());
                // Closed before parsing, so a JSONException below cannot leave the dialog on
                // screen.
                LoadingDialogUtils.closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(responseData.getResponseBody());
                    boolean success = NullableJSONObjectUtils.getBoolean(jsonObject, "success");
                    String message = NullableJSONObjectUtils.getString(jsonObject, "message");
                    if (success) {
                        String value = NullableJSONObjectUtils.getString(jsonObject, "value");
                        // Keeps only the text between the first and second '='. For example,
                        // "page?key=abc" yields "abc", and "k=ab=c" yields "ab".
                        String key = value.split("=")[1];
                        url = ServerUrl.BASE_URL + "/page/shareQRCode?key=" + key;
                        LogUtils.i(TAG, "getShareUrl_onResponse_url:" + url);
                        mWebView.loadUrl(url);
                    } else {
                        // A success=false reply gets the same generic toast as a network failure.
                        Utils.toastMessage(QRCodeActivity.this, "当前网络不给力，请稍后再试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.d(TAG, "getShareUrl--JSONException:"+e.getMessage());
                    Utils.toastMessage(QRCodeActivity.this, "当前网络不给力，请稍后再试");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException e) {
                LogUtils.d(TAG, "getShareUrl--error:" + e.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
                Utils.toastMessage(QRCodeActivity.this, "当前网络不给力，请稍后再试");
            }
        });
    }

    /**
     * Nothing passed from the page is handled here.
     */
    @Override
    protected void submit(String param) {
    }
}
