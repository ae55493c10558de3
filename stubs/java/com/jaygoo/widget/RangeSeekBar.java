// Stand-in for RangeSeekBar (com.jaygoo.widget.RangeSeekBar): a bar with a left and a right thumb over a range,
// moved by touch (nearest thumb) or setProgress, keeping the thumbs at least minInterval apart; every change is
// reported to the listener.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws a grey track, a coloured range between the thumbs and two white circles sized from the
 * view height; unlike the library, it shows no thumb drawables, tick marks or indicator bubbles.
 */
public class RangeSeekBar extends View {
    private final SeekBar mLeft = new SeekBar();
    private final SeekBar mRight = new SeekBar();
    private float mMin = 0f;
    private float mMax = 100f;
    private float mMinInterval = 0f;
    private int mProgressColor = 0xff4bd962;
    private OnRangeChangedListener mListener;
    private SeekBar mDragged;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    /**
     * This stub ignores the attributes and starts at a range of 0 to 100 with no minimum interval,
     * whereas the library reads its range and look from them.
     */
    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRight.progress = mMax;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        mListener = listener;
    }

    public void setRange(float min, float max, float minInterval) {
        mMin = min;
        mMax = Math.max(min, max);
        mMinInterval = minInterval;
        setValues(mLeft.progress, mRight.progress, false);
    }

    public void setProgress(float leftValue, float rightValue) {
        setValues(leftValue, rightValue, false);
    }

    public void setProgressColor(int color) {
        mProgressColor = color;
        invalidate();
    }

    public float getMaxProgress() {
        return mMax;
    }

    public float getMinInterval() {
        return mMinInterval;
    }

    public SeekBar getLeftSeekBar() {
        return mLeft;
    }

    public SeekBar getRightSeekBar() {
        return mRight;
    }

    private void setValues(float left, float right, boolean fromUser) {
        left = Math.max(mMin, Math.min(left, mMax));
        right = Math.max(mMin, Math.min(right, mMax));
        if (right - left < mMinInterval) {
            if (mDragged == mRight) {
                right = Math.min(mMax, left + mMinInterval);
            } else {
                left = Math.max(mMin, right - mMinInterval);
            }
        }
        mLeft.progress = left;
        mRight.progress = right;
        invalidate();
        if (mListener != null) {
            mListener.onRangeChanged(this, left, right, fromUser);
        }
    }

    private float xOf(float value) {
        float span = mMax > mMin ? mMax - mMin : 1f;
        float r = getHeight() / 2f;
        return r + (value - mMin) / span * (getWidth() - 2 * r);
    }

    private float valueAt(float x) {
        float r = getHeight() / 2f;
        float width = Math.max(1f, getWidth() - 2 * r);
        float value = mMin + (x - r) / width * (mMax - mMin);
        return mMinInterval > 0 ? mMin + Math.round((value - mMin) / mMinInterval) * mMinInterval : value;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        mPaint.setStrokeWidth(getHeight() / 6f);
        mPaint.setColor(0xffd7d7d7);
        canvas.drawLine(xOf(mMin), cy, xOf(mMax), cy, mPaint);
        mPaint.setColor(mProgressColor);
        canvas.drawLine(xOf(mLeft.progress), cy, xOf(mRight.progress), cy, mPaint);
        mPaint.setColor(0xffffffff);
        canvas.drawCircle(xOf(mLeft.progress), cy, cy * 0.8f, mPaint);
        canvas.drawCircle(xOf(mRight.progress), cy, cy * 0.8f, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = valueAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragged = Math.abs(value - mLeft.progress) <= Math.abs(value - mRight.progress) ? mLeft : mRight;
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this, mDragged == mLeft);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (mDragged == null) {
                    return false;
                }
                if (mDragged == mLeft) {
                    setValues(Math.min(value, mRight.progress), mRight.progress, true);
                } else {
                    setValues(mLeft.progress, Math.max(value, mLeft.progress), true);
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (mListener != null) {
                        mListener.onStopTrackingTouch(this, mDragged == mLeft);
                    }
                    mDragged = null;
                }
                return true;
            default:
                mDragged = null;
                return false;
        }
    }
}
