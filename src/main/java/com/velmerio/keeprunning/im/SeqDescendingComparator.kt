/*
 * Orders JSON objects from highest to lowest seq, with a missing seq counted as 0. For example,
 * seq 5 sorts before seq 3 because b is compared against a.
 */
package com.velmerio.keeprunning.im

import org.json.JSONObject

private class SeqDescendingComparator<T> : Comparator<JSONObject> {
    override fun compare(a: JSONObject, b: JSONObject): Int {
        return b.optLong("seq").compareTo(a.optLong("seq"))
    }
}
