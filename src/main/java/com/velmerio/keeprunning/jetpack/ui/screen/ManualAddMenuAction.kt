/*
 * Menu click handler that closes the add menu and then runs the manual-add callback.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.runtime.MutableState

internal class ManualAddMenuAction(
    private val onManualAdd: () -> Unit,
    private val addOpen: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        addOpen.value = false
        onManualAdd()
    }
}
