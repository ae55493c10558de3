/*
 * Reports the build flavour from BUILD_TYPE, which is fixed to HP_RELEASE. isHpRelease therefore
 * returns true and isPeak returns false.
 */
package com.velmerio.keeprunning.utils;

/**
 * 包类型：hp正式包、hp测试包或peak合作包
 */
public class BuildTypeUtils {
    public static final String HP_RELEASE = "hpRelease";
    public static final String HP_DEBUG = "hpDebug";
    public static final String PEAK = "peak";

    /**
     * 本工程构建的包：hp正式包
     */
    private static final String BUILD_TYPE = HP_RELEASE;

    private BuildTypeUtils() {
    }

    public static boolean isPeak() {
        return PEAK.equals(BUILD_TYPE);
    }

    public static boolean isHpRelease() {
        return HP_RELEASE.equals(BUILD_TYPE);
    }
}
