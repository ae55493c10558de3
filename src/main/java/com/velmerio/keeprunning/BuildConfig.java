package com.velmerio.keeprunning;

/**
 * The build constants Android's build generates for the app. This project builds the hp release
 * package (utils/BuildTypeUtils), so DEBUG is false.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
