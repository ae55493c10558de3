/*
 * Runs a sport task section by section as position updates arrive. startTask picks the task type
 * and reports the countdown and opening voices. startRun then either begins section 0 or resumes
 * at the last stored fragment. process is called for each update: it asks the task type whether
 * the current section is done, and otherwise refreshes section and task completion. Finishing a
 * section aligns the end position to the target, records statistics and emits hints and voices,
 * then opens the next section with a new fragment or ends the task. startTask must run first,
 * because taskType is set only there.
 */
package cn.velmerio.sport;

import cn.velmerio.common.utils.ListUtil;
import cn.velmerio.common.utils.StringUtil;
import cn.velmerio.sport.data.ControlSettings;
import cn.velmerio.sport.data.Fragment;
import cn.velmerio.sport.data.MsgVoiceData;
import cn.velmerio.sport.data.Position;
import cn.velmerio.sport.data.Section;
import cn.velmerio.sport.data.Statistics;
import cn.velmerio.sport.data.Task;
import cn.velmerio.sport.task.type.AbstractTaskType;
import cn.velmerio.sport.task.type.AchievementTaskType;
import cn.velmerio.sport.task.type.IntervalTaskType;
import cn.velmerio.sport.task.type.SpecialAchievementTaskType;
import cn.velmerio.sport.task.type.TaskTypes;
import cn.velmerio.sport.utils.LoggingWrapper;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class TaskProcessor {
    private final Task task;
    private final Notifier notifier;
    private final ControlSettings controlSettings;
    private final TaskEventHandler taskEventHandler;
    /**
     * Supplied by the caller and appended to by startNewSection, so it must be mutable. Entry i is
     * the fragment of section i, which restartRun relies on. Entry 0's start position is the
     * origin for task-wide statistics.
     */
    private final List<Fragment> taskFragments;

    /**
     * Last position handled by process. It is compared by reference to skip redundant
     * stop-position updates, and it is the end point of the task statistics in updateTask.
     */
    private Position lastPosition;

    private Section currentSection;
    /**
     * Zero-based index of the running section; after the final section finishes it is incremented
     * to the section count.
     */
    private int sectionIndex;
    private Fragment currentFragment;

    /**
     * Resolved in startTask; every later method dereferences it without a check.
     */
    private AbstractTaskType taskType;
    private MsgVoiceData msgVoiceData;

    public int getSectionIndex() {
        return sectionIndex;
    }

    public Section getCurrentSection() {
        return currentSection;
    }

    public List<Fragment> getTaskFragments() {
        return taskFragments;
    }

    /**
     * Task, notifier and settings are required; taskFragments and the handler are stored
     * unchecked.
     */
    public TaskProcessor(Task task, Notifier notifier, ControlSettings controlSettings, List<Fragment> taskFragments, TaskEventHandler taskEventHandler) {
        if (task == null) {
            throw new NullPointerException("task is marked non-null but is null");
        } else if (notifier == null) {
            throw new NullPointerException("notifier is marked non-null but is null");
        } else if (controlSettings == null) {
            throw new NullPointerException("settings is marked non-null but is null");
        } else {
            this.task = task;
            this.notifier = notifier;
            this.taskEventHandler = taskEventHandler;
            this.controlSettings = controlSettings;
            this.taskFragments = taskFragments;
        }
    }

    /**
     * Same checks as the other constructor, additionally keeping the voice data.
     */
    public TaskProcessor(Task task, Notifier notifier, ControlSettings controlSettings, List<Fragment> taskFragments, TaskEventHandler taskEventHandler, MsgVoiceData msgVoice) {
        if (task == null) {
            throw new NullPointerException("task is marked non-null but is null");
        } else if (notifier == null) {
            throw new NullPointerException("notifier is marked non-null but is null");
        } else if (controlSettings == null) {
            throw new NullPointerException("settings is marked non-null but is null");
        } else {
            this.task = task;
            this.notifier = notifier;
            this.taskEventHandler = taskEventHandler;
            this.controlSettings = controlSettings;
            this.taskFragments = taskFragments;
            this.msgVoiceData = msgVoice;
        }
    }

    /**
     * A type name matching "achievement" in any letter case, with isSpecial above 0, is resolved
     * as "SpecialAchievement". The handler is called here without a null check, so a handler is
     * needed for this call.
     */
    public void startTask(DateTime currentTime) {
        //初始化任务类型
        String taskTypeName = task.getTaskType();
        //成绩跑且为特别任务时按特别成绩跑处理
        if ("Achievement".equalsIgnoreCase(taskTypeName) && task.getIsSpecial() > 0) {
            taskTypeName = "SpecialAchievement";
        }
        taskType = TaskTypes.getByTypeName(taskTypeName);
        //计算任务开始倒数时间
        Integer beginCountDown = taskType.getCountDownSeconds();
        // A null countdown from the task type falls back to the settings default, so task types
        // may leave it unset.
        if (beginCountDown == null) {
            //如果taskType中没有配置、采用controlSettings中的配置
            beginCountDown = controlSettings.getDefaultCountdown();
        }
        taskEventHandler.onTaskBeginningCountDown(currentTime, task, beginCountDown, task.getBeginHint());
        //生成任务开始语音
        List<String> voiceContentList = taskType.generateTaskBeginVoices(task);
        List<String> voiceNameList = MsgVoiceData.getVoiceNameList(voiceContentList);
        taskEventHandler.onTaskHintVoice(currentTime,voiceNameList);
    }

    public void startRun(DateTime currentTime, Position currentPosition) {
        if (currentTime == null) {
            throw new NullPointerException("currentTime is marked non-null but is null");
        } else if (currentPosition == null) {
            throw new NullPointerException("position is marked non-null but is null");
        } else {
            LoggingWrapper.instance().infoT(this,"任务处理器启动，时间：%s, 距离:%f",currentTime,currentPosition.getDistance());
            // A non-empty fragment list means a run is being resumed rather than started.
            if (this.taskFragments.size() > 0) {
                this.restartRun(currentTime, currentPosition);
            } else {
                // The first section starts, firing its start hint and notifications, before the
                // task is marked running and onTaskStart is reported.
                this.startNewSection(0, currentTime, currentPosition);
                this.task.setStatus(Task.STATUS_RUNNING);
                this.addTaskNotification();
                this.taskEventHandler.onTaskStart(currentTime, this.task, null);
            }
        }
    }

    /**
     * Only the last fragment and the section at the same index are re-evaluated; earlier sections
     * keep their stored state.
     */
    private void restartRun(DateTime currentTime, Position currentPosition) {
        // 找到最后一个Segment, 恢复后Task的进程只会重新估计最后一个段落的状态
        int lastIndex = this.taskFragments.size() - 1;
        Fragment taskFragment = this.taskFragments.get(lastIndex);
        Section section = this.task.getSections().get(lastIndex);
        // Status 2 is what finishSectionInternal writes for a finished section. For example, with
        // 3 fragments and 3 sections whose section 2 is already finished, onCurrentSectionFinish
        // raises the index to 3 and ends the task.
        if (section.getStatus() == 2) {
            // 最后的段落已经处理完成, 只能处理task结束
            this.sectionIndex = lastIndex;
            this.currentSection = section;
            this.currentFragment = taskFragment;
            // The position's own time serves as the numeric time value, since no separate clock
            // value is available on resume.
            this.onCurrentSectionFinish(currentTime, currentPosition.getTime(), currentPosition);
        } else {
            // The fragment count equals the one-based number of the resumed section, e.g. 2
            // fragments gives section 2.
            this.taskEventHandler.onTaskSectionContinue(currentTime,this.task,lastIndex,section,String.format("段落%d继续", this.taskFragments.size()));
            this.sectionIndex = lastIndex;
            this.currentSection = section;
            this.currentFragment = taskFragment;
            // No new fragment is created: the existing one keeps collecting, and the task- and
            // section-level triggers are registered again.
            this.addTaskNotification();
            this.addNotificationInSection(lastIndex);
        }
    }


    /**
     * Adds completion-rate triggers only for thresholds the task has not yet reached. A resumed
     * task at 0.6 therefore gets just the 80% trigger, and one at 0.85 gets none.
     */
    private void addTaskNotification() {
        // 定义整个任务的提醒, 只加提醒条件, 使用默认的提醒方式 Notification Handler!
        if (this.task.getCompletionRate() < 0.5D) {
            Notifier.ConditionalNotification conditionalNotification = new Notifier.ConditionalNotification();
            conditionalNotification.setType(Notifier.TYPE_COMPLETION_RATE);
            conditionalNotification.setValue(0.5D);
            String shortMessage = null;
            List<String> voiceContentValues = new ArrayList<>();
            // Interval tasks get a shorter 50% message and a different voice value than the other
            // task types.
            if (!(this.taskType instanceof IntervalTaskType)) {
                shortMessage = "任务完成50%，非常棒,控制好节奏和呼吸，不要过快";
                voiceContentValues.add(MsgVoiceData.VoiceContent.COMPLETION_RATE_50P_TASK.getValue());
            }else{
                shortMessage = "任务完成50%，非常棒";
                voiceContentValues.add(MsgVoiceData.VoiceContent.COMPLETION_RATE_50P_INTERVAL.getValue());
            }
            conditionalNotification.setMessage(shortMessage);
            conditionalNotification.setVoiceContentValues(voiceContentValues);
            this.notifier.addConditionalNotification(conditionalNotification);
        }

        if (this.task.getCompletionRate() < 0.8D) {
            Notifier.ConditionalNotification conditionalNotification = new Notifier.ConditionalNotification();
            conditionalNotification.setType(Notifier.TYPE_COMPLETION_RATE);
            conditionalNotification.setValue(0.8D);
            // Built when the trigger fires, so it reports the actual rate truncated to an int:
            // 0.837 becomes "任务完成83%，加油".
            conditionalNotification.setMessageGetter((currentDistance, currentPosition, completionRate, leftValue, triggerObject) -> {
                return String.format("任务完成%d%%，加油", (int) (completionRate * 100));
            });
            conditionalNotification.setVoiceContentValuesGetter((currentDistance, currentPosition, completionRate, leftValue, triggerObject) -> {
                List<String> voiceContentValues = new ArrayList<>();
                voiceContentValues.add(MsgVoiceData.VoiceContent.COMPLETION_RATE_80P_TASK.getValue());
                return voiceContentValues;
            });
            this.notifier.addConditionalNotification(conditionalNotification);
        }

    }

    /**
     * currentTimeValue is the numeric clock used both by the completion test and by time-based
     * section progress.
     */
    public void process(DateTime currentTime, double currentTimeValue, Position currentPosition) {
        // 检查当前段落是否完成

        if (this.taskType.isSectionCompleted(this.sectionIndex, this.currentSection, this.currentFragment, currentTimeValue, currentPosition)) {
            // 当前段落完成
            this.lastPosition = currentPosition;
            this.onCurrentSectionFinish(currentTime, currentTimeValue, currentPosition);
        } else {
            // 更新Segment
            if (currentPosition != this.lastPosition) {
                this.currentFragment.setStopPosition(currentPosition);
                this.lastPosition = currentPosition;
            }

            // 更新Section的完成率
            this.updateSection(currentTimeValue);

            // 更新Task的完成率
            this.updateTask();

            // Only this callback is guarded here; a null handler just skips the progress report.
            if (this.taskEventHandler != null) {
                this.taskEventHandler.onTaskCompletionRateChanged(currentTime, this.task, this.currentSection);
            }
        }

    }

    /**
     * Uses simplified fragment statistics on each update. The target picks the measure in order
     * distance, time, ascent. For example, a 1000 m target with 250 m done gives 0.25. A time
     * target of 240 with the fragment starting at 100 and time 160 also gives 0.25. A section with
     * no positive target keeps its previous rate.
     */
    private void updateSection(double time) {
        this.currentFragment.generateStatisticsSimplified(this.controlSettings.isMile(),false);
        this.currentSection.setCompletionValue(this.currentFragment.getStatistics());
        if (this.currentSection.getTarget().getDistance() > 0.0D) {
            this.currentSection.setCompletionRate(this.currentSection.getCompletionValue().getDistance() / this.currentSection.getTarget().getDistance());
        } else if (this.currentSection.getTarget().getTime() > 0.0D) {
            this.currentSection.setCompletionRate((time - this.currentFragment.getStartPosition().getTime()) / this.currentSection.getTarget().getTime());
        } else if (this.currentSection.getTarget().getAscent() > 0.0D) {
            this.currentSection.setCompletionRate(this.currentSection.getCompletionValue().getAscent() / this.currentSection.getTarget().getAscent());
        }

    }

    /**
     * The task rate counts finished sections as whole units: at index 1 with the section at 0.5
     * and 4 sections, (1 + 0.5) / 4 = 0.375. Statistics span from the first fragment's start to
     * lastPosition.
     */
    private void updateTask() {
        Statistics stat = RunCalculator.calculateStatisticsSimplified(this.taskFragments.get(0).getStartPosition(), this.lastPosition,this.controlSettings.isMile(),false);
        double completionRate = (this.sectionIndex + this.currentSection.getCompletionRate()) / this.task.getSections().size();
        this.task.setCompletionRate(completionRate);
        this.task.setCompletionValue(stat);
    }


    /**
     * The new fragment starts and stops at the same position, so its statistics begin at zero. In
     * finishing paths that position is the aligned end of the previous section, so consecutive
     * fragments share a boundary.
     */
    private void startNewSection(int newSectionIndex, DateTime currentTime, Position position) {
        this.currentSection = this.task.getSections().get(newSectionIndex);
        this.sectionIndex = newSectionIndex;

        // 建立一个新的Fragment
        this.currentFragment = new Fragment();
        this.currentFragment.setStartPosition(position);
        this.currentFragment.setStopPosition(position);
        this.taskFragments.add(this.currentFragment);

        // Status 1 marks the section as in progress; restartRun treats anything other than 2 as
        // resumable.
        this.currentSection.setStatus(1);

        // Section triggers are registered before the start hint and voices are sent.
        this.addNotificationInSection(newSectionIndex);

        if (this.taskEventHandler != null) {
            String hint = this.taskType.getSectionBeginHintAtRun(newSectionIndex, this.currentFragment, this.task);
            this.taskEventHandler.onTaskSectionStart(currentTime, this.task, this.sectionIndex, this.currentSection, hint);
            //生成段落开始语音
            List<String> voiceContentList = this.taskType.generateSectionBeginVoices(newSectionIndex,this.task);
            List<String> voiceNameList = MsgVoiceData.getVoiceNameList(voiceContentList);
            this.taskEventHandler.onTaskHintVoice(currentTime,voiceNameList);
        }

        LoggingWrapper.instance().infoT(this,"开始第%d个section，时间：%s，目标距离:%f，目标时间:%f", this.sectionIndex, currentTime.toString(), this.currentSection.getTarget().getDistance(), this.currentSection.getTarget().getTime());
    }

    /**
     * The task type decides the triggers from the section index, the fragments so far, the task
     * and the settings; an empty or null result adds nothing.
     */
    private void addNotificationInSection(int sectionIndex) {
        List<Notifier.ConditionalNotification> notifications = this.taskType.getNotificationOfSection(sectionIndex, this.taskFragments, this.task, this.controlSettings);
        if (ListUtil.notEmpty(notifications)) {
            notifications.forEach(notifier::addConditionalNotification);
        }

    }

    /**
     * Unlike process, this uses full rather than simplified statistics and forces the section rate
     * to 1. The task rate becomes whole sections done, e.g. index 1 of 4 gives 2 / 4 = 0.5.
     */
    private void finishSectionInternal(DateTime currentTime,Position position) {
        this.currentFragment.setStopPosition(position);
        this.currentFragment.generateStatistics(this.controlSettings.isMile(),false);
        this.currentSection.setCompletionValue(this.currentFragment.getStatistics());
        this.currentSection.setStatus(2);
        this.currentSection.setCompletionRate(1);

        this.task.setCompletionRate((this.sectionIndex + 1) / (double)this.task.getSections().size());

        // 段落结束提示
        String sectionEndHint = this.taskType.getSectionEndHintAtRun(this.sectionIndex, this.currentFragment, this.task, this.controlSettings);
        String achievementProgressInfo = null;
        // Only achievement-type tasks get pace feedback: the pace left for the rest is computed
        // once and reused for the progress text, the reminder and the pace adjustment.
        if (this.taskType instanceof AchievementTaskType ){
            //计算剩余部分的目标节奏
            double  leftPace = this.taskType.calcLeftPace(this.sectionIndex, this.currentFragment, this.task, this.controlSettings);
            achievementProgressInfo = this.taskType.getProgressInfo(this.sectionIndex, leftPace, this.currentFragment, this.task, this.controlSettings.isMile());
            String reminder = this.taskType.getProgressReminder(this.sectionIndex, leftPace, this.currentFragment, this.task, this.controlSettings.isMile());
            // A non-blank reminder is appended to the end hint after a Chinese comma, so both are
            // sent as one hint.
            if( StringUtil.isNotBlank(reminder)) {
                sectionEndHint += "，" + reminder;
            }
            //调整剩余部分的配速
            this.taskType.adjustPaceForLeftSections(this.sectionIndex+1, leftPace , this.task, this.controlSettings.isMile());

        }

        if (this.taskEventHandler != null) {
            // Progress info is reported before the section-finish event, and only when the
            // achievement branch produced text.
            if (StringUtil.isNotBlank(achievementProgressInfo)) {
                this.taskEventHandler.onAchievementProgressInfo(currentTime, this.task, achievementProgressInfo);
            }
            this.taskEventHandler.onTaskSectionFinish(currentTime, this.task, this.sectionIndex, this.currentSection, sectionEndHint);
             //生成段落结束提示语音
            List<String> voiceContentList = this.taskType.generateSectionFinishVoices(this.currentFragment, this.sectionIndex, this.task ,this.controlSettings );
            List<String> voiceNameList = MsgVoiceData.getVoiceNameList(voiceContentList);
            this.taskEventHandler.onTaskHintVoice(currentTime, voiceNameList);
        }
     }

    /**
     * The log reads the fragment's stop position, which is the aligned end. The task statistics
     * instead use the raw position passed in, measured from the first fragment's start.
     */
    private void finishTask(DateTime currentTime, Position position) {
        LoggingWrapper.instance().infoT(this,"结束任务，时间:%s, 距离：%f，用时:%f",currentTime.toString(),this.currentFragment.getStopPosition().getDistance(), this.currentFragment.getStopPosition().getTime());
        this.task.setCompletionRate(1.0D);
        this.task.setStatus(Task.STATUS_EXECUTED);
        Statistics stat= RunCalculator.calculateStatistics(this.taskFragments.get(0).getStartPosition(), position, this.controlSettings.isMile(),false);
        this.task.setCompletionValue(stat);

        if(this.taskEventHandler != null) {
            String taskFinishHint = null;
            // Special achievement runs get a message saying the app has paused; every other type
            // tells the user they may keep going.
            if(this.taskType instanceof SpecialAchievementTaskType) {
                taskFinishHint = "恭喜您，特定成绩跑任务完成，软件已自动暂停，您可以点击继续或结束";
            }else{
                taskFinishHint = "恭喜您，总任务完成。您可以继续运动或点击结束";
            }
            this.taskEventHandler.onTaskFinish(currentTime, this.task, taskFinishHint);

             //生成任务结束提示语音
            List<String> voiceContentList = this.taskType.generateTaskFinishVoices(this.currentFragment,this.sectionIndex,this.task);
            List<String> voiceNameList = MsgVoiceData.getVoiceNameList(voiceContentList);
            this.taskEventHandler.onTaskHintVoice(currentTime,voiceNameList);
         }
    }

    /**
     * The aligned position closes the section and becomes the next section's start. Only
     * finishTask receives the raw position, so task totals include any overshoot past the last
     * target.
     */
    private void onCurrentSectionFinish(DateTime currentTime, double timeValue, Position position) {
        // 当前段落结束
        LoggingWrapper.instance().infoT(this,"当前段落结束，时间：%s，实际距离：%f，用时：%f",currentTime.toString(),position.getDistance(),timeValue);
        Position correctPosition = this.alignPositionToTarget(this.currentFragment.getStartPosition(), position);
        this.finishSectionInternal(currentTime,correctPosition);
        // After the increment, an index equal to the section count means the last section just
        // closed.
        ++this.sectionIndex;
        if (this.sectionIndex < this.task.getSections().size()) {
            // 开始下一个段落
            this.startNewSection(this.sectionIndex, currentTime, correctPosition);
        } else {
            // 任务结束
            LoggingWrapper.instance().infoT(this,"任务结束，时间：%s，实际距离：%f，用时：%f",currentTime.toString(),position.getDistance(),timeValue);
            this.finishTask(currentTime,position);
        }

    }

    /**
     * Distance targets take precedence over time targets; a section with neither returns the raw
     * position. Interval tasks with a distance target also return the raw position, so their
     * section statistics keep the actual distance run.
     */
    private Position alignPositionToTarget(Position startPosition, Position currentPosition) {
        if (this.taskType instanceof IntervalTaskType && this.currentSection.getTarget().getDistance() > 0D) {
            // 间歇跑的距离目标是不对齐的
            return currentPosition;
        } else {
            if (this.currentSection.getTarget().getDistance() > 0.0D) {
                return RunCalculator.alignDistanceToTarget(startPosition, currentPosition, this.currentSection.getTarget().getDistance());
            }
            if (this.currentSection.getTarget().getTime() > 0.0D) {
                return RunCalculator.alignTimeToTarget(startPosition, currentPosition, this.currentSection.getTarget().getTime());
            }
            return currentPosition;
        }

    }

    public void terminateTask(DateTime currentTime) {
    }

    /**
     * Callbacks the processor raises as the task progresses. Hints are display text, while voices
     * are sent as names converted from content values by MsgVoiceData.getVoiceNameList.
     */
    public interface TaskEventHandler {
        void onTaskBeginningCountDown(DateTime currentTime, Task task, int countDownSeconds, String hint);

        void onTaskStart(DateTime currentTime, Task task, String hint);

        void onTaskSectionStart(DateTime currentTime, Task task, int sectionIndex, Section section, String hint);

        void onTaskCompletionRateChanged(DateTime currentTime, Task task, Section section);

        void onTaskSectionFinish(DateTime currentTime, Task task, int sectionIndex, Section section, String hint);

        void onTaskFinish(DateTime currentTime, Task task, String hint);

        void onTaskSectionContinue(DateTime currentTime, Task task, int sectionIndex, Section section, String hint);
        
        /**
         * Receives the converted voice names for the task start, each section start and finish,
         * and the task finish.
         */
        void onTaskHintVoice(DateTime currentTime,List<String> voiceNames);

        /**
         * Raised only for achievement-type tasks, before onTaskSectionFinish for the same section.
         */
        void onAchievementProgressInfo( DateTime currentTime, Task task, String progressInfo);
        
    }
}
