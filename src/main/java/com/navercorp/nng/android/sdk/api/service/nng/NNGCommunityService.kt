/*
 * Groups the NNG lounge community calls: a Boolean check on the lounge, resolving a temporary feed
 * id to a FeedId, posting a FeedDetail, and reading quick-menu articles at an offset, each
 * returning an ApiCall. HTTPS and NNG_API are companion constants.
 */
package com.navercorp.nng.android.sdk.api.service.nng

import app.api.call.ApiCall
import app.api.call.Scheme

import com.navercorp.nng.android.sdk.api.entity.community.FeedContainer
import com.navercorp.nng.android.sdk.api.entity.community.FeedDetail
import com.navercorp.nng.android.sdk.api.entity.community.FeedId
import com.navercorp.nng.android.sdk.network.ApiHost

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import kotlin.jvm.JvmField

interface NNGCommunityService {

    /**
     * The lounge id is substituted into the path, and the response body decodes to a single
     * Boolean.
     */
    @GET("/nng_main_sdk/nng_naver_sdk/nng_main/v1/community/lounge/{loungeId}/now")
    fun getWritableCategory(@Path("loungeId") loungeId: String): ApiCall<Boolean>

    /**
     * Both ids are path segments, e.g. lounge a and temp feed 9 give
     * .../lounge/a/tempFeed/9/feedId.
     */
    @GET("/nng_main_sdk/nng_main_sdk/nng_main/v1/community/lounge/{loungeId}/tempFeed/{tempFeedId}/feedId")
    fun getFeedId(
        @Path("loungeId") loungeId: String,
        @Path("tempFeedId") tempFeedId: Long
    ): ApiCall<FeedId>

    /**
     * The FeedDetail is serialized as the request body; the response is typed Unit, so callers
     * only get success or failure.
     */
    @POST("/nng_main_sdk/nng_naver_sdk/nng_main/v1/community/lounge/{loungeId}")
    fun writeFeed(
        @Path("loungeId") loungeId: String,
        @Body body: FeedDetail
    ): ApiCall<Unit>

    /**
     * quickMenuId is a path segment while loungeId and offset go in the query, e.g. 3, a and 20
     * give .../quickMenu/3/now?loungeId=a&offset=20.
     */
    @GET("/nng_main_sdk/nng_main_sdk/sdk/quickMenu/{quickMenuId}/now")
    fun getArticles(
        @Path("quickMenuId") quickMenuId: Int,
        @Query("loungeId") loungeId: String,
        @Query("offset") offset: Int
    ): ApiCall<FeedContainer>

    /** Not mapped to an endpoint. **/
    fun getArticlesList()

    /** Not mapped to an endpoint. **/
    fun getCaptureEnable()

    companion object {
        @JvmField
        val scheme: Scheme = Scheme.HTTPS
        @JvmField
        val host: ApiHost = ApiHost.NNG_API
    }
}
