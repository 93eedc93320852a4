/*
 * Lists each remote API with one host per API mode and the Protocol used to talk to it. getHost
 * looks up the mode currently set in NNGConfig on every call, so a mode change takes effect on the
 * next lookup without rebuilding anything.
 */
package com.navercorp.nng.android.sdk.network;

import nng.sdk.android.core.internal.api.protocol.CafeProtocol;
import nng.sdk.android.core.internal.api.protocol.CommonProtocol;
import nng.sdk.android.core.internal.api.protocol.MootProtocol;
import nng.sdk.android.core.internal.api.protocol.NngProtocol;
import nng.sdk.android.core.internal.api.protocol.Protocol;

import com.navercorp.nng.android.sdk.NNGConfig;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * Api 서버의 호스트 이름과 {@link Protocol} 를 보유하는 enum 클래스이다.
 * 
 */
public enum ApiHost {

    /**
     * Arguments run real, RC, stage and dev host, then protocol; a host repeated across modes
     * means the same server is used in those modes.
     */
    NNG_WEB("portal.example", "portal.example", "portal-rc.example", "portal-dev.example", NngProtocol.INSTANCE),
    NNG_API("gateway.example", "gateway.example", "gateway-staging.example", "gateway-internal.example", NngProtocol.INSTANCE),
    MOOT_API("forum.example", "forum.example", "forum-staging.example", "forum-internal.example", MootProtocol.INSTANCE),
    CAFE_API("gateway.example", "gateway.example", "gateway.example", "gateway.example", CafeProtocol.INSTANCE),
    BAND_API("community.example", "community.example", "community.example", "community.example", CommonProtocol.INSTANCE),
    PHOTO_INFRA_API("images.example", "images.example", "images.example", "images-sandbox.example", NngProtocol.INSTANCE),
    JACKPOT("collector.example", "collector.example", "collector-staging.example", "collector.example", CommonProtocol.INSTANCE),
    GIPHY("api.giphy.com", "api.giphy.com", "api.giphy.com", "api.giphy.com", CommonProtocol.INSTANCE),
    FACEBOOK("graph.facebook.com", "graph.facebook.com", "graph.facebook.com", "graph.facebook.com", CommonProtocol.INSTANCE)
    ;

    /**
     * The real-mode host, used whenever the current mode has no entry in hostsByMode.
     */
    private final String defaultHost;
    private final Protocol protocol;
    /**
     * Built per constant with exactly the four modes REAL, RC, STAGE and DEV as keys.
     */
    private final Map<NNGConfig.ApiMode, String> hostsByMode;

    ApiHost(String realMode, String beta, String staging, String devel, Protocol protocol) {
        this.defaultHost = realMode;
        this.protocol = protocol;
        this.hostsByMode = MapsKt.mutableMapOf(
                TuplesKt.to(NNGConfig.ApiMode.REAL, realMode),
                TuplesKt.to(NNGConfig.ApiMode.RC, beta),
                TuplesKt.to(NNGConfig.ApiMode.STAGE, staging),
                TuplesKt.to(NNGConfig.ApiMode.DEV, devel)
            );
    }

    public final Protocol getProtocol() {
        return protocol;
    }

    public final String getHost() {
        // Example: with mode STAGE, JACKPOT resolves to "collector-staging.example"; a mode
        // outside the four keys, or null, finds no entry and falls back to the real-mode host.
        String hostByApiMode = hostsByMode.get(NNGConfig.INSTANCE.getApiMode());
        return (hostByApiMode == null)? defaultHost : hostByApiMode;
    }
}
