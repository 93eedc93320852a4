package app.sdk.core.lib.main.ui.web.handler

import android.net.Uri
import android.webkit.WebView
import com.navercorp.nng.android.sdk.ui.WebViewFragment

/** Links on the first page's host are loaded with the fragment's headers (the client keys). */
class HeaderHandler(fragment: WebViewFragment) : WebClientHandler(fragment) {
    override fun shouldOverrideUrlLoading(view: WebView, url: Uri): Boolean {
        if (url.host != Uri.parse(fragment.firstLoadingUrl ?: return false).host) return false
        fragment.loadUrl(url.toString())
        return true
    }
}
