/*
 * Base activity for the app's screens, handling checks shared by every screen in onCreate,
 * onResume and onPause. When a launcher MAIN intent reaches an activity that is not the root of
 * its task, the activity finishes at once. Otherwise the status bar is made translucent.
 * SplashActivity then resets the shared AppConfig.APP_STATUS to 0, while any other activity except
 * AuthorizedLoginActivity checks it for -1; on -1 it exits the application object and starts
 * SplashActivity again. Glide requests follow the foreground state, and getResources forces a
 * default configuration.
 */
package com.velmerio.keeprunning.framework;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.velmerio.keeprunning.aboveMine.AuthorizedLoginActivity;
import com.velmerio.keeprunning.activity.SplashActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.application.VelmerioApplication;
import com.velmerio.keeprunning.utils.Analytics;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.StatusBarUtil;
import com.velmerio.keeprunning.utils.Utils;
import com.bumptech.glide.Glide;

public abstract class BasePermissionActivity extends FragmentActivity {
    /**
     * Taken from the runtime class, so log lines carry the concrete subclass name.
     */
    private final String TAG = getClass().getSimpleName();
    private final Context mContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 判断当前 Activity 是否在任务栈的根部
        if (!isTaskRoot()) {
            // 获取启动此 Activity 的 Intent
            Intent intent = getIntent();
            // 获取该 Intent 的 action
            String action = intent.getAction();
            // 如果该 Intent 包含了启动类别，并且该 action 是主动作（MAIN）
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                    Intent.ACTION_MAIN.equals(action)) {
                // 在非任务栈的根部关闭此 Activity
                LogUtils.e(TAG, "onCreate--!isTaskRoot SplashActivity finish");
                finish();
                // The return only ends this method. Code in a subclass's onCreate that follows its
                // super call still runs.
                return; // 结束方法，阻止后续初始化
            }
        }

        StatusBarUtil.setTranslucentStatus(this);

        if (mContext instanceof SplashActivity) {
            // SplashActivity resets the shared status, so screens opened after it skip the restart
            // branch below.
            AppConfig.APP_STATUS = 0;
        } else {
            LogUtils.e(TAG, "BasePermissionActivity--APP_STATUS:" + AppConfig.APP_STATUS + "--" + mContext.getClass().getSimpleName());
            if (AppConfig.APP_STATUS == -1 && !(mContext instanceof AuthorizedLoginActivity)) {
                LogUtils.e(TAG, "会跑已经出现被杀进程等情况，重新启动应用");
                Analytics.onEvent(mContext, "应用被回收", Utils.getBaiduEventLabel());
                VelmerioApplication.getInstance().exit();
                Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
                // SplashActivity is started only if the package manager resolves it. This activity
                // itself is not finished here.
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) { //说明系统中有此activity
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e(TAG, "onResume--this:" + this);
        // Glide loads tied to this activity resume when it returns to the foreground and are
        // paused again in onPause.
        Glide.with(this).resumeRequests();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.e(TAG, "onPause--this:" + this);
        Glide.with(this).pauseRequests();
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // A fresh Configuration reset to defaults is applied on every call, so values such as the
        // system font scale do not change this activity's resources.
        Configuration c = new Configuration();
        c.setToDefaults();
        res.updateConfiguration(c, res.getDisplayMetrics());
        return res;
    }

}
