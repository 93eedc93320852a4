/*
 * Builds the dialog's chrome around its view stack: a content frame the stack fills, plus back and
 * close buttons and a page indicator. onCreate wires these views, and updateButtons reads them as
 * lateinit fields, so it needs onCreate to have run. Visibility is recomputed from the top of the
 * stack on each push, pop, finished web page and layout pass. Closing the soft keyboard reapplies
 * the immersive bits.
 */
package com.navercorp.nng.android.sdk.ui.base

import app.banner.listener.KeyboardListenerHost

import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.lifecycle.Lifecycle

import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.ui.WebViewFragment
import com.navercorp.nng.android.sdk.ui.custom.IndicatorView

class PopupFrame(context : Context, lifecycle : Lifecycle,
                 themeResId : Int)
    : BaseDialog(context, lifecycle, themeResId),
        KeyboardListenerHost.Listener{



    protected lateinit var contentFrame: FrameLayout

    private lateinit var backButton: ImageView

    private lateinit var closeButton: ImageView

    private lateinit var indicator: IndicatorView



    override fun onSoftKeyboardChanged(isOpen : Boolean, windowScreenHeight : Int,
                                       statusBarHeight : Int, naviBarHeight : Int,
                                       anchorViewTop : Int) {
        // Only the keyboard closing matters; the sizes passed in go unused, and the host
        // activity's immersive bits are put back on the dialog decor.
        if (! isOpen) {
            val dialogWindow = window
            val hostActivity = getHostActivity()
            if (dialogWindow != null && hostActivity != null) {
                val activityWindow = hostActivity.window
                var systemUiVisibility = activityWindow.decorView.systemUiVisibility
                systemUiVisibility = systemUiVisibility or (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                dialogWindow.decorView.systemUiVisibility = systemUiVisibility
            }
        }
    }



    /**
     * An empty stack or a top record without a fragment leaves both views as they were.
     */
    private fun updateButtons() {
        val record = viewStackManager.peek()
        if (record != null) {
            val fragment = record.fragment
            if (fragment != null) {
                if (viewStackManager.canGoBack()) {
                    backButton.visibility = View.VISIBLE
                } else {
                    backButton.visibility = View.GONE
                }
                if (fragment.showsIndicator()) {
                    indicator.visibility = View.VISIBLE
                } else {
                    indicator.visibility = View.GONE
                }
            }
        }
    }



    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.nng_popup_frame)
        windowHelper.attach(findViewById(R.id.root), this)
        contentFrame = findViewById(R.id.content_view)
        // Handed to the view stack as the frame its screens go into.
        viewStackManager.container = contentFrame
        backButton = findViewById(R.id.back_btn)
        closeButton = findViewById(R.id.close_btn)
        indicator = findViewById(R.id.indicator)
        // Laid out anew, as once a screen applied a response, the buttons and indicator follow it.
        contentFrame.viewTreeObserver.addOnGlobalLayoutListener { updateButtons() }

        // Back goes through onBackPressed, so the stack is asked first and the dialog's own back
        // handling runs only when the stack does not handle it.
        backButton.setOnClickListener(
                { v -> onBackPressed() })

        closeButton.setOnClickListener(
                { v -> dismiss() })
    }



    override fun onPageStarted(webView : WebView, url : String?) {
    }



    /**
     * Only a finished page changes the buttons; page start and HTTP errors are ignored.
     */
    override fun onPageFinished(webView : WebView, url : String?) {
        updateButtons()
    }



    override fun onReceivedHttpError(view : WebView, statusCode : Int,
                                     isHttpError : Boolean) {
    }



    override fun onStackPushed(stackRecord : ViewStackManager.StackRecord, currentStackSize : Int) {
        // The indicator follows the screen's banner pager; the buttons, a web screen's pages.
        stackRecord.fragment?.viewPagerCallback = indicator
        (stackRecord.fragment as? WebViewFragment)?.pageFinishedListener = this
        updateButtons()
    }



    /**
     * Popping only refreshes the buttons; the indicator and page listener the popped screen was
     * given are left as they were.
     */
    override fun onStackPopped(stackRecord : ViewStackManager.StackRecord, currentStackSize : Int) {
        updateButtons()
    }
}
