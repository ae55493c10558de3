/*
 * Shared Kotlin helpers for the app: formatting of times, sizes and numbers, JSON and Gson
 * shortcuts, location conversion, battery and memory snapshots, Flutter fragment and intent
 * builders, a Coil image loader, image compression, a text summary of a run task, and uploads of
 * run logs. The run-report upload starts in autoUploadSportReport, which builds request parameters
 * and a dedup key and then calls submitSportReport. submitSportReport passes SportLogUploadTask a
 * file-preparing step, built on prepareSportReportFiles, zip and readFileFromEndToStartFindStr,
 * plus a sending step, an I/O executor and a main-looper executor. The in-flight set and the
 * "sportLogUploads" preferences keep the same report from being sent twice, either at once or
 * after it has been confirmed. Each @JvmName wrapper gives Java callers a plain static form of an
 * extension.
 */
package com.velmerio.keeprunning.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.lifecycleScope
import cn.velmerio.sport.data.DraftSegment
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.decode.SvgDecoder
import coil.disk.DiskCache
import coil.memory.MemoryCache
import com.amap.api.location.AMapLocation
import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.app.ServerUrl
import com.velmerio.keeprunning.app.application.VelmerioApplication
import com.velmerio.keeprunning.bean.BatteryBean
import com.velmerio.keeprunning.bean.HuiPaoAppMemoryBean
import com.velmerio.keeprunning.flutter.FlutterEngineId
import com.velmerio.keeprunning.flutter.HossScreenFlutterFragment
import com.velmerio.keeprunning.jetpack.database.entity.PositionEntity
import com.velmerio.keeprunning.jetpack.database.entity.SportContextEntity
import cn.velmerio.sport.data.HpLocation
import com.velmerio.keeprunning.requestModule.FileRequest
import com.velmerio.keeprunning.requestModule.Request
import com.velmerio.keeprunning.runModel.taskModels.Task
import com.google.gson.Gson
import id.zelory.compressor.Compressor
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.android.FlutterFragment
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.HashSet
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.pow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.json.JSONObject

/**
 * 毫秒转成时间字符串
 */
fun Long.millisecondToString():String{
    // A new SimpleDateFormat is built on every call, so no formatter instance is shared between
    // threads; the output uses the device's default time zone and locale, and the year is not
    // included.
    val simpleDateFormat = SimpleDateFormat("MM月dd日 HH时mm分ss秒")
    return simpleDateFormat.format(Date(this))
}

/**
 * 当前时间与毫秒值比较，返回差距毫秒数
 */
fun Long.millisecondDistanceOfNow():Long{
    // abs makes the result positive whether the receiver lies in the past or the future.
    return abs(System.currentTimeMillis() - this)
}

/**
 * 用于显示字符串Toast消息
 */
fun String.toastMessage(context: Context) {
    Toast.makeText(context, this, Toast.LENGTH_LONG).show()
}

@JvmName("toastMessageOf")
fun toastMessage(msg: String, context: Context) = msg.toastMessage(context)

/**
 * 把double转为保留两位小数的字符串
 */
fun Double.keepTwoStr(): String {
    // The pattern always prints two decimals and at least one integer digit, for example 0.5 gives
    // "0.50" and 12.0 gives "12.00".
    val decimalFormat = DecimalFormat("#0.00")
    return decimalFormat.format(this)
}

/**
 * 使用GSON把对象转换成JSON
 */
fun Any.useGsonToJson(): String {
    // A fresh Gson with default settings is used on each call, so no custom type adapters or
    // naming policies apply.
    val gson = Gson()
    return gson.toJson(this)
}

/**
 * Unlike the extension, this accepts null, and Gson serialises null as the text "null".
 */
@JvmName("useGsonToJsonOf")
fun useGsonToJson(obj: Any?): String = Gson().toJson(obj)

/**
 * 高德地图位置转成HP位置
 */
fun AMapLocation.convertToHpLocation():HpLocation{
    // Only accuracy, position, altitude and speed are copied; the float accuracy and speed are
    // widened to Double, and every other HpLocation field keeps whatever its constructor sets.
    val hpLocation = HpLocation()
    hpLocation.accuracy = this.accuracy.toDouble()
    hpLocation.longitude = this.longitude
    hpLocation.latitude = this.latitude
    hpLocation.altitude = this.altitude
    hpLocation.speed = this.speed.toDouble()
    return hpLocation
}

/**
 * 获取电池数据
 */
fun Activity.getBatteryDataCompanion(): BatteryBean {
    // The !! throws if the service is unavailable; on Android each property read returns 0 or the
    // type's MIN_VALUE when the device does not support that property.
    val batteryManager = getSystemService(BatteryManager::class.java)!!
    // 电池状态
    val batteryStatusInt =
        batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
    // 剩余电量，单位：微安时
    val remainingChargeLong = batteryManager.getLongProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER)
    // 平均电流，单位：微安
    val averageCurrentLong = batteryManager.getLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_AVERAGE)
    // 瞬时电流，单位：微安
    val currentNowLong = batteryManager.getLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW)
    // 剩余电量百分比
    val remainingPercentageInt = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
    val timeStamp = System.currentTimeMillis()
    // The constructor takes the percentage before the charge counter, which is a different order
    // from the reads above, so keep this argument order in line with BatteryBean.
    return BatteryBean(
        timeStamp,
        batteryStatusInt,
        remainingPercentageInt,
        remainingChargeLong,
        averageCurrentLong,
        currentNowLong
    )
}



/**
 * 获取Android应用最大内存
 * 单位：M
 */
fun Activity.getMemoryInfo(): HuiPaoAppMemoryBean {
    // memoryClass is only printed; the returned bean holds the runtime's max, total and free heap.
    val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    println("memory: " + manager.memoryClass)  // 系统分配给每个app的最大内存
    // Each value is bytes divided by 1024*1024, so a maxMemory of 268435456 bytes becomes 256.0.
    val appbean = HuiPaoAppMemoryBean(
        (Runtime.getRuntime().maxMemory() * 1.0 / (1024 * 1024)).toFloat(),
                (Runtime.getRuntime().totalMemory() * 1.0 / (1024 * 1024)).toFloat(),
                (Runtime.getRuntime().freeMemory() * 1.0 / (1024 * 1024)).toFloat()
    )
    return appbean
}

/**
 * 将文件列表压缩成zip文件，不存在的文件跳过
 */
fun List<File>.zip(zipFilePath: String) {
    // An empty list returns before the zip file is created, so no empty archive is written.
    if (isEmpty()) {
        return
    }
    val zipFile = File(zipFilePath)
    val buffer = ByteArray(1024)
    var fis: FileInputStream? = null
    var zos: ZipOutputStream? = null
    try {
        zos = ZipOutputStream(FileOutputStream(zipFile))
        for (file in this) {
            if (file.exists()) {
                // Entries use only the file name and drop the directory, so two files with the
                // same name make ZipOutputStream throw on the duplicate entry.
                zos.putNextEntry(ZipEntry(file.name))
                fis = FileInputStream(file)
                var len: Int
                // read returns -1 at end of file, and the loop copies up to 1024 bytes per pass
                // into the current entry.
                while (fis.read(buffer).also { len = it } > 0) {
                    zos.write(buffer, 0, len)
                }
                zos.closeEntry()
                fis.close()
            }
        }
    } finally {
        fis?.close()
        zos?.close()
    }
}



fun String.solveUrl(): String {
    // Any value starting with "http", including "https", is kept as it is; a relative path such as
    // "/a/b" gets BASE_URL prefixed, and an empty string becomes BASE_URL alone.
    return if (this.startsWith("http")) {
        this
    } else {
        ServerUrl.BASE_URL + this
    }
}

@JvmName("solveUrlOf")
fun solveUrl(url: String): String = url.solveUrl()

/**
 * 秒转换为 x分钟前，x小时前，x天前
 */
fun Long.secToDistanceNowStr(): String {
    // The receiver is a count of seconds; it is scaled to milliseconds and subtracted from the
    // current time before the bucket is chosen.
    val timeStamp = System.currentTimeMillis() - this * 1000
    val timeNow = DateTime(timeStamp)

    val str = when (timeNow.millis) {
        in (0)..(60.secToMillis()) -> "刚刚"
        in (60.secToMillis())..(60.secToMillis() * 60) -> "${timeNow.minuteOfHour().get()}分钟前"
        in (60.secToMillis() * 60)..(60.secToMillis() * 1440) -> "${timeNow.millis / (60.secToMillis() * 60)}小时前"
        in (60.secToMillis() * 1440)..(60.secToMillis() * 43200) -> "${timeNow.millis / (60.secToMillis() * 1440)}天前"
        in (60.secToMillis() * 43200)..(60.secToMillis() * 518400) -> "${timeNow.millis / (60.secToMillis() * 43200)}月前"
        in (60.secToMillis() * 518400)..(Long.MAX_VALUE) -> "${timeNow.millis / (60.secToMillis() * 518400)}年前"
        else -> "刚刚"
    }
    return str
}

/**
 * Widening to Long before multiplying keeps large second counts from overflowing Int.
 */
fun Int.secToMillis(): Long {
    return this.toLong() * 1000
}

@JvmName("secToMillisOf")
fun secToMillis(sec: Int): Long = sec.secToMillis()

fun File.getFileSizeString(): String {

    val length = length()
    if (length <= 0) {
        return "0"
    }

    val units = arrayOf("B", "KB", "MB", "GB", "TB")
    // The exponent picks the unit: 1536 bytes gives log10(1536)/log10(1024) ≈ 1.06, which floors
    // to 1, so the text is "1.5 KB".
    val digitGroups = floor(log10(length.toDouble()) / log10(1024.0)).toInt()

    return "" + DecimalFormat("#,##0.#").format(
            length / 1024.0.pow(digitGroups.toDouble())) + " " + units[digitGroups]
}



/**
 * getDouble also coerces numeric strings, and a missing key or a non-numeric value ends in an
 * exception that returns null.
 */
fun JSONObject.getDoubleOrNull(name: String): Double? {
    return try {
        getDouble(name)
    } catch (e: Exception) {
        null
    }
}

fun JSONObject.getLongOrNull(name: String): Long? {
    return try {
        getLong(name)
    } catch (e: Exception) {
        null
    }
}

fun JSONObject.getStringOrNull(name: String): String? {
    return try {
        getString(name).run {
            // On Android, getString turns JSONObject.NULL into the text "null", so this check maps
            // JSON null to Kotlin null; a real string value "null" is mapped to null as well.
            if (this == "null") null
            else this
        }
    } catch (e: Exception) {
        null
    }
}

fun String.toColor(): Color {
    val str = this.replace("#", "")
    // Only the first six hex digits after removing '#' are read as RR, GG and BB, so "#FF8800"
    // gives 255, 136 and 0; a shorter string throws.
    val r  = str.substring(0, 2).toInt(16)
    val g  = str.substring(2, 4).toInt(16)
    val b  = str.substring(4, 6).toInt(16)

    // android.graphics.Color.rgb always sets full opacity.
    return Color(android.graphics.Color.rgb(r, g, b))
}

fun generateHossScreenFragment(): HossScreenFlutterFragment {

    // The cached-engine builder looks up an engine already registered under the HOSS id, and with
    // shouldAttachEngineToActivity(false) the engine is not attached to the host activity.
    val fragment = FlutterFragment.CachedEngineFragmentBuilder(
            HossScreenFlutterFragment::class.java, FlutterEngineId.HOSS.engineId)
            .shouldAttachEngineToActivity(false)
            .build<HossScreenFlutterFragment>()

    return fragment
}

fun generateDiyFlutterActivity(
        context: Context,
        flutterEngineId: FlutterEngineId,
        flutterActivityClass: Class<out FlutterActivity>
                              ): Intent {

    // Like the fragment builder, this reuses a cached engine by id, so that engine must be in the
    // cache before the returned intent is launched.
    val flutterIntent = FlutterActivity
            .CachedEngineIntentBuilder(flutterActivityClass, flutterEngineId.engineId)
            .build(context)

    return flutterIntent
}

fun SportContextEntity.initPositionEntityList(list: List<PositionEntity>) {
    this.allPositions = list
}

fun DraftSegment.initPositionEntityList(list: List<PositionEntity>) {
    this.allPositions = list
}

fun initCoilImageLoader(context: Context): ImageLoader {
    val imageLoader = ImageLoader.Builder(context)
            .memoryCache {
                // The memory cache may use up to a quarter of the memory available to the app.
                MemoryCache.Builder(context)
                        .maxSizePercent(0.25)
                        .build()
            }
            .diskCache {
                // The disk cache lives in cacheDir/image_cache and is capped at 2% of the disk
                // space.
                DiskCache.Builder()
                        .directory(context.cacheDir.resolve("image_cache"))
                        .maxSizePercent(0.02)
                        .build()
            }
            .crossfade(true)
            .components {
                add(SvgDecoder.Factory())
                // On API 28 and above, ImageDecoderDecoder decodes animated images through the
                // platform; older versions fall back to GifDecoder.
                if (Build.VERSION.SDK_INT >= 28) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
            }
            .build()
    return imageLoader
}

fun File.compressImage(
        activity: ComponentActivity,
        compressedTodo: ((File) -> Unit)? = null
                      ) {
    LogUtils.d("开始压缩图片,压缩前大小:${this.getFileSizeString()}")
    // The job runs on lifecycleScope, so it is cancelled when the activity is destroyed, and the
    // compression runs on the IO dispatcher.
    activity.lifecycleScope.launch(Dispatchers.IO) {
        val compressFile = Compressor.compress(activity, this@compressImage)
        LogUtils.d("压缩图片完成,压缩后大小:${compressFile.getFileSizeString()}")
        BitmapUtils.setRotateNo(compressFile.absolutePath)
        // The callback runs on the IO dispatcher and not the main thread, so UI work inside it has
        // to switch threads.
        compressedTodo?.invoke(compressFile)
    }
}

fun taskToStringDetails(task: Task): String {
    LogUtils.d("TaskToStringDetails", "taskToStringDetails:${task.useGsonToJson()}")
    val typeMap = mapOf<String, String>(
            "Tempo" to "Tempo",
            "Interval" to "Interval",
            "LSD" to "LSD",
            "Distance" to "距离跑",
            "Time" to "时间跑",
            "Achievement" to "成绩跑",
            "Stride" to "步频步幅跑",
            "Hill" to "爬坡跑",
            "Pickup" to "Pickup",
            "Easy" to "Easy",
            "Rest" to "休息",
            "Custom" to "自定义",
            "Pyramid" to "倒金字塔跑",
            "Yasso" to "亚索跑"
                                       )
    val taskType = task.taskType
    return when {
        taskType == "" -> ""
        taskType.contains("Interval") || taskType.contains("Yasso")
                || taskType.contains("Pyramid") || taskType.contains("Pickup") -> {
            // For interval-style types, only sections with a 100% completion rate, a positive
            // target distance and a positive average pace count, and their average paces are
            // summed.
            val totalLength = task.sections.size
            var filterKmNum = 0
            var sumPace = 0.0
            (0 until totalLength).forEach {
                val sectionBean = task.sections[it]
                if (sectionBean.completionRate == 1.0) {
                    if (sectionBean.target.distance > 0) {
                        if (sectionBean.completionValue.averagePace > 0) {
                            sumPace += sectionBean.completionValue.averagePace
                            filterKmNum += 1
                        }
                    }
                }
            }
            when {
                // Example: an Interval task with distance 400 and three qualifying sections at
                // paces 240, 250 and 260 gives "Interval400米X3, " followed by secondsToPace(250).
                filterKmNum != 0 -> {
                    // For Pyramid, the qualifying count only gates this branch; the text uses the
                    // total distance and task.repeats.
                    if ("Pyramid".equals(taskType, true)) {
                        "倒金字塔${Utils.getKMString(task.distance)},${task.repeats}层"
                    } else {
                        // Prefixes are added only on a case-insensitive exact match, so a type
                        // that merely contains "Interval" gets no prefix.
                        var singleTaskStr = "${task.distance.toInt()}米X${filterKmNum}, "
                        singleTaskStr += Utils.secondsToPace(sumPace / filterKmNum)

                        when {
                            "Pickup".equals(taskType, true) -> {
                                singleTaskStr = "${"Pickup"}$singleTaskStr"
                            }
                            "Interval".equals(taskType, true) -> {
                                singleTaskStr = "${"Interval"}$singleTaskStr"
                            }
                            "Yasso".equals(taskType, true) -> {
                                singleTaskStr = "${"亚索"}$singleTaskStr"
                            }
                        }
                        singleTaskStr
                    }
                }
                else -> {
                    // When no section qualifies, the plain label is used; a type missing from the
                    // map gives null, which becomes "" at the end.
                    typeMap[taskType]
                }
            }

        }
        else -> {
            var singleTaskStr = typeMap[taskType]
            // LSD replaces the label with the target distance and its pace range.
            if (taskType.contains("LSD")) {
                val distance = task.target.distance
                val paceMin = task.target.paceMin
                val paceMax = task.target.paceMax
                singleTaskStr = "距离:${Utils.getKMString(distance)} 配速:${Utils.secondsToPaceCn(paceMin)}~${Utils.secondsToPaceCn(paceMax)}"
            }
            singleTaskStr
        }
    }.run {
        LogUtils.d("ResultActivity", "taskDetail:$this")
        // A null result from the branches above becomes an empty string.
        this ?: ""
    }
}

/**
 * Run ids whose upload is in progress in this process; add returns false when the id is already
 * there, which blocks an overlapping upload.
 */
private val sportReportInFlight = Collections.synchronizedSet(HashSet<String>())
/**
 * One daemon worker runs report preparation and sending in sequence, and it does not keep the
 * process alive.
 */
private val sportReportIo = Executors.newSingleThreadScheduledExecutor {
    Thread(it, "SportReport-io").apply { isDaemon = true }
}
/**
 * Runs each task by posting it to the main looper's handler.
 */
private val sportReportMain = Executor { Handler(Looper.getMainLooper()).post(it) }

/**
 * 自动上传跑步日志：不阻塞、重叠保护。
 */
fun autoUploadSportReport(context: Context, runId: String, runStartTime: String) {
    // A start time that is not a number, zero or negative, or a blank runId skips the upload with
    // no side effects.
    val start = runStartTime.toLongOrNull() ?: return
    if (start <= 0L || runId.isBlank()) return
    val params = HashMap<String, String>(Utils.getBaseParams()).apply {
        this["reasonContent"] = "自动上传"
        this["runId"] = runId
    }
    // The key joins user id, start time and run id, for example "u1:12345:r9", so the same run is
    // tracked per user.
    val taskId = "${params["userId"]}:$start:$runId"
    val prefs = context.applicationContext.getSharedPreferences("sportLogUploads", Context.MODE_PRIVATE)
    // The upload is skipped when this key was already confirmed in preferences or is already in
    // flight.
    if (prefs.getBoolean(taskId, false) || !sportReportInFlight.add(taskId)) return
    // Mark the report complete only after the server confirms it; a failed report stays unmarked and can be sent again.
    prefs.edit().putBoolean(taskId, false).apply()
    submitSportReport(start, params) { ok ->
        sportReportInFlight.remove(taskId)
        if (ok) prefs.edit().putBoolean(taskId, true).apply()
        LogUtils.d("autoUploadSportReport success=$ok start=$start")
    }
}

fun submitSportReport(startSeconds: Long, baseParams: Map<String, String>, completed: (Boolean) -> Unit) {
    // The map is copied so that later changes made by the caller do not reach the request.
    val params = HashMap(baseParams)
    SportLogUploadTask(
        sportReportIo,
        sportReportMain,
        {
            prepareSportReportFiles(File(HpSportLog.createSportLogTmpDir(VelmerioApplication.getInstance())), startSeconds)
        },
        { report, callback ->
            val currentUser = AppConfig.USER_ID
            // The user id is checked again at send time; if the signed-in user has changed, the
            // report fails without a request.
            if (params["userId"] != currentUser) {
                callback(false)
            } else {
                // Success needs both an HTTP success and a JSON body whose "success" is true; a
                // body that cannot be parsed counts as failure.
                FileRequest(Request.Method.POST, ServerUrl.BASE_URL + "/appLog/upload", params, report.files, { response ->
                    callback(response.isSuccessful && runCatching { JSONObject(response.responseBody).optBoolean("success", false) }.getOrDefault(false))
                }, { callback(false) })
            }
        },
        completed
    ).start()
}

/**
 * The lambda gets the upload directory and returns extra files keyed by form field; instant data
 * comes from the JSON file first, then from an existing zip, then from the database record.
 */
private fun prepareSportReportFiles(root: File, start: Long): PreparedSportReport = SportLogArchive.prepareUpload(root, start) { upload ->
    val files = HashMap<String, List<File>>()
    // These extra data files are optional; a failure here does not stop the upload.
    runCatching {
        val json = File(root, "$start-runInstantData.json")
        val zip = File(root, "$start-runInstantData.zip")
        val zipOut = File(upload, zip.name)
        when {
            json.isFile -> {
                val copy = json.copyTo(File(upload, json.name))
                // The JSON copy is checked for a closing "]}" in its last bytes and given one if
                // missing; the source file stays untouched.
                if (!readFileFromEndToStartFindStr(copy, "]}")) copy.appendText("]}")
                zip(listOf(copy), zipOut.absolutePath)
            }
            zip.isFile -> zip.copyTo(zipOut)
            else -> VelmerioApplication.appDatabase.runInstantDataRecordDao().getRunInstantDataRecordFromStartTime(start)?.let {
                // The database fallback serialises the record with Gson into a .txt file and zips
                // that file.
                File(upload, "$start-runInstantData.txt").apply { writeText(it.useGsonToJson()) }
                zip(listOf(File(upload, "$start-runInstantData.txt")), zipOut.absolutePath)
            }
        }
        // The field is added only when one of the branches produced the zip.
        if (zipOut.isFile) files["runInstantDataRecord"] = listOf(zipOut)
    }.onFailure { LogUtils.d("sportReport optional instant data failed: ${it.javaClass.simpleName}") }
    files
}


/**
 * Unlike the run report, this has no dedup or user check; it sends a zip of the run's exception or
 * sport log.
 */
fun autoUploadSportExceptionReport(runStartTime: String) {
    val path = HpSportLog.createSportLogTmpDir(VelmerioApplication.getInstance())
    val mapParams = Utils.getBaseParams().apply {
        this["reasonContent"] = "自动上传"
    }
    val mapFiles = mutableMapOf<String, MutableList<File>>()
    val filesToUpload = mutableListOf<File>()
    //先查找上次停止跑步压缩包
    val huiPaoExceptionReportFile = File("$path/$runStartTime-HuiPaoExceptionReportLog.zip")

    // An existing exception-report zip is preferred; otherwise the plain sport log is zipped under
    // the same name.
    if (huiPaoExceptionReportFile.exists()) {
        filesToUpload.add(huiPaoExceptionReportFile)
        mapFiles["file"] = filesToUpload
    } else {
        //如果上次存续记录又不存在那么寻找本地跑步日志
        val huiPaoSportLogFile = File("$path/$runStartTime-HuiPaoSportLog.txt")
        if (huiPaoSportLogFile.exists()) {
            //将源文件进行压缩
            zip(listOf(huiPaoSportLogFile), "$path/$runStartTime-HuiPaoExceptionReportLog.zip")
            val f = File("$path/$runStartTime-HuiPaoExceptionReportLog.zip")
            filesToUpload.add(f)
            mapFiles["file"] = filesToUpload
        } else {
            //如果本地日志也没有了那么没必要上传了。
            LogUtils.e("autoUploadSportExceptionReport--未检测到本地有日志文件，因为服务器需要File，所以无法上传")
            return
        }
    }
    LogUtils.v("autoUploadSportExceptionReport--fileParams:$mapFiles")
    FileRequest(Request.Method.POST, ServerUrl.BASE_URL + "/appLog/upload", mapParams, mapFiles, {
        LogUtils.d("autoUploadSportExceptionReport--自动上传异常退出并恢复跑步日志-成功")
        // This File points at the same path as the zip built in the fallback, so a confirmed
        // upload deletes that zip too, while the .txt log stays.
        huiPaoExceptionReportFile.delete()
    }, {
        LogUtils.d("自动上传异常退出并恢复跑步日志-失败")
    })
}

fun readFileFromEndToStartFindStr(
        file: File,
        findStr: String
                                 ): Boolean {
    var raf: RandomAccessFile? = null
    var isContain = false
    try {
        raf = RandomAccessFile(file, "r")
        // Reading starts at the last byte; for an empty file the position is -1, seek throws
        // IOException, and the result is false.
        var size = file.length() - 1
        val sb = StringBuilder()
        raf.seek(size)
        while (size > -1) {
            raf.seek(size)
            val c = raf.read().toChar()
            // The loop stops once five bytes have been read, so a 100-byte file yields positions
            // 99 down to 95; shorter files are read whole.
            if (size == file.length() - 1 - 5) {
                break
            } else {
                // Each byte is cast to a char and not decoded, so only single-byte text such as
                // "]}" matches reliably.
                sb.append(c)
                size--
            }
        }
        sb.reverse()
        LogUtils.d("readFromEndToStartFindStr--看看读的是什么东西:$sb")
        isContain = sb.toString().contains(findStr)
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
    } catch (e: IOException) {
        e.printStackTrace()
    } finally {
        try {
            if (raf != null) {
                raf!!.close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }
    return isContain
}
