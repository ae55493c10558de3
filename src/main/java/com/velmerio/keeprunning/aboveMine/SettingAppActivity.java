/*
 * Runs the app-settings screen: initView binds the rows and fills the version and distance-unit
 * labels, initListener registers the rows, and processClick opens sub-screens or dialogs by view
 * id. Sign-out deletes two local images, clears every Room table except the HuiPaoAbility row,
 * then wipes Realm on a background thread; either Realm callback posts message 200 to mHandler,
 * which closes the loading dialog, opens LoginActivity and finishes. The distance unit is changed
 * by a server POST, and the label, AppConfig.SELFINFO and its Realm copy change only on success.
 * mRealm is opened in initView and closed in onDestroy. Static helpers measure and format
 * directory sizes, and private helpers delete cache files.
 */
package com.velmerio.keeprunning.aboveMine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.activity.LoginActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.app.application.VelmerioApplication;
import com.velmerio.keeprunning.bean.RunDataBean;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.jetpack.database.entity.HuiPaoAbility;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.JsonRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.skin.activity.HpSkinSettingActivity;
import com.velmerio.keeprunning.utils.ActionSolveUtils;
import com.velmerio.keeprunning.utils.BuildTypeUtils;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.RealmUtils;
import com.velmerio.keeprunning.utils.ShareSDKUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.velmerio.keeprunning.view.BaseBottomDialog;

import io.realm.RealmResults;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingAppActivity extends BaseTitleActivity{
    private final String TAG = "SettingAppActivity";
    /**
     * Holds this activity as a Context; intents and the loading dialog use it from inside
     * anonymous listeners, where "this" would mean the listener.
     */
    private final Context mContext = this;
    private TextView tv_checked_news_version,tv_checked_distance_style,tv_sign_out;
    private RelativeLayout rl_account_binding, rl_message, rl_comment, rl_feedback, rl_clear_cache,
            rl_about_app, rl_share_wecanrun, rl_distance_style, rl_setting_run, rl_heart_rate, rl_device_bind;
    /**
     * Opened in initView and closed in onDestroy; the sign-out branch for bound accounts uses it
     * to look for unsynced runs.
     */
    private io.realm.Realm mRealm;
    private AlertDialog alertDialog;
    private ConstraintLayout cl_android_setting, cl_hp_skin,cl_hp_shoe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View setContView() {
        return View.inflate(this, R.layout.activity_setting_app,null);
    }

    @Override
    protected void initView() {
        super.initView();

        // This instance stays open for the activity's whole life; onDestroy closes it.
        mRealm = io.realm.Realm.getDefaultInstance();

        isShowBack(true);
        setTitle("软件设置");

        rl_account_binding = findView(R.id.rl_account_binding);
        rl_message = findView(R.id.rl_message);
        rl_comment = findView(R.id.rl_comment);
        rl_feedback = findView(R.id.rl_feedback);
        rl_device_bind = findView(R.id.rl_device_bind);
        rl_clear_cache = findView(R.id.rl_clear_cache);
        rl_about_app = findView(R.id.rl_about_app);
        rl_share_wecanrun = findView(R.id.rl_share_wecanrun);

        tv_checked_news_version = findView(R.id.tv_checked_news_version);
        rl_distance_style = findView(R.id.rl_distance_style);
        tv_checked_distance_style = findView(R.id.tv_checked_distance_style);
        rl_setting_run = findView(R.id.rl_setting_run);
        rl_heart_rate = findView(R.id.rl_heart_rate);
        cl_android_setting = findView(R.id.cl_android_setting);

        cl_hp_skin = findView(R.id.cl_hp_skin);
        tv_sign_out = findView(R.id.tv_sign_out);

        cl_hp_shoe = findView(R.id.cl_hp_shoe);

        // A value of 0 shows "already the latest version"; any other value shows "new version
        // found" followed by AppConfig.LATEST_VERSION.
        if (AppConfig.UPDATE_APP_STATE == 0) {
            tv_checked_news_version.setText("已是最新版本");
        }else {
            tv_checked_news_version.setText("发现新版本"+ AppConfig.LATEST_VERSION);
        }
        // Only the exact string "Mile" shows the mile label; any other stored value, "Kilometer"
        // included, shows kilometres.
        if (AppConfig.SELFINFO.getDistanceStyle().equals("Mile")) {
            tv_checked_distance_style.setText("mile");
        }else {
            tv_checked_distance_style.setText("公里");
        }

        // Peak builds hide the skin entry; initListener still registers it, but a gone view cannot
        // be tapped.
        if (BuildTypeUtils.isPeak()){                                                                // 屏蔽  hp皮肤
            cl_hp_skin.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        // rl_message and rl_comment are registered here but have no case in processClick, so a tap
        // on either reaches the default branch and does nothing.
        setOnClick(rl_account_binding);
        setOnClick(rl_message);
        setOnClick(rl_comment);
        setOnClick(rl_feedback);
        setOnClick(rl_clear_cache);
        setOnClick(rl_about_app);
        setOnClick(rl_distance_style);
        setOnClick(rl_setting_run);
        setOnClick(rl_heart_rate);
        setOnClick(cl_android_setting);
        setOnClick(tv_sign_out);
        setOnClick(rl_share_wecanrun);
        setOnClick(rl_device_bind);
        setOnClick(cl_hp_skin);
        setOnClick(cl_hp_shoe);
    }

    @Override
    protected void initData() {

    }
    @Override
    public void processClick(View v) {
        // A single Intent serves every case; each case sets its own target class and extras before
        // starting it.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.rl_account_binding:        //帐号绑定
                intent.setClass(SettingAppActivity.this, BindingAccountActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_clear_cache:            //清理缓存
                intent.setClass(SettingAppActivity.this, LocalDataActivity.class);
                // FROM_KEY 1 marks the cache-clearing entry; the sign-out upload path in
                // showAlertDialoag opens the same screen with 3.
                intent.putExtra(AppConfig.FROM_KEY,1);
                intent.putExtra("title","清理缓存");
                startActivity(intent);
                break;
            case R.id.rl_about_app:              //关于app
                intent.setClass(SettingAppActivity.this, AboutAppActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_device_bind:                //设备绑定
                intent.setClass(mContext, DeviceBindActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_feedback:       //投诉与建议
                intent.setClass(mContext, ReportDetailActivity.class);
                intent.putExtra("targetType", "App");
                // The screen starts only when the intent resolves to an activity; if it doesn't,
                // the tap does nothing and shows no message.
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null){
                    startActivity(intent);
                }
                break;
            case R.id.rl_heart_rate:
                // The heart-rate row has no screen of its own; it goes through ActionSolveUtils
                // with the key "HeartRate" and an empty second argument.
                ActionSolveUtils actionSolveUtils = new ActionSolveUtils(this);
                actionSolveUtils.onClickRecommendItem("HeartRate","");
                break;
            case R.id.tv_sign_out:            //退出登录
                // A user counts as a visitor only when all five binding fields equal the empty
                // string. Because "".equals(null) is false, a null field counts as bound and sends
                // the user to the else branch.
                if ("".equals(AppConfig.SELFINFO.getQq()) && "".equals(AppConfig.SELFINFO.getWeibo()) && "".equals(AppConfig.SELFINFO.getWeixin()) && "".equals(AppConfig.SELFINFO.getPhone()) && "".equals(AppConfig.SELFINFO.getSsUserId())) {

                    // The visitor dialog offers two choices: wipe the account and local data, or
                    // go bind an account.
                    final View view = LayoutInflater.from(SettingAppActivity.this).inflate(R.layout.layout_dialog_sign_out_visitor, null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(SettingAppActivity.this, R.style.base_bottom_dialog);

                    builder.setView(view);

                    final AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    int dWidth = Utils.getDisplayWidth(SettingAppActivity.this);

                    Window window = alertDialog.getWindow();
                    if (window != null) {
                        // The dialog width is five sevenths of the display width, using integer
                        // math. On a 1080-pixel display, 1080 * 5 = 5400 and 5400 / 7 = 771
                        // pixels. This is set after show(), once the window exists.
                        window.setLayout((dWidth * 5 / 7), ViewGroup.LayoutParams.WRAP_CONTENT);
                    }

                    TextView tv_sign_out_delete_visitor = view.findViewById(R.id.tv_sign_out_delete_visitor);
                    TextView tv_sign_out_upload_visitor = view.findViewById(R.id.tv_sign_out_upload_visitor);

                    tv_sign_out_delete_visitor.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            // The loading dialog stays up until mHandler gets message 200.
                            // invalidUser only fires the request; the local wipe below runs
                            // without waiting for its answer.
                            LoadingDialogUtils.showLoadingDialog(mContext);
                            //使后台账户失效
                            invalidUser();

                            //local data delete
                            String hpCircleBackgroundPath = VelmerioApplication.getInstance().getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + "mine_hpCircle_diy_background.jpg";
                            // Both images sit in the app's external Pictures directory. Each is
                            // deleted only if it exists, and the result of delete() is ignored.
                            String diyPhotoPath = VelmerioApplication.getInstance().getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + "diy_photo.jpg";

                            File hpCircleBackgroundFile = new File(hpCircleBackgroundPath);
                            File diyPhotoFile = new File(diyPhotoPath);

                            if (hpCircleBackgroundFile.exists()) {
                                hpCircleBackgroundFile.delete();
                            }
                            if (diyPhotoFile.exists()) {
                                diyPhotoFile.delete();
                            }

                            //清空本地数据库, 保留回跑能力数据
                            HuiPaoAbility huiPaoAbility = VelmerioApplication.appDatabase.huiPaoAbilityDao().getHuiPaoAbility();
                            // The HuiPaoAbility row is read before clearAllTables and written back
                            // afterwards. Reading it after the clear would lose it. A null result
                            // means no row was stored, so nothing is written back.
                            VelmerioApplication.appDatabase.clearAllTables();
                            if (huiPaoAbility != null) {
                                VelmerioApplication.appDatabase.huiPaoAbilityDao().insertHuiPaoAbility(huiPaoAbility);
                            }

                            //清空 realm 数据
                            final io.realm.Realm  tempRealm = io.realm.Realm.getDefaultInstance();
                            // A separate Realm instance runs deleteAll off the main thread and is
                            // closed in both callbacks. Both callbacks send 200, so the user
                            // reaches the login screen even if the Realm delete fails.
                            tempRealm.executeTransactionAsync(new io.realm.Realm.Transaction() {
                                @Override
                                public void execute(io.realm.Realm realm) {
                                    realm.deleteAll();
                                }
                            }, new io.realm.Realm.Transaction.OnSuccess() {
                                @Override
                                public void onSuccess() {
                                    LogUtils.d(TAG,"realm.deleteAll--onSuccess:");
                                    tempRealm.close();
                                    mHandler.sendEmptyMessage(200);
                                }
                            }, new io.realm.Realm.Transaction.OnError() {
                                @Override
                                public void onError(Throwable error) {
                                    LogUtils.d(TAG,"realm.deleteAll--onError:"+error.getMessage());
                                    tempRealm.close();
                                    mHandler.sendEmptyMessage(200);
                                }
                            });
                        }
                    });

                    tv_sign_out_upload_visitor.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This choice only opens the binding screen and removes the dialog.
                            // Nothing is deleted and the user stays signed in.
                            startActivity(new Intent(SettingAppActivity.this, BindingAccountActivity.class));
                            alertDialog.dismiss();
                        }
                    });

                } else {    //手机号或第三方用户

                    // If any unsynced runs exist, showAlertDialoag lets the user choose between
                    // deleting them and uploading them. If none exist, a plain confirm dialog is
                    // shown instead.
                    RealmResults<RunDataBean> resultData = mRealm.where(RunDataBean.class).equalTo("runId", "").findAll();    // runId == "" 未同步
                    if (resultData != null && resultData.size() > 0) {
                        showAlertDialoag();
                    } else {    //已同步

                        final View view = LayoutInflater.from(SettingAppActivity.this).inflate(R.layout.layout_dialog_normal, null);
                        AlertDialog.Builder builder = new AlertDialog.Builder(SettingAppActivity.this, R.style.base_bottom_dialog);

                        builder.setView(view);

                        final AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                        int dWidth = Utils.getDisplayWidth(SettingAppActivity.this);

                        Window window = alertDialog.getWindow();
                        if (window != null) {
                            window.setLayout((dWidth * 5 / 7), ViewGroup.LayoutParams.WRAP_CONTENT);
                        }

                        TextView tv_dialog_normal_confirm = view.findViewById(R.id.tv_dialog_normal_confirm);
                        TextView tv_dialog_normal_cancel = view.findViewById(R.id.tv_dialog_normal_cancel);

                        tv_dialog_normal_confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirming runs the same local wipe as the visitor branch,
                                // except that invalidUser is not called, so the server account is
                                // left unchanged.
                                alertDialog.dismiss();
                                LoadingDialogUtils.showLoadingDialog(mContext);

                                //local data delete
                                String hpCircleBackgroundPath = VelmerioApplication.getInstance().getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + "mine_hpCircle_diy_background.jpg";
                                String diyPhotoPath = VelmerioApplication.getInstance().getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + "diy_photo.jpg";

                                File hpCircleBackgroundFile = new File(hpCircleBackgroundPath);
                                File diyPhotoFile = new File(diyPhotoPath);

                                if (hpCircleBackgroundFile.exists()) {
                                    hpCircleBackgroundFile.delete();
                                }
                                if (diyPhotoFile.exists()) {
                                    diyPhotoFile.delete();
                                }

                                //清空本地数据库, 保留回跑能力数据
                                HuiPaoAbility huiPaoAbility = VelmerioApplication.appDatabase.huiPaoAbilityDao().getHuiPaoAbility();
                                VelmerioApplication.appDatabase.clearAllTables();
                                if (huiPaoAbility != null) {
                                    VelmerioApplication.appDatabase.huiPaoAbilityDao().insertHuiPaoAbility(huiPaoAbility);
                                }

                                //清空 realm 数据
                                final io.realm.Realm  tempRealm = io.realm.Realm.getDefaultInstance();
                                tempRealm.executeTransactionAsync(new io.realm.Realm.Transaction() {
                                    @Override
                                    public void execute(io.realm.Realm realm) {
                                        realm.deleteAll();
                                    }
                                }, new io.realm.Realm.Transaction.OnSuccess() {
                                    @Override
                                    public void onSuccess() {
                                        LogUtils.d(TAG,"realm.deleteAll--onSuccess:");
                                        tempRealm.close();
                                        mHandler.sendEmptyMessage(200);
                                    }
                                }, new io.realm.Realm.Transaction.OnError() {
                                    @Override
                                    public void onError(Throwable error) {
                                        LogUtils.d(TAG,"realm.deleteAll--onError:"+error.getMessage());
                                        tempRealm.close();
                                        mHandler.sendEmptyMessage(200);
                                    }
                                });
                            }
                        });

                        tv_dialog_normal_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel only dismisses the dialog; nothing is deleted.
                                alertDialog.dismiss();
                            }
                        });
                    }
                }
                break;
            case R.id.rl_distance_style:
                BaseBottomDialog.Builder builder = new BaseBottomDialog.Builder(SettingAppActivity.this);
                // Each option sends its unit to the server. The label stays as it is until
                // uploadUserDistanceStyle gets a success response.
                BaseBottomDialog baseDialog = builder.setTitle("请选择距离模式", 0xFF666666)
                        .addOption("公里", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                            @Override
                            public void onOptionClick() {
                                uploadUserDistanceStyle("Kilometer");
                            }
                        })
                        .addOption("mile", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                            @Override
                            public void onOptionClick() {
                                uploadUserDistanceStyle("Mile");
                            }
                        })
                        .setCanceledOnTouchOutside(true).create();
                baseDialog.show();
                break;
            case R.id.cl_hp_skin:
                intent.setClass(mContext, HpSkinSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_setting_run:
                intent.setClass(SettingAppActivity.this, SettingRunActivity.class);
                startActivity(intent);
                break;
            case R.id.cl_android_setting:
                startActivity(new Intent(this,SettingPermissionActivity.class));
                break;
            case R.id.cl_hp_shoe:
                intent.setClass(mContext, ShoeManageActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_share_wecanrun:            //分享应用
                // The share title and detail come from string resources, and the image is given as
                // a server-relative path.
                ShareSDKUtils.share(this,"ShareWeCanRun","", getResources().getString(R.string.share_app_title),getResources().getString(R.string.share_app_detail), "/upload/image/Logo.png",999);
                break;
            default:
                break;
        }
    }
    /**
     * Sends the chosen unit ("Kilometer" or "Mile") to updateInfo. Only a response whose body has
     * success == true changes the label, AppConfig.SELFINFO and the stored Realm copy.
     */
    private void uploadUserDistanceStyle(final String style) {
        JSONObject jsonObject = new JSONObject();
        try {
            // If getBaseJsonObj throws, the empty object made above is sent. If put throws, the
            // base object is sent without distanceStyle. In both cases the request still goes out.
            jsonObject = Utils.getBaseJsonObj();
            jsonObject.put("distanceStyle",style);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG,"uploadUserDistanceStyle-jsonObject:"+jsonObject);
        new JsonRequest(Request.Method.POST, ServerUrl.BASE_URL + "/userModel/updateInfo", jsonObject, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG,"uploadUserDistanceStyle--response:"+response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.getResponseBody());
                    // optBoolean returns false when "success" is missing, so such a response is
                    // treated as a failure. A body that isn't valid JSON only prints a stack trace
                    // and shows no toast.
                    if (jsonObject.optBoolean("success")) {
                        // Any style other than "Mile" updates the screen as kilometres.
                        if (style.equals("Mile")){
                            tv_checked_distance_style.setText("mile");
                            Utils.toastMessage(SettingAppActivity.this,"英里模式设置成功");
                        } else {
                            tv_checked_distance_style.setText("公里");
                            Utils.toastMessage(SettingAppActivity.this,"公里模式设置成功");
                        }
                        // The in-memory profile is changed first and then saved to Realm, so the
                        // next initView shows the new unit.
                        AppConfig.SELFINFO.setDistanceStyle(style);
                        RealmUtils.copyOrUpdateSelfInfo(AppConfig.SELFINFO);
                    } else {
                        Utils.toastMessage(SettingAppActivity.this,"当前网络不给力，请稍后再试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG,"uploadUserDistanceStyle--error:"+error.getMessage());
                // A network failure shows the same toast as a server refusal, and the label keeps
                // its old value.
                Utils.toastMessage(SettingAppActivity.this,"当前网络不给力，请稍后再试");
            }

        });
    }

    /**
     * Posts the base parameters to invalidUser for visitor sign-out. The response and any error
     * are only logged, and sign-out goes ahead either way.
     */
    private void invalidUser() {
        Map<String, String> requestParams = Utils.getBaseParams();
        LogUtils.d(TAG,"invalidUser--requestParams:"+requestParams);
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/userModel/invalidUser", requestParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG,"invalidUser--response:"+response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG,"invalidUser--error:"+error.getMessage());
            }
        });
    }

    /**
     * This Handler is created during field initialization, so it uses the Looper of the thread
     * that builds the activity. Only message 200 is handled: it closes the loading dialog opened
     * by a sign-out confirmation, starts LoginActivity and finishes this screen.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 200:
                    LoadingDialogUtils.closeLoadingDialog();
                    final Intent intent = new Intent();
                    intent.setClass(SettingAppActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result with request code 10003 shows the long "feedback succeeded"
        // toast; any other code or result is ignored.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case 10003:
                    Utils.toastMessageLong(SettingAppActivity.this,"反馈成功");
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where initView never ran, so mRealm was never opened.
        if (mRealm != null){
            mRealm.close();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 计算缓存的大小
     */
    private String cacheCount() {

        // Adds up the sizes of the internal files directory and the cache directory, plus the
        // external cache directory when SDK_INT is at least FROYO. A total of 0 returns "0KB"; any
        // other total is formatted in megabytes by formatFileSize.
        File files = this.getFilesDir();
        File cache = this.getCacheDir();
        long size = 0;
        size += getDirSize(files);
        size += getDirSize(cache);
        if (isMethodsCompat(Build.VERSION_CODES.FROYO)) {
            File extCache = this.getExternalCacheDir();
            LogUtils.d(TAG,"externalCacheDir.getPath():" + extCache.getPath());
            size += getDirSize(extCache);
        }
        return size > 0 ? formatFileSize(size) : "0KB";

    }

    /**
     * 获取目录大小
     */
    public static long getDirSize(File dir) {
        // 如果dir不是文件目录就返回0
        if (dir == null) {
            // A null argument, and any File that is not a directory, gives 0. A plain file passed
            // in directly is therefore not measured.
            return 0;
        }
        if (!dir.isDirectory()) {
            return 0;
        }
        long dirSize = 0;
        File[] files = dir.listFiles();
        // Files add their length. Subdirectories add their own length() and then, through
        // recursion, the size of everything inside them.
        for (File file : files) {
            if (file.isFile()) {
                dirSize += file.length();
            } else if (file.isDirectory()) {
                dirSize += file.length();
                // 递归调用继续统计
                dirSize += getDirSize(file);
            }
        }
        return dirSize;
    }

    /**
     * 判断当前系统版本是否不低于 versionCode
     */
    public static boolean isMethodsCompat(int versionCode) {
        int currentVersion = Build.VERSION.SDK_INT;
        // Returns true when the running SDK level is at least versionCode. For example, on SDK 30,
        // isMethodsCompat(FROYO) is true.
        return currentVersion >= versionCode;
    }

    /**
     * 格式化单位
     */
    public static String formatFileSize(long size) {
        // Divides the byte count by 1024 * 1024 and keeps two decimals. "#0.00" always keeps a
        // leading zero. For example, 1572864 bytes gives 1.5, shown as "1.50MB", and 5120 bytes
        // gives 0.0049, shown as "0.00MB".
        DecimalFormat df = new DecimalFormat("#0.00");
        double megaByte = (double) size / (1024 * 1024);  //计算结果是小数
        return df.format(megaByte) + "MB";
    }

    private void clearAppCacheStart() {
        // Webview 的数据库
        this.deleteDatabase("webview.db");
        // After the two WebView databases are removed, the files directory, the cache directory
        // and, from FROYO up, the external cache directory are emptied. Each call takes the
        // current time as its cutoff.
        this.deleteDatabase("webviewCache.db");
        clearCacheFolder(this.getFilesDir(), System
                .currentTimeMillis());
        clearCacheFolder(this.getCacheDir(), System
                .currentTimeMillis());
        if (isMethodsCompat(Build.VERSION_CODES.FROYO)) {
            clearCacheFolder(this
                    .getExternalCacheDir(), System.currentTimeMillis());
        }
    }

    /**
     * 清除缓存目录
     *
     * @param dir     目录
     * @param curTime 当前系统时间
     * @return 删除的文件数
     */
    private int clearCacheFolder(File dir, long curTime) {
        int deletedFiles = 0;
        // The folder itself is never deleted, only what it holds. Subdirectories are emptied first
        // because File.delete fails on a directory that still has entries. Only entries last
        // modified before curTime are deleted. Every successful delete adds one to the count,
        // directories included.
        if (dir != null && dir.isDirectory()) {
            try {
                for (File child : dir.listFiles()) {
                    if (child.isDirectory()) {
                        deletedFiles += clearCacheFolder(child, curTime);
                    }
                    if (child.lastModified() < curTime) {
                        if (child.delete()) {
                            deletedFiles++;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deletedFiles;
    }

    /**
     * Shown at sign-out when the user has bound accounts and runs with an empty runId. One choice
     * wipes local data and goes to login; the other opens LocalDataActivity so the runs can be
     * uploaded first.
     */
    private void showAlertDialoag() {

        final View alertDialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_dialog_sign_out, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingAppActivity.this, R.style.base_bottom_dialog);
        builder.setView(alertDialogView);

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        int dWidth = Utils.getDisplayWidth(SettingAppActivity.this);

        Window window = alertDialog.getWindow();
        if (window != null) {
            // The same five-sevenths width rule as the other sign-out dialogs; for example, 720 *
            // 5 / 7 = 514 pixels.
            window.setLayout((dWidth * 5 / 7), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        TextView tv_sign_out_delete = alertDialogView.findViewById(R.id.tv_sign_out_delete);
        TextView tv_sign_out_upload = alertDialogView.findViewById(R.id.tv_sign_out_upload);
        tv_sign_out_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog opened here is closed only by mHandler's message 200, which
                // one of the Realm callbacks below always sends.
                alertDialog.dismiss();
                LoadingDialogUtils.showLoadingDialog(mContext);

                //local data delete
                String hpCircleBackgroundPath = VelmerioApplication.getInstance().getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + "mine_hpCircle_diy_background.jpg";
                String diyPhotoPath = VelmerioApplication.getInstance().getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + "diy_photo.jpg";

                File hpCircleBackgroundFile = new File(hpCircleBackgroundPath);
                File diyPhotoFile = new File(diyPhotoPath);

                if (hpCircleBackgroundFile.exists()) {
                    hpCircleBackgroundFile.delete();
                }
                if (diyPhotoFile.exists()) {
                    diyPhotoFile.delete();
                }

                // This path clears every Room table but keeps the HuiPaoAbility row, like
                // the other two sign-out confirmations.
                HuiPaoAbility huiPaoAbility = VelmerioApplication.appDatabase.huiPaoAbilityDao().getHuiPaoAbility();
                VelmerioApplication.appDatabase.clearAllTables();
                if (huiPaoAbility != null) {
                    VelmerioApplication.appDatabase.huiPaoAbilityDao().insertHuiPaoAbility(huiPaoAbility);
                }
                // Realm is wiped last, on a background thread. Both callbacks close tempRealm and
                // send 200, so the screen always moves on to login.
                final io.realm.Realm  tempRealm = io.realm.Realm.getDefaultInstance();
                tempRealm.executeTransactionAsync(new io.realm.Realm.Transaction() {
                    @Override
                    public void execute(io.realm.Realm realm) {
                        realm.deleteAll();
                    }
                }, new io.realm.Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        LogUtils.d(TAG,"realm.deleteAll--onSuccess:");
                        tempRealm.close();
                        mHandler.sendEmptyMessage(200);
                    }
                }, new io.realm.Realm.Transaction.OnError() {
                    @Override
                    public void onError(Throwable error) {
                        LogUtils.d(TAG,"realm.deleteAll--onError:"+error.getMessage());
                        tempRealm.close();
                        mHandler.sendEmptyMessage(200);
                    }
                });
            }
        });
        tv_sign_out_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Intent intent = new Intent();
                intent.setClass(SettingAppActivity.this, LocalDataActivity.class);
                // FROM_KEY 3 tells LocalDataActivity that it was opened from sign-out, whereas the
                // clear-cache row passes 1. Nothing is deleted on this path.
                intent.putExtra(AppConfig.FROM_KEY,3);
                startActivity(intent);

                alertDialog.dismiss();
            }
        });
    }

}
