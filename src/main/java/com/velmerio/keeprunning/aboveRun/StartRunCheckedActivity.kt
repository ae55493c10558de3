/*
 * Gates entry to a run by requiring GPS to be on, running a one-time screen-off step counting test
 * on one device brand, and then walking the user through fine location and, on Android 10 and up,
 * background location before launching a run screen. The permission progress lives in
 * currentRequestPermission and waitingForPermission, which are saved across recreation so the flow
 * resumes instead of restarting. Both result launchers feed onPermissionResult, which either shows
 * a denial sheet or loops back into proceedWithLocationPermissionCheck. startRunActivity picks the
 * target activity from the intent's action and any unfinished legacy record.
 */
package com.velmerio.keeprunning.aboveRun

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.widget.TextView
import android.widget.Toast

import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.ExperimentalFoundationApi

import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.aboveMine.SettingRunActivity
import com.velmerio.keeprunning.aboveRun.session.RunRecordStore
import com.velmerio.keeprunning.activity.BaseComponentActivity
import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.app.application.VelmerioApplication
import com.velmerio.keeprunning.bean.AccelerometerCalcBean
import com.velmerio.keeprunning.bean.RunCalcStepSolveContainer
import com.velmerio.keeprunning.jetpack.database.entity.StepCountCheckedEntity
import com.velmerio.keeprunning.jetpack.viewmodel.RunningViewModelForCompose
import com.velmerio.keeprunning.jetpack.viewmodel.StartRunCheckedViewModel
import com.velmerio.keeprunning.utils.LogUtils
import com.velmerio.keeprunning.utils.Utils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson

import io.realm.Realm

/**
 * Checks GPS, location permissions and, on some devices, step counting with the
 * screen off before starting a run.
 */
@ExperimentalFoundationApi
class StartRunCheckedActivity : BaseComponentActivity() {
    private val logTag = javaClass.simpleName

    private val startRunCheckedViewModel: StartRunCheckedViewModel by viewModels()

    private val mSensorManager: SensorManager by lazy {
        getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }
    /**
     * Guards registerReceiver and unregisterReceiver so each runs at most once per registration,
     * because unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    private var screenActionRegistered = false
    /**
     * The permission most recently requested, or empty if none has been requested yet. Comparing
     * it with missingLocationPermission() tells a refusal from progress. For example, if FINE was
     * requested and FINE is still missing, that is a refusal; if BACKGROUND is now the missing
     * one, the flow advances.
     */
    private var currentRequestPermission = ""
    /**
     * True while a system dialog or the settings screen is pending, so that a recreated activity
     * does not start a second request and instead waits for the launcher result.
     */
    private var waitingForPermission = false
    private var isShowShoeDialog = true

    /**
     * Screen off starts accelerometer sampling. Screen on ends the test by dropping both this
     * receiver and the sensor listener, so the test covers only the first screen-off period.
     */
    private val screenActionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Intent.ACTION_SCREEN_ON -> {
                    LogUtils.e(logTag, "ACTION_SCREEN_ON")
                    unregisterScreenReceiver()
                    mSensorManager.unregisterListener(mSensorEventListener)
                }

                Intent.ACTION_SCREEN_OFF -> {
                    LogUtils.e(logTag, "ACTION_SCREEN_OFF")
                    registerSensorReceiver()
                }
            }

        }
    }

    /**
     * Stamps each accelerometer reading with the wall clock in milliseconds and hands it to the
     * step container. Readings from other sensor types are ignored.
     */
    private val mSensorEventListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
                val currentTimeMillis = System.currentTimeMillis()
                val x = event.values[0]
                val y = event.values[1]
                val z = event.values[2]
                val accelerometerCalcBean =
                    AccelerometerCalcBean(currentTimeMillis, x, y, z)
                runCalcStepSolveContainer.addAccelerometerCalcBean(accelerometerCalcBean)
            }
        }

        override fun onAccuracyChanged(
            sensor: Sensor, accuracy: Int,
        ) {
            // No-op.
        }
    }

    /**
     * The callback sets isStepCountErrorScreenOff to whether more than 5 steps were counted: 6
     * gives true and 5 gives false. A null step count leaves the flag unchanged.
     */
    private val runCalcStepSolveContainer =
        RunCalcStepSolveContainer(null) { steps ->
            LogUtils.e(logTag, "RunCalcStepSolveContainer steps: $steps")
            steps?.let {
                startRunCheckedViewModel.isStepCountErrorScreenOff.value = it > 5
            }
        }

    /**
     * Both launchers are registered at construction, as the Activity Result API requires before
     * the activity starts. Both ignore the returned payload and re-query the real permission state
     * instead.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) {
        onPermissionResult()
    }

    private val settingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) {
        onPermissionResult()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            StartRunScreen(startRunCheckedViewModel)
        }

        // With GPS off, the activity opens the location settings and closes itself, so the user
        // has to enter again after turning GPS on.
        if (!gpsStateChecked()) {
            startGPSSetting()
            finish()
            return
        }

        // On this brand, a missing StepCountCheckedEntity means the screen-off test has not run
        // yet. The test runs and the permission flow is skipped. The test stores the entity, so
        // the test is offered only once.
        if (Build.BRAND.equals("meizu", ignoreCase = true)) {
            val stepCountCheckedEntity =
                VelmerioApplication.appDatabase.stepCountCheckedDao().getStepCountChecked()

            if (stepCountCheckedEntity == null) {
                checkStepCountWhenScreenOff()
                return
            }
        }

        // Prepares the countdown speech in advance, using texts built from the configured
        // countdown.
        VelmerioApplication.ensureBaiduTTSManager()
            .prewarmCountdown(RunningViewModelForCompose.countdownPrewarmTexts(AppConfig.SELFINFO.countDown))

        // These restored values decide whether to start fresh, show the denial sheet or continue.
        // If waitingForPermission is true, nothing runs here and the pending launcher result
        // resumes the flow.
        currentRequestPermission = savedInstanceState?.getString(KEY_REQUESTED_PERMISSION).orEmpty()
        waitingForPermission = savedInstanceState?.getBoolean(KEY_WAITING_FOR_PERMISSION) == true
        if (!waitingForPermission) {
            if (currentRequestPermission.isEmpty()) {
                checkLocationPermissions()
            } else if (missingLocationPermission() == currentRequestPermission) {
                showPermissionDeniedTipInfoDialog()
            } else {
                proceedWithLocationPermissionCheck()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_REQUESTED_PERMISSION, currentRequestPermission)
        outState.putBoolean(KEY_WAITING_FOR_PERMISSION, waitingForPermission)
    }

    /**
     * Drops the screen receiver in case the activity closes while the screen-off test is still
     * armed.
     */
    override fun onDestroy() {
        unregisterScreenReceiver()
        super.onDestroy()
    }

    /**
     * 读取 gps开关状态
     */
    private fun gpsStateChecked(): Boolean {
        // 获取locationManager
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // GPS是否已开启
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * Opens the location settings only if some activity can handle the intent. The toast is shown
     * either way.
     */
    private fun startGPSSetting() {
        Utils.toastMessage(this, "请开启GPS后进入")
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            startActivity(intent)
        }
    }


    /**
     * Shows the test dialog through the view model flag and reacts to its buttons. CANCEL finishes
     * the activity, and SCREEN_ON_SETTING opens SettingRunActivity and then finishes. The entity
     * is inserted right away, so the test counts as done whatever button is chosen.
     */
    private fun checkStepCountWhenScreenOff() {
        registerScreenReceiver()

        startRunCheckedViewModel.shouldShowCheckStepCountDialog.value = true
        startRunCheckedViewModel.checkStepCountDialogAction.observe(this) {
            LogUtils.i(logTag, "checkStepCountDialogAction: $it")
            when (it) {
                StartRunCheckedViewModel.OnClickAction.CANCEL -> {
                    finish()
                }
                StartRunCheckedViewModel.OnClickAction.SCREEN_ON_SETTING -> {
                    startActivity(Intent(this, SettingRunActivity::class.java))
                    finish()
                }

                else -> {}
            }
        }

        VelmerioApplication.appDatabase.stepCountCheckedDao()
            .insertStepCountChecked(StepCountCheckedEntity())
    }

    /**
     * The filter is rebuilt on every call, but the receiver is registered only when it is not
     * already registered.
     */
    private fun registerScreenReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF)
        intentFilter.addAction(Intent.ACTION_SCREEN_ON)
        if (!screenActionRegistered) {
            screenActionRegistered = true
            registerReceiver(screenActionReceiver, intentFilter)
        }
    }

    private fun unregisterScreenReceiver() {
        if (screenActionRegistered) {
            unregisterReceiver(screenActionReceiver)
            screenActionRegistered = false
        }
    }

    /**
     * Clears the flag before each screen-off period, then samples at the fastest rate and starts
     * the container's run. Without an accelerometer, the code only logs and the flag stays false.
     */
    private fun registerSensorReceiver() {
        startRunCheckedViewModel.isStepCountErrorScreenOff.value = false
        val accelerometerSensor: Sensor? = mSensorManager.getDefaultSensor(
            Sensor.TYPE_ACCELEROMETER
        )
        if (accelerometerSensor != null) {
            mSensorManager.registerListener(
                mSensorEventListener, accelerometerSensor,
                SensorManager.SENSOR_DELAY_FASTEST
            )
            runCalcStepSolveContainer.startRun()
        } else {
            LogUtils.e(logTag, "您的手机不支持加速度传感器")
        }
    }


    /**
     * 检查定位权限，未拥有则申请权限
     */
    private fun checkLocationPermissions() {
        // When nothing is missing, the run starts and this screen closes. Otherwise a dialog that
        // cannot be cancelled explains the need, with one text for background location and one for
        // foreground location. Allow continues the request, and Cancel shows a toast and closes
        // the activity.
        val missingPermission = missingLocationPermission()
        if (missingPermission == null) {
            startRunActivity()
            finish()
        } else {
            // 显示权限说明
            androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle("位置权限说明")
                .setMessage(
                    if (missingPermission == Manifest.permission.ACCESS_BACKGROUND_LOCATION) {
                        "为保证锁屏后仍能记录跑步轨迹，请将位置权限设为始终允许。"
                    } else {
                        "跑步应用需要位置权限才能记录您的跑步轨迹、计算跑步距离和速度。" +
                            "我们只会在您使用跑步功能时使用位置信息。"
                    },
                )
                .setPositiveButton("允许") { _, _ ->
                    proceedWithLocationPermissionCheck()
                }
                .setNegativeButton("取消") { _, _ ->
                    Toast.makeText(
                        this, "没有位置权限将无法使用跑步功能",
                        Toast.LENGTH_LONG
                    ).show()
                    finish()
                }
                .setCancelable(false)
                .create()
                .show()
        }
    }

    /**
     * Returns the first missing permission in a fixed order. FINE is checked first, and BACKGROUND
     * is checked only on API 29 or higher and only once FINE is granted. For example, with FINE
     * granted on API 28, the result is null.
     */
    private fun missingLocationPermission(): String? = when {
        checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED -> Manifest.permission.ACCESS_FINE_LOCATION
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) !=
            PackageManager.PERMISSION_GRANTED -> Manifest.permission.ACCESS_BACKGROUND_LOCATION
        else -> null
    }

    /**
     * Each call handles one step. If nothing is missing, the run starts. If the same permission
     * was already requested and the system no longer shows a rationale, the request is treated as
     * refused for good and the app details settings open. Otherwise the permission is requested;
     * FINE is requested together with COARSE, and BACKGROUND is requested alone.
     */
    private fun proceedWithLocationPermissionCheck() {
        val permission = missingLocationPermission()
        if (permission == null) {
            startRunActivity()
            finish()
            return
        }

        // This is set before either launch so that a recreation during the dialog or settings
        // screen does not trigger a second request.
        waitingForPermission = true
        if (
            currentRequestPermission == permission &&
            !shouldShowRequestPermissionRationale(permission)
        ) {
            settingsLauncher.launch(
                Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:$packageName"),
                ),
            )
            return
        }

        // The first request after the explanation dialog always reaches the system dialog, because
        // currentRequestPermission was empty or held another permission.
        currentRequestPermission = permission
        val permissions = if (permission == Manifest.permission.ACCESS_FINE_LOCATION) {
            arrayOf(permission, Manifest.permission.ACCESS_COARSE_LOCATION)
        } else {
            arrayOf(permission)
        }
        requestPermissionLauncher.launch(permissions)
    }

    /**
     * If the same permission is still missing, the denial sheet is shown. Otherwise the next step
     * runs, which can mean requesting BACKGROUND after FINE or starting the run.
     */
    private fun onPermissionResult() {
        waitingForPermission = false
        if (missingLocationPermission() == currentRequestPermission) {
            showPermissionDeniedTipInfoDialog()
        } else {
            proceedWithLocationPermissionCheck()
        }
    }

    /**
     * A bottom sheet that cannot be cancelled, with its texts chosen by the last requested
     * permission. Not-now closes the activity. The grant button retries
     * proceedWithLocationPermissionCheck, which goes to the app settings when the system will not
     * show a rationale again.
     */
    private fun showPermissionDeniedTipInfoDialog() {
        val bottomSheetDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        bottomSheetDialog.setContentView(R.layout.bottom_sheet_dialog_request_permissions)
        bottomSheetDialog.setCanceledOnTouchOutside(false)
        bottomSheetDialog.setCancelable(false)
        bottomSheetDialog.show()

        val tvTitle =
            bottomSheetDialog.findViewById<TextView>(R.id.tv_request_permissions_title)!!
        val tvDetail =
            bottomSheetDialog.findViewById<TextView>(R.id.tv_request_permissions_detail)!!
        val (titleText, detailText) = when (currentRequestPermission) {
            Manifest.permission.ACCESS_FINE_LOCATION ->
                "开启位置权限" to "使用跑步功能，需授权设备[位置权限]"
            Manifest.permission.ACCESS_BACKGROUND_LOCATION ->
                "开启后台定位权限" to "使用跑步功能，为保证锁屏后仍能正常定位，需授权设备[位置权限]为始终允许"
            else -> "开启权限" to "此功能需要授权相应的权限才可正常使用"
        }
        tvTitle.text = titleText
        tvDetail.text = detailText
        val tvPermissionsNotSet =
            bottomSheetDialog.findViewById<TextView>(R.id.tv_permissions_not_set)!!
        val tvPermissionsSet = bottomSheetDialog.findViewById<TextView>(R.id.tv_permissions_set)!!
        tvPermissionsNotSet.text = "暂不授权"
        tvPermissionsNotSet.setOnClickListener {
            bottomSheetDialog.dismiss()
            finish()
        }
        tvPermissionsSet.setOnClickListener {
            bottomSheetDialog.dismiss()
            proceedWithLocationPermissionCheck()
        }
    }

    /**
     * 开始跑步
     */
    private fun startRunActivity() {
        // For Challenge, the workout caches must be empty. A RuntimeException shows a toast and
        // returns without launching, and the callers still finish this activity afterwards. Other
        // actions go to RunningComposeActivity with mode, sportsType (default 1) and any task
        // forwarded.
        val action = intent.getStringExtra(AppConfig.ACTION_KEY)
        val mode = intent.getStringExtra(AppConfig.ID_KEY)
        LogUtils.i(logTag, "intent: ${intent.javaClass}")
        val runIntent = Intent()
        if ("Challenge" == action) {
            try {
                RunRecordStore.requireEmptyWorkoutCaches(
                    VelmerioApplication.appDatabase,
                    Realm.getDefaultConfiguration(),
                )
            } catch (e: RuntimeException) {
                Utils.toastMessageLong(this, "请先返回首页处理未完成运动，原始数据已保留")
                return
            }
            runIntent.setClass(this, ChallengeActivity::class.java)
            runIntent.putExtra("roomId", mode)
        } else {
            runIntent.setClass(this, RunningComposeActivity::class.java)
            runIntent.putExtra(AppConfig.ACTION_KEY, action)
            runIntent.putExtra("runMode", mode)
            runIntent.putExtra("sportsType", intent.getIntExtra("sportsType", 1))
            intent.getStringExtra("task")?.let { runIntent.putExtra("task", it) }
        }
        // For actions other than Challenge, an unreadable legacy record stops the start. A
        // readable one redirects to RunStandardModeActivity when no sport context exists or the
        // intent sets recoverLegacy. The redirect overwrites runMode, sportsType and task, and the
        // action extra stays. sportsType is 1 when the legacy task has no sections and 0
        // otherwise.
        if ("Challenge" != action) {
            val sportContext =
                VelmerioApplication.appDatabase.sportContextDao().getSportContextValue()
            val legacyRun = try {
                RunRecordStore.readLegacy(Realm.getDefaultConfiguration(), AppConfig.USER_ID)
            } catch (legacyError: RunRecordStore.LegacyRecoveryException) {
                Log.e(logTag, "旧运动缓存恢复失败", legacyError)
                Utils.toastMessageLong(this, "有一条未完成运动记录无法恢复，请回到首页处理后再开始")
                return
            }
            if (legacyRun != null && (
                    sportContext == null ||
                        intent.getBooleanExtra("recoverLegacy", false)
                    )
            ) {
                runIntent.setClass(this, RunStandardModeActivity::class.java)
                runIntent.putExtra("runMode", legacyRun.runMode)
                runIntent.putExtra("sportsType", if (legacyRun.runTask.sections.isEmpty()) 1 else 0)
                runIntent.putExtra("task", Gson().toJson(legacyRun.runTask))
            }
        }
        // The run screen starts only if the intent resolves. Otherwise nothing launches, even
        // though the callers still finish.
        if (packageManager.resolveActivity(runIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            startActivity(runIntent)
        }
    }

    /**
     * Bundle keys for the permission state kept by onSaveInstanceState and read in onCreate.
     */
    companion object {
        private const val KEY_REQUESTED_PERMISSION = "requestedPermission"
        private const val KEY_WAITING_FOR_PERMISSION = "waitingForPermission"
    }
}
