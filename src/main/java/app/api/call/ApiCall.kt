/*
 * Wraps a Retrofit call so that a caller's ApiCallback and ApiErrorCallback receive a fixed
 * sequence: onPreExecute, then either onComplete or an error, then onPostExecute with the outcome.
 * enqueue checks connectivity and whether the call already ran, fires the pre-execute step, and
 * hands each Retrofit response to handleResponse, which turns non-2xx or bodiless replies into
 * ApiError or ServerError. Callbacks go through a CallbackDispatcher that decides per call whether
 * to post them to the main thread. extractErrorMessage builds failure text from the underlying
 * HTTP request.
 */
package app.api.call

import app.api.call.error.ApiError
import app.api.call.error.ApiErrorCallback
import app.api.call.error.NetworkError
import app.api.call.error.ServerError
import app.api.AppContext
import app.api.call.config.ApiClientConfig
import app.util.NetworkStatus
import app.util.log.Logger
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.api.entity.batch.BatchApis
import com.navercorp.nng.android.sdk.api.entity.error.ErrorResponse
import com.navercorp.nng.android.sdk.api.settings.GsonSingleton
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import kotlin.TypeCastException

class ApiCall<T> {
  /**
   * The wrapped Retrofit call; a Retrofit call can run only once, which is why enqueue checks
   * isExecuted.
   */
  private val originalCall: Call<T>

  @JvmOverloads
  constructor(
    originalCall: Call<T>,
    enableRetry: Boolean,
    enableCache: Boolean,
    apiOptions: ApiClientConfig,
    apis: BatchApis? = null
  ) {
    this.originalCall = originalCall
  }

  fun enqueue(callback: ApiCallback<T>, errorHandler: ApiErrorCallback) {
    val dispatcher: ApiCallback.CallbackDispatcher<T> = ApiCallback.CallbackDispatcher(callback, errorHandler)

    // When offline, no request is made: onPostExecute(false) goes through the dispatcher, while
    // the NetworkError reaches errorHandler directly on the calling thread.
    if (!NetworkStatus.isConnected()) {
      dispatcher.dispatchPostExecute(false)
      errorHandler.onError(NetworkError("Network not disconnected"))
      return
    }

    // A call that already ran returns here without any callback, not even onPostExecute.
    if (originalCall.isExecuted()) return

    if (dispatcher.shouldPostToMain()) {
      dispatcher.handler.post(PreExecuteTask(dispatcher))
    } else {
      dispatcher.logger.debug("onPreExecute")
      dispatcher.callback.onPreExecute()
    }

    originalCall.enqueue(object : Callback<T> {

      override fun onResponse(call: Call<T>, response: Response<T>) {
        handleResponse(response, dispatcher)
      }

      override fun onFailure(call: Call<T>, throwable: Throwable) {
        // An IOException, such as a timeout or lost connection, maps to NetworkError; any other
        // throwable maps to an ApiError with zero codes. Both carry the request description from
        // extractErrorMessage.
        dispatcher.dispatchError(if (throwable is IOException) NetworkError(extractErrorMessage()) else ApiError(0, 0, extractErrorMessage()))
        dispatcher.dispatchPostExecute(false)
      }

    })

  }

  fun handleResponse(response: Response<T>, dispatcher: ApiCallback.CallbackDispatcher<T>) {
    var success = true
    log.debug("onResponse :: url (%s)", response.raw().request().url())
    log.debug("onResponse :: code (%s)", response.code())
    log.debug("onResponse :: body (%s)", response.body())

    // A 2xx without a body is reported as an error below, like any other failed response.
    if (response.code() in 200..299 && response.body() != null) {
      val result = response.body()!!
      if (dispatcher.shouldPostToMain()) {
        dispatcher.handler.post(CompleteTask<T>(dispatcher, result))
      } else {
        dispatcher.logger.debug("onComplete::%s", result)
        dispatcher.callback.onComplete(result)
      }
    } else {
      //error
      success = false
      val code = response.code()
      // code 2001 is not reported to the error handler
      if (code != 2001) {
        val errorBody = response.errorBody()
        var apiError: ApiError = ApiError(code, 0, AppContext.application.resources.getString(R.string.api_error_default_message))
        try {
          // Only codes 400 through 500 inclusive have their body parsed; for example 404 with an
          // errorMessage becomes ServerError(404, errorCode, errorMessage), while 503 keeps the
          // default localized message.
          if (code in 400..500) {
            errorBody?.let { body ->
              val json = body.string()
              if (json.isNotEmpty()) {
                var errorResponse = GsonSingleton.gson.fromJson(json, ErrorResponse::class.java)
                if (errorResponse != null && !errorResponse.errorMessage.isNullOrEmpty()) {
                  apiError = ServerError(httpCode = code,
                    code = errorResponse.errorCode,
                    msg = errorResponse.errorMessage
                  )
                }
              }
            }
          }
        } catch (e: Exception) {
        } finally {
          // Runs even when reading or parsing the body throws, so every failure other than 2001
          // reaches the error handler, at least with the default ApiError.
          dispatcher.dispatchError(apiError)
        }
      }
    }
    // Reached for every response, including code 2001, so onPostExecute always follows the success
    // or error path.
    dispatcher.dispatchPostExecute(success)
  }


  fun extractErrorMessage(): String {
    var apiErrorMessage = "ApiCall default api call message"
    try {
      // Reflection reads private fields of the Retrofit call and its raw OkHttp call to reach the
      // Request; any failure here, such as a missing field or a raw call that is still null,
      // leaves the default text.
      val rawCall = originalCall.javaClass.getDeclaredField("rawCall").apply {
        isAccessible = true
      }
      val targetValue = rawCall.get(originalCall)
      var originalRequest= targetValue.javaClass.getDeclaredField("originalRequest").apply {
        isAccessible = true
      }.get(targetValue)
      apiErrorMessage = "Api exception message={" + originalRequest.toString() + "}"
    } catch (e: Exception) {
    }

    return apiErrorMessage
  }


  companion object {
    private val log = Logger.create("ApiCall")
    private val network: ScheduledExecutorService =
    // Use max 3 threads
      Executors.newScheduledThreadPool(3)
  }
}
