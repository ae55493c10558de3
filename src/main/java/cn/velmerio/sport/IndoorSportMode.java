/*
 * Indoor variant of the sport mode, which marks the session as indoor and drives it through an
 * IndoorSegmentProcessor. Starting and restarting both run the base handling and then launch,
 * which records a starting position and reports the move to RUNNING. While running, each sample
 * passes to processLocation after the base handling; resuming and auto resume only delegate to the
 * base class.
 */
package cn.velmerio.sport;

import cn.velmerio.sport.data.Position;
import cn.velmerio.sport.data.RunInstantData;
import cn.velmerio.sport.data.SportStatus;

import lombok.Data;

@Data
public class IndoorSportMode extends SportMode {
    
    /**
     * Marks the mode as indoor and sets status RUNNING before adding the starting position. The change
     * is then reported with both the old and the new status.
     */
    private void launch(RunInstantData runInstantData) {
        getModeData().setIndoor(true);
        int statusFrom = getStatus();
        setStatus(SportStatus.RUNNING);
        Position startingPosition = getSegmentProcessor().addStartingPosition(runInstantData);
        onNewPosition(runInstantData.getTime(), startingPosition);
        notifyStatusChanged(runInstantData.getTime(), statusFrom, getStatus());
    }

    @Override
    protected void autoResume(RunInstantData runInstantData) {
        super.autoResume(runInstantData);
    }

    @Override
    protected void processNewLocationWhenStarting(RunInstantData runInstantData) {
        super.processNewLocationWhenStarting(runInstantData);
        // Runs after the base handling, so launch reads the status the base step left and reports
        // it as the old status.
        launch(runInstantData);
    }

    @Override
    protected void processNewLocationWhenRestarting(RunInstantData runInstantData) {
        super.processNewLocationWhenRestarting(runInstantData);
        launch(runInstantData);
    }

    @Override
    protected void processNewLocationWhenResuming(RunInstantData runInstantData) {
        super.processNewLocationWhenResuming(runInstantData);
    }

    @Override
    protected void processRunning(RunInstantData runInstantData) {
        // The base running step comes first, and only then is the sample turned into a position.
        super.processRunning(runInstantData);
        processLocation(runInstantData);
    }

    @Override
    protected void createDefaultSegmentProcessor() {
        getModeData().setSegmentProcessor(new IndoorSegmentProcessor(getContext(), getContext().getCurrentSegment(), getModeData().getStepOffset(), getModeData().getTimeOffsetInSecond()));
    }
}
