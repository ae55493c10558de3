/*
 * Holds the app's constants and mutable static state in one place: request and edit codes, run
 * distances in metres, run-mode and task-type keys, colours, and session fields such as login
 * flag, user id, token, location and cached lists. The constants are final; the session fields are
 * plain statics set at class load to defaults (empty strings, 0, -1, null or empty collections)
 * and hold whatever value code last assigned. Readers need to cope with those defaults, since
 * nothing here fills the fields.
 */
package com.velmerio.keeprunning.app;

import android.graphics.Color;

import com.velmerio.keeprunning.bean.RunWeather;
import com.velmerio.keeprunning.runModel.ControlSettings.ControlSetting;
import com.velmerio.keeprunning.runModel.userModels.SelfInfo;
import com.velmerio.keeprunning.runModel.userModels.UserBasicInfo;
import com.tencent.map.geolocation.TencentLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class AppConfig {
    /**
     * Not final, so any code can change it after class load.
     */
    public static int OPEN_TIMES = 1;
    public static final int ADAPTER_TYPE_EVENTS = 2000;

    /**
     * Edit codes are grouped in 1xxxx to 5xxxx blocks; a value only needs to stay distinct from
     * the codes it is compared against.
     */
    public static final int NIKENAME = 10001;
    public static final int PERSONAL_SIGN = 10002;
    public static final int FRIEND_REMARKNAME = 20001;

    public static final int NOTIFY_GROUPNAME = 30001;
    public static final int GROUP_NIKENAME = 30002;
    public static final int GROUP_INTRODUCTION = 30003;

    public static final int GROUP_ADDRESS = 40001;
    public static final int GROUP_MEMBER = 40002;

    public static final int ORG_NAME = 50001;
    public static final int ORG_DETAIL = 50002;
    public static final int ORG_NOTICE = 50003;
    public static final int ORG_ADDRESS = 50004;
    public static final int ORG_MEMBER = 50005;
    public static final int GROUP_CHANGE_OWNER = 50006;
    public static final int ORG_CHANGE_CONFIRM = 50007;
    public static final int ORG_RELATION_OPERATE = 50008;


    public static final int ADD_RELATION_TYPE0 = 7000;
    public static final int ADD_RELATION_TYPE1 = 7001;
    public static final int ADD_RELATION_TYPE3 = 7003;

    //其他活动
    public static final int OTHER_ACTIVITY_TITLE=60001;
    public static final int OTHER_ACTIVITY_DETAIL=60002;
    public static final int OTHER_ACTIVITY_COST=60003;
    public static final int OTHER_ACTIVITY_NUM=60004;
    public static final int RUN_ACTIVITY_DETAIL=60007;

    //修改跑团名
    public static final int SET_RUNNAME=60008;

    public static final int SET_HONOUR_NAME=60009;


    /**
     * Continues the 1000x series after NIKENAME and PERSONAL_SIGN.
     */
    public final static int FEEDBACK = 10003;

    public static final String EVENT_IMAGE_FILE_NAME = "eventImage.jpg";
    public static final String EVENTS_ITEM_TITLE = "阅读人数";

    /**
     * 104 and 105 follow the call-phone code 103 and the image codes 100 to 102, so one result
     * handler cannot mistake another's result.
     */
    public static final int ADD_EVENTS_DESCRIPTION = 104;
    public static final int ADD_EVENTS_RULES = 105;

    public static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 103;

    // 聊天类型
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;

    // 头像选择
    public static final int REQUESTCODE_PICK = 100;        // 相册选图标记
    public static final int REQUESTCODE_TAKE = 101;        // 相机拍照标记
    public static final int REQUESTCODE_CUTTING = 102;    // 图片裁切标记


    //跑步目标、模式
    public static final double MILE = 1609.344;
    public static final double KILOMETER = 1000;
    public static final double MARATHON = 42195;
    public static final double HALF_MARATHON = 21097.5;
    /**
     * Run modes are string keys, so they match by value and must be spelled exactly.
     */
    public static final String MODEL_RUN_OUTDOOR = "Outdoor";
    public static final String MODEL_RUN_INDOOR = "Indoor";
    public static final String MODEL_RUN_BICYCLE = "Bicycle";
    public static final String MODEL_RUN_DEFAULT = "Default";
    public static final String MODEL_RUN_ROPE_SKIPPING = "RopeSkipping";
    public static final String MODEL_RUN_INDOOR_SWIM = "IndoorSwim";
    public static final String MODEL_RUN_SWIM = "Swim";
    public static final String MODEL_RUN_RACE = "Race";
    public static final String MODEL_RUN_AUTO = "Auto";
    public static final String MODEL_RUN_POWER_SAVE = "PowerSave";
    public static final double KilometerStartCal = 50;

    /**
     * Opaque colours (alpha 255) stored as packed ARGB ints, built once when the class loads.
     */
    public static final int STARTCOLOR = Color.argb(255, 135, 81, 168);
    public static final int ENDCOLOR = Color.argb(255, 246, 100, 135);

    /**
     * String keys for task types; each is compared by its exact text.
     */
    public static class taskTypeConfig{
        public static final String LSD_TYPE = "LSD";//低强度耐力跑
        public static final String RELAX_TYPE = "Rest";//放松跑/休息
        public static final String STRIDE_TYPE = "Stride";//间歇快跑/大步幅跑进
        public static final String SCORE_TYPE = "Achievement";//成绩跑
        public static final String DISTANCE_TYPE="Distance";//距离目标
        public static final String TIME_TYPE="Time";//时间目标
        public static final String INTERVAL_TYPE="Interval";//间歇跑
        public static final String TEMPO_TYPE="Tempo";//节奏跑
        public static final String PYRAMID_TYPE="Pyramid";//金字塔
        public static final String CLIMB_TYPE="Hill";//坡度爬升
        public static final String EASY_TYPE="Easy";//轻松跑
        public static final String YASSO_TYPE="Yasso";//YASSO800
        public static final String PICKUP_TYPE="Pickup";//间歇加速跑
        public static final String SPECIAL_TYPE="Special";//自定义
    }

    /**
     * Created at class load, so these are never null before any code replaces them.
     */
    public static SelfInfo SELFINFO = new SelfInfo();
    public static ControlSetting CTLSETTING = new ControlSetting();
    public static boolean IS_WAER_FIRST_CONNECT = true;

    public static final String HEARTRATE_BROADCAST = "com.velmerio.keeprunning.heartRateBroadcast";

    /**
     * Starts at -1 until code assigns a real status.
     */
    public static int APP_STATUS = -1;
    public static boolean IS_LOGIN = false;
    public static boolean IS_UPDATE_RECOMMEND = false;
    /**
     * The user id, token and machine code are empty strings until assigned, so an empty value
     * means not set yet.
     */
    public static String USER_ID = "";
    public static String USER_TOKEN = "";
    public static String USER_MACHINECODE = "";
    /**
     * Both timestamps start at 0 until assigned.
     */
    public static long USER_LASTUPDATETIME = 0;
    public static long CTLSETTING_LASTUPDATETIME = 0;  // 控制设置时间戳
    /**
     * Null until a location is stored, so readers must check for null.
     */
    public static TencentLocation USER_LOCATION = null;
    public static int UPDATE_APP_STATE = 0; //检测更新标识
    public static String VERSION_UPDATE_INFO = ""; //最新版更新提示
    public static String LATEST_VERSION = ""; //最新版本
    public static String APP_DOWNLOAD_URL = ""; //app最新下载地址


    /**
     * Created empty at load, so callers can iterate them without a null check.
     */
    public static ArrayList<UserBasicInfo> RECOMMEND_USERS_ARRAY = new ArrayList<>();
    public static ArrayList<UserBasicInfo> GUIDE_FRIEND_ARRAY = new ArrayList<>();
    public static int SETTING_COUNTDOWN_DURATION = 1; // 设置准备跑步时长
    public static JSONArray UNREADNEWS_RUNCIRCLE_ARRAY = new JSONArray();
    /**
     * For a key that is absent, get returns null, so unboxing the result straight to boolean
     * throws a NullPointerException.
     */
    public static Map<String, Boolean> runRecordUploadStateMap = new HashMap<>();

    /**
     * Non-final key names, so code that reads an extra must use the same current value that was
     * used to put it.
     */
    public static String EXTRA_PARAM = "Extra_Param";
    public static String ACTION_KEY = "Action";
    public static String ID_KEY = "Id";
    public static String FROM_KEY = "From";

    /**
     * Null until weather data is assigned.
     */
    public static RunWeather runWeather =null;
    // 里程样式
    public static String STYLE_MILE = "Mile";

}
