/*
 * Exposes a paged run-circle feed whose items can be hidden locally without reloading from the
 * API. Pages come from RunCirclePagingSource and are kept in the caller's scope. They are then
 * combined with a StateFlow of removed items, so a new page or a new removal list re-filters the
 * cached PagingData. removeItem pushes a new list into that StateFlow, which starts the re-filter.
 * While filtering, the code also records the first feedId it evaluates.
 */
package com.velmerio.keeprunning.jetpack.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter

import com.velmerio.keeprunning.bean.RunCircleItemBean
import com.velmerio.keeprunning.jetpack.paging.RunCirclePagingSource
import com.velmerio.keeprunning.jetpack.retrofit.api.RunCircleApi
import com.velmerio.keeprunning.utils.LogUtils

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine

class RunCircleRepository @Inject constructor(
    val runCircleApi: RunCircleApi,
) {
    /**
     * 最新那条数据的feedId
     */
    var paggingFirstFeedId :String ?= null

    /**
     * MutableStateFlow 当前被移除在数据以外的条目的集合
     */
    private val _removeItemFlow :MutableStateFlow<List<RunCircleItemBean >> = MutableStateFlow(ArrayList())

    /**
     * 转换成只读的流
     */
    private val removedItemsFlow: Flow<List<RunCircleItemBean >>
        get() = _removeItemFlow
    val TAG = this::class.java.name
    fun getRunCircleFlowList(coroutineScope:CoroutineScope): Flow<PagingData<RunCircleItemBean >>{
        /**
         * 使用combine操作符整合 removeItem 的列表，过滤掉被移除的条目
         */
        val removeItemFlow = removedItemsFlow
        val pager = Pager(PagingConfig(pageSize = 20)) {
            RunCirclePagingSource(runCircleApi)
        }.flow
        // Upstream errors are logged and swallowed here. After an error the flow completes instead
        // of throwing to collectors.
        val pagerCatch = pager.catch {
            LogUtils.d("RunCircleRepository", "拉取异常:${it.message}")
        }.cachedIn(coroutineScope)
        return pagerCatch.combine(removeItemFlow){ pagingData,removedItemsList ->
            // 过滤移除那些需要删除的
            pagingData.filter { item ->
                // 如果first 的值没有初始化，那么置换成条目内容
                if(paggingFirstFeedId ==null){
                    // The value is set only while it is null, so it keeps the first item the
                    // filter evaluates. Nothing in this class sets it back to null.
                    paggingFirstFeedId = item.feedId
                    LogUtils.d(TAG,"firstFeedId=${item.feedId}")
                }
                !removedItemsList.contains(item)
            }
        }

    }
    fun removeItem(item: RunCircleItemBean) {
        // A fresh list is built instead of changing the current one, because StateFlow emits only
        // when the new value differs from the old. The new item goes first. Removing the same item
        // again adds a second copy.
        val currentRemovedItems = mutableListOf(item)
        currentRemovedItems.addAll(_removeItemFlow.value)
         _removeItemFlow.value = currentRemovedItems
    }
}
