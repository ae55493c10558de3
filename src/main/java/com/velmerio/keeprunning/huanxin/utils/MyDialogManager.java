package com.velmerio.keeprunning.huanxin.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 按住说话时屏幕中央的录音提示框：音量条和提示文字，上滑时改为“松开手指，取消发送”。
 */
public class MyDialogManager {

    private final Context context;
    private Dialog dialog;
    private ProgressBar level;
    private TextView label;

    public MyDialogManager(Context context) {
        this.context = context;
    }

    public void showRecordingDialog() {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (20 * density);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.argb(200, 0, 0, 0));
        background.setCornerRadius(12 * density);
        box.setBackground(background);
        level = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        level.setMax(7);
        level.setProgress(1);
        box.addView(level, new LinearLayout.LayoutParams((int) (120 * density), LinearLayout.LayoutParams.WRAP_CONTENT));
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setTextSize(14);
        label.setPadding(0, (int) (12 * density), 0, 0);
        box.addView(label);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(false);
        recording();
        dialog.show();
    }

    public void recording() {
        if (dialog == null) return;
        level.setVisibility(android.view.View.VISIBLE);
        label.setText("手指上滑，取消发送");
        label.setBackgroundColor(Color.TRANSPARENT);
    }

    public void wantToCancel() {
        if (dialog == null) return;
        level.setVisibility(android.view.View.INVISIBLE);
        label.setText("松开手指，取消发送");
        label.setBackgroundColor(Color.argb(160, 200, 40, 40));
    }

    /** level 为 1..7。 */
    public void updateVoiceLevel(int value) {
        if (dialog == null) return;
        level.setProgress(value);
    }

    public void dimissDialog() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
        level = null;
        label = null;
    }
}
