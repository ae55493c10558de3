/*
 * Holds Compose-observable state for the mine screen, backed by MinePanelRepository. Each state
 * property is a mutableStateOf delegate, so assigning it recomposes any composable that reads it.
 * Construction launches two coroutines in viewModelScope: one loads the stored action panel bean,
 * and the other fetches or refreshes it. Both assign mineActionPanelBean, so whichever finishes
 * last wins.
 */
package com.velmerio.keeprunning.jetpack.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import coil.ImageLoader
import com.velmerio.keeprunning.app.application.VelmerioApplication
import com.velmerio.keeprunning.jetpack.controller.MineController
import com.velmerio.keeprunning.jetpack.database.entity.HuiPaoSkinEnum
import com.velmerio.keeprunning.jetpack.database.entity.MineActionPanelBean
import com.velmerio.keeprunning.jetpack.repository.MinePanelRepository
import com.velmerio.keeprunning.runModel.userModels.SelfInfo
import com.velmerio.keeprunning.utils.LogUtils
import javax.inject.Inject
import kotlinx.coroutines.launch

class MineViewModel @Inject constructor(private val minePanelRepository: MinePanelRepository) :
    ViewModel() {


    var selfInfo: SelfInfo by mutableStateOf(SelfInfo())

    var skinEnum: HuiPaoSkinEnum? by mutableStateOf(null)


    var mineHeaderShowBean by mutableStateOf(HeaderShowBean())


    /**
     * Created once per ViewModel and given this instance.
     */
    val mineController = MineController(this)


    /**
     * A plain var, not Compose state, so reassigning it does not trigger recomposition.
     */
    var imageLoader: ImageLoader = VelmerioApplication.imageLoader


    var unReadHpCircleNums by mutableStateOf(0)


    // 是否有推荐应用的更新
    var isRecommendAppUpdate by mutableStateOf(false)


    // 面板高度
    var mineCardHeight: Dp by mutableStateOf(0.dp)


    /**
     * Stays null until one of the coroutines launched from init completes.
     */
    var mineActionPanelBean:MineActionPanelBean? by mutableStateOf(null)

    /**
     * The load is launched before the refresh, so the stored bean can appear first and the
     * refreshed one later overwrites it.
     */
    init {
        LogUtils.d("MineViewModel", "MineViewModel初始化")
        loadMineActionPanelBean()
        refreshMineActionPanelBean()
    }


    fun loadMineActionPanelBean() {
        viewModelScope.launch {
            // Runs on viewModelScope, so the assignment is dropped if the ViewModel is cleared
            // before the call returns.
            mineActionPanelBean = minePanelRepository.getMineActionPanelBean()
        }
    }

    fun refreshMineActionPanelBean() {
        viewModelScope.launch {
            mineActionPanelBean = minePanelRepository.getOrRefreshMineActionPanelBean()
        }
    }


}
