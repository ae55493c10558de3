/*
 * Shows the about screen: the app version, an update status read from AppConfig, and rows that
 * start an update check, open NewsActivity with an agreement or privacy key, or open
 * HuiPaoAbilityActivity. initView binds the rows and uses the stored HuiPaoAbility record to
 * decide whether the developer-tool row is visible. initData fills in the version text, and
 * initListener sends every row's clicks to processClick. Quick repeated taps on the version text
 * go through clickSecretRuKou, which sets the record's openDev flag, closes this screen and opens
 * the tool screen.
 */
package com.velmerio.keeprunning.aboveMine;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveFind.NewsActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.application.VelmerioApplication;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.jetpack.database.entity.HuiPaoAbility;
import com.velmerio.keeprunning.utils.UpdateAppUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.velmerio.keeprunning.utils.VersionUtils;

public class AboutAppActivity extends BaseTitleActivity {

    private TextView tv_app_version;
    private RelativeLayout rl_function_check_version;
    private TextView tv_checked_news_version;
    private RelativeLayout rl_function_introduction;
    private RelativeLayout rl_setting_agreement;
    private RelativeLayout rl_setting_privacy;
    private RelativeLayout rl_secret_tool;
    /**
     * Number of quick taps on the version text needed before the developer flag is written;
     * currentNum is compared against it.
     */
    private int clickNum = 10;
    /**
     * Tap counter kept by clickSecretRuKou; any tap that comes more than three seconds after the
     * previous one resets it to 0.
     */
    private int currentNum = 0;
    /**
     * Time of the previous tap; it starts at construction time, so taps within three seconds of
     * opening the screen already count up from 0.
     */
    private Long lastClickMilles=System.currentTimeMillis();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View setContView() {
        return View.inflate(this, R.layout.activity_about_app, null);
    }

    @Override
    protected void initView() {
        super.initView();
        isShowBack(true);
        setTitle("关于");

        tv_app_version= (TextView) findView(R.id.tv_app_version);
        rl_function_check_version= (RelativeLayout) findView(R.id.rl_function_check_version);
        tv_checked_news_version= (TextView) findView(R.id.tv_checked_news_version);
        rl_function_introduction= (RelativeLayout) findView(R.id.rl_function_introduction);
        rl_setting_agreement= (RelativeLayout) findView(R.id.rl_setting_agreement);
        rl_setting_privacy= (RelativeLayout) findView(R.id.rl_setting_privacy);
        rl_secret_tool= (RelativeLayout) findView(R.id.rl_secret_tool);

        // Zero means no update is known; any other value shows the newer version from
        // AppConfig.LATEST_VERSION.
        if (AppConfig.UPDATE_APP_STATE == 0){
            tv_checked_news_version.setText("已是最新版本");
        }else {
            tv_checked_news_version.setText("发现新版本"+ AppConfig.LATEST_VERSION);
        }

        initSecretRuKou();


    }

    private void initSecretRuKou() {
        // Reads the single HuiPaoAbility record from the app database on the calling thread; a
        // missing record counts as the flag being off.
        HuiPaoAbility huiPaoAbility = VelmerioApplication.appDatabase.huiPaoAbilityDao().getHuiPaoAbility();
        boolean flag=huiPaoAbility != null && huiPaoAbility.isOpenDev();
        if (flag){
            rl_secret_tool.setVisibility(View.VISIBLE);
        }else {
            rl_secret_tool.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        try {
            tv_app_version.setText(VersionUtils.getVersionName());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
        setOnClick(rl_function_check_version);
        setOnClick(rl_function_introduction);
        setOnClick(rl_setting_agreement);
        setOnClick(rl_setting_privacy);
        setOnClick(tv_app_version);

        setOnClick(rl_secret_tool);

    }

    /**
     * Dispatches by view id; only the views registered in initListener reach here.
     */
    @Override
    public void processClick(View view) {
            switch (view.getId()){
                case R.id.rl_function_check_version:
                    UpdateAppUtils updateAppUtils=new UpdateAppUtils(this);
                    updateAppUtils.checkUpdateApp();
                    break;
                case R.id.rl_function_introduction:
                    Utils.toastMessage(this,"暂无该版本功能介绍！");
                    break;
                case R.id.rl_setting_agreement:
                    Intent agreeIntent = new Intent(AboutAppActivity.this, NewsActivity.class);
                    agreeIntent.putExtra(AppConfig.ACTION_KEY, "ServiceAgreement");
                    startActivity(agreeIntent);
                    break;
                case R.id.rl_setting_privacy:
                    Intent privacyIntent = new Intent(AboutAppActivity.this, NewsActivity.class);
                    privacyIntent.putExtra(AppConfig.ACTION_KEY, "PrivacyPolicy");
                    startActivity(privacyIntent);
                    break;
                case R.id.rl_secret_tool:
                    Intent toolIntent = new Intent(AboutAppActivity.this, HuiPaoAbilityActivity.class);
                    startActivity(toolIntent);
                    break;
                case R.id.tv_app_version:
                    clickSecretRuKou();
                    break;
                default:
                    break;
            }
    }

    /**
     * Counts taps on the version text. Example: a first tap after a pause of more than three
     * seconds sets currentNum to 0, and each following tap within three seconds of the one before
     * adds one, so ten more quick taps (eleven in all) reach clickNum.
     */
    private void clickSecretRuKou() {
        if (System.currentTimeMillis()-lastClickMilles>3*1000){
            currentNum=0;
        }else {
            currentNum++;
        }
        lastClickMilles=System.currentTimeMillis();

        // An existing record is updated in place, which keeps its other fields; otherwise a new
        // record is created with only openDev set.
        if (currentNum>=clickNum){
            HuiPaoAbility huiPaoAbility = VelmerioApplication.appDatabase.huiPaoAbilityDao().getHuiPaoAbility();
           if (huiPaoAbility!=null){
               huiPaoAbility.setOpenDev(true);
               VelmerioApplication.appDatabase.huiPaoAbilityDao().insertHuiPaoAbility(huiPaoAbility);
           }else {
               HuiPaoAbility abbility = new HuiPaoAbility();
               abbility.setOpenDev(true);
               VelmerioApplication.appDatabase.huiPaoAbilityDao().insertHuiPaoAbility(abbility);
           }
           // The screen finishes before the tool screen starts, so going back from there does not
           // return here.
           finish();
            Intent intent = new Intent(this, HuiPaoAbilityActivity.class);
            startActivity(intent);
        }else {
            // Taps still missing; the hint toast appears only with 1 to 3 left, that is when
            // currentNum is 7, 8 or 9.
            int i = clickNum - currentNum;
            if (i<=3&&i>0){
                Utils.toastMessage(this,"您当前只需要"+i+"步即可进入会跑开发者页面:)");
            }

        }
    }
}
