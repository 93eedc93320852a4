package app.sdk.core.lib.main.ui.web.handler

import android.net.Uri
import android.webkit.WebView
import com.navercorp.nng.android.sdk.ui.WebViewFragment

/** Links that are no web address (market:, intent:, tel: …) go to the app that handles them. */
class ShouldHandler(fragment: WebViewFragment) : WebClientHandler(fragment) {
    override fun shouldOverrideUrlLoading(view: WebView, url: Uri) =
        url.scheme != "http" && url.scheme != "https" && openOutside(url)
}
