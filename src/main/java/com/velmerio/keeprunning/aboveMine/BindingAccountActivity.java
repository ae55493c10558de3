/*
 * Shows which sign-in methods the current user has linked (phone, WeChat, QQ, Weibo), reading
 * every flag from the in-memory AppConfig.SELFINFO, and lets each row start a bind or an unbind.
 * Phone binding and all unbinding happen in other screens; when one returns RESULT_OK, SELFINFO is
 * reloaded from Realm and the labels are redrawn. A third-party bind runs ShareSDK authorization
 * first, then posts the platform user id to the server. Account cancellation picks a dialog based
 * on the bindings and on unsynced run records, wipes local files and the Realm database, and then
 * a handler message sends the user to the login screen.
 */
package com.velmerio.keeprunning.aboveMine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.activity.LoginActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.app.application.VelmerioApplication;
import com.velmerio.keeprunning.bean.RunDataBean;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.runModel.userModels.SelfInfo;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.NullableJSONObjectUtils;
import com.velmerio.keeprunning.utils.Utils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号绑定界面
 */
public class BindingAccountActivity extends BaseTitleActivity {
    /**
     * Log tag passed to every LogUtils call in this class.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * The activity itself, used by the anonymous listeners below to show the loading dialog,
     * because inside those listeners `this` refers to the listener.
     */
    private Context mContext = this;

    /**
     * Opened in initView and closed in onDestroy. It is read only by signOut, to look for run
     * records that have an empty runId.
     */
    private Realm mRealm;
    private RelativeLayout rl_binding_phone;
    private RelativeLayout rl_binding_weixin;
    private RelativeLayout rl_binding_qq;
    private RelativeLayout rl_binding_weibo;
    private RelativeLayout rl_unsubscribe;
    private TextView tv_binding_phone;
    private TextView tv_binding_weixin;
    private TextView tv_binding_qq;
    private TextView tv_binding_weibo;

    /**
     * Receives message 200, which every Realm wipe callback posts whether the wipe succeeded or
     * failed. On 200 it closes the loading dialog, opens LoginActivity and finishes this screen so
     * Back cannot return to it. Any other message is ignored. Returning false lets the Handler's
     * own handleMessage run too.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 200) {
                LoadingDialogUtils.closeLoadingDialog();
                //注销用户
                Intent intent = new Intent();
                intent.setClass(BindingAccountActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }

            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View setContView() {
        // The layout is inflated without a parent; BaseTitleActivity receives the view from this
        // method.
        return View.inflate(this, R.layout.activity_binding_account, null);
    }

    @Override
    protected void initView() {
        super.initView();

        // Held for the whole life of the activity, so onDestroy must close it.
        mRealm = Realm.getDefaultInstance();

        isShowBack(true);
        setTitle("账号绑定");

        rl_binding_phone = findView(R.id.rl_binding_phone);
        tv_binding_phone = findView(R.id.tv_binding_phone);
        rl_binding_weixin = findView(R.id.rl_binding_weixin);
        tv_binding_weixin = findView(R.id.tv_binding_weixin);
        rl_binding_qq = findView(R.id.rl_binding_qq);
        tv_binding_qq = findView(R.id.tv_binding_qq);
        rl_binding_weibo = findView(R.id.rl_binding_weibo);
        tv_binding_weibo = findView(R.id.tv_binding_weibo);

        rl_unsubscribe = findView(R.id.rl_unsubscribe);
    }

    @Override
    protected void initData() {
        // Labels are filled straight from SELFINFO. SELFINFO and its phone, qq, weixin and weibo
        // strings must be non-null, because setBindData calls isEmpty on them directly.
        setBindData();
    }

    @Override
    protected void initListener() {
        // Every row routes its clicks to processClick.
        setOnClick(rl_binding_phone);
        setOnClick(rl_binding_weixin);
        setOnClick(rl_binding_qq);
        setOnClick(rl_binding_weibo);
        setOnClick(rl_unsubscribe);
    }

    @Override
    public void processClick(View v) {
        // For each binding row, an empty SELFINFO field means "bind" and a non-empty one means
        // "unbind". Unbinding opens UnBindActivity with UnbindType "1" for phone, "2" for QQ, "3"
        // for WeChat or "4" for Weibo, always with request code 222; phone binding uses request
        // code 111.
        switch (v.getId()) {
            case R.id.rl_binding_phone://手机号绑定、解绑
                if (AppConfig.SELFINFO.getPhone().isEmpty()) {
                    Intent intent = new Intent(BindingAccountActivity.this, BindingMobileActivity.class);

                    // 使用PackageManager的resolveActivity()验证是否有应用能够处理Intent
                    PackageManager packageManager = getPackageManager();
                    // If no activity resolves the intent, the click does nothing and shows no
                    // message.
                    if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        startActivityForResult(intent, 111);
                    }
                } else {
                    Intent intent = new Intent(this, UnBindActivity.class);
                    intent.putExtra("UnbindType", "1");

                    // 使用PackageManager的resolveActivity()验证是否有应用能够处理Intent
                    PackageManager packageManager = this.getPackageManager();
                    if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        startActivityForResult(intent, 222);
                    }

                }

                break;
            case R.id.rl_binding_weixin:
                // An empty WeChat id starts the ShareSDK flow in binding(); the label is updated
                // later from the server response, not here.
                if (AppConfig.SELFINFO.getWeixin().isEmpty()) {
                    //获取微信权限，然后获取用户信息，拿到用户信息后进行后台绑定
                    binding(Wechat.NAME);
                } else {
                    Intent intent = new Intent(this, UnBindActivity.class);
                    intent.putExtra("UnbindType", "3");

                    // 使用PackageManager的resolveActivity()验证是否有应用能够处理Intent
                    PackageManager packageManager = this.getPackageManager();
                    if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        startActivityForResult(intent, 222);
                    }
                }
                break;
            case R.id.rl_binding_qq:
                // Same as the WeChat row: with no QQ id, binding() authorizes and then posts the
                // id to the server.
                if (AppConfig.SELFINFO.getQq().isEmpty()) {
                    //获取QQ权限，然后获取用户信息，拿到用户信息后进行后台绑定
                    binding(QQ.NAME);
                } else {
                    Intent intent = new Intent(this, UnBindActivity.class);
                    intent.putExtra("UnbindType", "2");

                    // 使用PackageManager的resolveActivity()验证是否有应用能够处理Intent
                    PackageManager packageManager = this.getPackageManager();
                    if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        startActivityForResult(intent, 222);
                    }
                }
                break;
            case R.id.rl_binding_weibo:
                // With no Weibo id, binding() runs the same authorize-then-post flow for
                // SinaWeibo.
                if (AppConfig.SELFINFO.getWeibo().isEmpty()) {
                    //获取新浪权限，然后获取用户信息，拿到用户信息后进行后台绑定
                    binding(SinaWeibo.NAME);
                } else {
                    Intent intent = new Intent(this, UnBindActivity.class);
                    intent.putExtra("UnbindType", "4");

                    // 使用PackageManager的resolveActivity()验证是否有应用能够处理Intent
                    PackageManager packageManager = this.getPackageManager();
                    if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        startActivityForResult(intent, 222);
                    }
                }
                break;
            case R.id.rl_unsubscribe:
                // Cancelling the account is confirmed through a dialog; nothing is deleted until a
                // dialog button is pressed.
                signOut();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only resultCode is checked, not requestCode, so a RESULT_OK from either the bind screen
        // (111) or the unbind screen (222) triggers the same reload.
        if (resultCode == RESULT_OK) {
            //重新读取SELFINFO
            Realm realm = Realm.getDefaultInstance();
            // The other screen is expected to have written the change to Realm. The record is
            // looked up by the current user id, and copyFromRealm detaches it so SELFINFO stays
            // usable after realm.close().
            SelfInfo selfInfo = realm.where(SelfInfo.class)
                    .equalTo("userId", AppConfig.USER_ID)
                    .findFirst();
            if (selfInfo != null) {
                LogUtils.d(TAG, "本地有SelfInfo对象");
                AppConfig.SELFINFO = realm.copyFromRealm(selfInfo);

                realm.close();

                //显示绑定情况
                setBindData();
            }else{
                // The temporary Realm instance is closed on both branches; if no record exists,
                // the old SELFINFO and labels stay as they are.
                realm.close();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy running before initView has opened the instance.
        if (mRealm != null) {
            mRealm.close();
        }
    }

    /**
     * 设置绑定信息
     */
    private void setBindData() {
        // The phone row shows the number itself. The other rows show only a bound or unbound
        // label, so the third-party ids never appear on screen.
        if (AppConfig.SELFINFO.getPhone().isEmpty()) {
            tv_binding_phone.setText("未绑定");
        } else {
            tv_binding_phone.setText(AppConfig.SELFINFO.getPhone());
        }

        if (AppConfig.SELFINFO.getQq().isEmpty()) {
            tv_binding_qq.setText("未绑定");
        } else {
            tv_binding_qq.setText("已绑定");
        }

        if (AppConfig.SELFINFO.getWeixin().isEmpty()) {
            tv_binding_weixin.setText("未绑定");
        } else {
            tv_binding_weixin.setText("已绑定");
        }

        if (AppConfig.SELFINFO.getWeibo().isEmpty()) {
            tv_binding_weibo.setText("未绑定");
        } else {
            tv_binding_weibo.setText("已绑定");
        }
    }

    /**
     * 第三方登录绑定，ShareSDK回调
     *
     * @param platformName
     */
    private void binding(final String platformName) {
        // The dialog shown here is closed by onError or onCancel below, by onComplete with a null
        // platform, or by a callback in requestBindingPlatform.
        LoadingDialogUtils.showLoadingDialog(mContext);

        if (platformName == null) {
            return;
        }

        final Platform platform = ShareSDK.getPlatform(platformName);
        if (platform == null) {
            return;
        }

        // Clears any cached authorization, so the showUser call below forces a fresh sign-in and
        // returns whichever third-party account the user picks now.
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
        }

        platform.SSOSetting(false);

        //注册回调
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (platform != null) {
                    requestBindingPlatform(platformName, platform);
                } else {
                    LoadingDialogUtils.closeLoadingDialog();
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LoadingDialogUtils.closeLoadingDialog();
                throwable.printStackTrace();
                LogUtils.d(TAG, "error：" + throwable.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                LoadingDialogUtils.closeLoadingDialog();
                LogUtils.d(TAG, "用户取消第三方登录");
            }
        });

        // Starts authorization and the user-info fetch; the outcome arrives in the listener
        // registered above.
        platform.showUser(null);
    }

    /**
     * 在账号界面进行第三方绑定操作
     *
     * @param platformName
     * @param platform
     */
    private void requestBindingPlatform(final String platformName, Platform platform) {
        final String userId = AppConfig.USER_ID;
        // These values come from the platform's local store, which ShareSDK fills after a
        // successful authorization.
        final String unionId = platform.getDb().get("unionid");
        LogUtils.d(TAG, "unionId:" + unionId);
        final String platformUserId = platform.getDb().getUserId();
        final String userName = platform.getDb().getUserName();
        LogUtils.d(TAG, "platformUserId:" + platformUserId + "--userName:" + userName);
        Map<String, String> requestParams = Utils.getBaseParams();

        // The platform name selects loginType and the parameter key. For example, "QQ" gives
        // loginType "2" and puts the QQ user id under "qq". A name matching none of the three
        // leaves both strings empty.
        String loginType = "";
        String type = "";
        if (platformName.equals("QQ")) {
            loginType = "2";
            type = "qq";
        } else if (platformName.equals("Wechat")) {
            loginType = "3";
            type = "weixin";
        } else if (platformName.equals("SinaWeibo")) {
            loginType = "4";
            type = "weibo";
        }

        // unionId is added unless it equals the empty string.
        if (!"".equals(unionId)) {
            requestParams.put("unionId", unionId);
        }
        requestParams.put("id", userId);
        requestParams.put("loginType", loginType);
        requestParams.put(type, platformUserId);

        LogUtils.d(TAG, "requestBindingPlatform--requestParams:" + requestParams.toString());

        // The success listener parses the JSON body. The error listener only logs and closes the
        // dialog, leaving labels and SELFINFO unchanged.
        new FormRequest(Request.Method.POST,
                ServerUrl.BASE_URL + "/user/updateBindingsAccount",
                requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "requestBindingPlatform--response:" + response.toString());
                        try {
                            JSONObject responseBodyJsonObject = new JSONObject(response.getResponseBody());
                            // With success true, value.isBind chooses the outcome. If it is true,
                            // only the server's message is toasted and nothing local changes.
                            // Otherwise the matching label and SELFINFO field are updated in
                            // memory; nothing in this method writes to Realm.
                            if (NullableJSONObjectUtils.getBoolean(responseBodyJsonObject, "success")) {
                                JSONObject valueJsonObject = NullableJSONObjectUtils.getJSONObject(responseBodyJsonObject, "value");
                                String message = NullableJSONObjectUtils.getString(responseBodyJsonObject, "message");
                                Boolean isBindBoolean = NullableJSONObjectUtils.getBoolean(valueJsonObject, "isBind");
                                if (isBindBoolean) {
                                    Utils.toastMessage(BindingAccountActivity.this, message);
                                } else {
                                    if (platformName.equals("QQ")) {
                                        tv_binding_qq.setText("已绑定");
                                        AppConfig.SELFINFO.setQq(platformUserId);
                                    } else if (platformName.equals("Wechat")) {
                                        tv_binding_weixin.setText("已绑定");
                                        AppConfig.SELFINFO.setWeixin(platformUserId);
                                    } else if (platformName.equals("SinaWeibo")) {
                                        tv_binding_weibo.setText("已绑定");
                                        AppConfig.SELFINFO.setWeibo(platformUserId);
                                    }
                                }
                                LoadingDialogUtils.closeLoadingDialog();
                            } else {
                                LogUtils.d(TAG, "getUserInfo--success:false");
                                LoadingDialogUtils.closeLoadingDialog();

                                Utils.toastMessage(BindingAccountActivity.this, "当前网络不给力，请稍后再试");
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON only closes the dialog; the user sees
                            // no message.
                            e.printStackTrace();
                            LoadingDialogUtils.closeLoadingDialog();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(IOException error) {
                        LogUtils.d(TAG, "requestBindingPlatform--error:" + error.getMessage());
                        LoadingDialogUtils.closeLoadingDialog();
                    }
                });
    }

    private void signOut() {
        // A user counts as a visitor only when QQ, Weibo, WeChat, phone and ssUserId are all
        // exactly "". Because "".equals(null) is false, a null field puts the user on the
        // non-visitor path.
        if("".equals(AppConfig.SELFINFO.getQq()) && "".equals(AppConfig.SELFINFO.getWeibo())
                && "".equals(AppConfig.SELFINFO.getWeixin()) && "".equals(AppConfig.SELFINFO.getPhone())
                && "".equals(AppConfig.SELFINFO.getSsUserId())){
            View dialog = LayoutInflater.from(this).inflate(R.layout.layout_dialog_sign_out_visitor,null,false);

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this,R.style.base_bottom_dialog);
            dialogBuilder.setView(dialog);

            final AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.show();

            // The dialog is 5/7 of the display width, computed in integer math. For example, 1080
            // px gives 5*1080/7 = 771.
            int displayWidth = Utils.getDisplayWidth(this);
            Window window = alertDialog.getWindow();
            if(window != null){
                window.setLayout(5 * displayWidth / 7, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            TextView tvDelete = dialog.findViewById(R.id.tv_sign_out_delete_visitor);
            TextView tvUpload = dialog.findViewById(R.id.tv_sign_out_upload_visitor);

            // Visitor delete: the server invalidation request is sent without waiting for its
            // reply, the two custom images are removed, and the whole Realm database is cleared
            // asynchronously. Both the success and the error callback post 200, so the user
            // reaches the login screen either way.
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();

                    LoadingDialogUtils.showLoadingDialog(mContext);
                    //通知服务器删除用户相关的所有信息
                    invalidUser();

                    //删除用户换装的自定义背景图
                    String imagePath_background = VelmerioApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath()+"/mine_hpCircle_diy_background.jpg";
                    String imagePath_diy = VelmerioApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath()+"/diy_photo.jpg";
                    // Both files live in the app's external Pictures directory. The result of
                    // delete() is ignored.
                    File file_background = new File(imagePath_background);
                    File file_diy = new File(imagePath_diy);
                    if(file_background.exists()){
                        file_background.delete();
                    }
                    if(file_diy.exists()){
                        file_diy.delete();
                    }

                    // A separate instance is opened here because the callbacks close it. mRealm
                    // stays open for the activity. executeTransactionAsync runs execute on a
                    // background Realm, which is why deleteAll uses the realm parameter.
                    final Realm deleteAllRealm;
                    deleteAllRealm = Realm.getDefaultInstance();
                    deleteAllRealm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.deleteAll();
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            LogUtils.d(TAG, "realm.deleteAll--onSuccess:");

                            deleteAllRealm.close();

                            mHandler.sendEmptyMessage(200);
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                            LogUtils.d(TAG, "realm.deleteAll--onError:" + error.getMessage());

                            deleteAllRealm.close();

                            mHandler.sendEmptyMessage(200);
                        }
                    });
                }
            });

            tvUpload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a new instance of this same screen on top of the current one, then
                    // dismisses the dialog.
                    startActivity(new Intent(BindingAccountActivity.this,BindingAccountActivity.class));

                    alertDialog.dismiss();
                }
            });
        }else{
            // For non-visitors, any RunDataBean with an empty runId leads to the dialog that
            // offers deleting or going to local data; otherwise a plain confirm/cancel dialog is
            // shown.
            RealmResults<RunDataBean> realmResults = mRealm.where(RunDataBean.class)
                    .equalTo("runId", "")
                    .findAll();
            if (realmResults != null && realmResults.size() > 0) {
                showAlertDialoag();
            }else{
                View dialog = LayoutInflater.from(this).inflate(R.layout.layout_dialog_normal,null,false);

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this,R.style.base_bottom_dialog);
                dialogBuilder.setView(dialog);

                final AlertDialog alertDialog = dialogBuilder.create();
                alertDialog.show();

                int displayWidth = Utils.getDisplayWidth(this);
                Window window = alertDialog.getWindow();
                if(window != null){
                    window.setLayout(5 * displayWidth / 7, ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                TextView tvTitle = dialog.findViewById(R.id.tv_dialog_normal_title);
                tvTitle.setText("您确定要注销会跑吗？");
                TextView tvConfirm = dialog.findViewById(R.id.tv_dialog_normal_confirm);
                TextView tvCancel = dialog.findViewById(R.id.tv_dialog_normal_cancel);

                // Confirm wipes local data like the visitor delete path, but it removes the two
                // images and clears Realm without sending invalidUser to the server.
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();

                        LoadingDialogUtils.showLoadingDialog(mContext);

                        //删除用户换装的自定义背景图
                        String imagePath_background = VelmerioApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath()+"/mine_hpCircle_diy_background.jpg";
                        String imagePath_diy = VelmerioApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath()+"/diy_photo.jpg";
                        File file_background = new File(imagePath_background);
                        File file_diy = new File(imagePath_diy);
                        if(file_background.exists()){
                            file_background.delete();
                        }
                        if(file_diy.exists()){
                            file_diy.delete();
                        }

                        final Realm deleteAllRealm;
                        deleteAllRealm = Realm.getDefaultInstance();
                        deleteAllRealm.executeTransactionAsync(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                realm.deleteAll();
                            }
                        }, new Realm.Transaction.OnSuccess() {
                            @Override
                            public void onSuccess() {
                                LogUtils.d(TAG, "realm.deleteAll--onSuccess:");

                                deleteAllRealm.close();

                                mHandler.sendEmptyMessage(200);
                            }
                        }, new Realm.Transaction.OnError() {
                            @Override
                            public void onError(Throwable error) {
                                LogUtils.d(TAG, "realm.deleteAll--onError:" + error.getMessage());

                                deleteAllRealm.close();

                                mHandler.sendEmptyMessage(200);
                            }
                        });

                    }
                });

                // Cancel only closes the dialog; no data is touched.
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * 显示弹框
     */
    private void showAlertDialoag() {
        // Delete here clears Realm only: it does not remove the custom image files and does not
        // call the server. The other button opens LocalDataActivity instead of deleting anything.
        View dialog = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_dialog_sign_out, null, false);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this,R.style.base_bottom_dialog);
        dialogBuilder.setView(dialog);

        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();

        int displayWidth = Utils.getDisplayWidth(this);
        Window window = alertDialog.getWindow();
        if(window != null){
            window.setLayout(5 * displayWidth / 7, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        TextView tvDelete = dialog.findViewById(R.id.tv_sign_out_delete);
        TextView tvUpload = dialog.findViewById(R.id.tv_sign_out_upload);

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

                LoadingDialogUtils.showLoadingDialog(mContext);

                final Realm deleteAllRealm;
                deleteAllRealm = Realm.getDefaultInstance();
                // As in signOut, both the success and the error callback close this instance and
                // post 200, so a failed wipe still leads to the login screen.
                deleteAllRealm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.deleteAll();
                    }
                }, new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        LogUtils.d(TAG, "realm.deleteAll--onSuccess:");

                        deleteAllRealm.close();

                        mHandler.sendEmptyMessage(200);
                    }
                }, new Realm.Transaction.OnError() {
                    @Override
                    public void onError(Throwable error) {
                        LogUtils.d(TAG, "realm.deleteAll--onError:" + error.getMessage());

                        deleteAllRealm.close();

                        mHandler.sendEmptyMessage(200);
                    }
                });
            }
        });

        tvUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The value 3 under AppConfig.FROM_KEY tells LocalDataActivity where it was opened
                // from. This screen stays on the back stack after the dialog is dismissed.
                intent.setClass(BindingAccountActivity.this, LocalDataActivity.class);
                intent.putExtra(AppConfig.FROM_KEY, 3);
                startActivity(intent);

                alertDialog.dismiss();
            }
        });
    }

    /**
     * 设定用户无效，服务器端删除所有相关数据
     */
    private void invalidUser() {
        // Only the shared base parameters are sent; no user id is added here. The reply and any
        // error are just logged, and nothing waits on this request.
        Map<String,String> requestParams = Utils.getBaseParams();

        LogUtils.d(TAG,"invalidUser--requestParams:" + requestParams);

        new FormRequest(Request.Method.POST,
                ServerUrl.BASE_URL + "/userModel/invalidUser",
                requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG,"invalidUser--response:"+response.toString());

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(IOException error) {
                        LogUtils.d(TAG,"invalidUser--error:"+error.getMessage());
                    }
                });
    }
}
