/*
 * Keeps chat history rows keyed by sequence number in ascending order, along with flags for
 * whether older pages ran out, whether the view sits away from the newest rows, and whether the
 * newest rows are loaded. The seed, older, jump and newer calls apply fetched pages directly. A
 * Scan stages pages fetched backwards, and commit swaps them in only once the scan is complete.
 * mergeOutbox interleaves pending items into the confirmed list by timestamp.
 */
package com.velmerio.keeprunning.im

import java.util.SortedMap

class HpHistoryWindow {
    data class Row(val seq: Long, val message: String)

    /**
     * Collects pages walking backwards until a page reaches lower or a page comes back empty; with
     * a lower of 0, any first non-empty page completes it.
     */
    class Scan internal constructor(
        private val lower: Long,
        val incremental: Boolean = false,
    ) {
        private val staged = sortedMapOf<Long, Row>()
        var before = 0L
            private set
        var exhausted = false
            private set
        var complete = false
            private set

        val floor get() = if (staged.isEmpty()) 0L else staged.firstKey()

        fun accept(page: List<Row>) {
            check(!complete)
            // With before at 0 the first page accepts any positive seq; each later page must lie
            // strictly below the previous page's minimum.
            validate(page, before)
            page.forEach { staged[it.seq] = it }
            if (page.isEmpty()) {
                exhausted = true
                complete = true
            } else {
                before = page.minOf(Row::seq)
                // For example, with lower 100, a page whose minimum is 120 leaves the scan
                // incomplete, and a next page reaching 90 completes it.
                complete = lower == 0L || before <= lower
            }
        }

        fun rows() = staged.values.toList()
    }

    private val rows = sortedMapOf<Long, Row>()
    val before get() = rows.firstKeyOrNull() ?: 0L
    val latest get() = rows.lastKeyOrNull() ?: 0L
    var exhausted = false
        private set
    var anchored = false
        private set
    var reachedLatest = true
        private set

    fun rows() = rows.values.toList()

    fun seed(page: List<Row>) {
        rows.clear()
        page.forEach { rows[it.seq] = it }
        exhausted = false
        anchored = false
        reachedLatest = true
    }

    fun older(page: List<Row>) {
        validate(page, before)
        if (page.isEmpty()) exhausted = true
        page.forEach { rows[it.seq] = it }
    }

    fun jump(page: List<Row>, reachedLatest: Boolean) {
        rows.clear()
        page.forEach { rows[it.seq] = it }
        exhausted = page.isEmpty()
        this.reachedLatest = reachedLatest
        anchored = !reachedLatest
    }

    fun newer(page: List<Row>, limit: Int = 50) {
        page.forEach { rows[it.seq] = it }
        // A short page means no newer rows remain; with a limit of 50, a 30-row page sets
        // reachedLatest.
        reachedLatest = page.size < limit
        if (reachedLatest) anchored = false
    }

    /**
     * The bound is the current oldest row, so a full refresh must reach back at least as far as
     * the visible window.
     */
    fun refresh() = Scan(before)

    fun recent() = Scan(latest, true)

    fun commit(scan: Scan) {
        if (!scan.complete) throw IllegalStateException("Incomplete history must not replace visible rows or advance read")
        // An incremental, unexhausted scan replaces only rows from its own floor upward and keeps
        // the older rows; otherwise every row is dropped and exhausted follows the scan.
        if (scan.incremental && !scan.exhausted) rows.tailMap(scan.floor).clear()
        else rows.clear().also { exhausted = scan.exhausted }
        anchored = false
        reachedLatest = true
        scan.rows().forEach { rows[it.seq] = it }
    }

    companion object {
        private fun validate(page: List<Row>, before: Long) {
            // Sequences must be positive and, once a cursor exists, strictly below it.
            require(page.all { it.seq > 0 && (before == 0L || it.seq < before) }) { "History cursor did not advance" }
            require(page.map(Row::seq).distinct().size == page.size) { "Duplicate history sequence" }
        }

        private fun <V> SortedMap<Long, V>.firstKeyOrNull(): Long? = if (isEmpty()) null else firstKey()
        private fun <V> SortedMap<Long, V>.lastKeyOrNull(): Long? = if (isEmpty()) null else lastKey()

        @JvmStatic
        fun <T> mergeOutbox(confirmed: List<T>, outbox: List<T>, anchored: Boolean, timestamp: (T) -> Long): List<T> {
            if (outbox.isEmpty()) return confirmed
            // When anchored, only outbox items whose timestamps fall between the first and last
            // confirmed items' timestamps are merged.
            val span = if (anchored && confirmed.isNotEmpty()) timestamp(confirmed.first())..timestamp(confirmed.last()) else null
            val pending = outbox.filter { span == null || timestamp(it) in span }.sortedBy(timestamp)
            if (pending.isEmpty()) return confirmed
            val merged = ArrayList<T>(confirmed.size + pending.size)
            var index = 0
            confirmed.forEach { item ->
                val time = timestamp(item)
                // Pending items strictly earlier than a confirmed item go before it, while equal
                // timestamps land after it; for example, pending 5 against confirmed 5 gives
                // confirmed then pending.
                while (index < pending.size && timestamp(pending[index]) < time) merged += pending[index++]
                merged += item
            }
            merged += pending.subList(index, pending.size)
            return merged
        }
    }
}
