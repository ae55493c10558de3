package com.velmerio.keeprunning.im

import android.view.View
import android.widget.FrameLayout
import kotlin.jvm.internal.Ref

/**
 * Single tap on a photo: shows or hides the top and bottom overlays together; the shared flag keeps
 * every page of the pager in step.
 */
class PhotoZoomTapCallback(
    private val chromeVisible: Ref.BooleanRef,
    private val topHud: FrameLayout,
    private val bottomHud: FrameLayout,
) : () -> Unit {
    override fun invoke() {
        chromeVisible.element = !chromeVisible.element
        val visibility = if (chromeVisible.element) View.VISIBLE else View.GONE
        topHud.visibility = visibility
        bottomHud.visibility = visibility
    }
}
