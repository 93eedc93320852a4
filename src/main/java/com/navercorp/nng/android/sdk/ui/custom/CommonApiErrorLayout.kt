/*
 * Shows a centred message on a panel-coloured layer, and the whole layer acts as a retry button.
 */
package com.navercorp.nng.android.sdk.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.navercorp.nng.android.sdk.R

/** A failed call's message over the screen; a tap on it calls the listener. */
class CommonApiErrorLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val message = TextView(context)

    init {
        setBackgroundColor(context.getColor(R.color.nng_panel))
        message.gravity = Gravity.CENTER
        message.setTextColor(context.getColor(R.color.nng_text))
        addView(message, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun showError(message: String, listener: OnClickListener) {
        // The retry hint follows after a blank line, for example "Timeout", an empty line, then
        // the retry string.
        this.message.text = message + "\n\n" + context.getString(R.string.nng_retry)
        // Each call replaces the earlier click listener, so a tap always runs the newest retry.
        setOnClickListener(listener)
    }
}
