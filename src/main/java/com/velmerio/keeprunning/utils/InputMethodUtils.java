/*
 * Wraps the input method service to hide and toggle the soft keyboard, and infers whether the
 * keyboard is visible from window layout. Every method shares the static flag sKeyboardShowing:
 * hideKeyboard clears it, toggleSoftInput flips it, and detectKeyboard sets it from the visible
 * frame. The flag therefore reflects the latest of these calls, not a query to the system, and the
 * detector calls its listener only when the flag changes.
 */
package com.velmerio.keeprunning.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具：隐藏、切换、调整模式，以及监听软键盘的弹出和收起
 */
public class InputMethodUtils {
    /**
     * 屏幕可见区域比根布局少出这一比例以上时认为软键盘已弹出
     */
    private static final float KEYBOARD_MIN_RATIO = 0.15f;
    /**
     * Global across all activities; a keyboard shown or hidden by other means is noticed only on
     * detectKeyboard's next layout pass.
     */
    private static boolean sKeyboardShowing = false;

    private InputMethodUtils() {
    }

    public interface OnKeyboardEventListener {
        void onSoftKeyboardOpened(int keyboardHeight);

        void onSoftKeyboardClosed();
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Cleared even when the service is missing, so the next toggleSoftInput call will try to
        // show the keyboard.
        sKeyboardShowing = false;
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // Falls back to the decor view when nothing has focus; its window token still refers to
        // the activity's window.
        hideKeyboard(view != null ? view : activity.getWindow().getDecorView());
    }

    /**
     * 切换软键盘的显示状态（已显示则隐藏，未显示则显示）
     */
    public static void toggleSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // The choice comes from the stored flag, not from asking the system.
        if (sKeyboardShowing) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            sKeyboardShowing = false;
        } else {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            sKeyboardShowing = true;
        }
    }

    public static void updateSoftInputMethod(Activity activity, int softInputMode) {
        if (!activity.isFinishing()) {
            activity.getWindow().setSoftInputMode(softInputMode);
        }
    }

    public static boolean isKeyboardShowing() {
        return sKeyboardShowing;
    }

    /**
     * 根据根布局可见区域的变化判断软键盘的弹出和收起
     */
    public static void detectKeyboard(Activity activity, final OnKeyboardEventListener listener) {
        final View decorView = activity.getWindow().getDecorView();
        // Each call adds another listener to the decor view's tree observer; none of these methods
        // remove it.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                decorView.getWindowVisibleDisplayFrame(visible);
                int rootHeight = decorView.getRootView().getHeight();
                int keyboardHeight = rootHeight - visible.bottom;
                // Example: a 2000 px root with visible.bottom at 1200 gives 800 px, which is above
                // the 300 px threshold, so the keyboard counts as open. A root of zero height
                // before the first layout never counts as open.
                boolean showing = rootHeight > 0 && keyboardHeight > rootHeight * KEYBOARD_MIN_RATIO;
                // Layout passes that do not change the state return here without notifying,
                // including passes after hideKeyboard has already recorded the change.
                if (showing == sKeyboardShowing) {
                    return;
                }
                sKeyboardShowing = showing;
                if (listener == null) {
                    return;
                }
                if (showing) {
                    listener.onSoftKeyboardOpened(keyboardHeight);
                } else {
                    listener.onSoftKeyboardClosed();
                }
            }
        });
    }
}
