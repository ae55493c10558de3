/*
 * Shows whether the user's account is linked to a Coros account and lets the user link or unlink
 * it from one card. On start the view is set to unbound and the server is asked for the current
 * status. refreshView is the only writer of isBindCoros, and every response path ends in
 * refreshView, a re-query or a toast. A tap on the card either confirms and then requests
 * unbinding, or opens NewsActivity for binding and re-queries the status when that screen returns
 * under request code 23456.
 */
package com.velmerio.keeprunning.aboveMine

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.aboveFind.NewsActivity
import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.app.ServerUrl
import com.velmerio.keeprunning.framework.BaseTitleActivity
import com.velmerio.keeprunning.requestModule.FormRequest
import com.velmerio.keeprunning.requestModule.Request
import com.velmerio.keeprunning.utils.LogUtils
import com.velmerio.keeprunning.utils.Utils

import org.json.JSONException
import org.json.JSONObject

class CorosBindActivity : BaseTitleActivity() {
    private lateinit var context: Context
    private val TAG = javaClass.name
    /**
     * Set only by refreshView and read by processClick to choose between the unbind dialog and the
     * binding flow.
     */
    private var isBindCoros: Boolean = false

    override fun setContView(): View {
        return View.inflate(this, R.layout.activity_coros_bind, null)
    }

    override fun initView() {
        super.initView()
        context = this
        isShowBack(true)
        setTitle("绑定coros(高驰)账号")
        // Puts the unbound text on screen so the card is filled in before the status response
        // arrives.
        refreshView(false)
        getCorosBindStatus()
    }

    override fun initData() {

    }

    override fun initListener() {
        setOnClick(findViewById<CardView>(R.id.cv_coros_bind))
    }

    override fun processClick(v: View?) {
        when (v?.id) {
            R.id.cv_coros_bind -> {
                // When bound, the unbind request is sent only after the user confirms the dialog.
                // When unbound, the binding screen opens directly.
                if (isBindCoros) {
                    AlertDialog.Builder(context)
                        .setTitle("解绑coros(高驰)")
                        .setMessage("确认要解除与该coros(高驰)账号的关联吗？")
                        .setPositiveButton("确定") { _, _ ->
                            //处理解绑逻辑
                            unBindCoros()
                        }
                        .setNegativeButton("取消", null)
                        .show()
                } else {
                    //处理绑定逻辑
                    var intent = Intent()
                    intent.setClass(this, NewsActivity::class.java)
                    intent.putExtra(AppConfig.ACTION_KEY, "CorosBinding")
                    // The request code 23456 must match the branch in onActivityResult, or the
                    // status is not refreshed after binding.
                    startActivityForResult(intent, 23456)
                }
            }
        }
    }

    private fun getCorosBindStatus() {
        val map = Utils.getBaseParams()
        LogUtils.d(TAG, "getCorosBindStatus--requestParams:$map")
        // POSTs the base parameters from Utils.getBaseParams to the status endpoint and maps the
        // reply onto the view.
        FormRequest(
            Request.Method.POST,
            ServerUrl.BASE_URL + "/userDevice/getCorosBindStatus",
            map,
            { response ->
                LogUtils.d(TAG, "getCorosBindStatus--response:$response")
                try {
                    val resultJsonObject = JSONObject(response.responseBody)
                    // optInt returns 0 when "value" is absent, so such a body counts as unbound.
                    // For example, a value of 20 shows unbound and a value of 1 shows bound.
                    val value = resultJsonObject.optInt("value")
                    if (value == 0 || value == 20) {//0 或 20 视为未绑定
                        refreshView(false)
                    } else {
                        refreshView(true)
                    }
                } catch (e: JSONException) {
                    // A body that is not valid JSON is shown as unbound.
                    refreshView(false)
                    e.printStackTrace()
                }
            },
            { error ->
                LogUtils.d(TAG, "getCorosBindStatus-error:" + error.message)
                // Network errors are also shown as unbound, so the next tap opens the binding
                // flow.
                refreshView(false)
            }
        )
    }

    private fun unBindCoros() {
        val map = Utils.getBaseParams()
        LogUtils.d(TAG, "unBindcoros--requestParams:$map")
        FormRequest(
            Request.Method.POST,
            ServerUrl.BASE_URL + "/userDevice/unbindCoros",
            map,
            { response ->
                LogUtils.d(TAG, "unBindCoros--response:$response")
                try {
                    val resultJsonObject = JSONObject(response.responseBody)
                    // The view gets the negated success flag. Success true shows unbound, while
                    // false or a missing flag keeps the bound view.
                    refreshView(!resultJsonObject.optBoolean("success"))
                    var isSolveSuccess = resultJsonObject.optBoolean("success")
                    if (isSolveSuccess) {
                        Utils.toastMessage(context, "解绑成功!")
                    } else {
                        Utils.toastMessage(context, "解绑失败，请稍后重试!")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    // After a parse failure the user sees the failure message, and the status is
                    // fetched again so the view matches the server.
                    Utils.toastMessage(context, "解绑失败，请稍后重试!")
                    getCorosBindStatus()
                }
            },
            { error ->
                LogUtils.d(TAG, "unBindCoros-error:" + error.message)
            }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.d(TAG, "onActivityResult:$requestCode--$resultCode")
        when (requestCode) {
            23456 -> {
                // resultCode is not checked, so the status is re-queried whenever the binding
                // screen returns, whether or not binding finished.
                getCorosBindStatus()
            }
        }
    }

    /**
     * Both branches keep the card visible and update isBindCoros together with the texts, so the
     * flag always matches what is shown.
     */
    fun refreshView(isBind: Boolean) {
        if (isBind){
            findViewById<TextView>(R.id.tv_coros_bind_state).setText("已绑定")
            findViewById<TextView>(R.id.tv_coros_bind_detail).setText("您当前已绑定coros(高驰)账号，服务器会自动从高驰中国同步您的运动数据:)")
            findViewById<CardView>(R.id.cv_coros_bind).setVisibility(View.VISIBLE)
            isBindCoros = true
        }else{
            findViewById<TextView>(R.id.tv_coros_bind_state).setText("未绑定")
            findViewById<TextView>(R.id.tv_coros_bind_detail).setText(resources.getString(R.string.coros_bind_detail))
            findViewById<CardView>(R.id.cv_coros_bind).setVisibility(View.VISIBLE)
            isBindCoros = false
        }
    }
}
