/*
 * When invoked, zips the instant-data log for the run identified by its start time and file path.
 */
package com.velmerio.keeprunning.aboveRun

/** runInstantDataListWriter.zipInstantFile(..)（压缩瞬时数据日志） */
internal class RunInstantDataListWriterAction(
    private val startTime: Int,
    private val instantFilePath: String
) : () -> Unit {
    override fun invoke() {
        // A false return from the zip call is treated as failure and only logged as an error;
        // nothing is thrown or retried.
        if (!com.velmerio.keeprunning.utils.RunInstantDataListWriter.zipInstantFile(
                startTime,
                instantFilePath
            )
        ) {
            com.velmerio.keeprunning.utils.LogUtils.e("危险，删除日志文件时抛出异常导致未能成功删除[")
        }
    }
}
