package com.velmerio.keeprunning.im

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.app.AppConfig
import org.json.JSONArray
import org.json.JSONObject

/**
 * 后台未读提醒：推送方式为 android-poll（没有厂商推送令牌）时，定时读取会话列表，
 * 有新的未读消息就发一条通知，点开经 huipao-im:// 链接进入最新的那个会话。
 */
class HpUnreadJob : JobService() {
    override fun onStartJob(params: JobParameters): Boolean {
        val user = HpIm.prefs.getString("pollUser", "").orEmpty()
        // 只为绑定了轮询的当前账号工作；未登录或换了账号时什么也不做
        if (user.isEmpty() || user != AppConfig.USER_ID) return false
        HpIm.request("conversation/list", HpIm.fields("lease", HpIm.prefs.getString("pollLease", "")), object : HpIm.Result {
            override fun done(value: Any?, error: String?) {
                (value as? JSONArray)?.let { notifyUnread(applicationContext, user, it) }
                jobFinished(params, false)
            }
        })
        return true
    }

    override fun onStopJob(params: JobParameters) = true

    companion object {
        private const val JOB_ID = 0x1A17
        private const val CHANNEL = "im_unread"
        private const val NOTIFICATION_ID = 0x1A17
        private var notifiedTotal = 0

        /** 每 15 分钟一次（系统允许的最短周期）；已排上的不重复排。 */
        @JvmStatic
        fun schedule(context: Context) {
            val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler ?: return
            if (scheduler.getPendingJob(JOB_ID) != null) return
            scheduler.schedule(JobInfo.Builder(JOB_ID, ComponentName(context, HpUnreadJob::class.java))
                .setPeriodic(15 * 60_000L)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build())
        }

        /** 未读总数比上次提醒时多才提醒；读完（总数归零）后重新计数。 */
        internal fun notifyUnread(context: Context, user: String, rows: JSONArray) {
            var total = 0
            var latest: JSONObject? = null
            for (index in 0 until rows.length()) {
                val row = rows.optJSONObject(index) ?: continue
                if (row.optInt("unread") <= 0) continue
                total += row.optInt("unread")
                if (latest == null || row.optLong("updatedAt") > latest.optLong("updatedAt")) latest = row
            }
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (total <= notifiedTotal || latest == null) {
                if (total == 0) { notifiedTotal = 0; manager.cancel(NOTIFICATION_ID) }
                return
            }
            notifiedTotal = total
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(NotificationChannel(CHANNEL, "聊天消息", NotificationManager.IMPORTANCE_DEFAULT))
            }
            val link = Uri.parse("huipao-im://chat/$user/${latest.optInt("convType")}/${latest.optString("target")}")
            val open = PendingIntent.getActivity(context, 0, Intent(Intent.ACTION_VIEW, link).setClass(context, HpPushOpenActivity::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            val preview = latest.optJSONObject("lastMessage")?.let { HpMessage(it).summary }.orEmpty()
            val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) android.app.Notification.Builder(context, CHANNEL) else android.app.Notification.Builder(context)
            manager.notify(NOTIFICATION_ID, builder
                .setSmallIcon(R.drawable.hpim_chat)
                .setContentTitle("你有 $total 条未读消息")
                .setContentText(preview)
                .setContentIntent(open)
                .setAutoCancel(true)
                .build())
        }
    }
}
