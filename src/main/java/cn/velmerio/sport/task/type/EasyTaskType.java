/*
 * Implements a relaxed-run variant of the time-based task type. It inherits section handling from
 * TimeTaskType and replaces only the begin hint, the spoken task introduction, the type code and
 * the type name.
 */
package cn.velmerio.sport.task.type;

import cn.velmerio.sport.RunCalculator;
import cn.velmerio.sport.data.MsgVoiceData;
import cn.velmerio.sport.data.Task;
import cn.velmerio.sport.task.TaskNew;

import java.util.ArrayList;
import java.util.List;

/**
 * 放松跑：按指定时间完成跑步计划
 */
public class EasyTaskType extends TimeTaskType {
    private static final String HINT_FORMAT = "这是一个放松跑的任务，目标时间%s";
    EasyTaskType(){

    }

    @Override
    public String generateBeginHint(TaskNew task) {
        // The text hint shows the target time as minutes and seconds, while the spoken
        // introduction below breaks it into hours, minutes and seconds.
        return String.format(HINT_FORMAT,
                RunCalculator.secondsToMMSSCn(task.getTarget().getTime()));
    }

    @Override
    public List<String> generateTaskBeginVoices(Task task) {
        List<String> values = new ArrayList<>();

        values.add(MsgVoiceData.VoiceContent.TASK_BEGIN_EASY.getValue());//这是一个放松跑任务
        values.add(MsgVoiceData.VoiceContent.TARGET_TIME.getValue());//目标时间
        values.addAll(MsgVoiceData.getHMSValuesBySeconds(task.getTarget().getTime()));//02时00分00秒

        return values;
    }

    @Override
    public int getType() {
        return 10;
    }

    @Override
    public String getTypeName() {
        return "Easy";
    }

}
