/*
 * Draws a divider after each item of a RecyclerView. getItemOffsets reserves a gap of size()
 * pixels below each child, or to its right when not vertical, and onDraw paints the divider
 * drawable into that gap. The drawable is the theme's listDivider, or a light grey ColorDrawable
 * when the theme has none.
 */
package com.velmerio.keeprunning.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分割线，使用主题的 listDivider（没有时为 1px 灰线）。
 * orientation 取 LinearLayoutManager.HORIZONTAL(0) 或 VERTICAL(1)。
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int orientation;

    public DividerItemDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        Drawable d = a.getDrawable(0);
        a.recycle();
        divider = d != null ? d : new ColorDrawable(0xFFE5E5E5);
        this.orientation = orientation;
    }

    private int size() {
        // A ColorDrawable reports -1 for its intrinsic size, so the fallback divider ends up 1px
        // thick.
        int s = orientation == LinearLayoutManager.VERTICAL ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
        return s > 0 ? s : 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Any orientation other than VERTICAL is treated as horizontal.
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Adding the margin and translationY places the line right under the item as it is
                // laid out, and keeps it following the item during move animations.
                int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size());
            } else {
                int left = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX());
                divider.setBounds(left, parent.getPaddingTop(), left + size(), parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size());
        } else {
            outRect.set(0, 0, size(), 0);
        }
    }
}
