/*
 * Stand-in for the Kakao SDK (not served by any registry here). See README.md.
 */
package com.kakao.auth;

public class KakaoSDK {
    private static KakaoAdapter adapter;

    public static void init(KakaoAdapter adapter) {
        KakaoSDK.adapter = adapter;
    }

    /** The services need init first. */
    public static KakaoAdapter getAdapter() {
        if (adapter == null) {
            throw new IllegalStateException("KakaoSDK is not initialized");
        }
        return adapter;
    }
}
