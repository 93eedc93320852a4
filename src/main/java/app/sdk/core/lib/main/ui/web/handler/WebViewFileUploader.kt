package app.sdk.core.lib.main.ui.web.handler

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.banner.LifecycleFragment

/**
 * Opens the file chooser a page's file input asks for, from the lounge's fragment in the activity,
 * which hands the result back (onResult); a chooser that cannot open, or a newer one, answers the
 * waiting callback with none.
 */
class WebViewFileUploader(private val activity: Activity?) {
    private var callback: ValueCallback<Array<Uri>>? = null

    fun showFileChooser(filePathCallback: ValueCallback<Array<Uri>>?, params: WebChromeClient.FileChooserParams?) {
        callback?.onReceiveValue(null)
        callback = filePathCallback
        try {
            val fragment = LifecycleFragment.of(activity!!, true)!!
            fragment.uploader = this
            fragment.startActivityForResult(params!!.createIntent(), REQUEST_CODE)
        } catch (e: Exception) {
            callback?.onReceiveValue(null)
            callback = null
        }
    }

    /**
     * The picked file, or files of a multiple pick, or none when the player cancelled; read from the
     * result as FileChooserParams.parseResult would, which needs the device's WebView provider.
     */
    fun onResult(resultCode: Int, data: Intent?) {
        val clip = data?.clipData
        callback?.onReceiveValue(when {
            resultCode != Activity.RESULT_OK -> null
            clip != null -> Array(clip.itemCount) { clip.getItemAt(it).uri }
            else -> data?.data?.let { arrayOf(it) }
        })
        callback = null
    }

    interface FileChooserListener {
        fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?,
                              fileChooserParams: WebChromeClient.FileChooserParams?): Boolean
    }

    companion object {
        const val REQUEST_CODE = 7301
    }
}
