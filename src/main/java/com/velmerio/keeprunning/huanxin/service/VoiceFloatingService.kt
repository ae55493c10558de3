/*
 * Shows a floating view while the service is started, and tapping that view opens
 * VoiceCallActivity in a new task and hides the view again. While the service lives, local
 * broadcasts carrying either of the two action strings show or hide the view. The companion object
 * keeps the running instance and a started flag, so other code can check the state or stop the
 * service without binding to it.
 */
package com.velmerio.keeprunning.huanxin.service

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.velmerio.keeprunning.aboveMessage.VoiceCallActivity
import com.velmerio.keeprunning.huanxin.view.VoiceFloatingView

class VoiceFloatingService : Service() {

    private var mVoiceFloatingView: VoiceFloatingView? = null

    override fun onBind(intent: Intent?): IBinder? {
        TODO("Not yet implemented")
    }

    override fun onCreate() {
        super.onCreate()
        // Keeping the instance here lets the companion stopSelf reach this service without a
        // binding.
        mServiceVoice = this
        isStart = true
        mVoiceFloatingView = VoiceFloatingView(this)
        val filter = IntentFilter(ACTION_SHOW_FLOATING)
        filter.addAction(ACTION_DISMISS_FLOATING)
        // The registration made here is undone in onDestroy; the two must stay paired or the
        // receiver leaks.
        LocalBroadcastManager.getInstance(this).registerReceiver(mLocalBroadcastReceiver, filter)
    }

    private val mLocalBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (ACTION_SHOW_FLOATING == intent?.action) {
                mVoiceFloatingView?.show()
            } else if (ACTION_DISMISS_FLOATING == intent?.action) {
                mVoiceFloatingView?.dismiss()
            }
        }
    }

    /**
     * 启动服务时回调方法
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        mVoiceFloatingView?.show()
        // The listener is set again on every start command, and each later start replaces the
        // earlier listener.
        mVoiceFloatingView?.setOnClickListener {
            val intent = Intent(this@VoiceFloatingService, VoiceCallActivity::class.java)
            // NEW_TASK is needed because this context is a service, not an activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            mVoiceFloatingView?.dismiss()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * 服务销毁时回调方法
     */
    override fun onDestroy() {
        mVoiceFloatingView?.dismiss()
        mVoiceFloatingView = null
        isStart = false
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalBroadcastReceiver)
        super.onDestroy()
    }

    companion object {
        private var mServiceVoice: VoiceFloatingService? = null
        var isStart = false
        const val ACTION_SHOW_FLOATING = "action_show_floating"
        const val ACTION_DISMISS_FLOATING = "action_dismiss_floating"
        /**
         * Does nothing when no instance is running; otherwise it stops the service and clears the
         * reference.
         */
        fun stopSelf() {
            mServiceVoice?.stopSelf()
            mServiceVoice = null
        }
    }
}
