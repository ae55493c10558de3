/*
 * Shows whether the user's account is bound to a HuaWei health service and lets them change it,
 * using four POST requests to the server's userDevice endpoints. On start, the status request sets
 * up the page. A tap on the bind card unbinds when bound; otherwise it opens NewsActivity for
 * authorisation, and the code it returns is posted back to bind. Replies and errors for the
 * status, bind and unbind requests all lead to refreshView, which writes the shared isBind flag
 * and the card texts. The sync card is visible only while bound and asks the server to pull health
 * data.
 */
package com.velmerio.keeprunning.aboveMine

import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView

import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.aboveFind.NewsActivity
import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.app.ServerUrl
import com.velmerio.keeprunning.framework.BaseTitleActivity
import com.velmerio.keeprunning.requestModule.FormRequest
import com.velmerio.keeprunning.requestModule.Request
import com.velmerio.keeprunning.requestModule.ResponseData
import com.velmerio.keeprunning.utils.LogUtils
import com.velmerio.keeprunning.utils.Utils

import java.io.IOException

import org.json.JSONException
import org.json.JSONObject

class HuaWeiBindActivity : BaseTitleActivity() {
    private val TAG = javaClass.name

    private var baseUrl = ServerUrl.BASE_URL
    /**
     * Holds the last state passed to refreshView. It decides whether a tap on the bind card
     * unbinds or starts authorisation, and an unbind network error redraws with it unchanged.
     */
    private var isBind = false
    /**
     * Set in initView before any request starts, because the sync and unbind callbacks show their
     * toasts through it.
     */
    private lateinit var context: Context
    private var sendDialog: AlertDialog? = null
    override fun setContView(): View {
        return View.inflate(this, R.layout.activity_huawei_bind, null)
    }

    override fun initView() {
        super.initView()
        context = this@HuaWeiBindActivity
        isShowBack(true)
        setTitle("绑定HuaWei")
        // The page's first bound state comes from this server reply. Until the reply arrives, the
        // views keep whatever the layout defines.
        getHuaweiBindStatus()
    }

    override fun initData() {
    }



    override fun initListener() {
        // Both cards route their taps to processClick.
        setOnClick(findViewById<CardView>(R.id.cv_huawei_bind))
        setOnClick(findViewById<CardView>(R.id.cv_huawei_bind_update))


    }

    override fun processClick(v: View?) {
        when (v?.id) {
            R.id.cv_huawei_bind -> {
                // The same card does both actions. When bound, it unbinds at once. When unbound,
                // it opens NewsActivity with the HuaWeiBinding action, and the result comes back
                // through onActivityResult.
                if (isBind)
                    unBindHuaWei()
                else {
                    val intent = Intent(this, NewsActivity::class.java)
                    intent.putExtra(AppConfig.ACTION_KEY, "HuaWeiBinding")
                    startActivityForResult(intent, 10078)
                }
            }
            R.id.cv_huawei_bind_update -> {
                syncHuaWeiDataOfUser()
            }

        }
    }

    //同步华为数据
    private fun syncHuaWeiDataOfUser() {
        // The label shrinks to 14sp for the longer in-progress text, and each failure path below
        // restores 16sp and the original label.
        findViewById<TextView>(R.id.tv_huawei_bind_upload).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        findViewById<TextView>(R.id.tv_huawei_bind_upload).text = "同步中(预计延迟0-1分钟)"
        // The sync card stays disabled after a successful submit. It is enabled again only on a
        // failed reply, an unreadable reply or an IO error, so repeated taps cannot queue duplicate syncs.
        findViewById<CardView>(R.id.cv_huawei_bind_update).isClickable = false
        // The sync request carries only the common base parameters.
        val requestParams = Utils.getBaseParams()

        FormRequest(
            Request.Method.POST, baseUrl + "/userDevice/pullHealthData", requestParams,
            { response: ResponseData ->
                LogUtils.d(TAG, "syncHuaWeiDataOfUser--response:$response")
                try {
                    val resultJsonObject = JSONObject(response.responseBody)
                    // refreshView receives the success flag before the toast. A reply with success
                    // false, or with no success field (optBoolean gives false), therefore also
                    // redraws the page as unbound and hides the sync card.
                    refreshView(resultJsonObject.optBoolean("success"))
                    val success = resultJsonObject.optBoolean("success")
                    if (success) {
                        Utils.toastMessage(context, "提交同步成功，同步操作正在后台处理！")

                    } else {
                        Utils.toastMessage(context, "同步失败，绑定过期请稍后重试!")
                        findViewById<TextView>(R.id.tv_huawei_bind_upload).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                        findViewById<TextView>(R.id.tv_huawei_bind_upload).text = "同步运动数据"
                        findViewById<CardView>(R.id.cv_huawei_bind_update).isClickable = true

                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                    findViewById<TextView>(R.id.tv_huawei_bind_upload).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    findViewById<TextView>(R.id.tv_huawei_bind_upload).text = "同步运动数据"
                    findViewById<CardView>(R.id.cv_huawei_bind_update).isClickable = true
                }
            }
        ) { e: IOException ->
            LogUtils.d(TAG, "syncPolarDataOfUser--error:$e")
            findViewById<TextView>(R.id.tv_huawei_bind_upload).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            findViewById<TextView>(R.id.tv_huawei_bind_upload).text = "同步运动数据"
            findViewById<CardView>(R.id.cv_huawei_bind_update).isClickable = true

        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The branch is chosen by resultCode alone. The authorisation code must come back as the
        // string extra code; if it is missing, an error toast is shown and no bind request is
        // sent.
        if (resultCode == 2335) {
            //在这边处理授权后的后台服务
            if (data?.getStringExtra("code") != null) {
                // The !! cannot throw here, because the check above read the same extra and found
                // it non-null.
                val code = data.getStringExtra("code")!!
                bindHuaWei(code)

            } else {
                Utils.toastMessage(this, "参数异常，请稍后重试:)")
            }
        }
    }

    //绑定华为
    private fun bindHuaWei(code: String) {
        val requestParams = Utils.getBaseParams()
        // The code and the user id are sent twice to bindHealthKit: as form fields and again in
        // the URL query string.
        requestParams.put("code", code)
        requestParams.put("state", AppConfig.USER_ID)
        FormRequest(
            Request.Method.POST, "${baseUrl}/userDevice/bindHealthKit?code=$code&state=${AppConfig.USER_ID}", requestParams,
            { response: ResponseData ->
                LogUtils.d(TAG, "bindHuaWei--response:$response")
                try {
                    val resultJsonObject = JSONObject(response.responseBody)
                    val value = resultJsonObject.optInt("value")
                    val message = resultJsonObject.optString("message")
                    // The reply's value picks the outcome: above 3 means bound, while 3, 2 and
                    // anything lower mean unbound, with the server message shown. A reply with no
                    // value field reads as 0 through optInt and falls to the last branch, which
                    // toasts whatever optString returns for message.
                    if (value > 3) {
                        refreshView(true)
                        Utils.toastMessage(this@HuaWeiBindActivity, message)
                    } else if (value == 2) {
                        //未开启关联服务，打开隐私说明页
                        refreshView(false)
                        Utils.toastMessageLong(this@HuaWeiBindActivity, "华为运动健康APP中未开启关联华为运动健康服务")
                        val intent = Intent(this@HuaWeiBindActivity, NewsActivity::class.java)
                        intent.putExtra(AppConfig.ACTION_KEY, "HuaWeiBindingOpenPrivacy")
                        // In this branch the server message is passed on as the privacy HTML extra
                        // instead of being shown as a toast.
                        intent.putExtra("HealthkitPrivacyHtml", message)
                        startActivity(intent)
                    } else if (value == 3) {
                        //小于等于3的返回错误
                        refreshView(false)
                        Utils.toastMessageLong(this@HuaWeiBindActivity, message)
                    } else {
                        refreshView(false)
                        Utils.toastMessage(this@HuaWeiBindActivity, message)
                    }
                } catch (e: JSONException) {
                    // A reply that cannot be parsed is treated as unbound.
                    refreshView(false)
                    e.printStackTrace()

                }
            }
        ) { e: IOException ->
            LogUtils.d(TAG, "bindHuaWei-error:${e.message}")
            refreshView(false)
        }
    }


    //获取绑定状态
    private fun getHuaweiBindStatus() {
        val requestParams = Utils.getBaseParams()
        FormRequest(
            Request.Method.POST, baseUrl + "/userDevice/getHealthKitBindStatus", requestParams,
            { response: ResponseData ->
                LogUtils.d(TAG, "getHuaweiBindStatus--response:$response")
                try {
                    val resultJsonObject = JSONObject(response.responseBody)
                    val value = resultJsonObject.optInt("value")
                    // Only value 0 or 20 counts as unbound, and every other number, negatives
                    // included, shows bound. A body with no value field reads as 0 and so shows
                    // unbound. An unparsable body or a network error also ends unbound, through
                    // the catch and the error callback.
                    if (value == 0 || value == 20) {
                        refreshView(false)
                    } else {
                        refreshView(true)
                    }
                } catch (e: JSONException) {
                    refreshView(false)
                    e.printStackTrace()
                }

            }
        ) { e: IOException ->
            LogUtils.d(TAG, "getHuaweiBindStatus-error:${e.message}")
            refreshView(false)
        }
    }


    private fun unBindHuaWei() {
        val requestParams = Utils.getBaseParams()
        LogUtils.d(TAG, "unBindHuaWei--requestParams:$requestParams")
        FormRequest(Request.Method.POST, "${baseUrl}/userDevice/unbindHealthKit", requestParams,
            { response: ResponseData ->
                LogUtils.d(TAG, "unBindHuaWei--response:$response")
                try {
                    val resultJsonObject = JSONObject(response.responseBody)
                    // Success means the binding is gone, so the view shows unbound. A failed reply
                    // keeps it bound. A parse error shows the failure and asks the server again.
                    refreshView(!resultJsonObject.optBoolean("success"))
                    val success = resultJsonObject.optBoolean("success")
                    if (success) {
                        Utils.toastMessage(context, "解绑成功!")

                    } else {
                        Utils.toastMessage(context, "解绑失败，请稍后重试!")

                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                    Utils.toastMessage(context, "解绑失败，请稍后重试!")
                    getHuaweiBindStatus()
                }
            }) { e: IOException ->
            LogUtils.d(TAG, "unBindHuaWei-error:${e.message}")
            // A network error keeps the page in its current state.
            refreshView(isBind);
        }
    }

    /**
     * Stores the flag before touching any view, so a click arriving after this call sees the new
     * state. The bind card stays visible in both states. When unbound, the sync card becomes
     * INVISIBLE and keeps its space in the layout.
     */
    fun refreshView(isBind: Boolean) {
        this.isBind = isBind
        if (isBind) {
            findViewById<TextView>(R.id.tv_huawei_bind_state).text = "已绑定"
            findViewById<TextView>(R.id.tv_huawei_bind_detail).text = resources.getString(R.string.huawei_binded_detail)
            findViewById<CardView>(R.id.cv_huawei_bind_update).visibility = View.VISIBLE
            findViewById<CardView>(R.id.cv_huawei_bind).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_huawei_bind_state).text = "未绑定"
            findViewById<TextView>(R.id.tv_huawei_bind_detail).text = resources.getString(R.string.huawei_bind_detail)
            findViewById<CardView>(R.id.cv_huawei_bind_update).visibility = View.INVISIBLE
            findViewById<CardView>(R.id.cv_huawei_bind).visibility = View.VISIBLE
        }
    }

}
