package com.velmerio.keeprunning.jetpack.retrofit.api

import com.velmerio.keeprunning.app.application.VelmerioApplication
import com.velmerio.keeprunning.jetpack.retrofit.response.MinePanelResponse
import com.velmerio.keeprunning.utils.toastMessage
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.http.POST

@Singleton
class MinePanelApi @Inject constructor(private val service: Service){
    interface Service{
        @POST("user/tabMe")
        suspend fun getMinePanelResponse(): MinePanelResponse
    }
    /**
     * Any exception but cancellation becomes null after a network-failure toast. Unlike HonorApi,
     * nothing is logged, so the cause is not recorded.
     */
    suspend fun getMinePanelResponse(): MinePanelResponse?{
        try {
            return service.getMinePanelResponse()
        }catch (e: Exception){
            if (e is CancellationException) throw e
            toastMessage(
                "网络请求失败，请检查网络后重试:)", VelmerioApplication.getInstance()
            )
            return null
        }
    }
}
