/*
 * Gathers the shared constants of the running code: distances in meters, unit conversions,
 * tolerances and thresholds for checking samples, the accepted data sources, and the integer
 * codes, internal names and Chinese display names of training task types. Every member is a static
 * final field, so callers read them through the class name. Distances are in meters, as
 * DISTANCE_HALF_MARATHON shows by being exactly half of DISTANCE_MARATHON: 42195.0 / 2 = 21097.5.
 * DEFAULT_SOURCE and SOURCE_SELF_EDITING are the first and last entries of RUN_SOURCE_LIST.
 */
package cn.velmerio.sport.data;

import java.util.Arrays;
import java.util.List;

/**
 * METER_PER_KM is an int, so dividing an int distance by it truncates: 4500 / 1000 gives 4, while
 * dividing by DISTANCE_1KM gives 4.5. METER_PER_MILE converts meters to miles, e.g. 5000 /
 * 1609.344 ≈ 3.107. DISTANCE_ADD_BY_DAY is 2000 / 7 ≈ 285.71 meters, which sums to 2000 over seven
 * days. TOO_FAST_METERS_PER_SECOND of 6.0 equals 1000 / 6 ≈ 166.7 seconds per kilometer.
 * RUN_SOURCE_LIST is a fixed-size Arrays.asList view, so add or remove throws
 * UnsupportedOperationException. It spells Garmin, Suunto and Polar in two cases each, so a
 * case-sensitive contains accepts either spelling.
 */
public class RunConsts {
    //1000米
    public final static int METER_PER_KM = 1000;

    //跑步最大的步频
    public final static int RUN_MAX_STRIDE = 290;

    //1公里等于1000米
    public static final double DISTANCE_1KM = 1000.0;

    //5公里等于5000米
    public static final double DISTANCE_5KM = 5000.0;

    //10公里等于10000米
    public static final double DISTANCE_10KM = 10000.0;

    //20公里
    public static final double DISTANCE_20KM = 20000.0;

    //1英里等于1609.344米
    public final static double METER_PER_MILE = 1609.344;

    //默认的衰减系数
    public final static double DEFAULT_ATTENUATION = 0.954;

    //每天增加的跑量
    public final static double DISTANCE_ADD_BY_DAY = 2000.0/7.0;

    //默认的数据来源
    public final static String DEFAULT_SOURCE = "HuiPao";

    //自编辑的数据来源
    public final static String SOURCE_SELF_EDITING = "SelfEditing";

    //跑步来源的数组
    public final static List<String> RUN_SOURCE_LIST = Arrays.asList("HuiPao", "会跑", "Garmin", "suunto", "polar", "Coros", "HealthKit", "garmin", "Suunto", "Polar", "SelfEditing");

    //活动的配速提升
    public static final double ACTIVITY_PACE_ADD = 10.0;

    //学习用户的配速提升
    public static final double LEARNING_USER_PACE_ADD = 30.0;

    //郁闷的用户的配速提升
    public static final double UNHAPPY_PACE_ADD = 30.0;

    //减肥用户的配速提升
    public static final double WEIGHT_LOSS_PACE_ADD = 30.0;

    //两次位置之间的距离阈值
    public static final double DISTANCE_DELTA_POSITION = 5.0;

    //距离的容忍度
    public static final double DISTANCE_TOLERANCE = 5.0;

    //以时间记录的数据的容忍度，以1s为单位
    public static final double TIME_TOLERANCE_SECOND = 0.5;

    //以毫秒为时间的跑步的差值
    public static final double TIME_TOLERANCE_MILLS = 100.0;

    //过快的跑步数据
    public static final double TOO_FAST_METERS_PER_SECOND = 6.0;

    //自由跑步的时候的最小的跑步距离，小于这个距离可以不记录
    public static final double DISTANCE_INVALID_RUN = 100.0;

    //任务距离的长跑
    public static final double DISTANCE_LONG_RUN = 12000.0;

    //自定义: 用户自己制定的跑步
    public static final int TASK_TYPE_CUSTOM = 0;

    //课程: 节奏跑
    public static final int TASK_TYPE_TEMPO = 1;

    //课程: 间歇跑
    public static final int TASK_TYPE_INTERVAL = 2;

    //课程: 长距离慢跑
    public static final int TASK_TYPE_LSD = 3;

    //课程: 距离跑
    public static final int TASK_TYPE_DISTANCE = 4;

    //课程: 时间跑
    public static final int TASK_TYPE_TIME = 5;

    //课程: 刷成绩
    public static final int TASK_TYPE_ACHIEVEMENT = 6;

    //成绩的文字显示
    public static final String DISPLAY_NAME_ACHIEVEMENT = "成绩跑";

    //课程:　步频步幅跑
    public static final int TASK_TYPE_STRIDE = 7;

    //课程:　爬坡跑
    public static final int TASK_TYPE_HILL = 8;

    //课程: Pickup
    public static final int TASK_TYPE_PICKUP = 9;

    //简单易跑
    public static final int TASK_TYPE_EASY = 10;

    //休息
    public static final int TASK_TYPE_REST = 11;

    //课程: 金字塔跑
    public static final int TASK_TYPE_PYRAMID = 12;

    //课程:　Yasso 跑
    public static final int TASK_TYPE_YASSO = 13;

    //特殊的课程
    public static final int TASK_TYPE_SPECIAL_ACHIEVEMENT = 20;

    //多巴胺LSD
    public static final int TASK_TYPE_LSD_DOPAMINE = 21;

    //多巴胺时间跑
    public static final int TASK_TYPE_TIME_DOPAMINE = 22;

    //天数的常规最大任务
    public static final int DAYS_NORMAL_TASK = 14;

    //自定义跑步的显示名称
    public static final String DISPLAY_NAME_CUSTOM = "自定义";

    //休息
    public static final String DISPLAY_NAME_REST = "休息";

    //距离跑
    public static final String DISPLAY_NAME_DISTANCE = "距离跑";

    //时间跑
    public static final String DISPLAY_NAME_TIME = "时间跑";

    //步频步幅跑
    public static final String DISPLAY_NAME_STRIDE = "步频步幅跑";

    //爬坡跑
    public static final String DISPLAY_NAME_HILL = "爬坡跑";

    //金字塔跑
    public static final String DISPLAY_NAME_PYRAMID = "倒金字塔跑";

    //亚索跑
    public static final String DISPLAY_NAME_YASSO = "亚索跑";

    //距离单位: 英里
    public final static String DISTANCE_STYLE_MILE = "Mile";

    //距离单位: 公里
    public final static String DISTANCE_STYLE_KM = "Kilometer";

    //多巴胺跑的提示
    public final static String TASK_NOTICE_DOPAMINE = "感觉不好，不如放肆奔跑！";

    //自定义课程的名称
    public final static String TASK_NAME_CUSTOM = "Custom";

    //金字塔跑课程的名称
    public final static String TASK_NAME_PYRAMID = "Pyramid";

    //休息
    public static final String TASK_NAME_REST = "Rest";

    //简单跑步
    public static final String TASK_NAME_EASY = "Easy";

    //爬坡跑
    public static final String TASK_NAME_HILL = "Hill";

    //Pick Up课程的名称
    public final static String TASK_NAME_PICKUP = "Pickup";

    //节奏跑
    public static final String TASK_NAME_TEMPO = "Tempo";

    //间歇跑
    public static final String TASK_NAME_INTERVAL = "Interval";

    //长距离慢跑
    public static final String TASK_NAME_LSD = "LSD";

    //刷成绩课程的名称
    public final static String TASK_NAME_ACHIEVEMENT = "Achievement";

    //特殊成绩课程的名称
    public final static String TASK_NAME_SPECIAL_ACHIEVEMENT = "SpecialAchievement";

    //多巴胺LSD的名称
    public final static String TASK_NAME_LSD_DOPAMINE = "LSDDopamine";

    //多巴胺时间跑的名称
    public final static String TASK_NAME_TIME_DOPAMINE = "TimeDopamine";

    //多巴胺快乐跑的名称
    public final static String TASK_NAME_DOPAMINE = "多巴胺快乐跑";

    //距离跑
    public static final String TASK_NAME_DISTANCE = "Distance";

    //时间跑
    public static final String TASK_NAME_TIME = "Time";

    //步频步幅跑
    public static final String TASK_NAME_STRIDE = "Stride";

    //亚索跑
    public static final String TASK_NAME_YASSO = "Yasso";

    //3KM
    public static final double DISTANCE_3KM = 3000.0;

    //半程马拉松
    public static final double DISTANCE_HALF_MARATHON = 21097.5;

    //全程马拉松
    public static final double DISTANCE_MARATHON = 42195.0;

    //小灰的ID
    public final static long ID_XIAOHUI = 10000;

    //给用户发送消息，普通的信息
    public final static int MESSAGE_NORMAL = 1;

    //提示信息
    public final static int MESSAGE_WARNING = 2;
}
