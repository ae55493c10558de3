/*
 * Type 1 splits the total distance into whole units plus an optional partial tail, giving each
 * section only a minimum pace that falls by 1 per section from front to back. Sections get text
 * advice about holding back early and speeding up late, and section voices add similar spoken
 * advice. checkSectionPace flags only sections whose average exceeds that minimum. The pre-start
 * countdown is 30 seconds.
 */
package cn.velmerio.sport.task.type;

import cn.velmerio.sport.RunCalculator;
import cn.velmerio.sport.data.MsgVoiceData;
import cn.velmerio.sport.data.Section;
import cn.velmerio.sport.data.Task;
import cn.velmerio.sport.task.TaskNew;
import cn.velmerio.sport.task.TaskSection;

import java.util.ArrayList;
import java.util.List;

/**
 * 节奏跑
 * 每个分段有配速下限而无配速上限
 */
public class TempoTaskType extends DistanceTaskType {

    /**
     * Filled with the distance description and then the minimum pace.
     */
    private static final String HINT_FORMAT = "这是一个节奏跑任务，距离%s,目标配速%s";
    /**
     * Filled with the 1-based section index, the unit description and the section's pace.
     */
    private static final String SECTION_BEGIN_HINT = "第%d%s,目标配速：%s";
    private static final String SECTION_END_HINT = "第%d%s";
    /**
     * 不完整分段的提示
     */
    private static final String INCOMPLETE_SECTION_HINT = "最后%s，目标配速%s，可以全力冲刺";

    /**
     * Returned by getCountDownSeconds.
     */
    private static final int TASK_COUNT_DOWN_SECONDS_TEMPO = 30;


    TempoTaskType() {
    }

    @Override
    protected String getDetailOfType(TaskNew taskNew) {
        // Appends the minimum pace, formatted with secondsToPace rather than the Cn variant, to
        // the parent's detail text.
        return super.getDetailOfType(taskNew) + "，配速" + RunCalculator.secondsToPace(taskNew.getTarget().getPaceMin());
    }

    @Override
    public String generateBeginHint(TaskNew taskNew) {
        return String.format(HINT_FORMAT,
                RunCalculator.getDistanceDescription(taskNew.getTarget().getTotalDistance(), taskNew.getMileStyle()),
                RunCalculator.secondsToPaceCn(taskNew.getTarget().getPaceMin()));
    }

    @Override
    public List<TaskSection> generateSections(TaskNew taskNew) {
        List<TaskSection> list = new ArrayList<>();
        // An invalid task produces an empty section list rather than an exception.
        if (!isValidTask(taskNew)) {
            return list;
        }

        double unitDist = RunCalculator.getMetersPerUnit(taskNew.isMile());
        int count = (int) (taskNew.getTarget().getTotalDistance() / unitDist);
        // lastDist is the remainder after whole units, and it gets its own section only when above
        // 1. With a 1000 m unit, 5000.5 m gives count 5, lastDist 0.5 and size 5, so the half
        // metre is dropped.
        double lastDist = taskNew.getTarget().getTotalDistance() - count * unitDist;
        int size = count;
        if (lastDist > 1) {
            size++;
        }
        String unit = RunCalculator.getUnitDescription(taskNew.isMile());
        for (int i = 0; i < size; i++) {
            TaskSection section = new TaskSection();
            // Every section starts with a full unit distance; only the tail section is overridden
            // below.
            section.getTarget().setSectionDistance(unitDist);
            // 仅有配速下限，从前往后每段递减1秒
            double pace = taskNew.getTarget().getPaceMin() + count / 2 - i;
            section.getTarget().setPaceMin(pace);
            String hint = String.format(SECTION_BEGIN_HINT, i + 1, unit, RunCalculator.secondsToPaceCn(pace));
            String end = String.format(SECTION_END_HINT, i + 1, unit);
            // Advice is keyed to count, the whole-unit sections. With count 2 or 3 only the first
            // and last get advice; from 4 up, the second and second-to-last get it too.
            if (count >= 2) {
                if (i == 0) {
                    hint += "，一开始要控制速度，不能过快";
                } else if (i == count - 1) {
                    hint += String.format("，最后一%s可以加速冲刺", unit);
                }
                if (count >= 4) {
                    if (i == 1) {
                        hint += "，要控制速度，不能过快";
                    } else if (i == count - 2) {
                        hint += String.format("，倒数第二%s可以逐渐提速", unit);
                    }
                }
            }
            // The tail's distance becomes lastDist, and its begin hint is replaced entirely,
            // dropping any advice added above. Its end hint is the total distance rather than an
            // ordinal.
            if (size > count && i == size - 1) {
                section.getTarget().setSectionDistance(lastDist);
                hint = String.format(INCOMPLETE_SECTION_HINT, RunCalculator.getDistanceDescription(lastDist, taskNew.isMile()),
                        RunCalculator.secondsToPaceCn(pace));
                end = RunCalculator.getDistanceDescription(taskNew.getTarget().getTotalDistance(), taskNew.isMile());
            }
            section.setBeginHint(hint);
            section.setEndHint(end);
            list.add(section);
        }
        return list;
    }

    @Override
    public Integer getCountDownSeconds() {
        return TASK_COUNT_DOWN_SECONDS_TEMPO;
    }

    /**
     * Returns -1 only when the average pace exceeds paceMin; an equal or smaller value gives 0,
     * and 1 is never returned.
     */
    @Override
    protected int checkSectionPace(Section section) {
        // 仅判断是否慢于配速下限
        if (section.getCompletionValue().getAveragePace() > section.getTarget().getPaceMin()) {
            return -1;
        }
        return 0;
    }

    @Override
    public List<String> generateTaskBeginVoices(Task task) {
        List<String> list = new ArrayList<>();
        // Voice order is the begin key, the distance key with distance values, then the pace key
        // with minute/second values of the task's minimum pace.
        list.add(MsgVoiceData.VoiceContent.TASK_BEGIN_TEMPO.getValue());

        list.add(MsgVoiceData.VoiceContent.TARGET_DISTANCE.getValue());
        list.addAll(MsgVoiceData.getDistanceValuesByMeters(task.getTarget().getDistance(), "Mile".equals(task.getDistanceStyle())));
        list.add(MsgVoiceData.VoiceContent.TARGET_PACE.getValue());
        list.addAll(MsgVoiceData.getMSValuesBySeconds(task.getTarget().getPaceMin()));
        return list;
    }

    @Override
    public List<String> generateSectionBeginVoices(int sectionIndex, Task task) {
        List<String> list = new ArrayList<>();
        int sectionCount = task.getSections().size();
        Section section = task.getSections().get(sectionIndex);
        double dist = section.getTarget().getDistance();
        // 不足一个单位距离的分段，直接播报分段里程
        if (dist < RunCalculator.getMetersPerUnit("Mile".equals(task.getDistanceStyle()))) {
            list.add(MsgVoiceData.VoiceContent.SECTION_FINAL.getValue());
            list.addAll(MsgVoiceData.getDistanceValuesByMeters(dist, "Mile".equals(task.getDistanceStyle())));
        } else {
            // Whole sections are named last, second-to-last, or by 1-based ordinal, checked in
            // that order.
            if (sectionIndex == sectionCount - 1) {
                list.add(MsgVoiceData.VoiceContent.SECTION_LAST_ONE.getValue());
                list.add(MsgVoiceData.getDistanceUnitValue("Mile".equals(task.getDistanceStyle())));
            } else if (sectionIndex == sectionCount - 2) {
                list.add(MsgVoiceData.VoiceContent.SECTION_SECOND_REVERSE.getValue());
                list.add(MsgVoiceData.getDistanceUnitValue("Mile".equals(task.getDistanceStyle())));
            } else {
                list.add(MsgVoiceData.VoiceContent.SECTION_SORT_WHAT.getValue());
                list.add(String.valueOf(sectionIndex + 1));
                list.add(MsgVoiceData.getDistanceUnitValue("Mile".equals(task.getDistanceStyle())));
            }
        }

        list.add(MsgVoiceData.VoiceContent.TARGET_PACE.getValue());
        list.addAll(MsgVoiceData.getMSValuesBySeconds(section.getTarget().getPaceMin()));
        // Advice is keyed to the full section count and checked in this order. With 3 sections,
        // index 1 is the second-to-last and gets the speed-up advice, not the hold-back advice; a
        // single section gets none.
        if (sectionCount > 1) {
            if (sectionIndex == 0) {
                list.add("一开始要控制速度，不能过快");
            } else if (sectionIndex == sectionCount - 1) {
                list.add("最后一公里可以加速冲刺");
            } else if (sectionIndex == sectionCount - 2) {
                list.add("倒数第二公里可以逐渐提速");
            } else if (sectionIndex == 1) {
                list.add("要控制速度，不能过快");
            }
        }
        return list;
    }

    @Override
    public int getType() {
        // Matches the key this instance is registered under in TaskTypes.
        return 1;
    }

    @Override
    public String getTypeName() {
        return "Tempo";
    }

}
