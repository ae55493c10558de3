/*
 * Wraps a bottom sheet dialog built from a custom layout with title, detail and confirm text
 * views. The views are inflated when the object is constructed, so the setters can be called in
 * any order before showDialog, which attaches the layout and shows the sheet.
 */
package com.velmerio.keeprunning.utils

import android.app.Activity
import android.widget.TextView
import com.velmerio.keeprunning.R
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomDialogUtils(activityContext: Activity) {
    val context = activityContext

    val rootView =
        context.layoutInflater.inflate(R.layout.bsdialog_custom_layout, null)
    val tv_custom_bottom_dialog_title: TextView =
        rootView.findViewById(R.id.tv_custom_bottom_dialog_title)!!
    val tv_custom_bottom_dialog_detail: TextView =
        rootView.findViewById(R.id.tv_custom_bottom_dialog_detail)!!
    val tv_custom_bottom_dialog_confirm: TextView =
        rootView.findViewById(R.id.tv_custom_bottom_dialog_confirm)!!

    val bottomSheetDialog = BottomSheetDialog(context)

    fun setTitle(title: String) {
        tv_custom_bottom_dialog_title.text = title
    }

    fun setDetail(detail: String) {
        tv_custom_bottom_dialog_detail.text = detail
    }

    fun setConfirmText(confirmText: String) {
        tv_custom_bottom_dialog_confirm.text = confirmText
    }

    /**
     * Sets the content view on every call, so the same rootView is attached again each time the
     * dialog is shown.
     */
    fun showDialog() {
        bottomSheetDialog.setContentView(rootView)
        bottomSheetDialog.setCanceledOnTouchOutside(true)
        bottomSheetDialog.show()
    }
}
