// Stand-in for Tencent search's TencentSearch (Tencent's place service can't be reached here; the app's backend does not
// serve places): every search answers, on the main thread, with an empty result (no places, empty address).
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.map.tools.net.http.HttpResponseListener;

public class TencentSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public TencentSearch(Context context) {
    }

    public void search(SearchParam param, HttpResponseListener<? super SearchResultObject> listener) {
        SearchResultObject result = new SearchResultObject();
        handler.post(() -> listener.onSuccess(200, result));
    }

    public void geo2address(Geo2AddressParam param, HttpResponseListener<? super Geo2AddressResultObject> listener) {
        Geo2AddressResultObject result = new Geo2AddressResultObject();
        handler.post(() -> listener.onSuccess(200, result));
    }
}
