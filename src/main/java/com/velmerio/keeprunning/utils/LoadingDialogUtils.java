/*
 * Keeps at most one loading dialog open across the whole app, stored in the static mLoadingDialog.
 * showLoadingDialog finds the Activity behind the given Context, closes any earlier dialog, then
 * shows a ProgressBar dialog on a transparent window. closeLoadingDialog releases the reference
 * before dismissing the dialog.
 */
package com.velmerio.keeprunning.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * 全局唯一的加载框：show时显示一个不可取消的转圈对话框，close时关闭
 */
public class LoadingDialogUtils {
    private static Dialog mLoadingDialog;

    private LoadingDialogUtils() {
    }

    public static void showLoadingDialog(Context context) {
        Activity activity = findActivity(context);
        // 对话框需要Activity的窗口，已结束的Activity不再显示
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Closing first keeps a second show call from leaving the earlier dialog on screen with
        // nothing referring to it.
        closeLoadingDialog();
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
        mLoadingDialog = dialog;
    }

    public static void closeLoadingDialog() {
        Dialog dialog = mLoadingDialog;
        // The field is cleared before dismissing, so a dialog that fails to dismiss or was not
        // showing leaves no stale reference behind.
        mLoadingDialog = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // 所属窗口已经不在时忽略
                LogUtils.w("LoadingDialogUtils", "closeLoadingDialog: " + e.getMessage());
            }
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            // Unwraps ContextWrapper layers until an Activity appears; an application context, or
            // any context that is not a wrapper, ends in null, and nothing is shown.
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
