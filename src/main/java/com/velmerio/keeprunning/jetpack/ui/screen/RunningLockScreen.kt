/*
 * Shows a full-screen lock overlay during a workout by hosting an inflated Android layout inside
 * Compose. Touch events on that view drive a remembered Animatable alpha that fades the overlay
 * while the finger drags. The two internal helpers at the end decide the fade amount and whether a
 * finished drag unlocks. Unlocking happens either through that drag or through the accessibility
 * click action. The update block copies the view model's run time and display metrics into the
 * layout's text views and recolors them with the theme's onSurface color.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.jetpack.viewmodel.RunningViewModelForCompose
import com.velmerio.keeprunning.utils.Utils
import com.google.accompanist.insets.statusBarsPadding
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.max

@Composable
fun RunningLockScreen(model: RunningViewModelForCompose, unlock: () -> Unit) {
    // Converted to an ARGB int so the View-based update block can apply the theme color to the
    // texts and the icon tint.
    val textColor = MaterialTheme.colors.onSurface.toArgb()
    // Kept across recompositions and starts fully opaque.
    val alpha = remember {
        Animatable(1f)
    }
    val scope = rememberCoroutineScope()
    AndroidView(
        factory = {
            val view = LayoutInflater.from(it).inflate(R.layout.activity_lock_screen, null)
            var lastX = 0f
            var lastY = 0f
            view.setOnTouchListener { _, event ->
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        lastX = event.rawX
                        lastY = event.rawY
                        // UNDISPATCHED runs stop() at once on the touch thread, so a running
                        // fade-back is cancelled before the first move snaps the value.
                        scope.launch(start = CoroutineStart.UNDISPATCHED) {
                            alpha.stop()
                        }
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val dm = view.resources.displayMetrics
                        // Example: on a screen 1080 px wide, a 180 px horizontal drag gives a
                        // range of 360 and an alpha of 0.5.
                        val nextAlpha = lockScreenDragAlpha(
                            event.rawX - lastX,
                            event.rawY - lastY,
                            dm.widthPixels.toFloat(),
                            dm.heightPixels.toFloat()
                        )
                        scope.launch(start = CoroutineStart.UNDISPATCHED) {
                            alpha.snapTo(nextAlpha)
                        }
                    }
                    // This uses the same third-of-the-screen threshold as the fade. A shorter drag
                    // animates back to full opacity over 500 ms.
                    MotionEvent.ACTION_UP -> {
                        val dx = event.rawX - lastX
                        val dy = event.rawY - lastY
                        val dm = view.resources.displayMetrics
                        if (shouldUnlockLockScreen(dx, dy, dm.widthPixels.toFloat(), dm.heightPixels.toFloat())) {
                            unlock()
                        } else {
                            scope.launch {
                                alpha.animateTo(1f, animationSpec = tween(500))
                            }
                        }
                    }
                    // A cancelled gesture never unlocks; it only restores full opacity.
                    MotionEvent.ACTION_CANCEL -> {
                        scope.launch {
                            alpha.animateTo(1f, animationSpec = tween(500))
                        }
                    }
                }
                // Consuming every event keeps the move and up events of the gesture coming to this
                // view.
                true
            }
            ViewCompat.replaceAccessibilityAction(
                view,
                AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK,
                "解锁屏幕"
            ) { _, _ ->
                unlock()
                true
            }
            view
        },
        modifier = Modifier
            .fillMaxSize()
            .graphicsLayer {
                // Reading the value inside the layer block means alpha changes redraw only the
                // layer rather than recomposing.
                this.alpha = alpha.value
            }
            .background(MaterialTheme.colors.background)
            .statusBarsPadding(),
        update = { view ->
            val metrics = model.displayMetrics
            view.run {
                findViewById<TextView>(R.id.run_chronometer).setTextColor(textColor)
                findViewById<TextView>(R.id.tv_unlock_hint).setTextColor(textColor)
                findViewById<ImageView>(R.id.iv_unlock).imageTintList = ColorStateList.valueOf(textColor)

                // runTime is truncated to an Int before it is formatted.
                display(R.id.run_chronometer, Utils.secondsToString(model.runTime.value.toInt()))
                display(R.id.tv_run_standard_km_title, metrics.distanceUnit)
                display(R.id.tv_run_standard_km_value, metrics.distance)
                display(R.id.tv_run_average_pace, metrics.averagePace)
                display(R.id.tv_run_pace, metrics.splitPace)
                display(R.id.tv_run_pace_title, metrics.splitTitle)
                display(R.id.tv_run_current_pace, metrics.currentPace)
                display(R.id.tv_run_current_pace_title, metrics.currentTitle)
                display(R.id.tv_run_BPM, metrics.heartRate)
                display(R.id.tv_run_cadence, metrics.cadence)
                // The swimming flag switches the cadence and stride titles between stroke labels
                // and step labels.
                display(R.id.tv_run_cadence_title, if (metrics.swimming) "划频 (次 / min)" else "步频 (步 / min)")
                display(R.id.tv_run_stride, metrics.stride)
                display(R.id.tv_run_stride_title, if (metrics.swimming) "划幅 (cm)" else "步幅 (cm)")
                display(R.id.tv_run_calorie, metrics.calorieValue)
                display(R.id.tv_calorie_title, metrics.calorieTitle)
                display(R.id.tv_run_climb, metrics.climbValue)
                display(R.id.tv_run_climb_title, metrics.climbTitle)
            }
        }
    )
}

private fun View.display(id: Int, text: String) {
    findViewById<TextView>(id).text = text
}

internal fun shouldUnlockLockScreen(dx: Float, dy: Float, width: Float, height: Float): Boolean {
    // Zero or negative screen sizes never unlock. Example: with a height of 2400, dy = -800 meets
    // the threshold of 800 and returns true.
    return width > 0f && height > 0f && (abs(dx) >= width / 3f || abs(dy) >= height / 3f)
}

// The overlay fades out as the drag along its dominant axis approaches a third of the screen.
internal fun lockScreenDragAlpha(dx: Float, dy: Float, width: Float, height: Float): Float {
    val absX = abs(dx)
    val absY = abs(dy)
    // The axis with the larger displacement picks the range, and a tie counts as horizontal.
    // Example: dx 100, dy 300 and height 1800 give a range of 600, so alpha is 1 - 300/600 = 0.5.
    val range = if (absX >= absY) width / 3f else height / 3f
    // This guards against dividing by a zero or negative range by keeping the overlay opaque.
    if (range <= 0f) return 1f
    return (1f - max(absX, absY) / range).coerceIn(0f, 1f)
}
