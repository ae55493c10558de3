package com.velmerio.keeprunning.aboveMine

import android.os.Bundle
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint

/**
 * The run circle list (action "HpCircle"), shown by NewRunCircleListScreen.
 */
@AndroidEntryPoint
class NewRunCircleListActivity : Hilt_NewRunCircleListActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            NewRunCircleListActivityComposables.`lambda-1`()
        }
    }
}
