/*
 * Shows the run screen's map tab. Once fine-location permission is granted, the map is set up with
 * this fragment as its location source, so activate asks for one fresh fix and onLocationChanged
 * stores the coordinates and passes them to the map's position marker. The stored coordinates go
 * to the nearby-route screen. The breathing go button starts a default-mode sport on tap. On long
 * press it builds a bottom dialog from a list cached in Realm, and queryGoList fills that cache
 * from the server, or from a bundled asset on network error, when it is empty. The fragment's
 * lifecycle callbacks are forwarded to the map view.
 */
package com.velmerio.keeprunning.aboveRun;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.velmerio.sport.data.RunMode;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.activity.HomeActivity;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.app.application.VelmerioApplication;
import com.velmerio.keeprunning.bean.GoActionListBean;
import com.velmerio.keeprunning.bean.HotActionModel;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.utils.ActionSolveUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.velmerio.keeprunning.view.BaseBottomDialog;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.TextureMapView;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;

import io.realm.Realm;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both LocationSource and TencentLocationListener, so the same object feeds the map and
 * receives the location manager's results.
 */
public class RunMapFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener, LocationSource, TencentLocationListener {

    private final String TAG = "RunMapFragment";
    private Context mContext;
    private Animation goAnimation;

    /**
     * Last successful fix written by onLocationChanged. Both stay 0.0 until a fix arrives while
     * the map is active, and they are sent as intent extras to the route screen.
     */
    private double latitude;
    private double longitude;
    private TencentMap tencentMap;
    private TextureMapView mapView;
    private ImageView iv_location_go;
    private TextView tv_map_fragment_back, tv_map_fragment_route;
    /**
     * Set by the map in activate and cleared in deactivate. A fix that arrives while it is null is
     * dropped, and the stored coordinates are not updated.
     */
    private OnLocationChangedListener locationChangedListener;

    @Override
    public void onStart() {
        super.onStart();
        // mapView is only assigned in onCreateView, so this check and the ones in the other
        // lifecycle methods skip calls made before a view exists.
        if (mapView != null) {
            mapView.onStart();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_run_map, container, false);
        mapView = view.findViewById(R.id.mapView_run);
        tencentMap = mapView.getMap();
        mContext = getContext();
        tv_map_fragment_back = view.findViewById(R.id.tv_map_fragment_back);
        tv_map_fragment_route = view.findViewById(R.id.tv_map_fragment_route);
        iv_location_go = view.findViewById(R.id.iv_location_go);
        goAnimation = AnimationUtils.loadAnimation(mContext, R.anim.go_breathe);
        // The button starts semi-transparent with its breathing animation running, before
        // permission is even asked.
        iv_location_go.setAlpha(0.7f);
        goEnjoyBreathe();
        // The map is set up, and the route button shown, only after fine-location permission is
        // granted. A denial leaves the map with no location source and the route button in its
        // layout state.
        PermissionsUtil.requestPermission(mContext, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
                tv_map_fragment_route.setVisibility(View.VISIBLE);
                initMapView();
            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {

            }
        }, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        // Listeners are attached whatever the permission outcome, so the back and go buttons still
        // work when location is denied.
        initListener();
        return view;
    }

    private void initListener() {
        tv_map_fragment_back.setOnClickListener(this);
        tv_map_fragment_route.setOnClickListener(this);
        iv_location_go.setOnClickListener(this);
        iv_location_go.setOnLongClickListener(this);
    }

    /**
     * Needs tencentMap, which onCreateView obtains first. Setting this fragment as location source
     * and then enabling my-location is what leads the map to call activate.
     */
    private void initMapView() {
        UiSettings mapUiSettings = tencentMap.getUiSettings();
        mapUiSettings.setRotateGesturesEnabled(false);
        mapUiSettings.setScaleViewEnabled(false);
        // Sets an initial zoom of 16 before any fix has arrived.
        tencentMap.moveCamera(CameraUpdateFactory.zoomTo(16));

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(0);
        // Transparent fill and stroke hide the accuracy circle drawn around the marker.
        myLocationStyle.fillColor(Color.TRANSPARENT);
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        tencentMap.setMyLocationStyle(myLocationStyle);
        tencentMap.setLocationSource(this);
        tencentMap.setMyLocationEnabled(true);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_map_fragment_back:
                // Finds the parent run fragment by its tag and asks it to switch to index 0.
                RunFragment runFragment = (RunFragment) getActivity().getSupportFragmentManager().findFragmentByTag("Tag_Run_Fragment");
                runFragment.switchFragment(0);
                break;
            case R.id.tv_map_fragment_route:
                intent = new Intent();
                intent.setClass(getActivity(), NearbyPathActivity.class);
                // These are the last stored fix, or 0.0 for both if no fix has arrived yet.
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                // The activity is started only if the package manager resolves the intent;
                // otherwise the tap does nothing.
                if (mContext.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    startActivity(intent);
                }
                break;
            case R.id.iv_location_go:
                // A tap passes the default run mode's name as the action id to the same handler
                // that the long-press options use.
                new ActionSolveUtils(requireActivity()).onClickRecommendItem("Sport", RunMode.DEFAULT.getRunModeName());
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // The builder is created on every long press, even for views that end in the default
        // branch and return false.
        BaseBottomDialog.Builder builder = new BaseBottomDialog.Builder(mContext);
        builder.setTitle("请选择创建类型", -10066330).setCanceledOnTouchOutside(true);
        switch (v.getId()) {
            case R.id.iv_location_go:
                // A stored list is copied out of Realm before the instance is closed, because
                // managed objects can't be read once their Realm is closed.
                Realm realm = Realm.getDefaultInstance();
                GoActionListBean storedBean = realm.where(GoActionListBean.class).findFirst();
                if (storedBean == null) {
                    realm.close();
                    // With no cached list, this press shows no dialog. queryGoList stores the list
                    // asynchronously, so the dialog can only appear on a later long press.
                    queryGoList();//request goList
                } else {
                    GoActionListBean goActionListBean = realm.copyFromRealm(storedBean);
                    realm.close();
                    // Each stored entry becomes one dialog option whose click passes that entry's
                    // action type and id to ActionSolveUtils.
                    for (HotActionModel hotActionModel : goActionListBean.getValue()) {
                        LogUtils.d(TAG, "hotActionModel:" + hotActionModel.toString() + "\n");
                        hotActionModel.getId();
                        String title = hotActionModel.getTitle();
                        String actionType = hotActionModel.getActionType();
                        // These locals are effectively final, so each option's listener captures
                        // its own entry's values rather than the loop's last ones.
                        String actionId = hotActionModel.getActionId();
                        builder.addOption(title, -12940545, new BaseBottomDialog.OnOptionClickListener() {
                            @Override
                            public void onOptionClick() {
                                final HomeActivity activity = ((HomeActivity) mContext);
                                new ActionSolveUtils(requireActivity()).onClickRecommendItem(actionType, actionId);
                            }
                        });
                    }
                    builder.create().show();
                }
                // Returning true consumes the long press, so the click handler does not also run
                // for the same touch.
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only the map view's visibility changes here; its pause and resume calls are still left
        // to onPause and onResume.
        if (hidden) {
            mapView.setVisibility(View.GONE);
        } else {
            mapView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    public void goEnjoyBreathe() {
        iv_location_go.startAnimation(goAnimation);
    }

    /**
     * Posts the base parameters plus menuType=hot. A response flagged as a success is parsed and
     * written to Realm. On a network error, the bundled GoList.json asset goes through the same
     * parse-and-store path, so a cache can exist offline.
     */
    public void queryGoList() {
        /*requestParams*/
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("menuType", "hot");
        LogUtils.d(TAG, "queryGoList--requestParams:" + requestParams.toString());
        FormRequest formRequest = new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/diary/recommendHots", requestParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData responseData) {
        /*response*/
                LogUtils.d(TAG, "queryGoList--response:" + responseData.toString());
                try {
                    // The body is parsed twice: first as a JSONObject to read the success flag,
                    // then by Gson into the bean. A missing flag reads as false, and then nothing
                    // is stored.
                    JSONObject jsonRes = new JSONObject(responseData.getResponseBody());
                    boolean result = jsonRes.optBoolean("success");
                    if (result) {
                        final GoActionListBean goActionListBean = new Gson().fromJson(responseData.getResponseBody(), GoActionListBean.class);
                        final Realm tempRealm = Realm.getDefaultInstance();
                        // The write runs asynchronously. tempRealm is closed in both the success
                        // and the error callback so that it is released either way.
                        // copyToRealmOrUpdate upserts by primary key rather than adding a second
                        // list.
                        tempRealm.executeTransactionAsync(new Realm.Transaction() {
                            @Override
                            public void execute(@NonNull Realm realm) {
                                realm.copyToRealmOrUpdate(goActionListBean);
                            }
                        }, new Realm.Transaction.OnSuccess() {
                            @Override
                            public void onSuccess() {
                                tempRealm.close();
                                LogUtils.d(TAG, "queryGoList--Realm--onSuccess:");
                            }
                        }, new Realm.Transaction.OnError() {
                            @Override
                            public void onError(@NonNull Throwable error) {
                                tempRealm.close();
                                LogUtils.d(TAG, "queryGoList--Realm--onError:" + error.getMessage());
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.d(TAG, "getRecommendHots--JSONException:" + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "queryGoList--error:" + error.getMessage());
                //read from assets File
                try {
                    // Fallback data read from the app's assets, handled exactly like a server
                    // response.
                    String json = Utils.jsonToStringFromAssetFolder("GoList.json", mContext);
                    JSONObject jsonRes = new JSONObject(json);
                    boolean result = jsonRes.optBoolean("success");
                    if (result) {
                        final GoActionListBean goActionListBean = new Gson().fromJson(json, GoActionListBean.class);

                        final Realm tempRealm = Realm.getDefaultInstance();
                        tempRealm.executeTransactionAsync(new Realm.Transaction() {
                            @Override
                            public void execute(@NonNull Realm realm) {
                                realm.copyToRealmOrUpdate(goActionListBean);
                            }
                        }, new Realm.Transaction.OnSuccess() {
                            @Override
                            public void onSuccess() {
                                tempRealm.close();
                                LogUtils.d(TAG, "queryGoList--Realm--onSuccess:");
                            }
                        }, new Realm.Transaction.OnError() {
                            @Override
                            public void onError(@NonNull Throwable error) {
                                tempRealm.close();
                                LogUtils.d(TAG, "queryGoList--Realm--onError:" + error.getMessage());
                            }
                        });
                    }
                } catch (IOException | JSONException e) {
                    // A missing or malformed asset is only printed, which leaves the cache empty
                    // for the next long press.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The map calls this after setMyLocationEnabled(true). The listener is kept so that
        // onLocationChanged can forward fixes to it.
        locationChangedListener = onLocationChangedListener;
        TencentLocationManager mLocationManager = TencentLocationManager.getInstance(VelmerioApplication.getInstance());
        // Requests a single fix delivered on the main looper to this listener. Return codes 1 to 3
        // are logged, and any other value, including 0, passes silently.
        int error = mLocationManager.requestSingleFreshLocation(null, this, Looper.getMainLooper());//启动定位
        switch (error) {
            case 1:
                LogUtils.i(TAG, "设备缺少使用腾讯定位服务需要的基本条件");
                break;
            case 2:
                LogUtils.i(TAG, "manifest 中配置的 key 不正确");
                break;
            case 3:
                LogUtils.i(TAG, "自动加载libtencentloc.so失败");
                break;
        }
    }

    @Override
    public void deactivate() {
        // From here on, fixes are ignored until the map calls activate again.
        locationChangedListener = null;
    }

    //腾讯定位接口
    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String s1) {
        //定位结果监听函数
        if (error != TencentLocation.ERROR_OK) return;
        // Failed fixes have already returned above. The provider, position, accuracy and bearing
        // are copied into an Android Location, the type the map's listener accepts.
        if (locationChangedListener != null) {
            //解析定位结果
            longitude = tencentLocation.getLongitude();
            latitude = tencentLocation.getLatitude();
            Location location = new Location(tencentLocation.getProvider());
            location.setLatitude(latitude);  //设置纬度
            location.setLongitude(longitude); //设置经度
            location.setAccuracy(tencentLocation.getAccuracy());// 设置精度信息
            location.setBearing(tencentLocation.getBearing());
            locationChangedListener.onLocationChanged(location);// 显示系统小蓝点
        }
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {
    }
}
