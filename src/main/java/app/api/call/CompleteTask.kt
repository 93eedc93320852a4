package app.api.call

/** Runs onComplete with the result on the dispatcher's handler. */
class CompleteTask<T>(private val dispatcher: ApiCallback.CallbackDispatcher<T>, private val result: T) : Runnable {
  override fun run() {
    dispatcher.logger.debug("onComplete::%s", result)
    dispatcher.callback.onComplete(result)
  }
}
