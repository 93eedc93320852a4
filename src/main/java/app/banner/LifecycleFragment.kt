package app.banner

import android.app.Activity
import android.app.Dialog
import android.app.Fragment
import android.content.Intent
import app.sdk.core.lib.main.ui.web.handler.WebViewFileUploader

/**
 * Kept in the activity under TAG: the lounge's dialogs shown in it, newest last, and the uploader
 * whose file chooser it started.
 */
class LifecycleFragment : Fragment() {
    val dialogs = mutableListOf<Dialog>()
    var uploader: WebViewFileUploader? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == WebViewFileUploader.REQUEST_CODE) uploader?.onResult(resultCode, data)
    }

    companion object {
        const val TAG = "app.banner.LifecycleFragment"

        /** The activity's fragment; with add, one is added to an activity that has none. */
        fun of(activity: Activity, add: Boolean): LifecycleFragment? {
            val manager = activity.fragmentManager
            val fragment = manager.findFragmentByTag(TAG) as? LifecycleFragment
            if (fragment != null || !add) return fragment
            return LifecycleFragment().also {
                manager.beginTransaction().add(it, TAG).commitAllowingStateLoss()
                manager.executePendingTransactions()
            }
        }
    }
}
