/*
 * Writes per-run sport logs to files through a dedicated XLog logger. Each instance is tied to one
 * run start timestamp, which drives the file name generator and goes into a device and user header
 * whenever a new log file is created. The level methods forward straight to that logger, and
 * closeAndZipFile hands the same directory and timestamp to SportLogArchive. The companion
 * resolves the default log directory under the app's external files storage.
 */
package com.velmerio.keeprunning.utils

import android.content.Context
import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.app.application.VelmerioApplication
import com.elvishew.xlog.Logger
import com.elvishew.xlog.XLog
import com.elvishew.xlog.flattener.DefaultFlattener
import com.elvishew.xlog.printer.file.FilePrinter
import com.elvishew.xlog.printer.file.backup.NeverBackupStrategy
import com.elvishew.xlog.printer.file.clean.FileLastModifiedCleanStrategy
import com.elvishew.xlog.printer.file.writer.SimpleWriter
import java.io.File
import java.io.FileOutputStream

class HpSportLog(private val runStartLongMiles: Long, private val logDirectory: File) {
    /**
     * Uses the app-wide log directory and creates it if needed, so construction throws if that
     * directory cannot be made.
     */
    constructor(runStartLongMiles: Long) : this(
        runStartLongMiles,
        File(createSportLogTmpDir(VelmerioApplication.getInstance()))
    )

    private val createTmpDir = logDirectory.absolutePath

    private val sportLogger: Logger

    init {
        // Builds the file printer once per instance. Files are never backed up, and old files are
        // cleaned by last-modified time, with the limit given in milliseconds.
        val serport = FilePrinter.Builder(createTmpDir)
            .fileNameGenerator(
                SportLogFileNameGenerator(runStartLongMiles)
            )
            .backupStrategy(NeverBackupStrategy())
            .cleanStrategy(
                // 7 天
                FileLastModifiedCleanStrategy(604800000L)
            )
            .flattener(DefaultFlattener())
            .writer(object : SimpleWriter() {
                override fun onNewFileCreated(file: File?) {
                    if (file != null) { // file是新创建的日志文件
                        // Opens the newly created file directly and writes the header as bytes;
                        // use closes the stream even if the write throws.
                        FileOutputStream(file).use { it.write(
                            (
                                    "********** 会跑😎跑步日志信息 **********\n" +
                                            "设备厂商：" + android.os.Build.MANUFACTURER + "\n" +
                                            "设备型号：" + android.os.Build.MODEL + "\n" +
                                            "Android系统版本：" + android.os.Build.VERSION.RELEASE + "\n" +
                                            "Android-SDK版本：" + android.os.Build.VERSION.SDK_INT + "\n" +
                                            "App版本：" + "2.7.95" + "\n" +
                                            "运动开始时间戳：" + runStartLongMiles + "\n" +
                                            "用户UserId：" + AppConfig.USER_ID + "\n" +
                                            "********** 会跑😎人生更美好 **********\n\n"
                                    ).toByteArray()
                        ) }
                    }
                }
            })
            .build()

        sportLogger = XLog.printers(serport).build()
    }

    fun v(msg: String) {
        sportLogger.v(msg)
    }

    fun d(msg: String) {
        sportLogger.d(msg)
    }

    fun e(msg: String) {
        sportLogger.e(msg)
    }

    fun i(msg: String) {
        sportLogger.i(msg)
    }

    fun w(msg: String) {
        sportLogger.w(msg)
    }

    internal fun closeAndZipFile(): SportLogArchiveResult {
        return SportLogArchive.prepare(logDirectory, runStartLongMiles)
    }

    companion object {

        /**
         * 创建跑步日志临时目录，返回值为具体的绝对路径
         */
        fun createSportLogTmpDir(context: Context): String {
            // getExternalFilesDir can return null when external storage is unavailable, and the !!
            // then throws a NullPointerException before the fallback is reached.
            var rootDirPath = context.getExternalFilesDir(null)!!.absolutePath + "/sportLogs"
            if (!makeDir(rootDirPath)) {
                // The fallback asks the system for the named sportLogs subdirectory, which
                // getExternalFilesDir itself tries to create.
                rootDirPath =
                    context.getExternalFilesDir("sportLogs")!!.absolutePath
                if (!makeDir(rootDirPath)) {
                    throw RuntimeException("create model resources dir failed :$rootDirPath")
                }
            }
            return rootDirPath
        }

        private fun makeDir(dirPath: String?): Boolean {
            val file = File(dirPath)
            // Returns true at once when the path already exists; otherwise it reports whether
            // mkdirs created it.
            return if (!file.exists()) {
                file.mkdirs()
            } else true
        }
    }
}
