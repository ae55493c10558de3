/*
 * Supplies honor data from HonorApi in two ways: a one-shot suspend fetch that also keeps its last
 * result in memory, and a paged stream of race cups built with Paging 3. The pager builds a new
 * RaceCupPagingSource over the same API each time paging needs a source, and keeps loaded pages in
 * the caller's scope.
 */
package com.velmerio.keeprunning.jetpack.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.velmerio.keeprunning.jetpack.paging.RaceCupPagingSource
import com.velmerio.keeprunning.jetpack.retrofit.api.HonorApi
import com.velmerio.keeprunning.jetpack.retrofit.response.HonorDTO
import com.velmerio.keeprunning.jetpack.retrofit.response.RaceCupDTO

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class HonorRepository @Inject constructor(
    val honorApi: HonorApi,
) {
    /**
     * 当前的荣誉集合
     */
    private var cachedHonorList:List<HonorDTO ?> ? = null

    suspend fun getHonorList() :List<HonorDTO ?> ? {
        val result = honorApi.getAllHonor()
        // A null response sets the in-memory list to null, replacing any list from an earlier
        // call.
        cachedHonorList = result?.value
        return cachedHonorList
    }

    fun getRaceFlowList(coroutineScope:CoroutineScope): Flow<PagingData<RaceCupDTO>> {
        return Pager(
            config = PagingConfig(pageSize = 20),
            pagingSourceFactory = {
                RaceCupPagingSource(honorApi)
            }
        ).flow.cachedIn(coroutineScope) //在协程结束的时候可以取消掉缓存。
    }
}
