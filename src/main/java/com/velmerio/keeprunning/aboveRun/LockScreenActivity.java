/*
 * Shows a live run summary on top of the lock screen. The window is flagged to appear over the
 * keyguard, a chronometer is resumed from the run time passed in the launch intent, and unit
 * titles are picked from the run mode and distance style. Two local broadcast receivers,
 * registered in initView and unregistered in onDestroy, push run stats and heart rate into the
 * text views. A swipe in any direction fades the layout, and a release past a third of the screen
 * closes the activity. The static instance points at the live activity until it is destroyed.
 */
package com.velmerio.keeprunning.aboveRun;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.utils.LogUtils;

public class LockScreenActivity extends BaseTitleActivity {
    private String TAG = getClass().getSimpleName();
    private TextView tv_run_standard_km_value,tv_run_standard_km_title, tv_run_average_pace, tv_run_pace, tv_run_BPM, tv_run_cadence,tv_run_cadence_title,
            tv_run_current_pace,tv_run_current_pace_title, tv_run_calorie, tv_run_climb, tv_run_stride,tv_run_stride_title;
    /**
     * Raw screen coordinates captured on ACTION_DOWN; every move is measured from this point.
     */
    private int firstX = 0;
    private int firstY = 0;
    private int moveX = 0;
    private int moveY = 0;
    /**
     * Absolute distance travelled from the down point on each axis, kept after a move so ACTION_UP
     * can judge the whole swipe.
     */
    private int fromX = 0;
    private int fromY = 0;
    private float alpha = 1.0f;
    /**
     * Divisor for the swipe threshold: a third of the screen width or height, for example 1080 / 3
     * = 360 px.
     */
    private int limit = 3;
    /**
     * Upper clamp for the computed alpha, so a swipe can only fade the layout and never brighten
     * it.
     */
    private float limitAlpha = 1.0f;
    private Handler handler = new Handler();
    /**
     * Only ever passed to removeCallbacks in onStop and before finishing.
     */
    private Runnable runnable;
    private LinearLayout ll_ac_lock_screen;
    private int screenHeight;
    private int screenWidth;
    /**
     * Set in initView and cleared in onDestroy, so it is non-null only while this activity is
     * alive.
     */
    public static LockScreenActivity instance;
    /**
     * Guards against registering the same receiver twice; onDestroy unregisters only when the
     * matching flag is set.
     */
    public boolean broadcastReceiverTag = false;
    private boolean homeHeartRateReceiverTag = false;
    private int heartRateValue = 0;
    private Chronometer run_chronometer;
    private TextView tv_run_pace_title;
    private String runMode;
    private String tv_run_distanceStyle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both window flags are added before super.onCreate, so the window is already allowed to
        // show above the keyguard and dismiss it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View setContView() {
        return View.inflate(this, R.layout.activity_lock_screen, null);
    }


    @Override
    protected void initView() {
        super.initView();
        instance = this;
        setHeadBackgroundColor(Color.TRANSPARENT);
        // Run time in seconds already elapsed; it defaults to 0 when the extra is missing.
        double runTime = getIntent().getDoubleExtra("runTime",0);
        runMode = getIntent().getStringExtra("runMode");
        tv_run_distanceStyle = getIntent().getStringExtra("tv_run_distanceStyle");
        // Missing extras become empty strings, so the equals and equalsIgnoreCase checks below
        // cannot throw and simply fall through to the default titles.
        if(runMode == null){
            runMode = "";
        }
        if(tv_run_distanceStyle == null){
            tv_run_distanceStyle = "";
        }
        LogUtils.d(TAG,"initView--runTime"+runTime+"--runMode:"+runMode+"--tv_run_distanceStyle:"+tv_run_distanceStyle);
        ll_ac_lock_screen = (LinearLayout) findView(R.id.ll_ac_lock_screen);
        tv_run_standard_km_value = (TextView) findView(R.id.tv_run_standard_km_value);
        tv_run_average_pace = (TextView) findView(R.id.tv_run_average_pace);
        run_chronometer = (Chronometer)findView(R.id.run_chronometer);
        tv_run_pace = (TextView) findView(R.id.tv_run_pace);
        tv_run_BPM = (TextView) findView(R.id.tv_run_BPM);
        tv_run_cadence = (TextView) findView(R.id.tv_run_cadence);
        tv_run_current_pace = (TextView) findView(R.id.tv_run_current_pace);
        tv_run_calorie = (TextView) findView(R.id.tv_run_calorie);
        tv_run_climb = (TextView) findView(R.id.tv_run_climb);
        tv_run_stride = (TextView) findView(R.id.tv_run_stride);

        tv_run_standard_km_title = (TextView) findView(R.id.tv_run_standard_km_title);
        tv_run_current_pace_title = (TextView) findView(R.id.tv_run_current_pace_title);
        tv_run_pace_title = (TextView) findView(R.id.tv_run_pace_title);
        tv_run_cadence_title = (TextView) findView(R.id.tv_run_cadence_title);
        tv_run_stride_title = (TextView) findView(R.id.tv_run_stride_title);


        // Backdates the chronometer base by the run time so it continues the ongoing run. For
        // example, runTime 125.7 is cast to 125 before multiplying, giving 125000 ms, so the
        // display starts at 02:05 and drops the fraction.
        run_chronometer.setBase(SystemClock.elapsedRealtime()-((long)runTime *1000));
        run_chronometer.start();

        // Swim modes switch distance to metres and pace to per 100 m, and relabel cadence and
        // stride as stroke rate and stroke length. The mile check is only reached for non-swim
        // modes.
        if(runMode.equals("Swim")
                || runMode.equals("IndoorSwim")){
            tv_run_standard_km_title.setText("米");
            tv_run_pace_title.setText("百米配速 ( / 100m)");
            tv_run_current_pace_title.setText("当前配速 ( / 100m)");
            tv_run_cadence_title.setText("划频 (次 / min)");
            tv_run_stride_title.setText("划幅 (cm)");
        }else{
            // When the style matches STYLE_MILE in any letter case, only the distance and pace
            // titles change; cadence and stride keep the layout's labels.
            if(tv_run_distanceStyle.equalsIgnoreCase(AppConfig.STYLE_MILE)){
                tv_run_standard_km_title.setText("mile(s)");
                tv_run_pace_title.setText("英里配速 ( /mile)");
                tv_run_current_pace_title.setText("当前配速 ( /mile)");
            }
        }



        // Registration happens once per activity instance; the flag stays true until destroy.
        if(!broadcastReceiverTag){
            broadcastReceiverTag = true;
            IntentFilter intentFilter = new IntentFilter("com.velmerio.keeprunning.lockBroadcast");
            LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver,intentFilter);
        }
        if(!homeHeartRateReceiverTag){
            homeHeartRateReceiverTag = true;
            IntentFilter intentFilter = new IntentFilter("com.velmerio.keeprunning.heartRateBroadcast");
            LocalBroadcastManager.getInstance(this).registerReceiver(homeHeartRateReceiver,intentFilter);
        }


    }

    @Override
    protected void initData() {
        // Screen size in pixels sets the swipe thresholds used in onTouchEvent.
        WindowManager windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        screenHeight = outMetrics.heightPixels;
        screenWidth  = outMetrics.widthPixels;
        LogUtils.d("width",screenWidth+"");
        LogUtils.d("height:",screenHeight+"");


    }

    @Override
    protected void initListener() {

    }

    @Override
    public void processClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each receiver is unregistered only if its flag shows it was registered, which avoids
        // unregistering one that was never added.
        if(broadcastReceiverTag){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        }
        if(homeHeartRateReceiverTag){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(homeHeartRateReceiver);
        }
        instance = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates are relative to the screen, so distances compare directly with the
        // screen size.
        moveX = (int) event.getRawX();
        moveY = (int) event.getRawY();
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                firstX = (int) event.getRawX();
                firstY = (int) event.getRawY();
                LogUtils.d(TAG,"流程--按下");
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtils.d(TAG,"screenWidth:"+screenWidth+"--screenHeight:"+screenHeight);
                LogUtils.d(TAG,"流程--移动");
                // The axis with the larger travel drives the fade; a tie counts as horizontal.
                fromX = Math.abs(moveX - firstX);
                fromY = Math.abs(moveY - firstY);
                if(fromX >= fromY){
                    // Alpha falls linearly to 0 at a third of the screen. For example, with width
                    // 1080 the span is 360, so fromX 180 gives 1 - 180/360 = 0.5, and fromX 400
                    // gives a negative value that is clamped to 0.
                    alpha = 1 - 1/(float)(screenWidth /limit) * fromX;
                    if(alpha > limitAlpha){
                        alpha = limitAlpha;
                    }
                    if(alpha < 0){
                        alpha = 0;
                    }
                    ll_ac_lock_screen.setAlpha(alpha);
                    LogUtils.d(TAG, "firstX:" + firstX + "--firstY:" + firstY + "--moveX:" + moveX + "--moveY:" + moveY + "--alphaX:" + alpha+"--fromX:"+fromX);

                }else{
                    alpha = 1 - 1/(float)(screenHeight /limit) * fromY;
                    if(alpha > limitAlpha){
                        alpha = limitAlpha;
                    }
                    if(alpha < 0){
                        alpha = 0;
                    }
                    ll_ac_lock_screen.setAlpha(alpha);
                    LogUtils.d(TAG, "firstX:" + firstX + "--firstY:" + firstY + "--moveX:" + moveX + "--moveY:" + moveY + "--alphaY:" + alpha+"--fromY:"+fromY);

                }
                break;
            case MotionEvent.ACTION_UP:
                LogUtils.d(TAG,"流程--抬起");
                LogUtils.d(TAG,"screenWidth/limit:"+screenWidth /limit+"  screenHeight/limit:"+screenHeight /limit+"  fromY:"+fromY+"  fromX:"+fromX);
                // A release short of a third on both axes counts as cancelled: the layout animates
                // back to full opacity over 500 ms and the tracking state is reset. Otherwise the
                // activity closes.
                if(fromX < screenWidth /limit && fromY < screenHeight /limit){
                    LogUtils.d(TAG,"--alpha:"+alpha    );
                    ll_ac_lock_screen.animate().alpha(1).setDuration(500).start();
                    firstX = 0;
                    firstY = 0;
                    moveX = 0;
                    moveY = 0;
                    fromX = 0;
                    fromY = 0;
                }else {

                    handler.removeCallbacks(runnable);
                    finish();
                }



                break;
        }
        // Consuming every event, including ACTION_DOWN, is what makes the later MOVE and UP events
        // arrive here.
        return true;
    }



    /**
     * Copies each stat string from the lock broadcast into its view. A missing extra is null, and
     * setText(null) blanks that field.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String run_standard_km_value = intent.getStringExtra("tv_run_standard_km_value");
                String run_average_pace = intent.getStringExtra("tv_run_average_pace");
                String run_pace = intent.getStringExtra("tv_run_pace");
                final String run_cadence = intent.getStringExtra("tv_run_cadence");
                final String current_pace = intent.getStringExtra("tv_run_current_pace");
                final String calorie = intent.getStringExtra("tv_run_calorie");
                final String climb = intent.getStringExtra("tv_run_climb");
                final String stride = intent.getStringExtra("tv_run_stride");
                LogUtils.d(TAG, "run_standard_km_value:" + run_standard_km_value);
                tv_run_standard_km_value.setText(run_standard_km_value);
                tv_run_average_pace.setText(run_average_pace);
                tv_run_pace.setText(run_pace);
                tv_run_cadence.setText(run_cadence);
                tv_run_current_pace.setText(current_pace);
                tv_run_calorie.setText(calorie);
                tv_run_climb.setText(climb);
                tv_run_stride.setText(stride);
            } else {
                LogUtils.d(TAG, "onReceive--intent is null");
            }
        }
    };

    private BroadcastReceiver homeHeartRateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null){
                // A missing extra reads as 0, and 0 is skipped, so the last shown heart rate stays
                // until a non-zero value arrives.
                heartRateValue = intent.getIntExtra("HeartRateBroadcast_Value",0);
                if(tv_run_BPM != null){
                    if(heartRateValue != 0){
                        tv_run_BPM.setText(heartRateValue + "");
                    }
                }
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Clears any pending callbacks for runnable when the activity is no longer visible.
        handler.removeCallbacks(runnable);
    }
}
