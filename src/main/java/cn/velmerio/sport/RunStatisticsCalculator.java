/*
 * Builds one run's Statistics in a fixed sequence: totals read from the last position across all
 * segments, sport-specific calorie overrides, extremes and averages over every position, time per
 * pace zone with a training load and suggested rest from run fragments, and finally snapping to an
 * executed task's targets. The snapping step runs last because it rewrites distance, time and pace
 * written earlier. The same Statistics object is reused across calls, and values a step does not
 * write stay as they were.
 */
package cn.velmerio.sport;

import cn.velmerio.sport.data.ControlSettings;
import cn.velmerio.sport.data.Fragment;
import cn.velmerio.sport.data.Position;
import cn.velmerio.sport.data.Segment;
import cn.velmerio.sport.data.SportType;
import cn.velmerio.sport.data.Statistics;
import cn.velmerio.sport.data.Task;

import java.util.ArrayList;
import java.util.List;

public class RunStatisticsCalculator {
    private final Statistics statistics=new Statistics();

    public Statistics getStatistics() {
        return this.statistics;
    }

    /**
     * Does nothing when segments is null or holds no positions. Positions are flattened in segment
     * order, and the last one is read as running totals for distance, time, steps, calories, climb
     * and the whole-activity figures.
     */
    public void calculateRunStatistics(int action, List<Segment> segments, List<Fragment> fragments, Task task, ControlSettings sysSettings) {
        if (segments == null) return;
        List<Position> positions = new ArrayList<>();
        for (Segment segment : segments) {
            positions.addAll(segment.getPositions());
        }
        if (positions.isEmpty()) return;
        Position endPosition = positions.get(positions.size() - 1);
        statistics.setDistance(endPosition.getDistance());
        statistics.setTime(endPosition.getTime());
        statistics.setAveragePace(RunCalculator.paceCal(endPosition.getDistance(), endPosition.getTime()));
        statistics.setAverageStride(RunCalculator.strideCal(endPosition.getDistance(), endPosition.getSteps()));
        statistics.setAverageCadence(RunCalculator.cadenceCal(endPosition.getSteps(), endPosition.getTime()));
        statistics.setSteps(endPosition.getSteps());
        statistics.setCalories(endPosition.getCalories());
        statistics.setAscent(endPosition.getAscent());
        statistics.setDescent(endPosition.getDescent());
        statistics.setWholeDistance(endPosition.getWholeDistance());
        statistics.setWholeSteps(endPosition.getWholeSteps());
        statistics.setWholeTime(endPosition.getWholeTime());

        // Calorie overrides by sport type: cycling halves the position value, vehicle gives zero,
        // and outdoor swimming uses 13 × weight × hours, so 60 kg over 1800 s gives 13 × 60 × 0.5
        // = 390. Other types keep the position's figure.
        SportType sportType = SportType.of(action);
        if (sportType != null) {
            switch (sportType) {
                case BICYCLING:
                    statistics.setCalories(endPosition.getCalories() / 2.0);
                    break;
                case VEHICLE:
                    statistics.setCalories(0.0);
                    break;
                case SWIM_OUTDOOR:
                    statistics.setCalories(13.0 * sysSettings.getWeight() * statistics.getTime() / 3600.0);
                    break;
            }
        }

        calculateExtremeAndAverageValue(statistics, positions);
        setPaceTimeByTypeSegments(fragments, sysSettings);
        if (task != null) {
            correctionStatisticsByTask(task);
        }
    }

    /**
     * Minima start high and maxima low so the first real reading replaces them. A pace of 0 never
     * lowers the minimum, so without positive paces it stays 5959; zero altitudes are skipped,
     * leaving 10000 and −10000 when none are nonzero; average heart rate uses positive readings
     * only and is not written when there are none.
     */
    private void calculateExtremeAndAverageValue(Statistics statistics, List<Position> positions) {
        double paceMax = 0;
        double paceMin = 5959;
        double strideMax = 0;
        double cadenceMax = 0;
        double heartRateSum = 0.0;
        double heartRateMax = 0.0;
        int heartRateActualCount = 0;
        double altitudeMin = 10000;
        double altitudeMax = -10000;
        double value = 0.0;
        for (Position position : positions) {
            value = position.getPace();
            if (value > 0 && value < paceMin) paceMin = value;
            if (value > paceMax) paceMax = value;
            value = position.getStride();
            if (value > strideMax) strideMax = value;
            value = position.getCadence();
            if (value > cadenceMax) cadenceMax = value;
            value = position.getHeartRate();
            if (value > heartRateMax) heartRateMax = value;
            if (value > 0) {
                heartRateSum += value;
                heartRateActualCount++;
            }
            value = position.getAltitude();
            if (value != 0.0) {
                if (value < altitudeMin) altitudeMin = value;
                if (value > altitudeMax) altitudeMax = value;
            }
        }
        statistics.setPaceMin(paceMin);
        statistics.setPaceMax(paceMax);
        statistics.setStrideMax(strideMax);
        statistics.setCadenceMax(cadenceMax);
        statistics.setHeartRateMax(heartRateMax);
        statistics.setAltitudeMin(altitudeMin);
        statistics.setAltitudeMax(altitudeMax);
        if (heartRateActualCount > 0) {
            statistics.setAverageHeartRate(heartRateSum / heartRateActualCount);
        }
    }

    /**
     * Only run-type fragments with statistics count. Zones are tested from the slowest threshold
     * to the fastest, a larger pace being slower, and each zone's load is time × zone weight ×
     * threshold / pace, so running faster within a zone adds more load. Example: E threshold 330,
     * pace 340 and 600 s give 600 × 2 × 330 / 340 ≈ 1165.
     */
    private void setPaceTimeByTypeSegments(List<Fragment> typeSegments, ControlSettings sysSettings) {
        double paceTime_walk = 0.0;
        double paceTime_E = 0.0;
        double paceTime_L = 0.0;
        double paceTime_T = 0.0;
        double paceTime_M = 0.0;
        double paceTime_I = 0.0;

        double totalBodyLoad = 0.0;     // 计算本次训练的训练负荷持续性指数，并计算建议休息时间
        double trainingLoad = 0.0;      // 训练负荷 = 区间强度 * 区间持续时间
        double trainingIndex = 0.0;     // 训练负荷持续性指数是训练负荷与完成该训练负荷所用时间的比值
        double avePace = 0.0;           // 正常跑种类的平均配速

        double totalTime = 0.0;     // 只计算正常跑种类的总时间
        double totalDistance = 0.0;

        Statistics statistics;
        for (Fragment item : typeSegments) {
            statistics = item.getStatistics();
            if (statistics == null) continue;
            if (!RunCalculator.isRun(item.getType())) continue;
            avePace = statistics.getAveragePace();
            totalDistance += statistics.getDistance();
            totalTime += statistics.getTime();
            if (avePace >= sysSettings.getWalkPaceMin()) {
                paceTime_walk += statistics.getTime();        // 统计结果 "散步训练"、"恢复跑训练"、"回家训练"
                // 训练负荷单位为s,与区间持续时间单位相同，避免精度损失，不使用计算公式 trainingLoad = statistics.time * (item.walkPaceMin/avePace)
                trainingLoad = statistics.getTime() * 1 * sysSettings.getWalkPaceMin() / avePace;
            } else if (avePace >= sysSettings.getEPaceMin()) {
                paceTime_E += statistics.getTime();
                trainingLoad = statistics.getTime() * 2 * sysSettings.getEPaceMin() / avePace;
            } else if (avePace >= sysSettings.getLSDPaceMin()) {
                paceTime_L += statistics.getTime();
                trainingLoad = statistics.getTime() * 3 * sysSettings.getLSDPaceMin() / avePace;
            } else if (avePace >= (sysSettings.getMPaceMin() + sysSettings.getTPaceMin()) / 2.0) {
                // This zone's lower bound, and its load reference, is the midpoint of the M and T
                // pace minimums.
                paceTime_M += statistics.getTime();       // = M
                trainingLoad = statistics.getTime() * 4 * (sysSettings.getMPaceMin() + sysSettings.getTPaceMin()) / 2.0 / avePace;
            } else if (avePace > sysSettings.getI1000Pace()) {
                paceTime_T += statistics.getTime();       // = T
                trainingLoad = statistics.getTime() * 5 * sysSettings.getTPaceMin() / avePace;
            } else {
                paceTime_I += statistics.getTime();       // <= I
                // E is 10 × (I1000 / pace − 1), so the load doubles each time that ratio grows by
                // 0.1: I1000 240 at pace 220 gives E ≈ 0.91 and a factor of about 1.88 on time ×
                // 6. A zero pace makes E infinite in double arithmetic, which the check below
                // discards.
                double E = (sysSettings.getI1000Pace() / avePace - 1.0) * 10;       // [0, ...]
                trainingLoad = avePace > 0 ? statistics.getTime() * 6 * Math.pow(2.0, E) : 0.0;
            }
            totalBodyLoad += trainingLoad;
        }
        this.statistics.setWalkTime(paceTime_walk);
        this.statistics.setEPaceTime(paceTime_E);
        this.statistics.setLPaceTime(paceTime_L);
        this.statistics.setMPaceTime(paceTime_M);
        this.statistics.setTPaceTime(paceTime_T);
        this.statistics.setIPaceTime(paceTime_I);
        // Nothing is written when no run fragment had time. Intensity is load per second; rest
        // time scales the load by 2^(distance / longest distance of the last three weeks), so
        // matching that distance doubles it: load 3000 over 10000 m with a 10000 m longest gives
        // 6000.
        if (totalTime > 0) {
            trainingIndex = totalBodyLoad / totalTime;                  // 本次训练的负荷持续性指数
            this.statistics.setIntensity(trainingIndex);
            double restTime = 0.0;
            if (sysSettings.getLongestDistanceLast3Weeks() > 0) {
                restTime = totalBodyLoad * Math.pow(2.0, totalDistance / sysSettings.getLongestDistanceLast3Weeks());
            } else {
                // 史上第一次训练，按6倍负荷给出休息时间
                restTime = totalBodyLoad * 6.0;
            }
            this.statistics.setSuggestRestTime(restTime);  // 建议休息时间
        }
    }

    /**
     * Applies only to an executed task. Values close to the target are snapped to it, and the
     * dependent value is recomputed from the snapped ones.
     */
    private void correctionStatisticsByTask(Task task) {
        if (task.getStatus() == Task.STATUS_EXECUTED) {                                                        // 任务已完成
            // Distance targets: the difference is signed, so a run below the target or at most 30
            // over it is snapped, and a SpecialAchievement task always is.
            if (task.getTarget().getDistance() > 0) {                                       // 以距离计
                if ((this.statistics.getDistance() - task.getTarget().getDistance() <= 30) || (task.getTaskType().equals("SpecialAchievement"))) {
                    double distance = this.statistics.getDistance();
                    double taskDistance = task.getTarget().getDistance();
                    this.statistics.setDistance(task.getTarget().getDistance());
                    // After snapping distance, one dependent value is rebuilt: with a time target
                    // within 10 s, time snaps and pace is recomputed (outside 10 s nothing more
                    // changes); with a pace target within 1, pace snaps and time becomes km ×
                    // pace; otherwise time comes from the snapped distance and current pace, e.g.
                    // 5000 m at 300 gives 1500.
                    if (task.getTarget().getTime() > 0) {
                        // 目标已规定总时间
                        if (Math.abs(this.statistics.getTime() - task.getTarget().getTime()) <= 10) { // this.statistics.time：KM的累加
                            double time = this.statistics.getTime();
                            double taskTime = task.getTarget().getTime();
                            this.statistics.setTime(task.getTarget().getTime());
                            this.statistics.setAveragePace(RunCalculator.paceCal(this.statistics.getDistance(), this.statistics.getTime()));       // recalculate
                        }
                    } else if (task.getTarget().getPaceMin() > 0) {
                        if (Math.abs(this.statistics.getAveragePace() - task.getTarget().getPaceMin()) <= 1) {
                            double otherPace = this.statistics.getAveragePace();
                            double taskPace = task.getTarget().getPaceMin();
                            this.statistics.setAveragePace(task.getTarget().getPaceMin());
                            this.statistics.setTime(this.statistics.getDistance() / 1000.0 * this.statistics.getAveragePace());            // recalculate
                        }
                    } else {
                        this.statistics.setTime(this.statistics.getDistance() / 1000.0 * this.statistics.getAveragePace());                            // recalculate
                    }
                }
            } else if (task.getTarget().getTime() > 0) {                                // 以时间计
                // Time targets: a run at most 10 s over, or any amount under, snaps to the target
                // time. If that raised the time, distance grows in proportion so pace is kept,
                // e.g. 1795 s and 5000 m become 1800 s and about 5014 m; otherwise pace is
                // recomputed.
                if (this.statistics.getTime() - task.getTarget().getTime() <= 10) {     // 容许10秒空间
                    double otherTime = this.statistics.getTime();
                    double taskTime = task.getTarget().getTime();
                    this.statistics.setTime(task.getTarget().getTime());
                    if (this.statistics.getTime() > otherTime) {
                        if (otherTime > 0.0) {
                            this.statistics.setDistance(this.statistics.getDistance() * this.statistics.getTime() / otherTime);
                        }
                    } else {
                        this.statistics.setAveragePace(RunCalculator.paceCal(this.statistics.getDistance(), this.statistics.getTime()));
                    }
                }
            }
        }
    }
}
