/*
 * Declares the three lifecycle hooks a request reports to, plus CallbackDispatcher, which delivers
 * onError and onPostExecute either at once on the current thread or by posting to a main-looper
 * Handler. shouldPostToMain makes the choice, so a BaseCallback reached from a background thread
 * is moved to the main thread.
 */
package app.api.call

import android.os.Handler
import android.os.Looper
import app.api.call.error.ApiErrorCallback
import app.util.log.Logger

interface ApiCallback<T> {

  fun onPreExecute()

  fun onComplete(result: T)

  fun onPostExecute(success: Boolean)

  class CallbackDispatcher<T>  constructor(apiCallback: ApiCallback<T>, errorHandler: ApiErrorCallback) {
     val callback: ApiCallback<T> = apiCallback
     var handler: Handler = Handler(Looper.getMainLooper())
     val errorHandler: ApiErrorCallback = errorHandler
     val logger: Logger = Logger.create("ApiCallback")

    fun dispatchError(e: Exception) {
      if (shouldPostToMain()) {
        handler.post(object : Runnable {
          override fun run() {
            if (callback != null) {
              logger.debug("onError :: %s", e.message)
              errorHandler.onError(e)
            }
          }
        })
      } else {
        if (callback != null) {
          logger.debug("onError")
          errorHandler.onError(e)
        }
      }
    }

    fun dispatchPostExecute(success: Boolean) {
      if (shouldPostToMain()) {
        handler.post(object : Runnable {
          override fun run() {
            logger.debug("onPostExecute :: %s", success)
            callback.onPostExecute(success)
          }
        })
      } else {
        logger.debug("onPostExecute :: %s", success)
        callback.onPostExecute(success)
      }
    }

    fun shouldPostToMain(): Boolean {
      // True only for BaseCallback instances off the main thread; a plain ApiCallback on a worker
      // thread is called right there.
      return callback is BaseCallback<*> && Looper.getMainLooper() != Looper.myLooper()
    }
  }
}
