/*
 * Maps the in-app lounge feed page to a WebViewCall tagged WEBVIEW with NNG_WEB, and keeps HTTPS
 * and NNG_WEB as companion constants.
 */
package com.navercorp.nng.android.sdk.api.service.nng

import app.api.call.Scheme
import app.api.call.WebViewCall

import com.navercorp.nng.android.sdk.api.service.annotation.WEBVIEW
import com.navercorp.nng.android.sdk.network.ApiHost

import retrofit2.http.GET
import retrofit2.http.Path

import kotlin.jvm.JvmField

interface NNGCommunityWebService {

    /**
     * Both ids are path segments, so lounge a and feed 12 give /inapp_lounge/a/now/12.
     */
    @WEBVIEW(ApiHost.NNG_WEB)
    @GET("/inapp_lounge/{loungeId}/now/{feedId}")
    fun getArticleUrl(
        @Path("loungeId") loungeId: String,
        @Path("feedId") feedId: Long
    ): WebViewCall

    companion object {
        @JvmField
        val scheme: Scheme = Scheme.HTTPS
        @JvmField
        val host: ApiHost = ApiHost.NNG_WEB
    }
}
