package com.velmerio.keeprunning.huanxin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 表情面板里显示一个表情的文字控件；表情是 Unicode 字符，由系统字体直接绘制。
 */
public class EmojiconTextView extends TextView {

    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
