/*
 * Predicate that is true only for String values, so null and all other types are rejected.
 */
package com.velmerio.keeprunning.im

private val UploadStringFilter: (Any?) -> Boolean = { it is String }
