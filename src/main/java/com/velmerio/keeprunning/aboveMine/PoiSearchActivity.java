/*
 * Lets the user search for a place by name and returns the chosen one to the caller. The caller
 * must pass a non-empty "Edit_Type" extra, which also picks the screen title; without it the
 * activity finishes at once. Once fine location permission is granted it requests Tencent location
 * updates on the main looper. It keeps the city from each fix, stops updates once a fix reports a
 * nation, and uses that city as the search region. Every non-empty edit runs a search, and tapping
 * a result returns it as JSON with RESULT_OK.
 */
package com.velmerio.keeprunning.aboveMine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.application.VelmerioApplication;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.moduleMap.HPMapPoiItem;
import com.velmerio.keeprunning.utils.LogUtils;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.map.tools.net.http.HttpResponseListener;

import java.util.ArrayList;
import java.util.List;

public class PoiSearchActivity extends BaseTitleActivity implements TencentLocationListener {
    private final String TAG = "PoiSearchActivity";
    private EditText et_search_input;

    PoiSearchAdapter mAdapter;
    /**
     * Obtained with the application instance when the activity is constructed; the same manager
     * starts updates in initListener and stops them in onLocationChanged and onDestroy.
     */
    TencentLocationManager locationManager = TencentLocationManager.getInstance(VelmerioApplication.getInstance());
    /**
     * Search region for each query; it stays empty until the first location callback sets it.
     */
    private String city = "";

    @Override
    protected View setContView() {
        return View.inflate(this, R.layout.activity_poi_search_list, null);
    }

    @Override
    protected void initView() {
        super.initView();
        String edit_type = getIntent().getStringExtra("Edit_Type");
        LogUtils.d(TAG, "edit_type:" + edit_type);
        // A missing or empty type ends the activity before the title is set or any view is looked
        // up.
        if (edit_type == null || "".equals(edit_type)) {
            LogUtils.e(TAG, "type数据错误");
            finish();
            return;
        }
        isShowBack(true);
        String modifyLocation = "设置位置";
        // Only ORG, GROUP and TRAININGCAMP change the title; any other type keeps the generic one.
        switch (edit_type) {
            case "ORG": {
                modifyLocation = "设置组织位置";
                break;
            }
            case "GROUP": {
                modifyLocation = "设置跑团位置";
                break;
            }
            case "TRAININGCAMP": {
                modifyLocation = "设置训练营位置";
                break;
            }
        }
        setTitle(modifyLocation);
        et_search_input = (EditText) findView(R.id.et_search_input);
        RecyclerView rv_run_group_list = (RecyclerView) findView(R.id.rv_run_group_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mAdapter = new PoiSearchAdapter(this);
        rv_run_group_list.setLayoutManager(manager);
        rv_run_group_list.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        et_search_input.addTextChangedListener(mTextWatcher);
        // Location updates start only after ACCESS_FINE_LOCATION is granted; if it is denied, city
        // stays empty and every search runs with an empty region name.
        PermissionsUtil.requestPermission(this, new PermissionListener() {
            @Override
            public void permissionGranted(String[] permissions) {
                //请求定位需要检查权限，请求的方式需要传递Looper
                locationManager.requestLocationUpdates(TencentLocationRequest.create(),
                        PoiSearchActivity.this, Looper.getMainLooper());
            }

            @Override
            public void permissionDenied(String[] permissions) {
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Deleting all text does not clear the list, because empty input skips the search and the
        // previous results remain.
        @Override
        public void afterTextChanged(Editable s) {
            //检测输入是否为空
            if (!TextUtils.isEmpty(s)) {
                //执行查询方法
                tencentMapSearch(s.toString(), city);
            }
        }
    };

    /**
     * Each keystroke starts its own request. Only a response whose text still matches the input
     * updates the list shown.
     */
    private void tencentMapSearch(final String poiName, String cityName) {
        LogUtils.d(TAG, "tencentMapSearch-poiName:" + poiName);
        TencentSearch tencentSearch = new TencentSearch(this);
        // cityName is whatever the last location fix reported, so it may still be empty when the
        // user types before a fix arrives.
        final SearchParam.Region region = new SearchParam.Region(cityName)
                .autoExtend(false);
        SearchParam searchParam = new SearchParam(poiName, region);
        tencentSearch.search(searchParam, new HttpResponseListener() {
            @Override
            public void onSuccess(int i, Object o) {
                if (o == null) {
                    return;
                }
                // Responses for text that is no longer in the input are ignored.
                if (!poiName.equals(et_search_input.getText().toString())) {
                    return;
                }
                SearchResultObject obj = (SearchResultObject) o;
                if (obj.data == null) {
                    return;
                }
                List<SearchResultObject.SearchResultData> dataList = obj.data;
                // Replaces the list in full: clear, then append the new results starting at index
                // 0.
                mAdapter.removeAll();
                mAdapter.addAll(dataList);
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
            }
        });
    }

    /**
     * Holds the current results and shows each row's title; a tap builds the selection result from
     * that row's own entry.
     */
    private class PoiSearchAdapter extends RecyclerView.Adapter {
        private List<SearchResultObject.SearchResultData> mAdapterData = new ArrayList<>();
        private Context mContext;

        public PoiSearchAdapter(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_poi_search_result, parent, false);
            return new ResultHolder(v, viewType);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof ResultHolder) {
                ResultHolder lineHolder = (ResultHolder) holder;
                SearchResultObject.SearchResultData searchResultData = mAdapterData.get(position);
                lineHolder.tv_poi_search_result.setText(searchResultData.title);
            }
        }

        @Override
        public int getItemCount() {
            return mAdapterData.size();
        }

        //删除项
        protected void remove(int position, int count) {
            // Removing at the same index works because later items shift down: position 2 with
            // count 3 removes the items first at 2, 3 and 4. A range past the end throws
            // IndexOutOfBoundsException from the list.
            for (int i = 0; i < count; i++) {
                mAdapterData.remove(position);
            }
            notifyItemRangeRemoved(position, count);
        }

        //移除全部
        private void removeAll() {
            mAdapterData.clear();
            notifyDataSetChanged();
        }

        //添加一项
        public void add(SearchResultObject.SearchResultData poiItem, int position) {
            mAdapterData.add(position, poiItem);
            notifyItemInserted(position);
        }

        //添加list
        private void addAll(List<SearchResultObject.SearchResultData> dataList) {
            // Appends after the current items; after removeAll start is 0, so n results are
            // reported as inserted at positions 0 to n-1.
            int start = mAdapterData.size();
            mAdapterData.addAll(start, dataList);
            notifyItemRangeInserted(start, dataList.size());
        }


        @Override
        public int getItemViewType(int position) {
            // Returning the position gives every row its own view type, so each holder is created
            // for exactly one position and ResultHolder can use viewType as that row's index.
            return position;
        }

        private class ResultHolder extends RecyclerView.ViewHolder {
            private TextView tv_poi_search_result;

            public ResultHolder(View itemView, final int viewType) {
                super(itemView);
                tv_poi_search_result = (TextView) itemView.findViewById(R.id.tv_poi_search_result);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // viewType equals the row's position, so this reads the entry the holder
                        // was created for; the result carries its province, city, title, latitude
                        // and longitude.
                        SearchResultObject.SearchResultData searchResultData = mAdapterData.get(viewType);
                        HPMapPoiItem poiItem = new HPMapPoiItem(searchResultData.ad_info.province,
                                searchResultData.ad_info.city,
                                searchResultData.title,
                                searchResultData.latLng.latitude,
                                searchResultData.latLng.longitude);
                        Intent intent = new Intent();
                        // The caller reads the chosen place from the "SelectPoiItem" extra as the
                        // Gson JSON of an HPMapPoiItem.
                        intent.putExtra("SelectPoiItem", new Gson().toJson(poiItem));
                        PoiSearchActivity.this.setResult(RESULT_OK, intent);
                        PoiSearchActivity.this.finish();
                    }
                });
            }
        }
    }

    @Override
    public void processClick(View v) {

    }

    /**
     * 接收腾讯地图定位回调
     *
     * @param tencentLocation 定位信息类，参见数据结构
     * @param i               错误码：定位结果，参见错误码
     * @param s               原因描述:错误消息，帮助理解和排查定位问题
     */
    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        LogUtils.i(TAG, "onLocationChanged" +
                " nation:" + tencentLocation.getNation() +
                "--coordinateType:" + tencentLocation.getCoordinateType() +
                "--latitude:" + tencentLocation.getLatitude() +
                "--longitude:" + tencentLocation.getLongitude());
        // The city is overwritten on each callback until updates stop, so later searches use the
        // last city reported.
        city = tencentLocation.getCity();
        if (null != tencentLocation.getNation()) {
            //移除定位请求，当定位到城市的时候，搜索需要使用当前城市
            locationManager.removeUpdates(this);
        }
    }

    /**
     * GPS、Wi-Fi、基站、传感器 状态变化回调
     */
    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    @Override
    protected void onDestroy() {
        // Also stops updates that are still running because no fix had reported a nation before
        // the activity closed.
        locationManager.removeUpdates(this);
        super.onDestroy();
    }

}
