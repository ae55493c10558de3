/*
 * Compresses a picked video or image on an IO coroutine into an app-specific hossTmp directory and
 * hands the result back through LiveData. Each compress method gets the directory from
 * createHossTmpDir, runs SiliCompressor, then switches to the main dispatcher to point the
 * caller's Intent at the output file. It then posts the result code and that Intent to
 * currentCompressorFile. The token and machine-code fields are only held here for observers.
 */
package com.velmerio.keeprunning.jetpack.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velmerio.keeprunning.utils.LogUtils
import com.velmerio.keeprunning.utils.toastMessage
import com.iceteck.silicompressorr.SiliCompressor
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class HossTokenWebViewModel : ViewModel() {

    private val TAG = "HossTokenWebViewModel"
    var lastGetHossTokenTimeMiles = 0L
    val hossToken = MutableLiveData<String>()
    val machineCode = MutableLiveData<String>()

    /**
     * Pairs the caller's original result code with the same Intent instance, whose data now points
     * at the compressed file.
     */
    val currentCompressorFile = MutableLiveData<Pair<Int, Intent>>()

    fun hossCompressVideo(
        resultCode: Int,
        intent: Intent,
        uri: Uri,
        videoWidth: Int?,
        videoHeight: Int?,
        activity: Activity
    ) {
        // Elapsed time is logged in whole seconds by integer division, so 2900 ms shows as 2s.
        val timeMiles = System.currentTimeMillis()
        LogUtils.d("hossCompressVideo", "压缩开始:$timeMiles")
        runBlocking {
            viewModelScope.launch(Dispatchers.IO) {
                val hossPath = createHossTmpDir(activity)
                val dir = File(hossPath)
                // mkdir returns false for an existing directory, so isDirectory lets the usual
                // case through after createHossTmpDir has already made it.
                if (dir.mkdir() || dir.isDirectory) {
                    // A null width or height is passed on as 0.
                    val filePathDestination = SiliCompressor.with(activity).compressVideo(
                        uri, dir.path, videoWidth ?: 0, videoHeight ?: 0, 900000
                    )
                    // LiveData.value may only be set on the main thread, hence the switch from IO.
                    viewModelScope.launch(Dispatchers.Main) {
                        LogUtils.d("压缩完成-耗时:${(System.currentTimeMillis() - timeMiles) / 1000}s--${filePathDestination}")
                        val fileDestination = File(filePathDestination)
                        intent.data = Uri.fromFile(fileDestination)
                        currentCompressorFile.value = Pair(resultCode, intent)
                    }
                }
            }
        }
    }

    fun hossCompressImage(
        resultCode: Int,
        intent: Intent,
        uri: Uri,
        activity: Activity

    ) {
        val timeMiles = System.currentTimeMillis()
        LogUtils.d("hossCompressImage", "压缩开始:$timeMiles")
        runBlocking {
            viewModelScope.launch(Dispatchers.IO) {
                val hossPath = createHossTmpDir(activity)
                val dir = File(hossPath)
                if (dir.mkdir() || dir.isDirectory) {
                    val  filePathDestination = SiliCompressor.with(activity).compress(
                        uri.toString(), dir
                    )
                    viewModelScope.launch(Dispatchers.Main) {
                        val endTime = System.currentTimeMillis()
                        toastMessage("压缩完成-耗时:${(endTime - timeMiles) / 1000}s--${filePathDestination}", activity)
                        LogUtils.d("压缩完成-耗时:${(endTime - timeMiles) / 1000}s--${filePathDestination}")
                        // The image result path is wrapped as a file URI, as the video result is.
                        intent.data = Uri.fromFile(File(filePathDestination))
                        currentCompressorFile.value = Pair(resultCode, intent)
                    }
                }
            }
        }
    }

    /**
     * Tries external-files/hossTmp first, then getExternalFilesDir("hossTmp"), and throws if
     * neither can be created; the !! throws when external storage is unavailable.
     */
    fun createHossTmpDir(context: Context): String {
        var path =
            context.getExternalFilesDir(null)!!.absolutePath + "/hossTmp"

        if (!makeDir(path)) {
            path = context.getExternalFilesDir("hossTmp")!!.absolutePath
            if (!makeDir(path)) {
                throw RuntimeException("create model resources dir failed :$path")
            }
        }
        return path
    }

    /**
     * Returns true for any existing path, even a plain file, and otherwise the result of mkdirs.
     */
    fun makeDir(dirPath: String): Boolean {
        val f = File(dirPath)
        return if (!f.exists()) {
            f.mkdirs()
        } else true
    }
}
