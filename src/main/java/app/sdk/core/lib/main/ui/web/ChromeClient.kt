package app.sdk.core.lib.main.ui.web

import android.app.Activity
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.sdk.core.lib.main.ui.web.handler.WebViewFileUploader

/** The web page's chrome: file inputs go to the provider. */
class ChromeClient : WebChromeClient() {
    var provider: WebViewFileUploader.FileChooserListener? = null
    var activity: Activity? = null

    override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?,
                                   fileChooserParams: FileChooserParams?) =
        provider?.onShowFileChooser(webView, filePathCallback, fileChooserParams) ?: false
}
