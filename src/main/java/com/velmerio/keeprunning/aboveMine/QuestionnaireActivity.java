/*
 * Shows the questionnaires offered to the current user and routes what the page submits. onCreate
 * loads the offered page for AppConfig.USER_ID. When the base class hands a submission to submit,
 * an id opens that questionnaire's answer page, and anything else opens the finished-records list.
 */
package com.velmerio.keeprunning.aboveMine;

import android.content.Intent;
import android.os.Bundle;

import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.framework.BaseWebViewActivity;
import com.velmerio.keeprunning.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问卷调查
 */
public class QuestionnaireActivity extends BaseWebViewActivity {
    private final String TAG = this.getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("问卷调查");
        isShowTitle(true);
        isShowMoreChoose(true);

        String url = ServerUrl.BASE_URL + "/page/questionnaireOffered?userId=" + AppConfig.USER_ID;
        mWebView.loadUrl(url);
    }

    @Override
    protected void submit(String param) {
        LogUtils.d(TAG, "submit--params:"+param);
        String questionnaireId = "";
        try {
            JSONObject jsonObject = new JSONObject(param);
            // optString gives "" when "id" is missing, so a missing id and a parse failure both
            // leave the empty string that is checked below.
            questionnaireId = jsonObject.optString("id");
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.d(TAG, "submit JSONException:"+ e.getMessage());
        }
        // For example, {"id":"42"} opens QuestionnaireSituationActivity with Questionnaire_Id
        // "42", while {} or invalid JSON opens QuestionnaireFinishedActivity.
        if ("".equals(questionnaireId)) {
            startActivity(new Intent(QuestionnaireActivity.this, QuestionnaireFinishedActivity.class));
        } else {
            Intent intent = new Intent(QuestionnaireActivity.this, QuestionnaireSituationActivity.class);
            intent.putExtra("Questionnaire_Id", questionnaireId);
            startActivity(intent);
        }
    }
}
