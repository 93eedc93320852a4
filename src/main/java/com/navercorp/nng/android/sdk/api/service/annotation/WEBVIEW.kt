package com.navercorp.nng.android.sdk.api.service.annotation

import com.navercorp.nng.android.sdk.network.ApiHost

/**
 * webview api 요청 여부 annotation
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER)
@MustBeDocumented
annotation class WEBVIEW(val value: ApiHost)
