/*
 * Reuses every target metric as the achieved value and adds a status, one of the three constants
 * below, and a completion rate.
 */
package cn.velmerio.sport.task;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 任务结果
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class TaskResult extends TaskTarget {
    // 任务状态 ( 0-未开启, 1-已开启, 2-已完成 )
    public static int STATUS_NOT_START = 0;
    public static int STATUS_IN_PROGRESS = 1;
    public static int STATUS_EXECUTED = 2;
    
    private Integer status;
    private Double completionRate;// 完成率
}
