/*
 * Shows a screen of battery and background-running permission entries, hides some rows depending
 * on the phone manufacturer, and opens the matching system or vendor settings screen when an entry
 * is tapped. Vendor screens are tried in a fixed order of candidates, and a toast asks for manual
 * setup when none starts. Whether the app is exempt from battery optimizations is read from
 * PowerManager on every onResume, stored under "sp_doze_mode" and shown as a label;
 * onActivityResult updates both after the system exemption dialog. The tutorial entry posts to the
 * server and opens the first returned article in NewsActivity. The views must be bound in initView
 * before onResume, because showPhonePermissionSetting writes to them.
 */
package com.velmerio.keeprunning.aboveMine;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveFind.NewsActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.bean.RecommendBean;
import com.velmerio.keeprunning.bean.RecommendInfoModelBean;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.OpenPowerPermissionUtils;
import com.velmerio.keeprunning.utils.SPUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.velmerio.keeprunning.view.BaseBottomDialog;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingPermissionActivity extends BaseTitleActivity{
    /**
     * Log tag for every LogUtils call in this class, taken from the runtime class name.
     */
    private final String TAG=this.getClass().getSimpleName();
    /**
     * Held for the bottom dialog builder, which needs a Context inside the click handler.
     */
    private Context context=this;
    private RelativeLayout rl_huaWei_whiteList_setting;
    private TextView tv_huaWei_whiteList_setting;
    private RelativeLayout rl_power_permission_setting;
    private TextView tv_power_permission_setting;
    private RelativeLayout rl_background_active_permission_setting;
    private TextView tv_background_active_permission_setting;
    private TextView tv_setting_permission_img_article;
    /**
     * Read once when the activity is constructed and used only to decide which rows to hide; the
     * tap handler asks for the manufacturer again on each tap.
     */
    private String phoneSystem=OpenPowerPermissionUtils.getPhoneManufacturer();
    private RelativeLayout rl_permission_doze_setting;
    private TextView tv_permission_doze_setting;
    /**
     * Request code passed to startActivityForResult for the exemption dialog and checked again in
     * onActivityResult.
     */
    private static final int REQUEST_IGNORE_BATTERY_CODE = 1001;
    private RelativeLayout rl_custom_service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View setContView() {
        // Supplies the layout that holds every id looked up in initView and used in processClick.
        return View.inflate(this,R.layout.activity_setting_permission,null);
    }

    @Override
    protected void initView() {
        super.initView();
        isShowBack(true);
        setTitle("应用使用注意事项");
        //华为机子白名单设置
        rl_huaWei_whiteList_setting= (RelativeLayout) findView(R.id.rl_huaWei_whiteList_setting);
        tv_huaWei_whiteList_setting= (TextView) findView(R.id.tv_huaWei_whiteList_setting);
        //doze权限管理设置
        rl_permission_doze_setting= (RelativeLayout) findView(R.id.rl_permission_doze_setting);
        tv_permission_doze_setting= (TextView) findView(R.id.tv_permission_doze_setting);
        //【电池管理】权限设置
        rl_power_permission_setting= (RelativeLayout) findView(R.id.rl_power_permission_setting);
        tv_power_permission_setting= (TextView) findView(R.id.tv_power_permission_setting);
        //【应用后台活动】权限设置
        rl_background_active_permission_setting= (RelativeLayout) findView(R.id.rl_background_active_permission_setting);
        tv_background_active_permission_setting= (TextView) findView(R.id.tv_background_active_permission_setting);
        //图文教程
        tv_setting_permission_img_article= (TextView) findView(R.id.tv_setting_permission_img_article);
        rl_custom_service= (RelativeLayout) findView(R.id.rl_custom_service);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showPhonePermissionSetting();
    }

    /**
     * Runs on every onResume, so rows and the label are refreshed each time the user comes back
     * from a settings screen.
     */
    public void showPhonePermissionSetting(){
        LogUtils.d(TAG,"showPhonePermissionSetting--phoneSystem:"+phoneSystem);
        int pos = -1;
        // Maps the manufacturer string to an index; a string matching none of the cases keeps -1.
        switch (phoneSystem) {
            case "Xiaomi":
                pos = 0;
                break;
            case "HUAWEI":
                pos = 1;
                break;
            case "smartisan":
                pos = 2;
                break;
            case "OPPO":
                pos = 3;
                break;
            case "Meizu":
                pos = 4;
                break;
            case "vivo":
                pos = 5;
                break;
        }
        // Indexes 1 and 2 hide the power row, and 3 hides the background-activity row. Indexes 0,
        // 4, 5 and -1 hide nothing. For example "OPPO" gives 3, and only the background-activity
        // row goes away.
        switch (pos){
            case 0:
                break;
            case 1:
            case 2:
                rl_power_permission_setting.setVisibility(View.GONE);
                break;
            case 3:
                rl_background_active_permission_setting.setVisibility(View.GONE);
                break;
        }
        //初始状态为是否忽略电池优化
        if(isIgnoringBatteryOptimizations()){
            SPUtils.put(SettingPermissionActivity.this,"sp_doze_mode",true);
        }else{
            SPUtils.put(SettingPermissionActivity.this,"sp_doze_mode",false);
        }
        //从sp中获取忽略电池优化的状态
        if((Boolean) Objects.requireNonNull(SPUtils.get(SettingPermissionActivity.this, "sp_doze_mode", false))){
            tv_permission_doze_setting.setText("已开启");
        }else{
            tv_permission_doze_setting.setText("未开启");
        }
    }

    @Override
    protected void initListener() {
        // Only these six views reach processClick. A row set to GONE can't be tapped, so its text
        // view never fires.
        setOnClick(tv_huaWei_whiteList_setting);
        setOnClick(tv_permission_doze_setting);
        setOnClick(tv_power_permission_setting);
        setOnClick(tv_background_active_permission_setting);
        setOnClick(tv_setting_permission_img_article);
        setOnClick(rl_custom_service);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void processClick(View view) {
        // Dispatches on the id of the tapped view. An id with no case reaches default and does
        // nothing.
        switch (view.getId()){
            // The result for request code 12333 is ignored by onActivityResult.
            case R.id.rl_metronome_set:
                Intent intentMetronome=new Intent(this,SettingMetronomeActivity.class);
                startActivityForResult(intentMetronome,12333);
                break;
            case R.id.tv_background_active_permission_setting:
                // Chooses the settings screen by manufacturer. A manufacturer with no case does
                // nothing and shows no toast.
                switch (OpenPowerPermissionUtils.getPhoneManufacturer()) {
                    case "Xiaomi":
                        try {
                            // Explicit component of a vendor auto-start screen. If it is missing
                            // on the device, startActivity throws and the toast is shown.
                            ComponentName componentName = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
                            Intent intent = new Intent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setComponent(componentName);
                            startActivity(intent);
                        } catch (Exception e) {
                            Utils.toastMessage(Utils.getContext(),"该机型暂不支持跳转，请您依照图文教程手动设置");
                        }
                        break;
                    case "HUAWEI":
                        try {
                            // Tries the shared power-settings intent first. The boot-start
                            // component is tried only when that throws, and the toast only when
                            // both fail.
                            startActivity(OpenPowerPermissionUtils.intentSettings());
                        }catch (Exception e){
                            try{
                                ComponentName componentName = new ComponentName("com.huawei.systemmanager","com.huawei.systemmanager.optimize.bootstart.BootStartActivity");
                                Intent intent2 = new Intent();
                                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent2.setComponent(componentName);
                                startActivity(intent2);
                            } catch (Exception e1) {
                                Utils.toastMessage(Utils.getContext(),"该机型暂不支持跳转，请您依照图文教程手动设置");
                            }
                        }
                        break;
                    case "smartisan":
                        String packageName = "com.smartisanos.security";
                        try {
                            // Any exception from resolving or starting the package's launcher
                            // screen ends in the toast.
                            startActivity(getPackageManager().getLaunchIntentForPackage(packageName));
                        } catch (Exception ignored) {
                            Utils.toastMessage(Utils.getContext(),"该机型暂不支持跳转，请您依照图文教程手动设置");
                        }
                        break;
                    case "Meizu":
                        String packageName1 = "com.meizu.safe";
                        try {
                            startActivity(getPackageManager().getLaunchIntentForPackage(packageName1));
                        } catch (Exception ignored) {
                            Utils.toastMessage(Utils.getContext(),"该机型暂不支持跳转，请您依照图文教程手动设置");
                        }
                        break;
                    case "samsung":
                        // Two package names are tried in order, and the second only if the first
                        // throws.
                        String packageName2 = "com.samsung.android.sm_cn";
                        try {
                            startActivity(getPackageManager().getLaunchIntentForPackage(packageName2));
                        } catch (Exception e) {
                            try {
                                String packageName3 = "com.samsung.android.sm";
                                startActivity(getPackageManager().getLaunchIntentForPackage(packageName3));
                            } catch (Exception ignored) {
                                Utils.toastMessage(Utils.getContext(),"该机型暂不支持跳转，请您依照图文教程手动设置");
                            }
                        }
                        break;
                    case "OPPO":
                        // Four candidate packages are tried in order, each attempt sitting in the
                        // previous one's catch. The first that starts wins, and the toast shows
                        // only when all four fail.
                        String packageName3 = "com.coloros.phonemanager";
                        try {
                            startActivity(getPackageManager().getLaunchIntentForPackage(packageName3));
                        } catch (Exception e) {
                            try {
                                String packageName4 = "com.oppo.safe";
                                startActivity(getPackageManager().getLaunchIntentForPackage(packageName4));
                            } catch (Exception e1) {
                                try {
                                    String packageName5 = "com.coloros.oppoguardelf";
                                    startActivity(getPackageManager().getLaunchIntentForPackage(packageName5));
                                } catch (Exception e2) {
                                    try {
                                        String packageName6 = "com.coloros.safecenter";
                                        startActivity(getPackageManager().getLaunchIntentForPackage(packageName6));
                                    } catch (Exception e3) {
                                        Utils.toastMessage(Utils.getContext(),"该机型暂不支持跳转，请您依照图文教程手动设置");
                                    }
                                }
                            }
                        }
                        break;
                    case "vivo":
                        String packageName7 = "com.vivo.permissionmanager";
                        // The explicit permission-manager component is built before the try. Only
                        // if starting it throws is the launcher of the second package tried.
                        Intent intent9 = new Intent();
                        intent9.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ComponentName comp1 = new ComponentName(packageName7, "com.vivo.permissionmanager.activity.PurviewTabActivity");
                        intent9.setComponent(comp1);
                        try {
                            startActivity(intent9);
                        } catch (Exception e) {
                            try {
                                String packageName8 = "com.iqoo.secure";
                                startActivity(getPackageManager().getLaunchIntentForPackage(packageName8));
                            } catch (Exception ignored) {
                                Utils.toastMessage(Utils.getContext(),"该机型暂不支持跳转，请您依照图文教程手动设置");
                            }
                        }
                        break;
                }
                break;
            case R.id.tv_power_permission_setting:
                try {
                    // The same intent the background-activity branch tries first for one
                    // manufacturer. Here there is no further fallback before the toast.
                    startActivity(OpenPowerPermissionUtils.intentSettings());
                } catch (Exception e1) {
                    Utils.toastMessage(Utils.getContext(),"该机型暂不支持跳转，请您依照图文教程手动设置");
                }
                break;
            case R.id.tv_permission_doze_setting:
                // Compares against the label set in showPhonePermissionSetting, so the exemption
                // dialog opens only while the label says "未开启".
                if(!tv_permission_doze_setting.getText().toString().equals("已开启")){
                    gotoSettingIgnoringBatteryOptimizations();
                }
                break;
            case R.id.tv_setting_permission_img_article:
                showAndroidSetting();
                break;
            case R.id.rl_custom_service:
                // Confirming the option builds an ACTION_DIAL intent, which opens the dialer with
                // the number filled in and does not place the call.
                new BaseBottomDialog.Builder(context)
                        .setTitle("联系电话客服(节假日及周末除外 09:00~18:00)",0xFF666666)
                        .setBottomTitle("取消",0xFF3A8AFF)
                        .addOption("确定", 0xFFFF0000, new BaseBottomDialog.OnOptionClickListener() {
                            @Override
                            public void onOptionClick() {
                                Intent phone=new Intent(Intent.ACTION_DIAL);
                                phone.setData(Uri.parse("tel:"+"010-00000000"));
                                startActivity(phone);
                            }
                        }).create().show();
            // The dialog case has no break of its own and falls through into default, which only
            // breaks.
            default:
                break;
        }
    }

    /**
     * 检测是否已忽略电池优化
     *
     * @return 是否已忽略电池优化
     */
    private boolean isIgnoringBatteryOptimizations() {
        // The exemption check is asked for this app's own package name.
        String packageName = getPackageName();
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // PowerManager.isIgnoringBatteryOptimizations exists from API level 23. It returns true
        // when the package is on the battery optimization whitelist.
        return powerManager.isIgnoringBatteryOptimizations(packageName);
    }

    /**
     * 返回请求结果，允许则显示已开启，不允许则显示未开启
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_IGNORE_BATTERY_CODE is acted on. A cancel sets the label to "未开启" but
        // leaves the stored flag untouched. The onResume that follows sets the flag and the label
        // from the system again.
        if (resultCode == RESULT_OK) {
            //允许
            if (requestCode == REQUEST_IGNORE_BATTERY_CODE) {
                // Sets the label and the stored flag at once, so the label is right even before
                // onResume re-reads the system state.
                tv_permission_doze_setting.setText("已开启");
                SPUtils.put(SettingPermissionActivity.this,"sp_doze_mode",true);
            }
        } else if (resultCode == RESULT_CANCELED) {
            //不允许
            if (requestCode == REQUEST_IGNORE_BATTERY_CODE) {
                tv_permission_doze_setting.setText("未开启");
            }
        }
    }

    /**
     * 调整到允许doze模式白名单界面
     */
    private void gotoSettingIgnoringBatteryOptimizations() {
        try {
            Intent intent = new Intent();
            String packageName = getPackageName();
            // The system exemption dialog for one app; the "package:" URI names the app whose
            // exemption is requested.
            intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + packageName));
            // Started for a result so that onActivityResult can update the label with
            // REQUEST_IGNORE_BATTERY_CODE.
            startActivityForResult(intent, REQUEST_IGNORE_BATTERY_CODE);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure to start the dialog, such as no activity handling the action, gives the
            // same manual-setup toast as the vendor branches.
            Utils.toastMessage(Utils.getContext(),"该机型暂不支持跳转，请您依照图文教程手动设置");
        }
    }

    private void showAndroidSetting(){
        // Only the shared base parameters are sent as the form body of the POST.
        Map<String,String> requestParams = Utils.getBaseParams();
        LogUtils.d(TAG,"showAndroidSetting--requestParams:"+requestParams.toString());
        // The request is sent as the FormRequest is built. The result comes back only through one
        // of the two listeners below.
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL+"/diary/getAndroidSetting", requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG,"showAndroidSetting--response:"+response.toString());
                        try {
                            // Parses the body as a JSON object, and a malformed body jumps to the
                            // JSONException handler.
                            JSONObject object = new JSONObject(response.getResponseBody());
                            // optBoolean gives false when "success" is missing, so such a body
                            // takes the message branch.
                            if(object.optBoolean("success")){
                                JSONObject value = object.optJSONObject("value");
                                Gson gson=new Gson();
                                // The "value" object is turned back into a string so that Gson can
                                // map it onto RecommendBean.
                                RecommendBean recommendBean = gson.fromJson(String.valueOf(value), RecommendBean.class);
                                // Only the first info model is opened. An empty list does nothing
                                // and shows no toast.
                                if (recommendBean.getInfoModels().size()>0){
                                    RecommendInfoModelBean recommendInfoModelBean = recommendBean.getInfoModels().get(0);
                                    Intent intent=new Intent(SettingPermissionActivity.this, NewsActivity.class);
                                    // Action and id are passed to NewsActivity under the AppConfig
                                    // keys.
                                    intent.putExtra(AppConfig.ACTION_KEY,recommendInfoModelBean.getAction());
                                    intent.putExtra(AppConfig.ID_KEY,recommendInfoModelBean.getId());
                                    startActivity(intent);
                                }
                            } else {
                                LogUtils.d(TAG,"showAndroidSetting--success false");
                                // optString gives an empty string when "message" is absent, and
                                // that empty text is toasted.
                                String message = object.optString("message");
                                Utils.toastMessage(SettingPermissionActivity.this,message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtils.d(TAG,"showAndroidSetting--JSONException:"+e.getMessage());
                            Utils.toastMessage(SettingPermissionActivity.this,"数据错误");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                // Transport failures come here as IOException, and the user sees the network
                // toast.
                LogUtils.d(TAG,"showAndroidSetting--error:"+error.getMessage());
                Utils.toastMessage(SettingPermissionActivity.this,"当前网络不给力，请稍后再试");
            }
        });
    }
}
