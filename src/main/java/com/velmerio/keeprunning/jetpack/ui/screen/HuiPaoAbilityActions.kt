package com.velmerio.keeprunning.jetpack.ui.screen

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Arrangement
import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.aboveMine.HuiPaoDataActivity
import com.velmerio.keeprunning.aboveRun.ChooseTaskListActivity
import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.app.ServerUrl
import com.velmerio.keeprunning.app.application.VelmerioApplication
import com.velmerio.keeprunning.jetpack.database.entity.HuiPaoAbility
import com.velmerio.keeprunning.jetpack.ui.components.componentUtils.SubTitleText
import com.velmerio.keeprunning.utils.ActionSolveUtils
import com.velmerio.keeprunning.utils.toastMessage

// The developer-tools page's content and the actions of its cards.

@Composable
fun HuiPaoAbilityContent(context: Context) {
    Scaffold(content = HuiPaoAbilityCards.content)
}

/**
 * Server card body: what tapping does and the address in use now.
 */
@Composable
fun PortSettingCardContent() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column {
            Text(
                text = "切换应用内服务器地址",
                color = MaterialTheme.colors.onSurface,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
            SubTitleText(text = ServerUrl.BASE_URL)
        }
        Icon(Icons.Default.KeyboardArrowRight, "")
    }
}

/**
 * Opens the run-with task list for the signed-in user's own tasks.
 */
fun testActivityListClick(activity: ComponentActivity) {
    val intent = Intent(activity, ChooseTaskListActivity::class.java)
    intent.putExtra("targetUserId", AppConfig.USER_ID)
    activity.startActivity(intent)
}

/**
 * Asks for an address, keeps it first in the stored recent list and opens it.
 */
fun jumpToAnyUrlCardClick(activity: ComponentActivity) {
    val dialogView = View.inflate(activity, R.layout.dialog_edit, null)
    val editTextView = dialogView.findViewById<EditText>(R.id.et_dialog_input_text)
    editTextView.hint = "请输入网址"
    AlertDialog.Builder(activity)
        .setTitle("请输入网址")
        .setView(dialogView)
        .setNegativeButton("跳转") { dialog, _ ->
            dialog.dismiss()
            val url = editTextView.text.toString().trim()
            if (url.isEmpty()) {
                toastMessage("网址为空跳转失败", activity)
                return@setNegativeButton
            }
            val dao = VelmerioApplication.appDatabase.huiPaoAbilityDao()
            val huiPaoAbility = dao.getHuiPaoAbility() ?: HuiPaoAbility()
            huiPaoAbility.recentlyOpenUrls.remove(url)
            huiPaoAbility.recentlyOpenUrls.add(0, url)
            dao.insertHuiPaoAbility(huiPaoAbility)
            urlItemTap(activity, url)
        }
        .setPositiveButton("取消") { dialog, _ ->
            dialog.dismiss()
        }.show()
}

fun jumpToAnyUrlCardDebug() {
    val context = VelmerioApplication.getInstance()
    val intent = Intent(context, HuiPaoDataActivity::class.java)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}

/**
 * Flips the stored "new run algorithm" flag; without a stored row one is made with the flag on.
 */
fun huiPaoDevSportClick() {
    val dao = VelmerioApplication.appDatabase.huiPaoAbilityDao()
    val huiPaoAbility = dao.getHuiPaoAbility() ?: HuiPaoAbility()
    dao.insertHuiPaoAbility(huiPaoAbility.copy(isOpenRunDebug = !huiPaoAbility.isOpenRunDebug))
}

fun urlItemTap(activity: ComponentActivity, url: String) {
    ActionSolveUtils(activity).onClickRecommendItem("ExternalLink", url)
}

fun urlItemLongPress(url: String, activity: ComponentActivity) {
    myClipboard.setPrimaryClip(ClipData.newPlainText("url", url))
    toastMessage("已复制：$url", activity)
}
