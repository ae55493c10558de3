/*
 * Shows the user's shoes on two swipeable tabs: shoes they own and a catalogue of shoes they can
 * add. Each tab is a page of a two-page ViewPager2, and each page holds its own RecyclerView.
 * Binding a page creates that page's list adapter, then starts a POST request whose callback
 * parses the JSON "value" array and either replaces the list or appends to it. The row buttons
 * send add, unbind, set-default and clear-default requests. After each request succeeds, the
 * affected lists are fetched again and AppConfig.SELFINFO.shoesBinding is updated, so the screen
 * and the stored default stay in step.
 */
package com.velmerio.keeprunning.aboveMine

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.activity.HomeActivity
import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.app.ServerUrl
import com.velmerio.keeprunning.bean.Shoes
import com.velmerio.keeprunning.bean.ShoesBinding
import com.velmerio.keeprunning.framework.BaseTitleActivity
import com.velmerio.keeprunning.requestModule.FormRequest
import com.velmerio.keeprunning.requestModule.JsonRequest
import com.velmerio.keeprunning.requestModule.Request
import com.velmerio.keeprunning.requestModule.ResponseData
import com.velmerio.keeprunning.utils.ActionSolveUtils
import com.velmerio.keeprunning.utils.BottomDialogUtils
import com.velmerio.keeprunning.utils.LogUtils
import com.velmerio.keeprunning.utils.Utils
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONObject
import skin.support.design.widget.SkinMaterialTabLayout
import java.io.IOException

class ShoeManageActivity : BaseTitleActivity() {

    /**
     * Set to this activity in initView. The adapters, Glide, the bottom dialog and every toast
     * read it, so nothing that uses it may run before initView.
     */
    private lateinit var context: Context
    private val TAG = javaClass.name
    /**
     * Backing list of the owned-shoes adapter, which reads it directly. It is a var because
     * refreshAll swaps in the freshly parsed list, and later addAll calls append to that new list.
     */
    private var ownShoeList = mutableListOf<ShoesBinding>()
    /**
     * Backing list of the catalogue adapter, handled the same way as ownShoeList.
     */
    private var addShoeList = mutableListOf<Shoes>()
    /**
     * Both adapters are assigned each time the pager binds their page, and the fetch callbacks
     * dereference them. A fetch for a page is safe only after that page has been bound.
     */
    private lateinit var shoeManageOwnRecyclerViewAdapter: ShoeManageOwnRecyclerViewAdapter
    private lateinit var shoeManageAddRecyclerViewAdapter: ShoeManageAddRecyclerViewAdapter
    /**
     * One Gson instance turns each array entry into a ShoesBinding or a Shoes in both fetch
     * methods.
     */
    private val gson = Gson()
    /**
     * View types returned by the pager adapter for its two pages. They are only compared with each
     * other, never shown.
     */
    val OWN_TYPE = 111 //我的鞋子
    val ADD_TYPE = 222 //添加


    /**
     * Inflated with no parent, so this view becomes the activity's content.
     */
    override fun setContView(): View {
        return View.inflate(this, R.layout.activity_shoe_manage, null);
    }

    override fun initData() {


    }

    /**
     * Uses findViewById, so it needs the layout from setContView to be in place already. context
     * is assigned first because the pager adapter built below captures it.
     */
    override fun initView() {
        super.initView();
        context = this;

        //关键1行代码：允许代码设置drawableLeft
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        // 显示
        isShowBack(true)
        setTitle("我的鞋柜")
        val vp2_shoe_manage = findViewById<ViewPager2>(R.id.vp2_shoe_manage)
        vp2_shoe_manage.adapter = ShoeManageViewPagerAdapter(context)
        val tab_layout_shoe_manage = findViewById<SkinMaterialTabLayout>(R.id.tl_shoe_manage)
        val vp2_shoe_manage2 = findViewById<ViewPager2>(R.id.vp2_shoe_manage)
        // Links the tab strip to the pager and names the tabs "Own" (position 0) and "Add"
        // (position 1), in the same order as getItemViewType. No tabs appear until attach() is
        // called.
        TabLayoutMediator(
                tab_layout_shoe_manage, vp2_shoe_manage2
        ) { tab, position ->
            when (position) {
                0 -> {
                    tab.text = "拥有"
                }
                1 -> {
                    tab.text = "添加"
                }
            }
        }.attach()

    }

    override fun initListener() {

    }

    override fun processClick(view: View) {
    }

    /**
     * Pager adapter with exactly two pages, each a vertical list. Binding a page builds that
     * page's inner adapter and starts its first fetch.
     */
    inner class ShoeManageViewPagerAdapter(private val context: Context) :
            RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Position 0 maps to OWN_TYPE and 1 to ADD_TYPE. The else branch also gives OWN_TYPE, but
         * with getItemCount fixed at 2 the pager never asks for another position.
         */
        override fun getItemViewType(position: Int): Int {
            when (position) {
                0 -> {
                    return OWN_TYPE
                }
                1 -> {
                    return ADD_TYPE;
                }
                else -> {
                    return OWN_TYPE;
                }
            }
        }

        /**
         * Any view type other than ADD_TYPE falls back to the owned-list page layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            var viewHolder: RecyclerView.ViewHolder?
            if (viewType == OWN_TYPE) {
                viewHolder = ShoeManageOwnViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.item_shoe_manage_own, parent, false)
                )
            } else if (viewType == ADD_TYPE) {
                viewHolder = ShoeManageAddViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.item_shoe_manage_add, parent, false)
                )
            } else {
                viewHolder = ShoeManageOwnViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.item_shoe_manage_own, parent, false)
                )
            }
            return viewHolder
        }

        /**
         * Each bind makes a new inner adapter and sends a "Refresh" fetch, so a rebound page
         * reloads from the server. The adapter field is assigned before the fetch, so the callback
         * finds it initialized.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is ShoeManageOwnViewHolder) {
                shoeManageOwnRecyclerViewAdapter = ShoeManageOwnRecyclerViewAdapter();
                holder.rv_shoe_manage_own.adapter = shoeManageOwnRecyclerViewAdapter
                holder.rv_shoe_manage_own.layoutManager = LinearLayoutManager(context);
                getOwnShoeListData("Refresh")

            } else if (holder is ShoeManageAddViewHolder) {

                shoeManageAddRecyclerViewAdapter = ShoeManageAddRecyclerViewAdapter();
                holder.rv_shoe_manage_add.adapter = shoeManageAddRecyclerViewAdapter
                holder.rv_shoe_manage_add.layoutManager = LinearLayoutManager(context);
                getAddShoeListData("Refresh")
            }


        }


        override fun getItemCount(): Int {
            return 2
        }
    }

    /**
     * Holds the RecyclerView of the owned-shoes page.
     */
    inner class ShoeManageOwnViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView!!) {
        val rv_shoe_manage_own: RecyclerView

        init { //拥有
            rv_shoe_manage_own = itemView.findViewById(R.id.rv_shoe_manage_own)

        }
    }

    /**
     * Holds the RecyclerView of the catalogue page.
     */
    inner class ShoeManageAddViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView!!) {
        val rv_shoe_manage_add: RecyclerView

        init { //添加
            rv_shoe_manage_add = itemView.findViewById(R.id.rv_shoe_manage_add)
        }
    }

    /**
     * Row views for one owned shoe: picture, name, distance, remove button, default-shoe toggle
     * and the default label.
     */
    inner class ShoeManageOwnListViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView!!) {
        val iv_shoemanage_ownlist_shoe: ImageView
        val tv_shoemanage_ownlist_name: TextView
        val tv_shoemanage_ownlist_totaldistance: TextView
        val iv_shoemanage_ownlist_unbind: ImageView
        val iv_shoemanage_ownlist_bind_status: ImageView
        val tv_shoemanage_ownlist_bindtitle: TextView

        init { //拥有
            iv_shoemanage_ownlist_shoe = itemView.findViewById(R.id.iv_shoemanage_ownlist_shoe)
            tv_shoemanage_ownlist_name = itemView.findViewById(R.id.tv_shoemanage_ownlist_name)
            tv_shoemanage_ownlist_totaldistance = itemView.findViewById(R.id.tv_shoemanage_ownlist_totaldistance)
            iv_shoemanage_ownlist_unbind = itemView.findViewById(R.id.iv_shoemanage_ownlist_unbind)
            iv_shoemanage_ownlist_bind_status = itemView.findViewById(R.id.iv_shoemanage_ownlist_bind_status)
            tv_shoemanage_ownlist_bindtitle = itemView.findViewById(R.id.tv_shoemanage_ownlist_bindtitle)
        }
    }

    /**
     * Row views for one catalogue shoe: picture, name, add button and the already-added status
     * text.
     */
    inner class ShoeManageAddListViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView!!) {
        val iv_shoemanage_addlist_shoe: ImageView
        val tv_shoemanage_addlist_name: TextView
        val tv_shoemanage_addlist_addshoe: TextView
        val tv_shoemanage_addlist_status: TextView

        init { //添加
            iv_shoemanage_addlist_shoe = itemView.findViewById(R.id.iv_shoemanage_addlist_shoe)
            tv_shoemanage_addlist_name = itemView.findViewById(R.id.tv_shoemanage_addlist_name)
            tv_shoemanage_addlist_addshoe = itemView.findViewById(R.id.tv_shoemanage_addlist_addshoe)
            tv_shoemanage_addlist_status = itemView.findViewById(R.id.tv_shoemanage_addlist_status)
        }
    }

    /**
     * Renders ownShoeList. Because it reads the outer list directly, the list should change only
     * through refreshAll or addAll, which notify the RecyclerView.
     */
    inner class ShoeManageOwnRecyclerViewAdapter() :
            RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return ownShoeList.size
        }

        /**
         * Appends at the end and tells the RecyclerView only about the new range. For example, 3
         * existing rows plus 2 new ones notify an insert at position 3 with count 2.
         */
        fun addAll(list: MutableList<ShoesBinding>) {
            val start = ownShoeList.size
            ownShoeList.addAll(start, list)
            notifyItemRangeInserted(start, list.size)
        }

        /**
         * Replaces the whole backing list and redraws every row.
         */
        fun refreshAll(list: MutableList<ShoesBinding>) {
            ownShoeList = list
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

            return ShoeManageOwnListViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.item_shoemanage_ownlist, parent, false)
            )
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            val bean = ownShoeList[position]
            val viewHolder = holder as ShoeManageOwnListViewHolder
            // bindNow marks the binding that is currently the default.
            var bindStatus = bean.bindNow //当前默认绑定：显示title，点击则解除默认绑定

            // Both branches set the icon, the label visibility and the click listener. Holders are
            // recycled, so setting these in only one branch would leave a previous row's state
            // behind. A tap on the default row clears the default, and a tap on any other row
            // makes it the default.
            if (bindStatus) {
                viewHolder.iv_shoemanage_ownlist_bind_status.setImageResource(R.drawable.svg_choose_shoe_choosed)
                viewHolder.tv_shoemanage_ownlist_bindtitle.visibility = View.VISIBLE


                viewHolder.iv_shoemanage_ownlist_bind_status.setOnClickListener {
                    unbindDefaultShoe("${bean.id}")
                }
            } else {
                viewHolder.iv_shoemanage_ownlist_bind_status.setImageResource(R.drawable.svg_choose_shoe_unchoose)
                viewHolder.tv_shoemanage_ownlist_bindtitle.visibility = View.GONE
                viewHolder.iv_shoemanage_ownlist_bind_status.setOnClickListener {
                    bindDefaultShoe("${bean.id}")
                }

            }
            viewHolder.tv_shoemanage_ownlist_name.text = bean.name
            // Removing a binding is confirmed in a bottom sheet. The warning text says all
            // analysis data for this shoe will be lost.
            viewHolder.iv_shoemanage_ownlist_unbind.setOnClickListener {
                var mSheetDialog = BottomDialogUtils(this@ShoeManageActivity.context as Activity)
                mSheetDialog.setTitle("解绑跑鞋")
                mSheetDialog.setDetail("解绑跑鞋将丢失此跑鞋的所有运动分析数据，确定解绑吗？")
                mSheetDialog.setConfirmText("解绑")
                // Dismisses the sheet before sending the delete request. The list then refreshes
                // from the request's callback, not from here.
                mSheetDialog.tv_custom_bottom_dialog_confirm.setOnClickListener {
                    mSheetDialog.bottomSheetDialog.dismiss()
                    unBindOwnShoe("${bean.id}")
                }
                mSheetDialog.showDialog()
            }
            // shoeImage is a path appended to ServerUrl.BASE_URL.
            Glide.with(this@ShoeManageActivity.context).load(ServerUrl.BASE_URL + bean.shoeImage)
                    .into(viewHolder.iv_shoemanage_ownlist_shoe)
            viewHolder.tv_shoemanage_ownlist_totaldistance.text = "已使用 " + Utils.getKM(bean.course) + " km"

            // The binding's id is passed to ShoeDetailActivity under the extra key "shoeId". The
            // same id is sent as bindingId by the bind and unbind requests.
            viewHolder.itemView.setOnClickListener {
                val intent = Intent(context, ShoeDetailActivity::class.java)
                intent.putExtra("shoeId", "${bean.id}")
                this@ShoeManageActivity.startActivity(intent)
            }
        }
    }


    /**
     * Renders addShoeList, the catalogue. It works like the owned-shoes adapter, including the
     * rule that list changes go through refreshAll and addAll.
     */
    inner class ShoeManageAddRecyclerViewAdapter() :
            RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return addShoeList.size
        }

        /**
         * Replaces the catalogue list and redraws all rows.
         */
        fun refreshAll(list: MutableList<Shoes>) {
            addShoeList = list
            notifyDataSetChanged()
        }

        /**
         * Appends to the end of the catalogue and notifies only the inserted range.
         */
        fun addAll(list: MutableList<Shoes>) {
            val start = addShoeList.size
            addShoeList.addAll(start, list)
            notifyItemRangeInserted(start, list.size)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

            return ShoeManageAddListViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.item_shoemanage_addlist, parent, false)
            )
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val bean = addShoeList[position]
            val viewHolder = holder as ShoeManageAddListViewHolder
            viewHolder.tv_shoemanage_addlist_addshoe.visibility = View.VISIBLE
            // addNow rows show the status text and hide the add button. INVISIBLE keeps the
            // button's space, so the row layout does not shift.
            if (bean.addNow) {
                viewHolder.tv_shoemanage_addlist_status.visibility = View.VISIBLE
                viewHolder.tv_shoemanage_addlist_addshoe.visibility = View.INVISIBLE
            } else {
                viewHolder.tv_shoemanage_addlist_status.visibility = View.INVISIBLE
                viewHolder.tv_shoemanage_addlist_addshoe.visibility = View.VISIBLE
            }
            // split always returns at least one element, so imageArr[0] exists and is the first
            // comma-separated path. For example, "a.png,b.png" gives "a.png".
            var imageArr = bean.images.split(",")
            viewHolder.tv_shoemanage_addlist_name.text = bean.name
            Glide.with(this@ShoeManageActivity.context).load(ServerUrl.BASE_URL + imageArr[0])
                    .into(viewHolder.iv_shoemanage_addlist_shoe)

            // Sends this shoe's id and its first image path, the same one shown in the row, to the
            // add-binding request.
            viewHolder.tv_shoemanage_addlist_addshoe.setOnClickListener {
                addShoeToOwnShoeList("${bean.id}", imageArr[0])
            }
            // Tapping the row body, as opposed to the add button, hands the shoe id to
            // ActionSolveUtils with the action name "ShoeDetailWeb".
            viewHolder.itemView.setOnClickListener {
                ActionSolveUtils(this@ShoeManageActivity).onClickRecommendItem(
                        "ShoeDetailWeb",
                        bean.id.toString()
                )
            }

        }
    }

    /**
     * Loads the user's shoe bindings. type "Refresh" replaces the owned list and "Add" appends to
     * it. Errors only log and show a toast, leaving the list unchanged.
     */
    fun getOwnShoeListData(type: String) {
        var map = Utils.getBaseParams()
        // Requests page 0 with size 100.
        map.put("page", "0")
        map.put("size", "100")
        FormRequest(
                Request.Method.POST,
                ServerUrl.BASE_URL + "/shoes/listShoesBinding",
                map,
                { response: ResponseData ->
                    val dataStr = response.responseBody
                    LogUtils.d(TAG, "getOwnShoeListData--response:${dataStr}")
                    // A body that is not a JSON object makes this constructor throw inside the
                    // callback.
                    val jsonObject = JSONObject(dataStr)
                    // optBoolean gives false when "success" is missing, which takes the
                    // error-toast branch.
                    val success = jsonObject.optBoolean("success")
                    if (success) {
                        // A missing or non-array "value" leaves willAdd empty. A "Refresh" then
                        // clears the owned list, while an "Add" changes nothing.
                        val value: JSONArray? = jsonObject.optJSONArray("value")
                        var willAdd = mutableListOf<ShoesBinding>()
                        if (value != null && value.length() > 0) {
                            LogUtils.d(TAG, "getOwnShoeListData--length:${value.length()}")
                            var size = value.length();
                            for (i in 0 until size) {
                                // Entries that are not objects are logged and skipped. For
                                // example, [{…}, 5, {…}] yields two beans.
                                var jsonStr = value.optJSONObject(i)
                                LogUtils.d(TAG, "getOwnShoeListData--第$i" + "个jsonStr:$jsonStr")
                                if (jsonStr != null) {
                                    var bean = gson.fromJson(
                                            jsonStr.toString(),
                                            ShoesBinding::class.java
                                    )
                                    willAdd.add(bean)
                                } else {
                                    LogUtils.d(TAG, "getOwnShoeListData--第$i" + "个json莫名为空")
                                }
                            }
                        }
                        // Any type string other than "Refresh" or "Add" parses the response and
                        // then discards it.
                        if (type.equals("Refresh")) { //刷新当前全部数据
                            shoeManageOwnRecyclerViewAdapter.refreshAll(willAdd)
                        } else if (type.equals("Add")) {//加载更多，直接添加当前数据至原有列表
                            shoeManageOwnRecyclerViewAdapter.addAll(willAdd)
                        }

                    } else {
                        Utils.toastMessage(context, "当前环境异常，请稍后重试！")
                    }

                },
                { error: IOException ->
                    LogUtils.d(TAG, "getOwnShoeListData--error:$error")
                    Utils.toastMessage(context, "当前网络异常，请稍后重试！")
                }
        );
    }

    /**
     * Loads the catalogue into the add page the same way getOwnShoeListData loads bindings, but it
     * sends only the base parameters.
     */
    fun getAddShoeListData(type: String) {
        var map = Utils.getBaseParams()
        FormRequest(
                Request.Method.POST,
                ServerUrl.BASE_URL + "/shoes/list",
                map,
                { response: ResponseData ->
                    val dataStr = response.responseBody
                    LogUtils.d(TAG, "getAddShoeListData--response:${dataStr}")
                    val jsonObject = JSONObject(dataStr)
                    val success = jsonObject.optBoolean("success")
                    if (success) {
                        val value: JSONArray? = jsonObject.optJSONArray("value")
                        var willAdd = mutableListOf<Shoes>()
                        if (value != null && value.length() > 0) {
                            LogUtils.d(TAG, "getAddShoeListData--length:${value.length()}")
                            var size = value.length();
                            for (i in 0 until size) {
                                var jsonStr = value.optJSONObject(i)
                                LogUtils.d(TAG, "getAddShoeListData--第$i" + "个jsonStr:$jsonStr")
                                if (jsonStr != null) {
                                    var bean = gson.fromJson(
                                            jsonStr.toString(),
                                            Shoes::class.java
                                    )
                                    willAdd.add(bean)
                                } else {
                                    LogUtils.d(TAG, "getAddShoeListData--第$i" + "个json莫名为空")
                                }
                            }
                        }
                        // Same dispatch as the owned list: "Refresh" replaces the catalogue and
                        // "Add" appends to it.
                        if (type.equals("Refresh")) { //刷新当前全部数据
                            shoeManageAddRecyclerViewAdapter.refreshAll(willAdd)
                        } else if (type.equals("Add")) {//加载更多，直接添加当前数据至原有列表
                            shoeManageAddRecyclerViewAdapter.addAll(willAdd)
                        }

                    } else {
                        Utils.toastMessage(context, "当前环境异常，请稍后重试！")
                    }

                },
                { error: IOException ->
                    LogUtils.d(TAG, "getAddShoeListData--error:$error")
                    Utils.toastMessage(context, "当前网络异常，请稍后重试！")
                }
        );
    }

    /**
     * Unlike the other requests, this one sends a JSON body built from getBaseJsonObj rather than
     * form parameters.
     */
    private fun addShoeToOwnShoeList(shoeId: String, shoeImage: String) {
        var map = Utils.getBaseJsonObj()
        map.put("shoeId", shoeId)
        map.put("shoeImage", shoeImage)
        LogUtils.d(TAG, "addShoeToOwnShoeList--params:${map}")
        JsonRequest(
                Request.Method.POST,
                ServerUrl.BASE_URL + "/shoes/addBinding",
                map,
                { response: ResponseData ->
                    LogUtils.d(TAG, "addShoeToOwnShoeList--response:${response}")
                    val dataStr = response.responseBody
                    val jsonStr = JSONObject(dataStr)
                    val success = jsonStr.optBoolean("success")
                    if (success) {
                        Utils.toastMessage(context, "添加成功")
                        // Both lists are refetched, so the catalogue row's addNow state and the
                        // owned list show the new binding. It is only reached from catalogue rows,
                        // so the catalogue adapter exists by then. The owned refresh relies on the
                        // owned page having been bound.
                        getAddShoeListData("Refresh")
                        getOwnShoeListData("Refresh")
                    } else {
                        Utils.toastMessage(context, "添加失败，请稍后重试")
                    }
                },
                { error: IOException ->
                    LogUtils.d(TAG, "addShoeToOwnShoeList--error:$error")
                    Utils.toastMessage(context, "网络异常，请稍后重试")
                }
        );
    }

    /**
     * Deletes a binding, then reloads the owned list. The catalogue is reloaded too if its page
     * has been bound.
     */
    fun unBindOwnShoe(bindingId: String) {
        var map = Utils.getBaseParams()
        map.put("bindingId", bindingId)
        FormRequest(
                Request.Method.POST,
                ServerUrl.BASE_URL + "/shoes/deleteBinding",
                map,
                { response: ResponseData ->
                    val dataStr = response.responseBody
                    LogUtils.d(TAG, "unBindOwnShoe--response:${dataStr}")
                    val success = JSONObject(dataStr).optBoolean("success")
                    if (success) {
                        Utils.toastMessage(context, "解绑成功！")
                        getOwnShoeListData("Refresh")
                        // The catalogue adapter is lateinit and is set only when the "Add" page is
                        // bound. Without this check, refreshing it before that page is shown would
                        // throw.
                        if (::shoeManageAddRecyclerViewAdapter.isInitialized) {
                            getAddShoeListData("Refresh")
                        }
                        // If the deleted binding was the stored default, the stored default is
                        // cleared and HomeActivity's isShowShoeDialog flag is raised.
                        if (AppConfig.SELFINFO.shoesBinding == bindingId) { //如果删除的那个是默认绑定鞋子

                            AppConfig.SELFINFO.shoesBinding = ""
                            HomeActivity.instance.isShowShoeDialog = true
                        }
                    } else {
                        Utils.toastMessage(context, "当前环境异常，请稍后重试！")
                    }

                },
                { error: IOException ->
                    LogUtils.d(TAG, "unBindOwnShoe--error:$error")
                    Utils.toastMessage(context, "当前网络异常，请稍后重试！")
                }
        );
    }

    /**
     * Makes the given binding the default. On success it stores the id in
     * AppConfig.SELFINFO.shoesBinding and reloads the owned list, so the bindNow icons redraw from
     * server data.
     */
    fun bindDefaultShoe(id: String) {
        val params = Utils.getBaseParams()
        params.put("bindingId", id)
        FormRequest(
                Request.Method.POST,
                ServerUrl.BASE_URL + "/shoes/bindDefaultShoe",
                params,
                { response: ResponseData ->
                    val dataStr = response.responseBody
                    LogUtils.d(TAG, "bindDefaultShoe--response:${dataStr}")
                    val success = JSONObject(dataStr).optBoolean("success")
                    if (success) {

                        Utils.toastMessage(context, "绑定成功！")
                        AppConfig.SELFINFO.shoesBinding = id
                        getOwnShoeListData("Refresh")
                    } else {
                        Utils.toastMessage(context, "当前环境异常，请稍后重试！")
                    }

                },
                { error: IOException ->
                    LogUtils.d(TAG, "bindDefaultShoe--error:$error")
                    Utils.toastMessage(context, "当前网络异常，请稍后重试！")
                }
        );
    }

    /**
     * Clears the default. On success it clears the stored default and reloads the owned list, so
     * no row keeps the chosen icon.
     */
    fun unbindDefaultShoe(id: String) {
        var map = Utils.getBaseParams()
        map.put("bindingId", id)
        FormRequest(
                Request.Method.POST,
                ServerUrl.BASE_URL + "/shoes/unbindDefaultShoe",
                map,
                { response: ResponseData ->
                    val dataStr = response.responseBody
                    LogUtils.d(TAG, "unbindDefaultShoe--response:${dataStr}")
                    val success = JSONObject(dataStr).optBoolean("success")
                    if (success) {

                        Utils.toastMessage(context, "解绑成功！")
                        AppConfig.SELFINFO.shoesBinding = ""
                        getOwnShoeListData("Refresh")
                    } else {
                        Utils.toastMessage(context, "当前环境异常，请稍后重试！")
                    }

                },
                { error: IOException ->
                    LogUtils.d(TAG, "unbindDefaultShoe--error:$error")
                    Utils.toastMessage(context, "当前网络异常，请稍后重试！")
                }
        );
    }

}
