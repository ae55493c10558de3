/*
 * Returns the activity's own ViewModelStore when invoked, so view models obtained through it are
 * scoped to that activity.
 */
package com.velmerio.keeprunning.aboveRun

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ChooseTaskListStoreProducer(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
