/*
 * Obtains a Huawei push token and hands it to HpIm, but only while the stored privacy consent flag
 * is true. register allows one attempt per five minutes and runs token retrieval on a single
 * background thread. onNewToken forwards refreshed tokens under the same consent check.
 */
package com.velmerio.keeprunning.im

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import com.velmerio.keeprunning.utils.SPUtils
import com.huawei.agconnect.config.AGConnectServicesConfig
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.push.HmsMessageService
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class HpHuaweiPush : HmsMessageService() {
    override fun onNewToken(token: String?, bundle: Bundle?) { if (token != null && consent(applicationContext)) HpIm.huaweiToken(token) }
    companion object {
        private val worker: ExecutorService = Executors.newSingleThreadExecutor()
        private var lastAttempt = -1L
        private fun consent(context: Context) = SPUtils.get(context, "sp_isAgreePrivacy", false) == true

        @JvmStatic @Synchronized
        fun register(context: Context) {
            if (!consent(context)) return
            val now = SystemClock.elapsedRealtime()
            // 300_000 ms is five minutes; the first call passes because lastAttempt starts at -1,
            // and since the time is recorded before the work runs, failed attempts are throttled
            // too.
            if (lastAttempt >= 0 && now - lastAttempt < 300_000) return
            lastAttempt = now
            worker.execute {
                try {
                    // Throws NameNotFoundException when the package is absent, which ends the
                    // attempt without logging.
                    context.packageManager.getPackageInfo("com.huawei.hwid", 0)
                    // A missing or blank app id ends the attempt before any token request.
                    val appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id")?.takeIf(String::isNotBlank) ?: return@execute
                    val token = HmsInstanceId.getInstance(context).getToken(appId, "HCM")
                    // A null token is passed on as an empty string.
                    HpIm.huaweiToken(token ?: "")
                } catch (_: PackageManager.NameNotFoundException) {
                    // HMS Core is not installed.
                } catch (e: Exception) {
                    Log.w("HpIm", "华为推送注册暂不可用 (${e.javaClass.simpleName})") // no message/stack/payload
                }
            }
        }
    }
}
