/*
 * Carries a header image either as a Bitmap or a URL, both optional.
 */
package com.velmerio.keeprunning.jetpack.viewmodel

import android.graphics.Bitmap

data class HeaderShowBean(
    val headerBitmap : Bitmap?=null,
    val headerUrl : String?=null
)
