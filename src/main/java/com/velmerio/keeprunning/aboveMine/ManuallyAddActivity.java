/*
 * Lets the user either build a manual activity record and upload it, or view a record already on
 * the server. Which one depends on whether an ID extra was passed in. In compose mode, four
 * pickers each write into one shared Run and into the distance and time fields, and pace is
 * recomputed whenever both are non-zero. Upload hands the Run to Utils.uploadRunResultToService. A
 * local broadcast reporting success for the same start time then closes the screen with RESULT_OK.
 * In view mode, getRunInfo fetches the record, parses it into a Run and fills the fields, and
 * finishes the screen on any failure.
 */
package com.velmerio.keeprunning.aboveMine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.runModel.Run;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ManuallyAddActivity extends BaseTitleActivity {
    private final String TAG = this.getClass().getSimpleName();
    private final Context mContext = this;

    private Realm mRealm;
    private TimePickerView runStartTimePickerView;
    private TextView mStartDate,mSportType,mSportDistance,mSportTime,mSportPace,mSportImage;
    private Button btn_manually_add_upload;
    /**
     * Set only by the broadcast receiver once the matching upload succeeds; onBack reads it to
     * decide whether to return RESULT_OK.
     */
    private boolean uploadSuccess = false;

    private List<String> runTypeItems = new ArrayList<>();
    private OptionsPickerView<String> runTypePickerView;
    /**
     * Index into runTypeItems, which is also stored directly as the Run's type code.
     */
    private int runTypeSelectOptions = 0;

    private OptionsPickerView<String> runDistancePickerView;
    /**
     * Default distance is 3 km plus 0 × 10 m, i.e. 3000 m, so a fresh record already has a
     * non-zero distance.
     */
    private int kmSelectOptions = 3;
    private int mSelectOptions = 0;

    private OptionsPickerView<String> runTimeOptions;
    /**
     * Default duration is 0 h 18 min 0 s = 1080 s; with the 3000 m default this gives a starting
     * pace of 1080 / 3000 × 1000 = 360 s per km.
     */
    private int runTimeHourSelectOptions = 0;
    private int runTimeMinuteSelectOptions = 18;
    private int runTimeSecondSelectOptions = 0;

    /**
     * Null or empty means compose mode; any other value is the server record ID to display.
     */
    private String id;

    /**
     * Zero means no distance or time has been chosen, and the upload button refuses to proceed
     * while either is zero.
     */
    private double distance = 0;//米
    private double time = 0;//秒

    /**
     * The record being edited or shown; picker callbacks, the image result and the broadcast
     * receiver all read or write this same instance.
     */
    private Run run;


    @Override
    protected View setContView() {
        return View.inflate(this, R.layout.activity_manually_add, null);
    }

    @Override
    protected void initView() {
        super.initView();
        isShowBack(true);
        // Opened here and closed in onBack or, failing that, in onDestroy.
        mRealm = Realm.getDefaultInstance();

        id = getIntent().getStringExtra(AppConfig.ID_KEY);

        mStartDate = (TextView) findView(R.id.tv_upload_history_start_date);
        mSportType = (TextView) findView(R.id.tv_upload_history_sport_type);
        mSportDistance = (TextView) findView(R.id.tv_upload_history_sport_distance);
        mSportTime = (TextView) findView(R.id.tv_upload_history_sport_time);
        mSportPace = (TextView) findView(R.id.tv_upload_history_sport_pace);
        mSportImage = (TextView) findView(R.id.tv_upload_history_sport_image);

        btn_manually_add_upload = (Button) findView(R.id.btn_manually_add_upload);
    }

    @Override
    protected void initListener() {
        // Relies on initView having already read id; in view mode the fields stay inert so the
        // fetched record cannot be edited.
        if (id == null || "".equals(id)) {
            setOnClick(mStartDate);
            setOnClick(mSportType);
            setOnClick(mSportDistance);
            setOnClick(mSportTime);

            setNoDoubleClick(btn_manually_add_upload);
        }

        // The image field stays clickable in both modes because processClick picks selecting or
        // viewing from its hint text.
        setOnClick(mSportImage);

        //成功上传广播接收器
        IntentFilter intentFilter = new IntentFilter("com.velmerio.uploadRunRecord.success");
        // Unregistered in onBack and onDestroy; the receiver is what ends the upload flow.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void initData() {
        // Position i in this list becomes Run type i, the same codes decoded by the switch in
        // getRunInfo.
        runTypeItems.add("室外跑");
        runTypeItems.add("室内跑");
        runTypeItems.add("室外走");
        runTypeItems.add("室内走");
        runTypeItems.add("自行车");
        runTypeItems.add("登山");

        if (id != null && !"".equals(id)) {
            setTitle("记录详情");
            btn_manually_add_upload.setVisibility(View.GONE);
            mSportImage.setHint("点击查看");
            getRunInfo();
        } else {
            setTitle("上传记录");
            // The Run must exist before the init calls below, because each one writes its default
            // value into it.
            run = new Run();

            btn_manually_add_upload.setVisibility(View.VISIBLE);
            mSportImage.setHint("点击选择");

            run.setSource("SelfEditing");
            run.setUserId(AppConfig.USER_ID);

            // Distance is initialised before time, so the distance step sees time == 0 and leaves
            // pace blank; the time step then has both values and fills pace in.
            initRunStartTimeOptions();
            initRunTypeOptions();
            initRunDistanceOptions();
            initRunTimeOptions();
        }
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.tv_upload_history_start_date:
                runStartTimePickerView.show();
                break;
            case R.id.tv_upload_history_sport_type:
                runTypePickerView.show();
                break;
            case R.id.tv_upload_history_sport_distance:
                runDistancePickerView.show();
                break;
            case R.id.tv_upload_history_sport_image:
                Intent intent;
                // The hint is the mode switch: "点击选择" opens the album for picking and "点击查看" opens
                // it for viewing; the "没有图片" hint set in getRunInfo matches neither, so the tap
                // does nothing.
                String hit = mSportImage.getHint().toString();
                intent = new Intent(this, AlbumActivity.class);
                if ("点击选择".equals(hit)) {
                    intent.putExtra("from", 230);
                    intent.putExtra("maxNum", 9);
                    intent.putExtra("isUpload", true);
                    // The activity is started only when the intent resolves; request code 100 is
                    // the one onActivityResult checks.
                    if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        startActivityForResult(intent, 100);
                    }
                } else if ("点击查看".equals(hit)) {
                    intent.putExtra("from", 230);
                    intent.putExtra("maxNum", 9);
                    intent.putExtra("isUpload", false);
                    // Passes the record's stored image paths so the album shows the existing
                    // images instead of offering a picker.
                    intent.putExtra("imageSmall",run.getPortraitSmall());
                    intent.putExtra("imageBig",run.getPortrait());
                    if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        startActivityForResult(intent, 100);
                    }
                }
                break;
            case R.id.tv_upload_history_sport_time:
                runTimeOptions.show();
                break;
            case R.id.btn_manually_add_upload:
                // Checks run in order: distance, then time, then at least one of the two image
                // fields. With the defaults, distance and time are already non-zero, so normally
                // only the image check can block.
                if (distance == 0){
                    Utils.toastMessage(this,"请选择运动距离");
                }else if(time == 0){
                    Utils.toastMessage(this,"请选择运动时间");
                }else if((run.getPortrait() == null || run.getPortrait().equals("")) && (run.getPortraitSmall() == null || run.getPortraitSmall().equals(""))){
                    Utils.toastMessage(this,"请选择跑步图片");
                }else {
                    // The dialog stays up until the broadcast receiver closes it on a success or
                    // failure broadcast.
                    LoadingDialogUtils.showLoadingDialog(mContext);
                    Utils.uploadRunResultToService(this, run, true, false, true);
                }
                break;
        }
    }

    @Override
    protected void onBack() {
        LogUtils.d(TAG,"onBack--uploadSuccess:"+uploadSuccess);
        // RESULT_OK is set only after a confirmed upload, so the caller can tell a real upload
        // from backing out.
        if (uploadSuccess) {
            setResult(RESULT_OK);
        }
        mRealm.close();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(broadcastReceiver);
        super.onBack();
    }

    @Override
    protected void onDestroy() {
        // Covers paths that finish the activity without going through onBack.
        if (mRealm != null && !mRealm.isClosed()) {
            mRealm.close();
        }
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful pick the hint switches to viewing mode, so the next tap shows the
        // chosen images rather than picking again.
        if (requestCode == 100 && resultCode == RESULT_OK) {

            mSportImage.setHint("点击查看");

            String imageSmall = data.getStringExtra("imageSmall");
            String imageBig = data.getStringExtra("imageBig");
            LogUtils.i(TAG,"onActivityResult--imageSmall:"+imageSmall+"--imageBig:"+imageBig);

            run.setPortraitSmall(imageSmall);
            run.setPortrait(imageBig);
        }
    }

    /**
     * Builds the date-time picker and stores its initial value (the current moment) into the Run.
     * The start time is kept in seconds (milliseconds / 1000), and the range runs from 1 January
     * 2010 to the moment the picker was built.
     */
    private void initRunStartTimeOptions() {
        Calendar selectCalendar = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        startDate.set(2010, 0, 1);

        // Captured once at build time, so a time chosen later than this instant is rejected in the
        // callback even if it is before the real current time.
        final Calendar endDate = Calendar.getInstance();

        runStartTimePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                long selectTime = date.getTime();
                // Rejected selections leave the Run's start time and the label unchanged.
                if (selectTime > endDate.getTimeInMillis()) {
                    Utils.toastMessageLong(mContext, "请选择当前时间之前的时间");
                } else {
                    run.setStartTime(selectTime / 1000);
                    mStartDate.setText(Utils.setDateFormat(selectTime, "yyyy-MM-dd HH:mm"));
                    // Keeps the last accepted selection in selectCalendar.
                    selectCalendar.setTime(date);
                }
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确认")//确认按钮文字
                .setContentTextSize(18)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                .setCancelColor(Color.BLUE)//取消按钮文字颜色
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setDate(selectCalendar)//开始默认时间设定
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setContentTextSize(18)
                .build();

        // Without this initial write the Run would have no start time until the user opened the
        // picker.
        long selectTime = selectCalendar.getTimeInMillis();
        run.setStartTime(selectTime / 1000);
        mStartDate.setText(Utils.setDateFormat(selectTime, "yyyy-MM-dd HH:mm"));
    }

    /**
     * The first item (index 0) is preselected and written to the Run immediately, so a type is set
     * even if the user never opens this picker.
     */
    private void initRunTypeOptions(){
        runTypePickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                runTypeSelectOptions = options1;
                mSportType.setText(runTypeItems.get(runTypeSelectOptions));

                run.setType(options1);
            }
        }).setSelectOptions(runTypeSelectOptions).build();

        runTypePickerView.setPicker(runTypeItems);

        mSportType.setText(runTypeItems.get(runTypeSelectOptions));

        run.setType(runTypeSelectOptions);
    }

    /**
     * Two independent wheels: kilometres 0–100 (101 items) and tens of metres 0–990 (100 items).
     */
    private void initRunDistanceOptions(){
        List<String> kmItems = new ArrayList<>();
        List<String> mItems = new ArrayList<>();
        for (int i = 0; i <= 100; i++) {
            kmItems.add(i + "公里");
            if (i != 100) {
                mItems.add(i * 10 + "米");
            }
        }

        runDistancePickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                kmSelectOptions = options1;
                mSelectOptions = options2;

                // Example: wheels at 5 and 23 give 5 × 1000 + 23 × 10 = 5230 m, shown as "5.23公里".
                distance = (kmSelectOptions * 1000) + (mSelectOptions * 10);//米
                LogUtils.d(TAG, "distance:" + distance + "--options1:" + options1 + "--options2:" + options2);


                run.getStatistics().setDistance(distance);

                // Choosing 0 km and 0 m blanks the label and makes distance zero, which the upload
                // check then rejects.
                if (distance == 0) {
                    mSportDistance.setText("");
                } else {
                    mSportDistance.setText(distance / 1000 + "公里");
                }

                // Pace is seconds per kilometre, time / distance × 1000; for 1500 s over 5230 m
                // that is about 286.8 s.
                if (time != 0 && distance != 0) {
                    mSportPace.setText(Utils.secondsToPace(time / distance * 1000));
                    run.getStatistics().setAveragePace(time / distance * 1000);
                }
            }
        }).setSelectOptions(kmSelectOptions, mSelectOptions)
                .setSubmitText("确定")
                .setCancelText("取消")
                .setSubCalSize(18)
                .setTitleSize(20)
                .build();

        // setNPicker supplies the lists without linking them, so the metre wheel is the same for
        // every kilometre value.
        runDistancePickerView.setNPicker(kmItems, mItems, null);

        // Repeats the callback's calculation for the defaults, giving 3000 m, shown as "3.0公里"
        // because the double is divided by 1000.
        distance = (kmSelectOptions * 1000) + (mSelectOptions * 10);//米
        run.getStatistics().setDistance(distance);
        mSportDistance.setText(distance / 1000 + "公里");

        if (time != 0 && distance != 0) {
            mSportPace.setText(Utils.secondsToPace(time / distance * 1000));
            run.getStatistics().setAveragePace(time / distance * 1000);
        } else {
            mSportPace.setText("");
        }
    }

    /**
     * Three independent 0–59 wheels for hours, minutes and seconds; defaults are written into the
     * Run and the label, and pace is recalculated.
     */
    private void initRunTimeOptions(){
        final List<String> hoursItem = new ArrayList<>();
        final List<String> minutesItem = new ArrayList<>();
        final List<String> secondsItem = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            hoursItem.add(i + "小时");
            minutesItem.add(i + "分");
            secondsItem.add(i + "秒");
        }

        runTimeOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                runTimeHourSelectOptions = options1;
                runTimeMinuteSelectOptions = options2;
                runTimeSecondSelectOptions = options3;

                // Example: 1 h 2 min 5 s gives 3600 + 120 + 5 = 3725 s.
                time = runTimeHourSelectOptions * 3600 + runTimeMinuteSelectOptions * 60 + runTimeSecondSelectOptions;//秒
                run.getStatistics().setTime(time);

                String tx;
                // Leading zero units are dropped. 0 h 18 min 0 s shows "18分0秒", 1 h 0 min 5 s
                // shows "1小时0分5秒", and all zeros shows an empty label.
                if (runTimeHourSelectOptions == 0){
                    if (runTimeMinuteSelectOptions == 0){
                        if (runTimeSecondSelectOptions == 0){
                            tx = "";
                        }else {
                            tx = secondsItem.get(runTimeSecondSelectOptions);
                        }
                    }else {
                        tx = minutesItem.get(runTimeMinuteSelectOptions)+secondsItem.get(runTimeSecondSelectOptions);
                    }
                }else {
                    tx = hoursItem.get(runTimeHourSelectOptions)+minutesItem.get(runTimeMinuteSelectOptions)+secondsItem.get(runTimeSecondSelectOptions);
                }
                mSportTime.setText(tx);

                if (time != 0 && distance != 0) {
                    mSportPace.setText(Utils.secondsToPace(time / distance * 1000));
                    run.getStatistics().setAveragePace(time / distance * 1000);
                }
            }
        })
                .setSelectOptions(runTimeHourSelectOptions, runTimeMinuteSelectOptions, runTimeSecondSelectOptions)
                .setSubmitText("确定")
                .setCancelText("取消")
                .setSubCalSize(18)
                .setTitleSize(20)
                .setCyclic(false, false, false)
                .isCenterLabel(false)
                .build();

        /*所有item项的List 集合*/
        runTimeOptions.setNPicker(hoursItem, minutesItem, secondsItem);

        // At this point distance already holds the 3000 m default, so the block below fills in the
        // 360 s per km pace.
        time = runTimeHourSelectOptions * 3600 + runTimeMinuteSelectOptions * 60 + runTimeSecondSelectOptions;//秒
        run.getStatistics().setTime(time);

        String timeTx;
        if (runTimeHourSelectOptions == 0){
            if (runTimeMinuteSelectOptions == 0){
                if (runTimeSecondSelectOptions == 0){
                    timeTx = "";
                }else {
                    timeTx = secondsItem.get(runTimeSecondSelectOptions);
                }
            }else {
                timeTx = minutesItem.get(runTimeMinuteSelectOptions)+secondsItem.get(runTimeSecondSelectOptions);
            }
        }else {
            timeTx = hoursItem.get(runTimeHourSelectOptions)+minutesItem.get(runTimeMinuteSelectOptions)+secondsItem.get(runTimeSecondSelectOptions);
        }
        mSportTime.setText(timeTx);

        if (time != 0 && distance != 0) {
            mSportPace.setText(Utils.secondsToPace(time / distance * 1000));
            run.getStatistics().setAveragePace(time / distance * 1000);
        } else {
            mSportPace.setText("");
        }
    }

    /**
     * 从服务器获取跑步记录的数据
     */
    private void getRunInfo() {
        // Posts the base parameters plus the record ID. The response body must have success true,
        // a "value" object and a "rawData" object inside it. Any failure closes the dialog, shows
        // a toast and finishes the activity.
        LoadingDialogUtils.showLoadingDialog(mContext);

        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("id", id);

        LogUtils.d(TAG, "getRunInfo--requestParams:" + requestParams);
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/stepCalculation/queryDetailRunningData", requestParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "getRunInfo--response:" + response.toString());
                // A transport-level failure is handled the same way as onErrorResponse.
                if (!response.isSuccessful()) {
                    //请求失败
                    LoadingDialogUtils.closeLoadingDialog();
                    Utils.toastMessage(ManuallyAddActivity.this, "网络异常，请稍后再试");
                    finish();
                    return;
                }

                JSONObject jsonObject;
                try {
                    //请求成功，解析服务器返回的数据
                    jsonObject = new JSONObject(response.getResponseBody());
                    boolean success = jsonObject.optBoolean("success");
                    if (!success){
                        Utils.toastMessageLong(mContext,"数据获取失败");
                        LoadingDialogUtils.closeLoadingDialog();
                        finish();
                        return;
                    }
                    JSONObject valueObject = jsonObject.optJSONObject("value");
                    if (valueObject == null){
                        Utils.toastMessageLong(mContext,"数据获取失败");
                        LoadingDialogUtils.closeLoadingDialog();
                        finish();
                        return;
                    }
                    JSONObject rawDataObject = valueObject.optJSONObject("rawData");
                    if (rawDataObject == null){
                        Utils.toastMessageLong(mContext,"数据获取失败");
                        LoadingDialogUtils.closeLoadingDialog();
                        finish();
                        return;
                    }
                    // The dialog is closed before parsing, so the JSONException path below closes
                    // it a second time only if parsing throws before this point.
                    LoadingDialogUtils.closeLoadingDialog();
                    String runResultJson = rawDataObject.toString();

                    // Replaces the Run; in view mode this is the only place run is assigned, so
                    // the image viewer and the broadcast receiver depend on it.
                    run = parseJsonToData(runResultJson);
                    LogUtils.i(TAG, "run:" + run.toString());

                    mStartDate.setText(Utils.setTimeFormat(run.getStartTime(), "yyyy-MM-dd HH:mm"));

                    // Displayed codes go beyond the six types offered in compose mode; any code
                    // not listed here, including 9–16, shows the generic label.
                    int runResultType = (int) run.getType();
                    switch (runResultType) {
                        case 0:
                            mSportType.setText("室外跑步");
                            break;
                        case 1:
                            mSportType.setText("室内跑步");
                            break;
                        case 2:
                            mSportType.setText("室外走路");
                            break;
                        case 3:
                            mSportType.setText("室内走路");
                            break;
                        case 4:
                            mSportType.setText("骑行");
                            break;
                        case 5:
                            mSportType.setText("爬山/越野");
                            break;
                        case 6:
                            mSportType.setText("室外游泳");
                            break;
                        case 7:
                            mSportType.setText("室内游泳");
                            break;
                        case 8:
                            mSportType.setText("高速交通工具");
                            break;
                        case 17:
                            mSportType.setText("跳绳");
                            break;
                        default:
                            mSportType.setText("混合类型/其它");
                            break;
                    }
                    mSportDistance.setText(Utils.getHistoryLength(run.getStatistics().getDistance()) + "公里");
                    mSportTime.setText(Utils.secondsToString(run.getStatistics().getTime()));
                    mSportPace.setText(Utils.secondsToPace(run.getStatistics().getAveragePace()));

                    // Only an exact empty string marks the record as having no image; a null value
                    // keeps the "点击查看" hint.
                    if ("".equals(run.getPortraitSmall())){
                        mSportImage.setHint("没有图片");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.toastMessageLong(mContext,"数据获取失败");
                    LoadingDialogUtils.closeLoadingDialog();
                    finish();
                    return;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "getRunInfo--error:" + error.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
                Utils.toastMessage(ManuallyAddActivity.this, "网络异常，请稍后再试");
                finish();
            }
        });
    }

    /**
     * 把request请求回来的RunResult数据json格式解析成Run对象
     * @param runResultJson RunResultData数据
     * @return Run对象
     */
    private Run parseJsonToData(String runResultJson){
        Map<String, Object> runResultMap = new Gson().fromJson(runResultJson, new TypeToken<HashMap<String, Object>>() {}.getType());
        run = Run.fromDict(runResultMap);
        return run;
    }

    /**
     * 广播接收器---接收各界面发过来的广播
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isSuccess = intent.getBooleanExtra("upload", false);
            if (isSuccess) {
                double startTime = intent.getDoubleExtra("startTime", 0);
                // Upload results for other records are ignored, which leaves this screen's loading
                // dialog open.
                if (run == null || startTime != run.getStartTime()) {
                    LogUtils.d(TAG, "与广播中上传成功的Run不是同一条数据--广播中上传成功的startTime:" + startTime + "--ResultActivity的startTime:" + (run == null ? null : run.getStartTime()));
                    return;
                }

                LoadingDialogUtils.closeLoadingDialog();
                uploadSuccess = true;
                // Goes through onBack so the result is set, the Realm is closed and the receiver
                // is unregistered before the screen exits.
                onBack();
            } else {
                // A failure broadcast closes the dialog without checking which record it refers
                // to, and the screen stays open for another attempt.
                LoadingDialogUtils.closeLoadingDialog();
            }
        }
    };
}
