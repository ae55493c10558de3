/*
 * Shows the signed-in user's avatar and nickname and, on request, fetches an auth token from the
 * server and passes it on through an implicit intent with the action
 * "android.intent.action.AUTHLOGINRESULT". onCreate binds the views and calls initData, which
 * first copies the stored login flag, user id, token and device code into the static AppConfig
 * fields. It then either fills the screen from the locally stored SelfInfo or sends the user to
 * LoginActivity. The tologin button checks AppConfig.SELFINFO for guest status before calling
 * getFreeGoToken, whose response handler forwards the token and finishes this screen.
 */
package com.velmerio.keeprunning.aboveMine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.activity.LoginActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.framework.BasePermissionActivity;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.runModel.userModels.SelfInfo;
import com.velmerio.keeprunning.utils.Analytics;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.SPUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.realm.Realm;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthorizedLoginActivity extends BasePermissionActivity implements View.OnClickListener {
    private final String TAG = getClass().getSimpleName();
    /**
     * Kept so that anonymous listeners can reach the activity for the loading dialog and toasts.
     */
    private Context context = this;
    private RelativeLayout rl_authorized_login_back_btn;
    private TextView tv_authorized_login_nickname;
    private ImageView iv_authorized_login_profile;
    private TextView tv_authorized_login_describe;
    private TextView tv_authorized_login_tologin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorized_login);
        rl_authorized_login_back_btn = (RelativeLayout) findViewById(R.id.rl_authorized_login_back_btn);
        tv_authorized_login_nickname = (TextView) findViewById(R.id.tv_authorized_login_nickname);
        iv_authorized_login_profile = (ImageView) findViewById(R.id.iv_authorized_login_profile);
        tv_authorized_login_describe = (TextView) findViewById(R.id.tv_authorized_login_describe);
        tv_authorized_login_tologin = (TextView) findViewById(R.id.tv_authorized_login_tologin);

        rl_authorized_login_back_btn.setOnClickListener(this);
        tv_authorized_login_tologin.setOnClickListener(this);
        initData();
    }

    protected void initData(){
        // Must run before the IS_LOGIN check below, because it is what sets AppConfig.IS_LOGIN and
        // AppConfig.USER_ID from stored preferences.
        initHuiPaoBaseData();
        if(AppConfig.IS_LOGIN){
            Realm realm = Realm.getDefaultInstance();
            SelfInfo selfInfo = realm.where(SelfInfo.class).equalTo("userId",AppConfig.USER_ID).findFirst();
            if (selfInfo!=null){
                LogUtils.d(TAG,"本地有SelfInfo对象");
                // Realm's copyFromRealm returns an unmanaged copy, so AppConfig.SELFINFO stays
                // usable after realm.close() below. onClick later reads it.
                SelfInfo s = realm.copyFromRealm(selfInfo);
                AppConfig.SELFINFO = s;
                // Glide shows the placeholder while loading and the same default avatar on
                // failure, cropped to a circle.
                RequestOptions options = new RequestOptions()
                        .error(R.drawable.smssdk_cp_default_avatar)
                        .placeholder(R.drawable.smssdk_cp_default_avatar)
                        .circleCrop();
                Glide.with(this).load(ServerUrl.BASE_URL + s.getPortraitSmall()).apply(options).into(iv_authorized_login_profile);
                tv_authorized_login_nickname.setText(s.getNickName());
            }else{
                /*是手机登录的，但本地没有存SelfInfo对象，重新登陆再就行*/
                Intent intent = new Intent(this, LoginActivity.class);
                // The extra tells LoginActivity where the user came from; LoginActivity's handling
                // of this value is not part of this file.
                intent.putExtra("toFreeGo","backAuthorized");
                PackageManager packageManager = getPackageManager();
                // The activity is started and this screen finished only if some activity resolves
                // the intent. Otherwise this screen stays open with empty fields.
                if(null!=packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)){
                    startActivity(intent);
                    finish();
                }
            }
            realm.close();
        }else{
            /*没有登陆，跳到登陆界面*/
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("toFreeGo","backAuthorized");
            startActivity(intent);
            finish();
        }
    }

    private void initHuiPaoBaseData() {
        boolean isLogin = (boolean) SPUtils.get(this,"sp_isLogin",false);
        String userId = (String) SPUtils.get(this,"sp_userId","");
        String user_token = (String) SPUtils.get(this,"sp_user_token","");
        String  deviceUUID = (String) SPUtils.get(this,"sp_user_machineCode","");
        LogUtils.d(TAG,"isLogin:"+isLogin+"--userId:"+userId);
        AppConfig.IS_LOGIN = isLogin;

        AppConfig.USER_ID = userId;
        Analytics.onProfileSignIn(userId);
        AppConfig.USER_TOKEN = user_token;
        // A device code is generated only when none is stored. Saving it on the next line keeps
        // the same value across launches.
        if(deviceUUID == null||deviceUUID.equals("")){
            deviceUUID = getDeviceUUID();
        }
        SPUtils.put(this,"sp_user_machineCode",deviceUUID);
        AppConfig.USER_MACHINECODE = deviceUUID;
        LogUtils.d(TAG,"deviceUUID:"+deviceUUID);
    }

    private String getDeviceUUID() {
        LogUtils.d(TAG,"getDeviceUUID重新获取");
        String serial = null;
        // The result is "35" followed by 13 digits, each the length of a Build field mod 10,
        // giving 15 characters. For example, a BOARD of "msm8998" has length 7 and contributes the
        // digit 7.
        String m_szDevIDShort = "35" +
                Build.BOARD.length()%10 + Build.BRAND.length()%10 +
                Build.CPU_ABI.length()%10 + Build.DEVICE.length()%10 +
                Build.DISPLAY.length()%10 + Build.HOST.length()%10 +
                Build.ID.length()%10 + Build.MANUFACTURER.length()%10 +
                Build.MODEL.length()%10 + Build.PRODUCT.length()%10 +
                Build.TAGS.length()%10 + Build.TYPE.length()%10 +
                Build.USER.length()%10 ; //13位
        try {
            // The UUID is built from two int hash codes widened to long, one each for the most and
            // least significant halves. A device with the same Build fields and serial always
            // yields the same string.
            serial = Build.class.getField("SERIAL").get(null).toString();
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            // This branch is taken if reading SERIAL by reflection, or its toString, throws. The
            // low half then comes from a fixed constant, so only the Build digits tell devices
            // apart.
            return new UUID(m_szDevIDShort.hashCode(), -905839116).toString();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_authorized_login_tologin:
                // A user counts as a guest only when all four bindings are exactly "". Because
                // "".equals(null) is false, a null field counts as bound and leads to
                // getFreeGoToken.
                if("".equals(AppConfig.SELFINFO.getQq())
                        &&"".equals(AppConfig.SELFINFO.getWeibo())
                        &&"".equals(AppConfig.SELFINFO.getWeixin())
                        &&"".equals(AppConfig.SELFINFO.getPhone())){
                    //只是游客账号，无法一键登陆
                    new AlertDialog.Builder(this)
                            .setTitle("您当前尚为游客模式")
                            .setMessage("为了账号安全请您先绑定任一信息，再进行一键登录!")
                            .setPositiveButton("绑定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivity(new Intent(AuthorizedLoginActivity.this,BindingAccountActivity.class));
                                }
                            })
                            .setNegativeButton("取消",null)
                            .show();

                }else{
                    getFreeGoToken();
                }
                break;
            case R.id.rl_authorized_login_back_btn:
                // This is an implicit intent, so the receiving screen is whatever activity
                // declares this action. Unlike the token path, no freeGoToken extra is sent.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.AUTHLOGINRESULT");
                intent.putExtra("LoginType","AuthorizedLogin");
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
       // For the back key this starts the result intent and skips super.onKeyDown. The
       // superclass's default back handling is therefore not run from here, and this screen is not
       // finished.
       if(keyCode==KeyEvent.KEYCODE_BACK){
           Intent intent = new Intent();
           intent.setAction("android.intent.action.AUTHLOGINRESULT");
           intent.putExtra("LoginType","AuthorizedLogin");
           startActivity(intent);
            return false;
       }
       return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This only delegates; no request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*获取freego的token，向服务器请求*/
    public void getFreeGoToken() {
        // Every path below closes this dialog: success, a JSON parse failure and a network error.
        LoadingDialogUtils.showLoadingDialog(context);
        Map<String,String> requestParams = Utils.getBaseParams();
        LogUtils.d(TAG,"getFreeGoToken-requestParams:"+requestParams.toString());
        // The request is a POST form request to the auth token endpoint, carrying the shared base
        // parameters from Utils.getBaseParams.
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/auth/getAuthToken",
                requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG,"getFreeGoToken--response:"+response.toString());
                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseBody());
                            // optString returns "" when "value" is absent, so a body without it
                            // still forwards an empty token instead of throwing.
                            String freeGoToken = jsonObject.optString("value");
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.AUTHLOGINRESULT");
                            intent.putExtra("LoginType","AuthorizedLogin");
                            intent.putExtra("freeGoToken",freeGoToken);
                            startActivity(intent);
                            LoadingDialogUtils.closeLoadingDialog();
                            // The activity finishes only on a parsed response. On either failure
                            // path the user stays here and can retry.
                            finish();
                        } catch (JSONException e) {
                            LoadingDialogUtils.closeLoadingDialog();
                            Utils.toastMessage(context, "当前网络不给力，请稍后再试");
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                // The error listener receives an IOException. It shows the same toast as a parse
                // failure, so both cases look identical to the user.
                LogUtils.d(TAG,"getFreeGoToken--error:"+error.getMessage());
                Utils.toastMessage(context, "当前网络不给力，请稍后再试");
                LoadingDialogUtils.closeLoadingDialog();
            }
        });
    }
}
