package app.sdk.core.lib.main.ui.web.handler

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.navercorp.nng.android.sdk.ui.WebViewFragment

/** One rule of the web page's client for a link: true when it took the link. */
abstract class WebClientHandler(val fragment: WebViewFragment) {

    abstract fun shouldOverrideUrlLoading(view: WebView, url: Uri): Boolean

    /** Opens the link in another app; true even when none can. */
    protected fun openOutside(url: Uri): Boolean {
        try {
            fragment.getParentActivity().startActivity(Intent(Intent.ACTION_VIEW, url))
        } catch (e: Exception) {
            // no activity, or no app for the link: it stays unopened
        }
        return true
    }

    interface ParentActivityProvider {
        fun getParentActivity(): Activity
    }
}
