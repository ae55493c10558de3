package com.velmerio.keeprunning.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.velmerio.keeprunning.aboveRun.session.RunRecordStore;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.app.application.VelmerioApplication;
import com.velmerio.keeprunning.bean.BatteryBean;
import com.velmerio.keeprunning.bean.RunRoute;
import com.velmerio.keeprunning.bean.RunRouteSegment;
import com.velmerio.keeprunning.bean.RunRouteStatistics;
import com.velmerio.keeprunning.jetpack.database.entity.RunWithRecordEntity;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.JsonRequest;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.runModel.Run;
import com.velmerio.keeprunning.runModel.Segment;
import com.velmerio.keeprunning.runModel.taskModels.Task;
import com.velmerio.keeprunning.runModel.userModels.SelfInfo;
import com.velmerio.keeprunning.runModel.userModels.UserBasicInfo;
import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    public static RunRoute runToRunRoute(Run run) {
        RunRoute model_route = new RunRoute();
        // The number of laps is the number of lap segments. The provider is set only when the
        // user's info is found.
        model_route.setLaps(run.getLapSegments().size());
        model_route.setCity(run.getCity());
        // The Realm is opened and closed inside this method. copyFromRealm gives an unmanaged copy
        // to read the nickname from.
        Realm realm = Realm.getDefaultInstance();
        UserBasicInfo userbasicinfo = realm.where(UserBasicInfo.class).equalTo("userId",run.getUserId()).findFirst();
        if (userbasicinfo != null){
            UserBasicInfo temp = realm.copyFromRealm(userbasicinfo);
            model_route.setProvider(temp.getNickName());
        }
        realm.close();
        RunRouteStatistics statistics = new RunRouteStatistics();
        statistics.setDistance(run.getStatistics().getDistance());
        statistics.setAscent(run.getStatistics().getAscent());
        statistics.setDescent(run.getStatistics().getDescent());
        model_route.setStatistics(statistics);
        for (Segment segment : run.getSegments()) {
        }
        new RunRouteSegment();

        return model_route;
    }


    /**
     * Only runs of the signed-in account are saved and uploaded.
     */
    public  static void uploadRunResultToService(Activity activity, Run run, boolean isCopyToRealm, boolean isTempRunDataUpload, boolean isShowToast) {
        final String currentUserID = run.getUserId();
        if (currentUserID == null || !currentUserID.equals(AppConfig.USER_ID)) {
            LogUtils.e("Utils", "uploadRunResultToService: record belongs to another account");
            return;
        }
        final RealmConfiguration realmConfiguration = Realm.getDefaultConfiguration();
        try {
            // Saved before any network call, so a failed upload still leaves the run on disk. If
            // the save fails, nothing is uploaded.
            RunRecordStore.persist(realmConfiguration, run, isTempRunDataUpload);
        } catch (RuntimeException persistError) {
            LogUtils.e("Utils", "uploadRunResultToService: durable save failed: " + persistError);
            if (isShowToast) {
                toastMessage(activity, "记录保存失败，原始数据已保留，请重试");
            }
            return;
        }
        uploadPersistedRunResult(activity, run, isShowToast);
    }

    /**
     * Uploads a run that is already saved locally. In runRecordUploadStateMap, false means in
     * flight and true means the last attempt failed and may be retried. The entry is removed once
     * the store acknowledges the upload.
     */
    public static void uploadPersistedRunResult(final Activity activity, final Run run, final boolean isShowToast) {
        final String currentUserID = run.getUserId();
        if (currentUserID == null || !currentUserID.equals(AppConfig.USER_ID)) {
            LogUtils.e("Utils", "uploadPersistedRunResult: record belongs to another account");
            return;
        }
        final RealmConfiguration realmConfiguration = Realm.getDefaultConfiguration();
        // A run that already has a server id has been uploaded, so only the sport report is
        // triggered.
        if (run.getId() != null && !run.getId().isEmpty()) {
            UtilsKtKt.autoUploadSportReport(activity.getApplicationContext(), run.getId(), String.valueOf((long) run.getStartTime()));
            return;
        }
        // The key combines account and start time, so two accounts' runs that start at the same
        // moment never block each other.
        final String recordKey = currentUserID + ":" + run.getStartTime();
        // Stops a second upload while one is in flight. An entry of true, or no entry, lets the
        // upload go ahead.
        if (AppConfig.runRecordUploadStateMap.containsKey(recordKey) && !AppConfig.runRecordUploadStateMap.get(recordKey)) {
            LogUtils.e("Utils", "startTime:" + recordKey + "--该条跑步记录已经上传，或正在上传，不需要重复上传！");
            return;
        }
        // Marked as in flight before the request is built, so a repeat call made meanwhile returns
        // at the check above.
        AppConfig.runRecordUploadStateMap.put(recordKey, false);
        RunWithRecordEntity recordEntityTest = VelmerioApplication.appDatabase.runWithRecordEntityDao().getRecordEntity(AppConfig.USER_ID, (long) run.getStartTime());
        Analytics.onEvent(activity, "uploadRunResultToService", getBaiduEventLabel() + "&startTime:" + recordKey + "&调用上传跑步数据方法");
        Map<String, Object> runData = run.toDict();
        if (runData.size() != 0) {
            try {
                JSONObject jsonObject = getBaseJsonObj();
                final String rawDataString = JSON.toJSONString(runData);
                jsonObject.put("rawData", rawDataString);
                if (recordEntityTest != null) {
                    if (!recordEntityTest.getRunWithUsers().isEmpty()) {
                        // Run-with users are attached only when the stored record has the same
                        // start time as this run.
                        if (recordEntityTest.getRunStartTime() == run.getStartTime()) {
                            String runWithUser = UtilsKtKt.useGsonToJson(recordEntityTest.getRunWithUsers());
                            jsonObject.put("runWithUser", runWithUser);
                        }
                    }
                } else {
                    LogUtils.d("Utils", "查询失败-userId:" + AppConfig.USER_ID + "-startTime:" + (long) run.getStartTime());
                }
                new JsonRequest(1, ServerUrl.BASE_URL + "/stepCalculation/saveRunningData", jsonObject, response -> {
                    LogUtils.d("Utils", "uploadRunResultToService--response:" + response.toString());
                    try {
                        JSONObject jsonObjectResponse = new JSONObject(response.getResponseBody());
                        // Only a response the store accepts counts as success. Anything else puts
                        // the run back in the retryable state.
                        if (RunRecordStore.acknowledge(realmConfiguration, run, response.getResponseBody(), rawDataString)) {
                            AppConfig.runRecordUploadStateMap.remove(recordKey);
                            Run next = RunRecordStore.pendingNewer(realmConfiguration, run);
                            // Chains the upload of a newer pending record. Toasts are off for it
                            // so one tap shows only one message.
                            if (next != null) uploadPersistedRunResult(activity, next, false);
                            if (isShowToast) {
                                toastMessage(activity, "跑步记录上传成功！");
                            }
                            HpSportLog log = new HpSportLog((long) run.getStartTime());
                            BatteryBean batteryBean = UtilsKtKt.getBatteryDataCompanion(activity);
                            log.v("上传跑步记录--" +
                                    "当前电量比:" + batteryBean.getBatteryPct() +
                                    "--当前电量:" + batteryBean.getChangeCounter() +
                                    "微安时--当前平均耗电量:" + batteryBean.getCurrentAverage() +
                                    "微安时--瞬时电流:" + batteryBean.getPropertyCurrentNow());
                            String id = jsonObjectResponse.optString("value");
                            run.setId(id);
                            UtilsKtKt.autoUploadSportReport(activity.getApplicationContext(), id, String.valueOf((long) run.getStartTime()));
                            Analytics.onEvent(activity, "uploadRunResultToService", getBaiduEventLabel() + "&上传跑步数据成功&id:" + id);

                            Intent uploadRunRecordIntent = new Intent();
                            uploadRunRecordIntent.setAction("com.velmerio.uploadRunRecord.success");
                            uploadRunRecordIntent.putExtra("upload", true);
                            uploadRunRecordIntent.putExtra("id", id);
                            uploadRunRecordIntent.putExtra("startTime", run.getStartTime());

                            LocalBroadcastManager.getInstance(activity).sendBroadcast(uploadRunRecordIntent);

                            // The account is checked again after the 5 s delay, because it may
                            // have changed in the meantime.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (currentUserID.equals(AppConfig.USER_ID)) {
                                        getUserInfo(activity);
                                    }
                                }
                            }, 5000);
                        } else {
                            // true marks the record as retryable. The durable copy stays in the
                            // store.
                            AppConfig.runRecordUploadStateMap.put(recordKey, true);
                            if (isShowToast) {
                                toastMessage(activity, "跑步记录上传失败，数据已保存到本地！");
                            }
                            String message = jsonObjectResponse.optString("message");
                            Analytics.onEvent(activity, "uploadRunResultToService", "upload rejected: " + message);
                        }
                    } catch (JSONException | RuntimeException parseError) {
                        AppConfig.runRecordUploadStateMap.put(recordKey, true);
                        LogUtils.e("Utils", "upload acknowledgement failed; durable record retained: " + parseError);
                        if (isShowToast) toastMessage(activity, "上传结果保存失败，记录已保留，请稍后重试");
                    }
                }, error -> {
                    LogUtils.d("Utils", "uploadRunResultToService--error:" + error.getMessage());
                    Analytics.onEvent(activity, "uploadRunResultToService", getBaiduEventLabel() + "&startTime:" + recordKey + "&上传跑步数据失败&error:" + String.valueOf(error));
                    //跑步数据上传失败
                    AppConfig.runRecordUploadStateMap.put(recordKey, true);
                    if (isShowToast) {
                        toastMessage(activity, "跑步记录上传失败，数据已保存到本地！");
                    }
                });
            } catch (JSONException | RuntimeException requestError) {
                AppConfig.runRecordUploadStateMap.put(recordKey, true);
                LogUtils.e("Utils", "upload request failed; durable record retained: " + requestError);
            }
        } else {
            // An empty run map sends nothing, but it leaves the record retryable rather than in
            // flight.
            AppConfig.runRecordUploadStateMap.put(recordKey, true);
        }
    }

    /**
     * 同步用户信息
     */
    public static void getUserInfo(Activity activity) {
        // The loading dialog is closed on both the response path and the error path.
        LoadingDialogUtils.showLoadingDialog(activity);
        Map<String, String> requestParams = getBaseParams();
        requestParams.put("lastUpdateTime", "0");
        LogUtils.d("Utils", "getUserInfo--requestParams:" + requestParams.toString());
        new FormRequest(1, ServerUrl.BASE_URL + "/userModel/getInfo", requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d("Utils", "getUserInfo--response:" + response.toString());
                        LoadingDialogUtils.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseBody());
                            if (jsonObject.optBoolean("success")) { //同步成功
                                JSONObject value = jsonObject.getJSONObject("value");
                                long lastUpdateTime = value.optLong("lastUpdateTime", 0);
                                SPUtils.put(activity, "sp_user_lastUpdateTime", lastUpdateTime);
                                AppConfig.USER_LASTUPDATETIME = lastUpdateTime;
                                Gson gson = new Gson();

                                // The same value object fills both the self info and the basic
                                // info.
                                SelfInfo selfInfo = gson.fromJson(String.valueOf(value), SelfInfo.class);
                                UserBasicInfo userBasicinfo = gson.fromJson(String.valueOf(value), UserBasicInfo.class);

                                RealmUtils.copyOrUpdateSelfInfo(selfInfo);
                                RealmUtils.copyOrUpdateUserBasicInfo(userBasicinfo);

                            } else {//同步失败
                                LogUtils.d("Utils", "getUserInfo--success:false");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtils.d("Utils", "getUserInfo--JSONException:" + e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d("Utils", "getUserInfo--error:" + error.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
            }
        });
    }

    /**
     * Null or blank input, or a type other than 0 to 3, returns false.
     */
    public static boolean regexCredential(int type, String credentialNumber) {
        if (credentialNumber == null || credentialNumber.trim().equals("")) {

            return false;
        }
        switch (type) {
            case 0:
                return credentialNumber.matches("(^\\d{15}$)|(^\\d{17}([0-9]|[xX])$)");
            case 3:
                return credentialNumber.matches("^[a-zA-z]\\d{7}$|\\d{8}$");
            case 1:
                return credentialNumber.matches("^([a-zA-z]|[0-9]){9}$");
            case 2:
                return credentialNumber.matches("^[HM]\\d{10}$|^[HM]\\d{8}$");
            default:
                return false;
        }
    }

    /**
     * 判读点击坐标是否在目标View控件以内
     */
    public static boolean isMotionEventInRegion(List<View> views, MotionEvent ev) {
        boolean isInViewRegion = false;
        for (View view : views) {
            int location[] = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0], top = location[1];
            int right = left + view.getWidth();
            int bottom = top + view.getHeight();
            // Bounds are exclusive, so a touch exactly on an edge counts as outside. An empty list
            // returns false.
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                isInViewRegion = true;
            } else {
                isInViewRegion = false;
            }
            if (isInViewRegion) {
                break;
            }
        }
        return isInViewRegion;
    }

    /**
     * A null task or an empty type returns "". A type missing from the map returns null.
     */
    public static String taskToDetails(Task task) {
        Map<String, String> taskDetailsMap = new HashMap<>();
        taskDetailsMap.put("Tempo", "Tempo");
        taskDetailsMap.put("Interval", "Interval");
        taskDetailsMap.put("LSD", "LSD");
        taskDetailsMap.put("Distance", "距离跑");
        taskDetailsMap.put("Time", "时间跑");
        taskDetailsMap.put("Achievement", "成绩跑");
        taskDetailsMap.put("Stride", "步频步幅跑");
        taskDetailsMap.put("Hill", "爬坡跑");
        taskDetailsMap.put("Pickup", "Pickup");
        taskDetailsMap.put("Easy", "Easy");
        taskDetailsMap.put("Rest", "休息");
        taskDetailsMap.put("Custom", "自定义");
        taskDetailsMap.put("Pyramid", "倒金字塔跑");
        taskDetailsMap.put("Yasso", "亚索跑");
        String trainingTask = "";
        String taskType = task != null ? task.getTaskType() : "";
        if (task != null && !taskType.equals("")) {
            if (taskType.contains("Interval") || taskType.contains("Yasso") || taskType.contains("Pyramid") || taskType.contains("Pickup")) {
                int sectionCount = 0;
                double sectionPaceTotal = 0;
                double sectionPaceAverage = 0;
                for (int i = 0; i < task.getSections().size(); i++) {
                    // Only sections fully completed, with a positive target distance and a
                    // positive average pace, count toward the average.
                    if (task.getSections().get(i).getCompletionRate() == 1
                            && task.getSections().get(i).getTarget().getDistance() > 0
                            && task.getSections().get(i).getCompletionValue().getAveragePace() > 0) {
                        sectionPaceTotal += task.getSections().get(i).getCompletionValue().getAveragePace();
                        sectionCount++;
                    } else {
                        continue;
                    }
                }
                // Example: two qualifying sections at paces 240 and 260 average 250, giving e.g.
                // "400米X2, " followed by secondsToPace(250).
                if (sectionCount != 0) {
                    if ("Pyramid".equalsIgnoreCase(taskType)) {
                        sectionPaceAverage = sectionPaceTotal / (double) sectionCount;
                        trainingTask = "倒金字塔" + getKMString((long) task.getDistance()) + "," + task.getRepeats() + "层";
                    } else {
                        sectionPaceAverage = sectionPaceTotal / (double) sectionCount;
                        trainingTask = (int) task.getDistance() + "米X" + sectionCount + ", " + secondsToPace(sectionPaceAverage);
                        // The prefix is added only when the type equals the name, ignoring case. A
                        // type that merely contains it gets no prefix.
                        if ("Yasso".equalsIgnoreCase(taskType)) {
                            trainingTask = "亚索" + trainingTask;
                        } else if ("Pickup".equalsIgnoreCase(taskType)) {
                            trainingTask = "Pickup" + trainingTask;
                        } else if ("Interval".equalsIgnoreCase(taskType)) {
                            trainingTask = "Interval" + trainingTask;
                        }
                    }
                } else {
                    // With no qualifying section, the plain label from the map is used.
                    trainingTask = taskDetailsMap.get(taskType);
                }
            } else {
                trainingTask = taskDetailsMap.get(taskType);
            }
        }
        LogUtils.d("ResultActivity", "taskDetail:" + trainingTask);
        return trainingTask;
    }

    public static double averageCal(double ascent, double dist) {

        // A zero distance or a negative ascent gives 0.
        if (dist > 0) {
            if (ascent < 0) {
                return 0;
            } else {
                return ascent / dist;
            }
        }
        return 0;

    }

    /**
     * Steps per minute, capped at 300. Example: 1800 steps in 600 s gives 180.
     */
    public static double cadenceCal(double step, double time_elapsed) {    //spm(strides per min)
        if (time_elapsed > 0) {
            if (step < 0) {
                return 0;
            }
            double number = step * 60 / time_elapsed;
            if (number > 300) {
                return 300;
            }
            return number;
        }
        return 0;
    }

    /**
     * Descent counts against ascent at a third of its weight. Example: 10000 m at 60 kg on flat
     * ground gives 10000*60*1.036/1000 = 621.6. Results of 1000000 or more return 0.
     */
    public static double calorisCal(double dist, double weight, double ascent, double descent) {
        double calorie = (dist * weight * 1.036 / 1000) + weight * (ascent - descent / 3) * 5 / 428;
        if (calorie < 1000000) {
            return calorie;
        } else {
            return 0;
        }
    }


    /**
     * The 0.1 m tolerance lets 1609.244 m count as one full mile.
     */
    public static int getMiles(double meters) {
        return (int) ((meters + 0.1) / 1609.344);
    }

    /**
     * Remainder in metres after whole miles. The same tolerance can make it slightly negative
     * (1609.3 gives -0.044), so it is clamped to 0.
     */
    public static double getMmeters(double meters) {
        double res = meters - ((int) ((meters + 0.1) / 1609.344)) * 1609.344;
        if (res < 0) {
            return 0.0;
        }
        return res;
    }

    /**
     * The code is truncated to int. Codes not listed, including 9, fall back to the default label.
     */
    public static String getRunTypeString(double race_type) {
        switch ((int) race_type) {
            case 0:
                return "室外跑步";
            case 1:
                return "室内跑步";
            case 2:
                return "室外走路";
            case 3:
                return "室内走路";
            case 4:
                return "骑车运动";
            case 5:
                return "登山运动";
            case 6:
                return "室内游泳";
            case 7:
                return "室外游泳";
            case 8:
                return "坐车运动";
            case 10:
                return "热身";
            case 11:
                return "提速";
            case 12:
                return "匀速跑";
            case 13:
                return "慢跑";
            case 14:
                return "走";
            case 15:
                return "冲刺";
            case 16:
                return "CoolDown";
        }
        return "混合运动";
    }

    /**
     * Beats per minute. Example: 300 beats in 120 s gives 150.
     */
    public static double hrCal(double beat, double time_elapsed) {    //bpm
        if (time_elapsed > 0) {
            if (beat < 0) {
                return 0;
            }
            return 60 * beat / time_elapsed;
        }
        return 0;
    }

    public static int kmmTom(int kilometer, int meters) {
        return kilometer * 1000 + meters;
    }

    /**
     * Seconds per km to seconds per mile. Example: 300 gives about 482.8.
     */
    public static double milePace(double meterPace) {
        return meterPace * 1.609344;
    }

    /**
     * Seconds per km. Example: 3000 m in 900 s gives 300. Zero distance with zero time gives 0.
     * Zero distance with elapsed time, or a pace of 5959 or more, gives the 5999 marker.
     */
    public static double paceCal(double dist, double time_elapsed) {//sec
        if (dist > 0) {
            if ((time_elapsed * 1000 / dist) >= 5959) {
                return 5999;//用不存在的Pace标记
            }
            return time_elapsed * 1000 / dist;
        } else {
            if (time_elapsed == 0) {
                return 0;
            } else {
                return 5999;//用不存在的Pace标记
            }
        }
    }

    public static int paceToSeconds(int min, int sec) {
        return min * 60 + sec;
    }


    /**
     * Takes seconds per km and returns m/s. Example: 300 gives about 3.33. A non-positive pace
     * gives 0.
     */
    public static double paceToSpeed(double pace) {
        if (pace > 0) {
            return 1000 / pace;
        } else {
            return 0.0;
        }
    }

    /**
     * There is no guard here, so a pace of 0 yields Infinity under double division.
     */
    public static double paceToSpeedMPH(double pace) {
        return 3600 / pace * 1000 / 1609.344;

    }

    /**
     * Example: 1000 m in 300 s gives 12 km/h. Under one second gives 0, and results are capped at
     * 1000.
     */
    public static double speedCal(double dist, double time_elapsed) {    //km/h
        if (time_elapsed >= 1) {
            double sp = dist * 3.6 / time_elapsed;
            if (sp > 1000) {
                return 1000.0;
            } else {
                return sp;
            }
        } else {
            return 0;
        }
    }

    /**
     * Centimetres per step. Values above 300 snap to 300, 750 or 1000 depending on which threshold
     * they pass. Zero steps with a nonzero distance gives 1000.
     */
    public static double strideCal(double distance, double step) {//cm
        if (step > 0) {
            double number = distance * 100 / (step);
            if (number > 1000) {
                return 1000.0;
            }
            if (number > 750) {
                return 750.0;
            }
            if (number > 300) {
                return 300.0;
            }
            return number;
        } else {
            if (distance == 0) {
                return 0;
            }
            return 1000.0;
        }
    }

    public static int timeToSeconds(int hour, int min, int sec) {
        return hour * 3600 + min * 60 + sec;
    }

    public static double swimPace(double pace) {
        return pace / 10;
    }
}
