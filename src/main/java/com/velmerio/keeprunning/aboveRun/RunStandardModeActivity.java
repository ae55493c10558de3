/*
 * Running screen that shows distance, time and pace and lets the user pause, resume or stop.
 * onCreate reads the "runMode" extra and the optional "task" extra, wires the two buttons and
 * calls runStart(runMode, 3). After that, positions arrive through displayRunningInfo. The static
 * instance refers to this screen from onCreate until onDestroy clears it.
 */
package com.velmerio.keeprunning.aboveRun;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.framework.BaseRunActivity;
import com.velmerio.keeprunning.listener.RunStopListener;
import com.velmerio.keeprunning.runModel.Position;
import com.velmerio.keeprunning.utils.Utils;

import cn.velmerio.sport.data.Task;

/**
 * 标准模式跑步页：倒计时后开始运动，显示距离、时间和配速，可暂停/继续/结束
 * 由 StartRunCheckedActivity（旧的运动缓存）和 ChooseTaskScreen（陪跑）启动；带 task（任务 JSON）时按该任务跑
 */
public class RunStandardModeActivity extends BaseRunActivity {
    /**
     * 当前的跑步页，应用前后台切换时记录操作
     */
    public static RunStandardModeActivity instance;

    private String runMode;
    /**
     * Starts false because runStart begins in the running state. Each pause-button click flips it.
     */
    private boolean isPaused = false;
    private TextView tv_run_distance, tv_run_time, tv_run_pace, tv_run_pause;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout and the start, so other code can already reach this screen while
        // the run begins.
        instance = this;
        setContentView(R.layout.activity_run_standard_mode);
        runMode = getIntent().getStringExtra("runMode");
        String taskJson = getIntent().getStringExtra("task");
        // A missing or empty "task" extra leaves task untouched.
        if (taskJson != null && !taskJson.isEmpty()) {
            task = new Gson().fromJson(taskJson, Task.class);
        }
        tv_run_distance = findViewById(R.id.tv_run_distance);
        tv_run_time = findViewById(R.id.tv_run_time);
        tv_run_pace = findViewById(R.id.tv_run_pace);
        tv_run_pause = findViewById(R.id.tv_run_pause);
        tv_run_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPaused) {
                    runRestart();
                } else {
                    runPause();
                }
                // The flag is flipped after the call, so it describes the state just entered. The
                // button then shows run_resume while paused and run_pause while running.
                isPaused = !isPaused;
                tv_run_pause.setText(isPaused ? R.string.run_resume : R.string.run_pause);
            }
        });
        findViewById(R.id.tv_run_stop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener's callback is empty, and finish() runs right after runStop returns
                // instead of waiting for that callback.
                runStop(new RunStopListener() {
                    @Override
                    public void runDataBeanCopyToRealm(boolean request) {
                    }
                });
                finish();
            }
        });
        backAble(false);
        runStart(runMode, 3);
    }

    @Override
    public void displayRunningInfo(Position position) {
        super.displayRunningInfo(position);
        // Null positions are skipped, so the last values stay on screen.
        if (position != null) {
            tv_run_distance.setText(Utils.getKM(position.getDistance()));
            tv_run_time.setText(Utils.secondsToString(position.getTime()));
            // Each value is formatted by a Utils helper before it is shown.
            tv_run_pace.setText(Utils.secondsToPace(position.getPace()));
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points here. A newer screen created before this one is
        // destroyed keeps its reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
