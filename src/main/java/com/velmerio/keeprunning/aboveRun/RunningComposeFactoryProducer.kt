/*
 * Returns the activity's default view-model factory each time it is invoked, for use as a factory
 * producer when obtaining view models.
 */
package com.velmerio.keeprunning.aboveRun

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class RunningComposeFactoryProducer(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
