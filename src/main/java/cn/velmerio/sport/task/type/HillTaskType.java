/*
 * Implements a hill-run task type whose target is cumulative ascent in meters rather than distance
 * or time. The detail text, the begin hint and both spoken introductions state that ascent. The
 * section begin voices repeat the whole-task target and do not depend on the section number.
 */
package cn.velmerio.sport.task.type;

import cn.velmerio.sport.data.MsgVoiceData;
import cn.velmerio.sport.data.Task;
import cn.velmerio.sport.task.TaskNew;

import java.util.ArrayList;
import java.util.List;

/**
 * 爬坡跑：跑累计爬高的任务
 */
public class HillTaskType extends AbstractTaskType {
    private static final String HINT_FORMAT = "这是爬坡跑任务，目标累计爬升高度:%d米";
    HillTaskType(){

    }

    @Override
    protected String getDetailOfType(TaskNew t) {
        // intValue() is needed because the %d conversion rejects floating-point arguments, and it
        // truncates the ascent, so 250.7 prints as 250.
        return String.format("爬升%d米",t.getTarget().getAscent().intValue());
    }

    @Override
    public String generateBeginHint(TaskNew task) {
        return String.format(HINT_FORMAT,task.getTarget().getAscent().intValue());
    }

    @Override
    public List<String> generateTaskBeginVoices(Task task) {
        List<String> values = new ArrayList<>();

        values.add(MsgVoiceData.VoiceContent.TASK_BEGIN_HILL.getValue());//这是一个爬坡跑任务
        values.add(MsgVoiceData.VoiceContent.TARGET_ASCENT.getValue());//目标累计爬升
        // The cast truncates the ascent to whole meters before it is spoken.
        values.add(String.valueOf((int)task.getTarget().getAscent()));//目标爬升 03000
        values.add(MsgVoiceData.VoiceContent.UNIT_DISTANCE_M.getValue());//米

        return values;
    }

    @Override
    public List<String> generateSectionBeginVoices(int sectionNo, Task task) {
        List<String> values = new ArrayList<>();

        values.add(MsgVoiceData.VoiceContent.TARGET_ASCENT.getValue());//目标累计爬升
        values.add(String.valueOf((int)task.getTarget().getAscent()));//目标爬升 03000
        values.add(MsgVoiceData.VoiceContent.UNIT_DISTANCE_M.getValue());//米

        return values;
    }

    @Override
    public int getType() {
        return 8;
    }

    @Override
    public String getTypeName() {
        return "Hill";
    }

    @Override
    public String getDisplayName() {
        return "爬坡跑";
    }


}
