/*
 * Finds the fastest stretch of five fixed distances, from 3 km to the marathon, over all positions
 * of the segments in order. A shared iterator walks every position as the stretch's end, and each
 * BestFragment keeps its own iterator as the stretch's start, moving it forward while the stretch
 * still covers its distance. The elapsed time is then scaled to the exact distance. Each getter
 * reads a fixed list index matching construction order, and returns null until calculateAll has
 * found a stretch for that distance.
 */
package cn.velmerio.sport;

import cn.velmerio.sport.data.Fragment;
import cn.velmerio.sport.data.Position;
import cn.velmerio.sport.data.RunConsts;
import cn.velmerio.sport.data.Segment;

import java.util.ArrayList;
import java.util.List;

public class BestFragmentCalculator {
    /**
     * Index order is fixed by the constructor: 0 is 3 km, 1 is 5 km, 2 is 10 km, 3 is the half
     * marathon and 4 is the marathon.
     */
    private List<BestFragment> bestFragments = new ArrayList<>(5);
    private PositionIterator positionIterator;

    public BestFragmentCalculator(List<Segment> segments) {
        bestFragments.add(new BestFragment(RunConsts.DISTANCE_3KM, segments));
        bestFragments.add(new BestFragment(RunConsts.DISTANCE_5KM, segments));
        bestFragments.add(new BestFragment(RunConsts.DISTANCE_10KM, segments));
        bestFragments.add(new BestFragment(RunConsts.DISTANCE_HALF_MARATHON, segments));
        bestFragments.add(new BestFragment(RunConsts.DISTANCE_MARATHON, segments));

        positionIterator = new PositionIterator(segments);
    }

    public Fragment getBest3KmFragment() {
        return bestFragments.get(0).getFragment();
    }

    public Fragment getBest5KmFragment() {
        return bestFragments.get(1).getFragment();
    }

    public Fragment getBest10KmFragment() {
        return bestFragments.get(2).getFragment();
    }

    public Fragment getBestHalfMarathonFragment() {
        return bestFragments.get(3).getFragment();
    }

    public Fragment getBestMarathonFragment() {
        return bestFragments.get(4).getFragment();
    }

    /**
     * toNext moves past the first position before the loop body runs, so that position is never an
     * end. A second call does nothing, since the iterator stays at its end.
     */
    public void calculateAll() {
        while (positionIterator.toNext()) {
            processNewPosition(positionIterator.current());
        }
    }

    private void processNewPosition(Position current) {
        bestFragments.forEach(bestFragment -> bestFragment.processPosition(current));
    }

    static class BestFragment {
        private double distance;
        private Fragment fragment;
        private PositionIterator iterator;

        public Fragment getFragment() {
            return fragment;
        }

        BestFragment(double distance, List<Segment> segments) {
            this.distance = distance;
            this.iterator = new PositionIterator(segments);
        }

        void processPosition(Position current) {
            // Positions closer to the start than distance minus 5 cannot end a stretch; the 5-unit
            // slack lets a slightly short stretch count, with its time scaled up.
            if (current.getDistance() < distance - 5) {
                // distance short, no enough to move iterator
                return;
            }

            // The start is whatever position this fragment's iterator currently holds, beginning
            // at the first position.
            Position header = iterator.current();
            if (current.getDistance() - header.getDistance() < distance - 5) {
                // distance from the header is not enough yet, no need to move iterator
                return;
            }

            // Advances while the next candidate still leaves at least the full distance to
            // current, and keeps the last such candidate as header. The iterator stays on the
            // first candidate that fell short, so the next call starts from there.
            while (iterator.toNext()) {
                Position newHeader = iterator.current();
                if (current.getDistance() - newHeader.getDistance() < distance) {
                    break;
                }

                header = newHeader;
            }

            double runTime = current.getTime() - header.getTime();
            double segmentDistance = current.getDistance() - header.getDistance();
            // fragment time based on fragment distance
            double fragmentTime = this.distance / segmentDistance * runTime;

            // A new fragment replaces the old one only when strictly faster, so on a tie the
            // earlier stretch is kept.
            if (this.fragment == null || fragmentTime < this.fragment.getTime()) {
                Fragment newFragment = new Fragment();
                newFragment.setDistance(this.distance);
                newFragment.setTime(fragmentTime);
                newFragment.setStartPosition(header);
                newFragment.setStopPosition(current);
                this.fragment = newFragment;
            }
        }
    }

    /**
     * Walks every position of every segment as one sequence, starting at the first position of the
     * first non-empty segment. toNext returns false at the end, or for an empty list, and leaves its state
     * unchanged.
     */
    private static class PositionIterator {
        private List<Segment> segments;
        private int currentSegmentIndex = 0;
        private int currentPosIndex = 0;

        PositionIterator(List<Segment> segments) {
            this.segments = segments;
            // Stops at the last segment even when it is empty, so the index stays within a
            // non-empty list.
            while (currentSegmentIndex < segments.size() - 1
                    && segments.get(currentSegmentIndex).getPositions().isEmpty()) {
                currentSegmentIndex++;
            }
        }

        /**
         * Sets both indices directly, with no range checks.
         */
        void init(int segmentIndex, int posIndex) {
            this.currentSegmentIndex = segmentIndex;
            this.currentPosIndex = posIndex;
        }

        boolean toNext() {
            if (segments.size() == 0) return false;

            int segmentIndex = currentSegmentIndex;
            int posIndex = currentPosIndex + 1;
            if (posIndex >= segments.get(currentSegmentIndex).getPositions().size()) {
                do {
                    segmentIndex++;
                    if (segmentIndex >= segments.size()) {
                        return false;
                    }
                } while (segments.get(segmentIndex).getPositions().isEmpty());

                posIndex = 0;
            }

            currentPosIndex = posIndex;
            currentSegmentIndex = segmentIndex;
            return true;
        }

        /**
         * Steps back one position, crossing to the last position of the previous segment at index
         * 0, and returns false at the start of the first segment.
         */
        boolean toPrevious() {
            int segmentIndex = currentSegmentIndex;
            int posIndex = currentPosIndex - 1;
            if (posIndex < 0) {
                segmentIndex--;
                if (segmentIndex < 0) {
                    return false;
                }

                posIndex = segments.get(segmentIndex).getPositions().size() - 1;
            }

            currentPosIndex = posIndex;
            currentSegmentIndex = segmentIndex;
            return true;
        }

        /**
         * Reads the position at the two current indices.
         */
        Position current() {
            return segments.get(currentSegmentIndex).getPositions().get(currentPosIndex);
        }
    }

}
