/*
 * Shows the run settings held in AppConfig.SELFINFO as switches and two picker-driven labels,
 * together with a metronome status read from Realm and a keep-screen-on flag read from
 * VelmerioApplication.appDatabase. The keep-screen-on switch is written to the database as soon as
 * it is toggled. The other settings are only collected when the back arrow triggers onBack, which
 * compares them with SELFINFO; if any differ, it saves them to Realm through RealmUtils and posts
 * them to the server. When the speaker choice changes, leaving the screen waits for a background
 * voice-model load behind a loading dialog. The distance and countdown labels also carry the
 * chosen values, so onBack depends on their "m" and "s" suffix format.
 */
package com.velmerio.keeprunning.aboveMine;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.app.application.VelmerioApplication;
import com.velmerio.keeprunning.bean.MetronomeSettingBean;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.jetpack.database.entity.KeepScreenOnStateEntity;
import com.velmerio.keeprunning.requestModule.JsonRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.runModel.userModels.SelfInfo;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.RealmUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跑步设置
 */
public class SettingRunActivity extends BaseTitleActivity {

    private final String TAG = getClass().getSimpleName();
    /**
     * Opened in initView and closed in onDestroy; isOpenShow queries it for the metronome row.
     */
    private Realm mRealm;
    private SwitchCompat switch_auto_pause, switch_shook_pause, switch_security_tips, switch_speaker_female,
            switch_broadcast_cadence, switch_broadcast_avgPace, switch_keep_screen_on;
    private TextView tv_broadcast_distance, tv_countdown_set, tv_metronome_set;
    private RelativeLayout rl_broadcast_distance, rl_countdown_set, rl_metronome_set;
    private MetronomeSettingBean metronomeSettingBean;

    /**
     * Filled from the views in onBack; uploadRunSetting and LoadModelTask read them afterwards, so
     * they must be set before either runs.
     */
    private boolean isAutoPause_new, isShakePause_new, isSafeMessage_new, isFemaleSpeaker_new,
            isBroadcastCadence_new, isBroadcastAvgPace_new;
    private int audioInterval_new, countDown_new;

    /**
     * select is the starting wheel position for the picker about to open; select1 is the distance
     * index (0 to 3 for 1000, 500, 200, 100 m); select2 is the countdown index, which equals the
     * seconds because the list runs from 0s to 10s.
     */
    private int select, select1, select2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View setContView() {
        return View.inflate(this, R.layout.activity_run_setting, null);
    }

    @Override
    protected void initView() {
        super.initView();
        isShowBack(true);
        setTitle("跑步设置");
        mRealm = Realm.getDefaultInstance();

        switch_auto_pause = (SwitchCompat) findView(R.id.switch_auto_pause);
        switch_shook_pause = (SwitchCompat) findView(R.id.switch_shook_pause);
        switch_security_tips = (SwitchCompat) findView(R.id.switch_security_tips);
        switch_speaker_female = (SwitchCompat) findView(R.id.switch_speaker_female);
        switch_broadcast_cadence = (SwitchCompat) findView(R.id.switch_broadcast_cadence);
        switch_broadcast_avgPace = (SwitchCompat) findView(R.id.switch_broadcast_avgPace);
        switch_keep_screen_on = (SwitchCompat) findView(R.id.switch_keep_screen_on);

        rl_broadcast_distance = (RelativeLayout) findView(R.id.rl_broadcast_distance);
        rl_countdown_set = (RelativeLayout) findView(R.id.rl_countdown_set);
        rl_metronome_set = (RelativeLayout) findView(R.id.rl_metronome_set);

        tv_broadcast_distance = (TextView) findView(R.id.tv_broadcast_distance);
        tv_countdown_set = (TextView) findView(R.id.tv_countdown_set);
        tv_metronome_set = (TextView) findView(R.id.tv_metronome_set);
    }

    @Override
    protected void initData() {
        switch_auto_pause.setChecked(AppConfig.SELFINFO.isAutoPause());
        switch_shook_pause.setChecked(AppConfig.SELFINFO.isShakePause());
        switch_security_tips.setChecked(AppConfig.SELFINFO.isSafeMessage());
        switch_speaker_female.setChecked(AppConfig.SELFINFO.isFemaleSpeaker());
        switch_broadcast_cadence.setChecked(AppConfig.SELFINFO.isBroadcastCadence());
        switch_broadcast_avgPace.setChecked(AppConfig.SELFINFO.isBroadcastAvgPace());

        // The unit suffixes added here are stripped again in onBack when the values are parsed
        // back to ints.
        tv_broadcast_distance.setText(AppConfig.SELFINFO.getAudioInterval() + "m");
        tv_countdown_set.setText(AppConfig.SELFINFO.getCountDown() + "s");

        // Converts metres to the wheel index, e.g. 200 goes to case 200 and becomes 2; a value
        // outside the four cases leaves select1 holding the raw metres.
        select1 = AppConfig.SELFINFO.getAudioInterval();
        switch (select1) {
            case 1000:
                select1 = 0;
                break;
            case 500:
                select1 = 1;
                break;
            case 200:
                select1 = 2;
                break;
            case 100:
                select1 = 3;
                break;
        }
        // No mapping is needed here: a countdown of 3 sits at index 3 ("3s") in the 0s..10s list.
        select2 = AppConfig.SELFINFO.getCountDown();
        isOpenShow();

        // Returns null when nothing has been stored yet, and the switch then keeps its layout
        // default.
        KeepScreenOnStateEntity keepScreenOnState = VelmerioApplication.appDatabase.keepScreenOnStateDao().getKeepScreenOnState();
        if (keepScreenOnState != null) {
            switch_keep_screen_on.setChecked(keepScreenOnState.isKeepScreenOn());
        }
    }

    public void isOpenShow() {
        // Looks up the current user's metronome row; when there is none, the label keeps whatever
        // text the layout gives it.
        metronomeSettingBean = mRealm.where(MetronomeSettingBean.class).equalTo("userId", AppConfig.USER_ID).findFirst();
        if (metronomeSettingBean != null) {
            if (metronomeSettingBean.getIsOpen())
                tv_metronome_set.setText("已开启");
            else tv_metronome_set.setText("已关闭");
        }
    }

    @Override
    protected void initListener() {
        setOnClick(rl_broadcast_distance);
        setOnClick(rl_countdown_set);
        setOnClick(rl_metronome_set);

        // Each toggle writes a new entity straight away, so this setting is not part of the change
        // check or the upload in onBack.
        switch_keep_screen_on.setOnCheckedChangeListener((buttonView, isChecked) -> {
            KeepScreenOnStateEntity keepScreenOnState = new KeepScreenOnStateEntity();
            keepScreenOnState.setKeepScreenOn(isChecked);
            VelmerioApplication.appDatabase.keepScreenOnStateDao().insertKeepScreenOnState(keepScreenOnState);
        });
    }

    @Override
    public void processClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_broadcast_distance) {
            showBottomWheelDialog(1);
        } else if (id == R.id.rl_countdown_set) {
            showBottomWheelDialog(2);
        } else if (id == R.id.rl_metronome_set) {
            // 节拍器设置
            Intent intent = new Intent(this, SettingMetronomeActivity.class);
            // Launches only when some activity resolves the intent; request code 12333 is matched
            // again in onActivityResult.
            if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null){
                startActivityForResult(intent, 12333);
            }
        }
    }

    /**
     * Type 1 builds the four distance options and type 2 builds the eleven countdown options; any
     * other type leaves the list empty and select unchanged.
     */
    private void showBottomWheelDialog(final int type){
            List<String> datas = new ArrayList<>();
            if (type == 1) {
                datas.add("1000m");
                datas.add("500m");
                datas.add("200m");
                datas.add("100m");
                select = select1;
            } else if (type == 2){
                for (int i = 0; i <= 10; i++) {
                    datas.add(i + "s");
                }
                select = select2;
            }

            OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // options1 indexes datas, so picking "500m" puts that exact text in the label,
                    // which onBack later parses back to 500.
                    String num = datas.get(options1);
                    if (type == 1) {
                        tv_broadcast_distance.setText(num);
                        select1 = options1;
                    } else if (type == 2) {
                        tv_countdown_set.setText(num);
                        select2 = options1;
                    }

                }
            }).setSelectOptions(select).build();

            pickerView.setPicker(datas);
            pickerView.show();
    }

    /**
     * 点击左侧箭头事件
     */
    @Override
    protected void onBack() {
        LogUtils.d(TAG, "onBack");
        isAutoPause_new = switch_auto_pause.isChecked();
        isShakePause_new = switch_shook_pause.isChecked();
        isSafeMessage_new = switch_security_tips.isChecked();
        isFemaleSpeaker_new = switch_speaker_female.isChecked();
        isBroadcastCadence_new = switch_broadcast_cadence.isChecked();
        isBroadcastAvgPace_new = switch_broadcast_avgPace.isChecked();
        // Drops the suffix before parsing, so "500m" becomes 500 and "3s" becomes 3.
        audioInterval_new = Integer.parseInt(tv_broadcast_distance.getText().toString().replace("m", ""));
        countDown_new = Integer.parseInt(tv_countdown_set.getText().toString().replace("s", ""));

        LogUtils.d(TAG, "isAutoPause:" + isAutoPause_new + "--isShakePause:" + isShakePause_new + "--isSafeMessage:" + isSafeMessage_new
                + "--isFemaleSpeaker_new:" + isFemaleSpeaker_new + "--isBroadcastCadence_new:" + isBroadcastCadence_new
                + "--isBroadcastAvgPace_new:" + isBroadcastAvgPace_new + "--audioInterval:" + audioInterval_new + "--countDown:" + countDown_new);

        // Settings count as unchanged only when all eight values match SELFINFO; the booleans are
        // compared through their string forms, which gives the same result as ==.
        if (String.valueOf(AppConfig.SELFINFO.isAutoPause()).equals(String.valueOf(isAutoPause_new)) &&
                String.valueOf(AppConfig.SELFINFO.isShakePause()).equals(String.valueOf(isShakePause_new)) &&
                String.valueOf(AppConfig.SELFINFO.isSafeMessage()).equals(String.valueOf(isSafeMessage_new)) &&
                String.valueOf(AppConfig.SELFINFO.isFemaleSpeaker()).equals(String.valueOf(isFemaleSpeaker_new)) &&
                String.valueOf(AppConfig.SELFINFO.isBroadcastCadence()).equals(String.valueOf(isBroadcastCadence_new)) &&
                String.valueOf(AppConfig.SELFINFO.isBroadcastAvgPace()).equals(String.valueOf(isBroadcastAvgPace_new)) &&
                AppConfig.SELFINFO.getAudioInterval() == audioInterval_new &&
                AppConfig.SELFINFO.getCountDown() == countDown_new) {
            LogUtils.d(TAG, "设置没有改变");
            super.onBack();
        } else {
            LogUtils.d(TAG, "设置发生改变");
            // Only a speaker change needs the voice model reloaded. In that case leaving is
            // deferred to LoadModelTask.onPostExecute; otherwise it happens at once. The upload
            // starts in both cases.
            if(! String.valueOf(AppConfig.SELFINFO.isFemaleSpeaker()).equals(String.valueOf(isFemaleSpeaker_new))){
                new LoadModelTask().execute();
            } else {
                super.onBack();
            }
            uploadRunSetting();
        }
    }

    /**
     * A non-static inner class, so it reads isFemaleSpeaker_new from the activity and can call the
     * activity's base onBack once loading finishes.
     */
    class LoadModelTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            LogUtils.d(TAG, "onPreExecute");
            LoadingDialogUtils.showLoadingDialog(SettingRunActivity.this);
        }

        @Override
        protected Void doInBackground(Void... params) {
            LogUtils.d(TAG, "doInBackground");
            // Runs on the AsyncTask worker thread, while the loading dialog opened in onPreExecute
            // stays up.
            VelmerioApplication.ensureBaiduTTSManager().loadFemaleModel(isFemaleSpeaker_new);
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            LogUtils.d(TAG, "onProgressUpdate");
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            LogUtils.d(TAG, "onPostExecute");
            super.onPostExecute(aVoid);

            LogUtils.d(TAG, "切换发音人成功");
            LoadingDialogUtils.closeLoadingDialog();
            // Calls BaseTitleActivity.onBack directly, skipping this class's override so the
            // comparison and upload do not run a second time.
            SettingRunActivity.super.onBack();
        }
    }

    /**
     * 上传
     */
    private void uploadRunSetting(){
        // Uses a separate instance from mRealm, which is closed on both branches. copyFromRealm
        // returns a detached object, so it can still be edited after close.
        Realm realm = Realm.getDefaultInstance();
        final SelfInfo tempSelfInfo = realm.where(SelfInfo.class).equalTo("userId", AppConfig.USER_ID).findFirst();
        if (tempSelfInfo != null) {
            //将selfInfo 对象从数据库获取出来，不与数据库关联
            SelfInfo selfInfo = realm.copyFromRealm(tempSelfInfo);
            //关闭连接
            realm.close();
            //修改
            selfInfo.setAutoPause(isAutoPause_new);
            selfInfo.setShakePause(isShakePause_new);
            selfInfo.setSafeMessage(isSafeMessage_new);
            selfInfo.setFemaleSpeaker(isFemaleSpeaker_new);
            selfInfo.setBroadcastCadence(isBroadcastCadence_new);
            selfInfo.setBroadcastAvgPace(isBroadcastAvgPace_new);
            selfInfo.setAudioInterval(audioInterval_new);
            selfInfo.setCountDown(countDown_new);

            // The edited detached copy, with all eight new values, is handed to RealmUtils to be
            // stored.
            RealmUtils.copyOrUpdateSelfInfo(selfInfo);
        } else {
            realm.close();
        }

        // getBaseJsonObj replaces the empty object. If a put throws, the request still goes out
        // with the keys added before the failure.
        JSONObject requestJson = new JSONObject();
        try {
            requestJson = Utils.getBaseJsonObj();
            requestJson.put("AutoPause", isAutoPause_new);
            requestJson.put("ShakePause", isShakePause_new);
            requestJson.put("SafeMessage", isSafeMessage_new);
            requestJson.put("FemaleSpeaker", isFemaleSpeaker_new);
            requestJson.put("BroadcastCadence", isBroadcastCadence_new);
            requestJson.put("BroadcastAvgPace", isBroadcastAvgPace_new);
            requestJson.put("AudioInterval", audioInterval_new);
            requestJson.put("CountDown", countDown_new);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtils.d(TAG, "uploadRunSetting-requestJson:" + requestJson);

        // Success and error are only logged; nothing here retries, shows feedback or reverts the
        // local save.
        new JsonRequest(Request.Method.POST, ServerUrl.BASE_URL + "/userModel/updateInfo", requestJson,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "uploadRunSetting--response:" + response.toString());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "uploadRunSetting--error:" + error.getMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; the label follows the "isOpen" extra, and a missing extra
        // reads as false and shows the closed text.
        if (requestCode == 12333) {
            boolean isOpen = data.getBooleanExtra("isOpen", false);
            if (isOpen) tv_metronome_set.setText("已开启");
            else tv_metronome_set.setText("已关闭");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only if initView never ran.
        if (mRealm != null) {
            mRealm.close();
        }
    }

}
