package nng.sdk.android.core.internal.api.protocol

import app.api.call.ApiCallAdapterFactory
import app.api.call.config.ApiClientConfig
import app.network.json.JsonConverterFactory
import okhttp3.Interceptor
import retrofit2.CallAdapter
import retrofit2.Converter

/** How the servers of an ApiHost speak: body conversion, call adaption and request headers. */
interface Protocol {

    fun converterFactory(option: ApiClientConfig.ConverterOption): Converter.Factory = when (option) {
        ApiClientConfig.ConverterOption.JSON -> JsonConverterFactory()
    }

    fun callAdapterFactory(): CallAdapter.Factory = ApiCallAdapterFactory()

    /** Headers the web pages of these servers are loaded with. */
    fun headers(): Map<String, String> = emptyMap()

    fun interceptors(): Iterable<Interceptor> = emptyList()
}
