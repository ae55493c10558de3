/*
 * Builds a multipart upload with OkHttp and sends it as soon as an instance is constructed, then
 * reports the outcome on the Android main thread. The constructor stores the URL, text fields,
 * file lists and listeners. It then dispatches on the method code to a POST that carries the
 * multipart body, or to a GET that carries neither map. Each instance owns its own OkHttpClient
 * and main-looper Handler. OkHttp runs the call on a worker thread, and the callbacks hop back
 * through the Handler so listeners may touch views.
 */
package com.velmerio.keeprunning.requestModule;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.velmerio.keeprunning.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.joda.time.DateTimeZone;

//实现多文件上传
public class FileRequest {
    private final String TAG = this.getClass().getSimpleName();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient okHttpClient = new OkHttpClient();
    private final String url;
    private final Map<String, String> stringParamsMap;
    private final Map<String, List<File>> filesListParamsMap;
    private final Response.Listener<ResponseData> mListener;
    private final Response.ErrorListener mErrorListener;

    /**
     * Constructing the object fires the request, so every field used below is assigned before the
     * dispatch. A method code other than Request.Method.GET or POST sends nothing, and neither
     * listener is ever called.
     */
    public FileRequest(int method, String url, Map<String, String> stringParamsMap, Map<String, List<File>> filesListParamsMap, Response.Listener<ResponseData> responseListener, Response.ErrorListener errorListener) {
        this.url = url;
        this.stringParamsMap = stringParamsMap;
        this.filesListParamsMap = filesListParamsMap;
        mListener = responseListener;
        mErrorListener = errorListener;
        LogUtils.d(TAG, "\n url:"+url+"\n stringParamsMap:"+stringParamsMap+"\n fileListParamsMap:"+filesListParamsMap);
        if (method==Request.Method.POST){
            postMethodRequest();
        }else if (method==Request.Method.GET){
            getMethodRequest();
        }
    }

    private void postMethodRequest(){
        MultipartBody requestBody = getRequestBody();
        // The timeZone header carries the device's default Joda zone ID, such as Europe/Paris,
        // read at send time.
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).addHeader("timeZone", DateTimeZone.getDefault().getID()).post(requestBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                // Only transport-level failures such as no connection, a timeout or a cancelled
                // call reach the error listener. The exception is reposted because OkHttp calls
                // this on a worker thread.
                LogUtils.d(TAG, "postMethodRequest--onFailure:"+e.getMessage());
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
                // The body is read fully here, on the worker thread, so the listener gets a plain
                // string and no network I/O runs on the main thread. requireNonNull throws if
                // there is no body. Every HTTP status, including 4xx and 5xx, goes to the success
                // listener with isSuccessful false.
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

    private void getMethodRequest(){
        // This GET sends neither the string parameters nor the files, only the URL and the
        // timeZone header.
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
                String responseBody = Objects.requireNonNull(response.body()).string();
                LogUtils.d(TAG, "getMethodRequest--onResponse:"+responseBody);
                final ResponseData responseData = new ResponseData();
                responseData.setSuccessful(response.isSuccessful());
                responseData.setCode(response.code());
                responseData.setResponseBody(responseBody);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(mListener!=null){
                            mListener.onResponse(responseData);
                        }
                    }
                });
            }
        });
    }

    /**
     * Text fields are added first, in map iteration order, and then files. A file is skipped when
     * it is null, missing on disk, has no dot in its path, or has an extension other than png,
     * jpg, jpeg, gif or zip.
     */
    private MultipartBody getRequestBody(){
        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder();
        requestBodyBuilder.setType(MultipartBody.FORM);
        if (stringParamsMap !=null){
            for (String key: stringParamsMap.keySet()) {
                requestBodyBuilder.addFormDataPart(key, stringParamsMap.get(key));
            }
        }
        //相同的key可以有多个value
        if (filesListParamsMap!=null){
            for (String key: filesListParamsMap.keySet()){
                List<File> filesList = filesListParamsMap.get(key);
                // A null or empty list adds nothing for that key, but other keys still proceed.
                if (filesList==null||filesList.size()==0){
                    continue;
                }
                for (File file: filesList) {
                    if (file==null||!file.exists()){
                        continue;
                    }
                    String fileName = file.getPath();
                    int lastDot = fileName.lastIndexOf(".");
                    LogUtils.d(TAG, "getRequestBody--lastDot:"+lastDot);
                    if (lastDot<0){
                        continue;
                    }
                    // The extension is taken after the last dot of the full path and lowercased.
                    // For example, /sdcard/run/Map.PNG gives png and is added under the part name
                    // key with filename Map.PNG.
                    String fileType = fileName.substring(lastDot+1).toLowerCase();
                    LogUtils.d(TAG, "getRequestBody--fileType:"+fileType);
                    switch (fileType) {
                        case "png":
                        case "jpg":
                        case "jpeg":
                        case "gif":
                            // All four image extensions are labelled image/jpeg. The file's bytes
                            // are read when OkHttp writes the body, not now.
                            RequestBody imageBody = RequestBody.create(file, MediaType.parse("image/jpeg"));
                            requestBodyBuilder.addFormDataPart(key, file.getName(), imageBody);
                            break;
                        case "zip":
                            // Zip archives get multipart/form-data as their part media type.
                            RequestBody zipBody = RequestBody.create(file, MediaType.parse("multipart/form-data"));
                            requestBodyBuilder.addFormDataPart(key, file.getName(), zipBody);
                            break;
                    }
                }
            }
        }
        // MultipartBody.Builder.build() throws when no part was added, so a POST with no text
        // fields and no accepted files fails here inside the constructor.
        return requestBodyBuilder.build();
    }
}
