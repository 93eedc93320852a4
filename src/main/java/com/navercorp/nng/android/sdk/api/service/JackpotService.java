package com.navercorp.nng.android.sdk.api.service;

import app.api.call.ApiCall;
import app.api.call.Scheme;

import com.navercorp.nng.android.sdk.api.entity.statics.JackpotBody;
import com.navercorp.nng.android.sdk.api.entity.statics.JackpotResponse;
import com.navercorp.nng.android.sdk.network.ApiHost;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * An interface defining the jackpot api.
 */
public interface JackpotService {
    /** JackpotPlatform host type. */
    ApiHost host = ApiHost.JACKPOT;
    /** scheme */
    Scheme scheme = Scheme.HTTPS;

    /**
     * JACKPOT 로그를 전송 할 경우 호출
     * 
     * @param apiMode 서비스 모드 
     * @return the jackpot result
     */
    @POST("/jackpotlog{apiMode}/v1/logs")
    ApiCall<JackpotResponse> sendLog(@Path(value = "apiMode", encoded = true) String apiMode, @Body JackpotBody jackpotData);
    /**
     * JACKPOT 로그를 전송 할 경우 호출
     *
     * @param apiMode 서비스 모드
     * @return the jackpot result
     */
    @POST("/jackpotlog{apiMode}/v1/logs")
    ApiCall<JackpotResponse> sendLog(@Path(value = "apiMode", encoded = true) String apiMode,
                                     @Query(value = "client", encoded = true) String client,
                                     @Query(value = "events", encoded = true) String events);
}
