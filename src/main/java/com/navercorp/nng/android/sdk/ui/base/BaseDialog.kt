/*
 * Runs a dialog that keeps its own lifecycle in step with a host lifecycle passed in, so screens
 * on its view stack see each lifecycle stage at the right time. Its registry reaches CREATED in
 * onCreate and STARTED when the window attaches. It is RESUMED only while the host is resumed, and
 * it steps back down on detach and dismiss. Showing copies the host activity's window flags and
 * immersive bits onto the dialog window, and the dialog sits in the host activity's dialog list
 * from show until dismiss.
 */
package com.navercorp.nng.android.sdk.ui.base

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.View
import android.view.WindowManager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.OnLifecycleEvent

import sdk.internal.NNGFactory
import sdk.internal.UiRunnable
import app.util.DeviceCompat
import sdk.internal.util.SoftKeyboardWatcher
import app.util.log.Logger
import app.banner.LifecycleFragment

import com.navercorp.nng.android.sdk.R

abstract class BaseDialog(context : Context, lifecycle : Lifecycle,
                          themeResId : Int)
    : Dialog(context, themeResId), LifecycleOwner, LifecycleObserver,
        ViewStackManager.Listener, SoftKeyboardWatcher.Listener {



    /**
     * Backs getLifecycle and is handed to the view stack, so stacked screens follow this dialog
     * rather than the host directly.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)



    private val lifecycle : Lifecycle



    lateinit var viewStackManager : ViewStackManager



    protected val windowHelper : SoftKeyboardWatcher



    init {
        Logger.log("BaseDialog")
        this.lifecycle = lifecycle
        viewStackManager = ViewStackManager(lifecycleRegistry)
        viewStackManager.addListener(this)
        windowHelper = SoftKeyboardWatcher()
        // Adding the observer replays the host's past events at once; with a resumed host,
        // onDelegateResume runs here but does nothing, because this registry is still INITIALIZED.
        lifecycle.addObserver(this)
    }



    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)

        val body : () -> Unit = {
            NNGFactory.popupCallback?.onPopupOpened()
        }
        // The callback always runs on the main thread
        if (NNGFactory.isInitialized) {
            // Off the main thread the body is posted to the UI handler; on it, the body runs at
            // once.
            if (Thread.currentThread() != Looper.getMainLooper().thread) {
                NNGFactory.uiHandler.post(UiRunnable(body))
            } else {
                body()
            }
        }
    }



    /**
     * Unwraps one level only: a wrapper whose base is an activity gives that activity, an activity
     * is returned as is, and a context wrapped twice around an activity gives null.
     */
    fun getHostActivity() : Activity? {
        val context = context
        if (context is ContextThemeWrapper) {
            if (context.baseContext is Activity) {
                return context.baseContext as Activity
            }
        }
        if (context is ContextWrapper) {
            if (context.baseContext is Activity) {
                return context.baseContext as Activity
            }
        }
        if (context is Activity) {
            return context
        }
        return null
    }



    open fun getDimAmount() : Float = 0.7f



    override fun dismiss() {
        super.dismiss()
        getHostActivity()?.let { LifecycleFragment.of(it, false)?.dialogs?.remove(this) }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        // Unobserved only after ON_DESTROY, so later host pause or resume events no longer reach
        // the destroyed registry.
        lifecycle.removeObserver(this)
        NNGFactory.callbackDispatcher.dispatch {
            NNGFactory.popupCallback?.onPopupClosed()
        }
    }



    override fun getLifecycle() : Lifecycle {
        return lifecycleRegistry
    }



    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        // Otherwise the host's next ON_RESUME, forwarded through onDelegateResume, resumes it.
        if(lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }



    override fun onBackPressed() {
        // The view stack gets the back press first; the dialog's own back handling runs only when
        // the stack reports it unhandled.
        if (! viewStackManager.handleBackPressed()) {
            super.onBackPressed()
        }
    }



    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onDelegatePause() {
        // Pauses only from RESUMED, so a host pause while the dialog is detached or never resumed
        // changes nothing.
        if (lifecycleRegistry.currentState.isAtLeast(Lifecycle.State.RESUMED))
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    }



    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onDelegateResume() {
        // Requires STARTED, that is an attached window; the host activity's bits plus
        // hide-navigation, layout-stable and immersive-sticky are then copied onto the dialog
        // decor.
        if (lifecycleRegistry.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)

            val dialogWindow = window
            if (dialogWindow != null) {
                val hostActivity = getHostActivity()
                if (hostActivity != null) {
                    val activityWindow = hostActivity.window
                    var systemUiVisibility = activityWindow.decorView.systemUiVisibility
                    systemUiVisibility = systemUiVisibility or (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                    dialogWindow.decorView.systemUiVisibility = systemUiVisibility
                }
            }
        }
    }



    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if(lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }



    override fun onWindowFocusChanged(hasFocus : Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Regaining focus, for example after another window held it, reruns the resume path and
        // reapplies the immersive bits; an already resumed registry stays resumed.
        if (hasFocus) {
            onDelegateResume()
        }
    }



    override fun show() {
        val dialogWindow = window
        val hostActivity = getHostActivity()
        if (dialogWindow != null && hostActivity != null) {
            val activityWindow = hostActivity.window
            val params = dialogWindow.attributes
            // The host activity's flags are kept, so a fullscreen activity gives a fullscreen
            // dialog, while outside touches pass to the windows behind and the area behind is
            // dimmed.
            params.flags = activityWindow.attributes.flags or (
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or
                            WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            params.dimAmount = getDimAmount()
            params.windowAnimations = R.style.CustomDialog_Animation

            dialogWindow.attributes = params
            if (DeviceCompat.supportsNavigationBarColor()) {
                dialogWindow.navigationBarColor = Color.TRANSPARENT
            }
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            var systemUiVisibility = activityWindow.decorView.systemUiVisibility
            systemUiVisibility = systemUiVisibility or (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            // The window is added as not focusable, so gaining focus does not bring the system
            // bars back before the immersive bits apply; focus is allowed again right after
            // super.show.
            dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            dialogWindow.decorView.systemUiVisibility = systemUiVisibility
        }
        super.show()
        dialogWindow?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        // Tracked in the host activity, where the loading popup finds the newest dialog.
        hostActivity?.let {
            // The non-null assertion relies on the lookup with true returning the fragment; the
            // membership check keeps repeated show calls from adding the dialog twice.
            val dialogs = LifecycleFragment.of(it, true)!!.dialogs
            if (this !in dialogs) dialogs.add(this)
        }
    }
}
