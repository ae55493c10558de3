/*
 * Reads the running app's version name and code from the package manager through the application
 * singleton, and passes NameNotFoundException on to the caller.
 */
package com.velmerio.keeprunning.utils;

import android.content.pm.PackageManager;

import com.velmerio.keeprunning.app.application.VelmerioApplication;

public class VersionUtils {

    public VersionUtils(){

    }
    /**
     * 获取版本名
     */
    public static String getVersionName() throws PackageManager.NameNotFoundException {
        return VelmerioApplication.getInstance()
                .getPackageManager()
                .getPackageInfo(VelmerioApplication.getInstance().getPackageName(),0)
                .versionName;
    }
    /**
     * 获取版本号
     */
    public static int getVersionCode() throws PackageManager.NameNotFoundException {
        // Looks up the package by getPackageName(), and gives no fallback value, unlike
        // UpdateAppUtils.getVersionCode.
        return VelmerioApplication.getInstance()
                .getPackageManager()
                .getPackageInfo(VelmerioApplication.getInstance().getPackageName(), 0)
                .versionCode;
    }


}
