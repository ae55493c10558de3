/*
 * Shows another user's run live. The live id comes from the launching intent, and queryLiveInfo
 * fetches the runner's profile plus the stored message history. If the live has ended, the history
 * is only replayed; otherwise a WebSocket is opened as well. Stored and live messages both pass
 * through solveListObj on the UI thread. Position messages extend the map route, refresh the stat
 * fields and rebuild the per-kilometre pace list in RecentItemAdapter; the other message keys
 * append rows to the chat list. socketConneted is written on the socket thread and read on the UI
 * thread, and mRunnable's 3-second check reconnects a dropped socket. Every exit path removes that
 * check before closing the socket.
 */
package com.velmerio.keeprunning.aboveRun;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.runModel.Fragment;
import com.velmerio.keeprunning.runModel.PaceModel;
import com.velmerio.keeprunning.runModel.Position;
import com.velmerio.keeprunning.runModel.Run;
import com.velmerio.keeprunning.runModel.taskModels.Section;
import com.velmerio.keeprunning.utils.CurrentBeanUtils;
import com.velmerio.keeprunning.utils.InputMethodUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.PathUtils;
import com.velmerio.keeprunning.utils.SkinUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.velmerio.keeprunning.view.BaseBottomDialog;
import com.velmerio.keeprunning.view.BestStarView;
import com.velmerio.keeprunning.view.MoveRelativeLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.TextureMapView;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class RunLiveActivity extends BaseTitleActivity implements ViewTreeObserver.OnGlobalLayoutListener {
    private final String TAG = getClass().getSimpleName();
    private TextureMapView tmv_run_live_map;

    private WebSocketClient webSocketClient;
    private FrameLayout fl_runlive_bottom_root;
    private EditText et_runlive_comment_msg;
    private RecyclerView rv_runlive_chat;
    /**
     * Used only inside runOnUiThread blocks in the socket callbacks, so this shared
     * SimpleDateFormat is only touched from the main thread.
     */
    private SimpleDateFormat format = new SimpleDateFormat("mm:ss");
    /**
     * Holds every good-GPS point, already converted to GCJ-02, in arrival order. drawPolyline
     * rebuilds the whole route line from this list each time because it clears the map first.
     */
    private List<LatLng> latLngs = new ArrayList<>();
    /**
     * Starts empty. displayRecent builds it from positionList once a position passes 100 m, then
     * updates it in place for every later position.
     */
    private Run currentRun = new Run();
    private RunLiveChatAdapter runLiveChatAdapter;
    /**
     * These two lists are appended to only while isFirst is true, which is for the first good-GPS
     * point. The bounds built from them therefore cover that one point.
     */
    private List<Double> longitudes = new ArrayList<>();
    private List<Double> latitudes = new ArrayList<>();
    boolean isFirst = true;
    boolean isCommentEdit = false;
    /**
     * Every Position received, whether or not its GPS flag is good, in arrival order. The
     * statistics screen and the first build of currentRun both read all of it.
     */
    private List<Position> positionList = new ArrayList<>();
    private RecentItemAdapter recentItemAdapter;
    private Set<Integer> kiloMeterSet = new HashSet<>();
    /**
     * The sentinel 9999 makes the first Math.min in displayRecent take the first kilometre pace.
     * After that it holds the lowest pace seen.
     */
    private double bestKiloMeterPace = 9999;
    /**
     * The sentinel -1 makes the first Math.max take the first kilometre pace. It then holds the
     * highest pace seen and is the denominator in countProgress.
     */
    private double lajiKiloMeterPace = -1;
    /**
     * Set on every scroll state change of the recent-kilometre list. changedAll reads it to decide
     * whether to auto-scroll.
     */
    private long lastScrollTime = 0;
    /**
     * One timestamp shared by likes and comments, so the 4-second limit applies across both kinds
     * of send, not per kind.
     */
    private long lastSendTime = 0;

    private Context context;
    private TencentMap tencentMap;
    /**
     * The route width in pixels, converted from 6 dp in initView and reused for each rebuilt
     * polyline.
     */
    float lineWidth;
    private RelativeLayout fullscreen_content_controls;
    private TextView tv_runlive_send;
    /**
     * Read from the intent extra "liveId". It is also replaced by requestLiveId's response, and
     * connectLive puts it into the socket URL.
     */
    private String liveId;
    private ImageView iv_runlive_close;
    private ImageView iv_runlive_header_anchor;
    private TextView tv_runlive_user_name;
    private ImageView iv_runlive_statistics;
    private ImageView iv_runlive_support;
    private TextView tv_runlive_total_distance;
    private TextView tv_runlive_total_time;
    private TextView tv_runlive_avg_pace;
    private TextView tv_runlive_heart;
    private TextView tv_runlive_up;
    private TextView tv_runlive_cal;

    private TextView tv_runlive_current_time;
    private TextView tv_runlive_current_pace;
    private TextView tv_runlive_frequency;
    private TextView tv_runlive_stride;

    private TextView tv_runlive_kilometer_pace;

    private Gson gson;

    /**
     * Set in onOpen and cleared in onClose/onError, which run on the socket client's thread.
     * Every send and close is gated on it, and mRunnable reconnects whenever it is false and the
     * client has closed.
     */
    private boolean socketConneted;
    private TextView tv_runlive_status;
    private LinearLayout ll_runlive_heart;
    private RecyclerView rv_runlive_recent_km;
    private MoveRelativeLayout mrl_runlive_recent_detail;
    private LinearLayout ll_runlive_detail_right;
    private LinearLayout ll_runlive_detail_left;
    private ProgressBar pb_runlive_recent_best;
    private TextView tv_runlive_recent_best_pace;
    private LinearLayout ll_runlive_recent_best;
    private LinearLayout ll_runlive_recent_title;
    private TextView tv_runlive_recent_current;
    private ProgressBar pb_runlive_recent_current;
    private TextView tv_runlive_current_km;
    private LinearLayout ll_runlive_recent_current;

    @Override
    protected void onStart() {
        super.onStart();
        tmv_run_live_map.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        tmv_run_live_map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        tmv_run_live_map.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        tmv_run_live_map.onStop();
    }

    /**
     * Built while the activity is being constructed, so it binds to the main looper and mRunnable
     * runs on the main thread. The callback returns false and handles nothing; the handler only
     * schedules mRunnable.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            return false;
        }
    });
    // Checks the socket every 3 seconds and reconnects once it has dropped
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils.d(TAG, "mHandler--postDelayed");
            LogUtils.d(TAG, "WebSocketClient--socketConneted:" + socketConneted);
            // A client still connecting is left to finish; only a closed one is replaced.
            if (socketConneted || !webSocketClient.isClosed()) {
                mHandler.postDelayed(this, 3000);
            } else {
                // Dropping pending copies before connectLive matters because connectLive posts the
                // check again. Without it, two checks could run in parallel and each could start
                // its own client.
                mHandler.removeCallbacks(this);
                connectLive();
            }
        }
    };

    @Override
    protected void initMapView(Bundle savedInstanceState) {
        super.initMapView(savedInstanceState);
        tmv_run_live_map = findView(R.id.tmv_run_live_map);
    }

    @Override
    protected void initView() {
        super.initView();
        // Map setup comes before any position can arrive. drawPolyline uses tencentMap, and the
        // first positions can come from queryLiveInfo's response at the end of this method.
        isShowIncludeHead(false);
        initMap();
        context = this;

        gson = new Gson();
        lineWidth = Utils.dp2px(context, 6);
        tv_runlive_send = (TextView) findView(R.id.tv_runlive_send);
        et_runlive_comment_msg = (EditText) findView(R.id.et_runlive_comment_msg);
        ll_runlive_recent_best = (LinearLayout) findView(R.id.ll_runlive_recent_best);
        tv_runlive_recent_best_pace = (TextView) findView(R.id.tv_runlive_recent_best_pace);
        pb_runlive_recent_best = (ProgressBar) findView(R.id.pb_runlive_recent_best);
        mrl_runlive_recent_detail = (MoveRelativeLayout) findView(R.id.mrl_runlive_recent_detail);
        rv_runlive_recent_km = (RecyclerView) findView(R.id.rv_runlive_recent_km);
        iv_runlive_support = (ImageView) findView(R.id.iv_runlive_support);
        iv_runlive_statistics = (ImageView) findView(R.id.iv_runlive_statistics);
        tv_runlive_avg_pace = (TextView) findView(R.id.tv_runlive_avg_pace);
        tv_runlive_heart = (TextView) findView(R.id.tv_runlive_heart);
        tv_runlive_up = (TextView) findView(R.id.tv_runlive_up);
        tv_runlive_current_time = (TextView) findView(R.id.tv_runlive_current_time);
        tv_runlive_frequency = (TextView) findView(R.id.tv_runlive_frequency);
        tv_runlive_stride = (TextView) findView(R.id.tv_runlive_stride);
        tv_runlive_current_pace = (TextView) findView(R.id.tv_runlive_current_pace);
        tv_runlive_total_time = (TextView) findView(R.id.tv_runlive_total_time);
        tv_runlive_cal = (TextView) findView(R.id.tv_runlive_cal);
        tv_runlive_kilometer_pace = (TextView) findView(R.id.tv_runlive_kilometer_pace);
        ll_runlive_recent_title = (LinearLayout) findView(R.id.ll_runlive_recent_title);
        tv_runlive_status = (TextView) findView(R.id.tv_runlive_status);
        ll_runlive_heart = (LinearLayout) findView(R.id.ll_runlive_heart);
        recentItemAdapter = new RecentItemAdapter(context);
        rv_runlive_recent_km.setAdapter(recentItemAdapter);
        rv_runlive_recent_km.setLayoutManager(new LinearLayoutManager(context));
        // Records the time of any drag, settle or idle transition. That keeps changedAll from
        // jumping to the newest kilometre for 5 seconds after the user touches the list.
        rv_runlive_recent_km.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                lastScrollTime = System.currentTimeMillis();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        rv_runlive_chat = (RecyclerView) findView(R.id.rv_runlive_chat);
        runLiveChatAdapter = new RunLiveChatAdapter(context);
        rv_runlive_chat.setAdapter(runLiveChatAdapter);
        rv_runlive_chat.setLayoutManager(new LinearLayoutManager(context));
        ll_runlive_detail_left = (LinearLayout) findView(R.id.ll_runlive_detail_left);
        ll_runlive_detail_right = (LinearLayout) findView(R.id.ll_runlive_detail_right);
        ll_runlive_recent_current = (LinearLayout) findView(R.id.ll_runlive_recent_current);
        tv_runlive_current_km = (TextView) findView(R.id.tv_runlive_current_km);
        pb_runlive_recent_current = (ProgressBar) findView(R.id.pb_runlive_recent_current);
        tv_runlive_recent_current = (TextView) findView(R.id.tv_runlive_recent_current);
        fullscreen_content_controls = (RelativeLayout) findView(R.id.fullscreen_content_controls);
        tv_runlive_user_name = (TextView) findView(R.id.tv_runlive_user_name);
        iv_runlive_close = (ImageView) findView(R.id.iv_runlive_close);
        iv_runlive_header_anchor = (ImageView) findView(R.id.iv_runlive_header_anchor);
        tv_runlive_total_distance = (TextView) findView(R.id.tv_runlive_total_distance);
        // A null extra ends the screen at once. An empty string passes this check, but
        // queryLiveInfo then returns without a request, so nothing loads or connects.
        liveId = getIntent().getStringExtra("liveId");
        if (liveId != null) {
            queryLiveInfo();
        } else {
            Utils.toastMessage(context, "数据异常!");
            finish();
        }
    }

    @Override
    protected void initData() {
    }


    private void initMap() {
        // The null check lets setUpMap run only once per activity, even if initMap were called
        // again.
        if (tencentMap == null) {
            tencentMap = tmv_run_live_map.getMap();
            setUpMap();
        }
    }

    private void setUpMap() {

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        tencentMap.setMyLocationStyle(myLocationStyle);
        tencentMap.getUiSettings().setZoomControlsEnabled(false);
        tencentMap.setMyLocationEnabled(false);

        // The fixed zoom of 18 only applies until the first good-GPS position. drawPolyline then
        // replaces it with a bounds fit.
        tencentMap.moveCamera(CameraUpdateFactory.zoomTo(18f));

    }

    @Override
    protected View setContView() {
        View contView = View.inflate(this, R.layout.activity_run_live, null);
        // The listener receives onGlobalLayout on every layout pass of the content view for the
        // life of the activity.
        contView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        return contView;
    }

    @Override
    protected void initListener() {
        // Taps on these views are routed to processClick by view id. The map has no case there, so
        // its taps go to the default branch.
        setOnClick(iv_runlive_close);
        setOnClick(et_runlive_comment_msg);
        setOnClick(tmv_run_live_map);
        setOnClick(tv_runlive_send);
        setOnClick(iv_runlive_support);
        setOnClick(iv_runlive_statistics);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_runlive_close:
                // Confirming stops the reconnect check before closing. Otherwise the check could
                // see the closed client and open a new one after the user chose to leave. close is
                // only called while the socket is marked connected.
                new BaseBottomDialog.Builder(context)
                        .setTitle("是否退出直播？", 0xff666666)
                        .setBottomTitle("取消", 0xff3a8aff)
                        .addOption("确定", 0xffff0000, new BaseBottomDialog.OnOptionClickListener() {
                            @Override
                            public void onOptionClick() {
                                if (mHandler != null && mRunnable != null) {
                                    mHandler.removeCallbacks(mRunnable);
                                }
                                if (socketConneted) {
                                    webSocketClient.close();
                                }
                                finish();
                            }
                        })
                        .create().show();
                break;
            case R.id.iv_runlive_support:
                if (socketConneted) {
                    // Example: a like accepted at t=10000 ms blocks any like or comment until
                    // t=14000 ms. A comment at t=12500 gets 2500 < 4000 and is refused.
                    if ((System.currentTimeMillis() - lastSendTime) < 4000) {
                        Utils.toastMessage(context, "短时间点太多次赞啦，请稍后再试！");
                        return;
                    } else {
                        // Follows the four-slot array layout that solveListObj reads: user id,
                        // nickname, small portrait path, text. For "support" entries the receiver
                        // uses slot 2 as the avatar and slot 1 as the name.
                        String json = "{\"support\":[\"" + AppConfig.USER_ID + "\",\"" + AppConfig.SELFINFO.getNickName() + "\",\"" + AppConfig.SELFINFO.getPortraitSmall() + "\",\"点了个赞\"]}";
                        LogUtils.d(TAG, "点赞:" + json);
                        webSocketClient.send(json);
                        Utils.toastMessage(context, "点赞成功！");
                        lastSendTime = System.currentTimeMillis();
                    }
                } else {
                    Utils.toastMessage(context, "直播已结束:)");
                }
                break;
            case R.id.iv_runlive_statistics:


                // Builds a fresh Run from every received position rather than reusing the
                // incrementally kept field. The local currentRun shadows the field of the same
                // name.
                Run run = new Run();
                if (positionList.size() == 0) {
                    Utils.toastMessage(context, "当前直播还没有运动信息哦:)");
                    return;
                }
                Run currentRun = Utils.positionsToRun(run, positionList);
                if (positionList.size() > 0) {
                    currentRun.setStartTime(positionList.get(0).getTimestamp());
                    // A stop time is set only when the socket is not connected, so a live still
                    // running is passed on open-ended. The Run reaches ResultActivity through the
                    // static CurrentBeanUtils.currentRun, with IsFinish false.
                    if (!socketConneted)
                        currentRun.setStopTime(positionList.get(positionList.size() - 1).getTimestamp());
                }
                CurrentBeanUtils.currentRun = currentRun;
                Intent intent = new Intent(this, ResultActivity.class);
                intent.putExtra("IsFinish", false);
                intent.putExtra(AppConfig.ACTION_KEY, "RunDetail");
                startActivity(intent);
                break;
            case R.id.tv_runlive_send:
                if (socketConneted) {
                    String comment = et_runlive_comment_msg.getText().toString();
                    // Only an exactly empty field is refused. A comment of only spaces passes and
                    // is sent.
                    if (et_runlive_comment_msg.getText().toString().equals("")) {
                        Utils.toastMessage(context, "还没有输入评论内容哦:)");
                        return;
                    } else if ((System.currentTimeMillis() - lastSendTime) < 4000) {
                        Utils.toastMessage(context, "发送消息太频繁啦，请稍后再试！");
                        return;
                    } else {
                        // The comment is quoted so that quotes or backslashes in it keep the message valid JSON
                        String json = "{\"msg\":[\"" + AppConfig.USER_ID + "\",\"" + AppConfig.SELFINFO.getNickName() + "\",\"" + AppConfig.SELFINFO.getPortraitSmall() + "\"," + JSONObject.quote(comment) + "]}";
                        // The field is cleared before sending, so the typed text is gone once the
                        // send line runs.
                        et_runlive_comment_msg.setText("");
                        webSocketClient.send(json);
                        lastSendTime = System.currentTimeMillis();
                        Utils.toastMessage(context, "评论成功！");
                    }
                } else {
                    Utils.toastMessage(context, "直播已结束:)");
                }
                break;

            case R.id.et_runlive_comment_msg:
                // Focus is enabled and requested by hand so the comment field takes input when
                // tapped.
                editTextGetFocus(et_runlive_comment_msg);
                break;
            default:
                break;
        }
    }

    private void requestLiveId() {
        // Asks the server to create a live for the current user. On a response, the "value" field
        // becomes liveId and the socket is opened with it. A malformed body is only printed; an
        // error response is only logged.
        Map<String, String> requestParams = Utils.getBaseParams();

        LogUtils.d(TAG, "requestLiveId-requestParams:" + requestParams.toString());
        FormRequest loginRequest = new FormRequest(Request.Method.POST,
                ServerUrl.BASE_URL + "/websocket/createUserLive",
                requestParams,
                data -> {
                    LogUtils.d(TAG, "requestLiveId--response:" + data.toString());
                    JSONObject jobj = null;
                    try {
                        jobj = new JSONObject(data.getResponseBody());
                        liveId = jobj.optString("value");
                        connectLive();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, e -> {
            LogUtils.d(TAG, "requestLiveId--error:" + e.getMessage());
        });

    }

    /**
     * Builds a new client on every call. connect returns at once; onOpen sets socketConneted once
     * the handshake is done. The 3 s check is posted in both cases, so a failed attempt is retried
     * 3 s later.
     */
    private void connectLive() {
        // The user id and liveId are concatenated straight into the query string, with type fixed
        // to user.
        String url = ServerUrl.BASE_URL_WS + "/chatHandler?userId=" + AppConfig.USER_ID + "&liveId=" + liveId + "&type=user";
        try {
            webSocketClient = new WebSocketClient(new URI(url)) {
                @Override
                public void onOpen(ServerHandshake handshakedata) {
                    // A screen left while the handshake ran closes the late socket instead of joining.
                    if (isFinishing()) {
                        close();
                        return;
                    }
                    // From here, sends and closes in processClick, solveListObj and onDestroy are
                    // allowed.
                    socketConneted = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String ctime = format.format(new Date()) + "--WebSocket--onOpen";
                        }
                    });
                    LogUtils.d(TAG, "WebSocketClient--onOpen--handshakedata:" + handshakedata.getHttpStatusMessage());
                }

                @Override
                public void onMessage(final String message) {
                    // solveListObj changes views and adapters, so each frame is handed to the main
                    // thread. Frames are handled in the order they were posted.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            solveListObj(message);


                            LogUtils.d(TAG, "WebSocketClient--onMessage--message:" + message);
                        }
                    });


                }

                @Override
                public void onClose(int code, String reason, boolean remote) {
                    // Clearing the flag lets the next 3-second check see a closed client and call
                    // connectLive, unless an exit path or a room-closed message has already
                    // removed that check.
                    socketConneted = false;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String ctime = format.format(new Date()) + "--WebSocket--onClose";
                        }
                    });
                    LogUtils.d(TAG, "WebSocketClient--onClose--code:" + code + "--reason:" + reason + "--remote:" + remote);

                }

                @Override
                public void onError(Exception ex) {
                    // Nothing is scheduled here. Reconnecting is left to the pending mRunnable
                    // check, which acts once the client reports closed.
                    socketConneted = false;
                    LogUtils.d(TAG, "WebSocketClient--onError--ex:" + ex.getMessage());
                }
            };
            // connect does not block, so the following log line runs before the handshake finishes
            // or fails.
            webSocketClient.connect();
            LogUtils.d(TAG, "webSocket已连接--Uri:" + webSocketClient.getURI());
            // Each call posts one check. mRunnable removes pending copies before it calls back
            // into this method.
            mHandler.postDelayed(mRunnable, 3000);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            LogUtils.d(TAG, "WebSocketClient--URISyntaxException--e:" + e.getMessage());
        }
    }

    private void removeLive() {
        // Only an empty liveId is skipped. The server's answer to the remove call is logged and
        // has no other effect.
        if ("".equals(liveId)) {
            return;
        }
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("liveId", liveId);
        LogUtils.d(TAG, "removeLive-requestParams:" + requestParams.toString());
        FormRequest loginRequest = new FormRequest(Request.Method.POST,
                ServerUrl.BASE_URL + "/websocket/removeUserLive",
                requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData data) {
                        LogUtils.d(TAG, "removeLive--response:" + data.toString());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException e) {
                LogUtils.d(TAG, "removeLive--error:" + e.getMessage());
            }
        });

    }


    private void queryLiveInfo() {
        // An empty liveId stops here, so the screen stays without profile, history or socket.
        if ("".equals(liveId)) {
            return;
        }
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("liveId", liveId);
        LogUtils.d(TAG, "queryLiveInfo-requestParams:" + requestParams.toString());
        FormRequest loginRequest = new FormRequest(Request.Method.POST,
                ServerUrl.BASE_URL + "/websocket/queryUserLiveInfo",
                requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData data) {
                        LogUtils.d(TAG, "queryLiveInfo--response:" + data.toString());
                        JSONObject jobj = null;
                        try {
                            jobj = new JSONObject(data.getResponseBody());
                            // If success is false, only a toast is shown. The socket is not opened
                            // and no history is replayed.
                            if (jobj.optBoolean("success")) {
                                String message = jobj.optString("message");
                                JSONObject object = jobj.optJSONObject("value");
                                String portraitSmall = object.optString("portraitSmall");
                                // get throws JSONException when nickName is missing. The catch
                                // below then skips the status text, the history replay and the
                                // connect.
                                String nickName = String.valueOf(object.get("nickName"));
                                Glide.with(context)
                                        .load(ServerUrl.BASE_URL + portraitSmall)
                                        .into(iv_runlive_header_anchor);
                                tv_runlive_user_name.setText(nickName);


                                // The message field selects the branch. "liveclose" means replay
                                // only; any other value marks the live as running and connects.
                                if (message.equals("liveclose")) {
                                    tv_runlive_status.setText("直播结束");
                                    // In the ended case, the text form of "list" is parsed with
                                    // Gson into a raw ArrayList. Each element is then handed to
                                    // solveListObj as one message string.
                                    String path = object.optString("list");
                                    List<String> strings = new ArrayList<>();
                                    List<String> values = gson.fromJson(path, strings.getClass());
                                    if (values != null) {
                                        for (int i = 0; i < values.size(); i++) {
                                            String s = values.get(i);
                                            solveListObj(s);
                                        }
                                    }


                                } else {
                                    tv_runlive_status.setText("正在直播");
                                    // The socket starts connecting before the history is
                                    // replayed; connect does not wait for the handshake.
                                    connectLive();

                                    // In the running case, "list" is read as a JSON array. Each
                                    // element, taken with getString, is replayed through the same
                                    // handler that live socket frames use.
                                    JSONArray array = object.optJSONArray("list");
                                    if (array != null) {
                                        for (int i = 0; i < array.length(); i++) {
                                            String s = array.getString(i);
                                            solveListObj(s);
                                        }
                                    }


                                }

                            } else {
                                Utils.toastMessage(context, "直播间异常，请稍后重试:)");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException e) {
                LogUtils.d(TAG, "queryLiveInfo--error:" + e.getMessage());
            }
        });

    }

    /**
     * Parses one message into a raw HashMap. Text that Gson cannot parse is dropped without a log.
     * Only the first matching key is handled, in this order: support, msg, position, comein, left,
     * closed, roomClose. Example: {"msg":["7","runner","/p.png","hi"]} adds a chat row with avatar
     * path "/p.png", name "runner" and text "hi".
     */
    private void solveListObj(String s) {
        HashMap<String, List<String>> infoMap = new HashMap<>();
        Map<String, List<String>> values;
        try {
            values = gson.fromJson(s, infoMap.getClass());
        } catch (Exception e) {
            return;
        }

        if (values != null && values.size() > 0) {
            if (values.containsKey("support")) {
                LogUtils.d(TAG, "显示点赞");
                List<String> support = values.get("support");
                if (support != null) {
                    // A like has no separate name column. Slot 2 is the avatar and slot 1 is
                    // joined with fixed text into the message, so the row shows no name label.
                    runLiveChatAdapter.addChat(new RunLiveChatBean(support.get(2), null, support.get(1) + "点了个赞"));
                }
                return;
            } else if (values.containsKey("msg")) {
                LogUtils.d(TAG, "显示消息");
                List<String> msg = values.get("msg");
                if (msg != null) {
                    LogUtils.d(TAG, "WebSocketClient--onMessage--message:  " + msg.get(1) + "|| " + msg.get(2) + "|| " + msg.get(3));
                    runLiveChatAdapter.addChat(new RunLiveChatBean(msg.get(2), msg.get(1), msg.get(3)));
                }
                return;
            } else if (values.containsKey("position")) {
                LogUtils.d(TAG, "显示绘制");
                // The map is raw, so the position array keeps Gson's default element types (JSON
                // strings stay String, JSON numbers become Double). Position.fromAarray receives
                // it as a raw List. Unlike the chat keys, this branch does not check for null.
                drawPolyline(Position.fromAarray((List) values.get("position")));
            } else if (values.containsKey("comein")) {
                LogUtils.d(TAG, "显示我来了");
                List<String> comein = values.get("comein");
                if (comein != null) {
                    // Join and leave notices use the same four-slot layout as comments: slot 2
                    // avatar, slot 1 name, slot 3 text.
                    runLiveChatAdapter.addChat(new RunLiveChatBean(comein.get(2), comein.get(1), comein.get(3)));
                }
                return;
            } else if (values.containsKey("left")) {
                LogUtils.d(TAG, "显示离开");
                List<String> left = values.get("left");
                if (left != null) {
                    runLiveChatAdapter.addChat(new RunLiveChatBean(left.get(2), left.get(1), left.get(3)));
                }
                return;
            } else if (values.containsKey("closed")) {
                // An end notice also stops the reconnect check before closing. Otherwise the
                // closed client would be seen by mRunnable and reopened. Replayed history passes
                // through here too; before onOpen, socketConneted is false and nothing is closed.
                List<String> cloesd = values.get("closed");
                if (cloesd != null) {
                    LogUtils.d(TAG, "直播已结束");
                    tv_runlive_status.setText("直播结束");
                    runLiveChatAdapter.addChat(new RunLiveChatBean(cloesd.get(2), cloesd.get(1), cloesd.get(3)));
                    if (mHandler != null && mRunnable != null) {
                        mHandler.removeCallbacks(mRunnable);
                    }
                    LogUtils.d(TAG, "socketConneted:" + socketConneted);
                    if (socketConneted) {
                        webSocketClient.close();
                    }
                }
                return;
            } else if (values.containsKey("roomClose")) {
                LogUtils.d(TAG, "直播已结束");
                // Unlike "closed", the status text changes even when the array is null. The chat
                // row, check removal and close only happen when it is present.
                tv_runlive_status.setText("直播结束");
                List<String> roomClose = values.get("roomClose");
                if (roomClose != null) {
                    runLiveChatAdapter.addChat(new RunLiveChatBean(roomClose.get(2), roomClose.get(1), roomClose.get(3)));
                    if (mHandler != null && mRunnable != null) {
                        mHandler.removeCallbacks(mRunnable);
                    }
                    if (socketConneted) {
                        webSocketClient.close();
                    }
                }

            }

        }

    }

    private void sendMsgToChat(String url, String username, String msg) {
        // Inflates a chat row with no parent and fills it from the three values. A null url hides
        // the avatar and a null username hides the name label; a non-null username gets a trailing
        // colon. The avatar is loaded circle-cropped, with the default head image as placeholder
        // and on error.
        View item = LayoutInflater.from(context).inflate(R.layout.item_runlive_chat, null);
        ImageView iv_runlive_item_header = (ImageView) item.findViewById(R.id.iv_runlive_item_header);
        TextView tv_runlive_item_username = (TextView) item.findViewById(R.id.tv_runlive_item_username);
        TextView tv_runlive_item_msg = (TextView) item.findViewById(R.id.tv_runlive_item_msg);


        if (url != null) {
            iv_runlive_item_header.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions();
            options.circleCrop();
            options.placeholder(R.drawable.ic_user_head_default);
            options.error(R.drawable.ic_user_head_default);
            Glide
                    .with(context)
                    .load(ServerUrl.BASE_URL + url)
                    .apply(options)
                    .into(iv_runlive_item_header);
        } else {
            iv_runlive_item_header.setVisibility(View.GONE);
        }
        if (username != null) {
            tv_runlive_item_username.setVisibility(View.VISIBLE);
            tv_runlive_item_username.setText(username + ":");
        } else {
            tv_runlive_item_username.setVisibility(View.GONE);
        }

        if (msg != null) {
            tv_runlive_item_msg.setVisibility(View.VISIBLE);
            tv_runlive_item_msg.setText(msg);
        } else {
            tv_runlive_item_msg.setVisibility(View.VISIBLE);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, (int) Utils.dp2px(context, 10), 0, 0);
        item.setLayoutParams(lp);



    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            int height = ll_runlive_detail_left.getHeight();
            ViewGroup.LayoutParams lp = ll_runlive_detail_right.getLayoutParams();
            lp.height = height;
            ll_runlive_detail_right.setLayoutParams(lp);
        }
    }

    private void drawPolyline(Position position) {

        // Every position is recorded and counted in the pace list, even with bad GPS. Only the map
        // drawing below depends on the GPS flag.
        positionList.add(position);
        displayRecent(position);
        if (position.getGPSGood() > 0) {
            // The map is cleared each time, so the full route line and a single marker at the
            // newest point are redrawn from latLngs. The redraw work grows with the number of
            // points.
            tencentMap.clear();
            // Incoming coordinates are WGS-84. The Tencent map draws in GCJ-02, so each point is
            // converted before it is stored or drawn.
            LatLng latLng = PathUtils.fromWGS84ToGCJ02AndGetTencentLatLng(position.getLatitude(), position.getLongitude());
            latLngs.add(latLng);
            PolylineOptions options = new PolylineOptions().width(lineWidth).color(SkinUtils.getColor(this, R.color.mainColor));
            options.addAll(latLngs);


            View view = LayoutInflater.from(context).inflate(R.layout.map_start_stop_marker, null, false);
            ((ImageView) view.findViewById(R.id.iv_marker)).setImageResource(R.drawable.ic_live_marker);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            markerOptions.icon(BitmapDescriptorFactory.fromView(view));
            tencentMap.addMarker(markerOptions);
            // The first good point fits the camera to the bounds with padding of 30, 60, 110 and
            // 80 dp for left, top, right and bottom. Each later point only pans the camera to the
            // newest point and keeps the zoom.
            if (isFirst) {
                latitudes.add(latLng.latitude);
                longitudes.add(latLng.longitude);
                Collections.sort(latitudes);
                Collections.sort(longitudes);
                LatLng southwest = new LatLng(latitudes.get(0), longitudes.get(0));
                LatLng northeast = new LatLng(latitudes.get(latitudes.size() - 1), longitudes.get(longitudes.size() - 1));

                int left = (int) Utils.dp2px(context, 30);
                int top = (int) Utils.dp2px(context, 60);
                int right = (int) Utils.dp2px(context, 110);
                int bottom = (int) Utils.dp2px(context, 80);
                LatLngBounds lcb = new LatLngBounds(southwest, northeast);
                tencentMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(lcb, left, top, right, bottom));
                isFirst = !isFirst;
            } else {
                tencentMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            }
            tencentMap.addPolyline(options);
        }

        Utils.getKM(position.getDistance());
        String time = Utils.secondsToString(position.getTime());
        String currentPace = Utils.secondsToPace(position.getPace());
        position.getHeartRate();
        String stride = Utils.keepZero(position.getStride());
        String frequency = Utils.keepZero(position.getCadence());
        position.getCalories();
        double up = position.getAscent();

        // The stat fields update from every position, good GPS or not, so time and pace keep
        // moving even when the route does not.
        tv_runlive_total_time.setText(time);

        // Average pace is derived from the cumulative distance and time carried by this position,
        // not from the per-kilometre segments.
        tv_runlive_avg_pace.setText(Utils.secondsToPace(Utils.paceCal(position.getDistance(), position.getTime())));
        tv_runlive_current_pace.setText(currentPace);
        tv_runlive_frequency.setText(frequency);
        tv_runlive_heart.setText(Utils.keepZero(position.getHeartRate()));
        tv_runlive_up.setText(Utils.keepOne(up));
        tv_runlive_stride.setText(stride);
        tv_runlive_kilometer_pace.setText(Utils.secondsToPace(position.getKilometerPace()));
    }

    public void displayRecent(Position position) {

        double kilometerPace = position.getKilometerPace();
        bestKiloMeterPace = Math.min(bestKiloMeterPace, kilometerPace);
        lajiKiloMeterPace = Math.max(lajiKiloMeterPace, kilometerPace);
        // drawPolyline adds the position before calling this, so the list is not empty on that
        // path.
        if (positionList.size() > 0) {
            if (currentRun.getSegments().isEmpty()) {
                if (position.getDistance() > 100) {
                    currentRun = Utils.positionsToRun(currentRun, positionList);

                    if (positionList.size() > 0) {
                        currentRun.setStartTime(positionList.get(0).getTimestamp());
                        if (!socketConneted)
                            currentRun.setStopTime(positionList.get(positionList.size() - 1).getTimestamp());
                    }
                }

            } else {
                // After the first build, the run is updated incrementally: statistics overwritten,
                // kilometre and marathon segments extended from this one position, pace analysis
                // recomputed, then the whole recent list replaced.
                currentRun.getStatistics().setDistance(position.getDistance());
                currentRun.getStatistics().setTime(position.getTime());
                Utils.setKilometerSegment(currentRun, position);
                Utils.setMarathonSegment(currentRun, position);
                currentRun.setPaceAnalysis(Utils.lineCalculate(currentRun, currentRun.getRunTask()));
                ArrayList<PaceModel> zoomInData = getZoomInData(currentRun);
                recentItemAdapter.changedAll(zoomInData);

            }

        }

        // The separate current-pace row stays hidden. Its text fields are still refreshed so they
        // hold the latest values.
        ll_runlive_recent_current.setVisibility(View.GONE);
        tv_runlive_current_km.setText(Utils.getKM(position.getDistance()));
        tv_runlive_total_distance.setText(Utils.getKM(position.getDistance()));
        tv_runlive_recent_current.setText(Utils.secondsToPace(position.getPace()));
    }

    public View displayRecentItem(Position position) {
        // Builds a standalone recent-kilometre row. The front text is the completed kilometre
        // count: 2540 m gives 2. The star shows when this pace is at or below the best seen;
        // otherwise the number text shows.
        double kilometerPace = position.getKilometerPace();
        int km = (int) (position.getDistance() / 1000);
        View item = LayoutInflater.from(context).inflate(R.layout.item_runlive_recent, null);
        BestStarView bsv_runlive_recent_front = (BestStarView) item.findViewById(R.id.bsv_runlive_recent_front);
        TextView tv_runlive_recent_front = (TextView) item.findViewById(R.id.tv_runlive_recent_front);
        ProgressBar pb_runlive_recent_item = (ProgressBar) item.findViewById(R.id.pb_runlive_recent_item);
        TextView tv_runlive_recent_item_pace = (TextView) item.findViewById(R.id.tv_runlive_recent_item_pace);
        tv_runlive_recent_front.setText(String.valueOf(km));
        pb_runlive_recent_item.setProgress(countProgress(kilometerPace));
        tv_runlive_recent_item_pace.setText(Utils.secondsToPace(kilometerPace));

        if (kilometerPace <= bestKiloMeterPace) {
            bsv_runlive_recent_front.setVisibility(View.VISIBLE);
        } else {
            tv_runlive_recent_front.setVisibility(View.VISIBLE);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , (int) Utils.dp2px(context, 22));
        lp.topMargin = (int) Utils.dp2px(context, 3);
        item.setLayoutParams(lp);
        return item;
    }

    /**
     * Scales a pace against the worst kilometre pace so the slowest fills 90 percent. Example: 300
     * s against 400 s gives 300/400 × 0.9 × 100 = 67.5, cast to 67. Before any pace is recorded
     * the divisor is -1, and a zero divisor yields a floating-point infinity or NaN before the int
     * cast.
     */
    public int countProgress(double pace) {
        return (int) ((pace / lajiKiloMeterPace) * 0.90 * 100);
    }


    @Override
    protected void onDestroy() {
        // The check is stopped first so closing cannot trigger a reconnect. A "left" message in
        // the same four-field layout is sent only while the socket is open, just before closing.
        // A socket that the exit dialog or a room-closed message has closed stays marked connected
        // until the server answers the close, and a send on it would throw.
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        if (socketConneted && webSocketClient.isOpen()) {
            String json = "{\"left\":[\"" + AppConfig.USER_ID + "\",\"" + AppConfig.SELFINFO.getNickName() + "\",\"" + AppConfig.SELFINFO.getPortraitSmall() + "\",\"我走了\"]}";
            webSocketClient.send(json);
            webSocketClient.close();
        }
        // Socket teardown comes first and the map view's own destroy comes last, just before the
        // base class.
        tmv_run_live_map.onDestroy();

        super.onDestroy();

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a touch is checked. The event is always passed on, so the touch still
        // reaches its target after the keyboard hides.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isShouldHideInput(et_runlive_comment_msg, ev)) {
                InputMethodUtils.hideKeyboard(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Only the vertical span of the field is compared. Example: a field from y=1000 to y=1100
        // keeps the keyboard for a touch at y=1050 anywhere across the screen, and hides it for
        // y=900.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void editTextReleaseFocus(EditText editText) {
        LogUtils.d(TAG, "释放焦点");
    }

    private void editTextGetFocus(EditText editText) {
        // Focus is enabled in both normal and touch mode before requesting it. requestFocus
        // returns false for a view that cannot take focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.findFocus();
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        getWindow().getDecorView().getRootView().getHeight();
        int bottom = rect.bottom;
        float density = getResources().getDisplayMetrics().density;
    }

    /**
     * One chat row. url is a portrait path that the adapter appends to ServerUrl.BASE_URL; null
     * url or name hides that part of the row.
     */
    public class RunLiveChatBean {
        private String url;
        private String name;
        private String text;

        RunLiveChatBean(String url, String name, String text) {
            this.url = url;
            this.name = name;
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }


    /**
     * Shows the PaceModel list from getZoomInData. getItemViewType returns the position, so each
     * position is its own view type and rows are never recycled across positions.
     */
    private class RecentItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<PaceModel> mAdapterData = new ArrayList<>();
        private Context mContext;

        RecentItemAdapter(Context context) {
            this.mContext = context;
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_runlive_recent, parent, false);
            return new RecentItemHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            if (holder instanceof RecentItemHolder) {
                RecentItemHolder mholder = (RecentItemHolder) holder;
                PaceModel paceModel = mAdapterData.get(position);
                // A "Best" label shows the star in place of the text. Half and full marathon rows
                // take the main color; all others take the title color.
                if (paceModel.getDistanceString().equals("Best")) {
                    mholder.bsv_runlive_recent_front.setVisibility(View.VISIBLE);
                    mholder.tv_runlive_recent_front.setVisibility(View.GONE);
                } else {
                    mholder.tv_runlive_recent_front.setVisibility(View.VISIBLE);
                    mholder.bsv_runlive_recent_front.setVisibility(View.GONE);
                }
                if (paceModel.getDistanceString().equals("半马") || paceModel.getDistanceString().equals("全马")) {
                    mholder.tv_runlive_recent_front.setTextColor(SkinUtils.getColor(mContext, R.color.mainColor));
                } else {
                    mholder.tv_runlive_recent_front.setTextColor(SkinUtils.getColor(mContext, R.color.titleColor));
                }
                mholder.tv_runlive_recent_time.setText(Utils.secondsToString(paceModel.getTime()));
                mholder.tv_runlive_recent_front.setText(paceModel.getDistanceString());
                // The bar uses the activity's worst kilometre pace, so every row is rescaled when
                // a slower kilometre appears and changedAll rebinds.
                mholder.pb_runlive_recent_item.setProgress(countProgress(paceModel.getAveragePace()));
                mholder.tv_runlive_recent_item_pace.setText(Utils.secondsToPace(paceModel.getAveragePace()));

            }

        }

        @Override
        public int getItemCount() {
            return mAdapterData.size();
        }


        protected void removeAll() {
        }

        /**
         * Notifies the RecyclerView that positionStart items starting at position were removed;
         * the backing list itself is not changed here.
         */
        protected void remove(int position, int positionStart) {
            for (int i = 0; i < positionStart; i++) {
            }
            notifyItemRangeRemoved(position, positionStart);
        }

        private void changedAll(ArrayList<PaceModel> recentItems) {
            // The list is replaced wholesale and fully rebound, since getZoomInData rebuilds every
            // row for each position.
            mAdapterData.clear();
            mAdapterData.addAll(recentItems);

            notifyDataSetChanged();
            // Only follow the newest item when the user has not scrolled in the last 5 seconds
            if ((System.currentTimeMillis() - lastScrollTime > 5000))
                rv_runlive_recent_km.scrollToPosition(recentItems.size() - 1);
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }


        class RecentItemHolder extends RecyclerView.ViewHolder {
            BestStarView bsv_runlive_recent_front;
            TextView tv_runlive_recent_front;
            ProgressBar pb_runlive_recent_item;
            TextView tv_runlive_recent_item_pace;
            TextView tv_runlive_recent_time;

            public RecentItemHolder(View itemView) {
                super(itemView);
                bsv_runlive_recent_front = (BestStarView) itemView.findViewById(R.id.bsv_runlive_recent_front);
                tv_runlive_recent_front = (TextView) itemView.findViewById(R.id.tv_runlive_recent_front);
                pb_runlive_recent_item = (ProgressBar) itemView.findViewById(R.id.pb_runlive_recent_item);
                tv_runlive_recent_item_pace = (TextView) itemView.findViewById(R.id.tv_runlive_recent_item_pace);
                tv_runlive_recent_time = (TextView) itemView.findViewById(R.id.tv_runlive_recent_time);
            }
        }
    }

    /**
     * Append-only chat list filled by solveListObj. The name label ends with a full-width colon,
     * and a null url or name hides that part of the row.
     */
    private class RunLiveChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<RunLiveChatBean> runLiveChatBeans = new ArrayList<>();
        private Context mContext;

        RunLiveChatAdapter(Context context) {
            this.mContext = context;
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_runlive_chat, parent, false);
            return new RunLiveChatHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            if (holder instanceof RunLiveChatHolder) {
                RunLiveChatHolder mholder = (RunLiveChatHolder) holder;
                RunLiveChatBean chatBean = runLiveChatBeans.get(position);
                String url = chatBean.getUrl();
                String name = chatBean.getName();
                String text = chatBean.getText();
                if (url != null) {
                    mholder.iv_runlive_item_header.setVisibility(View.VISIBLE);
                    Glide
                            .with(mContext)
                            .load(ServerUrl.BASE_URL + url)
                            .into(mholder.iv_runlive_item_header);
                } else {
                    mholder.iv_runlive_item_header.setVisibility(View.GONE);
                }
                if (name != null) {
                    mholder.tv_runlive_item_username.setVisibility(View.VISIBLE);
                    mholder.tv_runlive_item_username.setText(name + "：");
                } else {
                    mholder.tv_runlive_item_username.setVisibility(View.GONE);
                }

                if (text != null) {
                    mholder.tv_runlive_item_msg.setVisibility(View.VISIBLE);
                    mholder.tv_runlive_item_msg.setText(text);
                } else {
                    mholder.tv_runlive_item_msg.setVisibility(View.VISIBLE);
                }
            }

        }

        @Override
        public int getItemCount() {
            return runLiveChatBeans.size();
        }

        protected void removeAll() {
        }

        protected void remove(int position, int positionStart) {
            for (int i = 0; i < positionStart; i++) {
            }
            notifyItemRangeRemoved(position, positionStart);
        }

        void addChat(RunLiveChatBean runLiveChatBean) {
            // Unlike the recent list, a new chat row always scrolls to the end, whether or not the
            // user has scrolled.
            runLiveChatBeans.add(runLiveChatBean);

            notifyDataSetChanged();
            rv_runlive_chat.scrollToPosition(runLiveChatBeans.size() - 1);
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }


        class RunLiveChatHolder extends RecyclerView.ViewHolder {
            ImageView iv_runlive_item_header;
            TextView tv_runlive_item_username;
            TextView tv_runlive_item_msg;

            RunLiveChatHolder(View itemView) {
                super(itemView);
                iv_runlive_item_header = (ImageView) itemView.findViewById(R.id.iv_runlive_item_header);
                tv_runlive_item_username = (TextView) itemView.findViewById(R.id.tv_runlive_item_username);
                tv_runlive_item_msg = (TextView) itemView.findViewById(R.id.tv_runlive_item_msg);
            }
        }
    }

    /**
     * Builds the recent-pace rows. Mile style uses getMileIntervalString, milePace and a mile
     * label in the detail text; otherwise kilometre forms are used. For an interval task, each
     * section with positive target distance, completion rate exactly 1 and positive completed
     * distance and pace becomes a row. Other runs get one row per kilometre segment, the marathon
     * rows and a partial tail row.
     */
    public ArrayList<PaceModel> getZoomInData(Run run) {
        List<Fragment> kilometerSegments = run.getKilometerSegments();
        List<Fragment> marathonSegments = run.getMarathonSegments();
        double distance = run.getStatistics().getDistance();
        double time = run.getStatistics().getTime();
        ArrayList<PaceModel> resultList = new ArrayList<>();
        if (run.getDistanceStyle().equalsIgnoreCase(AppConfig.STYLE_MILE)) {
            if (Utils.isTaskInterval(run.getRunTask())) {
                int i = 1;
                for (Section section : run.getRunTask().getSections()) {
                    // Sections that fail the check are skipped without using a number, so the
                    // "第i段" labels stay consecutive over the kept sections.
                    if (section.getTarget().getDistance() > 0 && section.getCompletionRate() == 1
                            && section.getCompletionValue().getDistance() > 0 && section.getCompletionValue().getAveragePace() > 0) {
                        PaceModel paceModel = new PaceModel();
                        paceModel.setDistance(section.getCompletionValue().getDistance());
                        paceModel.setDistanceString(Utils.getMileIntervalString(section.getCompletionValue().getDistance()));
                        paceModel.setTime(section.getCompletionValue().getTime());
                        paceModel.setAveragePace(section.getCompletionValue().getAveragePace());
                        String detailStr = "第" + i + "段";
                        // Cadence and stride go into the detail only when cadence is above 50 and
                        // stride below 250, and heart rate only when positive.
                        if (section.getCompletionValue().getAverageCadence() > 50 && section.getCompletionValue().getAverageStride() < 250) {
                            detailStr = detailStr + "，平均步频/步幅" + Utils.keepZero(section.getCompletionValue().getAverageCadence()) + "/" + Utils.keepZero(section.getCompletionValue().getAverageStride());
                        }
                        if (section.getCompletionValue().getAverageHeartRate() > 0) {
                            detailStr = detailStr + "，平均心率" + Utils.keepZero(section.getCompletionValue().getAverageHeartRate());
                        }
                        paceModel.setDetailStr(detailStr);
                        resultList.add(paceModel);
                        i = i + 1;
                    }
                }

            } else {
                if (!kilometerSegments.isEmpty()) {
                    for (int i = 0; i < kilometerSegments.size(); i = i + 1) {
                        PaceModel paceModel = new PaceModel();
                        paceModel.setDistance(kilometerSegments.get(i).getStatistics().getDistance());
                        paceModel.setDistanceString((i + 1) + "");
                        // Exact double equality with the analysis minimum decides the "Best"
                        // label. Segments that tie on the minimum are all labelled Best and lose
                        // their number.
                        if (kilometerSegments.get(i).getStatistics().getAveragePace() == run.getPaceAnalysis().getPaceMin()) {
                            paceModel.setDistanceString("Best");
                        }
                        paceModel.setTime(kilometerSegments.get(i).getStatistics().getTime());
                        paceModel.setAveragePace(kilometerSegments.get(i).getStatistics().getAveragePace());
                        String detailStr = "第" + (i + 1) + "英里";
                        if (kilometerSegments.get(i).getStatistics().getAverageCadence() > 50 && kilometerSegments.get(i).getStatistics().getAverageStride() < 250) {
                            detailStr = detailStr + "，平均步频/步幅" + Utils.keepZero(kilometerSegments.get(i).getStatistics().getAverageCadence())
                                    + "/" + Utils.keepZero(kilometerSegments.get(i).getStatistics().getAverageStride());
                        }
                        if (kilometerSegments.get(i).getStatistics().getAverageHeartRate() > 0) {
                            detailStr = detailStr + "，平均心率" + Utils.keepZero(kilometerSegments.get(i).getStatistics().getAverageHeartRate());
                        }
                        paceModel.setDetailStr(detailStr);
                        resultList.add(paceModel);
                    }

                    // The full marathon row is inserted before the half, so the half's insert
                    // index is not shifted by it. In mile style it goes at index 26 when more than
                    // 26 rows exist, otherwise at the end.
                    if (marathonSegments.size() >= 2) {
                        PaceModel paceModel = new PaceModel();
                        double marathonTime = marathonSegments.get(1).getTime();
                        LogUtils.i(TAG, "getItemView: ___全马配速:" + Utils.secondsToPace(marathonTime / 42.195));
                        paceModel.setAveragePace(marathonSegments.get(1).getStopPosition().getKilometerPace());
                        paceModel.setTime(marathonTime);
                        paceModel.setDistance(42195);
                        paceModel.setDistanceString("全马");
                        if (resultList.size() > 26) {
                            resultList.add(26, paceModel);
                        } else {
                            resultList.add(paceModel);
                        }

                    }
                    // The half marathon row goes at index 13 when more than 13 rows exist,
                    // otherwise at the end. Its pace is the stop position's kilometre pace.
                    if (marathonSegments.size() >= 1) {
                        PaceModel paceModel = new PaceModel();
                        double marathonTime = marathonSegments.get(0).getTime();
                        LogUtils.i(TAG, "getItemView: ___半马配速:" + Utils.secondsToPace(marathonTime / 21097.5 * 1000));
                        paceModel.setAveragePace(marathonSegments.get(0).getStopPosition().getKilometerPace());
                        paceModel.setTime(marathonTime);
                        paceModel.setDistance(21097.5);
                        paceModel.setDistanceString("半马");
                        if (resultList.size() > 13) {
                            resultList.add(13, paceModel);
                        } else {
                            resultList.add(paceModel);
                        }
                    }
                }
                // The mile-style tail row is added when Utils.getMmeters(distance) is at least
                // 16.09344. Its pace is converted with milePace.
                if (Utils.getMmeters(distance) >= 16.09344) {
                    PaceModel paceModel = new PaceModel();
                    paceModel.setDistance(distance);
                    paceModel.setDistanceString(Utils.getMile(distance));
                    paceModel.setTime(time);
                    if (kilometerSegments.isEmpty()) {
                        paceModel.setAveragePace(Utils.milePace(Utils.paceCal(distance, time)));
                    } else {
                        paceModel.setAveragePace(Utils.milePace(Utils.paceCal(distance - kilometerSegments.get(kilometerSegments.size() - 1).getStatistics().getDistance(), time - kilometerSegments.get(kilometerSegments.size() - 1).getStatistics().getTime())));
                    }
                    resultList.add(paceModel);
                }
            }


        } else {
            if (Utils.isTaskInterval(run.getRunTask())) {
                int i = 1;
                for (Section section : run.getRunTask().getSections()) {
                    if (section.getTarget().getDistance() > 0 && section.getCompletionRate() == 1
                            && section.getCompletionValue().getDistance() > 0 && section.getCompletionValue().getAveragePace() > 0) {
                        PaceModel paceModel = new PaceModel();
                        paceModel.setDistance(section.getCompletionValue().getDistance());
                        paceModel.setDistanceString(Utils.getKMU(section.getCompletionValue().getDistance()));
                        paceModel.setTime(section.getCompletionValue().getTime());
                        paceModel.setAveragePace(section.getCompletionValue().getAveragePace());
                        String detailStr = "第" + i + "段";
                        if (section.getCompletionValue().getAverageCadence() > 50 && section.getCompletionValue().getAverageStride() < 250) {
                            detailStr = detailStr + "，平均步频/步幅" + Utils.keepZero(section.getCompletionValue().getAverageCadence()) + "/" + Utils.keepZero(section.getCompletionValue().getAverageStride());
                        }
                        if (section.getCompletionValue().getAverageHeartRate() > 0) {
                            detailStr = detailStr + "，平均心率" + Utils.keepZero(section.getCompletionValue().getAverageHeartRate());
                        }
                        paceModel.setDetailStr(detailStr);
                        resultList.add(paceModel);
                        i = i + 1;
                    }
                }

            } else {
                if (!kilometerSegments.isEmpty()) {
                    for (int i = 0; i < kilometerSegments.size(); i = i + 1) {
                        PaceModel paceModel = new PaceModel();
                        paceModel.setDistance(kilometerSegments.get(i).getStatistics().getDistance());
                        paceModel.setDistanceString((i + 1) + "");
                        if (kilometerSegments.get(i).getStatistics().getAveragePace() == run.getPaceAnalysis().getPaceMin()) {
                            paceModel.setDistanceString("Best");
                        }
                        paceModel.setTime(kilometerSegments.get(i).getStatistics().getTime());
                        paceModel.setAveragePace(kilometerSegments.get(i).getStatistics().getAveragePace());
                        String detailStr = "第" + (i + 1) + "公里";
                        if (kilometerSegments.get(i).getStatistics().getAverageCadence() > 50 && kilometerSegments.get(i).getStatistics().getAverageStride() < 250) {
                            detailStr = detailStr + "，平均步频/步幅" + Utils.keepZero(kilometerSegments.get(i).getStatistics().getAverageCadence())
                                    + "/" + Utils.keepZero(kilometerSegments.get(i).getStatistics().getAverageStride());
                        }
                        if (kilometerSegments.get(i).getStatistics().getAverageHeartRate() > 0) {
                            detailStr = detailStr + "，平均心率" + Utils.keepZero(kilometerSegments.get(i).getStatistics().getAverageHeartRate());
                        }
                        paceModel.setDetailStr(detailStr);
                        resultList.add(paceModel);
                    }

                    // Example with 43 kilometre segments: the full row goes in at index 42, giving
                    // 44 rows. The half then goes in at 21, which moves the full row to 43. The
                    // half ends up after kilometre 21 and the full after kilometre 42.
                    if (marathonSegments.size() >= 2) {
                        PaceModel paceModel = new PaceModel();
                        double marathonTime = marathonSegments.get(1).getTime();
                        LogUtils.i(TAG, "getItemView: ___全马配速:" + Utils.secondsToPace(marathonTime / 42.195));
                        paceModel.setAveragePace(marathonSegments.get(1).getStopPosition().getKilometerPace());
                        paceModel.setTime(marathonTime);
                        paceModel.setDistance(42195);
                        paceModel.setDistanceString("全马");
                        if (resultList.size() > 42) {
                            resultList.add(42, paceModel);
                        } else {
                            resultList.add(paceModel);
                        }

                    }
                    if (marathonSegments.size() >= 1) {
                        PaceModel paceModel = new PaceModel();
                        double marathonTime = marathonSegments.get(0).getTime();
                        LogUtils.i(TAG, "getItemView: ___半马配速:" + Utils.secondsToPace(marathonTime / 21097.5 * 1000));
                        paceModel.setAveragePace(marathonSegments.get(0).getStopPosition().getKilometerPace());
                        paceModel.setTime(marathonTime);
                        paceModel.setDistance(21097.5);
                        paceModel.setDistanceString("半马");
                        if (resultList.size() > 21) {
                            resultList.add(21, paceModel);
                        } else {
                            resultList.add(paceModel);
                        }
                    }
                }
                // A tail row is added when at least 10 m remain past the whole segments. Example:
                // 3 segments and 3250 m leave 250 m. Its pace is taken over distance and time
                // minus the last segment's own statistics, or over the totals when there are no
                // segments.
                if (distance - kilometerSegments.size() * 1000 >= 10) {
                    PaceModel paceModel = new PaceModel();
                    paceModel.setDistance(distance);
                    paceModel.setDistanceString(Utils.getKM(distance));
                    paceModel.setTime(time);
                    if (kilometerSegments.isEmpty()) {
                        paceModel.setAveragePace(Utils.paceCal(distance, time));
                    } else {
                        paceModel.setAveragePace(Utils.paceCal(distance - kilometerSegments.get(kilometerSegments.size() - 1).getStatistics().getDistance(), time - kilometerSegments.get(kilometerSegments.size() - 1).getStatistics().getTime()));
                    }
                    resultList.add(paceModel);
                }

            }
        }
        return resultList;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the same exit dialog as the close button and is not passed to super.
        // Its confirm option stops the check, closes the socket if marked connected, and finishes.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            new BaseBottomDialog.Builder(context)
                    .setTitle("是否退出直播？", 0xff666666)
                    .setBottomTitle("取消", 0xff3a8aff)
                    .addOption("确定", 0xffff0000, new BaseBottomDialog.OnOptionClickListener() {
                        @Override
                        public void onOptionClick() {
                            if (mHandler != null && mRunnable != null) {
                                mHandler.removeCallbacks(mRunnable);
                            }
                            if (socketConneted) {
                                webSocketClient.close();
                            }
                            finish();
                        }
                    })
                    .create().show();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
