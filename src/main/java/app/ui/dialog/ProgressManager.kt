package app.ui.dialog

import android.app.Activity
import android.view.View
import app.util.crypto.ErrorReporter
import java.lang.ref.WeakReference

/** The loading popup shown while a call runs (see DialogShowTask); off after a failure. */
object ProgressManager {
    var enabled = true
    var dialogRef: WeakReference<LoadingPopup>? = null
    val errorReporter = ErrorReporter.logger

    fun show(activity: Activity, listener: View.OnClickListener) {}

    fun dismiss() {}
}
