/*
 * Lets the user turn a metronome on or off, pick its beat rate and its sound, and saves those
 * choices per user. initData loads the stored Realm record into the fields and labels. The switch
 * and two bottom wheel pickers change those fields and preview the beat through a Runnable that
 * reposts itself on handlerMetronome. onBack writes the result to both Realm and a Room table,
 * then returns the switch state to the caller. rateSelect, acousticsSelect, select1 and select2
 * are the shared state that each of these steps reads and writes. Switch toggles, and picker
 * confirm, cancel and scroll, all stop the preview first.
 */
package com.velmerio.keeprunning.aboveMine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.application.VelmerioApplication;
import com.velmerio.keeprunning.bean.MetronomeSettingBean;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.jetpack.database.entity.MetronomeSettingEntity;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.SoundPlayUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * 节拍器设置
 */

public class SettingMetronomeActivity extends BaseTitleActivity implements CompoundButton.OnCheckedChangeListener {

    private RelativeLayout rl_rate_set;
    private RelativeLayout rl_setting_acoustics;
    private TextView tv_rate_set_notice;
    private TextView rl_run_metronome_notice;
    /**
     * Whether the metronome is on; it drives which rows isOpenShow shows and is handed back to the
     * caller on back.
     */
    private Boolean isOpen = false;
    private SwitchCompat switch_metronome_pause;
    /**
     * Last confirmed row index in the sound picker, stored so the picker reopens on the same row.
     */
    private int select1;
    /**
     * Same for the rate picker: index 0 is the 180 shortcut, 1 is 步频跟随, and any index i of 2 or
     * more is rate i + 118.
     */
    private int select2;
    /**
     * Beats per minute; 0 means unset and is replaced with 180 before use or storage, and 666
     * marks 步频跟随.
     */
    private int rateSelect;
    /**
     * Sound choice counted from 1, in the order the sound picker lists it.
     */
    private int acousticsSelect=1;
    private TextView tv_rate_set;
    private TextView tv_acoustics_selectNum;

    private Realm mRealm;
    private Runnable runnableMetronome;
    /**
     * Runs the beat loop; removing its callbacks stops playback.
     */
    Handler handlerMetronome = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Drops any pending beat so the loop ends with the screen, then closes the Realm instance
        // opened in initView.
        handlerMetronome.removeCallbacksAndMessages(null);
        if (mRealm != null) {
            mRealm.close();
        }
        super.onDestroy();
    }

    @Override
    protected View setContView() {
        return View.inflate(this, R.layout.activity_run_metronome_setting, null);
    }

    @Override
    protected void initView() {
        super.initView();
        isShowBack(true);
        setTitle("节拍器");
        // Kept open for the activity's lifetime; initData queries it and onDestroy closes it.
        mRealm = Realm.getDefaultInstance();
        rl_rate_set = (RelativeLayout) findView(R.id.rl_rate_set);
        rl_setting_acoustics = (RelativeLayout) findView(R.id.rl_setting_acoustics);
        tv_rate_set_notice = (TextView) findView(R.id.tv_rate_set_notice);
        rl_run_metronome_notice = (TextView) findView(R.id.rl_run_metronome_notice);
        switch_metronome_pause = (SwitchCompat) findView(R.id.switch_metronome_pause);
        tv_rate_set = (TextView) findView(R.id.tv_rate_set);
        tv_acoustics_selectNum = (TextView) findView(R.id.tv_acoustics_selectNum);

    }
    /**
     * Shows the sound row, rate row and rate notice only while the switch is on.
     */
    protected void isOpenShow() {
        if (isOpen){
            rl_setting_acoustics.setVisibility(View.VISIBLE);
            rl_rate_set.setVisibility(View.VISIBLE);
            tv_rate_set_notice.setVisibility(View.VISIBLE);
        }else {
            rl_setting_acoustics.setVisibility(View.GONE);
            rl_rate_set.setVisibility(View.GONE);
            tv_rate_set_notice.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // Looks up the saved settings for the current user only.
        MetronomeSettingBean metronomeSettingBean = mRealm.where(MetronomeSettingBean.class).equalTo("userId", AppConfig.USER_ID).findFirst();
        if (metronomeSettingBean != null) {
            isOpen = metronomeSettingBean.getIsOpen();
            if (isOpen) {
                switch_metronome_pause.setChecked(true);
            } else {
                switch_metronome_pause.setChecked(false);
            }
            // 设置节拍器
            if (metronomeSettingBean.getRateNum() == 0) {
                rateSelect = 180;
            } else {
                rateSelect = metronomeSettingBean.getRateNum();
            }
            //设置节拍器声音
            acousticsSelect = metronomeSettingBean.getAcousticsSelect();
            // 节拍器显示
            if (rateSelect == 666) {
                tv_rate_set.setText("步频跟随");
            } else {
                tv_rate_set.setText(rateSelect + "次/分钟");
            }
            // 声音显示
            tv_acoustics_selectNum.setText(acousticsSelectParseToString(acousticsSelect));
            //记录当前滚轮选择变量，下次可在原位置展示
            select1 = metronomeSettingBean.getSelect1();
            select2 = metronomeSettingBean.getSelect2();
        } else if (metronomeSettingBean == null) {
            rateSelect = 180;
            acousticsSelect = 1;
        }
        // Syncs row visibility with isOpen whichever branch ran.
        isOpenShow();
    }

    @Override
    protected void initListener() {
        setOnClick(rl_setting_acoustics);
        setOnClick(rl_rate_set);
        switch_metronome_pause.setOnCheckedChangeListener(this);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.rl_setting_acoustics:
                // Type 1 opens the sound list at its last confirmed row; type 2 below opens the
                // rate list.
                showBottomWheelDialog(1, select1);
                break;
            case R.id.rl_rate_set:
                showBottomWheelDialog(2, select2);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecke) {

        switch (buttonView.getId()) {
            case R.id.switch_metronome_pause:
                //判断开关状态，从而对展示做更改
                isOpen = isChecke;
                isOpenShow();
                //保持当前情况，再更新
                playOrStopMetronome("Stop", acousticsSelect, rateSelect);
                break;
        }
    }

    @Override
    protected void onBack() {
        // Both branches save a full record with a rate or sound of 0 replaced by 180 and 1; this
        // branch also writes those defaults back into the fields.
        if (isOpen) {
            MetronomeSettingBean metronomeSettingBean = new MetronomeSettingBean();
            metronomeSettingBean.setUserId(AppConfig.USER_ID);
            //   如果未设置节拍器配置，将默认设置步频为180,节拍器声音acousticsSelect为1
            if (rateSelect == 0) {
                rateSelect = 180;
            }
            // 节拍器声音选择
            if (acousticsSelect == 0) {
                acousticsSelect = 1;
            }
            metronomeSettingBean.setIsOpen(isOpen);
            metronomeSettingBean.setRateNum(rateSelect);
            metronomeSettingBean.setAcousticsSelect(acousticsSelect);
            metronomeSettingBean.setSelect1(select1);
            metronomeSettingBean.setSelect2(select2);
            addMetronomeSettingRecord(metronomeSettingBean);
        } else {
            // copyToRealmOrUpdate replaces the stored record, so the current rate, sound and
            // wheel positions are carried over as well.
            MetronomeSettingBean metronomeSettingBean = new MetronomeSettingBean();
            metronomeSettingBean.setUserId(AppConfig.USER_ID);
            metronomeSettingBean.setIsOpen(isOpen);
            metronomeSettingBean.setRateNum(rateSelect == 0 ? 180 : rateSelect);
            metronomeSettingBean.setAcousticsSelect(acousticsSelect == 0 ? 1 : acousticsSelect);
            metronomeSettingBean.setSelect1(select1);
            metronomeSettingBean.setSelect2(select2);
            addMetronomeSettingRecord(metronomeSettingBean);
        }
        //返回时传递开关状态
        Intent intent = new Intent();
        intent.putExtra("isOpen", isOpen);
        // The caller reads isOpen from this result to learn the final switch state.
        setResult(RESULT_OK, intent);
        super.onBack();
    }

    /**
     * 要保证方法中使用的对象为线程安全的
     */
    private void addMetronomeSettingRecord(final MetronomeSettingBean metronomeSettingBean) {
        /*
         * 在异步事务中，框架会有原子性的保证，
         * 开始事务时候创建一个新线程，
         * 完成事务时候把realm的变动提交，并结束线程。
         */
        mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // 这个方法中会自动帮你加锁, 并开启一个子线程
                // 默认主键重写已存的值
                realm.copyToRealmOrUpdate(metronomeSettingBean);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                LogUtils.i("虾条", "addMetronomeSettingRecord--realm--onSuccess");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                LogUtils.i("虾条", "addMetronomeSettingRecord--realm--onError: " + error.getMessage());
            }
        });
        //room数据库存储渠道
        Gson gson = new Gson();
        // The Gson round-trip copies the bean's fields into a Room entity by matching JSON field
        // names; fields the entity lacks are dropped.
        String json = gson.toJson(metronomeSettingBean);
        MetronomeSettingEntity metronomeSettingEntity = gson.fromJson(json, MetronomeSettingEntity.class);

        //存储soundId
        if (metronomeSettingEntity.getAcousticsSelect() == 1) {
            // Uses the same mapping as playOrStopMetronome for choice 1; every other choice is
            // stored as sound 5.
            metronomeSettingEntity.setSoundId(4);
        } else {
            metronomeSettingEntity.setSoundId(5);
        }

        //存储delayMillis
        if (metronomeSettingBean.getRateNum() == 666) {
            // For 步频跟随 a fixed 600 ms interval is stored.
            metronomeSettingEntity.setDelayMillis(600L);
        } else {
            // Interval in ms from beats per minute: 180 gives 60 / 180 * 1000 = 333.3, stored as
            // 333; 120 gives 500.
            metronomeSettingEntity.setDelayMillis((long) ((double) 60 / (double) metronomeSettingBean.getRateNum() * 1000));
        }
        // The Room write happens within this call, while the Realm write above runs on its own
        // thread and only logs its outcome; no shared transaction covers the two stores.
        VelmerioApplication.appDatabase.metronomeSettingDao().insertOrReplace(metronomeSettingEntity);

    }

    /**
     * Builds and shows a single-column wheel; type 1 lists sounds, type 2 lists rates, and select
     * is the row to start on.
     */
    private void showBottomWheelDialog(int type, int select) {

        List<String> datas = new ArrayList<>();
        if (type == 2) {
            // The list has 123 rows: the 180 shortcut, 步频跟随, then 120 to 240 in steps of one, so
            // rate 150 sits at index 32.
            datas.add("180" + "  次/分钟");
            datas.add("步频跟随");
            for (int i = 120; i <= 240; i++) {
                datas.add(i + "  次/分钟");
            }
        } else if (type == 1) {
            datas.add("节拍一");
            datas.add("节拍二");
        }

        OptionsPickerView pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View view) {

                // On confirm, options1 indexes datas, and the chosen label itself is parsed back
                // into a value.
                String value = datas.get(options1);
                LogUtils.d("虾条QAQ", "value:" + value);
                if (type == 1) {
                    switch (value) {
                        case "节拍一":
                            acousticsSelect = 1;
                            break;
                        case "节拍二":
                            acousticsSelect = 2;
                            break;
                        case "节拍三":
                            acousticsSelect = 3;
                            break;
                        case "节拍四":
                            acousticsSelect = 4;
                            break;
                    }
                    LogUtils.d("虾条", "Data_options1：" + acousticsSelect);
                    tv_acoustics_selectNum.setText(value);
                    select1 = options1;
                } else if (type == 2) {
                    if (!value.equals("步频跟随")) {
                        // Strips the unit suffix, so "150  次/分钟" becomes "150" before parsing; the
                        // two spaces must match those added when the list was built.
                        String value1 = value.replace("  次/分钟", "");
                        LogUtils.d("虾条QAQ", "value1：" + value1);
                        rateSelect = Integer.parseInt(value1);
                        tv_rate_set.setText(rateSelect + "次/分钟");
                        LogUtils.d("虾条QAQ", "Data_options1：" + rateSelect);
                    } else {
                        rateSelect = 666;
                        tv_rate_set.setText("步频跟随");
                    }
                    // Remembers the row so the rate picker reopens here next time.
                    select2 = options1;
                }
                //确定时也停止节拍
                playOrStopMetronome("Stop", acousticsSelect, rateSelect);
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
                //选择时也同时关闭节拍，重新划摇
                playOrStopMetronome("Stop", acousticsSelect, rateSelect);

                // Scrolling the rate wheel updates rateSelect at once and previews the beat at
                // that rate; landing on 步频跟随 leaves the preview stopped.
                if (type == 2) {
                    String value2 = datas.get(options1);
                    if (!value2.equals("步频跟随")) {
                        String value3 = value2.replace("  次/分钟", "");
                        LogUtils.d("虾条QAQ", "value1：" + value3);
                        rateSelect = Integer.parseInt(value3);
                        LogUtils.d("虾条QAQ", "Data_options1：" + rateSelect);
                        playOrStopMetronome("Play", acousticsSelect, rateSelect);
                    }
                } else if (type == 1) {
                    String value4 = datas.get(options1);
                    switch (value4) {
                        case "节拍一":
                            acousticsSelect = 1;
                            break;
                        case "节拍二":
                            acousticsSelect = 2;
                            break;
                        case "节拍三":
                            acousticsSelect = 3;
                            break;
                        case "节拍四":
                            acousticsSelect = 4;
                            break;
                    }
                    // Previews the new sound at the current rate; when rateSelect is 666 the loop
                    // plays nothing.
                    playOrStopMetronome("Play", acousticsSelect, rateSelect);
                }
            }
        })
                .setOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only stops the preview; rateSelect or acousticsSelect already
                        // changed by scrolling keep their new values, while select1 and select2
                        // stay at the last confirmed row.
                        playOrStopMetronome("Stop", acousticsSelect, rateSelect);
                    }
                })
                .setOutSideCancelable(false)
                .setSelectOptions(select)
                .build();
        pvCustomOptions.setPicker(datas);
        pvCustomOptions.show();
    }

    /**
     * 开始或者停止节拍器方法
     *
     * @param type            "Play" 开始, "Stop" 停止
     * @param acousticsSelect 节拍器声音选择
     * @param rateNum         每分钟节拍数, 666 为步频跟随
     */
    public void playOrStopMetronome(String type, int acousticsSelect, int rateNum) {
        // Maps choice 1 to sound 4 and choice 2 to sound 5; any other choice is passed to
        // SoundPlayUtils unchanged.
        int soundId = acousticsSelect;
        if (soundId == 1) {
            soundId = 4;
        } else if (soundId == 2) {
            soundId = 5;
        }
        switch (type) {
            case "Play":
                LogUtils.d("虾条QAQplayOrStopMetronome:Success");
                int finalSoundId = soundId;
                // Each run plays one beat and reposts itself after 60 / rateNum seconds, e.g. 333
                // ms at 180, so the loop keeps going until its callbacks are removed.
                runnableMetronome = new Runnable() {
                    @Override
                    public void run() {
                        // At 666 the runnable plays nothing and does not repost, so the loop ends
                        // after one run.
                        if (rateNum == 666) {
                        } else {

                            SoundPlayUtils.play(finalSoundId, 1.0F);
                            handlerMetronome.postDelayed(this, (long) ((double) 60 / rateNum * 1000));
                        }
                    }
                };
                // A delay of 0 makes the first beat sound right away.
                handlerMetronome.postDelayed(runnableMetronome, 0);
                LogUtils.d("虾条QAQPlaySuccess");
                break;
            case "Stop":
                // Removes only the runnable currently held in runnableMetronome, which is the one
                // the latest Play created.
                handlerMetronome.removeCallbacks(runnableMetronome);
                LogUtils.d("虾条QAQStopSuccess");
                break;
        }

    }

    /**
     * Turns a stored sound choice into its picker label; values outside 1 to 4 fall back to 节拍一.
     */
    public String acousticsSelectParseToString(int acousticsSelect) {
        String str = "节拍一";
        switch (acousticsSelect) {
            case 1:
                str = "节拍一";
                break;
            case 2:
                str = "节拍二";
                break;
            case 3:
                str = "节拍三";
                break;
            case 4:
                str = "节拍四";
                break;
        }
        return str;
    }
}
