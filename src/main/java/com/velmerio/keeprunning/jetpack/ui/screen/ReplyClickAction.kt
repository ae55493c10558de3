/*
 * Closes the shared popup, then asks to reply with no target comment by passing null.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.runtime.MutableState

internal class ReplyClickAction(
    private val onReplyTo: (DetailComment?) -> Unit,
    private val popupOpenState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        popupOpenState.value = false
        onReplyTo(null)
    }
}
