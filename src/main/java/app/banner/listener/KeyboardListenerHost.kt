package app.banner.listener

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.sdk.core.lib.main.ui.web.handler.WebClientHandler
import com.navercorp.nng.android.sdk.ui.WebViewFragment

/**
 * The web page's client: a link goes to the first handler that takes it (else the view loads it),
 * and the page listener hears the main page start, finish or fail.
 */
class KeyboardListenerHost(fragment: WebViewFragment) : WebViewClient() {
    var handlers: MutableList<WebClientHandler>? = mutableListOf()
    var pageListener: PageListener? = null

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest) =
        handlers.orEmpty().any { it.shouldOverrideUrlLoading(view, request.url) }

    override fun onPageStarted(view: WebView, url: String?, favicon: android.graphics.Bitmap?) {
        pageListener?.onPageStarted(view, url)
    }

    override fun onPageFinished(view: WebView, url: String?) {
        pageListener?.onPageFinished(view, url)
    }

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        if (request.isForMainFrame) pageListener?.onPageLoadFailed(view, errorResponse.statusCode, true)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        if (request.isForMainFrame) pageListener?.onPageLoadFailed(view, error.errorCode, false)
    }

    interface PageListener {
        fun onPageLoadFailed(view: WebView, statusCode: Int, isHttpError: Boolean)

        fun onPageStarted(webView: WebView, url: String?)

        fun onPageFinished(webView: WebView, url: String?)
    }

    /** A page listener that hears a failed load as an HTTP error. */
    interface Listener : PageListener {
        fun onReceivedHttpError(view: WebView, statusCode: Int, isHttpError: Boolean)

        override fun onPageLoadFailed(view: WebView, statusCode: Int, isHttpError: Boolean) =
            onReceivedHttpError(view, statusCode, isHttpError)
    }
}
