/*
 * Builds a developer-tools screen in Compose, where cards run click handlers or open dialogs and
 * one card observes the stored HuiPaoAbility record to list recently opened URLs and show the
 * run-debug flag. Choosing a server in PortSettingCard passes a new HuiPaoAbility to restartApp.
 * restartApp deletes two picture files, clears Room tables and SharedPreferences, stores the new
 * record, then wipes Realm asynchronously. Once that wipe reports success or failure, it exits the
 * app and kills the process. The composables reach the host activity by casting
 * LocalLifecycleOwner, so they must be hosted directly by a ComponentActivity.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import android.content.ClipboardManager
import android.content.Context
import android.os.Environment
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.livedata.observeAsState
import com.velmerio.keeprunning.app.application.VelmerioApplication
import com.velmerio.keeprunning.jetpack.database.entity.HuiPaoAbility
import com.velmerio.keeprunning.jetpack.database.entity.ServerUrlType
import com.velmerio.keeprunning.jetpack.ui.components.componentUtils.SubTitleText
import com.velmerio.keeprunning.jetpack.ui.theme.HuiPaoAppTheme
import com.velmerio.keeprunning.utils.LogUtils
import com.velmerio.keeprunning.utils.SPUtils
import com.google.accompanist.insets.ProvideWindowInsets
import io.realm.Realm
import java.io.File

/*
 *App级开发的时候需要用到的能力，比如数据调整、debug数据
 */
private const val TAG = "HuiPaoAbilityScreen"
/**
 * Resolved from the application context on first access and then reused for the life of the
 * process, so it does not hold onto any activity.
 */
val myClipboard: ClipboardManager by lazy {
    VelmerioApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
}

/**
 * Reads the context once here and hands it down, so HuiPaoAbilityContent gets the theme and
 * accompanist window insets from these two wrappers.
 */
@Composable
fun HuiPaoAbilityScreen() {
    val context = LocalContext.current
    HuiPaoAppTheme{
        ProvideWindowInsets{
            HuiPaoAbilityContent(context)
        }
    }
}

@Composable
fun AbilityTitle(title:String){
    Text(
        text = title,
        color = MaterialTheme.colors.primary,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.subtitle1
    )
}

@Composable
fun TestActivityList() {
    // The cast throws ClassCastException when the lifecycle owner is not a ComponentActivity, for
    // example when this is composed inside a Fragment.
    val activity = LocalLifecycleOwner.current as ComponentActivity
    Card(
        modifier = Modifier.fillMaxWidth(),
        backgroundColor = MaterialTheme.colors.surface,
    ){
        Column {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        testActivityListClick(activity)
                    }
                    .padding(10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ){
                Text(
                    text = "选择任务列表 ChooseTaskListScreen",
                    color = MaterialTheme.colors.onSurface,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
                Icon(
                    Icons.Default.KeyboardArrowRight,""
                )
            }
        }
    }
}

/**
 * Generic version of the row above, where the caller decides what a tap does through onClick. The
 * default titleColor is read from the theme at composition time, so it follows HuiPaoAppTheme.
 */
@Composable
fun SubEnterCard(title:String,titleColor:Color = MaterialTheme.colors.onSurface, onClick:(activity: ComponentActivity)->Unit) {
    val activity = LocalLifecycleOwner.current as ComponentActivity
    Card(
        modifier = Modifier.fillMaxWidth(),
        backgroundColor = MaterialTheme.colors.surface
    ){
        Column {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        onClick(activity)
                    }
                    .padding(10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ){
                Text(
                    text = title,
                    color = titleColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
                Icon(
                    Icons.Default.KeyboardArrowRight,""
                )
            }
        }
    }
}

@Composable
fun PortSettingCard(){
    // Kept for the click lambda, because AlertDialog.Builder needs an activity context rather than
    // the application context.
    val activity = LocalLifecycleOwner.current as ComponentActivity
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                AlertDialog.Builder(activity)
                    .setTitle("切换应用内服务器地址")
                    .setItems(
                        arrayOf<CharSequence>("正式服", "测试服", "匹克服务器")
                    ) { di, i ->
                        when (i) {
                            // The dialog index maps in item order, so 0 is NORMAL, 1 is TEST and 2
                            // is PEAK. For example, tapping "测试服" gives i = 1 and stores
                            // TEST_TYPE.
                            0 -> {
                                restartApp(
                                    HuiPaoAbility(
                                        serverUrlType = ServerUrlType.NORMAL_TYPE.name
                                    ), activity
                                )
                            }
                            1 -> {
                                restartApp(
                                    HuiPaoAbility(
                                        serverUrlType = ServerUrlType.TEST_TYPE.name
                                    ), activity
                                )
                            }
                            2 -> {
                                restartApp(
                                    HuiPaoAbility(
                                        serverUrlType = ServerUrlType.PEAK_TYPE.name
                                    ), activity
                                )
                            }
                            else -> {
                                restartApp(
                                    HuiPaoAbility(
                                        serverUrlType = ServerUrlType.NORMAL_TYPE.name
                                    ), activity
                                )
                            }
                        }
                        // This runs before the process is killed, because restartApp only exits
                        // inside the asynchronous Realm callbacks.
                        di.dismiss()
                    }
                    .show()
            },
        backgroundColor = MaterialTheme.colors.surface
    ){
        PortSettingCardContent()
    }
}

@Composable
fun JumpToAnyUrlCard() {
    val activity = LocalLifecycleOwner.current as ComponentActivity
    // observeAsState has no initial value, so the value is null until Room emits a row. Every UI
    // block guarded by a null check stays hidden while no record is stored.
    val huiPaoAbility = VelmerioApplication.appDatabase.huiPaoAbilityDao().getHuiPaoAbilityLiveData().observeAsState()
    Card(
        modifier = Modifier.fillMaxWidth(),
        backgroundColor = MaterialTheme.colors.surface
    ){
        Column (modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp)){
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        jumpToAnyUrlCardClick(activity)
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ){
                Text(
                    text = "在会跑内跳转任意网址",
                    color = MaterialTheme.colors.onSurface,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
                Icon(
                    Icons.Default.KeyboardArrowRight,
                    "输入自定义url跳转"
                )
            }
            // Shown only when a record exists. With a record but an empty recentlyOpenUrls, only
            // the spacer and an empty list are drawn.
            huiPaoAbility.value?.let{
                Spacer(Modifier.height(5.dp))
                UrlList(it.recentlyOpenUrls)
            }
            Spacer(Modifier.height(5.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        jumpToAnyUrlCardDebug()
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ){
                Text(
                    text = "数据调试页(维护中⛔️)",
                    color = MaterialTheme.colors.onSurface,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
                Icon(
                    Icons.Default.KeyboardArrowRight,
                    "跳转数据调试页"
                )
            }
            // The debug-status row appears only when a record exists. Because this value comes
            // from LiveData, the row updates when the stored flag changes.
            huiPaoAbility.value?.let {
                HuiPaoDevSport(it)
            }
        }
    }
}

@Composable
fun HuiPaoDevSport(huiPaoAbility:HuiPaoAbility){
    // Runs on every recomposition, so it logs each time the observed record changes.
    LogUtils.d(TAG,"HuiPaoDevSport huiPaoAbility:$huiPaoAbility")
    Spacer(Modifier.height(5.dp))
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                huiPaoDevSportClick()
            },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ){
        // The status text is derived from isOpenRunDebug, so true shows "已开启" and false shows
        // "未开启".
        SubTitleText(
            text = "新版跑步算法开启状态：".plus(
                if(huiPaoAbility.isOpenRunDebug){
                    "已开启"
                }else{
                    "未开启"
                }
            ),
            fontWeight = FontWeight.Bold
        )
    }
}

@Composable
fun UrlList(urls:List<String>){
    LazyColumn (modifier = Modifier.fillMaxWidth()) {
        // Iterates over a snapshot list rather than the record's own list, so LazyColumn works on
        // a fixed list during this composition.
        val list = urls.toList()
        items(list){ url ->
            UrlItem(url = url)
        }
    }
}
@Composable
fun UrlItem(url:String){
    val activity = LocalLifecycleOwner.current as ComponentActivity
    Text(
        text = url,
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 5.dp)
            .pointerInput(Unit) {
                // A long press and a tap are told apart here, so a long press calls
                // urlItemLongPress and a short tap calls urlItemTap. Keying pointerInput to Unit
                // means the detector is set up once and not restarted on recomposition.
                detectTapGestures(
                    onLongPress = {
                        urlItemLongPress(url, activity)
                    },
                    onTap = {
                        urlItemTap(activity, url)
                    }
                )
            },
        color = MaterialTheme.colors.onSurface,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal
    )
}

/**
 * This call ends the app on purpose, so nothing after it in the caller can rely on the process
 * staying alive past the Realm callback. The steps run in a fixed order: delete files, clear Room
 * and SharedPreferences, store the new record, wipe Realm, then exit.
 */
fun restartApp(huiPaoAbility:HuiPaoAbility,activity: ComponentActivity) {
    // getExternalFilesDir returns null when shared storage is unavailable, and the !! then throws
    // NullPointerException before any data is cleared.
    val userHeadPortrit_URI_DIY = VelmerioApplication.getInstance()
        .getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.absolutePath +
            "/mine_hpCircle_diy_background.jpg"
    val userHeadPortrit_URI_DIY_CAMERA = VelmerioApplication.getInstance()
        .getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.absolutePath +
            "/diy_photo.jpg"
    val userHeadPortrit_file = File(userHeadPortrit_URI_DIY)
    val userHeadPortrit_file_camera = File(userHeadPortrit_URI_DIY_CAMERA)
    // Each file is deleted only when it exists, so a missing photo is skipped without an error.
    if (userHeadPortrit_file.exists()) {
        userHeadPortrit_file.delete()
    }
    if (userHeadPortrit_file_camera.exists()) {
        userHeadPortrit_file_camera.delete()
    }
    // When called from the dialog callback, which runs on the UI thread, runOnUiThread runs this
    // block at once. The tables and preferences are therefore cleared before the insert below.
    activity.runOnUiThread {
        //清空room数据库
        val mAppDatabase = VelmerioApplication.appDatabase
        mAppDatabase.clearAllTables()
        //重置SharedPreferences
        SPUtils.clear(VelmerioApplication.getInstance())
    }
    // Inserted after the clear so the chosen server type is the only HuiPaoAbility row left when
    // the app starts again.
    VelmerioApplication.appDatabase.huiPaoAbilityDao().insertHuiPaoAbility(huiPaoAbility)
    //重置realm数据库
    val mRealm = Realm.getDefaultInstance()
    // deleteAll runs on a Realm background thread, and the success or error callback comes back on
    // this thread's looper. Both callbacks close the instance and terminate the app, so the
    // process ends whether or not the wipe succeeds.
    mRealm.executeTransactionAsync({ realm ->
        realm.deleteAll()
    }, {
        LogUtils.d("HuiPaoAbilityScreen", "realm.deleteAll--onSuccess")
        mRealm.close()
        //关闭App
        VelmerioApplication.getInstance().exit()
        //彻底杀死进程
        android.os.Process.killProcess(android.os.Process.myPid())
    }) { e ->
        LogUtils.d(com.velmerio.keeprunning.jetpack.ui.screen.TAG, "realm.deleteAll--onError:" + e.message)
        // The error path mirrors the success path, so a failed Realm wipe still leaves the app
        // closed after Room and preferences have been reset.
        mRealm.close()
        //关闭App
        VelmerioApplication.getInstance().exit()
        //彻底杀死进程
        android.os.Process.killProcess(android.os.Process.myPid())
    }
}
