/*
 * Shows the post feed of one activity, whose id arrives as the "activityId" intent extra, under a
 * header row with the activity's picture, the current user's avatar and a countdown to the
 * activity's end. Startup either reuses the activity details cached in Realm, if they were stamped
 * today, or fetches them with getActivityInfo_2. Either path sets activityBean, starts the
 * countdown with initTimeCount and then loads the first feed page with queryRefreshData. The feed
 * is paged with the cursor lastTimelineId, and the shared field refreshType tells each response
 * whether to replace the rows or append to them. The inner adapter keeps one header row
 * (mHeaderCount) ahead of JSONObject-backed post rows. Like, unlike, delete and detail results all
 * convert between adapter positions and data indexes by that header offset.
 */
package com.velmerio.keeprunning.aboveMine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.bean.ActivityBean;
import com.velmerio.keeprunning.bean.RunCircleDetailBean;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.runModel.userModels.UserBasicInfo;
import com.velmerio.keeprunning.utils.ActionSolveUtils;
import com.velmerio.keeprunning.utils.Analytics;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.NullableJSONObjectUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.velmerio.keeprunning.view.CircleCountTimeView;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动里的跑社圈首页
 */
public class ActivityCircleActivity extends BaseTitleActivity {

  /**
   * Tag prefixed to this screen's debug log lines.
   */
  private final String TAG = getClass().getSimpleName();

  private ImageView iv_activity_circle_edit;
  private TextView tv_none_activity_runcircle;
  private SmartRefreshLayout smartRL_activity_circle;
  private MyRunCircleListAdapter mAdapter;

  /**
   * Stays 0 until the first feed response and is then set to 1. Every conversion between an
   * adapter position and an index into mAdapterData adds or subtracts it, and getItemCount returns
   * 0 rows while it is still 0.
   */
  private int mHeaderCount = 0; // 头部item总数

  private Context context;
  /**
   * Receives the same pages that are appended to the adapter and is cleared on a pull-to-refresh,
   * but the rows read only the adapter's own list.
   */
  private List<JSONObject> circleDataList;
  /**
   * Page size sent with each feed request.
   */
  private int size = 10;
  /**
   * Paging cursor for the feed. "0" asks for the first page, and after each response that has a
   * "value" object it is replaced by that object's "timelineId", so the next load-more continues
   * from there.
   */
  private String lastTimelineId = "0";
  private String activityId; // 活动id
  private ActivityBean activityBean; // 活动详情

  /**
   * Seconds left until the activity's end. Each countdown tick lowers it by exactly the delay it
   * waits before the next tick.
   */
  private long allSeconds; // 距离结束时间还有总秒数
  /**
   * Must be set before queryRefreshData is called, because the response reads it to pick which
   * spinner to finish and whether to clear existing rows. Type 0 does neither.
   */
  private int refreshType = 0; // 判断刷新类型 0：首次加载；1：刷新；2：加载
  /**
   * Matched in onActivityResult to apply the updated post returned from the detail screen.
   */
  private int requestCode_commentDetail = 2222; // 跳转到RunCircleDetailActivity的请求码
  /**
   * Matched in onActivityResult to reload the activity details and the feed after editing.
   */
  private int requestCode_orgCircleEdit = 3333; // 跳转到ActivityCircleEditActivity的请求码
  /**
   * The current countdown tick. It is kept so that a restarted countdown, or onDestroy, can remove
   * the pending post.
   */
  private Runnable runnable;
  /**
   * Holds [hours, minutes] while the countdown runs and is empty once it has ended. The header's
   * full bind reads it, and it is also passed as the header's partial-bind payload.
   */
  private List<Long> timeCountList = new ArrayList<>();
  /**
   * Created when the activity is constructed, on the main thread, so its callbacks run on the main
   * looper and may touch views.
   */
  private Handler handler = new Handler();

  @Override
  protected View setContView() {
    return View.inflate(this, R.layout.activity_activity_circle, null);
  }

  @Override
  protected void initView() {
    super.initView();
    isShowBack(true);
    setTitle("活动社区");

    // All requests on this screen send this id.
    activityId = getIntent().getStringExtra("activityId");
    context = this;
    circleDataList = new ArrayList<>();

    if (activityId == null) {
      Utils.toastMessage(context, "数据异常");
      finish();
    }

    LinearLayoutManager manager = new LinearLayoutManager(ActivityCircleActivity.this);
    manager.setOrientation(LinearLayoutManager.VERTICAL);
    mAdapter = new MyRunCircleListAdapter(ActivityCircleActivity.this);

    tv_none_activity_runcircle = (TextView) findView(R.id.tv_none_activity_runcircle);
    smartRL_activity_circle = (SmartRefreshLayout) findView(R.id.smartRL_activity_circle);
    iv_activity_circle_edit = (ImageView) findView(R.id.iv_activity_circle_edit);

    RecyclerView rl_activity_run_circle =
        (RecyclerView) findView(R.id.rl_activity_run_circle); // 跑圈列表布局
    rl_activity_run_circle.setLayoutManager(manager);
    rl_activity_run_circle.setAdapter(mAdapter);

    // The cached record counts as fresh only when its updateTime string equals today's date in the
    // same "yyyy-MM-dd" format that getActivityInfo_2 stamps. Any other day triggers a new fetch.
    Realm realm = Realm.getDefaultInstance();
    ActivityBean activityInRealm =
        realm.where(ActivityBean.class).equalTo("id", activityId).findFirst();
    if (activityInRealm == null) {
      getActivityInfo_2();
    } else {
      String update = activityInRealm.getUpdateTime();
      Date date = new Date();
      String todayDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
      LogUtils.d(TAG, "update:" + update + "todayDate:" + todayDate);

      if (todayDate.equals(update)) {
        LogUtils.d(TAG, "日期对上了，读取本地缓存逻辑");

        // A detached copy is needed because the managed object becomes unusable once the Realm is
        // closed below.
        activityBean = realm.copyFromRealm(activityInRealm);
        // Both calls need activityBean, so they run only after the copy is taken.
        queryRefreshData();
        initTimeCount();
      } else {
        LogUtils.d(TAG, "日期对不上，请求新的信息");

        getActivityInfo_2();
      }
    }
    // Closing is possible here because the only object kept from this instance is the detached
    // copy.
    realm.close();
  }

  @Override
  protected void initData() {
    // Loading further pages happens only on an explicit pull-up, never on scrolling to the end.
    smartRL_activity_circle.setEnableAutoLoadMore(false);
    // 设置 Header 为 经典 样式
    smartRL_activity_circle.setRefreshHeader(new ClassicsHeader(this));
    // 设置 Footer 为 经典 样式
    smartRL_activity_circle.setRefreshFooter(new ClassicsFooter(this));
    smartRL_activity_circle.setOnRefreshListener(
        new OnRefreshListener() {
          @Override
          public void onRefresh(final RefreshLayout refreshLayout) {
            // The reload runs 100 ms later on the main thread. Resetting the cursor to "0" fetches
            // the first page, and refreshType 1 makes the response clear the old rows first.
            new Handler()
                .postDelayed(
                    new Runnable() {
                      @Override
                      public void run() {
                        refreshType = 1;
                        lastTimelineId = "0";
                        queryRefreshData();
                      }
                    },
                    100);
          }
        });
    smartRL_activity_circle.setOnLoadMoreListener(
        new OnLoadMoreListener() {
          @Override
          public void onLoadMore(final RefreshLayout refreshLayout) {
            new Handler()
                .postDelayed(
                    new Runnable() {
                      @Override
                      public void run() {
                        // The cursor is left as it is, so the request continues after the last
                        // page received.
                        refreshType = 2;
                        queryRefreshData();
                      }
                    },
                    100);
          }
        });
  }

  @Override
  protected void initListener() {
    // Only the edit icon goes through processClick. Row and header clicks use their own listeners.
    setOnClick(iv_activity_circle_edit);
  }

  @Override
  public void processClick(View v) {
    if (v.getId() == R.id.iv_activity_circle_edit) { // 跑圈编辑
      // The editor gets the same activityId, and its result comes back under
      // requestCode_orgCircleEdit.
      Intent edit_intent = new Intent(ActivityCircleActivity.this, ActivityCircleEditActivity.class);
      edit_intent.putExtra("activityId", activityId);
      startActivityForResult(edit_intent, requestCode_orgCircleEdit);
    }
  }

  @Override
  protected void onMoreChoose() {
    super.onMoreChoose();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    LogUtils.d(TAG, "onActivityResult-requestCode:" + requestCode + "//resultCode:" + resultCode);
    // Only RESULT_OK results are handled below, and the data intent is read only in that case.
    super.onActivityResult(requestCode, resultCode, data);

    if (resultCode == RESULT_OK) {
      if (requestCode == requestCode_commentDetail) {
        // The detail screen returns the updated post and the adapter position it was given as
        // "items_position". Because that position includes the header, position 3 with one header
        // row replaces data index 2.
        RunCircleDetailBean bean = (RunCircleDetailBean) data.getSerializableExtra("result_bean");
        int position = data.getIntExtra("result_position", 0);
        try {
          mAdapter.mAdapterData.set(position - mHeaderCount, new JSONObject(new Gson().toJson(bean)));
        } catch (JSONException e) {
          e.printStackTrace();
        }
        // The bean is passed as a payload, so only the like and comment counts and the heart icon
        // are rebound for that row.
        mAdapter.notifyItemChanged(position, bean);
      } else if (requestCode == requestCode_orgCircleEdit) {
        // These resets make the reload that getActivityInfo_2 chains into start from the top and
        // replace the existing rows.
        refreshType = 1;
        lastTimelineId = "0";

        getActivityInfo_2();
      }
    }
  }

  /**
   * 刷新数据
   */
  private void queryRefreshData() {
    // The dialog is closed in the response's finally block or in the error listener.
    LoadingDialogUtils.showLoadingDialog(this);

    Map<String, String> params = Utils.getBaseParams();
    params.put("activityId", activityId);
    params.put("lastTimelineId", lastTimelineId);
    params.put("size", String.valueOf(size));
    LogUtils.d(TAG, "queryRefreshData-requestParams:" + params.toString());

    new FormRequest(
        Request.Method.POST,
        ServerUrl.BASE_URL + "/circle/list/activityMessages",
        params,
        new Response.Listener<ResponseData>() {
          @Override
          public void onResponse(ResponseData response) {
            LogUtils.d(TAG, "queryRefreshData--response:" + response.toString());

            // Type 0, the first load, has no spinner running, so nothing is finished for it.
            if (refreshType == 1) {
              smartRL_activity_circle.finishRefresh(0, true);
            } else if (refreshType == 2) {
              smartRL_activity_circle.finishLoadMore();
            }

            try {
              // A missing "value" object is treated like an empty feed in the else branch further
              // down.
              JSONObject resultObject = NullableJSONObjectUtils.getJSONObject(new JSONObject(response.getResponseBody()), "value");

              if (resultObject != null) {
                smartRL_activity_circle.setEnableRefresh(true);
                smartRL_activity_circle.setEnableLoadMore(true);

                // 读取最后一个timelineId
                lastTimelineId = NullableJSONObjectUtils.getString(resultObject, "timelineId");

                JSONArray itemsArray = NullableJSONObjectUtils.getJSONArray(resultObject, "items");

                List<JSONObject> dataList;

                if (itemsArray.length() > 0) {
                  // Setting this before addAll makes the header row part of the counts and
                  // positions used in the notifications.
                  mHeaderCount = 1;
                  tv_none_activity_runcircle.setVisibility(View.GONE);

                  // Only a pull-to-refresh clears the rows. The first load and load-more both
                  // append.
                  if (refreshType == 1) {
                    circleDataList.clear();
                    mAdapter.removeAll();
                  }

                  dataList = new ArrayList<>();
                  for (int i = 0; i < itemsArray.length(); i++) {
                    dataList.add(itemsArray.getJSONObject(i));
                  }

                  circleDataList.addAll(dataList);
                  // The new rows are appended after the existing data, and addAll chooses between
                  // a full refresh and a range insert.
                  mAdapter.addAll(dataList);
                } else {
                  if (refreshType == 2) {
                    // An empty page on load-more finishes the footer with the no-more-data flag
                    // and leaves the loaded rows in place.
                    smartRL_activity_circle.finishLoadMore(0, true, true);
                    Utils.toastMessage(ActivityCircleActivity.this, "已加载全部数据！");
                  } else {
                    // An empty first page disables both gestures and shows the empty hint, while
                    // mHeaderCount = 1 keeps the activity header row visible.
                    smartRL_activity_circle.setEnableRefresh(false);
                    smartRL_activity_circle.setEnableLoadMore(false);
                    tv_none_activity_runcircle.setVisibility(View.VISIBLE);

                    mHeaderCount = 1;
                    mAdapter.notifyDataSetChanged();
                  }
                }
              } else {
                // Same empty state as an empty first page.
                smartRL_activity_circle.setEnableRefresh(false);
                smartRL_activity_circle.setEnableLoadMore(false);
                tv_none_activity_runcircle.setVisibility(View.VISIBLE);

                mHeaderCount = 1;

                mAdapter.notifyDataSetChanged();
              }
            } catch (JSONException e) {
              // A malformed body is only printed, and the finally block still closes the loading
              // dialog.
              e.printStackTrace();
            } finally {
              LoadingDialogUtils.closeLoadingDialog();
            }
          }
        },
        new Response.ErrorListener() {
          @Override
          public void onErrorResponse(IOException error) {
            LogUtils.d(TAG, "queryRefreshData--error:" + error.getMessage());

            LoadingDialogUtils.closeLoadingDialog();
            // Both spinners are finished as failed because a failure can follow either a refresh
            // or a load-more, and the failure is also reported as an analytics event.
            smartRL_activity_circle.finishRefresh(0, false);
            smartRL_activity_circle.finishLoadMore(false);

            Analytics.onEvent(
                    ActivityCircleActivity.this,
                    "queryRefreshData",
                    Utils.getBaiduEventLabel() + "&RunCircleListActivity会跑圈数据请求失败&error:" + error.getMessage());
          }
        });
  }

  /**
   * 删除跑圈
   */
  private void deleteRunCirclePost(final String postId, final int position) {
    Map<String, String> params = Utils.getBaseParams();
    // The post is identified by the row's id field, not its feedId.
    params.put("postId", postId);
    LogUtils.d(TAG, "deleteRunCircle-requestParams:" + params.toString());

    new FormRequest(
        Request.Method.POST,
        ServerUrl.BASE_URL + "/circle/delete/activityCirclePost",
        params,
        new Response.Listener<ResponseData>() {
          @Override
          public void onResponse(ResponseData response) {
            LogUtils.d(TAG, "deleteRunCircle--response:" + response.toString());

            try {
              JSONObject resultObject = new JSONObject(response.getResponseBody());

              if (NullableJSONObjectUtils.getBoolean(resultObject, "success")) {
                // position is a data index. remove adds the header offset for the notification, so
                // data index 3 removes adapter row 4.
                mAdapter.remove(position, 1);

                Utils.toastMessage(ActivityCircleActivity.this, "删除成功");
              } else {
                Utils.toastMessage(ActivityCircleActivity.this, "删除失败，请稍后重试！");
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        },
        new Response.ErrorListener() {
          @Override
          public void onErrorResponse(IOException error) {
            LogUtils.d(TAG, "deleteRunCircle--error:" + error.getMessage());
            Utils.toastMessage(ActivityCircleActivity.this, "删除失败，请稍后重试！");
          }
        });
  }

  /**
   * Binds the header row at adapter position 0 (when mHeaderCount is 1) and the post rows after
   * it. Each post is kept as a raw JSONObject and parsed into a RunCircleDetailBean with Gson
   * every time it is bound.
   */
  private class MyRunCircleListAdapter
      extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Index i here is shown at adapter position i + mHeaderCount. onActivityResult writes into
     * this list directly.
     */
    private List<JSONObject> mAdapterData;

    MyRunCircleListAdapter(Context context) {
      this.mAdapterData = new ArrayList<>();
      this.mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
      // Each position is its own view type, so onCreateViewHolder can tell the header apart by
      // comparing the type with mHeaderCount. As a result, holders are only recycled for the same
      // position.
      return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LogUtils.d(
          TAG, "mHeaderCount:" + mHeaderCount + "--viewType:" + viewType);

      RecyclerView.ViewHolder holder;
      // With one header row only type 0 gets the header layout. With mHeaderCount 0, every row
      // gets the content layout.
      if (mHeaderCount != 0 && viewType < mHeaderCount) { // 头部View
        View headerView =
            LayoutInflater.from(mContext)
                .inflate(R.layout.item_activity_circle_header, parent, false);
        holder = new HeaderViewHolder(headerView);
      } else { // 内容View
        View contentView =
            LayoutInflater.from(mContext).inflate(R.layout.item_run_circle_content, parent, false);
        holder = new ContentViewHolder(contentView);
      }

      return holder;
    }

    @Override
    public void onBindViewHolder(
        RecyclerView.ViewHolder holder, final int position, List<Object> payloads) {
      LogUtils.d(TAG, "onBindViewHolder-payloads--position:" + position + "--payloads:" + payloads);

      // An empty payload list means a full bind. Otherwise only the fields carried by the first
      // payload are updated.
      if (payloads.isEmpty()) {
        onBindViewHolder(holder, position);
      } else {
        if (holder instanceof ContentViewHolder) {
          // Content payloads are always a RunCircleDetailBean, sent from onActivityResult,
          // queryFavorite and queryAbolishFavorite.
          RunCircleDetailBean bean = (RunCircleDetailBean) payloads.get(0);
          ContentViewHolder contentHolder = (ContentViewHolder) holder;

          int favoriteNumber = bean.getFavoriteNumber();
          // Zero counts use INVISIBLE rather than GONE, so the icons keep their positions.
          if (favoriteNumber > 0) {
            contentHolder.tv_favoriteNumber.setVisibility(View.VISIBLE);
            contentHolder.tv_favoriteNumber.setText(String.valueOf(favoriteNumber));
          } else {
            contentHolder.tv_favoriteNumber.setVisibility(View.INVISIBLE);
          }

          int commentNumber = bean.getCommentNumber();
          if (commentNumber > 0) {
            contentHolder.tv_commentNumber.setVisibility(View.VISIBLE);
            contentHolder.tv_commentNumber.setText(String.valueOf(commentNumber));
          } else {
            contentHolder.tv_commentNumber.setVisibility(View.INVISIBLE);
          }

          if (bean.getFavorite()) {
            contentHolder.iv_favoriteNumber.setImageResource(R.drawable.heart_lighted);
          } else {
            contentHolder.iv_favoriteNumber.setImageResource(R.drawable.heart_unlighted);
          }

        } else if (holder instanceof HeaderViewHolder) {
          HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

          // Header payloads are either timeCountList or the string "已结束". A List is read as
          // [hours, minutes]; any other payload shows the ended text.
          if (payloads.get(0) instanceof List) {
            List list = (List) payloads.get(0);
            // The countdown adds its values as long, so they come back as Long and unbox here.
            long hour = (long) list.get(0);
            long min = (long) list.get(1);

            headerHolder.tv_activity_circle_hours.setVisibility(View.VISIBLE);
            headerHolder.tv_activity_circle_minus.setVisibility(View.VISIBLE);

            // Any hour count of 9999 or more shows the fixed capped text instead of the number.
            if (hour >= 9999) {
              headerHolder.tv_activity_circle_hours.setText("9999Hours");
            } else {
              headerHolder.tv_activity_circle_hours.setText(hour + "小时");
            }

            headerHolder.tv_activity_circle_minus.setText(min + "分钟");
          } else {
            headerHolder.tv_activity_circle_hours.setVisibility(View.VISIBLE);
            headerHolder.tv_activity_circle_hours.setText("已结束");
            headerHolder.tv_activity_circle_minus.setVisibility(View.GONE);
          }
        }
      }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
      LogUtils.d(TAG, "onBindViewHolder");

      // The header bind reads activityBean without a null check. It can rely on it because the
      // header only exists after queryRefreshData, which is called only once activityBean is set.
      if (holder instanceof HeaderViewHolder) { // 头部View
        final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

        // 用户头像
        RequestOptions headerIcon_options =
            new RequestOptions()
                .error(R.drawable.ic_default_error)
                .placeholder(R.drawable.ic_default_error)
                .circleCrop(); // 圆形
        // This avatar belongs to the signed-in user (AppConfig.SELFINFO), not to the activity.
        Glide.with(mContext)
            .load(ServerUrl.BASE_URL + AppConfig.SELFINFO.getPortraitSmall())
            .apply(headerIcon_options)
            .into(headerHolder.iv_activity_circle_user_head);

        // 活动图片
        RequestOptions activityIcon_options =
            new RequestOptions()
                .error(R.drawable.bg_activity_run_circle_top)
                .placeholder(R.drawable.bg_activity_run_circle_top);
        Glide.with(mContext)
            .load(ServerUrl.BASE_URL + activityBean.getPostImg())
            .apply(activityIcon_options)
            .into(headerHolder.iv_activity_circle_header_img);

        // The ring is sized to a 72 dp square in pixels and is given the activity's end time
        // before its animation starts.
        headerHolder.cctv_ac_circle_first.initThis(
            (int) Utils.dp2px(context, 72), (int) Utils.dp2px(context, 72));
        headerHolder.cctv_ac_circle_first.setEndMiles(activityBean.getEndTime());
        headerHolder.cctv_ac_circle_first.startPathAnimator();

        // An empty list shows the ended text. The countdown fills the list with [hours, minutes]
        // while time remains.
        if (timeCountList.size() != 0) {
          headerHolder.tv_activity_circle_hours.setVisibility(View.VISIBLE);
          headerHolder.tv_activity_circle_minus.setVisibility(View.VISIBLE);

          if (timeCountList.get(0) >= 9999) {
            headerHolder.tv_activity_circle_hours.setText("9999Hours");
          } else {
            headerHolder.tv_activity_circle_hours.setText(timeCountList.get(0) + "小时");
          }
          headerHolder.tv_activity_circle_minus.setText(timeCountList.get(1) + "分钟");
        } else {
          headerHolder.tv_activity_circle_hours.setVisibility(View.VISIBLE);

          headerHolder.tv_activity_circle_hours.setText("已结束");
          headerHolder.tv_activity_circle_minus.setVisibility(View.GONE);
        }

        headerHolder.rl_activity_circle_content_item1.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                // Both values are epoch milliseconds, so posting from this entry is only allowed
                // before the activity's end.
                if (System.currentTimeMillis() < activityBean.getEndTime()) {
                  Intent circleEdit_intent = new Intent(ActivityCircleActivity.this, ActivityCircleEditActivity.class);
                  circleEdit_intent.putExtra("activityId", activityId);
                  startActivityForResult(circleEdit_intent, requestCode_orgCircleEdit);
                } else {
                  Utils.toastMessage(context, "活动已结束:)");
                }
              }
            });

        // When postDays is null, the count text keeps the layout's default.
        if (activityBean.getPostDays() != null) {
          headerHolder.tv_ac_circle_item1_num.setText(activityBean.getPostDays() + "次");
        }
      } else if (holder instanceof ContentViewHolder) { // 内容View
        final ContentViewHolder contentHolder = (ContentViewHolder) holder;

        // The JSON is turned back into text and parsed with Gson into a fresh bean on every full
        // bind.
        String itemDataString = String.valueOf(mAdapterData.get(position - mHeaderCount));
        RunCircleDetailBean runCircleDetailBean =
            new Gson().fromJson(itemDataString, RunCircleDetailBean.class);

        // 设置用户头像、用户昵称
        final String userId = runCircleDetailBean.getUserId();
        // The poster's cached profile only supplies the avatar. The Realm is closed on both
        // branches, and the profile is detached before closing so it can still be read.
        Realm realm = Realm.getDefaultInstance();
        UserBasicInfo userInfoResults =
            realm
                .where(UserBasicInfo.class)
                .equalTo("userId", userId)
                .findFirst();
        if (userInfoResults != null) {
          UserBasicInfo userBasicinfo = realm.copyFromRealm(userInfoResults);
          realm.close();

          RequestOptions options =
                  new RequestOptions()
                          .error(R.drawable.ic_user_head_default)
                          .placeholder(R.drawable.ic_user_head_default)
                          .circleCrop();
          Glide.with(mContext)
                  .load(ServerUrl.BASE_URL + userBasicinfo.getPortraitSmall())
                  .apply(options)
                  .into(contentHolder.iv_runCircle_userHeader);
        } else {
          realm.close();
        }

        // The displayed name comes from Utils.displayName. It is replaced with "我" below when the
        // post is the user's own.
        contentHolder.tv_nick_name.setText(Utils.displayName(userId));

        // 用户是否可以删除跑圈状态的判断
        if (!AppConfig.USER_ID.equals(userId)) {
          if (activityBean.getCreateUser().equals(AppConfig.SELFINFO.getUserId())) {
            contentHolder.tv_delete.setVisibility(View.VISIBLE);
          } else {
            contentHolder.tv_delete.setVisibility(View.GONE);
          }
        } else {
          contentHolder.tv_delete.setVisibility(View.VISIBLE);
          contentHolder.tv_nick_name.setText("我");
        }

        // Posts without text hide the text view entirely.
        if (runCircleDetailBean.getPostContent().isEmpty()) {
          contentHolder.tv_content.setVisibility(View.GONE);
        } else {
          contentHolder.tv_content.setVisibility(View.VISIBLE);
          contentHolder.tv_content.setText(runCircleDetailBean.getPostContent());
        }

        // aciton决定进入什么页面的标记
        final String action = runCircleDetailBean.getAction();
        // 点击item的id标记
        final String actionId = runCircleDetailBean.getId();

        // An empty action title means a normal photo post. Otherwise the row shows the action
        // card, and the photo group is hidden.
        if (runCircleDetailBean.getActionTitle().isEmpty()) { // 显示正常跑圈发的图片

          contentHolder.ll_action_title.setVisibility(View.GONE);

          // Each thumbnail is an 80 dp square converted with the screen density. At density 3.0
          // that is 240 px.
          int views_width = (int) (mContext.getResources().getDisplayMetrics().density * 80);
          List<String> smallPicPath = runCircleDetailBean.getSmallPicPath();
          runCircleDetailBean.getArtworkPath();

          //  ll_photo_group.removeAllViews(),确保卡片不重用。否则新的卡片不会有图片显示。
          if (smallPicPath.size() > 0) {
            contentHolder.ll_photo_group.removeAllViews();
            contentHolder.ll_photo_group.setVisibility(View.VISIBLE);
          } else {
            contentHolder.ll_photo_group.setVisibility(View.GONE);
          }

          // One ImageView is created per thumbnail, with a 20 px right margin. Tapping one opens
          // the viewer at that picture's index.
          for (int i = 0; i < smallPicPath.size(); i++) {
            ImageView views = new ImageView(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(views_width, views_width);
            lp.setMargins(0, 0, 20, 0);
            views.setLayoutParams(lp);
            views.setScaleType(ImageView.ScaleType.FIT_XY);

            RequestOptions options =
                new RequestOptions()
                    .error(R.drawable.ease_default_image)
                    .placeholder(R.drawable.ease_default_image);
            Glide.with(mContext)
                .load(ServerUrl.BASE_URL + smallPicPath.get(i))
                .apply(options)
                .into(views);

            contentHolder.ll_photo_group.addView(views);

            // The listener needs a copy of the loop index that does not change.
            final int picPosition = i;
            views.setOnClickListener(
                new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    showImageDetail(runCircleDetailBean, picPosition);
                  }
                });
          }
        } else { // 显示动作标题和图标
          contentHolder.ll_action_title.setVisibility(View.VISIBLE);
          contentHolder.ll_photo_group.setVisibility(View.GONE);

          contentHolder.tv_action_title.setText(runCircleDetailBean.getActionTitle());
          String actionIcon = runCircleDetailBean.getActionIcon();

          // An empty icon path falls back to a fixed path on the server.
          if ("".equals(actionIcon)) {
            actionIcon = "/upload/image/Logo.png";
          }

          // The icon is drawn with 5 dp rounded corners.
          RoundedCorners action_transformation =
              new RoundedCorners((int) Utils.dp2px(context, 5)); // 圆角弧度
          RequestOptions options =
              new RequestOptions()
                  .error(R.mipmap.ic_app)
                  .placeholder(R.mipmap.ic_app)
                  .transform(action_transformation);
          Glide.with(mContext)
              .load(ServerUrl.BASE_URL + actionIcon)
              .apply(options)
              .into(contentHolder.iv_runCircle_type_activity);

          contentHolder.ll_action_title.setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  ActionSolveUtils actionSolveUtils = new ActionSolveUtils(ActivityCircleActivity.this);
                  actionSolveUtils.onClickRecommendItem(action, actionId);
                }
              });
        }
        contentHolder.tv_creationDate.setText(runCircleDetailBean.getCreationDate());

        int favoriteNumber = runCircleDetailBean.getFavoriteNumber();
        if (favoriteNumber > 0) {
          contentHolder.tv_favoriteNumber.setVisibility(View.VISIBLE);
          contentHolder.tv_favoriteNumber.setText(String.valueOf(favoriteNumber));
        } else {
          contentHolder.tv_favoriteNumber.setVisibility(View.INVISIBLE);
        }

        int commentNumber = runCircleDetailBean.getCommentNumber();
        if (commentNumber > 0) {
          contentHolder.tv_commentNumber.setVisibility(View.VISIBLE);
          contentHolder.tv_commentNumber.setText(String.valueOf(commentNumber));
        } else {
          contentHolder.tv_commentNumber.setVisibility(View.INVISIBLE);
        }

        // 是否点赞过
        if (runCircleDetailBean.getFavorite()) {
          contentHolder.iv_favoriteNumber.setImageResource(R.drawable.heart_lighted);
        } else {
          contentHolder.iv_favoriteNumber.setImageResource(R.drawable.heart_unlighted);
        }

        // Tapping the avatar asks ActionSolveUtils to open the poster through the "ViewUser"
        // action.
        contentHolder.iv_runCircle_userHeader.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                ActionSolveUtils actionSolveUtils = new ActionSolveUtils(ActivityCircleActivity.this);
                actionSolveUtils.onClickRecommendItem("ViewUser", userId);
              }
            });

        // id is what delete sends. feedId is what liking and the detail screen use.
        final String id = runCircleDetailBean.getId();
        final String feedId = runCircleDetailBean.getFeedId();

        contentHolder.ll_comment_layout.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                Intent intent = new Intent(mContext, RunCircleDetailActivity.class);
                intent.putExtra("items_feedId", feedId);
                // The detail screen receives the position including the header and returns it as
                // "result_position", where onActivityResult subtracts the header again.
                intent.putExtra("items_position", contentHolder.getAdapterPosition());
                intent.putExtra("activityId", activityBean.getId());
                startActivityForResult(intent, requestCode_commentDetail);
              }
            });
        contentHolder.ll_favorite_layout.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                // The holder's position is read at click time, so rows removed since the bind are
                // accounted for. NO_POSITION means the row is already being removed.
                int adapterPosition = contentHolder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                  return;
                }
                // The like state is read again from mAdapterData, because a payload bind updates
                // the views but not the bean captured by this bind. Without this, a second tap
                // would repeat the first request.
                RunCircleDetailBean bean =
                    new Gson().fromJson(String.valueOf(mAdapterData.get(adapterPosition - mHeaderCount)), RunCircleDetailBean.class);

                if (bean.getFavorite()) { // 取消点赞
                  queryAbolishFavorite(feedId, adapterPosition - mHeaderCount);
                } else { // 点赞
                  queryFavorite(feedId, adapterPosition - mHeaderCount);
                }
              }
            });
        contentHolder.tv_delete.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                // The row's position is looked up again when the user confirms, since rows may
                // have moved while the dialog was open.
                new AlertDialog.Builder(ActivityCircleActivity.this)
                    .setTitle("删除提示")
                    .setMessage("您确定要删除吗？")
                    .setPositiveButton(
                        "确定",
                        new DialogInterface.OnClickListener() {
                          @Override
                          public void onClick(DialogInterface dialog, int which) {
                            int adapterPosition = contentHolder.getAdapterPosition();
                            if (adapterPosition == RecyclerView.NO_POSITION) {
                              return;
                            }
                            deleteRunCirclePost(id, adapterPosition - mHeaderCount);
                          }
                        })
                    .setNegativeButton("取消", null)
                    .show();
              }
            });
      }
    }

    @Override
    public int getItemCount() {
      // Before the first feed response this is 0 rows, because both terms are 0.
      return mAdapterData.size() + mHeaderCount;
    }

    /**
     * position is a data index. Removing at the same index itemCount times deletes that many
     * consecutive items, and the notification is shifted by the header.
     */
    protected void remove(int position, int itemCount) {
      LogUtils.d(TAG, "remove--mAdapterData.size():" + mAdapterData.size());
      for (int i = 0; i < itemCount; i++) {
        mAdapterData.remove(position);
      }
      LogUtils.d(TAG, "remove--mAdapterData.size():" + mAdapterData.size());

      notifyItemRangeRemoved(position + mHeaderCount, itemCount);
    }

    /**
     * Clears only the post data. The header count is left as it is.
     */
    private void removeAll() {
      mAdapterData.clear();
      notifyDataSetChanged();
    }

    public void add(JSONObject jsonObject, int position) {
      mAdapterData.add(position, jsonObject);

      notifyItemInserted(position);
    }

    private void addAll(List<JSONObject> jsonObjectList) {
      // start is the adapter position of the first new row. With 10 posts and one header it is 11,
      // so 10 new rows are inserted at 11 to 20.
      int start = mAdapterData.size() + mHeaderCount;
      mAdapterData.addAll(mAdapterData.size(), jsonObjectList);
      // When there was no post data yet, a full refresh is done instead, so the header row is also
      // bound.
      if (start == mHeaderCount) {
        notifyDataSetChanged();
      } else {
        notifyItemRangeInserted(start, jsonObjectList.size());
      }
    }

    /**
     * 点赞
     */
    private void queryFavorite(final String feedId, final int position) {
      Map<String, String> params = Utils.getBaseParams();
      params.put("feedId", feedId);
      LogUtils.d(TAG, "queryFavorite-requestParams:" + params.toString());

      new FormRequest(
          Request.Method.POST,
          ServerUrl.BASE_URL + "/circle/support/feed",
          params,
          new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
              LogUtils.d(TAG, "queryFavorite--response:" + response.toString());

              try {
                JSONObject resultObject = new JSONObject(response.getResponseBody());
                if (NullableJSONObjectUtils.getBoolean(resultObject, "success")) {
                  // 把点赞状态的字段更新到内存中，但没有持久化到realm
                  JSONObject object = mAdapterData.get(position);
                  object.put("favorite", true);

                  // Only the in-memory JSON is updated. A count of 4 becomes 5, and the converted
                  // bean is sent as the payload so the row shows 5 and a lit heart.
                  int favoriteNumber = NullableJSONObjectUtils.getInt(object, "favoriteNumber");
                  object.put("favoriteNumber", favoriteNumber + 1);

                  RunCircleDetailBean runCircleDetailBean =
                      new Gson().fromJson(String.valueOf(object), RunCircleDetailBean.class);
                  notifyItemChanged(position + mHeaderCount, runCircleDetailBean);
                } else {
                  Utils.toastMessage(ActivityCircleActivity.this, "点赞失败，请稍后重试！");
                }
              } catch (JSONException e) {
                e.printStackTrace();
              }
            }
          },
          new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
              LogUtils.d(TAG, "queryFavorite--error:" + error.getMessage());
              Utils.toastMessage(ActivityCircleActivity.this, "点赞失败，请稍后重试！");
            }
          });
    }

    /**
     * 取消点赞
     */
    private void queryAbolishFavorite(final String feedId, final int position) {
      Map<String, String> params = Utils.getBaseParams();
      params.put("feedId", feedId);
      LogUtils.d(TAG, "queryAbolishFavorite-requestParams:" + params.toString());

      new FormRequest(
          Request.Method.POST,
          ServerUrl.BASE_URL + "/circle/support/abolish",
          params,
          new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
              LogUtils.d(TAG, "queryAbolishFavorite--response:" + response.toString());

              try {
                JSONObject resultObject = new JSONObject(response.getResponseBody());
                if (NullableJSONObjectUtils.getBoolean(resultObject, "success")) {
                  // 把点赞状态的字段更新到内存中，但没有持久化到realm
                  JSONObject object = mAdapterData.get(position);
                  object.put("favorite", false);

                  int favoriteNumber = NullableJSONObjectUtils.getInt(object, "favoriteNumber");
                  // A count of 1 drops to 0, and the payload bind then hides the number.
                  object.put("favoriteNumber", favoriteNumber - 1);

                  RunCircleDetailBean runCircleDetailBean =
                      new Gson().fromJson(String.valueOf(object), RunCircleDetailBean.class);
                  notifyItemChanged(position + mHeaderCount, runCircleDetailBean);
                } else {
                  Utils.toastMessage(ActivityCircleActivity.this, "取消点赞失败，请稍后重试！");
                }
              } catch (JSONException e) {
                e.printStackTrace();
              }
            }
          },
          new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
              LogUtils.d(TAG, "queryAbolishFavorite--error:" + error.getMessage());
              Utils.toastMessage(ActivityCircleActivity.this, "取消点赞失败，请稍后重试！");
            }
          });
    }

    /**
     * Looks up the header's views once. Tapping the avatar opens OnlyRunCircleListActivity with no
     * extras.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
      private ImageView iv_activity_circle_user_head;
      private TextView tv_activity_circle_header_nick_name;
      private ImageView iv_activity_circle_header_img;
      private TextView tv_ac_circle_item1_num;
      private RelativeLayout rl_activity_circle_content_item1;
      private TextView tv_activity_circle_hours;
      private TextView tv_activity_circle_minus;
      private CircleCountTimeView cctv_ac_circle_first;

      HeaderViewHolder(View itemView) {
        super(itemView);
        iv_activity_circle_user_head = (ImageView) itemView.findViewById(R.id.iv_activity_circle_user_head);

        iv_activity_circle_user_head.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                Intent intent = new Intent(ActivityCircleActivity.this, OnlyRunCircleListActivity.class);
                startActivity(intent);
              }
            });

        tv_activity_circle_header_nick_name =
            (TextView) itemView.findViewById(R.id.tv_activity_circle_header_nick_name);
        iv_activity_circle_header_img =
            (ImageView) itemView.findViewById(R.id.iv_activity_circle_header_img);
        tv_ac_circle_item1_num = (TextView) itemView.findViewById(R.id.tv_ac_circle_item1_num);
        rl_activity_circle_content_item1 =
            (RelativeLayout) itemView.findViewById(R.id.rl_activity_circle_content_item1);
        tv_activity_circle_hours = (TextView) itemView.findViewById(R.id.tv_activity_circle_hours);
        tv_activity_circle_minus = (TextView) itemView.findViewById(R.id.tv_activity_circle_minus);
        cctv_ac_circle_first =
            (CircleCountTimeView) itemView.findViewById(R.id.cctv_ac_circle_first);
      }
    }

    /**
     * Holds the views of one post row, looked up once per created holder.
     */
    private class ContentViewHolder extends RecyclerView.ViewHolder {
      ImageView iv_runCircle_userHeader; // 用户头像
      TextView tv_nick_name; // 用户昵称
      TextView tv_delete; // 删除
      TextView tv_content; // 跑圈文字内容
      ImageView iv_runCircle_type_activity; // 跑圈类型——活动
      TextView tv_action_title; // 跑圈类型标题
      LinearLayout ll_action_title; // 跑圈类型整体
      LinearLayout ll_photo_group; // 跑圈图片列表
      TextView tv_creationDate; // 时间
      TextView tv_commentNumber; // 评论数量
      ImageView iv_commentNumber; // 评论图标
      TextView tv_favoriteNumber; // 点赞数量
      ImageView iv_favoriteNumber; // 点赞图标
      LinearLayout ll_favorite_layout; // 点赞整体布局
      LinearLayout ll_comment_layout; // 评论整体布局
      TextView tv_dividing_line; // 分割线

      ContentViewHolder(View itemView) {
        super(itemView);
        iv_runCircle_userHeader = (ImageView) itemView.findViewById(R.id.iv_runCircle_userHeader);
        tv_nick_name = (TextView) itemView.findViewById(R.id.tv_nick_name);
        tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
        tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        iv_runCircle_type_activity =
            (ImageView) itemView.findViewById(R.id.iv_runCircle_type_activity);
        tv_action_title = (TextView) itemView.findViewById(R.id.tv_action_title);
        ll_action_title = (LinearLayout) itemView.findViewById(R.id.ll_action_title);
        ll_photo_group = (LinearLayout) itemView.findViewById(R.id.ll_photo_group);
        tv_creationDate = (TextView) itemView.findViewById(R.id.tv_creationDate);
        tv_commentNumber = (TextView) itemView.findViewById(R.id.tv_commentNumber);
        iv_commentNumber = (ImageView) itemView.findViewById(R.id.iv_commentNumber);
        tv_favoriteNumber = (TextView) itemView.findViewById(R.id.tv_favoriteNumber);
        iv_favoriteNumber = (ImageView) itemView.findViewById(R.id.iv_favoriteNumber);
        ll_favorite_layout = (LinearLayout) itemView.findViewById(R.id.ll_favorite_layout);
        ll_comment_layout = (LinearLayout) itemView.findViewById(R.id.ll_comment_layout);
        tv_dividing_line = (TextView) itemView.findViewById(R.id.tv_dividing_line);
      }
    }
  }

  /**
   * 展示图片详情，支持左右滑动
   */
  private void showImageDetail(RunCircleDetailBean runCircleDetailBean, int position) {
    // Opens a full-screen pager with one page per picture of the post, starting at the tapped
    // index. Tapping a picture dismisses it.
    View view = View.inflate(this, R.layout.popup_albums_image_detail, null);
    ViewPager vp_albums = (ViewPager) view.findViewById(R.id.vp_albums);
    // -1 is MATCH_PARENT for both width and height, and true makes the window focusable.
    final PopupWindow albumsPopupWindow = new PopupWindow(view, -1, -1, true);

    List<View> albumsImgViewList = new ArrayList<>();
    List<String> photoUrlList;

    // Original pictures are used when the post has any. Otherwise the thumbnails are shown.
    if (runCircleDetailBean.getArtworkPath().size() > 0) { // 原图
      photoUrlList = runCircleDetailBean.getArtworkPath();
    } else { // 缩略图
      photoUrlList = runCircleDetailBean.getSmallPicPath();
    }

    for (int i = 0; i < photoUrlList.size(); i++) {
      RelativeLayout relativeLayout =
          (RelativeLayout)
              LayoutInflater.from(this).inflate(R.layout.popup_chat_image_detail, null, false);
      ImageView imageView = (ImageView) relativeLayout.findViewById(R.id.iv_vp_image_detail);

      RequestOptions options =
          new RequestOptions()
              .error(R.drawable.ease_default_image)
              .placeholder(R.drawable.ease_default_image);
      Glide.with(this)
          .load(ServerUrl.BASE_URL + photoUrlList.get(i))
          .apply(options)
          .into(imageView);

      imageView.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              if (albumsPopupWindow.isShowing()) {
                albumsPopupWindow.dismiss();
              }
            }
          });

      albumsImgViewList.add(relativeLayout);
    }
    MyAlbumsPagerAdapter myAlbumsPagerAdapter = new MyAlbumsPagerAdapter(albumsImgViewList);
    vp_albums.setAdapter(myAlbumsPagerAdapter);
    vp_albums.setCurrentItem(position);// 设置当前展示的图片

    // The window gets an opaque dark background, may extend past the screen bounds, and also
    // closes on an outside touch.
    albumsPopupWindow.setBackgroundDrawable(new ColorDrawable(0xff222222));
    albumsPopupWindow.setClippingEnabled(false);
    albumsPopupWindow.setOutsideTouchable(true);
    albumsPopupWindow.setFocusable(true);
    albumsPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
    // The refresh layout is used only as the anchor view that provides the window token. The popup
    // is centred on the screen.
    albumsPopupWindow.showAtLocation(smartRL_activity_circle, Gravity.CENTER, 0, 0);
  }

  /**
   * Serves pages that were all built up front. A page is attached when it is instantiated and
   * detached when it is destroyed, and the view itself is the key object, so isViewFromObject
   * compares identity.
   */
  private class MyAlbumsPagerAdapter extends PagerAdapter {

    private List<View> mAlbumsList;

    public MyAlbumsPagerAdapter(List<View> viewList) {
      mAlbumsList = viewList;
    }

    @Override
    public int getCount() {
      return this.mAlbumsList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      container.addView(mAlbumsList.get(position));
      return mAlbumsList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object item) {
      container.removeView(mAlbumsList.get(position));
    }

    @Override
    public boolean isViewFromObject(View v, Object item) {
      return v == item;
    }
  }

  /**
   * 获取活动信息(优化)
   */
  private void getActivityInfo_2() {
    // Loads the activity's details by id. On success it starts the countdown, stamps and caches
    // the details, and then loads the feed. Every failure path shows a toast and closes the
    // screen.
    LoadingDialogUtils.showLoadingDialog(this);

    Map<String, String> params = Utils.getBaseParams();
    params.put("id", activityId);
    LogUtils.d(TAG, "getActivityInfo-requestParams:" + params.toString());

    new FormRequest(
        Request.Method.POST,
        ServerUrl.BASE_URL + "/recreationActivity/getById",
        params,
        new Response.Listener<ResponseData>() {
          @Override
          public void onResponse(ResponseData response) {
            LogUtils.d(TAG, "xxx--response:" + response.toString());

            try {
              JSONObject resultObject = NullableJSONObjectUtils.getJSONObject(new JSONObject(response.getResponseBody()), "value");

              if (resultObject != null) {
                // The details live under "value" → "activity" and are mapped straight into
                // ActivityBean with Gson.
                activityBean = new Gson().fromJson(resultObject.optJSONObject("activity").toString(), ActivityBean.class);

                Date date = new Date();
                String todayDate = new SimpleDateFormat("yyyy-MM-dd").format(date);

                // The countdown is restarted here, which also replaces a chain already started
                // from the cached copy.
                initTimeCount();
                if (activityBean != null) {
                  LogUtils.d(TAG, "update:" + todayDate);
                  // Stamping today's date lets initView reuse this cached copy for the rest of the
                  // calendar day.
                  activityBean.setUpdateTime(todayDate);

                  // This instance is not closed here. addActivityBeanRecord closes it in its
                  // success or error callback.
                  Realm realm = Realm.getDefaultInstance();
                  addActivityBeanRecord(realm, activityBean);

                  // The feed is loaded only once activityBean is set, because the header bind
                  // reads it.
                  queryRefreshData();
                } else {
                  Utils.toastMessage(context, "数据异常，请稍后重试！");
                  finish();
                }
              } else {
                Utils.toastMessage(context, "数据异常，请稍后重试！");
                finish();
              }
            } catch (JSONException e) {
              Utils.toastMessage(context, "数据异常，请稍后重试！");
              finish();
              e.printStackTrace();
            } finally {
              LoadingDialogUtils.closeLoadingDialog();
            }
          }
        },
        new Response.ErrorListener() {
          @Override
          public void onErrorResponse(IOException error) {
            LogUtils.d(TAG, "xxx--error:" + error.getMessage());

            LoadingDialogUtils.closeLoadingDialog();
            // Only the refresh spinner is finished here, and the screen closes right after the
            // toast.
            smartRL_activity_circle.finishRefresh(0, false);

            Utils.toastMessage(context, "数据异常，请稍后重试！");
            finish();

            Analytics.onEvent(
                    ActivityCircleActivity.this,
                    "getActivityInfo",
                    Utils.getBaiduEventLabel() + "&getActivityInfo失败啦&error:" + error.toString());
          }
        });
  }

  /**
   * 继续通过Realm进行本地缓存
   */
  private void addActivityBeanRecord(final Realm realm, final ActivityBean activityBean) {
    // The write runs on a background thread against the Realm that execute receives, which shadows
    // the outer one. copyToRealmOrUpdate inserts the record or replaces the one with the same
    // primary key. The instance passed in by the caller is closed in whichever callback runs.
    realm.executeTransactionAsync(
        new Realm.Transaction() {
          @Override
          public void execute(Realm realm) {
            realm.copyToRealmOrUpdate(activityBean);
          }
        },
        new Realm.Transaction.OnSuccess() {
          @Override
          public void onSuccess() {
            LogUtils.i("虾条", "addActivityBeanRecord--realm--onSuccess");
            realm.close();
          }
        },
        new Realm.Transaction.OnError() {
          @Override
          public void onError(Throwable error) {
            LogUtils.i("虾条", "addActivityBeanRecord--realm--onError: " + error.getMessage());
            realm.close();
          }
        });
  }

  /**
   * 计算秒数差
   */
  private void initTimeCount() {
    // End time and current time are both in milliseconds, and the division truncates to whole
    // seconds. An end 90,500 ms ahead gives 90.
    allSeconds = (activityBean.getEndTime() - System.currentTimeMillis()) / 1000;

    // 做一个循环显示状态
    if (runnable != null) {
      handler.removeCallbacks(runnable);
    }
    runnable =
        new Runnable() {
          @Override
          public void run() {
                // The list is refilled on every tick, and an ended tick leaves it empty.
                timeCountList.clear();

                if (allSeconds > 0) { // 没有过期

                  iv_activity_circle_edit.setVisibility(View.VISIBLE);
                  // 总小时数
                  long hours = allSeconds / (60 * 60);
                  // 除去整小时小于的分钟数
                  long minutes = (allSeconds - hours * 60 * 60) / 60;
                  // 除去整分钟小于的秒数
                  long second = allSeconds % 60;
                  // On a whole minute the next tick waits a full 60 seconds. At 3600 seconds the
                  // hour is borrowed, so 0 hours and 60 minutes show until 3540. At 60 seconds, 1
                  // minute shows and the next tick finds 0 and ends.
                  if (allSeconds != 0 && second == 0) { // 进位
                    second = 60;
                    if (minutes == 0 && hours >= 1) {
                      hours -= 1;
                      minutes = 60;
                    }
                  }
                  LogUtils.d(
                      TAG, "当前小时数:" + hours + "小时-当前分钟数:" + minutes + "分钟-下一次刷新:" + second);

                  timeCountList.add(hours);
                  timeCountList.add(minutes);

                  // 刷新展示布局(局部刷新)
                  mAdapter.notifyItemChanged(0, timeCountList);

                  allSeconds -= second;
                  // Each tick subtracts the seconds it is about to wait, so the next tick lands on
                  // a whole minute of the remaining time.
                  handler.postDelayed(runnable, second * 1000);

                } else { // 已结束

                  // No new tick is posted, so the chain stops here and the edit icon stays hidden.
                  iv_activity_circle_edit.setVisibility(View.GONE);

                  // 刷新展示布局(局部刷新)
                  mAdapter.notifyItemChanged(0, "已结束");

                  LogUtils.d(TAG, "结束");
                }
          }
        };

    // The first tick is posted with no delay and runs after the current message.
    handler.postDelayed(runnable, 0);
  }

  @Override
  protected void onDestroy() {
    if (handler != null && runnable != null) {
      // A pending tick would otherwise run after the activity is destroyed and update its views.
      handler.removeCallbacks(runnable);
    }

    super.onDestroy();
  }
}
