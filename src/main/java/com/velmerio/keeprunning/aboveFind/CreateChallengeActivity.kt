/*
 * Lets the user name a running challenge and pick a distance, then creates it on the server and
 * opens ChallengeActivity for the new room as its creator. Tapping the distance text builds a
 * two-column picker whose indices are kept in selectNum and selectNum1, and createChallenge later
 * turns them into metres. Tapping submit passes a fixed sequence of checks: GPS must be on, then
 * fine location must be granted, then background location on Android Q and later, and only then is
 * the request sent. A missing permission shows a bottom sheet whose confirm button requests it,
 * and onRequestPermissionsResult resumes the same sequence by request code.
 */
package com.velmerio.keeprunning.aboveFind

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.aboveRun.ChallengeActivity
import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.app.ServerUrl
import com.velmerio.keeprunning.bean.DistanceBean
import com.velmerio.keeprunning.framework.BaseTitleActivity
import com.velmerio.keeprunning.requestModule.FormRequest
import com.velmerio.keeprunning.requestModule.Request
import com.velmerio.keeprunning.utils.InputMethodUtils
import com.velmerio.keeprunning.utils.LogUtils
import com.velmerio.keeprunning.utils.SkinUtils
import com.velmerio.keeprunning.utils.Utils
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.json.JSONObject
import java.util.Arrays

class CreateChallengeActivity : BaseTitleActivity() {

    private lateinit var mChallengeDistance: TextView
    private lateinit var mChoiceDistance: TextView
    /**
     * One-column picker over distanceList, built in initData; its selection writes selectNum and
     * the text but never selectNum1.
     */
    private lateinit var pvCustomDistance: OptionsPickerView<Any>

    /**
     * Index of the first picker column, 0..99; createChallenge turns it into (selectNum + 1) whole
     * kilometres.
     */
    private var selectNum = 0
    /**
     * Index of the second picker column, 0..99; each step adds 10 metres to the distance sent.
     */
    private var selectNum1 = 0

    /**
     * The activity itself, used wherever a Context is needed for toasts, colours and the GPS
     * check.
     */
    private val context = this

    private var distanceList: MutableList<DistanceBean> = mutableListOf()

    /**
     * Log tag: the fully qualified class name.
     */
    private val TAG = javaClass.name


    override fun setContView(): View = View.inflate(this, R.layout.activity_create_challenge, null)

    override fun initView() {
        super.initView()

        isShowBack(true)
        isShowSubmit(true)
        setTitle("挑战")
        tv_submit.text = "创建"

        mChallengeDistance = findView<TextView>(R.id.tv_challenge_distance)
        // Both fields hold the same view, tv_challenge_distance; initListener registers clicks on
        // this one, and processClick matches it by that id.
        mChoiceDistance = findView<TextView>(R.id.tv_challenge_distance)
    }

    override fun initData() {

        // Rebuilt on each call so entries are never duplicated; index i gets label "(i+1) KM" and
        // value i+1, e.g. index 4 gives "5 KM" and 5.
        distanceList = mutableListOf()
        for (i in 0..99) {
            distanceList.add(
                DistanceBean(
                    i, """${i + 1} KM""", (i + 1)
                )
            )
        }

        pvCustomDistance = OptionsPickerBuilder(this, object : OnOptionsSelectListener {
            override fun onOptionsSelect(
                options1: Int,
                options2: Int,
                options3: Int,
                v: View
            ) {
                // Picker index equals list index, so distanceList[options1] is the chosen row.
                selectNum = options1
                val distanceStr = distanceList[options1].distanceStr
                findViewById<TextView>(R.id.tv_challenge_distance).text = distanceStr
            }
        })
            .setSelectOptions(selectNum)
            .setSubmitText("确定")
            .setCancelText("取消")
            .setTitleBgColor(SkinUtils.getColor(context, R.color.mainColor))
            .setSubCalSize(18)
            .setTitleSize(20)
            .isCenterLabel(false)
            .build<Any>()
            .apply { this.setNPicker(distanceList.toList(), null, null) }
    }

    override fun processClick(v: View) {
        when (v.id) {
            R.id.tv_challenge_distance -> {
                // Labels are rebuilt on every tap: the first column shows "1 ." to "100 .", the
                // second "00 km" to "99 km".
                val itemsKm = mutableListOf<String>()
                val itemsMeter = mutableListOf<String>()

                for (i in 0..99) {
                    itemsKm.add("${i + 1} .")
                    itemsMeter.add("%02d km".format(i))
                }

                OptionsPickerBuilder(this, object : OnOptionsSelectListener {
                    override fun onOptionsSelect(
                        options1: Int,
                        options2: Int,
                        options3: Int,
                        v: View
                    ) {

                        // Joins both labels, e.g. indices 2 and 5 show "3 .05 km".
                        findViewById<TextView>(R.id.tv_challenge_distance).text =
                            itemsKm[options1] + itemsMeter[options2]

                        // Kept so the next tap reopens at the same pair and createChallenge can
                        // compute the distance.
                        selectNum = options1
                        selectNum1 = options2
                    }
                })
                    .setSubmitText("确定")
                    .setCancelText("取消")
                    .setTitleBgColor(SkinUtils.getColor(context, R.color.mainColor))
                    .setSubmitColor(Color.WHITE)
                    .setCancelColor(Color.WHITE)
                    .setSubCalSize(18)
                    .setTitleSize(20)
                    .isCenterLabel(false)
                    .build<Any?>()
                    .apply {
                        this.setNPicker(itemsKm.toList(), itemsMeter.toList(), null)
                        // Restores the last chosen pair, which is 0, 0 before any choice.
                        this.setSelectOptions(selectNum, selectNum1)

                        show()
                    }
            }
        }
    }

    override fun onSubmit() {
        super.onSubmit()
        // With GPS on, the permission sequence starts at fine location; createChallenge is reached
        // from here only after every needed permission is granted.
        if (Utils.gpsIsOpen(context)) checkAppPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        else {
            Utils.toastMessage(context, "请开启GPS后进入" )
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            // Opens location settings only when an activity can handle the intent, so
            // startActivity is not called without a handler.
            if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) startActivity(intent)
        }
    }

    /**
     * 检查app的权限状况
     */
    private fun checkAppPermissions(permission: String) {
        // Already granted: advance instead of prompting. Fine location leads to background
        // location on Q and later, where that permission exists; below Q it goes straight to
        // createChallenge.
        if (ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {//权限已开启
            if (permission == Manifest.permission.ACCESS_FINE_LOCATION) {//精确定位权限已开启
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) checkAppPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                else createChallenge()
            } else if (permission == Manifest.permission.ACCESS_BACKGROUND_LOCATION)//后台定位权限已开启
                createChallenge()
            // Any other granted permission returns without further action.
            return
        }


        // Not granted: explain in a bottom sheet before the system dialog, with texts chosen by
        // permission.
        BottomSheetDialog(
            this,
            R.style.BottomSheetDialog
        ).apply {
            setContentView(R.layout.bottom_sheet_dialog_request_permissions)
        }.apply {
            // Shown first, then each view is looked up through the dialog delegate; a view that is
            // absent is skipped by ?.apply.
            show()
            this.delegate.findViewById<TextView>(R.id.tv_request_permissions_title)?.apply {
                if (permission == Manifest.permission.ACCESS_FINE_LOCATION) this.text = "开启位置权限"
                else if (permission == Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    this.text = "开启后台定位权限"
            }
            this.delegate.findViewById<TextView>(R.id.tv_request_permissions_detail)?.apply {
                if (permission == Manifest.permission.ACCESS_FINE_LOCATION) this.text =
                    "使用跑步功能，需授权设备[位置权限]"
                else if (permission == Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    this.text = "使用跑步功能，为保证锁屏后仍能正常定位，需授权设备[位置权限]为始终允许"
            }
            this.delegate.findViewById<TextView>(R.id.tv_permissions_not_set)?.apply {
                this.text = "暂不授权"
                this.setOnClickListener {
                    // Declining only closes the sheet; nothing resumes until submit is tapped
                    // again.
                    dismiss()
                }
            }
            this.delegate.findViewById<TextView>(R.id.tv_permissions_set)?.apply {
                setOnClickListener {
                    dismiss()

                    // Request codes 200 and 300 tell onRequestPermissionsResult which step to
                    // resume.
                    when (permission) {
                        Manifest.permission.ACCESS_FINE_LOCATION -> ActivityCompat.requestPermissions(
                            this@CreateChallengeActivity,
                            arrayOf(permission),
                            200
                        )
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION -> ActivityCompat.requestPermissions(
                            this@CreateChallengeActivity,
                            arrayOf(permission),
                            300
                        )
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        LogUtils.d(
            TAG,
            "onRequestPermissionsResult--requestCode:$requestCode--permissions:${
                Arrays.toString(
                    permissions
                )
            }--grantResults:${Arrays.toString(grantResults)}"
        )

        // Starts at GRANTED (DENIED when the request was cancelled with empty arrays) and is re-read
        // per permission; the loop stops at the first denial, so a denied state is never overwritten.
        var state = if (permissions.isEmpty()) PackageManager.PERMISSION_DENIED else PackageManager.PERMISSION_GRANTED
        for (currentPermission in permissions) {
            // Reads the live permission state rather than grantResults.
            state = ActivityCompat.checkSelfPermission(this, currentPermission)

            LogUtils.d(
                TAG,
                "onRequestPermissionsResult--currentPermission:$currentPermission--state:$state"
            )

            if (state == PackageManager.PERMISSION_DENIED) {//权限被拒绝
                //判断是否第一次拒绝，若第一次拒绝，返回true，否则返回false
                val shouldShowRequestPermissionRationale =
                    ActivityCompat.shouldShowRequestPermissionRationale(this, currentPermission)

                LogUtils.d(
                    TAG,
                    "onRequestPermissionsResult--shouldShowRequestPermissionRationale:$shouldShowRequestPermissionRationale"
                )

                if (!shouldShowRequestPermissionRationale) {//不再提示时跳转到应用设置页
                    // The package: URI points the details screen at this app.
                    val uri = Uri.parse("package:" + packageName)
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
                    if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) startActivity(intent)
                }
                break
            }
        }

        //已同意权限
        if (state == PackageManager.PERMISSION_GRANTED) {
            // Code 200 (fine location) repeats the Q branch of checkAppPermissions; 300
            // (background) ends the sequence with createChallenge.
            when (requestCode) {
                200 -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) checkAppPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    else createChallenge()
                }
                300 -> createChallenge()
            }
        }
    }

    private fun createChallenge() {
        LogUtils.d(TAG, "发起")
        val challengeTitle = findViewById<EditText>(R.id.et_challenge_title).text
        // Blank or whitespace-only titles are rejected before any request is built.
        if (challengeTitle.trim().isEmpty()) {
            Utils.toastMessage(context, "标题为空，请检查后再发起挑战:)")
            return
        }

        val params = Utils.getBaseParams()
        params.put("title", findViewById<EditText>(R.id.et_challenge_title).text.trim().toString())
        // Metres, sent as a Double string: indices 2 and 5 give (2 + 1) * 1000 + 5 * 10.0 =
        // 3050.0, sent as "3050.0".
        params.put(
            "distance",
            ((selectNum + 1) * 1000 + selectNum1 * 10.0).toString()
        )
        params.put("creatorId", AppConfig.USER_ID)
        params.put("challengeType", "1")

        FormRequest(
            Request.Method.POST,
            ServerUrl.BASE_URL + "/challenge/addChallenge",
            params,
            { response ->
                LogUtils.d(TAG,"createChallenge-response:$response")

                // The body is parsed as a JSON object before success and value are read.
                val responseObj = JSONObject(response.responseBody)
                // Only a response with success=true opens the room; "value" is passed on as
                // roomId. Any other outcome shows a toast.
                if (responseObj.optBoolean("success")) {
                    val intent = Intent(this, ChallengeActivity::class.java).apply {
                        putExtra("roomId", responseObj.optString("value"))
                        putExtra("isCreator", true)
                    }

                    startActivity(intent)
                } else {
                    Utils.toastMessage(context, "创建失败，请稍后重试")
                }
            },
            { error ->
                LogUtils.d(TAG,"createChallenge-error:${error.message}")
                // Transport errors get the same toast as a response whose success flag is false.
                Utils.toastMessage(context, "创建失败，请稍后重试")
            })
    }

    override fun initListener() {
        // Registers the distance text for clicks, which processClick handles.
        setOnClick(mChoiceDistance)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // Only the press that starts a gesture is checked, so moves and releases never hide
            // the keyboard.
            if (isShouldHideInput(
                    findViewById<EditText>(R.id.et_challenge_title),
                    ev
                )
            ) InputMethodUtils.hideKeyboard(this)
        }
        // The event is always passed on, so hiding the keyboard never consumes a touch.
        return super.dispatchTouchEvent(ev)
    }

    /**
     * True when the touch lies outside the EditText's vertical band. Only y is compared, so a
     * touch beside the field on the same rows keeps the keyboard. With top 300 and height 120, y =
     * 350 returns false and y = 420 returns true, because both bounds are exclusive. A null or
     * non-EditText view returns false.
     */
    private fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val leftTop = intArrayOf(0, 0)
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop)
            val top = leftTop[1]
            val bottom = top + v.height
            return !(event.y > top && event.y < bottom)
        }
        return false
    }

}
