/*
 * Pages run history from the API with a cursor and keeps the items, the groups keyed by their key
 * and an optional chart in Compose state. init sets the target and grouping once. After that,
 * category and grouping changes, jumps and deletes all go through reload, which bumps a generation
 * counter, clears the cursor and fetches the first page through loadMore. Each request captures
 * that generation, so a response arriving after a newer reload is dropped. The first page replaces
 * the list and later pages append to it, while the chart is fetched on its own counter only while
 * it is visible.
 */
package com.velmerio.keeprunning.jetpack.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velmerio.keeprunning.jetpack.retrofit.api.RunHistoryApi
import com.velmerio.keeprunning.jetpack.retrofit.api.RunHistoryGroup
import com.velmerio.keeprunning.jetpack.retrofit.api.RunHistoryItem
import javax.inject.Inject
import kotlinx.coroutines.launch

class RunHistoryViewModel @Inject constructor(private val api: RunHistoryApi) : ViewModel() {
    var targetId: String? = null; private set
    var category by mutableStateOf(RunHistoryCategory.ALL); private set
    var groupBy by mutableStateOf(RunHistoryGroupBy.MONTH); private set
    val items = mutableStateListOf<RunHistoryItem>()
    val groups = mutableStateMapOf<String, RunHistoryGroup>()
    var loading by mutableStateOf(false); private set
    var loadFailed by mutableStateOf(false); private set
    var hasMore by mutableStateOf(true); private set
    /** true since reload/jump until the first list page lands. */
    var reloading by mutableStateOf(false); private set
    /** groupBy the listed items were fetched with; follows `groupBy` only once the first page lands. */
    var listGroupBy by mutableStateOf(RunHistoryGroupBy.MONTH); private set
    /** bumps after each list reset. */
    var listVersion by mutableStateOf(0); private set
    var before by mutableStateOf<Long?>(null); private set
    var chartVisible by mutableStateOf(false); private set
    var chartBuckets by mutableStateOf<List<RunHistoryGroup>>(emptyList()); private set

    private var initialized = false
    private var cursor: String? = null
    /**
     * Incremented by every reload; a page whose captured value no longer matches is discarded
     * without touching any state.
     */
    private var generation = 0
    private var chartGeneration = 0

    fun init(targetId: String?, groupBy: RunHistoryGroupBy) {
        // Only the first call takes effect, so calling it again on recomposition neither resets
        // state nor refetches.
        if (initialized) return
        initialized = true
        this.targetId = targetId
        this.groupBy = groupBy
        listGroupBy = groupBy
        reload()
    }

    fun selectCategory(c: RunHistoryCategory) {
        if (c == category) return
        category = c
        before = null
        reload()
    }

    fun selectGroupBy(g: RunHistoryGroupBy) {
        if (g == groupBy) return
        groupBy = g
        before = null
        reload()
    }

    fun toggleChart() {
        chartVisible = !chartVisible
        if (chartVisible) loadChart()
    }

    /** Position the infinite window at a bucket end. */
    fun jumpTo(bucketEnd: Long) {
        before = bucketEnd
        // The chart is kept because the overview request never sends before, so moving the window
        // cannot change it.
        reload(keepChart = true)
    }

    /** Return to the latest window. */
    fun backToLatest() {
        before = null
        reload(keepChart = true)
    }

    /**
     * loadFailed must be cleared first, since loadMore refuses to run while it is set.
     */
    fun retry() { loadFailed = false; loadMore() }

    fun reload(keepChart: Boolean = false) {
        generation++
        cursor = null
        hasMore = true
        loading = false
        loadFailed = false
        reloading = true
        if (chartVisible && !keepChart) loadChart()
        loadMore()
    }

    fun loadMore() {
        // Prevents overlapping requests, fetching past the end and repeated automatic attempts
        // after a failure.
        if (loading || !hasMore || loadFailed) return
        loading = true
        val gen = generation
        val c = cursor
        val sendGroupBy = groupBy // captured at request time
        viewModelScope.launch {
            // only the first page carries the jump point
            val page = api.list(targetId, c, if (c == null) before else null, category.code, sendGroupBy.code)
            if (gen != generation) return@launch // stale page from a category/groupBy switched mid-flight
            loading = false
            // The first page ends reloading whether it failed or succeeded.
            if (c == null) reloading = false
            if (page == null) { // null = load failed; empty data is a legit empty state, not failure
                loadFailed = true
                return@launch
            }
            // The old list is cleared only when the first page arrives, so it stays visible
            // throughout a reload or jump.
            if (c == null) {
                items.clear()
                groups.clear()
                listGroupBy = sendGroupBy
                listVersion++
            }
            page.groups?.forEach { groups[it.key] = it }
            page.items?.let { items.addAll(it) }
            cursor = page.nextCursor
            // A page that reports more but gives no cursor ends paging, because a null cursor
            // would make the next request fetch the first page again.
            hasMore = page.hasMore && page.nextCursor != null
        }
    }

    private fun loadChart() {
        val gen = ++chartGeneration
        viewModelScope.launch {
            val r = api.overview(targetId, category.code, groupBy.code)
            if (gen != chartGeneration) return@launch // a newer chart request superseded this one
            chartBuckets = r?.buckets ?: emptyList()
        }
    }

    /** Patch one item's type locally. */
    fun updateRunType(runId: String, runType: Int) {
        val idx = items.indexOfFirst { it.id == runId }
        // A run that is not in the loaded items is ignored.
        if (idx >= 0) items[idx] = items[idx].copy(runType = runType)
    }

    /**
     * Only a successful delete reloads from the first page, which also refetches a visible chart;
     * before is left as it was.
     */
    suspend fun delete(runId: String): Boolean = api.delete(runId).also { if (it) reload() }
}
