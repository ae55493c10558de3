/*
 * Sends an HTTP request whose parameters go either into a URL-encoded form body for POST or into
 * the query string for GET. The request is fired from the constructor, and the result is delivered
 * on the Android main thread. The two constructors differ only in whether extra headers are
 * supplied. Both store their state, log the header and parameter names, then dispatch on the
 * method code. OkHttp's worker-thread callbacks are posted back through a main-looper Handler, so
 * any listener can update views.
 */
package com.velmerio.keeprunning.requestModule;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.velmerio.keeprunning.utils.LogUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import org.joda.time.DateTimeZone;

//使用OkHttp实现表单形式提交请求
public class FormRequest {
    private final String TAG = this.getClass().getSimpleName();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient okHttpClient = new OkHttpClient();
    private final String url;
    private final Map<String, String> requestMap;
    private final Response.Listener<ResponseData> mListener;
    private final Response.ErrorListener mErrorListener;
    /**
     * This field is not final because only the six-argument constructor sets it. Otherwise it
     * stays null and neither request method adds extra headers.
     */
    private Map<String, String> headersMap;

    public FormRequest(int method, String url, Map<String, String> requestMap, Response.Listener<ResponseData> responseListener, Response.ErrorListener errorListener) {
        this.url = url;
        this.requestMap = requestMap;
        mListener = responseListener;
        mErrorListener = errorListener;
        // logRequest reads the maps, so it must run after they are assigned.
        logRequest(method);
        if (method==Request.Method.POST){
            postMethodRequest();
        }else if (method==Request.Method.GET){
            getMethodRequest();
        }
    }

    public FormRequest(int method, String url, Map<String, String> headersMap, Map<String, String> requestMap, Response.Listener<ResponseData> responseListener, Response.ErrorListener errorListener) {
        this.url = url;
        this.headersMap = headersMap;
        this.requestMap = requestMap;
        mListener = responseListener;
        mErrorListener = errorListener;
        logRequest(method);
        // The values 1 and 0 equal Request.Method.POST and GET, and any other code sends nothing.
        if (method==1){
            postMethodRequest();
        }else if (method==0){
            getMethodRequest();
        }
    }

    //post方法，参数保存在请求体中
    private void postMethodRequest(){
        // Each requestMap entry becomes one form field in map iteration order, and a null map
        // posts an empty form.
        FormBody.Builder formBuilder = new FormBody.Builder();
        if (requestMap!=null){
            for (String key: requestMap.keySet()) {
                formBuilder.add(key, requestMap.get(key));
            }
        }
        FormBody requestBody = formBuilder.build();
        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder()
                .url(url).addHeader("timeZone", DateTimeZone.getDefault().getID())
                .post(requestBody);
        // header() replaces any same-named header, and this loop runs after addHeader. A timeZone
        // entry in headersMap therefore overrides the device zone value.
        if (headersMap!=null){
            for (String key: headersMap.keySet()) {
                requestBuilder.header(key, headersMap.get(key));
            }
        }
        okhttp3.Request request = requestBuilder.build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                // Only transport failures such as no connection, a timeout or cancellation arrive
                // here, and they are reposted to the main thread for the error listener.
                LogUtils.d(TAG, "postMethodRequest--onFailure:"+e.getMessage());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mErrorListener != null) {
                            mErrorListener.onErrorResponse(e);
                        }
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull okhttp3.Response response) throws IOException {
                // The body is drained on the worker thread so the listener gets a finished string.
                // The log records only the URL and status, not the body. Every HTTP status,
                // including 4xx and 5xx, reaches the success listener with isSuccessful false.
                String responseBody = Objects.requireNonNull(response.body()).string();
                LogUtils.d(TAG, "request completed: url="+url+", status="+response.code());
                final ResponseData responseData = new ResponseData();
                responseData.setSuccessful(response.isSuccessful());
                responseData.setCode(response.code());
                responseData.setResponseBody(responseBody);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(mListener !=null){
                            mListener.onResponse(responseData);
                        }
                    }
                });
            }
        });
    }

    //get方法，参数放在URL中
    private void getMethodRequest(){
        StringBuilder urlBuilder = new StringBuilder(url);
        // Names and values are URL-encoded (UTF-8) and appended in map iteration order: {a=1, b=2}
        // gives url?a=1&b=2. A null or empty map leaves url unchanged.
        if(requestMap!=null){
            int i = 0;
            for (String key: requestMap.keySet()) {
                // The counter i decides the separator: the first pair gets ? and every later pair
                // gets &.
                if(i==0){
                    urlBuilder.append("?").append(Uri.encode(key)).append("=").append(Uri.encode(requestMap.get(key)));
                }else {
                    urlBuilder.append("&").append(Uri.encode(key)).append("=").append(Uri.encode(requestMap.get(key)));
                }
                i++;
            }
        }
        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder()
                .url(urlBuilder.toString()).addHeader("timeZone", DateTimeZone.getDefault().getID())
                .get();
        // Extra headers are applied the same way as for POST, so they can also replace the
        // timeZone header.
        if (headersMap!=null){
            for (String key: headersMap.keySet()) {
                requestBuilder.header(key, headersMap.get(key));
            }
        }
        okhttp3.Request request = requestBuilder.build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                // A failed GET is reported just like a failed POST: logged, then handed to the
                // error listener on the main thread.
                LogUtils.d(TAG, "getMethodRequest--onFailure:"+e.getMessage());
				mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mErrorListener != null) {
                            mErrorListener.onErrorResponse(e);
                        }
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull okhttp3.Response response) throws IOException {
                // Same handling as the POST response: full body read here, then a ResponseData
                // posted to the main thread.
                String responseBody = Objects.requireNonNull(response.body()).string();
                LogUtils.d(TAG, "request completed: url="+url+", status="+response.code());
                final ResponseData responseData = new ResponseData();
                responseData.setSuccessful(response.isSuccessful());
                responseData.setCode(response.code());
                responseData.setResponseBody(responseBody);
				mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onResponse(responseData);
                        }
                    }
                });
            }
        });
    }

    /**
     * Only parameter and header names are logged, never their values. A missing map prints as []
     * instead of null.
     */
    private void logRequest(int method) {
        final Set<String> keys = requestMap == null ? Collections.emptySet() : requestMap.keySet();
        final Set<String> headerKeys = headersMap == null ? Collections.emptySet() : headersMap.keySet();
        LogUtils.d(TAG, "request: method="+method+", url="+url+", headerKeys="+headerKeys+", parameterKeys="+keys);
    }
}
