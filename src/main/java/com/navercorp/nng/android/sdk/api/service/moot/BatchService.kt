package com.navercorp.nng.android.sdk.api.service.moot

import app.api.call.Scheme

import com.navercorp.nng.android.sdk.network.ApiHost

import e.e.d.i

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET

import kotlin.jvm.JvmField

interface BatchService {

    @GET("/batch")
    fun getBanners(@Body body: i): Call<List<Any>>

    /**
     * Scheme and host place this service on MOOT_API over HTTPS, like the other moot services.
     */
    companion object {
        @JvmField
        val scheme: Scheme = Scheme.HTTPS
        @JvmField
        val host: ApiHost = ApiHost.MOOT_API
    }
}
