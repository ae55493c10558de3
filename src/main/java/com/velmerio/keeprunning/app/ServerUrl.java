/*
 * Holds the network addresses the app refers to by name: a few complete addresses and base URLs,
 * and many relative paths grouped by feature. Most of the relative paths begin with a slash. The
 * class only supplies String values and builds no requests. Four fields are non-final and can be
 * reassigned by any code at runtime: the three base URLs and GET_FEEDID. The rest are static final
 * String literals, which Java copies into every class that reads them when that class is compiled,
 * so changing one means recompiling its readers.
 */
package com.velmerio.keeprunning.app;

/**
 * Server Urls
 */
public class ServerUrl {
    /**
     * A complete address with its own scheme that names a plain-text resource rather than an API
     * path, so it needs no base prefix; being final, it cannot be repointed at runtime the way the
     * base fields below can.
     */
    public static final String GET_BASE_URL = "http://www.company.example/v-a.txt";
    /**
     * These two paths, like GET_INHOSS_USERINFO, GETADDRESSLIST_HOSS and GET_TASK_LIST further
     * down, start with an api- prefixed service segment instead of a feature segment such as /user
     * or /circle.
     */
    public static final String HOSS_APP_LOGIN = "/api-user/user/login/hoss/app";
    public static final String HOSS_QUERY_USER_STATUS = "/api-hoss/emp/queryByUserId";

    /**
     * Non-final, so it can be replaced while the app runs, and each read sees the last assigned
     * value. It ends in a version segment with no trailing slash, and most paths start with one,
     * so joining them by plain concatenation gives exactly one slash, e.g. BASE_URL + LOGIN ends
     * in /v5/user/login.
     */
    public static String BASE_URL = "https://app.company.example/v5";
    /**
     * Uses the wss scheme, WebSocket over TLS, with the same host and version segment as BASE_URL.
     * The two are independent fields, so reassigning BASE_URL leaves this one unchanged; both must
     * be set together to keep HTTP and socket traffic on one server.
     */
    public static String BASE_URL_WS = "wss://app.company.example/v5";

    /**
     * Reassignable like BASE_URL, but SEARCH_VIEW and SEARCH_TEXT_AUTO_COMPLETE hold their own
     * complete addresses and are not built from this field, so changing it does not move them;
     * SEARCH_VIEW also carries an explicit port that this value lacks.
     */
    public static String BASE_URL_SEARCH = "http://search.company.example";


    // 社区消息部分
    public static final String CIRCLEMSG_PULLDOWN = "/circle/pulldown/messagesV2";
    /**
     * Differs from CIRCLEMSG_PULLDOWN only in the pullup segment, and both carry the V2 suffix, so
     * moving the feed to another version means editing both literals.
     */
    public static final String CIRCLEMSG_PULLUP = "/circle/pullup/messagesV2";
    public static final String ONLY_RUNCIRCLE_GET = "/circle/getUserFeedList"; // 单个用户的消息，包括自己的
    public static final String SUPPORTS_GET = "/circle/get/feed/supportsV2"; // 社区点赞列表
    public static final String COMMENTS_GET = "/circle/feeds/commentsV2"; // 社区评论列表
    public static final String NEWEST_COMMENTS = "/circle/feeds/newest/commentsV2"; // 最新评论
    /**
     * NEWEST_COMMENTS ends in commentsV2 while this one ends in comments/clear, so it cannot be
     * built by appending to NEWEST_COMMENTS and stays a separate literal.
     */
    public static final String NEWEST_COMMENTS_CLEAR = "/circle/feeds/newest/comments/clear"; // 社区->我 最新条数清空接口
    public static final String SHARE_RUNCIRCLE = "/circle/publish/common/feed"; // 社区发表跑步数据接口
    public static final String SUPPORT_ADD = "/circle/support/feed";
    /**
     * Pairs with SUPPORT_ADD; the two differ only in the last segment, feed versus abolish, under
     * the same /circle/support prefix.
     */
    public static final String SUPPORT_ABOLISH = "/circle/support/abolish";
    public static final String COMMENT_CREATE = "/circle/create/comment"; // 社区发表评论
    public static final String COMMENT_REMOVE = "/circle/remove/comment"; // 社区删除评论
    public static final String CIRCLE_REMOVE = "/circle/remove/feed"; // 删除社区消息
    public static final String ALL_COMMENTS = "/circle/feeds/all/commentsV2"; // 社区获取全部评论
    public static final String GROUP_CIRCLEMSG = "/circle/list/groupMessages"; // 群组社区消息列表

    /**
     * One of three image upload paths in this file, alongside UPLOAD_PERSONAL_PROFILE and
     * IMGUPLOADFORMAL_URL under /img; this one sits under /circle.
     */
    public static final String CIRCLE_UPLOAD_IMAGEFILE = "/circle/upload/imageFile";

    public static final String FEED_DETAIL = "/circle/feed/detailV2"; // 获取社区某一条消息
    /**
     * Unlike its neighbours this path is not final, so any class can overwrite it and every later
     * reader sees the new value. Because it is not a compile-time constant, callers read it from
     * this class at runtime instead of keeping a copy.
     */
    public static String GET_FEEDID = "/circle/getFeedId";

    //用户部分
    public static final String LOGIN = "/user/login";
    public static final String LOGIN_VISITOR = "/login/visitorLogin"; // 游客登录
    public static final String LOGIN_WEB = "/twoDc/updateUserIdByCode"; // 扫码登录网页
    public static final String SEND_CAPTCHA = "/user/sendCaptcha";
    public static final String CAPTCHA_LOGIN = "/user/captchaLogin";
    public static final String RESET_PWD = "/user/updateLoginPasswordBySelector";
    public static final String REGISTER = "/user/register";
    /**
     * Sits under /userModel, as USERINFO_UPDATE and GET_USERINFO do, not under /user like most
     * account paths in this group.
     */
    public static final String INVALID_USER = "/userModel/invalidUser"; // 注销用户
    /**
     * A single segment at the root of the base, with no feature segment in front of it.
     */
    public static final String GET_SHAREURL = "/getShareUrl";
    public static final String USERCUP_GET = "/user/getUserCupBySelector";
    public static final String ALLCUP_GET = "/user/getAllCupType";
    public static final String CUP_ADD = "/user/saveUserCup";
    public static final String UPDATE_TARGET = "/user/updateUserCurrentTarget";
    public static final String BIND_ACCOUNT = "/user/updateBindingsAccount";
    public static final String UNBIND_ACCOUNT = "/user/unbindOtherAccount";
    public static final String LOGIN_THIRD = "/user/thirdAccountLogin";
    public static final String UPDATE_USER_INFO = "/systemSetting/updateUserShortInfo"; // 更新用户简要信息
    public static final String UPLOAD_PERSONAL_PROFILE = "/img/imgUploadPersonalProfile"; // 上传个人头像
    public static final String GETMENTORLIST = "/user/getMentorList"; // 获取导师列表
    public static final String LIST_GRADE = "/userGrade/listGrade";
    public static final String USER_WALLET = "/wallet/usersWallet";
    public static final String GET_MALL_TICKET = "/user/getMallTicket";//获取商城优惠券
    /**
     * GET_TAX_MONEY, USER_WALLET and the two CALCULATE_WITHDRAW_AMOUNT paths live under /wallet
     * although they are listed with the user paths; the payment channel is chosen by which of the
     * two calculate paths is used, not by a parameter in the path.
     */
    public static final String GET_TAX_MONEY = "/wallet/genTransferOutOfTaxMoney";//生成免税额
    public static final String CALCULATE_WITHDRAW_AMOUNT_ALIPAY = "/wallet/calculateWithdrawAmountAlipay";//计算免税额支付宝
    public static final String CALCULATE_WITHDRAW_AMOUNT_WECHAT = "/wallet/calculateWithdrawAmountWechat";//计算免税额微信
    public static final String BIND_HEALTHKIT = "/userDevice/bindHealthKit";//绑定健康app
    public static final String PULL_HEALTHKIT = "/userDevice/pullHealthData";//拉取健康app数据接口
    public static final String UNBIND_HEALTHKIT = "/userDevice/unbindHealthKit";//解绑健康app
    /**
     * The four health-app paths share the /userDevice segment: bind, pull, unbind and status each
     * have their own endpoint.
     */
    public static final String GET_HEALTHKIT_STATUS = "/userDevice/getHealthKitBindStatus";//查询健康app绑定状态
    public static final String GET_CONTROL_SETTING = "/userModel/getControlSetting";//获取用户其他设置，例如“健康app”开关状态
    public static final String CHECK_LATEST_VERSION = "/appVersion/checkLatestVersion";// 版本更新接口
    public static final String TRANSFER_OUT = "/wallet/applyForTransferOut";// 申请转出接口
    /**
     * A second withdrawal endpoint next to TRANSFER_OUT; the two are different paths under
     * /wallet, and nothing here chooses between them.
     */
    public static final String WALLET_WITHDRAW = "/wallet/withdraw";// 另一个转出接口
    public static final String UPDATE_RUNNAME = "/stepCalculation/updateRunName";// 更新运动名称接口
    public static final String IMGUPLOADFORMAL_URL = "/img/imgUploadFormal";//上传图片到正式目录下
    public static final String UPDATE_RUNOPENLEVEL = "/stepCalculation/updateRunOpenLevel";// 更新运动公开级别接口
    public static final String QUERY_KEY = "/queryKey";
    /**
     * Shares the /stepCalculation segment with HISTORICAL_RECORD and RUNDATA_UPLOAD, not a
     * separate history segment.
     */
    public static final String DELETE_HISTORICAL_RECORD = "/stepCalculation/deleteUserRunRawDataById"; //删除历史记录
    public static final String APP_LOG = "/appLog/upload"; //上传应用日志

    //ss账号绑定
    public static final String BINDSS_BINDSTATUS = "/sslogin/bindStatus";
    /**
     * All six BINDSS_ paths are under /sslogin, so only that one segment changes if the binding
     * service moves.
     */
    public static final String BINDSS_CAPTCHALOGIN = "/sslogin/captchaLogin";
    public static final String BINDSS_LOGIN = "/sslogin/login";
    public static final String BINDSS_UNBINDSS = "/sslogin/unbindSs";
    public static final String BINDSS_UNBINDWITHHP = "/sslogin/unbindSsWithHp";
    public static final String BINDSS_WITHHP = "/sslogin/bindSsWithHp";


    // 跑步记录
    public static final String RUN_SETTING_INFO = "/userOptions/get";
    public static final String RUNDATA_UPLOAD = "/stepCalculation/saveRunningData"; // 上传跑步数据
    public static final String RUNDATA_GET = "/stepCalculation/queryDetailRunningData";
    public static final String SHARE_RUNDATA_GET = "/stepCalculation/queryShareRunningData";
    /**
     * The version is part of the endpoint name itself (NewVersion2) rather than a trailing V2
     * segment as in the circle paths.
     */
    public static final String HISTORICAL_RECORD = "/stepCalculation/getNewVersion2UserRunRawData"; //历史记录接口
    public static final String SET_RUN_VALUE_TYPE = "/stepCalculation/makeRunInModel"; //设定运动是否计入建模
    public static final String ROUTE_ALL_LIST = "/route/getAppRouteAllList"; //线路列表

    //跑步开始、停止记录
    public static final String BEGIN_RUNNING = "/stepCalculation/recordBeginRunning"; //开始跑步
    /**
     * BEGIN_RUNNING and STOP_RUNNING are two separate endpoints under /stepCalculation, with no
     * shared suffix to derive one from the other.
     */
    public static final String STOP_RUNNING = "/stepCalculation/stopRecordRunning"; //停止跑步
    public static final String CORRECT_RUN_TYPE = "/stepCalculation/correctRunTypeById";//修正跑步类型

    //直播部分
    public static final String CREATE_LIVE = "/websocket/createUserLive";
    /**
     * The four live paths sit under a /websocket segment but are plain path strings; this class
     * does not decide whether they are joined to BASE_URL or BASE_URL_WS.
     */
    public static final String REMOVE_LIVE = "/websocket/removeUserLive";
    public static final String QUERY_LIVE_INFO = "/websocket/queryUserLiveInfo";
    public static final String QUERY_SHARE_LIVE_INFO = "/websocket/queryShareLiveInfo";


    /**
     * WECHAT and ALIPAY each have their own controller segment, so the payment channel is fixed by
     * which constant is used; a further channel needs a further constant.
     */
    public static final String WECHAT ="/WeChatPay/getSignByWeChatPayTradeAppPay"; // 微信充值
    public static final String ALIPAY ="/alipay/getSignByAlipayTradeAppPay"; // 支付宝充值

    public static final String WALLET_PAY_ORDER = "/wallet/payOrder"; //使用余额付款
    public static final String WALLET_TRANSFER = "/wallet/walletTransfer"; //转赠接口
    public static final String WALLET_RECHARGE = "/wallet/recharge";//充值
    /**
     * WALLET_PAY_ORDER, WALLET_TRANSFER, WALLET_RECHARGE and RECHARGE_LIST are all relative to the
     * base under /wallet, like the wallet paths in the user group.
     */
    public static final String RECHARGE_LIST = "/wallet/walletRechargeList"; //获取充值列表

    //群组部分
    public static final String RG_INFO = "/runningGroup/getRunningGroupInfo"; // 跑团主题信息
    public static final String RGM_LIST = "/runningGroup/getMembersByGroupId"; // 跑团成员列表
    public static final String RGM_SEARCH = "/runningGroup/searchGroupMember"; // 跑团搜索成员
    public static final String RGM_RANKING = "/runningGroup/getGroupMemberBillboard"; // 跑团公里排行榜
    /**
     * Listed with the running-group paths but routed under /organization; RGM_RANKING above is the
     * /runningGroup counterpart.
     */
    public static final String ORGMEMBER_RANKING = "/organization/getOrgMemberBillboard"; // 组织公里排行榜
    public static final String RGM_ADD = "/runningGroup/addRunningGroupMember"; // 跑团添加成员
    public static final String RGM_FORM_LIST = "/runningGroup/getMembersForMentor"; // 获取组织可投票、可上任成员
    public static final String RG_ADD = "/runningGroup/create"; // 新增跑团
    public static final String RG_MINE = "/runningGroup/myGroups"; // 我的跑团列表
    public static final String RG_LIST = "/runningGroup/getGroupsList"; // 跑团列表
    public static final String RG_SEARCH = "/runningGroup/searchGroup"; // 跑团搜索
    public static final String RG_INFO_UPDATE = "/runningGroup/updateGroupConf"; // 更新跑团信息，包括跑团做头像、团名、团简介、对应类型总KM、对应类型总时间、对应类型总平均速度
    public static final String RG_GRANT_MEMBER_TYPE = "/runningGroup/grantMemberType"; // 跑团管理员变更成员身份
    public static final String RG_CHANGE_OWNER = "/runningGroup/changeOwner"; // 跑团移交所有者
    public static final String RG_EXIT = "/runningGroup/exitGroup"; // 退出跑团
    public static final String RG_SETTING_INFO = "/runningGroup/getRunningGroupSimpleInfo"; // 跑团设置项，获取信息
    public static final String RG_RECOMMEND_LIST = "/runningGroup/getGroupSuggestedList"; // 跑团推荐列表
    public static final String RG_SPORTS = "/runningGroup/getSports"; // 获取跑团某个用户的跑步数据
    public static final String GRANT_MEMBER_TRAINER = "/runningGroup/changeMemberInfo"; // 跑团设置教练
    /**
     * ORG_SETTOP and ORG_REMOVETOP carry an ORG_ prefix but their paths are under /runningGroup,
     * not /organization.
     */
    public static final String ORG_SETTOP = "/runningGroup/setTop"; // 置顶
    public static final String ORG_REMOVETOP = "/runningGroup/removeTop"; // 取消置顶
    public static final String INVITATION_MEMBER_INFO = "/runningGroup/getInvitationMemberInfo"; // 查看邀请成员信息
    public static final String UPDATE_INVITATION_MEMBER = "/runningGroup/updateInvitationMember"; // 更新邀请成员
    public static final String GETFRIENDBYGROUPID = "/friends/getFriendByGroupId"; // 按群组获取好友
    public static final String SAVE_POLAR = "/userDevice/bindPolar"; // polar绑定保存
    public static final String UNBIND_POLAR = "/userDevice/unbindPolar"; // polar解绑保存
    /**
     * Holds the same path as SAVE_POLAR, so both names reach one endpoint; because each is its own
     * literal, editing one leaves the other unchanged.
     */
    public static final String SYNC_POLARDATEOFUSER = "/userDevice/bindPolar"; // polar同步数据到服务器
    public static final String GET_POLARBIND_STATUS = "/userDevice/getPolarBindStatus"; // 获取polar绑定状态
    public static final String SAVE_SUUNTO = "/userDevice/syncSunntoData"; // Suunto同步数据
    /**
     * Holds the same path as SAVE_SUUNTO, so both names reach one endpoint, and each must be
     * edited separately.
     */
    public static final String SYNC_SUUNTODATEOFUSER = "/userDevice/syncSunntoData"; // Suunto同步数据到服务器
    /**
     * Under /userGrade, like LIST_GRADE, rather than /userDevice where the device bind and sync
     * paths are.
     */
    public static final String UPLOAD_FITFILE = "/userGrade/uploadRunFitFile"; // 上传fit文件到服务器
    public static final String UNBIND_SUUNTO = "/userDevice/unbindSuunto"; // Suunto解绑保存
    public static final String GET_BIND_COROS = "/userDevice/getCorosBindStatus"; // 用户获取coros绑定状态
    public static final String GET_SUUNTO = "/userDevice/getSunntoBindInfo"; //用户获取suunto绑定状态
    public static final String UNBIND_COROS = "/userDevice/unbindCoros"; // coros解绑保存
    public static final String GET_GARMING_BIND = "/garmin/getBindInfo"; // 获取garmin绑定信息
    /**
     * The garmin paths have their own /garmin segment, while the other device status and unbind
     * paths sit under /userDevice.
     */
    public static final String UNBIND_GARMING = "/garmin/unbind"; // garmin解绑
    public static final String GET_RELATED_GROUP = "/runningGroup/getRelatedGroup"; // 查询该用户关联的跑团
    /**
     * Under /sports, the same segment as GET_SPORTS_BYID further down, although it is listed with
     * the running-group paths.
     */
    public static final String GET_EVENT_DETAIL  = "/sports/shareSportsById"; //获取专属活动的信息
    public static final String GET_USER_DIY_BACKGROUND = "/userDevice/listUserBackground";//获取用户自定义背景
    public static final String SAVE_USER_DIY_BACKGROUND = "/userDevice/saveUserBackground";//保存用户自定义背景
    public static final String GET_RACEONLINE_MEMBERS = "/raceOnline/getMembers";//获取线上赛成员

    //聊天群组部分
    public static final String CG_ADD = "/chatGroup/createChatGroup";
    public static final String CGM_ADD = "/chatGroup/addChatGroupMember";
    public static final String CG_DETAIL_GET = "/chatGroup/getChatGroupDetailByGroupId";
    public static final String CG_GELETE = "/chatGroup/deleteChatGroupByGroupId";
    public static final String CG_MEMEBER_DELETE = "/chatGroup/deleteChatGroupMemebersById";
    public static final String CG_UPDATE = "/chatGroup/updateChatGroup";
    /**
     * Under /chat, not /chatGroup like the other chat paths, so it does not follow a chatGroup
     * base change.
     */
    public static final String SEND_MESSAGE_TOHUI = "/chat/sendMessageToHui";

    //广场页面
    public static final String GET_USER_CURRENT_TARGET = "/user/getUserCurrentTargetListBySelector";
    public static final String RECOMMEND = "/diary/recommend";
    public static final String RECOMMEND_HOTS = "/diary/recommendHots";
    /**
     * Extends RECOMMEND by one segment: "/diary/recommend" + "/timeline" equals this value, but it
     * is stored as its own literal.
     */
    public static final String RECOMMEND_TIME_LINE = "/diary/recommend/timeline";
    public static final String NO_NETWORK_RECOMMEND = "/diary/noNetwork"; //无网络时推荐
    public static final String HOME_DIARY_FOR_PEAK = "/diary/recommend4peak"; //首页推荐（peak）
    public static final String GET_INFOFLOW = "/appWindow/getInfoFlow"; //专属活动的图文
    public static final String UPLOAD_HOT_CLICKS = "/diary/uploadHotClicks"; //点击上报
    public static final String GET_ADS = "/diary/ads"; //广告
    public static final String GET_ACTION_PATH = "/diary/getActionPath";
    public static final String ADD_CHALLENGE = "/challenge/addChallenge"; //新增赛事
    public static final String GET_CHALLENGE_BY_ID = "/challenge/getChallengeById"; //获取赛事详情
    public static final String CHALLENGE_CLOSE = "/challenge/closeChallenge"; //关闭赛事

    //日记部分
    public static final String DIARY_SAVE = "/diary/createOrUpdatePersonalNote"; //保存日记
    public static final String DIARY_DELETE = "/diary/removePersonalNote"; //删除日记
    public static final String GET_DIARY_DETAIL = "/diary/getPersonalNote"; //获取日记详情
    /**
     * A different endpoint from GET_DIARY_DETAIL (/diary/getPersonalNote) despite the similar
     * name.
     */
    public static final String DIARY_DETAIL = "/diary/daily/detail";
    public static final String DIARY_RECOMMEND_USERS = "/diary/recommendUsers";
    /**
     * Under /user although it is listed with the diary paths.
     */
    public static final String DIARY_TARGETS = "/user/listAvailavleTargets";
    public static final String WEAR_GET_SCHEDULES = "/diary/recommendForWatch"; //手表推荐

    //报告部分
    public static final String REPORT_SAVE = "/report/save";//保存报告

    //荣誉部分
    public static final String HONOUR_SAVE = "/raceCup/saveRaceCup";
    public static final String HONOUR_GET_LIST = "/raceCup/listRaceCup";
    public static final String HONOUR_REMOVE = "/raceCup/invalidRaceCup";
    public static final String HONOUR_GETBYID = "/raceCup/getById";
    public static final String FIND_HONOUR = "/honour/find";
    /**
     * FIND_HONOUR and FIND_LATEST_HONOUR are under /honour, while the other honour paths here are
     * under /raceCup.
     */
    public static final String FIND_LATEST_HONOUR = "/honour/findNew";

    /**
     * A complete address ending in an open keyword= parameter, so the keyword is appended directly
     * after it. Per URL encoding rules, a keyword with spaces or & must be percent-encoded first,
     * e.g. 5k run becomes keyword=5k%20run.
     */
    public static final String SEARCH_VIEW = "http://search.company.example:4100/app/page/hpList.do?keyword=";
    /**
     * A complete address without a port, unlike SEARCH_VIEW on the same host, and not built from
     * BASE_URL_SEARCH.
     */
    public static final String SEARCH_TEXT_AUTO_COMPLETE = "http://search.company.example/app/search/getSuggestion"; //自动补充搜索
    /**
     * Relative despite sitting next to the two complete search addresses, so it needs a base
     * prefix.
     */
    public static final String HOT_KEYWORD = "/huipao/getHotKeyword"; //热搜
    //好友部分
    public static final String FRIEND_ADD = "/friends/addFriendReq";
    public static final String FRIEND_DELETE = "/friends/deletePalshipByUserIdAndFriendId";
    public static final String FRIEND_REQLIST = "/friends/getFriendReqBySelector";
    public static final String FINDFRIEND = "/friends/findFriendBySelector";
    public static final String UPDATE_RELATIONINFO = "/friends/updateRelationInfo";
    public static final String CHECK_RELATIONSHIP = "/friends/checkFriendOrGroupRelationShip";
    /**
     * A different path from UPDATE_USER_INFO (/systemSetting/updateUserShortInfo), although both
     * names refer to updating user info.
     */
    public static final String USERINFO_UPDATE = "/userModel/updateInfo";

    public static final String ORG_MEMBER_SEARCH = "/organization/searchOrgMember"; // 组织搜索成员
    public static final String ORG_MEMBER_LIST = "/organization/getMembersById"; // 组织成员列表
    public static final String GET_ORGINFO = "/organization/getOrganizationInfo"; // 组织信息
    public static final String GET_ORGSIMPLEINFO = "/organization/getRunningOrgSimpleInfo"; // 组织简要信息
    public static final String UPDATE_ORGCONF = "/organization/updateOrgConf"; // 更新组织信息
    /**
     * The only path in this block under /groupUserPoint instead of /organization.
     */
    public static final String GET_ORG_POINTS = "/groupUserPoint/list"; // 成员积分列表

    public static final String GROUP_CIRCLE_POST_PUBLISH = "/circle/publish/circlePost"; // 俱乐部圈子发布新消息
    public static final String SELFMISSION_UPDATE = "/mission/updateSelfMission"; // 修改自定义目标
    public static final String SELF_MISSION_QUERY = "/mission/querySelfMission"; // 查询自定义目标
    public static final String SELF_MISSION_DELETE = "/mission/delSelfMission"; // 删除自定义目标
    /**
     * Saving and updating self missions are separate endpoints, /mission/saveSelfMission and
     * /mission/updateSelfMission.
     */
    public static final String SELFMISSION_UPLOAD = "/mission/saveSelfMission"; // 上传自定义目标
    public static final String GROUP_CIRCLE_POST_DELETE = "/circle/delete/circlePost"; // 删除俱乐部圈子消息

    public static final String RECOMMEND_MINE = "/user/tabMe";
    public static final String GET_INHOSS_USERINFO = "/api-app-gate/userInHoss/getUserInfo"; // 获取用户是否员工接口
    /**
     * The v2 version is a trailing path segment here, not a V2 suffix on the endpoint name.
     */
    public static final String GETADDRESSLIST = "/friends/getfriendBySelector/v2"; // 获取通讯录好友搜索列表
    public static final String GETADDRESSLIST_HOSS = "/api-app-gate/userInHoss/getContacts"; // 获取通讯录好友搜索列表
    public static final String GET_SPORTS_BYID = "/sports/getSportsById"; //获取该跑步详情
    public static final String GET_ANDROID_SETTING = "/diary/getAndroidSetting"; //获取安卓设置

    //TABME
    public static final String SPORTS_ADD = "/sports/addSports"; //增加跑步
    public static final String SPORTS_ADDV2 = "/sports/addSportsV2";
    /**
     * SPORTS_ADD, SPORTS_ADDV2 and SPORTS_ADDV3 are three distinct endpoints, one per version
     * suffix; which one is called depends on the caller.
     */
    public static final String SPORTS_ADDV3 = "/sports/addSportsV3";
    public static final String SPORTS_RECREATION_ADD = "/recreationActivity/add";
    /**
     * The two recreation add paths follow the same versioning pattern under /recreationActivity.
     */
    public static final String SPORTS_RECREATION_ADDV2 = "/recreationActivity/addV2";

    public static final String GET_USER_MAYBE_KNOW = "/diary/getUserMaybeKnow"; //可能认识的人
    public static final String DIARY_STATUS = "/diary/listAvailableDiaryStatus"; //查询可用日记状态
    public static final String GET_XIAOHUISHUO = "/systemSetting/listSMS"; //查询迅辉说语句
    public static final String UPDATE_STATUS = "/diary/createOrUpdateUserStatus"; //更新用户状态
    public static final String SAVE_STATUS = "diary/saveDiary"; //保存日记
    /**
     * The path names a GPS-bad log although the constant is named NOTSET_STATUS, so search by path
     * value when tracing this endpoint.
     */
    public static final String SAVE_NOTSET_STATUS = "/diary/saveUserDeviceGPSBadLog"; //保存GPS信号差的日志
    public static final String SAVE_SLEEPING = "/diary/saveSleepingLog"; //保存睡觉日志
    public static final String GET_TASK_LIST = "/api-recommendation/userTask/getList"; //获取用户任务列表
    public static final String GET_USERINFO = "/userModel/getInfo"; //获取用户信息
    /**
     * Under /organization, while RG_GRANT_MEMBER_TYPE has the same last segment under
     * /runningGroup.
     */
    public static final String GRANT_MEMBER_TYPE = "/organization/grantMemberType"; //组织变更成员身份接口
    public static final String GET_ACTIVITY_INFO = "/recreationActivity/getById"; //获取活动场的详情
    public static final String QUERY_RACEONLINE = "/raceOnline/query"; //获取赛事详情
    public static final String GET_NEWS_DETAIL = "/news/getNewsDetailBySelector"; //获取新闻详情
    public static final String GET_NEWS_LIST = "/newsFavorite/getNewsList"; //查询收藏新闻列表
    public static final String NEWSLIST = "/news/queryNewsListBySelector"; //查询新闻列表
    /**
     * Ends in an open userId= parameter, so the id is appended directly with no further ? or &,
     * e.g. appending 42 gives /page/questionnaireFinished?userId=42; QUESTIONNAIRE_OFFERED below
     * follows the same rule.
     */
    public static final String QUESTIONNAIRE_FINISHED = "/page/questionnaireFinished?userId="; //问卷调查表单使用
    public static final String QUESTIONNAIRE_OFFERED = "/page/questionnaireOffered?userId="; //问卷调查表单使用
    public static final String SAVE_NEWS_FAVORITE = "/news/saveNewsFavorite";//保存/取消收藏新闻
    /**
     * SAVE_NEWS_FAVORITE and DELETE_NEWS_FAVORITE are under /news, while GET_NEWS_LIST reads
     * favorites from /newsFavorite.
     */
    public static final String DELETE_NEWS_FAVORITE = "/news/deleteNewsFavorite";//删除收藏新闻
    public static final String GET_MULTIMEDIA = "/diary/getMultimedia";//获取多媒体
    public static final String GET_HELPMENTOR_LIST = "/diary/listHelpMentor"; //获取导师列表
    public static final String ADD_RELATION = "/runningGroup/addRelationInvitation";//user 管理群添加及邀请成员
    public static final String GET_RUNNING_CALENDAR = "/diary/getRunningCalendar"; //查询跑步统计图
    public static final String DELETE_RELATION = "/runningGroup/deleteRelation"; //Admin 移除跑团关联好友或跑团关系
    public static final String UPDATE_RELATION_INVITATION = "/runningGroup/updateRelationInvitation"; //Admin 更新跑团关联好友，邀请跑团等信息接口
    /**
     * ADD_RELATION, DELETE_RELATION, UPDATE_RELATION_INVITATION and this path all sit under
     * /runningGroup.
     */
    public static final String INVITATION_INFO = "/runningGroup/getInvitationInfo"; //Admin 查看跑团关联好友或邀请跑团信息接口
    public static final String MY_ORG_LIST = "/organization/myOrgs"; //查询自己的团队
    public static final String ORG_CREATE = "/organization/create"; //组织创建
    public static final String ORG_DISMISS = "/organization/dismiss"; //组织解散
    public static final String ORG_EXIT = "/organization/exit"; //组织退出
    public static final String ORG_CHANGE_OWNER = "/organization/changeOwner"; //组织移交所有者
    public static final String ORG_ADDMEMBER = "/organization/addMember"; //组织添加成员
    public static final String GET_ACTIVITY_CIRCLE_LIST = "/circle/list/activityMessages"; //获取活动圈列表
    /**
     * Despite having no version suffix in its name, this constant points at myGroupsV3;
     * GET_MY_GROUPS_V2 points at myGroupsV2 and RG_MINE at the unversioned myGroups.
     */
    public static final String GET_MY_GROUPS = "/runningGroup/myGroupsV3"; //获取自己的群组列表
    public static final String GET_MY_GROUPS_V2 = "/runningGroup/myGroupsV2";
    public static final String DELETE_ACTIVITY_CIRCLE = "/circle/delete/activityCirclePost"; //删除活动圈发帖
    public static final String POST_ACTIVITY_CIRCLE = "/circle/publish/activityCirclePost"; //活动圈发帖
    public static final String ORG_SPORTS = "/organization/getSports"; //获取俱乐部跑步列表
    public static final String ORG_GET_CHILDREN = "/organization/getChildren"; //查询组织子组织
    public static final String ORG_GET_RELATED = "/organization/getRelated"; //查询关联组织
    public static final String SPORTS_ALL = "/recreationActivity/getCircleCreatedActivities"; //查询广场已创建的活动场列表
    /**
     * Both activity lists are under /recreationActivity, not /circle where the activity circle
     * posts are.
     */
    public static final String SPORTSLIST_BYUSER = "/recreationActivity/getCreatedAndJoinedActivities"; //自己创建或加入的活动圈列表
    public static final String ADD_SUPER_GROUP = "/runningGroup/addGroupTreeRelation"; //隶属跑团
    /**
     * The counterpart of ADD_SUPER_GROUP; the two differ only in the add versus erase verb.
     */
    public static final String ERASE_CHILD_GROUP = "/runningGroup/eraseGroupTreeRelation"; //抺除隶属跑团

    public static final String GET_AUTH_TOKEN = "/auth/getAuthToken";//获取授权令牌

    /**
     * Ends with a slash, unlike the other diaryComment paths, so it reads as a prefix: appending
     * "recent" gives "/diaryComment/recent", the same value as DIARY_COMMENT_RECENT.
     */
    public static final String DIARY_COMMENT = "/diaryComment/"; //冒泡栏目

    public static final String COMMENT_QUERY_BY_TYPE = "/diaryComment/queryByType"; //查询全部评论
    public static final String DIARY_COMMENT_RECENT = "/diaryComment/recent"; //冒泡纪录末端推荐查询当前页之后的评论
    public static final String DIARY_COMMENT_DELETE = "/diaryComment/delete"; //冒泡纪录删除功能
    public static final String DIARY_COMMENT_RECENT_NUMBER = "/diaryComment/recentNumber"; //冒泡栏目末尾推荐显示条数
    /**
     * Under /diary, while GET_XIAOHUISHUO is under /systemSetting, so the two are separate
     * endpoints.
     */
    public static final String GET_TODAY_XIAOHUISHUO = "/diary/getUsersXiaohuiTalking"; //查询用户今日消息
    public static final String GET_ROUTE_INFO_BY_ID = "/route/getAppRouteInfoById"; //线路详情
    public static final String GET_ORG_CONTEST_LIST = "/contest/basic/queryOrgContest";//查询组织的赛事
    public static final String GET_CONTEST_LIST_CREATED = "/contest/basic/queryUserContest";//查询该用户是创建者的所有比赛列表
    public static final String GET_CONTEST_LIST_APPLIED = "/contest/participant/getContestUserList";//查询该用户参与者的所有报名比赛列表
    /**
     * GET_CONTEST_LIST_APPLIED and GET_CONTEST_MONEY are under /contest/participant, while the
     * created and org lists are under /contest/basic.
     */
    public static final String GET_CONTEST_MONEY = "/contest/participant/getContestUserMoney";  //获取比赛金额
    public static final String CANCEL_INVITATION = "/runningGroup/cancelInvitation";//邀请成员，取消邀请接口
    public static final String ACCEPT_OR_REFUSE = "/friends/isAcceptOrRefuse";//接受或拒绝

    //会员部分
    public static final String MEMBERSHIP_INVITATION_CODE_QUERY = "/membershipInvitationCode/query";
    public static final String MEMBERSHIP_INVITATION_CODE_SETTING_SAVE = "/membershipInvitationCodeSettings/save";
    public static final String MEMBERSHIP_PAYMENT_LIST = "/membershipPayment/queryList4Group";
    public static final String MEMBERSHIP_PAYMENT_PAYED = "/membershipPayment/changePayedStatusToPayed";
    public static final String MEMBERSHIP_PAYMENT_TOBE_CONFIRMED = "/membershipPayment/changePayedStatusToNeedTobeConfirmed";
    /**
     * The three payment status paths put the target status in the last segment, so each status
     * change has its own endpoint rather than a status parameter.
     */
    public static final String MEMBERSHIP_PAYMENT_TOBE_PAYED = "/membershipPayment/changePayedStatusToNeedTobePayed";
    public static final String MEMBERSHIP_SETTINGS_QUERY = "/membershipSettings/query";
    public static final String MEMBERSHIP_SETTINGS_SAVE = "/membershipSettings/save";
    public static final String MEMBERSHIP_SIGN_INFO_CONFIRM = "/membershipSignInfo/confirm";
    public static final String MEMBERSHIP_SIGN_INFO_DECLINE = "/membershipSignInfo/decline";
    public static final String MEMBERSHIP_SIGN_INFO_DELETE = "/membershipSignInfo/delete";
    /**
     * The group-side paged list ends in 4Group, and MINE_MEMBERSHIP_SIGN_APPLICATION_LIST is its
     * 4User counterpart under the same /membershipSignInfo segment.
     */
    public static final String MEMBERSHIP_SIGN_INFO_LIST_QUERY = "/membershipSignInfo/getListPaged4Group";
    public static final String MEMBERSHIP_SIGN_INFO_QUERY = "/membershipSignInfo/queryByRunningGroupIdAndsAndSignUserId";
    public static final String MEMBERSHIP_SIGN_INFO_SAVE = "/membershipSignInfo/save";
    /**
     * Under /userOrder, not /membershipPayment like the group-side payment paths above.
     */
    public static final String MINE_MEMBERSHIP_PAYMENT_LIST = "/userOrder/queryByUserId";
    public static final String MINE_MEMBERSHIP_SIGN_APPLICATION_LIST = "/membershipSignInfo/getListPaged4User";

    //跑鞋部分
    public static final String SHOE_ADDBINDING = "/shoes/addBinding";
    public static final String SHOE_BIND_DEFAULT_SHOE = "/shoes/bindDefaultShoe";
    public static final String SHOE_DELETE_BINDING = "/shoes/deleteBinding";
    public static final String SHOE_LIST = "/shoes/list";
    /**
     * SHOE_LIST and SHOE_LISTSHOESBINDING are separate endpoints, and SHOE_QUERY and
     * SHOE_QUERYBINDING pair the same way, so choose the Binding variant when working with
     * bindings.
     */
    public static final String SHOE_LISTSHOESBINDING = "/shoes/listShoesBinding";
    public static final String SHOE_QUERY = "/shoes/query";
    public static final String SHOE_QUERYBINDING = "/shoes/queryBinding";
    /**
     * The counterpart of SHOE_BIND_DEFAULT_SHOE; setting and clearing the default shoe are two
     * endpoints, with no flag in the path.
     */
    public static final String SHOE_UNBIND_DEFAULT_SHOE = "/shoes/unbindDefaultShoe";

}
