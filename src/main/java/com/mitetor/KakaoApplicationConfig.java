/*
 * Hands the Kakao auth SDK the application context by reading the adapter's context on each call
 * rather than keeping its own copy.
 */
package com.mitetor;

import android.content.Context;

import com.kakao.auth.IApplicationConfig;

public class KakaoApplicationConfig implements IApplicationConfig {
    public final KakaoConfigAdapter adapter;

    public KakaoApplicationConfig(KakaoConfigAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Context getApplicationContext() {
        return adapter.context;
    }
}
