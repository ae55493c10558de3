/*
 * Implements a rest-day task type with no run target. It returns fixed text for its hint, type
 * detail and display name, and its full detail can also carry the task's notice and a cycle
 * reminder.
 */
package cn.velmerio.sport.task.type;

import cn.velmerio.common.utils.StringUtil;
import cn.velmerio.sport.task.TaskNew;

/**
 * 休息：休息，是为了更好的跑步
 */
public class RestTaskType extends AbstractTaskType {
    RestTaskType(){

    }

    /**
     * 获取休息任务的详情，有提示时附在类型说明之后
     */
    @Override
    public String getDetail(TaskNew taskNew) {
        String intro = taskNew.getNotice();
        if(taskNew.getInWomanCycle()){
            // A null notice becomes an empty string before the reminder is appended, so the text
            // never starts with "null".
            intro = (intro == null ? "" : intro)+"可能生理期，请注意多休息。";
        }
        if(!StringUtil.isEmpty(intro)){
            return String.format("%s,%s",getDetailOfType(taskNew),intro);
        }else{
            return getDetailOfType(taskNew);
        }
    }

    @Override
    public String generateBeginHint(TaskNew taskNew) {
        return "休息，休息是为了更好的跑步";
    }

    @Override
    protected String getDetailOfType(TaskNew taskNew) {
        return "充分的休息是为了更好的跑步";
    }

    @Override
    public String getDisplayName(){
        return "休息";
    }

    @Override
    public int getType() {
        return 11;
    }

    @Override
    public String getTypeName() {
        return "Rest";
    }
}
