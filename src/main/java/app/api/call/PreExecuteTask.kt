package app.api.call

/** Runs onPreExecute on the dispatcher's handler. */
class PreExecuteTask<T>(private val dispatcher: ApiCallback.CallbackDispatcher<T>) : Runnable {
  override fun run() {
    dispatcher.logger.debug("onPreExecute")
    dispatcher.callback.onPreExecute()
  }
}
