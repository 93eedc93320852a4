package com.navercorp.nng.android.sdk.ui.base

import app.banner.listener.KeyboardListenerHost

import android.os.Build
import android.view.View
import android.webkit.WebView
import android.widget.PopupWindow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import sdk.internal.NNGFactory

class PopupFrameView : PopupWindow(), LifecycleOwner, LifecycleObserver,
    ViewStackManager.Listener, KeyboardListenerHost.Listener {

    override fun dismiss() {
        TODO("Not yet implemented")
    }



    override fun getLifecycle() : Lifecycle? {
        return null
    }



    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        TODO("Not yet implemented")
    }



    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        TODO("Not yet implemented")
    }



    override fun onPageStarted(webView : WebView, url : String?) {
    }



    override fun onPageFinished(webView : WebView, url : String?) {
        TODO("Not yet implemented")
    }



    override fun onReceivedHttpError(view : WebView, statusCode : Int, isHttpError : Boolean) {
    }



    override fun onStackPushed(stackRecord : ViewStackManager.StackRecord, currentStackSize : Int) {
        TODO("Not yet implemented")
    }



    override fun onStackPopped(stackRecord : ViewStackManager.StackRecord, currentStackSize : Int) {
        TODO("Not yet implemented")
    }



    override fun showAtLocation(parent : View, gravity : Int, x : Int, y : Int) {
        // The content view gets its flags only after the popup is shown.
        super.showAtLocation(parent, gravity, x, y)
        applyFullScreenFlags(contentView)
    }



    fun applyFullScreenFlags(view : View) {
        // IMMERSIVE_STICKY exists only from KitKat on. Below it the view is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val activityDecorView = NNGFactory.parentActivity?.window?.decorView!!
            // Starts from the parent activity's flags, so existing system UI state is kept and
            // only the immersive flags are added.
            val systemUiVisibility = (activityDecorView.systemUiVisibility
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            view.systemUiVisibility = systemUiVisibility
        }
    }
}
