/*
 * Draws a five-pointed star that traces its gradient outline and then shows filled. onSizeChanged
 * builds the gradient, sets up the paint, builds the path and starts the animation, in that order,
 * because each step needs the one before it. The animator grows currentLength from 0 to the path
 * length over 1500 ms, and onDraw strokes only that leading part. When the animation ends, bestEnd
 * flips and onDraw draws the whole path filled.
 */
package com.velmerio.keeprunning.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import kotlin.math.min
import kotlin.math.pow

class BestStarView (context: Context,attrs: AttributeSet): View(context,attrs){
    private var currentLength = 0f
    private var bestEnd = false
    /**
     * Set only in initStarPath, so onDraw and startBestAnimation rely on onSizeChanged having run
     * first.
     */
    private lateinit var pathMeasure: PathMeasure
    private lateinit var linearGradient: LinearGradient
    private val starPath = Path()
    private val paint = Paint()

    private var currentScale = 1.0f
    private var bestAnimator: ValueAnimator? = null

    override fun onDraw(canvas: Canvas) {
        if (!bestEnd) {
            val path = Path()
            // Passing true starts each partial path with a move to the top point, so the outline
            // grows from there.
            pathMeasure.getSegment(0f,currentLength,path,true)
            canvas.drawPath(path,paint)
        }else {
            // The end state switches the style to filled; onAnimationStart switches it back to
            // stroke for the next run.
            paint.style = Paint.Style.FILL_AND_STROKE
            canvas.drawPath(starPath, paint);
        }

    }

    private fun initStarPath() {
        // The division is on integers first: a 200 by 101 view gives 101 / 2 = 50, so r = 40.0.
        val r = min(height, width) / 2 * 0.8 // r 为控件宽高较小值一半的 0.8 倍

        val cx = width / 2f // 中心点x坐标
        val cy = height / 2f // 中心点y坐标

        val degree = Math.toRadians(36.0).toFloat() // 36° 换算成弧度

        val d1 = (0.951 * r).toFloat() // 左右两个顶点到中心的水平距离
        // Derived so that the left and right points lie on the same circle of radius r as the
        // other three.
        val d2 = Math.sqrt(r.toDouble().pow(2.0) - d1.toDouble().pow(2.0)).toFloat() // 左右两个顶点到中心的垂直距离

        starPath.reset()
        // The points are joined by skipping every other vertex: top, lower right, upper left,
        // upper right, lower left, then back to top. This traces the star's crossing lines.
        starPath.moveTo(cx, cy - r.toFloat())
        starPath.lineTo(
            (cx + Math.sin(degree.toDouble()) * r).toFloat(),
            (cy + Math.cos(degree.toDouble()) * r).toFloat()
        )
        starPath.lineTo(cx - d1, cy - d2)
        starPath.lineTo(cx + d1, cy - d2)
        starPath.lineTo(
            (cx - Math.sin(degree.toDouble()) * r).toFloat(), (cy
                    + Math.cos(degree.toDouble()) * r).toFloat()
        )
        starPath.close()
        pathMeasure = PathMeasure(starPath,false)

        startBestAnimation()

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        linearGradient = LinearGradient(
            0f,
            0f,
            w.toFloat(),
            h.toFloat(),
            -0x669a,
            -0xa19e,
            Shader.TileMode.MIRROR
        )
        initPaint()
        initStarPath()
    }


    private fun initPaint(){


        paint.strokeWidth = 10f
        paint.style = Paint.Style.STROKE
        paint.shader = linearGradient
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeJoin = Paint.Join.ROUND



    }


    fun startBestAnimation(){

        // Replaces any running animation so that two animators never write currentLength at once.
        bestAnimator?.cancel()
        val valueAnimator = ValueAnimator.ofFloat(0f,pathMeasure.length)
        bestAnimator = valueAnimator
        valueAnimator.duration = 1500
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.addUpdateListener {
            currentLength = it.animatedValue as Float
            invalidate()
        }
        valueAnimator.addListener(object : Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {
                bestEnd = false
                paint.style = Paint.Style.STROKE
            }

            override fun onAnimationEnd(animation: Animator) {
                bestEnd = true
                invalidate()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        valueAnimator.start()
    }




}
