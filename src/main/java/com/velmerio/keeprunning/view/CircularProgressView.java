/*
 * Draws a ring progress indicator: a faint full circle, a coloured arc starting at the top whose
 * length follows value/max, the rounded value at the centre and a title below it. Both setters
 * store their values, convert text sizes from sp to pixels and call invalidate(), so onDraw
 * repaints from these fields.
 */
package com.velmerio.keeprunning.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 圆环进度：底环上按 value / max 画出进度弧，圆心处是数值，下方是标题。
 * 文字大小以 sp 给出。
 */
public class CircularProgressView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private float value;
    private float max = 100f;
    private int valueColor = Color.BLACK;
    private float valueSize;
    private String title = "";
    private int titleColor = Color.GRAY;
    private float titleSize;
    private final float ringWidth;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The ring width is a fixed 4dp. The radius subtracts it so the stroke stays inside the
        // view.
        ringWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setStrokeWidth(ringWidth);
        textPaint.setTextAlign(Paint.Align.CENTER);
        valueSize = sp(20);
        titleSize = sp(12);
    }

    public void setProgressTitle(String title, int color, int textSizeSp) {
        this.title = title == null ? "" : title;
        this.titleColor = color;
        this.titleSize = sp(textSizeSp);
        invalidate();
    }

    public void setProgressValue(float value, float max, int color, int textSizeSp) {
        this.value = value;
        this.max = max;
        this.valueColor = color;
        this.valueSize = sp(textSizeSp);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Example: a 200x160 view with a 10px ring gives r = 80 - 10 = 70, centred at (100, 80);
        // the ring fits the shorter side.
        float r = size / 2f - ringWidth;
        oval.set(cx - r, cy - r, cx + r, cy + r);

        ringPaint.setColor(0x33888888);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // The fraction is clamped to 0..1 and is 0 when max is not positive. So a value of 150
        // with max 100 draws a full ring, and a negative value draws none, while the text still
        // shows the raw rounded value.
        float fraction = max > 0 ? Math.max(0f, Math.min(1f, value / max)) : 0f;
        ringPaint.setColor(valueColor);
        // A start of -90 degrees begins the arc at the top, and the sweep runs clockwise.
        canvas.drawArc(oval, -90, 360 * fraction, false, ringPaint);

        textPaint.setColor(valueColor);
        textPaint.setTextSize(valueSize);
        canvas.drawText(String.valueOf(Math.round(value)), cx, cy, textPaint);
        textPaint.setColor(titleColor);
        textPaint.setTextSize(titleSize);
        // The title baseline sits 1.4 title sizes below the centre line; a 24px title lands 33.6px
        // below it.
        canvas.drawText(title, cx, cy + titleSize * 1.4f, textPaint);
    }

    private float sp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
