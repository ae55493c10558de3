/*
 * Wires the app's network stack for Hilt: one OkHttpClient feeds one Retrofit instance, and
 * Retrofit turns each API interface into a callable service. Every provider is a singleton in
 * SingletonComponent, so the client, the Retrofit and each service are created once and shared by
 * everything that injects them. Responses pass through the client's interceptors, then the Gson
 * converter, before reaching callers of the service methods.
 */
package com.velmerio.keeprunning.jetpack.retrofit.di

import com.velmerio.keeprunning.app.ServerUrl
import com.velmerio.keeprunning.jetpack.retrofit.CommonInterceptor
import com.velmerio.keeprunning.jetpack.retrofit.api.HomeApi
import com.velmerio.keeprunning.jetpack.retrofit.api.HomeComposeApi
import com.velmerio.keeprunning.jetpack.retrofit.api.HonorApi
import com.velmerio.keeprunning.jetpack.retrofit.api.MinePanelApi
import com.velmerio.keeprunning.jetpack.retrofit.api.RunCircleApi
import com.velmerio.keeprunning.jetpack.retrofit.api.RunHistoryApi
import com.velmerio.keeprunning.utils.LogUtils
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
class HuiPaoApiProvider {
    val TAG = "HuiPaoApiProvider"
    @Singleton
    @Provides
    fun provideAuthInterceptorOkHttpClient() : OkHttpClient{
    val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.BODY

        // OkHttp runs application interceptors in the order they are added, so CommonInterceptor
        // sees each request before the logging interceptor; retryOnConnectionFailure lets the
        // client retry after a connection failure.
        return OkHttpClient.Builder()
            .addInterceptor(CommonInterceptor())
            .addInterceptor(HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.NONE
            })
            .retryOnConnectionFailure(true)
            .build()
    }

    /**
     * Retrofit rejects a base URL that does not end in a slash, so one is appended when missing:
     * "host/api" becomes "host/api/", while "host/api/" is kept as is.
     */
    @Singleton
    @Provides
    fun provideRetrofit(
        okHttpClient: OkHttpClient
    ): Retrofit =
        Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(ServerUrl.BASE_URL.let { if (it.endsWith("/")) it else "$it/" })
            .build()

    /**
     * Each service here is a proxy Retrofit builds from the interface's annotations, sharing this
     * Retrofit's client, converter and base URL.
     */
    @Singleton
    @Provides
    fun provideHonorApiService(retrofit: Retrofit): HonorApi.Service =
        retrofit.create(HonorApi.Service::class.java)

    @Singleton
    @Provides
    fun provideMinePanelApiService(retrofit: Retrofit): MinePanelApi.Service =
        retrofit.create(MinePanelApi.Service::class.java)

    @Singleton
    @Provides
    fun provideHomeApiMessageService(retrofit: Retrofit): HomeApi.MessageService =
        retrofit.create(HomeApi.MessageService::class.java)


    // circle -----
    @Singleton
    @Provides
    fun provideRunCircleService(retrofit: Retrofit): RunCircleApi.Service =
        retrofit.create(RunCircleApi.Service::class.java)


    @Singleton
    @Provides
    fun provideHomeApiHuiPaoCrmService(retrofit: Retrofit): HomeApi.HuiPaoCrmService {
        // Logs the base URL once, when Hilt first creates this singleton.
        LogUtils.d(TAG, retrofit.baseUrl().toString())
        return retrofit.create(HomeApi.HuiPaoCrmService::class.java)
    }

    @Singleton
    @Provides
    fun provideHomeComposeApiService(retrofit: Retrofit): HomeComposeApi.HomeComposeService =
        retrofit.create(HomeComposeApi.HomeComposeService::class.java)

    // run history
    @Singleton
    @Provides
    fun provideRunHistoryApiService(retrofit: Retrofit): RunHistoryApi.Service =
        retrofit.create(RunHistoryApi.Service::class.java)


}
