/*
 * Settings screen that turns five check boxes and two radio groups into a PathAnimationStatus and
 * starts RouteAnimRecordActivity with it. The run's start time arrives in the "RunStartTime" extra
 * and is passed on unchanged, and the status goes under "PathAnimationStatus". This screen then
 * finishes.
 */
package com.velmerio.keeprunning.aboveRun;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.bean.PathAnimationStatus;

/**
 * 轨迹动画设置：选择要显示的内容、地图样式和时长，再交给 RouteAnimRecordActivity 录制
 */
public class RouteAnimSetActivity extends AppCompatActivity {

    private long runStartTime;
    private CheckBox cb_anim_icon, cb_anim_pace, cb_anim_time, cb_anim_kilometers, cb_anim_label;
    private RadioGroup rg_anim_map, rg_anim_duration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_anim_set);
        // This is -1 when the extra is missing, and it is forwarded without any check.
        runStartTime = getIntent().getLongExtra("RunStartTime", -1);
        cb_anim_icon = findViewById(R.id.cb_anim_icon);
        cb_anim_pace = findViewById(R.id.cb_anim_pace);
        cb_anim_time = findViewById(R.id.cb_anim_time);
        cb_anim_kilometers = findViewById(R.id.cb_anim_kilometers);
        cb_anim_label = findViewById(R.id.cb_anim_label);
        rg_anim_map = findViewById(R.id.rg_anim_map);
        rg_anim_duration = findViewById(R.id.rg_anim_duration);
        findViewById(R.id.tv_anim_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PathAnimationStatus status = new PathAnimationStatus();
                status.setShowIcon(cb_anim_icon.isChecked());
                status.setShowPace(cb_anim_pace.isChecked());
                status.setShowTime(cb_anim_time.isChecked());
                status.setShowKilometers(cb_anim_kilometers.isChecked());
                status.setShowLabel(cb_anim_label.isChecked());
                // Any selection other than the standard button gives "night", including no
                // selection, where the id is -1.
                status.setNightMode(rg_anim_map.getCheckedRadioButtonId() == R.id.rb_anim_map_standard ? "standard" : "night");
                int checked = rg_anim_duration.getCheckedRadioButtonId();
                // The two matching buttons give 20 or 15. Any other id, including no selection,
                // falls back to 10.
                status.setDefaultDuration(checked == R.id.rb_anim_duration_20 ? 20 : checked == R.id.rb_anim_duration_15 ? 15 : 10);
                Intent intent = new Intent(RouteAnimSetActivity.this, RouteAnimRecordActivity.class);
                intent.putExtra("RunStartTime", runStartTime);
                // PathAnimationStatus travels as an intent extra, so it has to stay Parcelable or
                // Serializable.
                intent.putExtra("PathAnimationStatus", status);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so going back from the
                // recorder skips the settings.
                finish();
            }
        });
    }
}
