package com.velmerio.keeprunning.aboveRun;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.framework.BasePermissionActivity;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.runModel.PaceModel;
import com.velmerio.keeprunning.runModel.Run;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.NullableJSONObjectUtils;
import com.velmerio.keeprunning.utils.SkinUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.TextureMapView;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a finished run's route on one of two map views, picked by isInAbroad, and handles liking
 * and unliking the run's feed entry.
 */
public class ResultActivity extends BasePermissionActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, TencentMap.OnMapClickListener, OnMapReadyCallback {
    /**
     * Uses the runtime class name, so a subclass logs under its own name.
     */
    private String TAG = getClass().getSimpleName();
    private Context mContext = this;

    private GoogleMap mGoogleMap;
    private TencentMap tencentMap;
    private Run run;
    private String feedId;
    /**
     * Added to the bottom camera padding so the route stays clear of the bottom card.
     */
    private int bottomCardHeight;

    private TextureMapView tencent_tmv_result;
    private MapView gmv_result_map;

    private boolean isInAbroad;

    private com.google.android.gms.maps.model.Marker gStartMarker;
    private com.google.android.gms.maps.model.Marker gStopMarker;
    private com.tencent.tencentmap.mapsdk.maps.model.Marker tStartMarker;
    private com.tencent.tencentmap.mapsdk.maps.model.Marker tStopMarker;


    private LatLngBounds latLngBounds;

    /**
     * Both branches need their map to be ready. The Google branch centres on the bounds at a fixed
     * zoom of 15. There, padding4 is only logged and no padding reaches the camera.
     */
    private void updateMapBoundsRect() {
        int padding1 = (int) Utils.dp2px(mContext, 30);
        int padding2 = (int) Utils.dp2px(mContext, 60);
        int padding3 = (int) Utils.dp2px(mContext, 110);
        // For example, 80dp plus a card height of 400px gives 80dp in pixels plus 400 as the
        // bottom padding.
        int padding4 = (int) Utils.dp2px(mContext, 80) + bottomCardHeight;
        if (isInAbroad) {
            if (mGoogleMap != null) {
                // Makes the Google view visible again if selectMapViewVisible hid it.
                if (gmv_result_map.getVisibility() == View.GONE) {
                    gmv_result_map.setVisibility(View.VISIBLE);
                }
                com.google.android.gms.maps.model.LatLngBounds googleBounds = new com.google.android.gms.maps.model.LatLngBounds(gdLatLngToGoogleLatLng(latLngBounds.southwest),
                        gdLatLngToGoogleLatLng(latLngBounds.northeast));
                LogUtils.d(TAG, "移动camera打印:" + googleBounds.toString() + "--bottomPadding:" + padding4);
                mGoogleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(googleBounds.getCenter(), 15));
            }
        } else {
            if (latLngBounds != null) {
                tencentMap.moveCamera(CameraUpdateFactory
                        .newLatLngBoundsRect(latLngBounds, padding1, padding2, padding3, padding4));
            }

            // This second move uses a new bounds object with the same corners. It runs right after
            // the first one, so its camera position is the one that stays.
            if (latLngBounds != null) {
                LatLngBounds latLngBounds2 = new LatLngBounds(gdLatLngToTencentLatLng
                        (latLngBounds.southwest), gdLatLngToTencentLatLng(latLngBounds.northeast));
                tencentMap.moveCamera(CameraUpdateFactory
                        .newLatLngBoundsRect(latLngBounds2, padding1, padding2, padding3, padding4));
            }
        }
    }

    private ImageView iv_result_paces_praise;
    private LinearLayout ll_praise_comment_layout;
    private boolean favorite;

    /**
     * Does nothing when run is null. The result chains into queryFavoriteUserList, and on any
     * failure the praise and comment row is still shown.
     */
    public void getFeedId() {
        if (run != null) {
            Map requestParams = Utils.getBaseParams();
            requestParams.put("feedType", "0");
            requestParams.put("friendId", run.getUserId());
            requestParams.put("srcId", run.getId());
            LogUtils.d(TAG, "getFeedId--requestParams:" + requestParams.toString());
            new FormRequest(1,
                    ServerUrl.BASE_URL + ServerUrl.GET_FEEDID,
                    requestParams,
                    new Response.Listener<ResponseData>() {
                        @Override
                        public void onResponse(ResponseData response) {
                            LogUtils.d(TAG, "getFeedId--response:" + response.toString());
                            try {
                                JSONObject jsonObject = new JSONObject(response.getResponseBody());
                                boolean success = jsonObject.optBoolean("success");
                                if (success) {
                                    // The feed id is kept in a field so later like and unlike
                                    // calls can use it.
                                    feedId = jsonObject.optString("value");
                                    queryFavoriteUserList(feedId);
                                } else {
                                    ll_praise_comment_layout.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ll_praise_comment_layout.setVisibility(View.VISIBLE);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(IOException error) {
                            LogUtils.d(TAG, "getFeedId--error:" + error.getMessage());
                            ll_praise_comment_layout.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    /**
     * The praise and comment row is shown before parsing, so it appears even when the body cannot
     * be parsed.
     */
    private void queryFavoriteUserList(String feedId) {
        Map requestParams = Utils.getBaseParams();
        requestParams.put("feedId", feedId);
        LogUtils.d(TAG, "queryFavoriteUserList--requestParams:" + requestParams.toString());
        new FormRequest(1,
                ServerUrl.BASE_URL + "/circle/get/feed/supportsV2",
                requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "queryFavoriteUserList--response:" + response.toString());
                        ll_praise_comment_layout.setVisibility(View.VISIBLE);
                        try {
                            JSONObject result = new JSONObject(response.getResponseBody());
                            JSONArray jsonArray = NullableJSONObjectUtils.getJSONArray(result, "value");
                            // Stops at the first entry whose userId is the current user. Before
                            // that, every other entry resets the icon to unlighted. For a list of
                            // [A, me, B], index 0 sets unlighted, index 1 sets lighted and the
                            // loop ends. An empty list leaves the icon and favorite unchanged.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                String userId = jsonObject1.optString("userId");
                                if (userId.equals(AppConfig.USER_ID)) {
                                    iv_result_paces_praise.setImageResource(R.drawable.heart_lighted);
                                    favorite = true;
                                    break;
                                } else {
                                    iv_result_paces_praise.setImageResource(R.drawable.heart_unlighted);
                                    favorite = false;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(IOException error) {
                        LogUtils.d(TAG, "queryFavoriteUserList--error:" + error.getMessage());
                        ll_praise_comment_layout.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * The icon and favorite change only when the server reports success. A failed request shows a
     * toast. An unparsable body leaves the state unchanged and shows nothing.
     */
    private void queryFavorite(final String feedId) {
        Map requestParams = Utils.getBaseParams();
        requestParams.put("feedId", feedId);
        LogUtils.d(TAG, "queryFavorite-requestParams:" + requestParams.toString());
        new FormRequest(1,
                ServerUrl.BASE_URL + "/circle/support/feed",
                requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "xxx--response:" + response.toString());
                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseBody());
                            if (NullableJSONObjectUtils.getBoolean(jsonObject, "success")) {
                                iv_result_paces_praise.setImageResource(R.drawable.heart_lighted);
                                favorite = true;
                            } else {
                                Utils.toastMessage(mContext, "点赞失败，请稍后重试！");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(IOException error) {
                        LogUtils.d(TAG, "xxx--error:" + error.getMessage());
                        Utils.toastMessage(mContext, "点赞失败，请稍后重试！");

                    }
                });
    }

    /**
     * Mirror of queryFavorite. The icon goes unlighted only on success, and every other outcome
     * shows the cancel-failed toast.
     */
    private void queryAbolishFavorite(final String feedId) {
        Map requestParams = Utils.getBaseParams();
        requestParams.put("feedId", feedId);
        LogUtils.d(TAG, "queryAbolishFavorite-requestParams:" + requestParams.toString());
        new FormRequest(1,
                ServerUrl.BASE_URL + "/circle/support/abolish",
                requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "queryAbolishFavorite--response:" + response.toString());
                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseBody());
                            if (NullableJSONObjectUtils.getBoolean(jsonObject, "success")) {
                                iv_result_paces_praise.setImageResource(R.drawable.heart_unlighted);
                                favorite = false;
                            } else {
                                Utils.toastMessage(mContext, "取消点赞失败，请稍后重试！");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Utils.toastMessage(mContext, "取消点赞失败，请稍后重试！");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(IOException error) {
                        LogUtils.d(TAG, "queryAbolishFavorite--error:" + error.getMessage());
                        Utils.toastMessage(mContext, "取消点赞失败，请稍后重试！");

                    }
                });
    }

    /**
     * The coordinates are only logged. Which map is shown depends only on the current value of
     * isInAbroad.
     */
    private void judgeIsInAbroad(double latitude, double longitude) {
        LogUtils.d(TAG, "judgeIsInAbroad--latitude:" + latitude + "--longitude:" + longitude);
        selectMapViewVisible();
    }

    /**
     * Keeps exactly one of the two map views visible at a time.
     */
    private void selectMapViewVisible() {
        LogUtils.d(TAG, "当前模式--isInAbroad:" + isInAbroad);
        if (isInAbroad) {
            tencent_tmv_result.setVisibility(View.GONE);
            gmv_result_map.setVisibility(View.VISIBLE);
        } else {
            tencent_tmv_result.setVisibility(View.VISIBLE);
            gmv_result_map.setVisibility(View.GONE);
        }
    }

    /**
     * The points are taken from the Tencent options in both branches. For Google they are copied
     * into new options with a 4dp width and the skin's main colour. The Tencent map gets the
     * options as given. If the matching map is not ready yet, the line is not added and only a log
     * entry is written.
     */
    private void selectAddPolyline(PolylineOptions polylineOptions) {
        float dp2px = Utils.dp2px(mContext, 4);
        if (isInAbroad) {
            com.google.android.gms.maps.model.PolylineOptions googleOptions = new com.google
                    .android.gms.maps.model.PolylineOptions()
                    .width(dp2px)
                    .color(SkinUtils.getColor(mContext, R.color.mainColor));
            for (LatLng latLng : polylineOptions.getPoints()) {
                googleOptions.add(gdLatLngToGoogleLatLng(latLng));
            }
            if (mGoogleMap != null) {
                mGoogleMap.addPolyline(googleOptions);
            } else {
                LogUtils.d(TAG, "GoogleMap初始化未完成");
            }
        } else {
            if (tencentMap != null) {
                tencentMap.addPolyline(polylineOptions);
            } else {
                LogUtils.d(TAG, "腾讯地图初始化未完成");
            }
        }
    }

    /**
     * Copies latitude and longitude unchanged and does no datum conversion.
     */
    private com.google.android.gms.maps.model.LatLng gdLatLngToGoogleLatLng(LatLng latLng) {
        return new com.google.android.gms.maps.model.LatLng(latLng.latitude, latLng.longitude);
    }

    /**
     * Returns a new object with the same coordinates.
     */
    private LatLng gdLatLngToTencentLatLng(LatLng latLng) {
        return new LatLng(latLng.latitude, latLng.longitude);
    }

    private com.tencent.tencentmap.mapsdk.maps.model.Marker startMarker;
    private com.tencent.tencentmap.mapsdk.maps.model.Marker stopMarker;

    /**
     * tag must not be null, because a switch on a null String throws NullPointerException. Only
     * "Start" and "Stop" keep a reference to the marker. Any other tag still adds the marker but
     * keeps nothing.
     */
    private void selectAddMarker(MarkerOptions markerOptions, String tag) {
        if (isInAbroad) {
            com.google.android.gms.maps.model.MarkerOptions gmo = new com.google.android.gms.maps.model.MarkerOptions();
            gmo.position(gdLatLngToGoogleLatLng(markerOptions.getPosition()));
            gmo.title(markerOptions.getTitle()).snippet(markerOptions.getSnippet());
            // The icon is copied only when a bitmap can be obtained. Otherwise the Google default
            // marker icon is used.
            if (markerOptions.getIcon() != null) {
                Bitmap bitmap = markerOptions.getIcon().getBitmap(this);
                if (bitmap != null) {
                    gmo.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bitmap));
                }
            }
            gmo.flat(false).draggable(false);
            if (mGoogleMap != null) {
                com.google.android.gms.maps.model.Marker marker = mGoogleMap.addMarker(gmo);
                switch (tag) {
                    case "Start":
                        gStartMarker = marker;
                        break;
                    case "Stop":
                        gStopMarker = marker;
                        break;
                }
            } else {
                LogUtils.d(TAG, "GoogleMap初始化未完成");
            }
        } else {
            // The caller's options are added as given, and the marker is stored in startMarker or
            // stopMarker.
            com.tencent.tencentmap.mapsdk.maps.model.Marker marker = tencentMap.addMarker(markerOptions);
            switch (tag) {
                case "Start":
                    startMarker = marker;
                    break;
                case "Stop":
                    stopMarker = marker;
                    break;
            }
            // A second marker is built from the same position, title, snippet and icon and goes
            // into tStartMarker or tStopMarker. It is added only when mGoogleMap is non-null.
            MarkerOptions tmo = new MarkerOptions();
            tmo.position(gdLatLngToTencentLatLng(markerOptions.getPosition()));
            tmo.title(markerOptions.getTitle()).snippet(markerOptions.getSnippet());
            if (markerOptions.getIcon() != null) {
                Bitmap bitmap = markerOptions.getIcon().getBitmap(this);
                if (bitmap != null) {
                    tmo.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                }
            }
            tmo.flat(false).draggable(false);
            if (mGoogleMap != null) {
                com.tencent.tencentmap.mapsdk.maps.model.Marker marker2 = tencentMap.addMarker(tmo);
                switch (tag) {
                    case "Start":
                        tStartMarker = marker2;
                        break;
                    case "Stop":
                        tStopMarker = marker2;
                        break;
                }
            } else {
                LogUtils.d(TAG, "GoogleMap初始化未完成");
            }
        }
    }

    /**
     * The list has three row kinds, told apart by the view type constants.
     */
    private class ResultPaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The values only need to differ from each other, because they are compared in
         * onCreateViewHolder.
         */
        private final int HEAD_VIEW_TYPE = 1000;
        private final int FOOT_VIEW_TYPE = 2000;
        private final int CONTENT_VIEW_TYPE = 3000;

        private Context mContext;
        private Run mRun;

        private ArrayList<PaceModel> mAdapterData = new ArrayList<>();

        ResultPaceAdapter(Context context, Run paceRun) {
            mContext = context;
            this.mRun = paceRun;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            if (viewType == HEAD_VIEW_TYPE) {
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_result_paces_head, parent, false);
                viewHolder = new ResultPaceHeadHolder(inflate);
            } else if (viewType == FOOT_VIEW_TYPE) {
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_result_paces_foot, parent, false);
                viewHolder = new ResultPaceFootHolder(inflate);
            } else {
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_result_paces_content, parent, false);
                viewHolder = new ResultPaceContentHolder(inflate);
            }
            return viewHolder;
        }


        /**
         * Holds one pace row: distance, time, speed and a bar for the histogram.
         */
        class ResultPaceContentHolder extends RecyclerView.ViewHolder {
            TextView tv_item_paces_distance;
            TextView tv_item_paces_time;
            TextView tv_item_paces_speed;
            ProgressBar pb_item_paces_histogram;

            public ResultPaceContentHolder(View itemView) {
                super(itemView);
                tv_item_paces_distance = (TextView) itemView.findViewById(R.id.tv_item_paces_distance);
                tv_item_paces_time = (TextView) itemView.findViewById(R.id.tv_item_paces_time);
                tv_item_paces_speed = (TextView) itemView.findViewById(R.id.tv_item_paces_speed);
                pb_item_paces_histogram = (ProgressBar) itemView.findViewById(R.id.pb_item_paces_histogram);
            }
        }

        /**
         * Holds the footer row with the empty-state text and the data report entry.
         */
        class ResultPaceFootHolder extends RecyclerView.ViewHolder {
            TextView tv_result_empty_xiaohui_speak;
            TextView tv_sport_data_report;

            public ResultPaceFootHolder(View itemView) {
                super(itemView);
                tv_result_empty_xiaohui_speak = (TextView) itemView.findViewById(R.id.tv_result_empty_xiaohui_speak);
                tv_sport_data_report = (TextView) itemView.findViewById(R.id.tv_sport_data_report);

            }
        }
    }
}
