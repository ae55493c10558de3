/*
 * Sends a JSON request with OkHttp from its constructor and passes the outcome to listeners on the
 * Android main thread. POST serializes the given JSONObject as the request body, while GET sends
 * no body and never reads the JSON. Each instance holds its own client and main-looper Handler,
 * and worker-thread callbacks are reposted through that Handler.
 */
package com.velmerio.keeprunning.requestModule;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.velmerio.keeprunning.utils.LogUtils;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.joda.time.DateTimeZone;
import org.json.JSONObject;

//使用OkHttp实现json格式数据请求
public class JsonRequest {
    /**
     * OkHttp encodes the string body with this type's utf-8 charset and sends the type as
     * Content-Type on every POST.
     */
    public static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private final String TAG = this.getClass().getSimpleName();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient okHttpClient = new OkHttpClient();
    private final String url;
    private final JSONObject requestJson;
    private final Response.Listener<ResponseData> mListener;
    private final Response.ErrorListener mErrorListener;

    /**
     * The request starts inside the constructor once all fields are set, and the log line includes
     * the full JSON with its values. A method code other than GET or POST sends nothing.
     */
    public JsonRequest(int method, String url, JSONObject requestJson, Response.Listener<ResponseData> responseListener, Response.ErrorListener errorListener) {
        this.url = url;
        this.requestJson = requestJson;
        mListener = responseListener;
        mErrorListener = errorListener;
        LogUtils.d(TAG, "\n url:"+url+"\n requestJson:"+requestJson);
        if (method==Request.Method.POST){
            postMethodRequest();
        }else if (method==Request.Method.GET){
            getMethodRequest();
        }
    }

    private void postMethodRequest(){
        RequestBody requestBody;
        // A null JSONObject is posted as the empty object {}, so the POST body is never empty.
        if (requestJson==null){
            requestBody = RequestBody.create("{}", JSON);
        }else {
            requestBody = RequestBody.create(requestJson.toString(), JSON);
        }
        // The timeZone header holds the device's default Joda zone ID, read at send time.
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).addHeader("timeZone", DateTimeZone.getDefault().getID()).post(requestBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                // Only transport failures land here, and the exception is reposted to the main
                // thread for the error listener.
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
                // The body is read fully on the worker thread and logged in full. Every HTTP
                // status reaches the success listener, with isSuccessful false for 4xx and 5xx.
                String responseBody = Objects.requireNonNull(response.body()).string();
                LogUtils.d(TAG, "postMethodRequest--onResponse:"+responseBody);
                final ResponseData responseData = new ResponseData();
                responseData.setSuccessful(response.isSuccessful());
                responseData.setCode(response.code());
                responseData.setResponseBody(responseBody);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener!=null){
                            mListener.onResponse(responseData);
                        }
                    }
                });
            }
        });
    }

    //get方法，请求不带请求体
    private void getMethodRequest(){
        // requestJson is not sent, so any GET parameters must already be part of url.
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).addHeader("timeZone", DateTimeZone.getDefault().getID()).get().build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                LogUtils.d(TAG, "getMethodRequest--onFailure:"+e.getMessage());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mErrorListener!=null){
                            mErrorListener.onErrorResponse(e);
                        }
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull okhttp3.Response response) throws IOException {
                // This is handled exactly like the POST response: the whole body is read here,
                // then a ResponseData is posted to the main thread.
                String responseBody = Objects.requireNonNull(response.body()).string();
                LogUtils.d(TAG, "getMethodRequest--onResponse:"+responseBody);
                final ResponseData responseData = new ResponseData();
                responseData.setSuccessful(response.isSuccessful());
                responseData.setCode(response.code());
                responseData.setResponseBody(responseBody);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener!=null){
                            mListener.onResponse(responseData);
                        }
                    }
                });
            }
        });
    }
}
