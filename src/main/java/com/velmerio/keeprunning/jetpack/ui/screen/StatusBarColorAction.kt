package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance

import com.google.accompanist.systemuicontroller.SystemUiController

private class StatusBarColorAction(
    private val controller: SystemUiController,
    private val statusColor: Color
) : () -> Unit {
    override fun invoke() {
        controller.setStatusBarColor(
            color = statusColor,
            darkIcons = statusColor.luminance() > 0.45f
        )
    }
}
