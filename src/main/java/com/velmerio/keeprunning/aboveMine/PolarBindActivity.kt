/*
 * Links and unlinks the user's Polar account and asks the server to sync its data, using form
 * POSTs to the userDevice endpoints. Setup draws the unbound state first, then asks the server for
 * the real bind status. Nearly every reply goes through refreshView, which sets the labels, shows
 * or hides the sync card and sets isBindpolar. Tapping the bind card either opens NewsActivity to
 * fetch an authorization code, which comes back through onActivityResult to savePolarDate, or
 * confirms and unbinds. The sync card locks itself while its request is pending.
 */
package com.velmerio.keeprunning.aboveMine

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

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

/**
 * Screen state lives in the views and in isBindpolar, and network callbacks change both.
 */
class PolarBindActivity : BaseTitleActivity() {

    /**
     * Assigned in initView and used for the dialog and toasts, so no click or callback may run
     * before initView.
     */
    private lateinit var context: Context
    private val TAG: String = this.javaClass.name

    private lateinit var tv_polar_bind_detail: TextView
    private lateinit var tv_polar_bind_state: TextView
    private lateinit var tv_polar_bind_upload: TextView

    private lateinit var cv_polar_bind: CardView
    private lateinit var cv_polar_bind_update: CardView
    private lateinit var cl_polar_bind_root: ConstraintLayout

    /**
     * Written only by refreshView and read by processClick to choose between unbinding and
     * starting a new bind.
     */
    private var isBindpolar: Boolean = false

    override fun setContView(): View {
        return View.inflate(this, R.layout.activity_polar_bind, null)
    }

    override fun initView() {
        super.initView()
        context = this
        isShowBack(true)
        setTitle("绑定Polar(博能)账号")

        tv_polar_bind_detail = findViewById(R.id.tv_polar_bind_detail)
        tv_polar_bind_state = findViewById(R.id.tv_polar_bind_state)
        tv_polar_bind_upload = findViewById(R.id.tv_polar_bind_upload)
        cv_polar_bind = findViewById(R.id.cv_polar_bind)
        cv_polar_bind_update = findViewById(R.id.cv_polar_bind_update)
        cl_polar_bind_root = findViewById(R.id.cl_polar_bind_root)

        // Gives the screen a consistent unbound look until the status reply arrives and can switch
        // it.
        refreshView(false)
        getPolarBindStatus() //获取是否已绑定polar了, 若绑定了就用新的界面
    }

    override fun initData() {

    }

    override fun initListener() {
        // processClick below handles only these two cards by id.
        setOnClick(cv_polar_bind_update)
        setOnClick(cv_polar_bind)
    }

    override fun processClick(v: View?) {
        when (v?.id) {
            R.id.cv_polar_bind_update ->
                syncPolarDataOfUser()
            R.id.cv_polar_bind -> {
                // When bound, the same card unbinds after the user confirms. When unbound, it
                // launches the authorization screen.
                if (isBindpolar) {
                    AlertDialog.Builder(context).apply {
                        setTitle("解绑Polar(博能)")
                        setMessage("确认要解除与该Polar(博能)账号的关联吗？")
                        setPositiveButton("确定") { dialog, which ->
                            unBindPolar()
                        }
                        // show() is chained onto the builder that setNegativeButton returns, so
                        // the dialog appears from inside apply.
                        setNegativeButton("取消", null)
                            .show()
                    }
                } else {
                    val intent = Intent().apply {
                        setClass(this@PolarBindActivity, NewsActivity::class.java)
                        putExtra(AppConfig.ACTION_KEY, "PolarBinding")
                    }
                    // This request code must match the check in onActivityResult, or the returned
                    // code is ignored.
                    startActivityForResult(intent, 23456)
                }
            }

        }
    }

    /*******   以下是网络请求   *************************************************************************************/

    private fun savePolarDate(code: String) {
        val params = Utils.getBaseParams()
        // The authorization code from the other screen is the only extra field on top of the base
        // parameters.
        params["authCode"] = code
        LogUtils.d(TAG, "savePolarDate--requestParams:$params")
        FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/userDevice/bindPolar", params,
            { response ->
                LogUtils.d(TAG, "savePolarDate--response:$response")
                try {
                    val json = JSONObject(response.getResponseBody())
                    // optBoolean gives false when the key is missing. A body of {} therefore shows
                    // the unbound state and the failure toast.
                    refreshView(json.optBoolean("success")) //如果失败则重置按键
                    val key = "success"
                    if (json.optBoolean(key)) {
                        Utils.toastMessage(context, "绑定成功！正在自动同步Polar(博能)数据!")
                    } else {
                        Utils.toastMessage(context, "同步失败！请稍后重试！")
                    }
                } catch (e: JSONException) {
                    // A body that is not JSON is only logged, so the screen keeps whatever state
                    // it showed before.
                    e.printStackTrace()
                }
            },
            { error ->
                LogUtils.d(TAG, "savePolarDate-error:${error.message}")
                // A network error leaves the view unchanged and only tells the user.
                Utils.toastMessage(context, "同步失败！请稍后重试！")
            })
    }

    //获取用户polar绑定信息, 若绑定了就更新界面功能
    private fun getPolarBindStatus() {
        val params = Utils.getBaseParams()
        LogUtils.d(TAG, "getPolarBindStatus--requestParams:$params") //打印信息
        FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/userDevice/getPolarBindStatus", params,
            { response ->
                LogUtils.d(TAG, "getPolarBindStatus--response:$response")
                try {
                    val json = JSONObject(response.getResponseBody())
                    // optInt gives 0 when "value" is missing or not a number. So {"value":20} and
                    // {} are unbound, and {"value":1} is bound.
                    val value = json.optInt("value")
                    if(value == 0 || value == 20){
                            refreshView(false)
                    } else{
                            refreshView(true)
                    }
                } catch (e: JSONException) {
                    // An unreadable status reply is shown as unbound, which offers a fresh bind.
                    refreshView(false)
                    e.printStackTrace()
                }
            },
            { error ->
                LogUtils.d(TAG, "getPolarBindStatus-error:${error.message}")
                refreshView(false)
            })
    }

    //手动同步用户Polar运动数据
    private fun syncPolarDataOfUser() {
        // Smaller text fits the longer label. Making the card unclickable stops repeat submissions
        // while the request is pending.
        tv_polar_bind_upload.textSize = 14F
        tv_polar_bind_upload.text = "同步中(预计延迟0-1分钟)"
        cv_polar_bind_update.isClickable = false

        val params = Utils.getBaseParams()
        LogUtils.d(TAG, "syncPolarDataOfUser--requestParams:$params")
        // Sends only the base parameters, with no authCode, to the same endpoint savePolarDate
        // uses.
        FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/userDevice/bindPolar", params,
            { response ->
                LogUtils.d(TAG, "syncPolarDataOfUser--response:$response")
                try {
                    val json = JSONObject(response.getResponseBody())
                    // On success refreshView(true) leaves the label and the disabled click as they
                    // are, so the card stays in its "syncing" state.
                    refreshView(json.optBoolean("success")) //如果失败则重置按键
                    val key = "success"
                    if (json.optBoolean(key)) {
                        Utils.toastMessage(context, "提交同步成功，同步操作正在后台处理！")
                    } else {
                        Utils.toastMessage(context, "同步失败，绑定过期请稍后重试!")
                        // These three lines undo the setup at the top of the method. The
                        // JSON-failure and error branches repeat them.
                        tv_polar_bind_upload.textSize = 16F
                        tv_polar_bind_upload.text = "同步运动数据"
                        cv_polar_bind_update.isClickable = true
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    Utils.toastMessage(context, "同步失败！请稍后重试！")
                    tv_polar_bind_upload.textSize = 16F
                    tv_polar_bind_upload.text = "同步运动数据"
                    cv_polar_bind_update.isClickable = true
                }
            },
            { error ->
                LogUtils.d(TAG, "syncPolarDataOfUser-error:${error.message}")
                // A network error restores the card but shows no toast.
                tv_polar_bind_upload.textSize = 16F
                tv_polar_bind_upload.text = "同步运动数据"
                cv_polar_bind_update.isClickable = true
            })
    }

    /* 解绑polar(博能)数据 */
    private fun unBindPolar(){
        val params = Utils.getBaseParams()
        LogUtils.d(TAG, "unBindPolar--requestParams:$params")
        FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/userDevice/unbindPolar", params,
            { response ->
                LogUtils.d(TAG, "unBindPolar--response:$response")
                try {
                    val json = JSONObject(response.getResponseBody())
                    // The result is inverted here. success=true means the account is now unbound,
                    // so false is passed. success=false or a missing key keeps the bound view.
                    refreshView(!json.optBoolean("success")) //如果失败则重置按键
                    val key = "success"
                    if (json.optBoolean(key)) {
                        Utils.toastMessage(context, "解绑成功!")
                    } else {
                        Utils.toastMessage(context, "解绑失败，请稍后重试!")
                    }
                } catch (e: JSONException) {
                    // An unparsable reply shows the failure and asks the server again.
                    e.printStackTrace()
                    Utils.toastMessage(context, "解绑失败，请稍后重试!")
                    getPolarBindStatus()
                }
            },
            { error -> LogUtils.d(TAG, "unBindPolar-error:${error.message}") })
    }

    //授权页面返回授权码并绑定polar(博能)数据
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from the launch in processClick that return result code 2334 are handled.
        // Every other result is ignored.
        if (requestCode == 23456 && resultCode == 2334) {
            val code: String? = data?.getStringExtra("code") //用授权码绑定
            // With no "code" extra, no bind request is sent and the screen stays as it was.
            if (code != null)
                savePolarDate(code!!)
        }
    }

    /**
     * Both branches keep the bind card visible, so the user can always bind or unbind. INVISIBLE
     * hides the sync card but keeps its space in the layout.
     */
    fun refreshView(isBind: Boolean) {
        if (isBind) {
            tv_polar_bind_state.text = "已绑定"
            tv_polar_bind_detail.text = resources.getString(R.string.polar_binded_detail)
            cv_polar_bind_update.visibility = View.VISIBLE
            cv_polar_bind.visibility = View.VISIBLE
            isBindpolar = true
        } else {
            tv_polar_bind_state.text = "未绑定"
            tv_polar_bind_detail.text = resources.getString(R.string.polar_bind_detail)
            cv_polar_bind_update.visibility = View.INVISIBLE
            cv_polar_bind.visibility = View.VISIBLE
            isBindpolar = false
        }
    }

}
