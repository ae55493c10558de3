/*
 * Click listener tied to one AlertDialog: any click on the view it is attached to closes that
 * dialog.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import android.view.View
import androidx.appcompat.app.AlertDialog

internal class DismissHonourDialogListener(private val honourDialog: AlertDialog) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        //关闭弹层
        honourDialog.dismiss()
    }
}
