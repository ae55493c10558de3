/*
 * Static fields that hand the current Run, Task and NoteBean from one screen to the next. A value
 * stays until it is overwritten, and there is no locking.
 */
package com.velmerio.keeprunning.utils;

import com.velmerio.keeprunning.bean.NoteBean;
import com.velmerio.keeprunning.runModel.Run;
import com.velmerio.keeprunning.runModel.taskModels.Task;

/**
 * 页面之间传递的当前对象（不经过Intent）
 */
public class CurrentBeanUtils {
    public static Run currentRun;
    public static Task currentTask;
    public static NoteBean currentNoteBean;

    private CurrentBeanUtils() {
    }
}
