/*
 * A dialog with a title, a text field and cancel and confirm buttons. Callers set the title,
 * button labels and listeners before the dialog is first shown, because onCreate copies the stored
 * strings into the views only once. Confirm passes the typed text to its listener, and cancel only
 * notifies its listener. Neither click dismisses the dialog itself.
 */
package com.velmerio.keeprunning.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velmerio.keeprunning.R;

public class MyShareDialog extends Dialog {

    private TextView tv_title;
    private EditText et_input_content;
    private TextView tv_button_cancel;
    private TextView tv_button_confirm;
    private String mTitleStr;
    private String mCancelStr;
    private String mConfirmStr;
    private OnConfirmClickListener mOnConfirmClickListener;
    private OnCancelClickListener mOnCancelClickListener;

    /**
     * A null label keeps the earlier label, or the layout's default text, but the listener is
     * replaced every time, even with null.
     */
    public void setOnCancelClickListener(String cancelStr, OnCancelClickListener onCancelClickListener) {
        if (cancelStr != null) {
            this.mCancelStr = cancelStr;
        }
        this.mOnCancelClickListener = onCancelClickListener;
    }

    public void setOnConfirmClickListener(String confirmStr, OnConfirmClickListener onConfirmClickListener) {
        if (confirmStr != null) {
            this.mConfirmStr = confirmStr;
        }
        this.mOnConfirmClickListener = onConfirmClickListener;
    }

    public MyShareDialog(Context context) {
        super(context);
    }

    /**
     * 弹窗的布局
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        // Together with setCancelable(false), this blocks outside touches and the back key, so
        // only code can close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
        // initData must follow initView because it writes into the views found there; labels set
        // after onCreate never reach the screen.
        initData();
        initEvent();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        et_input_content = (EditText) findViewById(R.id.et_input_content);
        tv_button_cancel = (TextView) findViewById(R.id.tv_button_cancel);
        tv_button_confirm = (TextView) findViewById(R.id.tv_button_confirm);
    }

    /**
     * 给控件设置数据
     */
    private void initData() {
        if (mTitleStr != null) {
            tv_title.setText(mTitleStr);
        }

        if (mCancelStr != null) {
            tv_button_cancel.setText(mCancelStr);
        }

        if (mConfirmStr != null) {
            tv_button_confirm.setText(mConfirmStr);
        }
    }

    /**
     * 初始化控件的点击事件的监听
     */
    private void initEvent() {

        tv_button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a cancel click does nothing.
                if (mOnCancelClickListener != null) {
                    mOnCancelClickListener.onCancle();
                }
            }
        });

        tv_button_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so the listener may receive an empty string.
                String inputContent = et_input_content.getText().toString();
                if (mOnConfirmClickListener != null) {
                    mOnConfirmClickListener.onConfirm(inputContent);
                }
            }
        });
    }

    /**
     * This overloads Dialog's setTitle(CharSequence) rather than replacing it, so String calls
     * only store text for tv_title and leave the window title unset.
     */
    public void setTitle(String title) {
        mTitleStr = title;
    }

    public interface OnConfirmClickListener {
        void onConfirm(String eidText);
    }

    public interface OnCancelClickListener {
        void onCancle();
    }
}
