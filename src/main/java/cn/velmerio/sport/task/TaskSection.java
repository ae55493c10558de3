/*
 * One task stage with start and end hints; target starts empty, result null.
 */
package cn.velmerio.sport.task;

import lombok.Data;

@Data
public class TaskSection {
    private String beginHint; // 阶段开始提示
    private String endHint;// 阶段结束提示
    private TaskTarget target = new TaskTarget();// 阶段目标
    private TaskResult result;// 阶段结果
}
