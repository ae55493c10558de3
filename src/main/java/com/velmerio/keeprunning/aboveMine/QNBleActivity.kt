/*
 * Runs the binding screen for a Bluetooth body-fat scale. initView builds a QNUser from the
 * signed-in user's stored profile, registers the discovery and data listeners in initQNBLEApi, and
 * then starts a scan. The first device found is stored and connected through startMetage, and
 * isConnected keeps later discoveries from reconnecting. Unsteady weights show live in
 * tv_qnble_state, and the final reading opens a dialog whose upload button posts weight and
 * body-fat rate through updateUserInfo. Going back disconnects if a device is connected, and
 * onDestroy stops discovery and clears both listeners.
 */
package com.velmerio.keeprunning.aboveMine

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.app.ServerUrl
import com.velmerio.keeprunning.framework.BaseTitleActivity
import com.velmerio.keeprunning.requestModule.FormRequest
import com.velmerio.keeprunning.requestModule.Request
import com.velmerio.keeprunning.requestModule.ResponseData
import com.velmerio.keeprunning.utils.LogUtils
import com.velmerio.keeprunning.utils.Utils
import com.yolanda.health.qnblesdk.constant.CheckStatus
import com.yolanda.health.qnblesdk.listener.QNBleDeviceDiscoveryListener
import com.yolanda.health.qnblesdk.listener.QNDataListener
import com.yolanda.health.qnblesdk.out.QNBleApi
import com.yolanda.health.qnblesdk.out.QNBleBroadcastDevice
import com.yolanda.health.qnblesdk.out.QNBleDevice
import com.yolanda.health.qnblesdk.out.QNScaleData
import com.yolanda.health.qnblesdk.out.QNScaleStoreData
import com.yolanda.health.qnblesdk.out.QNUser
import java.io.IOException
import java.util.Date

/**
 * Description 轻牛蓝牙体脂秤绑定
 **/
class QNBleActivity:BaseTitleActivity(){

    private val TAG=javaClass.name
    /**
     * Assigned only in onDeviceDiscover, so reading it before the first discovery throws an
     * uninitialized-property error.
     */
    private lateinit var qnBleDevice:QNBleDevice
    private lateinit var tv_qnble_detail:TextView
    private lateinit var tv_qnble_state:TextView
    private lateinit var tv_qnble_detail2:TextView
    private lateinit var context: Context
    private lateinit var qnUser: QNUser
    /**
     * Becomes true on the first discovery and false only in the disconnect callback. It gates both
     * onDeviceDiscover and the disconnect in onBack.
     */
    private var isConnected=false
    override fun setContView(): View {
        return View.inflate(this@QNBleActivity, R.layout.activity_qnble,null)
    }

    override fun initListener() {
    }

    override fun initView() {
        super.initView()
        context=this@QNBleActivity
        isShowBack(true)
        setTitle("绑定")
        tv_qnble_detail=findViewById<TextView>(R.id.tv_qnble_detail)
        tv_qnble_state=findViewById<TextView>(R.id.tv_qnble_state)
        tv_qnble_detail2=findViewById<TextView>(R.id.tv_qnble_detail2)
        var date=Date()
        // The stored birthday is multiplied by 1000 to get the milliseconds that Date expects, so
        // it is treated as a value in seconds.
        date.time=(AppConfig.SELFINFO.birthday*1000).toLong()
        var sex:String
        // Only "0" and "1" map to male; any other value, including an empty or unexpected one,
        // maps to female.
        if (AppConfig.SELFINFO.sex=="0"||AppConfig.SELFINFO.sex=="1"){
            sex= "male"
        }else{
            sex= "female"
        }
        // Height is truncated to Int, so 175.8 becomes 175. The callback only logs the result
        // code, so a failed build is not shown to the user.
        qnUser = QNBleApi.getInstance(context).buildUser(AppConfig.USER_ID,AppConfig.SELFINFO.height.toInt(),sex,date,0){code, msg ->
            LogUtils.d(TAG,"创建qnUser--code:$code--msg:$msg")
        }
        // Listeners are registered before scanning starts so that the first discovery and data
        // callbacks have somewhere to go.
        initQNBLEApi()
        startScan();
    }

    override fun processClick(v: View?) {
        when(v?.id){

        }
    }

    override fun initData() {

    }

    fun initQNBLEApi(){
        QNBleApi.getInstance(context).setBleDeviceDiscoveryListener(object :QNBleDeviceDiscoveryListener{
            override fun onDeviceDiscover(device: QNBleDevice?) {
                LogUtils.d(TAG,"扫描:$device")
                // Discoveries after the first one are ignored, even for other scales.
                if(isConnected) return
                // The first discovery sets qnBleDevice and starts the connection. A null device
                // throws here.
                qnBleDevice=device!!
                tv_qnble_state.text="已扫描到体脂秤..."
                isConnected=true
                startMetage()
            }

            override fun onStartScan() {
                LogUtils.d(TAG,"开始扫描")
            }

            override fun onStopScan() {
                LogUtils.d(TAG,"结束扫描")
            }

            override fun onScanFail(code: Int) {
                LogUtils.d(TAG,"扫描失败code:$code")
                // A scan failure is reported to the user but not retried; the user has to reopen
                // the screen.
                tv_qnble_state.text="未搜索到设备"
                Utils.toastMessage(context,"扫描失败，请稍后重试！code:$code")
            }

            override fun onBroadcastDeviceDiscover(device: QNBleBroadcastDevice?) {
                LogUtils.d(TAG,"扫描回调:$device")
            }

        })
        QNBleApi.getInstance(context).setDataListener(object :QNDataListener{
            override fun onGetStoredScale(device: QNBleDevice?, dataList: MutableList<QNScaleStoreData>?) {
                LogUtils.d(TAG,"获取秤端存储数据--dataList:$dataList")
            }

            override fun onGetElectric(device: QNBleDevice?, electric: Int) {
                LogUtils.d(TAG,"获取电量百分比--dataList:$electric")
            }

            override fun onGetUnsteadyWeight(device: QNBleDevice?, data: Double) {
                LogUtils.d(TAG,"获取不确定体重数据--data:$data")
                // Shows each interim reading as it arrives, so 62.5 appears as "62.5KG".
                tv_qnble_state.text=data.toString()+"KG"
            }

            override fun onGetScaleData(device: QNBleDevice?, data: QNScaleData?) {
                LogUtils.d(TAG,"获取确定体重数据--dataList:$data")
                tv_qnble_state.text="测量完毕!"
                // The dialog is skipped when the activity is finishing, because showing a dialog
                // on a finishing window can fail.
                if(!this@QNBleActivity.isFinishing){
                    // Item 1 is shown as the weight and item 3 as the body-fat rate;
                    // updateUserInfo reads the same indices, so both places must change together.
                    AlertDialog.Builder(this@QNBleActivity).setTitle("健康报告").setMessage("测量完毕,体重:${data!!.getItem(1).value} KG\n体脂率:${data.getItem(3).value} %")
                            .setPositiveButton("上传",{dialog, which -> updateUserInfo(data!!,device!!) }).setNegativeButton("取消",null).show()
                }
            }

        })
    }
    fun  startMetage(){
        // Connecting requires qnUser, which initView builds before the scan starts. The callback
        // only logs the result.
        QNBleApi.getInstance(context).connectDevice(qnBleDevice, qnUser){code, msg ->
            LogUtils.d(TAG,"开始称量--code:$code--msg:$msg")
        }
    }

    fun  startScan(){
        QNBleApi.getInstance(context).startBleDeviceDiscovery { code, msg ->
            if (code!=CheckStatus.OK.code){
                LogUtils.d(TAG,"开始扫描--code$code--msg:$msg")
            }
        }
    }

    private fun updateUserInfo(qnScaleData: QNScaleData,qnBleDevice: QNBleDevice) {
        // Adds weight, body-fat rate and a source label to the common request parameters, each
        // sent as a string.
        var requestParams=Utils.getBaseParams()
        requestParams.put("bodyFatRate",qnScaleData.getItem(3).value.toString())
        requestParams.put("weight",qnScaleData.getItem(1).value.toString())
        requestParams.put("src","轻牛云体脂称")
        LogUtils.d(TAG,"updateUserInfo--requestParams:"+requestParams)
        // On success it shows a toast; on an IOException it only logs, so the user gets no message
        // about the failure.
        FormRequest(Request.Method.POST, ServerUrl.BASE_URL+ "/systemSetting/updateUserShortInfo", requestParams, { response: ResponseData ->
            LogUtils.d(TAG,"updateUserInfo--response:"+response)
            Utils.toastMessage(context,"上传成功！数据已同步到首页-->当前体重")
        }, { error: IOException ->
            LogUtils.d(TAG,"updateUserInfo-error:"+error.message)
        })
    }
    fun stopConnect(qnBleDevice: QNBleDevice){
        QNBleApi.getInstance(context).disconnectDevice(qnBleDevice){code,msg->
            LogUtils.d(TAG,"断开连接")
            // isConnected is cleared only when the SDK reports the disconnect, so it stays true
            // until the callback runs.
            isConnected=false
        }
    }

    override  fun onBack(){
        // The disconnect runs only when a device has been connected, which also ensures
        // qnBleDevice is set.
        if(isConnected){
            stopConnect(qnBleDevice!!)
        }
        super.onBack()
    }

    override fun onDestroy() {
        // Stopping discovery and setting both listeners to null keeps scan and scale callbacks
        // from reaching this activity's views after it is destroyed.
        QNBleApi.getInstance(context).stopBleDeviceDiscovery { code, msg ->
            LogUtils.d(TAG,"停止扫描--code:$code--msg:$msg")
        }
        QNBleApi.getInstance(context).setBleDeviceDiscoveryListener(null)
        QNBleApi.getInstance(context).setDataListener(null)
        super.onDestroy()
    }
}
