package com.velmerio.keeprunning.jetpack.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.velmerio.keeprunning.jetpack.retrofit.api.HonorApi
import com.velmerio.keeprunning.jetpack.retrofit.response.RaceCupDTO
import com.velmerio.keeprunning.jetpack.retrofit.response.RaceCupsResponse
import com.velmerio.keeprunning.utils.LogUtils

class RaceCupPagingSource(val honorApi: HonorApi) : PagingSource<Int, RaceCupDTO>() {
    val TAG = "RaceCupPagingSource"
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, RaceCupDTO> {
        try {
            // Keys are page indices from 0; a null key means the first load.
            val startIndex: Int = params.key ?: 0
            val pageSize: Int = params.loadSize; //默认的
            //每页多少个
            LogUtils.d(TAG, "load--startIndex:" + startIndex)
            // The server takes an item offset, so page 2 with loadSize 20 requests items from 40.
            val response: RaceCupsResponse? =
                honorApi.getPageByStart(startIndex * pageSize, pageSize)
            if ((response?.value?.records != null)) {
                val list: List<RaceCupDTO> = response.value?.records!!
                return LoadResult.Page(
                    list,
                    if (startIndex > 0) startIndex - 1 else null,  //上一页
                    if (list?.isNotEmpty() == true && list?.size == pageSize) startIndex + 1 else null //下一页
                )
            }
            // Missing records and thrown exceptions both become an error result with no message.
            return LoadResult.Error(Exception())
        } catch (e: Exception) {
            return LoadResult.Error(Exception())
        }
    }

    override fun getRefreshKey(state: PagingState<Int, RaceCupDTO>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            LogUtils.d("prevKey:"+anchorPage?.prevKey.toString()+"--nextKey:"+anchorPage?.nextKey.toString())
            // Refresh restarts from the key of a page next to the anchor's page.
            anchorPage?.prevKey ?: anchorPage?.nextKey
        } ?: run {
            LogUtils.d(TAG,"state.anchorPosition为空")
            null
        }
    }
}
