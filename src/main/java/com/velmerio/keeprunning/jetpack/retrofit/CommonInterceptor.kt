/*
 * Rebuilds each outgoing OkHttp request before it is sent: every entry from Utils.getBaseParams()
 * becomes a query parameter, a timeZone header carries the default Joda DateTimeZone id, and
 * method and body are kept unchanged.
 */
package com.velmerio.keeprunning.jetpack.retrofit

import com.velmerio.keeprunning.utils.LogUtils
import com.velmerio.keeprunning.utils.Utils
import okhttp3.Interceptor
import okhttp3.Response
import org.joda.time.DateTimeZone
import java.io.IOException

class CommonInterceptor:Interceptor {
    val TAG = "CommonInterceptor"
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        //这一步用来拦截请求如果我想在公共的参数中添加公共参数的话   可以直接在url上面添加   把它变成可以添加参数的url
        val builder = request.url.newBuilder().scheme(request.url.scheme).host(request.url.host)

        //在这里把公共的url参数取出来 然后重写
        val baseParams = Utils.getBaseParams()
        for (key in baseParams.keys) {
            // addQueryParameter appends rather than replaces, so a key already present in the URL
            // is sent twice.
            builder.addQueryParameter(key, baseParams[key])
        }
        val build = request.newBuilder()
            .method(request.method, request.body)
            .addHeader(
                "timeZone", DateTimeZone.getDefault().id
            )

            .url(builder.build()).build()
        // Logs the original URL, before the common parameters were appended.
        LogUtils.d(TAG, "拦截器处理url:" + chain.request().url)
        try {
            return chain.proceed(
                build)
        } catch (e: Exception) {
            throw e
        }
    }

}
