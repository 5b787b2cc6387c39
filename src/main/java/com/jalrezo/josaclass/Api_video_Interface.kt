/*
 * Retrofit contract declaring a GET request to GetWebVideo typed as a list of User responses.
 */
package com.jalrezo.josaclass

import retrofit2.Response
import retrofit2.http.GET

interface Api_video_Interface {
    @GET("GetWebVideo")
    public fun getImages(): List<Response<User>>
}
