/*
 * Map-entry predicate that is true when the pair's first element is earlier than the current
 * wall-clock milliseconds.
 */
package com.velmerio.keeprunning.im

private val RememberRecallFilter: (MutableMap.MutableEntry<String, Pair<Long, String>>) -> Boolean =
    { (_, pair) -> pair.first < System.currentTimeMillis() }
