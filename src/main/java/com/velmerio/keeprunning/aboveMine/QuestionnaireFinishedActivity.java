/*
 * Shows the current user's completed questionnaire records by loading /page/questionnaireFinished
 * for AppConfig.USER_ID in the inherited web view; submissions from the page are only logged.
 */
package com.velmerio.keeprunning.aboveMine;

import android.os.Bundle;

import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.framework.BaseWebViewActivity;
import com.velmerio.keeprunning.utils.LogUtils;

/**
 * 问卷调查记录
 */
public class QuestionnaireFinishedActivity extends BaseWebViewActivity {
    private final String TAG = this.getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("问卷调查测试记录");
        isShowTitle(true);

        String url = ServerUrl.BASE_URL + "/page/questionnaireFinished?userId=" + AppConfig.USER_ID;
        mWebView.loadUrl(url);
    }

    @Override
    protected void submit(String param) {
        // Logging only; no navigation or request follows a submission from this page.
        LogUtils.d(TAG, "submit--params:"+param);
    }
}
