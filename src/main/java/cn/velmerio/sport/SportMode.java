/*
 * Runs one sport session as a status machine kept in the shared SportModeData. start or restart
 * builds the Notifier, FragmentsProcessor and, for a task, a TaskProcessor, and sets status
 * STARTING or RESTARTING; startRun then sets up location handling and reminders. Each incoming
 * sample goes to onNewLocationArrived, which picks a handler by status. Accepted positions flow
 * through onNewPosition to the run handler, the task and the fragments. Subclasses supply the
 * segment processor and the running logic through the empty hooks createDefaultSegmentProcessor
 * and processRunning.
 */
package cn.velmerio.sport;

import cn.velmerio.common.utils.JdTimeUtil;
import cn.velmerio.sport.data.ControlSettings;
import cn.velmerio.sport.data.DraftSegment;
import cn.velmerio.sport.data.HpLocation;
import cn.velmerio.sport.data.MsgVoiceData;
import cn.velmerio.sport.data.Position;
import cn.velmerio.sport.data.RunConsts;
import cn.velmerio.sport.data.RunInstantData;
import cn.velmerio.sport.data.RunOperation;
import cn.velmerio.sport.data.Section;
import cn.velmerio.sport.data.SportStatus;
import cn.velmerio.sport.data.Task;
import cn.velmerio.sport.utils.LoggingWrapper;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.Getter;
import org.joda.time.DateTime;

/**
 * @description: 该类为跑步流程处理类
 */
@Data
public class SportMode {
    /**
     * Thresholds are in seconds of run time (600 here, 1800 and 2700 below) and are compared with
     * the last position's run time in addGlobalNotification.
     */
    private final static int REMINDER_EASY = 60 * 10;
    private static final int REMINDER_DOPAMINE = 60 * 30;
    private static final String MESSAGE_EASY = "您已经运动了10分钟，这一阶段可能会出现身体疲劳点，控制一下呼吸和配速，会让您顺利继续下去的！";
    private static final String MESSAGE_DOPAMINE = "您已经运动了超过30分钟，即将开始您的多巴胺时间，请尽情享受吧！";
    /**
     * The %s is filled with the reached run time, formatted by RunCalculator.secondsToMMSSCn.
     */
    private static final String MESSAGE_ENERGY_FORMAT = "您已经运动了%s，请注意补充水分、盐分和能量";
    /**
     * Interval of the repeating energy reminder, 45 minutes in seconds; its base is rounded down
     * to a multiple of this value.
     */
    private static final int REMINDER_ENERGY = 60 * 45;

    /**
     * Set only by start or restart, so those must run before any method that reads the context.
     */
    @Getter
    private SportContext context;
    /**
     * Holds the handlers, notifier, processors, status, offsets and init flags;
     * LocalTaskEventHanlder reads the same instance.
     */
    @Getter
    private SportModeData modeData = new SportModeData();
    /**
     * Stays null until initTaskProcessor runs, which happens only when the context has a task.
     */
    @Getter
    TaskProcessor.TaskEventHandler localTaskEventHandler;
    /**
     * Call this before start or restart: the Notifier and FragmentsProcessor built there receive
     * the handler held at that moment.
     */
    public void setRunEventHandler(RunEventHandler value){
        modeData.setRunEventHandler(value);
    }
    public void setTaskEventHandler(TaskProcessor.TaskEventHandler value){
        modeData.setTaskEventHandler(value);
    }
    protected RunEventHandler getRunEventHandler() {
        return modeData.getRunEventHandler();
    }

    protected Notifier getNotifier() {
        return modeData.getNotifier();
    }

    protected int getStatus() {
        return modeData.getStatus();
    }

    protected void setStatus(int value) {
        modeData.setStatus(value);
    }

    /**
     * Lazily asks the subclass hook for a processor; the base hook creates none, so this can still
     * return null.
     */
    protected AbstractSegmentProcessor getSegmentProcessor() {
        if (modeData.getSegmentProcessor() == null) {
            createDefaultSegmentProcessor();
        }
        return modeData.getSegmentProcessor();
    }

    /**
     * The notifier must exist before initTaskProcessor, which hands it to the TaskProcessor;
     * without a task only the default countdown is announced, with no task data.
     */
    public void start(SportContext context, DateTime time) {
        // init modeData
        this.context = context;
        modeData.setNotifier(new Notifier(getRunEventHandler()));
        modeData.setFragmentsProcessor(new FragmentsProcessor(context, getRunEventHandler(), getNotifier()));

        // init context
        setStatus(SportStatus.STARTING);
        if (context.getTask() != null) {
            // A new list with capacity 4 is stored first because initTaskProcessor passes
            // context.getTaskFragments() to the TaskProcessor.
            context.setTaskFragments(new ArrayList<>(4));
            initTaskProcessor();
            modeData.getTaskProcessor().startTask(time);
        }else{
            if (getRunEventHandler() != null){
                getRunEventHandler().onCountDown(context.getControlSettings().getDefaultCountdown(), null);
            }
        }

        addRunOperation(time, "开始跑步，模式是："+context.getRunMode());
    }

    /**
     * Rebuilds the notifier and fragments processor like start, but keeps the context's existing
     * task fragments list instead of replacing it.
     */
    public void restart(SportContext context, DateTime time) {
        this.context = context;
        modeData.setNotifier(new Notifier(getRunEventHandler()));
        modeData.setFragmentsProcessor(new FragmentsProcessor(context, getRunEventHandler(), getNotifier()));
        setStatus(SportStatus.RESTARTING);
        // The voice map and the swim flag are static, so a restarted process must fill them again.
        context.initMsgVoiceData();
        // A task whose status is STATUS_EXECUTED is not resumed. The default countdown is used as if there were
        // no task.
        if (context.getTask() != null && context.getTask().getStatus() != Task.STATUS_EXECUTED) {
            initTaskProcessor();
            modeData.getTaskProcessor().startTask(time);
        }else{
            if (getRunEventHandler() != null){
                getRunEventHandler().onCountDown(context.getControlSettings().getDefaultCountdown(), null);
            }
        }
        // The offsets are zeroed here and computed again from the first sample in status RESTARTING.
        modeData.setStepOffset(0);
        modeData.setTimeOffsetInSecond(0);
        addRunOperation(time, "异常退出再开始跑步，模式是："+context.getRunMode()+"，距离："+context.getWholeDistance());
    }

    /**
     * The long-lost callback is wired to the onLocationLongLost hook, which does nothing in this
     * class; the processor starts in the GPS-good state.
     */
    private void initLocationProcessor() {
        LocationProcessor locationProcessor = new LocationProcessor(getControlSettings());
        locationProcessor.setLocationLongLost(this::onLocationLongLost);
        locationProcessor.resetAsGpsGood();
        getModeData().setLocationProcessor(locationProcessor);
    }

    /**
     * Must follow start or restart, since it reads the status they set and the context they
     * stored.
     */
    public void startRun(DateTime time) {
        // STARTING means a first start. Otherwise, as after restart, the segment left open is
        // finished instead of resetting the start time.
        if(getStatus() == SportStatus.STARTING) {
            context.setStartTime(time);
            context.startRun();
        }else{
            context.finishCurrentSegment();
        }
        initLocationProcessor();
        // Reminders are registered here after the context has its last position, so a restarted
        // run gets only those not yet passed.
        addGlobalNotification();
        // The old status is always reported as UNDEFINED, whatever came before.
        notifyStatusChanged(time, SportStatus.UNDEFINED, getStatus());
        LoggingWrapper.instance().infoT(this,"StartRun: 开始启动数据接收");
    }

    private void addGlobalNotification() {
        // 添加全局的消息通知，比如10分钟提示，多巴胺时间，能量补充
        Position last = context.getLastPosition();
        // Example: a restart whose last position has run time 900 s skips the 10-minute reminder
        // (900 ≥ 600) but adds the 30-minute one (900 < 1800); a first start with no position
        // gives 0 and adds both.
        double thisRunTime = last == null ? 0 : last.getTime();
        if (thisRunTime < REMINDER_EASY){
            Notifier.ConditionalNotification condition = new Notifier.ConditionalNotification();
            condition.setType(Notifier.TYPE_RUN_TIME);
            condition.setValue(REMINDER_EASY);
            condition.setMessage(MESSAGE_EASY);
            List<String> voiceContent = new ArrayList<>();
            voiceContent.add(MsgVoiceData.VoiceContent.MESSAGE_EASY.getValue());
            condition.setVoiceContentValues(voiceContent);
            getNotifier().addConditionalNotification(condition);
        }
        if (thisRunTime < REMINDER_DOPAMINE) {
            Notifier.ConditionalNotification condition = new Notifier.ConditionalNotification();
            condition.setType(Notifier.TYPE_RUN_TIME);
            condition.setValue(REMINDER_DOPAMINE);
            condition.setMessage(MESSAGE_DOPAMINE);
            List<String> voiceContent = new ArrayList<>();
            voiceContent.add(MsgVoiceData.VoiceContent.MESSAGE_DOPAMINE.getValue());
            condition.setVoiceContentValues(voiceContent);
            getNotifier().addConditionalNotification(condition);
        }

        // add series notification
        Notifier.SeriesNotification notification = new Notifier.SeriesNotification();
        notification.setType(Notifier.TYPE_RUN_TIME);
        // 计算条件参数基础值
        notification.setBaseValue((int)(thisRunTime / REMINDER_ENERGY) * REMINDER_ENERGY);
        // Example: run time 3000 s gives base (int)(3000/2700)*2700 = 2700; run time 900 s gives
        // base 0. The interval is 2700 either way.
        notification.setInterval(REMINDER_ENERGY);
        // conTime is the run time handed in by the Notifier when the reminder fires, shown in the
        // text and spoken as hours, minutes and seconds below.
        notification.setMessageGetter((conTime, location, runData, task, value) -> String.format(MESSAGE_ENERGY_FORMAT, RunCalculator.secondsToMMSSCn(conTime)));
        notification.setVoiceContentValuesGetter((conTime, location, runData, task, value) -> {
            List<String> voiceContent = new ArrayList<>();
            voiceContent.add(MsgVoiceData.VoiceContent.MESSAGE_SPORT_DURATION_REMIND.getValue());
            voiceContent.addAll(MsgVoiceData.getHMSValuesBySeconds(conTime));
            voiceContent.add(MsgVoiceData.VoiceContent.MESSAGE_REPLENISH_WATER_REMIND.getValue());
            return voiceContent;
        });
        getNotifier().addConditionalNotification(notification);
    }

    /**
     * Finishing the segment first pushes its final position to the task and fragments before the
     * task is terminated and the fragments are stopped.
     */
    public void stop(DateTime time) {
        finishCurrentSegment(time);

        if (context.getTask() != null && context.getTask().getStatus() != Task.STATUS_EXECUTED) {
            // Executed tasks are skipped because their work is already done; only unfinished tasks
            // are terminated here.
            modeData.getTaskProcessor().terminateTask(time);
        }
        modeData.getFragmentsProcessor().stop(time);
        addRunOperation(time, "手动点击结束运动，距离是："+getContext().getWholeDistance());
        // 必须放在所有逻辑的结尾，通知用户运动结束了
        int oldStatus = getStatus();
        setStatus(SportStatus.STOPPED);
        notifyStatusChanged(time, oldStatus, getStatus());
    }

    /**
     * The location processor used here is the one created in startRun.
     */
    public void pause(DateTime time) {
        int oldStatus = getStatus();
        // The status becomes PAUSED before the segment is finished, so the final position is handled
        // while the mode already reports paused.
        setStatus(SportStatus.PAUSED);
        finishCurrentSegment(time);
        getModeData().getLocationProcessor().pause(time);
        // 通知用户暂停了
        notifyStatusChanged(time, oldStatus, getStatus());
        addRunOperation(time, "手动暂停运动");
    }

    protected void notifyStatusChanged(DateTime time, int oldStatus, int newStatus) {
        if (getRunEventHandler() != null) {
            getRunEventHandler().onStatusChanged(time, oldStatus, newStatus);
        }
    }

    /**
     * The current segment is captured before finishing, so onAutoPaused receives the segment that
     * was open when the pause began.
     */
    protected void autoPause(DateTime time) {
        int oldStatus = getStatus();
        setStatus(SportStatus.AUTO_PAUSED);
        DraftSegment tempSegment = context.getCurrentSegment();
        finishCurrentSegment(time);
        if (getRunEventHandler() != null) {
            getRunEventHandler().onAutoPaused(tempSegment);
            // 通知用户自动暂停了
            getRunEventHandler().onStatusChanged(time, oldStatus, getStatus());
        }
        addRunOperation(time, "速度或者步频降低自动暂停了运动");
    }

    /**
     * The same sample that triggered the resume is passed on, so it becomes the first position of
     * the new segment.
     */
    protected void autoResume(RunInstantData runData) {
        DraftSegment tempSegment = context.getCurrentSegment();
        processResume(runData.getTime());

        if (getRunEventHandler() != null) {
            getRunEventHandler().onAutoPauseResumed(tempSegment);
        }
        addRunOperation(runData.getTime(), "速度或者步频提高自动暂停取消");
        switchToRightModeAfterResume(runData);
    }

    /**
     * Leaves the status RESUMING; the next sample, through processNewLocationWhenResuming, moves
     * it to RUNNING or STARTING.
     */
    public void resume(DateTime time) {
        this.processResume(time);
        getModeData().getLocationProcessor().resume(time);
        addRunOperation(time, "手动恢复运动");
    }

    /**
     * The pause span is added to whatever segment the context reports as current after
     * finishCurrentSegment.
     */
    private void processResume(DateTime time) {
        int oldStatus = getStatus();
        setStatus(SportStatus.RESUMING);

        getContext().finishCurrentSegment();
        // 更新全局暂停时间
        Position finishAsPosition = context.getLastPosition();
        // Example: last position whole time 120 s, resume at whole time 150 s gives a span of 30;
        // with an earlier pause of 10 s the segment then holds 40 s.
        double wholePauseSpan = finishAsPosition == null ? 0 : getWholeTimeInSeconds(time) - finishAsPosition.getWholeTime();
        double oldPause = getContext().getCurrentSegment().getPauseTime();
        getContext().getCurrentSegment().setPauseTime(wholePauseSpan + oldPause);
        // 必须放在所有逻辑的结尾，通知用户恢复运动了
        notifyStatusChanged(time, oldStatus, getStatus());
    }

    protected void switchToRightModeAfterResume(RunInstantData runData) {
        // Without any recorded position, the mode drops back to STARTING and waits for the next
        // sample to initialize.
        if (getContext().getLastPosition() == null) {
            setStatus(SportStatus.STARTING);
            // 等待第一条数据吧，看看再说
        } else {
            int oldStatus = getStatus();
            setStatus(SportStatus.RUNNING);
            // 通知用户switch status了
            notifyStatusChanged(runData.getTime(), oldStatus, getStatus());

            // A fresh segment processor is made for the new segment before the starting position
            // is added.
            createDefaultSegmentProcessor();
            Position position = getSegmentProcessor().addStartingPosition(runData);
            onNewPosition(runData.getTime(), position);
        }
    }

    /**
     * Statuses not listed here, such as STOPPED, ignore incoming samples.
     */
    public void onNewLocationArrived(RunInstantData runData) {
        // Dispatch reads the status once, so a handler that changes it affects only the next
        // sample.
        int status = getStatus();
        switch (status) {
            case SportStatus.STARTING:
                processNewLocationWhenStarting(runData);
                break;
            case SportStatus.RUNNING:
                processNewLocationWhenRunning(runData);
                break;
            case SportStatus.AUTO_PAUSED:
                processNewLocationWhenAutoPaused(runData);
                break;
            case SportStatus.PAUSED:
                processNewLocationWhenPaused(runData);
                break;
            case SportStatus.RESUMING:
                processNewLocationWhenResuming(runData);
                break;
            case SportStatus.RESTARTING:
                processNewLocationWhenRestarting(runData);
                break;
            default:
                break;
        }
    }

    /**
     * Order matters: the run handler sees the position first, then the task may be started, and
     * the fragments processor is fed last.
     */
    protected void onNewPosition(DateTime time, Position position) {
        // 当点为空的时候，不去使用
        if (position == null) {
            return;
        }
        if (getRunEventHandler() != null) {
            getRunEventHandler().onNewPosition(position);
        }

        // The task's startRun is called only once, on the first non-null position. A task with
        // status STATUS_EXECUTED is not started.
        if (!modeData.isFirstPositionGot()) {
            modeData.setFirstPositionGot(true);
            if (context.getTask() != null && context.getTask().getStatus() != Task.STATUS_EXECUTED) {
                modeData.getTaskProcessor().startRun(time, position);
            }
        }

        modeData.getFragmentsProcessor().process(time, position);
    }

    /**
     * Null positions from the segment processor are dropped inside onNewPosition.
     */
    protected void processLocation(RunInstantData runData) {
        Position position = getSegmentProcessor().processLocation(runData);
        onNewPosition(runData.getTime(), position);
    }

    /**
     * The null argument asks the segment processor to close the segment; its returned position, if
     * any, goes through onNewPosition like any other.
     */
    protected void finishCurrentSegment(DateTime time) {
        // 结束的时候，不保证有processor的
        if (getSegmentProcessor() != null) {
            Position finishAsPosition = getSegmentProcessor().finishSegment(null);
            onNewPosition(time, finishAsPosition);
        }
    }

    protected void processNewLocationWhenStarting(RunInstantData runData) {
        // Only the first sample after start is used for setup. Later samples in STARTING are
        // ignored until the status changes.
        if (!modeData.isInitialized()) {
            // 启动数据的时候，只需要记录步数差值就好
            modeData.setStepOffset(runData.getCurrentSteps());
            // The raw step count of this first sample is stored as the offset, with no steps
            // recorded yet to subtract.
            createDefaultSegmentProcessor();
            modeData.setInitialized(true);
        }
    }

    /**
     * No position is created here; at most a message asking the user to resume or stop is sent.
     */
    protected void processNewLocationWhenPaused(RunInstantData runData) {
        // 暂停状态也要处理传感器数据和GPS数据，目的是为了提供自动恢复判定依据，但是不能产生轨迹
        if (shouldResumeWhenPaused(runData)) {
            if (getRunEventHandler() != null) {
                List<String> voiceContent = new ArrayList<>();
                voiceContent.add(MsgVoiceData.getVoiceName(MsgVoiceData.VoiceContent.MESSAGE_NEW_LOCATION_WHEN_PAUSED.getValue()));
                getRunEventHandler().onNewMessage(RunConsts.MESSAGE_NORMAL, "检测到跑步信息，但当前软件处于暂停状态，如需要继续跑步，请点击继续，或者结束跑步", voiceContent);
            }
        }
    }

    /**
     * The auto-resume test is delegated to the segment processor made by the subclass.
     */
    protected void processNewLocationWhenAutoPaused(RunInstantData runData) {
        if (shouldResumeWhenAutoPaused(runData)) {
            this.autoResume(runData);
        }
    }

    /**
     * Any sample ends RESUMING at once; no resume condition is checked.
     */
    protected void processNewLocationWhenResuming(RunInstantData runData) {
        this.switchToRightModeAfterResume(runData);
    }

    protected void processNewLocationWhenRestarting(RunInstantData runData) {
        if (!modeData.isInitialized()) {
            // 启动数据的时候，只需要记录步数差值和时间差值就好
            modeData.setStepOffset(runData.getCurrentSteps() - context.getWholeSteps());
            // Example: sensor at 5200 steps with 3000 already recorded gives step offset 2200; a
            // sample 1200 s after the start time with 900 s recorded gives a time offset of 300 s,
            // which getWholeTimeInSeconds later subtracts.
            modeData.setTimeOffsetInSecond((int)((JdTimeUtil.spanInMills(context.getStartTime(), runData.getTime())/1000.0) - context.getWholeTimeInSeconds()));
            createDefaultSegmentProcessor();
            modeData.setInitialized(true);
        }
    }

    /**
     * Task and notification handling run after either branch, so they also see the sample that
     * caused an auto pause.
     */
    protected void processNewLocationWhenRunning(RunInstantData runData) {
        if (shouldAutoPause(runData)) {
            this.autoPause(runData.getTime());
        } else {
            this.processRunning(runData);
        }
        handleTaskForNewLocation(runData);
        handleNotification(runData);
    }

    /**
     * Skips work when no conditional notification is registered; the task completion rate is 0
     * without a task.
     */
    private void handleNotification(RunInstantData runData) {
        if (getNotifier() != null && getNotifier().getConditionalNotifications().size() != 0) {
            Position last = context.getLastPosition();
            double thisRunTime = getRunTimeInSeconds(runData.getTime(), last);
            double taskComplectionRate = context.getTask() == null ? 0 : context.getTask().getCompletionRate();
            getNotifier().process(runData.getTime(), thisRunTime, last, taskComplectionRate);
        }
    }

    /**
     * The run time passed on is the last position's run time extended to this sample's time.
     */
    private void handleTaskForNewLocation(RunInstantData runData) {
        // Task processing runs when the context has no task, or its task has status STATUS_RUNNING.
        if (modeData.getTaskProcessor() != null && (context.getTask() == null || context.getTask().getStatus() == Task.STATUS_RUNNING)) {
            Position last = context.getLastPosition();
            double thisRunTime = getRunTimeInSeconds(runData.getTime(), last);
            modeData.getTaskProcessor().process(runData.getTime(), thisRunTime, last);
        }
    }

    /**
     * Pausing produces no positions, so the gap grows from the last recorded position;
     * getDetectInterval() must not be zero.
     */
    protected boolean shouldResumeWhenPaused(RunInstantData runData) {
        boolean resume = false;
        HpLocation location = runData.getLocation();
        if (location != null) {
            ControlSettings controlSettings = getControlSettings();

            // 判断标准：gps接收间隔正确，并且，gps的正确，并且，速度的定位在一定区间
            Position last = context.getLastPosition();
            // With no position yet the gap is measured from the run start, whole time 0.
            double lastGotTime = last == null
                    ? 0
                    : last.getWholeTime();
            double nextGottime = getWholeTimeInSeconds(runData.getTime());
            // The resume check runs only when the whole seconds of the gap plus one are an exact
            // multiple of getDetectInterval(). Other arrivals never raise the message.
            if (((long) (nextGottime - lastGotTime) + 1) % controlSettings.getDetectInterval() == 0) {
                // Example: interval 5, last whole time 100.0, now 104.3: (long)4.3 + 1 = 5 and 5 %
                // 5 = 0, so accuracy below the horizontal limit and speed above the auto-pause
                // speed give true.
                if (location.getAccuracy() < controlSettings.getHorizontalAccuracy()
                        && location.getSpeed() > controlSettings.getAutoPauseSpeed()) {
                    resume = true;
                }
            }
        }
        return resume;
    }

    // 暂停当前的轨迹片段
    protected boolean shouldAutoPause(RunInstantData runData) {
        // Auto pause applies only when enabled in the settings and while the status is RUNNING.
        if(!getContext().getControlSettings().isAutoPause()){
            // Settings are checked before status, so a disabled auto pause never consults the
            // segment processor.
            return false;
        }
        if (getStatus() != SportStatus.RUNNING) {
            return false;
        }
        return getSegmentProcessor().shouldAutoPause(runData);
    }

    protected ControlSettings getControlSettings() {
        return context.getControlSettings();
    }

    /**
     * Needs a segment processor from the subclass; this class itself never creates one.
     */
    protected boolean shouldResumeWhenAutoPaused(RunInstantData runData) {
        return getSegmentProcessor().shouldResumeWhenAutoPaused(runData);
    }

    /**
     * Hook called by the LocationProcessor set up in initLocationProcessor; subclasses can
     * override it.
     */
    protected void onLocationLongLost(int gpsState, RunInstantData runData) {
        // do nothing
    }

    /**
     * Hook for subclasses to store a processor in modeData; called at setup, on resume and lazily
     * by getSegmentProcessor.
     */
    protected void createDefaultSegmentProcessor() {
        // do in sub class
    }

    /**
     * Hook for RUNNING samples that did not trigger an auto pause.
     */
    protected void processRunning(RunInstantData runData) {
        // do in sub class
    }

    /**
     * Example: 1500 ms after the start time with a 0 offset gives 1.5 s; after a restart the
     * offset removes time spent while the app was not running.
     */
    protected double getWholeTimeInSeconds(DateTime time) {
        return JdTimeUtil.spanInMills(context.getStartTime(), time) / 1000.0 - modeData.getTimeOffsetInSecond();
    }

    /**
     * Adds the seconds since the last position was recorded to its run time. Example: whole time
     * 200 s, run time 180 s, now whole time 210 s gives 190 s.
     */
    protected double getRunTimeInSeconds(DateTime time, Position position) {
        if (position == null) {
            return 0;
        } else {
            return getWholeTimeInSeconds(time) - position.getWholeTime() + position.getTime();
        }
    }

    /**
     * The operations list is created lazily, so a context with no list yet gets one on the first
     * entry.
     */
    protected void addRunOperation(DateTime time, String operation) {
        RunOperation runOperation = new RunOperation();
        runOperation.setTime(JdTimeUtil.getMillSeconds(time));
        runOperation.setOperation(operation);
        List<RunOperation> list = getContext().getOperations();
        if(list == null){
            list = new ArrayList<>();
            getContext().setOperations(list);
        }
        list.add(runOperation);
        LoggingWrapper.instance().infoT(this, "operation: " + "数据时间：%s, 操作：%s", time.toString(), operation);
    }

    /**
     * Uses the notifier, settings, fragments list and voice data already stored, so it must run
     * after they are set in start or restart.
     */
    private void initTaskProcessor() {
        // The TaskProcessor receives this handler, which passes every callback on to the handler
        // held in modeData.
        localTaskEventHandler = new LocalTaskEventHanlder(context, getModeData());
        TaskProcessor taskProcessor = new TaskProcessor(context.getTask(),
                getNotifier(),
                getControlSettings(),
                context.getTaskFragments(),
                localTaskEventHandler,
                context.getMsgVoiceData());
        modeData.setTaskProcessor(taskProcessor);

    }

    /**
     * Passes every callback on to the mode's task handler. onTaskFinish also passes the last
     * position to the fragments processor.
     */
    private static class LocalTaskEventHanlder implements TaskProcessor.TaskEventHandler {
        /**
         * The context is needed only to read the last position when a task finishes.
         */
        private SportContext context;
        private SportModeData modeData;

        LocalTaskEventHanlder(SportContext context, SportModeData modeData) {
            this.context = context;
            this.modeData = modeData;
        }

        /**
         * Each callback forwards to the handler in modeData, read at call time, so a handler set
         * after the task processor exists still receives events.
         */
        @Override
        public void onTaskStart(DateTime time, Task task, String hintVoice) {
            if (modeData.getTaskEventHandler() != null) {
                modeData.getTaskEventHandler().onTaskStart(time, task, hintVoice);
            }
        }

        @Override
        public void onAchievementProgressInfo(DateTime time, Task task, String info) {
            if (modeData.getTaskEventHandler() != null) {
                modeData.getTaskEventHandler().onAchievementProgressInfo(time, task, info);
            }
        }

        @Override
        public void onTaskBeginningCountDown(DateTime time, Task task, int leftSeconds, String leftRunInfo) {
            if (modeData.getTaskEventHandler() != null) {
                modeData.getTaskEventHandler().onTaskBeginningCountDown(time, task, leftSeconds, leftRunInfo);
            }
        }

        @Override
        public void onTaskCompletionRateChanged(DateTime time, Task task, Section section) {
            if (modeData.getTaskEventHandler() != null) {
                modeData.getTaskEventHandler().onTaskCompletionRateChanged(time, task, section);
            }
        }

        /**
         * The user handler is told first; the fragments processor then gets the context's current
         * last position for completion.
         */
        @Override
        public void onTaskFinish(DateTime time, Task task, String hintVoice) {
            if (modeData.getTaskEventHandler() != null) {
                modeData.getTaskEventHandler().onTaskFinish(time, task, hintVoice);
            }
            // 结束任务的时候，调用fragment的结束方法
            if (modeData != null && modeData.getFragmentsProcessor() != null) {
                modeData.getFragmentsProcessor().onTaskCompleted(context.getLastPosition());
            }
        }

        @Override
        public void onTaskHintVoice(DateTime time, List<String> hintVoiceValues) {
            if (modeData.getTaskEventHandler() != null) {
                modeData.getTaskEventHandler().onTaskHintVoice(time, hintVoiceValues);
            }
        }

        @Override
        public void onTaskSectionContinue(DateTime time, Task task, int sectionIndex, Section section, String hintVoice) {
            if (modeData.getTaskEventHandler() != null) {
                modeData.getTaskEventHandler().onTaskSectionContinue(time, task, sectionIndex, section, hintVoice);
            }
        }

        @Override
        public void onTaskSectionFinish(DateTime time, Task task, int sectionIndex, Section section, String hintVoice) {
            if (modeData.getTaskEventHandler() != null) {
                modeData.getTaskEventHandler().onTaskSectionFinish(time, task, sectionIndex, section, hintVoice);
            }
        }

        @Override
        public void onTaskSectionStart(DateTime time, Task task, int sectionIndex, Section section, String hintVoice) {
            if (modeData.getTaskEventHandler() != null) {
                modeData.getTaskEventHandler().onTaskSectionStart(time, task, sectionIndex, section, hintVoice);
            }
        }
    }
}
