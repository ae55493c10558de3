/*
 * Builds a tool screen as one composable lambda that ignores the scaffold padding it receives and
 * applies its own 16dp padding instead. It stacks titled sections in a Column: port settings, a
 * URL-jump card, a test activity list, then entry cards. Each entry card's click handler receives
 * a context (`it`) and uses it to start an activity, open an input dialog, or dispatch an action
 * through ActionSolveUtils. Sections and cards are separated by 10dp gaps.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.aboveMine.HuiPaoContactorConnectComposeActivity
import com.velmerio.keeprunning.flutter.FlutterEngineId
import com.velmerio.keeprunning.jetpack.ui.components.HpSpacer
import com.velmerio.keeprunning.utils.ActionSolveUtils
import com.velmerio.keeprunning.utils.toastMessage
import com.velmerio.keeprunning.utils.useGsonToJson
import io.flutter.embedding.android.FlutterActivity

@Suppress("unused")
internal object HuiPaoAbilityCards {

    @JvmField
    val content: @Composable (PaddingValues) -> Unit = { _ ->
        Column(
            modifier = Modifier
                .padding(16.dp)
        ) {
            AbilityTitle("接口设置")
            Spacer(modifier = Modifier.height(10.dp))
            PortSettingCard()
            Spacer(modifier = Modifier.height(10.dp))
            AbilityTitle("其他功能")
            Spacer(modifier = Modifier.height(10.dp))
            JumpToAnyUrlCard()
            HpSpacer(10.dp)
            AbilityTitle("测试页面")
            HpSpacer(10.dp)
            TestActivityList()
            HpSpacer(10.dp)
            SubEnterCard("会跑Contactor 蓝牙配网") {
                // The explicit Intent targets HuiPaoContactorConnectComposeActivity directly, so
                // it needs no intent filter or action string.
                it.startActivity(Intent(it, HuiPaoContactorConnectComposeActivity::class.java))
            }
            HpSpacer(10.dp)
            SubEnterCard("跳转flutter") {
                // The activity looks up an existing engine by the FlutterEngineId.LIVE id instead
                // of creating one. An engine must already be registered in FlutterEngineCache
                // under that id before this card is clicked.
                it.startActivity(FlutterActivity.withCachedEngine(FlutterEngineId.LIVE.engineId).build(it))
            }
            HpSpacer(10.dp)
            SubEnterCard("会跑直播-Action跳转进入房间号") {
                // The layout is inflated with a null root because AlertDialog supplies the parent.
                // The EditText reference is captured by the button callback, so the text is read
                // when the button is clicked, not when the dialog is built.
                val etDialogInputText = View.inflate(it, R.layout.dialog_edit, null)
                val editTextView = etDialogInputText.findViewById<EditText>(R.id.et_dialog_input_text)
                editTextView.hint = "请输入目标房间号"
                // The negative button opens the entered room, the positive one only closes the dialog
                AlertDialog.Builder(it)
                    .setTitle("请输入目标房间号")
                    .setView(etDialogInputText)
                    .setNegativeButton("跳转") { dialog, _ ->
                        dialog.dismiss()
                        val text = editTextView.text.toString()
                        // isBlank rejects both empty and whitespace-only input. For example, "   "
                        // shows the toast and returns without dispatching, and the dialog has
                        // already been dismissed.
                        if (text.isBlank()) {
                            toastMessage("跳转到房间号为空跳转失败", it)
                            return@setNegativeButton
                        }
                        // The text is passed untrimmed. For example, " 123" reaches the
                        // "HuiPaoLive" action with its leading space.
                        ActionSolveUtils(it).onClickRecommendItem("HuiPaoLive", text)
                    }
                    .setPositiveButton("取消") { dialog, _ ->
                        dialog.dismiss()
                    }.show()
            }

            HpSpacer(10.dp)
            SubEnterCard("测试自定义分享小程序") {
                val actionSolveUtils = ActionSolveUtils(it)
                // The map is serialized to a JSON string with useGsonToJson, so the action
                // receives the share fields as one payload argument.
                val parameter = mapOf(
                    "title" to "测试分享",
                    "content" to "测试分享",
                    "miniAppId" to "YOUR_MINI_APP_ID",
                    "miniAppPath" to "pages/index/index",
                    "imgUrl" to "https://img-prod-cms-rt-microsoft-com.akamaized.net/cms/api/am/imageFileData/RE4wHfY?ver=4766"
                )
                actionSolveUtils.onClickRecommendItem(
                    "HuiPaoShareMiniGram",
                    parameter.useGsonToJson()
                )
            }
        }
    }
}
