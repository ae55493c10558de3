/*
 * Wraps BaseBottomDialog.Builder in a fluent API for bottom option menus. builder() must be called
 * first, because it creates the Builder that setTitle, setCanceledOnTouchOutside and addSheetItem
 * write to. show() then creates the dialog and applies the stored cancelable flag.
 */
package com.velmerio.keeprunning.view;

import android.content.Context;
import android.graphics.Color;

/**
 * 底部选项菜单的链式写法：builder() 后设置标题和选项，show() 时用 BaseBottomDialog 显示。
 * 选项的 which 从 1 开始计数。
 */
public class BottomDialog {

    public enum SheetItemColor {
        Blue("#037BFF");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context context;
    private BaseBottomDialog.Builder builder;
    private boolean cancelable = true;
    private int itemCount = 0;

    public BottomDialog(Context context) {
        this.context = context;
    }

    public BottomDialog builder() {
        builder = new BaseBottomDialog.Builder(context);
        // Resets the counter so that a reused instance numbers its options from 1 again.
        itemCount = 0;
        return this;
    }

    public BottomDialog setTitle(String title) {
        builder.setTitle(title, 0xFF8F8F8F);
        return this;
    }

    public BottomDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public BottomDialog setCanceledOnTouchOutside(boolean cancel) {
        builder.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public BottomDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // The pre-increment gives the first item 1 and the second 2, and each listener captures
        // its own number.
        final int which = ++itemCount;
        builder.addOption(text, Color.parseColor(color.color), new BaseBottomDialog.OnOptionClickListener() {
            @Override
            public void onOptionClick() {
                // A null listener is allowed, and the click then reports nothing.
                if (listener != null) {
                    listener.onClick(which);
                }
            }
        });
        return this;
    }

    public void show() {
        BaseBottomDialog dialog = builder.create();
        // cancelable is kept in a field rather than on the Builder, so it can be set even before
        // builder() and is applied to each dialog that show() creates.
        dialog.setCancelable(cancelable);
        dialog.show();
    }
}
