/*
 * Shows one running-circle post with its comments and likes, and lets the user comment, reply,
 * delete their own comments, like or unlike, and report the post. initData reads the feed id from
 * the intent and calls queryRunCircleDetail. Its success callback parses the post into
 * runCircleDetailBean, sets mHeaderCount to 1 and chains into queryCommentsList; every later
 * request takes its feed id from that bean. DetailAdapter draws the post as a header row above the
 * comment rows, and the header holder creates MyFavoriteAdapter and fetches the likers. Reply
 * state is kept in toCommentId and submitTargetUserId, and onBack hands the updated bean back to
 * the caller.
 */
package com.velmerio.keeprunning.aboveMine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.bean.RunCircleDetailBean;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.JsonRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.runModel.userModels.UserBasicInfo;
import com.velmerio.keeprunning.utils.ActionSolveUtils;
import com.velmerio.keeprunning.utils.InputMethodUtils;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.NullableJSONObjectUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.velmerio.keeprunning.view.BaseBottomDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RunCircleDetailActivity extends BaseTitleActivity
{
	private final String TAG = getClass().getSimpleName();
    private CommonItemDecoration commonItemDecoration;
    private SmartRefreshLayout smartRL_comment_detail;
    private RecyclerView recycler_view_comment_detail;
    private ConstraintLayout cl_comment_send;
    private EditText et_input_content;
    private TextView tv_comment_send;
    private DetailAdapter detailAdapter;
    private MyFavoriteAdapter mAdapter_favorite;
    private AlertDialog sendDialog;
    /**
     * Number of header rows shown above the comments. It stays 0 until the detail response
     * arrives, then becomes 1 so that list position 0 becomes the post header and every comment
     * moves down one position.
     */
    private int mHeaderCount = 0;
    /**
     * Kind of comments request in flight: 0 for the first load after the detail, 1 for
     * pull-to-refresh, 2 for load-more. It decides whether the adapter is cleared before a page is
     * added and which refresh-layout finish call runs.
     */
    private int refreshType = 0;
    private Context mContext;
    private RunCircleDetailBean runCircleDetailBean;
	/**
	 * Users who liked the post. This list is kept beside MyFavoriteAdapter's own copy so that like
	 * and unlike can find the current user's entry by userId.
	 */
	private List<JSONObject> favoriteUserList = new ArrayList<>();
    /**
     * Scratch list holding only the latest page returned by queryCommentsList, before it is passed
     * to the adapter.
     */
    List<JSONObject> commentsList = new ArrayList<>();
    private int mFavoritePosition = -1;
    private String items_feedId;
    /**
     * Paging cursor: the id of the last comment received, sent as lastCommentId so the next page
     * starts after it. "0" asks for the first page and is set again on pull-to-refresh.
     */
    private String lastCommentId = "0";
    /**
     * Id of the comment being replied to. "0" means a top-level comment on the post, and every
     * reset of the reply state sets it back to "0".
     */
    private String toCommentId = "0";
    private String orgId;
    /**
     * User id of the author being replied to. An empty value means the next comment is not a
     * reply, and the submit callback then leaves out targetUserId.
     */
    private String submitTargetUserId = "";
    /**
     * Position of the post in the caller's list, read from the intent (-1 if absent). onBack
     * returns it unchanged so the caller can update that row.
     */
    private int itemsPosition;

    /**
     * Report reason codes. reportRunCircleDetail sends the chosen code as a string in reasonType;
     * for example ADVERTISEMENT goes out as "2".
     */
    private final int CHEAT=0;							//作弊
    private final int BREAK_LAW=1;    					//犯法
    private final int ADVERTISEMENT=2;  				//广告
    private final int FAKE=3;							//欺诈
    private final int OTHER=4;							//其他

    @Override
    protected View setContView()
    {
        // Content view given to the base title activity; the views looked up in initView belong to
        // this layout.
        return View.inflate(this, R.layout.activity_comment_detail, null);
    }

    @Override
    protected void initView()
    {
        super.initView();
        // mContext is set first because the adapters, dialogs and requests created later all use
        // it.
        mContext = this;
        isShowBack(true);
        setTitle("\u8bc4\u8bba\u8be6\u60c5");
        smartRL_comment_detail = (SmartRefreshLayout) findView(R.id.smartRL_comment_detail);
        recycler_view_comment_detail = (RecyclerView) findView(R.id.recycler_view_comment_detail);
        cl_comment_send = (ConstraintLayout) findView(R.id.cl_comment_send);
        et_input_content = (EditText) findView(R.id.et_input_content);
        tv_comment_send = (TextView) findView(R.id.tv_comment_send);
    }

    @Override
    protected void initData()
    {
        // Three intent extras drive the screen: the feed id for the detail request, the list
        // position returned in onBack, and an optional group id that write requests add as groupId
        // when it is non-empty.
        items_feedId = getIntent().getStringExtra("items_feedId");
        itemsPosition = getIntent().getIntExtra("items_position",-1);
        orgId = getIntent().getStringExtra("OrgId");
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        detailAdapter = new DetailAdapter(this);
        recycler_view_comment_detail.setLayoutManager(layoutManager);
        recycler_view_comment_detail.setAdapter(detailAdapter);
        // Load-more fires only when the user drags past the footer, not automatically when the end
        // of the list is reached.
        smartRL_comment_detail.setEnableAutoLoadMore(false);
        smartRL_comment_detail.setRefreshHeader(new ClassicsHeader(this));
        smartRL_comment_detail.setRefreshFooter(new ClassicsFooter(this));

        // Only the detail is requested here. The comment list follows from its success callback,
        // because queryCommentsList needs runCircleDetailBean.
        queryRunCircleDetail(items_feedId);
    }

    @Override
    protected void initListener()
    {
        setOnClick(et_input_content);
        setOnClick(tv_comment_send);

        smartRL_comment_detail.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout)
            {
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {

                        // Runs 100 ms after the pull through a Handler. Setting lastCommentId back
                        // to "0" and refreshType to 1 makes queryCommentsList fetch the first page
                        // again and replace the adapter contents.
                        lastCommentId = "0";
                        refreshType = 1;
                        queryCommentsList();
                    }
                },100);
            }
        });

        smartRL_comment_detail.setOnLoadMoreListener(new OnLoadMoreListener()
        {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout)
            {
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {

                        // lastCommentId keeps the last received id, so the request asks for the
                        // page after it and the result is appended instead of replacing the list.
                        refreshType = 2;
                        queryCommentsList();
                    }
                },100);
            }
        });
    }

    @Override
    public void processClick(View v)
    {
        int id = v.getId();
        // Tapping the input makes it focusable again, because dispatchTouchEvent turns
        // focusability off when the user taps elsewhere, then opens the soft keyboard.
        if (id == R.id.et_input_content)
        {
			    LogUtils.d(TAG,"et_input_content--onClick--toCommentId:" + toCommentId);

                et_input_content.setFocusable(true);
                et_input_content.setFocusableInTouchMode(true);
                et_input_content.requestFocus();
                et_input_content.findFocus();
                InputMethodUtils.toggleSoftInput(et_input_content);
        } else if (id == R.id.tv_comment_send)
        {
                // The text is trimmed and an empty result is refused with a toast. Otherwise the
                // request is built first, because querySubmitComment copies toCommentId into its
                // parameters before the reply state is reset below.
                String content = et_input_content.getText().toString().trim();

                if (content.isEmpty())
                {
                    Utils.toastMessage(this, "\u8bf7\u8f93\u5165\u8bc4\u8bba\u5185\u5bb9");
                    return;
                }
                querySubmitComment(content, submitTargetUserId);
                InputMethodUtils.hideKeyboard(getCurrentFocus());

                // Clearing the text and hint and resetting toCommentId and submitTargetUserId
                // returns the input to plain comment mode for the next send.
                et_input_content.setText("");
                et_input_content.setHint("\u8bf4\u70b9\u4ec0\u4e48\u5427");
                toCommentId = "0";
                submitTargetUserId = "";
        }
    }
    private void queryRunCircleDetail(final String feedId)
    {
        // The loading dialog opened here is closed by the chained comments request when this one
        // succeeds, or by the failure branches below.
        LoadingDialogUtils.showLoadingDialog(mContext);
		
        Map params = Utils.getBaseParams();
        params.put("feedId", feedId);
		
		LogUtils.d(TAG,"queryRunCircleDetail-requestParams:" + params.toString());
		
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/circle/feed/detailV2",
		params, 
		new Response.Listener<ResponseData>()
        {	
            @Override
            public void onResponse(ResponseData responseData)
            {
					
				LogUtils.d(TAG, "queryRunCircleDetail--response:" + responseData.toString());

				try
                {
                    // The header row is enabled before the body is parsed, so the adapter counts
                    // one extra row as soon as comments are added.
                    mHeaderCount = 1;
                    JSONObject jsonObject = new JSONObject(responseData.getResponseBody());
                    boolean success = jsonObject.optBoolean("success");
                    // A missing "value" object is treated as a deleted post: a long toast is shown
                    // and the screen closes. This check runs before the success flag is looked at.
                    if (jsonObject.optJSONObject("value") == null)
                    {

                        Utils.toastMessageLong(mContext, "\u8be5\u8bb0\u5f55\u5df2\u88ab\u5220\u9664");
                        finish();
                        return ;
                    }
                    if (success)
                    {
                        // The comment input bar becomes visible only after a post has loaded.
                        cl_comment_send.setVisibility(View.VISIBLE);
						
                        LogUtils.d(TAG, "value:" + jsonObject.optString("value"));
						
                        runCircleDetailBean = new Gson().fromJson(jsonObject.optString("value"), RunCircleDetailBean.class);
						// The more-options menu, which leads to reporting, is hidden when the post
						// belongs to the signed-in user.
						if (runCircleDetailBean.getUserId().equals(AppConfig.USER_ID)) {
							isShowMoreChoose(false);
						} else {
							isShowMoreChoose(true);
						}
                        // Comments are requested only after the bean is set, because
                        // queryCommentsList reads the feed id from it.
                        queryCommentsList();

                    } else
                    {
                        // A false success flag or a body that cannot be parsed closes the dialog,
                        // shows a toast and finishes the activity. A network error only closes the
                        // dialog and shows a toast, so the screen stays open.
                        LoadingDialogUtils.closeLoadingDialog();
						Utils.toastMessage(mContext, "\u6570\u636e\u9519\u8bef");
						finish();
                    }
                } catch (JSONException e)
                {
                    LoadingDialogUtils.closeLoadingDialog();
                    LogUtils.d(TAG, "queryRunCircleDetail--onResponse--JSONException:" + e.toString());
                    Utils.toastMessage(mContext, "\u6570\u636e\u9519\u8bef");
                    finish();
                }
            }
        }, 
		new Response.ErrorListener()
		{
            @Override
            public void onErrorResponse(IOException e)
            {
				LogUtils.d(TAG, "queryRunCircleDetail--error:" + e.getMessage());
				LoadingDialogUtils.closeLoadingDialog();
				Utils.toastMessage(mContext, "\u5f53\u524d\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
            }
        });
    }

    /**
     * Fetches one page of up to 12 comments after lastCommentId and merges it into DetailAdapter
     * according to refreshType.
     */
    private void queryCommentsList()
    {
		// getFeedId is called here only to detect that no detail was loaded. A null bean throws,
		// the exception is caught, and the screen closes with a toast.
		try 
		{
			runCircleDetailBean.getFeedId();
		} catch (NullPointerException e) 
		{
			Utils.toastMessage(mContext, "\u8be5\u6761\u4fe1\u606f\u5df2\u88ab\u5220\u9664");
			finish();
			return;
		}
		
        Map params = Utils.getBaseParams();
        params.put("size", "12");
		params.put("isSelf", "true");
        params.put("lastCommentId", lastCommentId);
        params.put("feedId", runCircleDetailBean.getFeedId());
		
		LogUtils.d(TAG,"queryCommentsList-requestParams:" + params.toString());

        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/circle/feeds/commentsV2",
		params, 
		new Response.Listener<ResponseData>()
		{

            @Override
            public void onResponse(ResponseData responseData)
            {
				LogUtils.d(TAG,"queryCommentsList--response:" + responseData.toString());
				// The refresh or load-more animation that matches refreshType is stopped before
				// parsing, so it ends even when the body cannot be parsed.
				LoadingDialogUtils.closeLoadingDialog();
				if (refreshType == 1)
				{
					smartRL_comment_detail.finishRefresh(0, true);
				} else if (refreshType == 2)
				{
					smartRL_comment_detail.finishLoadMore();
				}
                
				try
                {
                    JSONObject jsonObject = new JSONObject(responseData.getResponseBody());
                    JSONArray value = jsonObject.optJSONArray("value");
                    // Each page replaces commentsList, and lastCommentId ends at the id of the
                    // page's last element. For example, a page with ids 40, 39, 38 leaves
                    // lastCommentId at "38" for the next load-more.
                    commentsList.clear();
                    for (int i = 0; i < value.length(); i++)
                    {
                        commentsList.add(value.getJSONObject(i));
                        lastCommentId = value.getJSONObject(i).getString("id");
                    }

                    // Only load-more keeps the existing rows. Refresh (1) and the first load (0)
                    // clear the adapter, so the page becomes the whole list.
                    if (refreshType != 2)
                    {
                        detailAdapter.removeAll();
                    }
                    detailAdapter.addAll(commentsList);
					
                    // An empty page during load-more marks the footer as having no more data and
                    // shows a toast. An empty first load or refresh turns load-more off entirely.
                    if (value.length() <= 0)
                    {
                        if (refreshType == 2)
                        {
                            smartRL_comment_detail.finishLoadMore(0, true, true);
							Utils.toastMessage(RunCircleDetailActivity.this, "\u5df2\u52a0\u8f7d\u5168\u90e8\u6570\u636e\uff01");
                        } else
                        {
                            smartRL_comment_detail.setEnableLoadMore(false);
                        }
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        },
		new Response.ErrorListener()
		{

            @Override
            public void onErrorResponse(IOException e)
            {
                LogUtils.d(TAG,"queryCommentsList--error:" + e.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
                // On a network error only the matching refresh or load-more animation is finished
                // as failed; the list stays as it was.
                if (refreshType == 1)
                {
                    smartRL_comment_detail.finishRefresh(0, false);
                } else if (refreshType == 2)
                {
                    smartRL_comment_detail.finishLoadMore(false);
                }
            }
        });
    }
    /**
     * Posts a new comment or reply. On success it inserts a locally built copy at the top of the
     * comments instead of fetching the list again.
     */
    private void querySubmitComment(final String content, final String targetUserId)
    {
        Map params = Utils.getBaseParams();
        params.put("feedId", runCircleDetailBean.getFeedId());
        // toCommentId is read when the parameters are built, so processClick can clear it right
        // after this call without changing the request already made.
        params.put("toCommentId", toCommentId);
        params.put("content", content);
		// groupId is sent only when the intent carried a non-empty OrgId; remove, like and unlike
		// use the same rule.
		if (orgId != null && !"".equals(orgId)) {
			params.put("groupId", orgId);
		}

		LogUtils.d(TAG,"querySubmitComment-requestParams:" + params.toString());
		
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/circle/create/comment",
		params, 
		new Response.Listener<ResponseData>()
		{
            @Override
            public void onResponse(ResponseData responseData)
            {

				LogUtils.d(TAG,"querySubmitComment--response:" + responseData.toString());

                JSONObject commentItems = new JSONObject();
                try
                {
                    JSONObject jsonObject = new JSONObject(responseData.getResponseBody());
                    if (!jsonObject.optBoolean("success"))
                    {
                        Utils.toastMessage(RunCircleDetailActivity.this, "\u8bc4\u8bba\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01");
                        return;
                    }
                    // The count is raised only after the server reports success.
                    int commentNumber = runCircleDetailBean.getCommentNumber();
                    // The bean's comment count goes up by one. The header shows the new number
                    // because DetailAdapter.add below notifies a full data change, which binds the
                    // header again.
                    runCircleDetailBean.setCommentNumber(commentNumber + 1);
                    // The local row has the fields that DetailAdapter reads. The server's "value"
                    // becomes the id, which a later delete sends as commentId.
                    commentItems.put("id",jsonObject.optString("value"));
                    commentItems.put("userId", AppConfig.USER_ID);
                    commentItems.put("feedId", runCircleDetailBean.getFeedId());
                    commentItems.put("content", content);
                    commentItems.put("toCommentId", toCommentId);
                    commentItems.put("type", 0);
                    commentItems.put("status", 1);
                    commentItems.put("creationDate", Utils.getDate("yyyy-MM-dd HH:mm"));

                    // targetUserId is stored only for replies. DetailAdapter shows the reply
                    // prefix only when this key gives a non-empty string.
                    if (!"".equals(targetUserId))
                    {
                        commentItems.put("targetUserId", targetUserId);
                    }

                    // Data index 0 is shown at list position 1, under the header. Scrolling to
                    // position 0 brings both the header and the new comment into view.
                    detailAdapter.add(commentItems,0);
                    recycler_view_comment_detail.scrollToPosition(0);
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

        }, 
        new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(IOException e)
            {
                LogUtils.d(TAG,"querySubmitComment--error:" + e.getMessage());
                Utils.toastMessage(RunCircleDetailActivity.this, "\u8bc4\u8bba\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01");
            }
        });
    }

    /**
     * Deletes one comment by id. position is the data index computed in DetailAdapter, that is,
     * the list position minus mHeaderCount.
     */
    private void queryRemoveComment(final String commentId, final int position)
    {
        Map params = Utils.getBaseParams();
        params.put("feedId", runCircleDetailBean.getFeedId());
        params.put("commentId", commentId);
		if (orgId != null && !"".equals(orgId)) {
			params.put("groupId", orgId);
		}
		
		LogUtils.d(TAG,"queryRemoveComment-requestParams:" + params.toString());
		
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/circle/remove/comment", 
		params, 
		new Response.Listener<ResponseData>()
        {

            @Override
            public void onResponse(ResponseData responseData)
            {
                LogUtils.d(TAG,"queryRemoveComment--response:" + responseData.toString());
                Utils.toastMessage(RunCircleDetailActivity.this, "\u5220\u9664\u6210\u529f");

                // This listener lowers the bean's comment count and removes the row at position.
                // DetailAdapter.remove notifies a full data change, so the header's count is drawn
                // again.
                int commentNumber = runCircleDetailBean.getCommentNumber();
                runCircleDetailBean.setCommentNumber(commentNumber - 1);
                detailAdapter.remove(position);
            }
        }, 
        new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(IOException e)
            {
                LogUtils.d(TAG,"queryRemoveComment--error:" + e.getMessage());
                Utils.toastMessage(RunCircleDetailActivity.this, "\u5220\u9664\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01");
            }
        });
    }
    /**
     * 重写返回键的响应，因为评论数／点赞数变化了
     */
    @Override
    protected void onBack() {
		LogUtils.d(TAG,"onBack");
		
        // Returns the bean, which may carry a changed comment count, like state and like count,
        // together with the list position received, so the caller can refresh its row. Every back
        // press sets RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("result_bean", runCircleDetailBean);
        intent.putExtra("result_position", itemsPosition);
        setResult(RESULT_OK, intent);
        finish();
    }
	
    /**
     * Loads the post's likers into mAdapter_favorite and shows the like strip only when at least
     * one liker is returned. It is called from the HeaderViewHolder constructor right after that
     * constructor creates mAdapter_favorite.
     */
    private void queryFavoriteUserList(final LinearLayout ll_comment_detail_favorite)
    {
		Map params = Utils.getBaseParams();
        params.put("feedId", runCircleDetailBean.getFeedId());

		LogUtils.d(TAG,"queryFavoriteUserList--requestParams:" + params.toString());

        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/circle/get/feed/supportsV2", 
		params, 
		new Response.Listener<ResponseData>()
        {

            @Override
            public void onResponse(ResponseData responseData)
            {
				LogUtils.d(TAG,"queryFavoriteUserList--response:" + responseData.toString());
				
                try
                {
                    JSONObject jsonObject = new JSONObject(responseData.getResponseBody());
                    JSONArray jsonArray = NullableJSONObjectUtils.getJSONArray(jsonObject, "value");

                    if (jsonArray.length() > 0)
                    {
                        ll_comment_detail_favorite.setVisibility(View.VISIBLE);
                    } else
                    {
                        ll_comment_detail_favorite.setVisibility(View.GONE);
                    }
                    // favoriteUserList is rebuilt from the response. mAdapter_favorite is the new
                    // adapter made by the header holder, so addAll fills it starting from empty.
                    favoriteUserList.clear();

                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        favoriteUserList.add(i, jsonObject1);
                    }
                    mAdapter_favorite.addAll(favoriteUserList);
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }, 
        new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(IOException e)
            {
				LogUtils.d(TAG,"queryFavoriteUserList--error:" + e.getMessage());
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On every finger-down, a touch outside the input bar hides the keyboard, turns off the
        // input's focusability and clears any reply target, so the next send is a plain comment;
        // the event then goes through normal dispatch. Other actions go to the window first and
        // then to onTouchEvent, the same route the base Activity takes, so views keep receiving
        // moves and ups.
        if(ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            if (isShouldHideInput(ev))
            {
                InputMethodUtils.hideKeyboard(getCurrentFocus());
                et_input_content.setFocusable(false);
                et_input_content.setText("");
                et_input_content.setHint("\u8bf4\u70b9\u4ec0\u4e48\u5427");
                toCommentId = "0";
                submitTargetUserId = "";
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev))
        {
            return true;
        }
        return onTouchEvent(ev);


    }

    @Override
    protected void onMoreChoose()
    {
        super.onMoreChoose();
        // Two-level bottom menu. The first sheet has only the report entry, and clicking it opens
        // a second sheet of four reasons, each passing one reason constant to
        // reportRunCircleDetail.
        new BaseBottomDialog.Builder(mContext)
                .setBottomTitle("\u53d6\u6d88", 0xff3A8AFF)
                .addOption("\u4e3e\u62a5", 0xffFF0000, new BaseBottomDialog.OnOptionClickListener() {
                    @Override
                    public void onOptionClick() {
                        new BaseBottomDialog.Builder(mContext)
                                .setBottomTitle("\u53d6\u6d88", 0xff3A8AFF)
                                .addOption("\u8fdd\u6cd5\u4fe1\u606f", 0xff3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                                    @Override
                                    public void onOptionClick() {
                                        reportRunCircleDetail(BREAK_LAW);
                                    }
                                })
                                .addOption("\u5e7f\u544a\u4fe1\u606f", 0xff3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                                    @Override
                                    public void onOptionClick() {
                                        reportRunCircleDetail(ADVERTISEMENT);
                                    }
                                })
                                .addOption("\u6d3b\u52a8\u4f5c\u5f0a", 0xff3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                                    @Override
                                    public void onOptionClick() {
                                        reportRunCircleDetail(CHEAT);
                                    }
                                })
                                .addOption("\u5176\u4ed6", 0xff3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                                    @Override
                                    public void onOptionClick() {
                                        reportRunCircleDetail(OTHER);
                                    }
                                })
                                .create().show();
                    }
                })
                .create().show();
    }
    /**
     * Reports this post with a JSON request built on the base JSON object. The body holds empty
     * reason text and images, the reason code as a string, targetType "RunCircle" and the feed id
     * as targetId.
     */
    private void reportRunCircleDetail(int reasonType){
        LoadingDialogUtils.showLoadingDialog(mContext);

        try {
            JSONObject requestJson = Utils.getBaseJsonObj();
            requestJson.put("reasonContent","");
            requestJson.put("reasonImgs","");
            requestJson.put("reasonType",String.valueOf(reasonType));
            requestJson.put("targetType","RunCircle");
            requestJson.put("targetId",runCircleDetailBean.getFeedId());
            LogUtils.d(TAG,"reportRunCircleDetail--requestJson:" + requestJson);

            new JsonRequest(Request.Method.POST, ServerUrl.BASE_URL + "/report/save",
                    requestJson,
                    new Response.Listener<ResponseData>()
                    {
                        @Override
                        public void onResponse(ResponseData responseData)
                        {
                            LogUtils.d(TAG,"reportRunCircleDetail--response:" + responseData.toString());
                            try {
                                JSONObject jsonObject = new JSONObject(responseData.getResponseBody());
                                boolean success = jsonObject.optBoolean("success");
                                // On success a thank-you dialog is built from a shared layout with
                                // the confirm button hidden, leaving a single close button.
                                if (success) {
                                    LoadingDialogUtils.closeLoadingDialog();
                                    LayoutInflater inflater = LayoutInflater.from(mContext);
                                    View v = inflater.inflate(R.layout.layout_dialog_normal, null);
                                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext,
                                            R.style.MyDialog);
                                    builder.setCancelable(false);
                                    builder.setView(v);
                                    TextView tv_dialog_normal_confirm = v
                                            .findViewById(R.id.tv_dialog_normal_confirm);
                                    TextView tv_dialog_normal_cancel = v
                                            .findViewById(R.id.tv_dialog_normal_cancel);
                                    TextView tv_dialog_normal_title = v.findViewById(R.id.tv_dialog_normal_title);
                                    tv_dialog_normal_title.setText("\u611f\u8c22\u60a8\u7684\u53cd\u9988\uff0c\u6211\u4eec\u4f1a\u5728\u5ba1\u6838\u540e\u8fdb\u884c\u5904\u7406");

                                    tv_dialog_normal_confirm.setVisibility(View.GONE);
                                    tv_dialog_normal_cancel.setText("\u5173\u95ed");
                                    // The close listener reads sendDialog only when clicked. The
                                    // field is assigned just below, before the dialog is shown, so
                                    // by then it holds this dialog.
                                    tv_dialog_normal_cancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            sendDialog.dismiss();
                                        }
                                    });

                                    sendDialog = builder.create();
                                    sendDialog.show();
                                    // The window size is set after show so that it applies to the
                                    // created window: two thirds of the display width, for example
                                    // 720 px on a 1080 px display, with the height wrapping the
                                    // content.
                                    int displayWidth = Utils.getDisplayWidth(mContext);
                                    sendDialog.getWindow().setGravity(Gravity.CENTER);
                                    sendDialog.getWindow().setLayout((2 * displayWidth) / 3,
                                            ViewGroup.LayoutParams.WRAP_CONTENT);
                                }else {
                                    LoadingDialogUtils.closeLoadingDialog();
                                    Utils.toastMessage(mContext, "\u4e3e\u62a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01");
                                }
                            } catch (JSONException e) {
                                LoadingDialogUtils.closeLoadingDialog();
                                e.printStackTrace();
                            }

                        }
                    },
                    new Response.ErrorListener()
                    {
                        @Override
                        public void onErrorResponse(IOException e)
                        {
                            LogUtils.d(TAG,"reportRunCircleDetail--error:" + e.getMessage());
                            Utils.toastMessage(mContext, "\u4e3e\u62a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01");
                            LoadingDialogUtils.closeLoadingDialog();
                        }
                    });

        } catch (JSONException e) {
            // A JSONException while building the body closes the loading dialog and shows a toast,
            // and no request is sent.
            Utils.toastMessage(mContext, "\u4e3e\u62a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01");
            LoadingDialogUtils.closeLoadingDialog();
        }
    }
    /**
     * Decides whether a touch falls outside the comment input bar. The bar's position in the
     * window gives left and top; a touch counts as inside when x lies strictly between left and
     * right and y is greater than top. Example: with the bar at left 0, top 1700 and width 1080, a
     * touch at (500, 1800) returns false and keeps the keyboard, while (500, 900) returns true.
     */
    public boolean isShouldHideInput(MotionEvent event)
    {

        int[] leftTop = {0 , 0};
        //获取view当前位置
        cl_comment_send.getLocationInWindow(leftTop);
        //获取view宽高
        int left = leftTop[0];
        int top = leftTop[1];
        int bottom = top + cl_comment_send.getHeight();
        int right = left + cl_comment_send.getWidth();
        if (event.getX() > left && event.getX() < right
                && event.getY() > top )
        {
            // 点击的是View，不关闭键盘
            return false;
        } else
        {
            // 点击键盘以外
            return true;
        }
    }

	/**
	 * Opens a full-screen pager of the post's images, starting at imgPosition. Full-size artwork
	 * paths are used when there are any, otherwise the thumbnail paths; tapping an image dismisses
	 * the popup.
	 */
	private void showImageDetail(int imgPosition) {
		View view1 = View.inflate(mContext, R.layout.popup_albums_image_detail, null);
		ViewPager vp_albums = view1.findViewById(R.id.vp_albums);
		final PopupWindow albumsPopupWindow = new PopupWindow(view1,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT,
				true);


		List<View> viewList = new ArrayList<View>();
		List<String> artworkPath;
		if (runCircleDetailBean.getArtworkPath().size() > 0) {
			artworkPath = runCircleDetailBean.getArtworkPath();
		} else {
			artworkPath = runCircleDetailBean.getSmallPicPath();
		}

		for (int i = 0; i < artworkPath.size(); i++) {
			// One page view per path. Each page loads BASE_URL plus the relative path, with a
			// default image as placeholder and as error fallback.
			View pageView = LayoutInflater.from(mContext).inflate(R.layout.popup_chat_image_detail, null,
					false);
			ImageView iv_vp_image_detail = pageView.findViewById(R.id.iv_vp_image_detail);
			RequestOptions requestOptions = new RequestOptions().error(R.drawable.ease_default_image).placeholder(R.drawable.ease_default_image);
			Glide.with(mContext).load(ServerUrl.BASE_URL + artworkPath.get(i)).apply(requestOptions).into(iv_vp_image_detail);
			iv_vp_image_detail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 关闭popupwindow
					if (albumsPopupWindow.isShowing()) {
						albumsPopupWindow.dismiss();
					}
				}
			});

			viewList.add(pageView);
		}
		// The current item is set after the adapter, so the pager opens on the index of the tapped
		// thumbnail.
		vp_albums.setAdapter(new MyAlbumsPagerAdapter(viewList));
		vp_albums.setCurrentItem(imgPosition);
		//点击popwindow以外的区域pop消失
		albumsPopupWindow.setBackgroundDrawable(new ColorDrawable(0xff222222));
		//允许pop超出屏幕边界
		albumsPopupWindow.setClippingEnabled(false);
		//点击pop以外区域可关闭
		albumsPopupWindow.setOutsideTouchable(true);
		//获得焦点（否则点击 pop以外区域pop不会消失）
		albumsPopupWindow.setFocusable(true);

		//设置动画
		albumsPopupWindow.setAnimationStyle(R.style.popwin_anim_style);

		//显示位置,在中间
		albumsPopupWindow.showAtLocation(recycler_view_comment_detail, Gravity.CENTER, 0, 0);

	}

    /**
     * Grid adapter for the liker avatars in the header. Each row is a JSON object whose userId
     * selects a locally cached profile for the avatar.
     */
    private class MyFavoriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context mContext;
        private List<JSONObject> mAdapterData = new ArrayList<>();
        private MyFavoriteAdapter(Context context)
        {
            this.mContext = context;
        }

        @Override
        public int getItemCount()
        {
            return mAdapterData.size() ;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_comment_detail_favorite, parent, false);
            return new MyFavoriteHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
        {
            MyFavoriteHolder myHolder = (MyFavoriteHolder) holder;
            final String userId = mAdapterData.get(position).optString("userId");

            // The profile is copied out of Realm before the instance is closed, because the
            // detached copy stays readable after close. Both branches close the instance.
            Realm realm = Realm.getDefaultInstance();
            UserBasicInfo userBasicInfo = realm.where(UserBasicInfo.class).equalTo("userId", userId).findFirst();
            if (userBasicInfo != null) {
                UserBasicInfo userBasicInfoCopy = realm.copyFromRealm(userBasicInfo);
                realm.close();

                RoundedCorners roundedCorners = new RoundedCorners((int) Utils.dp2px(mContext, 5));
                RequestOptions requestOptions = new RequestOptions().error(R.drawable.ic_user_head_default).placeholder(R.drawable.ic_user_head_default).transform(roundedCorners);
                Glide.with(mContext).load(ServerUrl.BASE_URL + userBasicInfoCopy.getPortraitSmall()).apply(requestOptions).into(myHolder.iv_comment_favorite_head);
            } else {
                realm.close();
            }

            // Tapping an avatar opens that user's profile through ActionSolveUtils with the
            // "ViewUser" action.
            myHolder.iv_comment_favorite_head.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    new ActionSolveUtils(RunCircleDetailActivity.this).onClickRecommendItem("ViewUser",userId);
                }
            });
        }
        /**
         * 删除数据
         * @param position
         */
        protected void remove(int position, int itemCount)
        {
            // Removes itemCount consecutive rows starting at position. Each removal shifts the
            // rest to the left, so position 2 with itemCount 2 removes what were rows 2 and 3.
            for (int i = 0; i < itemCount; i++)
            {
                mAdapterData.remove(position);
            }
            notifyItemRangeRemoved(position,itemCount);
        }

        /**
         * 删除全部数据
         */
        private void removeAll()
        {
            mAdapterData.clear();
            notifyDataSetChanged();
        }
        /**
         * 在指定位置添加数据
         * @param position
         */
        public void add(JSONObject bean, int position)
        {
            mAdapterData.add(position, bean);
            notifyItemInserted(position);
        }


        /**
         * 添加数据列表
         * @param data
         */
        private void addAll(List<JSONObject> data)
        {
            mAdapterData.addAll(mAdapterData.size(),data);
            notifyItemRangeInserted(mAdapterData.size(),data.size());
        }

        private class MyFavoriteHolder extends RecyclerView.ViewHolder
        {
            private ImageView iv_comment_favorite_head;

            public MyFavoriteHolder(View itemView)
            {
                super(itemView);
                iv_comment_favorite_head = itemView.findViewById(R.id.iv_comment_favorite_head);
            }
        }
    }
    /**
     * Adapter for the main list. When mHeaderCount is 1, position 0 is the post header and each
     * later position p shows the comment at mAdapterData index p minus mHeaderCount.
     */
    private class DetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context mContext;
        private List<JSONObject> mAdapterData = new ArrayList<>();

        DetailAdapter(Context context)
        {
            this.mContext = context;
        }

        @Override
        public int getItemViewType(int position)
        {
            // The view type equals the position, which lets onCreateViewHolder tell the header
            // from comments by comparing viewType with mHeaderCount.
            return position;
        }

        @Override
        public int getItemCount()
        {
            // With 5 comments and the header loaded, this returns 6 rows.
            return mAdapterData.size() + mHeaderCount;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView;
            // With mHeaderCount 1, only viewType 0, which is position 0, gets the header layout.
            // With 0, every row is a comment.
            if ((mHeaderCount != 0) && (viewType < mHeaderCount))
            {
                itemView = LayoutInflater.from(mContext).inflate(R.layout.item_comment_detail_header,parent,false);
                return new HeaderViewHolder(itemView);
            }else {
                itemView = LayoutInflater.from(mContext).inflate(R.layout.item_comment_detail_content,parent,false);
                return new ContentViewHolder(itemView);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            LogUtils.d(TAG, "onBindViewHolder");
            if (holder instanceof HeaderViewHolder)
            {
				
				HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
                // The header binding reads everything from runCircleDetailBean, so a
                // notifyDataSetChanged after the bean changes draws the counts and the like state
                // again.
                final String userId = runCircleDetailBean.getUserId();

                Realm realm = Realm.getDefaultInstance();
                UserBasicInfo userBasicInfo = realm.where(UserBasicInfo.class).equalTo("userId",userId).findFirst();
                if (userBasicInfo != null) {
                    UserBasicInfo userBasicInfoCopy = realm.copyFromRealm(userBasicInfo);
                    realm.close();

                    RequestOptions requestOptions = new RequestOptions().error(R.drawable.ic_user_head_default).placeholder(R.drawable.ic_user_head_default).circleCrop();
                    Glide.with(mContext).load(ServerUrl.BASE_URL + userBasicInfoCopy.getPortraitSmall()).apply(requestOptions).into(headerHolder.iv_comment_header);
                } else {
                    realm.close();
                }
				
				// A fixed literal replaces the display name when the post's author is the
				// signed-in user; comment rows and reply targets follow the same rule.
				String nickName = Utils.displayName(userId);
				if (userId.equals(AppConfig.USER_ID))
				{
					nickName = "\u6211";
				}
				headerHolder.tv_nick_name.setText(nickName);

				if (runCircleDetailBean.getPostContent().isEmpty())
				{
					headerHolder.tv_content.setVisibility(View.GONE);
				} else
				{
					headerHolder.tv_content.setVisibility(View.VISIBLE);
					headerHolder.tv_content.setText(runCircleDetailBean.getPostContent());
				}

				final String action = runCircleDetailBean.getAction();
				final String actionId = runCircleDetailBean.getId();

				// A post without an action title is a photo post: the action card is hidden and a
				// thumbnail row is built. A post with an action title shows the action card and
				// hides the photos instead.
				if (runCircleDetailBean.getActionTitle().isEmpty())
				{
					headerHolder.ll_action_title.setVisibility(View.GONE);

					// Thumbnails are 80 dp squares converted to pixels by the screen density, for
					// example 240 px at density 3, each with a 20 px gap on the right.
					int photoSize = (int) (mContext.getResources().getDisplayMetrics().density * 80.0F);

					List<String> smallPicPath = runCircleDetailBean.getSmallPicPath();
					List<String> artworkPath = runCircleDetailBean.getArtworkPath();

					if ( smallPicPath.size() > 0)
					{
						// The photo group is emptied before thumbnails are added, so binding again
						// does not append a second set.
						headerHolder.ll_photo_group.removeAllViews();
						headerHolder.ll_photo_group.setVisibility(View.VISIBLE);
					} else {
						headerHolder.ll_photo_group.setVisibility(View.GONE);
					}
					RequestOptions requestOptions = new RequestOptions().error(R.drawable.ease_default_image).placeholder(R.drawable.ease_default_image);

					for (int i = 0; i < smallPicPath.size(); i++)
					{
						final int imgPosition = i;
						ImageView iv_photo = new ImageView(mContext);
						LinearLayout.LayoutParams cardLayoutParams = new LinearLayout.LayoutParams(photoSize, photoSize);
						cardLayoutParams.setMargins(0, 0, 20, 0);
						iv_photo.setLayoutParams(cardLayoutParams);
						iv_photo.setScaleType(ImageView.ScaleType.FIT_XY);//适配imageview的大小
						Glide.with(mContext).load(ServerUrl.BASE_URL + smallPicPath.get(i)).apply(requestOptions).into(iv_photo);
						headerHolder.ll_photo_group.addView(iv_photo);
						iv_photo.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								showImageDetail(imgPosition);
							}
						});
					}
				} else
				{
					headerHolder.ll_action_title.setVisibility(View.VISIBLE);
					headerHolder.ll_photo_group.setVisibility(View.GONE);
					headerHolder.tv_action_title.setText(runCircleDetailBean.getActionTitle());

                    String actionIcon = runCircleDetailBean.getActionIcon();
                    // A missing icon falls back by action type: the two activity actions share one
                    // image, Challenge and Live each have their own, and any other action gets the
                    // logo.
                    if ("".equals(actionIcon)) {
                        switch (action) {
                            case "OtherActivity":
                            case "RunActivity":
                                actionIcon = "/upload/image/velmerio-huodongyaoqing.jpg";
                                break;
                            case "Challenge":
                                actionIcon = "/upload/image/challenge.jpg";
                                break;
                            case "Live":
                                actionIcon = "/upload/image/velmerio-live.jpg";
                                break;
                            default:
                                actionIcon = "/upload/image/Logo.png";
                                break;
                        }
                    }

                    // Server-relative paths get BASE_URL in front. Values starting with "http",
                    // which includes https, are used as they are.
                    if (!actionIcon.startsWith("http")) {
                        actionIcon = ServerUrl.BASE_URL + actionIcon;
                    }

                    RoundedCorners roundedCorners = new RoundedCorners((int) Utils.dp2px(mContext, 5));
                    RequestOptions requestOptions = new RequestOptions().error(R.drawable.ease_default_image).placeholder(R.drawable.ease_default_image).transform(roundedCorners);
                    Glide.with(mContext).load(actionIcon).apply(requestOptions).into(headerHolder.iv_comment_type_activity);

                    // Tapping the card passes the post's action and id to ActionSolveUtils, which
                    // opens the linked item.
                    headerHolder.ll_action_title.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							new ActionSolveUtils(RunCircleDetailActivity.this).onClickRecommendItem(action,actionId);
						}
					});
				}

				headerHolder.tv_creationDate.setText(runCircleDetailBean.getCreationDate());
				
				int favoriteNumber = runCircleDetailBean.getFavoriteNumber();
				// Counts of zero are made INVISIBLE rather than GONE, so the row keeps its layout
				// space.
				if (favoriteNumber>0)
				{
					headerHolder.tv_favoriteNumber.setVisibility(View.VISIBLE);
					headerHolder.tv_favoriteNumber.setText(String.valueOf(favoriteNumber));
				} else
				{
					headerHolder.tv_favoriteNumber.setVisibility(View.INVISIBLE);
				}

				int commentNumber = runCircleDetailBean.getCommentNumber();
				if (commentNumber>0)
				{
					headerHolder.tv_commentNumber.setVisibility(View.VISIBLE);
					headerHolder.tv_commentNumber.setText(String.valueOf(commentNumber));
				}else
				{
					headerHolder.tv_commentNumber.setVisibility(View.INVISIBLE);
				}

              	// The heart shows the bean's favorite flag. The holder's click listener picks like
              	// or unlike from the same flag.
              	if (runCircleDetailBean.getFavorite())
				{
					headerHolder.iv_favoriteNumber.setImageResource(R.drawable.heart_lighted);
				} else
				{
					headerHolder.iv_favoriteNumber.setImageResource(R.drawable.heart_unlighted);
				}
            } else if (holder instanceof ContentViewHolder)
			{
               	ContentViewHolder contentHolder = (ContentViewHolder) holder;
                // Example: list position 3 with the header shown reads data index 2.
                final JSONObject commentItems = mAdapterData.get(position - mHeaderCount);

				final String userId = commentItems.optString("userId");
				final String nickName = Utils.displayName(userId);
				contentHolder.tv_comment_nikeName.setText(nickName);

				if (userId.equals(AppConfig.USER_ID))
				{
					contentHolder.tv_comment_nikeName.setText("\u6211");
				}

                Realm realm = Realm.getDefaultInstance();
                UserBasicInfo userBasicInfo = realm.where(UserBasicInfo.class).equalTo("userId", userId).findFirst();
                if (userBasicInfo != null) {
                    UserBasicInfo userBasicInfoCopy = realm.copyFromRealm(userBasicInfo);
                    realm.close();
                    RequestOptions requestOptions = new RequestOptions().error(R.drawable.ease_default_image).placeholder(R.drawable.ease_default_image).circleCrop();
                    Glide.with(mContext).load(ServerUrl.BASE_URL + userBasicInfoCopy.getPortraitSmall()).apply(requestOptions).into(contentHolder.iv_comment_user_head);
				} else {
                    realm.close();
                }

				// The delete control appears only on the signed-in user's own comments.
				if (AppConfig.USER_ID.equals(userId))
				{
					contentHolder.tv_comment_delete.setVisibility(View.VISIBLE);
				} else
				{
					contentHolder.tv_comment_delete.setVisibility(View.GONE);
				}

				final String content = commentItems.optString("content");
				final String targetUserId = commentItems.optString("targetUserId");

				if ("".equals(targetUserId))
				{
					contentHolder.tv_comment_postContent.setText(content);
				} else
				{
					final String toNickName = Utils.displayName(targetUserId);
					String ToNickName = toNickName;
					if (targetUserId.equals(AppConfig.USER_ID))
					{
						ToNickName = "\u6211";
					}
					// A reply shows a prefix, the target's name in a colored font tag, a colon and
					// the content. The name is passed through escapeHtml first, so characters such
					// as < in a name appear as text instead of markup.
					contentHolder.tv_comment_postContent.setText(Html.fromHtml("\u56de\u590d<font color='#FF5C38'>" + Html.escapeHtml(ToNickName) +"</font>:" + content));
				}

				String creationDate = commentItems.optString("creationDate");
				contentHolder.tv_comment_creationDate.setText(creationDate);

               	//进入详情查看
				contentHolder.iv_comment_user_head.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The click reads the item again through the position captured when the
						// row was bound.
						final JSONObject commentItems = mAdapterData.get(position - mHeaderCount);
                        final String clickUserId = commentItems.optString("userId");
                        new ActionSolveUtils(RunCircleDetailActivity.this).onClickRecommendItem("ViewUser",clickUserId);
					}
				});
				contentHolder.itemView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{

						JSONObject commentItems = mAdapterData.get(position - mHeaderCount);

						String commentUserId = commentItems.optString("userId");

                        // Only other users' comments can be replied to. Tapping one sets
                        // toCommentId and submitTargetUserId from it, puts the author's name into
                        // the hint, focuses the input and opens the keyboard; tapping your own
                        // comment does nothing.
                        if (!AppConfig.USER_ID.equals(commentUserId))
                        {
							toCommentId = commentItems.optString("id");
							submitTargetUserId = commentItems.optString("userId");
							et_input_content.setHint("\u56de\u590d" + nickName +":");

							et_input_content.setFocusable(true);
							et_input_content.setFocusableInTouchMode(true);
							et_input_content.requestFocus();
							et_input_content.findFocus();
							InputMethodUtils.toggleSoftInput(et_input_content);
						}
					}
				});
				contentHolder.tv_comment_delete.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Deleting asks for confirmation first; on confirm, queryRemoveComment
						// receives the comment id and the data index. A comment without "id"
						// throws JSONException, and no dialog appears.
						JSONObject commentItems = mAdapterData.get(position - mHeaderCount);
						try {
							final String commentId = commentItems.getString("id");

							new android.app.AlertDialog.Builder(RunCircleDetailActivity.this)
									.setTitle("\u5220\u9664\u63d0\u793a")
									.setMessage("\u60a8\u786e\u5b9a\u8981\u5220\u9664\u5417\uff1f")
									.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											queryRemoveComment(commentId, position - mHeaderCount);
										}
									})
									.setNegativeButton("\u53d6\u6d88", null).show();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
        }
		
	        /**
         * 删除数据
         * @param position
         */
		protected void remove(int position)
		{
			// A full data change is notified instead of a ranged one, so the header is bound again
			// and shows the updated comment count. add below does the same.
			mAdapterData.remove(position);
			notifyDataSetChanged();
		}

		/**
		 * 删除全部数据
		 */
		private void removeAll()
		{
			mAdapterData.clear();
			notifyDataSetChanged();
		}
		/**
		 * 在指定位置添加数据
		 * @param position
		 */
		public void add(JSONObject bean, int position)
		{
			mAdapterData.add(position, bean);
			notifyDataSetChanged();
		}
		
		/**
		 * 添加数据列表
		 * @param data
		 */
		private void addAll(List<JSONObject> data)
		{
			// insertStart is the list position of the first new row, computed before the data
			// grows and counting the header. With 12 comments shown plus the header, the next page
			// starts at position 13. The ranged notify leaves the header as it is.
			int insertStart = mAdapterData.size() + mHeaderCount;
			mAdapterData.addAll(mAdapterData.size(),data);
			notifyItemRangeInserted(insertStart,data.size());
		}
        /**
         * Header holder. Its constructor also builds the liker grid, stores its adapter in
         * mAdapter_favorite and starts queryFavoriteUserList, so likers load when the header row
         * is created, not on each bind.
         */
        class HeaderViewHolder extends RecyclerView.ViewHolder
        {
            ImageView iv_comment_header;
            TextView tv_nick_name;
            TextView tv_content;
            ImageView iv_comment_type_activity;
            TextView tv_action_title;
            LinearLayout ll_action_title;
            LinearLayout ll_photo_group; 
            TextView tv_creationDate;
            TextView tv_commentNumber;
            ImageView iv_commentNumber;
            TextView tv_favoriteNumber;
            ImageView iv_favoriteNumber;
			LinearLayout ll_comment_detail_favorite;
			RecyclerView recycler_view_favorite;

            HeaderViewHolder(View itemView)
            {
                super(itemView);
                iv_comment_header = itemView.findViewById(R.id.iv_comment_header);
                tv_nick_name = itemView.findViewById(R.id.tv_nick_name);
                tv_content = itemView.findViewById(R.id.tv_content);
                iv_comment_type_activity = itemView.findViewById(R.id.iv_comment_type_activity);
                tv_action_title = itemView.findViewById(R.id.tv_action_title);
                ll_action_title = itemView.findViewById(R.id.ll_action_title);
                ll_photo_group = itemView.findViewById(R.id.ll_photo_group);
                tv_creationDate = itemView.findViewById(R.id.tv_creationDate);
                tv_commentNumber = itemView.findViewById(R.id.tv_commentNumber);
                iv_commentNumber = itemView.findViewById(R.id.iv_commentNumber);
                tv_favoriteNumber = itemView.findViewById(R.id.tv_favoriteNumber);
                iv_favoriteNumber = itemView.findViewById(R.id.iv_favoriteNumber);
				ll_comment_detail_favorite = itemView.findViewById(R.id.ll_comment_detail_favorite);
				recycler_view_favorite = itemView.findViewById(R.id.recycler_view_favorite);

				mAdapter_favorite = new MyFavoriteAdapter(mContext);
				// The liker avatars are laid out in 8 columns.
				GridLayoutManager gridLayoutManager_favorite = new GridLayoutManager(mContext, 8);
				recycler_view_favorite.setLayoutManager(gridLayoutManager_favorite);
				recycler_view_favorite.setAdapter(mAdapter_favorite);
				queryFavoriteUserList(ll_comment_detail_favorite);
				iv_comment_header.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
                        new ActionSolveUtils(RunCircleDetailActivity.this).onClickRecommendItem("ViewUser",runCircleDetailBean.getUserId());
					}
				});
                //点赞、取消点赞
				iv_favoriteNumber.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// The stored favorite flag decides the request: a liked post sends unlike,
						// anything else sends like. The bean changes only in the success
						// callbacks.
						if (runCircleDetailBean.getFavorite())
						{
							LogUtils.d(TAG,"favorite:" + runCircleDetailBean.getFavorite());
							queryAbolishFavorite(runCircleDetailBean.getFeedId(), ll_comment_detail_favorite);
						} else
						{
							LogUtils.d(TAG,"favorite:" + runCircleDetailBean.getFavorite());
							queryFavorite(runCircleDetailBean.getFeedId(), ll_comment_detail_favorite);
						}
					}
				});


                //评论
                iv_commentNumber.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The comment icon leaves any reply target in place, resets only the hint,
                        // then focuses the input and opens the keyboard.
                        et_input_content.setHint("\u8bf4\u70b9\u4ec0\u4e48\u5427");

                        et_input_content.setFocusable(true);
                        et_input_content.setFocusableInTouchMode(true);
                        et_input_content.requestFocus();
                        et_input_content.findFocus();
                        InputMethodUtils.toggleSoftInput(et_input_content);
                    }
                });
			}

			//取消点赞
			private void queryAbolishFavorite(final String feedId, final LinearLayout ll_comment_detail_favorite)
			{
				// Unlike. On success the current user's entry is removed from favoriteUserList and
				// the liker grid, the bean's flag and count are updated, and the heart, the number
				// and the strip on this holder are set directly. Example: a count of 3 becomes 2
				// and stays shown; a count of 1 becomes 0 and hides the strip and the number.
				Map params = Utils.getBaseParams();
				params.put("feedId", feedId);
				if (orgId != null && !"".equals(orgId)) {
					params.put("groupId", orgId);
				}


				LogUtils.d(TAG,"queryAbolishFavorite-requestParams:" + params.toString());

                new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/circle/support/abolish", 
				params, 
				new Response.Listener<ResponseData>()
		        {
					@Override
					public void onResponse(ResponseData responseData)
			        {
						LogUtils.d(TAG,"queryAbolishFavorite--response:" + responseData.toString());

                        try
                        {
                            JSONObject jsonObject = new JSONObject(responseData.getResponseBody());
							boolean success = NullableJSONObjectUtils.getBoolean(jsonObject, "success");
							if (success) {
								for (int i = 0; i < favoriteUserList.size(); i++)
								{
									String userId =  NullableJSONObjectUtils.getString(favoriteUserList.get(i), "userId");
									if (userId.equals(AppConfig.USER_ID))
									{
										mFavoritePosition = i;
										favoriteUserList.remove(mFavoritePosition);
										mAdapter_favorite.remove(mFavoritePosition,1);
									}
								}

								runCircleDetailBean.setFavorite(false);
								int favoriteNumber = runCircleDetailBean.getFavoriteNumber();
								runCircleDetailBean.setFavoriteNumber(favoriteNumber - 1);

								iv_favoriteNumber.setImageResource(R.drawable.heart_unlighted);

								if ( (favoriteNumber - 1) > 0)
								{
									ll_comment_detail_favorite.setVisibility(View.VISIBLE);
									tv_favoriteNumber.setVisibility(View.VISIBLE);
									tv_favoriteNumber.setText(String.valueOf(favoriteNumber - 1));
								} else
								{
									ll_comment_detail_favorite.setVisibility(View.GONE);
									tv_favoriteNumber.setVisibility(View.INVISIBLE);
								}
							} else {
								Utils.toastMessage(RunCircleDetailActivity.this, "\u53d6\u6d88\u70b9\u8d5e\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01");
							}
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }, 
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(IOException e)
                    {
						LogUtils.d(TAG,"queryAbolishFavorite--error:" + e.getMessage());
                        Utils.toastMessage(RunCircleDetailActivity.this, "\u53d6\u6d88\u70b9\u8d5e\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01");

                    }
                });
			}
			
			//点赞
			private void queryFavorite(final String feedId, final LinearLayout ll_comment_detail_favorite)
			{
				// Like. On success it sets the flag, raises the count, and appends an entry for
				// the signed-in user built from AppConfig.SELFINFO to the end of both the grid and
				// favoriteUserList, so a later unlike can find it by userId. Example: 0 likes
				// becomes 1, which reveals the strip and the number.
				Map params = Utils.getBaseParams();
				params.put("feedId" , feedId);
				if (orgId != null && !"".equals(orgId)) {
					params.put("groupId", orgId);
				}

				LogUtils.d(TAG,"queryFavorite-requestParams:" + params.toString());

                new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/circle/support/feed", 
				params, 
				new Response.Listener<ResponseData>()
		        {

					@Override
					public void onResponse(ResponseData responseData)
					{
						LogUtils.d(TAG,"queryFavorite--response:" + responseData.toString());

						try
                        {
                            JSONObject jsonObject = new JSONObject(responseData.getResponseBody());
							boolean success = NullableJSONObjectUtils.getBoolean(jsonObject, "success");
							if (success) {
								runCircleDetailBean.setFavorite(true);
								int favoriteNumber = runCircleDetailBean.getFavoriteNumber();
								runCircleDetailBean.setFavoriteNumber(favoriteNumber + 1);

								iv_favoriteNumber.setImageResource(R.drawable.heart_lighted);

								if ( (favoriteNumber + 1) > 0)
								{
									ll_comment_detail_favorite.setVisibility(View.VISIBLE);
									tv_favoriteNumber.setVisibility(View.VISIBLE);
									tv_favoriteNumber.setText(String.valueOf(favoriteNumber + 1));

									JSONObject favoriteUser = new JSONObject();
									favoriteUser.put("userId", AppConfig.USER_ID);
									favoriteUser.put("nickName", AppConfig.SELFINFO.getNickName());
									favoriteUser.put("portraitSmall", AppConfig.SELFINFO.getPortraitSmall());

									mAdapter_favorite.add(favoriteUser, favoriteUserList.size());
									favoriteUserList.add(favoriteUserList.size(), favoriteUser);

								} else
								{
									ll_comment_detail_favorite.setVisibility(View.GONE);
									tv_favoriteNumber.setVisibility(View.INVISIBLE);
								}
							} else {
								Utils.toastMessage(RunCircleDetailActivity.this, "\u70b9\u8d5e\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01");
							}
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }, 
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(IOException e)
                    {
						LogUtils.d(TAG,"queryFavorite--error:" + e.getMessage());
						Utils.toastMessage(RunCircleDetailActivity.this, "\u70b9\u8d5e\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01");
                    }
                });
			}
        }

        // 内容部分
        private class ContentViewHolder extends RecyclerView.ViewHolder
        {
            ImageView iv_comment_user_head;
            TextView tv_comment_nikeName;
            TextView tv_comment_delete;
            TextView tv_comment_postContent;
            TextView tv_comment_creationDate;
            TextView tv_dividing_line;

            ContentViewHolder(View itemView)
            {
                super(itemView);
                iv_comment_user_head = itemView.findViewById(R.id.iv_comment_user_head);
                tv_comment_nikeName = itemView.findViewById(R.id.tv_comment_nikeName);
                tv_comment_delete = itemView.findViewById(R.id.tv_comment_delete);
                tv_comment_postContent = itemView.findViewById(R.id.tv_comment_postContent);
                tv_comment_creationDate = itemView.findViewById(R.id.tv_comment_creationDate);
                tv_dividing_line = itemView.findViewById(R.id.tv_dividing_line);
            }
        }
    }

    /**
     * Pager adapter over page views built in advance. A view is added when the pager asks for its
     * position and removed when that page is destroyed. The view itself is the page key, so
     * isViewFromObject compares identity.
     */
    private class MyAlbumsPagerAdapter extends PagerAdapter {
        private List<View> mAlbumsList;

        public MyAlbumsPagerAdapter(List<View> mAlbumsList) {
            this.mAlbumsList = mAlbumsList;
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
	 * Item decoration that sets outer margins at the list edges and gaps between items, chosen by
	 * layout manager and orientation. GridLayoutManager is tested before LinearLayoutManager
	 * because it is a subclass and would otherwise take the linear branch;
	 * StaggeredGridLayoutManager gets no offsets beyond what the superclass sets.
	 */
	public class CommonItemDecoration extends RecyclerView.ItemDecoration
	{
		//各item间水平和垂直方向的间隔
		private int horizontalSpace;
		private int verticalSpace;
		
		//边距
		private int leftMargin;
		private int topMargin;
		private int rightMargin;
		private int bottomMargin;
		
		public CommonItemDecoration(int horizontalSpace, int verticalSpace)
		{
			// Same spacing with all four outer margins set to zero.
			this(horizontalSpace, verticalSpace, 0, 0, 0, 0);
		}
		
		public CommonItemDecoration(int horizontalSpace, int verticalSpace, int margin)
		{
			// Same spacing with one margin applied to all four sides.
			this(horizontalSpace, verticalSpace, margin, margin, margin, margin);
		}
		
		public CommonItemDecoration(int horizontalSpace, int verticalSpace, int leftMargin, int topMargin, int rightMargin, int bottomMargin)
		{
			this.horizontalSpace = horizontalSpace;
			this.verticalSpace = verticalSpace;
			this.leftMargin = leftMargin;
			this.topMargin = topMargin;
			this.rightMargin = rightMargin;
			this.bottomMargin = bottomMargin;
		}
		
		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
		{
			super.getItemOffsets(outRect, view, parent, state);
			
			//计算相关布局参数
			int position = parent.getChildAdapterPosition(view);
			// childCount is the adapter's total item count, not the number of visible children, so
			// first and last refer to the whole data set.
			int childCount = parent.getAdapter().getItemCount();
			
			//判断RecyclerView的类型，目前只考虑以下三种类型
			if (parent.getLayoutManager() instanceof GridLayoutManager)
			{
				GridLayoutManager gridLayoutManage = (GridLayoutManager) parent.getLayoutManager();
				
				//GridLayoutManager总共的列数
				int spanCount = gridLayoutManage.getSpanCount();
				
				//RecyclerView方向和每行显示数（List为1，Grid为spanCount）
				if (RecyclerView.VERTICAL == gridLayoutManage.getOrientation())
				{
					if (spanCount == 1)
					{
						verticalColumnOne(outRect, position, childCount);
					} else
					{
						verticalColumnMulti(outRect, position, childCount, spanCount);
					}
				} else if (gridLayoutManage.getOrientation() == RecyclerView.HORIZONTAL)
				{
					if (spanCount == 1)
					{
						horizontalColumnOne(outRect, position, childCount);
					} else
					{
						horizontalColumnMulti(outRect, position, childCount, spanCount);
					}
				}
			} else if (parent.getLayoutManager() instanceof LinearLayoutManager)
			{
				LinearLayoutManager linearLayoutManager = (LinearLayoutManager) parent.getLayoutManager();
				
				if (RecyclerView.VERTICAL == linearLayoutManager.getOrientation())
				{
					verticalColumnOne(outRect, position, childCount);
				} else if (linearLayoutManager.getOrientation() == RecyclerView.HORIZONTAL)
				{
					horizontalColumnOne(outRect, position, childCount);
				}
			} else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager)
			{
				//瀑布流列表暂不处理
			}
		}
		
		//垂直方向，单列滚动
		private void verticalColumnOne(Rect outRect, int position, int childCount)
		{
			// In one vertical column the first item gets the top margin, later items get
			// verticalSpace above them, and only the last gets the bottom margin. A single item
			// counts as first, so it gets no bottom margin.
			if (position == 0)
			{
				//第一个item顶部留出边距
				outRect.set(leftMargin, topMargin, rightMargin, 0);
			} else if (position == childCount - 1)
			{
				//最后一个item底部要留出间隔
				outRect.set(leftMargin, verticalSpace, rightMargin, bottomMargin);
			} else
			{
				//中间item顶部留出间隔
				outRect.set(leftMargin, verticalSpace, rightMargin, 0);
			}
		}
		
		//垂直方向，多列滚动
		private void verticalColumnMulti(Rect outRect, int position, int childCount, int spanCount)
		{
			//如果总数正好可以跟columnCount取整，则没有多余的item，则不用多计算一行
			int lineCount = childCount / spanCount + (childCount % spanCount == 0 ? 0 : 1);
			//计算item所处的行数和列数
			int currLineIndex = position / spanCount;
			// lineCount rounds up: 7 items in 3 spans give 2 full rows plus 1, so 3 rows. The
			// column index maps positions 0, 1, 2 to 1, 2, 0, where 1 means first column, 0 means
			// last, and anything else is a middle column; with spanCount 2 only 1 and 0 occur.
			int currColumnIndex = (position + 1) % spanCount;
			
			// Each side between neighbours takes half of horizontalSpace, so with a space of 10
			// two adjacent items each add 5 px, giving a 10 px gap. Outer columns take leftMargin
			// or rightMargin, the first row takes topMargin, and the last row takes bottomMargin.
			if (currColumnIndex == 1)
			{
				outRect.set(
				leftMargin,
				currLineIndex == 0 ? topMargin : verticalSpace,
				horizontalSpace / 2,
				currLineIndex == lineCount - 1 ? bottomMargin : 0
				);
			} else if (currColumnIndex == 0)
			{
				outRect.set(
				horizontalSpace / 2, 
				currLineIndex == 0 ? topMargin : verticalSpace, 
				rightMargin, 
				currLineIndex == lineCount - 1 ? bottomMargin : 0
				);
			} else
			{
				outRect.set(
				horizontalSpace / 2, 
				currLineIndex == 0 ? topMargin : verticalSpace, 
				horizontalSpace / 2, 
				currLineIndex == lineCount - 1 ? bottomMargin : 0
				);
			}
		}
		
		//水平方向，单列（行）滚动
		private void horizontalColumnOne(Rect outRect, int position, int childCount)
		{
			// In one horizontal row every item gets topMargin and bottomMargin. Between items each
			// side takes half of horizontalSpace, and the first and last items take leftMargin and
			// rightMargin on their outer side.
			if (position == 0)
			{
				//第一个item左侧留出边距
				outRect.set(leftMargin, topMargin, horizontalSpace / 2, bottomMargin);
			} else if (position == childCount - 1)
			{
				//最后一个item右侧要留出边距
				outRect.set(horizontalSpace / 2, topMargin, rightMargin, bottomMargin);
			} else
			{
				//中间item两侧各留一半间隔
				outRect.set(horizontalSpace / 2, topMargin, horizontalSpace / 2, bottomMargin);
			}
		}
		
		//水平方向，多列（行）滚动
		private void horizontalColumnMulti(Rect outRect, int position, int childCount, int spanCount)
		{
			//如果总数正好可以跟columnCount取整，则没有多余的item，则不用多计算一行
			int lineCount = childCount / spanCount + (childCount % spanCount == 0 ? 0 : 1);
			//计算item所处的行数和列数
			int currLineIndex = position / spanCount;
			// In a horizontal grid currLineIndex counts columns along the scroll direction, and
			// the value here picks the row inside that column. The first and last columns take
			// leftMargin and rightMargin; others take half of horizontalSpace on each side.
			int currColumnIndex = (position + 1) % spanCount;
			
			// Row 1, the top row, gets topMargin; every other row gets verticalSpace above it.
			// Only index 0, the bottom row, gets bottomMargin below.
			if (currColumnIndex == 1)
			{
				outRect.set(
				currLineIndex == 0 ? leftMargin : horizontalSpace / 2, 
				topMargin, 
				currLineIndex == lineCount - 1 ? rightMargin : horizontalSpace / 2, 
				0
				);
			} else if (currColumnIndex == 0)
			{
				outRect.set(
				currLineIndex == 0 ? leftMargin : horizontalSpace / 2, 
				verticalSpace, 
				currLineIndex == lineCount - 1 ? rightMargin : horizontalSpace / 2, 
				bottomMargin
				);
			} else
			{
				outRect.set(
				currLineIndex == 0 ? leftMargin : horizontalSpace / 2, 
				verticalSpace, 
				currLineIndex == lineCount - 1 ? rightMargin : horizontalSpace / 2, 
				0
				);
			}
		}
	}
}
