/*
 * Shows the run-circle posts fetched with isSelf set to true in a RecyclerView inside a
 * SmartRefreshLayout, with an optional header row for the user's portrait, nickname, unread count
 * and cover image. A pull-down replaces the list with the first page and sets both the header
 * count and the lastTimelineId cursor; a pull-up sends that cursor and appends the next page. The
 * inner adapter keeps the post JSON objects, and like, unlike and delete requests address them by
 * data index, adding mHeaderCount back when they notify rows, with payloads so only the changed
 * parts rebind. The cover comes from a cached file, from the server path or from the default
 * drawable; picking a new one runs onActivityResult, then uploadPhoto, then saveDiyPath, and only
 * a successful save pushes the image into the header.
 */
package com.velmerio.keeprunning.aboveMine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.app.application.VelmerioApplication;
import com.velmerio.keeprunning.bean.RunCircleDetailBean;
import com.velmerio.keeprunning.framework.BaseFragment;
import com.velmerio.keeprunning.requestModule.FileRequest;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.runModel.userModels.UserBasicInfo;
import com.velmerio.keeprunning.utils.ActionSolveUtils;
import com.velmerio.keeprunning.utils.Analytics;
import com.velmerio.keeprunning.utils.BitmapUtils;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.NullableJSONObjectUtils;
import com.velmerio.keeprunning.utils.SkinUtils;
import com.velmerio.keeprunning.utils.Utils;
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

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 数据展示层对跑圈的显示
 */
public class PeakRunCircleListFragment extends BaseFragment {

    private final String TAG="PeakRunCircleListFragment";

    /**
     * Set from getActivity() in initViews; the request callbacks, dialogs, Glide loads and popups
     * all read it, so initViews must run before any of them.
     */
    private Context context;
    /**
     * Fixed path of the cached custom cover image under the application's external pictures
     * directory; it is computed when the fragment instance is created, and fileDiyPhoto wraps the
     * same path.
     */
    private String filepath_photo=VelmerioApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath()+"/mine_hpCircle_diy_background.jpg";
    /**
     * Scratch buffer for one page of items: each successful response clears it, fills it from the
     * items array and hands it to the adapter's addAll, which appends the entries to the adapter's
     * own list.
     */
    private List<JSONObject> circleDataList;
    private TextView tv_empty_tips;
    /**
     * Paging cursor: every parsed refresh or load-more response overwrites it with the returned
     * timelineId, and queryLoadMoreData sends it as lastTimelineId to ask for the page after it.
     */
    private String lastTimelineId;
    private MyRunCircleListAdapter mAdapter;
    /**
     * 加载头部的数量
     */
    private int mHeaderCount=0;
    /**
     * 每次加载的条数
     */
    private int size =12;
    /**
     * 所有评论的requestCode
     */
    private int requestCode_allComments =1111;
    /**
     * 跑圈详情的requestCode
     */
    private int requestCode_commentDetail =2222;
    /**
     * 未读消息数
     */
    private int unReadNewsNum=0;
    /**
     * Ends the pull-down and pull-up states through finishRefresh and finishLoadMore, and also
     * serves as the anchor view for the full-screen image popup.
     */
    private SmartRefreshLayout smartRL_circle;
    /**
     * Points at filepath_photo; whether this file exists decides if the header cover is read from
     * the local cache or requested from the server.
     */
    private File fileDiyPhoto;
    /**
     * Server-relative path of the custom cover, set by uploadPhoto or getDiyPath; the empty string
     * means no path is known, and the full header bind then sets no cover image from it.
     */
    private String uploadDiyUrl="";
    /**
     * Holds the image decoded in onActivityResult until saveDiyPath succeeds with UPLOAD and sends
     * it to the header row as a Bitmap payload.
     */
    private Bitmap BITMAP_DIY;

    /**
     * Type codes for saveDiyPath: UPLOAD saves uploadDiyUrl as the cover path, NORMAL saves an
     * empty path and resets the header to the default cover.
     */
    private final int  UPLOAD =555;
    private final int  NORMAL =666;



    @Override
    public int getLayoutId() {
        return R.layout.activity_run_circle;
    }

    /**
     * Builds the list and the refresh layout, then starts the first page load; auto load-more is
     * turned off, so the next page is fetched only when the user actually pulls up.
     */
    @Override
    public void initViews() {
        context=getActivity();
        circleDataList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
         mAdapter = new MyRunCircleListAdapter(context);
        tv_empty_tips = findView(R.id.tv_empty_tips);
        smartRL_circle = findView(R.id.smartRL_circle);
        RecyclerView recyclerView = findView(R.id.recycler_view_run_circle);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        // 创建用户自定义背景文件名
        fileDiyPhoto = new File(filepath_photo);
        smartRL_circle.setEnableAutoLoadMore(false);
        smartRL_circle.setRefreshHeader(new ClassicsHeader(context));
        smartRL_circle.setRefreshFooter(new ClassicsFooter(context));

        //下拉刷新
        smartRL_circle.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // The request runs 100 ms after the pull through a Handler bound to the calling
                // thread; queryRefreshData's listeners end the header state with finishRefresh on
                // both success and failure.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //请求网络
                        queryRefreshData();
                    }
                },100);
            }
        });
        //上拉加载
        smartRL_circle.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // Same 100 ms deferral for pull-up; queryLoadMoreData closes the footer state
                // itself with finishLoadMore in both of its listeners.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //请求网络加载更多
                        queryLoadMoreData();
                        }
                    }, 100);
                }
            });
        // Initial load: the adapter starts empty with mHeaderCount 0, so no header row exists
        // until this first page returns at least one item.
        queryRefreshData();
        }


    /**
     * Nothing is prepared here; initData, initListener and processClick stay empty, and all setup
     * and click handling live in initViews and in the view holders.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void processClick(View view) {

    }

    /**
     * 页面显示时更新未读消息数和封面背景
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs each time the fragment is shown again, refreshing the unread count and the cover
        // without reloading the posts.
        super.onHiddenChanged(hidden);
        if (!hidden) {
                // The unread count is the length of the shared AppConfig array, capped for
                // display: for example 150 entries become 99, shown in the header as 99条未读消息.
                unReadNewsNum = AppConfig.UNREADNEWS_RUNCIRCLE_ARRAY.length();
                LogUtils.d(TAG, "onResume-unReadNewsNum:" + unReadNewsNum);
                if (unReadNewsNum > 99) {
                    unReadNewsNum = 99;
                    }
                // Rebinds row 0 in full, with no payload, so the header picks up the new count;
                // row 0 is the header only while mHeaderCount is 1.
                mAdapter.notifyItemChanged(0);
                // A cached cover file wins: it is decoded through BitmapUtils.toSlimBitmap and
                // sent as a Bitmap payload; without the file, getDiyPath asks the server for the
                // saved path.
                if (fileDiyPhoto.exists()) {
                    LogUtils.d(TAG, "执行读取本地缓存");
                    Bitmap bitmap = BitmapUtils.toSlimBitmap(filepath_photo);
                    mAdapter.changeDiyBackgroundObject(bitmap);
                    } else {
                    LogUtils.d(TAG, "执行读取网络地址");
                    getDiyPath();
                    }
                }
            }


    /**
     * 获取跑圈内容数据(下拉刷新)
     */
    private void queryRefreshData() {
        // The loading dialog opened here is closed in the finally block of the success listener or
        // directly in the error listener.
        LoadingDialogUtils.showLoadingDialog(context);
        final Map<String,String> requestParams= Utils.getBaseParams();
        // Each page asks for at most size (12) items, and isSelf is sent as the string true.
        requestParams.put("size",String.valueOf(size));
        requestParams.put("isSelf","true");
        LogUtils.d(TAG, "queryRefreshData-requestParams:" + requestParams.toString());
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL+"/circle/pulldown/messagesV2",requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData responseData) {
                        LogUtils.d(TAG, "queryRefreshData--response:" + responseData.toString());
                        // finishRefresh runs before parsing, so the header animation ends even
                        // when the body fails to parse as JSON.
                        smartRL_circle.finishRefresh(0,true);
                        try {
                            JSONObject jsonObject = new JSONObject(responseData.getResponseBody());
                            // A response without a value object leaves the rows, the cursor and
                            // the header count unchanged.
                            if (NullableJSONObjectUtils.getJSONObject(jsonObject, "value")!=null) {
                                JSONObject resultValue = NullableJSONObjectUtils.getJSONObject(jsonObject, "value");
                                lastTimelineId= NullableJSONObjectUtils.getString(resultValue, "timelineId");
                                JSONArray jsonArray= NullableJSONObjectUtils.getJSONArray(resultValue, "items");
                                // A non-empty first page turns on the header row (mHeaderCount 1)
                                // and replaces all rows. An empty page leaves no header, shows the
                                // empty tip, clears the rows and disables load-more.
                                if (jsonArray.length()>0) {
                                    mHeaderCount=1;
                                    smartRL_circle.setEnableLoadMore(true);
                                    tv_empty_tips.setVisibility(View.GONE);
                                    circleDataList.clear();
                                    // Old rows are dropped with removeAll before the new page is
                                    // appended, so a refresh never keeps stale rows; addAll then
                                    // inserts after the header, for example 12 items become rows 1
                                    // to 12.
                                    for (int i=0;i<jsonArray.length();i++) {
                                        circleDataList.add(jsonArray.getJSONObject(i));
                                        }
                                    mAdapter.removeAll();
                                    mAdapter.addAll(circleDataList);
                                    } else {
                                    mHeaderCount=0;
                                    tv_empty_tips.setVisibility(View.VISIBLE);
                                    smartRL_circle.setEnableLoadMore(false);
                                    mAdapter.removeAll();
                                    }
                                }
                            } catch (JSONException e) {
                            e.printStackTrace();
                            } finally {
                            LoadingDialogUtils.closeLoadingDialog();
                            }
                        }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(IOException error) {
                        // On failure the current rows stay, the refresh is finished as
                        // unsuccessful and an analytics event records the error text.
                        LogUtils.d(TAG, "queryRefreshData--error:" + error.getMessage());
                        LoadingDialogUtils.closeLoadingDialog();
                        smartRL_circle.finishRefresh(0,false);
                        Analytics.onEvent(context,"queryRefreshData"
                                , Utils.getBaiduEventLabel()+"&RunCircleListActivity会跑圈数据请求失败&error:"+error.toString());
                        }
                    }
                );
        }


    /**
     * 获取跑圈内容数据(上拉加载)
     */
    private void queryLoadMoreData() {
        final Map<String,String> requestParams=Utils.getBaseParams();
        requestParams.put("size",String.valueOf(size));
        requestParams.put("isSelf","true");
        // The cursor saved from the previous refresh or load-more response tells the server where
        // the next page starts.
        requestParams.put("lastTimelineId", lastTimelineId);
        LogUtils.d(TAG, "queryLoadMoreData-requestParams:" + requestParams.toString());
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL+"/circle/pullup/messagesV2",requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData responseData) {
                        LogUtils.d(TAG, "queryLoadMoreData--response:" + responseData.toString());
                        // finishLoadMore ends the footer state first; an empty page then calls
                        // finishLoadMore(0,true,true), whose third argument marks that no more
                        // data is left, and toasts that everything is loaded.
                        smartRL_circle.finishLoadMore();
                        try {
                            JSONObject jsonObject = new JSONObject(responseData.getResponseBody());
                            if (NullableJSONObjectUtils.getJSONObject(jsonObject, "value")!=null) {
                                JSONObject resultValue = NullableJSONObjectUtils.getJSONObject(jsonObject, "value");
                                lastTimelineId= NullableJSONObjectUtils.getString(resultValue, "timelineId");
                                JSONArray jsonArray= NullableJSONObjectUtils.getJSONArray(resultValue, "items");
                                if (jsonArray.length()>0) {
                                    // Items are appended, not replaced: existing adapter rows stay
                                    // and the new page goes after them.
                                    circleDataList.clear();
                                    for (int i=0;i<jsonArray.length();i++) {
                                        circleDataList.add(jsonArray.getJSONObject(i));
                                        }
                                    mAdapter.addAll(circleDataList);
                                    } else {
                                    smartRL_circle.finishLoadMore(0,true,true);
                                    Utils.toastMessage(context,"已加载全部数据！");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    }
                }
        },  new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "queryLoadMoreData--error:" + error.getMessage());
                // On error the footer is closed as failed and the list is left as it was.
                smartRL_circle.finishLoadMore(false);
            }
        });
    }

    /**
     * 删除动态
     */
    private void deleteRunCircle(final String feedId, final int position) {
        // position is an index into the adapter's data list, without the header offset; feedId
        // identifies the post on the server.
        Map<String,String> requestParams=Utils.getBaseParams();
        requestParams.put("feedId", feedId);
        LogUtils.d(TAG, "deleteRunCircle-requestParams:" + requestParams.toString());
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL+"/circle/remove/feed",requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData responseData) {
                        LogUtils.d(TAG, "deleteRunCircle--response:" + responseData.toString());
                        try {
                            JSONObject jsonObject = new JSONObject(responseData.getResponseBody());
                            if (NullableJSONObjectUtils.getBoolean(jsonObject, "success")) {
                                // remove adds mHeaderCount back before notifying, so the index
                                // must still point at the same item when the response arrives; a
                                // false success leaves the row in place and shows the failure
                                // toast.
                                mAdapter.remove(position,1);
                                Utils.toastMessage(context,"删除成功");
                                } else {
                                Utils.toastMessage(context,"删除失败，请稍后重试！");
                                }
                            } catch (JSONException e) {
                            e.printStackTrace();
                            }
                        }
                },  new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "deleteRunCircle--error:" + error.getMessage());
                Utils.toastMessage(context,"删除失败，请稍后重试！");
                }
            });
        }


    /**
     * Row adapter for the list: row 0 is the header when mHeaderCount is 1, and row r maps to
     * mAdapterData index r minus mHeaderCount. Methods that take a data index add the offset back
     * before notifying RecyclerView.
     */
    private class MyRunCircleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context mContext;
        /**
         * Post JSON objects owned by the adapter; like and unlike change these objects in place,
         * so later binds and clicks see the updated flag and count.
         */
        private List<JSONObject> mAdapterData = new ArrayList<>();
        MyRunCircleListAdapter(Context context) {
            this.mContext = context;
            }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // getItemViewType returns the position itself, so only type 0 with a header present
            // yields a header holder; for example with mHeaderCount 1, type 0 is the header and
            // type 5 is a content row.
            if (mHeaderCount!=0 && viewType<mHeaderCount) {
                return new HeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_run_circle_header, parent, false));
                }
            return new ContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_run_circle_content, parent, false));
            }

        /**
         * Partial bind: an empty payload list falls through to the full bind. For content rows the
         * first payload must be a RunCircleDetailBean and only the like count, comment count and
         * heart icon change; for the header it is a String or a Bitmap and only the cover changes.
         */
        @Override
       public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, List<Object> payloads) {
            LogUtils.d(TAG, "onBindViewHolder-payloads--position:" + position);
            LogUtils.d(TAG, "onBindViewHolder-payloads--payloads:" + payloads);
            if (payloads.isEmpty()) {
                onBindViewHolder(holder,position);
                } else if (holder instanceof ContentViewHolder) {
                ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
                RunCircleDetailBean runCircleDetailBean = (RunCircleDetailBean) payloads.get(0);
                int favoriteNumber = runCircleDetailBean.getFavoriteNumber();
                // A count of 0 hides the number with INVISIBLE, which keeps its layout space
                // instead of collapsing it.
                if (favoriteNumber > 0) {
                    contentViewHolder.tv_favoriteNumber.setVisibility(View.VISIBLE);
                    contentViewHolder.tv_favoriteNumber.setText(String.valueOf(favoriteNumber));
                } else {
                    contentViewHolder.tv_favoriteNumber.setVisibility(View.INVISIBLE);
                    }
                int commentNumber = runCircleDetailBean.getCommentNumber();
                if (commentNumber > 0) {
                    contentViewHolder.tv_commentNumber.setVisibility(View.VISIBLE);
                    contentViewHolder.tv_commentNumber.setText(String.valueOf(commentNumber));
                } else {
                    contentViewHolder.tv_commentNumber.setVisibility(View.INVISIBLE);
                }
                if (runCircleDetailBean.getFavorite()) {
                    contentViewHolder.iv_favoriteNumber.setImageResource(R.drawable.heart_lighted);
                } else {
                    contentViewHolder.iv_favoriteNumber.setImageResource(R.drawable.heart_unlighted);
                    }
                } else {
                // Any holder that is not a content holder is treated as the header, matching the
                // only two holder types onCreateViewHolder creates.
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                    if (payloads.get(0) instanceof String) {
                    String imgPath = (String) payloads.get(0);
                    // The NORMAL marker restores the skin's default drawable and deletes the
                    // cached cover file, so onHiddenChanged stops reusing it; any other string is
                    // taken as a server-relative path and loaded with Glide.
                    if (imgPath.equals("NORMAL")) {
                        headerViewHolder.iv_header_img.setImageDrawable(SkinUtils.getDrawable(context, R.drawable.bg_activity_run_circle_top));
                        if (fileDiyPhoto.exists()) { //文件是否存在
                            fileDiyPhoto.delete(); // 清除文件
                            }
                        } else {
                        // While loading or after a failed load, fragment_mine_top_bg is shown in
                        // place of the cover.
                        RequestOptions requestOptions = new RequestOptions().error(R.drawable.fragment_mine_top_bg).placeholder(R.drawable.fragment_mine_top_bg);
                        Glide.with(getContext()).load(ServerUrl.BASE_URL + imgPath).apply(requestOptions).into(headerViewHolder.iv_header_img);
                        }
                    } else if (payloads.get(0) instanceof Bitmap) {
                    Bitmap bitmap = (Bitmap) payloads.get(0);
                    headerViewHolder.iv_header_img.setImageBitmap(bitmap);
                    }
                }
            }

        /**
         * Full bind. The header shows the current user's portrait, nickname, unread count and
         * cover; a content row is parsed from its JSON with Gson on every bind and fills every
         * field and listener.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            LogUtils.d(TAG, "onBindViewHolder");
            if (holder instanceof HeaderViewHolder) {
                final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                final RequestOptions requestOptions = new RequestOptions()
                        .error(R.drawable.ic_user_head_default)
                        .placeholder(R.drawable.ic_user_head_default)
                        .circleCrop();
                Glide.with(mContext).load(ServerUrl.BASE_URL + AppConfig.SELFINFO.getPortraitSmall())
                        .apply(requestOptions).into(headerViewHolder.iv_runCircle_userHead);
                // Cover source order on a full bind: the cached file first, then uploadDiyUrl;
                // this path decodes the file with BitmapFactory directly, while onHiddenChanged
                // goes through BitmapUtils.toSlimBitmap.
                if (fileDiyPhoto.exists()) {
                    LogUtils.d(TAG, "执行读取本地缓存");
                    Bitmap bitmap = BitmapFactory.decodeFile(filepath_photo);
                    headerViewHolder.iv_header_img.setImageBitmap(bitmap);
                    } else if (!uploadDiyUrl.equals("")) {
                    RequestOptions options = new RequestOptions()
                            .error(R.drawable.fragment_mine_top_bg)
                            .placeholder(R.drawable.fragment_mine_top_bg);
                    Glide.with(getContext()).load(ServerUrl.BASE_URL + uploadDiyUrl).apply(options).into(headerViewHolder.iv_header_img);
                    }
                headerViewHolder.tv_header_nick_name.setText(Utils.displayName(AppConfig.USER_ID));
                // The label is GONE when there are no unread messages, so it takes no space in the
                // header.
                if (unReadNewsNum > 0) {
                    headerViewHolder.tv_unread_news.setVisibility(View.VISIBLE);
                    headerViewHolder.tv_unread_news.setText(unReadNewsNum + "条未读消息");
                    } else {
                    headerViewHolder.tv_unread_news.setVisibility(View.GONE);
                    }
                } else if (holder instanceof ContentViewHolder) {
                final ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
                // The data index is the row minus the header offset; for example with a header,
                // row 3 reads mAdapterData index 2.
                final RunCircleDetailBean runCircleDetailBean=new Gson().fromJson(String.valueOf(mAdapterData.get(position-mHeaderCount)), RunCircleDetailBean.class);
                final String userId = runCircleDetailBean.getUserId();
                // The author's stored profile is looked up in Realm; copyFromRealm makes an
                // unmanaged copy so the portrait path can still be read after the instance is
                // closed, and both branches close the instance.
                Realm realm = Realm.getDefaultInstance();
                UserBasicInfo userBasicInfo = realm.where(UserBasicInfo.class).equalTo("userId", userId).findFirst();
                if (userBasicInfo != null) {
                    UserBasicInfo userInfo = realm.copyFromRealm(userBasicInfo);
                    realm.close();
                    RequestOptions requestOptions = new RequestOptions()
                            .error(R.drawable.ic_user_head_default)
                            .placeholder(R.drawable.ic_user_head_default)
                            .circleCrop();
                    Glide.with(mContext).load(ServerUrl.BASE_URL + userInfo.getPortraitSmall())
                            .apply(requestOptions).into(contentViewHolder.iv_runCircle_userHeader);
                } else {
                    realm.close();
                }
                contentViewHolder.tv_nick_name.setText(Utils.displayName(userId));
                // Only the current user's own posts show the delete button, and their displayed
                // name is replaced by 我.
                if (!AppConfig.USER_ID.equals(userId)) {
                    contentViewHolder.tv_delete.setVisibility(View.GONE);
                    } else {
                    contentViewHolder.tv_delete.setVisibility(View.VISIBLE);
                    contentViewHolder.tv_nick_name.setText("我");
                    }
                // An empty post text hides the text view entirely rather than leaving a blank
                // line.
                if (runCircleDetailBean.getPostContent().isEmpty()) {
                    contentViewHolder.tv_content.setVisibility(View.GONE);
                    } else {
                    contentViewHolder.tv_content.setVisibility(View.VISIBLE);
                    contentViewHolder.tv_content.setText(runCircleDetailBean.getPostContent());
                }
                final String action = runCircleDetailBean.getAction();
                final String actionId = runCircleDetailBean.getId();
                // A post without an action title shows a row of thumbnails; a post with one shows
                // the action block with its icon and title instead and hides the thumbnails.
                if (runCircleDetailBean.getActionTitle().isEmpty()) {
                    contentViewHolder.ll_action_title.setVisibility(View.GONE);
                    float density = mContext.getResources().getDisplayMetrics().density;
                    // Thumbnails are 80 dp squares converted to pixels; with density 2.0 each is
                    // 160 by 160 px, followed by a 20 px right margin.
                    int width = (int) ( 80 * density);
                    List<String> smallPicPath = runCircleDetailBean.getSmallPicPath();
                    runCircleDetailBean.getArtworkPath();
                    if (smallPicPath.size()>0) {
                        // removeAllViews drops thumbnails left from an earlier bind of this holder
                        // before new ones are added; when there are no pictures the group is only
                        // hidden.
                        contentViewHolder.ll_photo_group.removeAllViews();
                        contentViewHolder.ll_photo_group.setVisibility(View.VISIBLE);
                        } else {
                        contentViewHolder.ll_photo_group.setVisibility(View.GONE);
                        }
                    for (int i=0;i<smallPicPath.size();i++) {
                        ImageView imageView=new ImageView(mContext);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,width);
                        layoutParams.setMargins(0, 0, 20, 0);
                        imageView.setLayoutParams(layoutParams);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        RequestOptions options = new RequestOptions()
                                .error(R.drawable.ease_default_image)
                                .placeholder(R.drawable.ease_default_image);
                        Glide.with(mContext).load(ServerUrl.BASE_URL+smallPicPath.get(i)).apply(options).into(imageView);
                        contentViewHolder.ll_photo_group.addView(imageView);
                        // The loop index is copied into a final local so each click listener opens
                        // the viewer at its own thumbnail's index.
                        final int imgPosition=i;
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showImageDetail(runCircleDetailBean, imgPosition);
                            }
                        });
                        }
                    } else {
                    contentViewHolder.ll_action_title.setVisibility(View.VISIBLE);
                    contentViewHolder.ll_photo_group.setVisibility(View.GONE);
                    contentViewHolder.tv_action_title.setText(runCircleDetailBean.getActionTitle());
                    String realActionIcon  =  runCircleDetailBean.getActionIcon();
                        // An empty icon falls back to a fixed server path, and any icon not
                        // starting with http is made absolute by prefixing BASE_URL; for example
                        // /a.png becomes BASE_URL plus /a.png, while an http URL is used
                        // unchanged.
                        if ("".equals(realActionIcon)) {
                            realActionIcon = "/upload/image/Logo.png";
                            }

                    if(!realActionIcon.startsWith("http")){
                        realActionIcon = ServerUrl.BASE_URL + realActionIcon;
                            }
                    // Icon corners are rounded by 5 dp converted to pixels.
                    RoundedCorners roundedCorners = new RoundedCorners((int) Utils.dp2px(mContext, 5));
                    RequestOptions options  = new RequestOptions()
                                .error(R.mipmap.ic_app)
                                .placeholder(R.mipmap.ic_app)
                                .transform(roundedCorners);
                    Glide.with(mContext).load(realActionIcon).apply(options).into(contentViewHolder.iv_runCircle_type_activity);
                    contentViewHolder.ll_action_title.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // action and actionId are final locals captured at bind time and
                            // handed to ActionSolveUtils.onClickRecommendItem.
                            new ActionSolveUtils(getActivity()).onClickRecommendItem(action,actionId);
                        }
                    });
                    }
                String creationDate = runCircleDetailBean.getCreationDate();
                contentViewHolder.tv_creationDate.setText(creationDate);
                // These three blocks match the payload branch of the partial bind, so a full bind
                // and a payload update show the same counts and heart.
                final int favoriteNumber = runCircleDetailBean.getFavoriteNumber();
                if (favoriteNumber > 0) {
                    contentViewHolder.tv_favoriteNumber.setVisibility(View.VISIBLE);
                    contentViewHolder.tv_favoriteNumber.setText(String.valueOf(favoriteNumber));
                    } else {
                    contentViewHolder.tv_favoriteNumber.setVisibility(View.INVISIBLE);
                    }
                int commentNumber = runCircleDetailBean.getCommentNumber();
                if (commentNumber > 0) {
                    contentViewHolder.tv_commentNumber.setVisibility(View.VISIBLE);
                    contentViewHolder.tv_commentNumber.setText(String.valueOf(commentNumber));
                    } else {
                    contentViewHolder.tv_commentNumber.setVisibility(View.INVISIBLE);
                    }
                if (runCircleDetailBean.getFavorite()) {
                    contentViewHolder.iv_favoriteNumber.setImageResource(R.drawable.heart_lighted);
                } else {
                    contentViewHolder.iv_favoriteNumber.setImageResource(R.drawable.heart_unlighted);
                    }
                contentViewHolder.iv_runCircle_userHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the avatar passes the fixed action ViewUser with the post
                        // author's id to ActionSolveUtils.
                        new ActionSolveUtils(getActivity()).onClickRecommendItem("ViewUser",userId);
                        }
                    });
                final String feedId = runCircleDetailBean.getFeedId();
                contentViewHolder.ll_comment_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The comment area opens the detail screen with the feed id and this
                        // bind's row position, header included; it starts only when an activity
                        // resolves, and its result comes back with requestCode_commentDetail.
                        Intent intent = new Intent(mContext, RunCircleDetailActivity.class);
                        intent.putExtra("items_feedId", feedId);
                        intent.putExtra("items_position", position);
                        if (context.getPackageManager().resolveActivity(intent,PackageManager.MATCH_DEFAULT_ONLY)!=null) {
                            startActivityForResult(intent, requestCode_commentDetail);
                            }
                        }
                    });
                contentViewHolder.ll_favorite_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time instead of using the bound one, and the
                        // tap is ignored on NO_POSITION. The stored favorite flag picks unlike or
                        // like, and both get the data index.
                        int adapterPosition = contentViewHolder.getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                            }
                        RunCircleDetailBean runCircleDetailBean = new Gson().fromJson(String.valueOf(mAdapterData.get(adapterPosition - mHeaderCount)), RunCircleDetailBean.class);
                        if (runCircleDetailBean.getFavorite()) {
                            queryAbolishFavorite(feedId,adapterPosition-mHeaderCount);
                        } else {
                            queryFavorite(feedId,adapterPosition-mHeaderCount);
                        }
                        }
                    });
                contentViewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletion asks for confirmation first; the cancel button has no listener,
                        // so it only closes the dialog.
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("删除提示").setMessage("您确定要删除吗？");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The index is computed when the dialog is confirmed, using the
                                // holder's current adapter position.
                                int adapterPosition = contentViewHolder.getAdapterPosition();
                                if (adapterPosition != RecyclerView.NO_POSITION) {
                                    deleteRunCircle(feedId,adapterPosition-mHeaderCount);
                                    }
                                }
                            });
                        builder.setNegativeButton("取消", null);
                        builder.show();
                        }
                    });
                }
            }


        /**
         * Data rows plus the optional header; with 12 items and a header this returns 13, and
         * after an empty refresh mHeaderCount is 0 so it returns 0.
         */
        @Override
        public int getItemCount() {
            return mAdapterData.size()+mHeaderCount;
            }


        /**
         * Returning the position makes each row its own view type, so a holder is only ever reused
         * at the position it was created for; onCreateViewHolder relies on this to tell the header
         * (type 0) apart.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
            }

        /**
         * position is a data index; num entries are removed one at a time at that same index as
         * later items shift down into it, and the notified row range starts at position plus
         * mHeaderCount.
         */
        protected void remove(int position,int num) {
            LogUtils.d(TAG, "remove--mAdapterData.size():" + mAdapterData.size());
            for (int i = 0; i < num; i++) {
                mAdapterData.remove(position);
                }
            LogUtils.d(TAG, "remove--mAdapterData.size():" + mAdapterData.size());
            MyRunCircleListAdapter.this.notifyItemRangeRemoved(position + mHeaderCount, num);
            }


        /**
         * Sends the object as a payload for row 0, which the partial bind treats as the header
         * cover: the NORMAL string, a server path string or a Bitmap.
         */
        private void changeDiyBackgroundObject(Object imgPath) {
            LogUtils.d(TAG, "changeDiyBackgroundObject--object:" + imgPath);
            notifyItemChanged(0,imgPath);
            }

        /**
         * Clears all data and calls notifyDataSetChanged, so every remaining row, header included,
         * rebinds in full.
         */
        private void removeAll() {
            mAdapterData.clear();
            MyRunCircleListAdapter.this.notifyDataSetChanged();
            }

        public void add(JSONObject jsonObject,int position) {
            mAdapterData.add(position,jsonObject);
            MyRunCircleListAdapter.this.notifyItemInserted(position);
            }

        /**
         * The notified range starts after the existing rows including the header: with a header
         * and 12 items present, 12 more items are inserted as rows 13 to 24.
         */
        private void addAll(List<JSONObject> dataList) {
            int start = mAdapterData.size() + mHeaderCount;
            mAdapterData.addAll(mAdapterData.size(),dataList);
            MyRunCircleListAdapter.this.notifyItemRangeInserted(start,dataList.size());
        }

        /**
         * Holds the header views and wires their clicks once, when the holder is created: the
         * portrait opens OnlyRunCircleListActivity, the cover offers a change-or-reset dialog and
         * the unread label opens AllCommentsActivity.
         */
        class HeaderViewHolder extends RecyclerView.ViewHolder {

            private ImageView iv_runCircle_userHead;
            private TextView tv_header_nick_name;
            private ImageView iv_header_img;
            private TextView tv_unread_news;

            HeaderViewHolder(View itemView) {
                super(itemView);
                iv_runCircle_userHead = itemView.findViewById(R.id.iv_runCircle_userHead);
                iv_runCircle_userHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent1=new Intent(context, OnlyRunCircleListActivity.class);
                        startActivity(intent1);
                        }
                    });
                tv_header_nick_name = itemView.findViewById(R.id.tv_header_nick_name);
                iv_header_img = itemView.findViewById(R.id.iv_header_img);
                tv_unread_news = itemView.findViewById(R.id.tv_unread_news);
                iv_header_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] strings = new String[]{"更换主题封面", "恢复默认"};
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setItems(strings, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Choice 0 launches an image picker with request code 100, handled
                                // in onActivityResult; choice 1 saves an empty cover path through
                                // saveDiyPath(NORMAL).
                                switch (which) {
                                    case 0:
                                        Intent intent = new Intent("android.intent.action.PICK");
                                        intent.setType("image/*");
                                        if (context.getPackageManager().resolveActivity(intent,PackageManager.MATCH_DEFAULT_ONLY)!=null) {
                                            startActivityForResult(intent, 100);
                                    }
                                    break;
                                    case 1:
                                        saveDiyPath(NORMAL);
                                    break;
                                    default:
                                    break;
                                    }
                                }
                            });
                            builder.show();
                        }
                    });
                    tv_unread_news.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, AllCommentsActivity.class);
                            intent.putExtra("comments_from", "unreadNews");
                            if (context.getPackageManager().resolveActivity(intent,PackageManager.MATCH_DEFAULT_ONLY)!=null) {
                                startActivityForResult(intent, requestCode_allComments);
                                }
                            // Only the label view is hidden, 500 ms after the tap; unReadNewsNum
                            // is updated only in onHiddenChanged.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tv_unread_news.setVisibility(View.GONE);
                                    }
                                },500);
                            }
                });
            }
        }


        /**
         * Caches the content row's views; listeners are attached in onBindViewHolder on every bind
         * rather than here.
         */
        private class ContentViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_runCircle_userHeader;
            TextView tv_nick_name;
            TextView tv_delete;
            TextView tv_content;
            ImageView iv_runCircle_type_activity;
            TextView tv_action_title;
            LinearLayout ll_action_title;
            LinearLayout ll_photo_group;
            TextView tv_creationDate;
            TextView tv_commentNumber;
            ImageView iv_commentNumber;
            TextView tv_favoriteNumber;
            ImageView iv_favoriteNumber;
            LinearLayout ll_favorite_layout;
            LinearLayout ll_comment_layout;
            TextView tv_dividing_line;

            ContentViewHolder(View itemView) {
                super(itemView);
                iv_runCircle_userHeader = itemView.findViewById(R.id.iv_runCircle_userHeader);
                tv_nick_name = itemView.findViewById(R.id.tv_nick_name);
                tv_delete = itemView.findViewById(R.id.tv_delete);
                tv_content = itemView.findViewById(R.id.tv_content);
                iv_runCircle_type_activity=itemView.findViewById(R.id.iv_runCircle_type_activity);
                tv_action_title=itemView.findViewById(R.id.tv_action_title);
                ll_action_title=itemView.findViewById(R.id.ll_action_title);
                ll_photo_group=itemView.findViewById(R.id.ll_photo_group);
                tv_creationDate =itemView.findViewById(R.id.tv_creationDate);
                tv_commentNumber =itemView.findViewById(R.id.tv_commentNumber);
                iv_commentNumber=itemView.findViewById(R.id.iv_commentNumber);
                tv_favoriteNumber =itemView.findViewById(R.id.tv_favoriteNumber);
                iv_favoriteNumber=itemView.findViewById(R.id.iv_favoriteNumber);
                ll_favorite_layout=itemView.findViewById(R.id.ll_favorite_layout);
                ll_comment_layout=itemView.findViewById(R.id.ll_comment_layout);
                tv_dividing_line = itemView.findViewById(R.id.tv_dividing_line);
            }
        }

        /**
         * 点赞
         */
        private void queryFavorite(final String feedId,final int position) {
            // position is a data index. On success the stored JSON object is changed, favorite set
            // true and favoriteNumber raised by one, then a bean built from it goes out as a
            // payload; for example 3 likes become 4 and the heart lights.
            Map<String,String> requestParams=Utils.getBaseParams();
            requestParams.put("feedId", feedId);
            LogUtils.d(TAG, "queryFavorite-requestParams:" + requestParams.toString());
            new FormRequest(Request.Method.POST, ServerUrl.BASE_URL+"/circle/support/feed",requestParams,
                    new Response.Listener<ResponseData>() {
                        @Override
                        public void onResponse(ResponseData responseData) {
                            LogUtils.d(TAG, "queryFavorite--response:" + responseData.toString());
                            try {
                                JSONObject jsonObject = new JSONObject(responseData.getResponseBody());
                                if (NullableJSONObjectUtils.getBoolean(jsonObject, "success")) {
                                    JSONObject itemsObject = mAdapterData.get(position);
                                    itemsObject.put("favorite",true);
                                    itemsObject.put("favoriteNumber",NullableJSONObjectUtils.getInt(itemsObject,"favoriteNumber")+1);
                                    RunCircleDetailBean runCircleDetailBean = new Gson().fromJson(String.valueOf(itemsObject),RunCircleDetailBean.class);
                                    notifyItemChanged(position+mHeaderCount,runCircleDetailBean);
                                    } else {
                                    Utils.toastMessage(context,"点赞失败，请稍后重试！");
                                    }
                                } catch (JSONException e) {
                                e.printStackTrace();
                                }
                            }
                        },  new Response.ErrorListener() {
                @Override
                public void onErrorResponse(IOException error) {
                    LogUtils.d(TAG, "queryFavorite--error:" + error.getMessage());
                    Utils.toastMessage(context,"点赞失败，请稍后重试！");
                }
            });
        }


        /**
         * 取消点赞
         */
        private void queryAbolishFavorite(final String feedId,final int position) {
            // Mirror of queryFavorite: on success favorite becomes false and favoriteNumber drops
            // by one, for example 1 becomes 0, which the partial bind shows by making the number
            // INVISIBLE.
            Map<String,String> requestParams=Utils.getBaseParams();
            requestParams.put("feedId", feedId);
            LogUtils.d(TAG, "queryAbolishFavorite-requestParams:" + requestParams.toString());
            new FormRequest(Request.Method.POST, ServerUrl.BASE_URL+"/circle/support/abolish",requestParams,
                    new Response.Listener<ResponseData>() {
                        @Override
                        public void onResponse(ResponseData responseData) {
                            LogUtils.d(TAG, "queryAbolishFavorite--response:" + responseData.toString());
                            try {
                                JSONObject jsonObject = new JSONObject(responseData.getResponseBody());
                                if (NullableJSONObjectUtils.getBoolean(jsonObject, "success")) {
                                    JSONObject itemsObject = mAdapterData.get(position);
                                    itemsObject.put("favorite",false);
                                    itemsObject.put("favoriteNumber",NullableJSONObjectUtils.getInt(itemsObject,"favoriteNumber")-1);
                                    RunCircleDetailBean runCircleDetailBean = new Gson().fromJson(String.valueOf(itemsObject),RunCircleDetailBean.class);
                                    notifyItemChanged(position+mHeaderCount,runCircleDetailBean);
                                    } else {
                                    Utils.toastMessage(context,"取消点赞失败，请稍后重试！");
                                    }
                                } catch (JSONException e) {
                                e.printStackTrace();
                                }
                            }
                        },  new Response.ErrorListener() {
                @Override
                public void onErrorResponse(IOException error) {
                    LogUtils.d(TAG, "queryAbolishFavorite--error:" + error.getMessage());
                    Utils.toastMessage(context,"取消点赞失败，请稍后重试！");
                }
            });
        }

    }

    /**
     * 显示大图
     * @param runCircleDetailBean
     * @param position
     *
     */
    private void showImageDetail(final RunCircleDetailBean runCircleDetailBean, int position) {
        // Builds a full-screen focusable popup with one pager page per image. Full-size artwork
        // paths are used when any exist, otherwise the thumbnail paths, and the pager opens at
        // position, the index of the tapped thumbnail.
        View view = View.inflate(context, R.layout.popup_albums_image_detail, null);
        ViewPager vp_albums = (ViewPager) view.findViewById(R.id.vp_albums);
        final PopupWindow albumsPopupWindow=new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
        List<View> mAlbumsList=new ArrayList<>();
        List<String> artworkPath;
        if (runCircleDetailBean.getArtworkPath().size()>0) {
            artworkPath = runCircleDetailBean.getArtworkPath();
            } else {
            artworkPath = runCircleDetailBean.getSmallPicPath();
            }
        for (int i=0;i<artworkPath.size();i++) {
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.popup_chat_image_detail, null, false);
            ImageView imageView = (ImageView) relativeLayout.findViewById(R.id.iv_vp_image_detail);
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.ease_default_image)
                    .placeholder(R.drawable.ease_default_image);
            Glide.with(context).load(ServerUrl.BASE_URL+artworkPath.get(i)).apply(options).into(imageView);
            // Tapping any image dismisses the popup.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (albumsPopupWindow.isShowing()) {
                        albumsPopupWindow.dismiss();
                        }
                    }
                });
            mAlbumsList.add(relativeLayout);
            }
        MyAlbumsPagerAdapter myAlbumsPagerAdapter = new MyAlbumsPagerAdapter(mAlbumsList);
        vp_albums.setAdapter(myAlbumsPagerAdapter);
        vp_albums.setCurrentItem(position);
        ColorDrawable cd = new ColorDrawable(0xFF222222);
        albumsPopupWindow.setBackgroundDrawable(cd);
        // 设置好参数之后再显示
        albumsPopupWindow.setClippingEnabled(false);
        albumsPopupWindow.setOutsideTouchable(true);
        albumsPopupWindow.setFocusable(true);
        albumsPopupWindow.setAnimationStyle(R.style.popwin_anim_style);  //设置动画
        // The popup is shown over the refresh layout's window, centred, with no offset.
        albumsPopupWindow.showAtLocation(smartRL_circle, Gravity.CENTER, 0, 0);
    }


    /**
     * Pages are prebuilt views: instantiateItem adds the view at that index to the container and
     * returns it as the page key, isViewFromObject compares by identity, and destroyItem removes
     * that same view, so paging back reattaches it.
     */
    private class MyAlbumsPagerAdapter extends PagerAdapter {

        private List<View> mAlbumsList;

        public MyAlbumsPagerAdapter(List<View> albumsList) {
            mAlbumsList = albumsList;
            }

        @Override
        public int getCount() {
            return mAlbumsList.size();
            }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
            }



        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(mAlbumsList.get(position));
                return mAlbumsList.get(position);
            }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(mAlbumsList.get(position));
            }

        }


    /**
     * Uploads one file as a multipart request under the field image, with type user and
     * compressAll true. On success the first entry of value becomes uploadDiyUrl and
     * saveDiyPath(UPLOAD) records it; the loading dialog is closed before saveDiyPath opens its
     * own.
     */
    public void uploadPhoto(File file) {
        LogUtils.d(TAG, "开始上传DIY背景:"+file.exists());
        LoadingDialogUtils.showLoadingDialog(context);
        Map<String, String> params=Utils.getBaseParams();
        params.put("type","user");
        params.put("compressAll","true");
        Map<String, List<File>> fileMap = new HashMap<>();
        List<File> fileList = new ArrayList<>();
        fileList.add(file);
        fileMap.put("image", fileList);
        new FileRequest(Request.Method.POST,ServerUrl.BASE_URL+"/img/imgUploadFormal", params, fileMap,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData responseData) {
                        LogUtils.d(TAG, "uploadPhoto--response:" + responseData.toString());
                        LoadingDialogUtils.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject( responseData.getResponseBody());
                            // A false success leaves uploadDiyUrl unchanged and shows no message,
                            // and the cached file written in onActivityResult stays on disk.
                            if (NullableJSONObjectUtils.getBoolean(jsonObject,"success")) {
                                JSONArray array1= NullableJSONObjectUtils.getJSONArray(jsonObject,"value");
                                LogUtils.d(TAG, "上传成功:" + array1.getString(0));
                                uploadDiyUrl=array1.getString(0);
                                saveDiyPath(UPLOAD);
                                }
                            } catch (JSONException e) {
                            e.printStackTrace();
                            }
                        }
                    },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "uploadPhoto--error:" + error.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
                }
            });
        }

    /**
     * 保存DIY封面图
     */
    public void saveDiyPath(final int type) {
        // UPLOAD sends uploadDiyUrl as the path and NORMAL sends an empty path; any other value
        // sends no path at all. Only after the server reports success does the header change, to
        // BITMAP_DIY or to the default cover with the cached file deleted.
        LoadingDialogUtils.showLoadingDialog(context);
        Map<String,String> requestParams=Utils.getBaseParams();
        requestParams.put("userId", AppConfig.USER_ID);
        requestParams.put("purpose", "MineHpCircleDiyBackground");
        if (type==UPLOAD) {
            requestParams.put("path", uploadDiyUrl);
            } else if (type==NORMAL) {
            requestParams.put("path","");
            }
        LogUtils.d(TAG, "saveDiyPath-requestParams:" + requestParams.toString());
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL+"/userDevice/saveUserBackground",requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData responseData) {
                        LogUtils.d(TAG, "saveDiyPath--response:" + responseData.toString());
                        LoadingDialogUtils.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(responseData.getResponseBody());
                            if (jsonObject.optBoolean("success")) {
                                if (type==UPLOAD) {
                                    mAdapter.changeDiyBackgroundObject(BITMAP_DIY);
                                    } else if (type==NORMAL) {
                                    mAdapter.changeDiyBackgroundObject("NORMAL");
                                    if (fileDiyPhoto.exists()) { //文件是否存在
                                        fileDiyPhoto.delete(); // 清除文件
                                        }
                                    }
                                } else {
                                // A false success keeps the current cover and shows a toast.
                                Utils.toastMessage(getContext(),"上传失败，请稍后重试！");
                                }

                            } catch (JSONException e) {
                            e.printStackTrace();
                            }
                        }
                    },  new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "saveDiyPath--error:" + error.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
                }
            });
        }


    /**
     * 获取封面界面路径
     */
    public void getDiyPath() {
        // Asks for this user's saved cover path under purpose MineHpCircleDiyBackground. A
        // non-empty path goes to the header as a path payload, while an empty one resets the
        // header to the default cover and deletes any cached file.
        LoadingDialogUtils.showLoadingDialog(context);
        Map<String,String> requestParams=Utils.getBaseParams();
        requestParams.put("userId", AppConfig.USER_ID);
        requestParams.put("purpose", "MineHpCircleDiyBackground");
        LogUtils.d(TAG, "getDiyPath-requestParams:" + requestParams.toString());
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL+"/userDevice/listUserBackground",requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData responseData) {
                        LogUtils.d(TAG, "getDiyPath--response:" + responseData.toString());
                        try {
                            JSONObject jsonObject = new JSONObject(responseData.getResponseBody());
                            if (jsonObject.optBoolean("success")) {
                                JSONArray jsonArray = jsonObject.optJSONArray("value");
                                // With an empty or missing value array, uploadDiyUrl keeps its
                                // earlier value, so a path learned before is still applied below.
                                if (jsonArray!=null && jsonArray.length()>0) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                                    uploadDiyUrl=jsonObject1.optString("path");
                                }
                                if (!uploadDiyUrl.equals("")) {
                                    mAdapter.changeDiyBackgroundObject(uploadDiyUrl);
                                    } else {
                                    mAdapter.changeDiyBackgroundObject("NORMAL");
                                    if (fileDiyPhoto.exists()) { //文件是否存在
                                        fileDiyPhoto.delete(); // 清除文件
                                        }
                                    }
                            } else {
                                Utils.toastMessage(getContext(),"上传失败，请稍后重试！");
                                }
                            // The dialog is closed on both the normal and the exception path here
                            // because this listener has no finally block.
                            LoadingDialogUtils.closeLoadingDialog();
                            } catch (JSONException e) {
                            e.printStackTrace();
                            LoadingDialogUtils.closeLoadingDialog();
                            }
                        }
                    },  new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "getDiyPath--error:" + error.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
            }
        });
    }

    /**
     * Only the cover picker's result is handled; results for requestCode_allComments and
     * requestCode_commentDetail get nothing beyond the superclass call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the picker started from the header cover dialog. The picked
        // image is decoded, written to filepath_photo as the cached cover, rotated in place and
        // uploaded; BITMAP_DIY is shown once saveDiyPath has the server accept the path.
        if (requestCode == 100 && data != null && data.getData() != null) {
            // try-with-resources closes the picked image's stream whether decoding succeeds or
            // throws; an IOException stops the flow before anything is saved or uploaded.
            try (InputStream imageStream = context.getContentResolver().openInputStream(data.getData())) {
                BITMAP_DIY = BitmapFactory.decodeStream(imageStream);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // When saveBitmapFile returns null, nothing is uploaded and the header keeps its
            // current cover.
            if (BitmapUtils.saveBitmapFile(BITMAP_DIY, filepath_photo) == null) {
                return;
            }
            BitmapUtils.setRotateNo(filepath_photo);
            uploadPhoto(fileDiyPhoto);
        }
    }
}
