/*
 * Shows a progress dialog before a request when built with an Activity, and dismisses it
 * afterwards whatever the outcome; subclasses supply onComplete.
 */
package app.api.call

import android.app.Activity
import android.content.Context
import android.view.View
import app.ui.dialog.ProgressManager

abstract class ProgressCallback<T>(context: Context?) : BaseCallback<T>() {
  private val context: Context?

  init {
    this.context = context
  }

  override fun onPreExecute() {
    if (context != null && context is Activity) {
      ProgressManager.show(context, NoOpClickListener)
    }
  }

  /**
   * Dismiss is called even when no dialog was shown, such as for a null or non-Activity context.
   */
  override fun onPostExecute(success: Boolean) {
    ProgressManager.dismiss()
  }

  private object NoOpClickListener : View.OnClickListener {
    override fun onClick(view: View) {}
  }
}
