/*
 * Splits the positions of all given segments into consecutive typed fragments and keeps them in a
 * list that callers read through getTypeSegments after calculateTypeSegments. Positions are first
 * grouped by the type each one recorded, or, for activeType 0 and 1, by a type derived from its
 * pace; only long enough groups become fragments. Gaps at the track's start, between fragments and
 * at its end are then either absorbed or filled with type 9 fragments, and those fillers get a
 * type from their own statistics. Finally, neighbours of equal type are merged, and the first and
 * last fragments may be relabelled.
 */
package cn.velmerio.sport;

import cn.velmerio.sport.data.ControlSettings;
import cn.velmerio.sport.data.Fragment;
import cn.velmerio.sport.data.Position;
import cn.velmerio.sport.data.Segment;
import cn.velmerio.sport.data.Statistics;

import java.util.ArrayList;
import java.util.List;

public class TypeFragmentsCalculator {

    /**
     * Holds the result of the latest calculateTypeSegments call that got past its early returns;
     * the same list is reused across calls rather than replaced.
     */
    private final List<Fragment> typeFragments = new ArrayList<>();

    /**
     * Returns the live list, not a copy. calculateTypeSegments clears it before grouping, and clears
     * and refills it again near its end.
     */
    public List<Fragment> getTypeSegments() {
        return typeFragments;
    }

    /**
     * With null or empty segments, or at most two positions in total, the method returns before
     * clearing, so the list keeps the previous call's fragments.
     */
    public void calculateTypeSegments(int activeType, List<Segment> segments, ControlSettings controlSettings) {
        if (segments == null || segments.isEmpty()) {
            return;
        }
        // Flattens every segment's positions in order into one list, so grouping runs across
        // segment boundaries.
        List positions = new ArrayList();
        for (Segment segment : segments) {
            positions.addAll(segment.getPositions());
        }
        int positionCount = positions.size();
        if (positionCount <= 2) {
            return;
        }
        this.typeFragments.clear();
        Position lastPosition = (Position) positions.get(-1 + positionCount);
        // Average pace over the whole track, taken from the last position's distance and time;
        // pace-based typing compares each pace against it.
        double averagePace = RunCalculator.paceCal(lastPosition.getDistance(), lastPosition.getTime());
        double runPaceMin = controlSettings.getRunPaceMin();
        // Minus one marks that no group is open, so the next position starts a new group with its
        // own type.
        double actionType = -1.0;
        // Holds indices into positions, boxed as Integer, rather than the positions themselves,
        // hence the casts when they are read.
        List currentPositions = new ArrayList();
        boolean isMile = controlSettings.isMile();
        boolean isRun = false;
        if (activeType == 6 || activeType == 7) {
            isRun = true;
        }
        // Activity types 0 and 1 are grouped by pace in the else branch; every other type uses the
        // type each position recorded.
        if (!((activeType == 0) || (activeType == 1))) {
            // group consecutive positions by their recorded type
            for (int i = 0; i < positions.size(); ++i) {
                Position position = (Position) positions.get(i);
                if (actionType < 0) {
                    actionType = position.getType();
                    currentPositions.clear();
                    currentPositions.add(i);
                } else if (position.getType() == actionType) {
                    currentPositions.add(i);
                } else {
                    // A position of another type only closes the group when more than 30 time
                    // units have passed since the group's last member; otherwise it is skipped and
                    // the group stays open.
                    Position lastInGroup = (Position) positions.get((Integer) currentPositions.get(currentPositions.size() - 1));
                    if (position.getTime() - lastInGroup.getTime() > 30) {
                        // A group becomes a fragment only with more than 10 positions and more
                        // than 90 distance units between its first and last; for example, 12
                        // positions running from 100 to 180 span only 80 and are dropped.
                        if (currentPositions.size() > 10) {
                            Position firstInGroup = (Position) positions.get((Integer) currentPositions.get(0));
                            if (lastInGroup.getDistance() - firstInGroup.getDistance() > 90) {
                                Fragment fragment = new Fragment();
                                fragment.setStartPosition(firstInGroup);
                                fragment.setStopPosition(lastInGroup);
                                fragment.setStatistics(RunCalculator.calculateStatistics(firstInGroup, lastInGroup, isMile, isRun));
                                fragment.setType(actionType);
                                this.typeFragments.add(fragment);
                            }
                        }
                        // Setting i to the group's last index lets the loop's increment land on
                        // the position that broke the group, which then opens a new group because
                        // actionType is reset.
                        i = (Integer) currentPositions.get(currentPositions.size() - 1);
                        currentPositions.clear();
                        actionType = -1;
                    }
                }
            }
            // The last group is still open when the loop ends, so it gets the same size and
            // distance checks here.
            if ((currentPositions.size() > 10)) {
                Position position1 = (Position) positions.get((Integer) currentPositions.get(0));
                Position position2 = (Position) positions.get((Integer) currentPositions.get(currentPositions.size() - 1));
                if (position2.getDistance() - position1.getDistance() > 90) {
                    Fragment fragment = new Fragment();
                    fragment.setStartPosition(position1);
                    fragment.setStopPosition(position2);
                    fragment.setStatistics(RunCalculator.calculateStatistics(position1, position2, isMile, isRun));
                    fragment.setType(actionType);
                    this.typeFragments.add(fragment);
                }
            }
        } else {
            // group consecutive positions by the type derived from their pace
            for (int index = 0; index < positionCount; ++index) {
                Position position = (Position) positions.get(index);
                if (actionType < 0) {
                    // The pace of each position, judged against the track average and runPaceMin,
                    // gives its type; consecutive positions with the same result form a group.
                    actionType = RunCalculator.getRunTypeByPace(position.getPace(), averagePace, runPaceMin);
                    currentPositions.clear();
                    currentPositions.add(index);
                } else {
                    double currentActionType = RunCalculator.getRunTypeByPace(position.getPace(), averagePace, runPaceMin);
                    if (currentActionType == actionType) {
                        currentPositions.add(index);
                    } else {
                        Position lastInGroup = (Position) positions.get((Integer) currentPositions.get(currentPositions.size() - 1));
                        Position position1 = (Position) positions.get(index);
                        if (position1.getTime() - lastInGroup.getTime() > 30) {
                            if ((currentPositions.size() > 10) && (lastInGroup.getDistance() - ((Position) positions.get((Integer) currentPositions.get(0))).getDistance() > 90)) {
                                Fragment fragment = new Fragment();
                                fragment.setStartPosition((Position) positions.get((Integer) currentPositions.get(0)));
                                fragment.setStopPosition(lastInGroup);
                                // These statistics use isRun false, but the pass further down recomputes
                                // them with isRun for every fragment.
                                Statistics statistics = RunCalculator.calculateStatistics(fragment.getStartPosition(), fragment.getStopPosition(), isMile, false);
                                fragment.setStatistics(statistics);
                                fragment.setType(actionType);
                                this.typeFragments.add(fragment);
                            }
                            // The same rewind as in the branch above: the increment revisits the
                            // breaking position as the start of a new group.
                            index = (Integer) currentPositions.get(currentPositions.size() - 1);
                            currentPositions.clear();
                            actionType = -1;
                        }
                    }
                }
            }
            if ((currentPositions.size() > 10)) {
                Position position1 = (Position) positions.get((Integer) currentPositions.get(0));
                Position position2 = (Position) positions.get((Integer) currentPositions.get(currentPositions.size() - 1));
                if (position2.getDistance() - position1.getDistance() > 90) {
                    Fragment fragment = new Fragment();
                    fragment.setStartPosition(position1);
                    fragment.setStopPosition(position2);
                    fragment.setStatistics(RunCalculator.calculateStatistics(position1, position2, isMile, false));
                    fragment.setType(actionType);
                    this.typeFragments.add(fragment);
                }
            }
        }

        // tempFragments receives the fragments in order, with type 9 fillers for any gap at the
        // start, between fragments and at the end.
        List tempFragments = new ArrayList();
        for (int i = 0; i < this.typeFragments.size(); ++i) {
            if (i == 0) {
                double startDistanceDelta = this.typeFragments.get(i).getStartPosition().getDistance() - ((Position) positions.get(0)).getDistance();
                double startTimeDelta = this.typeFragments.get(i).getStartPosition().getTime() - ((Position) positions.get(0)).getTime();
                // A gap under 50 distance units and under 15 time units is absorbed by stretching
                // the fragment back. For example, a first fragment starting 40 units and 10 time
                // units after the track start is moved to begin at position 0, while one starting
                // 120 units in gets a filler from position 0 instead.
                if ((startDistanceDelta < 50.0D) && (startTimeDelta < 15.0D)) {
                    this.typeFragments.get(i).setStartPosition((Position) positions.get(0));
                } else {
                    Fragment fragment = new Fragment();
                    fragment.setStartPosition((Position) positions.get(0));
                    fragment.setStopPosition(this.typeFragments.get(i).getStartPosition());
                    fragment.generateStatistics(isMile, isRun);
                    fragment.setType(9.0D);
                    tempFragments.add(fragment);
                }
            } else {
                double startDistanceDelta = this.typeFragments.get(i).getStartPosition().getDistance() - this.typeFragments.get(i - 1).getStopPosition().getDistance();
                double startTimeDelta = this.typeFragments.get(i).getStartPosition().getTime() - this.typeFragments.get(i - 1).getStopPosition().getTime();
                if ((startDistanceDelta < 50.0D) && (startTimeDelta < 15.0D)) {
                    // Absorbing sets this start to the previous fragment's stop, so the two
                    // fragments share a boundary position.
                    this.typeFragments.get(i).setStartPosition(this.typeFragments.get(i - 1).getStopPosition());
                } else {
                    Fragment fragment = new Fragment();
                    fragment.setStartPosition(this.typeFragments.get(i - 1).getStopPosition());
                    fragment.setStopPosition(this.typeFragments.get(i).getStartPosition());
                    fragment.generateStatistics(isMile, isRun);
                    fragment.setType(9.0D);
                    tempFragments.add(fragment);
                }
            }
            // The fragment is added before the end check below, so stretching its stop position
            // there still changes the object held in tempFragments.
            tempFragments.add(this.typeFragments.get(i));
            // After the last fragment, the same gap rule is applied against the track's final
            // position.
            if (i == this.typeFragments.size() - 1) {
                double startDistanceDelta = ((Position) positions.get(positionCount - 1)).getDistance() - this.typeFragments.get(i).getStopPosition().getDistance();
                double startTimeDelta = ((Position) positions.get(positionCount - 1)).getTime() - this.typeFragments.get(i).getStopPosition().getTime();
                if ((startDistanceDelta < 50.0D) && (startTimeDelta < 15.0D)) {
                    this.typeFragments.get(i).setStopPosition((Position) positions.get(positionCount - 1));
                } else {
                    Fragment fragment = new Fragment();
                    fragment.setStartPosition(this.typeFragments.get(i).getStopPosition());
                    fragment.setStopPosition((Position) positions.get(positionCount - 1));
                    fragment.generateStatistics(isMile, isRun);
                    fragment.setType(9.0D);
                    tempFragments.add(fragment);
                }
            }
        }
        for (int i = 0; i < tempFragments.size(); ++i) {
            Fragment fragment = (Fragment) tempFragments.get(i);
            // Every fragment, found or filler, has its statistics recomputed with isRun here; only
            // type 9 fillers are then reclassified.
            fragment.setStatistics(RunCalculator.calculateStatistics(fragment.getStartPosition(), fragment.getStopPosition(), isMile, isRun));
            if (((Fragment) tempFragments.get(i)).getType() == 9.0D) {
                // For activeType 0 or 1, a filler is typed by its average pace the way positions
                // were. For other types, RunCalculator.isRun decides between the pace rules below
                // and simply taking activeType.
                if (!((activeType == 0) || (activeType == 1))) {
                    if (RunCalculator.isRun(activeType)) {
                        // A filler whose average pace is below runPaceMin is skipped and keeps
                        // type 9.
                        if (((Fragment) tempFragments.get(i)).getStatistics().getAveragePace() < controlSettings.getRunPaceMin()) {
                            continue;
                        }
                        if (((Fragment) tempFragments.get(i)).getStatistics().getAveragePace() < controlSettings.getRunPaceMax()) {
                            // Ascent times 25 exceeding distance means the ascent is over 4
                            // percent of the distance; for example, 50 ascent over 1000 distance
                            // gives 1250, so the filler becomes type 5.
                            if (((Fragment) tempFragments.get(i)).getStatistics().getAscent() * 25.0D > ((Fragment) tempFragments.get(i)).getStatistics().getDistance()) {
                                ((Fragment) tempFragments.get(i)).setType(5.0D);
                            } else {
                                // Below runPaceMax, a filler takes type 1 for activeType 3 and
                                // type 0 otherwise.
                                if (activeType == 2) {
                                    ((Fragment) tempFragments.get(i)).setType(0.0D);
                                } else {
                                    if (activeType == 3) {
                                        ((Fragment) tempFragments.get(i)).setType(1.0D);
                                    } else {
                                        ((Fragment) tempFragments.get(i)).setType(0.0D);
                                    }
                                }
                            }
                        } else {
                            if (((Fragment) tempFragments.get(i)).getStatistics().getAscent() * 25.0D > ((Fragment) tempFragments.get(i)).getStatistics().getDistance()) {
                                ((Fragment) tempFragments.get(i)).setType(5.0D);
                            } else {
                                // At or above runPaceMax, a filler takes type 3 for activeType 3
                                // and type 2 otherwise.
                                if (activeType == 2) {
                                    ((Fragment) tempFragments.get(i)).setType(2.0D);
                                } else {
                                    if (activeType == 3) {
                                        ((Fragment) tempFragments.get(i)).setType(3.0D);
                                    } else {
                                        ((Fragment) tempFragments.get(i)).setType(2.0D);
                                    }
                                }
                            }
                        }
                    } else {
                        ((Fragment) tempFragments.get(i)).setType(activeType);
                    }
                } else {
                    ((Fragment) tempFragments.get(i)).setType(RunCalculator.getRunTypeByPace(((Fragment) tempFragments.get(i)).getStatistics().getAveragePace(), averagePace, runPaceMin));
                }
            }
        }
        // Rebuilds the result, collapsing each run of equal-typed neighbours into one fragment.
        this.typeFragments.clear();
        for (int i = 0; i < tempFragments.size(); ++i) {
            if (i < tempFragments.size() - 1) {
                Fragment fragment1 = (Fragment) tempFragments.get(i);
                Fragment fragment2 = (Fragment) tempFragments.get(i + 1);
                // When the types match, fragment1 is dropped and fragment2 takes its start, so
                // three equal neighbours collapse into the third, which then spans all of them.
                // Statistics are recomputed for the widened range.
                if (fragment1.getType() != fragment2.getType()) {
                    this.typeFragments.add(fragment1);
                } else {
                    fragment2.setStartPosition(fragment1.getStartPosition());
                    fragment2.setStatistics(RunCalculator.calculateStatistics(fragment2.getStartPosition(), fragment2.getStopPosition(), isMile, isRun));
                }
            } else {
                // The final element is always kept, since nothing follows it to absorb it.
                this.typeFragments.add((Fragment) tempFragments.get(i));
            }
        }
        // With more than one fragment, a first fragment of type 13 or 14 becomes type 10, and a
        // last one of type 13 or 14 becomes type 16; a single fragment keeps its type.
        if (this.typeFragments.size() > 1) {
            if ((this.typeFragments.get(0).getType() == 13.0D) || (this.typeFragments.get(0).getType() == 14.0D)) {
                this.typeFragments.get(0).setType(10.0D);
            }
            if (this.typeFragments.get(this.typeFragments.size() - 1).getType() == 13.0D) {
                this.typeFragments.get(this.typeFragments.size() - 1).setType(16.0D);
            } else if (this.typeFragments.get(this.typeFragments.size() - 1).getType() == 14.0D) {
                this.typeFragments.get(this.typeFragments.size() - 1).setType(16.0D);
            }
        }
        // Fallback when no fragment survived: one fragment covering the whole track, with
        // activeType as its type.
        if (this.typeFragments.size() <= 0) {
            Fragment fragment = new Fragment();
            fragment.setStartPosition((Position) positions.get(0));
            fragment.setStopPosition((Position) positions.get(positionCount - 1));
            fragment.generateStatistics(isMile, isRun);
            fragment.setType(activeType);
            this.typeFragments.add(fragment);
        }
    }
}
