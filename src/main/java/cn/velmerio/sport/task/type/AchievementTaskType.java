/*
 * Target-time run type built on the distance type. At run time, calcLeftPace works out the pace
 * still needed to reach the target time from the Fragment's stop position and keeps it within 5%
 * of the pace run so far. predictTotalTime turns that pace into a finishing time, which the
 * progress text and section-finish voices compare against the target with a 3-second tolerance.
 * adjustPaceForLeftSections rewrites the pace bounds and begin hints of the remaining sections,
 * and checkSectionPace later judges a section against those bounds. The voice methods return
 * ordered token lists built from MsgVoiceData values.
 */
package cn.velmerio.sport.task.type;

import cn.velmerio.sport.RunCalculator;
import cn.velmerio.sport.data.ControlSettings;
import cn.velmerio.sport.data.Fragment;
import cn.velmerio.sport.data.MsgVoiceData;
import cn.velmerio.sport.data.Section;
import cn.velmerio.sport.data.Task;
import cn.velmerio.sport.task.TaskNew;

import java.util.ArrayList;
import java.util.List;

public class AchievementTaskType extends DistanceTaskType {
    AchievementTaskType() {
    }

    /**
     * generateSectionFinishVoices tests for code 6, so a subclass returning another code loses the
     * predicted-time voices.
     */
    @Override
    public int getType() {
        return 6;
    }

    @Override
    public String getTypeName() {
        return "Achievement";
    }

    @Override
    public String getDisplayName() {
        return "成绩跑";
    }

    private static final String HINT_FORMAT = "这是一个成绩跑的任务，目标距离%s，目标成绩%s";

    /**
     * Extends the distance type's detail with the target time and the average pace.
     */
    @Override
    protected String getDetailOfType(TaskNew task) {
        return String.format("%s，目标成绩%s，平均配速%s", super.getDetailOfType(task),
                RunCalculator.secondsToMMSSCn(task.getTarget().getTime()), RunCalculator.secondsToPace(task.getTarget().getAveragePace()));
    }

    public String generateBeginHint(TaskNew task) {
        return String.format(HINT_FORMAT,
                RunCalculator.getDistanceDescription(task.getTarget().getTotalDistance(), task.getMileStyle()),
                RunCalculator.secondsToMMSSCn(task.getTarget().getTime()));
    }

    /**
     * Paces are seconds per unit, so a smaller value is faster. paceMax acts as the fast limit and
     * paceMin as the slow limit, and a bound of 0 or less is skipped. With paceMax 300 and paceMin
     * 330, an average of 290 is too fast, 340 is too slow and 315 is fine.
     */
    protected int checkSectionPace(Section leftSection) {
        if (leftSection.getTarget().getPaceMax() > 0 && leftSection.getCompletionValue().getAveragePace() < leftSection.getTarget().getPaceMax())
            return PACE_TOO_FAST;
        else if (leftSection.getTarget().getPaceMin() > 0 && leftSection.getCompletionValue().getAveragePace() > leftSection.getTarget().getPaceMin())
            return PACE_TOO_SLOW;
        else
            return PACE_OK;
    }

    /**
     * Returns 0 on the last section, meaning no suggestion.
     */
    public double calcLeftPace(int currentSectionIndex, Fragment currentState, Task task, ControlSettings controlSettings) {
        if (currentSectionIndex == (task.getSections().size() - 1))
            return 0;
        else {
            double averagePace = RunCalculator.calPace(currentState.getStopPosition().getDistance(), currentState.getStopPosition().getTime(), controlSettings.isMile());
            double targetLeftPace = averagePace;
            // Once the target time is used up, the remaining pace stays at the average so far,
            // which avoids a zero or negative time span.
            if (task.getTarget().getTime() > currentState.getStopPosition().getTime())
                targetLeftPace = RunCalculator.calPace(task.getTarget().getDistance() - currentState.getStopPosition().getDistance(), task.getTarget().getTime() - currentState.getStopPosition().getTime(), controlSettings.isMile());
            // Example: target 10000 m in 3000 s with 1000 m units, at 6000 m after 1950 s. The
            // average is 325 and the needed pace is 4000 m in 1050 s, or 262.5. That is below the
            // 95% floor, so the result is 308.75.
            return adjustLeftPace(averagePace, targetLeftPace, currentState, task, controlSettings);
        }
    }

    /**
     * Before half the target distance, the reference pace becomes the faster of the current
     * average and the pace getPace gives from the settings' 1000 m pace and attenuation. The
     * target pace is then kept within plus or minus 5% of that reference.
     */
    protected double adjustLeftPace(double averagePace, double targetLeftPace, Fragment currentState, Task task, ControlSettings controlSettings) {
        if (currentState.getStopPosition().getDistance() < task.getTarget().getDistance() * 0.5)
            averagePace = Math.min(averagePace, RunCalculator.getPace(task.getTarget().getDistance(), controlSettings.getIPaceAttenuation(), controlSettings.getI1000Pace(), 1000d));
        double maxPace = averagePace * 1.05;
        double minPace = averagePace * 0.95;
        if (targetLeftPace > maxPace)
            targetLeftPace = maxPace;
        else if (targetLeftPace < minPace)
            targetLeftPace = minPace;
        return targetLeftPace;
    }

    /**
     * Elapsed seconds plus pace times the remaining units.
     */
    private double predictTotalTime(double averageLeftPace, Fragment currentState, Task task, boolean displayByMile) {
        double leftUnits = (task.getTarget().getDistance() - currentState.getStopPosition().getDistance()) / RunCalculator.getMetersPerUnit(displayByMile);
        return currentState.getStopPosition().getTime() + averageLeftPace * leftUnits;
    }

    /**
     * Returns null on the last section. Otherwise it gives the delta text, or a fixed on-target
     * message when the prediction is within 3 s of the target.
     */
    public String getProgressInfo(int currentSectionIndex, double predictedLeftPace, Fragment currentState, Task task, boolean displayByMile) {
        if (currentSectionIndex == (task.getSections().size() - 1))
            return null;
        String info = predictDelta(predictedLeftPace, currentState, task, displayByMile);
        if (info == null)
            info = "您的速度安排非常好，预计成绩跟目标差不多";
        return info;
    }

    private String predictDelta(double predictedLeftPace, Fragment currentState, Task task, boolean displayByMile) {
        double predictedTotalTime = predictTotalTime(predictedLeftPace, currentState, task, displayByMile);
        String info = null;

        // A positive delta means ahead of target. For example, target 3000 s and predicted 2950 s
        // give 50 and the faster message; a delta from -3 to 3 returns null.
        double delta = task.getTarget().getTime() - predictedTotalTime;
        if (delta > 3) {
            info = String.format("您的预计成绩为%s，比目标成绩快%s", RunCalculator.secondsToMMSSCn(predictedTotalTime), RunCalculator.secondsToMMSSCn(delta));
        } else if (delta < -3) {
            info = String.format("您的预计成绩为%s，比目标成绩慢%s", RunCalculator.secondsToMMSSCn(predictedTotalTime), RunCalculator.secondsToMMSSCn(-delta));
        }
        return info;
    }

    /**
     * Same as getProgressInfo except that it stays null when on target, with no fallback message.
     */
    public String getProgressReminder(int currentSectionIndex, double predictedLeftPace, Fragment currentState, Task task, boolean displayByMile) {
        if (currentSectionIndex == (task.getSections().size() - 1))
            return null;
        return predictDelta(predictedLeftPace, currentState, task, displayByMile);
    }

    /**
     * Touches only complete sections from fromSectionIndex on, plus a trailing partial section if
     * the list holds one beyond the complete count.
     */
    public void adjustPaceForLeftSections(int fromSectionIndex, double leftAveragePace, Task task, boolean displayByMile) {
        double metersPerUnit = RunCalculator.getMetersPerUnit(displayByMile);
        String unit = RunCalculator.getUnitDescription(displayByMile);
        int sectionCount = (int) (task.getTarget().getDistance() / metersPerUnit);
        // The base pace is made faster by a quarter of the remaining complete sections, and
        // section paces then step 0.5 faster per section. Example: 10 complete sections, from 6,
        // leftAveragePace 300. The base is 299, and sections 6 to 9 get 301, 300.5, 300 and 299.5.
        double pace = leftAveragePace - (sectionCount - fromSectionIndex) / 2d / 2;

        for (int i = fromSectionIndex; i < sectionCount; i++) {
            double currentPaceMax = pace + (sectionCount - i) / 2d;
            Section section = task.getSections().get(i);
            // the first quarter of the sections gets an upper pace bound, the rest a lower one
            if (i <= (sectionCount / 4)) {
                // sectionCount / 4 is integer division, so with 10 sections indices 0 to 2 take
                // this branch. Only the named bound is written; the other keeps its earlier value.
                section.getTarget().setPaceMax(currentPaceMax);
            } else {
                section.getTarget().setPaceMin(currentPaceMax);
            }

            String sectionBegin = String.format("第%d%s，目标配速%s", i + 1, unit, RunCalculator.secondsToPaceCn(currentPaceMax));
            // The last complete section gets a sprint-style hint instead of the numbered one.
            if (i == sectionCount - 1) {
                sectionBegin = String.format("最后一%s，目标配速%s，可以适度冲刺", unit, RunCalculator.secondsToPaceCn(currentPaceMax));
            }
            section.setBeginHint(sectionBegin);
        }
        // A list one longer than the complete count holds a partial section at index sectionCount.
        // It gets a paceMin 0.5 faster than the base (298.5 in the example above) and a hint that
        // names its own distance.
        if (task.getSections().size() == sectionCount + 1) {
            double currentPaceMin = pace - 1 * 0.5;
            Section section = task.getSections().get(sectionCount);
            section.getTarget().setPaceMin(currentPaceMin);
            String sectionBegin = String.format("最后%s，目标配速%s，可以适度冲刺",
                    RunCalculator.getDistanceDescription(section.getTarget().getDistance(), displayByMile),
                    RunCalculator.secondsToPaceCn(currentPaceMin));

            section.setBeginHint(sectionBegin);
        }
    }

    /**
     * Token order: the begin-achievement token, the target-distance label and distance tokens,
     * then the target-achievement label and hour-minute-second tokens. A distance style of exactly
     * "Mile" selects miles.
     */
    @Override
    public List<String> generateTaskBeginVoices(Task task) {
        List<String> result = new ArrayList<String>();

        result.add(MsgVoiceData.VoiceContent.TASK_BEGIN_ACHIEVEMENT.getValue());
        result.add(MsgVoiceData.VoiceContent.TARGET_DISTANCE.getValue());
        result.addAll(MsgVoiceData.getDistanceValuesByMeters(
                task.getTarget().getDistance(), "Mile".equals(task.getDistanceStyle())
        ));

        result.add(MsgVoiceData.VoiceContent.TARGET_ACHIEVEMENT.getValue());
        result.addAll(MsgVoiceData.getHMSValuesBySeconds(task.getTarget().getTime()));
        return result;
    }

    /**
     * Tokens run as position words, then the target-pace label with paceMin as minutes and
     * seconds, then a speed-up suggestion on the last section only. The index must lie inside the
     * section list.
     */
    @Override
    public List<String> generateSectionBeginVoices(int index, Task task) {
        List<String> result = new ArrayList<String>();

        int totalSectionCount = task.getSections().size();

        Section currentSection = task.getSections().get(index);
        double distance = currentSection.getTarget().getDistance();

        if (index == totalSectionCount - 1) {
            // A final section shorter than one unit in the task's style announces its exact
            // distance. Otherwise only the unit is spoken.
            if (distance < RunCalculator.getMetersPerUnit("Mile".equals(task.getDistanceStyle()))) {
                result.add(MsgVoiceData.VoiceContent.SECTION_FINAL.getValue());
                result.addAll(MsgVoiceData.getDistanceValuesByMeters(
                        currentSection.getTarget().getDistance(), "Mile".equals(task.getDistanceStyle())
                ));
            } else {
                result.add(MsgVoiceData.VoiceContent.SECTION_LAST_ONE.getValue());
                result.add(MsgVoiceData.getDistanceUnitValue("Mile".equals(task.getDistanceStyle())));
            }
        } else {
            // Other sections are spoken by their 1-based number and the unit.
            result.add(MsgVoiceData.VoiceContent.SECTION_SORT_WHAT.getValue());
            result.add(String.valueOf(index + 1));
            result.add(MsgVoiceData.getDistanceUnitValue("Mile".equals(task.getDistanceStyle())));
        }

        result.add(MsgVoiceData.VoiceContent.TARGET_PACE.getValue());
        result.addAll(MsgVoiceData.getMSValuesBySeconds(currentSection.getTarget().getPaceMin()));


        if (index == totalSectionCount - 1) {
            result.add(MsgVoiceData.VoiceContent.SUGGEST_SPEED_UP_MID.getValue());
        }

        return result;
    }

    /**
     * Starts from the distance type's list. For a section other than the last, it predicts the
     * finish from the calcLeftPace suggestion. It appends the predicted time and the gap to the
     * target only when the gap exceeds 3 s, using the same tolerance as predictDelta.
     */
    @Override
    public List<String> generateSectionFinishVoices(Fragment currentState, int currentSectionIndex, Task task, ControlSettings displaySettings) {
        List<String> result = super.generateSectionFinishVoices(currentState, currentSectionIndex, task, displaySettings);

        if (this.getType() == 6) {
            boolean displayByMile = "Mile".equals(task.getDistanceStyle());
            double suggestLeftPace = calcLeftPace(currentSectionIndex, currentState, task, displaySettings);

            if (currentSectionIndex < task.getSections().size() - 1) {
                double predictedTotalTime = predictTotalTime(suggestLeftPace, currentState, task, displayByMile);
                double delta = task.getTarget().getTime() - predictedTotalTime;
                if (delta > 3) {
                    result.add(MsgVoiceData.VoiceContent.TARGET_PREDICTED.getValue());
                    result.addAll(MsgVoiceData.getMSValuesBySeconds(predictedTotalTime));

                    result.add(MsgVoiceData.VoiceContent.ACTUAL_FAST_THAN_TARGET.getValue());
                    result.addAll(MsgVoiceData.getMSValuesBySeconds(delta));

                } else if (delta < -3) {
                    result.add(MsgVoiceData.VoiceContent.TARGET_PREDICTED.getValue());
                    result.addAll(MsgVoiceData.getMSValuesBySeconds(predictedTotalTime));

                    result.add(MsgVoiceData.VoiceContent.ACTUAL_SLOWER_THAN_TARGET.getValue());
                    result.addAll(MsgVoiceData.getMSValuesBySeconds(-delta));
                }
            }
        }
        return result;
    }
}
