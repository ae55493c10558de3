// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the downward arrow of the classic header/footer.
package com.scwang.smartrefresh.layout.internal;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ArrowDrawable extends Drawable {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ArrowDrawable() {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xffaaaaaa);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float shaft = b.width() / 6f;
        Path path = new Path();
        path.moveTo(b.centerX() - shaft / 2, b.top);
        path.lineTo(b.centerX() + shaft / 2, b.top);
        path.lineTo(b.centerX() + shaft / 2, b.centerY());
        path.lineTo(b.right, b.centerY());
        path.lineTo(b.centerX(), b.bottom);
        path.lineTo(b.left, b.centerY());
        path.lineTo(b.centerX() - shaft / 2, b.centerY());
        path.close();
        canvas.drawPath(path, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
