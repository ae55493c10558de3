/*
 * Shows a server-driven feed of recommendation cards in a pull-to-refresh list. After a 1200 ms
 * delay, or on each pull, requestHomePage posts the intent's action, actionId and personId to the
 * info-flow endpoint. solveValue stores the returned "value" array in mInitData and gives the
 * adapter the first slice, which runs up to and including a ClickMore entry. The adapter parses
 * each row with Gson and builds its body from groupDisplayMode, or, when that is empty, from each
 * info model's displayMode. Tapping a ClickMore row replaces it with the next slice, using
 * clickMoreIndex and clickMoreCount to find the right rows, and detaching the row whose video
 * started pauses playback.
 */
package com.velmerio.keeprunning.aboveFind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.activity.HomeActivity;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.bean.InfoModelBean.DisplayModel.BottomVideo;
import com.velmerio.keeprunning.bean.InfoModelBean.DisplayModel.HpLandView;
import com.velmerio.keeprunning.bean.InfoModelBean.DisplayModel.LeftIcon;
import com.velmerio.keeprunning.bean.InfoModelBean.DisplayModel.LeftIconBottomTag;
import com.velmerio.keeprunning.bean.InfoModelBean.DisplayModel.MoneyRun;
import com.velmerio.keeprunning.bean.InfoModelBean.DisplayModel.RightImage;
import com.velmerio.keeprunning.bean.InfoModelBean.DisplayModel.ShoeLife;
import com.velmerio.keeprunning.bean.InfoModelBean.DisplayModel.ThreeImages;
import com.velmerio.keeprunning.bean.InfoModelBean.DisplayModel.TopImage;
import com.velmerio.keeprunning.bean.InfoModelBean.GroupDisplayModel.AdImage;
import com.velmerio.keeprunning.bean.InfoModelBean.GroupDisplayModel.AdImages;
import com.velmerio.keeprunning.bean.InfoModelBean.GroupDisplayModel.FourCards;
import com.velmerio.keeprunning.bean.InfoModelBean.GroupDisplayModel.FourSquareCards;
import com.velmerio.keeprunning.bean.InfoModelBean.GroupDisplayModel.HButtons;
import com.velmerio.keeprunning.bean.InfoModelBean.GroupDisplayModel.HListView;
import com.velmerio.keeprunning.bean.InfoModelBean.GroupDisplayModel.RightBigImage;
import com.velmerio.keeprunning.bean.InfoModelBean.GroupDisplayModel.ThreeCards;
import com.velmerio.keeprunning.bean.RecommendBean;
import com.velmerio.keeprunning.bean.RecommendInfoModelBean;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.utils.ActionSolveUtils;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.SkinUtils;
import com.velmerio.keeprunning.utils.TestHomeJSON;
import com.velmerio.keeprunning.utils.Utils;
import com.velmerio.keeprunning.utils.UtilsKtKt;
import com.velmerio.keeprunning.view.FilletImageView;
import com.velmerio.keeprunning.view.XTCoverVideo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import skin.support.content.res.SkinCompatResources;

/**
 * Fills in the BaseTitleActivity hooks (initView, setContView, initData) and keeps the list, the
 * full feed and the paging counters as fields that the inner adapter reads and changes directly.
 */
public class RecommendActivity extends BaseTitleActivity {

    /**
     * Log tag is the runtime class name, so a subclass would log under its own name rather than
     * this one.
     */
    private String TAG=getClass().getName();
    private RecyclerView rv_recommend_list;
    private RecommendAdapter mAdapter;
    /**
     * Scratch list reused by getPartDataList. It is cleared on every call, and the adapter copies
     * its contents with addAll, so the returned reference only holds one slice until the next
     * call.
     */
    private List<JSONObject> mInitPartData;
    /**
     * Full feed from the last successful response, in server order. clickMoreIndex is an index
     * into this list, not an adapter position.
     */
    private List<JSONObject> mInitData;
    /**
     * Index in mInitData of the last ClickMore entry that getPartDataList stopped at. When a slice
     * contains no ClickMore entry, the field keeps its previous value.
     */
    private int clickMoreIndex;
    /**
     * Created in the instance initializer, so it posts to the looper of the thread that constructs
     * the activity. initData uses it for the delayed first request.
     */
    private Handler handler;
    private Runnable runnable;
    /**
     * Adapter position of the Multimedia row whose video last began preparing; -1 until a video
     * starts. onViewDetachedFromWindow pauses playback when this row scrolls off.
     */
    private int playingPosition=-1;
    /**
     * Number of days added to the dates built in getPartDataList. Those dates only reach the debug
     * log.
     */
    public int viewPagerItem;
    private Context context;
    /**
     * Intent extras read in initView. requestHomePage sends each one only when it is non-null, and
     * sends actionId under the key "id".
     */
    private String action, actionId, personId;
    private SmartRefreshLayout smartR_recommend;
    /**
     * Number of ClickMore rows already removed from the adapter. Each removal shifts later rows up
     * by one, so the current ClickMore row sits at adapter position clickMoreIndex -
     * clickMoreCount.
     */
    private int clickMoreCount;

    {
        // The instance initializer runs before any constructor body, so these lists and the
        // handler already exist when initView or initData use them.
        mInitPartData = new ArrayList<>();
        mInitData = new ArrayList<>();
        clickMoreIndex = 0;
        clickMoreCount = 0;
        handler = new Handler();
    }

    @Override
    protected void initView() {
        super.initView();
        // Views and intent extras must be set up here before any request runs, because
        // requestHomePage and solveValue read these fields.
        rv_recommend_list = (RecyclerView) findViewById(R.id.rv_recommend_list);
        smartR_recommend=(SmartRefreshLayout)findViewById(R.id.smartR_recommend);
        context=this;
        Intent intent=getIntent();
        action=intent.getStringExtra("action");
        actionId=intent.getStringExtra("actionId");
        personId=intent.getStringExtra("personId");
        // A vertical list whose adapter starts empty; solveValue fills it once a response arrives.
        mAdapter = new RecommendAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_recommend_list.setLayoutManager(linearLayoutManager);
        rv_recommend_list.setAdapter(mAdapter);
        smartR_recommend.setRefreshHeader(new ClassicsHeader(context));
        // Pull-to-refresh reloads the whole feed, so any ClickMore expansion is lost and the list
        // returns to the first slice.
        smartR_recommend.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Waits 100 ms, hides the list while loading, then requests again. solveValue and
                // both failure paths make it visible again and end the refresh.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rv_recommend_list.setVisibility(View.GONE);
                        requestHomePage();
                    }
                },100);
            }
        });
    }

    @Override
    protected View setContView() {
        // Inflates the activity layout without a parent; it holds rv_recommend_list and
        // smartR_recommend, which initView looks up.
        return View.inflate(this, R.layout.activity_recommend, null);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Sets the title from a string resource and shows the back button before the first load is
        // scheduled.
        setTitle(getResources().getString(R.string.ads_life));
        isShowBack(true);
        runnable=new Runnable() {
            @Override
            public void run() {
                requestHomePage();
            }
        };
        // The first load goes through the same requestHomePage as a pull-to-refresh, but after
        // 1200 ms and without hiding the list first.
        handler.postDelayed(runnable,1200);

    }

    @Override
    public void processClick(View v) {

    }

    /**
     * Builds the next slice of mInitData, starting at index and including the first entry whose
     * first info model has action ClickMore. For example, with entries A, B, C(ClickMore), D,
     * E(ClickMore), F, a call with 0 returns A, B, C and sets clickMoreIndex to 2, and a call with
     * 3 returns D, E and sets it to 4. A start at or past the end returns an empty list.
     */
    private List<JSONObject> getPartDataList(int index) {
        LogUtils.d(TAG, "getPartDataList--position:" + index);
        mInitPartData.clear();
        DateTime dt = DateTime.now().plusDays(viewPagerItem);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String date = formatter.format(dt.toDate());
        // Midnight today, shifted by viewPagerItem days. Only this value and its epoch
        // milliseconds are logged.
        dt = new DateTime().withMillisOfDay(0).plusDays(viewPagerItem);
        LogUtils.d(TAG, "dt:" + dt + "dt毫秒数：" + dt.getMillis());
        for (int i = index; i < mInitData.size(); i++) {
            JSONObject valueJsonObj = mInitData.get(i);
            // Each entry is parsed into a RecommendBean only to read its info models; the raw
            // JSONObject is what goes into the slice.
            RecommendBean recommendBean = new Gson().fromJson(valueJsonObj.toString(), RecommendBean.class);
            List<RecommendInfoModelBean> infoModels = recommendBean.getInfoModels();
            // Entries without info models are always included and never end a slice.
            if (infoModels.size() > 0) {
                String action = infoModels.get(0).getAction();
                // Only the first info model's action is checked. The ClickMore entry itself is
                // kept in the slice so that it shows as a row the user can tap to load the next
                // slice.
                if ("ClickMore".equals(action)) {
                    clickMoreIndex = i;
                    mInitPartData.add(valueJsonObj);
                    break;
                } else {
                    mInitPartData.add(valueJsonObj);
                }
            } else {
                mInitPartData.add(valueJsonObj);
            }
        }
        clickMoreIndex = clickMoreIndex - 0;
        LogUtils.d(TAG, "getPartDataList--clickMoreIndex:" + clickMoreIndex);
        return mInitPartData;
    }

    /**
     * Takes a parsed response, copies its "value" array into mInitData, and shows the first slice.
     * It is used both for real server responses and for the local Test data.
     */
    public void solveValue(JSONObject responseJsonObject) {
        JSONArray jsonArray = responseJsonObject.optJSONArray("value");
        List<JSONObject> recommendRealData = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            recommendRealData.add(jsonArray.optJSONObject(i));
        }
        // Shows the list again and ends the refresh as successful. This also runs on the first
        // automatic load, when no pull is in progress.
        rv_recommend_list.setVisibility(View.VISIBLE);
        smartR_recommend.finishRefresh(true);
        mInitData.clear();
        mInitData.addAll(recommendRealData);
        // Both counters are reset because the new data starts a new sequence of slices. Old values
        // would make the next ClickMore tap remove the wrong row.
        clickMoreIndex = 0;
        clickMoreCount = 0;
        // changedAll replaces every row and notifies a full data change, so ClickMore rows removed
        // from the previous data do not carry over.
        mAdapter.changedAll(getPartDataList(0));
    }

    /**
     * Requests the feed for this screen's action, id and person. On success the result goes to
     * solveValue; on failure the list is shown again and the refresh ends as failed.
     */
    public void requestHomePage() {
        // Pauses any feed video before the list is rebuilt, so playback does not continue behind
        // rows that are about to be replaced.
        GSYVideoManager.onPause();
        // Starts from the shared base parameters and adds only the extras that are non-null.
        Map<String, String> requestParams = Utils.getBaseParams();
        if (action != null) {
            requestParams.put("action", action);
        }
        if (actionId != null) {
            requestParams.put("id", actionId);
        }
        if (personId != null) {
            requestParams.put("personId", personId);
        }
        LogUtils.d(TAG, "requestParams:" + requestParams.toString());
        // An actionId of "Test" skips the network: a locally built response is serialized to JSON
        // and passed through solveValue like a server reply. Any error in this branch is caught
        // and the method returns without a request.
        if ("Test".equals(actionId)){
            try {
                try {
                    solveValue(new JSONObject(UtilsKtKt.useGsonToJson(TestHomeJSON.Companion.getTestHomeComposeResponse())));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (Throwable throwable) {

            }
            return;
        }
        // A form POST to the info-flow path under BASE_URL. The listeners below are the only
        // places that close the loading dialog and end the refresh for this request.
        FormRequest request = new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/appWindow/getInfoFlow", requestParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(final ResponseData response) {
                // Closes the loading dialog whether or not the body reports success.
                LoadingDialogUtils.closeLoadingDialog();
                LogUtils.d(TAG, "requestHomePage-response:" + response.toString());
                try {
                    JSONObject responseJsonObject = new JSONObject(response.getResponseBody());
                    // optBoolean returns false when "success" is missing or not a boolean, so such
                    // bodies take the failure branch.
                    boolean success = responseJsonObject.optBoolean("success");
                    if (success) {
                        solveValue(responseJsonObject);
                    } else {
                        // A body that parses but reports failure shows a toast, makes the list
                        // visible again and ends the refresh as failed. mInitData and the adapter
                        // keep their previous contents.
                        Utils.toastMessage(context, "请求失败，请稍后重试:)");
                        rv_recommend_list.setVisibility(View.VISIBLE);
                        smartR_recommend.finishRefresh(false);
                    }

                } catch (JSONException e) {
                    // A body that fails to parse ends the refresh as failed here.
                    smartR_recommend.finishRefresh(false);
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                // A transport error also shows a toast and ends the refresh as failed, leaving the
                // current rows in place.
                Utils.toastMessage(context, "当前无数据，请稍后重试！");
                LoadingDialogUtils.closeLoadingDialog();
                LogUtils.d(TAG, "requestHomePage-error:" + error.getMessage());
                rv_recommend_list.setVisibility(View.VISIBLE);
                smartR_recommend.finishRefresh(false);
            }
        });
    }

    public void getRecommendDate(){
    }

    /**
     * Holds the rows currently shown: a growing prefix of mInitData, minus the ClickMore rows
     * already tapped. Every row uses the same outer layout; the body is rebuilt on each bind.
     */
    private class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Activity mContext;
        /**
         * Rows as raw JSON. Each bind parses them again with Gson, so changes here need a notify
         * call to appear on screen.
         */
        private List<JSONObject> mAdapterData = new ArrayList<>();

        RecommendAdapter(Activity context) {
            mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is ignored; every row inflates item_recommend_content_outside, and its
            // inner LinearLayout is filled during binding.
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_recommend_content_outside, parent, false);
            return new ItemContentOutsideHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof ItemContentOutsideHolder) {
                // Guards against a bind arriving while the data list is empty.
                if (mAdapterData.size() == 0) {
                    return;
                }
                JSONObject valueJsonObj = mAdapterData.get(position);
                RecommendBean recommendBean = new Gson().fromJson(valueJsonObj.toString(), RecommendBean.class);
                String groupDisplayMode = recommendBean.getGroupDisplayMode();
                String background=recommendBean.getBackground();
                String more = recommendBean.getMore();
                ItemContentOutsideHolder itemContentOutsideHolder = ((ItemContentOutsideHolder) holder);
                // Only "Default" and "None" set a background here. For any other value the item
                // view keeps the background it already had, and a ClickMore or ListEnd info model
                // later in this bind can still replace it.
                if(background.equals("Default")){
                    itemContentOutsideHolder.itemView.setBackgroundResource(R.drawable.shape_circle_solid_2a2a2a);
                }else if(background.equals("None")){
                    itemContentOutsideHolder.itemView.setBackgroundColor(SkinUtils.getColor(context, R.color.cardBackgroundColor));
                }
                LogUtils.d(TAG, "onBindViewHolder--position:" + position + "--valueJsonObj:" + valueJsonObj+"//mAdapterData:"+mAdapterData.size());
                String header = recommendBean.getHeader();
                LayoutInflater inflate = LayoutInflater.from(mContext);
                LinearLayout ll_content_info = itemContentOutsideHolder.ll_content_info;
                // Clears the body first. A holder can be bound again at the same position, and
                // without this its old child views would remain.
                ll_content_info.removeAllViews();

                // Only an empty header hides the header bar; any other text is shown.
                if ("".equals(header)) {
                    itemContentOutsideHolder.rl_content_header.setVisibility(View.GONE);
                } else {
                    itemContentOutsideHolder.tv_content_header_text.setText(header);
                    itemContentOutsideHolder.rl_content_header.setVisibility(View.VISIBLE);
                }
                String foot = recommendBean.getFoot();//脚部文字
                String footerIcon = recommendBean.getFooterIcon();
                // The footer bar is hidden only when both the text and the icon are empty.
                // Otherwise each part is shown or hidden on its own.
                if ("".equals(foot) && "".equals(footerIcon)) {
                    itemContentOutsideHolder.rl_content_footer.setVisibility(View.GONE);
                } else {
                    if ("".equals(foot)) {
                        itemContentOutsideHolder.tv_content_footer_text.setVisibility(View.GONE);
                    } else {
                        itemContentOutsideHolder.tv_content_footer_text.setText(foot);
                        itemContentOutsideHolder.tv_content_footer_text.setVisibility(View.VISIBLE);
                    }

                    if ("".equals(footerIcon)) {
                        itemContentOutsideHolder.iv_content_footer_icon.setVisibility(View.GONE);
                    } else {
                        // The footer icon is loaded from BASE_URL plus its path, cropped to a
                        // circle, with ic_run_selected as placeholder and error image.
                        RequestOptions options = new RequestOptions().error(R.drawable.ic_run_selected)
                                .placeholder(R.drawable.ic_run_selected).circleCrop();
                        Glide.with(mContext).load(ServerUrl.BASE_URL + recommendBean.getFooterIcon()).apply(options).into(itemContentOutsideHolder.iv_content_footer_icon);
                        itemContentOutsideHolder.iv_content_footer_icon.setVisibility(View.VISIBLE);
                    }
                    itemContentOutsideHolder.rl_content_footer.setVisibility(View.VISIBLE);
                }

                // A non-empty "more" label shows the more row. Tapping it hands moreAction and
                // moreActionId to ActionSolveUtils.
                if (more.equals("")) {
                    itemContentOutsideHolder.rl_more_item.setVisibility(View.GONE);
                } else {
                    final String moreAction = recommendBean.getMoreAction();
                    final String moreActionId = recommendBean.getMoreActionId();
                    itemContentOutsideHolder.rl_more_item.setVisibility(View.VISIBLE);
                    itemContentOutsideHolder.tv_more_item_title.setText(more);
                    itemContentOutsideHolder.rl_more_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActionSolveUtils actionSolve = new ActionSolveUtils(RecommendActivity.this);
                            actionSolve.onClickRecommendItem(moreAction, moreActionId);
                        }
                    });
                }
                // A non-empty group mode gives the whole info-model list to one group builder,
                // which returns a single view for the body. A mode not listed here leaves the body
                // empty.
                switch (groupDisplayMode) {
                    case "HButtons":
                        // HButtons rows always hide the header and footer, overriding the
                        // visibility set above.
                        itemContentOutsideHolder.rl_content_header.setVisibility(View.GONE);
                        itemContentOutsideHolder.rl_content_footer.setVisibility(View.GONE);
                        ll_content_info.addView(new HButtons(ll_content_info, recommendBean.getInfoModels(), mContext).fromInfoModelBeansToView());
                        break;
                    case "FourCards":
                        ll_content_info.addView(new FourCards(ll_content_info, recommendBean.getInfoModels(), mContext).fromInfoModelBeansToView());
                        break;
                    case "HListView":
                        ll_content_info.addView(new HListView(ll_content_info, recommendBean.getInfoModels(), mContext).fromInfoModelBeansToView());
                        // HListView also makes the header and footer open their own actions
                        // through ActionSolveUtils.
                        itemContentOutsideHolder.rl_content_header.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActionSolveUtils actionSolve = new ActionSolveUtils(mContext);
                                actionSolve.onClickRecommendItem(recommendBean.getHeaderAction(), recommendBean.getHeaderActionId());
                            }
                        });
                        itemContentOutsideHolder.rl_content_footer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActionSolveUtils actionSolve = new ActionSolveUtils(mContext);
                                actionSolve.onClickRecommendItem(recommendBean.getFooterAction(), recommendBean.getFooterActionId());
                            }
                        });
                        break;
                    case "ThreeCards":
                        // ThreeCards, like HButtons, always hides the header and footer.
                        itemContentOutsideHolder.rl_content_header.setVisibility(View.GONE);
                        itemContentOutsideHolder.rl_content_footer.setVisibility(View.GONE);
                        ll_content_info.addView(new ThreeCards(ll_content_info, recommendBean.getInfoModels(), mContext).fromInfoModelBeansToView());
                        break;
                    case "FourSquareCards":
                        ll_content_info.addView(new FourSquareCards(ll_content_info, recommendBean.getInfoModels(), mContext).fromInfoModelBeansToView());
                        break;
                    case "AdImage":
                        ll_content_info.addView(new AdImage(ll_content_info, recommendBean.getInfoModels(), mContext).fromInfoModelBeansToView());
                        break;
                    case "RightBigImage":
                        ll_content_info.addView(new RightBigImage(ll_content_info, recommendBean.getInfoModels(), mContext).fromInfoModelBeansToView());
                        break;
                    case "AdImages":
                        ll_content_info.addView(new AdImages(ll_content_info, recommendBean.getInfoModels(), mContext).fromInfoModelBeansToView());
                        break;
                    // An empty group mode builds one child view per info model and stacks them in
                    // order.
                    case "":
                        List<RecommendInfoModelBean> recommendInfoModelBeans = recommendBean.getInfoModels();
                        for (int i = 0; i < recommendInfoModelBeans.size(); i++) {
                            final RecommendInfoModelBean infoModelBean = recommendInfoModelBeans.get(i);
                            String displayMode = infoModelBean.getDisplayMode();
                            String imageUrl = infoModelBean.getImage();
                            // Relative paths get BASE_URL in front; anything starting with "http"
                            // (including https) or an empty value is left unchanged. For example
                            // "/img/a.png" becomes BASE_URL + "/img/a.png".
                            if (!imageUrl.startsWith("http") && !imageUrl.equals("")) {
                                imageUrl = ServerUrl.BASE_URL + imageUrl;
                            }
                            final String subTitle = infoModelBean.getSubTitle();
                            String iconUrl = infoModelBean.getIcon();
                            if (!iconUrl.startsWith("http") && !iconUrl.equals("")) {
                                iconUrl = ServerUrl.BASE_URL + iconUrl;
                                LogUtils.d(TAG, "iconUrl:" + iconUrl);
                            }

                            String iconTitle = infoModelBean.getIconTitle();
                            final String detail = infoModelBean.getDetail();
                            View inflateInfoModel = null;
                            RelativeLayout rl_model_icon = null;
                            // The font sizes are cast to int, so 15.7 becomes 15. The layouts
                            // below apply them only when they are greater than 0, so 0 keeps the
                            // size from the XML.
                            int titleFontSize = (int) infoModelBean.getTitleFontSize();
                            int subtitleFontSize = (int) infoModelBean.getSubtitleFontSize();
                            LogUtils.d(TAG, "titleFontSize:" + titleFontSize + "--subtitleFontSize:" + subtitleFontSize);
                            // Picks how one info model is drawn. Every branch sets
                            // inflateInfoModel, and any unknown mode falls through to the default
                            // title or image layout.
                            switch (displayMode) {
                                case "BottomVideo":
                                    // BottomVideo also receives the row position, unlike the other
                                    // delegated builders.
                                    inflateInfoModel = new BottomVideo(ll_content_info, infoModelBean, mContext, position).fromInfoModelBeansToView();
                                    break;
                                case "HpStudioView":
                                    inflateInfoModel = new HpLandView(ll_content_info, infoModelBean, mContext).fromInfoModelBeansToView();
                                    break;
                                case "Multimedia":
                                    // Multimedia inflates an inline video player with a title and
                                    // subtitle above it.
                                    inflateInfoModel = inflate.inflate(R.layout.item_recommend_video, ll_content_info, false);
                                    final TextView tvVideoTitle = (TextView) inflateInfoModel.findViewById(R.id.tv_video_title);
                                    final TextView tvVideoSubTitle = (TextView) inflateInfoModel.findViewById(R.id.tv_video_subtitle);
                                    final XTCoverVideo xtCoverVideo = (XTCoverVideo) inflateInfoModel.findViewById(R.id.xtv_item_recommend_video);
                                    String videoTitle = infoModelBean.getTitle();
                                    String videoUrl = infoModelBean.getPlayUrl();
                                    tvVideoTitle.setText(videoTitle);
                                    tvVideoSubTitle.setText(subTitle);

                                    // setUpLazy records the URL without preparing it, so nothing
                                    // loads until playback starts. The built-in title and back
                                    // button are hidden because the row shows its own text.
                                    xtCoverVideo.setUpLazy(videoUrl, true, null, null, videoTitle);
                                    xtCoverVideo.getTitleTextView().setVisibility(View.GONE);
                                    xtCoverVideo.getBackButton().setVisibility(View.GONE);
                                    // The fullscreen button opens the player in a fullscreen
                                    // window over this activity.
                                    xtCoverVideo.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            xtCoverVideo.startWindowFullscreen(mContext, true, true);
                                        }
                                    });
                                    // Tag and position identify this player to the video library;
                                    // the position is the adapter row, the same value later stored
                                    // in playingPosition.
                                    xtCoverVideo.setPlayTag(videoTitle);
                                    xtCoverVideo.setPlayPosition(position);
                                    xtCoverVideo.setAutoFullWithSize(true);
                                    xtCoverVideo.setReleaseWhenLossAudio(true);
                                    xtCoverVideo.setShowFullAnimation(true);
                                    xtCoverVideo.setIsTouchWiget(false);
                                    // A thumbnail is added only when the image URL is non-empty;
                                    // it is loaded with Glide into a center-cropped ImageView.
                                    if (imageUrl != null && !imageUrl.equals("")) {
                                        ImageView imageView = new ImageView(mContext);
                                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        Glide.with(mContext).load(imageUrl).into(imageView);
                                        xtCoverVideo.setThumbImageView(imageView);
                                    }
                                    xtCoverVideo.setVideoAllCallBack(new VideoAllCallBack() {
                                        @Override
                                        public void onStartPrepared(String url, Object... objects) {
                                            // When a video starts preparing, the text above it is
                                            // hidden and its row is recorded so that scrolling it
                                            // off screen pauses it.
                                            tvVideoTitle.setVisibility(View.GONE);
                                            tvVideoSubTitle.setVisibility(View.GONE);
                                            playingPosition=position;
                                        }

                                        @Override
                                        public void onPrepared(String url, Object... objects) {

                                        }

                                        @Override
                                        public void onClickStartIcon(String url, Object... objects) {

                                        }

                                        @Override
                                        public void onClickStartError(String url, Object... objects) {

                                        }

                                        @Override
                                        public void onClickStop(String url, Object... objects) {

                                        }

                                        @Override
                                        public void onClickStopFullscreen(String url, Object... objects) {

                                        }

                                        @Override
                                        public void onClickResume(String url, Object... objects) {

                                        }

                                        @Override
                                        public void onClickResumeFullscreen(String url, Object... objects) {

                                        }

                                        @Override
                                        public void onClickSeekbar(String url, Object... objects) {

                                        }

                                        @Override
                                        public void onClickSeekbarFullscreen(String url, Object... objects) {

                                        }

                                        @Override
                                        public void onAutoComplete(String url, Object... objects) {

                                        }

                                        @Override
                                        public void onEnterFullscreen(String url, Object... objects) {

                                        }

                                        @Override
                                        public void onQuitFullscreen(String url, Object... objects) {

                                        }

                                        @Override
                                        public void onQuitSmallWidget(String url, Object... objects) {

                                        }

                                        @Override
                                        public void onEnterSmallWidget(String url, Object... objects) {

                                        }

                                        @Override
                                        public void onTouchScreenSeekVolume(String url, Object... objects) {

                                        }

                                        @Override
                                        public void onTouchScreenSeekPosition(String url, Object... objects) {

                                        }

                                        @Override
                                        public void onTouchScreenSeekLight(String url, Object... objects) {

                                        }

                                        @Override
                                        public void onPlayError(String url, Object... objects) {

                                        }

                                        @Override
                                        public void onClickStartThumb(String url, Object... objects) {

                                        }

                                        @Override
                                        public void onClickBlank(String url, Object... objects) {

                                        }

                                        @Override
                                        public void onClickBlankFullscreen(String url, Object... objects) {

                                        }
                                    });
                                    // A static setting on GSYVideoType, applied again each time a
                                    // Multimedia item is bound.
                                    GSYVideoType.setShowType(4);
                                    break;
                                // Image shows a rounded image whose height follows the server's
                                // imageHeight, with a title, optional subtitle and an optional
                                // icon row.
                                case "Image":
                                    inflateInfoModel = inflate.inflate(R.layout.item_recommend_content_image, ll_content_info, false);
                                    ImageView iv_imageModel_image = inflateInfoModel.findViewById(R.id.iv_imageModel_image);
                                    TextView tv_imageModel_title = inflateInfoModel.findViewById(R.id.tv_imageModel_title);
                                    TextView tv_imageModel_subtitle = inflateInfoModel.findViewById(R.id.tv_imageModel_subtitle);
                                    rl_model_icon = inflateInfoModel.findViewById(R.id.rl_imageModel_icon);
                                    ImageView iv_imageModel_icon = inflateInfoModel.findViewById(R.id.iv_imageModel_icon);
                                    TextView tv_imageModel_icon_title = inflateInfoModel.findViewById(R.id.tv_imageModel_icon_title);
                                    TextView tv_imageModel_detail = inflateInfoModel.findViewById(R.id.tv_imageModel_detail);
                                    // The image fills the screen width minus the side margin on
                                    // both sides; its height is viewWidth * imageHeight / 414,
                                    // with 200 used when imageHeight is 0. For example, a 1080 px
                                    // screen with 30 px margins gives 1020, and 1020 * 200 / 414 =
                                    // 492 after integer division.
                                    int dimension = (int) getResources().getDimension(R.dimen.recommend_side_margin);
                                    int windowWidth = Utils.getDisplayWidth(mContext);
                                    int viewWidth = windowWidth - dimension * 2;
                                    int modelHeight = (int) infoModelBean.getImageHeight();
                                    if (modelHeight == 0) {
                                        modelHeight = 200;
                                    }
                                    int modelHeightViewHeight = viewWidth * modelHeight / 414;
                                    LogUtils.d(TAG, "xiaohuishuo控件宽度--viewWidth:" + viewWidth + "--返回的高度:" + modelHeight + "--计算比例后的控件高度:" + modelHeightViewHeight);
                                    ViewGroup.LayoutParams layoutParams1 = iv_imageModel_image.getLayoutParams();
                                    layoutParams1.height = modelHeightViewHeight;

                                    iv_imageModel_image.setLayoutParams(layoutParams1);
                                    if (!imageUrl.startsWith("http") && !imageUrl.equals("")) {
                                        imageUrl = ServerUrl.BASE_URL + imageUrl;
                                    }
                                    LogUtils.d(TAG, "ImageUrlAA" + imageUrl);
                                    // Corners are rounded by 10 dp, and ic_default_error is both
                                    // the placeholder and the error image.
                                    RoundedCorners roundedCorners = new RoundedCorners((int) Utils.dp2px(mContext, 10));
                                    RequestOptions rbDiskCacheStrategyOptions = new RequestOptions().error(R.drawable.ic_default_error)
                                            .placeholder(R.drawable.ic_default_error).transform(roundedCorners);
                                    Glide.with(mContext).load(imageUrl).apply(rbDiskCacheStrategyOptions).into(iv_imageModel_image);
                                    tv_imageModel_title.setText(infoModelBean.getTitle());
                                    if (!subTitle.equals("")) {
                                        tv_imageModel_subtitle.setText(subTitle);
                                        tv_imageModel_subtitle.setVisibility(View.VISIBLE);
                                    } else {
                                        tv_imageModel_subtitle.setVisibility(View.GONE);
                                    }
                                    // The title keeps its XML size unless the server sends a
                                    // positive size, which is applied in sp.
                                    if (titleFontSize > 0) {

                                        tv_imageModel_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
                                    }
                                    // The icon row is hidden only when the icon URL, icon title
                                    // and detail are all empty. Detail is only filled in when the
                                    // row is shown.
                                    boolean hideIcon = "".equals(iconUrl) && ("".equals(iconTitle) && "".equals(detail));
                                    if (hideIcon) {
                                        rl_model_icon.setVisibility(View.GONE);
                                    } else {
                                        rl_model_icon.setVisibility(View.VISIBLE);
                                        if ("".equals(iconUrl)) {
                                            iv_imageModel_icon.setVisibility(View.GONE);
                                        } else {
                                            RequestOptions options = new RequestOptions().error(R.drawable.ic_run_selected)
                                                    .placeholder(R.drawable.ic_run_selected).circleCrop();
                                            Glide.with(mContext).load(iconUrl).apply(options).into(iv_imageModel_icon);
                                        }
                                        if (!"".equals(iconTitle)) {
                                            tv_imageModel_icon_title.setText(iconTitle);
                                        }
                                        if ("".equals(detail)) {
                                            tv_imageModel_detail.setVisibility(View.GONE);
                                        } else {
                                            tv_imageModel_detail.setVisibility(View.VISIBLE);
                                            tv_imageModel_detail.setText(detail);
                                        }
                                    }
                                    break;
                                case "NoInternetImage":
                                    // NoInternetImage uses a bundled drawable and needs no URL.
                                    inflateInfoModel = inflate.inflate(R.layout.item_recommend_content_image_nointernet, ll_content_info, false);
                                    FilletImageView fiv_imageModel_image_no_internet = (FilletImageView) inflateInfoModel.findViewById(R.id.fiv_imageModel_image_no_internet);
                                    fiv_imageModel_image_no_internet.setImageResource(R.drawable.nointernet_show_image);
                                    break;
                                // An empty or unknown display mode picks a layout by the image
                                // URL: a text-only layout when it is empty, and an image-with-text
                                // layout otherwise.
                                case "":
                                default:
                                    if (imageUrl.isEmpty()) {
                                        inflateInfoModel = inflate.inflate(R.layout.item_recommend_content_title, ll_content_info, false);
                                        TextView tv_titleModel_title = (TextView) inflateInfoModel.findViewById(R.id.tv_titleModel_title);
                                        TextView tv_titleModel_subTitle = (TextView) inflateInfoModel.findViewById(R.id.tv_titleModel_subTitle);
                                        rl_model_icon = inflateInfoModel.findViewById(R.id.rl_titleModel_icon);
                                        ImageView iv_titleModel_icon = (ImageView) inflateInfoModel.findViewById(R.id.iv_titleModel_icon);
                                        TextView tv_titleModel_icon_title = (TextView) inflateInfoModel.findViewById(R.id.tv_titleModel_icon_title);
                                        TextView tv_titleModel_detail = (TextView) inflateInfoModel.findViewById(R.id.tv_titleModel_detail);
                                        String action = infoModelBean.getAction();
                                        // ClickMore and ListEnd rows are styled as plain captions:
                                        // the server's font size, the subtitle color, and a
                                        // transparent background for the whole row. Other rows get
                                        // size 16, the title color and the rounded card
                                        // background.
                                        if ("ClickMore".equals(action) || "ListEnd".equals(action)) {

                                            // The float overload of setTextSize uses sp, and a
                                            // positive titleFontSize replaces this size again
                                            // further down.
                                            tv_titleModel_title.setTextSize((float) infoModelBean.getTitleFontSize());
                                            tv_titleModel_title.setTextColor(SkinCompatResources.getColor(mContext, R.color.subTitleColor));

                                            itemContentOutsideHolder.itemView.setBackgroundColor(SkinUtils.getColor(mContext, R.color.transparent));
                                        } else {
                                            tv_titleModel_title.setTextSize(16);
                                            tv_titleModel_title.setTextColor(SkinCompatResources.getColor(mContext, R.color.titleColor));
                                            itemContentOutsideHolder.itemView.setBackgroundResource(R.drawable.shape_circle_solid_2a2a2a);
                                        }
                                        String title = infoModelBean.getTitle();
                                        if ("".equals(title)) {
                                            tv_titleModel_title.setVisibility(View.GONE);
                                        } else {
                                            tv_titleModel_title.setText(title);
                                            tv_titleModel_title.setVisibility(View.VISIBLE);
                                            // A positive server size wins over the 16 or caption
                                            // size set above.
                                            if (titleFontSize > 0) {
                                                tv_titleModel_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
                                            }
                                        }
                                        String subTitle1 = infoModelBean.getSubTitle();
                                        if ("".equals(subTitle1)) {
                                            tv_titleModel_subTitle.setVisibility(View.GONE);
                                        } else {
                                            tv_titleModel_subTitle.setText(subTitle1);
                                            tv_titleModel_subTitle.setVisibility(View.VISIBLE);
                                            if (subtitleFontSize > 0) {
                                                tv_titleModel_subTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, subtitleFontSize);
                                            }
                                        }
                                        if ("".equals(detail)) {
                                            tv_titleModel_detail.setVisibility(View.GONE);
                                        } else {
                                            tv_titleModel_detail.setText(detail);
                                            tv_titleModel_detail.setVisibility(View.VISIBLE);
                                        }
                                        // Unlike the Image layout, this layout hides the icon row
                                        // based only on the icon URL and icon title; detail has
                                        // its own TextView.
                                        boolean hideIcon1 = "".equals(iconUrl) && "".equals(iconTitle);
                                        if (hideIcon1) {
                                            rl_model_icon.setVisibility(View.GONE);
                                        } else {
                                            rl_model_icon.setVisibility(View.VISIBLE);
                                            if ("".equals(iconUrl)) {
                                                iv_titleModel_icon.setVisibility(View.GONE);
                                            } else {
                                                RequestOptions options = new RequestOptions().error(R.drawable.ic_run_selected)
                                                        .placeholder(R.drawable.ic_run_selected).circleCrop();
                                                Glide.with(mContext).load(iconUrl).apply(options).into(iv_titleModel_icon);
                                            }
                                            if (!"".equals(iconTitle)) {
                                                tv_titleModel_icon_title.setText(iconTitle);
                                            }
                                        }
                                        // align the detail text to the bottom of the lowest visible row
                                        if (rl_model_icon.getVisibility() == View.VISIBLE) {
                                            // addRule adds to the existing params. The view is
                                            // freshly inflated on every bind, so these rules
                                            // always start from the XML values.
                                            RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams) tv_titleModel_detail.getLayoutParams();
                                            labelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                            labelParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rl_titleModel_icon);

                                            tv_titleModel_detail.setLayoutParams(labelParams);
                                        } else if (tv_titleModel_subTitle.getVisibility() == View.VISIBLE) {
                                            RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams) tv_titleModel_detail.getLayoutParams();
                                            labelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                            labelParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tv_titleModel_subTitle);

                                            tv_titleModel_detail.setLayoutParams(labelParams);
                                        } else if (tv_titleModel_title.getVisibility() == View.VISIBLE) {
                                            RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams) tv_titleModel_detail.getLayoutParams();
                                            labelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                            labelParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tv_titleModel_title);
                                            tv_titleModel_detail.setLayoutParams(labelParams);
                                        }
                                    } else {
                                        // The image-with-text layout uses ic_logo as placeholder
                                        // and error image. The detail text is aligned to the
                                        // bottom of the icon row when that row is shown, and to
                                        // the bottom of the image otherwise.
                                        inflateInfoModel = inflate.inflate(R.layout.item_recommend_content_default, ll_content_info, false);
                                        FilletImageView iv_defaultModel_image = (FilletImageView) inflateInfoModel.findViewById(R.id.niv_defaultModel_image);
                                        TextView tv_defaultModel_title = (TextView) inflateInfoModel.findViewById(R.id.tv_defaultModel_title);
                                        TextView tv_defaultModel_subTitle = (TextView) inflateInfoModel.findViewById(R.id.tv_defaultModel_subTitle);
                                        TextView tv_defaultModel_detail = (TextView) inflateInfoModel.findViewById(R.id.tv_defaultModel_detail);
                                        rl_model_icon = (RelativeLayout) inflateInfoModel.findViewById(R.id.rl_defaultModel_icon);
                                        ImageView iv_defaultModel_icon = (ImageView) inflateInfoModel.findViewById(R.id.iv_defaultModel_icon);
                                        TextView tv_defaultModel_icon_title = (TextView) inflateInfoModel.findViewById(R.id.tv_defaultModel_icon_title);
                                        RequestOptions options = new RequestOptions().error(R.drawable.ic_logo)
                                                .placeholder(R.drawable.ic_logo);//默认图片
                                        if (!imageUrl.startsWith("http") && !imageUrl.equals("")) {
                                            imageUrl = ServerUrl.BASE_URL + imageUrl;
                                        }
                                        Glide.with(mContext).load(imageUrl).apply(options).into(iv_defaultModel_image);
                                        tv_defaultModel_title.setText(infoModelBean.getTitle());
                                        if (titleFontSize > 0) {
                                            tv_defaultModel_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
                                        }
                                        String subTitle1 = infoModelBean.getSubTitle();
                                        if ("".equals(subTitle1)) {
                                            tv_defaultModel_subTitle.setVisibility(View.GONE);
                                        } else {
                                            tv_defaultModel_subTitle.setText(subTitle1);
                                            tv_defaultModel_subTitle.setVisibility(View.VISIBLE);
                                            if (subtitleFontSize > 0) {
                                                tv_defaultModel_subTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, subtitleFontSize);
                                            }
                                        }
                                        String detail1 = infoModelBean.getDetail();
                                        if ("".equals(detail1)) {
                                            tv_defaultModel_detail.setVisibility(View.GONE);
                                        } else {
                                            tv_defaultModel_detail.setText(detail1);
                                            tv_defaultModel_detail.setVisibility(View.VISIBLE);
                                        }
                                        // With neither an icon URL nor an icon title, the icon row
                                        // is hidden and the detail moves to the bottom of the
                                        // image.
                                        if ("".equals(iconUrl) && "".equals(iconTitle)) {
                                            rl_model_icon.setVisibility(View.GONE);
                                            RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams) tv_defaultModel_detail.getLayoutParams();
                                            labelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                            labelParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.niv_defaultModel_image);
                                            tv_defaultModel_detail.setLayoutParams(labelParams);
                                        } else {
                                            rl_model_icon.setVisibility(View.VISIBLE);
                                            RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams) tv_defaultModel_detail.getLayoutParams();
                                            labelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                            labelParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rl_defaultModel_icon);

                                            RelativeLayout.LayoutParams labelParams2 = (RelativeLayout.LayoutParams) rl_model_icon.getLayoutParams();
                                            tv_defaultModel_detail.setLayoutParams(labelParams);
                                            if ("".equals(iconUrl)) {
                                                iv_defaultModel_icon.setVisibility(View.GONE);
                                            } else {
                                                RequestOptions options2 = new RequestOptions().error(R.drawable.ic_run_selected)
                                                        .placeholder(R.drawable.ic_run_selected).circleCrop();
                                                Glide.with(mContext).load(iconUrl).apply(options2).into(iv_defaultModel_icon);
                                            }
                                            if (!"".equals(iconTitle)) {
                                                tv_defaultModel_icon_title.setText(iconTitle);
                                            }
                                        }
                                    }

                                    break;
                                // These display modes each delegate to a builder that returns the
                                // finished view for one info model.
                                case "LeftIconBottomTag":
                                    inflateInfoModel = new LeftIconBottomTag(ll_content_info, infoModelBean,mContext).fromInfoModelBeansToView();
                                    break;
                                case "MoneyRun":
                                    inflateInfoModel = new MoneyRun(ll_content_info, infoModelBean,mContext).fromInfoModelBeansToView();
                                    break;
                                case "ThreeImages":
                                    inflateInfoModel = new ThreeImages(ll_content_info, infoModelBean,mContext).fromInfoModelBeansToView();
                                    break;
                                case "LeftIcon":
                                    inflateInfoModel = new LeftIcon(ll_content_info, infoModelBean,mContext).fromInfoModelBeansToView();
                                    break;
                                case "RightImage":
                                    inflateInfoModel = new RightImage(ll_content_info, infoModelBean,mContext).fromInfoModelBeansToView();
                                    break;
                                case "TopImage":
                                    inflateInfoModel = new TopImage(ll_content_info, infoModelBean,mContext).fromInfoModelBeansToView();
                                    break;
                                case "ShoeLife":
                                    inflateInfoModel = new ShoeLife(ll_content_info, infoModelBean,mContext).fromInfoModelBeansToView();
                                    break;
                            }
                            // Only the Image and the two default layouts set rl_model_icon. For
                            // those, tapping the icon row runs the model's icon action instead of
                            // its main action.
                            if (rl_model_icon != null) {
                                rl_model_icon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ActionSolveUtils actionSolve = new ActionSolveUtils(mContext);
                                        actionSolve.onClickRecommendItem(infoModelBean.getIconAction(), infoModelBean.getIconActionId());
                                    }
                                });
                            }

                            // Each model view is added in list order and gets its own click
                            // handler for the model's action.
                            ll_content_info.addView(inflateInfoModel);
                            inflateInfoModel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String action = infoModelBean.getAction();
                                    // XiaohuiShuo opens a detail view on the HomeActivity
                                    // instance, but only when the title starts with the given
                                    // prefix; other titles do nothing.
                                    if ("XiaohuiShuo".equals(action)) {
                                        String title = infoModelBean.getTitle();
                                        if (title.startsWith("小会说")) {
                                            HomeActivity.instance.showXiaoHuiShuoDetail(infoModelBean.getTitle(), infoModelBean.getImage());
                                        }
                                    } else if ("HPVideo".equals(action)) {
                                        ActionSolveUtils actionSolve = new ActionSolveUtils(mContext);
                                        actionSolve.onClickRecommendItem(infoModelBean.getAction(), infoModelBean.getId(), infoModelBean.getImage());
                                    } else if ("ClickMore".equals(action)) {
                                        LogUtils.d(TAG, "onBindViewHolder--clickMoreIndex:" + clickMoreIndex + "--clickMoreCount:" + clickMoreCount);
                                        mAdapter.remove(clickMoreIndex - clickMoreCount, 1);
                                        mAdapter.addAll(getPartDataList(clickMoreIndex + 1));
                                        clickMoreCount++;
                                    } else if (!"ListEnd".equals(action)) {
                                        ActionSolveUtils actionSolve = new ActionSolveUtils(mContext);
                                        actionSolve.onClickRecommendItem(infoModelBean.getAction(), infoModelBean.getId());
                                    }

                                }
                            });
                        }
                        // In the per-model mode, the header and footer open their own actions, as
                        // in HListView.
                        itemContentOutsideHolder.rl_content_header.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActionSolveUtils actionSolve = new ActionSolveUtils(mContext);
                                actionSolve.onClickRecommendItem(recommendBean.getHeaderAction(), recommendBean.getHeaderActionId());
                            }
                        });
                        itemContentOutsideHolder.rl_content_footer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActionSolveUtils actionSolve = new ActionSolveUtils(mContext);
                                actionSolve.onClickRecommendItem(recommendBean.getFooterAction(), recommendBean.getFooterActionId());
                            }
                        });
                        break;
                }
            }
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder){
            super.onViewDetachedFromWindow(viewHolder);
            // When a holder is no longer in the adapter, getAdapterPosition returns NO_POSITION
            // (-1), which is also the initial playingPosition value.
            int position = viewHolder.getAdapterPosition();
            LogUtils.d(TAG, "onViewDetachedFromWindow--adapterPosition:" + position);
            if (position == playingPosition) {
                GSYVideoManager.onPause();
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position makes every row its own view type, so the recycler only
            // reuses a holder for a row at the same position.
            return position;
        }

        @Override
        public int getItemCount() {
            return mAdapterData.size();
        }

        /**
         * Removes count rows that follow each other, starting at position: each removal shifts the
         * next one into the same index. position + count must not exceed the size.
         */
        protected void remove(int position, int count) {
            for (int i = 0; i < count; i++) {
                mAdapterData.remove(position);
            }
            notifyItemRangeRemoved(position, count);
        }

        /**
         * Empties the list and notifies a full data change.
         */
        private void removeAll() {
            LogUtils.d(TAG, "removeAll-mAdapterData.size:" + mAdapterData.size());
            mAdapterData.clear();
            notifyDataSetChanged();
        }

        /**
         * Inserts one row and notifies only that position, so rows after it are shifted rather
         * than rebound.
         */
        public void add(JSONObject jsonObject, int position) {
            mAdapterData.add(position, jsonObject);
            notifyItemInserted(position);

        }

        /**
         * Copies the given list into the data, so the caller's list (often the reused
         * mInitPartData) can change afterwards without affecting the rows.
         */
        private void changedAll(List<JSONObject> list) {
            mAdapterData.clear();
            mAdapterData.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * Appends at the end and notifies the inserted range starting at the old size. For
         * example, 2 existing rows plus 2 new ones notify positions 2 and 3.
         */
        private void addAll(List<JSONObject> list) {
            int initSize = mAdapterData.size();
            LogUtils.d(TAG, "addAll-initSize:" + initSize + "--list.size():" + list.size());
            mAdapterData.addAll(mAdapterData.size(), list);
            notifyItemRangeInserted(initSize, list.size());
        }

        /**
         * Caches the header, more row, body container and footer views of the outer layout so each
         * bind can skip looking them up again.
         */
        private class ItemContentOutsideHolder extends RecyclerView.ViewHolder {
            RelativeLayout rl_content_header, rl_more_item, rl_content_footer;
            LinearLayout ll_content_info;
            TextView tv_content_header_text, tv_more_item_title, tv_content_footer_text;
            ImageView iv_content_footer_icon;

            public ItemContentOutsideHolder(View itemView) {
                super(itemView);
                rl_content_header = itemView.findViewById(R.id.rl_content_header);
                tv_content_header_text = itemView.findViewById(R.id.tv_content_header_text);
                rl_more_item = itemView.findViewById(R.id.rl_more_item);
                ll_content_info = itemView.findViewById(R.id.ll_content_info);
                tv_more_item_title = itemView.findViewById(R.id.tv_more_item_title);
                rl_content_footer = itemView.findViewById(R.id.rl_content_footer);
                iv_content_footer_icon = itemView.findViewById(R.id.iv_content_footer_icon);
                tv_content_footer_text = itemView.findViewById(R.id.tv_content_footer_text);
            }
        }
    }
}
