package cn.velmerio.sport.task;

import lombok.Data;

/**
 * 任务标准
 */
@Data
public class TaskTarget {
    /**
     * Every field is a boxed type and stays null until set.
     */
    private Double totalDistance;// 总距离
    private Double sectionDistance;// 阶段距离
    private Double time;// 时间
    private Double averagePace;// 平均配速
    private Double paceMin;// 最小配速
    private Double paceMax;// 最大配速
    private Double breakTime;// 休息时间
    private Integer repeatTimes;// 重复次数
    private Double ascent;// 爬升高度
    private Double averageCadence;// 平均步频
    private Double averageStride;// 平均步幅
}
