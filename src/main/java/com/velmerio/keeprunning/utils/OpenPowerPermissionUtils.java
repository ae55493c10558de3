/*
 * Three independent background-running helpers: the manufacturer string, an Intent for the system
 * battery-optimisation list, and a PowerManager check on whether this package is exempt.
 */
package com.velmerio.keeprunning.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

/**
 * 后台运行权限：手机厂商、电池优化设置页、是否已忽略电池优化
 */
public class OpenPowerPermissionUtils {

    private OpenPowerPermissionUtils() {
    }

    /**
     * 手机厂商，如"Xiaomi"、"HUAWEI"、"OPPO"、"vivo"、"Meizu"、"samsung"、"smartisan"
     */
    public static String getPhoneManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 系统的电池优化设置页
     */
    public static Intent intentSettings() {
        Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        // NEW_TASK lets the Intent be started from a non-Activity context such as the Application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static boolean isIgnoringBatteryOptimizations(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager counts as not exempt.
        return powerManager != null && powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }
}
