/*
 * A TextView subclass that adds nothing of its own: each of its three constructors passes its
 * arguments straight to the matching AppCompatTextView constructor, so it behaves exactly like
 * that widget.
 */
package com.velmerio.keeprunning.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 布局中使用的 TextView 基类，行为与 AppCompatTextView 相同。
 */
public class BaseTextView extends AppCompatTextView {

    public BaseTextView(Context context) {
        super(context);
    }

    public BaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
