/*
 * Holds Compose state for the run-circle feed screen and exposes a paging flow of feed items from
 * the injected repository. The UI reads and writes these state fields directly. A
 * RunCircleController is built with this instance. A default Realm is opened at construction and
 * closed in onCleared.
 */
package com.velmerio.keeprunning.jetpack.viewmodel

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import coil.ImageLoader
import com.velmerio.keeprunning.app.application.VelmerioApplication
import com.velmerio.keeprunning.bean.RunCircleItemBean
import com.velmerio.keeprunning.jetpack.controller.RunCircleController
import com.velmerio.keeprunning.jetpack.repository.RunCircleRepository
import io.realm.Realm
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class RunCircleViewModel @Inject constructor(
    val runCircleRepository: RunCircleRepository
) : ViewModel() {

    val TAG = "RunCircleViewModel"

  val runCircleItemsList = mutableStateListOf<RunCircleItemBean>()
    val runCircleShowBigImageBean = mutableStateOf(RunCircleShowBigImageBean())
    val unReadNews = mutableStateOf(0)
    val isRefresh = mutableStateOf(false)
    val isLoadMore = mutableStateOf(false)//是否正在加载
    val isAll = mutableStateOf(false)
    var lastTimelineId = ""
    /**
     * Private, so the header bean is replaced only through the property below, and every write
     * still lands in Compose state.
     */
    private val runCircleHeaderShowBeanState = mutableStateOf(RunCircleHeaderShowBean())
    var runCircleHeaderShowBean: RunCircleHeaderShowBean
        get() = runCircleHeaderShowBeanState.value
        set(value) {
            runCircleHeaderShowBeanState.value = value
        }
    /**
     * A plain set, not Compose state, so adding ids does not trigger recomposition.
     */
    var isClickFeedIdMap = mutableSetOf<String>()

    /**
     * The controller is built during init, so its constructor sees the fields above already set,
     * while imageLoader, mRealm and the later fields are still null.
     */
    val runCircleController = RunCircleController(this)
    val imageLoader: ImageLoader = VelmerioApplication.imageLoader
    val mRealm: Realm = Realm.getDefaultInstance()

    val runCircleListFlow: Flow<PagingData<RunCircleItemBean>> = runCircleRepository.getRunCircleFlowList(viewModelScope)

    val runCircleItemActionMap = mutableStateMapOf<String, Boolean>()

    override fun onCleared() {
        super.onCleared()
        // The check avoids a second close if the Realm was already closed elsewhere.
        if (!mRealm.isClosed) {
            mRealm.close()
        }
    }

}
