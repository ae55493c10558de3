/*
 * Builds the subtype picker's top bar. Its close action calls closeSubtypeSelect on the schedule
 * controller. Its title uses the same exact type match as the content heading to choose between
 * two labels, so changing the compared literal in one place without the other makes the title and
 * heading disagree.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.runtime.Composable
import com.velmerio.keeprunning.jetpack.viewmodel.ScheduleViewModel

internal class SubtypeSelectComposeTopBar internal constructor(
    private val scheduleViewModel: ScheduleViewModel
) {
    @Composable
    operator fun invoke() {
        ScheduleTypeSelectTopBar(
            {
                scheduleViewModel.scheduleController.closeSubtypeSelect()
            },
            if (scheduleViewModel.type.value == "力量训练") "力量训练类型" else "日程类型"
        )
    }
}
