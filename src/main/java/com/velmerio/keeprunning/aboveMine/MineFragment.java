/*
 * Builds the profile tab of the home screen. The header shows the signed-in user's name, account
 * code, grade badge, totals and avatar from AppConfig.SELFINFO, plus a custom background whose
 * path is fetched from or saved to the server. Below it, shortcut rows come from the Realm cache,
 * or from the server when nothing is cached. updateView runs on every resume and whenever the tab
 * is unhidden. Header scrolling turns into a 0 to 1 fraction that blends the title bar colors, and
 * that tint also follows the skin setting observed from the app database.
 */
package com.velmerio.keeprunning.aboveMine;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveFind.NewsActivity;
import com.velmerio.keeprunning.aboveRun.ResultActivity;
import com.velmerio.keeprunning.activity.HomeActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.app.application.VelmerioApplication;
import com.velmerio.keeprunning.bean.HotActionListBean;
import com.velmerio.keeprunning.bean.HotActionModel;
import com.velmerio.keeprunning.jetpack.database.entity.HuiPaoSkinEnum;
import com.velmerio.keeprunning.requestModule.FileRequest;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.utils.ActionSolveUtils;
import com.velmerio.keeprunning.utils.FileUtils;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.NullableJSONObjectUtils;
import com.velmerio.keeprunning.utils.SkinUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.velmerio.keeprunning.utils.UtilsKtKt;
import com.velmerio.keeprunning.view.DropZoomScrollView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles every header tap itself through the single onClick switch; shortcut rows get their own
 * lambda listeners when they are built.
 */
public class MineFragment extends Fragment implements View.OnClickListener {
    private final String TAG = this.getClass().getSimpleName();

    private DropZoomScrollView dropZoomScrollView;
    private LinearLayout ll_function_list;
    private View v_mine_title_bar_background;
    private ImageView iv_fragment_mine_user_head;
    private ImageView iv_mine_diy_photo;
    private TextView tv_username;
    private TextView tv_huiPaoNum;
    private ImageView niv_user_grade;
    private TextView tv_huiPao_code_num;
    private TextView tv_huiPao_distance_num;
    private LinearLayout ll_huiPao_num;
    private LinearLayout ll_huiPao_distance;
    private TextView tv_last_num;
    private LinearLayout ll_last;
    private ImageView iv_scan_btn;
    private ImageView iv_setting;
    private RelativeLayout rl_title_bar;
    private RelativeLayout rl_scan_btn;
    private RelativeLayout rl_setting_btn;
    private TextView tv_update_tips;
    private TextView tv_mine_fragment_title;

    private HomeActivity mHomeActivity;

    private List<HotActionModel> hotActionModelList = new ArrayList<>();

    /**
     * Unread count for the shortcut row whose action type is HpCircle. wholeNewsNum adds one when
     * an app update is pending and drives the tab badge on the home activity. updateView
     * recomputes both and caps them at 99.
     */
    private int unReadNewsNum = 0;
    private int wholeNewsNum = 0;

    /**
     * Last scroll fraction, from 0 to 1. It is stored before any tint work so that a later run of
     * titleBarTint uses the newest position even if the skin observer has not yet delivered a
     * value.
     */
    private float titleBarFraction = 0f;
    /**
     * Makes sure the skin-setting observer is registered only once; every later color change
     * reruns titleBarTint instead of adding another observer.
     */
    private boolean titleBarColorObserved = false;
    /**
     * Built by the skin observer and rebuilt on each skin emission. It captures that emission's
     * skinSetting and reads titleBarFraction when run, so scroll changes and skin changes both end
     * up here.
     */
    private Runnable titleBarTint;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a HomeActivity; any other host makes this cast throw
        // ClassCastException. The reference is used later for its badge view, scan handler and
        // package manager.
        mHomeActivity = (HomeActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        dropZoomScrollView = view.findViewById(R.id.dropZoomScrollView);
        iv_scan_btn = view.findViewById(R.id.iv_scan_btn);
        iv_setting = view.findViewById(R.id.iv_setting);
        rl_title_bar = view.findViewById(R.id.rl_title_bar);
        rl_scan_btn = view.findViewById(R.id.rl_scan_btn);
        rl_setting_btn = view.findViewById(R.id.rl_setting_btn);
        tv_update_tips = view.findViewById(R.id.tv_update_tips);
        tv_mine_fragment_title = view.findViewById(R.id.tv_mine_fragment_title);

        iv_fragment_mine_user_head = view.findViewById(R.id.iv_fragment_mine_user_head);
        tv_username = view.findViewById(R.id.tv_username);
        tv_huiPaoNum = view.findViewById(R.id.tv_huiPaoNum);
        niv_user_grade = view.findViewById(R.id.iv_user_grade);

        ll_huiPao_num = view.findViewById(R.id.ll_huiPao_num);
        tv_huiPao_code_num = view.findViewById(R.id.tv_huiPao_code_num);
        ll_huiPao_distance = view.findViewById(R.id.ll_huiPao_distance);
        tv_huiPao_distance_num = view.findViewById(R.id.tv_huiPao_distance_num);
        ll_last = view.findViewById(R.id.ll_last);
        tv_last_num = view.findViewById(R.id.tv_last_num);
        iv_mine_diy_photo = view.findViewById(R.id.iv_mine_diy_photo);
        ll_function_list = view.findViewById(R.id.ll_function_list);
        v_mine_title_bar_background = view.findViewById(R.id.v_mine_title_bar_background);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once with fraction 0 before any scroll has happened, which registers the skin
        // observer and paints the icons and title in their unscrolled colors.
        changeTitleBarContentColor(0);
        changeTitleBarAlpha();

        // Any nonzero UPDATE_APP_STATE counts as a pending update; updateView uses the same test
        // to add one to the tab badge.
        if (!(AppConfig.UPDATE_APP_STATE == 0)) tv_update_tips.setVisibility(View.VISIBLE);

        // Starts the background-path request as soon as the view exists; updateView requests again
        // later only while uploadDiyUrl is still empty.
        getDiyPath();

        rl_scan_btn.setOnClickListener(this);
        rl_setting_btn.setOnClickListener(this);
        iv_fragment_mine_user_head.setOnClickListener(this);
        niv_user_grade.setOnClickListener(this);
        iv_mine_diy_photo.setOnClickListener(this);

        ll_huiPao_num.setOnClickListener(this);
        ll_huiPao_distance.setOnClickListener(this);
        ll_last.setOnClickListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtils.d(TAG, "onHiddenChanged--hidden:" + hidden);
        // Tabs are switched by hiding and showing this fragment, which does not trigger onResume,
        // so the data is refreshed here when the tab becomes visible again.
        if (!hidden) updateView();//在显示时更新数据源
    }

    @Override
    public void onResume() {
        LogUtils.d(TAG, "onResume");
        super.onResume();
        updateView();
    }

    private void changeTitleBarAlpha() {
        // Only the new scrollY is clamped, so the title bar reaches full opacity after 255 pixels
        // of scroll. For example, scrollY 128 gives an alpha of about 0.502, and anything from 255
        // upward gives 1. oldScrollY is not clamped, so difY is only a logged value.
        dropZoomScrollView.setOnScrollListener((scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY > 255) {
                scrollY = 255;
            }
            int difY = scrollY - oldScrollY;
            LogUtils.d(TAG, "scrollX:" + scrollX + "--scrollY:" + scrollY
                    + "--oldScrollX:" + oldScrollX + "--oldScrollY:" + oldScrollY + "--difY:" + difY);
            float alpha = (float) scrollY / 255.0f;
            //0f <= alpha <= 1f
            v_mine_title_bar_background.setAlpha(alpha);

            changeTitleBarContentColor(alpha);
        });
    }

    /**
     * Two things must be in place before the tint is painted: the fragment attached to an activity
     * and at least one skin emission received. Until then only the fraction is recorded. The
     * observer's lifecycle owner is the activity rather than this fragment's view.
     */
    private void changeTitleBarContentColor(float fraction) {
        titleBarFraction = fraction;
        if (getActivity() != null) {
            if (titleBarTint != null) {
                titleBarTint.run();
            }
            if (titleBarColorObserved) {
                return;
            }
            titleBarColorObserved = true;
            VelmerioApplication.appDatabase.skinSettingDao()
                    .getSkinSetting(AppConfig.USER_ID).observe(requireActivity(), skinSetting -> {
                titleBarTint = () -> {
                // Default blend with no skin match: icons and title move from navBackgroundColor
                // at the top of the scroll to titleColor when fully scrolled. Both colors are
                // resolved through SkinUtils on every run.
                int startColorForIcon = SkinUtils.getColor(requireActivity(), R.color.navBackgroundColor);
                int endColorForIcon = SkinUtils.getColor(requireActivity(), R.color.titleColor);
                int startColorForContent = SkinUtils.getColor(requireActivity(), R.color.navBackgroundColor);
                int endColorForContent = SkinUtils.getColor(requireActivity(), R.color.titleColor);

                int colorForIcon = getCurrentColor(titleBarFraction, startColorForIcon, endColorForIcon);
                int colorForContent = getCurrentColor(titleBarFraction, startColorForContent, endColorForContent);

                if (skinSetting != null) {
                    // In night mode the icon color has titleColor at both ends, so scrolling
                    // leaves it unchanged while the title text still blends from a fixed literal
                    // start color. Sun mode keeps the default icon blend and starts the text from
                    // its own literal.
                    if (skinSetting.getSelectSkin() == HuiPaoSkinEnum.NIGHT_MODE) {
                        colorForIcon = getCurrentColor(titleBarFraction, SkinUtils.getColor(requireActivity(), R.color.titleColor), SkinUtils.getColor(requireActivity(), R.color.titleColor));
                        colorForContent = getCurrentColor(titleBarFraction, 0x2D313C, SkinUtils.getColor(requireActivity(), R.color.titleColor));
                    } else if (skinSetting.getSelectSkin() == HuiPaoSkinEnum.SUN_MODE) {
                        colorForIcon = getCurrentColor(titleBarFraction, SkinUtils.getColor(requireActivity(), R.color.navBackgroundColor), SkinUtils.getColor(requireActivity(), R.color.titleColor));
                        colorForContent = getCurrentColor(titleBarFraction, 0xFFFFFF, SkinUtils.getColor(requireActivity(), R.color.titleColor));
                    }
                } else {
                    LogUtils.i("StatusBarUtil", "skinSetting is null");
                }

                // Fresh drawables are inflated on each run so that the tint applies to new
                // instances before they are assigned. If inflation returns null, the ImageView is
                // cleared.
                VectorDrawableCompat scanDrawable = VectorDrawableCompat.create(getResources(), R.drawable.svg_scan_qrcode, requireActivity().getTheme());
                VectorDrawableCompat settingDrawable = VectorDrawableCompat.create(getResources(), R.drawable.global_setting, requireActivity().getTheme());
                if (scanDrawable != null) {
                    scanDrawable.setTint(colorForIcon);
                }
                if (settingDrawable != null) {
                    settingDrawable.setTint(colorForIcon);
                }
                iv_setting.setImageDrawable(settingDrawable);
                iv_scan_btn.setImageDrawable(scanDrawable);
                tv_mine_fragment_title.setTextColor(colorForContent);
                };
                titleBarTint.run();
            });
        }
    }

    /**
     * Blends each ARGB channel on its own as start plus fraction times (end minus start), then
     * truncates with the int cast. For example, fraction 0.5 from red 0 to red 255 gives 0 +
     * 127.5, which becomes 127. Fractions outside 0 to 1 are not clamped here; the scroll listener
     * keeps them in range.
     */
    private int getCurrentColor(float fraction, int startValue, int endValue) {
        int redCurrent;
        int blueCurrent;
        int greenCurrent;
        int alphaCurrent;

        int redStart = Color.red(startValue);
        int blueStart = Color.blue(startValue);
        int greenStart = Color.green(startValue);
        int alphaStart = Color.alpha(startValue);

        int redEnd = Color.red(endValue);
        int blueEnd = Color.blue(endValue);
        int greenEnd = Color.green(endValue);
        int alphaEnd = Color.alpha(endValue);

        int redDifference = redEnd - redStart;
        int blueDifference = blueEnd - blueStart;
        int greenDifference = greenEnd - greenStart;
        int alphaDifference = alphaEnd - alphaStart;

        redCurrent = (int) (redStart + fraction * redDifference);
        blueCurrent = (int) (blueStart + fraction * blueDifference);
        greenCurrent = (int) (greenStart + fraction * greenDifference);
        alphaCurrent = (int) (alphaStart + fraction * alphaDifference);

        return Color.argb(alphaCurrent, redCurrent, greenCurrent, blueCurrent);
    }

    /**
     * Server path of the custom header background. It is empty until getDiyPath, uploadPhoto or
     * saveUserBackground fills it, and resetting to default stores an empty string, which makes
     * the next updateView fetch again.
     */
    String uploadDiyUrl = "";

    public void getDiyPath() {
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("userId", AppConfig.USER_ID);
        requestParams.put("purpose", "HomeDiyBackground");
        LogUtils.d(TAG, "getDiyPath-requestParams:" + requestParams.toString());
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/userDevice/listUserBackground",
                requestParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "getDiyPath--response:" + response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.getResponseBody());
                    // Only the first entry of the value array is used. An unsuccessful reply, a
                    // missing array or an empty array leaves uploadDiyUrl and the image unchanged,
                    // and a malformed body is only printed.
                    if (jsonObject.optBoolean("success")) {
                        JSONArray jsonArray = jsonObject.optJSONArray("value");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            jsonObject = jsonArray.getJSONObject(0);
                            uploadDiyUrl = jsonObject.optString("path");
                            updateLocalUserBackground(uploadDiyUrl);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "getDiyPath--error:" + error.getMessage());
            }
        });
    }

    private void updateView() {
        // The stored path is reused once known, so a refresh does not repeat the request. While it
        // is empty, each refresh asks the server again.
        if (uploadDiyUrl.isEmpty()) {
            getDiyPath();
        } else {
            updateLocalUserBackground(uploadDiyUrl);
        }
        tv_username.setText(AppConfig.SELFINFO.getNickName());
        tv_huiPaoNum.setText(getResources().getString(R.string.account_name) + ":" + AppConfig.SELFINFO.getHuipaoName());
        String userGradeUrl = AppConfig.SELFINFO.getUserGradeUrl();
        // An empty grade URL leaves whatever image the badge already shows.
        if (!"".equals(userGradeUrl)) {//服务器有返回等级图片
            Glide.with(mHomeActivity).load(ServerUrl.BASE_URL + userGradeUrl).into(niv_user_grade);
        }
        unReadNewsNum = AppConfig.UNREADNEWS_RUNCIRCLE_ARRAY.length();
        wholeNewsNum = unReadNewsNum;
        // Example: 120 unread items give unReadNewsNum 99, and 99 unread items plus a pending
        // update make wholeNewsNum 100, which is then capped to 99.
        if (!(AppConfig.UPDATE_APP_STATE == 0)) {
            wholeNewsNum++;
        }

        if (unReadNewsNum > 99) {
            unReadNewsNum = 99;
        }
        if (wholeNewsNum > 99) {
            wholeNewsNum = 99;
        }
        RequestOptions options = new RequestOptions()
                .error(R.drawable.ic_user_head_default)
                .placeholder(R.drawable.ic_user_head_default)
                .circleCrop();
        Glide.with(requireActivity()).load(ServerUrl.BASE_URL + AppConfig.SELFINFO.getPortraitSmall())
                .apply(options).into(iv_fragment_mine_user_head);
        tv_huiPao_code_num.setText(Utils.keepZero(AppConfig.SELFINFO.getHuipaoRunValue()));
        // Divides by 1000 and adds 0.5 before truncating, which rounds half up for non-negative
        // totals. For example, 1499 gives 1.999, shown as 1, and 1500 gives 2.0, shown as 2.
        tv_huiPao_distance_num.setText(String.valueOf((int) (AppConfig.SELFINFO.getDistanceTotal() / 1000d + 0.5)));
        String historyLengthWithCurDate = Utils.getHistoryLength(AppConfig.SELFINFO.getLastUserRunRawDate());
        tv_last_num.setText(historyLengthWithCurDate);
        //更多功能列表:保留第一个子视图,移除其余后重新添加
        int childCount = ll_function_list.getChildCount();
        // The first child is the fixed header of the list. Removing everything after it before
        // re-adding keeps repeated refreshes from stacking duplicate rows.
        if (childCount > 1) {
            ll_function_list.removeViews(1, childCount - 1);
        }
        Realm realmForHotAction = Realm.getDefaultInstance();
        // Only the first stored HotActionListBean is used as the cache.
        HotActionListBean hotActionListBean = realmForHotAction.where(HotActionListBean.class)
                .findFirst();
        //Realm数据库中没有缓存的热门功能时从服务器获取
        if (hotActionListBean == null) {
            // With no cached bean, the Realm is closed right away and the rows come from
            // getRecommendHots, which also writes the cache for later refreshes.
            realmForHotAction.close();
            getRecommendHots();
        } else {
            // copyFromRealm detaches the bean so its models can still be read in the loop after
            // the Realm instance is closed on the next line.
            hotActionListBean = realmForHotAction.copyFromRealm(hotActionListBean);
            realmForHotAction.close();
            for (HotActionModel hotActionModel : hotActionListBean.getValue()) {
                LogUtils.d(TAG, "hotActionModel:" + hotActionModel.toString() + "\n");
                final long id = hotActionModel.getId();
                final String title = hotActionModel.getTitle();
                final String actionType = hotActionModel.getActionType();
                final String actionId = hotActionModel.getActionId();
                RelativeLayout item_rl_hotaction = (RelativeLayout) LayoutInflater.from(getActivity())
                        .inflate(R.layout.item_hotaction_layout, null, false);
                final TextView tv_hotaction_title = item_rl_hotaction.findViewById(R.id.tv_title);
                TextView tv_unread_count = item_rl_hotaction.findViewById(R.id.tv_unread_count);
                tv_hotaction_title.setText(title);
                if ("HpCircle".equals(actionType) && unReadNewsNum > 0) {
                    tv_unread_count.setVisibility(View.VISIBLE);
                    tv_unread_count.setText(String.valueOf(unReadNewsNum));
                } else {
                    tv_unread_count.setVisibility(View.GONE);
                }
                // The home tab badge is set inside the loop, so it only changes when the cached
                // list has at least one item.
                if (wholeNewsNum > 0) {
                    mHomeActivity.tv_unread_count_mine.setVisibility(View.VISIBLE);
                    mHomeActivity.tv_unread_count_mine.setText(String.valueOf(wholeNewsNum));
                } else {
                    mHomeActivity.tv_unread_count_mine.setVisibility(View.GONE);
                }
                //数据源添加
                hotActionModelList.add(hotActionModel);
                //视图添加
                ll_function_list.addView(item_rl_hotaction);
                // Rows of type Mark get no click listener. Every other row dispatches through
                // ActionSolveUtils with its type and id, then reports the click by its numeric id.
                if (!actionType.equals("Mark")) {
                    item_rl_hotaction.setOnClickListener(view -> {
                        LogUtils.d(TAG, "item_more_function--onClick--actionType:" + actionType + "--actionId:" + actionId);
                        ActionSolveUtils actionSolveUtils = new ActionSolveUtils(requireActivity());
                        actionSolveUtils.onClickRecommendItem(actionType, actionId);
                        uploadHotClicks(id);
                    });
                }
            }
        }
    }

    private void getRecommendHots() {
        // The loading dialog opened here is closed after the rows are built, in the JSON error
        // path and in the network error path.
        LoadingDialogUtils.showLoadingDialog(getActivity());
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("menuType", "me");
        LogUtils.d(TAG, "getRecommendHots--requestParams:" + requestParams.toString());
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/diary/recommendHots",
                requestParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "getRecommendHots--response:" + response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.getResponseBody());
                    if (jsonObject.optBoolean("success")) {
                        // The body is parsed twice: first as a JSONObject to test success, then by
                        // Gson into the bean that is both rendered and cached. The row-building
                        // loop repeats the cached path in updateView, badge handling included.
                        final HotActionListBean hotActionListBean = new Gson().fromJson(response.getResponseBody(), HotActionListBean.class);
                        for (HotActionModel hotActionModel : hotActionListBean.getValue()) {
                            LogUtils.d(TAG, "hotActionModel:" + hotActionModel.toString() + "\n");
                            final long id = hotActionModel.getId();
                            final String title = hotActionModel.getTitle();
                            final String actionType = hotActionModel.getActionType();
                            final String actionId = hotActionModel.getActionId();
                            RelativeLayout item_rl_hotaction = (RelativeLayout) LayoutInflater.from(getActivity())
                                    .inflate(R.layout.item_hotaction_layout, null, false);
                            final TextView tv_hotaction_title = item_rl_hotaction.findViewById(R.id.tv_title);
                            TextView tv_unread_count = item_rl_hotaction.findViewById(R.id.tv_unread_count);
                            tv_hotaction_title.setText(title);
                            if ("HpCircle".equals(actionType) && unReadNewsNum > 0) {
                                tv_unread_count.setVisibility(View.VISIBLE);
                                tv_unread_count.setText(String.valueOf(unReadNewsNum));
                            } else {
                                tv_unread_count.setVisibility(View.GONE);
                            }
                            if (wholeNewsNum > 0) {
                                mHomeActivity.tv_unread_count_mine.setVisibility(View.VISIBLE);
                                mHomeActivity.tv_unread_count_mine.setText(String.valueOf(wholeNewsNum));
                            } else {
                                mHomeActivity.tv_unread_count_mine.setVisibility(View.GONE);
                            }
                            //数据源添加
                            hotActionModelList.add(hotActionModel);
                            //视图添加
                            ll_function_list.addView(item_rl_hotaction);
                            if (!actionType.equals("Mark")) {
                                item_rl_hotaction.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        LogUtils.d(TAG, "item_more_function--onClick--actionType:" + actionType + "--actionId:" + actionId);
                                        ActionSolveUtils actionSolveUtils = new ActionSolveUtils(requireActivity());
                                        actionSolveUtils.onClickRecommendItem(actionType, actionId);
                                        uploadHotClicks(id);
                                    }
                                });
                            }
                        }
                        LoadingDialogUtils.closeLoadingDialog();
                        final Realm tempRealm = Realm.getDefaultInstance();
                        // The async write first deletes all stored HotActionModel rows so that
                        // stale shortcuts do not survive, then stores the new bean. The Realm
                        // opened for it is closed in both the success and the error callback,
                        // because the transaction runs after this method returns.
                        tempRealm.executeTransactionAsync(new Realm.Transaction() {
                            @Override
                            public void execute(Realm bgRealm) {
                                bgRealm.delete(HotActionModel.class);
                                bgRealm.copyToRealmOrUpdate(hotActionListBean);
                            }
                        }, new Realm.Transaction.OnSuccess() {//事务执行成功的回调
                            @Override
                            public void onSuccess() {
                                //执行bg操作完毕
                                LogUtils.d(TAG, "getRecommendHots--Realm--onSuccess:");
                                tempRealm.close();
                            }
                        }, new Realm.Transaction.OnError() {
                            @Override
                            public void onError(Throwable error) {
                                //事务执行失败的回调
                                LogUtils.d(TAG, "getRecommendHots--Realm--onError:" + error.getMessage());
                                tempRealm.close();
                            }
                        });
                    }
                } catch (JSONException e) {
                    LoadingDialogUtils.closeLoadingDialog();
                    e.printStackTrace();
                    LogUtils.d(TAG, "getRecommendHots--JSONException:" + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "getRecommendHots--error:" + error.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
            }
        });
    }

    /**
     * 向服务端发送热门功能点击量
     *
     * @param id 热门功能Id
     */
    private void uploadHotClicks(final long id) {
        // Reports a shortcut click. The reply and any error are only logged, and the row's action
        // has already been dispatched before this request starts.
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("id", String.valueOf(id));
        LogUtils.d(TAG, "uploadHotClicks--requestParams:" + requestParams.toString());

        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/diary/uploadHotClicks",
                requestParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "uploadHotClicks--response:" + response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "uploadHotClicks--error:" + error.getMessage());
            }
        });
    }

    public void uploadPhoto(File outputFile) {
        LogUtils.d(TAG, "开始上传DIY背景" + ":" + outputFile.exists());
        // This dialog stays open through the upload and, on success, through saveUserBackground,
        // whose response closes it. An unsuccessful upload, a JSON error or a network error closes
        // it here instead.
        LoadingDialogUtils.showLoadingDialog(getContext());
        Map<String, String> params = Utils.getBaseParams();
        params.put("type", "user");
        params.put("compressAll", "true");
        Map<String, List<File>> filesMap = new HashMap<>();
        List<File> files = new ArrayList<>();
        files.add(outputFile);
        // The single file is sent under the form field "image"; compressAll is passed as the
        // string "true".
        filesMap.put("image", files);

        new FileRequest(Request.Method.POST, ServerUrl.BASE_URL + "/img/imgUploadFormal",
                params, filesMap, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "uploadPhoto--response:" + response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.getResponseBody());
                    if (NullableJSONObjectUtils.getBoolean(jsonObject, "success")) {
                        JSONArray jsonArray = NullableJSONObjectUtils.getJSONArray(jsonObject, "value");
                        // The first string in the value array is taken as the stored image path
                        // and passed on to be saved as the background.
                        LogUtils.d(TAG, "上传成功:" + jsonArray.getString(0));
                        uploadDiyUrl = jsonArray.getString(0);

                        saveUserBackground(uploadDiyUrl);
                    } else {
                        LoadingDialogUtils.closeLoadingDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LoadingDialogUtils.closeLoadingDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "uploadPhoto--error:" + error.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
            }
        });
    }

    public void saveUserBackground(final String imgUrl) {
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("userId", AppConfig.USER_ID);
        requestParams.put("purpose", "HomeDiyBackground");
        requestParams.put("path", imgUrl);
        LogUtils.d(TAG, "saveUserBackground-requestParams:" + requestParams.toString());
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/userDevice/saveUserBackground",
                requestParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "saveUserBackground--response:" + response.toString());
                // Closes the dialog opened by uploadPhoto or by the reset branch in onClick before
                // the reply is parsed. A malformed body therefore leaves the image unchanged
                // without leaving the dialog up.
                LoadingDialogUtils.closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response.getResponseBody());
                    if (jsonObject.optBoolean("success")) {
                        // The path is cached and shown only after the server confirms it. Saving
                        // an empty path resets the header to the default drawable through
                        // updateLocalUserBackground.
                        uploadDiyUrl = imgUrl;
                        updateLocalUserBackground(imgUrl);
                    } else {
                        Utils.toastMessage(getActivity(), "操作失败，请稍后重试！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "saveUserBackground--error:" + error.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
            }
        });
    }

    private void updateLocalUserBackground(String imgUrl) {
        if (!imgUrl.equals("")) {
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.fragment_mine_top_bg)
                    .placeholder(R.drawable.fragment_mine_top_bg)
                    .centerCrop();
            // Loads through the application context, so the request is not tied to this fragment's
            // lifecycle. The default header drawable is shown while loading and on failure.
            Glide.with(VelmerioApplication.getInstance()).load(ServerUrl.BASE_URL + imgUrl)
                    .apply(options).into(iv_mine_diy_photo);
        } else {
            // An empty path means no custom background, so the skin-aware default drawable is set
            // directly.
            iv_mine_diy_photo.setImageDrawable(SkinUtils.getDrawable(getActivity(), R.drawable.fragment_mine_top_bg));
        }
    }

    /**
     * 相册选回的图片作为 DIY 背景上传（请求码 100；个人信息页返回时不带图片，不处理）
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            String path = FileUtils.getRealPathByUri(requireContext(), data.getData());
            // If the URI cannot be resolved to a file path, nothing is uploaded and no dialog is
            // shown.
            if (path != null) {
                uploadPhoto(new File(path));
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_setting_btn:
                intent.setClass(getActivity(), SettingAppActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_scan_btn:
                // Scanning is handled by the home activity: this only posts MSG_SCAN to its
                // handler.
                mHomeActivity.mHomeHandler.sendEmptyMessage(HomeActivity.MSG_SCAN);
                break;
            case R.id.iv_fragment_mine_user_head:
                intent.setClass(getActivity(), MineActivity.class);
                // Opens the profile activity with a shared-element transition named "robot" on the
                // avatar. It is started for result with code 100, the same code the image picker
                // uses, and onActivityResult ignores its result because no image URI comes back.
                if (mHomeActivity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(getActivity(), Pair.create(iv_fragment_mine_user_head, "robot"));
                    startActivityForResult(intent, 100, options.toBundle());
                }
                break;
            case R.id.iv_user_grade:
                ActionSolveUtils actionSolveUtils = new ActionSolveUtils(requireActivity());
                actionSolveUtils.onClickRecommendItem("Member", "");
                break;
            case R.id.ll_huiPao_num:
                intent.setClass(getActivity(), NewsActivity.class);
                intent.putExtra(AppConfig.ACTION_KEY, "Ability");
                startActivity(intent);
                break;
            case R.id.ll_huiPao_distance:
                actionSolveUtils = new ActionSolveUtils(requireActivity());
                actionSolveUtils.onClickRecommendItem("HistoryList", "");
                break;
            case R.id.ll_last:
                intent.setClass(getActivity(), ResultActivity.class);
                intent.putExtra(AppConfig.ID_KEY, AppConfig.SELFINFO.getLastId());
                intent.putExtra(AppConfig.ACTION_KEY, "RunDetail");
                startActivity(intent);
                break;
            case R.id.iv_mine_diy_photo:
                // Option 0 asks for storage permission and then opens the image picker. Option 1
                // shows the loading dialog and saves an empty path, which resets the background to
                // the default.
                String[] item = new String[]{"更换主题封面", "恢复默认"};
                AlertDialog.Builder selectDialog = new AlertDialog.Builder(requireContext());
                selectDialog.setItems(item, new DialogInterface.OnClickListener() {// 设置一个单项选择下拉框
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogUtils.d(TAG, String.valueOf(which));
                        if (which == 0) {
                            // 选择图片作为DIY背景
                            PermissionsUtil.requestPermission(requireActivity(), new PermissionListener() {
                                @Override
                                public void permissionGranted(@NonNull String[] permissions) {
                                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                                    intent.setType("image/*");
                                    // The picker is launched only when some activity can handle
                                    // ACTION_PICK for images; otherwise the tap does nothing.
                                    if (mHomeActivity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                        startActivityForResult(intent, 100);
                                    }
                                }

                                @Override
                                public void permissionDenied(@NonNull String[] permissions) {
                                    UtilsKtKt.toastMessage("上传您的自定义背景图片需要授权文件权限:)", requireActivity());
                                }
                            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        } else if (which == 1) {
                            LoadingDialogUtils.showLoadingDialog(getContext());
                            saveUserBackground("");
                        }
                    }
                });
                selectDialog.show();
                break;
        }
    }
}
