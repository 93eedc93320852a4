package app.ui.dialog

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import app.util.crypto.ErrorReporter
import java.lang.ref.WeakReference

/**
 * The loading popup shown while a call runs (see DialogShowTask); off after a failure. Showing and
 * dismissing both run on the main thread in the order asked.
 */
object ProgressManager {
    var enabled = true
    var dialogRef: WeakReference<LoadingPopup>? = null
    val errorReporter = ErrorReporter.logger
    private val handler = Handler(Looper.getMainLooper())

    fun show(activity: Activity, listener: View.OnClickListener) {
        handler.post { dialogRef?.get()?.dismiss(); DialogShowTask(activity, listener).run() }
    }

    fun dismiss() {
        handler.post { dialogRef?.get()?.dismiss() }
    }
}
