/*
 * Lists bindable wearables and devices and sends each row tap to its handler. initListener
 * registers nine rows. processClick opens a dedicated bind activity for seven of them, and hands
 * the heart-rate and sleep rows to ActionSolveUtils.onClickRecommendItem with an action name. This
 * screen keeps no bind state, because each launched screen looks up its own.
 */
package com.velmerio.keeprunning.aboveMine

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout

import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.framework.BaseTitleActivity
import com.velmerio.keeprunning.utils.ActionSolveUtils

class DeviceBindActivity : BaseTitleActivity() {
    private var TAG = "javaClass"
    private lateinit var context: Context

    override fun setContView(): View {
        return View.inflate(this, R.layout.activity_device_bind, null)
    }

    override fun initView() {
        super.initView()
        setTitle("可穿戴设备绑定")
        isShowBack(true)
        isShowAdd(false)
        context = this
    }

    override fun initData() {

    }

    /**
     * A row missing from these registrations never reaches processClick, even if it has a branch
     * there.
     */
    override fun initListener() {
        setOnClick(findViewById<RelativeLayout>(R.id.rl_device_bind_suunto))
        setOnClick(findViewById<RelativeLayout>(R.id.rl_device_bind_heart))
        setOnClick(findViewById<RelativeLayout>(R.id.rl_device_bind_balance))
        setOnClick(findViewById<RelativeLayout>(R.id.rl_device_bind_polar))
        setOnClick(findViewById<RelativeLayout>(R.id.rl_device_bind_zzni))
        setOnClick(findViewById<RelativeLayout>(R.id.rl_device_bind_garming))
        setOnClick(findViewById<RelativeLayout>(R.id.rl_device_bind_huawei))
        setOnClick(findViewById<RelativeLayout>(R.id.rl_device_bind_coros))
        setOnClick(findViewById<RelativeLayout>(R.id.rl_device_bind_wecanrun))
    }

    /**
     * Every activity is started with plain startActivity, so nothing comes back through
     * onActivityResult.
     */
    override fun processClick(v: View?) {
        when (v?.id) {
            R.id.rl_device_bind_suunto ->
                startActivity(Intent(this, SuuntoBindActivity::class.java))
            R.id.rl_device_bind_balance ->
                startActivity(Intent(this, QNBleActivity::class.java))
            R.id.rl_device_bind_polar ->
                startActivity(Intent(this, PolarBindActivity::class.java))
            R.id.rl_device_bind_huawei ->
                startActivity(Intent(this, HuaWeiBindActivity::class.java))
            R.id.rl_device_bind_garming ->
                startActivity(Intent(this, GarminBindActivity::class.java))
            R.id.rl_device_bind_wecanrun ->
                startActivity(Intent(this, WearBindActivity::class.java))
            R.id.rl_device_bind_coros ->
                startActivity(Intent(this, CorosBindActivity::class.java))
            R.id.rl_device_bind_heart -> {
                // The heart-rate action passes an empty second argument.
                ActionSolveUtils(this).onClickRecommendItem("HeartRate", "")
            }
            R.id.rl_device_bind_zzni -> {
                // The sleep action passes AppConfig.USER_ID as its second argument.
                ActionSolveUtils(this).onClickRecommendItem("SleepMode", AppConfig.USER_ID)
            }
        }
    }

    /**
     * Only delegates to the base class, because this screen issues no result requests.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

}
