/*
 * Builds a JSON file of instant run records one piece at a time, as
 * {"startTimeMiles":N,"runInstantDataList":[ ... ]}. The constructor writes the header for a new
 * file, or scans an existing file to decide whether the next record needs a comma. Each append
 * writes one record, and close writes the closing brackets and then runs the callback. The
 * companion functions build the temporary JSON and zip paths and compress the JSON file.
 */
package com.velmerio.keeprunning.utils

import com.velmerio.keeprunning.app.application.VelmerioApplication
import com.velmerio.keeprunning.jetpack.database.entity.runInstantDataRecord.RunInstantData
import java.io.File
import java.io.IOException
import kotlin.io.appendText

/**
 * 将瞬时数据以JSON数组的形式逐条追加写入文件,close时补全结尾括号
 */
class RunInstantDataListWriter(
    val filePath: String,
    val startTimeMiles: Long,
    val whenClosed: () -> Unit
) {

    val TAG = "RunInstantDataListWriter"

    /**
     * True while no record is known to be in the file, so the next append writes no leading comma.
     */
    var firstRecordWritten = true

    val file = File(filePath)

    companion object {

        /**
         * 依据当前的实时时间戳构建临时文件路径
         */
        fun fromStartTimeGetJsonFilePath(startTime: Int): String {
            // For startTime 1700 this gives <tmp dir>/1700-runInstantData.json.
            return HpSportLog.createSportLogTmpDir(VelmerioApplication.getInstance())
                .plus("/")
                .plus(startTime)
                .plus("-runInstantData.json")
        }

        /**
         * 依据当前的实时时间戳构建临时文件路径
         */
        fun fromStartTimeGetInstantZipFilePath(startTime: Int): String {
            return HpSportLog.createSportLogTmpDir(VelmerioApplication.getInstance())
                .plus("/")
                .plus(startTime)
                .plus("-runInstantData.zip")
        }

        /*
         * 将瞬时数据JSON文件压缩为zip后删除原文件,删除失败或抛出异常则返回false
         */
        fun zipInstantFile(startTime: Int, instantJsonFilePath: String): Boolean {

            val originZipFiles: ArrayList<File> = ArrayList()
            val file = File(instantJsonFilePath)
            if (file.exists()) {
                originZipFiles.add(file)
            }

            // This is the same path that fromStartTimeGetInstantZipFilePath returns.
            val instantZipFilePath =
                HpSportLog.createSportLogTmpDir(VelmerioApplication.getInstance())
                    .plus("/")
                    .plus(startTime)
                    .plus("-runInstantData.zip")

            // When the JSON file does not exist, zip receives an empty list.
            zip(originZipFiles, instantZipFilePath)

            // Stays true when there was no JSON file to delete.
            var isDeleteSuccess = true

            if (file.exists()) {
                try {
                    isDeleteSuccess = file.delete()
                } catch (e: RuntimeException) {
                    isDeleteSuccess = false
                    LogUtils.e("危险，删除日志文件时抛出异常导致未能成功删除")
                }
            }

            return isDeleteSuccess

        }


    }

    init {
        val isExists = file.exists()
        LogUtils.d("RunInstantDataListWriter", "瞬时数据文件存在状态:$isExists")
        if (isExists) {
            // 文件已存在时,若已写入过记录,后续追加需先写逗号
            var badStartTimeMiles = true
            file.readLines().forEach {
                if (badStartTimeMiles) {
                    LogUtils.d(TAG, "读取文件:$it")
                    // Any line that contains the text "stp" counts as an already written record.
                    if (it.contains("stp")) {
                        LogUtils.d(TAG, "识别到当前已有步数")
                        firstRecordWritten = false
                        badStartTimeMiles = false
                    }
                }
            }
        } else {
            file.createNewFile()
            // With startTimeMiles 1000 this writes {"startTimeMiles":1000,"runInstantDataList":[
            // and leaves the array open for append.
            file.appendText("{\"startTimeMiles\":".plus(startTimeMiles).plus(",\"runInstantDataList\":["))
        }
    }

    fun append(instantData: RunInstantData) {
        try {
            // The first record is written bare and later ones get a comma, so the array reads
            // {..},{..}.
            val prefix = if (firstRecordWritten) "" else ","
            file.appendText(prefix.plus(useGsonToJson(instantData)))
            firstRecordWritten = false
        } catch (e: IOException) {
            LogUtils.e("写入瞬时数据失败: ${e.message}")
        }
    }

    fun append(runInstantDataJson: String) {
        try {
            val prefix = if (firstRecordWritten) "" else ","
            file.appendText(prefix.plus(runInstantDataJson))
            firstRecordWritten = false
        } catch (e: IOException) {
            LogUtils.e("写入瞬时数据失败: ${e.message}")
        }
    }

    fun reopen(filePath: String) {

    }

    fun close() {
        try {
            // whenClosed runs only if the closing brackets were appended without an IOException.
            file.appendText("]}")
            whenClosed.invoke()
        } catch (e: IOException) {
        }
    }
}
