/*
 * Creates a fresh countdown view from its layout resource for whatever context it is given.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.velmerio.keeprunning.R

private object CountdownViewFactory : (Context) -> View {
    override fun invoke(context: Context): View {
        // With a null root the view comes back unattached, and its root layout attributes are not
        // applied against a parent.
        return LayoutInflater.from(context).inflate(R.layout.layout_countdown, null)
    }
}
