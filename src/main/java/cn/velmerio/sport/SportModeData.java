/*
 * Mutable holder for one sport session's state and its handlers and processors, with Lombok
 * generating accessors, equals, hashCode and toString.
 */
package cn.velmerio.sport;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class SportModeData {

    private int stepOffset;

    private int timeOffsetInSecond;

    private boolean initialized;

    private RunEventHandler runEventHandler;

    private boolean isIndoor;

    private int status;

    private TaskProcessor taskProcessor;

    private TaskProcessor.TaskEventHandler taskEventHandler;

    private Notifier notifier;

    private AbstractSegmentProcessor segmentProcessor;

    private FragmentsProcessor fragmentsProcessor;

    private boolean firstPositionGot;

    private LocationProcessor locationProcessor;

    // 提供自定义构造方法统一处理默认值
    public SportModeData() {
        // Offsets start at zero, and both setup flags start false until initialization and the
        // first position fix.
        this.stepOffset = 0;
        this.timeOffsetInSecond = 0;
        this.initialized = false;
        this.firstPositionGot = false;
    }
}
