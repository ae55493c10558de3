/*
 * Hosts the contactor-connection screen and drives Bluetooth setup before device discovery.
 * onCreate hands the system Bluetooth adapter to ContactorConnectViewModel, notes whether GPS is
 * on, calls initData and then shows ContactorConnectHomePage. initData registers a receiver for
 * found devices, asks the view model to refresh the edge contactor list and requests permissions.
 * Once permissions are granted, the activity opens location settings if GPS is off, then asks for
 * Bluetooth to be enabled. When Bluetooth is confirmed in onActivityResult, the activity starts a
 * scan, and discovered devices reach the view model through the receiver.
 */
package com.velmerio.keeprunning.aboveMine

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.view.WindowCompat
import com.velmerio.keeprunning.jetpack.viewmodel.ContactorConnectViewModel
import com.velmerio.keeprunning.utils.LogUtils
import com.velmerio.keeprunning.utils.StatusBarUtil
import com.velmerio.keeprunning.utils.toastMessage
import com.github.dfqin.grantor.PermissionListener
import com.github.dfqin.grantor.PermissionsUtil
import dagger.hilt.android.AndroidEntryPoint
import java.time.LocalDateTime

@AndroidEntryPoint
class HuiPaoContactorConnectComposeActivity : Hilt_HuiPaoContactorConnectComposeActivity() {
    /**
     * Pairs a contactor's fixed details with its latest status record, which may be null.
     */
    data class ContactorVO(var contactorDetail: ContactorEntity, var latestStatus: ContactorStatusRecord?)

    data class ContactorEntity(
        var machineCode: String? = null,
        var createdTime: LocalDateTime? = null,
        var studioName: String? = null,
        var machineName:String? = null,
    )

    /**
     * Every status field is nullable and starts as null.
     */
    class ContactorStatusRecord {
        var machineCode: String? = null
        var createdTime: LocalDateTime? = null
        var smbStatus: Boolean? = null
        var cpuPercent: Double? = null
        var diskPercent: Double? = null
        var contactorStatus: Boolean? = null
        var machineDateMs: Long? = null
        var companionVersion: String? = null
        var contactorVersion: String? = null
        var machineIp: String? = null
    }

    private val TAG = javaClass.name

    private lateinit var bluetoothManager: BluetoothManager
    private lateinit var locationManager: LocationManager
    /**
     * Read once in onCreate; the GPS branch of onActivityResult reads the provider again instead
     * of relying on this value.
     */
    private var isGpsEnabled: Boolean = false
    private val contactorConnectViewModel: ContactorConnectViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bluetoothManager = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // This value is null on hardware without Bluetooth, so later uses of the view model's
        // adapter go through null-safe calls.
        contactorConnectViewModel.bluetoothAdapter = bluetoothManager.adapter

        this.isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)


        WindowCompat.setDecorFitsSystemWindows(window, false)
        StatusBarUtil.setTranslucentStatus(this)

        // Runs before setContent, so the receiver is registered and the permission request is
        // under way when the UI first draws.
        initData()

        setContent {
            ContactorConnectHomePage()
        }
    }


    /**
     * Request codes that onActivityResult uses to tell the Bluetooth-enable result from the return
     * from location settings.
     */
    val REQUEST_ENABLE_BT: Int = 10086
    val REQUEST_ENABLE_GPS: Int = 10087
    private var currentRequestPermission = "";

    public override fun onResume() {
        super.onResume()

    }

    public override fun onDestroy() {
        /**
         *  防止广播泄漏
         */
        super.onDestroy()
        // Unregisters the receiver registered in initData; each onCreate registers it once, so
        // each onDestroy removes it once.
        unregisterReceiver(receiver)
        // Stops any discovery started by scanBluetoothDevices.
        contactorConnectViewModel.bluetoothAdapter?.cancelDiscovery()
    }

    /***
     * 导出的权限：
     * ACCESS_FINE_LOCATION // GPS权限
     * ACCESS_BACKGROUND_LOCATION // 允许使用后台位置权限
     * BLUETOOTH_CONNECT
     */
    fun initData() {
        val filter = IntentFilter(BluetoothDevice.ACTION_FOUND)
        registerReceiver(receiver, filter)


        // A missing adapter only shows a toast, and the list refresh and permission request below
        // still run.
        if (contactorConnectViewModel.bluetoothAdapter == null) {
            toastMessage("此设备不支持蓝牙！", this)
        }

        // 刷新边缘设备列表
        contactorConnectViewModel.refreshEdgeContactorList()

        PermissionsUtil.requestPermission(this, object : PermissionListener {
            @SuppressLint("MissingPermission")
            override fun permissionGranted(permissions: Array<String>) {
                // Checks BLUETOOTH_CONNECT again after the grant callback and returns silently if
                // it is not held, so neither settings screen opens.
                if (ActivityCompat.checkSelfPermission(
                        this@HuiPaoContactorConnectComposeActivity,
                        android.Manifest.permission.BLUETOOTH_CONNECT
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return
                }

                // GPS未开启时先打开定位设置，否则请求开启蓝牙
                LogUtils.d(TAG, "isGpsEnabled:$isGpsEnabled")

                // With GPS off, location settings open first, and the Bluetooth-enable request
                // then follows from onActivityResult.
                if (!isGpsEnabled) {
                    startActivityForResult(
                        Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                        REQUEST_ENABLE_GPS
                    );
                } else {
                    val enableBluetoothIntent: Intent =
                        Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                    startActivityForResult(
                        enableBluetoothIntent,
                        REQUEST_ENABLE_BT
                    )
                }
            }

            override fun permissionDenied(permissions: Array<String>) {
                toastMessage("蓝牙配网需要您同意使用权限:)", this@HuiPaoContactorConnectComposeActivity)
            }
        }, android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.ACCESS_FINE_LOCATION,
            *(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) arrayOf(android.Manifest.permission.BLUETOOTH_SCAN) else emptyArray<String>()),
            *(if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) arrayOf(android.Manifest.permission.ACCESS_BACKGROUND_LOCATION) else emptyArray<String>())
        )
    }

    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action: String? = intent.action
            // The filter admits only ACTION_FOUND, but the action is still checked before the
            // device extra is read.
            if (BluetoothDevice.ACTION_FOUND == action) {
                // 从Intent获取搜索结果
                val device: BluetoothDevice? =
                    intent.getParcelableExtra<BluetoothDevice?>(BluetoothDevice.EXTRA_DEVICE)
                if (device != null) {
                    // Each found device is appended to the view model's scanned list for the UI to
                    // observe.
                    contactorConnectViewModel.scannedBluetoothDevices.value += device
                }

            }
        }
    }

    /***
     * 扫描已配对和未配对的的蓝牙程序
     */
    fun scanBluetoothDevices() {
        // Takes the adapter's current snapshot of paired devices, or null if there is no adapter.
        contactorConnectViewModel.connectedBluetoothDevices.value = contactorConnectViewModel.bluetoothAdapter?.bondedDevices

        // Discovery runs asynchronously and reports each unpaired device through the receiver as
        // ACTION_FOUND.
        contactorConnectViewModel.bluetoothAdapter?.startDiscovery()
    }

    /***
     * 开启蓝牙或GPS的请求结果
     *
     * 1. RESULT_CANCELED
     * 2. RESULT_OK
     * @param requestCode Int
     * @param resultCode Int
     * @param data Intent?
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result codes other than OK and CANCELED are ignored for the Bluetooth request.
        if (requestCode == REQUEST_ENABLE_BT) {
            when (resultCode) {
                RESULT_OK -> {
                    // 开启情况下，扫描蓝牙
                    scanBluetoothDevices()
                }
                RESULT_CANCELED -> {
                    toastMessage("蓝牙授权失败", this)
                }
            }
        }else if (requestCode == REQUEST_ENABLE_GPS){
            // The result code from location settings is ignored and the GPS provider is queried
            // again. Only a now-enabled GPS moves on to the Bluetooth-enable request.
            when (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                true -> {
                    startActivityForResult(
                        Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
                        REQUEST_ENABLE_BT
                    );
                }
                false -> {
                    toastMessage("蓝牙搜索过程中需要开启您的GPS辅助搜索:)", this)
                }
            }
        }
    }
}

/**
 * A top-level entry point that delegates to
 * HuiPaoContactorConnectComposeActivityComposables.screen.
 */
@Composable
fun ContactorConnectHomePage() = HuiPaoContactorConnectComposeActivityComposables.screen()
