/*
 * Maps one GET endpoint returning WebViewCall, tagged WEBVIEW with CAFE_API, and pairs it with
 * HTTPS and CAFE_API companion constants.
 */
package com.navercorp.nng.android.sdk.api.service.cafe

import app.api.call.Scheme
import app.api.call.WebViewCall

import com.navercorp.nng.android.sdk.api.service.annotation.WEBVIEW
import com.navercorp.nng.android.sdk.network.ApiHost

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import kotlin.jvm.JvmField

interface CafeArticleService {
    /**
     * WEBVIEW has runtime retention, so the host it names here can be read from this method by
     * reflection.
     */
    @WEBVIEW(ApiHost.CAFE_API)
    @GET("/glink/glink_open/v2/articles/{articleId}")
    fun getArticleUrl(
        @Path("articleId") articleId: Long,
        @Query("puuid") puuid: String,
        @Query("cafeId") cafeId: String
    ): WebViewCall

    companion object {
        @JvmField
        val scheme: Scheme = Scheme.HTTPS
        @JvmField
        val host: ApiHost = ApiHost.CAFE_API
    }
}
