/*
 * An activity that does no setup of its own beyond the base class and shows
 * HuiPaoDataActivityComposables.themedScreen as its whole Compose content.
 */
package com.velmerio.keeprunning.aboveMine

import android.os.Bundle
import androidx.activity.compose.setContent
import com.velmerio.keeprunning.activity.BaseComponentActivity

class HuiPaoDataActivity : BaseComponentActivity() {
    private val TAG = javaClass.name

    // 重写onCreate方法
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            HuiPaoDataActivityComposables.themedScreen()
        }
    }
}
