/*
 * Retrofit contract declaring one GET request to users that yields a User list.
 */
package com.jalrezo.josaclass

import retrofit2.Call
import retrofit2.http.GET

interface ApiInterface {

    @GET("users")
    fun getImages(): Call<List<User>>
}
