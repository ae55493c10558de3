/*
 * Gives the log library a file name built only from the run start value, ignoring log level and
 * timestamp.
 */
package com.velmerio.keeprunning.utils

import com.elvishew.xlog.printer.file.naming.FileNameGenerator

class SportLogFileNameGenerator(val runStartLongMiles: Long) : FileNameGenerator {


    override fun isFileNameChangeable(): Boolean {
        return true
    }

    override fun generateFileName(logLevel: Int, timestamp: Long): String {


        return "$runStartLongMiles-HuiPaoSportLog.txt"
    }
}
