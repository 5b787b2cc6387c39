/*
 * Declares the Retrofit endpoints for the video list, per-video details, app version and app
 * registration, all relative to the client's base URL. The video list appears twice on the same
 * path: once as a Deferred result and once as a Call.
 */
package com.jalrezo.josaclass.network

import com.jalrezo.josaclass.model.TsdbResponse
import com.jalrezo.josaclass.model.VideoWatchDetailsList
import kotlinx.coroutines.Deferred
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface TsdbApi {

    @GET("mWatch/GetWebVideo")
    fun getAllId(): Deferred<Response<TsdbResponse>>

    @GET("Studio/GetAppVersion")
    suspend fun getAppversion():Response<ResponseBody>

    @POST("Studio/SaveAppReg")
    suspend fun createRegistration(@Body requestBody:RequestBody):Response<ResponseBody>

    @GET("mWatch/GetWebVideo")
    fun myArrayVideoList(): Call<TsdbResponse>

    @GET("mWatch/GetWebVideoDetails")
    fun myObjectById(@Query("VideoID") param: String): Call<VideoWatchDetailsList>

}
