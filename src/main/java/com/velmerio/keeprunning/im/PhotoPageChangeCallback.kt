/*
 * On every page selection, passes the photo list, the title view and the new index to the
 * activity's shared header update, keeping the title in step.
 */
package com.velmerio.keeprunning.im

import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

/**
 * Callback used to update the header title when the photo page changes.
 */
class PhotoPageChangeCallback(
    private val photos: List<HpMessage>,
    private val topTitle: TextView,
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        ImChatSearchActivity.openPhotoPagerUpdateHeader(photos, topTitle, position)
    }
}
