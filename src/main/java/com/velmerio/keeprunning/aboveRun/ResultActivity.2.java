package com.velmerio.keeprunning.aboveRun;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveMine.ContentEditActivity;
import com.velmerio.keeprunning.aboveMine.ShareBeautyImageActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.bean.TodayXhsBean;
import com.velmerio.keeprunning.framework.BasePermissionActivity;
import com.velmerio.keeprunning.runModel.Fragment;
import com.velmerio.keeprunning.runModel.PaceModel;
import com.velmerio.keeprunning.runModel.Position;
import com.velmerio.keeprunning.runModel.Run;
import com.velmerio.keeprunning.utils.CurrentBeanUtils;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.velmerio.keeprunning.view.BaseBottomDialog;
import com.velmerio.keeprunning.view.CustomFitViewTextView;
import com.velmerio.keeprunning.view.MoveRelativeLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.shehuan.niv.NiceImageView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import io.realm.Realm;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows a finished run and its per-item actions. It also takes the upload broadcast for the same
 * run to learn its server id.
 */
public class ResultActivity
        extends BasePermissionActivity
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, TencentMap.OnMapClickListener, OnMapReadyCallback {

    private String TAG = getClass().getSimpleName();
    private Context mContext = this;

    private final int NORMAL_TYPE = 1;
    private final int TASK_TYPE = 0;

    private Run run;
    private String runId;

    private AlertDialog alertDialog;
    private PopupWindow popupWindow;
    private ResultPaceAdapter resultPaceAdapter;
    private RelativeLayout rl_more_choose_btn;
    private MoveRelativeLayout rl_track_edit;
    private int bottomCardHeight = 0;
    private boolean isInAbroad = false;
    /**
     * Random per instance, in the range [10, 20).
     */
    private double offsetLocation = (Math.random() + 1.0) * 10.0;
    private int kmMarkerStatus = 0;

        private ArrayList<String> kmMarkerTagList = new ArrayList<>();
    private ArrayList<MarkerOptions> markerOptionsList = new ArrayList<>();
    private ArrayList<MarkerOptions> offsetMarkerOptionsList = new ArrayList<>();
    private ArrayList<MarkerOptions> markerOptionsList_5km = new ArrayList<>();
    private ArrayList<MarkerOptions> offsetMarkerOptionsList_5km = new ArrayList<>();
    private ArrayList<MarkerOptions> markerOptionsList_10km = new ArrayList<>();
    private ArrayList<MarkerOptions> offsetMarkerOptionsList_10km = new ArrayList<>();
    private List<List<LatLng>> pointList = new ArrayList<>();
    private List<List<LatLng>> offsetPointList = new ArrayList<>();
    private List<Double> latitudes = new ArrayList<>();
    private List<Double> longitudes = new ArrayList<>();
    private List<Double> offsetLatitudes = new ArrayList<>();
    private List<Double> offsetLongitudes = new ArrayList<>();
    private boolean isOpenClicked = true;
    private boolean isRealPolyline = true;
    private ArrayList<com.tencent.tencentmap.mapsdk.maps.model.Marker> markers = new ArrayList<>();
    private List<Fragment> kilometerSegments = new ArrayList<>();
    private List<Position> allPositions = new ArrayList<>();
    private List<Position> allGPSGoodPositions = new ArrayList<>();
    private String url = ServerUrl.BASE_URL + "/stepCalculation/queryDetailRunningData";
    private int sportsType = 1;
    private String runMode = "";

    private boolean broadcastReceiverTag = false;


    private final int requestCode_commentDetail = 2222;
    private boolean favorite = false;
    private boolean bgReady = false;
    private boolean headReady = false;
    private boolean qrCodeReady = false;
    private int viewType = 11;

    private ArrayList<PaceModel> zoomInDataList = new ArrayList<>();
    private ArrayList<PaceModel> zoomOutDataList = new ArrayList<>();
    private int paceMaxNumber = 0;

    /**
     * Matches an upload result to the run on screen and stores the server id for it.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean upload = intent.getBooleanExtra("upload", false);
            double startTime = intent.getDoubleExtra("startTime", 0.0);
            // Only a broadcast whose startTime exactly equals this run's start time is accepted. A
            // missing extra reads as 0.0, and a null run is ignored and only logged.
            if (run != null && startTime == run.getStartTime()) {
                // set the run id to the result page
                runId = intent.getStringExtra("id");
                // The more-options button appears only once the uploaded record's id has arrived.
                rl_more_choose_btn.setVisibility(View.VISIBLE);
                resultPaceAdapter.notifyDataSetChanged();
                LogUtils.d(TAG, "onReceive--runId:" + runId);
            } else {
                LogUtils.d(TAG, "ResultActivity\u4e2d\u7684Run\u6570\u636e\uff0c\u4e0e\u5e7f\u64ad\u4e2d\u4e0a\u4f20\u6210\u529f\u7684Run\u4e0d\u662f\u540c\u4e00\u6761\u6570\u636e--\u5e7f\u64ad\u4e2d\u4e0a\u4f20\u6210\u529f\u7684startTime:" + startTime);
            }
        }
    };


    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            // The popup closes before any item is handled.
            if (popupWindow.isShowing())
                popupWindow.dismiss();
            if (i == R.id.tv_route_edit) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 0.8f);
                // Hidden while it fades to 0.8 alpha. fillAfter keeps that alpha, and the end
                // callback makes it visible.
                rl_track_edit.setVisibility(View.INVISIBLE);
                alphaAnimation.setDuration(500);
                alphaAnimation.setFillAfter(true);
                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        rl_track_edit.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                rl_track_edit.startAnimation(alphaAnimation);
            } else if (i == R.id.tv_share) {
                // Reset before every share so that images loaded by an earlier share do not count
                // toward this one.
                bgReady = false;
                headReady = false;
                qrCodeReady = false;
                LoadingDialogUtils.showLoadingDialog(mContext);

                String shareTitle = "\u6211\u5206\u4eab\u4e86\u4e00\u6b21" + Utils.runTypeToString((int) run.getType(), run);
                // Distance windows are exclusive, from 21050 to 22000 and from 42100 to 44000. A
                // distance exactly on a bound keeps the default title.
                if (Utils.isRun(run.getType()) && run.getStatistics().getDistance() > 21050.0 && run.getStatistics().getDistance() < 22000.0) {
                    shareTitle = "\u6211\u5206\u4eab\u4e86\u4e00\u6b21\u534a\u9a6c" + Utils.runTypeToString((int) run.getType(), run);
                } else if (Utils.isRun(run.getType()) && run.getStatistics().getDistance() > 42100.0 && run.getStatistics().getDistance() < 44000.0) {
                    shareTitle = "\u6211\u5206\u4eab\u4e86\u4e00\u6b21\u5168\u9a6c" + Utils.runTypeToString((int) run.getType(), run);
                }
                String shareDetail = "\u8ddd\u79bb" + Utils.getKMU(run.getStatistics().getDistance()) + ",\u65f6\u957f" + Utils.secondsToStringMMSS(run.getStatistics().getTime()) + ",\u5e73\u5747\u914d\u901f" + Utils.secondsToPace(run.getStatistics().getAveragePace());
                // For swim records the average pace goes through swimPace before formatting.
                if (run.getRunMode().equals("Swim")) {
                    shareDetail = "\u8ddd\u79bb" + Utils.getKMU(run.getStatistics().getDistance()) + ",\u65f6\u957f" + Utils.secondsToStringMMSS(run.getStatistics().getTime()) + ",\u5e73\u5747\u914d\u901f" + Utils.secondsToPace(Utils.swimPace(run.getStatistics().getAveragePace()));
                }
                // Title precedence runs from the distance-based title, to the Garmin source, to
                // the task check below, which wins when it applies.
                if (run.getSource().equals("Garmin")) {
                    String appName = getResources().getString(R.string.app_name);
                    shareTitle = "\u6211\u7528" + appName + "\u5bfc\u5165\u4e86\u4e00\u6b21\u4f73\u660e\u8fd0\u52a8\u6570\u636e";
                }
                // Only run types with a non-empty task type get the task title. Only interval and
                // time tasks replace the detail; other tasks keep the detail built above.
                if (Utils.isRun(run.getType()) && !run.getRunTask().getTaskType().equals("")) {
                    shareTitle = "\u6211\u5206\u4eab\u4e86\u4e00\u6b21" + Utils.taskTypeToString(run.getRunTask().getTaskType(), run.getRunTask().getIsSpecial()) + "\u4efb\u52a1\u8bad\u7ec3";
                    if (Utils.isTaskInterval(run.getRunTask())) {
                        shareDetail = Utils.getIntervalTaskInfo(run.getRunTask());
                    } else if (Utils.isTaskTime(run.getRunTask())) {
                        shareDetail = "\u65f6\u957f" + Utils.secondsToStringMMSS(run.getStatistics().getTime()) + ",\u8ddd\u79bb" + Utils.getKMU(run.getStatistics().getDistance()) + ",\u5e73\u5747\u914d\u901f" + Utils.secondsToPace(run.getStatistics().getAveragePace());
                    }
                }

                View shareWXMiNiView = View.inflate(mContext, R.layout.cl_share_xiaohuishuo_wxmini, null);
                NiceImageView iv_share_xiaohuishuo_background = shareWXMiNiView.findViewById(R.id.iv_share_xiaohuishuo_background);
                ImageView iv_share_xiaohuishuo_portrait = shareWXMiNiView.findViewById(R.id.iv_share_xiaohuishuo_portrait);
                ImageView iv_share_xiaohuishuo_qrcode = shareWXMiNiView.findViewById(R.id.iv_share_xiaohuishuo_qrcode);
                CustomFitViewTextView tv_share_xiaohuishuo_detail = shareWXMiNiView.findViewById(R.id.tv_share_xiaohuishuo_detail);

                CustomFitViewTextView tv_share_xiaohuishuo_describe = shareWXMiNiView.findViewById(R.id.tv_share_xiaohuishuo_describe);
                TextView tv_share_xiaohuishuo = shareWXMiNiView.findViewById(R.id.tv_share_xiaohuishuo);
                TextView tv_share_xiaohuishuo_rundistance_distance = shareWXMiNiView.findViewById(R.id.tv_share_xiaohuishuo_rundistance_distance);
                TextView tv_share_xiaohuishuo_runday = shareWXMiNiView.findViewById(R.id.tv_share_xiaohuishuo_runday);

                // copyFromRealm gives a detached copy, so its fields can still be read after the
                // instance is closed on the next lines.
                Realm realm = Realm.getDefaultInstance();
                TodayXhsBean todayXhsBean = realm.copyFromRealm(realm.where(TodayXhsBean.class).findFirst());
                realm.close();
                final String imgUrl = todayXhsBean.getImgUrl();
                final String xhs = todayXhsBean.getXhs();


                // the share image is built once background, portrait and QR code have all loaded
                if (!isDestroyed()) {
                    // Copied into finals because the listeners capture them, and the originals are
                    // reassigned above.
                    final String finalShareTitle = shareTitle;
                    final String finalShareDetail = shareDetail;
                    // Any failed load closes the loading dialog. Returning false from both
                    // callbacks keeps Glide's own handling of the target.
                    Glide.with(mContext)
                            .load(imgUrl)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    LoadingDialogUtils.closeLoadingDialog();
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    bgReady = true;
                                    buildShareImg(shareWXMiNiView, finalShareTitle, finalShareDetail);
                                    return false;
                                }
                            })
                            .into(iv_share_xiaohuishuo_background);
                    // This local shadows the url field. Portrait and QR paths are appended to
                    // BASE_URL.
                    String url = ServerUrl.BASE_URL + AppConfig.SELFINFO.getPortraitSmall();
                    Glide.with(mContext)
                            .load(url)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    LoadingDialogUtils.closeLoadingDialog();
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    headReady = true;
                                    buildShareImg(shareWXMiNiView, finalShareTitle, finalShareDetail);
                                    return false;
                                }
                            })
                            .into(iv_share_xiaohuishuo_portrait);

                    String qrUrl = ServerUrl.BASE_URL + AppConfig.SELFINFO.getQrCode();
                    Glide.with(mContext)
                            .load(qrUrl)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    LoadingDialogUtils.closeLoadingDialog();
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    qrCodeReady = true;
                                    buildShareImg(shareWXMiNiView, finalShareTitle, finalShareDetail);
                                    return false;
                                }
                            })
                            .into(iv_share_xiaohuishuo_qrcode);
                }

                tv_share_xiaohuishuo_detail.setText(AppConfig.SELFINFO.getNickName());
                String appName = getResources().getString(R.string.app_name);
                tv_share_xiaohuishuo_describe.setText(appName + "\u00ae" + Utils.getRunTypeString(run.getType()) + Utils.setTimeFormat(run.getStartTime(), "yyyy\u5e74MM\u6708dd\u65e5"));

                tv_share_xiaohuishuo.setText(xhs);

                tv_share_xiaohuishuo_rundistance_distance.setText(Utils.keepTwo(run.getStatistics().getDistance() / 1000.0));
                // days since the account was created
                tv_share_xiaohuishuo_runday.setText(String.valueOf((int) Math.ceil((System.currentTimeMillis() - AppConfig.SELFINFO.getCreationDate() * 1000.0) / (1000.0 * 60 * 60 * 24))));
            } else if (i == R.id.tv_route_anim) {
                Intent intent = new Intent(ResultActivity.this, RouteAnimSetActivity.class);
                // Passed as long, so any fractional part of the start time is dropped.
                intent.putExtra("RunStartTime", (long) run.getStartTime());
                LogUtils.i(TAG, "-----" + run.getStartTime());
                // Started only when an activity resolves, so a missing target does not throw
                // ActivityNotFoundException.
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    startActivity(intent);
                }
            } else if (i == R.id.tv_route_setname) {
                Intent intent = new Intent(ResultActivity.this, ContentEditActivity.class);
                // 60008 serves both as the edit type and as the request code for the result.
                intent.putExtra("Edit_Type", 60008);
                intent.putExtra("MaxLength", 18);
                intent.putExtra("RunName", run.getName());
                startActivityForResult(intent, 60008);
            } else if (i == R.id.tv_route_set_secret) {
                // The options map in order to open levels 0, 5 and 10.
                new BaseBottomDialog.Builder(mContext)
                        .setTitle("\u8fd0\u52a8\u8bb0\u5f55\u9690\u79c1\u8bbe\u7f6e", 0xFF666666)
                        .addOption("\u516c\u5f00", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                            @Override
                            public void onOptionClick() {
                                // Open level 0.
                                queryRunOpenLevel(0);
                            }
                        })
                        .addOption("\u4ec5\u6559\u7ec3\u53ef\u89c1", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                            @Override
                            public void onOptionClick() {
                                // Open level 5.
                                queryRunOpenLevel(5);
                            }
                        })
                        .addOption("\u4ec5\u81ea\u5df1\u53ef\u89c1", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                            @Override
                            public void onOptionClick() {
                                // Open level 10.
                                queryRunOpenLevel(10);
                            }
                        })
                        .setCanceledOnTouchOutside(true)
                        .create()
                        .show();
            } else if (i == R.id.tv_route_set_run_value) {
                final View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_run_value, null);
                final AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.MyDialog);
                builder.setCancelable(true);
                builder.setView(view);

                TextView tv_run_value_close = view.findViewById(R.id.tv_run_value_close);
                TextView tv_run_value_open = view.findViewById(R.id.tv_run_value_open);

                tv_run_value_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setRunValue(false);
                        // The dialog is dismissed only after the value has been set.
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                    }
                });
                tv_run_value_open.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setRunValue(true);
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                    }
                });

                alertDialog = builder.create();
                alertDialog.show();

                int width = Utils.getDisplayWidth(mContext);
                // The window is adjusted after show(). With a 1080-pixel display the dialog is 720
                // wide.
                alertDialog.getWindow().setGravity(Gravity.CENTER);
                alertDialog.getWindow().setLayout(width * 2 / 3, WindowManager.LayoutParams.WRAP_CONTENT);
            } else if (i == R.id.tv_route_share_bitmap) {
                Intent intent = new Intent();
                // The run is handed over through the static field rather than the intent.
                CurrentBeanUtils.currentRun = run;
                intent.putExtra("type", "ShareRun");
                intent.setClass(ResultActivity.this, ShareBeautyImageActivity.class);
                startActivity(intent);
            }
        }
    };
    int lastXDistance = 0;
    int lastYDistance = 0;
    int xZoomDistance = 0;
    int yZoomDistance = 0;

}
