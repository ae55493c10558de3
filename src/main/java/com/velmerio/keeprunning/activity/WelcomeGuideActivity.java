/*
 * Shows the welcome guide screen: after the base activity's onCreate has run, it inflates the
 * guide layout and does nothing more.
 */
package com.velmerio.keeprunning.activity;

import android.os.Bundle;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.framework.BasePermissionActivity;

/**
 * 欢迎引导页面。
 */
public class WelcomeGuideActivity extends BasePermissionActivity {

    private final String TAG = "WelcomeGuideActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
    }
}
