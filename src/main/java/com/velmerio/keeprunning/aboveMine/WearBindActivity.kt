/*
 * Shows the watch binding screen, with its connection status, today's sport totals and a per-user
 * checkbox that controls whether this screen pops up automatically. Room LiveData observers
 * registered in initView fill all of these. Before the observers attach, the screen asks the
 * application's device utility to refresh the watch's daily sport data and deletes every stored
 * wear log row. showWearLogPanel links the inner adapter to the view model's log list, which the
 * adapter reads directly each time it binds a row. On destroy, the checkbox state is saved and the
 * first-connect flag is cleared if the status text reads connected.
 */
package com.velmerio.keeprunning.aboveMine

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.app.application.VelmerioApplication
import com.velmerio.keeprunning.framework.BaseTitleActivity
import com.velmerio.keeprunning.jetpack.database.entity.UserDailySportData
import com.velmerio.keeprunning.jetpack.database.entity.WearSetting
import com.velmerio.keeprunning.jetpack.database.entity.WearUpdateStatisticBean
import com.velmerio.keeprunning.jetpack.viewmodel.WearViewModel
import com.velmerio.keeprunning.utils.LogUtils
import com.velmerio.keeprunning.utils.Utils
import org.joda.time.DateTime

class WearBindActivity : BaseTitleActivity() {
    private val TAG = WearBindActivity::class.java.name
    private lateinit var context: Context
    val wearLogRecyclerAdapter = WearLogRecyclerAdapter()
    val wearViewModel by viewModels<WearViewModel>()

    // 上一次良好的心率数据
    private var lastGoodHeartBeat = -1;

    override fun setContView(): View {
        return View.inflate(this, R.layout.activity_wear_connect, null)
    }

    override fun initData() {


    }

    override fun initView() {
        super.initView()
        context = this;
        isShowBack(true);
        setTitle("绑定KeepRun Wear")
        // 接受Wear数据回传
        VelmerioApplication.hpDeviceCommunicateUtil.refreshWearDailySportData()

        findViewById<TextView>(R.id.tv_wear_welcome_self_device).setText(AppConfig.SELFINFO.nickName + "的KeepRun Wear")
        VelmerioApplication.appDatabase.wearLogDao().deleteAllWearLog()
        // The observer can receive null when no statistic row exists. The run branch repeats the
        // disconnected handling, so a missing row looks the same as a row with isConnected false.
        VelmerioApplication.appDatabase.wearUpdateStatisticBeanDao().getWearUpdateStatisticBean()
                .observe(this, Observer<WearUpdateStatisticBean?> {
                    LogUtils.d(TAG, "手表与手机连接信息:" + it);
                    it?.let { wearUpdateStatisticBean ->
                        if (wearUpdateStatisticBean.isConnected) {
                            findViewById<TextView>(R.id.tv_wear_connect_status).setText("已连接")
                            findViewById<TextView>(R.id.tv_wear_connect_status).setTextColor(resources.getColor(R.color.mainColor))
                            // Only a connected emission hides the question panel. The disconnected
                            // branches only ever make it visible.
                            findViewById<Group>(R.id.group_wear_question_panel).visibility = View.GONE;
                        } else {
                            findViewById<TextView>(R.id.tv_wear_connect_status).setText("未连接")
                            findViewById<TextView>(R.id.tv_wear_connect_status).setTextColor(resources.getColor(R.color.secondMainColor))
                            // 判断是否绑定过wear
                            val wearSetting = VelmerioApplication.appDatabase.wearSettingDao().getWearSettingFromUserId(AppConfig.USER_ID)
                            // The safe call makes this true only when a setting row exists and
                            // bindedWear is explicitly false. When there is no row, the panel
                            // keeps its layout default.
                            if (wearSetting?.bindedWear == false) {
                                // 并未绑定过手表,则显示问答panel
                                findViewById<Group>(R.id.group_wear_question_panel).visibility = View.VISIBLE;
                            }
                        }


                    } ?: run {
                        findViewById<TextView>(R.id.tv_wear_connect_status).setText("未连接")
                        findViewById<TextView>(R.id.tv_wear_connect_status).setTextColor(resources.getColor(R.color.secondMainColor))
                        // 判断是否绑定过wear
                        val wearSetting = VelmerioApplication.appDatabase.wearSettingDao().getWearSettingFromUserId(AppConfig.USER_ID)
                        if (wearSetting?.bindedWear == false) {
                            // 并未绑定过手表,则显示问答panel
                            findViewById<Group>(R.id.group_wear_question_panel).visibility = View.VISIBLE;
                        }
                    }

                })


        val chooseDateTime = DateTime.now()
        // Truncates the current time to midnight in the default zone, because the daily query
        // matches on the day's start in epoch millis. For example, 14:35 becomes 00:00 of the same
        // day, so every read made today targets the same row.
        val goodDateTime = DateTime(chooseDateTime.year, chooseDateTime.monthOfYear, chooseDateTime.dayOfMonth, 0, 0)
        VelmerioApplication.appDatabase.userDailySportDataDao().getUserDailySportDataFromTimelineMiles(goodDateTime.toInstant().millis)
                .observe(this, Observer<UserDailySportData?> {
                    LogUtils.d(TAG, "读取每日运动数据--miles:" + goodDateTime.toInstant().millis + "--dailySportData:" + it);
                    // When there is no row for today, each panel field shows a dash instead of
                    // keeping stale numbers.
                    if (it != null) {
                        findViewById<TextView>(R.id.tvwp_wear_run_panel_distance).setText(Utils.getKM(it.distance.toDouble()))
                        findViewById<TextView>(R.id.tvwp_wear_run_panel_step).setText(it.steps.toString())
                        findViewById<TextView>(R.id.tvwp_wear_run_panel_cal).setText(it.cal.toString())
                    } else {
                        findViewById<TextView>(R.id.tvwp_wear_run_panel_distance).setText("-")
                        findViewById<TextView>(R.id.tvwp_wear_run_panel_step).setText("-")
                        findViewById<TextView>(R.id.tvwp_wear_run_panel_cal).setText("-")
                    }
                })
        // 读取到是否自动弹出连接手表的选项
        VelmerioApplication.appDatabase.wearSettingDao().getWearSettingLiveDataFromUserId(AppConfig.USER_ID).observe(this, Observer<WearSetting?> { wearSetting ->
            wearSetting?.let { findViewById<CheckBox>(R.id.cb_wear_activity_is_show).isChecked = it.connectAutoShowWearActivity }
        })
    }

    override fun initListener() {
    }

    override fun processClick(v: View?) {
    }

    /**
     * Makes the test panel visible and attaches the adapter. Each change to the log list triggers
     * a full notifyDataSetChanged, because the adapter holds no copy of its own and reads the
     * current value at bind time.
     */
    fun showWearLogPanel() {
        findViewById<Group>(R.id.group_wear_test_panel).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.rv_test_wear_log).adapter = wearLogRecyclerAdapter
        findViewById<RecyclerView>(R.id.rv_test_wear_log).layoutManager = LinearLayoutManager(this)
        wearViewModel.wearLogList.observe(this, Observer
        {
            LogUtils.d(TAG, "日志数组变化:" + it?.size)
            wearLogRecyclerAdapter.notifyDataSetChanged()
        })
    }
    /**
     * Has no list of its own. The item count and every row come from
     * wearViewModel.wearLogList.value at the moment RecyclerView asks for them.
     */
    inner class WearLogRecyclerAdapter() : RecyclerView.Adapter<WearLogRecyclerAdapter.WearLogViewHolder>() {

        inner class WearLogViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tv_wear_log_time = itemView.findViewById<TextView>(R.id.tv_wear_log_time);
            val tv_wear_log_content = itemView.findViewById<TextView>(R.id.tv_wear_log_content)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WearLogViewHolder {
            val view = LayoutInflater.from(this@WearBindActivity).inflate(R.layout.item_wear_log, parent, false)
            return WearLogViewHolder(view)
        }

        override fun getItemCount(): Int {
            // A list that is still null counts as zero rows, so the panel stays empty until the
            // first value arrives.
            val size = wearViewModel.wearLogList.value?.size ?: 0
            LogUtils.d(TAG, "i:" + size)
            return size
        }


        override fun onBindViewHolder(holder: WearLogViewHolder, position: Int) {
            val data = wearViewModel.wearLogList.value
            val wearLog = data?.get(position)
            wearLog?.let {
                LogUtils.d(TAG, "onBindViewHolder--wearLog:" + wearLog + "--position:" + position)
                // The same pattern formats the row time and the dialog title, so a row and its
                // dialog show identical timestamps.
                holder.tv_wear_log_time.setText(DateTime(wearLog.timeLineMiles).toString("yyyy-MM-dd HH:mm:ss"))
                holder.tv_wear_log_content.setText(wearLog.message)
                // Tapping a row opens a cancelable dialog with the full message text, which the
                // row itself may show only partly.
                holder.itemView.setOnClickListener {
                    AlertDialog.Builder(this@WearBindActivity)
                            .setTitle(DateTime(wearLog.timeLineMiles).toString("yyyy-MM-dd HH:mm:ss") +" 手表日志信息")
                            .setMessage(wearLog.message)
                            .setCancelable(true)
                            .show()
                }
            }
        }

    }
    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()

    }

    override fun onDestroy() {
        super.onDestroy()
        // 更新到是否自动弹出连接手表的选项
        VelmerioApplication.appDatabase.wearSettingDao().updateIsConnectAutoShowWearActivity(AppConfig.USER_ID, findViewById<CheckBox>(R.id.cb_wear_activity_is_show).isChecked);
        // Connection is judged from the status text that the statistic observer last set. If that
        // observer never reported a connection, the first-connect flag is left unchanged.
        if (findViewById<TextView>(R.id.tv_wear_connect_status).text == "已连接") {
            AppConfig.IS_WAER_FIRST_CONNECT = false;
        }
    }
}
