/*
 * Builds Retrofit service implementations whose host and scheme come from static fields named host
 * and scheme on the service class. NNG_API and HTTPS are the defaults when a field is absent or
 * has another type. Each call creates a new OkHttpClient with the config's millisecond timeouts,
 * the HostInterceptor and then the protocol's own interceptors, and a Retrofit instance using the
 * protocol's converter and call adapter.
 */
package app.api.call

import app.api.call.host.HostInterceptor
import app.api.call.config.ApiClientConfig
import com.navercorp.nng.android.sdk.network.ApiHost
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

class ApiClient private constructor() {

  fun <T> createService(service: Class<T>, apiOptions: ApiClientConfig): T {
    var host = ApiHost.NNG_API
    var scheme: Scheme = Scheme.HTTPS

    try {
      host = (service.getField("host")[service]) as ApiHost
    } catch (e: Exception) {
      //ignore
    }



    try {
      scheme = (service.getField("scheme")[service]) as Scheme
    } catch (e: Exception) {
      //ignore
    }

    val retrofitBuilder = Retrofit.Builder()
      .baseUrl(StringBuilder().append(scheme.toString().lowercase()).append("://").append(host.host).toString())
      .addConverterFactory(host.protocol.converterFactory(ApiClientConfig.converterOption))
      .addCallAdapterFactory(host.protocol.callAdapterFactory())
    val builder = OkHttpClient.Builder()
      .connectTimeout(apiOptions.connectTimeout.toLong(), TimeUnit.MILLISECONDS)
      .readTimeout(apiOptions.readTimeout.toLong(), TimeUnit.MILLISECONDS)
      .writeTimeout(apiOptions.writeTimeout.toLong(), TimeUnit.MILLISECONDS)
      .addInterceptor(HostInterceptor(host))
    for (interceptor in host.protocol.interceptors()) {
      builder.addInterceptor(interceptor)
    }
    retrofitBuilder.client(builder.build())

    return retrofitBuilder.build().create(service)

  }

  companion object {

    private var instance: ApiClient? = null

    // Lazily creates the shared instance
    fun getInstance(): ApiClient {
      // Returns the stored instance when set; otherwise creates one inside the companion's lock
      // and stores it.
      var client = instance
      if (client == null) {
        client = synchronized(this) {
          ApiClient().also { instance = it }
        }
      }
      return client
    }
  }

}
