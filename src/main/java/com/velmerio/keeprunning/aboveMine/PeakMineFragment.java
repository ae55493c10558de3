/*
 * Shows the signed-in user's profile summary and a menu of recommended actions, and routes taps on
 * its fixed entries and on the recommended rows. A Realm instance lives from onCreateView to
 * onDestroyView and backs the menu cache. On each resume, and each time the fragment is shown
 * again, updateView refills the profile fields from AppConfig.SELFINFO and rebuilds the menu from
 * the cached list. When no non-empty list is cached it calls getRecommendHots, which fetches the
 * list from the server, builds the same rows and replaces the cache. Tapping a row runs its action
 * through ActionSolveUtils and reports the tap with uploadHotClicks.
 */
package com.velmerio.keeprunning.aboveMine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.activity.HomeActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.bean.HotActionListBean;
import com.velmerio.keeprunning.bean.HotActionModel;
import com.velmerio.keeprunning.framework.BaseFragment;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.utils.ActionSolveUtils;
import com.velmerio.keeprunning.utils.BuildTypeUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的页面
 */
public class PeakMineFragment extends BaseFragment {
    private final String TAG = getClass().getSimpleName();
    private ImageView iv_user_head;
    private RelativeLayout rl_title_bar;
    private RelativeLayout rl_scan_btn;
    private RelativeLayout rl_setting_btn;
    private RelativeLayout rl_mine_event_layout;
    private RelativeLayout rl_mine_race_layout;
    private RelativeLayout rl_enter_recode;
    private RelativeLayout rl_mine_group_layout;
    private RelativeLayout rl_mine_honour_layout;
    private RelativeLayout rl_mine_shoe_layout;
    private RelativeLayout rl_mine_circle_layout;
    private TextView tv_username;
    private TextView tv_huiPaoNum;
    private TextView tv_distance;
    private LinearLayout ll_recommend_menu;

    private List<HotActionModel> hotActionModelList = new ArrayList<>();
    private HomeActivity mHomeActivity;
    private int unReadNewsNum = 0;
    /**
     * Opened in onCreateView and closed in onDestroyView, so it is usable only while the view
     * exists; the asynchronous server callback checks isClosed before touching it.
     */
    private Realm mRealm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each view creation opens one Realm reference, which onDestroyView closes, so opens and
        // closes stay paired across repeated view lifecycles.
        mRealm = Realm.getDefaultInstance();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closed after the view is torn down; a recommendation request still in flight then sees
        // isClosed() and drops its result instead of writing to a closed Realm.
        mRealm.close();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initViews() {
        setUserVisibleHint(true);
        // The host must be a HomeActivity, or this cast throws ClassCastException; processClick
        // relies on it for the scan button.
        mHomeActivity = (HomeActivity) getActivity();
        rl_title_bar = findView(R.id.rl_title_bar);
        rl_scan_btn = findView(R.id.rl_scan_btn);
        rl_setting_btn = findView(R.id.rl_setting_btn);
        rl_mine_circle_layout = findView(R.id.rl_mine_circle_layout);
        rl_mine_shoe_layout = findView(R.id.rl_mine_shoe_layout);
        iv_user_head = findView(R.id.iv_user_head);
        tv_username = findView(R.id.tv_username);
        tv_huiPaoNum = findView(R.id.tv_huiPaoNum);
        rl_enter_recode = findView(R.id.rl_enter_recode);
        tv_distance = findView(R.id.tv_distance);
        rl_mine_event_layout = findView(R.id.rl_mine_event_layout);
        rl_mine_race_layout = findView(R.id.rl_mine_race_layout);
        rl_mine_group_layout = findView(R.id.rl_mine_group_layout);
        rl_mine_honour_layout = findView(R.id.rl_mine_honour_layout);
        ll_recommend_menu = findView(R.id.ll_recommend_menu);


    }

    @Override
    public void initData() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Called when a show or hide transaction toggles this fragment; onResume does not run for
        // such toggles, so the transition to visible refreshes the page here.
        LogUtils.d(TAG, "onHiddenChanged--hidden:" + hidden);
        unReadNewsNum = AppConfig.UNREADNEWS_RUNCIRCLE_ARRAY.length();
        if (!hidden) {
            //true隐藏 false显示
            updateView();
        }
    }

    @Override
    public void onResume() {
        LogUtils.d(TAG, "onResume");
        unReadNewsNum = AppConfig.UNREADNEWS_RUNCIRCLE_ARRAY.length();
        super.onResume();
        // Refreshes after super.onResume so the fragment is fully resumed before the fields and
        // the menu are rebuilt.
        updateView();
    }


    /**
     * Fills the profile fields and rebuilds the recommendation menu, reading the Realm cache first
     * and going to the network only when no cached item exists; the network path writes the cache,
     * so the next call renders locally.
     */
    private void updateView() {
        tv_username.setText(AppConfig.SELFINFO.getNickName());
        tv_huiPaoNum.setText("ID:" + AppConfig.SELFINFO.getHuipaoName());

        RequestOptions options = new RequestOptions()
                .error(R.drawable.ic_user_head_default)
                .placeholder(R.drawable.ic_user_head_default)
                .circleCrop();
        // The avatar path is appended to the server base URL; the default head image shows while
        // loading and when the load fails, and circleCrop draws it round.
        Glide.with(getActivity())
                .load(ServerUrl.BASE_URL + AppConfig.SELFINFO.getPortraitSmall())
                .apply(options)
                .into(iv_user_head);

        // Treats the total as metres and rounds to the nearest whole kilometre by adding 0.5
        // before truncating: 12499 gives 12.999 and prints 12 km, 12500 gives 13.0 and prints 13
        // km.
        tv_distance.setText("累计跑步 " + (int) (((((double) AppConfig.SELFINFO.getDistanceTotal()) / 1000) + 0.5)) + " km");

        // getRecommendHots deletes every cached HotActionListBean before storing a new one, so
        // after a fetch this reads exactly the fetched list.
        HotActionListBean hotActionListBean = mRealm.where(HotActionListBean.class).findFirst();
        if (hotActionListBean != null && hotActionListBean.getValue().size() != 0) {
            // Cleared first so repeated refreshes on resume or show replace the rows instead of
            // appending duplicates.
            ll_recommend_menu.removeAllViews();
            // Rows are built from an unmanaged in-memory copy detached from the live Realm object.
            HotActionListBean copiedObject = mRealm.copyFromRealm(hotActionListBean);
            for (HotActionModel hotActionModel : copiedObject.getValue()) {
                LogUtils.d(TAG, "hotActionModel:" + hotActionModel.toString() + "\n");
                long _id = hotActionModel.getId();
                String title = hotActionModel.getTitle();
                String actionType = hotActionModel.getActionType();
                String actionId = hotActionModel.getActionId();
                String url = hotActionModel.getUrl();

                LayoutInflater inflater = LayoutInflater.from(getActivity());
                // Inflated with no parent so the row is attached only at the end of the loop, once
                // the Wallet filter has decided whether it appears.
                RelativeLayout item_more_function = (RelativeLayout) inflater.inflate(R.layout.peak_item_mine_recommend, null, false);
                ImageView iv_recommend_icon = item_more_function.findViewById(R.id.iv_recommend_icon);
                TextView tv_recommend_title = item_more_function.findViewById(R.id.tv_recommend_title);

                // With no icon URL the icon is hidden and the row shows only its title.
                if (url == null || url.equals("")) {
                    iv_recommend_icon.setVisibility(View.GONE);
                } else {
                    iv_recommend_icon.setVisibility(View.VISIBLE);
                    // Any URL not starting with "http" is treated as a server-relative path:
                    // "/icons/a.png" becomes ServerUrl.BASE_URL + "/icons/a.png".
                    if (!url.startsWith("http")) {
                        url = ServerUrl.BASE_URL + url;
                    }
                    Glide.with(requireContext())
                            .load(url)
                            .apply(new RequestOptions()
                                    .error(R.mipmap.ic_app)
                                    .placeholder(R.mipmap.ic_app))
                            .into(iv_recommend_icon);
                }
                tv_recommend_title.setText(title);
                hotActionModelList.add(hotActionModel);
                // Items of type "Mark" get no click listener and are display only; every other tap
                // is routed by its action type and id, then reported to the server with the item's
                // id.
                if (!actionType.equals("Mark")) {
                    item_more_function.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LogUtils.d(TAG, "item_more_function--onClick--actionType:" + actionType + "--actionId:" + actionId);
                            ActionSolveUtils actionSolveUtils = new ActionSolveUtils(getActivity());
                            actionSolveUtils.onClickRecommendItem(actionType, actionId);
                            uploadHotClicks(_id);
                        }
                    });
                }
                // The empty branch leaves "Wallet" items out when BuildTypeUtils.isPeak() is true;
                // every other row is added in list order.
                if (actionType.equals("Wallet") && BuildTypeUtils.isPeak()) {

                }else{
                    ll_recommend_menu.addView(item_more_function);
                }
            }
        } else {
            // Reached when nothing is cached or the cached list is empty; the fetch renders the
            // rows itself on success.
            getRecommendHots();
        }
    }

    /**
     * POSTs the base parameters plus menuType "wild", renders the returned items the same way
     * updateView does, then replaces the cached list. Nothing is rendered or cached when the
     * request fails, the body is not valid JSON or success is false.
     */
    private void getRecommendHots() {
        Map<String, String> getParams = Utils.getBaseParams();
        getParams.put("menuType", "wild");
        LogUtils.d(TAG, "getRecommendHots--getParams:" + getParams.toString());
        new FormRequest(Request.Method.POST,
                        ServerUrl.BASE_URL + "/diary/recommendHots",
                        getParams,
                        new Response.Listener<ResponseData>() {
                            @Override
                            public void onResponse(ResponseData response) {
                                LogUtils.d(TAG, "getRecommendHots-response:" + response);
                                // The response can arrive after onDestroyView; with no view or a
                                // closed Realm the result is dropped, since both the row views and
                                // the cache write need them.
                                if (getView() == null || mRealm.isClosed()) {
                                    return;
                                }
                                try {
                                    // The body is parsed twice: as a JSONObject to read the
                                    // success flag, then by Gson into the bean that is rendered
                                    // and cached.
                                    JSONObject respObject = new JSONObject(response.getResponseBody());
                                    boolean success = respObject.optBoolean("success");
                                    if (success) {
                                        Gson gson = new Gson();
                                        HotActionListBean hotActionListBean =
                                                gson.fromJson(response.getResponseBody(), HotActionListBean.class);
                                                // Rows are rebuilt directly from the parsed bean
                                                // rather than the cache, so the menu appears before
                                                // the asynchronous write finishes.
                                                ll_recommend_menu.removeAllViews();
                                                for (HotActionModel hotActionModel : hotActionListBean.getValue()) {
                                                    LogUtils.d(TAG, "hotActionModel:" + hotActionModel.toString() + "\n");
                                                    long _id = hotActionModel.getId();
                                                    String title = hotActionModel.getTitle();
                                                    String actionType = hotActionModel.getActionType();
                                                    String actionId = hotActionModel.getActionId();
                                                    String url = hotActionModel.getUrl();

                                                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                                                    RelativeLayout item_more_function = (RelativeLayout) inflater.inflate(R.layout.peak_item_mine_recommend, null, false);
                                                    ImageView iv_recommend_icon = item_more_function.findViewById(R.id.iv_recommend_icon);
                                                    TextView tv_recommend_title = item_more_function.findViewById(R.id.tv_recommend_title);

                                                    if (url == null || url.equals("")) {
                                                        iv_recommend_icon.setVisibility(View.GONE);
                                                    } else {
                                                        iv_recommend_icon.setVisibility(View.VISIBLE);
                                                        if (!url.startsWith("http")) {
                                                            url = ServerUrl.BASE_URL + url;
                                                        }
                                                        Glide.with(requireContext())
                                                                .load(url)
                                                                .apply(new RequestOptions()
                                                                        .error(R.mipmap.ic_app)
                                                                        .placeholder(R.mipmap.ic_app))
                                                                .into(iv_recommend_icon);
                                                    }
                                                    tv_recommend_title.setText(title);
                                                    hotActionModelList.add(hotActionModel);
                                                    if (!actionType.equals("Mark")) {
                                                        item_more_function.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                LogUtils.d(TAG, "item_more_function--onClick--actionType:" + actionType + "--actionId:" + actionId);
                                                                ActionSolveUtils actionSolveUtils = new ActionSolveUtils(getActivity());
                                                                actionSolveUtils.onClickRecommendItem(actionType, actionId);
                                                                uploadHotClicks(_id);
                                                            }
                                                        });
                                                    }
                                                    // Same Wallet filter as in updateView; the cached
                                                    // and network paths must keep the two loops in step
                                                    // or the menu will differ between them.
                                                    if (actionType.equals("Wallet") && BuildTypeUtils.isPeak()) {

                                                    }else{
                                                        ll_recommend_menu.addView(item_more_function);
                                                    }
                                                }

                                        // In a background transaction, deletes every cached list
                                        // and then stores this one, so updateView's findFirst
                                        // later sees only this list; a failure is only logged and
                                        // leaves the rendered menu as it is.
                                        mRealm.executeTransactionAsync(new Realm.Transaction() {
                                            @Override
                                            public void execute(Realm realm) {
                                                realm.delete(HotActionListBean.class);
                                                realm.copyToRealmOrUpdate(hotActionListBean);
                                            }
                                        }, new Realm.Transaction.OnSuccess() {
                                            @Override
                                            public void onSuccess() {
                                                LogUtils.d(TAG, "getRecommendHots--Realm--onSuccess:");
                                            }
                                        }, new Realm.Transaction.OnError() {
                                            @Override
                                            public void onError(Throwable error) {
                                                LogUtils.d(TAG, "getRecommendHots--Realm--onError:" + error.getMessage());
                                            }
                                        });

                                    }
                                } catch (JSONException e) {
                                    // A body that is not valid JSON is logged and leaves the menu
                                    // unchanged.
                                    e.printStackTrace();
                                    LogUtils.d(TAG, "getRecommendHots--JSONException:" + e.getMessage());
                                }

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(IOException error) {
                        LogUtils.d(TAG, "getRecommendHots-error:" + error.toString());
                    }
                });
    }

    /**
     * Reports a tap on a recommended item by its id; the reply and errors are only logged, so a
     * failed report does not affect the page.
     */
    private void uploadHotClicks(long _id){
        Map<String, String> getParams = Utils.getBaseParams();
        getParams.put("id", String.valueOf(_id));
        LogUtils.d(TAG, "uploadHotClicks--getParams:" + getParams.toString());

        new FormRequest(
                Request.Method.POST,
                ServerUrl.BASE_URL + "/diary/uploadHotClicks",
                getParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "uploadHotClicks-response:" + response.getResponseBody());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(IOException error) {
                        LogUtils.d(TAG, "uploadHotClicks-error:" + error.toString());
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.peak_fragment_mine;
    }

    @Override
    public void initListener() {
        // Each registered view is handled by a matching case in processClick; a view without one
        // falls to the empty default.
        setOnClick(rl_scan_btn);
        setOnClick(rl_setting_btn);
        setOnClick(rl_mine_shoe_layout);
        setOnClick(iv_user_head);
        setOnClick(rl_enter_recode);
        setOnClick(rl_mine_event_layout);
        setOnClick(rl_mine_race_layout);
        setOnClick(rl_mine_group_layout);
        setOnClick(rl_mine_circle_layout);
        setOnClick(rl_mine_honour_layout);

    }

    @Override
    public void processClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_scan_btn:
                // The scan tap is passed to the host activity's handler as message 504 instead of
                // being handled here.
                mHomeActivity.mHomeHandler.sendEmptyMessage(504);

                break;
            case R.id.rl_setting_btn:
                intent.setClass(getActivity(), SettingAppActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_mine_shoe_layout:
                intent.setClass(getActivity(), ShoeManageActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_user_head:
                intent.setClass(getActivity(), MineActivity.class);
                // Opens the profile screen for a result, with request code 100.
                startActivityForResult(intent, 100);
                break;
            case R.id.rl_mine_event_layout:
                // The fixed entries go through the same router as the recommended rows, each with
                // a fixed action type and an empty action id.
                ActionSolveUtils actionSolveUtils = new ActionSolveUtils(getActivity());
                actionSolveUtils.onClickRecommendItem("MyActivityList", "");
                break;
            case R.id.rl_mine_race_layout:
                actionSolveUtils = new ActionSolveUtils(getActivity());
                actionSolveUtils.onClickRecommendItem("GameList", "");
                break;
            case R.id.rl_mine_group_layout:
                actionSolveUtils = new ActionSolveUtils(getActivity());
                actionSolveUtils.onClickRecommendItem("OrganizationList", "");
                break;
            case R.id.rl_mine_circle_layout:
                actionSolveUtils = new ActionSolveUtils(getActivity());
                actionSolveUtils.onClickRecommendItem("HpCircle", "");
                break;

            case R.id.rl_mine_honour_layout:
                actionSolveUtils = new ActionSolveUtils(getActivity());
                actionSolveUtils.onClickRecommendItem("MineHonour", "");

                break;
             default:

                break;


        }
    }


}
