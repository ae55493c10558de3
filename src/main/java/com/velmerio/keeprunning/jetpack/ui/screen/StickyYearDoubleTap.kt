/*
 * Listens for taps and, on a double tap, calls whichever callback the State holds at that moment;
 * a null value makes it do nothing.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.detectStickyYearDoubleTap(currentOnDoubleTap: State<(() -> Unit)?>) {
    detectTapGestures(
        onDoubleTap = {
            currentOnDoubleTap.value?.invoke()
        }
    )
}
