/*
 * Collects step-counter readings, each stored as its step count plus its time offset from when the
 * processor was created.
 */
package cn.velmerio.sport;

import cn.velmerio.common.utils.JdTimeUtil;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.joda.time.DateTime;

public class StepProcessor {
    private DateTime baseTime;
    private List<StepInfo> counterSteps;
    private List<StepInfo> AccelerometerSteps;

    public StepProcessor() {
        // Every stored offset is measured from this moment.
        this.baseTime = DateTime.now();
        this.counterSteps = new ArrayList<>();
        this.AccelerometerSteps = new ArrayList<>();
    }

    public void onNewCounterStepsArrived(int steps, DateTime timestamp) {
        // The offset is whatever JdTimeUtil.spanInMills returns for baseTime to timestamp, and
        // readings are appended in arrival order.
        StepInfo stepInfo = new StepInfo(steps, JdTimeUtil.spanInMills(baseTime, timestamp));
        counterSteps.add(stepInfo);
    }

    public void onNewAccelerometerStepsArrived(int steps, DateTime timestamp) {

    }

    @AllArgsConstructor
    @Data
    private static class StepInfo {
        private int steps;
        /**
         * Offset from baseTime, not an absolute time.
         */
        private long time;
    }

    public int getCurrentSteps() {
        return 0;
    }
}
