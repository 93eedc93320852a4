package app.banner

import android.app.Dialog
import android.app.Fragment

/** Kept in the activity under TAG: the lounge's dialogs shown in it, newest last. */
class LifecycleFragment : Fragment() {
    val dialogs = mutableListOf<Dialog>()

    companion object {
        const val TAG = "app.banner.LifecycleFragment"
    }
}
