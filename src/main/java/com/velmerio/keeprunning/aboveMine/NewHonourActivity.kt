/*
 * Shows the honour records returned by the server in a list, and opens a dialog with an honour's
 * full image that can be shared or saved to the gallery. initView attaches the inner adapter to
 * the RecyclerView, and initData calls queryHonour, which posts the base params to /honour/find,
 * parses the "value" array with Gson and appends the beans through addAll. Tapping a row calls
 * honourDialog, which loads the image with Glide, keeps it in honourBitmap, writes a copy to the
 * app's external pictures folder, then sizes and shows the dialog. The download button goes
 * through checkAppPermissions and, when needed, request code 100 and onRequestPermissionsResult
 * before downloadImage saves honourBitmap.
 */
package com.velmerio.keeprunning.aboveMine

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.app.ServerUrl
import com.velmerio.keeprunning.app.application.VelmerioApplication
import com.velmerio.keeprunning.bean.HonourBean
import com.velmerio.keeprunning.framework.BaseTitleActivity
import com.velmerio.keeprunning.requestModule.FormRequest
import com.velmerio.keeprunning.requestModule.Request
import com.velmerio.keeprunning.utils.ActionSolveUtils
import com.velmerio.keeprunning.utils.BitmapUtils
import com.velmerio.keeprunning.utils.LogUtils
import com.velmerio.keeprunning.utils.ShareSDKUtils
import com.velmerio.keeprunning.utils.Utils
import com.velmerio.keeprunning.view.FilletImageView
import com.velmerio.keeprunning.view.SparkleTextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Arrays

import org.json.JSONObject

class NewHonourActivity : BaseTitleActivity() {
    /**
     * The class name is used as the log tag for every log call here, including those in the inner
     * adapter.
     */
    var TAG = this::class.java.name
    private lateinit var rv_new_honour : RecyclerView
    private lateinit var newHonourAdapter : NewHonourAdapter
    /**
     * Assigned to the activity in initView; the adapter and the toasts in downloadImage read it,
     * so using it before initView throws UninitializedPropertyAccessException.
     */
    private lateinit var context : Context

    /**
     * No view ids are handled, so the when block matches nothing.
     */
    override fun processClick(v: View?) {
        when(v?.id){
        }
    }

    override fun initListener() {
    }

    override fun setContView(): View {
        return View.inflate(this, R.layout.activity_new_honour, null)
    }

    override fun initView() {
        super.initView()
        setTitle("我的荣誉")
        isShowBack(true)
        isShowAdd(false)
        // Must be assigned before the adapter is built on the next lines, because the adapter
        // takes this context.
        context = this
        rv_new_honour = findViewById(R.id.rv_new_honour)
        newHonourAdapter = NewHonourAdapter(context)
        rv_new_honour.layoutManager = LinearLayoutManager(context)
        rv_new_honour.adapter = newHonourAdapter
    }

    override fun initData() {

        // queryHonour hands its result to newHonourAdapter, so initView must have run before this
        // point.
        queryHonour()
    }

    /**
     * 检查权限，未授权时弹出授权说明框，已授权则保存图片
     */
    fun checkAppPermissions(permission: String) {
        // 检查权限（NEED_PERMISSION）是否被授权 PackageManager.PERMISSION_GRANTED表示同意授权
        if (ActivityCompat.checkSelfPermission(
                this,
                permission
            ) != PackageManager.PERMISSION_GRANTED
        ) {

            // When permission is missing, this sheet explains why first. Only the set button goes
            // on to request the permission; "暂不授权" just dismisses it, and no image is saved.
            var bottomSheetDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
            bottomSheetDialog.setContentView(R.layout.bottom_sheet_dialog_request_permissions)
            bottomSheetDialog.show()


            bottomSheetDialog.findViewById<TextView>(R.id.tv_request_permissions_title)
                ?.setText("开启存储权限")
            bottomSheetDialog.findViewById<TextView>(R.id.tv_request_permissions_detail)
                ?.setText("保存图片到相册，需授权设备[存储权限]")

            val textView = bottomSheetDialog.findViewById<TextView>(R.id.tv_permissions_not_set)
            textView?.setText("暂不授权")
            textView?.setOnClickListener {
                bottomSheetDialog.dismiss()
            }

            val textView2 = bottomSheetDialog.findViewById<TextView>(R.id.tv_permissions_set)
            textView2?.setOnClickListener {
                bottomSheetDialog.dismiss()
                // Request code 100 is the value onRequestPermissionsResult matches before it calls
                // downloadImage.
                ActivityCompat.requestPermissions(this, arrayOf(permission), 100)
            }

        } else {
            // 已经拿到权限
            when (permission) {
                // Only the storage permission leads to an action; any other granted permission
                // falls through the when and does nothing.
                Manifest.permission.WRITE_EXTERNAL_STORAGE -> downloadImage()
            }
        }
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        LogUtils.d(
            TAG,
            "onRequestPermissionsResult--requestCode:$requestCode--permissions:" + Arrays.toString(permissions) +
                    "--grantResults:" + Arrays.toString(grantResults)
        )
        // After the loop, state holds the result for the last permission checked. With an empty
        // permissions array it keeps its initial PERMISSION_DENIED.
        var state = PackageManager.PERMISSION_DENIED
        // Each permission is checked again with checkSelfPermission rather than read from
        // grantResults. At the first one still denied, the method logs and returns, so
        // downloadImage is never reached.
        permissions.forEach {
            state = ActivityCompat.checkSelfPermission(this, it)
            LogUtils.d(TAG, "onRequestPermissionsResult--currentPermission:$it--state:$state")
            if (state == PackageManager.PERMISSION_DENIED) {
                //是否应该显示请求权限原因的界面
                var shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    it
                )
                LogUtils.d(
                    TAG,
                    "onRequestPermissionsResult--shouldShowRequestPermissionRationale:$shouldShowRequestPermissionRationale"
                )
                // A false rationale after a denial is treated as "don't ask again", so the user is
                // sent to this app's details screen in system settings to grant it by hand.
                if (!shouldShowRequestPermissionRationale) {
                    //点击了禁止后不再提示
                    val packageURI = Uri.parse("package:$packageName")
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI)
                    // Starting the intent only if some activity resolves it avoids an
                    // ActivityNotFoundException on devices without that settings screen.
                    if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        startActivity(intent)
                    }
                }
                return

            }
        }

        // Example: request code 100 with the storage permission now granted leads to
        // downloadImage; any other request code is ignored.
        if (state == PackageManager.PERMISSION_GRANTED) {
            when (requestCode) {
                100 -> downloadImage()
            }
        }
    }

    /**
     * Set in the dialog's Glide callback, so it holds the image of the most recently loaded honour
     * dialog and stays null until one has loaded.
     */
    var honourBitmap : Bitmap? = null
    private fun downloadImage(){
        // With no loaded image, the failure toast is shown and nothing is written.
        honourBitmap?.let {
            BitmapUtils.saveBmp2Gallery(it, "honour")
            Utils.toastMessage(context, "保存到相册成功！")
        }?: Utils.toastMessage(context, "保存到相册失败！")
    }



    /**
     * Each call appends to the adapter instead of replacing its list. A reply whose "success" is
     * false or that has no "value" array adds nothing. Errors are only logged.
     */
    fun queryHonour(){
        val params = Utils.getBaseParams()
        FormRequest(
            Request.Method.POST,
            ServerUrl.BASE_URL + "/honour/find",
            params,
            {
                LogUtils.d(TAG, "queryHonour--response:$it")
                val jsonObject = JSONObject(it.responseBody)
                val honourBeanList = ArrayList<HonourBean>()
                if (jsonObject.optBoolean("success")){
                    val jsonArray = jsonObject.optJSONArray("value")
                    if (jsonArray != null){
                        val gson = Gson()
                        for (i in 0 until jsonArray.length()) {
                            // optString gives each array element as JSON text, which Gson then
                            // maps onto HonourBean.
                            val honourBean = gson.fromJson(jsonArray.optString(i), HonourBean::class.java)
                            honourBeanList.add(honourBean)
                        }

                        LogUtils.d(TAG, "honourBeanList.size:${honourBeanList.size},他自己:$honourBeanList")
                        newHonourAdapter.addAll(honourBeanList)
                    }

                }
            },
            {
                LogUtils.d(TAG, "queryHonour-error:${it.message}")
            }
        )
    }

    /**
     * Holds the honour list in memory and binds each bean to a row; a tap opens honourDialog for
     * that bean.
     */
    inner class NewHonourAdapter(var context : Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val listHonour = ArrayList<HonourBean>()

        inner class NewHonourHolder(itemView : View) : RecyclerView.ViewHolder(itemView){
            var fiv_new_honour_cover : FilletImageView = itemView.findViewById(R.id.fiv_new_honour_cover)
            var dividing_line : View = itemView.findViewById(R.id.dividing_line)
            var tv_new_honour_title : TextView = itemView.findViewById(R.id.tv_new_honour_title)
            var tv_new_honour_describe : TextView = itemView.findViewById(R.id.tv_new_honour_describe)
            var tv_new_honour_date : TextView = itemView.findViewById(R.id.tv_new_honour_date)

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewHonourHolder {
            return NewHonourHolder(LayoutInflater.from(context).inflate(R.layout.item_new_honour, parent, false))
        }

        override fun getItemCount(): Int {
            LogUtils.d(TAG, "itemCount:${listHonour.size}")
            return listHonour.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            LogUtils.d(TAG, "positon:$position")
            val honourHolder = holder as NewHonourHolder
            val honourBean = listHonour[position]

            LogUtils.d(TAG, "honourBean:$honourBean")
            // A relative path gets the server base prefixed, e.g. "/img/a.png" becomes BASE_URL +
            // "/img/a.png"; a full http or https URL is used as is, and null stays null.
            val coverUrl = honourBean.pictureUrl?.let { if (!it.startsWith("http")) ServerUrl.BASE_URL + it else it }
            Glide.with(context).load(coverUrl)
                .into(honourHolder.fiv_new_honour_cover)
            // Both branches set visibility because holders are recycled; INVISIBLE keeps the
            // title's space in the layout when the title is null.
            if (honourBean.title != null) {
                honourHolder.tv_new_honour_title.setText(honourBean.title)
                honourHolder.tv_new_honour_title.visibility = View.VISIBLE
            } else
                honourHolder.tv_new_honour_title.visibility = View.INVISIBLE
            // A null description becomes empty text, e.g. description "x" and fromName "y" give "x
            // —— y".
            honourHolder.tv_new_honour_describe.setText((honourBean.description ?: "") + " —— " + honourBean.fromName)
            // createTime is formatted down to the hour, with Chinese year, month, day and hour
            // markers.
            honourHolder.tv_new_honour_date.setText(SimpleDateFormat("yyyy年MM月dd日 HH时").format(honourBean.createTime))

            honourHolder.itemView.setOnClickListener {
                //弹荣誉窗 跳不同页面
                honourDialog(honourBean)
            }


            // Only the first row hides its divider; the else branch restores it on recycled
            // holders that were once at position 0.
            if (position == 0) {
                honourHolder.dividing_line.visibility = View.GONE
            } else {
                honourHolder.dividing_line.visibility = View.VISIBLE
            }

        }

        /**
         * notifyDataSetChanged redraws every row, since the inserted range is not reported.
         */
        fun addAll(list : MutableList<HonourBean>){
            listHonour.addAll(list)
            LogUtils.d(TAG, "listHonour.size:${listHonour.size}")
            LogUtils.d(TAG, "list.size:${list.size}")

            notifyDataSetChanged()
        }

        /**
         * Builds a fresh dialog view on each call. If the bean has no pictureUrl, it returns
         * before any dialog is shown.
         */
        fun honourDialog(honourBean: HonourBean){

            LogUtils.d(TAG, "honourBean:$honourBean")
            val  displayWidth = Utils.getDisplayWidth(context)
            Utils.getDisplayHeight(context)
            val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_reward_huipao, null)
            val ivDialogReward = dialogView.findViewById<ImageView>(R.id.iv_reward_dialog)
            val ivDialogRewardQuestion = dialogView.findViewById<ImageView>(R.id.iv_dialog_reward_question)
            val ivDialogRewardText: SparkleTextView = dialogView.findViewById(R.id.stv_reward_describe)
            val ivDialogRewardShare = dialogView.findViewById<ImageView>(R.id.iv_reward_dialog_share)
            val ivDialogRewardDownload = dialogView.findViewById<ImageView>(R.id.iv_reward_dialog_download)
            val ivDialogRewardClose = dialogView.findViewById<ImageView>(R.id.iv_reward_close)
            val cvRewardDialogCover: CardView = dialogView.findViewById(R.id.cv_reward_dialog_cover)


            // With no description, both the question icon and the text are hidden. Otherwise the
            // icon toggles the text, and sparkle starts each time the text is shown.
            if (honourBean.description.isNullOrEmpty()) {
                ivDialogRewardQuestion.visibility = View.GONE
                ivDialogRewardText.visibility = View.GONE
            } else {
                ivDialogRewardQuestion.visibility = View.VISIBLE
                ivDialogRewardText.setText(honourBean.description)
                ivDialogRewardQuestion.setOnClickListener {
                    if (ivDialogRewardText.getVisibility() == View.VISIBLE) {
                        ivDialogRewardText.visibility = View.GONE
                    } else {
                        ivDialogRewardText.visibility = View.VISIBLE
                        ivDialogRewardText.startSparkle()  //开启文字闪烁
                    }
                }
            }


            // The image becomes clickable only when both action and actionId are present; the
            // click runs that action through ActionSolveUtils.
            if (honourBean.action != null && honourBean.actionId != null)
                ivDialogReward.setOnClickListener {
                    ActionSolveUtils(this@NewHonourActivity).onClickRecommendItem(honourBean.action!!, honourBean.actionId)
                }

            //此处需要网络请求图片 如果图片路径为空则不弹窗
            val pictureUrl = honourBean.pictureUrl
            LogUtils.d(TAG, "pictureUrl:$pictureUrl")
            if (pictureUrl == null) return
            // Same prefixing rule as the list cover: a path not starting with "http" gets BASE_URL
            // in front.
            val pictureUrl1 = if (!pictureUrl.startsWith("http")) ServerUrl.BASE_URL + honourBean.pictureUrl else pictureUrl
            Glide.with(context)
                .load(pictureUrl1)
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {


                        ivDialogReward.setImageDrawable(resource)
                        // The cast requires Glide to deliver a BitmapDrawable, since the bitmap is
                        // taken from it.
                        val bitmapDrawable = ivDialogReward.drawable as BitmapDrawable

                        // The dialog and cover are 80% of the display width.
                        val calWidth = displayWidth.times(.8f)

                        honourBitmap = bitmapDrawable.bitmap
                        val pictureHeight = honourBitmap!!.height.toFloat()
                        val pictureWidth = honourBitmap!!.width.toFloat()
                        LogUtils.d(TAG, "Bitmap--height:${pictureHeight}width:$pictureWidth")
                        val finallyBitmapWidth = calWidth.toFloat()
                        // Height is the width divided by the image's width-to-height ratio,
                        // keeping its aspect. E.g. display 1080 gives 864; a 600x900 image has
                        // ratio 0.667, so the height is 1296.
                        val finallyBitmapHeight = finallyBitmapWidth.div(pictureWidth.div(pictureHeight))
                        LogUtils.d(TAG, "Bitmap--finallyBitmapWidth:${pictureHeight}width/height:${pictureWidth.div(pictureHeight)}")
                        // The local copy is named by the honour id, so reopening the same honour
                        // writes to the same file; the share button sends this path.
                        val pictureUrl = (VelmerioApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath ?: "") + "/honour" + honourBean.id +  ".jpg"
                        BitmapUtils.saveBitmapFile(honourBitmap, pictureUrl)

                        val coverLayoutParams = cvRewardDialogCover.layoutParams
                        coverLayoutParams.width = calWidth.toInt()
                        coverLayoutParams.height = finallyBitmapHeight.toInt()
                        cvRewardDialogCover.layoutParams = coverLayoutParams

                        // The dialog is only created once the image has loaded, so a failed load
                        // shows nothing. setCancelable(false) means only the close icon dismisses
                        // it.
                        val customDialog = AlertDialog.Builder(context, R.style.MyDialog)
                        customDialog.setCancelable(false)
                        customDialog.setView(dialogView)
                        val alertDialog = customDialog.create()
                        alertDialog.show();

                        val layoutParams = alertDialog?.getWindow()?.getAttributes();
                        layoutParams?.dimAmount = 0.85f
                        layoutParams?.width = calWidth.toInt()
                        // The window is 86dp taller than the image's scaled height.
                        layoutParams?.height = (finallyBitmapHeight + Utils.dp2px(context, 86)).toInt()

                        // The window attributes are applied after show(), when the window exists.
                        alertDialog?.window?.attributes = layoutParams
                        alertDialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                        ivDialogRewardClose.setOnClickListener {
                            LogUtils.d(TAG, "获取到点击事件了")
                            alertDialog?.dismiss()
                        }

                        ivDialogRewardShare.setOnClickListener {
                            LogUtils.d(TAG, "分享")
                            // Shares the locally saved file path from above, not the remote URL.
                            ShareSDKUtils.share(context, "ShareImage",
                                "", "我获得的${resources.getString(R.string.app_name)}荣誉~", "", pictureUrl, 111)
                        }

                        ivDialogRewardDownload.setOnClickListener {
                            LogUtils.d(TAG, "下载")

                            // Saving goes through the permission check and writes honourBitmap.
                            // That field is this dialog's image unless another honour's image has
                            // loaded since.
                            checkAppPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        }
                    }


                })
        }
    }

}
