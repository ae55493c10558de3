/*
 * Builds the type picker's top bar with a fixed title and a close action that calls
 * closeTypeSelect on the schedule controller.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.runtime.Composable
import com.velmerio.keeprunning.jetpack.viewmodel.ScheduleViewModel

internal class TypeSelectComposeTopBar internal constructor(
    private val scheduleViewModel: ScheduleViewModel
) {
    @Composable
    operator fun invoke() {
        ScheduleTypeSelectTopBar(
            {
                scheduleViewModel.scheduleController.closeTypeSelect()
            },
            "日程类型"
        )
    }
}
