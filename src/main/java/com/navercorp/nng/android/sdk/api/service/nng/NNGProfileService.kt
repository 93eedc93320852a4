/*
 * Maps a parameterless GET on NNG_API whose body decodes to a String, with HTTPS and NNG_API as
 * companion constants.
 */
package com.navercorp.nng.android.sdk.api.service.nng

import app.api.call.ApiCall
import app.api.call.Scheme

import com.navercorp.nng.android.sdk.network.ApiHost

import retrofit2.http.GET

import kotlin.jvm.JvmField

interface NNGProfileService {

    @GET("/nng_main_sdk/nng_naver_sdk/nng_main/v1/profile/getMyUserId")
    fun getUserId(): ApiCall<String>

    companion object {
        @JvmField
        val scheme: Scheme = Scheme.HTTPS
        @JvmField
        val host: ApiHost = ApiHost.NNG_API
    }
}
