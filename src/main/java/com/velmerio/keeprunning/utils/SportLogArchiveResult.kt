/*
 * Outcome of SportLogArchive.prepare: the finished archive file, or the caught exception.
 */
package com.velmerio.keeprunning.utils

import java.io.File

internal sealed class SportLogArchiveResult {
    data class Ready(val file: File) : SportLogArchiveResult()
    data class Failed(val cause: Exception) : SportLogArchiveResult()
}
