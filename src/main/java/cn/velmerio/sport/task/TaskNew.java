/*
 * Holds one running task: its owner and creator ids, dates, units flag, overall target and result,
 * per-section stages and the run that met it, with Lombok generating the accessors. Its methods
 * turn a distance in meters into display text, in kilometers or, when mileStyle is set, in meters
 * below one mile and in miles or a marathon name above it.
 */
package cn.velmerio.sport.task;

import cn.velmerio.common.utils.NumericUtil;
import cn.velmerio.sport.RunCalculator;
import cn.velmerio.sport.data.RunConsts;

import java.util.List;

import lombok.Data;

import org.joda.time.DateTime;

@Data
public class TaskNew {
    private Integer taskVersion;// 版本号
    private Long id;// 任务ID
    private Long userId;// 用户ID
    private String name;// 任务名称
    private Integer taskType;// 任务类型
    private String notice;// 任务注意
    private String beginHint;// 任务开始提示
    private Boolean inWomanCycle;// 是否经期
    private Boolean mileStyle;// 美英制标识 ( false - KM, true - Mile )
    private Long creator;// 任务创建者
    private Long originalCreator;// 任务原始创建者
    private DateTime beginDate;// 开始日期
    private DateTime endDate;// 截止日期
    private DateTime createTime;// 创建时间
    private TaskTarget target;// 任务标准
    private TaskResult result;// 任务结果
    private List<TaskSection> sections;// 任务阶段
    private Long runId; // 达成任务的跑步记录

    /**
     * Compares creator with a fixed id; creator is unboxed here, so it must be non-null.
     */
    public boolean isXiaohuiTask() {
        return creator == 10000l;
    }

    public boolean isMile(){
        // A null mileStyle counts as metric.
        return mileStyle != null && mileStyle;
    }

    public String getDistanceDescription(double distance) {
        // 如果是英制描述
        if(isMile()){
            return getMileDescription(distance);
        }
        
        // 返回公制描述
        return RunCalculator.getKMU(distance);
    }
    
    private String getMileDescription(double distance){
        // 不足1英里时，直接返回米
        if(distance + 0.1 < RunConsts.METER_PER_MILE){
            return NumericUtil.keepZero(distance) + "米";
        } 
        
        // 返回英里描述
        return getMileString(distance);
    }
    
    public static String getMileString(double distance){
        // 是否整英里
        if((distance + 0.1) % RunConsts.METER_PER_MILE < 0.5){
            return RunCalculator.getMiles(distance) + "英里";
        }
        
        // 是否半马
        if(Math.abs(RunConsts.DISTANCE_HALF_MARATHON - distance) < 0.5){
            return "半马";
        }
        
        // 是否全马
        if(Math.abs(RunConsts.DISTANCE_MARATHON - distance) < 0.5){
            return "全马";
        }
        
        // 返回英里描述
        return RunCalculator.getMile(distance) + "英里";
    }
}
