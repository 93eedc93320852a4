/*
 * Maps one Moot post GET endpoint to a WebViewCall, tagged WEBVIEW with MOOT_API, alongside HTTPS
 * and MOOT_API companion constants.
 */
package com.navercorp.nng.android.sdk.api.service.moot

import app.api.call.Scheme
import app.api.call.WebViewCall

import com.navercorp.nng.android.sdk.api.service.annotation.WEBVIEW
import com.navercorp.nng.android.sdk.network.ApiHost

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import kotlin.jvm.JvmField

interface MootArticleService {
    /**
     * articleId fills the path and communityNo becomes a query, so 5 and c give
     * /posts/5?communityNo=c.
     */
    @WEBVIEW(ApiHost.MOOT_API)
    @GET("/posts/{articleId}")
    fun getArticleUrl(@Path("articleId") articleId: Long, @Query("communityNo") communityNo: String): WebViewCall

    companion object {
        @JvmField
        val scheme: Scheme = Scheme.HTTPS
        @JvmField
        val host: ApiHost = ApiHost.MOOT_API
    }
}
