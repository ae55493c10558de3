/*
 * Loads race cup records page by page from the honor API for the Paging library, keyed by item
 * offset rather than page number. Each load turns the key and load size into a server offset and
 * count, and returns the fetched records with the keys of the neighbouring ranges. A prepend
 * request asks for the range just before its key.
 */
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
            // Keys are item offsets from 0; a null key means the first load.
            val startIndex: Int = params.key ?: 0
            val pageSize: Int = params.loadSize; //默认的
            // Prepend steps back one load size, clamped at 0. Key 40 with size 20 gives offset 20;
            // key 10 gives offset 0.
            val offset: Int = if (params is LoadParams.Prepend<Int>) maxOf(0, startIndex - pageSize) else startIndex
            // A clamped prepend asks only for the gap. Key 10 with size 20 gives count 10.
            val count: Int = if (params is LoadParams.Prepend<Int>) startIndex - offset else pageSize
            //每页多少个
            LogUtils.d(TAG, "load--startIndex:" + startIndex)
            // The server takes an item offset; a prepend load requests the items just before the key.
            val response: RaceCupsResponse? =
                honorApi.getPageByStart(offset, count)
            // A null response, value or record list becomes an error result, not an empty page.
            if ((response?.value?.records != null)) {
                val list: List<RaceCupDTO> = response.value?.records!!
                return LoadResult.Page(
                    list,
                    if (offset > 0) offset else null,  //上一页
                    if (list?.isNotEmpty() == true && list?.size == count) offset + list.size else null //下一页
                )
            }
            return LoadResult.Error(Exception())
        } catch (e: Exception) {
            return LoadResult.Error(Exception())
        }
    }

    override fun getRefreshKey(state: PagingState<Int, RaceCupDTO>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            LogUtils.d("prevKey:"+anchorPage?.prevKey.toString()+"--nextKey:"+anchorPage?.nextKey.toString())
            // Reuses the key of the page nearest the anchor, preferring its previous key.
            anchorPage?.prevKey ?: anchorPage?.nextKey
        } ?: run {
            LogUtils.d(TAG,"state.anchorPosition为空")
            null
        }
    }
}
