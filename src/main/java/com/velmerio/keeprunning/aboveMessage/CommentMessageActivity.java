/*
 * Shows a paged list of like, comment, friend-request and invitation messages fetched from the
 * server, with pull-to-refresh and load-more. initView wires a SmartRefreshLayout and a
 * RecyclerView and starts the first query. queryCommentRecent posts page and size to the
 * recent-comments endpoint; refreshType and page, shared by the listeners and the callbacks,
 * decide whether results replace or extend the rows. MyAdapter keeps its own copy of the rows and
 * derives each row's status label, date caption and click target from targetType and targetId.
 * When a row opened for a result returns, the string it sends back becomes a payload that rewrites
 * that row's targetId before the row is bound again.
 */
package com.velmerio.keeprunning.aboveMessage;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.SkinUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentMessageActivity extends BaseTitleActivity {
    /**
     * The log tag is the runtime class's simple name, so every log line here can be filtered by
     * it.
     */
    private final String TAG = getClass().getSimpleName();

    private SmartRefreshLayout srl_comment_message;
    private RecyclerView rv_comment_message;
    private MyAdapter myAdapter;
    /**
     * Scratch buffer for one response only: it is cleared and refilled on each successful reply
     * and then appended to the adapter, which holds the rows actually shown.
     */
    private List<JSONObject> commentMessageList = new ArrayList<>();
    /**
     * 0 means the first load from initView, 1 pull-to-refresh and 2 load-more. Only the two
     * listeners change it, so any later query reads whatever the last gesture set.
     */
    private int refreshType = 0;
    private int size = 20;
    /**
     * Zero-based page index sent with each query. A refresh resets it to 0 and each load-more adds
     * one, so after two successful load-mores the request carries page=2.
     */
    private int page = 0;

    /**
     * The two request codes let onActivityResult tell which child activity returned and which
     * extra to read from it.
     */
    private static final int REQUEST_CODE_REQUEST_MSG = 14;
    private static final int REQUEST_INVITATION_CONFIRM = 15;
    /**
     * Points at the live activity from initView until onDestroy clears it; it is null at any other
     * time.
     */
    protected static CommentMessageActivity instance;

    /**
     * Set just before startActivityForResult so that onActivityResult knows which row to rebind
     * with the returned status.
     */
    private int itemClickPosition; // 记录点击的条目


    @Override
    protected View setContView() {
        return View.inflate(this, R.layout.activity_comment_message, null);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("点赞评论消息");
        isShowBack(true);

        instance = CommentMessageActivity.this;

        srl_comment_message = (SmartRefreshLayout) findView(R.id.srl_comment_message);
        rv_comment_message = (RecyclerView) findView(R.id.rv_comment_message);
        myAdapter = new MyAdapter(this);



        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        rv_comment_message.setLayoutManager(layoutManager);
        rv_comment_message.setAdapter(myAdapter);


        // With auto load-more off, the next page is fetched only when the user pulls up past the
        // end of the list.
        srl_comment_message.setEnableAutoLoadMore(false);
        srl_comment_message.setRefreshHeader(new ClassicsHeader(this));
        srl_comment_message.setRefreshFooter(new ClassicsFooter(this));
        srl_comment_message.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // The Handler is bound to the looper of the thread that calls onRefresh, and the
                // state change and query run after a 100 ms delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshType = 1;
                        // A refresh always starts again from the first page, so its results can
                        // replace every row.
                        page = 0;
                        queryCommentRecent();
                    }
                }, 100);

            }
        });

        srl_comment_message.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshType = 2;
                        // The page advances before the request and is restored on error, so a
                        // failed load-more retries that page on the next attempt.
                        page++;
                        queryCommentRecent();
                    }
                }, 100);
            }
        });

        // The first load keeps refreshType 0, so neither callback finishes a refresh or load-more
        // indicator for it, and its rows are simply appended to the empty adapter.
        queryCommentRecent();
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void processClick(View v) {

    }

    /**
     * Shows a loading dialog, then posts the base parameters plus page and size. Both the success
     * and the error listener close the dialog and finish whichever indicator refreshType names
     * before they act on the result.
     */
    protected void queryCommentRecent() {
        LoadingDialogUtils.showLoadingDialog(this);
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("lastId", "");
        requestParams.put("page", String.valueOf(page));
        requestParams.put("size", String.valueOf(size));
        LogUtils.i(TAG, "queryCommentRecent--requestParams:" + requestParams.toString());

        new FormRequest(Request.Method.POST,
                ServerUrl.BASE_URL + "/diaryComment/recent", requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "queryCommentRecent--response:" + response.toString());
                        // 处理数据
                        LoadingDialogUtils.closeLoadingDialog();

                        // The indicator is finished before the body is parsed, so it stops even if
                        // parsing later throws.
                        if (refreshType == 1) {
                            srl_comment_message.finishRefresh(0, true);
                        } else if (refreshType == 2) {
                            srl_comment_message.finishLoadMore();
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseBody());
                            if (jsonObject.optBoolean("success")) {
                                // Clearing first keeps rows from an earlier page out of this
                                // append.
                                commentMessageList.clear();
                                JSONArray jsonArray = jsonObject.optJSONArray("value");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject commentMessageObj = jsonArray.optJSONObject(i);

                                        commentMessageList.add(commentMessageObj);
                                    }
                                    // A refresh replaces all rows and turns load-more back on,
                                    // since an earlier empty response may have turned it off.
                                    if (refreshType == 1) {
                                        myAdapter.removeAll();
                                        srl_comment_message.setEnableLoadMore(true);
                                    }
                                    // Rows are appended; for load-more the new page follows the
                                    // existing rows, and a page of 20 added after 20 rows fills
                                    // positions 20 to 39.
                                    myAdapter.addAll(commentMessageList);
                                } else {
                                    // 服务器无数据
                                    if (refreshType == 2) {
                                        // An empty load-more page ends loading with the
                                        // no-more-data flag set and tells the user everything is
                                        // loaded.
                                        srl_comment_message.finishLoadMore(0, true, true);
                                        Utils.toastMessage(CommentMessageActivity.this, "已加载全部数据！");
                                    } else {
                                        // An empty first page or refresh turns load-more off, and
                                        // the rows already shown are cleared.
                                        myAdapter.removeAll();
                                        srl_comment_message.setEnableLoadMore(false);
                                    }
                                }
                            } else {
                                // When success is false the rows stay as they are and the server's
                                // message is shown as a toast.
                                String message = jsonObject.optString("message");
                                Utils.toastMessage(CommentMessageActivity.this, message);
                            }

                        } catch (JSONException e) {
                            // A malformed body is only logged; the dialog and indicator were
                            // already closed above, so the screen stays usable.
                            e.printStackTrace();
                            LogUtils.i(TAG, "queryCommentRecent--onResponse--JSONException:" + e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "queryCommentRecent--error:" + error.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
                // A failed refresh or load-more finishes its indicator as unsuccessful, and the
                // rows are left unchanged.
                if (refreshType == 1) {
                    srl_comment_message.finishRefresh(0, false);
                } else if (refreshType == 2) {
                    srl_comment_message.finishLoadMore(false);
                    page--;
                }
            }


        });
    }

    /**
     * Holds its own list of message rows, separate from the activity's buffer, and binds each row
     * to a PraiseViewHolder.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        //用一个数组存储用户返回过来的参数
        private List<JSONObject> adapterCommentMessageList = new ArrayList<>();

        public MyAdapter(Context context) {
            this.context = context;
        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.item_comment_message_content, null);
            return new PraiseViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
            LogUtils.d(TAG, "onBindViewHolder--position:" + position + "--payloads:" + payloads);
            if (!payloads.isEmpty()) {
                String newTargetId = (String) payloads.get(0);
                JSONObject messageBean = adapterCommentMessageList.get(position);
                LogUtils.i(TAG, "onBindViewHolder>messageBean:" + messageBean.toString());
                try {
                    messageBean.put("targetId", newTargetId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The full bind always runs, with or without a payload, so it redraws the row from the
            // possibly updated JSON.
            onBindViewHolder(holder, position);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof PraiseViewHolder) {
                PraiseViewHolder praiseViewHolder = (PraiseViewHolder) holder;

                // The dividing line is hidden above the first row only, so lines appear only
                // between rows.
                if (position == 0) {
                    praiseViewHolder.tv_dividing_line.setVisibility(View.GONE);
                } else {
                    praiseViewHolder.tv_dividing_line.setVisibility(View.VISIBLE);
                }

                final JSONObject commentMessageJsonObj = adapterCommentMessageList.get(position);

                final String targetType = commentMessageJsonObj.optString("targetType"); // request INVITATION_MEMBER INVITATION_RELATION diary run
                final String targetId = commentMessageJsonObj.optString("targetId"); // 0 1 2 3 5
                final String type = commentMessageJsonObj.optString("type");
                final String fromUser = commentMessageJsonObj.optString("fromUser");
                final String userId = commentMessageJsonObj.optString("userId");
                final long targetDate = commentMessageJsonObj.optLong("targetDate");
                long createTime = commentMessageJsonObj.optLong("createTime");
                String comment = commentMessageJsonObj.optString("comment");

                String portraitSmall = commentMessageJsonObj.optString("portraitSmall");
                // Friend requests and both invitation kinds show a status instead of a date
                // caption, and tv_comment_check stays hidden for every targetId except 2.
                if ("request".equalsIgnoreCase(targetType) || targetType.equalsIgnoreCase("INVITATION_MEMBER") || targetType.equalsIgnoreCase("INVITATION_RELATION")) {
                    praiseViewHolder.tv_comment_check.setVisibility(View.GONE);
                    praiseViewHolder.tv_comment_status.setVisibility(View.VISIBLE);
                    // The targetId must parse as an integer for these three target types. 0, 1, 3
                    // and 5 set a fixed status text and colour, and 2 shows tv_comment_check and
                    // hides the status. Any other number leaves the status text as it was.
                    if (Integer.parseInt(targetId) == 0) {
                        praiseViewHolder.tv_comment_status.setText("已拒绝");
                        praiseViewHolder.tv_comment_status.setTextColor(SkinUtils.getColor(context, R.color.secondMainColor));
                        praiseViewHolder.tv_comment_status.setBackgroundColor(SkinUtils.getColor(context, R.color.transparent));
                    } else if (Integer.parseInt(targetId) == 1) {
                        praiseViewHolder.tv_comment_status.setText("已同意");
                        praiseViewHolder.tv_comment_status.setTextColor(SkinUtils.getColor(context, R.color.mainColor));
                        praiseViewHolder.tv_comment_status.setBackgroundColor(SkinUtils.getColor(context, R.color.transparent));
                    } else if (Integer.parseInt(targetId) == 2) {
                        praiseViewHolder.tv_comment_check.setVisibility(View.VISIBLE);
                        praiseViewHolder.tv_comment_status.setVisibility(View.GONE);
                    } else if (Integer.parseInt(targetId) == 3) {
                        praiseViewHolder.tv_comment_status.setText("已忽略");
                        praiseViewHolder.tv_comment_status.setTextColor(SkinUtils.getColor(context, R.color.subTitleColor));
                        praiseViewHolder.tv_comment_status.setBackgroundColor(SkinUtils.getColor(context, R.color.transparent));
                    } else if (Integer.parseInt(targetId) == 5) {
                        praiseViewHolder.tv_comment_status.setText("已取消");
                        praiseViewHolder.tv_comment_status.setTextColor(SkinUtils.getColor(context, R.color.subTitleColor));
                        praiseViewHolder.tv_comment_status.setBackgroundColor(SkinUtils.getColor(context, R.color.transparent));
                    }
                } else if ("diary".equalsIgnoreCase(targetType) || "run".equalsIgnoreCase(targetType)) {
                    DateTime dateTime = DateTime.now();
                    // targetDate is in seconds, so it is multiplied by 1000 to give the
                    // milliseconds DateTime expects.
                    DateTime messageTargetDate = new DateTime(targetDate * 1000);
                    // Whole calendar days between the two dates are counted, across years. -1
                    // means the target is tomorrow, not yesterday.
                    int betweenDays = Days.daysBetween(messageTargetDate.toLocalDate(), dateTime.toLocalDate()).getDays();
                    String dateStr = "";
                    if (betweenDays == 0) {
                        dateStr = "今天";
                    } else if (betweenDays == -1) {
                        dateStr = "明天";
                    } else if (betweenDays == 1) {
                        dateStr = "昨天";
                    } else {
                        // Any day other than yesterday, today or tomorrow is shown as a month and
                        // day pattern.
                        dateStr = messageTargetDate.toString("MM月dd日");
                    }
                    // The caption names a run or a schedule entry depending on the target type;
                    // the same text is set on tv_comment_status.
                    if (targetType.equalsIgnoreCase("run")) {
                        dateStr = String.valueOf("对" + dateStr + "运动的评价");
                    } else {
                        dateStr = String.valueOf("对" + dateStr + "日程的评价");
                    }
                    praiseViewHolder.tv_comment_status.setText(dateStr);
                }

                // The avatar corner radius is 5 dp converted to pixels, and the default head image
                // is used while the image loads and if it fails.
                RoundedCorners roundedCorners = new RoundedCorners(((int) Utils.dp2px(context, 5)));
                RequestOptions requestOptions = new RequestOptions().error(R.drawable.ic_user_head_default)
                        .placeholder(R.drawable.ic_user_head_default).transform(roundedCorners);
                Glide.with(context).load(ServerUrl.BASE_URL + portraitSmall).apply(requestOptions).into(praiseViewHolder.iv_user_head);

                praiseViewHolder.tv_comment_nikeName.setText(Utils.displayName(fromUser));
                // An empty comment shows the like icon only when type is "Like"; any other type
                // with no comment leaves both views as the layout or an earlier bind left them.
                if ("".equals(comment)) {
                    if ("Like".equals(type)) {
                        praiseViewHolder.tv_comment_postContent.setVisibility(View.GONE);
                        praiseViewHolder.iv_comment_like.setVisibility(View.VISIBLE);
                    }
                } else {
                    praiseViewHolder.tv_comment_postContent.setVisibility(View.VISIBLE);
                    praiseViewHolder.iv_comment_like.setVisibility(View.GONE);
                    praiseViewHolder.tv_comment_postContent.setText(comment);
                }
                praiseViewHolder.tv_comment_createTime.setText(Utils.getCommentTimeFormet(createTime));

                // The listener captures targetId and targetType as they were at bind time, so a
                // payload rebind is needed to change where a click leads.
                praiseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only pending invitations (targetId "2") open the confirmation screen,
                        // which receives the whole message JSON.
                        if (targetId.equals("2") && (targetType.equalsIgnoreCase("INVITATION_MEMBER") || targetType.equalsIgnoreCase("INVITATION_RELATION"))) {
                            Intent intent = new Intent(context, InvitationConfirmActivity.class);
                            intent.putExtra("CommentMessage", commentMessageJsonObj.toString());
                            // Each launch first checks that an activity can handle the intent, and
                            // records the clicked position only when the launch goes ahead.
                            if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                itemClickPosition = position; // 记录点击的位置position
                                startActivityForResult(intent, REQUEST_INVITATION_CONFIRM);
                            }
                        } else if ("request".equalsIgnoreCase(targetType) && targetId.equals("2")) {
                            // A request from user "10000" shows a fixed toast instead of opening a
                            // contact profile.
                            if ("10000".equals(fromUser)) {
                                Utils.toastMessage(context, getResources().getString(R.string.robot_say_about_self));
                            } else {
                                Intent intent = new Intent(context, ContactsDetailsActivity.class);
                                intent.putExtra(AppConfig.ACTION_KEY, "RequestMessage");
                                intent.putExtra("applyRelationType", type);
                                intent.putExtra(AppConfig.ID_KEY, fromUser);
                                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                    itemClickPosition = position; // 记录点击的位置position
                                    startActivityForResult(intent, REQUEST_CODE_REQUEST_MSG);
                                }
                            }
                        } else if ("diary".equalsIgnoreCase(targetType) || "run".equalsIgnoreCase(targetType)) {
                            // Diary and run rows open the comment detail with no result expected,
                            // so they never trigger a payload rebind.
                            Intent intent = new Intent(context, CommentDetailActivity.class);
                            intent.putExtra("type", type);
                            intent.putExtra("targetType", targetType);
                            intent.putExtra("targetId", targetId);
                            intent.putExtra("targetDate", targetDate);
                            intent.putExtra("targetUserId", userId);
                            startActivity(intent);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return adapterCommentMessageList.size();
        }

        //用于清除某一个特定的条目
        protected void remove(int adapterPosition, int itemCount) {
            for (int i = 0; i < itemCount; i++) {
                adapterCommentMessageList.remove(adapterPosition);
            }
            notifyItemRangeRemoved(adapterPosition, itemCount);
        }

        /**
         * Empties the rows and redraws the whole list; it runs before a refresh's rows are added
         * and when a first load or refresh comes back empty.
         */
        private void removeAll() {
            adapterCommentMessageList.clear();
            notifyDataSetChanged();
        }

        /**
         * New rows always go at the end, and only the inserted range is announced to the
         * RecyclerView.
         */
        private void addAll(List<JSONObject> commentMessageList) {
            int insertStart = adapterCommentMessageList.size();
            adapterCommentMessageList.addAll(insertStart, commentMessageList);
            notifyItemRangeInserted(insertStart, commentMessageList.size());
        }


        //此方法用于返回item的类型，如果有多种类型的item，则需要返回不同的int值
        @Override
        public int getItemViewType(int position) {
            // Returning the position gives every row its own view type, so a holder is never
            // reused for a row at another position; onCreateViewHolder ignores the type and always
            // builds the same layout.
            return position;
        }

        /**
         * Caches the row's child views once, so binding does not look them up again.
         */
        class PraiseViewHolder extends RecyclerView.ViewHolder {
            TextView tv_dividing_line;
            ImageView iv_user_head;
            TextView tv_comment_nikeName, tv_comment_postContent, tv_comment_createTime, tv_comment_status, tv_comment_check;
            ImageView iv_comment_like;

            PraiseViewHolder(View itemView) {
                super(itemView);
                tv_dividing_line = itemView.findViewById(R.id.tv_dividing_line);
                iv_user_head = itemView.findViewById(R.id.iv_message_user_head);
                tv_comment_nikeName = itemView.findViewById(R.id.tv_comment_nikeName);
                tv_comment_postContent = itemView.findViewById(R.id.tv_comment_postContent);
                iv_comment_like = itemView.findViewById(R.id.iv_comment_like);
                tv_comment_createTime = itemView.findViewById(R.id.tv_comment_createTime);
                tv_comment_status = itemView.findViewById(R.id.tv_comment_status);
                tv_comment_check = itemView.findViewById(R.id.tv_comment_check);
            }
        }

    }


    @Override
    protected void onBack() {
        LogUtils.d(TAG, "onBack");
        // RESULT_OK is set before the base class handles back, so the caller receives it when this
        // screen closes.
        setResult(RESULT_OK);
        super.onBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d(TAG, "onActivityResult requestCode:" + requestCode);
        // The invitation status is logged whenever any data comes back, whatever the request or
        // result code.
        if (data != null) {
            String invitationStatus = data.getStringExtra("InvitationStatus");
            LogUtils.d(TAG, "onActivityResult invitationStatus:" + invitationStatus);
        }
        // Only an OK result that carries data updates a row: the returned string becomes the
        // payload for the row at itemClickPosition.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_REQUEST_MSG) {
                if (data != null) {
                    String acceptOrRefuse = data.getStringExtra("acceptOrRefuse");  // 添加同意或拒绝状态码
                    myAdapter.notifyItemChanged(itemClickPosition, acceptOrRefuse);
                }
            } else if (requestCode == REQUEST_INVITATION_CONFIRM) {
                if (data != null) {
                    String invitationStatus = data.getStringExtra("InvitationStatus");  // 添加 邀请码验证后的状态信息
                    myAdapter.notifyItemChanged(itemClickPosition, invitationStatus);
                }
            }
        }
    }
}
