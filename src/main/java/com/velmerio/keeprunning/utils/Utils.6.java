package com.velmerio.keeprunning.utils;

import android.content.Context;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.runModel.Fragment;
import com.velmerio.keeprunning.runModel.Position;
import com.velmerio.keeprunning.runModel.Run;
import com.velmerio.keeprunning.runModel.Segment;
import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers that turn a list of recorded positions into a Run with splits, marathon marks,
 * laps and summary statistics.
 */
public class Utils {
    private static Context context;

    /**
     * Fills a fragment's statistics from its two end positions. Counters and the *Total fields are
     * running sums, so stop minus start gives the amount inside the fragment.
     */
    public static void segmentStatistics(Fragment segment){
        double distance = segment.getStopPosition().getDistance()-segment.getStartPosition().getDistance();
        double time = segment.getStopPosition().getTime()-segment.getStartPosition().getTime();
        double steps = segment.getStopPosition().getSteps()-segment.getStartPosition().getSteps();
        double ascent = segment.getStopPosition().getAscent()-segment.getStartPosition().getAscent();
        double descent = segment.getStopPosition().getDescent()-segment.getStartPosition().getDescent();
        double calories = segment.getStopPosition().getCalories()-segment.getStartPosition().getCalories();
        double pace = paceCal(distance, time);
        double heartbeats = segment.getStopPosition().getHeartBeats()-segment.getStartPosition().getHeartBeats();
        // The *Total sums are divided by elapsed time below, so each average is weighted by time,
        // not by sample count.
        double touchDownTimeTotal1 = segment.getStopPosition().getTouchDownTimeTotal();
        double touchDownTimeTotal2 = segment.getStartPosition().getTouchDownTimeTotal();
        double verticalSwingTotal1 = segment.getStopPosition().getVerticalSwingTotal();
        double verticalSwingTotal2 = segment.getStartPosition().getVerticalSwingTotal();
        double touchdownTimeTotal = touchDownTimeTotal1-touchDownTimeTotal2;
        double stanceTimeBalanceTotal1 = segment.getStopPosition().getStanceTimeBalanceTotal();
        double stanceTimeBalanceTotal2 = segment.getStartPosition().getStanceTimeBalanceTotal();
        double verticalSwingTotal = verticalSwingTotal1-verticalSwingTotal2;
        double stanceTimePercentTotal1 = segment.getStopPosition().getStanceTimePercentTotal();
        double stanceTimePercentTotal2 = segment.getStartPosition().getStanceTimePercentTotal();
        double stanceTimeBalanceTotal = stanceTimeBalanceTotal1-stanceTimeBalanceTotal2;
        double verticalRatioTotal1 = segment.getStopPosition().getVerticalRatioTotal();
        double verticalRatioTotal2 = segment.getStartPosition().getVerticalRatioTotal();
        double stanceTimePercentTotal = stanceTimePercentTotal1-stanceTimePercentTotal2;
        double temperatureTotal1 = segment.getStopPosition().getTemperatureTotal();
        double temperatureTotal2 = segment.getStartPosition().getTemperatureTotal();
        double verticalRatioTotal = verticalRatioTotal1-verticalRatioTotal2;
        double intensityTotal1 = segment.getStopPosition().getIntensityTotal();
        double intensityTotal2 = segment.getStartPosition().getIntensityTotal();
        double temperatureTotal = temperatureTotal1-temperatureTotal2;
        double intensityTotal = intensityTotal1-intensityTotal2;

        segment.getStatistics().setDistance(distance);
        segment.getStatistics().setTime(time);
        segment.getStatistics().setSteps(steps);
        segment.getStatistics().setCalories(calories);
        segment.getStatistics().setAveragePace(pace);
        segment.getStatistics().setAverageStride(strideCal(distance,steps));
        segment.getStatistics().setAverageCadence(cadenceCal(steps,time));
        segment.getStatistics().setAscent(ascent);
        segment.getStatistics().setDescent(descent);
        segment.getStatistics().setAverageHeartRate(hrCal(heartbeats,time));
        segment.getStatistics().setAverageVerticalSwing(averageCal(verticalSwingTotal,time));
        segment.getStatistics().setAverageTouchDownTime(averageCal(touchdownTimeTotal,time));
        segment.getStatistics().setAverageStancetimeBalance(averageCal(stanceTimeBalanceTotal,time));
        segment.getStatistics().setAverageStancetimePercent(averageCal(stanceTimePercentTotal,time));
        segment.getStatistics().setAverageVerticalRatio(averageCal(verticalRatioTotal,time));
        segment.getStatistics().setAverageTemperature(averageCal(temperatureTotal,time));
        segment.getStatistics().setIntensity(averageCal(intensityTotal,time));
    }


    /**
     * Returns an empty Run when positions is empty. Otherwise oldRun must be non-null, because its
     * run task feeds the pace analysis.
     */
    public static Run positionsToRun(Run oldRun, List<Position> positions){
        Run run = new Run();
        Segment segment = new Segment();
        Position stopgpsPosition = new Position();
        Position lastgpsPosition = new Position();
        Position lapStartPosition = new Position();
        Position startPosition = new Position();
        List<Segment> SegmentList = new ArrayList<Segment>();
        Position nextPosition = new Position();
        if(positions.size()>0){
            // Only these counters are rebased to the first position. wholeDistance and the *Total
            // sums keep their recorded values.
            startPosition.setDistance(positions.get(0).getDistance());
            startPosition.setTime(positions.get(0).getTime());
            startPosition.setWholeTime(positions.get(0).getWholeTime());
            startPosition.setSteps(positions.get(0).getSteps());
            startPosition.setWholeSteps(positions.get(0).getWholeSteps());
            startPosition.setDescent(positions.get(0).getDescent());
            startPosition.setAscent(positions.get(0).getAscent());
            startPosition.setCalories(positions.get(0).getCalories());
            startPosition.setHeartBeats(positions.get(0).getHeartBeats());

            double[] runTypes = new double[10];

            double paceMin = 0;
            double strideMax = 0;
            double cadenceMax = 0;
            double heartRateMax = 0;
            double altitudeMax = 0;
            double altitudeMin = 0;
            double heartRateAverage = 0;
            double heartRateTotal = 0;
            double heartCount = 0;
            for(Position position:positions){
                // All rebasing and the setters called below act on position1, which is built from
                // position's array form, not on position itself.
                Position position1 = Position.fromAarray(position.toArray());
                position1.setDistance(position1.getDistance()-startPosition.getDistance());
                position1.setTime(position1.getTime()-startPosition.getTime());
                position1.setSteps(position1.getSteps()-startPosition.getSteps());
                position1.setWholeTime(position1.getWholeTime()-startPosition.getWholeTime());
                position1.setWholeSteps(position1.getWholeSteps()-startPosition.getWholeSteps());
                position1.setCalories(position1.getCalories()-startPosition.getCalories());
                position1.setDescent(position1.getDescent()-startPosition.getDescent());
                position1.setAscent(position1.getAscent()-startPosition.getAscent());
                position1.setHeartBeats(position1.getHeartBeats()-startPosition.getHeartBeats());
                // a repeated timestamp starts a new segment
                if(segment.getPositions().size()>0&&position1.getTime()==(segment.getPositions().get(segment.getPositions().size()-1).getTime())){
                    SegmentList.add(segment);
                    segment = new Segment();
                    // A new segment must not carry a GPS end point over from the previous one.
                    stopgpsPosition = new Position();
                }
                segment.getPositions().add(position1);
                if(position1.getGPSGood()>0){
                    if(stopgpsPosition.getGPSGood()>0){
                        lastgpsPosition=stopgpsPosition;
                    }
                    stopgpsPosition=position1;
                }
                // Splits must be updated before the marathon check. setMarathonSegment reads the
                // last split and needs at least one to exist.
                setKilometerSegment(run, position1);

                setMarathonSegment(run, position1);


                // The first GPS-good position becomes the lap origin for the rest of the run. Lap
                // detection runs only while the current position also has GPS.
                if(lapStartPosition.getGPSGood()>0){
                    if(position1.getGPSGood()>0){
                        setLapSegment(position1, lapStartPosition, run);
                    }
                }else if(position1.getGPSGood()>0){
                    lapStartPosition = position1;
                }

                // A pace of zero means no reading, so it is ignored. Starting paceMin at 0 lets
                // the first real pace take the slot.
                if(position1.getPace()>0&&(paceMin==0||position1.getPace()<paceMin)){
                    paceMin = position1.getPace();
                }
                if(position1.getStride()>strideMax){
                    strideMax = position1.getStride();
                }
                if(position1.getCadence()>cadenceMax){
                    cadenceMax = position1.getCadence();
                }
                if(position1.getHeartRate()>heartRateMax){
                    heartRateMax = position1.getHeartRate();
                }
                // An altitude of exactly 0 counts as missing, so it affects neither the maximum
                // nor the minimum.
                if(position1.getAltitude()!=0){
                    if(position1.getAltitude()>altitudeMax){
                        altitudeMax = position1.getAltitude();
                    }
                    if(altitudeMin==0||position1.getAltitude()<altitudeMin){
                        altitudeMin = position1.getAltitude();
                    }
                }
                // The cast truncates toward zero, so 3.7 counts as type 3. Only types up to 9 have
                // a slot; larger values are not counted.
                if((int) position1.getType()<=9){
                    int type = (int) position1.getType();
                    runTypes[type]++;
                }
                // Average heart rate is a mean over samples that have a reading, not heartBeats
                // divided by time.
                if(position1.getHeartRate()>0){
                    heartRateTotal+=position1.getHeartRate();
                    heartCount++;
                }
            }
            // Adds the final open segment. The emptiness check stops a blank segment from being
            // stored.
            if(!segment.getPositions().isEmpty()){
                SegmentList.add(segment);
            }

            int i = SegmentList.size();
            if(i>0){
                int j = SegmentList.get(i-1).getPositions().size();
                // After rebasing, the last position of the last segment holds the run's cumulative
                // totals.
                Position position = SegmentList.get(i-1).getPositions().get(j-1);
                run.getStatistics().setDistance(position.getDistance());
                run.getStatistics().setTime(position.getTime());
                double pace = paceCal(position.getDistance(), position.getTime());
                run.getStatistics().setAveragePace(pace);
                run.getStatistics().setAverageStride(strideCal(position.getDistance(), position.getSteps()));
                run.getStatistics().setAverageCadence(cadenceCal(position.getSteps(), position.getTime()));
                run.getStatistics().setSteps(position.getSteps());
                run.getStatistics().setCalories(position.getCalories());
                run.getStatistics().setAscent(position.getAscent());
                run.getStatistics().setDescent(position.getDescent());
                run.getStatistics().setWholeDistance(position.getWholeDistance());
                run.getStatistics().setWholeSteps(position.getWholeSteps());
                run.getStatistics().setWholeTime(position.getWholeTime());
                run.setRunTypes(runTypes);
                run.setType(analisysRuntype(run, runTypes));
                // lineCalculate runs before the min/max values and the calorie adjustment below
                // are stored on the run.
                run.setPaceAnalysis(lineCalculate(run, oldRun.getRunTask()));
                run.getStatistics().setPaceMin(paceMin);
                run.getStatistics().setStrideMax(strideMax);
                run.getStatistics().setCadenceMax(cadenceMax);
                run.getStatistics().setHeartRateMax(heartRateMax);
                run.getStatistics().setAltitudeMax(altitudeMax);
                run.getStatistics().setAltitudeMin(altitudeMin);
                // Run type 4 halves the calories and type 8 clears them. Other types keep the
                // cumulative value.
                if(run.getType()==4){
                    run.getStatistics().setCalories(run.getStatistics().getCalories()/2);
                }else if (run.getType()==8){
                    run.getStatistics().setCalories(0);
                }
                if(heartCount!=0){
                    heartRateAverage = heartRateTotal/heartCount;
                    run.getStatistics().setAverageHeartRate(heartRateAverage);
                }else{
                    run.getStatistics().setAverageHeartRate(0);
                }
                if(!SegmentList.isEmpty()){
                    run.setSegments(SegmentList);
                }
                setHalfStatistics(run);
            }
        }

        return run;
    }

    /**
     * Adds an auto-split each time another 1000 m passes, or 1609.344 in mile style, or 100 in
     * Swim mode. It also stores a live split pace on position1. Split distances are nominal
     * cumulative values, for example 3000 after three km splits. Any overshoot therefore carries
     * into the next split.
     */
    public static void setKilometerSegment(Run run, Position position1) {
        String runMode = run.getRunMode();
        boolean mileStyle = run.getDistanceStyle().equalsIgnoreCase(AppConfig.STYLE_MILE);
        if(mileStyle){
            if(!runMode.equals("Swim")){
                int z = run.getKilometerSegments().size();
                double distance;
                double time ;
                if(z==0){
                    distance = position1.getDistance();
                    time = position1.getTime();
                }else{
                    distance = position1.getDistance()-run.getKilometerSegments().get(z-1).getStatistics().getDistance();
                    time = position1.getTime()-run.getKilometerSegments().get(z-1).getStatistics().getTime();
                }
                double pace ;
                // Over the first 50 m after a split the live pace would be noisy, so the previous
                // split's pace is reused. Before the first split it is 0.
                if(distance>50){
                    pace = paceCal(distance, time);
                    pace = milePace(pace);
                }else if(z!=0){
                    pace = run.getKilometerSegments().get(z-1).getStatistics().getAveragePace();
                }else {
                    pace = 0;
                }
                position1.setKilometerPace(pace);

                // 1601.29728 is 99.5% of 1609.344, so a split is accepted up to 0.5% short of a
                // full mile.
                if (distance >= 1601.29728) {
                    Fragment fragment = new Fragment();
                    fragment.setStopPosition(position1);
                    // Time is scaled to exactly one mile. For example, 1620 m in 420 s gives 420 *
                    // 1609.344 / 1620 ≈ 417.2 s.
                    time = time*(1609.344/distance);
                    if (z == 0) {
                        fragment.getStatistics().setDistance(1609.344);
                        fragment.getStatistics().setTime(time);
                    } else {
                        fragment.getStatistics().setDistance(run.getKilometerSegments().get(z - 1).getStatistics().getDistance() + 1609.344);
                        fragment.getStatistics().setTime(run.getKilometerSegments().get(z - 1).getStatistics().getTime() + time);
                    }
                    // The split's average pace is its scaled time, in seconds per split unit.
                    fragment.getStatistics().setAveragePace(time);
                    Position tempPosition = new Position();
                    if (run.getKilometerSegments().size() > 0) {
                        tempPosition = run.getKilometerSegments().get(run.getKilometerSegments().size() - 1).getStopPosition();
                    }
                    // Steps, stride and cadence use the actual stop positions of consecutive
                    // splits, unscaled. For the first split the baseline is a new Position.
                    fragment.getStatistics().setSteps(position1.getSteps() - tempPosition.getSteps());
                    fragment.getStatistics().setAverageStride(strideCal(position1.getDistance() - tempPosition.getDistance(),
                            position1.getSteps() - tempPosition.getSteps()));
                    fragment.getStatistics().setAverageCadence(cadenceCal(position1.getSteps() - tempPosition.getSteps(),
                            position1.getTime() - tempPosition.getTime()));
                    run.getKilometerSegments().add(fragment);
                }
            }else {
                int z = run.getKilometerSegments().size();
                double distance;
                double time;
                if(z==0){
                    distance = position1.getDistance();
                    time = position1.getTime();
                }else{
                    distance = position1.getDistance()-run.getKilometerSegments().get(z-1).getStatistics().getDistance();
                    time = position1.getTime()-run.getKilometerSegments().get(z-1).getStatistics().getTime();
                }
                double pace ;
                // Swim splits use a 5 m threshold for the live pace and 100-unit splits, even in
                // mile style.
                if(distance>5){
                    pace = paceCal(distance, time);
                    pace = swimPace(pace);
                }else if(z!=0){
                    pace = run.getKilometerSegments().get(z-1).getStatistics().getAveragePace();
                }else {
                    pace = 0;
                }
                position1.setKilometerPace(pace);

                // 99.5 allows a split 0.5% short of 100, the same tolerance as the other branches.
                if(distance>=99.5){
                    Fragment fragment = new Fragment();
                    fragment.setStopPosition(position1);
                    time= time*(100/distance);
                    if(z==0){
                        fragment.getStatistics().setDistance(100);
                        fragment.getStatistics().setTime(time);
                    }else{
                        fragment.getStatistics().setDistance(run.getKilometerSegments().get(z-1).getStatistics().getDistance()+100);
                        fragment.getStatistics().setTime(run.getKilometerSegments().get(z-1).getStatistics().getTime()+time);
                    }
                    fragment.getStatistics().setAveragePace(time);
                    Position tempPosition = new Position();
                    if(run.getKilometerSegments().size()>0){
                        tempPosition = run.getKilometerSegments().get(run.getKilometerSegments().size()-1).getStopPosition();
                    }
                    fragment.getStatistics().setSteps(position1.getSteps()-tempPosition.getSteps());
                    fragment.getStatistics().setAverageStride(strideCal(position1.getDistance()-tempPosition.getDistance(),
                            position1.getSteps()-tempPosition.getSteps()));
                    fragment.getStatistics().setAverageCadence(cadenceCal(position1.getSteps()-tempPosition.getSteps(),
                            position1.getTime()-tempPosition.getTime()));
                    run.getKilometerSegments().add(fragment);

                }
            }
        }else if (!runMode.equals("Swim")){
            int z = run.getKilometerSegments().size();
            double distance;
            double time;
            if(z==0){
                distance = position1.getDistance();
                time = position1.getTime();
            }else{
                distance = position1.getDistance()-run.getKilometerSegments().get(z-1).getStatistics().getDistance();
                time = position1.getTime()-run.getKilometerSegments().get(z-1).getStatistics().getTime();
            }
            double pace ;
            if(distance>50){
                pace = paceCal(distance, time);
            }else if(z!=0){
                pace = run.getKilometerSegments().get(z-1).getStatistics().getAveragePace();
            }else {
                pace = 0;
            }
            position1.setKilometerPace(pace);

            // 995 accepts a split 5 m short of a kilometer. For example, 1003 m in 300 s is
            // recorded as 1000 in 300 * 1000 / 1003 ≈ 299.1 s.
            if(distance>=995){
                Fragment fragment = new Fragment();
                fragment.setStopPosition(position1);
                time= time*(1000/distance);
                if(z==0){
                    fragment.getStatistics().setDistance(1000);
                    fragment.getStatistics().setTime(time);
                }else{
                    fragment.getStatistics().setDistance(run.getKilometerSegments().get(z-1).getStatistics().getDistance()+1000);
                    fragment.getStatistics().setTime(run.getKilometerSegments().get(z-1).getStatistics().getTime()+time);
                }
                fragment.getStatistics().setAveragePace(time);
                Position tempPosition = new Position();
                if(run.getKilometerSegments().size()>0){
                    tempPosition = run.getKilometerSegments().get(run.getKilometerSegments().size()-1).getStopPosition();
                }
                fragment.getStatistics().setSteps(position1.getSteps()-tempPosition.getSteps());
                fragment.getStatistics().setAverageStride(strideCal(position1.getDistance()-tempPosition.getDistance(),
                        position1.getSteps()-tempPosition.getSteps()));
                fragment.getStatistics().setAverageCadence(cadenceCal(position1.getSteps()-tempPosition.getSteps(),
                        position1.getTime()-tempPosition.getTime()));
                run.getKilometerSegments().add(fragment);

            }
        }else {
            int z = run.getKilometerSegments().size();
            double distance;
            double time;
            if(z==0){
                distance = position1.getDistance();
                time = position1.getTime();
            }else{
                distance = position1.getDistance()-run.getKilometerSegments().get(z-1).getStatistics().getDistance();
                time = position1.getTime()-run.getKilometerSegments().get(z-1).getStatistics().getTime();
            }
            double pace ;
            if(distance>5){
                pace = paceCal(distance, time);
                pace = swimPace(pace);
            }else if(z!=0){
                pace = run.getKilometerSegments().get(z-1).getStatistics().getAveragePace();
            }else {
                pace = 0;
            }
            position1.setKilometerPace(pace);

            if(distance>=99.5){
                Fragment fragment = new Fragment();
                fragment.setStopPosition(position1);
                time= time*(100/distance);
                if(z==0){
                    fragment.getStatistics().setDistance(100);
                    fragment.getStatistics().setTime(time);
                }else{
                    fragment.getStatistics().setDistance(run.getKilometerSegments().get(z-1).getStatistics().getDistance()+100);
                    fragment.getStatistics().setTime(run.getKilometerSegments().get(z-1).getStatistics().getTime()+time);
                }
                fragment.getStatistics().setAveragePace(time);
                Position tempPosition = new Position();
                if(run.getKilometerSegments().size()>0){
                    tempPosition = run.getKilometerSegments().get(run.getKilometerSegments().size()-1).getStopPosition();
                }
                fragment.getStatistics().setSteps(position1.getSteps()-tempPosition.getSteps());
                fragment.getStatistics().setAverageStride(strideCal(position1.getDistance()-tempPosition.getDistance(),
                        position1.getSteps()-tempPosition.getSteps()));
                fragment.getStatistics().setAverageCadence(cadenceCal(position1.getSteps()-tempPosition.getSteps(),
                        position1.getTime()-tempPosition.getTime()));
                run.getKilometerSegments().add(fragment);

            }
        }
    }

    public static void setMarathonSegment(Run run, Position position1) {
        // The half mark is 21097.5 m, and entries are accepted from 5 m short of it. The first
        // entry is the half and the second is the full. Each is added only once, because of the
        // emptiness and size == 1 checks.
        if (position1.getDistance() >= 21000+92.5) {
            if (run.getMarathonSegments().isEmpty()) {
                Fragment marathonSegment = new Fragment();
                marathonSegment.setStopPosition(position1);
                // Needs at least one split already stored, or the get below goes out of range.
                int a = run.getKilometerSegments().size();
                // interpolate the half marathon time from the last kilometer split
                double time = (position1.getTime() - run.getKilometerSegments().get(a - 1).getStatistics().getTime())
                        * 97.5 / (position1.getDistance() - 21000) + run.getKilometerSegments().get(a - 1).getStatistics().getTime();
                // Example: the last split is at 6300 s and the position is 21100 m at 6330 s. That
                // gives 6300 + 30 * 97.5 / 100 = 6329.25 s.
                marathonSegment.setTime(time);
                run.getMarathonSegments().add(marathonSegment);
            } else if (position1.getDistance() >= 42190 && run.getMarathonSegments().size() == 1) {
                Fragment marathonSegment = new Fragment();
                marathonSegment.setStopPosition(position1);
                int a = run.getKilometerSegments().size();
                // interpolate the full marathon time from the last kilometer split
                double time = (position1.getTime() - run.getKilometerSegments().get(a - 1).getStatistics().getTime())
                        * 195 / (position1.getDistance() - 42000) + run.getKilometerSegments().get(a - 1).getStatistics().getTime();
                marathonSegment.setTime(time);
                run.getMarathonSegments().add(marathonSegment);
            }
        }
    }

    public static void setLapSegment(Position position1, Position lapStartPosition, Run run) {
        Fragment segment = new Fragment();

        // This is the straight-line gap to the lap origin, unlike getDistance(), which is distance
        // along the track.
        double distance = position1.distanceFrom(context, lapStartPosition);
        boolean b = false;
        // A lap can close only when the runner is back within 40 m of the origin.
        if (distance < 40) {
            if (run.getLapSegments().isEmpty()) {
                // More than 180 m of track must be covered since the origin, or since the last lap
                // end, before a lap closes. This stops a lap from closing right at the start.
                if (position1.getDistance() - lapStartPosition.getDistance() > 180) {
                    b = true;
                    segment.setStartPosition(lapStartPosition);
                    segment.setStopPosition(position1);
                    run.getLapSegments().add(segment);
                }
            } else if (position1.getDistance() - run.getLapSegments().get(run.getLapSegments().size() - 1).getStopPosition().getDistance() > 180) {
                // Laps are chained. Each new lap starts where the previous one stopped.
                b = true;
                segment.setStartPosition(run.getLapSegments().get(run.getLapSegments().size() - 1).getStopPosition());
                segment.setStopPosition(position1);
                run.getLapSegments().add(segment);
            } else {
                // Still near the origin just after a lap closed: the lap end moves to this point
                // only if it lies closer to the origin. The end then settles on the point of
                // closest approach.
                if (distance < run.getLapSegments().get(run.getLapSegments().size() - 1).getStopPosition().distanceFrom(context, lapStartPosition)) {
                    b = true;
                    run.getLapSegments().get(run.getLapSegments().size() - 1).setStopPosition(position1);
                }
            }
        }
        // The statistics of the last lap are recomputed whenever its end point was set or moved.
        if (b) {
            Fragment lastLap = run.getLapSegments().get(run.getLapSegments().size() - 1);
            segmentStatistics(lastLap);
            // Swim mode takes precedence over mile style when the lap pace is converted.
            if (run.getRunMode().equalsIgnoreCase("swim")) {
                lastLap.getStatistics().setAveragePace(swimPace(lastLap.getStatistics().getAveragePace()));
            } else if (run.getDistanceStyle().equalsIgnoreCase("mile")) {
                lastLap.getStatistics().setAveragePace(milePace(lastLap.getStatistics().getAveragePace()));
            }
        }

    }


}
