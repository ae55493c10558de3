/*
 * Shows whether a Garmin account is linked and lets the user link or unlink it from one card.
 * isBind holds the state. The status and unbind responses set it, and processClick and
 * refreshBindView read it. refreshBindView only changes the card's label. Binding goes through
 * NewsActivity with the action "GarminBinding" under request code 10078, and the status is fetched
 * again when that screen returns.
 */
package com.velmerio.keeprunning.aboveMine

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

import org.json.JSONObject

class GarminBindActivity : BaseTitleActivity() {
    private lateinit var context: Context
    private val TAG = javaClass.name
    /**
     * Starts false, so a tap before the status response arrives opens the binding flow.
     */
    private var isBind = false

    override fun setContView(): View {
        return View.inflate(this, R.layout.activity_garming_bind, null)
    }

    override fun initView() {
        super.initView()
        context = this
        isShowBack(true)
        setTitle("绑定Garmin")
        getGramingBindStatus()
    }

    override fun initData() {
    }

    override fun initListener() {
        setOnClick(findViewById<CardView>(R.id.cv_garming_bind_update))
    }

    override fun processClick(v: View?) {
        when (v?.id) {
            R.id.cv_garming_bind_update -> {
                // No confirmation is asked: a tap while bound sends the unbind request right away.
                if (isBind) {
                    unBindGarming()
                } else {
                    var intent = Intent(this, NewsActivity::class.java)
                    intent.putExtra(AppConfig.ACTION_KEY, "GarminBinding")
                    // The request code 10078 must match the branch in onActivityResult for the
                    // status to be refreshed.
                    startActivityForResult(intent, 10078)
                }
            }
        }
    }

    fun getGramingBindStatus() {
        val map = Utils.getBaseParams()
        FormRequest(
            Request.Method.POST,
            ServerUrl.BASE_URL + "/garmin/getBindInfo",
            map,
            { response ->
                LogUtils.d(TAG, "getGramingBindStatus--response:$response")
                val resultJsonObject = JSONObject(response.responseBody)
                // The success flag is taken directly as the bind state. A missing "success" gives
                // false, which means unbound.
                isBind = resultJsonObject.optBoolean("success")
                refreshBindView()
            },
            { error ->
                LogUtils.d(TAG, "getGramingBindStatus--error:" + error.message)
                // On a network error, isBind and the label keep their previous values.
                Utils.toastMessage(context, "当前网络不佳，请稍后重试！")
            }
        )
    }

    fun unBindGarming() {
        val map = Utils.getBaseParams()
        FormRequest(
            Request.Method.POST,
            ServerUrl.BASE_URL + "/garmin/unbind",
            map,
            { response ->
                LogUtils.d(TAG, "unBindGarming--response:$response")
                val resultJsonObject = JSONObject(response.responseBody)
                // The result is negated: success true leaves isBind false, and false or a missing
                // flag keeps it true.
                isBind = !resultJsonObject.optBoolean("success")
                Utils.toastMessage(context, "解绑成功")
                refreshBindView()
            },
            { error ->
                LogUtils.d(TAG, "unBindGarming--error:" + error.message)
                Utils.toastMessage(context, "当前网络不佳，请稍后重试！")
            }
        )
    }

    fun refreshBindView() {
        // Only the label changes, between the unlink-account text and the link-account text. The
        // card's click behaviour follows isBind in processClick.
        if (isBind) {
            findViewById<TextView>(R.id.tv_garming_bind_upload).setText("解绑佳明账号")
        } else {
            findViewById<TextView>(R.id.tv_garming_bind_upload).setText("绑定佳明账号")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // resultCode is not checked, so any return from the binding screen triggers a fresh
            // status lookup.
            10078 -> {
                getGramingBindStatus()
            }
        }
    }

}
