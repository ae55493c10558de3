/*
 * Shows the schedule screen through Compose and routes the back button through the view model's
 * panel flags: one press hides the subtype selector if it is visible, otherwise the type selector,
 * and only when neither is visible does the normal back handling run.
 */
package com.velmerio.keeprunning.aboveSchedule

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.ExperimentalFoundationApi
import com.velmerio.keeprunning.activity.BaseComponentActivity
import com.velmerio.keeprunning.jetpack.ui.screen.ScheduleCompose
import com.velmerio.keeprunning.jetpack.viewmodel.ScheduleViewModel

@ExperimentalFoundationApi
class ScheduleActivity : BaseComponentActivity() {
    private val scheduleViewModel by viewModels<ScheduleViewModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ScheduleCompose()
        }
    }

    override fun onBackPressed() {
        // Each branch hides one panel and returns, so one press never closes both panels or leaves
        // the activity.
        if (scheduleViewModel.subtypeSelectVisible.value) {
            scheduleViewModel.subtypeSelectVisible.value = false
            return
        }
        if (scheduleViewModel.typeSelectVisible.value) {
            scheduleViewModel.typeSelectVisible.value = false
            return
        }
        super.onBackPressed()
    }
}
