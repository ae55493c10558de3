/*
 * Turns step-counter samples from an indoor session into track positions, taking distance from
 * steps times the user's stride rather than from GPS. For each sample, processLocation asks the
 * base class for the step increase and updates climb from altitude. It then either emits a new
 * position or parks the sample in the unhandled list until the increase is large enough. Auto
 * pause compares the cadence since the last stored position with the settings, and records the
 * step count at that moment so shouldResumeWhenAutoPaused can detect movement again.
 */
package cn.velmerio.sport;

import cn.velmerio.sport.data.DraftSegment;
import cn.velmerio.sport.data.Position;
import cn.velmerio.sport.data.RunInstantData;

public class IndoorSegmentProcessor extends AbstractSegmentProcessor {
    /**
     * Null until an auto pause is detected; after that, each resume check overwrites it with the
     * newest step count.
     */
    private Integer previousSteps;

    public IndoorSegmentProcessor(SportContext sportContext, DraftSegment currentSegment, int stepOffset, int timeOffset) {
        super(sportContext, currentSegment, stepOffset, timeOffset);
    }

    @Override
    public Position processLocation(RunInstantData runInstantData) {
        int stepCountAdd = getStepCountAdd(runInstantData.getCurrentSteps());
        // A sample with no new steps is dropped before altitude is used and is not buffered.
        if (stepCountAdd <= 0) {
            return null;
        }

        calculateAscentAndDescent(runInstantData.getAltitude());
        // Small increases are buffered instead of becoming tiny positions, and the buffer is
        // cleared once a position is added.
        if (stepCountAdd > getContext().getControlSettings().getStepStartCal()) {
            int stepCountAddAdjusted = getStepCountAddAdjusted(runInstantData.getCurrentSteps());
            double distanceAdd = getDistanceAdd(runInstantData, stepCountAdd);
            Position newPosition = getPosition(isOutdoor(), runInstantData, distanceAdd, stepCountAddAdjusted);
            addNewPosition(newPosition);
            getUnhandledData().clear();
            return newPosition;
        } else {
            getUnhandledData().add(runInstantData);
            return null;
        }
    }

    /**
     * Distance is the step increase times the configured stride, capped at 100 steps per sample:
     * with a 0.8 m stride, 40 steps give 32 m and 150 steps give 80 m.
     */
    @Override
    protected double getDistanceAdd(RunInstantData runInstantData, int stepCountAdd) {
        if (stepCountAdd < 0) {
            return 0;
        }
        // 瞬间步数超过100时，按100步计算
        return stepCountAdd > 100 ? getContext().getControlSettings().getUserStride() * 100 :
                stepCountAdd * getContext().getControlSettings().getUserStride();
    }
    @Override
    public boolean isOutdoor() {
        return false;
    }

    @Override
    public boolean shouldAutoPause(RunInstantData runInstantData) {
        if (getContext().getCurrentSegment().isEmpty()) {
            return false;
        }
        Position lastPosition = getContext().getLastPosition();
        if (lastPosition == null) {
            return false;
        }
        // Gap in seconds since the last stored position; the sample's epoch milliseconds are
        // divided by 1000 before the stored timestamp is subtracted.
        double timeAdd = runInstantData.getMilliSecondsFrom1970() / 1000D - lastPosition.getTimestamp();
        if (timeAdd <= 0) {
            return false;
        }
        boolean timeBigEnough = false;
        int stepCountAdd = Math.max(0, getStepCountAdd(runInstantData.getCurrentSteps()));
        // Steps per minute over that gap, so 10 steps in 30 s gives 20; even at low cadence,
        // pausing also needs the gap to exceed the configured auto-pause time.
        if (stepCountAdd * 60 / timeAdd <= getContext().getControlSettings().getAutoPauseCadence()) {
            timeBigEnough = timeAdd > getContext().getControlSettings().getAutoPauseTime();
        }
        if (timeBigEnough) {
            previousSteps = runInstantData.getCurrentSteps();
        }
        return timeBigEnough;
    }

    @Override
    public boolean shouldResumeWhenAutoPaused(RunInstantData runInstantData) {
        Integer previous = previousSteps;
        // The stored count is replaced on every call, so each check compares with the previous
        // sample, and resuming needs more than one step between two consecutive samples.
        previousSteps = runInstantData.getCurrentSteps();
        if (previous == null) {
            return false;
        }
        return runInstantData.getCurrentSteps() - previous > 1;
    }
}
