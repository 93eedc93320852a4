/*
 * Gives the popup-window variant its own lifecycle: CREATED at construction, STARTED and possibly
 * RESUMED in showAtLocation, and DESTROYED on dismiss. While it observes the game activity, that
 * activity's pause and resume are forwarded. Every view comes from the one inflated layout, and
 * updateButtons reads the top of the view stack on each push, pop, finished page and layout pass.
 * Both the opened and the closed callbacks go through the factory's callback dispatcher, the
 * opened one from showAtLocation rather than at creation.
 */
package com.navercorp.nng.android.sdk.ui.base

import app.banner.listener.KeyboardListenerHost

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.PopupWindow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.OnLifecycleEvent

import sdk.internal.NNGFactory

import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.ui.WebViewFragment
import com.navercorp.nng.android.sdk.ui.custom.IndicatorView

/**
 * PopupFrame as a popup window over the game's activity (NNGFactory's): the same frame, view stack
 * and buttons, its own lifecycle following the activity's while shown.
 */
class PopupFrameView : PopupWindow(), LifecycleOwner, LifecycleObserver,
    ViewStackManager.Listener, KeyboardListenerHost.Listener {

    /**
     * Handed to the view stack, so stacked screens follow this popup's lifecycle.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)

    @JvmField
    val viewStackManager = ViewStackManager(lifecycleRegistry)

    /**
     * Null when the parent activity is not a LifecycleOwner; then no host events arrive and
     * showAtLocation never resumes, leaving the popup at STARTED.
     */
    private val hostLifecycle = (NNGFactory.parentActivity as? LifecycleOwner)?.lifecycle

    private val backButton : View

    private val indicator : IndicatorView

    init {
        // Inflated against the parent activity; match-parent in both directions covers the screen.
        contentView = LayoutInflater.from(NNGFactory.parentActivity).inflate(R.layout.nng_popup_frame, null)
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.MATCH_PARENT
        viewStackManager.container = contentView.findViewById(R.id.content_view)
        viewStackManager.addListener(this)
        backButton = contentView.findViewById(R.id.back_btn)
        indicator = contentView.findViewById(R.id.indicator)
        // Laid out anew, as once a screen applied a response, the buttons and indicator follow it.
        contentView.viewTreeObserver.addOnGlobalLayoutListener { updateButtons() }
        // Back pops the stack; at its root, as close, it dismisses.
        backButton.setOnClickListener { if (! viewStackManager.handleBackPressed()) dismiss() }
        contentView.findViewById<View>(R.id.close_btn).setOnClickListener { dismiss() }
        // Created here rather than on show; adding the observer next replays the host's past
        // events, and a host resume then does nothing while the registry is only CREATED.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        hostLifecycle?.addObserver(this)
    }



    override fun dismiss() {
        super.dismiss()
        // Destroyed before unobserving, so later host events do not reach the destroyed registry.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        hostLifecycle?.removeObserver(this)
        NNGFactory.callbackDispatcher.dispatch {
            NNGFactory.popupCallback?.onPopupClosed()
        }
    }



    override fun getLifecycle() : Lifecycle {
        return lifecycleRegistry
    }



    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Pauses only from RESUMED; a host pause before show, or a second one, changes nothing.
        if (lifecycleRegistry.currentState.isAtLeast(Lifecycle.State.RESUMED))
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    }



    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Only while shown; the immersive flags are applied again.
        if (lifecycleRegistry.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
            applyFullScreenFlags(contentView)
        }
    }



    private fun updateButtons() {
        // Returns with nothing changed on an empty stack or a top record without a fragment.
        val fragment = viewStackManager.peek()?.fragment ?: return
        backButton.visibility = if (viewStackManager.canGoBack()) View.VISIBLE else View.GONE
        indicator.visibility = if (fragment.showsIndicator()) View.VISIBLE else View.GONE
    }



    override fun onPageStarted(webView : WebView, url : String?) {
    }



    override fun onPageFinished(webView : WebView, url : String?) {
        updateButtons()
    }



    override fun onReceivedHttpError(view : WebView, statusCode : Int, isHttpError : Boolean) {
    }



    override fun onStackPushed(stackRecord : ViewStackManager.StackRecord, currentStackSize : Int) {
        // Each pushed screen drives the shared indicator and, when it is a web screen, reports its
        // finished pages here.
        stackRecord.fragment?.viewPagerCallback = indicator
        (stackRecord.fragment as? WebViewFragment)?.pageFinishedListener = this
        updateButtons()
    }



    override fun onStackPopped(stackRecord : ViewStackManager.StackRecord, currentStackSize : Int) {
        updateButtons()
    }



    override fun showAtLocation(parent : View, gravity : Int, x : Int, y : Int) {
        super.showAtLocation(parent, gravity, x, y)
        applyFullScreenFlags(contentView)
        // Shown is started, and resumed with a resumed host, as a dialog's window attached.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        // Comparing with true treats a missing host lifecycle as not resumed.
        if (hostLifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == true)
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        NNGFactory.callbackDispatcher.dispatch {
            NNGFactory.popupCallback?.onPopupOpened()
        }
    }



    /**
     * Applied to the popup's content view, copying the activity's bits plus three more;
     * IMMERSIVE_STICKY exists from API 19, hence the KITKAT gate. The non-null assertion throws
     * when the parent activity or its window is null.
     */
    fun applyFullScreenFlags(view : View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val activityDecorView = NNGFactory.parentActivity?.window?.decorView!!
            val systemUiVisibility = (activityDecorView.systemUiVisibility
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            view.systemUiVisibility = systemUiVisibility
        }
    }
}
