/*
 * Activity with one card that binds or unbinds an external account through three server calls.
 * initView asks the server for the current state. A click on the card either unbinds at once or
 * opens NewsActivity for a result. onActivityResult then saves the returned code or reads the
 * state again. Each success callback sets isBind and then calls refreshBindView(), so the label
 * follows isBind. Network errors only log and show a toast.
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

/**
 * Suunto binding, in the form of GarminBindActivity. When unbound, the card opens NewsActivity with
 * "SuuntoBinding"; its web page returns result code 2333 with the authorization "code", which is
 * saved to the server.
 */
class SuuntoBindActivity : BaseTitleActivity() {
    /**
     * Assigned in initView before the first request starts, because the error toasts in every
     * callback use it.
     */
    private lateinit var context: Context
    private val TAG = javaClass.name
    /**
     * Only server answers change this. It stays false until getSuuntoBindStatus gets a reply, so a
     * click before then starts binding.
     */
    private var isBind = false

    override fun setContView(): View {
        return View.inflate(this, R.layout.activity_suunto_bind, null)
    }

    override fun initView() {
        super.initView()
        // Must come before getSuuntoBindStatus() below, since that request's callbacks use
        // context.
        context = this
        isShowBack(true)
        setTitle("绑定Suunto")
        getSuuntoBindStatus()
    }

    override fun initData() {
    }

    override fun initListener() {
        setOnClick(findViewById<CardView>(R.id.cv_suunto_bind_update))
    }

    override fun processClick(v: View?) {
        when (v?.id) {
            R.id.cv_suunto_bind_update -> {
                // When bound, the click unbinds directly with no confirmation. When unbound, the
                // web page's result comes back to onActivityResult under request code 10079.
                if (isBind) {
                    unBindSuunto()
                } else {
                    val intent = Intent(this, NewsActivity::class.java)
                    intent.putExtra(AppConfig.ACTION_KEY, "SuuntoBinding")
                    startActivityForResult(intent, 10079)
                }
            }
        }
    }

    fun getSuuntoBindStatus() {
        FormRequest(
            Request.Method.POST,
            ServerUrl.BASE_URL + ServerUrl.GET_SUUNTO,
            Utils.getBaseParams(),
            { response ->
                LogUtils.d(TAG, "getSuuntoBindStatus--response:$response")
                // A "success" of true means an account is bound. A body without the key reads as
                // false, because optBoolean defaults to false.
                isBind = JSONObject(response.responseBody).optBoolean("success")
                refreshBindView()
            },
            { error ->
                LogUtils.d(TAG, "getSuuntoBindStatus--error:" + error.message)
                Utils.toastMessage(context, "当前网络不佳，请稍后重试！")
            }
        )
    }

    fun saveSuuntoBind(code: String) {
        val map = Utils.getBaseParams()
        // The authorization code is sent as "authCode" along with the base parameters.
        map["authCode"] = code
        FormRequest(
            Request.Method.POST,
            ServerUrl.BASE_URL + ServerUrl.SAVE_SUUNTO,
            map,
            { response ->
                LogUtils.d(TAG, "saveSuuntoBind--response:$response")
                // Here "success" means the save worked, so it becomes the new bound state
                // directly.
                isBind = JSONObject(response.responseBody).optBoolean("success")
                Utils.toastMessage(context, if (isBind) "绑定成功" else "绑定失败，请稍后重试！")
                refreshBindView()
            },
            { error ->
                LogUtils.d(TAG, "saveSuuntoBind--error:" + error.message)
                Utils.toastMessage(context, "当前网络不佳，请稍后重试！")
            }
        )
    }

    fun unBindSuunto() {
        FormRequest(
            Request.Method.POST,
            ServerUrl.BASE_URL + ServerUrl.UNBIND_SUUNTO,
            Utils.getBaseParams(),
            { response ->
                LogUtils.d(TAG, "unBindSuunto--response:$response")
                // The result is inverted: a successful unbind means no longer bound. For example,
                // success=false leaves isBind true and the label still offers unbinding.
                isBind = !JSONObject(response.responseBody).optBoolean("success")
                Utils.toastMessage(context, if (isBind) "解绑失败，请稍后重试！" else "解绑成功")
                refreshBindView()
            },
            { error ->
                LogUtils.d(TAG, "unBindSuunto--error:" + error.message)
                Utils.toastMessage(context, "当前网络不佳，请稍后重试！")
            }
        )
    }

    fun refreshBindView() {
        // This is the only place the label is set. It has one text for each value of isBind.
        findViewById<TextView>(R.id.tv_suunto_bind_upload).text = if (isBind) "解绑颂拓账号" else "绑定颂拓账号"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes are ignored.
        if (requestCode == 10079) {
            val code = data?.getStringExtra("code")
            // Any other outcome, such as a closed page, another result code or a missing code,
            // falls to the else branch. That branch reads the state from the server again instead
            // of assuming it.
            if (resultCode == 2333 && code != null) {
                saveSuuntoBind(code)
            } else {
                getSuuntoBindStatus()
            }
        }
    }
}
