/*
 * Indoor rope-skipping mode whose paused state is never resumed by this check.
 */
package cn.velmerio.sport;

import cn.velmerio.sport.data.RunInstantData;

public class RopeSkipping extends IndoorSportMode {

	public RopeSkipping(){
		super();
	}
	
	@Override
	protected boolean shouldResumeWhenPaused(RunInstantData runData){
		return false;
	}
}
