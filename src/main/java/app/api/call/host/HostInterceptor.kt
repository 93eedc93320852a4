package app.api.call.host

import com.navercorp.nng.android.sdk.network.ApiHost
import okhttp3.Interceptor
import okhttp3.Response

/** Sends each request to the host's address for the API mode in force when it is sent. */
class HostInterceptor(private val host: ApiHost) : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    val url = request.url().newBuilder().host(host.host).build()
    return chain.proceed(request.newBuilder().url(url).build())
  }
}
