/*
 * Predicate that is true only for String values; null and all other types give false.
 */
package com.velmerio.keeprunning.im

private val RequestStatusStringFilter: (Any?) -> Boolean = { it is String }
