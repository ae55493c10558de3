/*
 * Supplies view-model creation extras. It uses the wrapped producer's result when one is given and
 * falls back to the activity's default extras when the producer is null.
 */
package com.velmerio.keeprunning.aboveRun

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ChooseTaskListExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
