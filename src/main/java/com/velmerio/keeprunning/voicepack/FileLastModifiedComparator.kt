/*
 * Orders files by last-modified time, oldest first; a missing file reports 0 and sorts first.
 */
package com.velmerio.keeprunning.voicepack

import java.io.File

class FileLastModifiedComparator : Comparator<File> {
    override fun compare(
        a: File,
        b: File,
    ): Int = compareValues(a.lastModified(), b.lastModified())
}
