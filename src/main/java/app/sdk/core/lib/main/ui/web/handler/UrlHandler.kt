package app.sdk.core.lib.main.ui.web.handler

import android.net.Uri
import android.webkit.WebView
import com.navercorp.nng.android.sdk.ui.WebViewFragment

/** Web links to other hosts leave the lounge for the browser. */
class UrlHandler(fragment: WebViewFragment) : WebClientHandler(fragment) {
    override fun shouldOverrideUrlLoading(view: WebView, url: Uri) = openOutside(url)
}
