package app.api.analytics

import android.util.Pair
import app.api.AppContext
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Records the screens' analytics events, each as its names and values with "event" the type, in
 * events, the queue the jackpot log sending takes them from.
 */
object Analytics {
    val events = ConcurrentLinkedQueue<Map<String, String>>()

    fun send(type: EventType, params: Array<Pair<String, String>>) {
        events.add(mapOf("event" to type.name) + params.map { it.first to it.second })
    }

    /** With withLounge, the event also names the current lounge. */
    fun track(type: EventType, params: Map<String, String>, withLounge: Boolean) {
        val lounge = if (withLounge) mapOf("lounge_id" to AppContext.loungeRepository.current().id) else emptyMap()
        events.add(mapOf("event" to type.name) + lounge + params)
    }
}
