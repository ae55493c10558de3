/*
 * Screen for creating a running event. It reads the event kind (private, group or organisation),
 * the group id and the member count from the launching intent, then fills default labels and
 * pickers and collects the title, distance, schedule, cost, rules and an optional cover image.
 * Weekly and monthly runs get their begin and end epoch seconds from a 本周/下周/本月/下月 label and the
 * moment saved in initData, while agreed-time runs parse the two picked date strings. A cover
 * image goes from camera or gallery to a square crop to an upload, and the returned URLs are kept
 * in fields. onSubmit validates the form and asks the user to confirm the charge; createEvents
 * then posts every field as a form and either finishes with RESULT_OK or opens the recharge screen
 * when the server reports a shortfall.
 */
package com.velmerio.keeprunning.aboveFind;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveMine.ContentEditActivity;
import com.velmerio.keeprunning.aboveMine.RechargeActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.app.application.VelmerioApplication;
import com.velmerio.keeprunning.bean.DistanceBean;
import com.velmerio.keeprunning.bean.SportTypeRule;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.requestModule.FileRequest;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.utils.InputMethodUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.velmerio.keeprunning.view.BaseBottomDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Class_Name: CreateEventsActivity
 * @Describe: 活动创建
 */
public class CreateEventsActivity extends BaseTitleActivity implements CompoundButton.OnCheckedChangeListener {

    private final String TAG = getClass().getSimpleName();
    /**
     * Read once from the "Type" extra; initData closes the screen when it is null or empty, and
     * only GROUP or ORG add the group fields to the create request.
     */
    private String type; // PRIVATE, GROUP, ORG
    /**
     * Sent as runningGroupId, and only for GROUP and ORG events.
     */
    private String groupId;	// 组织ID
    /**
     * When above 0 it sets the prize bounds: at least memberAmount, at most memberAmount*200, so 5
     * members give 5 to 1000; at 0 the private 0-100 bounds apply instead.
     */
    private int memberAmount; // 参与人数
    /**
     * 0 weekly, 1 monthly, 2 agreed-time; the type dialog can change it, and it decides how
     * onSubmit builds the begin and end times.
     */
    private int sportsType;		// 运动类型:(周跑、月跑、约定跑)
    private String mTitle;		// 活动名称
    private String mStart;		// 开始时间
    private String mCost;		// 活动费用
    private String mContent = "";		// 活动描述
    /**
     * Epoch seconds held as strings, filled in onSubmit and sent as beginDate and endDate.
     */
    private String beginTime, endTime;	// 开始时间, 结束时间
    /**
     * Both stay empty until an image upload succeeds, then hold the first and second entries of
     * the server's value array; an event created before that is sent with empty image fields.
     */
    private String url = "", urlSmall = "";		// 图片地址(可为空)
    /**
     * Kilometres; createEvents sends it as whole metres, so the default 10 becomes 10000.
     */
    private double mDistance = 10;		// 公里数
    /**
     * Rebuilt on every submit as the distance prefix followed by optional comma-separated flags.
     */
    private String rules = ""; // 规则
    private Context mContext = this;

    /**
     * Always the fixed crop.jpg in the app pictures directory; each crop overwrites it and
     * uploadImg sends it as the image part.
     */
    private File cropFile;	// 裁剪文件
    /**
     * Always the fixed camera.jpg in the same directory, deleted before each capture so the camera
     * writes a fresh file.
     */
    private File cameraFile; // 相机文件
    private Uri cameraUri; // 使用FileProvider需要此Uri

    /**
     * 280 entries where index i holds i+1 km; the last one is labelled as a challenge.
     */
    private ArrayList<DistanceBean> distanceDataKM = new ArrayList<>();  // 整公里数
    /**
     * 100 entries from 0 to 990 m in 10 m steps, so index n holds n*10 m.
     */
    private ArrayList<DistanceBean> distanceDataM = new ArrayList<>();  // 米数
    /**
     * 11 entries where index k means more than k km, and index 0 means no requirement.
     */
    private ArrayList<DistanceBean> singleDistanceData = new ArrayList<>(); // 单次运动距离
    private boolean official = false, isLoopCreate = false, isIncludeChildren = false, isNoWalk = false, isNoIndoor = false;// 官方活动, 是否循环创建, 是否允许子组织, 不包含走路, 不包含室内
    /**
     * Whole kilometres from the single-distance picker, written after the DISTANCE_GT prefix in
     * rules.
     */
    private int mSingleDisRules = 0;	// 单次运动距离规则

    private List<SportTypeRule> sportTypeRules = new ArrayList<>();	// 运动类型规则
    private String initialSportTypeRule;	// 初始化的5种运动的规则
    private String initialDistanceRule;		// 初始化的单次距离规则

    /**
     * Captured once in initData; every weekly or monthly label and date range is computed from
     * this moment, not from the time of submit.
     */
    private DateTime mTodayTime;	// 用来生成周跑、月跑时间
    private TextView tv_event_rules_type, tv_events_rules_num_two, tv_events_rules_num_three, tv_events_rules_num_four;

    private RelativeLayout rl_event_head, rl_event_distance, rl_event_startTime, rl_event_endTime, rl_event_official_layout;
    private RelativeLayout rl_event_single_dis, rl_event_description;
    private RelativeLayout rl_event_type, rl_event_loop, rl_isIncludeChildren;

    private TextView tv_event_cost_label, tv_event_distance, tv_event_startTime, tv_event_endTime, tv_event_description;
    private TextView tv_event_type, tv_event_single_dis;
    private EditText et_event_title, et_event_cost;
    private ImageView iv_event_head;
    private SwitchCompat switch_event_loop_create, switch_isIncludeChildren, switch_event_no_walk, switch_event_no_indoor, switch_event_official;

    private OptionsPickerView pvCustomDistance, pvCustomSingleDistance;    // 自定义控件——公里数、单次运动距离
    /**
     * Indices into the km, metre and single-distance lists; 3 and 3 preselect 4 km and 30 m, and 0
     * preselects no requirement.
     */
    private int select1 = 3, select2 = 3, select3 = 0;	// 默认选中项

    /**
     * Passed to the end picker as its starting value and updated on each pick, so reopening the
     * picker returns to the last chosen end time.
     */
    private Calendar selectCalendarEndTime = Calendar.getInstance();  // 用来在时间控件中显示选中的具体天
    private Calendar selectCalendarStartTime = Calendar.getInstance();  // 用来在时间控件中显示选中的具体天

    @Override
    protected View setContView() {
        return View.inflate(this, R.layout.activity_creat_events, null);
    }

    @Override
    protected void initView() {
        super.initView();
        // Title, submit label and the back and submit buttons come from the base title activity.
        setTitle("创建活动");
        tv_submit.setText("创建");
        isShowBack(true);
        isShowSubmit(true);
        et_event_title = findView(R.id.et_event_title);
        rl_event_head = findView(R.id.rl_event_head);
        iv_event_head = findView(R.id.iv_event_head);
        rl_event_official_layout = findView(R.id.rl_event_official_layout);
        switch_event_official = findView(R.id.switch_event_official);
        // The official-event toggle is shown only for role 2; otherwise its visibility is left as
        // the layout declares it, and onSubmit still reads the switch.
        if (AppConfig.SELFINFO.getRole() == 2) {
            rl_event_official_layout.setVisibility(View.VISIBLE);
        }

        rl_event_distance = findView(R.id.rl_event_distance);
        tv_event_distance = findView(R.id.tv_event_distance);
        rl_event_type = findView(R.id.rl_event_type);
        tv_event_type = findView(R.id.tv_event_type);

        rl_event_endTime = findView(R.id.rl_event_endTime);
        tv_event_endTime = findView(R.id.tv_event_endTime);

        rl_event_loop = findView(R.id.rl_event_loop);
        rl_event_startTime = findView(R.id.rl_event_startTime);
        tv_event_startTime = findView(R.id.tv_event_startTime);
        switch_event_loop_create = findView(R.id.switch_event_loop_create); //循环创建

        rl_isIncludeChildren = findView(R.id.rl_isIncludeChildren);
        switch_isIncludeChildren = findView(R.id.switch_isIncludeChildren);
        tv_event_cost_label = findView(R.id.tv_event_cost_label);
        et_event_cost = findView(R.id.et_event_cost);
        rl_event_description = findView(R.id.rl_event_description);
        tv_event_description = findView(R.id.tv_event_description);

        rl_event_single_dis = findView(R.id.rl_event_single_dis);
        tv_event_single_dis = findView(R.id.tv_event_single_dis);

        switch_event_no_walk = findView(R.id.switch_event_no_walk);
        switch_event_no_indoor = findView(R.id.switch_event_no_indoor);

        tv_event_rules_type = findView(R.id.tv_event_rules_type);
        tv_events_rules_num_two = findView(R.id.tv_events_rules_num_two);
        tv_events_rules_num_three = findView(R.id.tv_events_rules_num_three);
        tv_events_rules_num_four = findView(R.id.tv_events_rules_num_four);
    }

    // 初始化数据,设置赛事类型
    @Override
    protected void initData() {
        // Defaults to weekly (0) when the launcher passes no ActivityType.
        sportsType = getIntent().getIntExtra("ActivityType", 0);
        type = getIntent().getStringExtra("Type");
        groupId = getIntent().getStringExtra("GroupId");
        memberAmount = getIntent().getIntExtra("MemberAmount", 0);
        // Without a kind the request cannot be built, so the screen closes before any view is
        // filled.
        if (null == type || "".equals(type)) {
            LogUtils.e(TAG, "数据有误！");
            finish();
            return;
        }
        LogUtils.d(TAG, "sportsType:" + sportsType + "--type:" + type + "--groupId:" + groupId + "--memberAmount:" + memberAmount);
        if (type.equals("PRIVATE")) {
            rl_isIncludeChildren.setVisibility(View.GONE);
            tv_events_rules_num_four.setVisibility(View.GONE);
            tv_event_cost_label.setText("报名费用");
            et_event_cost.setHint("0-100￥");
        } else {
            tv_event_cost_label.setText("总奖金");
            rl_isIncludeChildren.setVisibility(View.VISIBLE);
            tv_events_rules_num_four.setVisibility(View.VISIBLE);
            if (memberAmount > 0) {
                // Hint spans memberAmount to 200 times it, e.g. 5 members show 5-1000￥.
                String bonus = memberAmount + "-" + memberAmount * 200 + "￥";
                et_event_cost.setHint(bonus);
            } else {
                et_event_cost.setHint("10-100￥");
            }
        }

        Date date= new Date();
        // Agreed-time defaults: start three hours from now and end one hour after that.
        long time = date.getTime() + 3*60*60*1000; //得到3小时后的毫秒数
        date = new Date(time);
        Date endTimeDate = new Date(time + 1*60*60*1000); //再得到1小时后的毫秒数
        // This default text carries seconds; onSubmit parses it with a minute pattern and
        // DateFormat.parse ignores trailing characters, so the seconds are simply dropped.
        SimpleDateFormat yMdHms = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mTodayTime = DateTime.now();

        // Starts as the prefix plus 0, e.g. DISTANCE_GT 0 while no single distance is chosen;
        // onSubmit rebuilds it anyway.
        rules = DISTANCE_GT + mSingleDisRules;
        // 周跑：0、月跑：1、约定跑：2
        if (sportsType == 0) {
            tv_event_type.setText("周跑");
            tv_event_rules_type.setText("周跑月跑一般规则:");
            rl_event_endTime.setVisibility(View.GONE);
            rl_event_loop.setVisibility(View.VISIBLE);
            // Monday and Tuesday allow this week; on later days only next week is shown.
            if (isCurrentOrNext(mTodayTime, sportsType)) {
                tv_event_startTime.setText("本周");
            } else {
                tv_event_startTime.setText("下周");
            }
        } else if (sportsType == 1) {
            tv_event_type.setText("月跑");
            tv_event_rules_type.setText("周跑月跑一般规则:");
            rl_event_endTime.setVisibility(View.GONE);
            rl_event_loop.setVisibility(View.VISIBLE);
            // Days 1 to 10 allow this month; later days default to next month.
            if (isCurrentOrNext(mTodayTime, sportsType)) {
                tv_event_startTime.setText("本月");
            } else {
                tv_event_startTime.setText("下月");
            }
        } else if (sportsType == 2) {
            tv_event_type.setText("约定跑");
            tv_event_rules_type.setText("约定跑一般规则:");
            rl_event_endTime.setVisibility(View.VISIBLE);
            rl_event_loop.setVisibility(View.GONE);
            tv_event_startTime.setText(yMdHms.format(date));
            tv_event_endTime.setText(yMdHms.format(endTimeDate));
        }

        // The lists must be filled before the two pickers are built, since the pickers are handed
        // these lists.
        intDistanceData();
        initSportTypeRulesData();
        initCustomOptionPicker();
        initCustomSingleDistanceOptionPicker();
    }

    @Override
    public void initListener() {
        setOnClick(rl_event_head);
        setOnClick(rl_event_distance);
        setOnClick(rl_event_type);

        setOnClick(rl_event_startTime);
        setOnClick(rl_event_endTime);
        setOnClick(rl_event_description);
        setOnClick(rl_event_single_dis);

        setOnClick(switch_event_no_walk);
        setOnClick(switch_event_no_indoor);
        switch_event_no_walk.setOnCheckedChangeListener(this);
        switch_event_no_indoor.setOnCheckedChangeListener(this);
        // 监听输入内容, 限制长度
        et_event_title.addTextChangedListener(mTextWatcher);
        // One watcher serves both fields and tells them apart by the focused view.
        et_event_cost.addTextChangedListener(mTextWatcher);
    }

    @Override
    public void processClick(View v) {
        // Built on every click but only started for the description row.
        Intent intent = new Intent(this, ContentEditActivity.class);

        switch (v.getId()) {
            case R.id.rl_event_description:
                // 60007 is both the edit type passed to the editor and the request code matched in
                // onActivityResult, whose result extra edit_text replaces the description.
                intent.putExtra("Edit_Type", 60007);
                intent.putExtra("MaxLength", 150);	// 最大长度150个字符
                intent.putExtra("ExistContent", tv_event_description.getText());
                // Starts only if some activity resolves the intent; otherwise the tap does
                // nothing.
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    startActivityForResult(intent, 60007);
                }
                break;

            case R.id.rl_event_distance:
                pvCustomDistance.show();
                break;

            case R.id.rl_event_endTime:
                DateTime rangeEndTime = DateTime.now();
                int rangeYear = rangeEndTime.toLocalDate().getYear();
                int rangeMonth = rangeEndTime.toLocalDate().getMonthOfYear();
                int rangeDay = rangeEndTime.toLocalDate().getDayOfMonth();

                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();

                // Selectable range is today through 31 December of next year; Calendar months
                // start at zero, hence the minus 1 and the 11.
                startDate.set(rangeYear, rangeMonth - 1, rangeDay);
                endDate.set(rangeYear + 1, 11, 31);

                TimePickerBuilder pvTimeEnd;
                pvTimeEnd = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        String thisTime = sdf.format(date);
                        tv_event_endTime.setText(thisTime);
                        selectCalendarEndTime.setTime(date);
                        LogUtils.d(TAG, "结束时间：" + thisTime);
                        LogUtils.d(TAG, "结束时间戳：" + date);
                    }
                });

                // Year to minute wheels are shown and seconds hidden, matching the yyyy-MM-dd
                // HH:mm text that onSubmit parses.
                pvTimeEnd.setType(new boolean[]{true, true, true, true, true, false})
                        .setCancelText("取消")
                        .setSubmitText("确认")
                        .setContentTextSize(18)
                        .setTitleSize(20)
                        .setOutSideCancelable(true)
                        .setSubmitColor(Color.BLUE)
                        .setCancelColor(Color.BLUE)// 取消按钮文字颜色
                        .setRangDate(startDate, endDate)
                        .setDate(selectCalendarEndTime)
                        .setLabel("年", "月", "日", "时", "分", "秒")
                        .isCenterLabel(false)
                        .setContentTextSize(18)
                        .build()
                        .show();
                break;

            case R.id.rl_event_head:
                final BaseBottomDialog baseBottomDialog = new BaseBottomDialog.Builder(mContext)
                        .setTitle("请选择图片来源", 0xff666666)
                        .addOption("拍照上传", 0xff3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                            @Override
                            public void onOptionClick() {
                                // Photos are stored under external storage, so capture is refused
                                // when it is not mounted.
                                if (!hasSdcard()) {
                                    Utils.toastMessage(CreateEventsActivity.this, "未找到存储卡，无法存储照片！");
                                } else {
									// Camera path goes through the permission check; openCamera
									// runs only once the permission is held.
									checkAppPermissions();
                                }
                            }
                        })
                        .addOption("本地图库", 0xff3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                            @Override
                            public void onOptionClick() {
                                Intent chooseImage = new Intent(Intent.ACTION_PICK, null);
                                //链接数据库(从/storage/emulated/0/pictures)图库取出
                                chooseImage.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                if (getPackageManager().resolveActivity(chooseImage, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                    // Result code 100 leads onActivityResult to crop the picked
                                    // image URI.
                                    startActivityForResult(chooseImage, 100);
                                }
                            }
                        })
                        .setCanceledOnTouchOutside(true)
                        .create();
                baseBottomDialog.show();
                break;

            case R.id.rl_event_single_dis:
                pvCustomSingleDistance.show();
                break;

            case R.id.rl_event_startTime:
                // Decides whether the current period is offered next to the next one, using the
                // moment saved in initData.
                boolean isCurrentTime = isCurrentOrNext(mTodayTime, sportsType);
                final BaseBottomDialog.Builder builder = new BaseBottomDialog.Builder(this);
                // Weekly and monthly runs choose a period label that onSubmit later turns into a
                // date range; agreed-time runs pick an exact date and time.
                if (sportsType == 0) {
                    if (isCurrentTime) {
                        builder.setTitle("请选择开始时间", 0xff666666)
                                .addOption("本周", 0xff3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                                    @Override
                                    public void onOptionClick() {
                                        tv_event_startTime.setText("本周");
                                        LogUtils.d(TAG, "本周：" + getEventStartTime("本周", mTodayTime));
                                        LogUtils.d(TAG, "下周：" + getEventStartTime("下周", mTodayTime));
                                    }
                                })
                                .addOption("下周", 0xff3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                                    @Override
                                    public void onOptionClick() {
                                        tv_event_startTime.setText("下周");
                                    }
                                })
                                .setCanceledOnTouchOutside(true)
                                .create()
                                .show();
                    } else {
                        builder.setTitle("请选择开始时间", 0xff666666)
                                .addOption("下周", 0xff3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                                    @Override
                                    public void onOptionClick() {
                                        tv_event_startTime.setText("下周");
                                    }
                                })
                                .setCanceledOnTouchOutside(true)
                                .create()
                                .show();
                    }
                } else if (sportsType == 1) {
                    if (isCurrentTime) {
                        builder.setTitle("请选择开始时间", 0xff666666)
                                .addOption("本月", 0xff3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                                    @Override
                                    public void onOptionClick() {
                                        tv_event_startTime.setText("本月");
                                    }
                                })
                                .addOption("下月", 0xff3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                                    @Override
                                    public void onOptionClick() {
                                        tv_event_startTime.setText("下月");
                                    }
                                })
                                .create()
                                .show();
                    } else {
                        builder.setTitle("请选择开始时间", 0xff666666)
                                .addOption("下月", 0xff3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                                    @Override
                                    public void onOptionClick() {
                                        tv_event_startTime.setText("下月");
                                    }
                                })
                                .setCanceledOnTouchOutside(true)
                                .create()
                                .show();
                    }
                } else if (sportsType == 2) {
                    // Same range as the end picker: today through the end of next year.
                    DateTime endTime = DateTime.now();
                    int thisYear = endTime.toLocalDate().getYear();
                    int thisMonth = endTime.toLocalDate().getMonthOfYear();
                    int thisDay = endTime.toLocalDate().getDayOfMonth();

                    Calendar startDate1 = Calendar.getInstance();
                    Calendar endDate1 = Calendar.getInstance();

                    startDate1.set(thisYear, thisMonth - 1, thisDay);
                    endDate1.set(thisYear + 1, 11, 31);

                    TimePickerBuilder pvTimeStart;
                    pvTimeStart = new TimePickerBuilder(this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            String thisTime = sdf.format(date);
                            tv_event_startTime.setText(thisTime);
                            // Kept so the picker reopens on the last chosen start.
                            selectCalendarStartTime.setTime(date);
                            LogUtils.d(TAG, "开始时间：" + thisTime);
                            LogUtils.d(TAG, "开始时间戳：" + date);
                        }
                    });

                    pvTimeStart.setType(new boolean[]{true, true, true, true, true, false})
                            .setCancelText("取消")
                            .setSubmitText("确认")
                            .setContentTextSize(18)
                            .setTitleSize(20)
                            .setOutSideCancelable(true)
                            .setSubmitColor(Color.BLUE)
                            .setCancelColor(Color.BLUE)// 取消按钮文字颜色
                            .setRangDate(startDate1, endDate1)
                            .setDate(selectCalendarStartTime)
                            .setLabel("年", "月", "日", "时", "分", "秒")
                            .isCenterLabel(false)
                            .setContentTextSize(18)
                            .build()
                            .show();
                }
                break;

            case R.id.rl_event_type:
                new BaseBottomDialog.Builder(this)
                        .setTitle("请选择活动类型", 0xff666666)
                        .addOption("周跑", 0xff3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                            @Override
                            public void onOptionClick() {
                                // Switching type resets the start label to that type's default
                                // period, so a period picked earlier is not kept.
                                sportsType = 0;
                                tv_event_type.setText("周跑");
                                tv_event_rules_type.setText("周跑月跑一般规则:");
                                rl_event_endTime.setVisibility(View.GONE);
                                rl_event_loop.setVisibility(View.VISIBLE);
                                if (isCurrentOrNext(mTodayTime, sportsType)) {
                                    tv_event_startTime.setText("本周");
                                } else {
                                    tv_event_startTime.setText("下周");
                                }
                            }
                        })
                        .addOption("月跑", 0xff3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                            @Override
                            public void onOptionClick() {
                                sportsType = 1;
                                tv_event_type.setText("月跑");
                                tv_event_rules_type.setText("周跑月跑一般规则:");
                                rl_event_endTime.setVisibility(View.GONE);
                                rl_event_loop.setVisibility(View.VISIBLE);
                                if (isCurrentOrNext(mTodayTime, sportsType)) {
                                    tv_event_startTime.setText("本月");
                                } else {
                                    tv_event_startTime.setText("下月");
                                }
                            }
                        })
                        .addOption("约定跑", 0xff3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                            @Override
                            public void onOptionClick() {
                                sportsType = 2;
                                // Resets both labels to now plus three hours and now plus four
                                // hours, formatted without seconds.
                                Date date= new Date();
                                long time = date.getTime() + 3*60*60*1000; //得到3小时后的毫秒数
                                date = new Date(time);
                                Date endTime = new Date(time + 1*60*60*1000); //再得到1小时后的毫秒数
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

                                tv_event_type.setText("约定跑");
                                tv_event_rules_type.setText("约定跑一般规则:");
                                rl_event_endTime.setVisibility(View.VISIBLE);
                                rl_event_loop.setVisibility(View.GONE);
                                tv_event_startTime.setText(format.format(date));
                                tv_event_endTime.setText(format.format(endTime));
                            }
                        })
                        .setCanceledOnTouchOutside(true)
                        .create()
                        .show();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onSubmit() {
        // Rules are rebuilt from scratch on each submit so repeated taps do not pile up flags; the
        // prefix makes rules non-empty, so each flag is joined with a comma, e.g. DISTANCE_GT
        // 3,NOT_INCLUDE_WALK,NOT_INCLUDE_INDOOR.
        rules = DISTANCE_GT + mSingleDisRules;
        official = switch_event_official.isChecked();
        // Agreed-time runs never auto-repeat, whatever the hidden loop switch shows.
        if (sportsType == 2) {
            isLoopCreate = false;
        } else {
            isLoopCreate =  switch_event_loop_create.isChecked();
        }
        isIncludeChildren = switch_isIncludeChildren.isChecked();
        isNoWalk = switch_event_no_walk.isChecked();
        isNoIndoor = switch_event_no_indoor.isChecked();

        // NOT_INCLUDE_WALK: 不包含走路、NOT_INCLUDE_INDOOR: 不包含室内。
        if (isNoWalk) {
            if (rules.length() == 0 ) {
                rules += NOT_INCLUDE_WALK;
            } else {
                rules += "," + NOT_INCLUDE_WALK;
            }
        }
        if (isNoIndoor) {
            if (rules.length() == 0) {
                rules += NOT_INCLUDE_WALK;
            } else {
                rules += "," + NOT_INCLUDE_INDOOR;
            }
        }
        LogUtils.i(TAG, "processClick_rules:" + rules);
        mTitle = et_event_title.getText().toString().trim();
        // This local shadows the type field; it holds only the label text, to check that a type is
        // shown.
        String type = tv_event_type.getText().toString().trim();
        mStart = tv_event_startTime.getText().toString().trim();
        mCost = et_event_cost.getText().toString().trim();
        mContent = tv_event_description.getText().toString();
        // sportsType:周跑：0、月跑：1、约定跑：2
        if ("".equals(mTitle)) {
            Utils.toastMessage(CreateEventsActivity.this, "请设置活动名称");
            return;
        } else if (mDistance == 0) {
            Utils.toastMessage(CreateEventsActivity.this, "请选择公里数");
            return;
        } else if ("".equals(type)) {
            Utils.toastMessage(CreateEventsActivity.this, "请选择活动类型");
            return;
        } else if ("".equals(mStart)) {
            Utils.toastMessage(CreateEventsActivity.this, "请设置开始时间");
            return;
        } else if ("".equals(mCost)) {
            // An empty cost is sent as 0.
            mCost = "0";
        } else {
            // With members the prize must be at least memberAmount; the upper bound is already
            // enforced while typing.
            if (memberAmount > 0) {
                if (Integer.parseInt(mCost) < memberAmount) {
                    Utils.toastMessageLong(this, "总奖金不得少于" + memberAmount + "￥");
                    return;
                }
            } else {
                if (Integer.parseInt(mCost) < 0) {
                    Utils.toastMessageLong(this, "报名费用不得少于0￥");
                    return;
                }
            }
        }

        // 周跑、月跑 开始时间
        if (sportsType == 0 || sportsType == 1) {
            // A label such as 本周 becomes "begin,end" in seconds, split here into the two fields.
            String eventStartTime = getEventStartTime(mStart,mTodayTime);
            String[] time = eventStartTime.split(",");
            beginTime = time[0];
            endTime = time[1];
            LogUtils.i(TAG, "接受到的json字符串:" + eventStartTime);
            LogUtils.i(TAG, "开始时间:" + beginTime + "--结束日期:" + endTime);
        } else if (sportsType == 2) {
            SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                // Reads back the text set by the picker or by the type reset and converts it to
                // epoch seconds.
                Date d1 = sdf.parse(String.valueOf(tv_event_startTime.getText()));
                Date d2 = sdf.parse(String.valueOf(tv_event_endTime.getText()));
                beginTime = String.valueOf(d1.getTime() / 1000);
                endTime = String.valueOf(d2.getTime() / 1000);

                LogUtils.d(TAG, "开始时间戳：" + beginTime);
                LogUtils.d(TAG, "结束时间戳：" + endTime);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (sportsType == 2 && endTime.equals("")) {
            Utils.toastMessageLong(CreateEventsActivity.this, "请设置结束时间");
            return;
        }

        // Only a start strictly after the end is rejected; equal times pass.
        if (Long.parseLong(beginTime) > Long.parseLong(endTime)) {
            LogUtils.d(TAG, "开始时间戳：" + beginTime);
            LogUtils.d(TAG, "结束时间戳：" + endTime);
            Utils.toastMessageLong(CreateEventsActivity.this, "开始时间需早于结束时间！");
            return;
        }

        // Creation goes ahead only after the user confirms the charge of mCost; cancel just closes
        // the dialog.
        new AlertDialog.Builder(this)
                .setTitle( "提示" )
                .setMessage("创建该活动将扣除您" + mCost + "元钱，确认继续吗？")
                .setPositiveButton( "确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which){
                        createEvents();
                    }
                })
                .setNegativeButton( "取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    // 初始化运动类型规则数据
    private void initSportTypeRulesData() {
        SportTypeRule sportTypeRule1 = new SportTypeRule(false, false, "室外跑步、");
        SportTypeRule sportTypeRule2 = new SportTypeRule(true, false, "室内跑步、");
        SportTypeRule sportTypeRule3 = new SportTypeRule(false, true, "室外走路、");
        SportTypeRule sportTypeRule4 = new SportTypeRule(true, true, "室内走路、");
        SportTypeRule sportTypeRule5 = new SportTypeRule(false, false, "爬山；");

        sportTypeRules.add(sportTypeRule1);
        sportTypeRules.add(sportTypeRule2);
        sportTypeRules.add(sportTypeRule3);
        sportTypeRules.add(sportTypeRule4);
        sportTypeRules.add(sportTypeRule5);
    }

    // 初始化距离数据
    private void intDistanceData() {
        // Index i-1 holds i km, so a picker index maps to index+1 km.
        for (int i = 1; i <= 280; i++) {
            if (i == 280) {
                distanceDataKM.add(new DistanceBean(i, "挑战" + i + "公里", i));
            } else {
                distanceDataKM.add(new DistanceBean(i, i + "公里", i));
            }
        }

        // Step of 10 gives 100 entries, so a metre index n means n*10 m.
        for (int j = 0; j <= 990; j += 10) {
            distanceDataM.add(new DistanceBean(j, j + "米", j));
        }

        // Index 0 is the no-requirement entry with distance 0.
        for (int k = 0; k <= 10; k++) {
            if (k == 0) {
                singleDistanceData.add(new DistanceBean(k, "无要求", k));
            } else {
                singleDistanceData.add(new DistanceBean(k, "大于" + k + "公里", k));
            }
        }
    }

    // 公里数自定义控件(二级)
    private void initCustomOptionPicker() {
        pvCustomDistance = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mDistance = distanceDataKM.get(options1).getDistance() + distanceDataM.get(options2).getDistance() / 1000.0;
                LogUtils.d(TAG, "选择的公里数:" + mDistance);
                tv_event_distance.setText(Utils.keepTwo(mDistance) + "公里");
                // setSelectOptions reads these indices only when the picker is built, which
                // happens once in initData.
                select1 = options1;
                select2 = options2;
            }
        })
                .setSelectOptions(select1, select2)	// 默认选中项
                .build();
        // The null third list makes this a two-wheel picker of km and metres.
        pvCustomDistance.setNPicker(distanceDataKM, distanceDataM, null);
    }

    // 运动距离规则自定义控件(一级)
    private void initCustomSingleDistanceOptionPicker() {
        pvCustomSingleDistance = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tv_event_single_dis.setText(singleDistanceData.get(options1).getPickerViewText());
                initialDistanceRule = "3、单次运动距离" + singleDistanceData.get(options1).getPickerViewText() + ";";
                tv_events_rules_num_three.setText(initialDistanceRule);
                mSingleDisRules = (int) singleDistanceData.get(options1).getDistance();
                select3 = options1;
            }
        })
                .setSelectOptions(select3)
                .build();
        pvCustomSingleDistance.setPicker(singleDistanceData);
    }

    /*** 判断开始时间选项显示的内容 ***/
    // 判断本周、本月是否可选
    private boolean isCurrentOrNext(DateTime time, int sportsType) {
        // Joda counts Monday as 1, so weekly (and agreed-time) allow the current week only on
        // Monday or Tuesday, and monthly allows it on days 1 to 10.
        if (sportsType == 0 || sportsType == 2) {
            return time.getDayOfWeek() <= 2;	// 周一、周二可选本周
        } else {
            return time.getDayOfMonth() <= 10;
        }
    }

    // 根据开始时间栏显示的内容, 生成不同的开始时间、结束日期
    private String getEventStartTime(String type, DateTime timeDate) {
        // Each case returns the start of the period's first day and the start of the next period's
        // first day, in epoch seconds, joined by a comma. For a Wednesday, 本周 gives that week's
        // Monday 00:00 and the next Monday 00:00, a 7-day span; 下月 shifts both ends one month
        // later. Any other label falls back to the current month.
        long beginTime, endTime;
        switch (type) {
            case "本周":
                beginTime = timeDate.dayOfWeek().withMinimumValue().withTimeAtStartOfDay().getMillis() / 1000;
                endTime = timeDate.plusWeeks(1).dayOfWeek().withMinimumValue().withTimeAtStartOfDay().getMillis() / 1000;
                break;

            case "下周":
                beginTime = timeDate.plusWeeks(1).dayOfWeek().withMinimumValue().withTimeAtStartOfDay().getMillis() / 1000;
                endTime = timeDate.plusWeeks(1).plusWeeks(1).dayOfWeek().withMinimumValue().withTimeAtStartOfDay().getMillis() / 1000;
                break;

            case "本月":
                beginTime = timeDate.dayOfMonth().withMinimumValue().withTimeAtStartOfDay().getMillis() / 1000;
                endTime = timeDate.plusMonths(1).dayOfMonth().withMinimumValue().withTimeAtStartOfDay().getMillis() / 1000;
                break;

            case "下月":
                beginTime = timeDate.plusMonths(1).dayOfMonth().withMinimumValue().withTimeAtStartOfDay().getMillis() / 1000;
                endTime = timeDate.plusMonths(1).plusMonths(1).dayOfMonth().withMinimumValue().withTimeAtStartOfDay().getMillis() / 1000;
                break;

            default:
                beginTime = timeDate.dayOfMonth().withMinimumValue().withTimeAtStartOfDay().getMillis() / 1000;
                endTime = timeDate.plusMonths(1).dayOfMonth().withMinimumValue().withTimeAtStartOfDay().getMillis() / 1000;
                break;
        }
        return beginTime + "," + endTime;
    }

    // 不包含走路、不包含室内
    private final String NOT_INCLUDE_WALK = "NOT_INCLUDE_WALK";
    /**
     * The trailing space separates the prefix from the km number, e.g. "DISTANCE_GT 5".
     */
    private final String DISTANCE_GT = "DISTANCE_GT ";
    private final String NOT_INCLUDE_INDOOR = "NOT_INCLUDE_INDOOR";
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.switch_event_no_walk:
                isNoWalk = b;
                initSportTypeRule();
                break;
            case R.id.switch_event_no_indoor:
                isNoIndoor = b;
                initSportTypeRule();
                break;
            default:
                break;
        }
    }

    // 设置当选中不包含走路、室内后，改变初始化的文案
    private void initSportTypeRule() {
        // Starts from the heading and appends each phrase unless a switch excludes it; with no
        // walking on, both walking phrases are skipped and running and climbing remain.
        initialSportTypeRule = "2、活动所包含运动形式有:";
        for (int i = 0; i < sportTypeRules.size(); i++) {
            if (isNoWalk && sportTypeRules.get(i).isWalk()) {
                continue;
            }
            if (isNoIndoor && sportTypeRules.get(i).isIndoor()) {
                continue;
            }
            initialSportTypeRule += sportTypeRules.get(i).getSportRule();
        }
        tv_events_rules_num_two.setText(initialSportTypeRule);
    }

    // 监听文本输入
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The focused view tells which field fired; with no focus nothing is checked.
            View focusView = getCurrentFocus();
            if (focusView == null) {
                return;
            }
            switch (focusView.getId()) {
                case R.id.et_event_title:
                    Editable editable = et_event_title.getText();
                    int len = editable.length();

                    // Over 20 characters the text is cut to 20 and the cursor is restored, clamped
                    // to the new end; setText calls this watcher again, but by then the length is
                    // within the limit.
                    if (len > 20) {
                        int selEndIndex = Selection.getSelectionEnd(editable); // 获取选择的位置
                        String str = editable.toString();
                        String newStr = str.substring(0, 20);	// 限制最多输入20个字
                        et_event_title.setText(newStr);
                        editable = et_event_title.getText();
                        // 新字符串的长度
                        int newLen = editable.length();
                        // The toast shows only when the cursor was past the cut, i.e. the user
                        // typed at the end.
                        if (selEndIndex > newLen) {
                            selEndIndex = editable.length();
                            Utils.toastMessageLong(mContext,"名称最多只能输入20个字哦");
                        }
                        // 设置新光标所在的位置
                        Selection.setSelection(editable, selEndIndex);
                    }
                    break;
                case R.id.et_event_cost:
                    // 去除左右空格
                    String input = s.toString().trim();
                    if (TextUtils.isEmpty(input)) {
                        return;
                    } else {
                        double costAmount = Double.parseDouble(input);
                        if (memberAmount > 0) {
                            if ((!TextUtils.isEmpty(s)) && costAmount > memberAmount*200) {
                                String haveAll = String.valueOf(memberAmount*200);
                                et_event_cost.setText(haveAll);	// 输入限制金额
                                et_event_cost.setSelection(haveAll.length());
                                Utils.toastMessageLong(mContext,"总奖金范围为" + memberAmount + "-" + memberAmount*200 + "￥");
                            }
                        } else {
                            // Without members the cap is a flat 100.
                            if ((!TextUtils.isEmpty(s)) && costAmount > 100) {
                                String input100 = String.valueOf(100);
                                et_event_cost.setText(input100);
                                et_event_cost.setSelection(input100.length());
                                Utils.toastMessageLong(mContext,"报名费用范围为0-100￥");
                            }
                        }
                    }
                    break;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void afterTextChanged(Editable s) { }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) { // 需要覆写dispatchTouchEvent，onTouchEvent是负责直接消耗该事件不分发，dispatchTouchEvent是负责分发事件
        // When the finger lifts outside both fields the keyboard is hidden, then the event is
        // dispatched normally; other actions go to the window first and fall back to onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_UP) { // 获取事件的类型（点下、抬起、移动）
            if (isShouldHideInput(et_event_title, et_event_cost, ev)) { // 判断点在了编辑框外

                LogUtils.d(TAG,"true--在输入框外部");
                InputMethodUtils.hideKeyboard(CreateEventsActivity.this);
            }
            return super.dispatchTouchEvent(ev);
        } else {
            LogUtils.d(TAG,"false--在输入框内部");
            if (getWindow().superDispatchTouchEvent(ev)) {
                return true;
            }
        }
        return onTouchEvent(ev);
    }

    /**
     * True only when the touch lies outside both edit boxes, using their window positions plus
     * sizes with the edges excluded; false if either view is not an EditText.
     */
    public boolean isShouldHideInput(View v1, View v2, MotionEvent event) {
        if (v1 instanceof EditText && v2 instanceof EditText) {
            int[] location = {0, 0};
            v1.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int right = left + v1.getWidth();
            int bottom = top + v1.getHeight();

            int[] location2 = {0, 0};
            v2.getLocationInWindow(location2);
            int left2 = location2[0];
            int top2 = location2[1];
            int right2 = left2 + v2.getWidth();
            int bottom2 = location2[1] + v2.getHeight();
            // 点在任一输入框的区域内，返回false,说明事件由输入框内部处理
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom)
                    && !(event.getX() > left2 && event.getX() < right2 && event.getY() > top2 && event.getY() < bottom2);
        }
        return false;
    }

    /*** 创建活动 ***/
    private void createEvents() {
        // Starts from the shared base params and adds the values gathered by onSubmit.
        Map<String, String> map = Utils.getBaseParams();
        map.put("sportsName", mTitle);
        map.put("detail", mContent);
        map.put("cost", mCost);
        // Kilometres to whole metres, e.g. 4.5 becomes 4500; the cast drops any fraction of a
        // metre.
        map.put("distance", String.valueOf((int) (mDistance * 1000)));
        map.put("sportsType", String.valueOf(sportsType));
        map.put("type", type);
        map.put("beginDate", beginTime);
        map.put("endDate", endTime);
        map.put("creatorId", AppConfig.USER_ID);
        map.put("url", url);
        map.put("urlSmall", urlSmall);
        map.put("official", String.valueOf(official));
        map.put("autoCreate", String.valueOf(isLoopCreate));
        map.put("rules", rules);
        // 组织活动才添加
        if (type.equals("GROUP") || type.equals("ORG")) {
            map.put("includeChildren", String.valueOf(isIncludeChildren));
            map.put("runningGroupId", groupId);
        }
        LogUtils.i(TAG, "createEvents--requestParams:" + map.toString());
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/sports/addSportsV3", map,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "createEvents--response:" + response.toString());
                        try {
                            JSONObject responseJSON = new JSONObject(response.getResponseBody());
                            boolean success = responseJSON.optBoolean("success");
                            String responseMsg = responseJSON.optString("message");
                            if (success) {
                                Utils.toastMessage(mContext, "创建成功！");
                                // RESULT_OK tells the launching screen that an event was created.
                                setResult(Activity.RESULT_OK);
                                finish();
                            } else {
                                // On failure a value field is read as the amount short; a positive
                                // amount opens recharge with it, and zero or less shows nothing.
                                if (responseJSON.has("value")) {
                                    double difference = responseJSON.optDouble("value");
                                    if (difference > 0) {
                                        Utils.toastMessage(mContext, "余额不足，请充值！");
                                        Intent rechargeIntent = new Intent(mContext, RechargeActivity.class);
                                        rechargeIntent.putExtra("difference", difference);
                                        startActivity(rechargeIntent);
                                    }
                                } else {
                                    Utils.toastMessage(mContext, "创建失败！" + responseMsg);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Utils.toastMessage(mContext, "创建失败！");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(IOException error) {
                        LogUtils.d(TAG, "createEvents--error:" + error.getMessage());
                        Utils.toastMessage(mContext, "当前网络不给力，请稍后再试");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; cancelled picks, photos and crops are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 60007:
                    if (null != data) {
                        String info = data.getStringExtra("edit_text");
                        tv_event_description.setText(info);
                    }
                    break;
                case 100:
                    // Gallery result: crop the picked image URI.
                    beginCrop(data.getData());
                    break;
                case 101:
                    // The camera writes to the URI set in openCamera, so that saved URI is
                    // cropped.
                    beginCrop(cameraUri);
                    break;
                // 6709 is the request code used when the crop library starts, so a finished crop
                // uploads cropFile.
                case 6709:
                    uploadImg(); // 上传照片
                    break;
                default:
                    break;
            }
        }
    }

    // 裁剪
    private void beginCrop(Uri source) {
        // Null when external storage is unavailable; then no crop starts.
        File externalFileDir = VelmerioApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (externalFileDir == null) {
            return;
        }
        cropFile = new File(externalFileDir.getAbsolutePath() + "/crop.jpg");
        // The old crop is removed first so the new crop writes into an empty file.
        if (cropFile.exists()) {
            boolean success = cropFile.delete();
            LogUtils.d(TAG, "beginCrop-cropFile.delete():" + success);
        }
        // The authority must match the FileProvider declared for the app, or getUriForFile throws.
        Uri destination = FileProvider.getUriForFile(
                this, "com.velmerio.keeprunning.fileprovider", cropFile);
        // The crop result comes back to onActivityResult.
        Crop.of(source, destination).asSquare().start(this);
    }

    private void uploadImg() {
        Map<String, String> textMap = Utils.getBaseParams();
        // Marks the upload as a sport image and asks the server to compress it.
        textMap.put("type", "sport");
        textMap.put("compressAll", "true");
        Map<String, List<File>> fileMap = new HashMap<>();
        List<File> fileList = new ArrayList<>();
        fileList.add(cropFile);
        fileMap.put("image", fileList);
        new FileRequest(Request.Method.POST, ServerUrl.BASE_URL + "/img/imgUploadFormal", textMap, fileMap,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "uploadImg--response:" + response.toString());
                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseBody());
                            boolean success = jsonObject.optBoolean("success");
                            if (success) {
                                // Caching is skipped because the crop path is reused, so a cached
                                // copy would show the earlier image.
                                Glide.with(CreateEventsActivity.this).load(cropFile)
                                        .apply(RequestOptions.skipMemoryCacheOf(true))
                                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                                        .into(iv_event_head);
                                JSONArray valueArray = jsonObject.optJSONArray("value");
                                if (valueArray != null) {
                                    // The first entry is the full image URL and the second the
                                    // small one; both are sent when the event is created.
                                    url = (String) valueArray.opt(0);
                                    urlSmall = (String) valueArray.opt(1);
                                }
                            } else {
                                String message = jsonObject.optString("message");
                                Utils.toastMessage(CreateEventsActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(IOException error) {
                        LogUtils.d(TAG, "uploadImg--error:" + error.getMessage());
                        Utils.toastMessage(mContext, "当前网络不给力，请稍后再试");
                    }
                });
    }

    // 删除图片
    private void deleteTempImg() {
        // Removes whichever temporary files are set; failures are only logged.
        if (cropFile != null) {
            try {
                boolean isDeleteCropFile = cropFile.delete();
                LogUtils.d(TAG, "deleteTempImg-cropFile.delete():" + isDeleteCropFile);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.d(TAG, "deleteTempImg-Exception:" + e.getMessage());
            }
        }
        if (cameraFile != null) {
            try {
                boolean isDeleteCameraFile = cameraFile.delete();
                LogUtils.d(TAG, "deleteTempImg-cameraFile.delete():" + isDeleteCameraFile);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.d(TAG, "deleteTempImg--Exception:" + e.getMessage());
            }
        }
    }

    // 检查SD卡
    private boolean hasSdcard() {
        // True only when the external storage state is mounted.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

	// 检测相机权限
	private void checkAppPermissions() {
		// When granted the camera opens at once; otherwise a sheet explains the need and its
		// confirm button asks the system, with the answer arriving in onRequestPermissionsResult.
		int cameraPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
		if (cameraPermission == PackageManager.PERMISSION_GRANTED) {
			openCamera();
		} else {
			final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
			bottomSheetDialog.setContentView(R.layout.bottom_sheet_dialog_request_permissions);
			bottomSheetDialog.show();
			TextView tvTitle = bottomSheetDialog.findViewById(R.id.tv_request_permissions_title);
			TextView tvDetail = bottomSheetDialog.findViewById(R.id.tv_request_permissions_detail);
			tvTitle.setText("开启相机权限");
			tvDetail.setText("拍照功能，需授权设备[相机权限]");
			TextView tvNotSet = bottomSheetDialog.findViewById(R.id.tv_permissions_not_set);
			TextView tvSet = bottomSheetDialog.findViewById(R.id.tv_permissions_set);
			tvNotSet.setText("暂不授权");
			tvNotSet.setOnClickListener(v -> bottomSheetDialog.dismiss());
			tvSet.setOnClickListener(v -> {
				bottomSheetDialog.dismiss();
				ActivityCompat.requestPermissions(this,
						new String[]{ Manifest.permission.CAMERA }, 100);
			});
		}
	}

	// 打开相机
	private void openCamera() {
		File externalFileDir = VelmerioApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (externalFileDir == null) {
			return;
		}
		// Fixed name in the app pictures directory; deleting any old copy keeps a stale photo from
		// being cropped.
		cameraFile = new File(externalFileDir.getAbsolutePath() + "/camera.jpg");
		if (cameraFile.exists()) {
			boolean success = cameraFile.delete();
			LogUtils.d(TAG, "showChoosePhotoDialog-cameraFile.delete():" + success);
		}
		Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 通过FileProvider生成拍照输出的Uri
		cameraUri = FileProvider.getUriForFile(
				this, "com.velmerio.keeprunning.fileprovider", cameraFile);
		// With an output URI the camera saves there, so onActivityResult crops cameraUri instead
		// of reading the result intent.
		takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		takePhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// Starts only if a camera app resolves the intent.
		if (getPackageManager().resolveActivity(takePhotoIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
			startActivityForResult(takePhotoIntent, 101);
		}
	}

	// 授权结果回调
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		LogUtils.d(TAG, "onRequestPermissionsResult--requestCode:" + requestCode
				+ "--permissions:" + Arrays.toString(permissions) + "--grantResults:" + Arrays.toString(grantResults));
		// Re-checks each permission and stops at the first denied one; a denial with no rationale
		// means "don't ask again", so the app settings page opens. currentState ends as the last
		// checked state, so the camera opens only when the list is non-empty and none was denied.
		int currentState = 0;
		for (String currentPermission : permissions) {
			currentState = ActivityCompat.checkSelfPermission(CreateEventsActivity.this, currentPermission);
			LogUtils.d(TAG, "onRequestPermissionsResult--currentPermission:" + currentPermission + "--state:" + currentState);
			if (currentState == PackageManager.PERMISSION_DENIED) {
				// 是否应该显示权限申请的解释，false表示已选择不再提醒
				boolean flag = ActivityCompat.shouldShowRequestPermissionRationale(
						CreateEventsActivity.this, currentPermission);
				LogUtils.d(TAG, "onRequestPermissionsResult--shouldShowRequestPermissionRationale:" + flag);
				if (!flag) {
					// 不再提醒后拒绝权限的处理,引导前往应用权限设置手动开启
					Uri uri = Uri.parse("package:" + getPackageName());
					Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
					if (getPackageManager().resolveActivity(settingsIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
						startActivity(settingsIntent);
					}
				}
				break;
			}
		}
		if (permissions.length > 0 && currentState == PackageManager.PERMISSION_GRANTED) {
			openCamera();
		}
	}
}
