/*
 * A Builder collects an optional title, any number of options and a bottom button. create then
 * assembles them in code into a vertical LinearLayout shown in a borderless dialog pinned to the
 * bottom of the screen. The title and options share one rounded white block, separated by 1 px
 * dividers. The bottom button gets its own rounded block below a 10 dp gap.
 */
package com.velmerio.keeprunning.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选项菜单：可选的标题，若干选项，最下面单独一块的取消按钮。
 * 点击任一选项或取消按钮都会关闭菜单，然后调用它的监听。
 */
public class BaseBottomDialog extends Dialog {

    public interface OnOptionClickListener {
        void onOptionClick();
    }

    /**
     * Private, so instances come only from Builder.create; FEATURE_NO_TITLE must be requested
     * here, before create calls setContentView.
     */
    private BaseBottomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Holds mutable settings only; nothing is applied until create runs.
     */
    public static class Builder {
        private final Context context;
        private String title;
        /**
         * Defaults: a grey title and a blue "取消" bottom button with no listener, so without
         * setBottomTitle the button only closes the dialog.
         */
        private int titleColor = 0xFF666666;
        private String bottomTitle = "取消";
        private int bottomTitleColor = 0xFF3A8AFF;
        private OnOptionClickListener bottomListener;
        /**
         * Three parallel lists that addOption keeps in step; index i in each list describes the
         * same option, in the order added.
         */
        private final List<String> optionTexts = new ArrayList<>();
        private final List<Integer> optionColors = new ArrayList<>();
        private final List<OnOptionClickListener> optionListeners = new ArrayList<>();
        /**
         * Both default to true: the back key and an outside touch close the dialog without calling
         * any listener.
         */
        private boolean canceledOnTouchOutside = true;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title, int color) {
            this.title = title;
            this.titleColor = color;
            return this;
        }

        public Builder setBottomTitle(String bottomTitle, int color) {
            // Passes a null listener, which also clears a listener set by an earlier
            // three-argument call.
            return setBottomTitle(bottomTitle, color, null);
        }

        public Builder setBottomTitle(String bottomTitle, int color, OnOptionClickListener listener) {
            this.bottomTitle = bottomTitle;
            this.bottomTitleColor = color;
            this.bottomListener = listener;
            return this;
        }

        public Builder addOption(String text, int color, OnOptionClickListener listener) {
            optionTexts.add(text);
            optionColors.add(color);
            optionListeners.add(listener);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public BaseBottomDialog create() {
            final BaseBottomDialog dialog = new BaseBottomDialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            int margin = dp(10);
            // No top padding; the 10 dp side and bottom padding keeps the blocks away from the
            // screen edges.
            root.setPadding(margin, 0, margin, margin);

            LinearLayout block = new LinearLayout(context);
            block.setOrientation(LinearLayout.VERTICAL);
            block.setBackground(roundBackground());
            // first records that the block holds no row yet, so dividers go only between rows:
            // title, line, option, line, option.
            boolean first = true;
            if (title != null && !title.isEmpty()) {
                TextView titleView = textView(title, titleColor, 13);
                titleView.setPadding(dp(16), dp(14), dp(16), dp(14));
                block.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                first = false;
            }
            for (int i = 0; i < optionTexts.size(); i++) {
                if (!first) {
                    block.addView(divider());
                }
                first = false;
                block.addView(item(dialog, optionTexts.get(i), optionColors.get(i), optionListeners.get(i)),
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(52)));
            }
            // With no title and no options, the empty block is left out and only the bottom button
            // remains.
            if (block.getChildCount() > 0) {
                root.addView(block, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            TextView bottom = item(dialog, bottomTitle, bottomTitleColor, bottomListener);
            bottom.setBackground(roundBackground());
            LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(52));
            // The gap is applied even when the block above was left out.
            bottomParams.topMargin = margin;
            root.addView(bottom, bottomParams);

            dialog.setContentView(root);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window lets the rounded blocks and padding show instead of the
                // default dialog frame; the bottom gravity and MATCH_PARENT width stretch the
                // dialog along the bottom edge.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        private TextView item(final Dialog dialog, String text, int color, final OnOptionClickListener listener) {
            TextView view = textView(text, color, 17);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener, the default for the bottom button, makes the row only close
                    // the dialog.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onOptionClick();
                    }
                }
            });
            return view;
        }

        private TextView textView(String text, int color, int sizeSp) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setTextColor(color);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
            view.setGravity(Gravity.CENTER);
            return view;
        }

        private View divider() {
            View line = new View(context);
            line.setBackgroundColor(0xFFE5E5E5);
            // A height of 1 is one raw pixel, not 1 dp, so the line stays one pixel thick at every
            // density.
            line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            return line;
        }

        private GradientDrawable roundBackground() {
            // A new drawable on each call, so the block and the bottom button do not share
            // drawable state.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.WHITE);
            drawable.setCornerRadius(dp(12));
            return drawable;
        }

        private int dp(int value) {
            // Converts dp to px using the context's density and truncates the result; for example,
            // 52 dp at density 2.75 gives 143 px.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    context.getResources().getDisplayMetrics());
        }
    }
}
