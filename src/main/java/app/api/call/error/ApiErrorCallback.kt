package app.api.call.error

import app.util.log.Logger

/** Receives a failed call's error; subclasses show it from the codes and message. */
abstract class ApiErrorCallback {

  open fun onError(code: Int, subCode: Int, errorMessage: String) {
    logger.debug("onError :: %s %s %s", code, subCode, errorMessage)
  }

  /** Hands an ApiError's codes, or 0 and 0 for any other exception, on with the message. */
  open fun onError(e: Exception) {
    val error = e as? ApiError
    onError(error?.code ?: 0, error?.subCode ?: 0, e.message.orEmpty())
  }

  companion object {
    private val logger = Logger.create("ApiErrorCallback")
  }
}
