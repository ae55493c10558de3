/*
 * Supplies the type 20 behaviour on top of AchievementTaskType: the begin hint and voices, section
 * pace checks, progress text and rewriting of the remaining sections' targets. Pace comparisons in
 * checkSectionPace and getPaceReminder use the same inclusive band of 10 on either side of the
 * section's target average pace. adjustPaceForLeftSections writes one pace into every section from
 * the given index to the end, including a trailing partial section. The finish voice,
 * adjustLeftPace and getProgressReminder ignore the run data they receive.
 */
package cn.velmerio.sport.task.type;

import cn.velmerio.sport.RunCalculator;
import cn.velmerio.sport.data.ControlSettings;
import cn.velmerio.sport.data.Fragment;
import cn.velmerio.sport.data.MsgVoiceData;
import cn.velmerio.sport.data.Position;
import cn.velmerio.sport.data.Section;
import cn.velmerio.sport.data.Task;
import cn.velmerio.sport.task.TaskNew;

import java.util.ArrayList;
import java.util.List;

/**
 * 特定成绩跑任务。和已知成绩跑相比，不会针对完成率说鼓励话
 */
public class SpecialAchievementTaskType extends AchievementTaskType {

    /**
     * Filled by generateBeginHint with the distance description first and the time text second.
     */
    private static final String HINT_FORMAT = "这是一个特定成绩跑的任务，目标距离%s，目标成绩%s";

    /**
     * Package-private, so instances come from the TaskTypes registry in this package.
     */
    SpecialAchievementTaskType() {
    }

    /**
     * 生成初始的提示信息
     *
     * @param taskNew 任务信息
     * @return 提示信息
     */
    @Override
    public String generateBeginHint(TaskNew taskNew) {
        return String.format(HINT_FORMAT,
                RunCalculator.getDistanceDescription(taskNew.getTarget().getTotalDistance(), taskNew.getMileStyle()),
                RunCalculator.secondsToMMSSCn(taskNew.getTarget().getTime()));
    }

    /**
     * Example with a target of 300: an actual of 311 gives -1, an actual of 310 or 290 gives 0,
     * and 289 gives 1, so the edges of the band count as on target.
     */
    @Override
    protected int checkSectionPace(Section section) {
        double target = section.getTarget().getAveragePace();
        double actual = section.getCompletionValue().getAveragePace();
        // 允许误差10秒
        if (actual > target + 10) {
            return -1;
        }
        if (actual < target - 10) {
            return 1;
        }
        return 0;
    }

    /**
     * 获取配速提醒文本
     *
     * @param section 分段
     * @param frag    跑步片段
     * @param task    任务
     * @param mile    是否英里
     * @return 文本
     */
    @Override
    protected String getPaceReminder(Section section, Fragment frag, Task task, boolean mile) {
        // Compares the fragment's overall average pace, not the section's own completion value,
        // against the section target, using the same inclusive band of 10 as checkSectionPace.
        double target = section.getTarget().getAveragePace();
        double average = frag.getStatistics().getAveragePace();
        // 误差不超过10秒视为差不多
        if (average > target + 10) {
            return "比目标配速慢";
        }
        if (average < target - 10) {
            return "比目标配速快";
        }
        return "跟目标配速差不多";
    }

    /**
     * The remind argument does not affect the text. Remaining distance and time are the task
     * target minus the stop position, and the passed target is formatted as the final pace field.
     */
    @Override
    public String getProgressInfo(int remind, double target, Fragment frag, Task task, boolean mile) {
        Position pos = frag.getStopPosition();
        return String.format("完成%s，%s，还剩%s，%s，%s",
                RunCalculator.getDistanceDescription(pos.getDistance(), mile),
                RunCalculator.secondsToMMSSCn(pos.getTime()),
                RunCalculator.getDistanceDescription(task.getTarget().getDistance() - pos.getDistance(), mile),
                RunCalculator.secondsToMMSSCn(task.getTarget().getTime() - pos.getTime()),
                RunCalculator.secondsToPaceCn(target)
        );
    }

    /**
     * 重新计算剩余分段的目标配速和提示信息
     *
     * @param left   起始分段序号
     * @param pace   目标配速
     * @param task   任务
     * @param mile   是否英里
     */
    @Override
    public void adjustPaceForLeftSections(int left, double pace, Task task, boolean mile) {
        // count is the number of whole units in the target distance, truncated. If the unit is
        // 1000 m, a 10500 m target gives count 10, so the loop covers sections left through 9 and
        // section 10 is the partial one.
        double sectionInMeters = RunCalculator.getMetersPerUnit(mile);
        String sectionInDesc = RunCalculator.getUnitDescription(mile);
        int count = (int) (task.getTarget().getDistance() / sectionInMeters);
        for (int i = left; i < count; i++) {
            Section section = task.getSections().get(i);
            section.getTarget().setAveragePace(pace);
            String hint;
            // The last whole section gets the "final unit" wording; every other section gets its
            // 1-based ordinal, i + 1.
            if (i == count - 1) {
                hint = String.format("最后一%s，目标配速%s", sectionInDesc, RunCalculator.secondsToPaceCn(pace));
            } else {
                hint = String.format("第%d%s，目标配速%s", i + 1, sectionInDesc, RunCalculator.secondsToPaceCn(pace));
            }
            section.setBeginHint(hint);
        }
        // 最后一个不完整的分段
        if (task.getSections().size() == count + 1) {
            Section section = task.getSections().get(count);
            section.getTarget().setAveragePace(pace);
            section.setBeginHint(String.format("最后%s，目标配速%s",
                    RunCalculator.getDistanceDescription(section.getTarget().getDistance(), mile),
                    RunCalculator.secondsToPaceCn(pace)));
        }
    }

    /**
     * 生成任务开始的语音
     *
     * @param task 任务
     * @return 语音列表
     */
    @Override
    public List<String> generateTaskBeginVoices(Task task) {
        // Voice order is the begin key, the distance key with distance values, then the
        // achievement key with hour/minute/second values. Miles are used only when distanceStyle
        // equals "Mile" exactly, with case significant.
        List<String> list = new ArrayList<>();
        list.add(MsgVoiceData.VoiceContent.TASK_BEGIN_SPECIAL_ACHIEVEMENT.getValue());

        list.add(MsgVoiceData.VoiceContent.TARGET_DISTANCE.getValue());
        list.addAll(MsgVoiceData.getDistanceValuesByMeters(task.getTarget().getDistance(), "Mile".equals(task.getDistanceStyle())));

        list.add(MsgVoiceData.VoiceContent.TARGET_ACHIEVEMENT.getValue());
        list.addAll(MsgVoiceData.getHMSValuesBySeconds(task.getTarget().getTime()));
        return list;
    }

    @Override
    public List<String> generateTaskFinishVoices(Fragment runData, int completionRate, Task task) {
        // Always returns a single fixed entry, whatever the completion rate or run data.
        ArrayList<String> list = new ArrayList<>();
        list.add(MsgVoiceData.VoiceContent.COMPLETION_RATE_100P_SPECIAL_ACHIEVEMENT.getValue());
        return list;
    }

    /**
     * Returns left unchanged, so the pace, fragment and settings have no effect for this type.
     */
    @Override
    protected double adjustLeftPace(double pace, double left, Fragment frag, Task task, ControlSettings settings) {
        return left;
    }

    /**
     * Returns null, so callers must handle a missing progress reminder.
     */
    @Override
    public String getProgressReminder(int remind, double target, Fragment frag, Task task, boolean mile) {
        return null;
    }

    @Override
    public int getType() {
        // Matches the key this instance is registered under in TaskTypes.
        return 20;
    }

    @Override
    public String getTypeName() {
        return "SpecialAchievement";
    }

}
