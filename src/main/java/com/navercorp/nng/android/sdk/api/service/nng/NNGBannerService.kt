/*
 * Maps two NNG_API GET endpoints, regular and downtime banners, each keyed by a loungeId query and
 * decoded as BannerResponse; HTTPS is the companion scheme.
 */
package com.navercorp.nng.android.sdk.api.service.nng

import app.api.call.ApiCall
import app.api.call.Scheme

import com.navercorp.nng.android.sdk.api.entity.banner.BannerResponse
import com.navercorp.nng.android.sdk.network.ApiHost

import retrofit2.http.GET
import retrofit2.http.Query

import kotlin.jvm.JvmField

interface NNGBannerService {

    @GET("/nng_main_sdk/nng_main_sdk/sdk/v1/banners")
    fun getBanners(@Query("loungeId") loungeId: String): ApiCall<BannerResponse>

    /**
     * Takes the same query and returns the same response type as getBanners; only the path
     * differs.
     */
    @GET("/nng_main_sdk/nng_main_sdk/sdk/v1/downtime")
    fun getSorryBanners(@Query("loungeId") loungeId: String): ApiCall<BannerResponse>

    companion object {
        @JvmField
        val scheme: Scheme = Scheme.HTTPS
        @JvmField
        val host: ApiHost = ApiHost.NNG_API
    }
}
