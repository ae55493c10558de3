/*
 * Turns an action name plus an optional id and parameter into the app's response: opening a
 * screen, showing a bottom-sheet dialog, starting a share, booting a Flutter page, or saving an
 * EventAction row. The shorter overloads fill in defaults and hand off to the four-argument
 * version, which does all the work. That version checks in order for a null activity, then the
 * "APP" prefix, then the Hoss/HOSS/Crm/CRM prefixes, and finally an exact, case-sensitive `when`
 * on the action name. The held activity is the only state shared between calls, and every branch
 * reaches it through `!!` after the null check at the top. HpConsultPop builds dialog options that
 * call back into this same dispatch when tapped.
 */
package com.velmerio.keeprunning.utils

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.aboveFind.CreateEventsActivity
import com.velmerio.keeprunning.aboveFind.CreateOtherTypesEventsActivity
import com.velmerio.keeprunning.aboveFind.EventInfoActivity
import com.velmerio.keeprunning.aboveFind.NewsActivity
import com.velmerio.keeprunning.aboveFind.RecommendActivity
import com.velmerio.keeprunning.aboveMessage.AddContactActivity
import com.velmerio.keeprunning.aboveMessage.AddressListActivity
import com.velmerio.keeprunning.aboveMessage.ChatActivity
import com.velmerio.keeprunning.aboveMessage.ChatGroupDetailsActivity
import com.velmerio.keeprunning.aboveMessage.CommentMessageActivity
import com.velmerio.keeprunning.aboveMessage.ContactsDetailsActivity
import com.velmerio.keeprunning.aboveMessage.TrainerDetailsActivity
import com.velmerio.keeprunning.aboveMine.AboutAppActivity
import com.velmerio.keeprunning.aboveMine.ActivityCircleActivity
import com.velmerio.keeprunning.aboveMine.BindingAccountActivity
import com.velmerio.keeprunning.aboveMine.GarminBindActivity
import com.velmerio.keeprunning.aboveMine.LocalDataActivity
import com.velmerio.keeprunning.aboveMine.ManuallyAddActivity
import com.velmerio.keeprunning.aboveMine.MineActivity
import com.velmerio.keeprunning.aboveMine.MineEventsActivity
import com.velmerio.keeprunning.aboveMine.MineHonourActivity
import com.velmerio.keeprunning.aboveMine.MineMembershipApplicationListActivity
import com.velmerio.keeprunning.aboveMine.MineMembershipPaymentOrderListActivity
import com.velmerio.keeprunning.aboveMine.MineOrgListActivity
import com.velmerio.keeprunning.aboveMine.NewHonourActivity
import com.velmerio.keeprunning.aboveMine.NewRunCircleListActivity
import com.velmerio.keeprunning.aboveMine.OrgDetailActivity
import com.velmerio.keeprunning.aboveMine.OrganizationCircleActivity
import com.velmerio.keeprunning.aboveMine.QRCodeActivity
import com.velmerio.keeprunning.aboveMine.QuestionnaireActivity
import com.velmerio.keeprunning.aboveMine.QuestionnaireFinishedActivity
import com.velmerio.keeprunning.aboveMine.ReportDetailActivity
import com.velmerio.keeprunning.aboveMine.RunHistoryActivity
import com.velmerio.keeprunning.aboveMine.SettingAppActivity
import com.velmerio.keeprunning.aboveMine.SettingRunActivity
import com.velmerio.keeprunning.aboveMine.ShoeDetailActivity
import com.velmerio.keeprunning.aboveMine.ShoeManageActivity
import com.velmerio.keeprunning.aboveRun.ChooseTaskListActivity
import com.velmerio.keeprunning.aboveRun.ConcernedFriendActivity
import com.velmerio.keeprunning.aboveRun.HeartRateActivity
import com.velmerio.keeprunning.aboveRun.RunLiveActivity
import com.velmerio.keeprunning.aboveRun.SearchInfoActivity
import com.velmerio.keeprunning.activity.HomeActivity
import com.velmerio.keeprunning.activity.LiveFlutterActivity
import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.app.application.VelmerioApplication
import com.velmerio.keeprunning.flutter.ActionSolvePlugin
import com.velmerio.keeprunning.flutter.BaseDictPlugin
import com.velmerio.keeprunning.flutter.FlutterEngineId
import com.velmerio.keeprunning.flutter.LiveStatusPlugin
import com.velmerio.keeprunning.flutter.NativeLifecyclePlugin
import com.velmerio.keeprunning.flutter.SelfInfoPlugin
import com.velmerio.keeprunning.flutter.SkinPlugin
import com.velmerio.keeprunning.jetpack.database.entity.EventAction
import com.velmerio.keeprunning.runModel.userModels.UserBasicInfo
import com.velmerio.keeprunning.view.BaseBottomDialog

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import io.realm.Realm

import org.json.JSONException
import org.json.JSONObject

/**
 * Wraps one host Activity. The property is a nullable `var` and can be reassigned or cleared, so
 * every public entry point checks it first, logs, and returns without doing anything when it is
 * null.
 */
class ActionSolveUtils(var activity: Activity?) {
    /**
     * Tag passed to LogUtils for every debug line this class writes.
     */
    private val TAG = "ActionSolveUtils"
    /**
     * Action处理，如果Action参数异常,这里不做处理，在跳转过去的页面做处理
     */
    fun onClickRecommendItem(action: String, actionId: String?) {
        // The four-argument overload repeats this check, so callers of the three-argument overload
        // are covered as well; here it only avoids building the default arguments when there is
        // nothing to start from.
        if(activity == null){
            LogUtils.d(TAG, "activity为null QAQ")
            return
        }
        // An empty param means several things downstream. APP actions get an empty "personId".
        // NewsActivity and OnlineGameDetail skip the "SourceUserId" extra. ViewUser skips
        // "RunningGroupId". HuiPaoShare fails to parse it and shows its error toast.
        onClickRecommendItem(action, actionId, "")
    }

    /**
     * Passing false means the shared intent never gets the "inline_web_loading" extra.
     */
    fun onClickRecommendItem(action: String, actionId: String?, param: String) {
        onClickRecommendItem(action, actionId, param, false)
    }

    /**
     * The checks run in a fixed order, and each is case-sensitive. For example, "APPHome" goes to
     * RecommendActivity before any other check. "HossReport" is saved as an EventAction.
     * "hossReport" matches no prefix, reaches the `when`, misses every name, and is opened in
     * NewsActivity by the `else` branch.
     */
    fun onClickRecommendItem(action: String, actionId: String?, param: String, inlineWebLoading:Boolean) {
        if(activity == null){
            LogUtils.d(TAG, "activity为null QAQ")
            return
        }
        // This path skips the database and the inline_web_loading flag, and it builds its own
        // intent. param is passed under "personId", not "Param".
        if (action.startsWith("APP")) {
            var intent = Intent(activity, RecommendActivity::class.java)
            intent.putExtra("action", action)
            intent.putExtra("actionId", actionId)
            intent.putExtra("personId", param)
            // resolveActivity returns null when nothing can handle the explicit intent, and in
            // that case the click does nothing and shows no message. The same guard wraps several
            // branches below; branches without it call startActivity directly.
            if (activity!!.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                activity!!.startActivity(intent)
            }
            // Returning here keeps APP actions out of the log line and the database work below.
            return
        }
        LogUtils.d(TAG, "onClickRecommendItem--action:$action--actionId:$actionId--param:$param")
        // The DAO and an empty EventAction are created for every non-APP action. Only the branches
        // that store events fill the object in and insert it; all other branches leave it unused.
        var eventActionDao = VelmerioApplication.appDatabase.eventActionDao()
        var eventAction = EventAction()

        // A single intent serves every branch that opens an in-app screen; each branch sets its
        // target class and extras. Because the inline_web_loading extra is added before the branch
        // is chosen, it travels with whichever screen is opened. It does not reach the dial
        // intent, the Flutter launch intent or the RecommendActivity intent, which are built
        // separately.
        var intent = Intent()
        if(inlineWebLoading){
            intent.putExtra("inline_web_loading",true)
        }
        // Each prefix is accepted in only two spellings. The row takes action, id and param
        // unchanged, and actionId must be non-null here because of the `!!`.
        if (action.startsWith("Hoss") || action.startsWith("HOSS") ||action.startsWith("Crm") ||action.startsWith("CRM")) {
            eventAction.actionType = action
            eventAction.actionId = actionId!!
            eventAction.params = param
            eventActionDao.insertEventAction(eventAction)
        } else {
            // Names are matched exactly. A few names further down (Mark, None, ClickMore,
            // VoiceCall and others) are listed with an empty body only so that they do nothing,
            // instead of falling through to the `else` branch, which opens NewsActivity for any
            // non-empty name.
            when (action) {
                "Member", "GroupWallet", "Wallet", "GameList", "CouponList", "Contest", "ExternalLink",
                "contestCreation", "Knowledge", "PointShop", "OrgRunDashboard", "OnlineGameCreation", "News",
                "OPEN_WEB", "RankList", "OrgBulletin", "SmallTool", "Menstrual", "WeeklyReport", "Insights",
                "Tournament", "CreateEvents", "PersonalIntroduction", "OrganizationPointShop", "SleepMode",
                "Bookmark" -> {
                    // Unlike the `else` branch, these names are started for a result with request
                    // code 200, which the host activity receives in onActivityResult. They also
                    // always get the "Param" extra and are guarded by resolveActivity.
                    intent.setClass(activity!!, NewsActivity::class.java)
                    intent.putExtra(AppConfig.ACTION_KEY, action)
                    intent.putExtra(AppConfig.ID_KEY, actionId)
                    intent.putExtra("Param", param)
                    // SourceUserId is the same param string, added only when it is non-empty.
                    // "Param" above is added even when it is empty.
                    if (param != "") {
                        intent.putExtra("SourceUserId", param)
                    }
                    if (activity!!.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        activity!!.startActivityForResult(intent, 200)
                    }
                }

                "HuiPaoShare" -> {
                    // param must hold a JSON object; an empty or non-JSON param ends in the same
                    // toast as HpConsultPop. Missing keys come back as empty strings from optString.
                    var jsonObject = try { JSONObject(param) } catch (e: JSONException) { Utils.toastMessage(activity, "数据异常，请稍后重试！"); return }
                    // Two of the key names differ from what they feed: "detail" becomes the share
                    // content and "portrait" becomes the image URL. The last argument to share is
                    // the same 999 that MyNameCard passes.
                    var shareAction = jsonObject.optString("action")
                    var shareActionId = jsonObject.optString("actionId")
                    var title = jsonObject.optString("title")
                    var content = jsonObject.optString("detail")
                    var imgUrl = jsonObject.optString("portrait")
                    ShareSDKUtils.share(activity!!, shareAction, shareActionId, title, content, imgUrl, 999)
                }
                "HuiPaoShareMiniGram" -> {
                    // Unlike HuiPaoShare, this variant reads its JSON from actionId, not param. A
                    // null actionId does nothing, and text that is not JSON shows the error toast.
                    if (actionId != null) {
                        var jsonObject = try { JSONObject(actionId) } catch (e: JSONException) { Utils.toastMessage(activity, "数据异常，请稍后重试！"); return }
                        LogUtils.d(TAG, "jsonObject:$jsonObject")
                        var title = jsonObject.optString("title")
                        var content = jsonObject.optString("content")
                        var imgUrl = jsonObject.optString("imgUrl")
                        var miniAppId = jsonObject.optString("miniAppId")
                        var miniAppPath = jsonObject.optString("miniAppPath")
                        LogUtils.d(TAG, "title:$title,content:$content,imgUrl:$imgUrl,miniAppId:$miniAppId,miniAppPath:$miniAppPath")
                        // Argument order matters here: the mini-program path comes before the
                        // mini-program id.
                        ShareSDKUtils.shareWXMiNiAppWithMiniGramId(title, content, imgUrl, miniAppPath, miniAppId)
                    }
                }
                "HpConsultPop" -> {
                    // actionId must hold a JSON object with "groupName" and an "actions" array.
                    // For example,
                    // {"groupName":"Help","actions":[{"actionName":"Call","action":"HpCall","actionId":"123"}]}
                    // produces a dialog titled Help with one option. Tapping that option re-enters
                    // the two-argument overload with action HpCall and id 123. A missing "actions"
                    // key makes getJSONArray throw, so the toast is shown and no dialog appears.
                    val builder = BaseBottomDialog.Builder(activity)
                    try {
                        val jsonObject = JSONObject(actionId)
                        builder.setTitle(jsonObject.optString("groupName"), 0xFF666666.toInt())
                        val jsonArray = jsonObject.getJSONArray("actions")
                        for (i in 0 until jsonArray.length()) {
                            // Inside the loop, actionString and the local actionId shadow the
                            // outer parameters. Each option's lambda captures its own pair, so
                            // every tap dispatches the action from its own array element.
                            var option = jsonArray.optJSONObject(i) as JSONObject
                            val actionString = option.optString("action")
                            val actionId = option.optString("actionId")
                            // Options are dispatched through the two-argument overload, so nested
                            // actions always run with an empty param and no inline_web_loading
                            // flag.
                            builder.addOption(option.optString("actionName"), 0xFF3A8AFF.toInt()) { onClickRecommendItem(actionString, actionId) }
                        }
                        builder.setCanceledOnTouchOutside(true)
                        builder.create().show()
                    } catch (e: JSONException) {
                        Utils.toastMessage(activity, "数据异常，请稍后重试！")
                        e.printStackTrace()
                    }
                }
                "HpCall" -> {
                    // actionId is the phone number and appears both in the option label and in the
                    // tel: URI. ACTION_DIAL only opens the dialer with the number filled in; the
                    // user still places the call.
                    val builder = BaseBottomDialog.Builder(activity)
                    builder.setTitle("拨打电话", 0xFF666666.toInt())
                    builder.addOption("拨打电话给$actionId", 0xFF3A8AFF.toInt()) {
                        val callIntent = Intent(Intent.ACTION_DIAL)
                        val data = Uri.parse("tel:$actionId")
                        callIntent.data = data
                        activity!!.startActivity(callIntent)
                    }
                    builder.setCanceledOnTouchOutside(true)
                    builder.create().show()
                }
                "OtherActivity" -> {
                    // A non-empty id opens the event's detail page. A null or empty id opens the
                    // page for creating an event of another type, with no extras beyond the
                    // optional inline flag.
                    if (actionId != null && actionId != "") {
                        intent.setClass(activity!!, EventInfoActivity::class.java)
                        intent.putExtra(AppConfig.ACTION_KEY, action)
                        intent.putExtra(AppConfig.ID_KEY, actionId)
                        activity!!.startActivity(intent)
                    } else {
                        intent.setClass(activity!!, CreateOtherTypesEventsActivity::class.java)
                        activity!!.startActivity(intent)
                    }
                }
                "TrophyCup" -> {
                    intent.setClass(activity!!, MineHonourActivity::class.java)
                    activity!!.startActivity(intent)
                }
                "AddCoach", "ViewCoach" -> {
                    // Three outcomes depend on actionId. An empty id opens the search page in
                    // AddCoach mode. The id "10000" shows the robot_say_about_self string instead
                    // of a page. Any other value opens TrainerDetailsActivity, and that includes
                    // null, because neither string comparison matches null.
                    if ("" == actionId) {
                        intent.setClass(activity!!, AddContactActivity::class.java)
                        intent.putExtra("Add_Type", "AddCoach")
                        activity!!.startActivity(intent)
                    } else if ("10000" == actionId) {
                        Utils.toastMessage(activity, activity!!.getResources().getString(R.string.robot_say_about_self))
                    } else {
                        intent.setClass(activity!!, TrainerDetailsActivity::class.java)
                        intent.putExtra(AppConfig.ACTION_KEY, action)
                        intent.putExtra(AppConfig.ID_KEY, actionId)
                        activity!!.startActivity(intent)
                    }
                }
                //直邀用户多人活动添加
                "DirectUsers" -> {
                    // The multi-user case always opens the address list in Make_Task mode and
                    // ignores actionId and param.
                    intent.setClass(activity!!, AddressListActivity::class.java)
                    intent.putExtra("List_Type", "Make_Task")
                    activity!!.startActivity(intent)
                }
                //直邀用户单人活动的处理
                "DirectUser" -> {
                    // With no id this behaves like DirectUsers. With an id, the user is looked up
                    // in the default Realm by "userId", and the screen opens only if that user
                    // exists locally.
                    if (actionId == null || actionId == "") {
                        intent.setClass(activity!!, AddressListActivity::class.java)
                        intent.putExtra("List_Type", "Make_Task")
                        activity!!.startActivity(intent)
                    } else {
                        var list = ArrayList<UserBasicInfo>()
                        var realm = Realm.getDefaultInstance()
                        var user = realm.where(UserBasicInfo::class.java).equalTo("userId", actionId).findFirst()
                        if (user != null) {
                            // copyFromRealm returns an unmanaged copy that can still be read after
                            // realm.close() below. The one-element list goes into the shared
                            // AppConfig.GUIDE_FRIEND_ARRAY field rather than into the intent, and
                            // it replaces any list stored there before.
                            list.add(realm.copyFromRealm(user))
                            AppConfig.GUIDE_FRIEND_ARRAY = list
                            intent.setClass(activity!!, ConcernedFriendActivity::class.java)
                            activity!!.startActivity(intent)
                            // Both branches close the instance opened by getDefaultInstance, so
                            // each call releases its own Realm reference.
                            realm.close()
                        } else {
                            realm.close()
                        }
                    }
                }

                "Organization" -> {
                    // Only the organization id is passed; the action name is not added as an extra
                    // here.
                    intent.setClass(activity!!, OrgDetailActivity::class.java)
                    intent.putExtra(AppConfig.ID_KEY, actionId)
                    if (activity!!.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        activity!!.startActivity(intent)
                    }
                }
                "OrganizationList" ->{
                    intent.setClass(activity!!, MineOrgListActivity::class.java)
                    if (activity!!.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        activity!!.startActivity(intent)
                    }
                }

                "ChatGroupJumpIn", "ChatRoomJumpIn" -> {
                    // Both chat actions open the same screen and pass the action name, which lets
                    // the screen tell a group from a room.
                    intent.setClass(activity!!, ChatActivity::class.java)
                    intent.putExtra(AppConfig.ACTION_KEY, action)
                    intent.putExtra(AppConfig.ID_KEY, actionId)
                    if (activity!!.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        activity!!.startActivity(intent)
                    }
                }
                //跑步圈
                "HpCircle" -> {
                    // When BuildTypeUtils.isPeak() returns true, the request is stored as an
                    // EventAction with only actionType set; actionId and param are not saved.
                    // Otherwise the run-circle list opens.
                    if(BuildTypeUtils.isPeak()){
                        eventAction.actionType = action
                        eventActionDao.insertEventAction(eventAction)
                    } else {
                        intent.setClass(activity!!, NewRunCircleListActivity::class.java)
                        activity!!.startActivity(intent)
                    }
                }
                //添加、查看志愿者
                "AddVolunteer", "ViewVolunteer" -> {
                    // This follows the same three-way split as AddCoach: empty id, "10000", or
                    // anything else. The only difference is the "Add_Type" value.
                    if ("" == actionId) {
                        intent.setClass(activity!!, AddContactActivity::class.java)
                        intent.putExtra("Add_Type", "AddVolunteer")
                        activity!!.startActivity(intent)
                    } else if ("10000" == actionId) {
                        Utils.toastMessage(activity, activity!!.getResources().getString(R.string.robot_say_about_self))
                    } else {
                        intent.setClass(activity!!, TrainerDetailsActivity::class.java)
                        intent.putExtra(AppConfig.ACTION_KEY, action)
                        intent.putExtra(AppConfig.ID_KEY, actionId)
                        activity!!.startActivity(intent)
                    }
                }
                //跑步活动列表
                "HistoryList" -> {
                    // Online, the type is 1 only for "Week"; an empty id, "Month" and any other id
                    // all give type 0. Any other id is also treated as a user id. For example,
                    // "123" while the own userId is "456" gives type 0, targetId 123, and From set
                    // to ContactsDetailsActivity. Offline, local data opens with FROM_KEY 2, while
                    // Setting/ClearCache uses 1.
                    if (Utils.isConnected(activity)) {
                        intent.setClass(activity!!, RunHistoryActivity::class.java)
                        if ("" == actionId) {
                            intent.putExtra("HistoryRecord_Type", 0)
                        } else if (actionId == "Month") {
                            intent.putExtra("HistoryRecord_Type", 0)
                        } else if (actionId == "Week") {
                            intent.putExtra("HistoryRecord_Type", 1)
                        } else {
                            intent.putExtra("HistoryRecord_Type", 0)
                            intent.putExtra("targetId", actionId)
                            if (actionId != AppConfig.SELFINFO.userId) {
                                intent!!.putExtra("From", "ContactsDetailsActivity")
                            }
                        }
                    } else {
                        intent.setClass(activity!!, LocalDataActivity::class.java)
                        intent.putExtra(AppConfig.FROM_KEY, 2)
                    }
                    // One start covers both the online and offline targets chosen above.
                    activity!!.startActivity(intent)

                }
                //查看二维码
                "MyQRCode" -> {
                    // Built entirely from the signed-in user's AppConfig data; actionId and param
                    // are ignored. The title and detail strings are shown on the QR card.
                    intent.setClass(activity!!, QRCodeActivity::class.java)
                    intent.putExtra(AppConfig.ACTION_KEY, "AddFriend")
                    intent.putExtra(AppConfig.ID_KEY, AppConfig.USER_ID)
                    intent.putExtra("title", AppConfig.SELFINFO.nickName + "的二维码名片")
                    intent.putExtra("detail", "扫一扫加我为" + activity!!.getResources().getString(R.string.app_name) + "好友吧！")
                    intent.putExtra("portraitUrl", AppConfig.SELFINFO.portraitSmall)
                    intent.putExtra("cyclem", "999")
                    activity!!.startActivity(intent)
                }
                //分享名片
                "MyNameCard" -> {
                    // This local `action` shadows the parameter and holds the own user id. It is
                    // shared as the AddFriend target, so whoever opens the shared card is led to
                    // add this user.
                    var action =AppConfig.SELFINFO.userId

                    var title = "分享" + AppConfig.SELFINFO.nickName + "的名片"
                    ShareSDKUtils.share(activity, "AddFriend", action, title, activity!!.getResources().getString(R.string.share_friends_detail), AppConfig.SELFINFO.portraitSmall, 999)
                }

                "ChatGroupCreation" -> {
                    // Same address list as DirectUsers, but in Create_Group mode.
                    intent.setClass(activity!!, AddressListActivity::class.java)
                    intent.putExtra("List_Type", "Create_Group")
                    activity!!.startActivity(intent)
                }

                "SearchAndAddFriend" -> {
                    // These search entries open AddContactActivity and differ only in "Add_Type":
                    // AddFriend here, AddVolunteer and AddCoach below.
                    intent.setClass(activity!!, AddContactActivity::class.java)
                    intent.putExtra("Add_Type", "AddFriend")
                    activity!!.startActivity(intent)
                }
                "AddressBook" -> {
                    // Display_Address mode shows the plain contact list with no selection task.
                    intent.setClass(activity!!, AddressListActivity::class.java)
                    intent.putExtra("List_Type", "Display_Address")
                    activity!!.startActivity(intent)
                }
                "NewsList" ->{
                    // Opens the search page; actionId and param are ignored.
                    intent.setClass(activity!!, SearchInfoActivity::class.java)
                    activity!!.startActivity(intent)
                }

                "SearchAndAddVolunteer" -> {
                    intent.setClass(activity!!, AddContactActivity::class.java)
                    intent.putExtra("Add_Type", "AddVolunteer")
                    activity!!.startActivity(intent)
                }

                //赛事进行中列表
                "MyActivityList", "MyCreatedActivityList" -> {
                    // Both list names open the same screen, and the action name tells it which
                    // list to show.
                    intent.setClass(activity!!, MineEventsActivity::class.java)
                    intent.putExtra(AppConfig.ACTION_KEY, action)
                    activity!!.startActivity(intent)
                }
                "ActivityCircle" ->{
                    intent.setClass(activity!!, ActivityCircleActivity::class.java)
                    // The id is passed under the literal key "activityId", not AppConfig.ID_KEY.
                    intent.putExtra("activityId",actionId)
                    activity!!.startActivity(intent)
                }
                "OrganizationCircle" ->{
                    intent.setClass(activity!!, OrganizationCircleActivity::class.java)
                    intent.putExtra(AppConfig.ID_KEY,actionId)
                    activity!!.startActivity(intent)
                }
                //查看跑团
                "ViewGroup"-> {
                    // ACTION_KEY is set to the fixed value "AddressList" whatever the incoming
                    // action is.
                    intent.setClass(activity!!, ChatGroupDetailsActivity::class.java)
                    intent.putExtra(AppConfig.ACTION_KEY, "AddressList")
                    intent.putExtra(AppConfig.ID_KEY, actionId)
                    activity!!.startActivity(intent)
                }
                //进入跑步直播
                "Live" ->{
                    intent.setClass(activity!!, RunLiveActivity::class.java)
                    // The id travels under "liveId"; no check is made for a null or empty value.
                    intent.putExtra("liveId",actionId)
                    activity!!.startActivity(intent)
                }

                "AddHistory" ->{
                    // Only the exact id "selfEditing" opens manual entry; any other id, including
                    // empty, does nothing.
                    if("selfEditing" == actionId){
                        intent.setClass(activity!!, ManuallyAddActivity::class.java)
                        activity!!.startActivity(intent)
                    }
                }

                "GarminBinding" ->{
                    intent.setClass(activity!!, GarminBindActivity::class.java)
                    activity!!.startActivity(intent)
                }
                "HuiPaoLive" ->{
                    //活动直播
                    var engine = FlutterEngine(activity!!)
                    // Each tap builds a new engine, shows the loading dialog, sets the initial
                    // route, starts Dart, registers the plugins and caches the engine. It then
                    // launches LiveFlutterActivity on that cached engine. The navigation channel
                    // must receive "/huipao_live" before executeDartEntrypoint runs; otherwise
                    // Dart starts on its default route.
                    var nativePlugin =  NativeLifecyclePlugin()
                    LoadingDialogUtils.showLoadingDialog(activity!!)
                    engine.getNavigationChannel().setInitialRoute("/huipao_live")
                    engine.getDartExecutor().executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault())
                    var plugins =  engine.getPlugins()
                    plugins.add(ActionSolvePlugin())
                    plugins.add(SelfInfoPlugin())
                    plugins.add(BaseDictPlugin())
                    plugins.add(SkinPlugin())
                    plugins.add(nativePlugin)
                    // The role depends on actionId. A null, empty or blank id registers the plugin
                    // as "author" with an empty id. Any other id joins as "audience" of that id,
                    // so "42" gives ("audience", "42").
                    if(actionId != null) {
                        if (actionId.isNullOrBlank()) {
                            plugins.add(LiveStatusPlugin("author", ""))
                        }else{
                            plugins.add( LiveStatusPlugin("audience", actionId))
                        }
                    }else{
                        plugins.add(LiveStatusPlugin("author", ""))
                    }
                    LogUtils.i("HuiPaoLive-actionId = ${actionId}")
                    // put replaces any engine already stored under the LIVE id. It has to run
                    // before the builder below, because the builder asks the activity to find the
                    // engine by that same id.
                    FlutterEngineCache.getInstance().put(FlutterEngineId.LIVE.engineId, engine)
                    activity?.startActivity(FlutterActivity.CachedEngineIntentBuilder(LiveFlutterActivity::class.java,FlutterEngineId.LIVE.engineId).build(activity!!))
                    // Both calls run right after startActivity returns, in the same call as
                    // showLoadingDialog, so the loading dialog is only up while this method is
                    // setting up the engine.
                    nativePlugin.onUILoaded()
                    LoadingDialogUtils.closeLoadingDialog()
                }

                "RunActivity" ->{
                    // Same split as OtherActivity. With no id, the creation page opens with Type
                    // PRIVATE.
                    if (actionId != null && actionId != "") {
                        intent.setClass(activity!!, EventInfoActivity::class.java)
                        intent.putExtra(AppConfig.ACTION_KEY, action)
                        intent.putExtra(AppConfig.ID_KEY, actionId)
                        activity!!.startActivity(intent)
                    } else {
                        intent.setClass(activity!!, CreateEventsActivity::class.java)
                        intent.putExtra("Type", "PRIVATE")
                        activity!!.startActivity(intent)
                    }
                }

                "HeartRate", "HeartRateDetail" ->{
                    // Both names share one screen, which receives the name through ACTION_KEY.
                    intent.setClass(activity!!, HeartRateActivity::class.java)
                    intent.putExtra(AppConfig.ACTION_KEY, action)
                    activity!!.startActivity(intent)
                }

                "Status", "Target", "FriendRunDetail", "UpdateCurrentData", "Challenge", "DeleteNote", "DeleteTask",
                "Calendar", "GoTo", "Note", "Task", "Sport", "QueryHonour", "GetSleepDate", "SharedRunDetail",
                "MapSport", "FriendNote", "FriendTask", "RefreshData", "RunDetail", "NoInternetTask", "GiveNote",
                "GiveTask" ->{
                    // Each of these names is stored as an EventAction carrying action, id and
                    // param, exactly like the Hoss/Crm prefixes. actionId must be non-null because
                    // of the `!!`.
                    eventAction.actionType = action
                    eventAction.actionId = actionId!!
                    eventAction.params = param
                    eventActionDao.insertEventAction(eventAction)
                }

                "Comments" -> {
                    intent.setClass(activity!!, CommentMessageActivity::class.java)
                    activity!!.startActivity(intent)
                }

                "ViewUser", "AddFriend" ->{
                    // Same three-way split as AddCoach. In the details case, param is sent as
                    // RunningGroupId only when it is non-empty and differs from the id. For
                    // example, actionId "12" with param "12" adds nothing, while param "7" adds
                    // RunningGroupId 7.
                    if ("" == actionId) {
                        intent.setClass(activity!!, AddContactActivity::class.java)
                        intent.putExtra("Add_Type", "AddFriend")
                        activity!!.startActivity(intent)
                    } else if ("10000" == actionId) {
                        Utils.toastMessage(activity, activity!!.getResources().getString(R.string.robot_say_about_self))
                    } else {
                        intent.setClass(activity!!, ContactsDetailsActivity::class.java)
                        intent.putExtra(AppConfig.ACTION_KEY, action)
                        intent.putExtra(AppConfig.ID_KEY, actionId)
                        if (param != "" && param != actionId) {
                            intent.putExtra("RunningGroupId", param)
                        }
                        activity!!.startActivity(intent)
                    }
                }

                "QuestionnaireList" ->{
                    // Each of the next four entries opens one fixed screen behind a
                    // resolveActivity guard and ignores actionId and param.
                    intent.setClass(activity!!, QuestionnaireActivity::class.java)
                    if (activity!!.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        activity!!.startActivity(intent)
                    }
                }

                "QuestionnaireDoneList" ->{
                    intent.setClass(activity!!, QuestionnaireFinishedActivity::class.java)
                    if (activity!!.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        activity!!.startActivity(intent)
                    }
                }

                "MembershipApplicationList" ->{
                    intent.setClass(activity!!, MineMembershipApplicationListActivity::class.java)
                    if (activity!!.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        activity!!.startActivity(intent)
                    }
                }

                "MembershipApplicationOrder" ->{
                    intent.setClass(activity!!, MineMembershipPaymentOrderListActivity::class.java)
                    if (activity!!.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        activity!!.startActivity(intent)
                    }
                }

                "RequestInfo" ->{
                    // actionId must look like "userId,relationType". "123,2" opens details for 123
                    // with applyRelationType "2", and "10000,2" shows the robot toast. "123"
                    // splits into one part and "1,2,3" into three, so both do nothing.
                    var strings = actionId!!.split(",")
                    if(strings.size == 2) {
                        if("10000" == strings[0]){
                            Utils.toastMessage(
                                activity,
                                activity!!.resources.getString(R.string.robot_say_about_self)
                            )
                        } else {
                            intent.setClass(activity!!, ContactsDetailsActivity::class.java)
                            intent.putExtra(AppConfig.ACTION_KEY, "RequestMessage")
                            intent.putExtra("applyRelationType", strings[1])
                            intent.putExtra(AppConfig.ID_KEY, strings[0])
                            activity!!.startActivity(intent)
                        }
                    }
                }

                "SearchAndAddCoach" ->{
                    intent.setClass(activity!!, AddContactActivity::class.java)
                    intent.putExtra("Add_Type", "AddCoach")
                    activity!!.startActivity(intent)
                }

                "RunWith" ->{
                    // The id is the other runner and is passed as "targetUserId".
                    intent.setClass(activity!!, ChooseTaskListActivity::class.java)
                    intent.putExtra("targetUserId",actionId)
                    activity!!.startActivity(intent)
                }

                "MineHonour" ->{
                    intent.setClass(activity!!, NewHonourActivity::class.java)
                    activity!!.startActivity(intent)
                }

                "OnlineGameDetail" ->{
                    // Same extras as the NewsActivity branch, but sent to the event detail page
                    // and started without a request code.
                    intent.setClass(activity!!, EventInfoActivity::class.java)
                    intent.putExtra(AppConfig.ACTION_KEY, action)
                    intent.putExtra(AppConfig.ID_KEY, actionId)
                    if (param != "") {
                        intent.putExtra("SourceUserId", param)
                    }
                    activity!!.startActivity(intent)
                }

                "Mark", "None", "DirectGroup", "ClickMore", "HomePullUpRefresh", "ViewUserFromChat", "ListEnd",
                "ViewGroupFromChat", "VoiceCall" -> {

                }
                "ShoesListActivity" -> {
                    // Shoe list and shoe detail open separate screens; only the detail page
                    // receives the id, under "shoeId".
                    intent.setClass(activity!!, ShoeManageActivity::class.java)
                    activity!!.startActivity(intent)
                }

                //鞋子详情页面
                "ShoeDetail" -> {
                    intent.setClass(activity!!, ShoeDetailActivity::class.java)
                    intent.putExtra("shoeId",actionId)
                    activity!!.startActivity(intent)
                }

                "XiaohuiShuo" -> {
                    // This goes through HomeActivity.instance rather than the held activity, so it
                    // acts on that instance whichever activity this object wraps.
                    HomeActivity.instance.showXiaoHuiShuoDetail(actionId, param);
                }

                //个性设置
                "Setting" -> {
                    // Each id here only chooses the target page and its extras; the single
                    // startActivity below launches it. Ids that choose no page (Notification,
                    // Evaluate, unknown ids) start nothing.
                    when (actionId) {
                        "Notification" -> {

                        }
                        "Software" -> intent.setClass(activity!!, SettingAppActivity::class.java)
                        "AccountBinding" -> intent.setClass(activity!!, BindingAccountActivity::class.java)
                        "ClearCache" -> {
                            // FROM_KEY 1 together with the "清理缓存" title opens local data for cache
                            // cleanup, unlike the value 2 that the offline HistoryList path sends.
                            intent.setClass(activity!!, LocalDataActivity::class.java)
                            intent.putExtra(AppConfig.FROM_KEY, 1);
                            intent.putExtra("title", "清理缓存")
                        }
                        "Evaluate" -> {

                        }
                        "Feedback" -> {
                            intent.setClass(activity!!, ReportDetailActivity::class.java)
                            intent.putExtra("targetType", "App")
                        }
                        "AboutHuiPao" -> intent.setClass(activity!!, AboutAppActivity::class.java)
                        "Run" -> intent.setClass(activity!!, SettingRunActivity::class.java)
                        "PersonalInformation" -> intent.setClass(activity!!, MineActivity::class.java)
                    }
                    if (intent.component != null) activity!!.startActivity(intent)
                }
                else -> {
                    // Any unrecognised non-empty name opens NewsActivity with a plain
                    // startActivity, with no resolveActivity guard, no request code and no "Param"
                    // extra. For example, "FooBar" arrives there as ACTION_KEY FooBar. An empty
                    // action falls through and does nothing.
                    if (action.isNotEmpty()) {
                        intent.setClass(activity!!, NewsActivity::class.java)
                        intent.putExtra(AppConfig.ACTION_KEY, action)
                        intent.putExtra(AppConfig.ID_KEY, actionId)
                        if (param != "") {
                            intent.putExtra("SourceUserId", param)
                        }
                        activity!!.startActivity(intent)
                    }
                }
            }
        }
    }
}
