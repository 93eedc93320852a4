/*
 * Maps the lounge banner GET endpoint to an ApiCall of BannerResponse, with HTTPS and MOOT_API as
 * companion constants.
 */
package com.navercorp.nng.android.sdk.api.service.moot

import app.api.call.ApiCall
import app.api.call.Scheme

import com.navercorp.nng.android.sdk.api.entity.banner.BannerResponse
import com.navercorp.nng.android.sdk.network.ApiHost

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import kotlin.jvm.JvmField

interface MootBannerService {

    /**
     * loungeNo is an Int placed in the path, so 7 with communityNo c gives
     * /plugHomes/7/banners?communityNo=c.
     */
    @GET("/plugHomes/{loungeNo}/banners")
    fun getBanners(
        @Path("loungeNo") loungeNo: Int,
        @Query("communityNo") communityNo: String
    ): ApiCall<BannerResponse>

    companion object {
        @JvmField
        val scheme: Scheme = Scheme.HTTPS
        @JvmField
        val host: ApiHost = ApiHost.MOOT_API
    }
}
