/*
 * Lists routes near a position passed in the launch intent. initView attaches a vertical
 * RecyclerView to the inner adapter and sends a form POST with the coordinates. On a successful
 * JSON reply, each element of the value array is mapped to a RouteModel with Gson, and the adapter
 * replaces its whole list with the result. A false success flag, unparsable JSON and a request
 * error all show the same toast. Tapping a row opens RouteInfoActivity with that route's id.
 */
package com.velmerio.keeprunning.aboveRun;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.runModel.RouteModel;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NearbyPathActivity extends BaseTitleActivity {
    private final String TAG = getClass().getSimpleName();
    /**
     * Created in initView before the request is made, so the response callback can hand results to
     * it.
     */
    private NearbyRouteAdapter adapter;

    @Override
    protected View setContView() {
        return View.inflate(this, R.layout.activity_nearby_path, null);
    }

    @Override
    protected void initView() {
        super.initView();
        isShowBack(true);
        setTitle("附近路线");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        adapter = new NearbyRouteAdapter(this);
        RecyclerView rv_nearby_path = (RecyclerView) findView(R.id.rv_nearby_path);
        rv_nearby_path.setLayoutManager(linearLayoutManager);
        rv_nearby_path.setAdapter(adapter);
        // Coordinates default to 0 when the extras are absent, and getNearbyPath treats 0 as no
        // position.
        getNearbyPath(getIntent().getDoubleExtra("longitude",0d),getIntent().getDoubleExtra("latitude",0d));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Starts from the shared base parameters. Latitude and longitude are added only when both are
     * non-zero, so a request with either at 0 is sent without any position.
     */
    private void getNearbyPath(double longitude, double latitude) {
        Map<String, String> requestParams = Utils.getBaseParams();
        if(latitude != 0 && longitude != 0){
            requestParams.put("latitude", String.valueOf(latitude));
            requestParams.put("longitude", String.valueOf(longitude));
        }
        LogUtils.i(TAG, "getNearbyPath--requestParams:" + requestParams);
        // The success listener parses the body, and the error listener handles IOException
        // failures. Both end in either an adapter update or a toast.
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/route/getAppRouteAllList", requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG,"getNearbyPath--response:"+response.toString());
                        JSONObject responseObject = null;
                        try {
                            responseObject = new JSONObject(response.getResponseBody());
                            // optBoolean returns false when the key is missing, so a reply without
                            // success is treated as no routes found.
                            boolean success = responseObject.optBoolean("success");
                            if(success){
                                // A successful reply with no value array changes nothing on screen
                                // and shows no toast. An empty array replaces the list with
                                // nothing and so clears it.
                                JSONArray array = responseObject.optJSONArray("value");
                                if(array != null) {
                                    Gson gson = new Gson();
                                    List<RouteModel> list = new ArrayList<>();
                                    // Each element is turned back into a JSON string and parsed by
                                    // Gson into a RouteModel, keeping the server order.
                                    for(int i = 0; i < array.length();i++){
                                        list.add(gson.fromJson(array.optJSONObject(i).toString(),RouteModel.class));
                                    }
                                    adapter.changedAll(list);
                                }
                            }else{
                                Utils.toastMessage(NearbyPathActivity.this,"未查询到附近的路线");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Utils.toastMessage(NearbyPathActivity.this,"未查询到附近的路线");
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG,"getNearbyPath--error:"+error.getMessage());
                Utils.toastMessage(NearbyPathActivity.this,"未查询到附近的路线");
            }
        });
    }

    @Override
    public void processClick(View v) {

    }

    /**
     * Holds its own copy of the route list, replaced only by changedAll, and builds one row type
     * per route.
     */
    private class NearbyRouteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context mContext;
        private List<RouteModel> mAdapterData;
        public NearbyRouteAdapter(Context mContext) {
            this.mContext = mContext;
            this.mAdapterData = new ArrayList<>();
        }
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_nearby_path, parent, false);
            return new RouteHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            // Only one view type is created, so this check always passes for holders made by
            // onCreateViewHolder.
            if (holder instanceof RouteHolder) {
                RouteHolder routeHolder = (RouteHolder) holder;
                final RouteModel item = mAdapterData.get(position);
                routeHolder.tv_nearby_path_route_name.setText(item.getRouteName());
                routeHolder.tv_nearby_path_distance.setText(Utils.getFriendlyLength(item.getDistance()));
                routeHolder.tv_route_typeName.setText(item.getTypeName());
                // The straight-line distance from the user is shown with a fixed prefix ahead of
                // the formatted length.
                routeHolder.tv_route_distanceFromCurrent.setText("离您直线距离："+Utils.getFriendlyLength(item.getDistanceFromCurrent()));
                // Failed image loads show the error drawable, and both original and transformed
                // images are disk-cached.
                RequestOptions options = new RequestOptions()
                        .error(R.drawable.ic_default_error)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                // The image address is BASE_URL joined directly with the route's small-picture
                // path, so the path must carry its own leading separator if one is needed.
                Glide.with(mContext)
                        .load(ServerUrl.BASE_URL+item.getPicSmallUrls())
                        .apply(options)
                        .into(routeHolder.iv_nearby_path_pic);
                routeHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than captured at bind time, so
                        // a row that has since moved still opens the route it now shows.
                        // NO_POSITION means the row is no longer bound to an adapter item.
                        int clickedPosition = holder.getBindingAdapterPosition();
                        if (clickedPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        RouteModel routeModel = mAdapterData.get(clickedPosition);
                        Intent intent = new Intent();
                        intent.setClass(NearbyPathActivity.this, RouteInfoActivity.class);
                        // The route id goes under the RunRouteId key for RouteInfoActivity to
                        // read.
                        intent.putExtra("RunRouteId", routeModel.getId());
                        startActivity(intent);
                    }
                });

            }
        }

        @Override
        public int getItemCount() {
            return mAdapterData.size();
        }


        /**
         * Clears and refills the existing list, then notifies a full refresh. Row positions from
         * before the call are therefore no longer meaningful.
         */
        private void changedAll(List<RouteModel> newData) {
            mAdapterData.clear();
            mAdapterData.addAll(newData);
            notifyDataSetChanged();
        }


        /**
         * Looks up each row view once when the holder is created, so binding only sets text and
         * images.
         */
        private class RouteHolder extends RecyclerView.ViewHolder{
            ImageView iv_nearby_path_pic;
            TextView tv_nearby_path_route_name;
            TextView tv_nearby_path_distance;
            TextView tv_route_typeName;
            TextView tv_route_distanceFromCurrent;

            public RouteHolder(@NonNull View itemView) {
                super(itemView);
                iv_nearby_path_pic = (ImageView) itemView.findViewById(R.id.iv_nearby_path_pic);
                tv_nearby_path_route_name = (TextView) itemView.findViewById(R.id.tv_nearby_path_route_name);
                tv_nearby_path_distance = (TextView) itemView.findViewById(R.id.tv_nearby_path_distance);
                tv_route_typeName = (TextView) itemView.findViewById(R.id.tv_route_typeName);
                tv_route_distanceFromCurrent = (TextView) itemView.findViewById(R.id.tv_route_distanceFromCurrent);
            }

        }
    }
}
