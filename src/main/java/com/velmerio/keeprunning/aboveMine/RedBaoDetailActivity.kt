/*
 * Shows a payout detail screen with a title, the current user's own amount, and a list of
 * participants with their amount and a time or distance. The "action" extra picks the data source.
 * "RunActivity" makes one request that returns everything, so load-more is turned off.
 * "RunContest" makes one GET request and then marks the list as having no more data. Any other
 * action is treated as an online race: members come in pages of 50 through getRedBaoDetail, and
 * getMineRedBaoDetail fills in the title and the user's amount. Every fetch parses its response
 * into RedBaoUserBean rows and appends them through the adapter's addAll, so rows build up across
 * pages.
 */
package com.velmerio.keeprunning.aboveMine

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.app.ServerUrl
import com.velmerio.keeprunning.framework.BasePermissionActivity
import com.velmerio.keeprunning.requestModule.FormRequest
import com.velmerio.keeprunning.requestModule.Request
import com.velmerio.keeprunning.utils.ActionSolveUtils
import com.velmerio.keeprunning.utils.LogUtils
import com.velmerio.keeprunning.utils.Utils
import com.velmerio.keeprunning.utils.getDoubleOrNull
import com.velmerio.keeprunning.utils.getLongOrNull
import com.velmerio.keeprunning.utils.getStringOrNull
import com.velmerio.keeprunning.view.FilletImageView
import com.bumptech.glide.Glide
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlin.random.Random
import org.json.JSONObject

class RedBaoDetailActivity:BasePermissionActivity() {
    private var context: Context=this
    private var TAG: String = "javaClass"
    /**
     * Request id taken from the "id" extra; when it is null, the queryId?.let block below skips
     * every fetch.
     */
    private  var queryId:String?=null
    /**
     * Zero-based page sent to getMembers. The load-more listener increments it before the request,
     * and the error callback decrements it, so a failed page is asked for again: page 1 fails, the
     * value goes back to 0, and the next pull asks for 1 again.
     */
    private var currentPage = 0
    /**
     * Compared with "RunActivity" and "RunContest"; any other value, including null, falls to the
     * online race branch.
     */
    private var action: String?=null
    private lateinit var redBaoUserListAdapter:RedBaoUserListAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_redbao_detail)
        queryId = intent.getStringExtra("id")
        action = intent.getStringExtra("action")
        // The right side of ?: runs only when the value is null, and finish() does not end
        // onCreate, so the remaining setup below still executes.
        queryId ?: Utils.toastMessage(context,"请求id传值异常，请您稍后重试:)").also { finish() }
        action ?: Utils.toastMessage(context,"请求action传值异常，请您稍后重试:)").also { finish() }
        // Pull-to-refresh is off in every mode; only load-more can trigger further fetches.
        findViewById<SmartRefreshLayout>(R.id.srl_redbao_userlist).setEnableRefresh(false)
        queryId?.let {
            // The activity endpoint returns the whole user list at once, so paging is disabled
            // here.
            if(action=="RunActivity"){
                findViewById<SmartRefreshLayout>(R.id.srl_redbao_userlist).setEnableLoadMore(false)
                getRunActivityDetail(it)
                }
            else if(action=="RunContest") {
                // Load-more stays enabled here, but getRunContestRedBao calls setNoMoreData(true)
                // on both success and failure.
                getRunContestRedBao(it)
            }
            else {
                queryId?.let {
                    // queryId!! is read when the user pulls, after currentPage has advanced; the
                    // new page is appended to the rows already shown.
                    findViewById<SmartRefreshLayout>(R.id.srl_redbao_userlist).setOnLoadMoreListener {
                        currentPage++
                        getRedBaoDetail(queryId!!)
                    }
                    // Two separate requests: the first page of members, and the race summary that
                    // supplies the title and the user's own amount.
                    getRedBaoDetail(it)
                    getMineRedBaoDetail(it)
                }
            }
        }
        // The fetch callbacks call redBaoUserListAdapter.addAll, and this lateinit field is only
        // assigned here.
        redBaoUserListAdapter= RedBaoUserListAdapter()
        findViewById<RecyclerView>(R.id.rv_redbao_detail_list).adapter=redBaoUserListAdapter
        findViewById<RecyclerView>(R.id.rv_redbao_detail_list).layoutManager=LinearLayoutManager(context)
        // Three blessing strings; one is shown at random each time the screen is created, for
        // example index 2 from the range 0..2.
        val adsArray = mutableListOf<String>().apply {
            add(resources.getString(R.string.ads_human_more_good))
            add(resources.getString(R.string.ads_life))
            add(resources.getString(R.string.ads_science_run))
        }
        findViewById<TextView>(R.id.tv_redbao_huipao_bless).text = adsArray[(adsArray.indices).random(Random)]
        initListener()
    }

    /**
     * Wires the wallet row to ActionSolveUtils with the "Wallet" key and an empty second argument;
     * the back icon closes the screen.
     */
    fun initListener() {
        findViewById<RelativeLayout>(R.id.rl_redbao_towallet).setOnClickListener {
            ActionSolveUtils(this).onClickRecommendItem("Wallet","")
        }
        findViewById<ImageView>(R.id.iv_redbao_back).setOnClickListener {
            finish()
        }
    }

    /**
     * Contest mode: a GET with the base params plus the contest id and AppConfig.USER_ID. The
     * "value" object is expected to hold contestName, money and userList.
     */
    private fun getRunContestRedBao(id: String) {
        var requestParams= Utils.getBaseParams()
        requestParams.put("id",id)
        requestParams.put("userId",AppConfig.USER_ID)
        LogUtils.d(TAG,"getRunContestRedBao--requestParams:${requestParams}")
        FormRequest(Request.Method.GET,ServerUrl.BASE_URL+"/contest/participant/getContestUserMoney",requestParams,
            {
                LogUtils.d(TAG,"getRunContestRedBao--response:${it}")
                val responseData = it.responseBody //返回数据
                // optJSONObject gives null when "value" is missing or not an object; apply then
                // skips all parsing and only the no-more-data flag is set.
                var redBaoJson = JSONObject(responseData).optJSONObject("value")
                redBaoJson?.apply {
                    // 处理红包信息
                    findViewById<TextView>(R.id.tv_redbao_title).text = "来自" + redBaoJson.optString("contestName")
                    // optString yields "" for a missing key, which is shown as "0.00"; otherwise
                    // getStringOrNull is used, with "0.00" as the fallback.
                    var mineMoney = redBaoJson.optString("money")
                    if (mineMoney.isEmpty()) {
                        findViewById<TextView>(R.id.tv_redbao_mine_money).text="0.00"
                    }else{
                        // 已拆封的红包
                        findViewById<TextView>(R.id.tv_redbao_mine_money).text = redBaoJson.getStringOrNull("money")?:"0.00"
                    }
                    // 处理用户列表
                    var redBaoUserList=redBaoJson.optJSONArray("userList")
                    redBaoUserList?.apply {
                        var redBaoUserBeanList= mutableListOf<RedBaoUserBean>()
                        for (i in 0 until length()) {
                            val redUser = optJSONObject(i)
                             var userId = redUser.optString("userId")
                             var userName = redUser.optString("nickName")
                             var avatar = redUser.optString("portraitSmall")
                             // Contest rows carry both a time and a distance; the nullable getters
                             // leave absent fields null, and the adapter shows time over distance
                             // when both are set.
                             var time = redUser.getDoubleOrNull("reckonTime")
                            var distance = redUser.getLongOrNull("reckonDistance")
                                        var money = redUser.optString("reckonFee")
                            redBaoUserBeanList.add(RedBaoUserBean(userId, userName, avatar,time, distance, money))
                        }
                        redBaoUserListAdapter.addAll(redBaoUserBeanList)
                    }

                }
                // Set on both paths so the footer never asks for another contest page.
                findViewById<SmartRefreshLayout>(R.id.srl_redbao_userlist).setNoMoreData(true)
            }, {
                LogUtils.d(TAG,"getRunContestRedBao--error:${it.message}")
                Utils.toastMessage(this,"当前网络异常，请稍后重试！")
                findViewById<SmartRefreshLayout>(R.id.srl_redbao_userlist).setNoMoreData(true)
        })
    }



    /**
     * Online race members: a POST with page=currentPage, id and size=50. Each row gets a null
     * distance, so the adapter shows its time.
     */
    fun getRedBaoDetail(id: String) {
        var requestParams= Utils.getBaseParams()
        requestParams.put("page",currentPage.toString())
        requestParams.put("id",id)
        requestParams.put("size","50")
        LogUtils.d(TAG,"getRedBaoDetail--requestParams:${requestParams}")
        FormRequest(Request.Method.POST,ServerUrl.BASE_URL+"/raceOnline/getMembers",requestParams,
            {
                LogUtils.d(TAG,"getRedBaoDetail--response:${it}")
                val responseData = it.responseBody //返回数据
                var redBaoJsonArray = JSONObject(responseData).optJSONArray("value")
                var redBaoUserBeanList= mutableListOf<RedBaoUserBean>()
                for (i in 0 until redBaoJsonArray.length()) {
                    val redUser = redBaoJsonArray.optJSONObject(i)
                    var userId = redUser.optString("userId")
                    var userName = redUser.optString("nickName")
                    var avatar = redUser.optString("portraitSmall")
                    var distance:Long? = null
                    var time = redUser.getDoubleOrNull("reckonTime")
                    var money = redUser.optString("reckonFee")
                    redBaoUserBeanList.add(RedBaoUserBean(userId, userName, avatar,time, distance, money))
                }
                redBaoUserListAdapter.addAll(redBaoUserBeanList)
                // Ends the footer's loading state so the next pull can fire the listener again.
                findViewById<SmartRefreshLayout>(R.id.srl_redbao_userlist).finishLoadMore()
            }, {
                LogUtils.d(TAG,"getRedBaoDetail--error:${it.message}")
                currentPage--
                Utils.toastMessage(context,"当前网络异常，请稍后重试！")
                findViewById<SmartRefreshLayout>(R.id.srl_redbao_userlist).finishLoadMore()
            })
    }

    /**
     * Fills the title as "来自" + name and the user's amount from reckonFee, with "0.00" when that
     * is empty. Failures are only logged, with no toast.
     */
    fun getMineRedBaoDetail(id:String) {
        var requestParams= Utils.getBaseParams()
        requestParams.put("id",id)
        LogUtils.d(TAG,"getMineRedBaoDetail--requestParams:${requestParams}")
        FormRequest(Request.Method.POST,ServerUrl.BASE_URL+"/raceOnline/query",requestParams,
            {
                LogUtils.d(TAG,"getMineRedBaoDetail--response:${it}")
                val responseData = it.responseBody //返回数据
                var responJson = JSONObject(responseData).optJSONObject("value")
                findViewById<TextView>(R.id.tv_redbao_title).text="来自"+responJson.optString("name")
                var mineMoney = responJson.optString("reckonFee")
                if (mineMoney.isEmpty()) findViewById<TextView>(R.id.tv_redbao_mine_money).text="0.00"
                // 已拆封的红包
                mineMoney = responJson.optString("reckonFee")
                if (mineMoney.isEmpty()) {
                    findViewById<TextView>(R.id.tv_redbao_mine_money).text="0.00"
                } else {
                    findViewById<TextView>(R.id.tv_redbao_mine_money).text = responJson.optString("reckonFee")
                }
            }, {
                LogUtils.d(TAG,"getMineRedBaoDetail--error:${it.message}")
        })
    }

    /**
     * Activity mode: a POST with the id. "value" holds info.name for the title and userList for
     * the rows. The user's own amount is taken from the row whose userId equals AppConfig.USER_ID;
     * if no row matches, that TextView keeps its layout text.
     */
    fun getRunActivityDetail(id: String) {
        var requestParams= Utils.getBaseParams()
        requestParams.put("id",id)
        LogUtils.d(TAG,"getRunActivityDetail--requestParams:${requestParams}")
        FormRequest(Request.Method.POST,ServerUrl.BASE_URL+"/sports/getSportsById",requestParams,
            {
                LogUtils.d(TAG,"getRunActivityDetail--response:${it}")
                val responseData = it.responseBody //返回数据
                var responJson = JSONObject(responseData).optJSONObject("value")
                responJson?.let {
                    var redBaoUserArray = it.optJSONArray("userList")
                    var activityInfo=it.optJSONObject("info")
                    findViewById<TextView>(R.id.tv_redbao_title).text="来自"+activityInfo.optString("name")
                    var redBaoUserBeanList=mutableListOf<RedBaoUserBean>()
                    for (i in 0 until redBaoUserArray.length()) {
                        var redUser=redBaoUserArray.optJSONObject(i)
                        var userId =   redUser.optString("userId")
                        var userName = redUser.optString("nickName")
                        var avatar = redUser.optString("portraitSmall")
                        // optLong returns 0 for a missing key, so distance is never null here and
                        // the adapter always formats a distance, 0.0 in that case.
                        var distance =   redUser.optLong("reckonDistance")
                        var money =  redUser.optString("reckonFee")
                      var userBean= RedBaoUserBean(userId, userName, avatar,null, distance, money)
                        if(userBean.userId==AppConfig.USER_ID){
                            findViewById<TextView>(R.id.tv_redbao_mine_money).text=userBean.money
                        }
                        redBaoUserBeanList.add(userBean)
                    }
                    redBaoUserListAdapter.addAll(redBaoUserBeanList)
                }?: Utils.toastMessage(this,"暂无数据！").also { finish() }

            }, {
                LogUtils.d(TAG,"getRunActivityDetail--error:${it.message}")
                Utils.toastMessage(context,"当前网络异常，请稍后重试！")
        })
    }

    /**
     * Append-only adapter: rows are only ever added through addAll and never removed or replaced.
     */
    inner class RedBaoUserListAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var redBaoUserBeanList = mutableListOf<RedBaoUserBean>()
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // attachToRoot is false because RecyclerView attaches the row itself; the parent is
            // passed only for layout params.
            var view = LayoutInflater.from(context).inflate(
                R.layout.item_redbao_userlist,
                parent,
                false
            )
            return RedBaoUserListViewHolder(view)
        }

        override fun getItemCount(): Int {
            return redBaoUserBeanList.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            var redBaoUserBeanList = redBaoUserBeanList[position]
            var redHolder = holder as RedBaoUserListViewHolder
            redHolder.tv_redbao_username.text = redBaoUserBeanList.userName
            // An empty amount is shown as "未完赛"; any other value gets the 元 suffix, so "1.50"
            // becomes "1.50元".
            if (redBaoUserBeanList.money.isEmpty()) {
                redHolder.tv_redbao_userlist_money.text = "未完赛"
            } else {
                redHolder.tv_redbao_userlist_money.text = "${redBaoUserBeanList.money}元"
            }
            // Cleared first because holders are recycled; without this, a row with neither time
            // nor distance would show the previous row's text.
            redHolder.tv_redbao_userlist_time.text = ""
            redBaoUserBeanList.distance?.apply {
                redHolder.tv_redbao_userlist_time.text = Utils.getKMString(this.toDouble())
            }
            // Applied after distance, so when both are present the time formatted by
            // Utils.secondsToStringMMSS replaces the km text.
            redBaoUserBeanList.time?.apply {
                redHolder.tv_redbao_userlist_time.text = Utils.secondsToStringMMSS(this.toDouble())
            }
            // portraitSmall is treated as a path appended to BASE_URL.
            Glide.with(context)
                .load(ServerUrl.BASE_URL + redBaoUserBeanList.portraitSmall)
                .into(redHolder.fiv_redbao_item_head)
        }
        /**
         * Records the old size as the insert position before appending, then notifies only the new
         * range; with 50 rows already shown and 50 new ones, items 50 to 99 are inserted.
         */
        fun addAll(result: MutableList<RedBaoUserBean>) {
            val insertStart = this.redBaoUserBeanList.size
            this.redBaoUserBeanList.addAll(this.redBaoUserBeanList.size, result)
            notifyItemRangeInserted(insertStart, result.size)
        }

        /**
         * Looks up the row's views once per inflated item so binding does not repeat findViewById.
         */
        inner class RedBaoUserListViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            var tv_redbao_username: TextView =itemView.findViewById<TextView>(R.id.tv_redbao_username)
            var tv_redbao_userlist_time: TextView =itemView.findViewById<TextView>(R.id.tv_redbao_userlist_time)
            var tv_redbao_userlist_money: TextView =itemView.findViewById<TextView>(R.id.tv_redbao_userlist_money)
            val fiv_redbao_item_head: FilletImageView =itemView.findViewById<FilletImageView>(
                R.id.fiv_redbao_item_head)
        }
    }

    /**
     * One list row. time is fed to secondsToStringMMSS and distance to getKMString; either may be
     * null. money is kept as the raw string, where empty means not finished.
     */
    data class RedBaoUserBean(
        var userId:String,
        var userName:String,
        var portraitSmall:String,
        var time:Double?,
        var distance:Long?,
        var money:String
    )
}
