/*
 * Supplies the rules and announcements for a run that is measured by time, for a task split into
 * sections. A section counts as done once the time since its fragment started reaches the
 * section's target. Each section gets a reminder every 60 seconds of cumulative run time, offset
 * by the time the previous fragment stopped. Voice announcements are built as ordered lists of
 * content keys and number strings: one at task start, one at each section start and one at each
 * section end. A nested subclass keeps all this behaviour and changes only the type code and name.
 */
package cn.velmerio.sport.task.type;

import cn.velmerio.common.utils.StringUtil;
import cn.velmerio.sport.Notifier;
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

public class TimeTaskType extends AbstractTaskType {
    /**
     * The single %s is filled with the task's target time, formatted by
     * RunCalculator.secondsToMMSSCn.
     */
    private static final String HINT_FORMAT = "这是一个时间跑的任务，目标时间%s";

    /**
     * Package-private, so instances can be created only inside this package or through a subclass.
     */
    TimeTaskType() {
    }

    @Override
    protected String getDetailOfType(TaskNew tn) {
        return "时间" + RunCalculator.secondsToMMSSCn(tn.getTarget().getTime());
    }

    @Override
    public String generateBeginHint(TaskNew tn) {
        return String.format(HINT_FORMAT,
                RunCalculator.secondsToMMSSCn(tn.getTarget().getTime()));
    }

    @Override
    public boolean isSectionCompleted(int ind, Section sect, Fragment frag, double curTime, Position pos) {
        double targetTime = sect.getTarget().getTime();
        // The 0.5 s slack lets a section finish half a second early. Example: target 300, fragment
        // start 120, curTime 419.5 gives 299.5 >= 299.5, so the section is done.
        return curTime - frag.getStartPosition().getTime() >= targetTime - 0.5;
    }

    @Override
    protected String getSectionStatistic(int ind, Fragment frag, Task task, ControlSettings settings) {
        return String.format("运动总距离%s",
                RunCalculator.getDistanceDescription(frag.getStopPosition().getDistance(), settings.isMile())
        );
    }

    @Override
    public List<Notifier.ConditionalNotification> getNotificationOfSection(int ind, List<Fragment> frags, Task task, ControlSettings settings) {
        List<Notifier.ConditionalNotification> result = new ArrayList<>(1);
        Section sect = task.getSections().get(ind);
        Fragment frag = frags.get(ind);
        double baseTime = 0D;
        double targetTime = sect.getTarget().getTime();
        if (ind > 0) {
            // Later sections count from the previous fragment's stop time, so baseTime is on the
            // whole run's clock rather than the section's.
            baseTime = frags.get(ind - 1).getStopPosition().getTime();
        }
        // If the fragment already has recorded time, whole elapsed minutes are moved from the
        // target onto the base. Example: 130 s recorded becomes 120, so base rises by 120 and a
        // 600 s target drops to 480.
        if (frag.getStatistics() != null && frag.getStatistics().getTime() > 0) {
            baseTime += (int) (frag.getStatistics().getTime() / 60) * 60;
            targetTime = sect.getTarget().getTime() - (int) (frag.getStatistics().getTime() / 60) * 60;
        }
        Notifier.SeriesNotification sn = new Notifier.SeriesNotification();
        sn.setType(Notifier.TYPE_RUN_TIME);
        sn.setBaseValue(baseTime);
        sn.setInterval(60);
        // 60 / 2 is integer 30, so the top of the range sits 30 s before the section's end.
        // Example: base 0 and target 600 give 570.
        sn.setTopRange(baseTime + targetTime - 60 / 2);

        // 提醒消息
        sn.setMessageGetter((value, pos, currentRunTime, completionRate, extra) -> StringUtil.linkMessage(
                String.format("您已经运动了%s，运动总距离%s",
                        RunCalculator.secondsToMMSSCn(frag.getStopPosition().getTime()),
                        RunCalculator.getDistanceDescription(pos.getDistance(), settings.isMile())),
                RunCalculator.getHeartRateReminder(frag.getStopPosition())
        ));
        // 语音
        sn.setVoiceContentValuesGetter((value, pos, currentRunTime, completionRate, extra) ->{
            // The fragment's stop position is read when the getter runs, not when the notification
            // is built, so the spoken time and heart rate are current values.
            List<String> vv = new ArrayList<>();
            vv.add(MsgVoiceData.VoiceContent.MESSAGE_SPORT_DURATION_REMIND.getValue());
            vv.addAll(MsgVoiceData.getHMSValuesBySeconds(frag.getStopPosition().getTime()));
            vv.add(MsgVoiceData.VoiceContent.ACTUAL_TOTAL_DISTANCE.getValue());
            vv.addAll(MsgVoiceData.getDistanceValuesByMeters(pos.getDistance(), settings.isMile()));

            // 心率
            int heartRate = (int) frag.getStopPosition().getHeartRate();
            // The heart-rate keys are added only when a positive reading exists.
            if (heartRate > 0) {
                vv.add(MsgVoiceData.VoiceContent.ACTUAL_HEART_RATE.getValue());
                vv.add(String.valueOf(heartRate));
            }
            return vv;
        });

        result.add(sn);
        return result;
    }

    /**
     * 生成task开始播报的内容列表
     */
    @Override
    public List<String> generateTaskBeginVoices(Task task) {
        List<String> rc = new ArrayList<>();
        // 此次运动的目标时间
        rc.add(MsgVoiceData.VoiceContent.TASK_BEGIN_TIME.getValue());
        rc.add(MsgVoiceData.VoiceContent.TARGET_TIME.getValue());
        rc.addAll(MsgVoiceData.getHMSValuesBySeconds(task.getTarget().getTime()));
        return rc;
    }

    /**
     * 生成Section开始播报的内容列表
     */
    @Override
    public List<String> generateSectionBeginVoices(int index, Task task) {
        List<String> rc = new ArrayList<>();
        Section sect = task.getSections().get(index);
        double targetTime = sect.getTarget().getTime();
        // The last section is chosen by index. Under 300 s it gets the sprint cue with the target
        // in minutes and seconds; otherwise it gets the last-section cue. Both end with the
        // speed-up suggestion.
        if (index == task.getSections().size() - 1) {
            if (targetTime < 5 * 60) {
                // 冲刺
                rc.add(MsgVoiceData.VoiceContent.SECTION_FINAL.getValue());
                rc.addAll(MsgVoiceData.getMSValuesBySeconds(targetTime));
            } else {
                // 最后一段
                rc.add(MsgVoiceData.VoiceContent.SECTION_LAST_ONE.getValue());
                rc.add(MsgVoiceData.VoiceContent.SECTION_BEGIN_TIME.getValue());
            }
            rc.add(MsgVoiceData.VoiceContent.SUGGEST_SPEED_UP_MID.getValue());
        } else{
            // Earlier sections announce their 1-based ordinal. The first one gets its own pace
            // suggestion and the rest get the steady-pace one.
            rc.add(MsgVoiceData.VoiceContent.SECTION_SORT_WHAT.getValue());
            rc.add(String.valueOf(index + 1));
            rc.add(MsgVoiceData.VoiceContent.SECTION_BEGIN_TIME.getValue());

            if (index == 0) {
                rc.add(MsgVoiceData.VoiceContent.SUGGEST_SPEED_LSD_FIRST.getValue());
            } else {
                rc.add(MsgVoiceData.VoiceContent.SUGGEST_SPEED_STEADY.getValue());
            }
        }
        return rc;
    }

    /**
     * 生成Section结束播报的内容列表
     */
    @Override
    public List<String> generateSectionFinishVoices(
            Fragment fragment, int index, Task task, ControlSettings settings) {
        List<String> rc = new ArrayList<>();

        // Miles are chosen by the task's distance style here, not by settings.isMile() as in the
        // section notifications.
        boolean isMile = "Mile".equals(task.getDistanceStyle());
        Position pos = fragment.getStopPosition();
        Section section = task.getSections().get(index);

        rc.add(MsgVoiceData.VoiceContent.COMPLETION_RATE_100P_TIME.getValue());
        // Sections under 300 s speak their exact target. Longer ones speak (index + 1) * 5
        // followed by the minute unit, so index 2 speaks 15.
        if (section.getTarget().getTime() < 5 * 60) {
            rc.addAll(MsgVoiceData.getMSValuesBySeconds(section.getTarget().getTime()));
        } else {
            rc.add(String.valueOf((index + 1) * 5));
            rc.add(MsgVoiceData.VoiceContent.UNIT_TIME_MM.getValue());
        }

        // 总距离
        rc.add(MsgVoiceData.VoiceContent.ACTUAL_TOTAL_DISTANCE.getValue());
        rc.addAll(MsgVoiceData.getDistanceValuesByMeters(pos.getDistance(), isMile));

        // 步频
        List<String> cadenceVoices = MsgVoiceData.getCadenceVoices(fragment, settings);
        // The cadence and heart-rate parts are appended only when their helpers return items.
        if (cadenceVoices.size() > 0) {
            rc.addAll(cadenceVoices);
        }

        // 心率
        List<String> heartRateVoices = MsgVoiceData.getHeartRateVoices((int) pos.getHeartRate());
        if (heartRateVoices.size() > 0) {
            rc.addAll(heartRateVoices);
        }
        return rc;
    }

    @Override
    public int getType() {
        // TimeDopamineTaskType overrides this with 22 and its own type name.
        return 5;
    }

    /**
     * 返回跑步的类型（英文名称）
     */
    @Override
    public String getTypeName() {
        return "Time";
    }

    @Override
    public String getDisplayName() {
        return "时间跑";
    }

    public static class TimeDopamineTaskType extends TimeTaskType {
        @Override
        public int getType() {
            return 22;
        }

        @Override
        public String getTypeName() {
            return "TimeDopamine";
        }
    }
}
