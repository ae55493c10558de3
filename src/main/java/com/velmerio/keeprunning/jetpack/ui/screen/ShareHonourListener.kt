/*
 * Click listener that starts the ShareSDKUtils share flow for the photo at the given file path.
 * The caption is built from the app's name, which it reads from string resources through the
 * Activity.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import android.app.Activity
import android.view.View
import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.utils.ShareSDKUtils

internal class ShareHonourListener(private val context : Activity, private val filepathPhoto : String) : View.OnClickListener {
    override fun onClick(v: View?) {
        //点击分享按钮
        ShareSDKUtils.share(
            context,
            "ShareImage",
            "",
            "我获得的" + context.resources.getString(R.string.app_name) + "荣誉~",
            "",
            filepathPhoto,
            111
        )

    }
}
