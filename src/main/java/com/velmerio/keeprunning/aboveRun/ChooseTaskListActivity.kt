/*
 * Challenge selection screen: onCreate stores the target user id from the launching intent in the
 * view model, shows the Compose selection screen, then calls initData, which fetches that user's
 * tasks using the id just stored.
 */
package com.velmerio.keeprunning.aboveRun

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.velmerio.keeprunning.activity.BaseComponentActivity
import com.velmerio.keeprunning.jetpack.ui.screen.ChooseTaskScreen
import com.velmerio.keeprunning.jetpack.viewmodel.ChooseTaskViewModel

/**
 * 挑战选择
 * */
class ChooseTaskListActivity : BaseComponentActivity() {

    private val TAG = this.javaClass.name

    private val chooseTaskViewModel: ChooseTaskViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra calls finish(), and the run block then yields an empty string so the
        // non-null assignment still succeeds.
        chooseTaskViewModel.targetUserId.value = intent.getStringExtra("targetUserId") ?: kotlin.run {
            finish()
            ""
        }
        setContent {
            ChooseTaskScreen()
        }
        initData()
    }

    override fun onResume() {
        super.onResume()
    }

    fun initData() {
        //根据ID获取该ID所拥有的挑战
        chooseTaskViewModel.getTaskListFromServer(chooseTaskViewModel.targetUserId.value)
    }

}
