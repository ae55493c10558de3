/*
 * Keeps Compose-observable honor and race-cup state loaded through HonorRepository. Construction
 * sets isQueryRace, then a viewModelScope coroutine fills honorsList and only afterwards sets
 * isQueryHonor; race cups come as a paging Flow created once at construction.
 */
package com.velmerio.keeprunning.jetpack.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData

import com.velmerio.keeprunning.jetpack.repository.HonorRepository
import com.velmerio.keeprunning.jetpack.retrofit.response.HonorDTO
import com.velmerio.keeprunning.jetpack.retrofit.response.RaceCupDTO

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class HonorViewModel @Inject constructor(
    private val honorRepository: HonorRepository
) : ViewModel() {
    /**
     * Compose snapshot list, so readers recompose when the loader clears it and refills it with
     * the non-null honors.
     */
    val honorsList = mutableStateListOf<HonorDTO>()

    val raceCupsList = mutableStateListOf<RaceCupDTO>()

    var isQueryRace by mutableStateOf(false)
    var isQueryHonor by mutableStateOf(false)

    val raceCupListFlow: Flow<PagingData<RaceCupDTO>> = honorRepository.getRaceFlowList(viewModelScope)

    init {
        isQueryRace = true
        viewModelScope.launch {
            getRaceAndHonors()
            // Runs after the load returns, so it becomes true even when the repository gave null
            // and the list kept its old contents.
            isQueryHonor = true
        }
    }

    // 定义一个挂起函数，用于获取荣誉列表
    private suspend fun getRaceAndHonors() {
        // 获取荣誉列表
        honorRepository.getHonorList()?.also {
            // 清空已有的荣誉列表
            honorsList.clear()
            // 添加新的荣誉列表
            honorsList.addAll(it.filterNotNull())
        }
    }
}
