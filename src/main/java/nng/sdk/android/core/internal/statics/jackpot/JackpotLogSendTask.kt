package nng.sdk.android.core.internal.statics.jackpot

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.api.analytics.Analytics
import app.api.call.ApiCallback
import app.api.call.ApiClient
import app.api.call.config.ApiClientConfig
import app.api.call.error.ApiErrorCallback
import com.navercorp.nng.android.sdk.NNGConfig
import com.navercorp.nng.android.sdk.api.entity.statics.JackpotBody
import com.navercorp.nng.android.sdk.api.entity.statics.JackpotResponse
import com.navercorp.nng.android.sdk.api.service.JackpotService
import com.navercorp.nng.android.sdk.statics.jackpot.JackpotLogCollectSendService

/**
 * Sends the analytics events queued so far in one request, then calls back with its key on the
 * main thread, where the services track their tasks, whatever the outcome. Events leave the queue
 * only once the collector took them, so a failed send keeps them for the next start.
 */
class JackpotLogSendTask(
  private val context: Context,
  private val taskKey: Long,
  private val callback: JackpotLogCollectSendService.SendCallback
) : Runnable {

  override fun run() {
    val events = Analytics.events.toList()
    if (events.isEmpty()) return completed()
    val mode = NNGConfig.apiMode
    // The real servers' path has no mode; the others name theirs.
    val apiMode = if (mode == null || mode == NNGConfig.ApiMode.REAL) "" else "-" + mode.name.lowercase()
    ApiClient.getInstance().createService(JackpotService::class.java, ApiClientConfig.DEFAULT)
      .sendLog(apiMode, JackpotBody(context.packageName, events))
      .enqueue(object : ApiCallback<JackpotResponse> {
        override fun onPreExecute() {}

        override fun onComplete(result: JackpotResponse) = events.forEach { Analytics.events.remove(it) }

        override fun onPostExecute(success: Boolean) = completed()
      }, object : ApiErrorCallback() {})
  }

  private fun completed() {
    Handler(Looper.getMainLooper()).post { callback.onSendCompleted(taskKey) }
  }
}
