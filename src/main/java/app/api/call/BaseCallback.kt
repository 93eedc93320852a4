package app.api.call

/**
 * The callback the lounge's screens extend: its calls are moved to the main looper (see
 * CallbackDispatcher), and a result arrives as onSuccess.
 */
abstract class BaseCallback<T> : ApiCallback<T> {

  override fun onPreExecute() {}

  override fun onComplete(result: T) = onSuccess(result)

  override fun onPostExecute(success: Boolean) {}

  abstract fun onSuccess(response: T)
}
