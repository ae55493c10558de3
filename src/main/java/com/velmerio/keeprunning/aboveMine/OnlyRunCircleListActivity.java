/*
 * Shows a paged timeline of circle feed entries, either for the signed-in user or, when the
 * launching intent carries a "personId", for that other user, with a header row holding avatar,
 * nickname and a cover background. initView decides whose feed it is, loads the cover (from a
 * local cached file or a server path) and then requests the first page. Each load-more request
 * sends the timeline id from the previous response as a cursor. The inner adapter keeps the full
 * list of entries and shares mHeaderCount, personId, fileDiyPhoto and uploadDiyUrl with the
 * activity. On the user's own feed, tapping the cover either picks a gallery image, which is
 * cached locally, uploaded and then registered as the background, or restores the default.
 */
package com.velmerio.keeprunning.aboveMine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.app.application.VelmerioApplication;
import com.velmerio.keeprunning.bean.RunCircleDetailBean;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.requestModule.FileRequest;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.runModel.userModels.UserBasicInfo;
import com.velmerio.keeprunning.utils.BitmapUtils;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.NullableJSONObjectUtils;
import com.velmerio.keeprunning.utils.SkinUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.realm.Realm;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlyRunCircleListActivity extends BaseTitleActivity {
    private final String TAG = "OnlyRunCircleListActivity";
    private SmartRefreshLayout smartRL_circle;
    private RecyclerView recycler_only_run_circle;
    private OnlyRunCircleListAdapter mAdapter;
    /**
     * Number of header rows before the feed entries: 0 until a first page with at least one entry
     * arrives, then 1. Every adapter position minus this value gives the data index.
     */
    private int mHeaderCount = 0;
    /**
     * Paging cursor: the "timelineId" of the latest response, sent back as lastTimelineId on the
     * next load-more request. The first page always sends "0" instead.
     */
    private String lastTimelineId = "";
    /**
     * Scratch list holding only the entries of the most recent response. It is cleared before each
     * page is copied in and then appended to the adapter, which keeps the full list.
     */
    private List<JSONObject> onlyRunCircleList;
    private TextView none_only_runcircle;
    /**
     * Server path of the cover background, set by an upload response or a background lookup. Empty
     * means no custom cover. saveDiyPath and the header binding both read it.
     */
    private String uploadDiyUrl = "";
    /**
     * Type codes for saveDiyPath: UPLOAD registers uploadDiyUrl as the background, and NORMAL
     * sends an empty path to restore the default.
     */
    private final int UPLOAD = 555;
    private final int NORMAL = 666;
    private String personId;
    private UserBasicInfo personInfo;
    /**
     * Bitmap decoded from the picked image, kept so the header can show it once
     * saveDiyPath(UPLOAD) succeeds without decoding the file again.
     */
    private Bitmap BITMAP_DIY;
    /**
     * Handle to the local cached cover file at filepath_photo. It is assigned only for the user's
     * own feed or after an image is picked. The header binding checks it to prefer the cached
     * image.
     */
    private File fileDiyPhoto;
    /**
     * Fixed file in the app's external pictures directory that caches the user's own cover image
     * between visits. It is evaluated when the activity instance is created.
     */
    private String filepath_photo = VelmerioApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + "mine_hpCircle_diy_background.jpg";
    private Context context = OnlyRunCircleListActivity.this;
    @Override
    protected View setContView() {
        return View.inflate(this, R.layout.activity_only_runcircle, null);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        super.initView();
        isShowBack(true);
        onlyRunCircleList = new ArrayList<>();
        smartRL_circle = (SmartRefreshLayout) findView(R.id.smartRL_only_circle);
        recycler_only_run_circle = (RecyclerView) findView(R.id.recycler_only_run_circle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter exists before the cover is loaded below, because both the cached-file path
        // and getDiyPath push the cover into it through changeDiyBackgroundObject.
        mAdapter = new OnlyRunCircleListAdapter(this);
        // Pull-to-refresh and automatic loading are off, so more data is fetched only by dragging
        // up past the footer, which fires onLoadMore.
        smartRL_circle.setEnableAutoLoadMore(false);
        smartRL_circle.setEnableRefresh(false);
        smartRL_circle.setEnableOverScrollDrag(true);
        smartRL_circle.setRefreshFooter(new ClassicsFooter(this));
        smartRL_circle.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // The fetch runs 100 ms later on the main thread. The listener itself does not end
                // the footer's loading state; the response callbacks in queryLoadMoreData do.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        queryLoadMoreData();
                    }
                }, 100);
            }
        });
        recycler_only_run_circle.setLayoutManager(linearLayoutManager);
        recycler_only_run_circle.setAdapter(mAdapter);
        none_only_runcircle = (TextView) findView(R.id.none_only_runcircle);

        // A null personId means the user's own feed. Otherwise the id is looked up in Realm to get
        // that user's profile for the title and header.
        personId = getIntent().getStringExtra("personId");
        // The default Realm is opened only for this lookup and closed right after it.
        Realm mRealm=Realm.getDefaultInstance();
        if (personId != null) {
            UserBasicInfo userBasicInfo = mRealm.where(UserBasicInfo.class).equalTo("userId",personId).findFirst();
            if (userBasicInfo != null) {
                // copyFromRealm detaches the record, so personInfo stays readable after mRealm is
                // closed below and when the header binds later.
                personInfo = mRealm.copyFromRealm(userBasicInfo);
                setTitle(personInfo.getNickName() + "\u7684" + getResources().getString(R.string.circle_name));
            } else {
                // The user is not found locally, so a toast is shown and the screen is finished.
                Utils.toastMessage(context, "\u6570\u636e\u9519\u8bef\uff0c\u8bf7\u68c0\u67e5\u91cd\u8bd5\uff01");
                finish();
            }
        } else {
            setTitle("\u6211\u7684" + getResources().getString(R.string.circle_name));
        }
        mRealm.close();
        // Own circle: use the cached background if present, otherwise ask the server
        if (personId == null) {
            fileDiyPhoto = new File(filepath_photo);
            if (fileDiyPhoto.exists()) {
                LogUtils.d(TAG, "\u80cc\u666f\u56fe\u52a0\u8f7d\u672c\u5730\u7f13\u5b58");
                // The cached file is decoded and sent as a Bitmap payload to header position 0.
                Bitmap diyPhotoMap = BitmapUtils.toSlimBitmap(filepath_photo);
                mAdapter.changeDiyBackgroundObject(diyPhotoMap);
            } else {
                LogUtils.d(TAG, "\u80cc\u666f\u56fe\u52a0\u8f7d\u7f51\u7edc\u5730\u5740");
                // getDiyPath fills uploadDiyUrl and refreshes the header. It runs alongside the
                // first feed request started below.
                getDiyPath();
            }
        }
        // Runs for both own and other users' feeds. For another user, the cover is fetched only
        // after this first page returns entries.
        queryRefreshData();
        // The log runs before the asynchronous response arrives, so it reports the list as it is
        // at this moment.
        LogUtils.d(TAG, "onlyRunCircleList:" + onlyRunCircleList + "--onlyRunCircleList.size:" + onlyRunCircleList.size());
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * Loads the first page of the feed.
     */
    private void queryRefreshData() {
        // Shows a loading dialog that the response handler closes in its finally block, or the
        // error handler closes.
        LoadingDialogUtils.showLoadingDialog(this);
        Map<String, String> requestParams = Utils.getBaseParams();
        // Pages hold up to 15 entries. "targetId" is added only when viewing another user's feed.
        requestParams.put("size", "15");
        requestParams.put("userId", AppConfig.USER_ID);
        if (personId != null) {
            requestParams.put("targetId", personId);
        }
        // "0" asks for the first page, whatever cursor earlier loads stored.
        requestParams.put("lastTimelineId", "0");
        LogUtils.d(TAG, "queryRefreshData-requestParams:" + requestParams.toString());
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/circle/getUserFeedList", requestParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData responseData) {
                LogUtils.d(TAG, "queryRefreshData--response:" + responseData.toString());
                try {
                    JSONObject jsonObject = new JSONObject(responseData.getResponseBody());
                    JSONObject value = NullableJSONObjectUtils.getJSONObject(jsonObject, "value");
                    if (value != null) {
                        // The returned timelineId becomes the cursor for the next
                        // queryLoadMoreData call.
                        lastTimelineId = NullableJSONObjectUtils.getString(value, "timelineId");
                        JSONArray items = NullableJSONObjectUtils.getJSONArray(value, "items");

                        // With entries present, the header is turned on (mHeaderCount = 1) before
                        // the adapter is filled, so content positions start at 1.
                        if (items.length() > 0) {
                            mHeaderCount = 1;
                            onlyRunCircleList.clear();
                            for (int i = 0; i < items.length(); i++) {
                                onlyRunCircleList.add(items.getJSONObject(i));
                            }
                            // removeAll followed by addAll replaces the adapter content. addAll
                            // takes its insert start from the now-empty list plus mHeaderCount, so
                            // 15 entries are notified as inserted starting at position 1.
                            mAdapter.removeAll();
                            mAdapter.addAll(onlyRunCircleList);
                            if (personId != null) {
                                // The other user's cover is requested only here, once the header
                                // row exists, since changeDiyBackgroundObject targets position 0.
                                getOtherDiyPath();
                            }

                        } else {
                            // No entries: the empty-state text is shown and no header row is
                            // counted.
                            none_only_runcircle.setVisibility(View.VISIBLE);
                            mHeaderCount = 0;
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Closing in finally covers success, a missing "value" and JSON errors alike.
                    LoadingDialogUtils.closeLoadingDialog();
                }
            }
        }, new com.velmerio.keeprunning.requestModule.Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException ioException) {
                LogUtils.d(TAG, "queryRefreshData--error:" + ioException.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
                Utils.toastMessage(OnlyRunCircleListActivity.this, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5!");
            }
        });
    }

    @Override
    protected void onBack() {
        LogUtils.d(TAG, "onBack");
        super.onBack();
    }

    /**
     * Loads the next page of the feed after lastTimelineId.
     */
    private void queryLoadMoreData() {
        // Same request shape as queryRefreshData, except that the cursor is the stored
        // lastTimelineId and no loading dialog is shown; the footer serves as the progress
        // indicator.
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("size", "15");
        requestParams.put("userId", AppConfig.USER_ID);
        if (personId != null) {
            requestParams.put("targetId", personId);
        }
        requestParams.put("lastTimelineId", lastTimelineId);
        LogUtils.d(TAG, "queryLoadMoreData-requestParams:" + requestParams.toString());
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/circle/getUserFeedList", requestParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData responseData) {
                LogUtils.d(TAG, "queryLoadMoreData--response:" + responseData.toString());
                // Ends the footer's loading state as soon as any response arrives. On an empty
                // page it is ended again with the no-more-data flag.
                smartRL_circle.finishLoadMore();
                try {
                    JSONObject jsonObject = new JSONObject(responseData.getResponseBody());
                    JSONObject value = NullableJSONObjectUtils.getJSONObject(jsonObject, "value");
                    if (value != null) {
                        // Each page overwrites the cursor, so the next request continues after
                        // this page.
                        lastTimelineId = NullableJSONObjectUtils.getString(value, "timelineId");
                        JSONArray items = NullableJSONObjectUtils.getJSONArray(value, "items");

                        if (items.length() > 0) {
                            // The scratch list is reset so that only this page's entries are
                            // appended, while the adapter's own list keeps the earlier pages.
                            // Example: with a header and 15 entries, a second page of 15 is
                            // inserted at positions 16 to 30.
                            onlyRunCircleList.clear();
                            for (int i = 0; i < items.length(); i++) {
                                onlyRunCircleList.add(items.getJSONObject(i));
                            }
                            mAdapter.addAll(onlyRunCircleList);

                        } else {
                            // SmartRefreshLayout's finishLoadMore(delay, success, noMoreData)
                            // marks the end of data here, so the footer stops offering further
                            // loads, and a toast follows.
                            smartRL_circle.finishLoadMore(0, true, true);
                            Utils.toastMessage(OnlyRunCircleListActivity.this, "\u5df2\u52a0\u8f7d\u5168\u90e8\u6570\u636e\uff01");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.velmerio.keeprunning.requestModule.Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException ioException) {
                LogUtils.d(TAG, "queryLoadMoreData--error:" + ioException.getMessage());
                // Marks the load as failed. The cursor is unchanged, so the next drag requests the
                // same page again.
                smartRL_circle.finishLoadMore(false);
            }
        });
    }

    /**
     * Uploads the chosen background image and then saves its server path.
     *
     * @param file
     */
    public void uploadPhoto(final java.io.File file) {
        LogUtils.d(TAG, "\u5f00\u59cb\u4e0a\u4f20DIY\u80cc\u666f:" + file.exists());
        // The dialog stays open across both requests. Here it is closed only on failure paths;
        // otherwise saveDiyPath's handlers close it.
        LoadingDialogUtils.showLoadingDialog(context);
        Map<String, String> formParams = Utils.getBaseParams();
        // Form fields sent with the multipart upload. The single picked file goes under the
        // "image" part as a one-element list.
        formParams.put("type", "user");
        formParams.put("compressAll", "true");
        Map<String, List<java.io.File>> fileParams = new HashMap<String, List<java.io.File>>();
        List<java.io.File> files = new ArrayList<>();
        files.add(file);
        fileParams.put("image", files);
        new FileRequest(Request.Method.POST, ServerUrl.BASE_URL + "/img/imgUploadFormal", formParams, fileParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData responseData) {
                LogUtils.d(TAG, "uploadPhoto--response:" + responseData.toString());
                try {
                    JSONObject responseJson = new JSONObject(responseData.getResponseBody());
                    boolean success = NullableJSONObjectUtils.getBoolean(responseJson, "success");
                    if (success) {
                        // The first element of "value" is taken as the stored server path and kept
                        // in uploadDiyUrl before saveDiyPath(UPLOAD) sends it.
                        JSONArray jsonArray = NullableJSONObjectUtils.getJSONArray(responseJson, "value");
                        LogUtils.d(TAG, "\u4e0a\u4f20\u6210\u529f:" + jsonArray.getString(0));
                        uploadDiyUrl = jsonArray.getString(0);
                        saveDiyPath(UPLOAD);
                    } else {
                        LoadingDialogUtils.closeLoadingDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LoadingDialogUtils.closeLoadingDialog();
                }
            }
        }, new com.velmerio.keeprunning.requestModule.Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException ioException) {
                LogUtils.d(TAG, "uploadPhoto--error:" + ioException.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
            }
        });
    }

    /**
     * Saves the background path on the server.
     *
     * @param typeCode 555 = uploaded image, 666 = restore default
     */
    public void saveDiyPath(final int typeCode) {
        Map<String, String> formParams = Utils.getBaseParams();
        formParams.put("userId", AppConfig.USER_ID);
        formParams.put("purpose", "MineHpCircleDiyBackground");
        // NORMAL sends an empty path and UPLOAD sends uploadDiyUrl. Any other code sends no "path"
        // field at all.
        if (typeCode == NORMAL) {
            formParams.put("path", "");
        } else if (typeCode == UPLOAD) {
            formParams.put("path", uploadDiyUrl);
        }
        LogUtils.d(TAG, "saveDiyPath-requestParams:" + formParams.toString());
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/userDevice/saveUserBackground", formParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData responseData) {
                LogUtils.d(TAG, "saveDiyPath--response:" + responseData.toString());
                try {
                    JSONObject jsonObject = new JSONObject(responseData.getResponseBody());
                    // optBoolean yields false when "success" is missing, which takes the failure
                    // branch.
                    boolean responseCode = jsonObject.optBoolean("success");
                    if (responseCode) {
                        if (typeCode == UPLOAD) {
                            // The header shows BITMAP_DIY directly as a payload rather than
                            // reloading the server path.
                            mAdapter.changeDiyBackgroundObject(BITMAP_DIY);
                            LoadingDialogUtils.closeLoadingDialog();
                        } else if (typeCode == NORMAL) {
                            // The "NORMAL" payload makes the header show the default drawable. The
                            // cached local cover is deleted so the next visit asks the server.
                            // fileDiyPhoto must already be set here; initView sets it for the own
                            // feed, which is the only feed that offers the reset choice.
                            mAdapter.changeDiyBackgroundObject("NORMAL");
                            if (fileDiyPhoto.exists()) {
                                fileDiyPhoto.delete();
                            }
                            LoadingDialogUtils.closeLoadingDialog();
                        }
                    } else {
                        Utils.toastMessage(Utils.getContext(), "\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01");
                        LoadingDialogUtils.closeLoadingDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LoadingDialogUtils.closeLoadingDialog();
                }
            }

        }, new com.velmerio.keeprunning.requestModule.Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException ioException) {
                LogUtils.d(TAG, "saveDiyPath--error:" + ioException.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
            }
        });
    }

    /**
     * Fetches the user's own background path from the server.
     */
    public void getDiyPath() {
        Map<String, String> formParams = Utils.getBaseParams();
        // Unlike getOtherDiyPath, no targetId is sent, so the lookup is keyed only on the
        // signed-in user and the purpose string.
        formParams.put("userId", AppConfig.USER_ID);
        formParams.put("purpose", "MineHpCircleDiyBackground");
        LogUtils.d(TAG, "getDiyPath-requestParams:" + formParams.toString());
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/userDevice/listUserBackground", formParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData responseData) {
                LogUtils.d(TAG, "getDiyPath--response:" + responseData.toString());
                try {
                    JSONObject jsonObject = new JSONObject(responseData.getResponseBody());
                    boolean responseCode = jsonObject.optBoolean("success");
                    if (responseCode) {
                        JSONArray jsonArray = jsonObject.optJSONArray("value");
                        if (jsonArray != null) {
                            if (jsonArray.length() > 0) {
                                JSONObject objectPath = jsonArray.getJSONObject(0);
                                // Only the first record's path is used. If "value" is missing or
                                // empty, uploadDiyUrl keeps its previous value, which is empty on
                                // first entry.
                                uploadDiyUrl = objectPath.optString("path");
                            }
                        }
                        // A non-empty path goes out as a String payload that Glide loads from
                        // BASE_URL plus the path. An empty one resets the header to the default
                        // and removes any stale cached file.
                        if (!uploadDiyUrl.equals("")) {
                            mAdapter.changeDiyBackgroundObject(uploadDiyUrl);
                        } else {
                            mAdapter.changeDiyBackgroundObject("NORMAL");
                            if (fileDiyPhoto.exists()) {
                                fileDiyPhoto.delete();
                            }
                        }
                        // This closes the loading dialog shown by queryRefreshData, whose own
                        // request may still be pending.
                        LoadingDialogUtils.closeLoadingDialog();
                    } else {
                        Utils.toastMessage(Utils.getContext(), "\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01");
                        LoadingDialogUtils.closeLoadingDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LoadingDialogUtils.closeLoadingDialog();
                }
            }
        }, new com.velmerio.keeprunning.requestModule.Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException ioException) {
                LogUtils.d(TAG, "getDiyPath--error:" + ioException.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
            }
        });
    }

    /**
     * Fetches the background path of the user whose feed is shown (targetId = personId) and
     * updates the header. It is called only after the first page has entries, so the header row
     * exists. Unlike getDiyPath, a missing or empty array leaves the header unchanged and nothing
     * is cached locally.
     */
    public void getOtherDiyPath() {
        Map<String, String> formParams = Utils.getBaseParams();
        formParams.put("userId", AppConfig.USER_ID);
        formParams.put("targetId", personId);
        formParams.put("purpose", "MineHpCircleDiyBackground");
        LogUtils.d(TAG, "getOtherDiyPath-requestParams:" + formParams.toString());
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/userDevice/listUserBackground", formParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData responseData) {
                LogUtils.d(TAG, "getOtherDiyPath--response:" + responseData.toString());
                try {
                    JSONObject jsonObject = new JSONObject(responseData.getResponseBody());
                    boolean responseCode = jsonObject.optBoolean("success");
                    if (responseCode) {
                        JSONArray jsonArray = jsonObject.optJSONArray("value");
                        if (jsonArray != null) {
                            if (jsonArray.length() > 0) {
                                JSONObject objectPath = jsonArray.getJSONObject(0);
                                // Writes the shared uploadDiyUrl too. The header branch for
                                // another user's feed does not read it, since that branch binds
                                // from personInfo only.
                                uploadDiyUrl = objectPath.optString("path");
                                if (!uploadDiyUrl.equals("")) {
                                    mAdapter.changeDiyBackgroundObject(uploadDiyUrl);
                                } else {
                                    mAdapter.changeDiyBackgroundObject("NORMAL");
                                }
                            }
                        }
                        // The dialog is closed whether or not the lookup succeeded.
                        LoadingDialogUtils.closeLoadingDialog();
                    } else {
                        LoadingDialogUtils.closeLoadingDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LoadingDialogUtils.closeLoadingDialog();
                }
            }
        }, new com.velmerio.keeprunning.requestModule.Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException ioException) {
                LogUtils.d(TAG, "getOtherDiyPath--error:" + ioException.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
            }
        });
    }

    /**
     * Adapter with one optional header row (position 0 when mHeaderCount is 1) followed by feed
     * entries. A data index is the adapter position minus mHeaderCount.
     */
    private class OnlyRunCircleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context mContext;
        /**
         * Feed entries from all loaded pages, kept as raw JSON objects and parsed into beans at
         * bind time.
         */
        private List<JSONObject> mAdapterData = new ArrayList<>();

        OnlyRunCircleListAdapter(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Because getItemViewType returns the position itself, viewType equals the position
            // that needs this holder. Only position 0 becomes a header, and only when mHeaderCount
            // is 1.
            if (mHeaderCount != 0 && viewType < mHeaderCount) {
                mHeaderCount = 1;
                return new HeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_only_run_circle_header, parent, false));
            }
            return new OnlyRunCircleListAdapter.ContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_only_run_circle_content, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof HeaderViewHolder) {
                HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
                RequestOptions headOptions = new RequestOptions()
                        .error(R.drawable.ic_default_error)
                        .placeholder(R.drawable.ic_default_error)
                        .circleCrop();
                // Own feed: avatar and nickname come from AppConfig.SELFINFO. The cover uses the
                // cached file first, then the server path; with neither, the image view is left as
                // inflated.
                if (personId == null) {
                    Glide.with(mContext).load(ServerUrl.BASE_URL + AppConfig.SELFINFO.getPortraitSmall()).apply(headOptions).into(headerHolder.iv_only_runCircle_userHead);
                    headerHolder.tv_only_header_nick_name.setText(AppConfig.SELFINFO.getNickName());
                    if (fileDiyPhoto.exists()) {
                        Bitmap diyBitmap = BitmapFactory.decodeFile(filepath_photo);
                        headerHolder.iv_only_header_img.setImageBitmap(diyBitmap);
                    } else if (!uploadDiyUrl.equals("")) {
                        RequestOptions backgroundOptions = new RequestOptions()
                                .error(R.drawable.fragment_mine_top_bg)
                                .placeholder(R.drawable.fragment_mine_top_bg);
                        Glide.with(Utils.getContext()).load(ServerUrl.BASE_URL + uploadDiyUrl).apply(backgroundOptions).into(headerHolder.iv_only_header_img);
                    }
                    // Tapping the cover offers to pick a new image or restore the default
                    headerHolder.iv_only_header_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String[] choices = {"\u66f4\u6362\u4e3b\u9898\u5c01\u9762", "\u6062\u590d\u9ed8\u8ba4"};
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setItems(choices, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Choice 0 opens the system picker, whose result arrives in
                                    // onActivityResult with request code 100. Choice 1 calls
                                    // saveDiyPath(NORMAL) directly.
                                    if (which == 0) {
                                        Intent intent = new Intent(Intent.ACTION_PICK);
                                        intent.setType("image/*");
                                        OnlyRunCircleListActivity.this.startActivityForResult(intent, 100);
                                    } else if (which == 1) {
                                        saveDiyPath(NORMAL);
                                    }
                                }
                            });
                            builder.show();
                        }
                    });
                } else {
                    // Another user's feed: avatar and nickname come from personInfo, the detached
                    // Realm copy. The cover waits for the payload sent by getOtherDiyPath, and no
                    // click handler is attached.
                    Glide.with(mContext).load(ServerUrl.BASE_URL + personInfo.getPortraitSmall()).apply(headOptions).into(headerHolder.iv_only_runCircle_userHead);
                    headerHolder.tv_only_header_nick_name.setText(personInfo.getNickName());
                }
            } else if (holder instanceof ContentViewHolder) {
                ContentViewHolder contentHolder = (ContentViewHolder) holder;
                // Each entry is turned back into a JSON string and parsed by Gson into
                // RunCircleDetailBean on every bind.
                RunCircleDetailBean bean = new Gson().fromJson(String.valueOf(mAdapterData.get(position - mHeaderCount)), RunCircleDetailBean.class);
                // Entries with an action title show the action icon and title. Others show the
                // post text and, if it has any, the first small picture.
                if (!bean.getActionTitle().isEmpty()) {
                    String iconUrl = ServerUrl.BASE_URL + bean.getActionIcon();
                    RequestOptions options = new RequestOptions()
                            .error(R.mipmap.ic_app)
                            .placeholder(R.mipmap.ic_app);
                    Glide.with(mContext).load(iconUrl).apply(options).into(contentHolder.iv_content_imageview);
                    contentHolder.tv_only_runcircle_content.setText(bean.getActionTitle());
                } else {
                    contentHolder.tv_only_runcircle_content.setText(bean.getPostContent());
                    List smallPicPath = bean.getSmallPicPath();
                    if (smallPicPath.size() > 0) {
                        String picUrl = ServerUrl.BASE_URL + smallPicPath.get(0);
                        RequestOptions options = new RequestOptions()
                                .error(R.mipmap.ic_app)
                                .placeholder(R.mipmap.ic_app);
                        Glide.with(mContext).load(picUrl).apply(options).into(contentHolder.iv_content_imageview);
                    }
                }

                // If creationDate fails to parse, date stays the current time, so the entry is
                // treated as today's.
                String creationDate = bean.getCreationDate();
                Date date = new Date();
                SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    date = fullFormat.parse(creationDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
                SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
                SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
                String year = yearFormat.format(date);
                String day = dayFormat.format(date);
                // Month without leading zero ("10" is left untouched)
                String month;
                // Example: "03" becomes "3", "10" is kept as is, and "11" and "12" have no zero to
                // remove.
                if (monthFormat.format(date).equals("10")) {
                    month = monthFormat.format(date);
                } else {
                    month = monthFormat.format(date).replace("0", "");
                }
                Calendar today = Calendar.getInstance();
                Calendar yesterday = Calendar.getInstance();
                // Subtracting a day through Calendar handles month and year rollover, so on the
                // first of a month, yesterday gets the previous month's day, month and year.
                yesterday.add(Calendar.DATE, -1);
                String yesterdayDay = dayFormat.format(yesterday.getTime());
                // The same month normalization is applied to yesterday's and today's months so
                // that the string comparisons below match.
                String yesterdayMonth = monthFormat.format(yesterday.getTime()).equals("10") ? monthFormat.format(yesterday.getTime())
                        : monthFormat.format(yesterday.getTime()).replace("0", "");
                String todayDay = dayFormat.format(today.getTime());
                String todayMonth;
                if (monthFormat.format(today.getTime()).equals("10")) {
                    todayMonth = monthFormat.format(today.getTime());
                } else {
                    todayMonth = monthFormat.format(today.getTime()).replace("0", "");
                }
                LogUtils.d(TAG, "\u5e74:" + year + "--\u6708:" + month + "--\u65e5:" + day);

                // Show the date label only on the first item of each day
                int dataIndex = position - mHeaderCount;
                // The key compared is year + normalized month + two-digit day, for this entry and
                // the one just above it. Only the previous entry is checked, so a label appears
                // wherever the day changes. The first entry (dataIndex 0) always gets one.
                boolean showDate = true;
                int previousIndex = dataIndex - 1;
                if (previousIndex >= 0) {
                    String previousCreationDate = new Gson().fromJson(String.valueOf(mAdapterData.get(previousIndex)), RunCircleDetailBean.class).getCreationDate();
                    try {
                        Date previousDate = fullFormat.parse(previousCreationDate);
                        String previousYear = yearFormat.format(previousDate);
                        String previousMonth = monthFormat.format(previousDate);
                        showDate = !(previousYear + (!previousMonth.equals("10") ? previousMonth.replace("0", "") : previousMonth) + dayFormat.format(previousDate))
                                .equals(year + month + day);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // A hidden label is set INVISIBLE rather than GONE, so it still takes up its space
                // and rows keep the same layout.
                if (showDate) {
                    LogUtils.d(TAG, "\u8bb0\u5f55\u65f6\u95f4\u5929\uff1a" + day + "\u83b7\u53d6\u65f6\u95f4\u5929\uff1a" + todayDay
                            + "\u8bb0\u5f55\u65f6\u95f4\u6708\uff1a" + month + "\u83b7\u53d6\u65f6\u95f4\u6708\uff1a" + todayMonth);
                    contentHolder.tv_only_runcircle_date.setVisibility(View.VISIBLE);
                    if (day.equals(todayDay) && month.equals(todayMonth) && year.equals(yearFormat.format(today.getTime()))) {
                        SpannableStringBuilder dateText = new SpannableStringBuilder();
                        dateText.append("\u4eca\u5929");
                        // The span covers characters 0 to 2, the whole two-character label, at
                        // 28dp.
                        dateText.setSpan(new AbsoluteSizeSpan((int) Utils.dp2px(mContext, 28)), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        contentHolder.tv_only_runcircle_date.setText(dateText);
                    } else if (day.equals(yesterdayDay) && month.equals(yesterdayMonth) && year.equals(yearFormat.format(yesterday.getTime()))) {
                        SpannableStringBuilder dateText = new SpannableStringBuilder();
                        dateText.append("\u6628\u5929");
                        dateText.setSpan(new AbsoluteSizeSpan((int) Utils.dp2px(mContext, 28)), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        contentHolder.tv_only_runcircle_date.setText(dateText);
                    } else {
                        SpannableStringBuilder dateText = new SpannableStringBuilder();
                        dateText.append(day).append(month).append("\u6708");
                        // Other days show the two-digit day, the normalized month and a fixed
                        // suffix character, and only the first two characters (the day) are
                        // enlarged to 32dp. For day "05" and month "3" the text begins "053".
                        dateText.setSpan(new AbsoluteSizeSpan((int) Utils.dp2px(mContext, 32)), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        contentHolder.tv_only_runcircle_date.setText(dateText);
                    }
                } else {
                    contentHolder.tv_only_runcircle_date.setVisibility(View.INVISIBLE);
                }

                final String feedId = bean.getFeedId();
                contentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, RunCircleDetailActivity.class);
                        intent.putExtra("items_feedId", feedId);
                        // This is the adapter position, so it includes the header offset.
                        intent.putExtra("items_position", position);
                        OnlyRunCircleListActivity.this.startActivity(intent);
                    }
                });
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, List<Object> payloads) {
            LogUtils.d(TAG, "onBindViewHolder");
            // Non-empty payloads are sent only by changeDiyBackgroundObject for position 0, so
            // that path casts the holder to HeaderViewHolder. With no payload, the full bind runs.
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                OnlyRunCircleListAdapter.HeaderViewHolder headerHolder = (OnlyRunCircleListAdapter.HeaderViewHolder) holder;
                if (payloads.get(0) instanceof String) {
                    String imagePath = (String) payloads.get(0);
                    LogUtils.d(TAG, "getOtherPath.payloads:" + imagePath);
                    if (imagePath.equals("NORMAL")) {
                        // "NORMAL" maps to a skin-aware default drawable. Any other string is
                        // loaded as a server path relative to BASE_URL.
                        headerHolder.iv_only_header_img.setImageDrawable(SkinUtils.getDrawable(context, R.drawable.bg_activity_run_circle_top));
                    } else {
                        RequestOptions options = new RequestOptions()
                                .error(R.drawable.bg_activity_run_circle_top)
                                .placeholder(R.drawable.bg_activity_run_circle_top);
                        Glide.with(Utils.getContext()).load(ServerUrl.BASE_URL + imagePath).apply(options).into(headerHolder.iv_only_header_img);
                    }
                } else if (payloads.get(0) instanceof Bitmap) {
                    // Bitmap payloads come from initView's cached file or from the freshly picked
                    // image.
                    headerHolder.iv_only_header_img.setImageBitmap((Bitmap) payloads.get(0));
                }
            }
        }

        @Override
        public int getItemCount() {
            // With the header on, the count is entries plus one; otherwise it is just the entries.
            return mAdapterData.size() + mHeaderCount;
        }

        /**
         * Refreshes only the header background; the object is passed as payload.
         */
        public void changeDiyBackgroundObject(Object object) {
            // Goes through the activity's mAdapter field, which refers to this same adapter
            // instance. The payload reaches the three-argument onBindViewHolder.
            mAdapter.notifyItemChanged(0, object);
        }

        protected void remove(int position, int itemCount) {
            LogUtils.d(TAG, "remove--mAdapterData.size():" + mAdapterData.size());
            // Removes itemCount consecutive entries starting at data index position. Each removal
            // shifts the next entry into the same index, so the index is reused. Example: position
            // 2 and itemCount 3 remove the original indices 2, 3 and 4.
            for (int i = 0; i < itemCount; i++) {
                mAdapterData.remove(position);
            }
            LogUtils.d(TAG, "remove--mAdapterData.size():" + mAdapterData.size());
            notifyItemRangeRemoved(position, itemCount);
        }

        private void removeAll() {
            mAdapterData.clear();
            // Forces a full rebind. queryRefreshData calls it before re-adding the first page.
            notifyDataSetChanged();
        }

        public void add(JSONObject object, int position) {
            mAdapterData.add(position, object);
            notifyItemInserted(position);
        }

        private void addAll(List<JSONObject> objects) {
            // Insertion starts after the existing entries and the header. For example, a header
            // plus 15 entries gives a start of 16.
            int insertStart = mAdapterData.size() + mHeaderCount;
            mAdapterData.addAll(mAdapterData.size(), objects);
            LogUtils.d(TAG, "addAll:" + mAdapterData.size());
            notifyItemRangeInserted(insertStart, objects.size());
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, which lets onCreateViewHolder tell the header
            // from content by position. Holders are then reused only for the same position.
            return position;
        }

        class HeaderViewHolder extends RecyclerView.ViewHolder {
            private ImageView iv_only_header_img,  iv_only_runCircle_userHead;
            private TextView tv_only_header_nick_name;
            HeaderViewHolder(View itemView) {
                super(itemView);
                iv_only_runCircle_userHead = (ImageView) itemView.findViewById(R.id.iv_only_runCircle_userHead);
                tv_only_header_nick_name = (TextView) itemView.findViewById(R.id.tv_only_header_nick_name);
                iv_only_header_img = (ImageView) itemView.findViewById(R.id.iv_only_header_img);
            }
        }

        private class ContentViewHolder extends RecyclerView.ViewHolder {
            TextView tv_only_runcircle_date, tv_only_runcircle_content, tv_dividing_line;
            ImageView iv_content_imageview;

            ContentViewHolder(View itemView) {
                super(itemView);
                tv_only_runcircle_date = (TextView) itemView.findViewById(R.id.tv_only_runcircle_date);
                tv_only_runcircle_content = (TextView) itemView.findViewById(R.id.tv_only_runcircle_content);
                iv_content_imageview = (ImageView) itemView.findViewById(R.id.iv_content_imageview);
                tv_dividing_line = (TextView) itemView.findViewById(R.id.tv_dividing_line);

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the picker started from the cover dialog. A cancelled pick
        // gives null data or a null Uri, and then nothing happens.
        if (requestCode == 100) {
            if (data != null) {
                Uri uri = data.getData();
                LogUtils.d(TAG, "uri:" + uri);
                if (uri != null) {
                    try {
                        // The stream is closed in finally even if decoding throws.
                        InputStream imageStream = getContentResolver().openInputStream(uri);
                        try {
                            BITMAP_DIY = BitmapFactory.decodeStream(imageStream);
                        } finally {
                            imageStream.close();
                        }
                        // The decoded image is written to the cover cache path first. A null
                        // return from saveBitmapFile stops the flow before any upload.
                        if (BitmapUtils.saveBitmapFile(BITMAP_DIY, filepath_photo) == null) {
                            return;
                        }
                        // fileDiyPhoto is reassigned so that later header binds and a reset find
                        // the new cache file.
                        fileDiyPhoto = new File(filepath_photo);
                        BitmapUtils.setRotateNo(filepath_photo);
                        // Starts the chain uploadPhoto → saveDiyPath(UPLOAD), which ends by
                        // showing BITMAP_DIY in the header.
                        uploadPhoto(fileDiyPhoto);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }
}
