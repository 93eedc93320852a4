/*
 * Shows the loading popup over the most recent BaseDialog tracked by the activity's
 * LifecycleFragment. ProgressManager supplies the enabled switch and receives a weak reference to
 * the created popup. If showing fails, ProgressManager is switched off, so later runs return
 * early.
 */
package app.ui.dialog

import android.app.Activity
import android.view.Gravity
import android.view.View
import app.banner.LifecycleFragment
import com.navercorp.nng.android.sdk.ui.base.BaseDialog
import java.lang.ref.WeakReference

class DialogShowTask(private val activity: Activity, private val listener: View.OnClickListener) :
    Runnable {

    override fun run() {
        if (activity.isFinishing) return

        if (!ProgressManager.enabled) return

        try {
            val dialog = LoadingPopup(activity)
            dialog.dismissListener = listener

            val fragmentManager = activity.fragmentManager
            val fragment = fragmentManager.findFragmentByTag(LifecycleFragment.TAG)
            // The popup is displayed only when a tracked dialog exists; otherwise it is still
            // created and recorded, but not shown.
            if (fragment != null && fragment is LifecycleFragment && !fragment.dialogs.isEmpty()) {
                val baseDialog = fragment.dialogs.last()
                if (baseDialog is BaseDialog) {
                    val targetWindow = baseDialog.getWindow()
                    if (targetWindow != null) {
                        val targetView = targetWindow.getDecorView().rootView
                        dialog.showAtLocation(targetView, Gravity.CENTER, 0, 0)
                    }
                }
            }

            ProgressManager.dialogRef = WeakReference(dialog)
        } catch (e: Exception) {
            ProgressManager.enabled = false
            ProgressManager.errorReporter.report(e)
        }

    }
}
