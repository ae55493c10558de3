/*
 * A plain ViewHolder around a TextView, adding no fields or behavior.
 */
package com.velmerio.keeprunning.im

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class MediaGridTextHolder(view: TextView) : RecyclerView.ViewHolder(view)
