/*
 * Lets the user pick a place on a map, either by dragging the map or by typing a keyword, and
 * returns the chosen place to the caller as JSON. On start it asks for fine location permission,
 * takes one location fix, centres the map there and searches around that place. Typed text,
 * location fixes and dragging all lead to tencentMapSearch, whose reply refills the result list.
 * Three flags mark camera moves the code starts itself, so that only a drag ends in reverse
 * geocoding. Tapping a result moves the map there and stores it for onSubmit.
 */
package com.velmerio.keeprunning.aboveMine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.moduleMap.HPMapPoiItem;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.tools.net.http.HttpResponseListener;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.TextureMapView;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Gets camera callbacks because setUpMap registers this activity with the map, and location fixes
 * because initListener passes it to the location manager.
 */
public class MapPoiSearchActivity extends BaseTitleActivity implements TencentLocationListener, TencentMap.OnCameraChangeListener {

    private final String TAG = "MapPoiSearchActivity";
    @Override
    protected View setContView() {
        return View.inflate(this, R.layout.activity_map_poi_search_list, null);
    }

    private TextureMapView mapView_address_choice;
    private TencentMap tencentMap;

    @Override
    protected void onStart() {
        super.onStart();
        mapView_address_choice.onStart();
    }

    @Override
    protected void initMapView(Bundle savedInstanceState) {
        super.initMapView(savedInstanceState);

        mapView_address_choice = findView(R.id.mapView_address_choice);
        initMap();
    }

    /**
     * Takes the map from the view only once; repeat calls keep the existing map and its listener.
     */
    private void initMap() {
        if (tencentMap == null) {
            tencentMap = mapView_address_choice.getMap();
            setUpMap();
        }
    }

    /**
     * Registering this activity as camera listener is what starts the flag check in
     * onCameraChangeFinished.
     */
    private void setUpMap() {
        tencentMap.getUiSettings().setRotateGesturesEnabled(false);
        tencentMap.setMyLocationEnabled(true);
        tencentMap.setOnCameraChangeListener(this);
    }
    private EditText et_search_input;
    private PoiSearchAdapter mAdapter;

    @Override
    protected void initView() {
        super.initView();
        String from = getIntent().getStringExtra("from");
        isShowBack(true);
        isShowSubmit(true);
        // The caller's "from" extra picks the title and submit text: the chat flow gets its own
        // wording, and any other or missing value gets the default.
        if("ChatActivity".equals(from)) {
            setTitle("发送位置");
            tv_submit.setText("发送");
        }else{
            setTitle("设置活动地点");
            tv_submit.setText("确定");
        }

        et_search_input = findView(R.id.et_search_input);
        RecyclerView rv_run_group_list = findView(R.id.rv_run_group_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mAdapter = new PoiSearchAdapter(this);
        rv_run_group_list.setLayoutManager(layoutManager);
        rv_run_group_list.setAdapter(mAdapter);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        et_search_input.addTextChangedListener(mTextWatcher);

        // The location fix is requested only after permission is granted; on denial nothing
        // happens, so the map keeps its default view and the search city stays locationCity's
        // initial value.
        PermissionsUtil.requestPermission(this, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permissions) {
                TencentLocationManager locationManager = TencentLocationManager.getInstance(MapPoiSearchActivity.this);
                // A single fix is requested, with no request object, and its callback runs on the
                // main looper, so onLocationChanged can touch the map and the adapter directly.
                locationManager.requestSingleFreshLocation(null, MapPoiSearchActivity.this, Looper.getMainLooper());
            }

            @Override
            public void permissionDenied(@NonNull String[] permissions) {

            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);

    }

    /**
     * Each flag is set just before a camera move the code starts itself, and
     * onCameraChangeFinished clears all three at once on the next finished move.
     */
    private boolean isCameraChange_textChanged = false;
    private boolean isCameraChange_locationChanged = false;
    private boolean isCameraChange_poiItemClick = false;
    /**
     * The result the user last tapped; it stays null until a tap, and onSubmit refuses to finish
     * while it is null.
     */
    SearchResultObject.SearchResultData clickPoiItem;

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    private double latitude;
    private double longitude;
    /**
     * City used to limit keyword searches; a location fix replaces this starting value.
     */
    private String locationCity = "北京";

    // 仅在用户手动拖动地图时按新的中心点逆地理编码，程序触发的镜头移动只重置标记
    @Override
    public void onCameraChangeFinished(CameraPosition cameraPosition) {
        LogUtils.d(TAG, "onCameraChangeFinish-isCameraChange_textChanged:" + isCameraChange_textChanged
                + "--isCameraChange_poiItemClick:" + isCameraChange_poiItemClick
                + "--isCameraChange_locationChanged:" + isCameraChange_locationChanged);
        // When all three flags are false, the move came from the user, so the new map centre is
        // reverse geocoded and its address searched.
        if (!isCameraChange_textChanged && !isCameraChange_poiItemClick && !isCameraChange_locationChanged) {
            LatLng latLng = cameraPosition.target;
            latitude = latLng.latitude;
            longitude = latLng.longitude;
            LogUtils.d(TAG, "onCameraChangeFinish-latitude:" + latitude + "//longitude:" + longitude);

            reGeocoder(latLng);
        } else {
            // All three flags are cleared together, so one program move resets every pending flag.
            isCameraChange_textChanged = false;
            isCameraChange_poiItemClick = false;
            isCameraChange_locationChanged = false;
        }
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void onLocationChanged(TencentLocation aMapLocation, int errCode, String reason) {
        if (errCode == TencentLocation.ERROR_OK) {
            LogUtils.d(TAG, "onLocationChanged--aMapLocation:" + aMapLocation);

            latitude = aMapLocation.getLatitude();
            longitude = aMapLocation.getLongitude();
            // Set before the animation starts so that its finish is not treated as a drag.
            isCameraChange_locationChanged = true;

            LatLng latLng = new LatLng(latitude, longitude);
            // Zooms to level 18 over 500 ms with no completion callback; the same zoom and
            // duration are used for the first search result and for a tapped result.
            tencentMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18.0f), 500, null);
            // Later keyword searches from the text box use this city as their region.
            locationCity = aMapLocation.getCity();
            String poiName = aMapLocation.getName();
            // 在定位所在城市内按位置名称搜索周边地点
            if(!"".equals(locationCity) && !"".equals(poiName)) {
                tencentMapSearch(poiName, locationCity);
            }
        } else {
            LogUtils.e(TAG, "onLocationChanged error:" + errCode + " reason:" + reason);
        }
    }

    // The words of the latest search; a reply to an earlier search is ignored.
    private String lastSearchWords;

    // TODO:关键字查询时，注意设置城市（防止查询时，不设置城市限制，遇到同名的区县就会显示多个结果）
    private void tencentMapSearch(final String words, String city) {
        // Storing the words first lets the reply check them: typing "a" and then "ab" makes a late
        // reply for "a" fail the check against "ab" and be dropped.
        LogUtils.d(TAG, "tencentMapSearch-poiName:" + words);
        lastSearchWords = words;
        TencentSearch tencentSearch = new TencentSearch(this);
        // autoExtend(false) keeps results inside the given city instead of widening the search
        // when it finds too few.
        SearchParam.Region region = new SearchParam.Region(city)
                .autoExtend(false);
        SearchParam poiParam = new SearchParam(words, region);

        tencentSearch.search(poiParam, new HttpResponseListener() {
            @Override
            public void onSuccess(int i, Object o) {
                // Replies for words older than the latest search, and empty replies, leave the
                // list unchanged.
                if (o == null || !TextUtils.equals(words, lastSearchWords)) {
                    return;
                }
                SearchResultObject searchResultObject = (SearchResultObject) o;
                if (searchResultObject.data == null) {
                    return;
                }
                List<SearchResultObject.SearchResultData> resultList = searchResultObject.data;
                // Only a search started from the text box moves the map to its first result;
                // searches started by a location fix or by reverse geocoding leave the camera
                // where it is.
                if (resultList.size() > 0 && isCameraChange_textChanged) {
                    LatLng latLng = resultList.get(0).latLng;
                    LatLng firstLatLng = new LatLng(latLng.getLatitude(), latLng.getLongitude());
                    tencentMap.animateCamera(CameraUpdateFactory.newLatLngZoom(firstLatLng, 18.0f), 500, null);
                }
                // Each successful reply to the latest search replaces the whole list. A null response
                // or null data keeps the old list, and failures are ignored.
                mAdapter.removeAll();
                mAdapter.addAll(resultList);
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {

            }
        });
    }

    /**
     * Each edit that leaves the box non-empty starts a new search in locationCity; clearing the
     * box starts no search and keeps the current list.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s))
                return;
            tencentMapSearch(s.toString(), locationCity);
            // The flag is set after the search is started, and the reply reads it to decide
            // whether to move the camera.
            isCameraChange_textChanged = true;
        }
    };

    /**
     * Holds search results in mAdapterData and a same-length list of selection flags in
     * checkedData; every add and remove method changes both lists at the same index so they stay
     * in step.
     */
    private class PoiSearchAdapter extends RecyclerView.Adapter {
        private List<SearchResultObject.SearchResultData> mAdapterData = new ArrayList<>();
        private List<Boolean> checkedData = new ArrayList<>();
        private Context mContext;

        public PoiSearchAdapter(Context context) {
            mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int vt) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_poi_search_result, p, false);
            return new ResultHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder h, final int pos) {
            LogUtils.d(TAG, "onBindViewHolder--position:" + pos + ">>>mAdapterData.size():" + mAdapterData.size());
            if (h instanceof ResultHolder) {
                ResultHolder holder = (ResultHolder) h;
                SearchResultObject.SearchResultData poi = mAdapterData.get(pos);
                holder.tv_poi_search_result.setText(poi.title);
                LogUtils.d(TAG, "onBindViewHolder--position:" + pos + ">>>checked:" + holder.rb_checked.isChecked());
                // The radio button is shown only on the selected row and hidden on the others, so
                // at most one row looks selected.
                if (checkedData.get(pos)) {
                    holder.rb_checked.setVisibility(View.VISIBLE);
                    holder.rb_checked.setChecked(true);
                } else {
                    holder.rb_checked.setVisibility(View.GONE);
                    holder.rb_checked.setChecked(false);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Set before the camera move so that moving to the tapped place does not
                        // trigger reverse geocoding and replace the list.
                        isCameraChange_poiItemClick = true;
                        LogUtils.d(TAG, "position:" + pos + ">>>checkedData.size():" + checkedData.size());
                        // Clears every flag and sets only the tapped one, then rebinds all rows so
                        // the old selection disappears.
                        for (int i = 0; i < checkedData.size(); i++) {
                            checkedData.set(i, false);
                        }
                        checkedData.set(pos, true);
                        notifyDataSetChanged();
                        // pos is the position captured when the row was bound; the tapped result
                        // is both shown on the map and kept for onSubmit.
                        clickPoiItem = mAdapterData.get(pos);
                        LatLng latLng = clickPoiItem.latLng;
                        LatLng position = new LatLng(latLng.getLatitude(), latLng.getLongitude());
                        tencentMap.animateCamera(CameraUpdateFactory.newLatLngZoom(position, 18.0f), 500, null);
                    }
                });

            }
        }

        @Override
        public int getItemCount() {
            return mAdapterData.size();
        }

        /**
         * Removes count items starting at fromPos; each removal shifts later items down, so the
         * same index is removed count times. For example, fromPos 2 and count 3 remove the items
         * first at 2, 3 and 4.
         */
        protected void remove(int fromPos, int count) {
            for (int i = 0; i < count; i++) {
                mAdapterData.remove(fromPos);
                checkedData.remove(fromPos);
            }
            notifyItemRangeRemoved(fromPos, count);
        }

        private void removeAll() {
            mAdapterData.clear();
            checkedData.clear();
            notifyDataSetChanged();
        }

        public void add(SearchResultObject.SearchResultData be, int pos) {
            mAdapterData.add(pos, be);
            checkedData.add(pos, false);
            notifyItemInserted(pos);
        }

        /**
         * Appends after the current items and adds one false flag per new result, so new rows
         * start unselected.
         */
        private void addAll(List<SearchResultObject.SearchResultData> list) {
            int start = mAdapterData.size();
            mAdapterData.addAll(start, list);
            for (int i = 0; i < list.size(); i++) {
                checkedData.add(false);
            }
            notifyItemRangeInserted(start, list.size());
        }

        /**
         * Gives every position its own view type, so a recycled holder is only reused for the same
         * position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        private class ResultHolder extends RecyclerView.ViewHolder {
            private TextView tv_poi_search_result;
            private RadioButton rb_checked;

            public ResultHolder(View inflate) {
                super(inflate);

                tv_poi_search_result = inflate.findViewById(R.id.tv_poi_search_result);
                rb_checked = inflate.findViewById(R.id.rb_checked);
            }
        }
    }

    @Override
    protected void onSubmit() {
        super.onSubmit();
        // Without a tapped result the activity shows a toast and stays open.
        if(clickPoiItem == null) {
            Utils.toastMessage(this, "请选择一个地点");
            return;
        }

        // Builds the result from the tapped place's province, city, title and coordinates.
        HPMapPoiItem poiItem = new HPMapPoiItem(clickPoiItem.ad_info.province, clickPoiItem.ad_info.city, clickPoiItem.title, clickPoiItem.latLng.latitude, clickPoiItem.latLng.longitude);

        Intent data = new Intent();
        // The caller gets the place as Gson JSON under "SelectPoiItem" with RESULT_OK.
        data.putExtra("SelectPoiItem", new Gson().toJson(poiItem));
        setResult(RESULT_OK, data);

        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each map view lifecycle call is forwarded only when the view exists.
        if (mapView_address_choice != null)
            mapView_address_choice.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView_address_choice != null)
            mapView_address_choice.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView_address_choice != null)
            mapView_address_choice.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Turns a map centre into an address and then searches that address in its own city, so
     * dragging the map refreshes the list with places near the new centre.
     */
    protected void reGeocoder(LatLng location) {
        if (location == null) {
            return;
        }

        // The request also asks for nearby places within a 1000 m radius; the reply handler below
        // reads only the address and city.
        TencentSearch tencentSearch = new TencentSearch(this);
        // getPoi(true): 返回周边poi列表
        // PoiOptions: radius 搜索范围半径
        Geo2AddressParam geo2AddressParam = new Geo2AddressParam(location).getPoi(true)
                .setPoiOptions(new Geo2AddressParam.PoiOptions().setRadius(1000).setCategorys("面包")
        .setPolicy(2));
        tencentSearch.geo2address(geo2AddressParam, new HttpResponseListener<BaseObject>() {
            @Override
            public void onSuccess(int arg0, BaseObject arg1) {
                if (arg1 == null) {
                    return;
                }
                LogUtils.d("逆地理编码成功:" + arg0 + "-" + arg1);
                Geo2AddressResultObject obj = (Geo2AddressResultObject) arg1;

                // The flags were all false when this chain started, so the search reply refills
                // the list without moving the camera.
                tencentMapSearch(obj.result.address, obj.result.address_component.city);

            }

            @Override
            public void onFailure(int arg0, String arg1, Throwable arg2) {
                LogUtils.e("逆地理编码失败:" + arg0 + "-" + arg1 + "-" + arg2);
            }
        });
    }
}
