/*
 * Splits a workout into two halves of equal distance and fills a Statistics object for each, all
 * during construction. Positions from every segment are joined in order, and the last one is read
 * as holding the running totals for distance, time, steps, ascent and descent. A single pass picks
 * the position nearest the halfway distance and sums heart rates. The first half is scaled from
 * that position, and the second half is the totals minus the first. Callers read both results
 * through the getters; when a guard returns early, the fields keep whatever a fresh Statistics
 * holds.
 */
package cn.velmerio.sport;

import cn.velmerio.sport.data.Position;
import cn.velmerio.sport.data.Segment;
import cn.velmerio.sport.data.Statistics;

import java.util.ArrayList;
import java.util.List;

public class HalfStatisticsCalculator {
    /**
     * Both fields are written only by calculate, and stay as constructed when the input is null or
     * empty, the total distance is not positive, or no usable halfway position is found.
     */
    private final Statistics firstHalfStatistics = new Statistics();
    private final Statistics lastHalfStatistics = new Statistics();

    public HalfStatisticsCalculator(List<Segment> segments) {
        calculate(segments);
    }

    public Statistics getFirstHalfStatistics() {
        return firstHalfStatistics;
    }

    public Statistics getLastHalfStatistics() {
        return lastHalfStatistics;
    }

    private void calculate(List<Segment> segments) {
        if (segments == null) {
            return;
        }
        // Joining the lists keeps segment order, so the final element of the last non-empty
        // segment supplies the totals read below.
        List<Position> positions = new ArrayList<>();
        for (Segment segment : segments) {
            positions.addAll(segment.getPositions());
        }
        if (positions.isEmpty()) {
            return;
        }
        Position last = positions.get(positions.size() - 1);
        double totalDistance = last.getDistance();
        // A zero or negative total would leave no distance to split, so both statistics are left
        // unset.
        if (totalDistance <= 0) {
            return;
        }
        double totalTime = last.getTime();
        double totalSteps = last.getSteps();
        double totalAscent = last.getAscent();
        double totalDescent = last.getDescent();
        double halfDistance = totalDistance / 2;
        // Starts at zero, so a position at or past the half can become the candidate only after
        // some earlier position short of the half has set a positive gap.
        double positiveHalfDiffMin = 0;
        Position halfCrossPosition = new Position();
        double heartRateCount = 0;
        double heartRateAll = 0;
        double halfHeartRateCount = 0;
        double halfHeartRateAll = 0;
        for (Position position : positions) {
            if (position.getHeartRate() > 0) {
                heartRateCount++;
                heartRateAll += position.getHeartRate();
            }
            // Each position short of the half moves the crossing candidate forward.
            // positiveHalfDiffMin holds the gap between the current candidate and the half.
            if (position.getDistance() < halfDistance) {
                positiveHalfDiffMin = halfDistance - position.getDistance();
                // Heart rates of every position chosen as candidate go into the first-half sums,
                // including a position just past the half that wins on gap.
                if (position.getHeartRate() > 0) {
                    halfHeartRateCount++;
                    halfHeartRateAll += position.getHeartRate();
                }
                halfCrossPosition = position;
            } else {
                // Example: with halfDistance 5000, positions at 4900 and then 5050 give gaps of
                // 100 and 50, so 5050 replaces 4900; a following 5200 has a gap of 200 and does
                // not.
                if ((position.getDistance() - halfDistance) < positiveHalfDiffMin) {
                    positiveHalfDiffMin = position.getDistance() - halfDistance;
                    if (position.getHeartRate() > 0) {
                        halfHeartRateCount++;
                        halfHeartRateAll += position.getHeartRate();
                    }
                    halfCrossPosition = position;
                }
            }
        }
        // A candidate at distance zero would make the proportion below divide by zero, and a
        // candidate at the full distance leaves no second half, so both return without setting
        // anything.
        if (halfCrossPosition.getDistance() == 0) {
            return;
        }
        if (halfCrossPosition.getDistance() == totalDistance) {
            return;
        }
        firstHalfStatistics.setDistance(halfDistance);
        // 按半程距离与该position距离的比例换算前半程数据
        double offsetProportion = halfDistance / halfCrossPosition.getDistance();
        // Example: halfDistance 5000 and a candidate at 4800 m reached at 1440 s give a proportion
        // of about 1.0417 and a first-half time of 1500 s; steps, ascent and descent are scaled
        // the same way.
        double firstTime = halfCrossPosition.getTime() * offsetProportion;
        double firstSteps = halfCrossPosition.getSteps() * offsetProportion;
        double firstAscent = halfCrossPosition.getAscent() * offsetProportion;
        double firstDescent = halfCrossPosition.getDescent() * offsetProportion;
        firstHalfStatistics.setTime(firstTime);
        firstHalfStatistics.setSteps(firstSteps);
        firstHalfStatistics.setAscent(firstAscent);
        firstHalfStatistics.setDescent(firstDescent);
        firstHalfStatistics.setAveragePace(RunCalculator.paceCal(halfDistance, firstTime));
        firstHalfStatistics.setAverageStride(RunCalculator.strideCal(halfDistance, firstSteps));
        firstHalfStatistics.setAverageCadence(RunCalculator.cadenceCal(firstSteps, firstTime));

        lastHalfStatistics.setDistance(halfDistance);
        // The second half takes whatever the totals hold beyond the scaled first half, so the two
        // halves add up to the totals.
        double lastTime = totalTime - firstTime;
        double lastSteps = totalSteps - firstSteps;
        lastHalfStatistics.setTime(lastTime);
        lastHalfStatistics.setSteps(lastSteps);
        lastHalfStatistics.setAscent(totalAscent - firstAscent);
        lastHalfStatistics.setDescent(totalDescent - firstDescent);
        lastHalfStatistics.setAveragePace(RunCalculator.paceCal(halfDistance, lastTime));
        lastHalfStatistics.setAverageStride(RunCalculator.strideCal(halfDistance, lastSteps));
        lastHalfStatistics.setAverageCadence(RunCalculator.cadenceCal(lastSteps, lastTime));

        // The second-half heart rate averages the readings left after the first-half ones are
        // removed, and it is set only when such readings exist, which keeps the divisor above
        // zero.
        if (halfHeartRateCount > 0) {
            double heartAvg = halfHeartRateAll / halfHeartRateCount;
            firstHalfStatistics.setAverageHeartRate(heartAvg);
            if (heartRateCount > halfHeartRateCount) {
                lastHalfStatistics.setAverageHeartRate((heartRateAll - halfHeartRateAll) / (heartRateCount - halfHeartRateCount));
            }
        }
    }
}
