/*
 * Describes a contiguous range, from beginPosIndex for posCount positions, inside a position list
 * shared with other code. The range grows one position at a time and is either turned into a
 * Segment or removed from that list.
 */
package cn.velmerio.sport.data;

import cn.velmerio.sport.utils.LoggingWrapper;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode
@NoArgsConstructor
@ToString
public class DraftSegment {
    /**
     * 段暂停的时间
     */
    @Getter
    @Setter
    private double pauseTime = 0;
    @Getter
    @Setter
    private int beginPosIndex;
    /**
     * Because the list is transient, Lombok's equals and hashCode leave it out and compare only
     * pauseTime, beginPosIndex and posCount.
     */
    @Getter
    @Setter
    private transient List<Position> allPositions;
    @Getter
    @Setter
    private int posCount;

    public DraftSegment(int beginPosIndex) {
        this.beginPosIndex = beginPosIndex;
    }

    public DraftSegment(int beginPosIndex, List<Position> allPositions) {
        this(beginPosIndex);
        this.allPositions = allPositions;
    }

    public Segment toSegment() {
        // The shared list must reach the end of the range; for example, beginPosIndex 5 with
        // posCount 10 needs at least 15 positions, otherwise null is returned.
        if (allPositions.size() < beginPosIndex + posCount) {
            LoggingWrapper.instance().errT(this, "beginPosIndex，posCount和实际的点数量不匹配");
            return null;
        }
        Segment s = new Segment();
        s.setPauseTime(pauseTime);
        // subList gives a view backed by allPositions rather than a copy.
        s.setPositions(allPositions.subList(beginPosIndex, beginPosIndex + posCount));
        return s;
    }

    public boolean isEmpty() {
        return posCount == 0;
    }

    public void clear() {
        // Removing from the highest index down keeps each remaining index of the range valid;
        // positions after the range shift left in the shared list.
        for (int i = beginPosIndex + posCount - 1; i >= beginPosIndex; --i) {
            allPositions.remove(i);
        }
        posCount = 0;
    }

    /**
     * The position at beginPosIndex plus the old posCount must already exist for toSegment and
     * getPositionByInternalIndex to reach it.
     */
    public void incrementPosition() {
        ++posCount;
    }

    /**
     * 通过段内的index来获取当前段的某个点
     */
    public Position getPositionByInternalIndex(int internalIndex) {
        if (internalIndex >= posCount) {
            return null;
        }
        return allPositions.get(beginPosIndex + internalIndex);
    }

}
