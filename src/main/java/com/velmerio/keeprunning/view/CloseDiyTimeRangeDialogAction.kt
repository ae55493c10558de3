/*
 * Hides the custom time range dialog by clearing its flag. The chosen period stays in the view
 * model.
 */
package com.velmerio.keeprunning.view

import com.velmerio.keeprunning.jetpack.viewmodel.HomeViewModel

class CloseDiyTimeRangeDialogAction(private val model: HomeViewModel) : () -> Unit {
    override fun invoke() {
        model.diyTimeRangeDialogState = false
    }
}
