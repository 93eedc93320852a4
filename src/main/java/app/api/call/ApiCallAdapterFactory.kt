package app.api.call

import app.api.call.config.ApiClientConfig
import com.navercorp.nng.android.sdk.api.service.annotation.WEBVIEW
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Turns service functions into ApiCalls, and @WEBVIEW functions into WebViewCalls: the page
 * address on the marked host for the current API mode, with that host's protocol headers. A
 * WebViewCall is never sent. Other return types are left to Retrofit.
 */
class ApiCallAdapterFactory : CallAdapter.Factory() {

  override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
    return when (getRawType(returnType)) {
      ApiCall::class.java -> {
        val responseType = getParameterUpperBound(0, returnType as ParameterizedType)
        object : CallAdapter<Any, ApiCall<Any>> {
          override fun responseType() = responseType

          override fun adapt(call: Call<Any>) = ApiCall(call, false, false, ApiClientConfig.DEFAULT)
        }
      }
      WebViewCall::class.java -> {
        val host = annotations.filterIsInstance<WEBVIEW>().first().value
        object : CallAdapter<ResponseBody, WebViewCall> {
          override fun responseType() = ResponseBody::class.java

          override fun adapt(call: Call<ResponseBody>): WebViewCall {
            val url = call.request().url().newBuilder().host(host.host).build()
            return WebViewCall(url.toString(), host.protocol.headers())
          }
        }
      }
      else -> null
    }
  }
}
