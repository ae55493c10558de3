/*
 * Sets the status bar colour and picks the icon contrast from its brightness; the public factory
 * exposes the private action as a plain function.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance

import com.google.accompanist.systemuicontroller.SystemUiController

private class StatusBarColorAction(
    private val controller: SystemUiController,
    private val statusColor: Color
) : () -> Unit {
    override fun invoke() {
        // Icons turn dark above 0.45 luminance, so white (1.0) gets dark icons and black (0.0)
        // gets light ones.
        controller.setStatusBarColor(
            color = statusColor,
            darkIcons = statusColor.luminance() > 0.45f
        )
    }
}

/**
 * The status-bar colour update that the running screen hands to SideEffect.
 */
fun SystemUiColorUpdate(controller: SystemUiController, color: Color): () -> Unit =
    StatusBarColorAction(controller, color)
