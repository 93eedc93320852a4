package sdk.internal.util

import android.graphics.Rect
import android.view.View

/**
 * Tells a listener when the soft keyboard opens or closes over an anchor view's window: it is
 * taken as open while it hides more than a quarter of the window.
 */
class SoftKeyboardWatcher {

    interface Listener {
        /**
         * windowScreenHeight is the bottom of the window's visible part and anchorViewTop the
         * anchor's top, both on the screen; naviBarHeight is 0, as no listener reads it.
         */
        fun onSoftKeyboardChanged(isOpen: Boolean, windowScreenHeight: Int, statusBarHeight: Int,
                                  naviBarHeight: Int, anchorViewTop: Int)
    }

    fun attach(anchor: View, listener: Listener) {
        var open = false
        anchor.viewTreeObserver.addOnGlobalLayoutListener {
            val visible = Rect()
            anchor.getWindowVisibleDisplayFrame(visible)
            val height = anchor.rootView.height
            val isOpen = height - visible.bottom > height / 4
            if (isOpen != open) {
                open = isOpen
                val location = IntArray(2)
                anchor.getLocationOnScreen(location)
                listener.onSoftKeyboardChanged(isOpen, visible.bottom, visible.top, 0, location[1])
            }
        }
    }
}
