/*
 * Shows a Flutter screen rendered to a surface and hides the blank time before Flutter's first
 * frame. onCreate paints the window background and lays a full-screen view of the same colour over
 * the content, unless a frame is already marked visible. onFlutterUiDisplayed then fades that view
 * out over 160 ms and removes it from its parent. Custom enter and exit transitions are applied on
 * creation and in finish.
 */
package com.velmerio.keeprunning.activity

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.velmerio.keeprunning.R
import io.flutter.embedding.android.RenderMode

class LiveFlutterActivity : FixFlutterJNIErrorFlutterActivity() {
    private var firstFrameVisible = false
    private var firstFrameCover: View? = null

    override fun getRenderMode(): RenderMode = RenderMode.surface

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val coverColor = Color.rgb(0xF2, 0xF5, 0xF8)
        window.setBackgroundDrawable(ColorDrawable(coverColor))

        if (!firstFrameVisible) {
            val cover = View(this).apply {
                setBackgroundColor(coverColor)
            }
            addContentView(cover, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            firstFrameCover = cover
        }

        overridePendingTransition(R.anim.live_enter, R.anim.live_stay)
    }

    override fun onFlutterUiDisplayed() {
        super.onFlutterUiDisplayed()
        firstFrameVisible = true
        firstFrameCover?.let { cover ->
            cover.animate()
                .alpha(0f)
                .setDuration(160L)
                .withEndAction { removeFromParent(cover) }
                .start()
            // Cleared at once so a later onFlutterUiDisplayed call does not start a second fade on
            // the same view.
            firstFrameCover = null
        }
    }

    private fun removeFromParent(cover: View) {
        (cover.parent as? ViewGroup)?.removeView(cover)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.live_stay, R.anim.live_exit)
    }
}
