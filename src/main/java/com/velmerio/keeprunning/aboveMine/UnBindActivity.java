/*
 * Removes one linked account from the user's profile, chosen by the "UnbindType" intent extra ("1"
 * is the phone, "2" to "4" are other linked accounts). After the confirmation dialog, the type is
 * posted to the server. On a successful reply, the matching field of the stored SelfInfo is
 * cleared in an asynchronous Realm transaction, AppConfig.SELFINFO is replaced with the edited
 * copy, and the activity finishes with RESULT_OK. Server rejections and network failures show a
 * toast and keep the screen open.
 */
package com.velmerio.keeprunning.aboveMine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.runModel.userModels.SelfInfo;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.Utils;

import io.realm.Realm;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解绑账号
 */
public class UnBindActivity extends BaseTitleActivity {
    private final String TAG = getClass().getSimpleName();
    /**
     * Opened and closed with the activity's lifecycle; unbindAccount does not use it and opens its
     * own instance.
     */
    private Realm mRealm;

    private TextView tv_unbind_user, tv_unbind_button;
    private ImageView iv_unbind;

    /**
     * Replaced in initView by the extra, which may be null; each comparison puts the literal
     * first, so a null or unknown type matches no branch.
     */
    private String unbindType = "";

    @Override
    protected View setContView() {
        return View.inflate(this, R.layout.activity_unbind, null);
    }

    @Override
    protected void initView() {
        super.initView();
        mRealm = Realm.getDefaultInstance();
        isShowBack(true);
        setTitle("解除绑定");

        iv_unbind = (ImageView) findView(R.id.iv_unbind);
        tv_unbind_user = (TextView) findView(R.id.tv_unbind_user);
        tv_unbind_button = (TextView) findView(R.id.tv_unbind_button);

        unbindType = getIntent().getStringExtra("UnbindType");
    }

    @Override
    protected void initData() {
        // Only the phone type shows the bound value; the other three types change just the icon.
        if ("1".equals(unbindType)) {
            iv_unbind.setImageResource(R.drawable.ic_unbind_phone);
            tv_unbind_user.setText("绑定的手机：" + AppConfig.SELFINFO.getPhone());
        } else if ("2".equals(unbindType)) {
            iv_unbind.setImageResource(R.drawable.ic_unbind_qq);
        } else if ("3".equals(unbindType)) {
            iv_unbind.setImageResource(R.drawable.ic_unbind_weixin);
        } else if ("4".equals(unbindType)) {
            iv_unbind.setImageResource(R.drawable.ic_unbind_weibo);
        }
    }

    @Override
    protected void initListener() {
        setOnClick(tv_unbind_button);
    }

    @Override
    public void processClick(View v) {
        if (v.getId() == R.id.tv_unbind_button) {
            // unbindAccount runs only from the positive button; the negative button just dismisses
            // the dialog.
            new AlertDialog.Builder(this).setTitle("解绑提示").setMessage("确认要解除绑定吗？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            unbindAccount();
                        }
                    }).setNegativeButton("取消", null).show();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRealm != null)
            mRealm.close();
    }

    /**
     * The loading dialog is closed on every path below, including parse and network failures.
     */
    private void unbindAccount() {
        LoadingDialogUtils.showLoadingDialog(UnBindActivity.this);
        Map<String, String> requestParams = Utils.getBaseParams();
        // The type string is sent unchanged, so the server gets the same "1" to "4" code that
        // initData switched on.
        requestParams.put("type", unbindType);
        LogUtils.d(TAG, "unbindAccount--requestParams:" + requestParams.toString());

        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/user/unbindOtherAccount", requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "unbindAccount--response:" + response.toString());
                        JSONObject responseJson;
                        try {
                            responseJson = new JSONObject(response.getResponseBody());
                            // optBoolean returns false when "success" is missing, which falls into
                            // the failure branch. There, optString gives "" if "message" is
                            // absent.
                            if (responseJson.optBoolean("success")) {
                                // Left open across the asynchronous transaction and closed in
                                // whichever callback runs, or at once when no SelfInfo row exists.
                                final Realm tempRealm = Realm.getDefaultInstance();
                                SelfInfo tempSelfInfo = tempRealm.where(SelfInfo.class).equalTo("userId", AppConfig.USER_ID).findFirst();
                                if (tempSelfInfo != null) {
                                    //将selfInfo 对象从数据库获取出来，不与数据库关联
                                    final SelfInfo selfInfo = tempRealm.copyFromRealm(tempSelfInfo);
                                    if ("1".equals(unbindType)) {
                                        selfInfo.setPhone("");
                                    } else if ("2".equals(unbindType)) {
                                        selfInfo.setQq("");
                                    } else if ("3".equals(unbindType)) {
                                        selfInfo.setWeixin("");
                                    } else if ("4".equals(unbindType)) {
                                        selfInfo.setWeibo("");
                                    }

                                    // Realm runs execute on a background thread and delivers
                                    // onSuccess or onError back on this thread.
                                    tempRealm.executeTransactionAsync(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                            realm.copyToRealmOrUpdate(selfInfo);
                                        }
                                    }, new Realm.Transaction.OnSuccess() {
                                        @Override
                                        public void onSuccess() {
                                            LoadingDialogUtils.closeLoadingDialog();
                                            LogUtils.d(TAG, "unbindAccount--copyOrUpdateSelfInfo--Realm--onSuccess:");
                                            Utils.toastMessage(UnBindActivity.this, "解绑成功！");
                                            tempRealm.close();
                                            // Swapping in the edited copy lets other screens that
                                            // read AppConfig.SELFINFO see the cleared field;
                                            // RESULT_OK tells the caller the unbind went through.
                                            AppConfig.SELFINFO = selfInfo;
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    }, new Realm.Transaction.OnError() {
                                        @Override
                                        public void onError(Throwable error) {
                                            LoadingDialogUtils.closeLoadingDialog();
                                            LogUtils.d(TAG, "unbindAccount--copyOrUpdateSelfInfo--Realm--onError:" + error.getMessage());
                                            tempRealm.close();
                                            // Finishes without setResult, so the caller gets the
                                            // default canceled result even though the server
                                            // already accepted the unbind.
                                            finish();
                                        }
                                    });
                                } else {
                                    // With no stored SelfInfo row, the dialog closes silently and
                                    // the activity stays open.
                                    LoadingDialogUtils.closeLoadingDialog();
                                    tempRealm.close();
                                }

                            } else {
                                LoadingDialogUtils.closeLoadingDialog();
                                String failMsg = responseJson.optString("message");
                                Utils.toastMessage(UnBindActivity.this, failMsg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LoadingDialogUtils.closeLoadingDialog();
                            Utils.toastMessage(UnBindActivity.this, "解绑失败！");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                // Network or transport failure, reported with the same toast used for an
                // unparseable reply.
                LogUtils.d(TAG, "unbindAccount--error:" + error.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
                Utils.toastMessage(UnBindActivity.this, "解绑失败！");
            }
        });
    }
}
