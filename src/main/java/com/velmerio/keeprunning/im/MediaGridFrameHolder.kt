/*
 * A plain ViewHolder around a FrameLayout, adding no fields or behavior.
 */
package com.velmerio.keeprunning.im

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

class MediaGridFrameHolder(parent: FrameLayout) : RecyclerView.ViewHolder(parent)
