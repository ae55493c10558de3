/*
 * A no-argument handler that first closes the shared popup, then runs the favourite toggle
 * callback.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.runtime.MutableState

internal class FavouriteClickAction(
    private val onToggleFavourite: () -> Unit,
    private val popupOpenState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        popupOpenState.value = false
        onToggleFavourite()
    }
}
