/*
 * Shows a debug screen that lists saved run instant-data records from the view model's LiveData,
 * with one card per record showing its start time and object count. Tapping a card opens a dialog
 * with two share actions. One writes the record's Gson JSON to a text file in an app-specific
 * external directory. The other looks up a zip log whose name is built from the start time. Both
 * pass the file to shareFileToWx, which sends it through a FileProvider URI to a single target
 * package once the storage read permission is granted.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.AlertDialog
import androidx.compose.material.Card
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.FileProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import com.velmerio.keeprunning.app.application.VelmerioApplication
import com.velmerio.keeprunning.jetpack.database.entity.runInstantDataRecord.RunInstantDataRecord
import com.velmerio.keeprunning.jetpack.ui.components.HuiPaoPageTopBar
import com.velmerio.keeprunning.jetpack.viewmodel.DataTestViewModel
import com.velmerio.keeprunning.utils.HpSportLog
import com.velmerio.keeprunning.utils.millisecondToString
import com.velmerio.keeprunning.utils.toastMessage
import com.velmerio.keeprunning.utils.useGsonToJson
import com.github.dfqin.grantor.PermissionListener
import com.github.dfqin.grantor.PermissionsUtil
import java.io.File
import java.io.FileOutputStream

@Composable
fun DataTestScreen(model: DataTestViewModel = viewModel()) {
    val context = LocalContext.current

    Scaffold(
        topBar = {
            HuiPaoPageTopBar("数据调试\uD83D\uDD27") {
                IconButton(
                    onClick = {
                        toastMessage("点击更多", context)
                    }) {
                }
            }
        },
        bottomBar = {
        },
        content = {
            Column(modifier = Modifier.padding(16.dp)) {
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 5.dp)
                ) {

                }
                RunInstantDataRecordList(model)
            }
        }
    )
}

@Composable
fun RunInstantDataRecordList(dataTestViewModel: DataTestViewModel) {
    // The state is null until the LiveData first emits.
    val runInstantDataRecordList by dataTestViewModel.savedRunInstantDataRecordList.observeAsState()
    val listRecord = runInstantDataRecordList
    LazyColumn(
        modifier = Modifier
            .fillMaxHeight()
    ) {
        // While the value is null, the LazyColumn gets no items and shows nothing.
        listRecord?.let { records ->
            items(items = records, itemContent = {
                RunInstantDataRecordCard(it)
            })
        }
    }
}

@Composable
fun RunInstantDataRecordCard(runInstantDataRecord: RunInstantDataRecord) {
    val context = LocalContext.current
    // Each card remembers its own dialog flag, so opening one card's dialog does not affect the
    // others, and the flag survives recomposition.
    val openDialog = remember { mutableStateOf(false) }
    // The JSON is rebuilt on every recomposition of the card, so the confirm button always shares
    // the record as it was last composed.
    val recordJson: String = useGsonToJson(runInstantDataRecord)

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 5.dp)
            .clickable {
                openDialog.value = true
            }) {
        Row(modifier = Modifier.padding(5.dp)) {
            Column(modifier = Modifier.weight(1f)) {
                // The start time is multiplied by 1000 before formatting, so the stored value is
                // treated as seconds; for example, 90 becomes 90000 ms.
                Text(
                    text = "时间:${(runInstantDataRecord.startTimeMiles * 1000).millisecondToString()}",
                    color = Color.Black,
                    fontSize = 16.sp,
                    style = MaterialTheme.typography.subtitle1
                )
                Text(
                    text = "对象数:${runInstantDataRecord.runInstantDataList.size}个",
                    color = Color.Black,
                    fontSize = 14.sp,
                    style = MaterialTheme.typography.subtitle1
                )

            }
        }
    }
    // The dialog is composed only while the flag is true; outside taps and both buttons reset it
    // to false, which removes the dialog.
    if (openDialog.value) {
        AlertDialog(
            modifier = Modifier.padding(20.dp),
            onDismissRequest = {
                openDialog.value = false
            },
            dismissButton = {
                Text(
                    text = "跑步日志",
                    modifier = Modifier
                        .padding(15.dp)
                        .clickable {
                            // Only the start time is passed, because the log zip is found by file
                            // name rather than built from the record.
                            shareSportLogToWx(
                                runInstantDataRecord.startTimeMiles,
                                context
                            )
                            openDialog.value = false
                        },
                    color = MaterialTheme.colors.primary,
                    style = MaterialTheme.typography.button
                )
            },
            confirmButton = {
                Text(
                    text = "跑步数据",
                    modifier = Modifier
                        .padding(15.dp)
                        .clickable {
                            shareSportJsonToWx(
                                runInstantDataRecord.startTimeMiles,
                                recordJson,
                                context
                            )
                            openDialog.value = false
                        },
                    color = MaterialTheme.colors.primary,
                    style = MaterialTheme.typography.button
                )
            },
            title = {
            },
            text = {
            }
        )
    }
}

/**
 * Writes the given JSON into a text file whose name includes the formatted start time (seconds
 * times 1000), then shares that file.
 */
fun shareSportJsonToWx(startTimeMiles: Long, recordJson: String, currentContext: Context) {

    val folderStr = createTmpDir()
    val file =
        File(
            folderStr,
            "Run瞬时数据" + (startTimeMiles * 1000).millisecondToString() + ".txt"
        )
    // FileOutputStream truncates an existing file of the same name, and use closes the stream even
    // if write throws; toByteArray encodes as UTF-8.
    FileOutputStream(file).use { fOut ->
        fOut.write(recordJson.toByteArray())
    }

    shareFileToWx(currentContext, file)
}

/**
 * Returns the path of a share directory under the app's external files directory, creating it if
 * needed.
 */
fun createTmpDir(): String {
    // The !! operators throw if the application instance or the external files directory is null.
    var folderStr = VelmerioApplication.getInstance()!!.getExternalFilesDir(null)!!
        .absolutePath + "/" + "dataFileToShare"
    /*尝试在外部公共/files 中创建文件 如果失败在外部命名文件夹内创建*/
    val folderCreateSuccess = makeDir(folderStr)
    // If the first path cannot be created, the code falls back to the directory the platform
    // returns for the named type.
    if (!folderCreateSuccess) {
        folderStr = VelmerioApplication.getInstance()!!
            .getExternalFilesDir("dataFileToShare")!!.absolutePath
        if (!makeDir(folderStr)) {
            // The fallback path failed too, so the call aborts and no file is written.
            throw RuntimeException("create model resources dir failed :$folderStr")
        }
    }
    return folderStr
}

/**
 * Returns true when the path already exists; otherwise it returns the result of mkdirs, which also
 * creates missing parent directories.
 */
private fun makeDir(dirPath: String): Boolean {
    val file = File(dirPath)
    return if (file.exists()) {
        true
    } else file.mkdirs()
}

fun shareSportLogToWx(startTimeMiles: Long, currentContext: Context) {
    val logTzAbsolutePath = HpSportLog.createSportLogTmpDir(currentContext)
    val startTimeMilesStr = startTimeMiles.toString()
    // Unlike the JSON file, the raw start time is used here; for example, 90 gives
    // "90-HuiPaoSportLog.zip".
    val file = File(logTzAbsolutePath, "$startTimeMilesStr-HuiPaoSportLog.zip");

    // A missing log only produces a toast, and nothing is shared.
    if (file.exists())
        shareFileToWx(currentContext, file);
    else
        toastMessage("日志文件不存在或已被清理！", currentContext)
}

fun shareFileToWx(context: Context, file: File) {
    // The authority must match a FileProvider declared for the app, and the file must lie under
    // one of that provider's configured paths, or getUriForFile throws.
    val photoURI =
        FileProvider.getUriForFile(
            context,
            "com.velmerio.keeprunning.fileprovider",
            file
        )
    val share = Intent(Intent.ACTION_SEND, Uri.parse("mailto:"))
    share.putExtra(Intent.EXTRA_STREAM, photoURI)
    share.type = "text/plain"
    // NEW_TASK allows the activity to be started from a context that is not an Activity.
    share.flags=Intent.FLAG_ACTIVITY_NEW_TASK
    share.addCategory(Intent.CATEGORY_DEFAULT)
    // Restricting the intent to one package means startActivity throws ActivityNotFoundException
    // when that app is not installed; the catch below handles this case.
    share.setPackage("com.tencent.mm")

    // The intent is sent only from the permission callback: a grant starts the share, and a denial
    // only shows a toast.
    PermissionsUtil.requestPermission(
        context,
        object : PermissionListener {
            override fun permissionGranted(permission: Array<String>) {
                try {
                    context.startActivity(share)
                } catch (e: ActivityNotFoundException) {
                    toastMessage("这个手机没有找到微信哦:)", context)
                }
            }

            override fun permissionDenied(permission: Array<String>) {
                toastMessage("分享需要申请权限呀", context)
            }
        },
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
}
