/*
 * Builds a Retrofit client with Gson conversion against Constants.BASE_URL and returns a new
 * ApiInterface implementation on each call.
 */
package com.jalrezo.josaclass

import com.jalrezo.josaclass.utilities.Constants
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    fun create(): ApiInterface {

        val retrofit = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(Constants.BASE_URL)
            .build()

        return retrofit.create(ApiInterface::class.java)

    }

}
