/*
 * Type 7 builds its detail text and voice prompts from target cadence and stride. Section begin
 * voices speak both targets only when each is positive, and the values are truncated to whole
 * numbers.
 */
package cn.velmerio.sport.task.type;

import cn.velmerio.common.utils.NumericUtil;
import cn.velmerio.sport.data.MsgVoiceData;
import cn.velmerio.sport.data.Section;
import cn.velmerio.sport.data.Task;
import cn.velmerio.sport.task.TaskNew;

import java.util.ArrayList;
import java.util.List;

/**
 * 步频步幅任务
 */
public class StrideTaskType extends AbstractTaskType {

    /**
     * Filled with cadence and then stride, each passed through NumericUtil.keepZero.
     */
    private static final String DETAIL_FORMAT = "目标步频%s次/分，目标步幅%s厘米";

    StrideTaskType() {
    }

    @Override
    protected String getDetailOfType(TaskNew taskNew) {
        return String.format(DETAIL_FORMAT,
                NumericUtil.keepZero(taskNew.getTarget().getAverageCadence()),
                NumericUtil.keepZero(taskNew.getTarget().getAverageStride()));
    }

    /**
     * The task begin voice is only the fixed stride key and carries no target values.
     */
    @Override
    public List<String> generateTaskBeginVoices(Task task) {
        List<String> list = new ArrayList<>();
        list.add(MsgVoiceData.VoiceContent.TASK_BEGIN_STRIDE.getValue());
        return list;
    }

    @Override
    public List<String> generateSectionBeginVoices(int sectionIndex, Task task) {
        List<String> list = new ArrayList<>();
        Section section = task.getSections().get(sectionIndex);
        double step = section.getTarget().getAverageCadence();
        double stride = section.getTarget().getAverageStride();
        // Both targets must be above zero, otherwise the list stays empty and the section has no
        // begin voice. The int casts truncate, so a cadence of 172.8 is spoken as 172.
        if (step > 0 && stride > 0) {
            list.add(MsgVoiceData.VoiceContent.TARGET_CADENCE.getValue());
            list.add(String.valueOf((int) step));
            list.add(MsgVoiceData.VoiceContent.TARGET_STRIDE.getValue());
            list.add(String.valueOf((int) stride));
            list.add(MsgVoiceData.VoiceContent.UNIT_DISTANCE_CM.getValue());
        }
        return list;
    }

    @Override
    public String generateBeginHint(TaskNew taskNew) {
        return "这是一个步幅步频的训练任务";
    }

    @Override
    public String getDisplayName() {
        return "步频步幅跑";
    }

    @Override
    public int getType() {
        // Matches the key this instance is registered under in TaskTypes.
        return 7;
    }

    @Override
    public String getTypeName() {
        return "Stride";
    }

}
