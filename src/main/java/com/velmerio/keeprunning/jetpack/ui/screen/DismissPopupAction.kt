/*
 * Wraps the shared popup-open flag as a no-argument handler that closes the popup.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.runtime.MutableState

internal class DismissPopupAction(
    private val popupOpenState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        popupOpenState.value = false
    }
}
