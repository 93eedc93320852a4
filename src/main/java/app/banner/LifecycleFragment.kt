package app.banner

import android.app.Activity
import android.app.Dialog
import android.app.Fragment

/** Kept in the activity under TAG: the lounge's dialogs shown in it, newest last. */
class LifecycleFragment : Fragment() {
    val dialogs = mutableListOf<Dialog>()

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
