/*
 * Holds the state for the enlarged-image viewer: whether it is shown, the selected index and the
 * image URLs.
 */
package com.velmerio.keeprunning.jetpack.viewmodel

import java.util.ArrayList

data class RunCircleShowBigImageBean(
    var isShowBigImage: Boolean = false,
    var currentIndex: Int = 0,
    var imgUrlList: MutableList<String> = ArrayList()
)
