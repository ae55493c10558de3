/*
 * A skinnable text view that shrinks its font while drawing until the text fits the measured
 * content width. onMeasure stores the available width. onDraw measures the trimmed text, or its
 * widest line among the first maxLines lines when it contains line breaks. It then scales the text
 * size down in proportion, never below the minimum read from the layout attribute.
 */
package com.velmerio.keeprunning.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.utils.LogUtils;

import skin.support.widget.SkinCompatTextView;

public class CustomFitViewTextView extends SkinCompatTextView {
    /**
     * Lower bound in pixels for the shrunk size; replaced by the styleable's first attribute when
     * that is set.
     */
    private float mMinTextSize = 3;
    private int mViewWidth;
    private static final String TAG = "CustomFitViewTextView";

    public CustomFitViewTextView(Context context) {
        this(context, null);
    }

    public CustomFitViewTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public CustomFitViewTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attributeSet) {
        TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.CustomFitViewTextView);
        int attrIndex = 0;
        mMinTextSize = array.getDimension(attrIndex++, mMinTextSize);
        array.recycle();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        TextPaint paint = getPaint();
        String mLoadContent = getText().toString().trim();
        float mSourceTextContentSize = paint.measureText(mLoadContent);
        // For multi-line text only lines that can be shown count, so a long line past maxLines
        // does not shrink the font.
        if (mLoadContent.contains("\n")) {
            mSourceTextContentSize = 0;
            String[] strings = mLoadContent.split("\n");
            int tempLine = Math.min(getMaxLines(), strings.length);
            for (int i = 0; i < tempLine; i++) {
                float tempWidth = paint.measureText(strings[i]);
                mSourceTextContentSize = mSourceTextContentSize < tempWidth ? tempWidth : mSourceTextContentSize;
            }
        }
        float mSourceTextSize = getTextSize();
        LogUtils.d(TAG, "mLoadContent:" + mLoadContent + "--mSourceTextSize:" + mSourceTextSize + "--mSourceTextContentSize:" + mSourceTextContentSize + "--mViewWidth:" + mViewWidth);
        // Text only shrinks, never grows back. Example: size 40 px, text 500 px wide, view 400 px
        // gives 500 / 40 = 12.5 and 400 / 12.5 = 32 px; setTextSize then causes another layout and
        // draw with the smaller font.
        if (mSourceTextContentSize > mViewWidth) {
            float multiple = mSourceTextContentSize / mSourceTextSize;//放大倍数
            float newTextSize = (mViewWidth) / multiple;
            newTextSize = newTextSize < mMinTextSize ? mMinTextSize : newTextSize;
            LogUtils.d(TAG, "newTextSize:" + newTextSize);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measured width minus the horizontal padding.
        mViewWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
    }
}
