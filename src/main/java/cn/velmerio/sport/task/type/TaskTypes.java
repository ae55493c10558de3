/*
 * Keeps one shared instance per task type in a static map keyed by integer code, filled once at
 * class initialisation. getByType looks up by code and throws on unknown codes. getByTypeName and
 * findByTypeName scan the values comparing getTypeName case-insensitively, the first throwing and
 * the second returning null when nothing matches.
 */
package cn.velmerio.sport.task.type;

import java.util.HashMap;
import java.util.Map;

/**
 * 任务类型集合
 */
public class TaskTypes {

    /**
     * If two types shared a name, which one a name lookup returns would follow HashMap iteration
     * order.
     */
    private static final Map<Integer, AbstractTaskType> TYPES_MAP = new HashMap<>(16);

    /**
     * Static initialisers run in textual order, so these fields are assigned before the static
     * block below puts them in the map; moving the block above them would register nulls.
     */
    public static final AbstractTaskType CUSTOM = new CustomTaskType();
    public static final AbstractTaskType TEMPO = new TempoTaskType();
    public static final AbstractTaskType INTERVAL = new IntervalTaskType();
    public static final AbstractTaskType LSD = new LsdTaskType();
    public static final AbstractTaskType DISTANCE = new DistanceTaskType();
    public static final AbstractTaskType TIME = new TimeTaskType();
    public static final AbstractTaskType ACHIEVEMENT = new AchievementTaskType();
    public static final AbstractTaskType STRIDE = new StrideTaskType();
    public static final AbstractTaskType HILL = new HillTaskType();
    public static final AbstractTaskType PICKUP = new IntervalTaskType.PickupTaskType();
    public static final AbstractTaskType EASY = new EasyTaskType();
    public static final AbstractTaskType REST = new RestTaskType();
    public static final AbstractTaskType PYRAMID = new IntervalTaskType.PyramidTaskType();
    public static final AbstractTaskType YASSO = new IntervalTaskType.YassoTaskType();
    public static final AbstractTaskType SPECIAL_ACHIEVEMENT = new SpecialAchievementTaskType();
    public static final AbstractTaskType LSD_DOPAMINE = new LsdDopamineTaskType();
    public static final AbstractTaskType TIME_DOPAMINE = new TimeTaskType.TimeDopamineTaskType();

    static {
        // Each key matches that instance's getType where shown (1, 7 and 20). Codes 14 to 19 have
        // no entry, so getByType throws for them.
        TYPES_MAP.put(0, CUSTOM);
        TYPES_MAP.put(1, TEMPO);
        TYPES_MAP.put(2, INTERVAL);
        TYPES_MAP.put(3, LSD);
        TYPES_MAP.put(4, DISTANCE);
        TYPES_MAP.put(5, TIME);
        TYPES_MAP.put(6, ACHIEVEMENT);
        TYPES_MAP.put(7, STRIDE);
        TYPES_MAP.put(8, HILL);
        TYPES_MAP.put(9, PICKUP);
        TYPES_MAP.put(10, EASY);
        TYPES_MAP.put(11, REST);
        TYPES_MAP.put(12, PYRAMID);
        TYPES_MAP.put(13, YASSO);
        TYPES_MAP.put(20, SPECIAL_ACHIEVEMENT);
        TYPES_MAP.put(21, LSD_DOPAMINE);
        TYPES_MAP.put(22, TIME_DOPAMINE);
    }

    /**
     * Only static access is intended, so the constructor is private.
     */
    private TaskTypes() {
    }

    /**
     * 获取任务类型
     *
     * @param type 任务类型
     * @return 实例类
     */
    public static AbstractTaskType getByType(int type) {
        // The int is boxed for the lookup, and a null result means the code is unregistered.
        AbstractTaskType abstractTaskType = TYPES_MAP.get(type);
        if (abstractTaskType == null) {
            throw new IllegalArgumentException(String.format("不支持的任务类型：%d", type));
        }
        return abstractTaskType;
    }

    /**
     * 获取任务类型
     * @param name 任务类型名称
     * @return 实例类
     */
    public static AbstractTaskType getByTypeName(String name) {
        // A null name makes every equalsIgnoreCase call return false, so the loop ends and the
        // exception below is thrown.
        for (AbstractTaskType abstractTaskType : TYPES_MAP.values()) {
            if (abstractTaskType.getTypeName().equalsIgnoreCase(name)) {
                return abstractTaskType;
            }
        }
        throw new IllegalArgumentException(String.format("不支持的任务类型：%s", name));
    }

    /**
     * 获取任务类型，找不到时返回null
     * @param name 任务类型名称
     * @return 实例类
     */
    public static AbstractTaskType findByTypeName(String name) {
        // The early null return makes this the non-throwing variant; otherwise the scan is the
        // same as in getByTypeName.
        if (name == null) {
            return null;
        }
        for (AbstractTaskType abstractTaskType : TYPES_MAP.values()) {
            if (abstractTaskType.getTypeName().equalsIgnoreCase(name)) {
                return abstractTaskType;
            }
        }
        return null;
    }

}
