/*
 * Splits an activity into per-unit distance fragments, loop laps and half and full marathon
 * fragments as positions arrive, and announces each one as it finishes. process() is called for
 * each new position. It always handles the unit fragment first, then laps (only outdoors and not
 * swimming), then marathon marks (neither swimming nor rope skipping), so the marathon estimate
 * can read a unit fragment closed on the same call. The fragment lists live in SportContext, so a
 * newly built processor resumes from them. Finished fragments go to RunEventHandler with a text
 * message and a voice key list, and distance reminders within a unit are registered with Notifier.
 */
package cn.velmerio.sport;

import cn.velmerio.common.utils.ListUtil;
import cn.velmerio.common.utils.NumericUtil;
import cn.velmerio.common.utils.StringUtil;
import cn.velmerio.sport.data.ControlSettings;
import cn.velmerio.sport.data.Fragment;
import cn.velmerio.sport.data.MsgVoiceData;
import cn.velmerio.sport.data.Position;
import cn.velmerio.sport.data.RunConsts;
import cn.velmerio.sport.data.Task;
import cn.velmerio.sport.task.type.IntervalTaskType;
import cn.velmerio.sport.task.type.TaskTypes;
import cn.velmerio.sport.utils.LoggingWrapper;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class FragmentsProcessor {
    /**
     * The unit fragment in progress; once set it is always the last entry of the context's
     * kilometer list, so that list's size counts it.
     */
    private Fragment currentKmFragment;
    /**
     * The lap in progress, kept as the last entry of the context's lap list.
     */
    private Fragment currentLapFragment;
    /**
     * Fixed reference point that every lap is measured against. It is set only while null, from a
     * good GPS position, and init does not restore it, so after reconstruction the first good
     * position opens a fresh lap.
     */
    private Position lapStartPosition = null;
    /**
     * Closest straight-line distance to lapStartPosition seen so far in the approach zone for this
     * lap; -1 means no approach has been recorded yet.
     */
    private double distanceToLapStart = -1;
    private final SportContext context;
    private final Notifier notifier;
    private final ControlSettings controlSettings;
    private final RunEventHandler runEventHandler;

    public FragmentsProcessor(SportContext context, RunEventHandler runEventHandler, Notifier notifier) {
        this.context = context;
        this.notifier = notifier;
        this.controlSettings = context.getControlSettings();
        this.runEventHandler = runEventHandler;

        // Must run after controlSettings is assigned, because resuming may register a reminder
        // that reads it.
        init();
    }

    private void init() {
        // A null kilometer list marks a fresh activity; both lists are created together here.
        if (context.getKilometerFragments() == null) {
            context.setKilometerFragments(new ArrayList<>(4));
            context.setLapFragments(new ArrayList<>(2));
        } else {
            // Resuming: the last stored fragments are treated as still in progress.
            currentKmFragment = ListUtil.last(context.getKilometerFragments());
            currentLapFragment = ListUtil.last(context.getLapFragments());
            //初始化通知
            if (currentKmFragment != null && (context.getTask() == null || context.getTask().getStatus() == Task.STATUS_EXECUTED)) {
                // Reminders are rebuilt from the last known position, so their base value aligns
                // to the reminder point just before where the runner is now.
                Position lastPosition = context.getLastPosition();
                if (lastPosition != null) {
                    initNotificationInFragment(lastPosition);
                }
            }
        }
    }

    /**
     * 室内模式和游泳不计算圈
     */
    private boolean needProcessLap() {
        if (context.isIndoorMode()) {
            return false;
        }

        return !context.isSwim();
    }

    /**
     * 跳绳和游泳不计算马拉松
     */
    private boolean needProcessMarathonFragment() { return !context.isSwim() && !context.isRopeSkipping(); }

    /**
     * 根据传入的最新位置更新当前的段落信息，如果没有当前段落则创建一个新的段落，如果当前段落达到距离则结束当前的段落
     *
     * @param time     最新的时刻
     * @param position 最新的位置
     */
    public void process(DateTime time, Position position) {
        // Unit fragments run first, so on the same position the marathon estimate can use a unit
        // fragment that was just closed.
        processKmFragment(time, position);

        if (needProcessLap()) {
            processLapFragment(time, position);
        }

        if (needProcessMarathonFragment()) {
            processMarathonFragment(time, position);
        }
    }

    /**
     * 运动结束时执行此操作，丢弃最后一个未完成的公里段落和圈段落
     */
    public void stop(DateTime time) {
        // The last kilometer fragment is the unfinished one in progress, so it is discarded; an
        // empty list is left as it is.
        int kmLength = context.getKilometerFragments().size();
        if (kmLength > 0) {
            context.getKilometerFragments().remove(kmLength - 1);
        }

        // Laps are only dropped when they were being tracked, so in indoor or swim mode the lap
        // list is not touched.
        if (needProcessLap()) {
            int lapLen = context.getLapFragments().size();
            if (lapLen > 0) {
                context.getLapFragments().remove(lapLen - 1);
            }
        }
    }

    public void onTaskCompleted(Position task_end_pos) {
        // Distance reminders are not registered while a task runs, so they restart from the task's
        // end position.
        initNotificationInFragment(task_end_pos);
    }

    /**
     * @return 应当提醒的距离间隔
     */
    private double getRemindInterval() {
        if (context.isSwim()) {
            // Swimming uses a fixed step of 10 and ignores the setting.
            return 10;
        }

        int intervalSetting = controlSettings.getDistanceRemindInterval();
        if (controlSettings.isMile()) {
            // The setting is multiplied by RunConsts.METER_PER_MILE / 1000, so it stays the same
            // fraction of a mile that it would be of 1000 m.
            return intervalSetting * RunConsts.METER_PER_MILE / 1000.0;
        } else {
            return intervalSetting;
        }
    }

    /**
     * 为避免由于里程的测定误差引起的分段计算问题，当少于指定的容差后开始计数也是必要的
     */
    private double getDistanceTolerance() {
        // The tolerance is subtracted from the unit length in processKmFragment, so a fragment
        // closes slightly early instead of waiting on measurement noise.
        return context.isSwim() ? 0.5 : 5;
    }

    private void processKmFragment(DateTime time, Position position) {
        // The first position, or the first one after a resume with no stored fragment, only opens
        // a unit fragment.
        if (currentKmFragment == null) {
            startNewKmFragment(time, position);
            LoggingWrapper.instance().infoT(this, "初始化公里段落处理,时间：%s，距离：%s"
                    , time.toString()
                    , RunCalculator.getDistanceDescription(position.getDistance(), controlSettings.isMile()));
            return;
        }

        Position startPosition = currentKmFragment.getStartPosition();
        // Closes the fragment once more than (unit length minus tolerance) has been covered since
        // its start; e.g. with 1000 m units and tolerance 5, 996 m covered closes it and 995 m
        // does not.
        if (position.getDistance() - startPosition.getDistance()
                > (RunCalculator.getMetersPerUnit(controlSettings.isMile(), context.isSwim()) - getDistanceTolerance())) {
            // This must run before the next start: it sets the stop position that the new fragment
            // reuses, and the next line reads it while currentKmFragment still points at the
            // closed fragment.
            stopCurrentKmFragment(time, position);
            // 使用上一段落的结束位置作为新的开始
            startNewKmFragment(time, currentKmFragment.getStopPosition());
        }
    }

    private void startNewKmFragment(DateTime time, Position position) {
        currentKmFragment = new Fragment();
        // Appending before anything else keeps the current fragment as the list's last entry;
        // initNotificationInFragment relies on that for its base distance and top range.
        context.getKilometerFragments().add(currentKmFragment);
        currentKmFragment.setStartPosition(position);
        //没有任务或任务已完成时，重新设置提醒
        if (context.getTask() == null || context.getTask().getStatus() == Task.STATUS_EXECUTED) {
            LoggingWrapper.instance().infoT(this, "添加普通间隔播报通知设置");
            initNotificationInFragment(currentKmFragment.getStartPosition());
        }
    }

    private void stopCurrentKmFragment(DateTime time, Position position) {
        // The stop is computed by RunCalculator.alignDistanceToTarget from the start, the latest
        // position and the unit length, not taken from the triggering position directly.
        Position stop = RunCalculator.alignDistanceToTarget(currentKmFragment.getStartPosition()
                , position, RunCalculator.getMetersPerUnit(controlSettings.isMile(), context.isSwim()));
        currentKmFragment.setStopPosition(stop);
        currentKmFragment.generateStatistics(controlSettings.isMile(), context.isSwim());
        // Distance and time are overwritten with the stop position's cumulative totals, so for
        // unit fragments they mean total distance and elapsed time at the fragment's end; the
        // announcement and buildMarathonFragment's interpolation both rely on that.
        currentKmFragment.getStatistics().setDistance(stop.getDistance());
        currentKmFragment.getStatistics().setTime(stop.getTime());

        // Runs before the next fragment is appended, so the list size seen there equals the number
        // of completed units.
        broadcastKmFragmentFinished();
        LoggingWrapper.instance().infoT(this, "公里段落完成，时间：%s，距离：%s，总用时：%s",
                time.toString(), position.getDistance(), position.getTime());
    }

    private void broadcastKmFragmentFinished() {
        // Stays null while a task is running; the handler is still called, and then receives an
        // empty voice list, because generateVoiceValuesKmFragment applies the same task check.
        String message = null;
        //没有任务或任务已完成时生成播报内容
        if (context.getTask() == null || context.getTask().getStatus() == Task.STATUS_EXECUTED) {
            List<String> messageList = new ArrayList<>(4);
            int kmCount = context.getKilometerFragments().size();
            Position position = currentKmFragment.getStopPosition();
            // The first unit gets a short message with only its time; later units also report the
            // count and the last unit's pace, e.g. kmCount 3 for the third closed unit.
            if (kmCount == 1) {
                messageList.add(String.format("第一%s，用时%s",
                        RunCalculator.getUnitDescription(controlSettings.isMile(), context.isSwim()),
                        RunCalculator.secondsToMMSSCn(currentKmFragment.getStatistics().getTime())));

            } else {
                messageList.add(String.format("%d%s，用时%s，最近一%s:%s",
                        kmCount,
                        RunCalculator.getUnitDescription(controlSettings.isMile(), context.isSwim()),
                        RunCalculator.secondsToMMSSCn(currentKmFragment.getStatistics().getTime()),
                        RunCalculator.getUnitDescription(controlSettings.isMile(), context.isSwim()),
                        RunCalculator.secondsToPaceCn(currentKmFragment.getStatistics().getAveragePace())));

                if (controlSettings.isBroadcastAvgPace()) {
                    // Overall pace comes from the stop position's cumulative distance and time.
                    double averagePace = RunCalculator.calPace(position.getDistance(), position.getTime(), controlSettings.isMile(), context.isSwim());
                    messageList.add(String.format("总平均配速：%s", RunCalculator.secondsToPaceCn(averagePace)));
                }
            }

            String cadenceMessage = RunCalculator.getCadenceStatistic(currentKmFragment, controlSettings);
            String heartRateReminder = RunCalculator.getHeartRateReminder(currentKmFragment.getStopPosition());

            // Cadence and heart rate parts are added as returned, and StringUtil.linkMessage joins
            // the collected pieces.
            messageList.add(cadenceMessage);
            messageList.add(heartRateReminder);

            message = StringUtil.linkMessage(
                    messageList
            );
        }
        // The handler is optional; without one the fragment is still stored in the context, but
        // nothing is announced.
        if (runEventHandler != null) {
            List<String> valueNameList = MsgVoiceData.getVoiceNameList(generateVoiceValuesKmFragment());
            runEventHandler.onNewKilometerFragment(currentKmFragment, message, valueNameList);
        }
    }

    private void initNotificationInFragment(Position position) {
        double remindInterval = getRemindInterval();
        double metersPerUnit = RunCalculator.getMetersPerUnit(controlSettings.isMile(), context.isSwim());
        // No series reminder is set when the interval reaches the unit length, because each unit
        // already gets its own announcement.
        if (remindInterval >= metersPerUnit) {
            return;
        }

        Notifier.SeriesNotification notification = new Notifier.SeriesNotification();
        notification.setType(Notifier.TYPE_DISTANCE);

        // The base is the start of the latest (in-progress) unit fragment, or 0 when none exists
        // yet.
        double baseDist =
                (ListUtil.last(context.getKilometerFragments()) == null)
                        ? 0
                        : ListUtil.last(context.getKilometerFragments()).getStartPosition().getDistance();

        // 从当前段落起点开始，按提醒间隔对齐到当前位置之前最近的提醒点
        notification.setBaseValue(baseDist + (int) (position.getDistance() - baseDist) / (int) remindInterval * remindInterval);
        notification.setInterval(remindInterval);
        // Reminders stop at the end of the current unit: the list size counts the in-progress
        // fragment, so three fragments with 1000 m units give a top range of 3000.
        notification.setTopRange(context.getKilometerFragments().size() * metersPerUnit);
        // The settings change callback is pointed at this newest notification, so interval changes
        // reach it.
        controlSettings.setSettingChangedEvent(notification::onSettingChanged);

        notification.setMessageGetter((baseValue, currentPosition, interval, topRange, extra) -> {
            // Both getters read the context's latest position, not the currentPosition argument. A
            // pace below 90 silences the reminder: this getter returns null and the voice getter
            // returns an empty list.
            Position lastPosition = context.getLastPosition();
            if (lastPosition.getPace() < 90) {
                LoggingWrapper.instance().infoT(this, "配速太快，停止播报间隔配速，当前配速:%f", currentPosition.getPace());
                return null;
            }
            String msg;

            if (context.isBicycle()) {
                // Cycling reports speed instead of pace, computed as 3600 divided by the pace;
                // e.g. a pace of 120 gives 30 per hour, passed through NumericUtil.keepTwo.
                msg = String.format("%s，当前速度：%s%s每小时",
                        RunCalculator.getDistanceDescription(lastPosition.getDistance(), controlSettings.isMile()),
                        NumericUtil.keepTwo(3600 / lastPosition.getPace()),
                        RunCalculator.getUnitDescription(controlSettings.isMile()));
            } else {
                // Other sports report the current pace and the pace of the running unit from
                // getKilometerPace.
                msg = String.format("%s，当前配速：%s，%s配速：%s", RunCalculator.getDistanceDescription(lastPosition.getDistance(), controlSettings.isMile()),
                        RunCalculator.secondsToPaceCn(lastPosition.getPace()),
                        RunCalculator.getUnitDescription(controlSettings.isMile(), context.isSwim()),
                        RunCalculator.secondsToPaceCn(lastPosition.getKilometerPace()));
            }

            return StringUtil.linkMessage(msg
                    , RunCalculator.getHeartRateReminder(lastPosition));
        });
        // 定制提醒的语音内容
        notification.setVoiceContentValuesGetter((baseValue, currentPosition, interval, topRange, extra) -> {
            List<String> voiceValues = new ArrayList<>();
            Position lastPosition = context.getLastPosition();
            if (lastPosition.getPace() < 90) {
                LoggingWrapper.instance().infoT(this, "配速太快，停止播报间隔配速，当前配速:%f", currentPosition.getPace());
                return voiceValues;
            }

            List<String> subContent;
            // The voice keys follow the text message part by part, so the two must be edited
            // together.
            if (context.isBicycle()) {
                // 当前时速为：
                subContent = MsgVoiceData.getDistanceValuesByMeters(context.getLastPosition().getDistance(), controlSettings.isMile());
                voiceValues.addAll(subContent);
                voiceValues.add(MsgVoiceData.VoiceContent.ACTUAL_CURRENT_SPEED.getValue());
                subContent = MsgVoiceData.getSpeedValuesByPace(context.getLastPosition().getPace());
                voiceValues.addAll(subContent);
                voiceValues.add(MsgVoiceData.getDistanceUnitValue(controlSettings.isMile()));
                voiceValues.add(MsgVoiceData.VoiceContent.UNIT_PER_HOUR.getValue());
            } else {
                // 当前配速为：
                subContent = MsgVoiceData.getDistanceValuesByMeters(context.getLastPosition().getDistance(), controlSettings.isMile());
                voiceValues.addAll(subContent);
                voiceValues.add(MsgVoiceData.VoiceContent.ACTUAL_CURRENT_PACE.getValue());
                subContent = MsgVoiceData.getMSValuesBySeconds(context.getLastPosition().getPace());
                voiceValues.addAll(subContent);
                voiceValues.add(MsgVoiceData.getDistanceUnitValue(controlSettings.isMile()));
                voiceValues.add(MsgVoiceData.VoiceContent.ACTUAL_PACE.getValue());
                subContent = MsgVoiceData.getMSValuesBySeconds(context.getLastPosition().getKilometerPace());
                voiceValues.addAll(subContent);
            }
            return voiceValues;
        });

        notifier.addConditionalNotification(notification);
    }

    private void processLapFragment(DateTime time, Position position) {
        // Positions without good GPS are ignored entirely, including when choosing the lap
        // reference point.
        if (position.getGPSGood() <= 0){ return; }
        // The first good position becomes the fixed reference for every lap and opens lap one.
        if (lapStartPosition == null) {
            lapStartPosition = position;
            startNewLapFragment(time, position);
            return;
        }
        // While the lap covers no more than lapMinDistance, the runner cannot be back yet; this
        // also stops a lap from closing right after it starts near the reference point.
        if (position.getDistance() - currentLapFragment.getStartPosition().getDistance() <= controlSettings.getLapMinDistance()) {
            return;
        }
        // Straight-line distance to the reference point, unlike the cumulative track distance
        // checked above.
        double distanceToStart = position.distanceTo(lapStartPosition);
        boolean finished = false;
        // Within lapNearDistance the lap ends at this position. Between that and lapStartCal the
        // closest approach is tracked, and the lap ends on the first position that is not closer,
        // with the closest one kept as the stop. Farther away, nothing happens.
        if (distanceToStart < controlSettings.getLapNearDistance()) {
            currentLapFragment.setStopPosition(position);
            finished = true;
        } else if (distanceToStart < controlSettings.getLapStartCal()) {
            // 仍在靠近起点时记录最近的位置，开始远离时结束本圈
            if (distanceToLapStart == -1 || distanceToLapStart > distanceToStart) {
                currentLapFragment.setStopPosition(position);
                distanceToLapStart = distanceToStart;
            } else {
                finished = true;
            }
        }
        // The next lap starts at the position that ended this one; in the approach case that is
        // past the recorded stop.
        if (finished) {
            stopCurrentLapFragment(time, position);
            startNewLapFragment(time, position);
        }
    }

    private void startNewLapFragment(DateTime time, Position position) {
        currentLapFragment = new Fragment();
        context.getLapFragments().add(currentLapFragment);
        currentLapFragment.setStartPosition(position);
        // Resets approach tracking for the new lap.
        distanceToLapStart = -1;
    }

    private void stopCurrentLapFragment(DateTime time, Position position) {
        // Lap statistics are kept as generateStatistics computes them, without the cumulative
        // overwrite applied to unit fragments.
        currentLapFragment.generateStatistics(controlSettings.isMile(), context.isSwim());
        broadcastLapGot();
    }

    private void broadcastLapGot(){
        //间隔任务不播报圈
        if (context.getTask() != null &&
                (TaskTypes.findByTypeName(context.getTask().getTaskType()) instanceof IntervalTaskType)) {
            return;
        }
        // The lap number is the list size, which here counts the lap just finished, because the
        // next lap is appended only after this broadcast.
        String message = String.format("你完成了第%d圈的跑步,距离:%s，耗时:%s，平均配速:%s"
                , context.getLapFragments().size()
                , RunCalculator.getDistanceDescription(currentLapFragment.getStatistics().getDistance(), controlSettings.isMile())
                , RunCalculator.secondsToMMSSCn(currentLapFragment.getStatistics().getTime())
                , RunCalculator.secondsToPaceCn(currentLapFragment.getStatistics().getAveragePace()));
        if (runEventHandler != null) {
            List<String> valueNameList = MsgVoiceData.getVoiceNameList(generateVoiceValuesLapFragment());
            runEventHandler.onLapFragmentGot(currentLapFragment, message, valueNameList);
        }
    }

    private void processMarathonFragment(DateTime time, Position position) {
        // The half mark is checked first and returns, so both marks never come from the same call;
        // a jump past both thresholds yields the full mark on the next call. The null checks make
        // each mark fire once per activity.
        if (position.getDistance() > 21092.5 && context.getHalfMarathonFragment() == null) {
            Fragment fragment = buildMarathonFragment(RunConsts.DISTANCE_HALF_MARATHON, position);
            context.setHalfMarathonFragment(fragment);
            broadcastMarathonFragmentGot(fragment);
            return;
        }

        if (position.getDistance() > 42190.0 && context.getMarathonFragment() == null) {
            Fragment fragment = buildMarathonFragment(RunConsts.DISTANCE_MARATHON, position);
            context.setMarathonFragment(fragment);
            broadcastMarathonFragmentGot(fragment);
        }
    }
    //通过线性插值估算到达目标距离时的用时
    private Fragment buildMarathonFragment(double target, Position lastPosition) {
        double metersPerUnit = RunCalculator.getMetersPerUnit(controlSettings.isMile(), context.isSwim());
        Fragment marathonFragment = new Fragment();

        // The start is the first unit fragment's start, so that list must not be empty; process()
        // runs unit fragments first, which ensures this.
        marathonFragment.setStartPosition(context.getKilometerFragments().get(0).getStartPosition());
        Position stopPosition = lastPosition.clone();
        // The distance is pinned to the exact target; only the time is estimated.
        stopPosition.setDistance(target);
        int distanceKm = (int) (target / metersPerUnit);
        // distanceKm is the number of whole units in the target, and fr is the distanceKm-th unit
        // fragment, whose statistics hold cumulative distance and time at its end.
        Fragment fr = context.getKilometerFragments().get(distanceKm - 1);
        // Linear interpolation: e.g. with 1000 m units, fr ending at 21000 m and 6300 s, a last
        // position at 21100 m and 6330 s, and a target of 21050 m, distanceKm is 21 and the time
        // is 6300 + 30 / 100 * 50 = 6315 s.
        stopPosition.setTime((lastPosition.getTime() - fr.getStatistics().getTime())
                / (lastPosition.getDistance() - fr.getStatistics().getDistance())
                * (target - distanceKm * metersPerUnit)
                + fr.getStatistics().getTime());
        marathonFragment.setStopPosition(stopPosition);
        marathonFragment.generateStatistics(controlSettings.isMile(), context.isSwim());

        return marathonFragment;
    }

    private void broadcastMarathonFragmentGot(Fragment marathonFragment) {
        double distance = marathonFragment.getStatistics().getDistance();
        // 与任务目标距离相同时不进行播报
        if (context.getTask() != null
                && NumericUtil.equals(distance, context.getTask().getTarget().getDistance(), 0.1)
        ) {
            return;
        }
        // The text and the voice list carry the same distance and time from the fragment's
        // statistics.
        String message = String.format("恭喜您，您完成了一次%s，成绩是：%s",
                RunCalculator.getDistanceDescription(marathonFragment.getStatistics().getDistance(), controlSettings.isMile()),
                RunCalculator.secondsToMMSSCn(marathonFragment.getStatistics().getTime()));
        if (runEventHandler != null) {
            List<String> valueNameList = MsgVoiceData.getVoiceNameList(generateVoiceValuesMarathonFragment(marathonFragment));
            runEventHandler.onMarathonFragmentGot(marathonFragment, message, valueNameList);
        }
    }

    private List<String> generateVoiceValuesKmFragment() {
        List<String> voiceValues = new ArrayList<>();
        List<String> subContent;
        // 没有任务或任务已完成
        if (!(context.getTask() != null && context.getTask().getStatus() != Task.STATUS_EXECUTED)) {
            int kmCount = context.getKilometerFragments().size();
            if (kmCount == 1) {
                //第一公里等拼接
                voiceValues.add(MsgVoiceData.VoiceContent.SECTION_FIRST.getValue());
                //公里等
                voiceValues.add(MsgVoiceData.getDistanceUnitValue(controlSettings.isMile()));
                //用时
                voiceValues.add(MsgVoiceData.VoiceContent.ACTUAL_TIME.getValue());

                subContent = MsgVoiceData.getHMSValuesBySeconds(currentKmFragment.getStatistics().getTime());
                voiceValues.addAll(subContent);
            } else {
                // The unit count is passed as a plain number string.
                voiceValues.add(String.valueOf(kmCount));
                voiceValues.add(MsgVoiceData.getDistanceUnitValue(controlSettings.isMile()));
                //用时
                voiceValues.add(MsgVoiceData.VoiceContent.ACTUAL_TIME.getValue());

                subContent = MsgVoiceData.getHMSValuesBySeconds(currentKmFragment.getStatistics().getTime());
                voiceValues.addAll(subContent);
                //最近一公里
                voiceValues.add(MsgVoiceData.VoiceContent.SECTION_RECENT.getValue());
                voiceValues.add(MsgVoiceData.getDistanceUnitValue(controlSettings.isMile()));
                //平均配速
                voiceValues.add(MsgVoiceData.VoiceContent.ACTUAL_AVERAGE_PACE.getValue());
                subContent = MsgVoiceData.getMSValuesBySeconds(currentKmFragment.getStatistics().getAveragePace());
                voiceValues.addAll(subContent);

                if (controlSettings.isBroadcastAvgPace()) {
                    // Overall pace again comes from the stop position's cumulative distance and
                    // time, matching the text message.
                    double averagePace = RunCalculator.calPace(
                            currentKmFragment.getStopPosition().getDistance(),
                            currentKmFragment.getStopPosition().getTime(),
                            controlSettings.isMile(), context.isSwim());

                    //总平均配速
                    voiceValues.add(MsgVoiceData.VoiceContent.ACTUAL_TOTAL_AVERAGE_PACE.getValue());
                    subContent = MsgVoiceData.getMSValuesBySeconds(averagePace);
                    voiceValues.addAll(subContent);
                }
            }
            subContent = MsgVoiceData.getCadenceVoices(
                    currentKmFragment, controlSettings);
            // Cadence and heart rate keys are added only when present; the heart rate is truncated
            // to an int first.
            if (subContent.size() > 0) {
                voiceValues.addAll(subContent);
            }
            subContent = MsgVoiceData.getHeartRateVoices((int) currentKmFragment.getStopPosition().getHeartRate());
            if (subContent.size() > 0) {
                voiceValues.addAll(subContent);
            }
        }
        return voiceValues;
    }

    /**
     * The lap number comes from the list size, so this must run before the next lap is appended,
     * as broadcastLapGot ensures.
     */
    private List<String> generateVoiceValuesLapFragment() {
        List<String> voiceValues = new ArrayList<>();

        // 第X圈跑完了
        voiceValues.add(MsgVoiceData.VoiceContent.ACTUAL_LAP_FINISHED.getValue());
        // 圈数
        voiceValues.add(String.valueOf(context.getLapFragments().size()));
        // 圈
        voiceValues.add(MsgVoiceData.VoiceContent.UNIT_LAP.getValue());
        // 距离
        voiceValues.add(MsgVoiceData.VoiceContent.ACTUAL_DISTANCE.getValue());
        // 数值：X公里
        voiceValues.addAll(MsgVoiceData.getDistanceValuesByMeters(currentLapFragment.getStatistics().getDistance(), controlSettings.isMile()));
        // 耗时
        voiceValues.add(MsgVoiceData.VoiceContent.ACTUAL_TIME.getValue());
        // 数值：XX 分钟 XX 秒
        voiceValues.addAll(MsgVoiceData.getHMSValuesBySeconds(currentLapFragment.getStatistics().getTime()));
        // 平均配速
        voiceValues.add(MsgVoiceData.VoiceContent.ACTUAL_AVERAGE_PACE.getValue());
        // 数值：XX 分钟 XX 秒
        voiceValues.addAll(MsgVoiceData.getMSValuesBySeconds(currentLapFragment.getStatistics().getAveragePace()));

        return voiceValues;
    }

    private List<String> generateVoiceValuesMarathonFragment(Fragment marathonFragment) {
        // Mirrors the marathon text message: a finished marker, the distance, a time marker, then
        // the total time.
        List<String> voiceValues = new ArrayList<>();
        voiceValues.add(MsgVoiceData.VoiceContent.ACTUAL_MARATHON_FINISHED.getValue());
        voiceValues.addAll(MsgVoiceData.getDistanceValuesByMeters(marathonFragment.getStatistics().getDistance(), controlSettings.isMile()));
        voiceValues.add(MsgVoiceData.VoiceContent.ACTUAL_TIME_FINISHED.getValue());
        voiceValues.addAll(MsgVoiceData.getHMSValuesBySeconds(marathonFragment.getStatistics().getTime()));
        return voiceValues;
    }
}
