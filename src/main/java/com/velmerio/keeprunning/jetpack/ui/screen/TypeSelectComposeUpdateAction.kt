/*
 * Binds one type string to a no-argument action that, when invoked, hands that string to the
 * schedule controller's updateType.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import com.velmerio.keeprunning.jetpack.viewmodel.ScheduleViewModel

internal class TypeSelectComposeUpdateAction internal constructor(
    private val scheduleViewModel: ScheduleViewModel,
    private val selectedType: String
) : Function0<Unit> {
    override fun invoke() {
        scheduleViewModel.scheduleController.updateType(selectedType)
    }
}
