/*
 * Text view that folds long text to mFoldLines lines with a trailing ellipsis and a bold clickable
 * label. It can expand to show everything, with a second label that folds it again. Folding
 * happens inside onDraw: after the normal draw it checks the layout's line count, replaces the
 * text with a shortened copy and appends the label span, which triggers a new layout and draw. The
 * expand click sets isExpanded and restores the full text plus the collapse label. The collapse
 * click clears isExpanded and restores the full text, so the next onDraw folds it again.
 */
package com.velmerio.keeprunning.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.utils.LogUtils;

public class ExpandableTextView extends AppCompatTextView {
    private static final String TAG = "ExpandableTextView";

    private int mViewWidth;
    /**
     * Read from the styleable's first attribute, default 1.
     */
    private int mFoldLines = 1; // 折叠行数
    private String ellipsisText = "...";
    private String mFoldSpan = " 展开";
    private String mExpandSpan = " 收起";

    /**
     * While true, onDraw leaves the full text alone.
     */
    private boolean isExpanded = false;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attributeSet) {
        TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.ExpandableTextView);
        int attrIndex = 0;
        mFoldLines = array.getInteger(attrIndex++, 1);
        array.recycle();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        // Content width that the shortened last fold line must fit into, used by the trimming loop
        // in onDraw.
        mViewWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        getPaint();
        String mLoadContent = getText().toString().trim();
        int maxLines = getMaxLines();
        int lineCount = getLineCount();
        LogUtils.d(TAG, "mLoadContent:" + mLoadContent + "--maxLines:" + maxLines + "--lineCount:" + lineCount + "--mViewWidth:" + mViewWidth + "--isExpanded:" + isExpanded);
        // Only text that lays out past the fold is changed; once the shortened text fits, the next
        // draw finds no extra lines and stops.
        if (lineCount > mFoldLines && !isExpanded) {
            // Character offset just past the last visible fold line in the current layout.
            int lineEnd = getLayout().getLineEnd(mFoldLines - 1);
            LogUtils.d(TAG, "lineEnd:" + lineEnd);
            String subStr = mLoadContent.substring(0, Math.min(lineEnd, mLoadContent.length())); // 截到要展示的文档结束
            LogUtils.d(TAG, "subStr:" + subStr);
            // Makes room for the ellipsis and the label on the last fold line. Example: lineEnd 20
            // keeps 20 - 3 - 3 = 14 characters plus "...", then drops more until the last fold line
            // with "..." and the bold label fits mViewWidth. Math.max keeps a short line from going
            // negative.
            TextPaint labelPaint = new TextPaint(getPaint());
            labelPaint.setTypeface(Typeface.create(getTypeface(), Typeface.BOLD));
            float tailWidth = getPaint().measureText(ellipsisText) + labelPaint.measureText(mFoldSpan);
            // Start of the last fold line, so the loop measures and trims only that line and never
            // cuts into earlier ones.
            int lineStart = Math.min(getLayout().getLineStart(mFoldLines - 1), subStr.length());
            int keep = Math.max(0, subStr.length() - ellipsisText.length() - mFoldSpan.length());
            while (keep > lineStart && getPaint().measureText(subStr, lineStart, keep) + tailWidth > mViewWidth) {
                keep--;
            }
            subStr = subStr.substring(0, keep) + ellipsisText; // 拼接省略符号
            setText(subStr);
            // Keeps the untruncated text for both click handlers, since setText has already
            // replaced the view's text.
            final String foldContent = mLoadContent;
            int textColor = Color.WHITE;
            SpannableString expandSpan = new SpannableString(mFoldSpan);

            expandSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, expandSpan.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE); //粗体字
            expandSpan.setSpan(new ForegroundColorSpan(textColor), 0, expandSpan.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            // Expanding replaces the text with the full content and appends a collapse label
            // styled the same way.
            expandSpan.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    LogUtils.d(TAG, "moreClickSpan click");
                    isExpanded = true;
                    setText(foldContent);

                    //展开态文本
                    SpannableString foldSpan = new SpannableString(mExpandSpan);
                    foldSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, expandSpan.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE); //粗体字
                    foldSpan.setSpan(new ForegroundColorSpan(textColor), 0, foldSpan.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            LogUtils.d(TAG, "moreClickSpan click");
                            isExpanded = false;
                            setText(foldContent);
                        }

                        // Overrides without calling super, so neither underline nor link color is
                        // applied and the white ForegroundColorSpan decides the label color.
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setUnderlineText(false); // 去掉下划线
                        }
                    };
                    foldSpan.setSpan(clickableSpan, 0, foldSpan.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    append(foldSpan);
                }

                // Same override as the collapse label: the label keeps the bold and white spans
                // with no underline or link color.
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false); // 去掉下划线
                }
            }, 0, expandSpan.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            append(expandSpan);
        }
    }
}
