/*
 * Creates an ImageView backed by the loading drawable and starts its frame animation once the view
 * runs its posted work.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.widget.ImageView
import com.velmerio.keeprunning.R

internal val HuiPaoLoadingIndicatorFactory: (Context) -> ImageView = { context ->
    ImageView(context).apply {
        setBackgroundResource(R.drawable.loading)
        post {
            // A background that is not an AnimationDrawable is left static.
            val anim = background as? AnimationDrawable
            anim?.start()
        }
    }
}
