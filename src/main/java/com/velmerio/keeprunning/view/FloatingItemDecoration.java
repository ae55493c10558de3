/*
 * Draws section headers and dividers for a vertical RecyclerView from the keys map. getItemOffsets
 * reserves a title-height gap above each item whose adapter position is a key, and a
 * divider-height gap above every other item. onDraw paints a title or a line into each gap.
 * onDrawOver then pins the title of the section that holds the first visible child at the top, and
 * the next section's title pushes it up as it arrives. All three passes read keys and
 * mTitleHeight, so changes to either apply to later passes.
 */
package com.velmerio.keeprunning.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;
import java.util.TreeMap;

/**
 * 纵向列表的分组标题与分割线。keys 的键是分组第一条的 adapter 位置，值里 "LeftText" 和 "RightText"
 * 画在标题栏的左右两端。当前分组的标题悬停在列表顶部，下一个标题到来时把它推上去。
 * 其余条目之间画 dividerHeight 高的分割线。
 */
public class FloatingItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The divider uses the title background color.
     */
    private final Paint dividerPaint = new Paint();
    private final Rect textBounds = new Rect();
    private final int dividerHeight;
    private final int padding;
    private int mTitleHeight;
    private Map<Integer, Map<String, String>> keys = new TreeMap<>();

    /**
     * @param dividerHeightDp height of the line between items of one group
     * @param dividerWidthDp  left and right inset of that line
     */
    public FloatingItemDecoration(Context context, int titleBackgroundColor, int titleTextColor,
                                  float dividerHeightDp, float dividerWidthDp) {
        backgroundPaint.setColor(titleBackgroundColor);
        dividerPaint.setColor(titleBackgroundColor);
        textPaint.setColor(titleTextColor);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                context.getResources().getDisplayMetrics()));
        dividerHeight = dp(context, dividerHeightDp);
        // The horizontal inset of the text and the dividers is at least 15dp.
        padding = Math.max(dp(context, dividerWidthDp), dp(context, 15));
        // The default title height is 30dp; setmTitleHeight takes pixels.
        mTitleHeight = dp(context, 30);
    }

    /**
     * The map is kept, not copied, so the caller may refill it in place.
     */
    public void setKeys(Map<Integer, Map<String, String>> keys) {
        this.keys = keys;
    }

    public void setmTitleHeight(int titleHeight) {
        this.mTitleHeight = titleHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A child with no adapter position (-1) gets a divider gap unless -1 is itself a key.
        if (keys.containsKey(position)) {
            outRect.set(0, mTitleHeight, 0, 0);
        } else {
            outRect.set(0, dividerHeight, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            Map<String, String> title = keys.get(position);
            if (title != null) {
                drawTitle(c, left, right, child.getTop() - mTitleHeight, title);
            } else {
                // The line fills the gap above the child, inset by padding on both sides.
                c.drawRect(left + padding, child.getTop() - dividerHeight, right - padding, child.getTop(), dividerPaint);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0 || keys.isEmpty()) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        Integer groupKey = null;
        Integer next = null;
        // Example: with keys {0, 5, 12} and position 7 as the first child, groupKey is 5 and next
        // is 12. The loop does not rely on key order.
        for (Integer key : keys.keySet()) {
            if (key <= position && (groupKey == null || key > groupKey)) {
                groupKey = key;
            } else if (key > position && (next == null || key < next)) {
                next = key;
            }
        }
        // Nothing is pinned while the first visible item comes before every key.
        if (groupKey == null) {
            return;
        }
        int top = parent.getPaddingTop();
        if (next != null) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (parent.getChildAdapterPosition(child) == next) {
                    int nextTitleTop = child.getTop() - mTitleHeight;
                    // Once the next title comes within one title height of the top, the pinned
                    // title sits directly above it. For example, with top padding 0, a title
                    // height of 90 and the next title's top at 60, the pinned title is drawn at
                    // -30.
                    if (nextTitleTop < top + mTitleHeight) {
                        top = nextTitleTop - mTitleHeight;
                    }
                    break;
                }
            }
        }
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), top, keys.get(groupKey));
    }

    private void drawTitle(Canvas c, int left, int right, int top, Map<String, String> title) {
        c.drawRect(left, top, right, top + mTitleHeight, backgroundPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Centres the text: fm.top is negative, so this places the middle of the text box at the
        // middle of the bar.
        float baseline = top + (mTitleHeight - fm.bottom - fm.top) / 2f;
        String leftText = title.get("LeftText");
        if (leftText != null) {
            c.drawText(leftText, left + padding, baseline, textPaint);
        }
        String rightText = title.get("RightText");
        if (rightText != null) {
            textPaint.getTextBounds(rightText, 0, rightText.length(), textBounds);
            // The right text ends padding pixels from the right edge, placed by its measured
            // width.
            c.drawText(rightText, right - padding - textBounds.width(), baseline, textPaint);
        }
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
