package com.navercorp.nng.android.sdk.ui.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.banner.base.BaseContentFragment

/**
 * The popup's screens, newest on top, in its content frame. A pushed screen is created and shown
 * over the others, which stay in the frame hidden; a pop destroys the top one and shows the one
 * below. The top screen follows the given lifecycle (resume, pause, stop); destroy reaches all.
 */
class ViewStackManager(private val lifecycle: Lifecycle) {

    class StackRecord(val fragment: BaseContentFragment?)

    interface Listener {
        fun onStackPushed(stackRecord: StackRecord, currentStackSize: Int)

        fun onStackPopped(stackRecord: StackRecord, currentStackSize: Int)
    }

    /** Where the screens are placed: the popup's content frame, set once it is created. */
    var container: ViewGroup? = null

    private val records = ArrayList<StackRecord>()
    private val listeners = ArrayList<Listener>()

    init {
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            val top = peek()?.fragment
            when (event) {
                Lifecycle.Event.ON_RESUME -> top?.onResume()
                Lifecycle.Event.ON_PAUSE -> top?.onPause()
                Lifecycle.Event.ON_STOP -> top?.onStop()
                Lifecycle.Event.ON_DESTROY -> records.forEach { it.fragment?.onDestroy() }
                else -> {}
            }
        })
    }

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun peek(): StackRecord? = records.lastOrNull()

    fun canGoBack() = records.size > 1

    fun push(fragment: BaseContentFragment) {
        peek()?.fragment?.let {
            if (resumed()) it.onPause()
            it.resetSendSceneEnter()
            it.visibility = View.GONE
        }
        val record = StackRecord(fragment)
        records.add(record)
        fragment.onCreate(null)
        fragment.createView(LayoutInflater.from(fragment.context))
        container?.addView(fragment)
        fragment.onViewCreated(fragment, null)
        fragment.logScreen()
        if (resumed()) fragment.onResume()
        listeners.forEach { it.onStackPushed(record, records.size) }
    }

    /** Pops the top screen; false when there is none. */
    fun pop(): Boolean {
        val record = records.removeLastOrNull() ?: return false
        record.fragment?.let {
            if (resumed()) it.onPause()
            it.onStop()
            it.onDestroy()
            container?.removeView(it)
        }
        peek()?.fragment?.let {
            it.visibility = View.VISIBLE
            if (resumed()) it.onResume()
            it.onResumed()
            it.onSceneEnter()
        }
        listeners.forEach { it.onStackPopped(record, records.size) }
        return true
    }

    /** Back pops a screen while one lies below it; at the root it is left to the popup. */
    fun handleBackPressed() = canGoBack() && pop()

    private fun resumed() = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
}
