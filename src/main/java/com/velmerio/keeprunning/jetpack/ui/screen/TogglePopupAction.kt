/*
 * Flips the shared popup-open flag on each call, opening or closing the popup.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.runtime.MutableState

internal class TogglePopupAction(
    private val popupOpenState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        popupOpenState.value = !popupOpenState.value
    }
}
