package nng.sdk.android.core.internal.statics.jackpot

import android.content.Context
import app.api.call.ApiCallback
import app.api.call.ApiClient
import app.api.call.config.ApiClientConfig
import app.api.call.error.ApiErrorCallback
import com.google.gson.reflect.TypeToken
import com.navercorp.nng.android.sdk.NNGConfig
import com.navercorp.nng.android.sdk.api.entity.statics.JackpotBody
import com.navercorp.nng.android.sdk.api.entity.statics.JackpotResponse
import com.navercorp.nng.android.sdk.api.service.JackpotService
import com.navercorp.nng.android.sdk.api.settings.GsonSingleton
import com.navercorp.nng.android.sdk.statics.jackpot.JackpotLogCollectSendService

/**
 * Sends every queued jackpot log in one request, then calls back with its key whatever the outcome.
 * The queue is kept in the app's preferences: logs leave it only once the collector took them, so
 * a failed send keeps them for the next start.
 */
class JackpotLogSendTask(
  private val context: Context,
  private val taskKey: Long,
  private val callback: JackpotLogCollectSendService.SendCallback
) : Runnable {

  override fun run() {
    val events = read(context)
    if (events.isEmpty()) return callback.onSendCompleted(taskKey)
    val mode = NNGConfig.apiMode
    // The real servers' path has no mode; the others name theirs.
    val apiMode = if (mode == null || mode == NNGConfig.ApiMode.REAL) "" else "-" + mode.name.lowercase()
    ApiClient.getInstance().createService(JackpotService::class.java, ApiClientConfig.DEFAULT)
      .sendLog(apiMode, JackpotBody(context.packageName, events))
      .enqueue(object : ApiCallback<JackpotResponse> {
        override fun onPreExecute() {}

        override fun onComplete(result: JackpotResponse) = synchronized(Companion) {
          write(context, read(context).drop(events.size))
        }

        override fun onPostExecute(success: Boolean) = callback.onSendCompleted(taskKey)
      }, object : ApiErrorCallback() {})
  }

  companion object {
    private val type = object : TypeToken<List<Map<String, String>>>() {}.type

    /** Queues one log event, its names and values, for the next send. */
    @JvmStatic
    fun add(context: Context, event: Map<String, String>) = synchronized(this) {
      write(context, read(context) + event)
    }

    private fun prefs(context: Context) = context.getSharedPreferences("nng_jackpot_logs", Context.MODE_PRIVATE)

    private fun read(context: Context): List<Map<String, String>> =
      GsonSingleton.gson.fromJson(prefs(context).getString("logs", null), type) ?: emptyList()

    private fun write(context: Context, events: List<Map<String, String>>) {
      prefs(context).edit().putString("logs", GsonSingleton.gson.toJson(events)).commit()
    }
  }
}
