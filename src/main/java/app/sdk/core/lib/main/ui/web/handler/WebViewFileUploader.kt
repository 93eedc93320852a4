package app.sdk.core.lib.main.ui.web.handler

import android.app.Activity
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * Opens the file chooser a page's file input asks for. The chooser's result comes back to the
 * activity; a chooser that cannot open, or a newer one, answers the waiting callback with none.
 */
class WebViewFileUploader(private val activity: Activity?) {
    private var callback: ValueCallback<Array<Uri>>? = null

    fun showFileChooser(filePathCallback: ValueCallback<Array<Uri>>?, params: WebChromeClient.FileChooserParams?) {
        callback?.onReceiveValue(null)
        callback = filePathCallback
        try {
            activity!!.startActivityForResult(params!!.createIntent(), REQUEST_CODE)
        } catch (e: Exception) {
            callback?.onReceiveValue(null)
            callback = null
        }
    }

    interface FileChooserListener {
        fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?,
                              fileChooserParams: WebChromeClient.FileChooserParams?): Boolean
    }

    companion object {
        const val REQUEST_CODE = 7301
    }
}
