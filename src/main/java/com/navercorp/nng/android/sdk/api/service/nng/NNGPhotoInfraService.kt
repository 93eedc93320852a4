/*
 * Maps two NNG_API photo endpoints: a parameterless GET returning an UploadSessionKeyResponse, and
 * a multipart POST returning a list of PhotoUploadResponse; HTTPS is the companion scheme.
 */
package com.navercorp.nng.android.sdk.api.service.nng

import app.api.call.ApiCall
import app.api.call.Scheme

import com.navercorp.nng.android.sdk.api.entity.photo.PhotoUploadResponse
import com.navercorp.nng.android.sdk.api.entity.photo.UploadSessionKeyResponse
import com.navercorp.nng.android.sdk.network.ApiHost

import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

import kotlin.jvm.JvmField

import okhttp3.MultipartBody

interface NNGPhotoInfraService {

    @GET("/nng_main_sdk/nng_naver_sdk/nng_main/v1/remote/photo/uploadToken")
    fun uploadToken(): ApiCall<UploadSessionKeyResponse>

    /**
     * A MultipartBody.Part argument must use Part with no name, because the part already carries
     * its own disposition headers.
     */
    @Multipart
    @POST("/nng_main_sdk/nng_naver_sdk/nng_main/v1/remote/photo/upload")
    fun uploadFile(@Part file: MultipartBody.Part): ApiCall<List<PhotoUploadResponse>>

    companion object {
        @JvmField
        val scheme: Scheme = Scheme.HTTPS
        @JvmField
        val host: ApiHost = ApiHost.NNG_API
    }
}
