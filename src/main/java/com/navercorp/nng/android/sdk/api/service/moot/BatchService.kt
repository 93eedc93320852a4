/*
 * Posts a JSON array to /batch and returns a plain Retrofit Call of an untyped list, with HTTPS
 * and MOOT_API as companion constants.
 */
package com.navercorp.nng.android.sdk.api.service.moot

import app.api.call.Scheme

import com.navercorp.nng.android.sdk.network.ApiHost

import com.google.gson.JsonArray

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

import kotlin.jvm.JvmField

interface BatchService {

    @POST("/batch")
    fun getBanners(@Body body: JsonArray): Call<List<Any>>

    companion object {
        @JvmField
        val scheme: Scheme = Scheme.HTTPS
        @JvmField
        val host: ApiHost = ApiHost.MOOT_API
    }
}
