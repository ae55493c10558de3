/*
 * Runs the State's callback on a double tap. pointerInput is keyed on the State object, so
 * swapping its callback doesn't restart detection.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput

fun Modifier.doubleTap(
    currentOnDoubleTap: State<(() -> Unit)?>,
): Modifier = this.pointerInput(currentOnDoubleTap) {
    detectTapGestures(
        onDoubleTap = { currentOnDoubleTap.value?.invoke() }
    )
}
