/*
 * Holds a report directory and its files grouped by string key; cleanUp deletes the whole
 * directory.
 */
package com.velmerio.keeprunning.utils

import java.io.File
import kotlin.io.deleteRecursively

data class PreparedSportReport(
    val directory: File,
    val files: Map<String, List<File>>
) {
    fun cleanUp() {
        directory.deleteRecursively()
    }
}
