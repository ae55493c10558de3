/*
 * Immutable data holder pairing a message string with a path string.
 */
package com.velmerio.keeprunning.utils

data class MessageBean(val message: String, val path: String)
