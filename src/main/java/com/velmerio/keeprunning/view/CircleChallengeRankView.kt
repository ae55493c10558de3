/*
 * Shows the image drawable as a circle inside a gradient ring that is filled to a fixed 98 percent
 * over a full background ring. onSizeChanged fits the ring's gradient to the view. onDraw draws
 * both arcs, then on every draw makes a circular copy of the bitmap with getCroppedBitmap and
 * draws it. super.onDraw is not called, so the drawable appears only through that copy, and only
 * when it is a BitmapDrawable.
 */
package com.velmerio.keeprunning.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class CircleChallengeRankView(context: Context,attrs: AttributeSet?): AppCompatImageView (context,attrs){

    private val progressPaint = Paint()

    private val bgPaint = Paint()

    /**
     * Nothing here changes this value, so the ring sweeps 0.98 × 360 = 352.8 degrees clockwise
     * from the 3 o'clock position.
     */
    private var currentProgress = 0.98f

    init {
        progressPaint.strokeCap = Paint.Cap.ROUND
        progressPaint.strokeJoin = Paint.Join.ROUND
        progressPaint.style = Paint.Style.STROKE

        progressPaint.strokeWidth = 10f
        progressPaint.isAntiAlias = true


        bgPaint.strokeCap = Paint.Cap.ROUND
        bgPaint.style = Paint.Style.STROKE
        bgPaint.strokeJoin = Paint.Join.ROUND
        bgPaint.strokeWidth = 10f

        bgPaint.isAntiAlias = true

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        progressPaint.shader = LinearGradient(
            0f,
            0f,
            w.toFloat(),
            h.toFloat(),
            -0x669a,
            -0xa19e,
            Shader.TileMode.MIRROR
        )
    }


    override fun onDraw(canvas: Canvas) {
        if (width == 0 && height ==0){
            return
        }

        // The 5 px inset is half of the 10 px stroke, which keeps the ring inside the view bounds.
        canvas.drawArc(5f,5f,width-5f,height-5f,0f,360f,false,bgPaint)
        canvas.drawArc(5f,5f,width-5f,height-5f,0f,currentProgress * 360,false,progressPaint)

        val drawable = drawable

        if (drawable is BitmapDrawable){

            val bitmap = drawable.bitmap
            // A view 100 px wide gives a 90 px square image, drawn from (7, 7).
            val croppedBitmap = getCroppedBitmap(bitmap, (width*0.9).toInt())

            if (croppedBitmap != null) {
                canvas.drawBitmap(croppedBitmap,7f,7f,progressPaint)
            }

        }




    }

    fun getCroppedBitmap(bmp: Bitmap, radius: Int): Bitmap {
        var bmp = bmp
        // radius is used as the side length, and the image is scaled, not cropped, to that square.
        if (bmp.width != radius || bmp.height != radius) bmp = Bitmap.createScaledBitmap(bmp, radius, radius, false)
        val output = Bitmap.createBitmap(
            bmp
                .width, bmp.height, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(output)
        val paint = Paint()
        val rect = Rect(0, 0, bmp.width, bmp.height)
        paint.isAntiAlias = true
        paint.isFilterBitmap = true
        paint.isDither = true
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = Color.parseColor("#BAB399")
        canvas.drawCircle(
            bmp.width / 2 + 0.7f, bmp.height / 2 + 0.7f,
            bmp.width / 2 + 0.1f, paint
        )
        // SRC_IN keeps bitmap pixels only where the circle was drawn. The circle's color is
        // therefore discarded, and the corners stay transparent.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bmp, rect, rect, paint)
        return output
    }





}
