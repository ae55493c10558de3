/*
 * Turns outdoor GPS samples into positions of the current segment. It drops jitter near the
 * segment start and holds back moves under 5 m as unhandled data. A jump beyond the configured
 * over-distance closes the segment with a correction point before the new point is added. It also
 * decides auto-pause and resume, using cadence, GPS accuracy and speed, or step growth when there
 * is no fix. previousSteps is shared state between the pause and resume checks, so resume compares
 * against the step count seen on the previous call.
 */
package cn.velmerio.sport;

import cn.velmerio.sport.data.ControlSettings;
import cn.velmerio.sport.data.DraftSegment;
import cn.velmerio.sport.data.HpLocation;
import cn.velmerio.sport.data.Position;
import cn.velmerio.sport.data.RunInstantData;
import cn.velmerio.sport.utils.LoggingWrapper;

/**
 * 户外跑步的片段数据处理
 * 
 */
public class OutdoorSegmentProcessor extends AbstractSegmentProcessor {

	/**
	 * Step count recorded when auto-pause triggers and on each resume check; while null, the
	 * no-fix resume check cannot resume.
	 */
	private Integer previousSteps;

	public OutdoorSegmentProcessor(SportContext context,
                                   DraftSegment segment, int stepOffset, int timeOffsetInSecond) {
		super(context, segment, stepOffset, timeOffsetInSecond);
	}	
	
	/**
	 * 处理新的位置数据
	 * 
	 * @param current
	 *            当前位置
	 * @return 如果增加了新位置，返回该位置。否则返回null。
	 */
	@Override
	public Position processLocation(RunInstantData current) {
		
		// Altitude is fed in for every sample, including samples without a location and samples
		// rejected below.
		this.calculateAscentAndDescent(current.getAltitude());
		
		// 上一个点没有定位时，只添加定位点数据，不处理位置补偿问题
		Position lastPosition = getContext().getLastPosition();
		if (current.getLocation() == null){
			return null;
		}
		// No distance can be measured from a point without a fix, so the new point is added with
		// zero distance.
		if (lastPosition != null && !lastPosition.hasLocation()) {
			Position pos = getPosition(this.isOutdoor(), current, 0.0d, getStepCountAddAdjusted(current.getCurrentSteps()));
			addNewPosition(pos);
			getUnhandledData().clear();
			return pos;
		}
		if (lastPosition != null && lastPosition.hasLocation()) {
			// 与上一个判断点的距离
			double addDistance = lastPosition.distanceTo(current.getLocation());
			// 增加的时间，秒
			double addTime = current.getMilliSecondsFrom1970() / 1000.0
					- lastPosition.getTimestamp();

			DraftSegment currentSegment = this.getSegment();
			Position currentSegmentStart = currentSegment.getPositionByInternalIndex(0);			
			double segmentAddTime = current.getMilliSecondsFrom1970() / 1000.0 - currentSegmentStart.getTimestamp();
			// 段落起点十秒内的点要有较严的要求，防止晃动造成的位移
			if (segmentAddTime < 10 && addDistance >= 6.0 * segmentAddTime){
				// For the first 10 seconds of a segment, speeds of 6 m/s or more are rejected: 4 s
				// in, a 24 m jump is dropped and 23 m is kept.
				LoggingWrapper.instance().infoT(this, "数据时间：%s，段落开始10秒内速度过快，忽略。增加距离：%f米，段落时间：%f秒", current.getTime().toString(), addDistance, segmentAddTime);
				return null;
			}
			

			// A 3 m move is buffered rather than added. The buffer is cleared whenever a point is
			// accepted, and getRightDataFromUnhandled picks from it.
			if (addDistance < 5.0d) { // 间隔过近忽略
				LoggingWrapper.instance().infoT(this, "数据时间：%s，距离过短，忽略。增加距离：%f米，增加时间：%f秒；上个点运动距离:%f", current.getTime().toString(), addDistance, addTime, lastPosition.getDistance());
				
				// 间隔过短时保存数据，留待后续处理
				this.getUnhandledData().add(current);
				return null;
			} else if (addDistance > this.getContext().getControlSettings()
					.getOverDistance()) { // 超大间隔点
				LoggingWrapper.instance().verboseT(this, "数据时间：%s，超长距离点，增加距离：%f，增加时间：%f", current.getTime().toString(), addDistance, addTime);
				
				// 补全到超长位置点前的那个点
				if (currentSegment.getPosCount() == 1) {
					// A segment with only one position is discarded instead of being closed.
					currentSegment.clear();
				} else if (currentSegment.getPosCount() == 0) {
					;// 空片段，无需处理
				}else{
					// 补全距离点
					Position recentPosition = currentSegment.getPositionByInternalIndex(currentSegment.getPosCount() - 1);
					// The clone repeats the last location at the current sample's time, so the
					// segment gains elapsed time but no distance. For example, if the last point
					// is at 300 s, the context is at 310 s and the new whole time is 325 s, the
					// time set is 315 s.
					Position correctPoint = recentPosition.clone();

					double wholeTimeSeconds = getWholeTimeInSeconds(current.getTime());
					correctPoint.setTime(recentPosition.getTime() + (wholeTimeSeconds - this.getContext().getWholeTimeInSeconds()));
					correctPoint.setWholeTime(wholeTimeSeconds);
					correctPoint.setTimestamp(current.getMilliSecondsFrom1970() / 1000.0);
					
					addNewPosition(correctPoint);
					// The segment is closed only after the correction point has been added to it.
					this.getContext().finishCurrentSegment();
				}
				
				// 增加距离为0
				addDistance = 0;//超大位置点，将距离增加设为0
			} 

			// 增加路程点
			int stepAdditional = this.getStepCountAddAdjusted(current.getCurrentSteps());
			// After an over-distance jump, addDistance is 0, so the jump itself is never counted.
			Position pos = getPosition(this.isOutdoor(), current, addDistance, stepAdditional);
			
			LoggingWrapper.instance().verboseT(this, "数据时间：%s，增加新的点，距离：%f，时间：%f", current.getTime().toString(), pos.getDistance(), pos.getTime());
			
			addNewPosition(pos);
			getUnhandledData().clear();

			return pos;
		}		
		else{
			// Without any previous position, the sample is ignored.
			return null;
		}
	}
	
	@Override
	protected double getDistanceAdd(RunInstantData current, int currentSteps) {
		Position lastPosition = getContext().getLastPosition(); 
		if (lastPosition != null && current.getLocation() != null) {
			return lastPosition.distanceTo(current.getLocation());
		} else {
			return 0.0;
		}
	}	

	/**
	 * 退化：对于户外，只要GPS信号较好即可。
	 * 
	 * @return 从后往前第一个信号至少为中等的数据，没有则返回null
	 */
	@Override
	protected RunInstantData getRightDataFromUnhandled() {
		if (this.getUnhandledData().size() > 0) {
			// Scans from newest to oldest, so the most recent sample with at least middle-level
			// signal wins.
			for (int i = this.getUnhandledData().size() - 1; i >= 0; i--) {
				HpLocation location = this.getUnhandledData().get(i)
						.getLocation();
				// 信号不好，舍去
				if (location != null
						&& location.atLeastMiddleLevel(getContext()
								.getControlSettings())) {
					return this.getUnhandledData().get(i);
				}
			}
		}
		return null;

	}

	@Override
	public boolean isOutdoor() {
		return true;
	}	
	
	@Override
	public boolean shouldAutoPause(RunInstantData current) {
		
		// An empty segment never auto-pauses.
		if (this.getContext().getCurrentSegment().isEmpty()){
			return false;
		}
		
		Position pos = this.getContext().getLastPosition();
		HpLocation ll = current.getLocation();

		if (pos == null) {
			return false;
		}

		double timeSpan = (double) current.getMilliSecondsFrom1970() / 1000 - pos.getTimestamp();
		// A non-positive time span also guards the cadence division below.
		if (timeSpan <= 0) {
			return false;
		}
		
		// 步频大于某个值，不停止 
		int stepAdditional = this.getStepCountAdd(current.getCurrentSteps());
		// Negative step deltas count as 0. For example, 10 steps over 5 s gives 120 steps/min,
		// which blocks the pause if that reaches the setting.
		double currentCadence = Math.max(0, stepAdditional) * 60 / timeSpan;
		if (currentCadence >= this.getControlSettings().getAutoPauseCadence()){
			return false;
		}
		
		boolean result = false;
		
		if (ll == null){

			// 没有定位时，根据配速和间隔时间判断
			double time = this.getControlSettings().getAutoPauseTime();
			double pace = pos.getPace();
			// Without a fix, the pace must exceed 120 and the gap must exceed the pause time. With
			// a time of 10 s, pace 150 pauses only once the gap reaches 20 s, while pace 240
			// pauses after 11 s.
			if (pace > 120 && timeSpan > time) {
				if (pace >= 240 || timeSpan >= time * 2) {
					result = true;
				}
			}			
		}else{
			// 有定位时，根据精度和速度判断
			if (ll.getAccuracy() > 0 && ll.getAccuracy() < this.getControlSettings().getHorizontalAccuracy()){
				// Accuracy must be positive and within the threshold, and speed must be positive
				// but below the pause speed; a speed of exactly 0 does not pause.
				if (ll.getSpeed() > 0 && ll.getSpeed() < this.getControlSettings().getAutoPauseSpeed()){
					result = true;
				}
			}
		}

		if (result){
			// Records the steps at the moment of pausing, for the no-fix resume comparison.
			previousSteps = current.getCurrentSteps();
		}
		return result;
	}
	
	@Override
	public boolean shouldResumeWhenAutoPaused(RunInstantData current) {
		boolean result = false;
		HpLocation ll = current.getLocation();
		if (ll != null){
			ControlSettings settings = this.getContext().getControlSettings();
			// With a fix, the run resumes when accuracy is below the threshold and speed exceeds
			// the pause speed.
			if (ll.getAccuracy() < settings.getHorizontalAccuracy()){
				if (ll.getSpeed() > settings.getAutoPauseSpeed()){
					result =  true;
				}
			}
			
			// 仅在不恢复时记录当前步数
			if (!result) {
				previousSteps = current.getCurrentSteps();
			}
			return result;
		}
		
		Integer tempPrevious = previousSteps;
		// The stored count is updated before comparing. For example, steps going from 100 to 102
		// resume, but 100 to 101 does not.
		previousSteps = current.getCurrentSteps();
		
		// 没有定位时，步数增加多则恢复
		if (tempPrevious != null){		
			if (current.getCurrentSteps() - tempPrevious > 1){
				result = true;
			}
		}
		return result;
	}
}
