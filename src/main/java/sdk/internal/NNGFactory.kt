package sdk.internal

import android.app.Activity
import android.os.Handler
import android.os.Looper
import app.api.AppContext

/**
 * What the lounge's popups share with the game: the game's callback and activity (AppContext's,
 * which the game sets up), and the main thread the callback runs on.
 */
object NNGFactory {
    /** Hears each popup open and close; the game sets it. */
    var popupCallback: PopupCallback? = null

    val parentActivity: Activity?
        get() = AppContext.activity

    /** True once the game has given the lounge its activity. */
    val isInitialized: Boolean
        get() = parentActivity != null

    val uiHandler = Handler(Looper.getMainLooper())

    val callbackDispatcher = CallbackDispatcher()

    interface PopupCallback {
        fun onPopupOpened()

        fun onPopupClosed()
    }

    /** Runs a callback on the main thread: at once there, else posted to it. */
    class CallbackDispatcher {
        fun dispatch(body: () -> Unit) {
            if (Looper.myLooper() == Looper.getMainLooper()) body() else uiHandler.post(UiRunnable(body))
        }
    }
}
