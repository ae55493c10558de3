/*
 * Base for per-segment processors that turn RunInstantData samples into Position records kept in a
 * shared SportContext. Subclasses decide whether the segment is outdoor, how locations are
 * handled, the auto-pause and resume rules, and how much distance each sample adds. This class
 * turns raw step counters and times into totals by subtracting the constructor's offsets, and
 * builds each Position from the context's last position and running totals. It also tallies sport
 * types, ascent and descent, and pace figures. finishSegment closes the current segment, adding
 * one final position when it can, and then calls the context's finishCurrentSegment.
 */
package cn.velmerio.sport;

import cn.velmerio.common.utils.JdTimeUtil;
import cn.velmerio.common.utils.ListUtil;
import cn.velmerio.sport.data.ControlSettings;
import cn.velmerio.sport.data.DraftSegment;
import cn.velmerio.sport.data.Fragment;
import cn.velmerio.sport.data.HpLocation;
import cn.velmerio.sport.data.Position;
import cn.velmerio.sport.data.RunInstantData;
import cn.velmerio.sport.data.SportType;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public abstract class AbstractSegmentProcessor {
    private final SportContext context;
    /**
     * Subtracted from raw step counters to give the steps counted in this sport; see
     * getWholeSteps.
     */
    private final int stepOffset;
    /**
     * Seconds subtracted from the time elapsed since the context's start time; see
     * getWholeTimeInSeconds.
     */
    private final int timeOffsetInSecond;
    /**
     * Samples not yet turned into positions; finishSegment falls back to the last one and always
     * clears the list.
     */
    private List<RunInstantData> unhandledData = new ArrayList<>();

    protected AbstractSegmentProcessor(SportContext context, DraftSegment segment, int stepOffset, int timeOffsetInSecond)
    {
        this.context = context;
        this.stepOffset = stepOffset;
        this.timeOffsetInSecond = timeOffsetInSecond;
    }

    public SportContext getContext() {
        return context;
    }

    public List<RunInstantData> getUnhandledData() {
        return unhandledData;
    }

    public int getStepOffset() {
        return stepOffset;
    }

    public int getTimeOffsetInSecond() {
        return timeOffsetInSecond;
    }

    /**
     * Read from the context on each call, so it follows whichever segment the context currently
     * holds.
     */
    public DraftSegment getSegment() {
        return context.getCurrentSegment();
    }

    public abstract boolean isOutdoor();

    public abstract Position processLocation(RunInstantData point);

    public abstract boolean shouldAutoPause(RunInstantData point);

    public abstract boolean shouldResumeWhenAutoPaused(RunInstantData point);

    /**
     * A closing position is built only when the current segment already has positions, from point
     * or else the last unhandled sample. If none is built, the context's whole time and steps
     * still move to the last unhandled sample. The unhandled list is cleared and the context
     * segment is finished in every case, so the result may be null.
     */
    public Position finishSegment(RunInstantData point) {
        Position p = null;
        if (getSegment().getPosCount() != 0) {
            RunInstantData rightData = point;
            if (rightData == null) {
                rightData = getRightDataFromUnhandled();
            }
            if (rightData != null) {
                // Clamped at zero, so a raw counter below the context's running total adds no
                // negative steps.
                int stepsAdded = getStepCountAddAdjusted(rightData.getCurrentSteps());
                double distanceAdded = getDistanceAdd(rightData, stepsAdded);
                p = getPosition(isOutdoor(), rightData, distanceAdded, stepsAdded);
                addNewPosition(p);
            }
        }

        // update timespan
        if (p == null && getUnhandledData().size() > 0) {
            RunInstantData last = ListUtil.last(getUnhandledData());
            getContext().setWholeTimeInSeconds(getWholeTimeInSeconds(last.getTime()));
            getContext().setWholeSteps(getWholeSteps(last.getCurrentSteps()));
        }

        // Done before finishing so the next segment starts without leftover samples.
        getUnhandledData().clear();
        getContext().finishCurrentSegment();

        return p;
    }

    /**
     * The position's double type is truncated to an int index, and the context's per-type counter
     * is raised only when SportType.isValidSport accepts that index.
     */
    protected void addNewPosition(Position position) {
        // adds new position into the context
        getContext().addPosition(position);

        // update sport type statistics
        int sportType = (int) position.getType();
        if (SportType.isValidSport(sportType)) {
            getContext().getSportTypes()[sportType]++;
        }
    }

    /**
     * Returns the newest unhandled sample, or null when the list is empty.
     */
    protected RunInstantData getRightDataFromUnhandled() {
        if (getUnhandledData().size() > 0) {
            return getUnhandledData().get(getUnhandledData().size() - 1);
        }
        return null;
    }

    protected abstract double getDistanceAdd(RunInstantData point, int stepAdd);

    protected int getStepCountAddAdjusted(int wholeSteps) {
        return Math.max(getStepCountAdd(wholeSteps), 0);
    }

    /**
     * The argument is the raw counter, and the offset is removed inside getWholeSteps; e.g. raw
     * 1,500, offset 200 and context total 1,250 give 50, or a negative value if the counter falls
     * behind.
     */
    protected int getStepCountAdd(int wholeSteps) {
        return getWholeSteps(wholeSteps) - context.getWholeSteps();
    }

    protected int getSteps(Position lastPosition) {
        return lastPosition == null ? 0 : (int) lastPosition.getSteps();
    }

    protected int getWholeSteps(int currentSteps) {
        return currentSteps - getStepOffset();
    }

    /**
     * Steps within the segment: the new steps plus those already on the last position, or 0 when
     * there is none.
     */
    protected int getStepCount(int wholeSteps, Position lastPosition) {
        return getStepCountAdd(wholeSteps) + getSteps(lastPosition);
    }

    /**
     * Elapsed seconds since the context start, minus the offset; e.g. 125,500 ms elapsed with
     * offset 20 gives 105.5.
     */
    protected double getWholeTimeInSeconds(DateTime currentTime) {
        return (double)JdTimeUtil.spanInMills(context.getStartTime(), currentTime) / 1000 - getTimeOffsetInSecond();
    }

    protected double getDistance(Position p) {
        return p == null ? 0 : p.getDistance();
    }

    protected double getRunTime(Position p) {
        return p == null ? 0 : p.getTime();
    }

    protected ControlSettings getControlSettings() {
        return context.getControlSettings();
    }

    /**
     * With no previous position, a fresh starting position is built and counted by type through
     * addNewPosition. Otherwise the last position is cloned and brought up to this sample's
     * timestamp, whole time, whole steps and whole distance, then stored through
     * addInitialPosition, which skips the type tally. The clone keeps the segment-level distance,
     * time and steps of the last position.
     */
    protected Position addStartingPosition(RunInstantData point) {
        Position lastPosition = getContext().getLastPosition();
        Position startPosition;
        if (lastPosition == null) {
            startPosition = getStartingPosition(point);
            addNewPosition(startPosition);
        } else {
            startPosition = lastPosition.clone();
            startPosition.setTimestamp(point.getMilliSecondsFrom1970() / 1000.0);
            startPosition.setWholeTime(getWholeTimeInSeconds(point.getTime()));
            startPosition.setWholeSteps(getWholeSteps(point.getCurrentSteps()));
            int stepAdded = getStepCountAdd(point.getCurrentSteps());
            // A negative step change is passed as 0, as in getStepCountAddAdjusted.
            double distanceAdded = getDistanceAdd(point, stepAdded <= 0 ? 0 : stepAdded);
            startPosition.setWholeDistance(getContext().getWholeDistance() + distanceAdded);
            HpLocation location = point.getLocation();
            if (location != null) {
                startPosition.setLongitude(location.getLongitude());
                startPosition.setLatitude(location.getLatitude());
                startPosition.setAltitude(location.getAltitude());
                startPosition.setHorizontalAccuracy(location.getAccuracy());
            }

            addInitialPosition(startPosition);
        }

        return startPosition;
    }

    /**
     * Segment-level distance, time and steps start at 0, while the whole time and steps come from
     * the offset-adjusted sample values.
     */
    protected Position getStartingPosition(RunInstantData point) {
        Position startPosition = new Position();
        startPosition.setDistance(0);
        startPosition.setWholeDistance(0);
        startPosition.setWholeTime(getWholeTimeInSeconds(point.getTime()));
        startPosition.setTimestamp(point.getMilliSecondsFrom1970() / 1000.0);
        // this is the first element, the time span should be zero.
        startPosition.setTime(0);
        startPosition.setWholeSteps(getWholeSteps(point.getCurrentSteps()));
        startPosition.setSteps(0);
        // In default mode the context's sport type becomes 0 outdoors and 1 indoors before it is
        // copied onto the position.
        if (context.isDefaultMode()) {
            // set initial runMode
            if (isOutdoor()) {
                context.setSportType(0);
            } else {
                context.setSportType(1);
            }
        }
        startPosition.setType(context.getSportType());

        HpLocation location = point.getLocation();
        if (isOutdoor() && location != null) {
            startPosition.setLongitude(location.getLongitude());
            startPosition.setLatitude(location.getLatitude());
            startPosition.setAltitude(location.getAltitude());
            startPosition.setHorizontalAccuracy(location.getAccuracy());
            // GPSGood is 1.0 for any positive accuracy, otherwise 0.0.
            startPosition.setGPSGood(location.getAccuracy() > 0 ? 1.0 : 0.0);
        }

        return startPosition;
    }

    protected void addInitialPosition(Position initialPosition) {
        getContext().addPosition(initialPosition);
    }


    /**
     * Keeps a low and a high reference altitude in the context. A rise of at least 3 and under 20
     * above the low reference adds to ascent. A drop of at least 3 and under 20 below the high
     * reference adds a negative amount to descent. A change of 20 or more only resets the
     * reference. E.g. low 100, reading 104 adds 4 and sets low to 104; a next reading of 130 sets
     * low to 130 with no ascent.
     */
    protected void calculateAscentAndDescent(Double altitude) {
        //记录爬升数字越大爬升越大，如Position对象海拔由4变为6，爬升为2
        // A tick with neither a barometer nor a location has no altitude and changes nothing.
        if (altitude == null) return;
        // A stored reference of exactly 0 counts as unset, so the first reading seeds both
        // references.
        if (getContext().getLastLowAltitude() == 0) getContext().setLastLowAltitude(altitude);
        if (getContext().getLastHighAltitude() == 0) getContext().setLastHighAltitude(altitude);
        double lastLowAltitude = getContext().getLastLowAltitude();
        double lastHighAltitude = getContext().getLastHighAltitude();
        double ascent = getContext().getAscent();
        double descent = getContext().getDescent();
        if (altitude < lastLowAltitude) {
            getContext().setLastLowAltitude(altitude);
        } else {
            if (altitude - lastLowAltitude >= 3) {
                if (altitude - lastLowAltitude < 20) {
                    ascent += altitude - lastLowAltitude;
                    getContext().setAscent(ascent);
                }
                getContext().setLastLowAltitude(altitude);
            }
        }

        // E.g. high 110 and reading 106 add -4 to descent and set high to 106; smaller drops leave
        // high unchanged.
        if (altitude > lastHighAltitude) {
            getContext().setLastHighAltitude(altitude);
        } else {
            if (altitude - lastHighAltitude <= -3) {
                if (altitude - lastHighAltitude > -20) {
                    descent += altitude - lastHighAltitude;
                    getContext().setDescent(descent);
                }
                getContext().setLastHighAltitude(altitude);
            }
        }
    }

    /**
     * Segment-level distance, time and steps continue from the context's last position, and whole
     * values continue from the context's totals. The new position is returned without being added
     * to the context.
     */
    protected Position getPosition(boolean isOutDoor, RunInstantData point, double distanceAdded, int stepAdded) {

        Position position = new Position();

        Position lastPosition = getContext().getLastPosition();
        position.setDistance(getDistance(lastPosition) + distanceAdded);
        position.setWholeDistance(getContext().getWholeDistance() + distanceAdded);

        double wholeTimeInSeconds = getWholeTimeInSeconds(point.getTime());
        // The segment time grows by the whole time since the context's last total; e.g. context
        // 100 s, new whole 105 s and last position time 40 s give 45 s.
        double timeSpan = wholeTimeInSeconds - getContext().getWholeTimeInSeconds()
                + getRunTime(lastPosition);
        position.setWholeTime(wholeTimeInSeconds);
        position.setTime(timeSpan);

        position.setWholeSteps(getContext().getWholeSteps() + stepAdded);
        position.setSteps(getSteps(lastPosition) + stepAdded);
        position.setTimestamp(point.getMilliSecondsFrom1970() / 1000.0);
        HpLocation location = point.getLocation();
        if (isOutDoor && location != null) {
            position.setLongitude(location.getLongitude());
            position.setLatitude(location.getLatitude());
            position.setAltitude(location.getAltitude());
            position.setHorizontalAccuracy(location.getAccuracy());
            position.setGPSGood(location.getAccuracy() > 0 ? 1.0 : 0.0);
        }
        // A sample altitude, when present, overrides the location altitude, indoors too.
        Double altitude = point.getAltitude();
        if (altitude != null) {
            position.setAltitude(altitude);
        }

        // Copies the context's ascent and descent totals as they stand.
        position.setAscent(getContext().getAscent());
        position.setDescent(getContext().getDescent());

        // heart beats and heart rate
        Integer heartRate = point.getHeartRate();
        // Beats add rate times minutes; e.g. 150 bpm over 20 s adds 150 × 20 / 60 = 50 beats.
        if (heartRate != null) {
            position.setHeartRate(heartRate);
            if (lastPosition == null) {
                position.setHeartBeats(heartRate * position.getTime() / 60.0);
            } else {
                // HR(last, real) * time between = HB
                position.setHeartBeats(lastPosition.getHeartBeats() +
                        heartRate * (position.getTime() - lastPosition.getTime()) / 60.0);
            }
        }

        // dependent on distance
        position.setCalories(RunCalculator.calculateCalories(position.getDistance(),
                getControlSettings().getWeight()));

        //计算配速、步频、步幅
        Position thePosition = new Position();//取到符合计算的上一个点
        // Pace, stride and cadence are measured against a reference position: the third from last
        // stored in the current segment once there are at least 3, the first while there are 1 or
        // 2, and a freshly constructed Position when the segment is empty.
        DraftSegment currentSegment = getContext().getCurrentSegment();
        if (currentSegment.getPosCount() >= 3) {
            thePosition = currentSegment.getPositionByInternalIndex(currentSegment.getPosCount() - 3);
        } else if (currentSegment.getPosCount() > 0) {
            thePosition = currentSegment.getPositionByInternalIndex(0);
        }

        // 计算并设置Pace
        double pace = RunCalculator.calPace(
                position.getDistance() - thePosition.getDistance(),
                position.getTime() - thePosition.getTime(),
                getControlSettings().isMile(), context.isSwim());
        position.setPace(pace);

        // 计算并设置步幅
        double stride = RunCalculator.strideCal(
                position.getDistance() - thePosition.getDistance(),
                position.getSteps() - thePosition.getSteps());

        // 计算并设置步频
        position.setStride(stride);
        double cadence = RunCalculator.cadenceCal(
                position.getSteps() - thePosition.getSteps(),
                position.getTime() - thePosition.getTime());
        position.setCadence(cadence);

        // The type is chosen by RunCalculator from the run mode, the control settings and the last
        // position.
        double type = RunCalculator.positionTypeConversion(
                isOutDoor,
                position, lastPosition,
                context.getRunMode(),
                getControlSettings());
        position.setType(type);

        calculateKilometerPace(position);

        return position;
    }

    /**
     * Uses the context's newest kilometer fragment. Once this position is at least
     * getMetersToCalcKmUnit past that fragment's start, the pace over that stretch is set. Before
     * that, the previous fragment's average pace is used when one exists; otherwise the kilometer
     * pace is left unset.
     */
    private void calculateKilometerPace(Position position) {
        //计算每千米配速
        List<Fragment> kilometerPaceUnits = context.getKilometerFragments();
        if (kilometerPaceUnits == null || kilometerPaceUnits.size() == 0) {
            return;
        }

        Fragment lastKmUnit = ListUtil.last(kilometerPaceUnits);
        if (lastKmUnit == null) {
            return;
        }

        Position startPosition = lastKmUnit.getStartPosition();
        double kmDistance = position.getDistance() - startPosition.getDistance();

        // current kilometer distance is not enough, not calculate
        if (kmDistance < getControlSettings().getMetersToCalcKmUnit()) {
            if (kilometerPaceUnits.size() > 1) {
                position.setKilometerPace(kilometerPaceUnits.get(kilometerPaceUnits.size() - 2)
                        .getStatistics().getAveragePace());
            }

            return;
        }

        double kmPace = RunCalculator.calPace(kmDistance,
                position.getTime() - startPosition.getTime(),
                getControlSettings().isMile(), context.isSwim());
        position.setKilometerPace(kmPace);
    }
}
