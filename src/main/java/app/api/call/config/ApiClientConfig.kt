package app.api.call.config

/** Timeouts, in milliseconds, of the client ApiClient builds for a service. */
class ApiClientConfig(val connectTimeout: Int, val readTimeout: Int, val writeTimeout: Int) {

  /** The body format a protocol's converter speaks. */
  enum class ConverterOption { JSON }

  companion object {
    @JvmField
    val DEFAULT = ApiClientConfig(10000, 10000, 10000)

    val converterOption = ConverterOption.JSON
  }
}
