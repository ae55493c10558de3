/*
 * Parameterless predicate that returns true on every call.
 */
package com.velmerio.keeprunning.im

private val SearchHistoryAlways: () -> Boolean = { true }
