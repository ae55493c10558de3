/*
 * Shows the honor screen full-screen in Compose. On creation it lets the window draw behind the
 * system bars, makes the status bar translucent, then hands all drawing to a top-level composable
 * that forwards to the screen in HuiPaoHonorComposeActivityComposables.
 */
package com.velmerio.keeprunning.aboveMine

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import com.velmerio.keeprunning.jetpack.viewmodel.HonorViewModel
import com.velmerio.keeprunning.utils.StatusBarUtil
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class HuiPaoHonorComposeActivity : Hilt_HuiPaoHonorComposeActivity() {

    private val TAG = javaClass.name

    private val honorViewModel: HonorViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With decor fitting turned off, content extends under the status and navigation bars, so
        // the composable screen must apply window insets itself.
        WindowCompat.setDecorFitsSystemWindows(window,false)
        StatusBarUtil.setTranslucentStatus(this)

        setContent {
            HuiPaoHonorComposeActivityHt()
        }

        initData()

    }


    override fun onResume() {
        super.onResume()

    }


    fun initData() {

    }
}

@Composable
fun HuiPaoHonorComposeActivityHt() = HuiPaoHonorComposeActivityComposables.screen()
