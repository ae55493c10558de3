/*
 * Runs an outdoor session that marks itself not indoor and waits for GPS quality before anything
 * is recorded. Both starting and restarting call processStarting, which launches once quality
 * holds for the first-wait time. Launching adds the starting position, reports it and switches the
 * status to RUNNING. While running, a sample is passed to location processing only if quality
 * holds for the regular wait time. Long signal loss is logged and turned into a warning with voice
 * parameters.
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
 * 户外跑步
 * 
 */
public class OutdoorSportMode extends SportMode {

	@Override
	public void startRun(DateTime time) {
		super.startRun(time);
		this.getModeData().setIndoor(false);
	}	
	
	@Override
	protected void processRunning(RunInstantData current) {
		super.processRunning(current);

		if (this
				.getModeData()
				.getLocationProcessor()
				.checkLocationQualityForLong(
						(int) getControlSettings().getGpsWaitTime(), current)){
			processLocation(current);
		}
	}

	@Override
	protected void processNewLocationWhenStarting(RunInstantData current) {
		super.processNewLocationWhenStarting(current);
		
		// 初始状态时也处理GPS位置
		processStarting(current);
	}

	@Override
	protected void processNewLocationWhenRestarting(RunInstantData current) {
		super.processNewLocationWhenRestarting(current);
		
		processStarting(current);
	}
	
	@Override
	protected void createDefaultSegmentProcessor() {
		// The processor is bound to the context's current segment as it stands at creation.
		this.getModeData().setSegmentProcessor(new OutdoorSegmentProcessor(
				this.getContext(), this.getContext().getCurrentSegment(), this.getModeData().getStepOffset(), this.getModeData().getTimeOffsetInSecond()));
	}
	
	/**
	 * 发射
	 * 
	 * @param current
	 */
	private void launch(RunInstantData current) {
		Position pos = this.getSegmentProcessor().addStartingPosition(current);
		// The starting position is reported before the status change is notified.
		onNewPosition(current.getTime(), pos);

		// 从开始状态到运行状态
		int oldStatus = this.getStatus();
		// The old status is captured first so the notification carries both the old and new
		// values.
		setStatus(SportStatus.RUNNING);
		notifyStatusChanged(current.getTime(), oldStatus, this.getStatus());
	}
	

	/**
	 * 处理开始相关的事情
	 * 
	 * @param current
	 */
	private void processStarting(RunInstantData current) {
		if (getModeData().getLocationProcessor().checkLocationQualityForLong(
				(int) getControlSettings().getGpsFirstWaitTime(), current)) {
			launch(current);
		}
	}	
	
	@Override
	protected void onLocationLongLost(int gpsWaitTime, RunInstantData current) {		
		String displayTime = RunCalculator.secondsToMMSSCn(gpsWaitTime);
		
		LoggingWrapper.instance().infoT(this, "在设定的%s范围内没有收到有效GPS信号，信号时间%s，实际等待时间%d毫秒", displayTime, current.getTime().toString(), JdTimeUtil.spanInMills(this.getContext().getStartTime(),  current.getTime()));
		// The loss is always logged, but the warning is sent only when a handler is set.
		if (getRunEventHandler() != null) {
			List<String> paramList = new ArrayList<String>();
			// Voice parameters are ordered as the wait time first, then the timeout message.
			paramList.add(MsgVoiceData.getVoiceName(String.valueOf(gpsWaitTime)));
			paramList.add(MsgVoiceData.getVoiceName(MsgVoiceData.VoiceContent.MESSAGE_GPS_TIMEOUT_FIRST.getValue()));
			getRunEventHandler().onNewMessage(
					RunConsts.MESSAGE_WARNING, displayTime + "内没有获得信号或当前GPS信号较弱，请到开阔地带或者暂停软件", paramList);
		}
	}
}
