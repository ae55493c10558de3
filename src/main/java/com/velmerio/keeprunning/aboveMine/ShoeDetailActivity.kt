/*
 * Shows the details of one bound running shoe. It reads a shoeId from the launching intent and
 * posts it to /shoes/queryBinding. The JSON "value" is parsed into ShoesBinding with Gson and
 * fills the image, name, distance, percent of 400000 used, run count and totalUp. A loading dialog
 * opened in initView is closed by whichever request callback runs. The title-bar submit button
 * opens ShoeManageActivity, and the share card saves a snapshot of the detail layout to the
 * gallery.
 */
package com.velmerio.keeprunning.aboveMine

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView

import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.app.ServerUrl
import com.velmerio.keeprunning.bean.ShoesBinding
import com.velmerio.keeprunning.framework.BaseTitleActivity
import com.velmerio.keeprunning.requestModule.FormRequest
import com.velmerio.keeprunning.requestModule.Request
import com.velmerio.keeprunning.requestModule.ResponseData
import com.velmerio.keeprunning.utils.BitmapUtils
import com.velmerio.keeprunning.utils.LoadingDialogUtils
import com.velmerio.keeprunning.utils.LogUtils
import com.velmerio.keeprunning.utils.Utils
import com.bumptech.glide.Glide
import com.google.gson.Gson

import java.io.IOException

import org.json.JSONObject

class ShoeDetailActivity : BaseTitleActivity() {

    /**
     * Each view is looked up once, on first access, so these must not be touched before the
     * inflated layout is in place.
     */
    private val cl_shoe_detail by lazy { findViewById<View>(R.id.cl_shoe_detail) }
    private val cv_shoe_detail_share by lazy { findViewById<CardView>(R.id.cv_shoe_detail_share) }
    private val iv_shoe_detail_shoe by lazy { findViewById<ImageView>(R.id.iv_shoe_detail_shoe) }
    private val tv_shoe_detail_shoename by lazy { findViewById<TextView>(R.id.tv_shoe_detail_shoename) }
    private val tv_shoe_detail_used_distance by lazy { findViewById<TextView>(R.id.tv_shoe_detail_used_distance) }
    private val tv_shoe_detail_used_percent by lazy { findViewById<TextView>(R.id.tv_shoe_detail_used_percent) }
    private val tv_shoe_detail_used_click by lazy { findViewById<TextView>(R.id.tv_shoe_detail_used_click) }
    private val pb_shoe_detail_used_distance_item by lazy { findViewById<ProgressBar>(R.id.pb_shoe_detail_used_distance_item) }
    private val tv_shoe_detail_total_up by lazy { findViewById<TextView>(R.id.tv_shoe_detail_total_up) }

    private val TAG = javaClass.name
    private var context: ShoeDetailActivity = this
    /**
     * Set only from the intent extra; the request below reads this field, not its id argument.
     */
    private var shoeId: String?=null

    override fun setContView(): View {
        val shoeDetailA=View.inflate(this,R.layout.activity_shoe_detail,null)
        return shoeDetailA
    }

    override fun initView() {
        super.initView()
        //返回
        isShowBack(true)
        setTitle("跑鞋管理")

        //提交
        isShowSubmit(true)
        tv_submit.text="我的鞋柜"

        // Without a shoeId there is nothing to query, so the activity shows a toast and closes
        // instead of opening the loading dialog.
        shoeId=intent.getStringExtra("shoeId")
        if(shoeId!=null){
            LoadingDialogUtils.showLoadingDialog(context)
            getShoeDetail(shoeId!!)
        }else {
            Utils.toastMessage(
                context,
                "传值异常，请稍后重试！"
            )
            finish()
        }
        context=this
    }

    fun getShoeDetail(id:String){
        val params: MutableMap<String,String?> = Utils.getBaseParams()
        // The base params are sent with the shoe id under the key bindingId.
        params["bindingId"] = this.shoeId
        FormRequest(
            Request.Method.POST,
            ServerUrl.BASE_URL+"/shoes/queryBinding",
            params,
            { response: ResponseData ->

                LogUtils.d(
                    TAG,
                    "getShoeDetail--response:" + response.responseBody
                )

                // A malformed body, a missing "value" object (the toString call below then throws)
                // or a failed Gson conversion all land in the catch and show the same toast as
                // success=false.
                try {
                val obj = JSONObject(response.responseBody)
                if(obj.optBoolean("success")){
                    val valueObj=obj.optJSONObject("value")
                    val shoesBinding=Gson().fromJson(valueObj.toString(),ShoesBinding::class.java)


                    // shoeImage is treated as a path relative to BASE_URL.
                    Glide.with(context)
                        .load(ServerUrl.BASE_URL+shoesBinding.shoeImage)
                        .into(iv_shoe_detail_shoe)
                    tv_shoe_detail_shoename.text=shoesBinding.name
                    tv_shoe_detail_used_distance.text=Utils.getKM(shoesBinding.course.toDouble())
                    // The percent text is not capped. For example, course 500000 gives
                    // 500000/400000.0*100 = 125 here, while the bar below stops at 100.
                    tv_shoe_detail_used_percent.text=Utils.keepTwo((shoesBinding.course)/400000.0*100)
                    tv_shoe_detail_used_click.text="${shoesBinding.runTimes}"
                    // Progress is the used share of 400000, capped at 100
                    pb_shoe_detail_used_distance_item.progress=if((shoesBinding.course/400000.0*100).toInt()<=100)(shoesBinding.course/400000.0*100).toInt() else 100
                    tv_shoe_detail_total_up.text=Utils.keepTwo(shoesBinding.totalUp.toDouble())

                }else{
                    Utils.toastMessage(
                        context,
                        "当前环境异常，请稍后重试！"
                    )
                }
                } catch (e: Exception) {
                    LogUtils.d(TAG, "getShoeDetail--parse:$e")
                    Utils.toastMessage(
                        context,
                        "当前环境异常，请稍后重试！"
                    )
                }
                // Runs after both the parsed and the failed-parse branches, so the dialog closes
                // whatever the body held.
                LoadingDialogUtils.closeLoadingDialog()
            }
        ) { error: IOException? ->
            LogUtils.d(
                TAG,
                "getShoeDetail--error:$error"
            )
            Utils.toastMessage(
                context,
                "网络异常，请稍后重试！"
            )
            // The network-error path must close the dialog too, or it would stay on screen.
            LoadingDialogUtils.closeLoadingDialog()
        }


    }

    /**
     * tv_submit was relabelled in initView, so this button leads to the shoe list.
     */
    override fun onSubmit() {
        super.onSubmit()
        startActivity(Intent(this,ShoeManageActivity::class.java))
    }

    override fun initListener() {
        // The share card saves the visible part of cl_shoe_detail as a bitmap under the name
        // "runupshoe". A null bitmap shows the failure toast and nothing is saved.
        cv_shoe_detail_share.setOnClickListener { v->
            val bitmap=BitmapUtils.viewVisibleToBitmap(cl_shoe_detail)
            if(bitmap!=null){
                BitmapUtils.saveBmp2Gallery(bitmap,"runupshoe")
                Utils.toastMessage(context,"保存到相册成功！")
            }else{
                Utils.toastMessage(context,"保存到相册失败！")
            }
        }
    }

    /**
     * Loading starts from initView, so there is nothing to do here.
     */
    override fun initData() {

    }

    /**
     * Clicks are handled by the listener set in initListener, not here.
     */
    override fun processClick(v: View) {

    }
}
