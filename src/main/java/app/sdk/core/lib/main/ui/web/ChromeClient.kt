package app.sdk.core.lib.main.ui.web

import android.app.Activity
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.sdk.core.lib.main.ui.web.handler.WebViewFileUploader

/** The web page's chrome: file inputs go to the provider, full-screen videos over the activity. */
class ChromeClient : WebChromeClient() {
    var provider: WebViewFileUploader.FileChooserListener? = null
    var activity: Activity? = null
    private var fullScreen: View? = null

    override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?,
                                   fileChooserParams: FileChooserParams?) =
        provider?.onShowFileChooser(webView, filePathCallback, fileChooserParams) ?: false

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        val decor = activity?.window?.decorView as? ViewGroup ?: return callback.onCustomViewHidden()
        fullScreen = view
        decor.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun onHideCustomView() {
        fullScreen?.let { (it.parent as? ViewGroup)?.removeView(it) }
        fullScreen = null
    }
}
