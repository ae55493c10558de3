/*
 * Shows one run or diary entry posted by a user, with a header describing the entry and a single
 * list that switches between the entry's comments and its likes; the current user can like or
 * unlike, comment, reply and delete their own comments. initView reads the target from the intent
 * extras and builds the views, then initData fills the header and requests both lists through
 * queryOfflineDate. The lists are cached in likeBeans and commentBeans, and the field type decides
 * which one the one adapter shows, so switching tabs needs no new request. Each successful like,
 * comment or delete reloads the matching list, and onBack hands the final like state back to the
 * caller.
 */
package com.velmerio.keeprunning.aboveMessage;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveRun.ResultActivity;
import com.velmerio.keeprunning.adapter.CommentRecyclerViewAdapter.CommentItemOnClicklistener;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.bean.CommentMessageBean;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.JsonRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.runModel.Run;
import com.velmerio.keeprunning.runModel.userModels.UserBasicInfo;
import com.velmerio.keeprunning.utils.InputMethodUtils;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.SkinUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.realm.Realm;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * initData relies on the views and target fields that initView sets, and processClick dispatches
 * on the ids of the views that initListener registers.
 */
public class CommentDetailActivity extends BaseTitleActivity {
    private String TAG = getClass().getName();
    private Context mContext = this;
    /**
     * Opened in initView and closed in onDestroy; the adapter reads UserBasicInfo rows from it
     * while binding and checks isClosed before each query.
     */
    private Realm mRealm;
    /**
     * Assigned inside parseJsonToData, which both stores and returns the parsed run.
     */
    private Run run;
    /**
     * Taken from the run statistics and divided by 1000 before being shown with the kilometre
     * label.
     */
    private double wholeDistance;
    //小图片数组
    private String[] runImgSmallArray;
    //大图片数组
    private String[] runImgBigArray;
    /**
     * 头像
     */
    private ImageView iv_top_bar_head;
    /**
     * 用户昵称
     */
    private TextView tv_top_bar_nickname;
    /**
     * 日程
     */
    private TextView tv_top_bar_diary_content;
    /**
     * 运动详情
     */
    private RelativeLayout rl_top_bar_run_layout;
    /**
     * 运动详情内容
     */
    private TextView tv_top_bar_run_content;
    // 图片控件
    private LinearLayout ll_top_bar_run_photo;
    /**
     * 开始运动时间
     */
    private TextView tv_top_bar_run_time; 
    /**
     * 点评
     */
    private Button btn_comment;
    /**
     * 点赞
     */
    private Button btn_like;

    private RecyclerView mRecyclerView;
    private CommentRecyclerViewAdapter commentAdapter;
    /**
     * Made focusable on tap and non-focusable again by dispatchTouchEvent when the user touches
     * outside the input area.
     */
    private EditText et_input_content;
    private TextView tv_comment_send;
    private ImageView iv_commentdetail_favourite;
    //被点评或被点赞对象的用户ID
    private String targetUserId;
    //操作类型：文字类型为Comment,赞为Like
    private String type;
    //操作目标类型：run为跑步，diary为日程
    private String targetType;
    //被点赞或被点评的ID
    private String targetId;
    //被操作的日程的日期
    private long targetDate = 0L;
    //被操作的日程的日期对象
    private DateTime lastDateTime;
    //回复用户UId
    private String toUser = "";
    /**
     * Id of the current user's own like, found while scanning the like list; sent as "id" when a
     * run is unliked.
     */
    private String likeItmeId;
    //判断当前用户有无对该动态点过赞
    private boolean mIsLiked = false;
    //评论输入区域
    private ConstraintLayout cl_comment_edit;
    //查询类型：点赞
    private final int LIKE = 1;
    //查询类型：评论
    private final int COMMENT = 2;
    //页面初始化，主要是加载是否已被当前用户赞过
    private boolean isInit = true;
    /**
     * Cached like and comment lists, cleared and refilled by queryOfflineDate; adapter.addAll
     * copies their elements into the adapter's own list rather than sharing these lists.
     */
    private List<CommentMessageBean> likeBeans = new ArrayList<>();
    private List<CommentMessageBean> commentBeans = new ArrayList<>();

    @Override
    protected View setContView() {
        // Supplies the content view to the base class.
        return View.inflate(this, R.layout.activity_comment, null);
    }

    @Override
    protected void initView() {
        super.initView();
        // Kept for the whole lifetime of the activity, unlike the short-lived instance used in
        // initShowView.
        mRealm = Realm.getDefaultInstance();
        isShowBack(true);
        targetType = getIntent().getStringExtra("targetType");
        type = getIntent().getStringExtra("type");
        targetId = getIntent().getStringExtra("targetId");
        targetUserId = getIntent().getStringExtra("targetUserId");
        // targetDate is in seconds and defaults to 0 when the extra is absent.
        targetDate = getIntent().getLongExtra("targetDate", 0L);
        // Seconds are turned into milliseconds for DateTime, so 90 becomes 90000.
        lastDateTime = new DateTime(targetDate * 1000L);
        LogUtils.d(TAG, "targetType:" + targetType + "--type:" + type + "--targetId:" + targetId +
                "--targetUserId:" + targetUserId + "--targetDate:" + targetDate);
        // A diary hides the more-options entry; a run shows it, and onMoreChoose then opens the
        // run result screen. Any other targetType leaves the title and that option as the base
        // class set them.
        if ("diary".equals(targetType)) {
            setTitle("日程评价");
            isShowMoreChoose(false);
        } else if ("run".equals(targetType)) {
            setTitle("运动评价");
            isShowMoreChoose(true);
        }
        iv_top_bar_head = findView(R.id.iv_top_bar_head);
        tv_top_bar_nickname = findView(R.id.tv_top_bar_nickname);
        tv_top_bar_diary_content = findView(R.id.tv_top_bar_diary_content);
        rl_top_bar_run_layout = findView(R.id.rl_top_bar_run_layout);
        tv_top_bar_run_content = findView(R.id.tv_top_bar_run_content);
        ll_top_bar_run_photo = findView(R.id.ll_top_bar_run_photo);
        tv_top_bar_run_time = findViewById(R.id.tv_top_bar_run_time);
        btn_comment = findView(R.id.btn_comment);
        btn_like = findView(R.id.btn_like);
        mRecyclerView = findView(R.id.rv_comment_detail);
        et_input_content = findView(R.id.et_input_content);
        tv_comment_send = findView(R.id.tv_comment_send);
        cl_comment_edit = findView(R.id.cl_comment_edit);
        iv_commentdetail_favourite = findView(R.id.iv_commentdetail_favourite);
        // Has to run after the lookups above, because it writes into the header views and the two
        // tab buttons.
        initShowView();
        //点评分配器或点赞分配器
        commentAdapter = new CommentRecyclerViewAdapter(this, type);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(commentAdapter);

    }


    /**
     * Sets the poster's avatar and nickname and styles the two tab buttons from type; called again
     * on each tab switch, which repeats the Realm lookup and image load.
     */
    private void initShowView() {
        //查询当前日程的发表人基本信息
        UserBasicInfo userBasicInfo;
        // A separate Realm instance is opened here and closed on both branches before the method
        // returns.
        Realm defaultInstance = Realm.getDefaultInstance();
        userBasicInfo = defaultInstance.where(UserBasicInfo.class).equalTo("userId", targetUserId).findFirst();
        //若该用户不存在users表中，则不显示头像
        if (userBasicInfo == null) {
            defaultInstance.close();
        } else {
            // copyFromRealm detaches the row, so its fields can still be read after the instance
            // is closed on the next line.
            userBasicInfo = defaultInstance.copyFromRealm(userBasicInfo);
            defaultInstance.close();
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.ic_default_error)
                    .placeholder(R.drawable.ic_default_error)
                    .circleCrop();

            // The stored portrait path is relative and gets the server base URL prepended.
            Glide.with(mContext).load(ServerUrl.BASE_URL + userBasicInfo.getPortraitSmall()).apply(options).into(iv_top_bar_head);
        }
        //显示发表人的昵称
        tv_top_bar_nickname.setText(Utils.displayName(targetUserId));
        //按钮样式转变
        if ("Comment".equals(type)) {
            btn_comment.setTextColor(SkinUtils.getColor(this, R.color.navColorSelected));
            btn_comment.setBackground(SkinUtils.getDrawable(this, R.drawable.tab_bottom_line));
            btn_like.setTextColor(SkinUtils.getColor(this, R.color.navColorNormal));
            btn_like.setBackgroundColor(SkinUtils.getColor(this, R.color.transparent));
        } else if ("Like".equals(type)) {
            btn_like.setTextColor(SkinUtils.getColor(this, R.color.navColorSelected));
            btn_like.setBackground(SkinUtils.getDrawable(this, R.drawable.tab_bottom_line));
            btn_comment.setTextColor(SkinUtils.getColor(this, R.color.navColorNormal));
            btn_comment.setBackgroundColor(SkinUtils.getColor(this, R.color.transparent));
        }
    }


    @Override
    protected void initData() {
        // Only "run" triggers the detail request, which also switches the header to the run
        // layout; every other targetType, a missing one included, shows the diary text with the
        // month and day of targetDate.
        if ("run".equals(targetType)) {
            queryRunDetail();
        } else {
            //显示日程信息
            tv_top_bar_diary_content.setVisibility(View.VISIBLE);
            rl_top_bar_run_layout.setVisibility(View.GONE);
            tv_top_bar_diary_content.setText(lastDateTime.toString("MM月dd日") + "的日程");
        }
        // Both lists are requested back to back; each response fills the adapter only if its kind
        // matches type, and the like response also sets the heart because isInit starts true.
        queryOfflineDate(LIKE,true);
        queryOfflineDate(COMMENT,true);
    }

    @Override
    protected void initListener() {
        //评论按钮设置点击事件
        setOnClick(btn_comment);
        //点赞点击事件
        setOnClick(btn_like);
        //点赞图标点击事件
        setOnClick(iv_commentdetail_favourite);
        //发送按钮
        setOnClick(tv_comment_send);
        //点击输入框
        setOnClick(et_input_content);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            //"评论"资料按钮点击事件
            case R.id.btn_comment:
                // A tab switch changes nothing when that tab is already shown. type is updated
                // first so initShowView styles the new tab, then the adapter is refilled from the
                // cached list without a network request.
                if (!type.equals("Comment")) {
                    type = "Comment";
                    initShowView();
                    commentAdapter.removeAll();
                    commentAdapter.addAll(commentBeans, type);
                }
                break;
            //"点赞"资料按钮点击事件
            case R.id.btn_like:
                if (!type.equals("Like")) {
                    type = "Like";
                    initShowView();
                    commentAdapter.removeAll();
                    commentAdapter.addAll(likeBeans, type);
                }
                break;
            //点击输入框
            case R.id.et_input_content:
                // Focusability is restored here because dispatchTouchEvent turns it off when the
                // user touches outside the input area.
                et_input_content.setFocusable(true);
                et_input_content.setFocusableInTouchMode(true);
                et_input_content.requestFocus();
                et_input_content.findFocus();
                InputMethodUtils.toggleSoftInput(et_input_content);
                break;
            // The request body says which entry is liked and by whom; mIsLiked selects the delete
            // endpoint for an unlike or the create endpoint for a like.
            case R.id.iv_commentdetail_favourite:
                //点击点赞按钮，发送点赞请求
                try {
                    JSONObject jsonValue = new JSONObject();
                    jsonValue.put("fromUser", AppConfig.USER_ID);
                    jsonValue.put("targetDate", targetDate);
                    jsonValue.put("targetType", targetType);
                    jsonValue.put("type", "Like");
                    jsonValue.put("userId", targetUserId);
                    if ("run".equals(targetType)) {
                        jsonValue.put("targetId", targetId);
                    }
                    // A reply target chosen by tapping a comment is sent with the like too, as
                    // long as it is non-empty.
                    if (!"".equals(toUser)) {
                        jsonValue.put("toUser", toUser);
                    }
                    //需要取消赞的请求
                    String url = ServerUrl.BASE_URL;
                    if (mIsLiked) {
                        url += "/diaryComment/delete";
                        if ("run".equals(targetType)) {
                            // For runs the unlike needs the id of the user's own like, which the
                            // like-list scan stores in likeItmeId.
                            jsonValue.put("id", likeItmeId);
                        }
                    } else {
                        url += "/diaryComment/";
                    }
                    // The base object from Utils carries the common fields, and the request data
                    // goes under "value".
                    final JSONObject jsonObject = Utils.getBaseJsonObj();
                    jsonObject.put("value", jsonValue);
                    LogUtils.i(TAG, "processClick--点赞:" + jsonObject.toString());
                    new JsonRequest(Request.Method.POST, url, jsonObject, new com.velmerio.keeprunning.requestModule.Response.Listener<ResponseData>() {
                        @Override
                        public void onResponse(ResponseData response) {
                            LogUtils.d(TAG, "processClick--点赞--response:" + response.toString());
                            try {
                                JSONObject result = new JSONObject(response.getResponseBody());
                                boolean success = result.optBoolean("success");
                                // A reply without success:true leaves the icon and mIsLiked
                                // unchanged and shows nothing to the user.
                                if (success) {
                                    //若为取消赞的话，将图标置为空心,为添加的话置为红心
                                    if (mIsLiked) {
                                        iv_commentdetail_favourite.setImageResource(R.drawable.heart_unlighted);
                                        mIsLiked = false;
                                    } else {
                                        iv_commentdetail_favourite.setImageResource(R.drawable.heart_lighted);
                                        mIsLiked = true;
                                        // Setting isInit makes the reload scan the like list
                                        // again, which picks up the id of the new like so a later
                                        // unlike of a run can send it.
                                        isInit = true;
                                    }
                                    //刷新点赞数据
                                    queryOfflineDate(LIKE,true);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new com.velmerio.keeprunning.requestModule.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(IOException error) {
                            LogUtils.d(TAG, "processClick--点赞--error:" + error.getMessage());
                            Utils.toastMessage(mContext, "当前网络不给力，请稍后再试");
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            //评论文字的发送
            case R.id.tv_comment_send:
                // Only the exact empty string is rejected, so input made of spaces is still sent.
                String contentText = et_input_content.getText().toString();
                if (!"".equals(contentText)) {
                    try {
                        JSONObject jsonValue = new JSONObject();
                        jsonValue.put("comment", contentText);
                        jsonValue.put("fromUser", AppConfig.USER_ID);
                        // The date goes as a string here, while the like request puts the numeric
                        // value.
                        jsonValue.put("targetDate", String.valueOf(targetDate));
                        jsonValue.put("targetType", targetType);
                        jsonValue.put("userId", targetUserId);
                        jsonValue.put("type", "Comment");
                        if ("run".equals(targetType)) {
                            jsonValue.put("targetId", targetId);
                        }
                        if (!"".equals(toUser)) {
                            jsonValue.put("toUser", toUser);
                        }
                        final JSONObject jsonObject = Utils.getBaseJsonObj();
                        jsonObject.put("value", jsonValue);
                        LogUtils.i(TAG, jsonObject.toString());
                        new JsonRequest(Request.Method.POST, ServerUrl.BASE_URL + "/diaryComment/", jsonObject, new com.velmerio.keeprunning.requestModule.Response.Listener<ResponseData>() {
                            @Override
                            public void onResponse(ResponseData response) {
                                LogUtils.d(TAG, "processClick--评论--response:" + response.toString());
                                try {
                                    JSONObject result = new JSONObject(response.getResponseBody());
                                    boolean success = result.optBoolean("success");
                                    if (success) {
                                        Utils.toastMessage(mContext, "评论成功");
                                        //刷新评论数据
                                        queryOfflineDate(COMMENT,true);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new com.velmerio.keeprunning.requestModule.Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(IOException error) {
                                LogUtils.d(TAG, "processClick--评论--error:" + error.getMessage());
                                Utils.toastMessage(mContext, "当前网络不给力，请稍后再试");
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The input, hint and reply target are reset straight after the request is
                    // built, without waiting for the server's reply.
                    et_input_content.setText("");
                    et_input_content.setHint("");
                    toUser = "";
                    InputMethodUtils.hideKeyboard(getCurrentFocus());
                }else{
                    Toast.makeText(mContext,"点评内容不能为空",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onMoreChoose() {
        // Opens the run result screen with the run id and the "FriendRunDetail" action; this
        // option is shown only for runs.
        Intent intent = new Intent();
        intent.setClass(mContext, ResultActivity.class);
        intent.putExtra(AppConfig.ID_KEY, targetId);
        intent.putExtra(AppConfig.ACTION_KEY, "FriendRunDetail");
        startActivity(intent);
    }

    @Override
    protected void onBack() {
        // The caller receives whether the entry ends up liked, together with RESULT_OK.
        Intent intent = new Intent();
        // 返回当前页面是否点赞的boolean值
        intent.putExtra("isLiked", mIsLiked);
        setResult(RESULT_OK, intent);
        super.onBack();
    }

    // Activity生命周期
    @Override
    protected void onDestroy() {
        // Closes the Realm from initView; the adapter's isClosed checks keep it from querying
        // after this point.
        super.onDestroy();
        if (mRealm != null) {
            mRealm.close();
        }
    }

    /**
     * On a press outside the input area the keyboard is hidden and the field becomes
     * non-focusable; if the field is empty, the reply hint and reply target are dropped too. A
     * non-empty draft keeps its reply target.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 按下时若点击位置不在输入区域内，则隐藏软键盘
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isShouldHideInput(ev)) {
                InputMethodUtils.hideKeyboard(getCurrentFocus());
                et_input_content.setFocusable(false);
                if (et_input_content.getText().toString().equals("")) {
                    et_input_content.setHint("");
                    toUser = "";
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // For non-press events this is the same path as the platform's default: the window's views
        // get the event first, then the activity's onTouchEvent.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true when the touch lies outside the input area. The test uses the left and right
     * edges and the top edge only, so any point below the top edge counts as inside; for a bar at
     * left 0, top 1800 and width 1080, a tap at (500, 1900) keeps the keyboard and one at (500,
     * 1000) hides it.
     */
    public boolean isShouldHideInput(MotionEvent event) {

        int[] leftTop = {0, 0};
        // 获取输入框当前的location位置  
        cl_comment_edit.getLocationInWindow(leftTop);
        int left = leftTop[0];
        int top = leftTop[1];
        int bottom = top + cl_comment_edit.getHeight();
        int right = left + cl_comment_edit.getWidth();
        //点击位置x坐标在输入框左右边界之间，且y坐标在输入框顶部以下时，不隐藏输入法
        return !(event.getX() > left && event.getX() < right
                && event.getY() > top);
    }

    /**
     * 查询跑步记录详情
     */
    protected void queryRunDetail() {
        // The loading dialog is closed on every path: success, missing data, parse failure and
        // network error.
        LoadingDialogUtils.showLoadingDialog(mContext);
        Map<String, String> requestParams = Utils.getBaseParams();
        // 跑步记录ID
        requestParams.put("id", targetId);
        LogUtils.d(TAG, "queryRunDetail--requestParams:" + requestParams);
        FormRequest formRequest = new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/stepCalculation/queryDetailRunningData", requestParams, new com.velmerio.keeprunning.requestModule.Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "queryRunDetail--response:" + response.toString());
                LoadingDialogUtils.closeLoadingDialog();
                // The header switches to the run layout as soon as any reply arrives, before the
                // body is checked.
                tv_top_bar_diary_content.setVisibility(View.GONE);
                rl_top_bar_run_layout.setVisibility(View.VISIBLE);
                try {
                    JSONObject jsonObject = new JSONObject(response.getResponseBody());
                    JSONObject resultValue = jsonObject.optJSONObject("value");
                    // A missing "value" or "rawData" object means the record is gone; the user is
                    // told and the screen closes.
                    if (resultValue == null) {
                        Utils.toastMessageLong(mContext, "该记录已被删除");
                        LoadingDialogUtils.closeLoadingDialog();
                        finish();
                        return;
                    } else {
                        JSONObject jsonObject2 = resultValue.optJSONObject("rawData");
                        if (jsonObject2 == null) {
                            Utils.toastMessageLong(mContext, "该记录已被删除");
                            LoadingDialogUtils.closeLoadingDialog();
                            finish();
                            return;
                        }
                        run = parseJsonToData(jsonObject2.toString());
                    }
                    LoadingDialogUtils.closeLoadingDialog();
                    wholeDistance = run.getStatistics().getDistance();
                    // Metres become kilometres rounded half-up to two places; for example 5234.7
                    // becomes 5.2347 and is shown as 5.23.
                    BigDecimal b = new BigDecimal(wholeDistance / 1000);
                    double km = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                    LogUtils.d(TAG, "打印小图片地址" + run.getPortraitSmall() + "\n" + "打印大图片地址" + run.getPortrait());
                    tv_top_bar_run_content.setText("完成了一次" + Utils.runTypeToString((int) run.getType(), run) + "。" + "距离：" + km + "公里，" + "时长：" + Utils.secondsToString(run.getStatistics().getTime()) + "，" + "平均配速" + Utils.secondsToPace(run.getStatistics().getAveragePace()));
                    tv_top_bar_run_time.setText("运动开始时间：" + Utils.setTimeFormat(run.getStartTime(), "yyyy年MM月dd日 HH:mm"));
                    //加入图片显示
                    runImgSmallArray = run.getPortraitSmall().split(",");
                    runImgBigArray = run.getPortrait().split(",");
                    Resources r = mContext.getResources();
                    // Thumbnails are 100 dp squares turned into pixels; at a density of 3.0 that
                    // is 300 px.
                    float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, r.getDisplayMetrics());
                    int intPx = (int) px;
                    if (runImgSmallArray.length > 0 && !"".equals(runImgSmallArray[0])) {
                        ll_top_bar_run_photo.setVisibility(View.VISIBLE);
                        for (int i = 0; i < runImgSmallArray.length; i++) {
                            // Each thumbnail captures its own index so a click opens the viewer on
                            // the matching page.
                            final int position = i;
                            final ImageView imageView = new ImageView(mContext);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(intPx, intPx);
                            // The 20 gap is in raw pixels, not dp.
                            params.setMargins(0, 0, 20, 0);
                            imageView.setLayoutParams(params);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                            RequestOptions options = new RequestOptions()
                                    .error(R.drawable.ease_default_image)
                                    .placeholder(R.drawable.ease_default_image);
                            // Thumbnails load from the small paths, while the viewer prefers the
                            // big ones.
                            Glide.with(mContext).load(ServerUrl.BASE_URL + runImgSmallArray[i]).apply(options).into(imageView);
                            //添加图片控件
                            ll_top_bar_run_photo.addView(imageView);
                            //图片添加监听事件
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showImageDetail(position);

                                }
                            });
                        }
                    }

                } catch (JSONException e) {
                    // A body that cannot be parsed is treated the same as a deleted record:
                    // message, close the dialog, finish.
                    e.printStackTrace();
                	Utils.toastMessageLong(mContext, "该记录已被删除");
	                LoadingDialogUtils.closeLoadingDialog();
	                finish();
                }
            }
        }, new com.velmerio.keeprunning.requestModule.Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                // On a network error the dialog closes and the page stays open with no run content
                // filled in.
                LogUtils.d(TAG, "queryRunDetail--error:" + error.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
            }
        });
    }

    /**
     * 解析字串化rundata
     * @param jsonObject
     * @return
     */
    private Run parseJsonToData(String jsonObject) {
        // Gson turns the raw JSON into a plain string-keyed map, with numbers as Double, and
        // Run.fromDict builds the run from that map.
        Gson gson = new Gson();
        run = Run.fromDict(gson.fromJson(jsonObject, new TypeToken<HashMap<String, Object>>() {
        }.getType()));
        return run;
    }


    /**
     * 转换时间戳
     *
     * @return
     */
    @SuppressWarnings("All")
    public static String setTimeFormat(double timestamp, String timeStyle) {
        // Takes seconds, turns them into milliseconds and cuts any fraction, so 1.9 becomes 1900
        // ms; the output uses the device's default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat(timeStyle);
        Date date = new Date((long) (timestamp * 1000));
        return sdf.format(date);
    }

    /**
     * 点评与点赞列表适配器
     */
    public class CommentRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final String TAG = "CommentRecyclerViewAdapter";
        private List<CommentMessageBean> commentMessageBeans = new ArrayList<>();
        private Context context;
        /**
         * Invoked by the click listener set in MyViewHolder; in Comment mode onBindViewHolder
         * installs another click listener on the same item view, which replaces that one.
         */
        private CommentItemOnClicklistener mListener;
        private String type;

        public void setListener(CommentItemOnClicklistener mListener) {
            this.mListener = mListener;
        }

        public CommentRecyclerViewAdapter(Context context, String type) {
            this.context = context;
            this.type = type;
        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_comment_detail, null);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof MyViewHolder) {
                MyViewHolder viewHolder = (MyViewHolder) holder;
                // The author of the entry is looked up in the activity's Realm to get a name and
                // avatar.
                String uid = commentMessageBeans.get(position).getFromUser();
                //点评者信息查询
                UserBasicInfo userBasicInfo = null;
                // When the Realm is closed, the lookup is skipped and the row falls back to the
                // anonymous name.
                if (mRealm != null && !mRealm.isClosed()) {
                    userBasicInfo = mRealm.where(UserBasicInfo.class).equalTo("userId", uid).findFirst();
                }
                LogUtils.d("commentMessageBeans.getFromUser:"+commentMessageBeans.get(position).getFromUser()+ "UserID:" + AppConfig.USER_ID);
                //若无该用户基本信息，则显示匿名用户名
                if (userBasicInfo != null) {
                    // The current user's own entries show "我" instead of a nickname.
                    if (AppConfig.USER_ID.equals(userBasicInfo.getUserId())) {
                        viewHolder.tv_item_nick.setText("我");
                    } else {
                        viewHolder.tv_item_nick.setText(userBasicInfo.getNickName());
                    }
                    RequestOptions options = new RequestOptions()
                            .error(R.drawable.ic_user_head_default)
                            .placeholder(R.drawable.ic_user_head_default)
                            .circleCrop();
                    Glide.with(mContext).load(ServerUrl.BASE_URL + userBasicInfo.getPortraitSmall()).apply(options).into(viewHolder.iv_item_comment_header);
                } else {
                    // Unknown users show the anonymous label plus the last three characters of
                    // their id; "u123456" gives "456".
                    viewHolder.tv_item_nick.setText(getResources().getString(R.string.secret_user_name) + uid.substring(uid.length() - 3, uid.length()));
                }
                // Comment rows show the time and text, plus a delete control on the current user's
                // own comments; like rows hide all three and show only the avatar and name.
                if (type.equals("Comment")) {
                    //当item是评论人的时候，可以删除评论
                    if (commentMessageBeans.get(position).getFromUser().equals(AppConfig.USER_ID)) {
                        viewHolder.tv_item_remove.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.tv_item_remove.setVisibility(View.GONE);
                    }
                    viewHolder.tv_item_time.setVisibility(View.VISIBLE);
                    viewHolder.tv_item_content.setVisibility(View.VISIBLE);
                    viewHolder.tv_item_time.setText(Utils.setTimeFormat(commentMessageBeans.get(position).getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
                    String getToUser = commentMessageBeans.get(position).getToUser();
                    UserBasicInfo userBasicInfoTo = null;
                    if (mRealm != null && !mRealm.isClosed()) {
                        userBasicInfoTo = mRealm.where(UserBasicInfo.class).equalTo("userId", getToUser).findFirst();
                    }
                    // queryOfflineDate fills toUser with optString, which yields "" when the key
                    // is missing, so comments that are not replies take the plain-text branch.
                    if (getToUser != null && !"".equals(getToUser)) {
                        if (userBasicInfoTo != null) {
                            String commentText;
                            if (userBasicInfoTo.getUserId().equals(AppConfig.USER_ID)) {
                                commentText = "我";
                            } else {
                                commentText = Html.escapeHtml(userBasicInfoTo.getNickName());
                            }
                            // The reply target's name is escaped and wrapped in a coloured font tag;
                            // the comment text is parsed as HTML.
                            viewHolder.tv_item_content.setText(Html.fromHtml("回复" + "<font color='#FF5C38'>" + commentText + "</font>:" + commentMessageBeans.get(position).getComment()));
                        } else {
                            // An unknown reply target is shown by the anonymous label and the last
                            // three characters of its id, like the author name above.
                            String commentText = getResources().getString(R.string.secret_user_name) + getToUser.substring(getToUser.length() - 3, getToUser.length());
                            viewHolder.tv_item_content.setText(Html.fromHtml("回复" + "<font color='#FF5C38'>" + commentText + "</font>:" + commentMessageBeans.get(position).getComment()));
                        }
                    } else {
                        // A comment that is not a reply is set as plain text and is not parsed as
                        // HTML.
                        viewHolder.tv_item_content.setText(commentMessageBeans.get(position).getComment());
                    }
                    //删除评论事件
                    viewHolder.tv_item_remove.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtils.d(TAG, "tv_item_remove--position:" + position);
                            // The bound position is captured and used to pick the bean sent in the
                            // delete request.
                            queryRemoveComment(position);
                        }
                    });
                    //点评对话
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping another user's comment makes that user the reply target and
                            // puts their name in the hint. Empty ids and the current user's own
                            // comments do nothing. The bean is read from the activity's
                            // commentBeans at the bound position, not from the adapter's list.
                            if (type.equals("Comment")) {
                                String getUser = commentBeans.get(position).getFromUser();
                                LogUtils.i(TAG, "onItemClickedListener_User:" + getUser);
                                if (!"".equals(getUser) && !AppConfig.USER_ID.equals(getUser)) {
                                    toUser = getUser;
                                    UserBasicInfo userNameInfo = mRealm.where(UserBasicInfo.class).equalTo("userId", getUser).findFirst();
                                    if (userNameInfo != null) {
                                        LogUtils.i(TAG, "onItemClickedListener_getNickName:" + userNameInfo.getNickName());
                                        et_input_content.setHint("回复：" + userNameInfo.getNickName());
                                    } else {
                                        et_input_content.setHint("回复：" + getResources().getString(R.string.secret_user_name) + getUser.substring(getUser.length() - 3, getUser.length()));
                                    }
                                    // Focus and the keyboard are brought up the same way as a
                                    // direct tap on the input field.
                                    et_input_content.setFocusable(true);
                                    et_input_content.setFocusableInTouchMode(true);
                                    et_input_content.requestFocus();
                                    et_input_content.findFocus();
                                    InputMethodUtils.toggleSoftInput(et_input_content);
                                }
                            }
                        }
                    });
                } else {
                    viewHolder.tv_item_time.setVisibility(View.GONE);
                    viewHolder.tv_item_content.setVisibility(View.GONE);
                    viewHolder.tv_item_remove.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Every position gets its own view type, so a holder made for one position is only
            // ever reused for that same position.
            return position;
        }

        @Override
        public int getItemCount() {
            return commentMessageBeans.size();
        }

        //封装一个方法，实现删除
        protected void remove(int pos, int itemCount) {
            // Each removal shifts later items down, so removing at the same index repeatedly
            // clears a run: pos 2 with count 3 removes the original items 2, 3 and 4.
            for (int i = 0; i < itemCount; i++) {
                commentMessageBeans.remove(pos);
            }
            notifyItemRangeRemoved(pos, itemCount);
        }

        //实现删除所有comment
        public void removeAll() {
            // Callers clear the list before addAll so the adapter shows only the newly supplied
            // beans.
            commentMessageBeans.clear();
            notifyDataSetChanged();
        }

        public void add(CommentMessageBean datas, int pos) {
            commentMessageBeans.add(pos, datas);
            notifyItemInserted(pos);
        }

        /**
         * Appends after any existing items and sets the adapter's type, which decides how
         * onBindViewHolder lays out each row.
         */
        public void addAll(List<CommentMessageBean> beans, String typeCommment) {
            type = typeCommment;
            commentMessageBeans.addAll(commentMessageBeans.size(), beans);
            notifyDataSetChanged();
        }

        /**
         * Sends the stored fields of the chosen comment to the delete endpoint; on success the
         * comment list is reloaded from the server rather than edited in place.
         */
        private void queryRemoveComment(final int position) {
            try {
                JSONObject jsonValue = new JSONObject();
                // The date is sent as a string, like in the comment request.
                jsonValue.put("targetDate", String.valueOf(commentMessageBeans.get(position).getTargetDate()));
                jsonValue.put("targetType", commentMessageBeans.get(position).getTargetType());
                jsonValue.put("type", "Comment");
                jsonValue.put("userId", commentMessageBeans.get(position).getUserId());
                jsonValue.put("id", commentMessageBeans.get(position).getId());
                jsonValue.put("comment", commentMessageBeans.get(position).getComment());
                jsonValue.put("fromUser", commentMessageBeans.get(position).getFromUser());
                final JSONObject jsonObject = Utils.getBaseJsonObj();
                jsonObject.put("value", jsonValue);
                LogUtils.d(TAG, "queryRemoveComment--jsonObject:" + jsonValue);
                new JsonRequest(Request.Method.POST, ServerUrl.BASE_URL + "/diaryComment/delete", jsonObject, new com.velmerio.keeprunning.requestModule.Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "queryRemoveComment--response:" + response.toString());
                        // A reply with success:true counts as deleted, and the comment list is
                        // then reloaded.
                        try {
                            JSONObject result = new JSONObject(response.getResponseBody());
                            if (result.optBoolean("success")) {
                                Utils.toastMessage(context, "删除成功！");
                                queryOfflineDate(COMMENT,true);
                            } else {
                                Utils.toastMessage(context, "删除失败！");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.velmerio.keeprunning.requestModule.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(IOException error) {
                        LogUtils.d(TAG, "queryRemoveComment--error:" + error.getMessage());
                        // A network failure only shows a message; the list is left as it was.
                        Utils.toastMessage(context, "删除失败，请检查网络是否给力!");
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Finds the row's views once. The click listener set here passes the holder's current
         * adapter position to mListener, if one has been set.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_item_comment_header;
            TextView tv_item_nick;
            TextView tv_item_time;
            TextView tv_item_content;
            TextView tv_divider_line;
            TextView tv_item_remove;

            public MyViewHolder(View itemView) {
                super(itemView);
                iv_item_comment_header = itemView.findViewById(R.id.iv_item_comment_header);
                tv_item_nick = itemView.findViewById(R.id.tv_item_nick);
                tv_item_time = itemView.findViewById(R.id.tv_item_time);
                tv_item_content = itemView.findViewById(R.id.tv_item_content);
                tv_divider_line = itemView.findViewById(R.id.tv_divider_line);
                tv_item_remove = itemView.findViewById(R.id.tv_item_remove);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onItemClickedListener(v, getAdapterPosition());
                        }
                    }
                });
            }
        }

    }

    /**
     * 点击运动图片弹出大图查看
     */
    private void showImageDetail(int pos) {
        //大图查看器
        View inflateView = View.inflate(mContext, R.layout.popup_albums_image_detail, null);
        //初始化大图控件
        ViewPager vp_albums = inflateView.findViewById(R.id.vp_albums);
        //创建pop
        final PopupWindow albumsPopupWindow = new PopupWindow(inflateView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT, true);
        //设置VIewpager适配器
        List<View> albumsList = new ArrayList<>();
        // The big images are used when that array has entries, otherwise the small ones. pos comes
        // from the thumbnail row, so the pager opens on the matching index.
        final String[] runImgArray = (runImgBigArray.length > 0) ? runImgBigArray : runImgSmallArray;
        for (int i = 0; i < runImgArray.length; i++) {
            // Each image gets its own page layout, and tapping the image closes the popup.
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.popup_chat_image_detail, null, false);
            ImageView iv_vp_image_detail = relativeLayout.findViewById(R.id.iv_vp_image_detail);

            RequestOptions options = new RequestOptions()
                    .error(R.drawable.ease_default_image)
                    .placeholder(R.drawable.ease_default_image);
            Glide.with(mContext).load(ServerUrl.BASE_URL + runImgArray[i]).apply(options).into(iv_vp_image_detail);
            //点击图片退出view
            iv_vp_image_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (albumsPopupWindow.isShowing()) {
                        albumsPopupWindow.dismiss();
                    }
                }
            });
            albumsList.add(relativeLayout);
        }
        MyAlbumsPagerAdapter myAlbumsPagerAdapter = new MyAlbumsPagerAdapter(albumsList);
        vp_albums.setAdapter(myAlbumsPagerAdapter);
        // The start page is set after the adapter, when the pages exist.
        vp_albums.setCurrentItem(pos);
        //设置背景颜色
        albumsPopupWindow.setBackgroundDrawable(new ColorDrawable(0xff222222));
        albumsPopupWindow.setClippingEnabled(false);
        //点击外边消失
        albumsPopupWindow.setOutsideTouchable(true);
        //设置可以点击
        albumsPopupWindow.setFocusable(true);
        //进入退出的动画，指定刚才定义的style
        albumsPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        // iv_top_bar_head only supplies the window to attach to; the popup itself is centred.
        albumsPopupWindow.showAtLocation(iv_top_bar_head, Gravity.CENTER, 0, 0);
    }


    /**
     * Pages are the prebuilt views passed in. instantiateItem adds a page and returns the view
     * itself as its key, isViewFromObject compares by identity, and destroyItem removes the page.
     */
    private class MyAlbumsPagerAdapter extends PagerAdapter {
        private List<View> mAlbumsList;

        public MyAlbumsPagerAdapter(List<View> albumsList) {
            this.mAlbumsList = albumsList;
        }

        @Override
        public int getCount() {
            return mAlbumsList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mAlbumsList.get(position));

            return mAlbumsList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mAlbumsList.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * 评论or点赞 按钮样式切换
     *
     * @param toType
     */
    private void btnChangeShowView(String toType) {
        // Styles the tab buttons for the given type, in the same way initShowView does for the
        // field type.
        if ("Comment".equals(toType)) {
            btn_comment.setTextColor(SkinUtils.getColor(this, R.color.navColorSelected));
            btn_comment.setBackground(SkinUtils.getDrawable(this, R.drawable.tab_bottom_line));
            btn_like.setTextColor(SkinUtils.getColor(this, R.color.navColorNormal));
            btn_like.setBackgroundColor(SkinUtils.getColor(this, R.color.transparent));
        } else if ("Like".equals(toType)) {
            btn_like.setTextColor(SkinUtils.getColor(this, R.color.navColorSelected));
            btn_like.setBackground(SkinUtils.getDrawable(this, R.drawable.tab_bottom_line));
            btn_comment.setTextColor(SkinUtils.getColor(this, R.color.navColorNormal));
            btn_comment.setBackgroundColor(SkinUtils.getColor(this, R.color.transparent));
        }
    }

    /**
     * 联网查询评论与点赞的数据
     *
     * @param typeint 1:点赞 2:评论
     */
    private void queryOfflineDate(final int typeint, final boolean toSave) {
        //将数据列表重置
        if (typeint == LIKE) {
            // Clears only the cached list of the requested kind; the other list is untouched.
            likeBeans.clear();
        } else {
            commentBeans.clear();
        }
        //将对应的点赞和评论视图重置
        if ((typeint == LIKE && type.equals("Like")) || (typeint == COMMENT && type.equals("Comment"))) {
            commentAdapter.removeAll();
        }
        //请求后台数据
        Map<String, String> requestParams = Utils.getBaseParams();
        // Runs are queried by targetId, diaries by owner and date; any other targetType sends only
        // the base parameters.
        if ("run".equals(targetType)) {
            requestParams.put("targetId", targetId);
            requestParams.put("targetType", targetType);
            if (typeint == LIKE) {
                requestParams.put("type", "Like");
            } else {
                requestParams.put("type", "Comment");
            }
        } else if ("diary".equals(targetType)) {
            requestParams.put("targetUser", targetUserId);
            requestParams.put("targetDate", String.valueOf(targetDate));
            requestParams.put("targetType", targetType);
            if (typeint == 1) {
                requestParams.put("type", "Like");
            } else {
                requestParams.put("type", "Comment");
            }
        }
        LogUtils.d(TAG, "queryDiaryComment--requestParams:" + requestParams.toString());
        FormRequest formRequest = new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/diaryComment/queryByType", requestParams, new com.velmerio.keeprunning.requestModule.Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "queryDiaryComment--response:" + response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.getResponseBody());
                    boolean success = jsonObject.optBoolean("success");
                    String responseMsg = jsonObject.optString("message");
                    if (success) {

                        // A missing or non-array "value" leaves the cached list empty.
                        JSONArray array = jsonObject.optJSONArray("value");
                        if (array != null) {
                            // An empty array never reaches the last-item scan below, so the heart
                            // stays as it was and isInit stays true.
                            for (int i = 0; i < array.length(); i++) {
                                CommentMessageBean commentMessageBentity = new CommentMessageBean();
                                // Missing string fields become "" and missing times become 0.
                                commentMessageBentity.setId(array.optJSONObject(i).optString("id"));
                                commentMessageBentity.setFromUser(array.optJSONObject(i).optString("fromUser"));
                                commentMessageBentity.setToUser(array.optJSONObject(i).optString("toUser"));
                                commentMessageBentity.setUserId(array.optJSONObject(i).optString("userId"));
                                commentMessageBentity.setCreateTime(array.optJSONObject(i).optLong("createTime", 0));
                                commentMessageBentity.setTargetDate(array.optJSONObject(i).optLong("targetDate", 0));
                                commentMessageBentity.setType(array.optJSONObject(i).optString("type"));
                                commentMessageBentity.setComment(array.optJSONObject(i).optString("comment"));
                                commentMessageBentity.setTargetType(array.optJSONObject(i).optString("targetType"));
                                commentMessageBentity.setTargetId(array.optJSONObject(i).optString("targetId"));
                                LogUtils.d("虾条QAQ", "CommentBeans:" + String.valueOf(commentBeans) + "--LikeBeans:" + String.valueOf(likeBeans));
                                if (typeint == LIKE) {
                                    likeBeans.add(commentMessageBentity);
                                } else {
                                    commentBeans.add(commentMessageBentity);
                                }
                                //查询到此刻日程的点赞人中有本人，则显示点赞为点亮状态
                                if (isInit && typeint == LIKE && i == array.length() - 1) {
                                    // Only the like list is scanned for the current user. A match
                                    // lights the heart and keeps its id in likeItmeId, which the
                                    // delete request needs for runs. isInit limits this to the
                                    // first like load and to the reload after a new like.
                                    for (int j = 0; j < likeBeans.size(); j++) {
                                        CommentMessageBean commentMessageBeanObject = likeBeans.get(j);
                                        // Each Like entry from another user sets the heart off,
                                        // and the first match for the current user sets it on and
                                        // ends the scan. For [other, self] the heart goes off,
                                        // then on. No match leaves it off, and a list without Like
                                        // entries leaves it unchanged.
                                        if ("Like".equals(commentMessageBeanObject.getType())) {
                                            if (commentMessageBeanObject.getFromUser().equals(AppConfig.SELFINFO.getUserId())) {
                                                iv_commentdetail_favourite.setImageResource(R.drawable.heart_lighted);
                                                likeItmeId = commentMessageBeanObject.getId();
                                                mIsLiked = true;
                                                break;
                                            } else {
                                                iv_commentdetail_favourite.setImageResource(R.drawable.heart_unlighted);
                                                mIsLiked = false;
                                            }
                                        }
                                    }
                                    // Cleared once the whole like list has been scanned, so later
                                    // loads do not repeat the scan.
                                    isInit = false;
                                }
                            }
                        }
                        // Each call in this class passes true; with false only the cached list
                        // would be refreshed.
                        if (toSave) {
                            //将视图刷新重新填充数据
                            if (type.equals("Like") && typeint == LIKE) {
                                commentAdapter.addAll(likeBeans, "Like");
                                LogUtils.d("虾条QAQ","queryOfflineDate--toSaveLikeSuccess");
                            } else if (type.equals("Comment") && typeint == COMMENT) {
                                commentAdapter.addAll(commentBeans, "Comment");
                                LogUtils.d("虾条QAQ","queryOfflineDate--toSaveCommentSuccess");
                            }
                        }
                    } else {
                        // When success is false, the server's message is shown and the list stays
                        // empty.
                        Utils.toastMessage(mContext, responseMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new com.velmerio.keeprunning.requestModule.Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                // Network errors are only logged; the list cleared at the start stays empty.
                LogUtils.d(TAG, "queryDiaryComment--error:" + error.getMessage());
            }
        });
    }
}
