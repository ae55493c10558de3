/*
 * Fills one shared PaceAnalysis with pace statistics and a text summary for a finished activity.
 * calculateRunPaceAnalysis picks one of three generators: fixed text for rope skipping,
 * per-section figures for interval tasks, or per-fragment figures with a least-squares trend line
 * for everything else. Each generator writes only some fields of the same object and nothing
 * resets it, so fields a path skips keep whatever an earlier call stored.
 */
package cn.velmerio.sport;

import cn.velmerio.sport.data.ControlSettings;
import cn.velmerio.sport.data.Fragment;
import cn.velmerio.sport.data.PaceAnalysis;
import cn.velmerio.sport.data.RunMode;
import cn.velmerio.sport.data.Section;
import cn.velmerio.sport.data.SportType;
import cn.velmerio.sport.data.Statistics;
import cn.velmerio.sport.data.Task;
import cn.velmerio.sport.task.type.AbstractTaskType;
import cn.velmerio.sport.task.type.TaskTypes;

import java.util.List;

public class RunPaceAnalysis {

    // 配速分析(必选项，可计算属性)
    private final PaceAnalysis paceAnalysis = new PaceAnalysis();

    /**
     * Returns the instance itself, so callers see every later recalculation; nothing clears it
     * between calls.
     */
    public PaceAnalysis getRunPaceAnalysis() {
        return this.paceAnalysis;
    }

    /**
     * Rope skipping is tested first and wins regardless of task. The interval path needs both an
     * interval task type and a running action, so a null task, or an interval task under a
     * non-running action, ends in the per-fragment analysis.
     */
    public void calculateRunPaceAnalysis(int action, String runMode, Task task, List<Fragment> fragments, ControlSettings sysSettings) {
        if(RunMode.ROPE_SKIPPING.getRunModeName().equals(runMode)){
            generateRopeSkippingPaceAnalysis();
        }else if (isIntervalTask(task) && RunCalculator.isRun(action)) {        // 种类检查：间歇跑系/自由跑系
            generateIntervalPaceAnalysis(task);
        } else {
            generateOtherPaceAnalysis(action, runMode, fragments, sysSettings);
        }
    }

    /**
     * Returns false for a null task or an empty type name; an achievement flagged special is
     * looked up under the name SpecialAchievement before the registry decides.
     */
    private Boolean isIntervalTask(Task task){
        Boolean isinterval = false;
        if(task == null) return isinterval;
        String type = task.getTaskType();
        if(type.isEmpty()) return isinterval;
        if("Achievement".equalsIgnoreCase(type) && (task.getIsSpecial() > 0)) type = "SpecialAchievement";
        AbstractTaskType taskType = TaskTypes.getByTypeName(type);
        return taskType.isInterval();
    }

    /**
     * Same name mapping as isIntervalTask, but a null task raises an exception instead of yielding
     * a default; only the interval path calls it, where the task is already known to be non-null.
     */
    private AbstractTaskType getTaskType(Task task){
        if (task == null) {
            throw new NullPointerException("task is marked non-null but is null");
        } else {
            String type = task.getTaskType();
            if("Achievement".equalsIgnoreCase(type) && (task.getIsSpecial() > 0)) type = "SpecialAchievement";
            AbstractTaskType taskType = TaskTypes.getByTypeName(type);
            return taskType;
        }
    }
    /**
     * Writes only the fixed encouragement text; the numeric fields are left as they were.
     */
    private void generateRopeSkippingPaceAnalysis() {
        System.out.println("生成跳绳配速分析");

        String analysisString = "";
        analysisString = "坚持跳绳训练会使自己的体魄变得更加强健哦！";

        paceAnalysis.setAnalysisString(analysisString);
    }

    private void generateIntervalPaceAnalysis(Task task) {
        System.out.println("生成间歇任务配速分析");

        // 统计已完成的距离区段的配速
        double paceTarget = task.getPaceMin();
        double repeatCount = task.getRepeats();
        double paceSum = 0.0;
        double avePace = 0.0;
        double paceMin = 0.0;
        double paceMax = 0.0;
        int actualRepeats = 0;
        for (Section section : task.getSections()) {
            // Only fully completed distance sections with a positive pace count. Zero marks min
            // and max as unset, which works because every counted pace is positive; paces 300,
            // 320, 310 give min 300, max 320 and average 310 over 3 repeats.
            if (section.getTarget().getDistance() > 0.0 && section.getCompletionRate() == 1.0 && section.getCompletionValue().getDistance() > 0.0 && section.getCompletionValue().getAveragePace() > 0.0) {
                if (paceMax == 0.0) {
                    paceMax = section.getCompletionValue().getAveragePace();
                } else if (section.getCompletionValue().getAveragePace() > paceMax) {
                    paceMax = section.getCompletionValue().getAveragePace();
                }
                if (paceMin == 0.0) {
                    paceMin = section.getCompletionValue().getAveragePace();
                } else if (section.getCompletionValue().getAveragePace() < paceMin) {
                    paceMin = section.getCompletionValue().getAveragePace();
                }
                paceSum += section.getCompletionValue().getAveragePace();
                actualRepeats++;
            }
        }

        // With no qualifying section only the text is written; the numeric fields keep earlier
        // values.
        if (actualRepeats > 0) {
            paceAnalysis.setPaceMax(paceMax);
            paceAnalysis.setPaceMin(paceMin);
            avePace = paceSum / actualRepeats;
            paceAnalysis.setAveragePace(avePace);

            // 以文字形式生成配速分析信息
            String analysisString = "";
            // For type code 12 the text lists each distance section's target as distance plus
            // pace, each entry prefixed by a comma.
            if(getTaskType(task).getType() == 12) {
                String target = "";
                for (Section section : task.getSections()) {
                    if (section.getTarget().getDistance() > 0.0) {
                        target += "," + RunCalculator.getKMU(section.getTarget().getDistance()) + RunCalculator.secondsToPace(section.getTarget().getPaceMin());
                    }
                }
                // @FIXME: 目标是comma分隔用法不好
                analysisString = "倒金字塔是速度训练中强度最大的。一共" + RunCalculator.keepZero(repeatCount) + "层，每一层目标分别是" + target + "，请对照。";
            }else{

                String comparison = "";

                // A larger pace value is slower, so equality counts as reaching the target; a 310
                // average against a 300 target gives the slower message.
                if (avePace > paceTarget) {
                    comparison = "实际完成平均配速比目标慢。";
                } else {
                    comparison = "实际完成平均配速达到目标，非常棒！";
                }
                // Compares the planned repeat count from the task with the number of sections that
                // qualified above.
                analysisString = "变速跑训练能够很有效率提高速度。" + "该任务的最低配速是" + RunCalculator.secondsToPace(paceTarget) + ","
                        + comparison + "目标循环" + RunCalculator.keepZero(repeatCount) + "次，实际完成" + actualRepeats + "次。";
            }
            paceAnalysis.setAnalysisString(analysisString);
        } else {
            String analysisString = "";
            analysisString = "段落不足，不能显示分析";
            paceAnalysis.setAnalysisString(analysisString);
        }
    }

    private void generateOtherPaceAnalysis(int action, String runMode, List<Fragment> kmSegments, ControlSettings sysSettings) {
        System.out.println("生成其他类型配速分析");

        // 按km段计算配速方程、方差总和
        int count = kmSegments.size();
        double sum1 = 0.0;
        double sum2 = 0.0;
        double avePace = 0.0;
        double avex = 0.0;

        double Ax = 0.0;
        double By = 0.0;
        double currentPace = 0.0;
        double varianceSum = 0.0;
        if (count > 0) {
            // Kilometre k is the x value k+1 and its average pace the y value; a fragment without
            // statistics counts as pace 0 and still takes part in the min, max and averages.
            for (int i = 0; i < count; i++) {
                sum1 += i + 1;
                currentPace = 0.0;
                Statistics statistics = kmSegments.get(i).getStatistics();
                if (statistics != null) {
                    currentPace = statistics.getAveragePace();
                }
                sum2 += currentPace;
                if (i == 0) {
                    paceAnalysis.setPaceMin(currentPace);
                    paceAnalysis.setPaceMax(currentPace);
                } else {
                    if (currentPace < paceAnalysis.getPaceMin()) {
                        paceAnalysis.setPaceMin(currentPace);
                    }
                    if (currentPace > paceAnalysis.getPaceMax()) {
                        paceAnalysis.setPaceMax(currentPace);
                    }
                }
            }

            avex = sum1 / count;
            avePace = sum2 / count;
            paceAnalysis.setAveragePace(avePace);
        }

        // The trend line needs at least three points. Ax is the least-squares slope and By the
        // intercept: paces 300, 310, 320 give mean x 2, mean pace 310, Ax = 20 / 2 = 10 and By =
        // 310 − 10 × 2 = 290.
        if (count > 2) {
            double sumOfVx = 0.0;
            double sumOfVy = 0.0;

            for (int i = 0; i < count; i++) {
                currentPace = 0.0;
                Statistics statistics = kmSegments.get(i).getStatistics();
                if (statistics != null) {
                    currentPace = statistics.getAveragePace();
                }
                double tmpx = i + 1 - avex;
                sumOfVx += tmpx * tmpx;
                sumOfVy += tmpx * (currentPace - avePace);
            }
            Ax = sumOfVy / sumOfVx;
            By = avePace - Ax * avex;

            // Mean squared residual around the fitted line; the 300, 310, 320 example lies exactly
            // on it and gives 0. With two or fewer fragments Ax, By and the variance are left
            // untouched.
            for (int i = 0; i < count; i++) {
                currentPace = 0.0;
                Statistics statistics = kmSegments.get(i).getStatistics();
                if (statistics != null) {
                    currentPace = statistics.getAveragePace();
                }
                double tmpd = currentPace - Ax * (i + 1) - By;
                varianceSum += tmpd * tmpd;
            }
            varianceSum = varianceSum / count;
            paceAnalysis.setAx(Ax);
            paceAnalysis.setBy(By);
            paceAnalysis.setVarianceSum(varianceSum);
        }

        // 将配速统计信息转换为文字显示
        SportType sportType = SportType.of(action);
        // Text generation belongs to the sport type of the action; an action with no matching type
        // leaves the text unchanged.
        if (sportType != null) {
            sportType.setPaceAnalysisString(action, runMode, count, sysSettings, paceAnalysis);
        }
    }
}
