/*
 * Maps the cafe banner endpoint to an ApiCall of BannerResponse, with HTTPS and CAFE_API held as
 * companion constants.
 */
package com.navercorp.nng.android.sdk.api.service.cafe

import app.api.call.ApiCall
import app.api.call.Scheme

import com.navercorp.nng.android.sdk.api.entity.banner.BannerResponse
import com.navercorp.nng.android.sdk.network.ApiHost

import retrofit2.http.GET
import retrofit2.http.Query

import kotlin.jvm.JvmField

interface CafeBannerService {

    @GET("/glink/glink_open/v2/banners")
    fun getBanners(
        @Query("puuid") puuid: String,
        @Query("cafeId") cafeId: String,
    ): ApiCall<BannerResponse>

    companion object {
        // JvmField exposes scheme and host to Java as static fields rather than as companion
        // getters.
        @JvmField
        val scheme: Scheme = Scheme.HTTPS
        @JvmField
        val host: ApiHost = ApiHost.CAFE_API
    }
}
