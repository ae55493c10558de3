package com.velmerio.keeprunning.aboveRun;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.app.application.VelmerioApplication;
import com.velmerio.keeprunning.framework.BasePermissionActivity;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.runModel.Fragment;
import com.velmerio.keeprunning.runModel.PaceModel;
import com.velmerio.keeprunning.runModel.Position;
import com.velmerio.keeprunning.runModel.Run;
import com.velmerio.keeprunning.utils.BitmapUtils;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.ShareSDKUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.TextureMapView;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import io.realm.Realm;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ResultActivity extends BasePermissionActivity implements
        View.OnClickListener,
        CompoundButton.OnCheckedChangeListener,
        TencentMap.OnMapClickListener,
        OnMapReadyCallback {

    private String TAG = getClass().getSimpleName();
    private Context mContext = ResultActivity.this;

    private ProgressDialog dialog;
    private MapView gmv_result_map;
    private TextureMapView tencent_tmv_result;
    private Run run;
    private Realm mRealm;
    private RelativeLayout rl_more_choose_btn;
    private PopupWindow popupWindow;

    private String runId;
    private boolean isInAbroad;
    private List<List<LatLng>> pointList;
    private List<Position> allGPSGoodPositions;
    private String runMode;

    // 是否注册了局部广播标志位
    private boolean broadcastReceiverTag;
    private BroadcastReceiver broadcastReceiver;
    // 背景图加载完成的标志
    private boolean bgReady;
    // 主人头像加载完成的标志
    private boolean headReady;
    // 二维码图片加载完成的标志
    private boolean qrCodeReady;

    private View.OnClickListener popupClickListener;

    private void showMoreFunctionPopup() {
        View contentView = View.inflate(this, R.layout.popup_activity_result_more_function, null);
        // The PopupWindow is built only on the first call and reused after that.
        if (popupWindow == null) {
            // 创建一个PopuWidow对象
            popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        }
        //使其聚集
        popupWindow.setFocusable(true);
        //弹出时调暗背景
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // This dims the activity window while the popup is up; the dismiss listener restores full
        // opacity.
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;//0.0-1.0
                getWindow().setAttributes(lp);
            }
        });
        //显示在更多按钮下方
        popupWindow.showAsDropDown(rl_more_choose_btn);

        TextView tv_route_edit = (TextView) contentView.findViewById(R.id.tv_route_edit);
        TextView tv_share = (TextView) contentView.findViewById(R.id.tv_share);
        TextView tv_run_routeType = (TextView) contentView.findViewById(R.id.tv_run_routeType);
        TextView tv_route_anim = (TextView) contentView.findViewById(R.id.tv_route_anim);
        TextView tv_route_set_secret = (TextView) contentView.findViewById(R.id.tv_route_set_secret);
        TextView tv_route_setname = (TextView) contentView.findViewById(R.id.tv_route_setname);
        TextView tv_route_set_run_value = (TextView) contentView.findViewById(R.id.tv_route_set_run_value);
        TextView tv_route_share_bitmap = (TextView) contentView.findViewById(R.id.tv_route_share_bitmap);
        // 根据是室内室外来显示编辑功能
        if (
                runMode.equals("Outdoor") &&
                        pointList.size() > 0 &&
                        allGPSGoodPositions.size() > 1
                ) {
            tv_route_edit.setVisibility(View.VISIBLE);
        } else {
            tv_route_edit.setVisibility(View.GONE);
        }
        // 海外暂不提供轨迹编辑和回放功能
        if (isInAbroad) {
            tv_route_edit.setVisibility(View.GONE);
            tv_route_anim.setVisibility(View.GONE);
        }
        // 跳绳模式不提供分享图、轨迹编辑功能、不显示回放
        if (runMode.equals("RopeSkipping")) {
            tv_route_share_bitmap.setVisibility(View.GONE);
            tv_route_edit.setVisibility(View.GONE);
            tv_route_anim.setVisibility(View.GONE);
        }

        tv_route_edit.setOnClickListener(popupClickListener);
        tv_share.setOnClickListener(popupClickListener);
        tv_run_routeType.setOnClickListener(popupClickListener);
        tv_route_anim.setOnClickListener(popupClickListener);
        tv_route_set_secret.setOnClickListener(popupClickListener);
        tv_route_setname.setOnClickListener(popupClickListener);
        // 电量计算设置
        tv_route_set_run_value.setOnClickListener(popupClickListener);
        tv_route_share_bitmap.setOnClickListener(popupClickListener);
    }

    private void buildShareImg(final View shareWXMiNiView, final String shareTitle, final String shareDetail) {
        //这个地方必须还要判断 图片是否下载完成 下载完成之后再截屏
        if (bgReady && headReady && qrCodeReady) {
            // The view is captured one second later, on this thread's looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoadingDialogUtils.closeLoadingDialog();
                    // The timestamp in the file name gives each share its own file instead of
                    // overwriting the last one.
                    String imgPath = VelmerioApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() +
                            "/share" + System.currentTimeMillis() + ".jpg";
                    // 将分享视图转为图片
                    Bitmap bitmap = BitmapUtils.viewInvisibleToBitmap(shareWXMiNiView);
                    // The loading dialog is already closed by now, so a null bitmap ends the share
                    // with only a log line.
                    if (bitmap == null) {
                        LogUtils.d(TAG, "bitmap is null");
                        return;
                    }
                    BitmapUtils.saveBitmapFile(bitmap, imgPath);
                    ShareSDKUtils.share(mContext, "SharedRunDetail", runId, shareTitle, shareDetail, imgPath, 111);
                }
            }, 1000);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key, not just back, finishes the activity and is reported as handled.
        finish();
        return true;
    }

    /**
     * 更新运行的“隐私”设置
     *
     * @param openLevel 开放级别
     */
    public void queryRunOpenLevel(final int openLevel) {
        Map<String, String> params = Utils.getBaseParams();
        params.put("runId", runId);
        params.put("openLevel", String.valueOf(openLevel));

        // Unlike setRunValue, no loading dialog is shown here; the result is reported only by
        // toast.
        new FormRequest(
                1,
                ServerUrl.BASE_URL + "/stepCalculation/updateRunOpenLevel",
                params,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "queryRunOpenLevel--response:" + response.toString());
                        Utils.toastMessage(mContext, "隐私设置成功！");
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(IOException error) {
                        LogUtils.d(TAG, "queryRunOpenLevel--error:" + error.getMessage());
                        Utils.toastMessage(mContext, "隐私设置失败！");
                    }
                }
        );
    }

    /**
     * 更新运行的计算设置
     *
     * @param isNormal 为true时inModel传0，否则传10
     */
    public void setRunValue(final boolean isNormal) {
        // The dialog opened here is closed in both the success and the error callback. Any new
        // outcome path must close it too.
        LoadingDialogUtils.showLoadingDialog(mContext);
        Map<String, String> params = Utils.getBaseParams();
        params.put("runId", runId);
        params.put("inModel", String.valueOf(isNormal ? 0 : 10));

        new FormRequest(
                1,
                ServerUrl.BASE_URL + "/stepCalculation/makeRunInModel",
                params,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "setRunValue--response:" + response.toString());
                        LoadingDialogUtils.closeLoadingDialog();
                        Utils.toastMessage(mContext, getResources().getString(R.string.run_power_name) + "计算设置成功！");
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(IOException error) {
                        LogUtils.d(TAG, "setRunValue--error:" + error.getMessage());
                        LoadingDialogUtils.closeLoadingDialog();
                        Utils.toastMessage(mContext, getResources().getString(R.string.run_power_name) + "计算设置失败！");
                    }
                }
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (tencent_tmv_result != null) {
            tencent_tmv_result.onResume();
        }
        if (gmv_result_map != null) {
            gmv_result_map.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (tencent_tmv_result != null) {
            tencent_tmv_result.onPause();
        }
        if (gmv_result_map != null) {
            gmv_result_map.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the Google map view saves instance state, and only the Tencent view receives
        // onStart.
        if (gmv_result_map != null) {
            gmv_result_map.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (tencent_tmv_result != null) {
            tencent_tmv_result.onStart();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (gmv_result_map != null) {
            gmv_result_map.onDestroy();
        }
        if (tencent_tmv_result != null) {
            tencent_tmv_result.onDestroy();
        }
        // Dismissing here keeps the dialog from outliving the activity window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The receiver is unregistered only when the flag says it was registered, which keeps the
        // two calls paired.
        if (broadcastReceiverTag) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(broadcastReceiver);
        }
        // This closes the Realm instance held by this activity; it must not be used after this
        // point.
        if (mRealm != null) {
            mRealm.close();
        }
    }

    /**
     * 把字符串放入公里标记View中，并将该View转为Bitmap对象
     *
     * @param text 需要传入的内容
     */
    public Bitmap getStringBitmap(String text) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.layout_marker_km, null);

        // 文字内容
        TextView tv_kilometre_position = (TextView) view.findViewById(R.id.tv_kilometre_position);
        tv_kilometre_position.setText(text);

        // 动态设置TextView大小
        float len = tv_kilometre_position.getPaint().measureText(tv_kilometre_position.getText().toString().trim());
        int textDesWidth = (int) Utils.dp2px(mContext, 18);
        float ts = tv_kilometre_position.getTextSize();
        // The font shrinks in proportion when the trimmed text is wider than 18 dp, but never
        // below 5 px. At 30 px, text measuring 90 px against a 45 px target becomes 30 / (90 / 45)
        // = 15 px.
        if (len > textDesWidth) {
            ts /= len / textDesWidth;
            ts = ts < 5 ? 5 : ts;
            tv_kilometre_position.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts);
        }

        view.setDrawingCacheEnabled(true);
        // UNSPECIFIED lets the view take its natural size. Measure and layout must run before the
        // drawing cache holds anything to copy.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        // The cache is copied before destroyDrawingCache releases it.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.destroyDrawingCache();
        return bitmap;
    }

    /**
     * 组建每次跑步的配速结果
     *
     * @return data 配速结果集合
     */
    public ArrayList<PaceModel> getZoomOutData(Run run) {
        List<Fragment> kilometerSegments = run.getKilometerSegments();
        List<Fragment> marathonSegments = run.getMarathonSegments();
        // 总共的
        double totalDistance = run.getStatistics().getDistance();
        double totalTime = run.getStatistics().getTime();
        ArrayList<PaceModel> data = new ArrayList<>();
        // 任务
        List<?> taskSegments = run.getTaskSegments();
        // run.getRunTask() must be non-null here; taskSegments and taskType are only logged.
        String taskType = run.getRunTask().getTaskType();
        LogUtils.d(TAG, "getZoomOutData--taskSegments.size()：" + taskSegments.size() + "--taskType:" + taskType);

        // Rope skipping takes jump counts from the step values of each segment's start and stop
        // positions, so distance holds a count, not metres.
        if (run.getRunMode().equals("RopeSkipping")) {
            Position starPosition;
            Position stopPosition;
            for (int i = 0; i < kilometerSegments.size(); i++) {
                starPosition = kilometerSegments.get(i).getStartPosition();
                stopPosition = kilometerSegments.get(i).getStopPosition();
                int jumpSteps = (int) (stopPosition.getSteps() - starPosition.getSteps());
                PaceModel paceModel = new PaceModel();
                paceModel.setDistance(jumpSteps);
                paceModel.setDistanceString(jumpSteps + "个");
                paceModel.setTime(stopPosition.getTime());
                // Jumps per minute: the jump difference divided by elapsed seconds over 60. 120
                // jumps in 90 s gives 80. If both positions carry the same time, a non-zero count
                // gives Infinity and the int cast yields Integer.MAX_VALUE. Zero jumps over zero
                // seconds gives NaN, which casts to 0.
                paceModel.setAveragePace((int) ((stopPosition.getSteps() - starPosition.getSteps()) /
                        ((stopPosition.getTime() - starPosition.getTime()) / 60.0)));
                String detailStr = "第" + (i + 1) + "组";
                // Heart rate is appended only when it is positive.
                if (kilometerSegments.get(i).getStatistics().getAverageHeartRate() > 0) {
                    detailStr += "，平均心率" + Utils.keepZero(kilometerSegments.get(i).getStatistics().getAverageHeartRate());
                }
                paceModel.setDetailStr(detailStr);
                LogUtils.d(TAG, "平均心率测试打印:" + kilometerSegments.get(i).getStatistics().getAverageHeartRate());
                data.add(paceModel);
            }
        } else if (run.getDistanceStyle().equalsIgnoreCase(AppConfig.STYLE_MILE)) {
            double lastTime = 0;
            for (int i = 0; i < kilometerSegments.size(); i++) {
                PaceModel paceModel = new PaceModel();
                paceModel.setDistance(kilometerSegments.get(i).getStatistics().getDistance());
                paceModel.setDistanceString("");
                // This is an exact double comparison. Every segment whose pace equals the run's
                // minimum is tagged Best, so tied segments all get the tag.
                if (kilometerSegments.get(i).getStatistics().getAveragePace() == run.getPaceAnalysis().getPaceMin()) {
                    paceModel.setDistanceString("Best");
                }
                paceModel.setTime(kilometerSegments.get(i).getStatistics().getTime());
                paceModel.setAveragePace(kilometerSegments.get(i).getStatistics().getAveragePace());
                String detailStr = "第" + (i + 1) + "英里";
                // Cadence and stride are shown only when stride is under 250 and cadence is above
                // 50. Otherwise the detail keeps just the ordinal and any heart rate.
                if ((kilometerSegments.get(i).getStatistics().getAverageStride() < 250) && kilometerSegments.get(i).getStatistics().getAverageCadence() > 50) {
                    detailStr += "，平均步频/步幅" + Utils.keepZero(kilometerSegments.get(i).getStatistics().getAverageCadence()) + "/" + Utils.keepZero(kilometerSegments.get(i).getStatistics().getAverageStride());
                }
                if (kilometerSegments.get(i).getStatistics().getAverageHeartRate() > 0) {
                    detailStr += "，平均心率" + Utils.keepZero(kilometerSegments.get(i).getStatistics().getAverageHeartRate());
                }
                paceModel.setDetailStr(detailStr);
                data.add(paceModel);

                // 每5英里插入一条汇总
                if ((i + 1) % 5 == 0) {
                    double curTime = kilometerSegments.get(i).getStatistics().getTime();
                    PaceModel vPaceModel = new PaceModel();
                    vPaceModel.setTime(curTime);
                    // Summary distance in metres: (i + 1) miles of 1609.344 m each.
                    vPaceModel.setDistance((i + 1) * 1609.344);
                    // Average over the last five rows: this row's time minus the time stored at
                    // the previous summary, divided by five. If row 5 reports 2500 and row 10
                    // reports 5000, the summary after row 10 gets 500.
                    double aveSpeed = ((curTime - lastTime) / 5);
                    vPaceModel.setAveragePace(aveSpeed);
                    vPaceModel.setDistanceString((i + 1) + "");
                    data.add(vPaceModel);
                    lastTime = curTime;
                }
            }
            // 全马配速
            if (marathonSegments.size() >= 2) {
                PaceModel vPaceModel = new PaceModel();
                // Index 1 holds the full marathon and index 0 the half, so this block needs at
                // least two entries.
                double kilometerTime = marathonSegments.get(1).getTime();
                LogUtils.i(TAG, "getItemView: ___全马配速:" + Utils.secondsToPace(kilometerTime / 42.195));
                // Seconds per mile over the full marathon: total seconds divided by 42195 m, times
                // 1609.344 m. A 14400 s finish gives about 549 s per mile.
                double aveSpeed = (kilometerTime / 42195) * 1609.344;
                vPaceModel.setAveragePace(aveSpeed);
                vPaceModel.setTime(kilometerTime);
                vPaceModel.setDistance(42195);
                vPaceModel.setDistanceString("全马");
                // 列表够长时插入到第26英里之后，否则追加到末尾
                if (data.size() > 31) {
                    data.add(31, vPaceModel);
                } else {
                    data.add(vPaceModel);
                }
            }
            if (marathonSegments.size() >= 1) {
                PaceModel vPaceModel = new PaceModel();
                double kilometerTime = marathonSegments.get(0).getTime();
                LogUtils.i(TAG, "getItemView: ___半马配速:" + Utils.secondsToPace(kilometerTime / 21.0975));
                // Same conversion for the half: 7200 s over 21097.5 m gives about 549 s per mile.
                double aveSpeed = (kilometerTime / 21097.5) * 1609.344;
                vPaceModel.setAveragePace(aveSpeed);
                vPaceModel.setTime(kilometerTime);
                vPaceModel.setDistance(21097.5);
                vPaceModel.setDistanceString("半马");
                // 列表够长时插入到第13英里之后，否则追加到末尾
                if (data.size() > 15) {
                    data.add(15, vPaceModel);
                } else {
                    data.add(vPaceModel);
                }
            }
            // 402.336 m is a quarter of 1609.344 m. The trailing partial row also needs at least
            // one whole segment, since the last segment is read below.
            if (kilometerSegments.size() > 0 && Utils.getMmeters(totalDistance) >= 402.336) {
                PaceModel vPaceModel1 = new PaceModel();
                vPaceModel1.setDistance(totalDistance);
                vPaceModel1.setTime(totalTime);
                // The remainder is total time and distance minus those of the last whole segment,
                // then turned into a per-mile pace.
                double curTime = totalTime - kilometerSegments.get(kilometerSegments.size() - 1).getStatistics().getTime();
                double curDistance = totalDistance - kilometerSegments.get(kilometerSegments.size() - 1).getStatistics().getDistance();
                double aveSpeed = Utils.paceCal(curDistance, curTime);
                vPaceModel1.setAveragePace(Utils.milePace(aveSpeed));
                vPaceModel1.setDistanceString(Utils.getMile(totalDistance));
                data.add(vPaceModel1);
            }
        } else {
            double lastTime = 0;
            for (int i = 0; i < kilometerSegments.size(); i++) {
                PaceModel paceModel = new PaceModel();
                paceModel.setDistance(kilometerSegments.get(i).getStatistics().getDistance());
                paceModel.setDistanceString("");
                if (kilometerSegments.get(i).getStatistics().getAveragePace() == run.getPaceAnalysis().getPaceMin()) {
                    paceModel.setDistanceString("Best");
                }
                paceModel.setTime(kilometerSegments.get(i).getStatistics().getTime());
                String detailStr = "第" + (i + 1) + "公里";
                if ((kilometerSegments.get(i).getStatistics().getAverageStride() < 250) && kilometerSegments.get(i).getStatistics().getAverageCadence() > 50) {
                    detailStr += "，平均步频/步幅" + Utils.keepZero(kilometerSegments.get(i).getStatistics().getAverageCadence()) + "/" + Utils.keepZero(kilometerSegments.get(i).getStatistics().getAverageStride());
                }
                if (kilometerSegments.get(i).getStatistics().getAverageHeartRate() > 0) {
                    detailStr += "，平均心率" + Utils.keepZero(kilometerSegments.get(i).getStatistics().getAverageHeartRate());
                }
                paceModel.setDetailStr(detailStr);
                paceModel.setAveragePace(kilometerSegments.get(i).getStatistics().getAveragePace());
                data.add(paceModel);

                // 每5公里插入一条汇总
                if ((i + 1) % 5 == 0) {
                    double curTime = kilometerSegments.get(i).getStatistics().getTime();
                    PaceModel vPaceModel = new PaceModel();
                    vPaceModel.setTime(curTime);
                    vPaceModel.setDistance((i + 1) * 1000);
                    vPaceModel.setDistanceString((i + 1) + "");
                    double aveSpeed = ((curTime - lastTime) / 5);
                    vPaceModel.setAveragePace(aveSpeed);
                    data.add(vPaceModel);
                    lastTime = curTime;
                }
            }
            if (marathonSegments.size() >= 2) {
                PaceModel vPaceModel = new PaceModel();
                double kilometerTime = marathonSegments.get(1).getTime();
                LogUtils.i(TAG, "getItemView: ___全马配速:" + Utils.secondsToPace(kilometerTime / 42.195));
                // Seconds per kilometre: 14400 s over 42195 m gives about 341 s per kilometre.
                double aveSpeed = (kilometerTime / 42195) * 1000;
                vPaceModel.setAveragePace(aveSpeed);
                vPaceModel.setTime(kilometerTime);
                vPaceModel.setDistance(42195);
                vPaceModel.setDistanceString("全马");
                // 列表够长时插入到第42公里之后，否则追加到末尾
                if (data.size() > 50) {
                    data.add(50, vPaceModel);
                } else {
                    data.add(vPaceModel);
                }
            }
            if (marathonSegments.size() >= 1) {
                PaceModel vPaceModel = new PaceModel();
                double kilometerTime = marathonSegments.get(0).getTime();
                LogUtils.i(TAG, "getItemView: ___半马配速:" + Utils.secondsToPace(kilometerTime / 21.0975));
                double aveSpeed = (kilometerTime / 21097.5) * 1000;
                vPaceModel.setAveragePace(aveSpeed);
                vPaceModel.setTime(kilometerTime);
                vPaceModel.setDistance(21097.5);
                vPaceModel.setDistanceString("半马");
                // 列表够长时插入到第21公里之后，否则追加到末尾
                if (data.size() > 25) {
                    data.add(25, vPaceModel);
                } else {
                    data.add(vPaceModel);
                }
            }
            // A trailing partial row appears only when at least 250 m lie beyond the whole
            // kilometres. 10300 m with 10 segments leaves 300 m and adds a row; 10200 m adds none.
            // This row carries no distance label.
            if (kilometerSegments.size() > 0 && (totalDistance - kilometerSegments.size() * 1000 >= 250)) {
                PaceModel vPaceModel1 = new PaceModel();
                vPaceModel1.setDistance(totalDistance);
                vPaceModel1.setTime(totalTime);
                double curTime = totalTime - kilometerSegments.get(kilometerSegments.size() - 1).getStatistics().getTime();
                double curDistance = totalDistance - kilometerSegments.get(kilometerSegments.size() - 1).getStatistics().getDistance();
                double aveSpeed = Utils.paceCal(curDistance, curTime);
                vPaceModel1.setAveragePace(aveSpeed);
                data.add(vPaceModel1);
            }
        }
        return data;
    }
}
