// Stand-in for Tencent search's TencentSearch (Tencent's place service can't be reached here): a keyword search and a
// reverse geocode, answered by the app's backend stand-in (/place/search, /place/geo2address) on the main thread.
package com.tencent.lbssearch;

import android.content.Context;

import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.map.tools.net.http.HttpResponseListener;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class TencentSearch {
    public TencentSearch(Context context) {
    }

    public void search(SearchParam param, HttpResponseListener<? super SearchResultObject> listener) {
        Map<String, String> params = Utils.getBaseParams();
        params.put("keyword", param.keyword == null ? "" : param.keyword);
        // With autoExtend on (its default) the city is not sent at all, so results are not bounded
        // by it, whereas the SDK searches that city first and widens only when it finds nothing
        // there.
        if (param.region != null && param.region.city != null && !param.region.autoExtend) {
            params.put("city", param.region.city);
        }
        new FormRequest(1, ServerUrl.BASE_URL + "/place/search", params, response -> {
            try {
                JSONArray places = new JSONObject(response.getResponseBody()).getJSONArray("value");
                SearchResultObject result = new SearchResultObject();
                for (int i = 0; i < places.length(); i++) {
                    JSONObject p = places.getJSONObject(i);
                    SearchResultObject.SearchResultData d = new SearchResultObject.SearchResultData();
                    d.title = p.optString("title");
                    d.address = p.optString("address");
                    d.latLng = new LatLng(p.optDouble("latitude"), p.optDouble("longitude"));
                    d.ad_info = new SearchResultObject.AdInfo();
                    d.ad_info.province = p.optString("province");
                    d.ad_info.city = p.optString("city");
                    result.data.add(d);
                }
                result.count = result.data.size();
                listener.onSuccess(200, result);
            } catch (Exception e) {
                listener.onFailure(500, e.getMessage(), e);
            }
        }, error -> listener.onFailure(0, error.getMessage(), error));
    }

    /**
     * Only the point is sent: getPoi and poiOptions are ignored, and only address and city are
     * filled in, whereas the SDK's reverse geocode also returns nearby places when getPoi is set.
     */
    public void geo2address(Geo2AddressParam param, HttpResponseListener<? super Geo2AddressResultObject> listener) {
        Map<String, String> params = Utils.getBaseParams();
        params.put("latitude", String.valueOf(param.location.latitude));
        params.put("longitude", String.valueOf(param.location.longitude));
        new FormRequest(1, ServerUrl.BASE_URL + "/place/geo2address", params, response -> {
            try {
                Geo2AddressResultObject result = new Geo2AddressResultObject();
                JSONObject place = new JSONObject(response.getResponseBody()).getJSONObject("value");
                result.result.address = place.optString("address");
                result.result.address_component.city = place.optString("city");
                listener.onSuccess(200, result);
            } catch (Exception e) {
                listener.onFailure(500, e.getMessage(), e);
            }
        }, error -> listener.onFailure(0, error.getMessage(), error));
    }
}
