/*
 * Draws a TextView's text through a linear gradient and sweeps a masking bitmap across it. When
 * the view gets its size, a gradient is built from the colorNum attribute, and an animator moves
 * currentX from 0 to the width over 1.5 s, invalidating on every frame. onDraw paints the text
 * into an offscreen layer, then draws the bitmap at currentX with SRC_OUT before the layer is
 * merged back.
 */
package com.velmerio.keeprunning.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.widget.AppCompatTextView
import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.utils.SkinUtils

class SparkleTextView(private val mContext: Context, attrs: AttributeSet) : AppCompatTextView(mContext, attrs) {
    /**
     * Read from the first attribute of the SparkleTextView styleable with default 0; only the
     * value 1 selects the two fixed gradient colors.
     */
    private var colorNum: Int? = null
    private var currentX = 1f
    private lateinit var bitmapBg: Bitmap
    /**
     * Set in onSizeChanged; onDraw needs it to have run first.
     */
    private lateinit var linearGradient: LinearGradient

    init {
        mContext.obtainStyledAttributes(attrs, R.styleable.SparkleTextView).run {
            colorNum = getInt(0, 0)
        }
    }

    override fun onDraw(canvas: Canvas) {
        paint.isAntiAlias = true
        // 关键代码 设置闪光效果
        paint.shader = linearGradient
        // The offscreen layer lets the xfermode combine only with the text drawn inside it, not
        // with whatever is behind the view.
        val saveCount = canvas.saveLayer(
                RectF(0f, 0f, width.toFloat(), height.toFloat())
                , null)
        super.onDraw(canvas)
        if (this.visibility != GONE) {
            val xor = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
            // createBitmap rejects zero sizes, so 1 is used until layout provides a real width and
            // height.
            bitmapBg = Bitmap.createBitmap(
                    if (width > 0) width else 1,
                    if (height > 0) height else 1,
                    Bitmap.Config.ALPHA_8)
            paint.xfermode = xor
            canvas.drawBitmap(bitmapBg, currentX, 0f, paint)
        }
        canvas.restoreToCount(saveCount)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Any value other than 1, including the default 0, uses subTitleColor at both ends, so the
        // text gets one flat tint.
        linearGradient = if (colorNum == null || colorNum != 1) {
            // 第五个和第六个参数为起始颜色和结束颜色
            LinearGradient(0f, 0f, w.toFloat(), h.toFloat(),
                    SkinUtils.getColor(mContext, R.color.subTitleColor),
                    SkinUtils.getColor(mContext, R.color.subTitleColor), Shader.TileMode.MIRROR)
        } else {
            LinearGradient(0f, 0f, w.toFloat(), h.toFloat(),
                    -0x550057,
                    -0xee0043, Shader.TileMode.MIRROR)
        }
        // Every size change starts a new sweep sized to the new width.
        startSparkle()
    }

    fun startSparkle() {
        // Runs once from 0 to the current width over 1.5 s; a width of 0 gives no movement.
        ValueAnimator.ofFloat(0f, width.toFloat()).apply {
            addUpdateListener { animation ->
                currentX = (animation.animatedValue as Float)
                invalidate()
            }
            duration = 1500L
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }
    }
}
