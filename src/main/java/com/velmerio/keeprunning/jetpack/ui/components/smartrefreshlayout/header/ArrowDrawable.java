/*
 * Draws a downward arrow sized to the bounds, using the inherited paint. The outline is cached in
 * mPath with the width and height it was built for, so it is rebuilt only when the size changes.
 */
package com.velmerio.keeprunning.jetpack.ui.components.smartrefreshlayout.header;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

public class ArrowDrawable extends PaintDrawable {
    private int mWidth = 0;
    private int mHeight = 0;
    private Path mPath = new Path();

    @Override
    public void draw(Canvas canvas) {
        Rect bound = getBounds();
        int width = bound.width();
        int height = bound.height();
        if (mWidth != width || mHeight != height) {
            // Shaft thickness scales with width using integer math: 225 px gives 30 and 100 px
            // gives 13. The factor 0.7071 (1/√2) projects that thickness onto the 45° wing edges.
            int paint = width * 30 / 225;
            mPath.reset();
            mPath.moveTo(width / 2f, height);
            mPath.lineTo(0, height / 2f);
            mPath.lineTo(paint * 0.7071067811865476f, height / 2f - paint * 0.7071067811865476f);
            mPath.lineTo(width / 2f - paint / 2f, height - paint / 0.7071067811865476f - paint / 2f);
            mPath.lineTo(width / 2f - paint / 2f, 0);
            mPath.lineTo(width / 2f + paint / 2f, 0);
            mPath.lineTo(width / 2f + paint / 2f, height - paint / 0.7071067811865476f - paint / 2f);
            mPath.lineTo(width - paint * 0.7071067811865476f, height / 2f - paint * 0.7071067811865476f);
            mPath.lineTo(width, height / 2f);
            mPath.close();
            mWidth = width;
            mHeight = height;
        }
        canvas.drawPath(mPath, mPaint);
    }
}
