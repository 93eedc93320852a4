/*
 * Supplies Kakao's auth SDK with application settings. Each getApplicationConfig call returns a
 * new KakaoApplicationConfig built around this adapter, which carries the SDK and the context it
 * was made with.
 */
package com.mitetor;

import android.content.Context;

import com.kakao.auth.IApplicationConfig;
import com.kakao.auth.KakaoAdapter;

public class KakaoConfigAdapter extends KakaoAdapter {

    public final MiteTor sdk;
    public final Context context;

    public KakaoConfigAdapter(MiteTor sdk, Context context) {
        this.sdk = sdk;
        this.context = context;
    }

    @Override
    public IApplicationConfig getApplicationConfig() {
        return new KakaoApplicationConfig(this);
    }
}
