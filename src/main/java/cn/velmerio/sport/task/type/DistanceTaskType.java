/*
 * Implements the distance-run task type, in which each section ends once a target distance has
 * been covered. The engine asks it whether the current section is done, for text and spoken
 * summaries when a section begins or ends, and for a repeating distance notification inside each
 * section. Spoken output is a list of voice-content keys and number strings, while the statistic
 * and notification messages are formatted Chinese text. Unit choice comes from
 * ControlSettings.isMile() in some methods and from the task's distance style string "Mile" in
 * others.
 */
package cn.velmerio.sport.task.type;

import cn.velmerio.common.utils.StringUtil;
import cn.velmerio.sport.Notifier;
import cn.velmerio.sport.RunCalculator;
import cn.velmerio.sport.data.ControlSettings;
import cn.velmerio.sport.data.Fragment;
import cn.velmerio.sport.data.MsgVoiceData;
import cn.velmerio.sport.data.Position;
import cn.velmerio.sport.data.RunConsts;
import cn.velmerio.sport.data.Section;
import cn.velmerio.sport.data.Task;
import cn.velmerio.sport.task.TaskNew;

import java.util.ArrayList;
import java.util.List;

/**
 * 距离跑：按指定距离来完成跑步任务
 */
public class DistanceTaskType extends AbstractTaskType {
    private static final String HINT_FORMAT = "这是一个距离跑的任务，目标距离%s";
    DistanceTaskType(){

    }

    @Override
    protected String getDetailOfType(TaskNew t) {
        // Uses the task's own distance description, whereas the begin hint below formats the
        // distance through RunCalculator with the task's mile style.
        return "距离"+ t.getDistanceDescription(t.getTarget().getTotalDistance());
    }

    @Override
    public String generateBeginHint(TaskNew task) {
        return String.format(HINT_FORMAT,
                RunCalculator.getDistanceDescription(task.getTarget().getTotalDistance(),task.getMileStyle()));
    }

    @Override
    public boolean isSectionCompleted(int curSectionNo, Section curSection, Fragment sectionFragment, double timeSpan, Position curPos) {
        // Progress is measured from the cumulative distance at the fragment's start position, not
        // from zero: with a 1000 m target, a start at 3000 and a current reading of 3996, the
        // section holds 996 m, which meets the 995 m threshold and completes it.
        double sectionDistance = curSection.getTarget().getDistance();
        Position sectionStartPos = sectionFragment.getStartPosition();

        //本段已跑距离达到目标距离减去5米即认为完成
        return (curPos.getDistance()-sectionStartPos.getDistance())>=(sectionDistance-5);
    }

    @Override
    protected String getSectionStatistic(int sectionNo, Fragment f,
                                         Task task, ControlSettings settings){

        Section section = task.getSections().get(sectionNo);
        // Meters in one kilometre or one mile, used below to tell a full-unit section from a
        // shorter final one.
        double segDistance = RunCalculator.getMetersPerUnit(settings.isMile());
        Position stopPos = f.getStopPosition();
        String paceReminder = getPaceReminder(section,f,task,settings.isMile());
        String statistic;

        if(sectionNo==0){//首段是起步段，只播放用时
            statistic = String.format("用时：%s，%s",
                    RunCalculator.secondsToMMSSCn(section.getCompletionValue().getTime()),
                    paceReminder);
        }else{
            // In kilometre mode a 300 m last section gives 1000 - 300 = 700, which is more than 1,
            // so the summary names the exact final distance; a last section of a full unit or
            // longer takes the "recent one unit" wording instead.
            if((sectionNo==(task.getSections().size()-1))&&((segDistance-section.getTarget().getDistance())>1)){
                //最后一段的距离与设定的段距差大于1，即不是一段，该段不会进行通报，因此在此播报
                statistic = String.format("用时：%s，最后%s平均配速%s，%s",
                        RunCalculator.secondsToMMSSCn(stopPos.getTime()),
                        RunCalculator.getDistanceDescription(section.getCompletionValue().getDistance(),settings.isMile()),
                        RunCalculator.secondsToPaceCn(section.getCompletionValue().getAveragePace()),
                        paceReminder);
            }else{
                statistic = String.format("用时：%s，最近一%s平均配速%s，%s",
                        RunCalculator.secondsToMMSSCn(stopPos.getTime()),
                        RunCalculator.getUnitDescription(settings.isMile()),
                        RunCalculator.secondsToPaceCn(section.getCompletionValue().getAveragePace()),
                        paceReminder);
            }

            if(settings.isBroadcastAvgPace()){//播放总平均配速,注意：播放的总平均配速是到该段的平均配速
                statistic = String.format("%s，总平均配速%s", statistic,
                        RunCalculator.secondsToPaceCn(RunCalculator.calPace(stopPos.getDistance(),
                                stopPos.getTime(),
                                settings.isMile())));
            }
        }

        return statistic;
    }

    @Override
    public List<Notifier.ConditionalNotification> getNotificationOfSection(int sectionNo, final List<Fragment> fs,
                                                                           final Task task, final ControlSettings settings){
        // Holds at most one notification; it stays empty when the section is too short for an
        // in-section reminder.
        List<Notifier.ConditionalNotification> notificationList = new ArrayList<>(1);
        final Section section = task.getSections().get(sectionNo);
        final Fragment sectionFragment = fs.get(sectionNo);
        int remindDistance = settings.getDistanceRemindInterval();//距离通报间隔

        //如果当前任务目标距离单位是英里
        if(settings.isMile()){
            // Rescales the interval for miles: the configured value times meters-per-mile over
            // 1000, truncated to int, so an interval of 1000 becomes the whole-meter length of one
            // mile.
            remindDistance = (int)(remindDistance*RunConsts.METER_PER_MILE/1000.0);
        }

        double sectionDistanceOffset = 0;

        if(sectionNo>0){//计算该区段通报的开始标记值，第一段的开始标记值为0，后续段等于前一段的目标值
            // The previous fragment's stop distance is the cumulative distance where that section
            // ended, so the markers here continue the run-wide distance count.
            sectionDistanceOffset = fs.get(sectionNo-1).getStopPosition().getDistance();
        }
        double leftSectionDistance = section.getTarget().getDistance();

        //计算出剩余距离
        if((sectionFragment.getStatistics()!=null)&&(sectionFragment.getStatistics().getDistance()>0)){
            // When distance has already been run in this section, it is rounded down to whole
            // intervals: 2350 m with a 1000 m interval gives 2000, so the base moves 2000 m
            // forward and the remaining target shrinks by 2000 m.
            double sectionDistance = (int)(sectionFragment.getStatistics().getDistance()/remindDistance)*remindDistance;
            sectionDistanceOffset += sectionDistance;
            leftSectionDistance = section.getTarget().getDistance()-sectionDistance;
        }

        // The test is strict, so a section that leaves exactly one interval, such as 1000 m with a
        // 1000 m interval, gets no in-section reminder.
        if(leftSectionDistance>remindDistance){//最后一段不通报

            final Notifier.SeriesNotification notification = new Notifier.SeriesNotification();
            settings.setSettingChangedEvent(notification::onSettingChanged);//注册到事件，当参数更改后自动获取
            notification.setType(Notifier.TYPE_DISTANCE);//按距离标记通报
            // With a base of 2000 and 3000 m left, the top range set below becomes 5000, the
            // cumulative distance where this section ends.
            notification.setBaseValue(sectionDistanceOffset);
            notification.setInterval(remindDistance);
            //让最后一段通报到区间结束，无剩余出现通报不准
            notification.setTopRange(sectionDistanceOffset+leftSectionDistance);
            // The lambda keeps references to the section, fragment, task and settings, and reads
            // the fragment's stop position and statistics each time it is called rather than when
            // the notification is built.
            notification.setMessageGetter((marker, pos, sectionStatistics, totalStatistics, newMarker) -> {
                String paceReminder = getPaceReminder(section,sectionFragment,task,settings.isMile());
                String message = String.format("%s，当前配速：%s，%s配速：%s，%s",
                        RunCalculator.getDistanceDescription(sectionFragment.getStopPosition().getDistance(),
                                settings.isMile()),
                        RunCalculator.secondsToPaceCn(pos.getPace()),
                        RunCalculator.getUnitDescription(settings.isMile()),
                        RunCalculator.secondsToPaceCn(sectionFragment.getStatistics().getAveragePace()),
                        paceReminder);
                // The heart-rate reminder, built from the same stop position, is linked onto the
                // end of the message.
                return StringUtil.linkMessage(message, RunCalculator.getHeartRateReminder(sectionFragment.getStopPosition()));
            });
            // Builds the spoken form of the same message in order: distance, current pace, unit,
            // section average pace, the pace reminder, and heart rate when there is one.
            notification.setVoiceContentValuesGetter((marker,pos,sectionStatistics,totalStatistics,newMarker)-> {
                List<String> values = new ArrayList<>();
                values.addAll(MsgVoiceData.getDistanceValuesByMeters(sectionFragment.getStopPosition().getDistance(),settings.isMile()));
                //播出当前配速时，把当前配速单独列出来播报
                values.add(MsgVoiceData.VoiceContent.ACTUAL_CURRENT_PACE.getValue());
                values.addAll(MsgVoiceData.getMSValuesBySeconds(pos.getPace()));
                values.add(MsgVoiceData.getDistanceUnitValue(settings.isMile()));
                values.add(MsgVoiceData.VoiceContent.ACTUAL_PACE.getValue());
                values.addAll(MsgVoiceData.getMSValuesBySeconds(sectionFragment.getStatistics().getAveragePace()));
                values.add(getPaceReminder(section,sectionFragment,task,settings.isMile()));

                // The heart rate is truncated to an int, and a value of zero or below leaves both
                // the heart-rate key and the number out.
                int heartRate = (int) sectionFragment.getStopPosition().getHeartRate();
                if(heartRate>0){
                    values.add(MsgVoiceData.VoiceContent.ACTUAL_HEART_RATE.getValue());
                    values.add(String.valueOf(heartRate));
                }

                return values;
            });

            notificationList.add(notification);
        }

        return notificationList;
    }

    @Override
    public List<String> generateTaskBeginVoices(Task task){
        List<String> values = new ArrayList<>();

        values.add(MsgVoiceData.VoiceContent.TASK_BEGIN_DISTANCE.getValue());//这是一项距离跑的任务
        values.add(MsgVoiceData.VoiceContent.TARGET_DISTANCE.getValue());//目标距离
        // Miles are chosen only when the distance style equals "Mile" exactly. Any other value,
        // including null, gives kilometres.
        values.addAll(MsgVoiceData.getDistanceValuesByMeters(task.getTarget().getDistance(),"Mile".equals(task.getDistanceStyle())));

        return values;
    }

    @Override
    public List<String> generateSectionBeginVoices(int sectionNo, Task task) {
        List<String> values = new ArrayList<>();

        int taskSectionNum = task.getSections().size();
        Section section = task.getSections().get(sectionNo);
        double targetDistance = section.getTarget().getDistance();


        if (sectionNo == (taskSectionNum - 1)) {//最后一段

            // The threshold is the metres of one unit in the task's style. Below it the exact
            // remaining distance is spoken; otherwise only "last one unit".
            if (targetDistance < RunCalculator.getMetersPerUnit("Mile".equals(task.getDistanceStyle()))) {//最后的距离小于一个单位距离
                values.add(MsgVoiceData.VoiceContent.SECTION_FINAL.getValue());//最后
                values.addAll(MsgVoiceData.getDistanceValuesByMeters(section.getTarget().getDistance()
                        , "Mile".equals(task.getDistanceStyle())));
            } else {//最后距离大于1km，不能直接播最后把距离完成了
                values.add(MsgVoiceData.VoiceContent.SECTION_LAST_ONE.getValue());//最后一
                values.add(MsgVoiceData.getDistanceUnitValue("Mile".equals(task.getDistanceStyle())));//公里或英里
            }
        } else {
            values.add(MsgVoiceData.VoiceContent.SECTION_SORT_WHAT.getValue());//第
            // The index is spoken one-based, as sectionNo + 1.
            values.add(String.valueOf(sectionNo + 1));//区间序号
            values.add(MsgVoiceData.getDistanceUnitValue("Mile".equals(task.getDistanceStyle())));//公里或英里
        }

        //第一段是LSD慢跑
        if (sectionNo == (taskSectionNum - 1)) {//最后一段
            // The checks run from the last section first. A single-section task therefore gets the
            // speed-up cue, and in a two-section task section 0 gets the easy-start cue even
            // though it is also second to last.
            values.add(MsgVoiceData.VoiceContent.SUGGEST_SPEED_UP_MID.getValue());//记得提速
        } else if (sectionNo == 0) {//第一段，热身
            values.add(MsgVoiceData.VoiceContent.SUGGEST_SPEED_LSD_FIRST.getValue());//第一段轻松跑，慢就是快
        } else if (sectionNo == (taskSectionNum - 2)) {//倒数第二段
            values.add(MsgVoiceData.VoiceContent.SUGGEST_SPEED_UP_MIN.getValue());//可以稍微提速了
        } else {//中间段给出建议配速
            values.add(MsgVoiceData.VoiceContent.SUGGEST_SPEED_STEADY.getValue());//保持心率，控制配速
        }

        return values;
    }

    @Override
    public List<String> generateSectionFinishVoices(Fragment f,int sectionNo, Task task, ControlSettings settings){
        List<String> values = new ArrayList<>();
        boolean isMileStyle = "Mile".equals(task.getDistanceStyle());
        Position stopPos = f.getStopPosition();
        Section section = task.getSections().get(sectionNo);
        String paceReminder = getPaceReminder(section,f,task,isMileStyle);
        double segDistance = RunCalculator.getMetersPerUnit(isMileStyle);
        double sectionTargetDistance = section.getTarget().getDistance();

        // Uses the same unit test as at section begin: a section shorter than one kilometre or
        // mile is announced by its exact distance instead of by its number.
        if(sectionTargetDistance<segDistance){//如果最后一段距离小于一段距离，需要把最后完成的距离单独播报
            values.add(MsgVoiceData.VoiceContent.SECTION_FINAL.getValue());
            values.addAll(MsgVoiceData.getDistanceValuesByMeters(sectionTargetDistance,isMileStyle));//最后xx公里
        }else{
            values.add(String.valueOf(sectionNo));//第X区间
            values.add(MsgVoiceData.getDistanceUnitValue(isMileStyle));//公里或英里
        }

        values.add(MsgVoiceData.VoiceContent.ACTUAL_TIME.getValue());//用时
        values.addAll(MsgVoiceData.getHMSValuesBySeconds(stopPos.getTime()));

        if(sectionNo>0) {
            // The "last" or "recent one unit" phrase is added only when the target equals the unit
            // length exactly as a double. Other lengths go straight to the average pace.
            if (sectionTargetDistance == segDistance) {//每一段都要是目标距离一致
                if (sectionNo == (task.getSections().size() - 1)) {//最后一段
                    values.add(MsgVoiceData.VoiceContent.SECTION_FINAL.getValue());//最后
                    values.addAll(MsgVoiceData.getDistanceValuesByMeters(sectionTargetDistance, isMileStyle));//最后xx公里
                }else{
                    values.add(MsgVoiceData.VoiceContent.SECTION_RECENT.getValue());//最近一
                    values.add(MsgVoiceData.getDistanceUnitValue(isMileStyle));//kilometer/km
                }
            }

            values.add(MsgVoiceData.VoiceContent.ACTUAL_AVERAGE_PACE.getValue());
            values.addAll(MsgVoiceData.getMSValuesBySeconds(section.getCompletionValue().getAveragePace()));
            values.add(paceReminder);

            if (settings.isBroadcastAvgPace()) {//播放总平均配速
                values.add(MsgVoiceData.VoiceContent.ACTUAL_TOTAL_AVERAGE_PACE.getValue());
                // The total pace uses the cumulative distance and time at the stop position, so it
                // covers the whole run up to this section's end.
                values.addAll(MsgVoiceData.getMSValuesBySeconds(RunCalculator.calPace(stopPos.getDistance(),
                        stopPos.getTime(), isMileStyle)));
            }

        }else{//第一段不报配速，只播放配速提示
            values.add(paceReminder);
        }

        //是否播放步频
        List<String> cadenceVoices = MsgVoiceData.getCadenceVoices(f,settings);
        // Cadence voices are appended only when the helper returns some for this fragment and
        // these settings.
        if(cadenceVoices.size()>0){
            values.addAll(cadenceVoices);
        }

        //平均心率播报
        List<String> heartRateVoices = MsgVoiceData.getHeartRateVoices((int) stopPos.getHeartRate());
        // Heart-rate voices come from the stop position's heart rate truncated to an int and are
        // appended only when the list is non-empty.
        if(heartRateVoices.size()>0){
            values.addAll(heartRateVoices);
        }

        return values;
    }

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public String getTypeName() {
        return "Distance";
    }

    @Override
    public String getDisplayName() {
        return "距离跑";
    }
}
