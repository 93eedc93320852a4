package app.api.call

import android.os.Handler
import android.os.Looper
import app.api.call.error.ApiErrorCallback
import app.util.log.Logger

/**
 * Per call: onPreExecute, then onComplete on success only, then onPostExecute with the outcome.
 */
interface ApiCallback<T> {

  fun onPreExecute()

  fun onComplete(result: T)

  fun onPostExecute(success: Boolean)

  class CallbackDispatcher<T>  constructor(apiCallback: ApiCallback<T>, eHandler: ApiErrorCallback) {
     val callback: ApiCallback<T> = apiCallback
     var handler: Handler = Handler(Looper.getMainLooper())
     val errorHandler: ApiErrorCallback = eHandler
     val logger: Logger = Logger.create("ApiCallback")

    fun dispatchError(e: Exception) {
      if (shouldPostToMain()) {
        handler.post(object : Runnable {
          override fun run() {
            val errorCallback = errorHandler
            if (callback != null) {
              logger.debug("onError :: %s", e.message)
              errorCallback.onError(e)
            }
          }
        })
      } else {
        val callback2: ApiErrorCallback = errorHandler
        if (callback != null) {
          logger.debug("onError")
          callback2.onError(e)
        }
      }
    }

    fun dispatchPostExecute(success: Boolean) {
      if (shouldPostToMain()) {
        handler.post(object : Runnable {
          override fun run() {
            val callback1: ApiCallback<*> = callback
            logger.debug("onPostExecute :: %s", success)
            callback1.onPostExecute(success)
          }
        })
      } else {
        logger.debug("onPostExecute :: %s", success)
        callback.onPostExecute(success)
      }
    }

    // Only BaseCallback instances are moved to the main looper, and only when called off it; other
    // callbacks run on the delivering thread.
    fun shouldPostToMain(): Boolean {
      return callback is BaseCallback<*> && Looper.getMainLooper() != Looper.myLooper()
    }
  }
}
