/*
 * Asks for write-external-storage permission on click, then saves a shared bitmap to the gallery
 * and reports the result in a toast. The bitmap sits in a Ref.ObjectRef so other code can fill it
 * after this listener is built.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import com.velmerio.keeprunning.utils.BitmapUtils
import com.velmerio.keeprunning.utils.Utils
import com.velmerio.keeprunning.utils.toastMessage
import com.github.dfqin.grantor.PermissionListener
import com.github.dfqin.grantor.PermissionsUtil
import kotlin.jvm.internal.Ref

class HonourSaveClickListener(private val context: Activity, private val honourBitmap: Ref.ObjectRef<Bitmap?>) : View.OnClickListener{
    override fun onClick(view: View?) {
        // Saving to the gallery needs storage permission first
        PermissionsUtil.requestPermission(context, object : PermissionListener {
            override fun permissionGranted(permission: Array<out String>) {
                // The holder is read only once permission is granted, so a click before the bitmap
                // is set shows the failure toast and saves nothing.
                if(honourBitmap.element != null){
                    BitmapUtils.saveBmp2Gallery(honourBitmap.element, "honour")
                    Utils.toastMessage(context, "保存到相册成功！")
                } else {
                    Utils.toastMessage(context, "保存到相册失败！")
                }
            }

            // Denial only shows a toast, so the user can click again to retry.
            override fun permissionDenied(permission: Array<out String>) {
                toastMessage("保存到相册需要授权文件权限:)", context)
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
}
