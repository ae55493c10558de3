/*
 * Reads QR codes from the camera through ZBarView, or from one gallery image, and routes the
 * decoded text. Text containing "s?k=" on the fixed v5 host has its key looked up on the server,
 * and the returned shareType and param are handed to ActionSolveUtils. Other http text is opened
 * as an external link, with userId appended for the v5 host. Anything else goes to
 * LoginWebActivity if an activity resolves for it. onStart configures and starts the scanner,
 * onStop stops the camera, and onDestroy releases the view.
 */
package com.velmerio.keeprunning.aboveMine;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.framework.BasePermissionActivity;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.utils.ActionSolveUtils;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CaptureActivity extends BasePermissionActivity implements QRCodeView.Delegate {

    private static final String TAG = "CaptureActivity";
    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666;
    private ZBarView mZBarView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);

        mZBarView = (ZBarView) findViewById(R.id.viewfinder_view);
        // With this activity as delegate, decode results, camera errors and brightness changes
        // come back to the callbacks below.
        mZBarView.setDelegate(this);
    }

    @Override
    protected void onStart() {
        // onStart runs every time the activity becomes visible, so scanning restarts after
        // returning from the gallery or another app.
        super.onStart();
        mZBarView.startCamera(); // 打开后置摄像头开始预览，但是并未开始识别
        mZBarView.changeToScanQRCodeStyle(); // 切换成扫描二维码样式
        mZBarView.getScanBoxView().setOnlyDecodeScanBoxArea(true); // 仅识别扫描框中的二维码
        mZBarView.setType(BarcodeType.TWO_DIMENSION, null);   // 只识别二维码
        mZBarView.startSpotAndShowRect(); // 显示扫描框，并开始识别
    }

    @Override
    protected void onStop() {
        if (mZBarView != null) {
            mZBarView.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mZBarView != null) {
            mZBarView.onDestroy(); // 销毁二维码扫描控件
        }
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // A 200 ms buzz on each decoded result.
        vibrator.vibrate(200);
    }

    /**
     * 解析成功的回调
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.i(TAG, "result:" + result);
        // The camera is stopped first so that no further results arrive while this one is handled.
        mZBarView.stopCamera();
        vibrate();
        if (result != null && !result.equals("")) {
            LogUtils.d(TAG, "handleDecode--result:" + result);
            // For example, "…/s?k=abc" splits into the part before the marker and "abc", and index
            // 1 becomes the key. Any later part after a second marker is ignored.
            String[] investing = result.split("s\\?k=");
            if (investing.length > 1) {
                if (isAppV5Url(result)) {
                    // The return skips the scanner restart at the end. The request callbacks
                    // finish the activity whatever the outcome.
                    queryKey(investing[1]);
                    return;
                } else {
                    new ActionSolveUtils(this).onClickRecommendItem("ExternalLink", result);
                    finish();
                }
            } else if (result.startsWith("http")) {
                if (isAppV5Url(result)) {
                    // userId is added only when "userId=" appears nowhere in the string.
                    if (!result.contains("userId=")) {
                        // For example, a v5 link ending in "/v5/page" becomes "/v5/page?userId="
                        // plus the id, and a link that already has "?a=1" gets "&userId=" instead.
                        result += (result.contains("?") ? "&" : "?") + "userId=" + AppConfig.USER_ID;
                    }
                    new ActionSolveUtils(this).onClickRecommendItem("ExternalLink", result);
                    finish();
                } else {
                    new ActionSolveUtils(this).onClickRecommendItem("ExternalLink", result);
                    finish();
                }
            } else {//url校验失败
                Intent mIntent = new Intent(this, LoginWebActivity.class);
                mIntent.putExtra("result", result);
                // The check avoids starting an activity that cannot be resolved. If nothing
                // resolves, nothing opens and scanning restarts below.
                if (getPackageManager().resolveActivity(mIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {//能解析到目标Activity
                    startActivity(mIntent);
                    finish();
                }
            }
        } else {
            LogUtils.d(TAG, "handleDecode--result is empty");
            Toast.makeText(this, "不能识别的二维码", Toast.LENGTH_SHORT).show();
        }
        // Every branch except the key lookup reaches this restart, including those that called finish. Unlike onStart,
        // the whole preview area is scanned from now on.
        mZBarView.getScanBoxView().setOnlyDecodeScanBoxArea(false); // 识别整个预览区域中的二维码
        mZBarView.changeToScanQRCodeStyle(); // 切换成扫描二维码样式
        mZBarView.setType(BarcodeType.TWO_DIMENSION, null); // 只识别二维码
        mZBarView.startSpotAndShowRect();
    }

    /**
     * The host match ignores case and the path must begin with "/v5". Text with no parseable host
     * or path returns false.
     */
    private static boolean isAppV5Url(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String path = uri.getPath();
        return host != null && host.equalsIgnoreCase("app.wecanrun.cn")
                && path != null && path.startsWith("/v5");
    }

    /**
     * Posts the key as "k". On success, value's shareType and param decide the action. A false
     * success flag, unreadable JSON and network errors all show the same toast and finish the
     * activity.
     */
    private void queryKey(String key) {
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("k", key);
        LogUtils.d(TAG, "queryKey--requestParams:" + requestParams.toString());
        new FormRequest(Request.Method.POST,
                ServerUrl.BASE_URL + "/queryKey",
                requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "xxx--response:" + response.toString());
                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseBody());
                            boolean success = jsonObject.optBoolean("success");
                            String message = jsonObject.optString("message");
                            if (success) {//true
                                JSONObject jsonValue = jsonObject.optJSONObject("value");
                                String shareType = jsonValue.optString("shareType");
                                String param = jsonValue.optString("param");
                                new ActionSolveUtils(CaptureActivity.this).onClickRecommendItem(shareType, param);
                                finish();
                            } else {//false
                                LoadingDialogUtils.closeLoadingDialog();
                                LogUtils.d(TAG, "queryKey--success false--message:" + message);
                                Utils.toastMessage(CaptureActivity.this, "网络连接异常，请检测网络后再重试！");
                                finish();
                            }
                        } catch (JSONException e) {
                            LoadingDialogUtils.closeLoadingDialog();
                            e.printStackTrace();
                            LogUtils.d(TAG, "queryKey--JSONException:" + e.getMessage());
                            Utils.toastMessage(CaptureActivity.this, "网络连接异常，请检测网络后再重试！");
                            finish();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "queryKey--error:" + error.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
                Utils.toastMessage(CaptureActivity.this, "网络连接异常，请检测网络后再重试！");
                finish();
            }
        });
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // The dark-scene hint is appended at most once. When light returns, the tip is cut at the
        // hint's position, which also drops any text that followed it.
        String tipText = mZBarView.getScanBoxView().getTipText();
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                mZBarView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZBarView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
    }

    public void onClick(View v) {
        if (v.getId() == R.id.text_back) {
            finish();
        } else if (v.getId() == R.id.tv_album) {//相册
            // Opens a single-image picker with the camera option turned off. The chosen image
            // comes back in onActivityResult under PictureConfig.CHOOSE_REQUEST.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .selectionMode(PictureConfig.SINGLE)
                    .isCamera(false)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scan frame is shown again after any returning result, including a cancelled pick.
        mZBarView.showScanRect();
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            String images;
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Only the first selected image is decoded, through the same view and its delegate.
            if (selectList.size() > 0) {
                images = selectList.get(0).getRealPath();
                Log.d(TAG, "onActivityResult--path: " + images);
                mZBarView.decodeQRCode(images);
            }
        }
    }
}
