/*
 * Runs a sport session that starts outdoors and moves between outdoor and indoor segment
 * processing according to GPS quality. Each running point first goes through needToSwitchSegment,
 * which asks the location processor; a switch finishes the current segment processor and installs
 * a new outdoor or indoor one, seeded with the current point. While starting or restarting,
 * processStarting moves to outdoor once quality has held long enough, and onLocationLongLost moves
 * to indoor when the first wait time is reached. The indoor flag in the mode data is the shared
 * state that picks which checks run.
 */
package cn.velmerio.sport;

import cn.velmerio.common.utils.JdTimeUtil;
import cn.velmerio.sport.data.MsgVoiceData;
import cn.velmerio.sport.data.Position;
import cn.velmerio.sport.data.RunConsts;
import cn.velmerio.sport.data.RunInstantData;
import cn.velmerio.sport.data.SportStatus;
import cn.velmerio.sport.utils.LoggingWrapper;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 默认的运动模式，即：根据运动环境（室内/室外）决定后续的计算方式。
 */
public class DefaultSportMode extends SportMode {

    /**
     * 开始创建新的Segment
     */
    @Override
    public void startRun(DateTime segmentStartTime) {
        // The base setup runs first, then the outdoor flag is forced, so the first
        // needToSwitchSegment call tests for a switch to indoor.
        super.startRun(segmentStartTime);
        //缺省以室外模式开始
        getModeData().setIndoor(false);
    }

    /**
     * 处理每来一个新的运动点。
     * @param curInstant 新收到的数据
     */
    @Override
    protected void processRunning(RunInstantData curInstant) {
        super.processRunning(curInstant);

        //判断是否存在运动方式切换
        if (needToSwitchSegment(curInstant)) {
            switchSegment(curInstant);
            // After a switch the point has already become the starting position of the new
            // segment, so it must not also go through processLocation.
            return;
        }

        //如果是室外模式，检查GPS信号质量，如果信号质量差，放弃该位置点。
        if (getModeData().isIndoor() ||
                getModeData().getLocationProcessor().processLocationQuality(curInstant)) {
            // Indoor points skip the quality check entirely; outdoor points are processed only
            // when processLocationQuality accepts them.
            processLocation(curInstant);
        } else {
            // The null location gets its own message so toString is never called on a missing
            // location.
            if (curInstant.getLocation() != null) {
                LoggingWrapper.instance().infoT(this, "信号质量不好，忽略位置点，时间：%s，点：%s",
                        curInstant.getTime().toString(), curInstant.getLocation().toString());
            } else {
                LoggingWrapper.instance().infoT(this, "信号质量不好，忽略位置点，时间：%s，location为空",
                        curInstant.getTime().toString());
            }
        }
    }

    /**
     * 默认以室外模式开始，起跑状态里面如果发现GPS信号不好，切换到室内模式。因此，在开始阶段，Segment的取值是OUTDOOR。
     * @param curInstant 新收到的位置数据
     */
    @Override
    protected void processNewLocationWhenStarting(RunInstantData curInstant) {
        super.processNewLocationWhenStarting(curInstant);
        processStarting(curInstant);
    }

    /**
     * 和processNewLocationWhenStarting的处理一样
     */
    @Override
    protected void processNewLocationWhenRestarting(RunInstantData curInstant) {
        super.processNewLocationWhenRestarting(curInstant);
        processStarting(curInstant);
    }

    /**
     * 规则：如果在设定的首次等待时间内没有收到GPS信号，切换到室内模式，在合适的时候再切换回来。
     * @param waitedSeconds 已经等待的时间。
     * @param curInstant 最后收到的数据。
     */
    @Override
    protected void onLocationLongLost(int waitedSeconds, RunInstantData curInstant) {
        DateTime locationDataTime = curInstant.getTime();
        double waitedSecs = waitedSeconds;
        // The waited seconds are turned into a minutes-and-seconds text used both in the log and
        // in the first-timeout warning.
        String waitedDescription = RunCalculator.secondsToMMSSCn(waitedSecs);
        LoggingWrapper.instance().infoT(this, "在设定的%s范围内没有收到有效GPS信号，信号时间%s，实际等待时间%d毫秒",
                waitedDescription, locationDataTime.toString(), JdTimeUtil.spanInMills(getContext().getStartTime(), curInstant.getTime()));
        // Only exact matches act: waitedSeconds equal to the first wait time, truncated to int
        // (e.g. 30.7 becomes 30), switches to indoor; equal to the second wait time only warns;
        // any other count only logs.
        if (waitedSeconds == (int)getControlSettings().getGpsFirstWaitTime()) {
            if (getRunEventHandler() != null) {
                List<String> vnList = new ArrayList<String>();
                // The voice list begins with the spoken seconds value, followed by the
                // first-timeout message.
                vnList.add(MsgVoiceData.getVoiceName(String.valueOf(waitedSeconds)));
                vnList.add(MsgVoiceData.getVoiceName(MsgVoiceData.VoiceContent.MESSAGE_GPS_TIMEOUT_FIRST.getValue()));

                getRunEventHandler().onNewMessage(
                        RunConsts.MESSAGE_WARNING,
                        waitedDescription + "内没有获得信号或当前GPS信号较弱，自动进入室内跑步模式",
                        vnList);
            }
            LoggingWrapper.instance().infoT(this, "由于在%d秒内没有收到信号，切换到室内模式", (long)getControlSettings().getGpsFirstWaitTime());
            switchToIndoor(curInstant);
            // oldStatus is read just before setStatus so listeners receive the transition from the
            // waiting status to RUNNING.
            int oldStatus = getStatus();
            setStatus(SportStatus.RUNNING);
            notifyStatusChanged(curInstant.getTime(), oldStatus, getStatus());
        } else if (waitedSecs == getControlSettings().getGpsWaitTime()) {
            if (getRunEventHandler() != null) {
                List<String> vnList = new ArrayList<String>();
                vnList.add(MsgVoiceData.getVoiceName(MsgVoiceData.VoiceContent.MESSAGE_GPS_TIMEOUT_2M.getValue()));

                getRunEventHandler().onNewMessage(
                        RunConsts.MESSAGE_WARNING,
                        "两分钟内没有获得位置更新信息或者GPS信号较弱，请到开阔地带或者暂停软件",
                        vnList);
            }
        }
    }

    /**
     * 起跑阶段处理：信号质量长时间有效时切换到室外模式的Segment，否则继续等待。
     */
    private void processStarting(RunInstantData curInstant) {
        // The stable-quality window is the first wait time; until it returns true nothing changes,
        // and the timeout path in onLocationLongLost decides instead.
        if(getModeData().getLocationProcessor().checkLocationQualityForLong(
                (int)getControlSettings().getGpsFirstWaitTime(), curInstant)) {
            switchToOutdoor(curInstant);
            setStatus(SportStatus.RUNNING);
            LoggingWrapper.instance().infoT(this, "信号质量好，室外模式处理开始，时间：%s, 距离：%s", curInstant.getTime(),
                    RunCalculator.getDistanceDescription(getContext().getLastPosition().getDistance(),
                            getControlSettings().isMile()));
        }
    }

    /**
     * 检查是否需要切换Segment（室外<->室内）
     * @param curInstant 新收到的点
     * @return true表示当前有切换Segment，由于之前的信号不好，回过来后信号恢复也会出现switchSegment
     */
    protected boolean needToSwitchSegment(RunInstantData curInstant) {
        boolean ret;

        if (getModeData().isIndoor()) {
            //在室内模式下，需要决定是否确实收到可靠的GPS信号，信号恢复则切换到室外模式。
            ret = getModeData().getLocationProcessor().shouldSwitchToOutdoor(curInstant);
        } else {
            //在室外模式下，判断是否长时间收到过滤掉的GPS点，切换到室内模式
            ret = getModeData().getLocationProcessor().shouldSwitchToIndoor(
                    (int) getControlSettings().getGpsWaitTime(),
                    (int) (getControlSettings().getGpsWaitTime() + 60.0),
                    curInstant);
        }
        return ret;
    }

    /**
     * 切换Segment处理
     */
    protected void switchSegment(RunInstantData curInstant) {
        //切换到室外时，室内的信息传递到新的SegmentProcessor
        if (getModeData().isIndoor()) {
            // The flag still holds the old mode here because switchToOutdoor or switchToIndoor
            // flips it, so this test must run before either call.
            if (getRunEventHandler() != null) {
                List<String> vnList = new ArrayList<String>();
                vnList.add(MsgVoiceData.getVoiceName(MsgVoiceData.VoiceContent.MESSAGE_GPS_RECOVERY.getValue()));
                getRunEventHandler().onNewMessage(
                        RunConsts.MESSAGE_NORMAL,
                        "GPS信号恢复，重新切换室外跑步模式",
                        vnList);
            }

            switchToOutdoor(curInstant);
            LoggingWrapper.instance().infoT(this, "GPS信号恢复，重新切换室外跑步模式，时间：%s", curInstant.getTime());
        } else {
            if (getRunEventHandler() != null) {
                List<String> vnList = new ArrayList<String>();
                vnList.add(MsgVoiceData.getVoiceName(MsgVoiceData.VoiceContent.MESSAGE_GPS_TIMEOUT_3M.getValue()));
                getRunEventHandler().onNewMessage(
                        RunConsts.MESSAGE_WARNING,
                        "三分钟没有获得位置更新信息或者GPS信号较弱，自动进入室内跑步模式",
                        vnList);
            }
            //切换到室内时，当前点数据保留
            switchToIndoor(curInstant);
            LoggingWrapper.instance().infoT(this, "三分钟没有获得位置更新信息或者GPS信号较弱，自动进入室内跑步模式，时间：%s", curInstant.getTime());
        }
    }

    /**
     * 切换到室外模式的具体Segment切换代码
     */
    private void switchToOutdoor(RunInstantData curInstant) {
        // Only the outdoor path resets the location processor as GPS-good; the indoor path keeps
        // its state so it can later judge recovery.
        getModeData().setIndoor(false);

        //按GPS信号良好重置位置处理器
        getModeData().getLocationProcessor().resetAsGpsGood();

        //结束当前Segment，生成新的Segment
        if (getSegmentProcessor() != null) {
            // There may be no segment processor yet, for example when the first switch comes from
            // the starting phase.
            getSegmentProcessor().finishSegment(curInstant);
        }
        // The step and time offsets from the mode data go to the new processor so counts continue
        // across segments.
        getModeData().setSegmentProcessor(new OutdoorSegmentProcessor(getContext(),
                        getContext().getCurrentSegment(), getModeData().getStepOffset(),
                getModeData().getTimeOffsetInSecond()));
        // The current point becomes the new segment's starting position and is reported through
        // onNewPosition at once.
        Position startPos = getSegmentProcessor().addStartingPosition(curInstant);
        onNewPosition(curInstant.getTime(), startPos);
    }

    /**
     * 切换到室内模式的具体Segment切换代码
     */
    private void switchToIndoor(RunInstantData curInstant) {
        // The indoor flag is set before the new processor is built, so a later needToSwitchSegment
        // asks shouldSwitchToOutdoor.
        getModeData().setIndoor(true);
        //结束当前Segment，生成新的Segment
        if (getSegmentProcessor() != null) {
            getSegmentProcessor().finishSegment(curInstant);
        }
        getModeData().setSegmentProcessor(new IndoorSegmentProcessor(getContext(),
                getContext().getCurrentSegment(), getModeData().getStepOffset(),
                getModeData().getTimeOffsetInSecond()));
        // As in the outdoor path, the switching point starts the indoor segment and is reported
        // through onNewPosition.
        Position startPos = getSegmentProcessor().addStartingPosition(curInstant);
        onNewPosition(curInstant.getTime(), startPos);
    }
}
