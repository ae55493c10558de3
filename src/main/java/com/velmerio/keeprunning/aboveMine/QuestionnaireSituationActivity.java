/*
 * Shows the answer results for one questionnaire, whose id arrives in the Questionnaire_Id extra,
 * and opens the finished-records list on any submission.
 */
package com.velmerio.keeprunning.aboveMine;

import android.content.Intent;
import android.os.Bundle;

import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.framework.BaseWebViewActivity;
import com.velmerio.keeprunning.utils.LogUtils;

/**
 * 答题情况
 */
public class QuestionnaireSituationActivity extends BaseWebViewActivity {
    private final String TAG = this.getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("答题情况");
        isShowTitle(true);
        isShowMoreChoose(true);

        // Set by QuestionnaireActivity; if it is absent, the string concatenation below appends
        // the text "null".
        String questionnaireId = getIntent().getStringExtra("Questionnaire_Id");

        String url = "https://app.example/v5/page/questionnaireTrendline?userId=" + AppConfig.USER_ID + "&id=" + questionnaireId;
        mWebView.loadUrl(url);
    }

    @Override
    protected void submit(String param) {
        LogUtils.d(TAG, "submit--params:"+param);

        // Any submission, whatever its content, opens the records list on top of this screen.
        startActivity(new Intent(QuestionnaireSituationActivity.this, QuestionnaireFinishedActivity.class));
    }
}
