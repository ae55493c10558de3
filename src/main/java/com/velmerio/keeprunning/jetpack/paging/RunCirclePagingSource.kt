/*
 * Loads the run circle feed for the Paging library with a string cursor. A null or empty key
 * fetches the whole feed afresh, and any other key asks for the next page after that cursor. Each
 * page hands back the response's cursor as the next key and never a previous key, so the feed only
 * grows forward.
 */
package com.velmerio.keeprunning.jetpack.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.velmerio.keeprunning.app.application.VelmerioApplication
import com.velmerio.keeprunning.bean.RunCircleItemBean
import com.velmerio.keeprunning.jetpack.retrofit.api.RunCircleApi
import com.velmerio.keeprunning.utils.LogUtils
import com.velmerio.keeprunning.utils.toastMessage
import com.velmerio.keeprunning.utils.useGsonToJson

/**
 * 运动圈PagingSource
 */
class RunCirclePagingSource(val runCircleApi: RunCircleApi) :
    PagingSource<String, RunCircleItemBean>() {
    val TAG = "RunCirclePagingSource"

    override suspend fun load(params: LoadParams<String>): LoadResult<String, RunCircleItemBean> {
        LogUtils.d(TAG, "load:" + params.useGsonToJson())
        try {
            val timelineId = params.key ?: ""
            val pageSize = params.loadSize; //默认的
            //每页多少个
            val response: RunCircleApi.RunCircleQueryResponse? = if (timelineId == "") {
                runCircleApi.refreshAllRunCircleInfo()
            } else {
                runCircleApi.loadMoreRunCircleInfo(timelineId, pageSize)
            }
            return if (response?.value?.items != null) {
                val list: List<RunCircleItemBean> = response.value!!.items!!
                if (list?.isNotEmpty() == true)
                    // An empty list gives an empty page with no next key, which ends the feed.
                    LoadResult.Page(list, null, response.value!!.timelineId) //下一页
                else
                    LoadResult.Page(emptyList(), null, null)
            } else {
                LoadResult.Error(Exception())
            }
        } catch (e: java.util.concurrent.CancellationException) {
            // Rethrown so that cancelling the coroutine is not turned into an error result.
            throw e
        } catch (e: Exception) {
            // Only a failed first load shows a toast; failed later pages just return an error.
            if (params.key.isNullOrEmpty())
                toastMessage("加载失败，请检查网络或稍后重试:)", VelmerioApplication.getInstance())
            return LoadResult.Error(Exception())
        }
    }

    override fun getRefreshKey(state: PagingState<String, RunCircleItemBean>): String? {
        LogUtils.d(TAG, "getRefreshKey")
        // With no key, a refresh always starts over from the first load.
        return null
    }
}
